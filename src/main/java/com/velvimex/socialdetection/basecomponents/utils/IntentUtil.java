/*
 * Maps route paths to fully qualified activity class names and starts the matching activity by
 * class name, with optional extras. No routing library is involved, so a path works only if it has
 * an entry in the table. The class itself is resolved only when the activity starts.
 */
package com.velvimex.socialdetection.basecomponents.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

/**
 * Opens a screen by its route path (the paths of CloudCheckRouterPath) with the given extras.
 */
public class IntentUtil {
    /**
     * A and C are package prefixes joined to the simple class names in the table below.
     */
    private static final String A = "com.velvimex.socialdetection.checks.activity.";
    private static final String C = "com.velvimex.socialdetection.cameras.";
    /**
     * Filled once by the static block and only read after that. A path put in twice would keep
     * only the later class.
     */
    private static final Map<String, String> ROUTES = new HashMap<>();

    static {
        ROUTES.put("/socialdetection/detection_first", A + "SocialDetectionEntryActivity");
        ROUTES.put("/socialdetection/detection_second", A + "SocialDetectionEntryPhotoActivity");
        ROUTES.put("/socialdetection/get_collection_info", A + "GetCollectionInfoActivity");
        ROUTES.put("/socialdetection/water_check", A + "WaterFallDefectActivity");
        ROUTES.put("/socialdetection/other_check", A + "OtherDefectActivity");
        ROUTES.put("/socialdetection/other_check_get_ai_photo", A + "OtherDefectGetAiPhotosActivity");
        ROUTES.put("/socialdetection/edit_check", A + "OtherDefectEditPhotoActivity");
        ROUTES.put("/socialdetection/film", A + "FilmDetectionActivity");
        ROUTES.put("/socialdetection/fire_check", A + "FireDefectActivity");
        ROUTES.put("/socialdetection/power", A + "PowerActivity");
        ROUTES.put("/socialdetection/appearance", A + "AppearanceActivity");
        ROUTES.put("/socialdetection/interior", A + "InteriorActivity");
        ROUTES.put("/socialdetection/defect_check", A + "DefecterActivity");
        ROUTES.put("/cloudcheck/new_reject_photo", A + "NewRejectModeActivity");
        ROUTES.put("/cloudcheck/car_photo", A + "CarPhotoActivity");
        ROUTES.put("/cloudcheck/process_photo", A + "ProcessPhotoActivity");
        ROUTES.put("/cloudcheck/trace_photo", A + "TracePhotoActivity");
        ROUTES.put("/cloudcheck/car_photo_info", A + "CarPhotoInfoActivity");
        ROUTES.put("/cloudcheck/new_video", A + "NewVideoActivity");
        ROUTES.put("/cloudcheck/configuration_and_faultselection", A + "ConfigurationAndFaultSelectionActivity");
        ROUTES.put("/cloudcheck/ring_car_photo", A + "RingCarDetectionActivity");
        ROUTES.put("/cloudcheck/reference_gallery", A + "ReferenceGalleryActivity");
        ROUTES.put("/cloudcheck/basic_photo_album", A + "ProcessPhotoAlbumActivity");
        ROUTES.put("/cloudcheck/brand", A + "BrandActivity");
        ROUTES.put("/cloudcheck/fast_car_condition_tips_choice", A + "CloudFastCarConditionChoiceActivity");
        ROUTES.put("/cloudcheck/add_defect_item", A + "DefectItemActivity");
        ROUTES.put("/cloudcheck/add_defect_item_value", A + "DefectItemValueActivity");
        ROUTES.put("/cloudcheck/add_defect_tag", A + "AddDefectTagActivity");
        ROUTES.put("/additional/guide", A + "AdditionalCameraGuideActivity");
        ROUTES.put("/cloudcheck/ecu", "com.velvimex.socialdetection.basecomponents.baseactivitys.EcuWebActivity");
        ROUTES.put("/cloudcheckcommonWeb/CommBridge", "com.velvimex.socialdetection.basecomponents.baseactivitys.CommonCloudBridgeActivity");
        ROUTES.put("/camera/ocr/licence", C + "CameraLicenceActivity");
        ROUTES.put("/cloudcheck/native_vdieo_recode", C + "VideoRecordActivity");
    }

    public static void aRouterIntent(Context context, String path) {
        aRouterIntent(context, path, null);
    }

    public static void aRouterIntent(Context context, String path, Bundle bundle) {
        // An unknown path, including null, finds no entry.
        String className = ROUTES.get(path);
        if (className == null) {
            // An unknown path shows a short toast with the path and returns quietly, so a mistyped
            // route never throws here.
            Toast.makeText(context, "未找到页面：" + path, Toast.LENGTH_SHORT).show();
            return;
        }
        // setClassName only records the name. If no activity by that name is declared in the
        // manifest, startActivity throws ActivityNotFoundException.
        Intent intent = new Intent().setClassName(context, className);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // Android requires FLAG_ACTIVITY_NEW_TASK when the start comes from a context that is not
        // an Activity, such as the application context. Without it, startActivity throws.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
