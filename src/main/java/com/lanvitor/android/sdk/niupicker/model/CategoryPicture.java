/*
 * Holds the text fields of one picture entry (photo and icon URLs, an ID, a name, two descriptions
 * and a tag name) and makes it Parcelable. Plain getters and setters expose each field.
 * writeToParcel and the Parcel constructor move all seven strings in one fixed order, and CREATOR
 * rebuilds instances from a Parcel.
 */
package com.lanvitor.android.sdk.niupicker.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 品牌多图
 *
 * @ClassName: CategoryPicture
 * @Description: (品牌多图)
 */
public class CategoryPicture implements Parcelable{

    //品牌多图地址
    private String photoUrl;
    //品牌多图ID
    private String typeValue;
    //品牌多图名称
    private String typeName;
    //品牌多图图标地址
    private String iconUrl;
    //图标描述
    private String iconDescripe;
    //图片描述
    private String photoDescripe;
    //Tag名
    private String damageName;

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getTypeValue() {
        return typeValue;
    }

    public void setTypeValue(String typeValue) {
        this.typeValue = typeValue;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getIconDescripe() {
        return iconDescripe;
    }

    public void setIconDescripe(String iconDescripe) {
        this.iconDescripe = iconDescripe;
    }

    public String getPhotoDescripe() {
        return photoDescripe;
    }

    public void setPhotoDescripe(String photoDescripe) {
        this.photoDescripe = photoDescripe;
    }

    public String getDamageName() {
        return damageName;
    }

    public void setDamageName(String damageName) {
        this.damageName = damageName;
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the reads in CategoryPicture(Parcel); a null string is
        // written as null and read back as null.
        dest.writeString(this.photoUrl);
        dest.writeString(this.typeValue);
        dest.writeString(this.typeName);
        dest.writeString(this.iconUrl);
        dest.writeString(this.iconDescripe);
        dest.writeString(this.photoDescripe);
        dest.writeString(this.damageName);
    }

    /**
     * The no-argument constructor leaves every field null until the setters run.
     */
    public CategoryPicture() {
    }

    /**
     * Reads the seven strings back in the same order that writeToParcel wrote them, so adding a
     * field means changing both methods together.
     */
    protected CategoryPicture(Parcel in) {
        this.photoUrl = in.readString();
        this.typeValue = in.readString();
        this.typeName = in.readString();
        this.iconUrl = in.readString();
        this.iconDescripe = in.readString();
        this.photoDescripe = in.readString();
        this.damageName = in.readString();
    }

    /**
     * The Parcelable framework needs this static creator to rebuild single instances and arrays.
     */
    public static final Parcelable.Creator<CategoryPicture> CREATOR = new Parcelable.Creator<CategoryPicture>() {
        @Override
        public CategoryPicture createFromParcel(Parcel source) {
            return new CategoryPicture(source);
        }

        @Override
        public CategoryPicture[] newArray(int size) {
            return new CategoryPicture[size];
        }
    };
}
