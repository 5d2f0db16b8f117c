/*
 * Shows a list of reject groups, each with its photos, above a bottom submit bar, and uploads the
 * result. The data comes from a JSON draft stored in shared preferences under
 * "new_reject_mode_photo/" plus the report code if one exists, and otherwise from a network model
 * call. Either way it lands in newRejectModeBean, and setUi builds the list from it. Camera
 * results arrive on the event bus, are merged into that same bean, and re-run the bottom-bar
 * logic, which enables submit once any photo has status 1. Back navigation saves the bean as a
 * draft; a successful upload clears the draft and uses the returned code to choose between closing
 * and opening a follow-up screen.
 */
package com.velvimex.socialdetection.checks.activity;

import android.os.Bundle;
import android.text.Layout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.core.base.rxbus2.annotation.Subscribe;
import com.velvimex.core.base.utils.CypAppUtils;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.R2;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.socialdetection.basecomponents.interfaces.InterfaceManage;
import com.velvimex.socialdetection.basecomponents.utils.DeviceUtils;
import com.velvimex.socialdetection.basecomponents.utils.FlagBase;
import com.velvimex.socialdetection.basecomponents.utils.IntentUtil;
import com.velvimex.socialdetection.basecomponents.utils.SharedPrefersUtils;
import com.velvimex.socialdetection.buryingpoint.SocialdDetectionPoints;
import com.velvimex.socialdetection.cameras.RxBusCameraEvent;
import com.velvimex.socialdetection.cameras.bean.CameraBean;
import com.velvimex.socialdetection.checks.adapter.NewRejectModeRecyclerAdapter;
import com.velvimex.socialdetection.checks.bean.DefectItemsBaseBean;
import com.velvimex.socialdetection.checks.bean.NewRejectModeBean;
import com.velvimex.socialdetection.checks.bean.NewRejectModePhotoSubmitBean;
import com.velvimex.socialdetection.checks.dialogutils.DialogUtilsNew;
import com.velvimex.socialdetection.checks.dialogutils.RingCarUploadDialogUtils;
import com.velvimex.socialdetection.checks.event.RingCarEvent;
import com.velvimex.socialdetection.checks.model.NewRejectModeModel;
import com.velvimex.socialdetection.checks.utils.NewRejectModePhotoUploadUtils;
import com.velvimex.socialdetection.checks.utils.ScrollViewWrapper;
import com.velvimex.socialdetection.checks.view.RingCarBlackToastUtils;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @description 整单驳回
 */
@NBSInstrumented
public class NewRejectModeActivity extends BaseActivity {
    /**
     * changeBottomUi rewrites this view's bottom margin to 64, 108 or 128 dp so the list can
     * scroll clear of the bottom bar and the video tip.
     */
    @BindView(R2.id.new_reject_mode_scroll)
    ScrollViewWrapper new_reject_mode_scroll;//滚动
    @BindView(R2.id.new_reject_mode_head)
    RelativeLayout new_reject_mode_head;//整单驳回的头部
    @BindView(R2.id.big_recyclerView)//多类型模块的部件驳回部分
            RecyclerView big_recyclerView;
    /**
     * Hidden together with the header when the data status is 1.
     */
    @BindView(R2.id.new_reject_bottom_layout)
    LinearLayout new_reject_bottom_layout;

    @BindView(R2.id.new_reject_submit_layout)
    RelativeLayout new_reject_submit_layout;//提交按钮的view
    @BindView(R2.id.new_reject_submit)
    TextView new_reject_submit;//提交的按钮

    /**
     * Shown only when the data's rejectVideo value is non-null and non-zero.
     */
    @BindView(R2.id.new_reject_video_tip_layout)
    LinearLayout new_reject_video_tip_layout;//视频提示布局
    @BindView(R2.id.new_reject_video_tip_text)
    TextView new_reject_video_tip_text;//视频提示文字
    /**
     * Stays null until setUi runs with usable data, so camera events that arrive earlier only
     * update the bean.
     */
    private NewRejectModeRecyclerAdapter recyclerAdapter;//多类型适配器
    /**
     * Read from the intent extra. It forms the draft key, the network request parameter and a
     * field in the submit log map.
     */
    private String reportCode;
    /**
     * Progress dialog shown when submit is tapped and dismissed in the upload callback.
     */
    private RingCarUploadDialogUtils uploadDialogUtils;
    /**
     * Shared state: filled from the draft or the network, mutated by camera events, serialized on
     * back, and handed to the uploader on submit.
     */
    private NewRejectModeBean newRejectModeBean;
    /**
     * Defaults to 0 when the extra is absent, and is forwarded unchanged to the follow-up screen
     * when the upload returns code 2.
     */
    private int requestCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        // Registers onRxBusCameraEvent as a subscriber; onDestroy pairs this with an unregister.
        RxBus2.get().register(this);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected int bindLayoutID() {
        return R.layout.activity_new_reject_mode;
    }


    /**
     * The extras are read before goGetData because the draft key and the request both depend on
     * reportCode.
     */
    @Override
    protected void init() {
        setToolBarTitle("整单驳回");
        setRightViewStatus(false);
        // If the extra is missing this is null, and the draft key becomes
        // "new_reject_mode_photo/null".
        reportCode = getIntent().getStringExtra("reportCode");
        requestCode = getIntent().getIntExtra("requestCode", 0);
        uploadDialogUtils = new RingCarUploadDialogUtils(this);

        goGetData();
        onClick();
    }


    /**
     * Wires the submit bar. It can only be clicked after changeBottomUi has enabled it, which
     * requires at least one photo with status 1.
     */
    private void onClick() {
        new_reject_submit_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                HashMap<String,String> logMap = new HashMap<>();
                logMap.put("reportCode",reportCode);
                logMap.put("appCode",CypAppUtils.getAppCode());
                // Chooses the log type from the label that changeBottomUi set. Any other text logs
                // nothing, but the upload still proceeds.
                if ("提交".equals(new_reject_submit.getText().toString())) {
                    SocialdDetectionPoints.uploadLogWithTypeId(NewRejectModeActivity.this, "CHECK_BHHZ_SUBMITTED",logMap);
                } else if ("下一步".equals(new_reject_submit.getText().toString())) {
                    SocialdDetectionPoints.uploadLogWithTypeId(NewRejectModeActivity.this, "CHECK_BHHZ_NEXT",logMap);
                }
                uploadDialogUtils.setImageId(R.mipmap.ring_car_uploading);
                uploadDialogUtils.setContent("正在上传");
                // The dialog is shown before the asynchronous upload starts; the listener below
                // dismisses it on every outcome.
                uploadDialogUtils.show();
                // The whole bean is passed to the upload utility. The listener receives a garage
                // id and the submit result bean.
                NewRejectModePhotoUploadUtils.getInstance().isCheck(newRejectModeBean,
                        new NewRejectModePhotoUploadUtils.UploadListener() {
                            @Override
                            public void uploadEnd(String garageId,
                                                  NewRejectModePhotoSubmitBean newRejectModePhotoSubmitBean) {
                                if (uploadDialogUtils != null && uploadDialogUtils.isShowing()) {
                                    uploadDialogUtils.dismiss();
                                }
                                // Both events are posted before the branch on the outcome, so they
                                // fire on failure as well as on success.
                                RingCarEvent ringCarEvent = new RingCarEvent(FlagBase.NEW_REJECT_MODE_FAIL_PHOTO_EVENT);
                                RxBus2.get().post(ringCarEvent);
                                RingCarEvent event = new RingCarEvent(FlagBase.NEW_REJECT_MODE_BACK_EVENT);
                                RxBus2.get().post(event);
                                // The literal "fail" marks a failed upload; in that case the
                                // stored draft is left as it is.
                                if ("fail".equals(garageId)) {
                                    RingCarBlackToastUtils.showCenterLoading(NewRejectModeActivity.this,
                                            R.mipmap.ring_car_uploading_fail, "上传失败", 0);
                                } else {
                                    // Writing an empty string makes goGetData skip the draft and
                                    // fetch from the network the next time this screen opens.
                                    SharedPrefersUtils.putValue(NewRejectModeActivity.this,
                                            "new_reject_mode_photo/" + reportCode, "");
                                    RingCarBlackToastUtils.showCenterLoading(NewRejectModeActivity.this,
                                            R.mipmap.ring_car_uploading_success, "上传成功", 0);
                                    // The returned code chooses how to leave: 0 asks in a dialog,
                                    // 1 closes, 2 closes and routes onward. Any other value leaves
                                    // the screen open.
                                    Integer data = newRejectModePhotoSubmitBean.getData();
                                    if (data == 0) {
                                        // The first button ("continue") finishes the activity. The
                                        // second button's listener only runs the tracking calls.
                                        DialogUtilsNew.showTwoButtonDialog(NewRejectModeActivity.this,
                                                "照片未处理完成", "若继续提交或退出，无法进入下一步操作", "继续",
                                                "取消", new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        NBSActionInstrumentation.onClickEventEnter(view);
                                                        finish();
                                                        NBSActionInstrumentation.onClickEventExit();
                                                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                                                    }
                                                }, new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        NBSActionInstrumentation.onClickEventEnter(view);
                                                        NBSActionInstrumentation.onClickEventExit();
                                                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                                                    }
                                                });
                                    } else if (data == 1) {
                                        // The screen closes 1500 ms later, after the success toast
                                        // has been shown.
                                        new_reject_submit_layout.postDelayed(new Runnable() {
                                            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                                            @Override
                                            public void run() {
                                                NBSRunnableInstrumentation.preRunMethod(this);
                                                finish();
                                                NBSRunnableInstrumentation.sufRunMethod(this);
                                            }
                                        }, 1500);
                                    } else if (data == 2) {
                                        new_reject_submit_layout.postDelayed(new Runnable() {
                                            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                                            @Override
                                            public void run() {
                                                NBSRunnableInstrumentation.preRunMethod(this);
                                                finish();
                                                // The route bundle carries an empty uu_id, the
                                                // report code read from the bean's data rather than
                                                // the intent extra, vType "2" and the forwarded
                                                // requestCode.
                                                Bundle bundle = new Bundle();
                                                bundle.putString("uu_id", "");
                                                bundle.putString("mReportCode",
                                                        newRejectModeBean.getData().getReportCode());
                                                bundle.putString("vType", "2");
                                                bundle.putInt("requestCode", requestCode);
                                                IntentUtil.aRouterIntent(NewRejectModeActivity.this,
                                                        "/socialdetection/detection_second", bundle);
                                                NBSRunnableInstrumentation.sufRunMethod(this);
                                            }
                                        }, 1500);
                                    }
                                }
                            }
                        });
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * 先缓存查询，后网络查询
     */
    private void goGetData() {
        // A draft counts only if it is non-empty and not the literal text "null"; otherwise the
        // data is fetched from the network.
        String draftJson = getDraftJson();
        if (!TextUtils.isEmpty(draftJson) && draftJson != null && !draftJson.equals("null")) {
            // When a draft exists, no network fetch is made at all, and the screen shows exactly
            // what was saved.
            newRejectModeBean = new Gson().fromJson(draftJson, NewRejectModeBean.class);
            setUi();
        } else {
            goData();
        }
    }


    /**
     * Fetches the reject list for reportCode. The callback ignores a null result or a result of
     * another type, which leaves the list empty and the bottom bar unchanged.
     */
    private void goData() {
        if (reportCode == null) {
            RingCarBlackToastUtils.show(this, "报告号不能为空！");
        }
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("reportCode", reportCode);
        NewRejectModeModel.geRejectModeList(this, hashMap, new InterfaceManage.UICallBack() {
            @Override
            public void onResponse(int returnCode, Object params) {
                if (params == null)
                    return;
                if (!(params instanceof NewRejectModeBean))
                    return;
                newRejectModeBean = (NewRejectModeBean) params;
                setUi();
            }
        });
    }

    /**
     * Does nothing when the bean or its reject list is null. Otherwise it builds a vertical list
     * whose adapter gets the groups, the status and reportCode, and then sets up the bottom bar.
     */
    private void setUi() {
        if (newRejectModeBean == null || newRejectModeBean.getData().getRejectList() == null) {

        } else {
            recyclerAdapter = new NewRejectModeRecyclerAdapter(
                    R.layout.activity_new_reject_mode_list_item_layout,
                    newRejectModeBean.getData().getRejectList(), newRejectModeBean.getData().getStatus(),
                    reportCode);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(NewRejectModeActivity.this,
                    LinearLayoutManager.VERTICAL,
                    false);
            big_recyclerView.setLayoutManager(linearLayoutManager);
            big_recyclerView.setAdapter(recyclerAdapter);
            changeBottomUi();

        }
    }

    /**
     * Status 1 hides both the header and the bottom bar. Any other status shows the bar, enables
     * it according to isCheck, and sets the label, the video tip and the scroll margin.
     */
    private void changeBottomUi() {
        if (newRejectModeBean == null)
            return;
        Integer isGoldPlan = newRejectModeBean.getData().getStatus();
        Integer rejectVideo = newRejectModeBean.getData().getRejectVideo();

        if (isGoldPlan == 1) {
            new_reject_mode_head.setVisibility(View.GONE);
            new_reject_bottom_layout.setVisibility(View.GONE);
        } else {
            new_reject_mode_head.setVisibility(View.VISIBLE);
            new_reject_bottom_layout.setVisibility(View.VISIBLE);
            new_reject_submit_layout.setVisibility(View.VISIBLE);
            new_reject_video_tip_layout.setVisibility(View.GONE);

            // A base margin of 64 dp is applied first; both branches below replace it again with
            // their own margin.
            RelativeLayout.LayoutParams llys =
                    new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            llys.setMargins(0, 0, 0, DeviceUtils.dp2px(64));
            new_reject_mode_scroll.setLayoutParams(llys);

            // When disabled, the bar also loses focusability and gets the dark background; when
            // enabled, it gets the light one.
            if (!isCheck()) {
                new_reject_submit_layout.setBackgroundResource(R.drawable.ring_car_list_next_button_background_dark);//深色背景
                new_reject_submit_layout.setEnabled(false);
                new_reject_submit_layout.setFocusable(false);
            } else {

                new_reject_submit_layout.setBackgroundResource(R.drawable.ring_car_list_next_button_background_light);
                new_reject_submit_layout.setEnabled(true);
                new_reject_submit_layout.setFocusable(true);
            }
            // A non-zero rejectVideo turns submit into a next step and shows the tip text. A null
            // or 0 value keeps the plain submit label.
            if (rejectVideo != null && rejectVideo != 0) {
                new_reject_submit.setText("下一步");
                new_reject_video_tip_layout.setVisibility(View.VISIBLE);
                new_reject_video_tip_text.setText(newRejectModeBean.getData().getRejectVideoText());
                TextPaint paint = new TextPaint();
                // The width is measured with a new default TextPaint, so the 235 threshold below
                // applies to that measurement, not to the view's own paint.
                float desiredWidth = Layout.getDesiredWidth(new_reject_video_tip_text.getText(), paint);
                RelativeLayout.LayoutParams ll =
                        new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

                // Example: a measured width of 300 gives a bottom margin of 128 dp, and a width of
                // 200 gives 108 dp.
                if (desiredWidth > 235) {
                    ll.setMargins(0, 0, 0, DeviceUtils.dp2px(128));
                } else {
                    ll.setMargins(0, 0, 0, DeviceUtils.dp2px(108));
                }
                new_reject_mode_scroll.setLayoutParams(ll);

            } else {
                new_reject_submit.setText("提交");
                new_reject_video_tip_layout.setVisibility(View.GONE);
                RelativeLayout.LayoutParams ll =
                        new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                ll.setMargins(0, 0, 0, DeviceUtils.dp2px(64));
                new_reject_mode_scroll.setLayoutParams(ll);
            }
        }
    }

    /**
     * Walks the groups and their photos in order and returns true at the first photo with status
     * 1. If every list is empty, or no photo has status 1, it returns false.
     */
    private boolean isCheck() {
        List<NewRejectModeBean.NewRejectModeData.RejectDataBean> rejectList =
                newRejectModeBean.getData().getRejectList();
        for (int i = 0; i < rejectList.size(); i++) {
            List<NewRejectModeBean.NewRejectModeData.RejectDataBean.PhotoBean> photoList =
                    rejectList.get(i).getPhotoList();
            for (int j = 0; j < photoList.size(); j++) {
                Integer photoIsDel = photoList.get(j).getStatus();
                if (photoIsDel == 1) {//任一照片状态为1即可提交
                    return true;
                }
            }
        }
        return false;
    }


    @Subscribe
    public void onRxBusCameraEvent(RxBusCameraEvent event) {
        // Only events with id 31119 are handled; any other id is ignored.
        if (event != null && event.getId() != null && event.getId() == 31119) {
            if (newRejectModeBean == null || newRejectModeBean.getData().getRejectList() == null) {
                return;
            }
            List<NewRejectModeBean.NewRejectModeData.RejectDataBean> rejectList =
                    newRejectModeBean.getData().getRejectList();
            //回传的localURl
            List<CameraBean> cameraBeanList = event.getCameraBeanList();
            HashMap<String, Object> attrs = event.getAttrs();
            String code = "";
            if (cameraBeanList != null && attrs != null) {
                // The modeId taken from the event's attributes selects which reject group receives
                // the photos.
                code = (String) attrs.get("modeId");
            }
            for (int i = 0; i < rejectList.size(); i++) {
                boolean isEquals = rejectList.get(i).getModeId().equals(code);
                if (isEquals) {//找到要添加的组
                    List<NewRejectModeBean.NewRejectModeData.RejectDataBean.PhotoBean> photoList =
                            rejectList.get(i).getPhotoList();//这个组的数组，需要把其中的本地URL添上
                    // Each camera bean is matched to a photo by photoOnlyCode against photoId. If
                    // several camera beans match the same photo, the last one's values remain.
                    for (int j = 0; j < cameraBeanList.size(); j++) {
                        for (int k = 0; k < photoList.size(); k++) {
                            if (photoList.get(k).getPhotoId().equals(cameraBeanList.get(j).getPhotoOnlyCode())) {
                                photoList.get(k).setPhotoLocalURL(cameraBeanList.get(j).getPhotoLocalPath());//本地大图地址
                                photoList.get(k).setPhotoFullURL(cameraBeanList.get(j).getPhotoNetPath());//网络大图
                                photoList.get(k).setPhotoURL(cameraBeanList.get(j).getPhotoNetHalfPath());
                                photoList.get(k).setPhotoSmallURL(cameraBeanList.get(j).getSmallPhotoPath());
                                // The copied status is what isCheck reads, so a returned photo can
                                // enable submit.
                                photoList.get(k).setStatus(cameraBeanList.get(j).getRejectModeStatus());
                                photoList.get(k).setPhotoLabelFullURL(cameraBeanList.get(j).getPhotoLabelFullUrl());
                                photoList.get(k).setPhotoLabelSmallURL(cameraBeanList.get(j).getPhotoLabelSmallUrl());
                                photoList.get(k).setPhotoLabelLocalFullUrl(cameraBeanList.get(j).getPhotoLabelLocalFullUrl());
                                photoList.get(k).setPhotoLabelLocalSmallUrl(cameraBeanList.get(j).getPhotoLabelLocalSmallUrl());
                                // Flags the photo's label coordinates as changed.
                                photoList.get(k).setLabelAxisChanged(1);//更改为已经改变
                                // The map is rebuilt from marked defect items only, keyed by
                                // defect value name with a value of "left,top". Example: leftRatio
                                // 0.25 and topRatio 0.5 give "0.25,0.5". A repeated name keeps the
                                // last value.
                                Map<String, String> map = new HashMap<>();
                                for (DefectItemsBaseBean itemsBaseBean :
                                        cameraBeanList.get(j).getRejectModeDefectItemList()) {
                                    if (itemsBaseBean.marked) {
                                        String s = itemsBaseBean.leftRatio + "" + "," + itemsBaseBean.topRatio;
                                        map.put(itemsBaseBean.getDefectValueName(), s);
                                    }
                                }
                                photoList.get(k).setLabelAxisMap(map);//打标点的数据更改
                                // The defect list is replaced in place, so the same list object
                                // the photo holds now contains the camera bean's items.
                                photoList.get(k).getDefectItems().clear();
                                photoList.get(k).getDefectItems().addAll(cameraBeanList.get(j).getRejectModeDefectItemList());
                            }
                        }
                    }
                }
            }
            // The adapter exists only after setUi; before that, only the bean changes.
            if (recyclerAdapter != null) {
                recyclerAdapter.updateListView(newRejectModeBean.getData().getRejectList());
            }
            // Recomputes the submit state, because the copied statuses may now make isCheck true.
            changeBottomUi();
        }
    }

    /**
     * The toolbar back path saves the draft after the base handling runs.
     */
    @Override
    protected void onClickToolbarLeft() {
        super.onClickToolbarLeft();
        saveDraftJson(newRejectModeBean);
    }

    /**
     * On back-key down, the draft is saved before the event is dispatched further, so both back
     * paths persist edits.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (KeyEvent.KEYCODE_BACK == event.getKeyCode()) {
                saveDraftJson(newRejectModeBean);
            }
        }
        return super.dispatchKeyEvent(event);
    }

    //存草稿
    private void saveDraftJson(NewRejectModeBean hProblemSubmitModel) {
        if (hProblemSubmitModel == null)
            return;
        if (hProblemSubmitModel.getData().getStatus() == 0) {
            String new_reject_mode_photo =
                    new Gson().toJson(hProblemSubmitModel);
            SharedPrefersUtils.putValue(NewRejectModeActivity.this,
                    "new_reject_mode_photo/" + reportCode, new_reject_mode_photo);
        }
    }

    //取草稿
    private String getDraftJson() {
        return SharedPrefersUtils.getValue(NewRejectModeActivity.this,
                "new_reject_mode_photo/" + reportCode, "");
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters only if registration is still held, pairing with the register call in
        // onCreate.
        if (RxBus2.get().hasRegistered(this)) {
            RxBus2.get().unregister(this);
        }
    }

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

    /**
     * These lifecycle and input overrides wrap the super call in begin/end instrumentation hooks
     * and otherwise keep the default behavior.
     */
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
