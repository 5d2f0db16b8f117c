package com.velvimex.socialdetection.checks.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The scrolling body of the inspection forms.
 */
public class CloudScrollView extends ScrollView {

    public CloudScrollView(Context context) {
        super(context);
    }

    public CloudScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
