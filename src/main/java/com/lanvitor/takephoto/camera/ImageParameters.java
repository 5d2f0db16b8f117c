/*
 * Carries the camera id and sensor orientation between screens as a Parcelable.
 */
package com.lanvitor.takephoto.camera;

import android.os.Parcel;
import android.os.Parcelable;

/** The camera's state when a picture was taken: which camera, and how its sensor was turned. */
public class ImageParameters implements Parcelable {
    public int cameraId;
    public int sensorOrientation;

    public ImageParameters() {
    }

    protected ImageParameters(Parcel in) {
        // Fields must be read in the same order writeToParcel writes them, cameraId first.
        // Otherwise the two values swap.
        cameraId = in.readInt();
        sensorOrientation = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(cameraId);
        dest.writeInt(sensorOrientation);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this to rebuild the object when it comes out of a Bundle or Parcel.
     */
    public static final Creator<ImageParameters> CREATOR = new Creator<ImageParameters>() {
        @Override
        public ImageParameters createFromParcel(Parcel in) {
            return new ImageParameters(in);
        }

        @Override
        public ImageParameters[] newArray(int size) {
            return new ImageParameters[size];
        }
    };
}
