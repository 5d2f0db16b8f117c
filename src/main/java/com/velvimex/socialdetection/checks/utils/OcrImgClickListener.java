/*
 * Carries eleven strings and a ViewComposer fixed at construction, and on each click passes all
 * eleven, in constructor order, together with the clicked View to the composer's
 * onSuccessUploadOcrImgClick, so one listener instance always replays the same values for the view
 * it is bound to.
 */
package com.velvimex.socialdetection.checks.utils;

import android.view.View;

/**
 * 照片识别点击事件
 */
public final class OcrImgClickListener implements View.OnClickListener {
    private final String value1;
    private final String value2;
    private final String value3;
    private final String value4;
    private final String value5;
    private final String value6;
    private final String value7;
    private final String value8;
    private final String value9;
    private final String value10;
    private final String value11;
    private final ViewComposer composer;

    public OcrImgClickListener(ViewComposer viewComposer,String tv1, String tv2, String tv3, String tv4, String tv5, String tv6, String tv7, String tv8, String tv9, String tv10, String tv11){
        this.composer = viewComposer;

        this.value1 = tv1;
        this.value2 = tv2;
        this.value3 = tv3;
        this.value4 = tv4;
        this.value5 = tv5;
        this.value6 = tv6;
        this.value7 = tv7;
        this.value8 = tv8;
        this.value9 = tv9;
        this.value10 = tv10;
        this.value11 = tv11;
    }

    @Override
    public final void onClick(View it) {
        // The clicked View is passed last, after value11, and the strings reach the composer
        // exactly as given to the constructor, with no null check.
        composer.onSuccessUploadOcrImgClick(this.value1,this.value2,this.value3,this.value4,this.value5,this.value6,this.value7,this.value8,this.value9,this.value10,this.value11,it);
    }
}
