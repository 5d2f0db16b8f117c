/*
 * Shows a four-column grid of AI-extracted defect photos received through the intent, lets the
 * user pick some, and posts the picked ones on the RxBus before closing. init reads the photo list
 * and report code, builds the adapter, and wires the per-photo toggle and full-screen viewing.
 * onClick wires the select-all label and the cancel and import buttons. aiPhotoList is the shared
 * state: each item's isSelected flag is flipped by the toggles, read by findSelected to enable or
 * disable the import button through setImportUi, and filtered into importPhotoList on import. A
 * bus event carrying the same report code replaces the list in place, and both cancel and back ask
 * for confirmation before finishing.
 */
package com.velvimex.socialdetection.checks.activity;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.core.base.rxbus2.annotation.Subscribe;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.R2;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.socialdetection.basecomponents.dialog.DialogUtils;
import com.velvimex.socialdetection.basecomponents.utils.DeviceUtils;
import com.velvimex.socialdetection.basecomponents.utils.DisplayUtil;
import com.velvimex.socialdetection.basecomponents.utils.IntentUtil;
import com.velvimex.socialdetection.cameras.PhotoSeeActivity;
import com.velvimex.socialdetection.cameras.RxBusCameraEvent;
import com.velvimex.socialdetection.cameras.bean.CameraBean;
import com.velvimex.socialdetection.checks.adapter.OtherDefectGetAiPhotoAdapter;
import com.velvimex.socialdetection.checks.bean.CloudDetectionInfoBean;
import com.velvimex.socialdetection.checks.utils.JumpSeePhotoJsonUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself on RxBus2 in init and unregisters in onDestroy, so onRxBusCameraEvent is
 * reachable between those two points.
 */
@NBSInstrumented
public class OtherDefectGetAiPhotosActivity extends BaseActivity {
    @BindView(R2.id.other_get_ai_toolbar_all)
    TextView other_get_ai_all;
    @BindView(R2.id.other_get_ai_toolbar_cancle)
    TextView other_get_ai_cancle;
    @BindView(R2.id.other_defect_get_ai_list)
    RecyclerView other_defect_get_ai_list;
    @BindView(R2.id.other_defect_get_ai_import)
    Button other_defect_get_ai_import;
    /**
     * Replaced in init by the list taken from the intent before the adapter is built over it;
     * later updates clear and refill that same object, so the field and the adapter keep sharing
     * one list.
     */
    private ArrayList<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean> aiPhotoList = new ArrayList<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean>();
    /**
     * Rebuilt from the selected items on each confirmed import and handed to the posted event.
     */
    private ArrayList<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean> importPhotoList = new ArrayList<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean>();

    private OtherDefectGetAiPhotoAdapter adapter;
    /**
     * Passed to the photo viewer, used to ignore bus events for other reports, and attached to the
     * outgoing import event.
     */
    private String reportCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        // onClick dereferences the bound view fields, so it must run only after ButterKnife.bind
        // in init has filled them.
        onClick();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected int bindLayoutID() {
        return R.layout.activity_other_defect_get_ai_photos;
    }

    @Override
    protected void init() {
        // Must come before any use of the view fields, here and in onClick.
        ButterKnife.bind(this);
        RxBus2.get().register(this);
        setToolBarVisible(false);
        setToolBarTitle("");
        setToolBarBackShow(false);
        setRightViewStatus(false);
        // The cast expects an ArrayList stored under this key, which is what
        // startIntentOtherGetAiPhotoActivity puts; the keys here and there must stay in sync.
        aiPhotoList = (ArrayList<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean>) getIntent().getExtras().getSerializable("other_get_ai_photos");
        reportCode = getIntent().getExtras().getString("other_get_ai_reportCode");
        // Only reads the list, so it can run before the adapter exists; items that arrive already
        // marked isSelected enable the import button at once.
        setImportUi();
        adapter = new OtherDefectGetAiPhotoAdapter(R.layout.other_defect_get_ai_photo_item, aiPhotoList);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4, LinearLayoutManager.VERTICAL, false);
        other_defect_get_ai_list.setLayoutManager(layoutManager);
        // Two dp converted to pixels becomes the left and bottom gap of every cell.
        other_defect_get_ai_list.addItemDecoration(new SpaceItemDecoration(DeviceUtils.dp2px(2.0F)));
        other_defect_get_ai_list.setAdapter(adapter);
        // Flips the item's flag and swaps the background of the tapped view directly instead of
        // notifying the adapter, then refreshes the import button. Example: with one photo
        // selected, deselecting it makes findSelected return false and the button turns
        // unclickable.
        adapter.setPhotoOnClickListener(new OtherDefectGetAiPhotoAdapter.OtherDefectGetAiPhoto() {
            @Override
            public void onClickSelected(View view, CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean additionalTypeListItemBean) {
                if (additionalTypeListItemBean.isSelected) {
                    view.setBackgroundResource(R.mipmap.cloudcheck_unselected);
                    additionalTypeListItemBean.isSelected = false;
                } else {
                    view.setBackgroundResource(R.mipmap.cloudchck_selected);
                    additionalTypeListItemBean.isSelected = true;
                }
                setImportUi();
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Guards against a position that no longer exists in the list.
                if (aiPhotoList != null && aiPhotoList.size() > position) {
                    List<CameraBean> cameraBeans = JumpSeePhotoJsonUtils.additionalTypeListItemBeanToCameraBean(reportCode, aiPhotoList, position);
                    // 31115 is the same event id that onRxBusCameraEvent matches, and reportCode
                    // goes along so returning events can be matched to this screen.
                    PhotoSeeActivity.startPhotoSeeActivity(OtherDefectGetAiPhotosActivity.this, cameraBeans, position, 31002, 31115, reportCode);
                }
            }
        });
    }

    /**
     * Installs the click listeners for the select-all label, cancel and import, then reapplies the
     * import button state.
     */
    private void onClick() {
        other_get_ai_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                // A fast repeat tap returns early but still closes the instrumentation calls
                // opened above.
                if (DisplayUtil.isFastDoubleClick()) {
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                // The label text is the toggle state: if it reads "全不选" (deselect all) every item
                // is cleared and the label becomes "全选"; otherwise every item is selected and the
                // label flips. An empty or null list leaves the label unchanged.
                if (aiPhotoList != null && aiPhotoList.size() > 0) {
                    if ("全不选".equals(other_get_ai_all.getText())) {
                        other_get_ai_all.setText("全选");
                        for (int i = 0; i < aiPhotoList.size(); i++) {
                            aiPhotoList.get(i).isSelected = false;
                        }
                    } else {
                        other_get_ai_all.setText("全不选");
                        for (int i = 0; i < aiPhotoList.size(); i++) {
                            aiPhotoList.get(i).isSelected = true;
                        }
                    }
                    // Every item's flag changed outside the adapter, so the whole grid must be
                    // rebound.
                    adapter.notifyDataSetChanged();
                    setImportUi();
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        other_get_ai_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                if (DisplayUtil.isFastDoubleClick()) {
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                // The first listener only records the click; the second finishes the activity
                // without posting anything, dropping the photos.
                DialogUtils.showNoTitleDialog(OtherDefectGetAiPhotosActivity.this, "是否确定放弃视频AI解析的缺陷照片？", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        NBSActionInstrumentation.onClickEventEnter(view);
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        NBSActionInstrumentation.onClickEventEnter(view);
                        finish();
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        other_defect_get_ai_import.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                // On confirmation, selected items are collected in list order and posted.
                DialogUtils.showNoTitleDialog(OtherDefectGetAiPhotosActivity.this, "是否确定导入选中缺陷照片？", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        NBSActionInstrumentation.onClickEventEnter(view);
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        NBSActionInstrumentation.onClickEventEnter(view);
                        // Clearing first keeps entries from piling up if this confirm handler runs
                        // more than once.
                        importPhotoList.clear();
                        for (int i = 0; i < aiPhotoList.size(); i++) {
                            if (aiPhotoList.get(i).isSelected) {
                                importPhotoList.add(aiPhotoList.get(i));
                            }
                        }
                        // Posted before finish; subscribers receive the importPhotoList object
                        // itself together with the report code.
                        RxBusCameraEvent rxBusCameraEvent = new RxBusCameraEvent(31019, importPhotoList, reportCode);
                        RxBus2.get().post(rxBusCameraEvent);
                        finish();
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // View.setOnClickListener makes a view clickable, which would undo a disabled import
        // button, so the state is reapplied after the listeners are set.
        setImportUi();

    }

    /**
     * Enables the import button with the light background when at least one photo is selected,
     * otherwise disables it with the plain background.
     */
    private void setImportUi() {
        if (findSelected()) {
            other_defect_get_ai_import.setClickable(true);
            other_defect_get_ai_import.setBackgroundResource(R.drawable.other_defect_edit_background_light);
        } else {
            other_defect_get_ai_import.setClickable(false);
            other_defect_get_ai_import.setBackgroundResource(R.drawable.other_defect_edit_background);
        }

    }

    /**
     * Returns on the first selected item; a null or empty list yields false.
     */
    private boolean findSelected() {
        if (aiPhotoList != null && aiPhotoList.size() > 0) {
            for (int i = 0; i < aiPhotoList.size(); i++) {
                if (aiPhotoList.get(i).isSelected) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Only reacts to event id 31115 whose non-empty report code equals this screen's reportCode,
     * replacing the grid with the converted camera beans.
     */
    @Subscribe
    public void onRxBusCameraEvent(RxBusCameraEvent rxBusCameraEvent) {
        if (rxBusCameraEvent != null && rxBusCameraEvent.getId() != null) {
            if (rxBusCameraEvent.getId() == 31115) {
                String code = rxBusCameraEvent.getReportCode();
                // Events without a report code are dropped, so they cannot wipe the list.
                if (TextUtils.isEmpty(code)) {
                    return;
                }
                if (code.equals(reportCode)) {
                    ArrayList<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean> beanList = JumpSeePhotoJsonUtils.cameraBeanToAdditionalTypeListItemBean(this, rxBusCameraEvent.getCameraBeanList());
                    // Cleared and refilled in place, so the same list object stays shared with the
                    // adapter.
                    aiPhotoList.clear();
                    aiPhotoList.addAll(beanList);
                    adapter.setNewData(aiPhotoList);
                    setImportUi();
                }
            }

        }
    }

    /**
     * Returning true on the back ACTION_DOWN consumes it, so the default back handling never
     * closes the screen; only the dialog's confirm listener calls finish.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back key asks before discarding the AI-extracted photos
        if (event.getAction() == KeyEvent.ACTION_DOWN && KeyEvent.KEYCODE_BACK == event.getKeyCode()) {
            DialogUtils.showNoTitleDialog(this, "是否确定放弃视频AI解析的缺陷照片？", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view);
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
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
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * reportCode goes in through putSerializable, which works because String is Serializable; init
     * reads it back with getString under the same key.
     */
    public static void startIntentOtherGetAiPhotoActivity(Activity activity, String reportCode, ArrayList<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean> photoList) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("other_get_ai_reportCode", reportCode);
        bundle.putSerializable("other_get_ai_photos", photoList);
        IntentUtil.aRouterIntent(activity, "/socialdetection/other_check_get_ai_photo", bundle);
    }

    @Override
    protected void onDestroy() {
        // The check avoids unregistering a subscriber that is not registered.
        if (RxBus2.get().hasRegistered(this)) {
            RxBus2.get().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * This and the following lifecycle and input overrides only wrap the super call with
     * monitoring hooks.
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

    /**
     * Adds space only on the left and bottom of each cell, so the grid has no top gap above the
     * first row and no right gap after the last column.
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.left = space;
            outRect.bottom = space;
        }
    }

}
