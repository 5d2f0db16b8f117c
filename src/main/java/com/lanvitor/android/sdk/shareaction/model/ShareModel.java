/*
 * Holds share content (title, summary, icon and link URLs, mini-program path, id and type, share
 * type, a list of image URLs, and a WeWork image URL) and can be written to and rebuilt from a
 * Parcel. Besides ordinary instances, one static INSTANCE acts as a shared, mutable model:
 * getEmptyShareModel clears it, addConstructorModel copies another model into it, and both return
 * that same object. Any caller holding INSTANCE therefore sees whatever the latest of those calls
 * left in it.
 */
package com.lanvitor.android.sdk.shareaction.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ShareModel implements Parcelable{
    /**
     * Returns the shared instance as it stands, without resetting it, so fields from its last use
     * are still present.
     */
    public static ShareModel getSharedINSTANCE() {
        return INSTANCE;
    }

    private  static ShareModel INSTANCE = new ShareModel();
    private String mTitle;
    private String mSummary;
    private String mIconUrl;
    private String mLinkUrl;
    private String mMiniProgramPath;//小程序运行路径 传递格式如： pages/xxx/xxx?key=value
    private String mMiniProgramOriginID;//小程序原始id 传递格式如 gh_xxxxxxxxxxxx
    private int mMiniProgramType = 0; //小程序类型
    /**
     * -1 is both the starting value and the value getEmptyShareModel restores.
     */
    private int mShareType = -1;//分享类型
    private List<String> mImgUrlList;//多图分享数据
    private String shareWeWorkImageURLString;
    /**
     * Clears most fields of INSTANCE, but mMiniProgramType and shareWeWorkImageURLString keep
     * their earlier values.
     */
    public static ShareModel getEmptyShareModel(){
        INSTANCE.setTitle(null);
        INSTANCE.setSummary(null);
        INSTANCE.setIconUrl(null);
        INSTANCE.setLinkUrl(null);
        INSTANCE.setMiniProgramOriginID(null);
        INSTANCE.setMiniProgramPath(null);

        INSTANCE.setShareType(-1);
        INSTANCE.setImgUrlList(null);
        return INSTANCE;
    }
    /**
     * Writes into INSTANCE whichever object it is called on, and returns INSTANCE rather than
     * this; a null argument resets INSTANCE as getEmptyShareModel does. shareWeWorkImageURLString
     * is not copied, and the image list is shared by reference, so later changes to that list show
     * up in both models.
     */
    public ShareModel addConstructorModel(ShareModel shareModel){
        if(shareModel == null) {
            return getEmptyShareModel();
        }else {
            INSTANCE.setTitle(shareModel.getTitle());
            INSTANCE.setSummary(shareModel.getSummary());
            INSTANCE.setIconUrl(shareModel.getIconUrl());
            INSTANCE.setLinkUrl(shareModel.getLinkUrl());
            INSTANCE.setMiniProgramOriginID(shareModel.getMiniProgramOriginID());
            INSTANCE.setMiniProgramPath(shareModel.getMiniProgramPath());
            INSTANCE.setMiniProgramType(shareModel.getMiniProgramType());
            INSTANCE.setShareType(shareModel.getShareType());
            INSTANCE.setImgUrlList(shareModel.getImgUrlList());
            return INSTANCE;
        }
    }
    public static final Parcelable.Creator<ShareModel> CREATOR = new Parcelable.Creator<ShareModel>() {
        @Override
        public ShareModel createFromParcel(Parcel source) {
            return new ShareModel(source);
        }

        @Override
        public ShareModel[] newArray(int size) {
            return new ShareModel[size];
        }
    };

    public ShareModel() {
    }

    /**
     * Reads fields in the order writeToParcel writes them; createStringArrayList pairs with
     * writeStringList, so a null list comes back as null.
     */
    protected ShareModel(Parcel in) {
        this.mTitle = in.readString();
        this.mSummary = in.readString();
        this.mIconUrl = in.readString();
        this.mLinkUrl = in.readString();
        this.mMiniProgramPath = in.readString();
        this.mMiniProgramOriginID = in.readString();
        this.mMiniProgramType = in.readInt();
        this.mShareType = in.readInt();
        this.mImgUrlList = in.createStringArrayList();
        this.shareWeWorkImageURLString = in.readString();

    }

    public int getShareType() {
        return mShareType;
    }

    /**
     * 设置分享类型
     * @param shareType 分享类型
     */
    public ShareModel setShareType(int shareType) {
        // Only setShareType and setImgUrlList return this, so only these two setters can be
        // chained.
        this.mShareType = shareType;
        return  this;
    }

    public List<String> getImgUrlList() {
        return mImgUrlList;
    }

    /**
     * 设置多张图片分享的连接list
     */
    public ShareModel setImgUrlList(List<String> imgUrlList) {
        this.mImgUrlList = imgUrlList;
        return  this;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    public String getSummary() {
        return mSummary;
    }

    public void setSummary(String summary) {
        this.mSummary = summary;
    }

    public String getIconUrl() {
        return mIconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.mIconUrl = iconUrl;
    }

    public String getLinkUrl() {
        return mLinkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.mLinkUrl = linkUrl;
    }

    public String getMiniProgramPath() {
        return mMiniProgramPath;
    }

    /**
     * 小程序运行路径 传递格式如： pages/xxx/xxx?key=value
     */
    public void setMiniProgramPath(String miniProgramPath) {
        this.mMiniProgramPath = miniProgramPath;
    }

    public String getMiniProgramOriginID() {
        return mMiniProgramOriginID;
    }

    /**
     * 小程序原始id 如 gh_xxxxxxxxxxxx
     */
    public void setMiniProgramOriginID(String miniProgramOriginID) {
        this.mMiniProgramOriginID = miniProgramOriginID;
    }

    public int getMiniProgramType() {
        return mMiniProgramType;
    }

    public void setMiniProgramType(int miniProgramType) {
        this.mMiniProgramType = miniProgramType;
    }

    public String getShareWeWorkImageURLString() {
        return shareWeWorkImageURLString;
    }

    public void setShareWeWorkImageURLString(String shareWeWorkImageURLString) {
        this.shareWeWorkImageURLString = shareWeWorkImageURLString;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mTitle);
        dest.writeString(this.mSummary);
        dest.writeString(this.mIconUrl);
        dest.writeString(this.mLinkUrl);
        dest.writeString(this.mMiniProgramPath);
        dest.writeString(this.mMiniProgramOriginID);
        dest.writeInt(this.mMiniProgramType);
        dest.writeInt(this.mShareType);
        dest.writeStringList(this.mImgUrlList);
        dest.writeString(this.shareWeWorkImageURLString);
    }
}
