/*
 * Sets up the fire-check screen on DefectPageActivity. It loads through initfiredefectInfoMode and
 * builds a FireFragment whose fields come from the loaded data and the intent extras.
 */
package com.velvimex.socialdetection.checks.activity;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;

import com.velvimex.socialdetection.basecomponents.interfaces.ICommonDataCallBack;
import com.velvimex.socialdetection.checks.bean.FireDefecterBean;
import com.velvimex.socialdetection.checks.fragment.FireFragment;
import com.velvimex.socialdetection.checks.model.SocialDetectionPhotoModel;

/**
 * 火烧检测：一页问题（FireFragment），见 DefectPageActivity。
 */
public class FireDefectActivity extends DefectPageActivity {

    @Override
    String title() {
        return "火烧检测";
    }

    @Override
    void load(String reportcode, ICommonDataCallBack callBack) {
        new SocialDetectionPhotoModel().initfiredefectInfoMode(this, reportcode, callBack);
    }

    @Override
    Fragment newPage(FireDefecterBean data, Bundle extras) {
        // The fragment's fields are set directly rather than through setArguments.
        FireFragment fragment = new FireFragment();
        fragment.item = data;
        // total is fixed at 1 because this screen shows a single page.
        fragment.total = 1;
        fragment.reportcode = extras.getString("reportcode");
        // The caller's vtype is stored in the fragment's type field.
        fragment.type = extras.getString("vtype");
        fragment.rejectRemark = extras.getString("rejectRemark");
        fragment.fromPreview = extras.getBoolean("fromPreview", false);
        return fragment;
    }

    /** Opens the page as the defect block of step 2 does (route /socialdetection/fire_check). */
    public static void startIntentdetect(Activity activity, String reportcode, String vtype, String rejectRemark) {
        // open puts no fromPreview extra, so screens opened this way give the fragment false.
        open(activity, "/socialdetection/fire_check", reportcode, vtype, rejectRemark);
    }
}
