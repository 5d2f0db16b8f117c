/*
 * Base for defect screens that show one page per car part, moved through by the page's next and
 * previous callbacks. After a successful load, the starting page is the part whose code matches
 * the <prefix>_position extra. Each page gets its index, the total count, its own item, the whole
 * data under bigDataKey and the caller's extras, all under the subclass's prefix. Moving past the
 * last page finishes the screen. A move below zero is ignored.
 */
package com.velvimex.socialdetection.checks.activity;

import android.app.Fragment;
import com.velvimex.socialdetection.basecomponents.utils.IntentUtil;
import android.content.Context;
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

/**
 * 按部位分页的缺陷检测（外观、内饰、事故排查）：每个部位一页，下一部位/上一部位翻页，越过最后一页即检测完成并关闭。
 * 步骤二以 reportcode、vtype、&lt;前缀&gt;_position（起始部位）、&lt;前缀&gt;_rejectRemark、fromPreview 打开；
 * 每页的参数用同样的前缀（position、total、item、驳回意见）。
 */
abstract class DefectPagesActivity extends BaseActivity implements AccidentMultiEditObserver {
    RelativeLayout fill_rl;
    ImageView checkEmptyViewImg;
    TextView checkEmptyReload;
    RelativeLayout checkEmptyViewLayout;

    /**
     * bigData is set on each successful load and is read by showPage and OnsendNextStep. The page
     * callbacks therefore need a finished load before they run.
     */
    private AccidentDefecterBean bigData;
    private String reportcode;

    /** The argument prefix of this section's pages: "appearance", "interior" or "accent". */
    abstract String prefix();

    /** The argument under which a page finds all points. */
    abstract String bigDataKey();

    abstract String title();

    abstract void load(String reportcode, ICommonDataCallBack callBack);

    abstract Fragment newPage();

    @Override
    protected int bindLayoutID() {
        return R.layout.check_activity_defect_pages;
    }

    @Override
    protected void init() {
        setToolBarVisible(true);
        setToolBarTitle(title());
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
        // The starting part code is read as a string extra. An empty or missing code leaves the
        // start at page 0.
        final String pointCode = getIntent().getStringExtra(prefix() + "_position");
        load(reportcode, new ICommonDataCallBack() {
            @Override
            public void onSuccess(Object data) {
                bigData = (AccidentDefecterBean) data;
                // An empty or missing list shows the empty layout and no page, so the page-moving
                // methods are never reached.
                if (bigData.getData() == null || bigData.getData().isEmpty()) {
                    checkEmptyViewLayout.setVisibility(View.VISIBLE);
                    return;
                }
                checkEmptyViewLayout.setVisibility(View.GONE);
                int start = 0;
                // Every match moves start, so the last matching index wins. For example, with
                // codes A, B, C and the extra "B", start is 1. With no match it stays 0.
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
                Toast.makeText(DefectPagesActivity.this, tipMsg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Each page gets a fresh Bundle. For example, with the prefix "interior", page 2 of 5 gets
     * interior_position = 2 and interior_total = 5.
     */
    private void showPage(int position) {
        Bundle extras = getIntent().getExtras();
        Bundle args = new Bundle();
        args.putInt(prefix() + "_position", position);
        args.putInt(prefix() + "_total", bigData.getData().size());
        args.putSerializable(prefix() + "_item", bigData.getData().get(position));
        args.putSerializable(bigDataKey(), bigData);
        args.putString("reportcode", reportcode);
        // The caller's vtype is passed to the page under the key "type".
        args.putString("type", extras.getString("vtype"));
        args.putString(prefix() + "_rejectRemark", extras.getString(prefix() + "_rejectRemark"));
        args.putBoolean("fromPreview", extras.getBoolean("fromPreview", false));
        Fragment fragment = newPage();
        fragment.setArguments(args);
        getFragmentManager().beginTransaction().replace(R.id.fl_fire_defect, fragment).commitAllowingStateLoss();
    }

    /** 翻到 nextposition 页；越过最后一页即检测完成，关闭页面。 */
    @Override
    public void OnsendNextStep(int nextposition, int currentposition, AccidentDefecterBean.DataBean item) {
        // With 4 parts, a next position of 4 finishes the screen. A position of 2 shows page 2,
        // and -1 does nothing.
        if (nextposition >= bigData.getData().size()) {
            finish();
        } else if (nextposition >= 0) {
            showPage(nextposition);
        }
    }

    @Override
    public void OnsendLastStep(int lastposition, int currentposition, AccidentDefecterBean.DataBean item) {
        // Moving back uses the same bounds, so going back from the first page (-1) stays on it.
        OnsendNextStep(lastposition, currentposition, item);
    }

    /** Opens a point-by-point defect screen on one point; its extras carry the page's key prefix. */
    static void open(Context context, String path, String prefix, String reportcode, String vtype, String position, String rejectRemark) {
        Bundle bundle = new Bundle();
        bundle.putString("reportcode", reportcode);
        bundle.putString("vtype", vtype);
        bundle.putString(prefix + "_position", position);
        bundle.putString(prefix + "_rejectRemark", rejectRemark);
        IntentUtil.aRouterIntent(context, path, bundle);
    }
}
