/*
 * Carries a WeChat mini program card: title, description, web page URL, thumbnail, the mini
 * program's original id, the page path and a test flag. Being Parcelable, it can pass between
 * Android components. The fields are written and read in one fixed order, so writeToParcel and the
 * Parcel constructor must always change together.
 */
package com.lanvitor.android.sdk.pureshare.model;

import android.os.Parcel;
import android.os.Parcelable;

public class MiniProgramModel implements Parcelable {

    /**
     * Every string field starts as an empty string, so a model built with the no-argument
     * constructor never returns null from its getters until a setter stores null.
     */
    private String mTitle = "";
    private String mDescription = "";

    private String mWebpageUrl = "";
    private String mImgUrl = "";// 分享的缩略图字段
    private String mUserName = "";// 跳转微信小程序的原始id
    private String mPath = "";// 跳转微信小程序页面的入参信息
    private boolean mMiniProgramTest = false;

    public MiniProgramModel() {
    }

    /**
     * Values are stored exactly as passed, with no null or empty checks, so null arguments replace
     * the empty defaults.
     */
    public MiniProgramModel(String tittle, String description, String webpageUrl, String imgUrl, String userName, String path, boolean isMiniProgramTest) {
        mTitle = tittle;
        mDescription = description;

        mWebpageUrl = webpageUrl;
        mImgUrl = imgUrl;
        mUserName = userName;
        mPath = path;
        mMiniProgramTest = isMiniProgramTest;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String mDescription) {
        this.mDescription = mDescription;
    }

    public String getWebpageUrl() {
        return mWebpageUrl;
    }

    public void setWebpageUrl(String mWebpageUrl) {
        this.mWebpageUrl = mWebpageUrl;
    }

    public String getImgUrl() {
        return mImgUrl;
    }

    public void setImgUrl(String mImgUrl) {
        this.mImgUrl = mImgUrl;
    }

    public String getPath() {
        return mPath;
    }

    public void setPath(String mPath) {
        this.mPath = mPath;
    }

    public String getUserName() {
        return mUserName;
    }

    public void setUserName(String mUserName) {
        this.mUserName = mUserName;
    }

    public boolean isMiniProgramTest() {
        return mMiniProgramTest;
    }

    public void setMiniProgramTest(boolean miniProgramTest) {
        mMiniProgramTest = miniProgramTest;
    }

    /**
     * The write order here (title, description, web page URL, image, user name, path, flag) is the
     * exact order the Parcel constructor reads back; adding a field means adding it at the same
     * position in both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mTitle);
        dest.writeString(this.mDescription);
        dest.writeString(this.mWebpageUrl);

        dest.writeString(this.mImgUrl);
        dest.writeString(this.mUserName);
        dest.writeString(this.mPath);
        // Parcel has no boolean writer here, so the flag travels as a single byte: 1 for true, 0
        // for false.
        dest.writeByte(this.mMiniProgramTest ? (byte) 1 : (byte) 0);

    }

    protected MiniProgramModel(Parcel in) {
        this.mTitle = in.readString();
        this.mDescription = in.readString();
        this.mWebpageUrl = in.readString();

        this.mImgUrl = in.readString();
        this.mUserName = in.readString();
        this.mPath = in.readString();
        // Only a byte equal to 1 becomes true; any other value, including 0, reads back as false.
        this.mMiniProgramTest = in.readByte() == 1;
    }

    /**
     * Android uses CREATOR to rebuild instances and arrays of this type from a Parcel; it must
     * stay public static and named CREATOR.
     */
    public static final Parcelable.Creator<MiniProgramModel> CREATOR = new Parcelable.Creator<MiniProgramModel>() {
        @Override
        public MiniProgramModel createFromParcel(Parcel source) {
            return new MiniProgramModel(source);
        }

        @Override
        public MiniProgramModel[] newArray(int size) {
            return new MiniProgramModel[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero signals that the parcel holds no file descriptors, which holds because only strings
        // and one byte are written.
        return 0;
    }
}
