/*
 * Shows the retake camera for one group of a rejected order. init copies the group's photos from
 * the intent into a working list and shows them in the adapter with the given slot highlighted. It
 * then binds only the preview through CameraScreenSetUp, with this activity as the Screen. Each
 * capture replaces the highlighted slot's photo and steps the highlight forward. Every exit posts
 * the working list, with the group's modeId and report code, on RxBus2 and finishes.
 * startNewRejectModeCameraActivity builds the intent that init reads, so the extra keys in both
 * must stay the same.
 */
package com.velvimex.socialdetection.cameras;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.cameras.bean.CameraBean;
import com.velvimex.socialdetection.cameras.view.DraggableParentView;
import com.velvimex.socialdetection.cameras.view.KeyboardView;
import com.velvimex.socialdetection.checks.camera.FocusView;
import com.velvimex.socialdetection.checks.photoview.PhotoView;
import com.otaliastudios.cameraview.CameraView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Retakes the photos of a rejected order's group. The new photos go back to NewRejectModeActivity
 * as event 31119 with the group's modeId.
 */
public class NewRejectModeCameraActivity extends NewRejectModeCameraBaseActivity implements CameraScreenSetUp.Screen {
    /**
     * View fields of the retake layout, including the defect-marking and measurement panels; init
     * touches only the list, preview, shutter, back view and focus view.
     */
    public ImageView camera_img_back_iv;
    public ImageView camera_impl_up_iv;
    public ImageView camera_switch_iv;
    public FocusView camera_impl_fv;
    public RelativeLayout camera_impl_take_photo_layout;
    public FrameLayout camera_impl_album_fl;
    public ImageView camera_take_picture_iv;
    public ImageView camera_take_picture_iv_tip;
    public TextView camera_take_picture_tip;
    public FrameLayout camera_impl_back_fl;
    public TextView camera_impl_back_tv;
    public RelativeLayout camera_impl_image_layout;
    public ListView camera_impl_image_lv;
    public FrameLayout camera_preview;
    public CameraView camera_preview_new;
    public LinearLayout camera_impl_guide_layout;
    public TextView camera_impl_guide_text;
    public ImageView camera_impl_guide_image;
    public View camera_impl_guide_iv;
    public RelativeLayout camera_see_big_img_layout;
    public PhotoView camera_see_big_img_pv;
    public RelativeLayout ring_car_big_img_defect_layout;
    public ImageView ring_car_big_img_defect_icon;
    public TextView ring_car_big_img_defect_text;
    public RelativeLayout ring_car_add_defect_layout;
    public ImageView ring_car_add_defect_dialog_close;
    public TextView ring_car_add_defect_title;
    public RecyclerView ring_car_add_defect_list;
    public RelativeLayout ring_car_add_defect_submit;
    public TextView ring_car_add_defect_submit_text;
    public DraggableParentView ring_car_mark_defect_label_container;
    public RelativeLayout ring_car_mark_defect_reset_layout;
    public LinearLayout ring_car_mark_defect_measure_layout;
    public TextView ring_car_mark_defect_measure_title;
    public RecyclerView ring_car_mark_defect_measure_list;
    public RelativeLayout ring_car_measure_edit_layout;
    public ImageView ring_car_measure_edit_dialog_close;
    public TextView ring_car_measure_edit_title;
    public TextView ring_car_measure_edit_defect_name;
    public TextView ring_car_measure_edit_defect_dimension;
    public RelativeLayout ring_car_measure_edit_right_one_layout;
    public EditText measure_one_edit;
    public TextView ring_car_measure_edit_right_one_unit;
    public TextView ring_car_measure_edit_right_symbol;
    public RelativeLayout ring_car_measure_edit_right_two_layout;
    public EditText measure_two_edit;
    public TextView ring_car_measure_edit_right_two_unit;
    public KeyboardView keyboardView;
    public ImageView btnPre;
    public ImageView btnNext;
    public TextView btnComplete;

    /**
     * The working copy of the group's photos; it is what finishWithPhotos sends back.
     */
    private ArrayList<CameraBean> photos;
    private NewRejectModeCameraBaseAdapter adapter;
    /**
     * Sent back in the event's attrs so the receiver can tell which group the photos belong to.
     */
    private String modeId;
    private String reportCode;

    @Override
    protected int bindLayoutID() {
        return R.layout.check_activity_new_reject_mode_camera;
    }

    @Override
    protected void init() {
        setActivity(this);
        setToolBarVisible(false);
        Intent intent = getIntent();
        List<CameraBean> list = (List<CameraBean>) intent.getSerializableExtra("cameraBeanList");
        // A copy, so changes never reach the list inside the intent; a missing extra gives an
        // empty list.
        photos = list == null ? new ArrayList<CameraBean>() : new ArrayList<>(list);
        modeId = intent.getStringExtra("modeId");
        reportCode = intent.getStringExtra("reportCode");
        adapter = new NewRejectModeCameraBaseAdapter(this, photos);
        camera_impl_image_lv.setAdapter(adapter);
        // The starting highlight, which defaults to the first slot; cameraCallBack fills whichever
        // slot is highlighted.
        adapter.setSelectHeightLight(intent.getIntExtra("position", 0));

        // Only capture, focus and the back view are bound here; the torch, facing and overlay
        // switches are not.
        CameraScreenSetUp.bindPreview(this, camera_preview_new, camera_take_picture_iv, camera_impl_back_fl, this);
    }

    @Override
    public void focusAt(MotionEvent event) {
        setFocusView(event, camera_impl_fv);
    }

    @Override
    public void cameraCallBack(String path) {
        int position = adapter.getSelectHeightLight();
        // Nothing is stored when the highlight lies outside the list.
        if (position < 0 || position >= photos.size()) {
            return;
        }
        photos.get(position).setPhotoLocalPath(path);
        // Clearing the net path marks the slot as a new local photo; unlike fillSlot, the sign
        // path is left as it is.
        photos.get(position).setPhotoNetPath("");
        // Steps forward whether or not the next slot is already filled, and stops at the last one.
        // For example, with three photos, position 2 stays 2.
        adapter.setSelectHeightLight(Math.min(position + 1, photos.size() - 1));
    }

    @Override
    public void finishWithPhotos() {
        // The event code is fixed, so the receiver tells groups apart by the modeId attribute
        // below.
        RxBusCameraEvent event = new RxBusCameraEvent(31119, photos, false, reportCode);
        HashMap<String, Object> attrs = new HashMap<>();
        attrs.put("modeId", modeId);
        event.setAttrs(attrs);
        RxBus2.get().post(event);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back takes the same route, so every exit reports the photos.
        finishWithPhotos();
    }

    public static void startNewRejectModeCameraActivity(Activity activity, List<CameraBean> cameraBeanList, String modeId,
                                                        int position, String reportCode, int photoLabelForAround) {
        // The list is copied into an ArrayList so it can go in as a Serializable. These keys must
        // match the ones read in init.
        activity.startActivity(new Intent(activity, NewRejectModeCameraActivity.class)
                .putExtra("cameraBeanList", (Serializable) new ArrayList<>(cameraBeanList))
                .putExtra("modeId", modeId)
                .putExtra("position", position)
                .putExtra("reportCode", reportCode)
                .putExtra("photoLabelForAround", photoLabelForAround));
    }
}
