/*
 * Holds one entry of the car selector and passes it between components as a Parcelable. Only name,
 * code and index go into the parcel, so c and title come back from it as their defaults.
 */
package com.lanvitor.mars.sdk.webview.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A car brand, series or model of the car selector: name, code and the index letter it is
 * listed under.
 */
public class Brand implements Parcelable {

    private String name;
    private String code;
    private char index;
    private char c;
    private String title;

    public Brand() {
    }

    /**
     * Reads the fields in the same order writeToParcel writes them. The index travels as an int
     * and is cast back to char.
     */
    protected Brand(Parcel in) {
        name = in.readString();
        code = in.readString();
        index = (char) in.readInt();
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public char getIndex() {
        return index;
    }

    /** The index letter the server gives the brand. */
    public char getC() {
        return c;
    }

    public void setIndex(char index) {
        this.index = index;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(code);
        // The char widens to int here, and the Parcel constructor narrows it back, so the same
        // letter comes out as went in.
        dest.writeInt(index);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Brand> CREATOR = new Creator<Brand>() {
        @Override
        public Brand createFromParcel(Parcel source) {
            return new Brand(source);
        }

        @Override
        public Brand[] newArray(int size) {
            return new Brand[size];
        }
    };
}
