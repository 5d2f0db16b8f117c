/*
 * Maps small integer codes to Android permission names plus a title and description, using a table
 * filled once at class load. Every route looks its code up through item, which yields null for a
 * null code. Each route answers through Router.invokeCallback under the caller's requestCode.
 * apply alone may involve the user: it lays an explanation view over the Activity, asks through
 * RxPermissions, and removes the view when the result arrives.
 */
package com.lanvitor.android.sdk.morty.privacy;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.media.core.permissions.RxPermissions;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Route su_privacy: the app's permissions by code (0 camera, 1 location, 2 microphone,
 * 3 storage). apply asks for one, showing what it is for while the system asks; get tells whether
 * it is held; message gives its title and text; open shows the app's settings page.
 * Answers hold "granted" (apply, get).
 */
public class PrivatePermissionsRouter {
    /**
     * Its permission list is filled only by add in the static block below; ofCode searches that
     * list.
     */
    static final PrivacyPermissionsConfig CONFIG = new PrivacyPermissionsConfig();

    static {
        add(0, Manifest.permission.CAMERA, "相机权限", "用于拍摄照片和视频");
        add(1, Manifest.permission.ACCESS_FINE_LOCATION, "位置权限", "用于获取您所在的位置");
        add(2, Manifest.permission.RECORD_AUDIO, "麦克风权限", "用于录制语音");
        // The Android version is checked once, at class load. From Android 13 (TIRAMISU) on, code
        // 3 means READ_MEDIA_IMAGES; below that it means WRITE_EXTERNAL_STORAGE.
        add(3, Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? Manifest.permission.READ_MEDIA_IMAGES
                : Manifest.permission.WRITE_EXTERNAL_STORAGE, "存储权限", "用于选择和保存图片、视频");
    }

    private static void add(int code, String name, String title, String desc) {
        PrivacyPermissionsConfig.Item item = new PrivacyPermissionsConfig.Item();
        item.code = code;
        item.codeName = name;
        item.title = title;
        item.desc = desc;
        CONFIG.permissions.add(item);
    }

    private static PrivacyPermissionsConfig.Item item(Integer code) {
        // A null code returns null without calling ofCode, so every route takes its not-found
        // branch for it.
        return code == null ? null : PrivacyPermissionsConfig.ofCode(code, CONFIG.permissions);
    }

    public static void apply(Context context, final int requestCode, Integer code) {
        final PrivacyPermissionsConfig.Item item = item(code);
        // With no table entry, the answer is granted false at once, and nothing is shown or asked.
        if (item == null) {
            Router.invokeCallback(requestCode, Collections.<String, Object>singletonMap("granted", false));
            return;
        }
        // If the permission is already held, the answer is true without showing the explanation or
        // asking.
        if (context.checkSelfPermission(item.codeName) == PackageManager.PERMISSION_GRANTED) {
            Router.invokeCallback(requestCode, Collections.<String, Object>singletonMap("granted", true));
            return;
        }
        // Asking needs an Activity; from any other Context the answer is false and nothing is
        // shown.
        if (!(context instanceof Activity)) {
            Router.invokeCallback(requestCode, Collections.<String, Object>singletonMap("granted", false));
            return;
        }
        Activity activity = (Activity) context;
        // The explanation is added to the decor view at full width and wrapped height, so it sits
        // above the page while the system dialog is open.
        final ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        final ExplainView explain = new ExplainView(activity);
        explain.setData(item);
        decor.addView(explain, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        new RxPermissions(activity).request(item.codeName).subscribe(granted -> {
            // The view is removed before answering, so it never outlives the request; granted is
            // the value RxPermissions emits.
            decor.removeView(explain);
            Router.invokeCallback(requestCode, Collections.<String, Object>singletonMap("granted", granted));
        });
    }

    public static void get(Context context, int requestCode, Integer code) {
        PrivacyPermissionsConfig.Item item = item(code);
        // get never asks; an unknown code counts as not granted.
        boolean granted = item != null
                && context.checkSelfPermission(item.codeName) == PackageManager.PERMISSION_GRANTED;
        Router.invokeCallback(requestCode, Collections.<String, Object>singletonMap("granted", granted));
    }

    public static void message(Context context, int requestCode, Integer code) {
        PrivacyPermissionsConfig.Item item = item(code);
        // An unknown code answers an empty map rather than null values.
        Map<String, Object> result = new HashMap<>();
        if (item != null) {
            result.put("title", item.title);
            result.put("desc", item.desc);
            result.put("codeName", item.codeName);
        }
        Router.invokeCallback(requestCode, result);
    }

    /** The settings page of the app (url, when given, is opened instead). */
    public static void open(Context context, int requestCode, String url, Integer code) {
        // Without a url, the settings intent uses a package: URI built from this app's package
        // name.
        Intent intent = url != null ? new Intent(Intent.ACTION_VIEW, Uri.parse(url))
                : new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        // Starting an Activity from a non-Activity context needs a new task.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Only an intent that resolves is started, so success false means nothing could handle it
        // and nothing was opened.
        boolean success = intent.resolveActivity(context.getPackageManager()) != null;
        if (success) context.startActivity(intent);
        Router.invokeCallback(requestCode, Collections.<String, Object>singletonMap("success", success));
    }
}
