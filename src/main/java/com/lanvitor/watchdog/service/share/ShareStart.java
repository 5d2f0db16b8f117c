/*
 * A Parcelable holder of a share dialog's starting content, so it can travel in an Intent or a
 * Bundle. writeToParcel and the Parcel constructor must keep the same order: five strings, then
 * the image list.
 */
package com.lanvitor.watchdog.service.share;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * What a share dialog starts with: its type (IMG, TXT, TXT_AND_IMG or NORMAL), title, and the
 * text and local images to send.
 */
public class ShareStart implements Parcelable {
    private final String shareType;
    private final String shareTitle;
    private final String txtTitle;
    private final String txtContent;
    private final String imageTitle;
    private final List<String> imageLocalList;

    public ShareStart(String shareType, String shareTitle, String txtTitle, String txtContent, String imageTitle,
                      List<String> imageLocalList) {
        this.shareType = shareType;
        this.shareTitle = shareTitle;
        this.txtTitle = txtTitle;
        this.txtContent = txtContent;
        this.imageTitle = imageTitle;
        this.imageLocalList = imageLocalList;
    }

    private ShareStart(Parcel in) {
        // Reads the values back in writeToParcel's order; a list written as null comes back as
        // null.
        this(in.readString(), in.readString(), in.readString(), in.readString(), in.readString(), in.createStringArrayList());
    }

    public String getShareType() {
        return shareType;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getTxtTitle() {
        return txtTitle;
    }

    public String getTxtContent() {
        return txtContent;
    }

    public String getImageTitle() {
        return imageTitle;
    }

    public List<String> getImageLocalList() {
        return imageLocalList;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(shareType);
        dest.writeString(shareTitle);
        dest.writeString(txtTitle);
        dest.writeString(txtContent);
        dest.writeString(imageTitle);
        // Copied into an ArrayList to be written; a null list is written as null, not as an empty
        // list.
        dest.writeStringList(imageLocalList == null ? null : new ArrayList<>(imageLocalList));
    }

    @Override
    public int describeContents() {
        // Holds no file descriptors, so there are no content flags.
        return 0;
    }

    public static final Creator<ShareStart> CREATOR = new Creator<ShareStart>() {
        @Override
        public ShareStart createFromParcel(Parcel in) {
            return new ShareStart(in);
        }

        @Override
        public ShareStart[] newArray(int size) {
            return new ShareStart[size];
        }
    };
}
