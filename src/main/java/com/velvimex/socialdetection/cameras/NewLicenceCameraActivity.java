package com.velvimex.socialdetection.cameras;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.utils.PathManagerBase;
import com.velvimex.socialdetection.cameras.bean.CameraBean;
import com.velvimex.socialdetection.checks.camera.FocusView;
import com.velvimex.socialdetection.checks.photoview.PhotoView;
import com.velvimex.socialdetection.checks.view.HackyViewPager;
import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.FileCallback;
import com.otaliastudios.cameraview.PictureResult;
import com.otaliastudios.cameraview.controls.Facing;
import com.otaliastudios.cameraview.controls.Flash;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The licence-photo camera on NewLicenceCameraBaseActivity: one photo for each slot of the list in
 * turn, handed back as an RxBusCameraEvent like the inspection camera's.
 */
public class NewLicenceCameraActivity extends NewLicenceCameraBaseActivity {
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
        mCameraBeanLists = list == null ? new ArrayList<CameraBean>() : new ArrayList<>(list);
        mPhotoPosition = intent.getIntExtra("position", 0);
        mStatusType = intent.getIntExtra("statusType", 0);
        mCameraFlag = intent.getIntExtra("cameraFlag", 0);
        reportCode = intent.getStringExtra("reportCode");

        mCameraBaseAdapter = new NewLicenceCameraBaseAdapter(this, mCameraBeanLists, mCameraFlag, mStatusType);
        camera_impl_image_lv.setAdapter(mCameraBaseAdapter);
        mCameraBaseAdapter.setSelectHeightLight(mPhotoPosition);
        scrollListViewToBottom(mPhotoPosition);

        camera_preview_new.setLifecycleOwner(this);
        camera_preview_new.addCameraListener(new CameraListener() {
            @Override
            public void onPictureTaken(PictureResult result) {
                final File file = new File(PathManagerBase.SDCARD_FJ_PATH, "CYP_IMG_" + System.currentTimeMillis() + ".jpg");
                result.toFile(file, new FileCallback() {
                    @Override
                    public void onFileReady(File saved) {
                        if (saved != null) {
                            cameraCallBack(saved.getAbsolutePath());
                        }
                    }
                });
            }
        });
        camera_take_picture_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                camera_preview_new.takePicture();
            }
        });
        camera_impl_up_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isOpenFlash = !isOpenFlash;
                camera_preview_new.setFlash(isOpenFlash ? Flash.TORCH : Flash.OFF);
                camera_impl_up_iv.setImageResource(isOpenFlash ? R.mipmap.ring_car_light_open : R.mipmap.ring_car_light_close);
            }
        });
        camera_switch_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                camera_preview_new.setFacing(camera_preview_new.getFacing() == Facing.BACK ? Facing.FRONT : Facing.BACK);
            }
        });
        camera_preview_new.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    setFocusView(event, camera_impl_fv);
                }
                return false;
            }
        });
        camera_see_big_img_back_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                camera_see_big_img_layout.setVisibility(View.GONE);
            }
        });
        camera_impl_example_close_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                camera_impl_example_ll.setVisibility(View.GONE);
            }
        });
        camera_impl_back_fl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithPhotos();
            }
        });
    }

    /** The photo fills the selected slot; the next empty slot after it is selected. */
    private void cameraCallBack(String path) {
        int position = mCameraBaseAdapter.getSelectHeightLight();
        if (position < 0 || position >= mCameraBeanLists.size()) {
            return;
        }
        CameraBean bean = mCameraBeanLists.get(position);
        bean.setPhotoLocalPath(path);
        bean.setPhotoNetPath("");
        bean.setSignPhotoPath("");
        int next = position;
        for (int i = position + 1; i < mCameraBeanLists.size(); i++) {
            if (mCameraBeanLists.get(i).getPhotoLocalPath() == null || mCameraBeanLists.get(i).getPhotoLocalPath().isEmpty()) {
                next = i;
                break;
            }
        }
        mCameraBaseAdapter.setSelectHeightLight(next);
        scrollListViewToBottom(next);
    }

    private void finishWithPhotos() {
        RxBus2.get().post(new RxBusCameraEvent(mCameraFlag, mCameraBeanLists, false, reportCode));
        finish();
    }

    @Override
    public void onBackPressed() {
        finishWithPhotos();
    }
}
