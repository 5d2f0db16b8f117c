/*
 * A FrameLayout holding one full-size TextureView, made in every constructor, whose surface
 * SCMediaRecorder uses as the camera preview target.
 */
package com.lanvitor.android.sdk.scmedia.api.recorder.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;
import android.widget.FrameLayout;

/**
 * Where an SCMediaRecorder shows its camera preview.
 */
public class SCMediaRecordView extends FrameLayout {
    private TextureView mTextureView;

    public SCMediaRecordView(Context context) {
        super(context);
        init();
    }

    public SCMediaRecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SCMediaRecordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public SCMediaRecordView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Runs from all four constructors, so the texture view exists whichever one the inflater or
     * code uses; the child fills the layout.
     */
    private void init() {
        mTextureView = new TextureView(getContext());
        addView(mTextureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Always the same instance; SCMediaRecorder may install its own SurfaceTextureListener on it,
     * replacing one set by the app.
     */
    public TextureView getTextureView() {
        return mTextureView;
    }
}
