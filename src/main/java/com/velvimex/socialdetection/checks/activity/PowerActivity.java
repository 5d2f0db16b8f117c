/*
 * Configures the single-page defect screen of DefectPageActivity for the power unit. load fetches
 * the data through SocialDetectionPhotoModel, and newPage turns the loaded FireDefecterBean plus
 * the launch extras into one PowerFragment. The static entry passes its route and the caller's
 * report code, vtype and reject remark on to open.
 */
package com.velvimex.socialdetection.checks.activity;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;

import com.velvimex.socialdetection.basecomponents.interfaces.ICommonDataCallBack;
import com.velvimex.socialdetection.checks.bean.FireDefecterBean;
import com.velvimex.socialdetection.checks.fragment.PowerFragment;
import com.velvimex.socialdetection.checks.model.SocialDetectionPhotoModel;

/**
 * 动力装置：一页问题（PowerFragment），见 DefectPageActivity。
 */
public class PowerActivity extends DefectPageActivity {

    @Override
    String title() {
        return "动力装置";
    }

    @Override
    void load(String reportcode, ICommonDataCallBack callBack) {
        new SocialDetectionPhotoModel().getPowerData(this, reportcode, callBack);
    }

    @Override
    Fragment newPage(FireDefecterBean data, Bundle extras) {
        PowerFragment fragment = new PowerFragment();
        fragment.item = data;
        // total is fixed at 1 because this screen holds exactly one page.
        fragment.total = 1;
        // getString gives null for a missing key, so a launch without these extras leaves the
        // fragment's fields null.
        fragment.reportcode = extras.getString("reportcode");
        fragment.type = extras.getString("vtype");
        fragment.rejectRemark = extras.getString("rejectRemark");
        // A missing flag defaults to false, so the page then counts as not opened from preview.
        fragment.fromPreview = extras.getBoolean("fromPreview", false);
        return fragment;
    }

    /** Opens the page as the defect block of step 2 does (route /socialdetection/power). */
    public static void startIntentdetect(Activity activity, String reportcode, String vtype, String rejectRemark) {
        open(activity, "/socialdetection/power", reportcode, vtype, rejectRemark);
    }
}
