/*
 * Carries the data for sharing a mini program (title, description, fallback link, page path, user
 * name, cover image and its link, and a test-environment flag) and can cross process boundaries as
 * a Parcelable. The only constructor is private, so code outside the class obtains an instance
 * through CREATOR from a Parcel. writeToParcel and the Parcel constructor must keep the same field
 * order, since values are read back by position.
 */
package com.lanvitor.android.sdk.shareaction.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 小程序的model
 */


public class MiniProgramModel implements Parcelable {
    /**
     * 小程序标题
     */
    private String miniTitle;
    /**
     * 小程序描述
     */
    private String miniDesc;
    /**
     * 小程序备用兼容链接
     */
    private String miniURLString;

    /**
     * 小程序跳转页面
     */
    private String path;
    /**
     * 小程序原始ID
     */
    private String userName;
    /**
     * 小程序封面图
     */
    private String hdImage;
    /**
     * 小程序封面图链接
     */
    private String hdImageURLString;

    /**
     * 是否是测试环境
     */
    private boolean miniProgramTest = false;

    public String getMiniTitle() {
        return miniTitle;
    }

    public void setMiniTitle(String miniTitle) {
        this.miniTitle = miniTitle;
    }

    public String getMiniDesc() {
        return miniDesc;
    }

    public void setMiniDesc(String miniDesc) {
        this.miniDesc = miniDesc;
    }

    public String getMiniURLString() {
        return miniURLString;
    }

    public void setMiniURLString(String miniURLString) {
        this.miniURLString = miniURLString;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getHdImage() {
        return hdImage;
    }

    public void setHdImage(String hdImage) {
        this.hdImage = hdImage;
    }

    public String getHdImageURLString() {
        return hdImageURLString;
    }

    public void setHdImageURLString(String hdImageURLString) {
        this.hdImageURLString = hdImageURLString;
    }

    public boolean isMiniProgramTest() {
        return miniProgramTest;
    }

    public void setMiniProgramTest(boolean miniProgramTest) {
        this.miniProgramTest = miniProgramTest;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding a field means adding it
     * to both at the same position.
     */
    private MiniProgramModel(Parcel in) {
        this.miniTitle = in.readString();
        this.miniDesc = in.readString();
        this.miniURLString = in.readString();
        this.path = in.readString();
        this.userName = in.readString();
        this.hdImage = in.readString();
        this.hdImageURLString = in.readString();
        // The flag travels as one byte, 1 for true and 0 for false, and any byte other than 1
        // reads back as false.
        this.miniProgramTest = in.readByte() == 1;
    }

    @Override
    public int describeContents() {
        // Zero states that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(this.miniTitle);
        dest.writeString(this.miniDesc);
        dest.writeString(this.miniURLString);
        dest.writeString(this.path);
        dest.writeString(this.userName);
        dest.writeString(this.hdImage);
        dest.writeString(this.hdImageURLString);

        dest.writeByte((byte) (miniProgramTest ? 1 : 0));
    }
    /**
     * Parcelable requires this static field; newArray only allocates an empty array of the given
     * size.
     */
    public static final Creator<MiniProgramModel> CREATOR = new Creator<MiniProgramModel>() {
        @Override
        public MiniProgramModel createFromParcel(Parcel source) {
            return new MiniProgramModel(source);
        }

        @Override
        public MiniProgramModel[] newArray(int size) {
            return new MiniProgramModel[size];
        }
    };

}
