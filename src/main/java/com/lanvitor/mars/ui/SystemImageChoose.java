/*
 * Lets a router caller, identified by rnRequestCode, pick one or more images, after first asking
 * the router for photo permission. Once permission is granted it opens the system content picker
 * with multiple selection. Each chosen URI is decoded and saved as a JPEG under the app's external
 * "media" directory, converted by RNMediaUtil and returned through Router.invokeCallback with the
 * request code. A denied permission finishes with a toast and a null picker result finishes
 * without a callback; a delivered result finishes after the callback.
 */
package com.lanvitor.mars.ui;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.fcprompt.dialog.widget.FCLoadingDialog;
import com.lanvitor.android.sdk.media.core.model.MediaEntity;
import com.lanvitor.android.sdk.widget.toast.SCToast;
import com.lanvitor.mars.utils.BitmapUtil;
import com.lanvitor.mars.utils.GetThreadResult;
import com.lanvitor.mars.utils.RNMediaUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@NBSInstrumented
public class SystemImageChoose extends Activity {
    /**
     * Intent extra key for the caller's request code; onCreate reads it with a default of 0, and
     * the code is later passed to Router.invokeCallback.
     */
    public static String RN_REQUEST_CODE = "rnRequestCode";
    private int rnRequestCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        rnRequestCode = getIntent().getIntExtra(RN_REQUEST_CODE,0);
        // The router callback reports permission in a "granted" entry, and a missing entry counts
        // as denied.
        Router.parse("shcheme://apply/su_privacy?code=3").call(this, new Callback() {
            @Override
            public void onResult(Map<String, Object> map) {
                boolean permission = false;
                if (map.containsKey("granted")) {
                    permission = (Boolean) map.get("granted");
                }
                if (permission) {
                    selectPicture();
                } else {
                    SCToast.toast(SystemImageChoose.this, "读取相册权限被拒绝，请到系统设置中开启", 1);
                    finish();
                }
            }
        });
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void selectPicture() {
        // Request code 200 links the picker result to onActivityResult; EXTRA_ALLOW_MULTIPLE lets
        // the picker return several URIs in ClipData.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        intent.setType("image/*");
        this.startActivityForResult(intent, 200);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code or a null intent, for example after the picker is cancelled,
        // finishes without invoking the router callback.
        if (requestCode == 200 && data != null) {
            Uri imageUri = data.getData();
            ClipData clipData = data.getClipData();
            List<MediaEntity> entities = new ArrayList<>();
            FCLoadingDialog loadingDialog = new FCLoadingDialog(SystemImageChoose.this, "处理中");
            // The images are saved on a worker, so the main thread stays free to show the dialog;
            // the result, the dismiss and finish are posted back to it.
            new Thread(() -> {
                // ClipData wins over getData; the loading dialog shows only for ClipData results,
                // but dismiss runs in both cases.
                if (clipData != null && clipData.getItemCount() > 0) {
                    runOnUiThread(loadingDialog::show);
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        Uri uriTemp = clipData.getItemAt(i).getUri();
                        entities.add(getMediaEntity(uriTemp));
                    }
                } else if (imageUri != null) {
                    entities.add(getMediaEntity(imageUri));
                }
                Map<String, Object> result = new HashMap<>();
                // Even with no images, the callback gets a body built from the empty list.
                result.put("body", RNMediaUtil.getMediaModelToRN(this, entities));
                runOnUiThread(() -> {
                    Router.invokeCallback(rnRequestCode,result);
                    loadingDialog.dismiss();
                    SystemImageChoose.this.finish();
                });
            }, "#SystemImageChoose-pickResult#").start();
            return;
        }
        SystemImageChoose.this.finish();
    }

    /**
     * 获取MediaEntity，图片压缩为JPEG后保存到应用的media目录
     */
    private MediaEntity getMediaEntity(Uri uri) {
        // The decode and save run on a separate thread named "#SystemImageChoose-compressImage#",
        // and the entity comes back through mediaGetThreadResult.get().
        GetThreadResult<MediaEntity> mediaGetThreadResult = new GetThreadResult<>(() -> {
            MediaEntity mediaEntity = new MediaEntity();
            // Set to the source URI first, so if decoding or writing throws, the entity still
            // points at the original image.
            mediaEntity.setLocalPath(uri.toString());
            mediaEntity.setMimeType("picture");
            File fileDir = getExternalFilesDir("media");
            if (!fileDir.exists()) {
                fileDir.mkdir();
            }
            try {
                Bitmap bitmap = BitmapUtil.getBitmapFormUri(SystemImageChoose.this, uri);

                // The file name is the current time in milliseconds with a ".jpg" suffix.
                File file = new File(fileDir.getAbsolutePath() + File.separator + System.currentTimeMillis() + ".jpg");
                FileOutputStream fos = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
                fos.flush();
                fos.close();
                mediaEntity.setLocalPath(file.getAbsolutePath());
            } catch (Exception e) {
                e.printStackTrace();
            }

            return mediaEntity;
        });
        new Thread(mediaGetThreadResult, "#SystemImageChoose-compressImage#").start();
        return mediaGetThreadResult.get();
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

    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }
}
