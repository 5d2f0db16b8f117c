/*
 * Configures the multi-page defect screen of DefectPagesActivity for the interior check. It
 * supplies the "interior" prefix, the "interiorBigData" key, the title, the data loader and a new
 * InteriorFragment for each page. The static entry passes its route, the same prefix and the
 * caller's report code, vtype, position and reject remark on to open.
 */
package com.velvimex.socialdetection.checks.activity;

import android.content.Context;
import android.app.Fragment;

import com.velvimex.socialdetection.basecomponents.interfaces.ICommonDataCallBack;
import com.velvimex.socialdetection.checks.fragment.InteriorFragment;
import com.velvimex.socialdetection.checks.model.SocialDetectionPhotoModel;

/**
 * 内饰检测：每个部位一页（InteriorFragment），见 DefectPagesActivity。
 */
public class InteriorActivity extends DefectPagesActivity {

    @Override
    String prefix() {
        return "interior";
    }

    @Override
    String bigDataKey() {
        return "interiorBigData";
    }

    @Override
    String title() {
        return "内饰检测";
    }

    @Override
    void load(String reportcode, ICommonDataCallBack callBack) {
        // The loaded answer reaches the base class only through callBack, and this class keeps
        // none of it.
        new SocialDetectionPhotoModel().getInteriorData(this, reportcode, callBack);
    }

    @Override
    Fragment newPage() {
        // A new fragment is built on every call, so no two pages share an instance.
        return new InteriorFragment();
    }

    /** Opens the page on one point, as the point layout of step 2 does (route /socialdetection/interior). */
    public static void startIntentdetect(Context context, String reportcode, String vtype, String position, String rejectRemark) {
        open(context, "/socialdetection/interior", "interior", reportcode, vtype, position, rejectRemark);
    }
}
