/*
 * Shows the licence camera screen. init reads the slot list and options from the intent, fills the
 * list adapter and lets CameraScreenSetUp wire the preview and switches, with this activity as the
 * Screen. Each saved photo goes into the highlighted slot through fillSlot, and the highlight
 * moves to the next empty slot. Leaving by the back button or the on-screen back view posts the
 * whole list once on RxBus2 and finishes. The slot list, position, status, flag and report code
 * fields are inherited from the base activity.
 */
package com.velvimex.socialdetection.cameras;

import android.content.Intent;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.cameras.bean.CameraBean;
import com.velvimex.socialdetection.checks.camera.FocusView;
import com.velvimex.socialdetection.checks.photoview.PhotoView;
import com.velvimex.socialdetection.checks.view.HackyViewPager;
import com.otaliastudios.cameraview.CameraView;

import java.util.ArrayList;
import java.util.List;

/**
 * The licence-photo camera on NewLicenceCameraBaseActivity: one photo for each slot of the list in
 * turn, handed back as an RxBusCameraEvent like the inspection camera's.
 */
public class NewLicenceCameraActivity extends NewLicenceCameraBaseActivity implements CameraScreenSetUp.Screen {
    /**
     * These are public view fields of the shared inspection layout; init uses only some of them.
     */
    public RelativeLayout camera_impl_photo_layout;
    public ImageView camera_impl_up_iv;
    public LinearLayout camera_impl_up_iv_type;
    public Button camera_impl_up_iv_type_close;
    public Button camera_impl_up_iv_type_open;
    public Button camera_impl_up_iv_type_long;
    public ImageView camera_switch_iv;
    public FocusView camera_impl_fv;
    public FrameLayout camera_impl_album_fl;
    public ImageView camera_take_picture_iv;
    public FrameLayout camera_impl_back_fl;
    public ListView camera_impl_image_lv;
    public FrameLayout camera_preview;
    public CameraView camera_preview_new;
    public LinearLayout camera_impl_guide_layout_trace;
    public ImageView camera_impl_guide_iv;
    public LinearLayout camera_impl_example_ll;
    public HackyViewPager camera_impl_example_hvp;
    public ImageView camera_impl_example_close_iv;
    public TextView camera_impl_example_explain_tv;
    public TextView camera_impl_back_tv;
    public TextView camera_impl_guide_info_tv;
    public ImageView example_diagram_right_arrow_iv;
    public RelativeLayout camera_see_big_img_layout;
    public ImageView camera_see_big_img_back_iv;
    public ImageView camera_edit_change180;
    public PhotoView camera_see_big_img_pv;

    @Override
    protected int bindLayoutID() {
        return R.layout.check_activity_camera_impl;
    }

    @Override
    protected void init() {
        setActivity(this);
        setToolBarVisible(false);
        Intent intent = getIntent();
        List<CameraBean> list = (List<CameraBean>) intent.getSerializableExtra("cameraBeanList");
        // A copy, so edits to the slots never touch the list inside the intent; a missing extra
        // gives an empty list.
        mCameraBeanLists = list == null ? new ArrayList<CameraBean>() : new ArrayList<>(list);
        // Defaults to 0, the first slot.
        mPhotoPosition = intent.getIntExtra("position", 0);
        mStatusType = intent.getIntExtra("statusType", 0);
        mCameraFlag = intent.getIntExtra("cameraFlag", 0);
        reportCode = intent.getStringExtra("reportCode");

        mCameraBaseAdapter = new NewLicenceCameraBaseAdapter(this, mCameraBeanLists, mCameraFlag, mStatusType);
        camera_impl_image_lv.setAdapter(mCameraBaseAdapter);
        // The highlight must be set before any photo arrives, because cameraCallBack reads it as
        // the slot to fill.
        mCameraBaseAdapter.setSelectHeightLight(mPhotoPosition);
        scrollListViewToBottom(mPhotoPosition);

        // Passing this as the Screen routes captures, focus touches and the back view to the
        // methods below.
        CameraScreenSetUp.bindPreview(this, camera_preview_new, camera_take_picture_iv, camera_impl_back_fl, this);
        CameraScreenSetUp.bindSwitches(camera_preview_new, camera_impl_up_iv, camera_switch_iv,
                camera_see_big_img_back_iv, camera_see_big_img_layout, camera_impl_example_close_iv, camera_impl_example_ll);
    }

    @Override
    public void focusAt(MotionEvent event) {
        setFocusView(event, camera_impl_fv);
    }

    /** The photo fills the selected slot; the next empty slot after it is selected. */
    @Override
    public void cameraCallBack(String path) {
        int next = CameraScreenSetUp.fillSlot(mCameraBeanLists, mCameraBaseAdapter.getSelectHeightLight(), path);
        // next is -1 only when the highlighted position lies outside the list, and then the
        // highlight stays. Otherwise the returned slot is selected and scrolled to.
        if (next >= 0) {
            mCameraBaseAdapter.setSelectHeightLight(next);
            scrollListViewToBottom(next);
        }
    }

    @Override
    public void finishWithPhotos() {
        // Posting before finish hands the receiver every slot, filled or not.
        RxBus2.get().post(new RxBusCameraEvent(mCameraFlag, mCameraBeanLists, false, reportCode));
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back takes the same route, so every exit reports the photos.
        finishWithPhotos();
    }
}
