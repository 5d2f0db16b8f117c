package com.lanvitor.android.sdk.media.ui.camera;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.media.R;
import com.lanvitor.android.sdk.media.core.listener.OnPickerListener;
import com.lanvitor.android.sdk.media.core.model.MediaEntity;
import com.lanvitor.android.sdk.media.core.model.MimeType;
import com.lanvitor.android.sdk.media.ui.BaseActivity;
import com.lanvitor.android.sdk.niupicker.ui.camera.OnPictureTakeListener;
import com.lanvitor.android.sdk.niupicker.ui.camera.TakePicConfig;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Map;

/**
 * Takes a picture through the system camera: asks for the camera permission through the privacy
 * route, hands the camera app a file of its own to write, and gives the picture (saved to the
 * album when the option says so) back through processMedia.
 */
public class CameraActivity extends BaseActivity {
    static final int REQUEST_CAPTURE = 1;
    private static final String KEY_FILE = "KEY_CAPTURE_FILE";
    private File output;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null && savedInstanceState.getString(KEY_FILE) != null) {
            output = new File(savedInstanceState.getString(KEY_FILE));
            return;
        }
        Router.parse("shcheme://apply/su_privacy?code=0").call(this, new Callback() {
            @Override
            public void onResult(Map<String, Object> result) {
                if (Boolean.TRUE.equals(result.get("granted"))) {
                    capture();
                } else {
                    fail(getString(R.string.picture_camera));
                }
            }
        });
    }

    private void capture() {
        File dir = new File(getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir(), "camera");
        dir.mkdirs();
        output = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".jarvis.webview.provider", output);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, uri)
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (intent.resolveActivity(getPackageManager()) == null) {
            fail(getString(R.string.picture_no_camera));
            return;
        }
        startActivityForResult(intent, REQUEST_CAPTURE);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (output != null) outState.putString(KEY_FILE, output.getAbsolutePath());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAPTURE) return;
        if (resultCode != RESULT_OK || output == null || output.length() == 0) {
            fail(getString(R.string.picture_capture_cancel));
            return;
        }
        OnPictureTakeListener takeListener = TakePicConfig.getInstance().getPicTakeListener();
        if (takeListener != null) {
            // a caller that set up TakePicConfig (OldCameraRouter) takes the picture's bytes itself
            TakePicConfig.getInstance().consumePicTakeListener();
            try {
                takeListener.onPictureTake(Files.readAllBytes(output.toPath()), 0);
            } catch (IOException e) {
                takeListener.onPictureTake(null, 0);
            }
            closeActivity();
            return;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(output.getAbsolutePath(), bounds);
        MediaEntity media = MediaEntity.newBuilder().localPath(output.getAbsolutePath())
                .fileType(MimeType.ofImage()).mimeType("image/jpeg")
                .width(bounds.outWidth).height(bounds.outHeight)
                .createTime(System.currentTimeMillis()).build();
        if (option.isEnableSaveAlbum()) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DATA, output.getAbsolutePath());
            values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
            getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
        processMedia(Collections.singletonList(media));
    }

    private void fail(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        OnPickerListener listener = option.getOnPickerListener();
        if (listener != null) listener.onPickFailed(message);
        closeActivity();
    }
}
