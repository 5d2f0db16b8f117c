/*
 * Walks a shared list of bridge items in a circle to find the next or previous one whose name
 * contains the keyword, ignoring case. mCursor holds the last returned index, with -1 meaning no
 * position. updateKeyword resets it, so a search restarts from the start for Next or the end for
 * Previous. Each move checks at most one full lap and returns -1 when nothing matches.
 */
package com.lanvitor.android.sdk.jarvis.debug.tool.ui.containerinfo.h5bridge;

import android.text.TextUtils;

import java.util.List;

/**
 * 在列表中循环查找与关键词匹配的条目
 */
class H5BridgeItemCursor {

    private List<H5BridgeData> mItemList;

    private int mCursor;

    private String mKeyword;

    /**
     * @param list bridge 列表
     */
    H5BridgeItemCursor(List<H5BridgeData> list) {
        mItemList = list;
        mCursor = -1;
    }

    void updateKeyword(String s) {
        mKeyword = s;
        mCursor = -1;
    }


    /**
     * From -1 the stop point is the last index, so the lap covers 0 to size-1 once. For example,
     * with size 3 and cursor 1 it visits 2, 0, 1 and stops at 1, so the current item is returned
     * again if it is the only match.
     */
    int moveToNext() {
        int savePosition = mCursor;
        if (mCursor == -1) {
            // 从第一个条目开始，遍历到最后一个条目为止
            savePosition = mItemList.size() - 1;
        }

        H5BridgeData data;
        do {
            data = next();
            if (data == null) {
                return -1;
            }
            if (compareLike(data, mKeyword)) {
                return mCursor;
            }
        } while (savePosition != mCursor);
        return -1;
    }

    /**
     * Mirror of moveToNext: from -1 the stop point is index 0, so the lap runs from size-1 down to
     * 0.
     */
    int moveToPrevious() {
        int savePosition = mCursor;
        if (mCursor == -1) {
            savePosition = 0;
        }
        H5BridgeData data;
        do {
            data = previous();
            if (data == null) {
                return -1;
            }
            if (compareLike(data, mKeyword)) {
                return mCursor;
            }
        } while (savePosition != mCursor);
        return -1;
    }

    boolean compareLike(H5BridgeData data, String keyword) {
        // A null or empty keyword never matches, so navigation returns -1 until text is entered.
        if (TextUtils.isEmpty(keyword)) return false;
        return !TextUtils.isEmpty(data.bridgeName) && data.bridgeName.toLowerCase().contains(keyword.toLowerCase());

    }

    /**
     * Wraps past the end back to 0; it returns null only for an empty list.
     */
    private H5BridgeData next() {
        if (mItemList.isEmpty()) {
            return null;
        }
        mCursor++;
        if (mItemList.size() <= mCursor) {
            mCursor = 0;
        }
        return mItemList.get(mCursor);
    }

    private H5BridgeData previous() {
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
