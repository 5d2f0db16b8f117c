/*
 * Finds the next or previous entry that matches a keyword in the history list, wrapping around at
 * either end. The cursor holds the index of the last match, or -1 after construction or a keyword
 * change. Both moves start one step from the cursor and give up after one full lap, returning -1.
 * Matching is a case-insensitive substring test over fields chosen by the entry's type.
 */
package com.lanvitor.android.sdk.jarvis.debug.tool.ui.pagehistory;

import android.text.TextUtils;

import java.util.List;

/**
 * 光标指针，用于搜索
 */
class PageHistoryItemCursor {

    /**
     * Kept by reference, so it reflects pushes and clears made after construction.
     */
    private List<PageHistoryData.Item> mItemList;
    private String mKeyword;
    private int mCursor;

    PageHistoryItemCursor(List<PageHistoryData.Item> itemList) {
        mItemList = itemList;
        mCursor = -1;
    }

    void updateKeyword(String key) {
        mKeyword = key;
        mCursor = -1;
    }

    int moveToNext() {
        // From -1 the lap ends at the last index, so the search checks 0 to size-1 in order.
        // Example with 3 entries and cursor 1: it checks 2, then 0, then 1, so the current match
        // is returned again when it is the only one.
        int start = mCursor == -1 ? mItemList.size() - 1 : mCursor;

        while (true) {
            PageHistoryData.Item item = next();
            if (item == null) {
                return -1;
            }
            if (compareLike(item, mKeyword)) {
                return mCursor;
            }
            if (start == mCursor) {
                return -1;
            }
        }
    }

    int moveToPrevious() {
        // From -1, previous() wraps to the last index, so the lap checks size-1 down to 0.
        int start = mCursor == -1 ? 0 : mCursor;

        while (true) {
            PageHistoryData.Item item = previous();
            if (item == null) {
                return -1;
            }
            if (compareLike(item, mKeyword)) {
                return mCursor;
            }
            if (start == mCursor) {
                return -1;
            }
        }
    }

    public boolean compareLike(PageHistoryData.Item data, String key) {
        // An empty or null key matches nothing, so with no keyword both moves run one lap and
        // return -1.
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        // Fields searched: native entries check name and time; RN entries check name, branch,
        // version, JSON params, router and time; H5 entries check name, URL, time, branch and
        // version. Lowercasing uses the default locale.
        if (data instanceof PageHistoryData.ItemNative) {
            PageHistoryData.ItemNative theData = (PageHistoryData.ItemNative) data;
            if (!TextUtils.isEmpty(theData.moduleName) && theData.moduleName.toLowerCase().contains(key.toLowerCase())) {
                return true;
            }

            if (!TextUtils.isEmpty(theData.jumpTime) && theData.jumpTime.toLowerCase().contains(key.toLowerCase())) {
                return true;
            }

        }
        if (data instanceof PageHistoryData.ItemRN) {
            PageHistoryData.ItemRN theData = (PageHistoryData.ItemRN) data;
            if (!TextUtils.isEmpty(theData.moduleName) && theData.moduleName.toLowerCase().contains(key.toLowerCase())) {
                return true;
            }
            if (!TextUtils.isEmpty(theData.branch) && theData.branch.toLowerCase().contains(key.toLowerCase())) {
                return true;
            }
            if (!TextUtils.isEmpty(theData.version) && theData.version.toLowerCase().contains(key.toLowerCase())) {
                return true;
            }
            if (!TextUtils.isEmpty(theData.param) && theData.param.toLowerCase().contains(key.toLowerCase())) {
                return true;
            }
            if (!TextUtils.isEmpty(theData.router) && theData.router.toLowerCase().contains(key.toLowerCase())) {
                return true;
            }
            if (!TextUtils.isEmpty(theData.jumpTime) && theData.jumpTime.toLowerCase().contains(key.toLowerCase())) {
                return true;
            }
        }
        if (data instanceof PageHistoryData.ItemH5) {
            PageHistoryData.ItemH5 theData = (PageHistoryData.ItemH5) data;
            if (!TextUtils.isEmpty(theData.moduleName) && theData.moduleName.toLowerCase().contains(key.toLowerCase())) {
                return true;
            }
            if (!TextUtils.isEmpty(theData.locationUrl) && theData.locationUrl.toLowerCase().contains(key.toLowerCase())) {
                return true;
            }

            if (!TextUtils.isEmpty(theData.jumpTime) && theData.jumpTime.toLowerCase().contains(key.toLowerCase())) {
                return true;
            }

            if (!TextUtils.isEmpty(theData.branch) && theData.branch.toLowerCase().contains(key.toLowerCase())) {
                return true;
            }
            if (!TextUtils.isEmpty(theData.version) && theData.version.toLowerCase().contains(key.toLowerCase())) {
                return true;
            }

        }
        return false;
    }

    /**
     * Returns null only for an empty list; otherwise it advances and wraps from the last index
     * back to 0.
     */
    private PageHistoryData.Item next() {
        if (mItemList.isEmpty()) {
            return null;
        }

        mCursor++;
        if (mItemList.size() <= mCursor) {
            mCursor = 0;
        }
        return mItemList.get(mCursor);
    }

    /**
     * Returns null only for an empty list; otherwise it steps back and wraps from index 0, or from
     * -1, to the last index.
     */
    private PageHistoryData.Item previous() {
        if (mItemList.isEmpty()) {
            return null;
        }
        mCursor--;
        if (mCursor < 0) {
            mCursor = mItemList.size() - 1;
        }
        return mItemList.get(mCursor);
    }

}
