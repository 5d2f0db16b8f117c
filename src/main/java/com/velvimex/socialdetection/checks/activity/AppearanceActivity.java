package com.velvimex.socialdetection.checks.activity;

import android.content.Context;
import android.app.Fragment;

import com.velvimex.socialdetection.basecomponents.interfaces.ICommonDataCallBack;
import com.velvimex.socialdetection.checks.fragment.AppearanceFragment;
import com.velvimex.socialdetection.checks.model.SocialDetectionPhotoModel;

/**
 * 外观检测：每个部位一页（AppearanceFragment），见 DefectPagesActivity。
 */
public class AppearanceActivity extends DefectPagesActivity {

    @Override
    String prefix() {
        return "appearance";
    }

    @Override
    String bigDataKey() {
        return "appearanceBigData";
    }

    @Override
    String title() {
        return "外观检测";
    }

    @Override
    void load(String reportcode, ICommonDataCallBack callBack) {
        new SocialDetectionPhotoModel().getAppearanceData(this, reportcode, callBack);
    }

    @Override
    Fragment newPage() {
        return new AppearanceFragment();
    }

    /** Opens the page on one point, as the point layout of step 2 does (route /socialdetection/appearance). */
    public static void startIntentdetect(Context context, String reportcode, String vtype, String position, String rejectRemark) {
        open(context, "/socialdetection/appearance", "appearance", reportcode, vtype, position, rejectRemark);
    }
}
