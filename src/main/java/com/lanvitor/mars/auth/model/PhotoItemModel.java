/*
 * Holds one photo's online address, local address, description, upload status and progress, and
 * can be passed in a Parcel between Android components. getImageUri picks which of the two
 * addresses to display.
 */
package com.lanvitor.mars.auth.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class PhotoItemModel implements Parcelable {

    /**
     * 线上图片的地址
     */
    private String onlinePath;

    /**
     * 本地图片的地址
     */
    private String localPath;

    /**
     * 照片的描述
     */
    private String desc;


    /**
     * 照片的上传状态
     */
    private int uploadStatus = 0;

    /**
     * 照片的上传进度
     */
    private int progress;

    public PhotoItemModel() {
    }

    public String getOnlinePath() {
        return onlinePath;
    }

    public void setOnlinePath(String onlinePath) {
        this.onlinePath = onlinePath;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * uploadStatus starts at 0 and, like progress, is not written to the parcel, so a rebuilt
     * model starts at 0 for both.
     */
    public int getUploadStatus() {
        return uploadStatus;
    }

    public void setUploadStatus(int uploadStatus) {
        this.uploadStatus = uploadStatus;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes only onlinePath, localPath and desc, in the order the Parcel constructor reads them
     * back; the two must change together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.onlinePath);
        dest.writeString(this.localPath);
        dest.writeString(this.desc);
    }

    protected PhotoItemModel(Parcel in) {
        this.onlinePath = in.readString();
        this.localPath = in.readString();
        this.desc = in.readString();
    }

    public static final Parcelable.Creator<PhotoItemModel> CREATOR = new Parcelable.Creator<PhotoItemModel>() {
        @Override
        public PhotoItemModel createFromParcel(Parcel source) {
            return new PhotoItemModel(source);
        }

        @Override
        public PhotoItemModel[] newArray(int size) {
            return new PhotoItemModel[size];
        }
    };


    /**
     * 优先使用本地地址，否则使用线上地址
     */
    public Uri getImageUri() {
        // A non-empty localPath wins and becomes a URI with scheme "file", so "/sdcard/a.jpg"
        // gives that path under the file scheme; otherwise onlinePath is parsed as given.
        if (!TextUtils.isEmpty(localPath)) {
            return new Uri.Builder().scheme("file").path(localPath).build();
        } else {
            return Uri.parse(onlinePath);
        }
    }
}
