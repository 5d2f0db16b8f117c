/*
 * Lists the check items of one car part for a photo's defect. The part's name, the full catalogue
 * and the photo's existing defect come from the intent extras. Tapping an item routes to the
 * defect-value screen with a bundle that the adapter builds. The screen shows the list or an empty
 * layout depending on the adapter's item count. It registers on RxBus2 and finishes when a defect
 * is posted under ADD_DEFECT_DATA_BASE, so a selection made further on closes this step as well.
 */
package com.velvimex.socialdetection.checks.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.core.base.rxbus2.annotation.Subscribe;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.socialdetection.basecomponents.utils.FlagBase;
import com.velvimex.socialdetection.basecomponents.utils.IntentUtil;
import com.velvimex.socialdetection.basecomponents.view.DrawerLayout;
import com.velvimex.socialdetection.cameras.view.KeyboardView;
import com.velvimex.socialdetection.checks.adapter.DefectTagItemAdapter;
import com.velvimex.socialdetection.checks.bean.CloudAddDefectDataBean;
import com.velvimex.socialdetection.checks.event.RxBusDefectEvent;

/**
 * 缺陷项：部位（photoArea）下的检测项列表，已选的缺陷值计数显示；点一项进入其缺陷值选择。
 * 部位图以 photoArea、defectInfo（照片已有缺陷）、mDataBean（全部部位与检测项）打开。
 */
public class DefectItemActivity extends BaseActivity {
    RecyclerView mDefectItemLV;
    RecyclerView defectItemValue;
    Button ivEnsure;
    DrawerLayout gatherBrandSeriesDrawer;
    FrameLayout check_defect_value_fragment;
    RelativeLayout defect_item_have_data;
    RelativeLayout defect_item_no_data;
    LinearLayout keyboardView_layout;
    TextView btnComplete;
    ImageView btnPre;
    ImageView btnNext;
    KeyboardView keyboardView;

    @Override
    protected int bindLayoutID() {
        return R.layout.check_activity_defect_item;
    }

    @Override
    protected void init() {
        // Registering before the adapter is built means a selection posted later by the value
        // screen reaches this page.
        RxBus2.get().register(this);
        setToolBarVisible(true);
        setToolBarTitle("选择缺陷项");
        // The screen must be opened with extras: mDataBean and photoArea are read without a null
        // check on the bundle.
        Bundle extras = getIntent().getExtras();
        CloudAddDefectDataBean.DataBean dataBean = (CloudAddDefectDataBean.DataBean) extras.getSerializable("mDataBean");
        DefectTagItemAdapter adapter = new DefectTagItemAdapter(this, extras.getString("photoArea"),
                (CloudAddDefectDataBean.DataBean) extras.getSerializable("defectInfo"), dataBean);
        adapter.setOnCheckDefectItemClickLisentener(new DefectTagItemAdapter.onCheckDefectItemClickLisentener() {
            @Override
            public void onClickLisener(Bundle bundle) {
                // The adapter builds the whole bundle for the value screen, so this page only
                // forwards it to the route.
                IntentUtil.aRouterIntent(DefectItemActivity.this, "/cloudcheck/add_defect_item_value", bundle);
            }
        });
        mDefectItemLV.setLayoutManager(new LinearLayoutManager(this));
        mDefectItemLV.setAdapter(adapter);
        // The count is read right after the adapter is built, so it reflects the catalogue as
        // filtered by the adapter for photoArea.
        boolean hasData = adapter.getItemCount() > 0;
        defect_item_have_data.setVisibility(hasData ? View.VISIBLE : View.GONE);
        defect_item_no_data.setVisibility(hasData ? View.GONE : View.VISIBLE);
        // The keyboard layout is always hidden on this screen.
        keyboardView_layout.setVisibility(View.GONE);
    }

    @Subscribe
    public void onRxbusDefectEvent(RxBusDefectEvent event) {
        if (event != null && event.getId() != null && event.getId() == FlagBase.ADD_DEFECT_DATA_BASE) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // The guard avoids unregistering twice if the bus registration was already dropped.
        if (RxBus2.get().hasRegistered(this)) {
            RxBus2.get().unregister(this);
        }
        super.onDestroy();
    }
}
