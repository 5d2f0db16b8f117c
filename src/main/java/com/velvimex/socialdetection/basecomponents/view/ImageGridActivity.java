/*
 * Opens PickImageActivity on first creation with the requested maximum. When that returns, each
 * chosen path is wrapped in a CameraBean, and the list is posted on RxBus2 as an RxBusCameraEvent
 * tagged with the report code passed in; then the activity finishes.
 */
package com.velvimex.socialdetection.basecomponents.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lanvitor.fengche.lib.base.view.photo.PickImageActivity;
import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.socialdetection.basecomponents.view.albumselect.ImageItem;
import com.velvimex.socialdetection.cameras.RxBusCameraEvent;
import com.velvimex.socialdetection.cameras.bean.CameraBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Album import of the camera screens: lets the user pick up to the given number of photos from
 * the device's albums (the base library's picker) and hands them to the camera screen as event
 * 31005, with the report code the camera screen checks.
 */
public class ImageGridActivity extends Activity {
    /**
     * Intent extra keys shared by the start methods, onCreate and onActivityResult.
     */
    private static final String EXTRA_LIMIT = "limit";
    private static final String EXTRA_REPORT_CODE = "reportCode";
    private static final int PICK = 1;

    public static void startIntentImgsActivity(Activity activity, ArrayList<ImageItem> imageItems, int limit) {
        // Opens the picker with no report code.
        startIntentImgsActivity(activity, imageItems, limit, null);
    }

    public static void startIntentImgsActivity(Activity activity, ArrayList<ImageItem> imageItems, int limit, String reportCode) {
        activity.startActivity(new Intent(activity, ImageGridActivity.class)
                .putExtra(EXTRA_LIMIT, limit).putExtra(EXTRA_REPORT_CODE, reportCode));
    }

    public static void startIntentImgsRingActivity(Activity activity, ArrayList<ImageItem> imageItems, int limit) {
        startIntentImgsActivity(activity, imageItems, limit, null);
    }

    public static void startIntentImgsRingOneActivity(Activity activity, ArrayList<ImageItem> imageItems, int count, int limit) {
        // count becomes the picker's maximum.
        startIntentImgsActivity(activity, imageItems, count, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Skipped after a recreation so the picker is not opened a second time; the pending result
        // still arrives.
        if (savedInstanceState == null) {
            // Without a limit extra the picker allows one photo.
            startActivityForResult(new Intent(this, PickImageActivity.class)
                    .putExtra(PickImageActivity.MAX_COUNT, getIntent().getIntExtra(EXTRA_LIMIT, 1)), PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ArrayList<String> paths = data == null ? null : data.getStringArrayListExtra(PickImageActivity.SELECT_PATHS);
        // Cancelled picks, missing data or an empty selection post nothing.
        if (requestCode == PICK && resultCode == RESULT_OK && paths != null && !paths.isEmpty()) {
            List<CameraBean> beans = new ArrayList<>();
            for (String path : paths) {
                // Each bean carries only its local path.
                CameraBean bean = new CameraBean();
                bean.setPhotoLocalPath(path);
                beans.add(bean);
            }
            RxBusCameraEvent event = new RxBusCameraEvent(31005, beans, false);
            event.setReportCode(getIntent().getStringExtra(EXTRA_REPORT_CODE));
            RxBus2.get().post(event);
        }
        // Finishes on every result, so the user returns to the screen that started this one.
        finish();
    }
}
