/*
 * Holds a brand, series and model selection, each a Brand, and is parcelable. writeToParcel writes
 * them in the order brand, series, model, and the Parcel constructor reads them back in that same
 * order. Reordering only one side would swap fields on the receiving end. Any of the three may be
 * null, because writeParcelable and readParcelable both handle null.
 */
package com.lanvitor.mars.sdk.webview.event;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanvitor.mars.sdk.webview.model.Brand;

public class SelectEvent implements Parcelable {
    private Brand mBrand;
    private Brand series;
    private Brand model;

    public SelectEvent() {
    }

    public Brand getBrand(){
        return mBrand;
    }

    public void setBrand(Brand mBrand) {
        this.mBrand = mBrand;
    }

    public Brand getSeries() {
        return series;
    }

    public void setSeries(Brand series) {
        this.series = series;
    }

    public Brand getModel() {
        return model;
    }

    public void setModel(Brand model) {
        this.model = model;
    }

    protected SelectEvent(Parcel in) {
        // The order here must match writeToParcel; Brand's class loader is used so the Brand
        // objects can be rebuilt.
        this.mBrand = in.readParcelable(Brand.class.getClassLoader());
        this.series = in.readParcelable(Brand.class.getClassLoader());
        this.model = in.readParcelable(Brand.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.mBrand, flags);
        dest.writeParcelable(this.series, flags);
        dest.writeParcelable(this.model, flags);
    }

    public static final Creator<SelectEvent> CREATOR = new Creator<SelectEvent>() {
        @Override
        public SelectEvent createFromParcel(Parcel source) {
            return new SelectEvent(source);
        }

        @Override
        public SelectEvent[] newArray(int size) {
            return new SelectEvent[size];
        }
    };
}
