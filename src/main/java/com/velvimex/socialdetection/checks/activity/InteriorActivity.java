package com.velvimex.socialdetection.checks.activity;

import com.velvimex.socialdetection.basecomponents.utils.IntentUtil;
import android.content.Context;
import android.app.Fragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.socialdetection.basecomponents.interfaces.ICommonDataCallBack;
import com.velvimex.socialdetection.basecomponents.view.multiedit.AccidentMultiEditObserver;
import com.velvimex.socialdetection.checks.bean.AccidentDefecterBean;
import com.velvimex.socialdetection.checks.fragment.InteriorFragment;
import com.velvimex.socialdetection.checks.model.SocialDetectionPhotoModel;

/**
 * 内饰检测：每个部位一页（InteriorFragment），下一部位/上一部位翻页，最后一页提交后关闭。
 * 步骤二以 reportcode、vtype、appearance_position（起始部位）、appearance_rejectRemark、fromPreview 打开。
 */
public class InteriorActivity extends BaseActivity implements AccidentMultiEditObserver {
    RelativeLayout fill_rl;
    ImageView checkEmptyViewImg;
    TextView checkEmptyReload;
    RelativeLayout checkEmptyViewLayout;

    private AccidentDefecterBean bigData;
    private String reportcode;
    private String vtype;
    private String rejectRemark;
    private boolean fromPreview;

    @Override
    protected int bindLayoutID() {
        return R.layout.check_activity_defect_pages;
    }

    @Override
    protected void init() {
        setToolBarVisible(true);
        setToolBarTitle("内饰检测");
        Bundle extras = getIntent().getExtras();
        reportcode = extras.getString("reportcode");
        vtype = extras.getString("vtype");
        rejectRemark = extras.getString("interior_rejectRemark");
        fromPreview = extras.getBoolean("fromPreview", false);
        checkEmptyReload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getData(getIntent().getStringExtra("interior_position"));
            }
        });
        getData(extras.getString("interior_position"));
    }

    private void getData(final String pointCode) {
        new SocialDetectionPhotoModel().getInteriorData(this, reportcode, new ICommonDataCallBack() {
            @Override
            public void onSuccess(Object data) {
                bigData = (AccidentDefecterBean) data;
                if (bigData.getData() == null || bigData.getData().isEmpty()) {
                    checkEmptyViewLayout.setVisibility(View.VISIBLE);
                    return;
                }
                checkEmptyViewLayout.setVisibility(View.GONE);
                int start = 0;
                for (int i = 0; i < bigData.getData().size(); i++) {
                    if (!TextUtils.isEmpty(pointCode) && pointCode.equals(bigData.getData().get(i).getPointCode())) {
                        start = i;
                    }
                }
                showPage(start);
            }

            @Override
            public void onFailure(String tipMsg, Exception e) {
                checkEmptyViewLayout.setVisibility(View.VISIBLE);
                Toast.makeText(InteriorActivity.this, tipMsg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void showPage(int position) {
        Bundle args = new Bundle();
        args.putInt("interior_position", position);
        args.putInt("interior_total", bigData.getData().size());
        args.putSerializable("interior_item", bigData.getData().get(position));
        args.putSerializable("interiorBigData", bigData);
        args.putString("reportcode", reportcode);
        args.putString("type", vtype);
        args.putString("interior_rejectRemark", rejectRemark);
        args.putBoolean("fromPreview", fromPreview);
        Fragment fragment = new InteriorFragment();
        fragment.setArguments(args);
        getFragmentManager().beginTransaction().replace(R.id.fl_fire_defect, fragment).commitAllowingStateLoss();
    }

    /** 翻到 nextposition 页；越过最后一页即检测完成，关闭页面。 */
    @Override
    public void OnsendNextStep(int nextposition, int currentposition, AccidentDefecterBean.DataBean item) {
        if (nextposition >= bigData.getData().size()) {
            finish();
        } else if (nextposition >= 0) {
            showPage(nextposition);
        }
    }

    @Override
    public void OnsendLastStep(int lastposition, int currentposition, AccidentDefecterBean.DataBean item) {
        OnsendNextStep(lastposition, currentposition, item);
    }

    /** Opens the page on one point, as the point layout of step 2 does (route /socialdetection/interior). */
    public static void startIntentdetect(Context context, String reportcode, String vtype, String position, String rejectRemark) {
        Bundle bundle = new Bundle();
        bundle.putString("reportcode", reportcode);
        bundle.putString("vtype", vtype);
        bundle.putString("interior_position", position);
        bundle.putString("interior_rejectRemark", rejectRemark);
        IntentUtil.aRouterIntent(context, "/socialdetection/interior", bundle);
    }
}
