/*
 * Screen that fetches a report's defect catalogue and shows one fragment per bottom tab, starting
 * on the tab that the caller asked for. The tab icons come from the static lists in
 * AddDefectDataGenerator, which are indexed by tab position. A selected tab shows its pressed icon
 * and swaps its fragment in. A deselected tab gets its normal icon back. The activity registers on
 * RxBus2 in init and unregisters in onDestroy. It closes itself when a chosen defect is posted
 * under ADD_DEFECT_DATA_BASE.
 */
package com.velvimex.socialdetection.checks.activity;

import android.app.Fragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.core.base.rxbus2.annotation.Subscribe;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.socialdetection.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.socialdetection.basecomponents.utils.FlagBase;
import com.velvimex.socialdetection.checks.bean.CloudAddDefectDataBean;
import com.velvimex.socialdetection.checks.event.RxBusDefectEvent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * 添加缺陷：底部外观/内饰/骨架标签，每个标签一张车身部位图（DefectAppearance/InterTrim/SkeletonFragment），
 * 点部位进入缺陷项选择。照片页以 tabIndex、reportCode、defectInfo（照片已有缺陷）打开；
 * 缺陷选定后以 RxBusDefectEvent(50001) 回传，本页随之关闭。
 */
public class AddDefectTagActivity extends BaseActivity {
    FrameLayout cloud_fragment_container;
    TabLayout cloud_defect_tab_layout;

    /**
     * Holds the photo's existing defect as received in the intent. It may be null when the photo
     * has none. The fragments read it back through getDefectDataBean.
     */
    private CloudAddDefectDataBean.DataBean defectInfo;
    private ArrayList<Fragment> fragments = new ArrayList<>();

    @Override
    protected int bindLayoutID() {
        return R.layout.check_activity_add_defect_tag;
    }

    @Override
    protected void init() {
        // Registering here lets a selection posted from the item-value screen close this page too.
        RxBus2.get().register(this);
        setToolBarVisible(true);
        setToolBarTitle("添加缺陷");
        defectInfo = (CloudAddDefectDataBean.DataBean) getIntent().getSerializableExtra("defectInfo");
        Map<String, String> map = new HashMap<>();
        map.put("reportCode", getIntent().getStringExtra("reportCode"));
        // The catalogue request is keyed by reportCode alone. The tabs are built only after the
        // response arrives, so until then the tab layout stays empty.
        RetrofitClinetImpl.getInstance(this).newRetrofitClient().getL(getString(R.string.check_get_add_defect_data), map, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
            @Override
            public void onSucceess(ResponseBody responseBody) {
                try {
                    CloudAddDefectDataBean bean = new Gson().fromJson(new String(responseBody.bytes()), CloudAddDefectDataBean.class);
                    // Code "1" means success here, and a null data block is treated as a failure.
                    // When no message is available, the toast falls back to a generic string.
                    if (bean != null && "1".equals(bean.getCode()) && bean.getData() != null) {
                        setTabs(bean.getData());
                    } else {
                        Toast.makeText(AddDefectTagActivity.this, bean == null || TextUtils.isEmpty(bean.getMessage()) ? getString(R.string.toast_msg_null) : bean.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } catch (IOException e) {
                    Toast.makeText(AddDefectTagActivity.this, getString(R.string.toast_exception), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                Toast.makeText(AddDefectTagActivity.this, getString(R.string.toast_port_error), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The static title and icon lists are cleared before the fragments are rebuilt. The icon
     * lookups by position in showTab and onTabUnselected depend on those lists lining up with this
     * fragments list.
     */
    private void setTabs(CloudAddDefectDataBean.DataBean tagEntity) {
        AddDefectDataGenerator.mTabTitle.clear();
        AddDefectDataGenerator.mTabRes.clear();
        AddDefectDataGenerator.mTabResPressed.clear();
        fragments = AddDefectDataGenerator.getFragments(tagEntity);
        cloud_defect_tab_layout.removeAllTabs();
        for (int i = 0; i < fragments.size(); i++) {
            // Each custom tab view gets a callback that selects its own tab by position, so taps
            // on the custom view go through the normal tab selection.
            cloud_defect_tab_layout.addTab(cloud_defect_tab_layout.newTab().setCustomView(AddDefectDataGenerator.getTabView(this, i, new AddDefectDataGenerator.onselectlisterner() {
                @Override
                public void onselect(int position) {
                    cloud_defect_tab_layout.getTabAt(position).select();
                }
            })));
        }
        // The listener is attached after all tabs are added, so adding tabs does not run showTab.
        cloud_defect_tab_layout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View view = tab.getCustomView();
                ((ImageView) view.findViewById(R.id.tab_content_image)).setImageResource(AddDefectDataGenerator.mTabRes.get(tab.getPosition()));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // With no fragments there is nothing to show, and getTabAt would have no tab to select.
        if (fragments.isEmpty()) {
            return;
        }
        int tabIndex = getIntent().getIntExtra("tabIndex", FlagBase.ADD_DEFECT_APPEARANCE);
        // An out-of-range tabIndex falls back to the first tab. For example, 5 with three
        // fragments gives 0.
        int index = tabIndex >= 0 && tabIndex < fragments.size() ? tabIndex : 0;
        // TabLayout already selected the first tab when it was added, before the listener existed.
        // Selecting it again would count only as a reselect, so tab 0 is shown directly.
        if (index == 0) {
            showTab(0);
        } else {
            cloud_defect_tab_layout.getTabAt(index).select();
        }
    }

    private void showTab(int position) {
        ((ImageView) cloud_defect_tab_layout.getTabAt(position).getCustomView().findViewById(R.id.tab_content_image))
                .setImageResource(AddDefectDataGenerator.mTabResPressed.get(position));
        // commitAllowingStateLoss lets the swap happen even when it runs after the activity state
        // has been saved, for example from the network callback.
        getFragmentManager().beginTransaction().replace(R.id.home_container, fragments.get(position)).commitAllowingStateLoss();
    }

    /** 照片已有的缺陷，部位图据此高亮。 */
    public CloudAddDefectDataBean.DataBean getDefectDataBean() {
        return defectInfo;
    }

    @Subscribe
    public void onRxbusDefectEvent(RxBusDefectEvent event) {
        // The id is compared after a null check because a missing id would fail when unboxed.
        if (event != null && event.getId() != null && event.getId() == FlagBase.ADD_DEFECT_DATA_BASE) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        if (RxBus2.get().hasRegistered(this)) {
            RxBus2.get().unregister(this);
        }
        super.onDestroy();
    }
}
