/*
 * onCreate goes through the privacy route and, once granted, capture starts the camera app on a
 * FileProvider uri for output. onActivityResult then hands the bytes to a waiting TakePicConfig
 * listener, or builds a MediaEntity, optionally copies it to the album and calls processMedia. The
 * override of processMedia either passes straight to BaseActivity or turns the screen into an
 * editor whose current file is editPath, replaced by each tool's onEditSucess until the finish
 * button sends it on. output and editPath go into the instance state so a recreated screen can
 * continue.
 */
package com.lanvitor.android.sdk.media.ui.camera;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.Toast;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;


import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.media.R;
import com.lanvitor.android.sdk.media.core.listener.OnPickerListener;
import com.lanvitor.android.sdk.media.core.model.MediaEntity;
import com.lanvitor.android.sdk.media.core.model.MimeType;
import com.lanvitor.android.sdk.media.ui.BaseActivity;
import com.lanvitor.android.sdk.media.util.UriUtils;
import com.lanvitor.android.sdk.niupicker.ui.camera.OnPictureEditListener;
import com.lanvitor.android.sdk.niupicker.ui.camera.OnPictureTakeListener;
import com.lanvitor.android.sdk.niupicker.ui.camera.mark.MarkFragment;
import com.lanvitor.android.sdk.niupicker.ui.camera.paint.BlurFragment;
import com.lanvitor.android.sdk.niupicker.ui.camera.rotate.RotateFragment;
import com.lanvitor.android.sdk.niupicker.ui.camera.TakePicConfig;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

/**
 * Takes a picture through the system camera: asks for the camera permission through the privacy
 * route, hands the camera app a file of its own to write, and gives the picture (saved to the
 * album when the option says so) back through processMedia. When the option turns on blurring,
 * marking or rotating, the picture is first shown with those tools: each tool's fragment edits the
 * current file and hands back the edited one.
 */
public class CameraActivity extends BaseActivity implements OnPictureEditListener {
    /**
     * Request code matched in onActivityResult; other codes are ignored.
     */
    static final int REQUEST_CAPTURE = 1;
    private static final String KEY_FILE = "KEY_CAPTURE_FILE";
    private static final String KEY_EDIT = "KEY_EDIT_FILE";
    /**
     * File the camera app writes; null until capture runs, and restored from KEY_FILE after
     * recreation.
     */
    private File output;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A saved file path means a capture was already started, so the permission route is not
        // run again; the result then arrives in onActivityResult with output restored.
        if (savedInstanceState != null && savedInstanceState.getString(KEY_FILE) != null) {
            output = new File(savedInstanceState.getString(KEY_FILE));
            String edit = savedInstanceState.getString(KEY_EDIT);
            if (edit != null) {
                // Editing was under way: processMedia rebuilds the editor on the saved file, and
                // tool fragments restored by the fragment manager are given this screen as their
                // listener again.
                processMedia(Collections.singletonList(MediaEntity.newBuilder().localPath(edit).build()));
                for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                    if (fragment instanceof BlurFragment) ((BlurFragment) fragment).setOnPictureEditListener(this);
                    if (fragment instanceof MarkFragment) ((MarkFragment) fragment).setOnPictureEditListener(this);
                    if (fragment instanceof RotateFragment) ((RotateFragment) fragment).setOnPictureEditListener(this);
                }
            }
            return;
        }
        // Only Boolean.TRUE under "granted" counts; a missing key or any other value fails the
        // pick.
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
        // External cache when available, otherwise internal cache, in a camera subfolder.
        File dir = new File(getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir(), "camera");
        dir.mkdirs();
        // Named by the current millisecond, so each capture gets a new file.
        output = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        // The authority must match a FileProvider declared for this package; the camera app gets a
        // content uri rather than a file path.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".jarvis.webview.provider", output);
        // The grant flags let the camera app write into, and read, that uri.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, uri)
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // No app handles the capture intent: the pick fails instead of starting nothing.
        if (intent.resolveActivity(getPackageManager()) == null) {
            fail(getString(R.string.picture_no_camera));
            return;
        }
        startActivityForResult(intent, REQUEST_CAPTURE);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Kept so a result that arrives after recreation can still find the file.
        if (output != null) outState.putString(KEY_FILE, output.getAbsolutePath());
        if (editPath != null) outState.putString(KEY_EDIT, editPath);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAPTURE) return;
        // A missing or empty file counts as a cancel too.
        if (resultCode != RESULT_OK || output == null || output.length() == 0) {
            fail(getString(R.string.picture_capture_cancel));
            return;
        }
        // A pending TakePicConfig listener takes precedence and is consumed first, so it gets only
        // this one picture.
        OnPictureTakeListener takeListener = TakePicConfig.getInstance().getPicTakeListener();
        if (takeListener != null) {
            // a caller that set up TakePicConfig (OldCameraRouter) takes the picture's bytes itself
            TakePicConfig.getInstance().consumePicTakeListener();
            try {
                // The whole file is read into memory; on a read error the listener gets null
                // instead.
                takeListener.onPictureTake(Files.readAllBytes(output.toPath()), 0);
            } catch (IOException e) {
                takeListener.onPictureTake(null, 0);
            }
            // This path skips the album copy, the upload and the editor.
            closeActivity();
            return;
        }
        // Only the size is decoded, not the pixels; BitmapFactory leaves outWidth and outHeight at
        // -1 when it cannot read the file.
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(output.getAbsolutePath(), bounds);
        MediaEntity media = MediaEntity.newBuilder().localPath(output.getAbsolutePath())
                .fileType(MimeType.ofImage()).mimeType("image/jpeg")
                .width(bounds.outWidth).height(bounds.outHeight)
                .createTime(System.currentTimeMillis()).build();
        if (option.isEnableSaveAlbum()) {
            // the media store takes no file path (_data) from an app: it gets a copy of the bytes
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, output.getName());
            values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
            // The row comes back null when the insert fails, and then no copy is made.
            Uri album = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (album != null) {
                try (java.io.OutputStream out = getContentResolver().openOutputStream(album)) {
                    Files.copy(output.toPath(), out);
                } catch (IOException e) {
                    // A failed copy removes the half-written row; the pick goes on with the cache
                    // file either way.
                    getContentResolver().delete(album, null, null);
                }
            }
        }
        // The media keeps its cache path even when an album copy was made.
        processMedia(Collections.singletonList(media));
    }

    /**
     * Every failure ends the same way: toast, listener message, close.
     */
    private void fail(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        OnPickerListener listener = option.getOnPickerListener();
        if (listener != null) listener.onPickFailed(message);
        closeActivity();
    }

    /**
     * Current file of the editor, swapped after each tool's edit; null until processMedia opens
     * the editor.
     */
    private String editPath;
    private ImageView picture;

    @Override
    public void processMedia(List<MediaEntity> medias) {
        // No editing tool is on: the picture goes straight to upload or to the caller.
        if (!option.isEnablePictureBlur() && !option.isEnablePictureMark() && !option.isEnablePictureRotate()) {
            super.processMedia(medias);
            return;
        }
        // Only the first media is edited; this screen always passes one.
        editPath = medias.get(0).getLocalPath();
        // Replaces the screen's content; the picture view and tool bar sit in the container where
        // tool fragments are later added on top.
        setContentView(R.layout.niupicker_activity_camera_take);
        FrameLayout root = findViewById(R.id.camera_fragment_container);
        picture = new ImageView(this);
        root.addView(picture, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        LinearLayout tools = new LinearLayout(this);
        root.addView(tools, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        if (option.isEnablePictureBlur()) addTool(tools, R.string.picture_edit_blur, BlurFragment::newInstance);
        if (option.isEnablePictureMark()) addTool(tools, R.string.picture_edit_mark, MarkFragment::newInstance);
        if (option.isEnablePictureRotate()) addTool(tools, R.string.picture_edit_rotate, RotateFragment::newInstance);
        // Finish reads the bounds again from editPath, since the file may no longer be the
        // captured one, and builds a fresh entity for BaseActivity's processMedia.
        tool(tools, R.string.picture_edit_finish).setOnClickListener(v -> {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(editPath, bounds);
            super.processMedia(Collections.singletonList(MediaEntity.newBuilder().localPath(editPath)
                    .fileType(MimeType.ofImage()).mimeType("image/jpeg").width(bounds.outWidth)
                    .height(bounds.outHeight).createTime(System.currentTimeMillis()).build()));
        });
        // The whole file is decoded at full size, with no sampling.
        picture.setImageBitmap(BitmapFactory.decodeFile(editPath));
    }

    private TextView tool(LinearLayout tools, int text) {
        TextView view = new TextView(this);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(0xFFFFFFFF);
        view.setBackgroundColor(0xCC000000);
        // Width 0 with weight 1 shares the bar's width equally among the buttons; the height is
        // 120 pixels.
        tools.addView(view, new LinearLayout.LayoutParams(0, 120, 1));
        return view;
    }

    private void addTool(LinearLayout tools, int text, Supplier<Fragment> tool) {
        tool(tools, text).setOnClickListener(v -> {
            // A new fragment per click, given editPath as it is at that moment, so each tool works
            // on the latest edit.
            Fragment fragment = tool.get();
            Bundle args = new Bundle();
            args.putString("KEY_FILE_IN_PATH", editPath);
            fragment.setArguments(args);
            if (fragment instanceof BlurFragment) ((BlurFragment) fragment).setOnPictureEditListener(this);
            if (fragment instanceof MarkFragment) ((MarkFragment) fragment).setOnPictureEditListener(this);
            if (fragment instanceof RotateFragment) ((RotateFragment) fragment).setOnPictureEditListener(this);
            // Added on the back stack, so Back removes the tool fragment and the editor shows
            // again.
            getSupportFragmentManager().beginTransaction().add(R.id.camera_fragment_container, fragment)
                    .addToBackStack(null).commitAllowingStateLoss();
        });
    }

    /** The edited picture becomes the current one (a uri is read back as its file). */
    @Override
    public void onEditSucess(String picPath) {
        editPath = picPath.contains(":") ? UriUtils.getRealPathFromUri_AboveApi19(this, Uri.parse(picPath)) : picPath;
        picture.setImageBitmap(BitmapFactory.decodeFile(editPath));
    }
}
