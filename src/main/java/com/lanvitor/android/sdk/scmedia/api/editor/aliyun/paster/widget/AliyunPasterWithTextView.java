/*
 * A plain FrameLayout built from XML, whose child text view is looked up by id.
 */
package com.lanvitor.android.sdk.scmedia.api.editor.aliyun.paster.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lanvitor.android.sdk.scmedia.api.R;

/**
 * The layer over the preview that shows one subtitle.
 */
public class AliyunPasterWithTextView extends FrameLayout {
    public AliyunPasterWithTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextView getTextView() {
        // Looked up on every call; returns null until the layout that holds that id is inflated.
        return findViewById(R.id.scmedia_paster_text);
    }
}
