/*
 * Hosts one photo edit fragment that walks through the images chosen for editing, then merges the
 * edits into the full image list and publishes the result. init reads the lists and flags from the
 * launching intent and shows the first image. The fragment reports forward and backward moves
 * through the MultiEditObserver callbacks, which retarget the same fragment instance. On the last
 * forward step, camera beans are posted on RxBus and the activity closes with result 222.
 */
package com.velvimex.socialdetection.basecomponents.view.multiedit;

import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.R2;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.socialdetection.basecomponents.utils.JsMyBackEvent;
import com.velvimex.socialdetection.basecomponents.view.albumselect.ImageItem;
import com.velvimex.socialdetection.cameras.RxBusCameraEvent;
import com.velvimex.socialdetection.cameras.bean.CameraBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 多选择编辑图片
 */
@NBSInstrumented
public class MultiEditActivity extends BaseActivity implements MultiEditObserver {
    @BindView(R2.id.fill_rl)
    RelativeLayout fill_rl;
    /**
     * One instance serves every image; each step rewrites its position and item fields and calls
     * reCover.
     */
    PhotoEditFragment fragment;
    List<CameraBean> mCameraBeanLists = new ArrayList<>();
    /**
     * The full set of images passed in; edited paths are copied into it and unselected edited
     * images are removed from it before publishing.
     */
    public ArrayList<ImageItem> imageItemList;
    ArrayList<ImageItem> needEditImageList = new ArrayList<>();
    /**
     * <p>是否需要进行ai识别
     */
    private boolean is_need_ai = false;
    /**
     * <p>唯一上报code
     */
    private String reportCode;

    @Override
    protected void init() {
        setToolBarVisible(false);
        // Both lists arrive as serializable extras; needEditImageList must hold at least one item,
        // or reading index 0 below throws.
        imageItemList = (ArrayList) getIntent().getSerializableExtra("list");
        needEditImageList = (ArrayList) getIntent().getSerializableExtra("need_edit_list");
        is_need_ai = getIntent().getBooleanExtra("is_need_ai", false);
        reportCode = getIntent().getStringExtra("reportCode");
        fragment = new PhotoEditFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", 0);
        // The total is the size of the edit list, not of the full list.
        bundle.putInt("total", needEditImageList.size());
        bundle.putSerializable("item", needEditImageList.get(0));
        fragment.setArguments(bundle);
        FragmentTransaction it = getFragmentManager().beginTransaction();
        it.add(R.id.fl_fire_defect, fragment, "");
        it.commit();
    }

    @Override
    protected void statuEdit() {
        // Stretches fill_rl to full width, with its height taken from calculheight, replacing any
        // layout params it had.
        RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, calculheight());
        fill_rl.setLayoutParams(rllp);
    }

    @Override
    protected int bindLayoutID() {
        return R.layout.multiphotoedit;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The instrumentation begin and end calls bracket super.onCreate, and ButterKnife binds
        // fill_rl after the base class creation has run.
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void Onselect(boolean select, int position, ImageItem item) {
    }

    @Override
    public void OnsendNextStep(int nextposition, int currentposition, ImageItem item) {
        try {
            if (currentposition == needEditImageList.size() - 1) {
                ArrayList<Integer> removes = new ArrayList();
                // Matches items by imageId: each match takes the edited filePath, and a match
                // whose edit entry is no longer selected is recorded by its full-list index.
                // Example: full list A,B,C and edit list A selected, C unselected copies both
                // paths and records index 2, leaving A,B.
                for (int i = 0; i < imageItemList.size(); i++) {
                    for (int j = 0; j < needEditImageList.size(); j++) {
                        if (needEditImageList.get(j).imageId.equals(imageItemList.get(i).imageId)) {
                            imageItemList.get(i).filePath = needEditImageList.get(j).filePath;
                            if (!needEditImageList.get(j).isSelected) {
                                removes.add(i);
                            }
                        }
                    }
                }
                // remove from the highest index down so earlier removals don't shift later indices
                for (int k = removes.size() - 1; k >= 0; k--) {
                    imageItemList.remove(imageItemList.get(removes.get(k)));
                }
                for (int i = 0; i < imageItemList.size(); i++) {
                    //本来是file 的 路径先赋值 相对应id 的编辑状态
                    if (!imageItemList.get(i).isEdit) {
                        // Unedited items publish their original imagePath, so only isEdit items
                        // carry the path copied from the editor above.
                        imageItemList.get(i).filePath = imageItemList.get(i).imagePath;
                    }
                    CameraBean mCameraBean = new CameraBean();
                    mCameraBean.setPhotoOnlyCode(imageItemList.get(i).getPhotoCode());
                    mCameraBean.setPhotoLocalPath(imageItemList.get(i).filePath);
                    mCameraBeanLists.add(mCameraBean);
                }
                // All remaining images go out in one event with the AI flag and report code from
                // the intent; the result is set before finish, so the caller receives 222 with an
                // empty intent.
                RxBusCameraEvent mRxBusfinishEvent = new RxBusCameraEvent(31005, mCameraBeanLists, false, is_need_ai, reportCode);
                RxBus2.get().post(mRxBusfinishEvent);
                setResult(222, new Intent());
                finish();
            } else {
                fragment.position = nextposition;
                fragment.item = needEditImageList.get(nextposition);
                fragment.reCover();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void OnsendLastStep(int currentstate, int position, ImageItem item) {
        // Moves the shared fragment back to index currentstate and posts a back event carrying
        // that index; unlike the forward path, nothing here is caught.
        fragment.position = currentstate;
        fragment.item = needEditImageList.get(currentstate);
        fragment.reCover();
        RxBus2.get().post(new JsMyBackEvent(114, currentstate));
    }

    @Override
    public void onBack() {
        finish();
    }

    /**
     * Each lifecycle, touch and key override only wraps the super call with the instrumentation
     * agent's hooks.
     */
    @Override
    protected void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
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
}
