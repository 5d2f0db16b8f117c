package com.velvimex.socialdetection.cameras;

import android.app.Activity;
import android.content.Intent;

import com.velvimex.socialdetection.cameras.bean.CameraBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The inspection camera screen. Only its two starts that CheckSDKUtils calls are written here
 * (part P20); the screen itself, on CameraBaseActivity, is part P21's.
 */
public class CameraImplActivity extends Activity {

    public static void startCameraImplActivity(Activity activity, int requestCode, List<CameraBean> cameraBeanList,
                                               int position, int statusType, String reportCode) {
        activity.startActivityForResult(new Intent(activity, CameraImplActivity.class)
                .putExtra("cameraBeanList", (Serializable) new ArrayList<>(cameraBeanList))
                .putExtra("position", position)
                .putExtra("statusType", statusType)
                .putExtra("cameraFlag", requestCode)
                .putExtra("reportCode", reportCode), requestCode);
    }

    public static void startCameraImplActivityFromOut(Activity activity, int requestCode, List<CameraBean> cameraBeanList,
                                                      int position, int statusType, String reportCode) {
        activity.startActivityForResult(new Intent(activity, CameraImplActivity.class)
                .putExtra("cameraBeanList", (Serializable) new ArrayList<>(cameraBeanList))
                .putExtra("position", position)
                .putExtra("statusType", statusType)
                .putExtra("reportCode", reportCode), requestCode);
    }

    public static void startOtherActivity(Activity activity, int requestCode, List<CameraBean> cameraBeanList, String photoGroupCode,
                                          int position, int statusType, int show, String reportCode, String from) {
        activity.startActivityForResult(new Intent(activity, CameraImplActivity.class)
                .putExtra("cameraBeanList", (Serializable) new ArrayList<>(cameraBeanList))
                .putExtra("photoGroupCode", photoGroupCode)
                .putExtra("position", position)
                .putExtra("statusType", statusType)
                .putExtra("show", show)
                .putExtra("reportCode", reportCode)
                .putExtra("from", from), requestCode);
    }
}
