/*
 * Carries one token string and is parcelable. The token is the only value written to a Parcel and
 * read back from it, so the two sides stay in step as long as each handles just that one string.
 */
package com.lanvitor.mars.sdk.webview.event;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class NativeCheckLoginEvent implements Parcelable {
    private final String mStrToken;

    public NativeCheckLoginEvent(String strToken) {
        mStrToken = strToken;
    }

    /**
     * True for any non-null, non-empty token; null and "" both count as no token.
     */
    public boolean hasValidTokenInfo() {
        return !TextUtils.isEmpty(mStrToken);
    }

    /**
     * Reads the single string that writeToParcel writes, in the same position.
     */
    protected NativeCheckLoginEvent(Parcel in) {
        mStrToken = in.readString();
    }

    public static final Creator<NativeCheckLoginEvent> CREATOR = new Creator<NativeCheckLoginEvent>() {
        @Override
        public NativeCheckLoginEvent createFromParcel(Parcel in) {
            return new NativeCheckLoginEvent(in);
        }

        @Override
        public NativeCheckLoginEvent[] newArray(int size) {
            return new NativeCheckLoginEvent[size];
        }
    };

    public String getStrToken() {
        return mStrToken;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mStrToken);
    }
}
