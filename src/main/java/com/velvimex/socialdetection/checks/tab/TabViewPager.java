/*
 * Only forwards both constructors to HackyViewPager; the AttributeSet constructor lets the pager
 * be inflated from layout XML.
 */
package com.velvimex.socialdetection.checks.tab;

import android.content.Context;
import android.util.AttributeSet;

import com.velvimex.socialdetection.checks.view.HackyViewPager;

/**
 * The pager under the guide's tabs (one example photo a tab).
 */
public class TabViewPager extends HackyViewPager {

    public TabViewPager(Context context) {
        super(context);
    }

    public TabViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
