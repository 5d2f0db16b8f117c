/*
 * Base for defect screens that show a single page of questions. The subclass supplies the title,
 * the loader and the page fragment. init loads the report's data, and a success puts the page into
 * fl_fire_defect. A failure shows the empty layout, whose reload button runs the same load again.
 * Going back from the only page closes the screen.
 */
package com.velvimex.socialdetection.checks.activity;

import android.app.Fragment;
import com.velvimex.socialdetection.basecomponents.utils.IntentUtil;
import android.content.Context;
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

/**
 * 一页问题的缺陷检测（火烧、动力装置），提交后页面自行关闭。步骤二以 reportcode、vtype、rejectRemark、fromPreview 打开。
 */
abstract class DefectPageActivity extends BaseActivity implements FireMultiEditObserver {
    /**
     * These views are read in init and getData without being set here, so they must be in place
     * before init runs.
     */
    ImageView checkEmptyViewImg;
    TextView checkEmptyReload;
    RelativeLayout checkEmptyViewLayout;
    FrameLayout fl_fire_defect;
    RelativeLayout fill_rl;

    abstract String title();

    abstract void load(String reportcode, ICommonDataCallBack callBack);

    /** The page with its questions and the extras step 2 sent. */
    abstract Fragment newPage(FireDefecterBean data, Bundle extras);

    @Override
    protected int bindLayoutID() {
        return R.layout.check_activity_defect_pages;
    }

    @Override
    protected void init() {
        setToolBarVisible(true);
        setToolBarTitle(title());
        checkEmptyReload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getData();
            }
        });
        getData();
    }

    /**
     * Each call starts a fresh load. A later success replaces the shown page.
     */
    private void getData() {
        load(getIntent().getStringExtra("reportcode"), new ICommonDataCallBack() {
            @Override
            public void onSuccess(Object data) {
                checkEmptyViewLayout.setVisibility(View.GONE);
                // The cast assumes that the subclass's load delivers a FireDefecterBean. The page
                // also gets the intent extras as they are, so the keys that open sets are the ones
                // it reads.
                Fragment page = newPage((FireDefecterBean) data, getIntent().getExtras());
                // commitAllowingStateLoss lets the swap happen even if the result arrives after
                // the activity state has been saved.
                getFragmentManager().beginTransaction().replace(R.id.fl_fire_defect, page).commitAllowingStateLoss();
            }

            @Override
            public void onFailure(String tipMsg, Exception e) {
                // The empty layout is shown on failure so that its reload button can retry.
                checkEmptyViewLayout.setVisibility(View.VISIBLE);
                Toast.makeText(DefectPageActivity.this, tipMsg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** 只有一页：返回上一步即离开。 */
    @Override
    public void OnsendLastStep(int lastposition, int currentposition, FireDefecterBean item) {
        finish();
    }

    /** Opens a one-page defect screen on its route with the extras that the page reads. */
    static void open(Context context, String path, String reportcode, String vtype, String rejectRemark) {
        Bundle bundle = new Bundle();
        bundle.putString("reportcode", reportcode);
        bundle.putString("vtype", vtype);
        bundle.putString("rejectRemark", rejectRemark);
        IntentUtil.aRouterIntent(context, path, bundle);
    }
}
