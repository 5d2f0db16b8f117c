package com.velvimex.socialdetection.checks.activity;

import com.velvimex.socialdetection.basecomponents.utils.IntentUtil;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.socialdetection.basecomponents.interfaces.ICommonDataCallBack;
import com.velvimex.socialdetection.basecomponents.view.multiedit.FireMultiEditObserver;
import com.velvimex.socialdetection.checks.bean.FireDefecterBean;
import com.velvimex.socialdetection.checks.fragment.FireFragment;
import com.velvimex.socialdetection.checks.model.SocialDetectionPhotoModel;

/**
 * 火烧检测：一页问题（FireFragment），提交后关闭。步骤二以 reportcode、vtype、rejectRemark、fromPreview 打开。
 */
public class FireDefectActivity extends BaseActivity implements FireMultiEditObserver {
    ImageView checkEmptyViewImg;
    TextView checkEmptyReload;
    RelativeLayout checkEmptyViewLayout;
    FrameLayout fl_fire_defect;
    RelativeLayout fill_rl;

    private String reportcode;

    @Override
    protected int bindLayoutID() {
        return R.layout.check_activity_defect_pages;
    }

    @Override
    protected void init() {
        setToolBarVisible(true);
        setToolBarTitle("火烧检测");
        reportcode = getIntent().getStringExtra("reportcode");
        checkEmptyReload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getData();
            }
        });
        getData();
    }

    private void getData() {
        new SocialDetectionPhotoModel().initfiredefectInfoMode(this, reportcode, new ICommonDataCallBack() {
            @Override
            public void onSuccess(Object data) {
                checkEmptyViewLayout.setVisibility(View.GONE);
                Bundle extras = getIntent().getExtras();
                FireFragment fragment = new FireFragment();
                fragment.item = (FireDefecterBean) data;
                fragment.total = 1;
                fragment.reportcode = reportcode;
                fragment.type = extras.getString("vtype");
                fragment.rejectRemark = extras.getString("rejectRemark");
                fragment.fromPreview = extras.getBoolean("fromPreview", false);
                getFragmentManager().beginTransaction().replace(R.id.fl_fire_defect, fragment).commitAllowingStateLoss();
            }

            @Override
            public void onFailure(String tipMsg, Exception e) {
                checkEmptyViewLayout.setVisibility(View.VISIBLE);
                Toast.makeText(FireDefectActivity.this, tipMsg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** 只有一页：返回上一步即离开。 */
    @Override
    public void OnsendLastStep(int lastposition, int currentposition, FireDefecterBean item) {
        finish();
    }

    /** Opens the page as the defect block of step 2 does (route /socialdetection/fire_check). */
    public static void startIntentdetect(Activity activity, String reportcode, String vtype, String rejectRemark) {
        Bundle bundle = new Bundle();
        bundle.putString("reportcode", reportcode);
        bundle.putString("vtype", vtype);
        bundle.putString("rejectRemark", rejectRemark);
        IntentUtil.aRouterIntent(activity, "/socialdetection/fire_check", bundle);
    }
}
