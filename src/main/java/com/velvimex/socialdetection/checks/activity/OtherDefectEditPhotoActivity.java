/*
 * Lets the user pick photos from a list of additional defect photos tied to one report code,
 * delete the picked ones, and send the remaining list back over RxBus2. init() reads the list and
 * report code from the intent extras, setData() clears every selection flag and attaches the grid
 * adapter, and onClick() wires the grid, select-all, delete and cancel controls. They all share
 * dataBean.data, whose per-item isSelected flags drive both the adapter and the delete button
 * state through setDeleteUi(). While open, the activity also listens for camera events carrying
 * this report code and swaps in the list they deliver.
 */
package com.velvimex.socialdetection.checks.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;

import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.core.base.rxbus2.annotation.Subscribe;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.R2;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.socialdetection.basecomponents.dialog.DialogUtils;
import com.velvimex.socialdetection.basecomponents.utils.DisplayUtil;
import com.velvimex.socialdetection.basecomponents.utils.FlagBase;
import com.velvimex.socialdetection.basecomponents.view.BaseGridView;
import com.velvimex.socialdetection.cameras.PhotoSeeActivity;
import com.velvimex.socialdetection.cameras.RxBusCameraEvent;
import com.velvimex.socialdetection.cameras.bean.CameraBean;
import com.velvimex.socialdetection.checks.adapter.OtherDefectEditAdapter;
import com.velvimex.socialdetection.checks.bean.CloudDetectionInfoBean;
import com.velvimex.socialdetection.checks.bean.OtherDefecterBean;
import com.velvimex.socialdetection.checks.event.ChildSubmitToParentEvent;
import com.velvimex.socialdetection.checks.utils.JumpSeePhotoJsonUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 编辑其他缺陷照片页面
 */
@NBSInstrumented
public class OtherDefectEditPhotoActivity extends BaseActivity {
    @BindView(R2.id.other_edit_cancle)
    TextView other_edit_cancle;

    @BindView(R2.id.other_edit_delete)
    TextView other_edit_delete;

    @BindView(R2.id.other_edit_all)
    TextView other_edit_all;

    @BindView(R2.id.other_edit_no_data_tip)
    TextView other_edit_no_data_tip;

    @BindView(R2.id.other_edit_list)
    BaseGridView other_edit_list;

    /**
     * Replaced in init() by the object passed in the intent; its data list is the single source
     * for the grid, selection and deletion.
     */
    private OtherDefecterBean dataBean = new OtherDefecterBean();
    private OtherDefectEditAdapter adapter;
    /**
     * Scratch copy used by the delete confirmation, so items can be removed from dataBean.data
     * while looping over a stable snapshot.
     */
    private ArrayList<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean> indexList = new ArrayList<>();
    /**
     * Item count when the page opened; the delete confirmation compares the remaining count with
     * it to decide whether to notify the parent of a change.
     */
    private int dataNum = 0;
    /**
     * Identifies the report this page edits; it is passed to the photo viewer and must match on
     * incoming camera events.
     */
    private String reportCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        // Both calls read the bound views and dataBean, so they come after super.onCreate rather
        // than before it.
        onClick();
        setData();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected int bindLayoutID() {
        return R.layout.activity_other_defect_edit_photo;
    }

    @Override
    protected void init() {
        // Registering here lets onRxBusCameraEvent receive events; onDestroy undoes it.
        RxBus2.get().register(this);
        setToolBarVisible(false);
        setToolBarTitle("");
        setToolBarBackShow(false);
        setRightViewStatus(false);
        Bundle bundle = getIntent().getExtras();
        // The extras are read without checks, so callers must supply a Bundle with a serializable
        // "data_list" whose data list is non-null, plus "reportCode".
        dataBean = (OtherDefecterBean) bundle.getSerializable("data_list");
        reportCode = bundle.getString("reportCode");
        dataNum = dataBean.data.size();
    }

    private void onClick() {
        // Tapping a grid cell opens the full-screen viewer at that index instead of toggling
        // selection; selection goes through the adapter's photo listener set in setData().
        other_edit_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSActionInstrumentation.onItemClickEnter(view, position);
                ArrayList<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean> CheList = dataBean.data;
                // The size check skips taps whose position is past the end of the current list,
                // for example after the list has been replaced by an event.
                if (CheList != null && CheList.size() > position) {
                    // The whole list is converted, not just the tapped item, so the viewer can
                    // page through every photo starting at position; 31114 is the same id
                    // onRxBusCameraEvent filters on.
                    List<CameraBean> inspect_Vin_PhotoItem = JumpSeePhotoJsonUtils.additionalTypeListItemBeanToCameraBean(reportCode,CheList, position);
                    PhotoSeeActivity.startOtherActivity(OtherDefectEditPhotoActivity.this, inspect_Vin_PhotoItem, position, 31002, 31114, reportCode);
                }
                NBSActionInstrumentation.onItemClickExit();
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
        /*
         * 全选按钮点击监听器
         * */
        other_edit_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                // A rapid second tap is ignored; only the tracking calls below still run.
                if (DisplayUtil.isFastDoubleClick()) {
                } else {
                    if (dataBean != null && dataBean.data != null && dataBean.data.size() > 0) {
                        // The button's own label serves as the select-all state: when it shows the
                        // compared text every item is cleared and the label flips, otherwise every
                        // item is selected. For three items with that text showing, all three
                        // isSelected flags become false.
                        if ("\u5168\u4e0d\u9009".equals(other_edit_all.getText())) {
                            other_edit_all.setText("\u5168\u9009");
                            for (int i = 0; i < dataBean.data.size(); i++) {
                                dataBean.data.get(i).isSelected = false;
                            }
                        } else {
                            other_edit_all.setText("\u5168\u4e0d\u9009");
                            for (int i = 0; i < dataBean.data.size(); i++) {
                                dataBean.data.get(i).isSelected = true;
                            }
                        }
                        // The adapter draws from the same list objects, so it only needs a redraw
                        // after the flags change; setDeleteUi() then enables or greys out the
                        // delete button.
                        adapter.notifyDataSetChanged();//通知数据改变了
                        setDeleteUi();
                    }
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        /*
         * 删除按钮点击监听器
         * */
        other_edit_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                if (DisplayUtil.isFastDoubleClick()) {
                } else {
                    if (dataBean != null && dataBean.data != null && dataBean.data.size() > 0) {
                        // The first listener is the dismiss path and only records tracking; the
                        // second performs the deletion.
                        DialogUtils.showNoTitleDialog(OtherDefectEditPhotoActivity.this, "\u662f\u5426\u786e\u5b9a\u5220\u9664\u5df2\u9009\u4e2d\u7684\u7f3a\u9677\u7167\u7247\uff1f", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                NBSActionInstrumentation.onClickEventEnter(v);
                                NBSActionInstrumentation.onClickEventExit();
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                NBSActionInstrumentation.onClickEventEnter(v);
                                indexList.clear();
                                // Looping over the snapshot keeps indices stable while items leave
                                // dataBean.data. With [A selected, B, C selected], the loop visits
                                // all three and leaves [B]; looping over dataBean.data itself
                                // while removing would shift later items under the index.
                                indexList.addAll(dataBean.data);
                                for (int i = 0; i < indexList.size(); i++) {
                                    if (indexList.get(i).isSelected) { // 判断是否选中
                                        dataBean.data.remove(indexList.get(i));
                                    }
                                }
                                adapter.updateListView(dataBean.data);
                                setDeleteUi();
                                // Shows the empty-page tip when every photo was deleted, although
                                // the page finishes right after.
                                if (dataBean.data == null || dataBean.data.size() == 0) {
                                    other_edit_no_data_tip.setVisibility(View.VISIBLE);
                                }
                                // The parent is told the other-photo section changed only when at
                                // least one item was actually removed.
                                if (dataNum != dataBean.data.size()) {
                                    ChildSubmitToParentEvent childSubmitToParentEvent = new ChildSubmitToParentEvent(FlagBase.OTHER_PHOTO_FINISHED_FLAG_EDIT, false);
                                    RxBus2.get().post(childSubmitToParentEvent);
                                }
                                // Posted on every confirmed delete, even when nothing changed, so
                                // listeners always get the current list for this report code
                                // before the page closes.
                                RxBusCameraEvent event = new RxBusCameraEvent(31018, dataBean.data, reportCode);
                                RxBus2.get().post(event);
                                finish();
                                NBSActionInstrumentation.onClickEventExit();
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                    }
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        /*
         * 取消按钮点击监听器
         * */
        other_edit_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                if (DisplayUtil.isFastDoubleClick()) {
                } else {
                    // Cancel asks for confirmation and then closes without posting any event, so
                    // listeners keep the list they already had.
                    DialogUtils.showNoTitleDialog(OtherDefectEditPhotoActivity.this, "\u5f53\u524d\u9875\u9762\u6240\u6709\u64cd\u4f5c\u90fd\u4f1a\u88ab\u53d6\u6d88\uff0c\n\u662f\u5426\u9000\u51fa\uff1f", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSActionInstrumentation.onClickEventEnter(v);
                            NBSActionInstrumentation.onClickEventExit();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSActionInstrumentation.onClickEventEnter(v);
                            finish();
                            NBSActionInstrumentation.onClickEventExit();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Skipped entirely for a null or empty list, which leaves adapter null and the delete button
     * as the layout defines it.
     */
    private void setData() {
        if (dataBean != null && dataBean.data != null && dataBean.data.size() > 0) {
            for (int i = 0; i < dataBean.data.size(); i++) {
                // Clears any flags carried in from the caller so every photo starts unselected.
                dataBean.data.get(i).isSelected = false;
            }
            adapter = new OtherDefectEditAdapter(OtherDefectEditPhotoActivity.this, dataBean.data);
            other_edit_list.setAdapter(adapter);
            setDeleteUi();
            adapter.setPhotoOnClickListener(new OtherDefectEditAdapter.OtherDefectEditPhotoOnClickListener() {
                @Override
                public void onClickSelected(View defectImage, CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean imagesBean) {
                    // Toggles the tapped item's flag and swaps its background straight away
                    // instead of redrawing the whole grid.
                    if (imagesBean.isSelected) {
                        defectImage.setBackgroundResource(R.mipmap.cloudcheck_unselected);
                        imagesBean.isSelected = false;
                    } else {
                        defectImage.setBackgroundResource(R.mipmap.cloudchck_selected);
                        imagesBean.isSelected = true;
                    }
                    setDeleteUi();
                }
            });
        }
    }

    /**
     * Returns true at the first selected item; a null or empty list yields false.
     */
    private boolean findSelected() {
        if (dataBean != null && dataBean.data != null && dataBean.data.size() > 0) {
            for (int i = 0; i < dataBean.data.size(); i++) {
                if (dataBean.data.get(i).isSelected) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Keeps the delete button usable only while at least one photo is selected, pairing
     * clickability with the matching background.
     */
    private void setDeleteUi() {
        if (findSelected()) {
            other_edit_delete.setClickable(true);
            other_edit_delete.setBackgroundResource(R.drawable.other_defect_edit_background_light);
        } else {
            other_edit_delete.setClickable(false);
            other_edit_delete.setBackgroundResource(R.drawable.other_defect_edit_background);
        }
    }

    /**
     * Accepts only events with id 31114 and a non-empty report code equal to this page's; the
     * delivered camera list is converted and replaces dataBean.data entirely.
     */
    @Subscribe
    public void onRxBusCameraEvent(RxBusCameraEvent rxBusEvent) {
        if (rxBusEvent != null && rxBusEvent.getId() != null && rxBusEvent.getId().intValue() == 31114) {
            String reportCode1 = rxBusEvent.getReportCode();
            if (!TextUtils.isEmpty(reportCode1) && reportCode1.equals(reportCode)) {
                List<CameraBean> cameraBeanList = rxBusEvent.getCameraBeanList();
                ArrayList<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean> list = JumpSeePhotoJsonUtils.cameraBeanToAdditionalTypeListItemBean(OtherDefectEditPhotoActivity.this, cameraBeanList);
                // dataNum is not updated here, so the later delete check still compares against
                // the count from when the page opened.
                this.dataBean.data = list;
                if (adapter != null) {
                    adapter.updateListView(dataBean.data);
                }
                setDeleteUi();
            }

        }
    }

    @Override
    protected void onDestroy() {
        // The check lets onDestroy run whether or not the registration is still in place.
        if (RxBus2.get().hasRegistered(this)) {//解注册
            RxBus2.get().unregister(this);
        }
        super.onDestroy();

    }

    /**
     * This and the remaining lifecycle overrides only wrap the superclass call with performance
     * instrumentation hooks and add no behaviour of their own.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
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
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }
}
