/*
 * Wraps one ShareOperationType as a share action. It delegates its name and image resource ids to
 * that type and holds an optional listener that is handed this Operation when notified.
 */
package com.lanvitor.android.sdk.pureshare.model;

/**
 * 操作
 */
public class Operation {
    private ShareOperationType mType;
    private OnItemClickListener mOnItemClickListener;

    public Operation(ShareOperationType type) {
        mType = type;
    }

    public int getName() {
        return mType.getName();
    }

    public int getImg() {
        return mType.getImg();
    }

    public ShareOperationType getType() {
        return mType;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public OnItemClickListener getOnItemClickListener(){
        return mOnItemClickListener;
    }

    /**
     * The listener stays null until setOnItemClickListener is called, so callers reading it
     * through getOnItemClickListener must expect null.
     */
    public interface OnItemClickListener {
        void onItemClick(Operation clickModel);
    }
}
