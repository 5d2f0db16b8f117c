/*
 * A small toolbar slot that shows either a centered title text or a centered 24dp icon, never both
 * at once. Each child view is created on first use and reused after that. Every setter shows its
 * own view and hides the other one.
 */
package com.lanvitor.mars.sdk.webview.ui.segment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lanvitor.mars.webview.R;

public class MenuBarItem extends FrameLayout {
    private Context mContext;
    private ImageView mBarItem;
    private TextView mTv;


    public MenuBarItem(Context context) {
        this(context, null);
    }

    public MenuBarItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MenuBarItem(Context context, AttributeSet attrs, int defStyleAttr) {
        // defStyleAttr is not passed on; the toolbar navigation button style attribute is the
        // default style in all cases.
        super(context, attrs, R.attr.toolbarNavigationButtonStyle);
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;
    }

    public void setTitle(String title){
        if (mTv == null){
            mTv = new TextView(mContext);
            // setTextSize(float) takes sp, so this is 16sp.
            mTv.setTextSize(16);
            mTv.setTextColor(ContextCompat.getColor(mContext, R.color.segment_text_1));
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            mTv.setLayoutParams(params);
            addView(mTv);
        }else{
            mTv.setVisibility(VISIBLE);
        }
        if (mBarItem != null){
            mBarItem.setVisibility(GONE);
        }
        mTv.setText(title);
    }

    public void setImageDrawable(Drawable drawable){
        initBarItem();
        mBarItem.setImageDrawable(drawable);
    }
    public void setImageResource(int res){
        initBarItem();
        mBarItem.setImageResource(res);
    }

    private void initBarItem() {
        if (mBarItem == null){
            mBarItem = new ImageView(mContext);
            // 24dp in pixels, for example 48 at a display density of 2.0, used for both width and
            // height.
            int v = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,24,getResources().getDisplayMetrics());
            LayoutParams params = new LayoutParams(v, v);
            params.gravity = Gravity.CENTER;
            mBarItem.setLayoutParams(params);
            addView(mBarItem);
        }else {
            mBarItem.setVisibility(VISIBLE);
        }
        if (mTv != null){
            mTv.setVisibility(GONE);
        }
    }
}
