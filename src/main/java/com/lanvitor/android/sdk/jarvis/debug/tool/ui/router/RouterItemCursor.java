/*
 * Walks a cursor forward or backward over the shared row list, wrapping at both ends, to find the
 * next method row whose protocol contains the keyword, ignoring case. updateKeyword stores the
 * keyword and resets the cursor to -1. After that, moveToNext and moveToPrevious each check at
 * most one full cycle and return the found index or -1.
 */
package com.lanvitor.android.sdk.jarvis.debug.tool.ui.router;

import android.text.TextUtils;

import java.util.List;

class RouterItemCursor {


    private List<RouterData.Item> mItemList;

    private String mKeyword;

    /**
     * -1 means no position yet; otherwise it is the index of the last row visited.
     */
    private int mCursor;

    

    RouterItemCursor(List<RouterData.Item> itemList) {
        this.mItemList = itemList;
        this.mCursor = -1;
    }


    void updateKeyword(String keyword) {
        this.mKeyword = keyword;
        this.mCursor = -1;
    }


    int moveToNext() {
        // a reset cursor starts from the last item so that the first step lands on item 0 and a full cycle is searched
        int start = mCursor == -1 ? mItemList.size() - 1 : mCursor;
        // The loop ends once the cursor is back at start, so each row is checked at most once per
        // call; with 3 rows and cursor -1, start is 2 and rows 0, 1, 2 are checked before -1 is
        // returned, leaving the cursor at 2.
        while (true) {
            RouterData.Item item = next();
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
        // A reset cursor starts at 0, so the first step wraps to the last row and a full backward
        // cycle ends at row 0.
        int start = mCursor == -1 ? 0 : mCursor;
        while (true) {
            RouterData.Item item = previous();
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



    /**
     * A null or empty keyword matches nothing, and module rows never match; only method rows
     * match, by case-insensitive substring of their protocol.
     */
    public boolean compareLike(RouterData.Item item, String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            return false;
        }
        if (item instanceof RouterData.MethodItem) {
            RouterData.MethodItem methodItem = ((RouterData.MethodItem) item);
            if (!TextUtils.isEmpty(methodItem.protocol())
                && methodItem.protocol().toLowerCase().contains(keyword.toLowerCase())) {
                return true;
            }
        }
        return false;
    }


    private RouterData.Item next() {
        if (mItemList.isEmpty()) {
            return null;
        }
        mCursor ++;
        // Stepping past the last index wraps the cursor back to 0.
        if (mItemList.size() <= mCursor) {
            mCursor = 0;
        }
        return mItemList.get(mCursor);
    }


    private RouterData.Item previous() {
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
