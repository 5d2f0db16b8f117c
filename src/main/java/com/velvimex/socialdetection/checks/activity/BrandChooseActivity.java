/*
 * Lists car model variants carried in the launch extra "brandByVinBean" and returns the chosen one
 * over RxBus2 as a ModelBean inside an event with id 31011. The activity registers with the bus
 * before the superclass onCreate and unregisters in onDestroy, and any 31011 event it receives
 * makes it finish. The submit button opens BrandActivity in brand-and-model mode for a manual
 * choice instead. The remaining overrides wrap superclass lifecycle and input calls with
 * performance instrumentation.
 */
package com.velvimex.socialdetection.checks.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.core.base.rxbus2.annotation.Subscribe;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.socialdetection.checks.adapter.BrandChooseAdapterNew;
import com.velvimex.socialdetection.checks.bean.BrandByVinModelBeanNew;
import com.velvimex.socialdetection.checks.bean.ModelBean;
import com.velvimex.socialdetection.checks.bean.RxBusLicenceEvent;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;

@NBSInstrumented
public class BrandChooseActivity extends BaseActivity {
    /**
     * Holds the rows taken from brandByVinModelBean.getData(); item clicks read back from its data
     * by position.
     */
    private BrandChooseAdapterNew adapter;
    @BindView(R.id.brand_choose_list)
    RecyclerView brand_choose_list;
    @BindView(R.id.brand_choose_submit)
    Button brand_choose_submit;
    private BrandByVinModelBeanNew brandByVinModelBean;


    @Override
    protected void init() {
        setToolBarTitle("请选择款型");
        setRightViewStatus(false);
    }

    @Override
    protected int bindLayoutID() {
        return R.layout.activity_brand_choose;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);


        // The hasRegistered check prevents registering the same instance twice.
        if (!RxBus2.get().hasRegistered(this)) {
            RxBus2.get().register(this);
        }
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // The extra must be present and be a BrandByVinModelBeanNew; otherwise the cast or the
        // getData() call below fails before the list is shown.
        brandByVinModelBean = (BrandByVinModelBeanNew) getIntent().getExtras().get("brandByVinBean");
        adapter = new BrandChooseAdapterNew(R.layout.brand_choose_item, brandByVinModelBean.getData());
        // Rows are laid out in a single vertical list.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        brand_choose_list.setLayoutManager(linearLayoutManager);
        brand_choose_list.setAdapter(adapter);
        setOnClick();

        NBSAppInstrumentation.activityCreateEndIns();

    }

    private void setOnClick() {
        adapter.setBrandChooseAdapterOnClickListener(new BrandChooseAdapterNew.BrandChooseAdapterOnClickListener() {
            @Override
            public void onItemClick(int position) {
                // A position outside the adapter data is caught here and leaves scCarModelVO null,
                // so that click is ignored instead of crashing.
                BrandByVinModelBeanNew.ScCarModelVO scCarModelVO = null;
                try {
                    scCarModelVO = adapter.getData().get(position);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (scCarModelVO != null) {
                    // Maps the variant's name, brand code, series code and code onto the model
                    // name, brand id, new series id and car model id.
                    ModelBean modelBean = new ModelBean();
                    modelBean.setModelName(scCarModelVO.getName());
                    modelBean.setBrandId(scCarModelVO.getBrandCode());
                    modelBean.setNewSeriesId(scCarModelVO.getSeriesCode());
                    modelBean.setCarModelId(scCarModelVO.getCode());
                    // 31011 is also the id the subscriber below reacts to by finishing.
                    RxBusLicenceEvent event1 = new RxBusLicenceEvent(31011, modelBean);
                    RxBus2.get().post(event1);
                    finish();
                }

            }
        });
        brand_choose_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                // Opens BrandActivity with type 1 and no preset ids; this screen stays open behind
                // it.
                BrandActivity.startIntentBrandandmodel(BrandChooseActivity.this);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Subscribe
    public void onRxBusCameraEvent(RxBusLicenceEvent event) {
        // getId() can return null, so it is checked before unboxing into an int.
        if (event != null && event.getId() != null) {
            int id = event.getId();
            if (id == 31011) {
                finish();

            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering after super.onDestroy stops bus delivery to this instance; the check skips
        // the call when the instance is not registered.
        if (RxBus2.get().hasRegistered(this)) {
            RxBus2.get().unregister(this);

        }
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Touch and key events are reported to instrumentation first, then handled by the
        // superclass.
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }


    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }


    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();

    }


    @Override
    public void onStop() {
        // Stop is reported before the superclass call, with no matching end call.
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }


}
