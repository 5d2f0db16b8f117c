/*
 * Top navigation bar with a back icon, a title and an optional right-side text and icon,
 * configured from XML attributes or through setters. The XML constructors first copy the
 * attributes into fields, then init inflates the layout and applies those fields, so the reading
 * must happen before init. Taps on the back icon are reported to one listener as LEFT, and taps on
 * either right-side view as RIGHT.
 */
package com.lanvitor.android.sdk.jarvis.debug.tool.ui.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.jarvis.debug.tool.R;

/**
 * 顶部导航
 */
@NBSInstrumented
public class JarvisNavigationBar extends FrameLayout implements View.OnClickListener {

    /**
     * Written only by initCustomAttrs and read once in init; setTitle and setRightText later
     * change the views directly and leave these fields unchanged.
     */
    private String title;
    private String rightText;
    // -1 means no right icon
    private int rightIcon = -1;

    private TextView mTvTitle;
    private ImageView mIvBack;
    private TextView mTvRight;
    private ImageView mIvRight;

    private JarivsNavigationBarClickListener mListener;

    /**
     * Reads no attributes, so title stays null and the right text and icon keep whatever
     * visibility the layout gives them.
     */
    public JarvisNavigationBar(Context context) {
        super(context);
        init();
    }

    public JarvisNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initCustomAttrs(context, attrs);
        init();
    }

    public JarvisNavigationBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initCustomAttrs(context, attrs);
        init();
    }

    private void initCustomAttrs(Context context, AttributeSet attrs){
        // Attributes that are absent come back as null strings, and as -1 for the icon because of
        // the default passed below.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.jarvis_navigation_bar);

        title = typedArray.getString(R.styleable.jarvis_navigation_bar_title);
        rightText = typedArray.getString(R.styleable.jarvis_navigation_bar_right_text);
        rightIcon = typedArray.getResourceId(R.styleable.jarvis_navigation_bar_right_icon, -1);
        // Recycling returns the TypedArray to the pool, so every value is read before this call.
        typedArray.recycle();
    }

    private void init(){

        // Inflated straight into this view with attachment, so the layout root's own params are
        // kept.
        LayoutInflater.from(getContext()).inflate(R.layout.jarvis_navigation_bar, this);

        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mIvBack = (ImageView)findViewById(R.id.iv_back);

        mTvRight = (TextView) findViewById(R.id.tv_right);
        mIvRight = (ImageView) findViewById(R.id.iv_right);

        mTvTitle.setText(title);

        // Empty or null text leaves the right text view at its layout visibility; only non-empty
        // text shows it.
        if(!TextUtils.isEmpty(rightText)) {
            mTvRight.setVisibility(VISIBLE);
            mTvRight.setText(rightText);
        }

        // The -1 sentinel from initCustomAttrs means that no icon attribute was set.
        if(rightIcon != -1) {
            mIvRight.setVisibility(VISIBLE);
            mIvRight.setImageResource(rightIcon);

        }

        // The right-side views get listeners even while hidden, so showing one later makes it
        // clickable without further setup.
        mIvBack.setOnClickListener(this);
        mIvRight.setOnClickListener(this);
        mTvRight.setOnClickListener(this);
    }

    /**
     * Always makes the view visible and never hides it, so an empty string leaves a visible blank
     * text view.
     */
    public void setRightText(String text){
        mTvRight.setVisibility(VISIBLE);
        mTvRight.setText(text);
    }

    public void setTitle(String title) {
        mTvTitle.setText(title);
    }

    public void setClickListener(JarivsNavigationBarClickListener listener){
        mListener = listener;
    }

    public enum NavigationBarTag {
        LEFT,
        RIGHT
    }

    public interface JarivsNavigationBarClickListener {
        void onNavigationBarClick(NavigationBarTag tag);
    }

    /**
     * The right icon and the right text both map to RIGHT, so the listener cannot tell which of
     * the two was tapped.
     */
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);

        if(v == mIvBack) {
            if(mListener != null) {
                mListener.onNavigationBarClick(NavigationBarTag.LEFT);
            }
        } else if(v == mIvRight || v == mTvRight) {
            if(mListener != null) {
                mListener.onNavigationBarClick(NavigationBarTag.RIGHT);
            }
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
