/*
 * A frame that stacks a centred image and a centred text, and keeps exactly one of them visible.
 * setTitle shows the text, while setImageDrawable, setImageResourceId and showIv show the image.
 */
package com.lanvitor.fengche.android.sdk.basicwebview.titlebar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * An item of the title bar: shows either its image or its text.
 */
public class BasicTitleBarItem extends FrameLayout {

    private final ImageView mItemIv;
    private final TextView mItemTv;

    public BasicTitleBarItem(Context context) {
        this(context, null);
    }

    public BasicTitleBarItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        mItemIv = new ImageView(context);
        mItemTv = new TextView(context);
        mItemTv.setGravity(Gravity.CENTER);
        // The image fills the whole item, while the text only wraps its own width.
        addView(mItemIv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        addView(mItemTv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        // Starts in image mode with no drawable, so a new item shows nothing until it gets a title
        // or an image.
        mItemTv.setVisibility(GONE);
    }

    public ImageView getItemIv() {
        return mItemIv;
    }

    public TextView getItemTv() {
        return mItemTv;
    }

    /**
     * A null or empty title still switches to text mode and hides the image.
     */
    public void setTitle(String title) {
        mItemTv.setText(title);
        mItemTv.setVisibility(VISIBLE);
        mItemIv.setVisibility(GONE);
    }

    /**
     * Shows the image view even when no image was set, which leaves the item blank.
     */
    public void showIv() {
        mItemIv.setVisibility(VISIBLE);
        mItemTv.setVisibility(GONE);
    }

    public void setImageDrawable(Drawable drawable) {
        mItemIv.setImageDrawable(drawable);
        showIv();
    }

    public void setImageResourceId(int resourceId) {
        mItemIv.setImageResource(resourceId);
        showIv();
    }
}
