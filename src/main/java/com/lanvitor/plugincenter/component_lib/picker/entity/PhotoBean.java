/*
 * A local photo identified by its path, with a name and a mutable chosen flag. It travels between
 * screens as a Parcelable, and clone copies the flag along with the fields.
 */
package com.lanvitor.plugincenter.component_lib.picker.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A local photo; its path is its id.
 */
public class PhotoBean implements Parcelable, Cloneable {
    private final String path;
    private final String name;
    /**
     * The only mutable field; equals is not overridden, so two beans with the same path are
     * different objects to collections.
     */
    private boolean choose;

    public PhotoBean(String path, String name) {
        this.path = path;
        this.name = name;
    }

    public String getId() {
        return path;
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }

    @Override
    public PhotoBean clone() {
        // The copy shares the immutable path and name strings; only the flag is separate state.
        PhotoBean copy = new PhotoBean(path, name);
        copy.choose = choose;
        return copy;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(name);
        // The flag is written as an int, 1 or 0, and createFromParcel reads it back in the same
        // position.
        dest.writeInt(choose ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PhotoBean> CREATOR = new Creator<PhotoBean>() {
        @Override
        public PhotoBean createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so the first readString is the path and the
            // second the name, matching the write order.
            PhotoBean bean = new PhotoBean(in.readString(), in.readString());
            bean.choose = in.readInt() == 1;
            return bean;
        }

        @Override
        public PhotoBean[] newArray(int size) {
            return new PhotoBean[size];
        }
    };
}
