/*
 * Sets up the accident-check screen on DefectPagesActivity. It supplies the "accent" key prefix,
 * the title, the loader that calls initdefectInfoMode, and AccentFragment as the page for each car
 * part.
 */
package com.velvimex.socialdetection.checks.activity;

import android.content.Context;
import android.app.Fragment;

import com.velvimex.socialdetection.basecomponents.interfaces.ICommonDataCallBack;
import com.velvimex.socialdetection.checks.fragment.AccentFragment;
import com.velvimex.socialdetection.checks.model.SocialDetectionPhotoModel;

/**
 * 事故排查：每个部位一页（AccentFragment），见 DefectPagesActivity。
 */
public class DefecterActivity extends DefectPagesActivity {

    @Override
    String prefix() {
        return "accent";
    }

    @Override
    String bigDataKey() {
        // Unlike the appearance screen's key, this data key already carries the accent_ prefix, so
        // pages find all parts under "accent_accentBigData".
        return "accent_accentBigData";
    }

    @Override
    String title() {
        return "事故排查";
    }

    @Override
    void load(String reportcode, ICommonDataCallBack callBack) {
        new SocialDetectionPhotoModel().initdefectInfoMode(this, reportcode, callBack);
    }

    @Override
    Fragment newPage() {
        return new AccentFragment();
    }

    /** Opens the page on one point, as the point layout of step 2 does (route /socialdetection/defect_check). */
    public static void startIntentdetect(Context context, String reportcode, String vtype, String position, String rejectRemark) {
        // The prefix passed here must match prefix(), or getData would not find the starting part.
        open(context, "/socialdetection/defect_check", "accent", reportcode, vtype, position, rejectRemark);
    }
}
