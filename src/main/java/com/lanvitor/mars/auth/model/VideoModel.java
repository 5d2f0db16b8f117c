/*
 * Adds Parcelable support to the SDK's camera VideoModel. writeToParcel writes videoPath and then
 * coverPath as two strings, and CREATOR reads them back in the same order into a new instance.
 */
package com.lanvitor.mars.auth.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The camera's recording (video and cover) as a car picture carries it through a Parcel.
 */
public class VideoModel extends com.lanvitor.android.sdk.camera.model.VideoModel implements Parcelable {

    public static final Creator<VideoModel> CREATOR = new Creator<VideoModel>() {
        @Override
        public VideoModel createFromParcel(Parcel in) {
            VideoModel model = new VideoModel();
            // Must follow the order writeToParcel used; swapping these reads would exchange the
            // video and cover paths.
            model.videoPath = in.readString();
            model.coverPath = in.readString();
            return model;
        }

        @Override
        public VideoModel[] newArray(int size) {
            return new VideoModel[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special contents flag is reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(videoPath);
        dest.writeString(coverPath);
    }
}
