/*
 * Carries one selection candidate. It is Parcelable so a whole list, nested group children
 * included, can travel inside a Bundle or Intent. writeToParcel and the Parcel constructor must
 * keep the same field order, or every later field is read as the wrong one.
 */
package com.lanvitor.android.sdk.alltrack.lib.circle.entry;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * One thing under the tapped point in circle-select mode: the page, a dialog, the view or its
 * group, with a thumbnail saved at filePath.
 */
public class SelectModeInfo implements Parcelable {

    public enum Type {
        Activity, Fragment, Dialog, View, ViewGroup, Location
    }

    /**
     * Must be non-null before parceling, because writeToParcel calls type.ordinal().
     */
    private Type type;
    private String filePath;
    private String pagePath;
    private String viewPath;
    private String viewText;
    private int viewPosition;
    /**
     * Set only for ViewGroup entries; it is null otherwise.
     */
    private List<SelectModeInfo> viewChildrenList;

    public SelectModeInfo(Type type, String filePath, String pagePath, String viewPath, String viewText, int viewPosition) {
        this.type = type;
        this.filePath = filePath;
        this.pagePath = pagePath;
        this.viewPath = viewPath;
        this.viewText = viewText;
        this.viewPosition = viewPosition;
    }

    protected SelectModeInfo(Parcel in) {
        // The type travels as its ordinal, so it reads back correctly only while the enum order is
        // the same as when it was written.
        type = Type.values()[in.readInt()];
        filePath = in.readString();
        pagePath = in.readString();
        viewPath = in.readString();
        viewText = in.readString();
        viewPosition = in.readInt();
        // Children are rebuilt through the same CREATOR. A null list written by writeTypedList
        // comes back as null, not as an empty list.
        viewChildrenList = in.createTypedArrayList(CREATOR);
    }

    public static final Creator<SelectModeInfo> CREATOR = new Creator<SelectModeInfo>() {
        @Override
        public SelectModeInfo createFromParcel(Parcel in) {
            return new SelectModeInfo(in);
        }

        @Override
        public SelectModeInfo[] newArray(int size) {
            return new SelectModeInfo[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type.ordinal());
        dest.writeString(filePath);
        dest.writeString(pagePath);
        dest.writeString(viewPath);
        dest.writeString(viewText);
        dest.writeInt(viewPosition);
        dest.writeTypedList(viewChildrenList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    /**
     * Only Activity and Fragment entries count as pages; Dialog, View, ViewGroup and Location do
     * not.
     */
    public boolean isPage() {
        return type == Type.Activity || type == Type.Fragment;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getPagePath() {
        return pagePath;
    }

    public String getViewPath() {
        return viewPath;
    }

    public String getViewText() {
        return viewText;
    }

    public int getViewPosition() {
        return viewPosition;
    }

    public List<SelectModeInfo> getViewChildrenList() {
        return viewChildrenList;
    }

    public void setViewChildrenList(List<SelectModeInfo> viewChildrenList) {
        // The list is copied, so later changes to the caller's list do not reach this entry; null
        // stays null.
        this.viewChildrenList = viewChildrenList == null ? null : new ArrayList<>(viewChildrenList);
    }
}
