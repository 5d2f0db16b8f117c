/*
 * A selectable preview picture with a car id, a URL, a description, flags for selected, added,
 * QR-code and logo pictures, and an optional bitmap. It can be compared, copied with clone and
 * passed between components as a Parcelable. Each of these covers a different subset of fields,
 * which matters when a field is added.
 */
package com.lanvitor.support.marketMultiPic.bean;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

public class PreviewPic implements Cloneable, Parcelable {
	private String mCarId = "";
	private String mUrl = "";
	private boolean mIsSelected = false;
	private boolean mIsAdditive = false;
	private boolean mIsQrCode = false;
	private boolean mIsLogo = false;
	private Bitmap mPicBitmap;
	private String mDescribe="";

    public PreviewPic() {
    }

	public String getCarId() {
		return mCarId;
	}

	public void setCarId(String carId) {
		mCarId = carId;
	}

	public boolean isAdditive() {
		return mIsAdditive;
	}

	public void setAdditive(boolean additive) {
		mIsAdditive = additive;
	}

	public boolean isLogo() {
		return mIsLogo;
	}

	public void setLogo(boolean logo) {
		mIsLogo = logo;
	}

	public String getUrl() {
		return mUrl;
	}

	public void setUrl(String url) {
		mUrl = url;
	}

	public boolean isSelected() {
		return mIsSelected;
	}

	public void setSelected(boolean selected) {
		mIsSelected = selected;
	}

	public boolean isQrCode() {
		return mIsQrCode;
	}

	public void setQrCode(boolean qrCode) {
		mIsQrCode = qrCode;
	}

	public Bitmap getPicBitmap() {
		return mPicBitmap;
	}

	public void setPicBitmap(Bitmap picBitmap) {
		mPicBitmap = picBitmap;
	}

	public String getDescribe() {
		return mDescribe;
	}

	public void setDescribe(String describe) {
		this.mDescribe = describe;
	}

	/**
	 * Both equals and hashCode use carId, url, the four flags and the bitmap, but not mDescribe.
	 * Two pictures that differ only in description are therefore equal.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		PreviewPic picture = (PreviewPic) o;

		if (mIsSelected != picture.mIsSelected) return false;
		if (mIsAdditive != picture.mIsAdditive) return false;
		if (mIsQrCode != picture.mIsQrCode) return false;
		if (mIsLogo != picture.mIsLogo) return false;
		// The comparison allows nulls, so String fields set to null through a setter or a Parcel
		// compare without throwing.
		if (mCarId != null ? !mCarId.equals(picture.mCarId) : picture.mCarId != null)
			return false;
		if (mUrl != null ? !mUrl.equals(picture.mUrl) : picture.mUrl != null) return false;
		return mPicBitmap != null ? mPicBitmap.equals(picture.mPicBitmap) : picture.mPicBitmap == null;
	}

	@Override
	public int hashCode() {
		int result = mCarId != null ? mCarId.hashCode() : 0;
		result = 31 * result + (mUrl != null ? mUrl.hashCode() : 0);
		result = 31 * result + (mIsSelected ? 1 : 0);
		result = 31 * result + (mIsAdditive ? 1 : 0);
		result = 31 * result + (mIsQrCode ? 1 : 0);
		result = 31 * result + (mIsLogo ? 1 : 0);
		result = 31 * result + (mPicBitmap != null ? mPicBitmap.hashCode() : 0);
		return result;
	}

	@Override
	public PreviewPic clone() {
		PreviewPic pic = new PreviewPic();
		pic.mCarId = this.mCarId;
		pic.mUrl = this.mUrl;
		pic.mIsAdditive = this.mIsAdditive;
		pic.mIsSelected = this.mIsSelected;
		pic.mIsQrCode = this.mIsQrCode;
		pic.mIsLogo = this.mIsLogo;
		pic.mDescribe=this.mDescribe;
		return pic;
	}

    /**
     * Reads fields in exactly the order writeToParcel writes them; reordering either side shifts
     * every later value. mDescribe is not parcelled, so it comes back as the empty string from its
     * field initializer.
     */
    protected PreviewPic(Parcel in) {
	    this.mCarId = in.readString();
	    this.mUrl = in.readString();
	    this.mIsSelected = in.readByte() != 0;
	    this.mIsAdditive = in.readByte() != 0;
	    this.mIsQrCode = in.readByte() != 0;
	    this.mIsLogo = in.readByte() != 0;
	    this.mPicBitmap = in.readParcelable(Bitmap.class.getClassLoader());
    }

	public static final Creator<PreviewPic> CREATOR = new Creator<PreviewPic>() {
		@Override
		public PreviewPic createFromParcel(Parcel source) {
			return new PreviewPic(source);
		}

        @Override
        public PreviewPic[] newArray(int size) {
			return new PreviewPic[size];
        }
    };

    @Override
    public int describeContents() {
	    return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
	    dest.writeString(this.mCarId);
	    dest.writeString(this.mUrl);
	    // Booleans travel as single bytes, 1 for true and 0 for false, matching the != 0 checks
	    // when reading.
	    dest.writeByte(this.mIsSelected ? (byte) 1 : (byte) 0);
	    dest.writeByte(this.mIsAdditive ? (byte) 1 : (byte) 0);
	    dest.writeByte(this.mIsQrCode ? (byte) 1 : (byte) 0);
	    dest.writeByte(this.mIsLogo ? (byte) 1 : (byte) 0);
	    dest.writeParcelable(this.mPicBitmap, flags);
    }
}
