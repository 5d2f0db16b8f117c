/*
 * Connects a WebView's file-upload requests to Android pickers and camera apps and hands the
 * chosen Uris back to the page. openFileChooser (single Uri) and onShowFileChooser (Uri array)
 * store the WebView callback, build an intent with getChooseIntentV2 or getChooseIntent, and start
 * it with a request code. operateActivityResult later matches that code, answers the stored
 * callback and clears it. Capture intents write into an empty temporary file from getTmpMediaFile
 * whose Uri is kept in mMediaUri, so the intent must be built before its result is handled. When
 * the builder returns no intent, including while a permission is being requested, the callback is
 * answered with null.
 */
package com.lanvitor.mars.jarvis;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.FileUtils;
import com.lanvitor.android.jarvis.webview.core.widget.webview.JarvisWebviewFileProviderFileProvider;
import com.lanvitor.android.jarvis.webview.core.widget.webview.listener.ChooseFileListener;
import com.lanvitor.mars.App;
import com.lanvitor.mars.utils.GetThreadResult;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FileChooseManagerV2 implements ChooseFileListener {

    /**
     * Appended to the package name to form the authority passed to getUriForFile for camera output
     * files.
     */
    private static final String FILE_PROVIDER_PACKAGE_SUFFIX = ".jarvis.webview.provider";

    // 拍照后，图片存储到 APP 内的相对目录
    private static final String FILE_CHOOSE_PATHNAME_SUFFIX = File.separator + "activity"
            + File.separator + "filechoose";
    /**
     * Callback of the single-Uri openFileChooser path; it is answered at most once and then set to
     * null, so a late result cannot answer it twice.
     */
    private ValueCallback<Uri> mUploadCallBack;
    /**
     * Callback of the Uri-array onShowFileChooser path, with the same answer-once-then-null rule
     * as the single-Uri callback.
     */
    private ValueCallback<Uri[]> mUploadCallBackL;
    /**
     * Written when a capture intent is built and read when its result arrives, so both steps share
     * this one Uri.
     */
    private Uri mMediaUri = null;
    /**
     * Each request code selects which stored callback operateActivityResult answers.
     */
    private static final int FILE_CHOOSER_RESULT_CODE = 10087;
    private static final int FILE_CHOOSER_RESULT_CODE_FOR_ANDROID_L = 10088;

    // 图片 mime-type
    private static final String INTENT_CONTENT_IMAGE_TYPE = "image/*";
    private static final String INTENT_CONTENT_VIDEO_TYPE = "video/*";
    // 选择器选择窗口title
    private static final String INTENT_CHOOSE_INTENT_TITLE = "选择操作";
    /**
     * Matched in onRequestPermissionsResult to pick the denial message.
     */
    private static final int PERMISSION_CAMERA_REQUEST = 10090;
    private static final int PERMISSION_STORAGE_REQUEST = 10091;
    /**
     * Static, so the temp folder is cleared at most once per process rather than once per
     * instance.
     */
    private static boolean flagCleared = false;

    @Override
    @Deprecated
    public void openFileChooser(final ValueCallback<Uri> uploadFile, String acceptType, String capture) {
        mUploadCallBack = uploadFile;
        // Without an activity nothing is started and the callback stays stored unanswered.
        if (App.getInstance().activityRef.get() == null) {
            return;
        }
        // A non-empty capture value asks for the camera only, with no file picker.
        Intent i = getChooseIntent(new String[]{acceptType}, !TextUtils.isEmpty(capture));

        if (i != null) {
            App.getInstance().activityRef.get().startActivityForResult(i, FILE_CHOOSER_RESULT_CODE);
        } else {
            // Answers null later on the main thread; the identity check clears the field only if
            // no newer request has replaced it meanwhile.
            new Handler(Looper.getMainLooper()).post(() -> {
                uploadFile.onReceiveValue(null);
                if (mUploadCallBack == uploadFile) {
                    mUploadCallBack = null;
                }
            });
        }
    }

    private static boolean isUseV2(String[] acceptTypes) {
        if (acceptTypes != null && acceptTypes.length > 0) {
            for (String type : acceptTypes) {
                if (!TextUtils.isEmpty(type)) {
                    if (!(type.contains("image") && type.contains("video"))) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * Asks for the camera permission and returns false when it is missing, so the caller builds
     * nothing now; the user's answer arrives in onRequestPermissionsResult.
     */
    private static boolean hasCameraPermission(final Activity activity) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            //申请权限
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                //申请权限
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, PERMISSION_CAMERA_REQUEST);
            } else {
                //系统低于6.0直接提示
                Toast.makeText(App.getInstance().activityRef.get(), "未授予相机权限，无法打开相机", Toast.LENGTH_SHORT).show();
            }
            return false;
        }

        return true;
    }

    /**
     * Requests read and write storage together but only checks read access to decide.
     */
    private static boolean hasStoragePermission(final Activity activity) {

        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            //申请权限
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                //申请权限
                ActivityCompat.requestPermissions(activity,
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_STORAGE_REQUEST);
            } else {
                //系统低于6.0直接提示
                Toast.makeText(App.getInstance().activityRef.get(), "未授予存储权限，无法选择文件", Toast.LENGTH_SHORT).show();
            }
            return false;
        } else {
            return true;
        }
    }

    // 按接受的类型组合拍照、录像入口与系统文件选择器
    private Intent getChooseIntentV2(String[] acceptTypes, boolean isCaptureM) {
        Activity activity = App.getInstance().activityRef.get();
        if (activity == null) {
            return null;
        }

        boolean imgAcceptType = false; // 是否包含图片
        boolean videoAcceptType = false; // 是否包含视频
        boolean otherAcceptType = false; // 是否包含非图片、视频
        for (String type : acceptTypes) {
            if (!TextUtils.isEmpty(type)) {
                if (type.contains("image")) {
                    imgAcceptType = true;
                } else if (type.contains("video")) {
                    videoAcceptType = true;
                } else {
                    otherAcceptType = true;
                }
            } else {
                otherAcceptType = true;
            }
        }

        if (!(imgAcceptType || videoAcceptType) || hasCameraPermission(activity)) {
            if (!(otherAcceptType && !hasStoragePermission(activity))) {
                Intent camera = null;
                List<Intent> intentList = new ArrayList<>();
                if (imgAcceptType) {
                    camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // The capture intent is added to the list even when no camera app resolves it.
                    // Below Android N no EXTRA_OUTPUT is set and mMediaUri keeps its earlier
                    // value.
                    if (camera.resolveActivity(activity.getPackageManager()) != null) {
                        File imgFile = getTmpMediaFile(false);
                        if (imgFile != null) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                String authority = activity.getPackageName() + FILE_PROVIDER_PACKAGE_SUFFIX;
                                mMediaUri = JarvisWebviewFileProviderFileProvider.getUriForFile(activity, authority, imgFile);
                                camera.putExtra(MediaStore.EXTRA_OUTPUT, mMediaUri);
                            }
                        }
                    }
                    intentList.add(camera);
                }

                // With both image and video types this runs after the image branch, so mMediaUri
                // ends up holding the video file's Uri.
                if (videoAcceptType) {
                    camera = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                    if (camera.resolveActivity(activity.getPackageManager()) != null) {
                        File imgFile = getTmpMediaFile(true);
                        if (imgFile != null) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                String authority = activity.getPackageName() + FILE_PROVIDER_PACKAGE_SUFFIX;
                                mMediaUri = JarvisWebviewFileProviderFileProvider.getUriForFile(activity, authority, imgFile);
                                camera.putExtra(MediaStore.EXTRA_OUTPUT, mMediaUri);
                            }
                        }
                    }
                    intentList.add(camera);
                }

                // In capture mode one capture intent is returned as is, none gives null, and two
                // are wrapped in a chooser with the first as main and the second as an extra
                // entry.
                if (isCaptureM) {
                    if (intentList.size() == 1) {
                        return intentList.get(0);
                    } else if (intentList.isEmpty()) {
                        return null;
                    } else {
                        Intent captureChooser = new Intent(Intent.ACTION_CHOOSER);
                        captureChooser.putExtra(Intent.EXTRA_INTENT, intentList.get(0));
                        captureChooser.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false);
                        // Only reached with two intents here, so the second one becomes the single
                        // extra choice.
                        if (intentList.size() > 1) {
                            captureChooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{intentList.get(1)});
                        }
                        captureChooser.putExtra(Intent.EXTRA_TITLE, INTENT_CHOOSE_INTENT_TITLE);

                        return captureChooser;
                    }
                } else {
                    Intent chooser = new Intent(Intent.ACTION_GET_CONTENT);
                    chooser.addCategory(Intent.CATEGORY_OPENABLE);
                    chooser.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false);
                    chooser.setType("*/*");
                    chooser.putExtra(Intent.EXTRA_MIME_TYPES, acceptTypes);

                    Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
                    chooserIntent.putExtra(Intent.EXTRA_INTENT, chooser);
                    chooserIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false);
                    // Camera intents appear beside the picker as extra entries in the same
                    // chooser.
                    if (!intentList.isEmpty()) {
                        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentList.toArray(new Intent[0]));
                    }
                    chooserIntent.putExtra(Intent.EXTRA_TITLE, INTENT_CHOOSE_INTENT_TITLE);

                    return chooserIntent;
                }
            }
        }

        // Reached when a needed permission was missing and has just been requested.
        return null;
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {

        Log.d("FileChoose", "onShowFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture)");

        // Stored before the activity check, so a false return leaves this callback stored but
        // unanswered.
        mUploadCallBackL = filePathCallback;
        String[] acceptTypes = null;
        // Below Lollipop acceptTypes stays null, which sends the request to getChooseIntent with
        // image capture.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            acceptTypes = fileChooserParams.getAcceptTypes();
        }

        if (App.getInstance().activityRef.get() == null) {
            return false;
        }

        Intent i = null;
        if (isUseV2(acceptTypes)) {
            i = getChooseIntentV2(acceptTypes, fileChooserParams.isCaptureEnabled());
        } else {
            i = getChooseIntent(acceptTypes, fileChooserParams.isCaptureEnabled());
        }
        if (i != null) {
            App.getInstance().activityRef.get().startActivityForResult(i, FILE_CHOOSER_RESULT_CODE_FOR_ANDROID_L);
        } else {
            new Handler(Looper.getMainLooper()).post(() -> {
                filePathCallback.onReceiveValue(null);
                if (mUploadCallBackL == filePathCallback) {
                    mUploadCallBackL = null;
                }
            });
        }
        // Returning true tells the WebView that the callback will be invoked, either by the result
        // or by the null posted above.
        return true;
    }

    @Override
    public boolean operateActivityResult(int requestCode, int resultCode, Intent intent) {
        switch (requestCode) {
            case FILE_CHOOSER_RESULT_CODE_FOR_ANDROID_L:
                //每次选择图片后，必须置空result map
                if (resultCode == Activity.RESULT_OK) {
                    // getTmpMediaFile leaves the file empty, so a size above 0 means a camera
                    // wrote into it, and mMediaUri is sent. Picker results keep it at 0 and fall
                    // through to the intent's data.
                    if (getTmpMediaFileSize() > 0) {// 如果拍照成功之后，没有删除临时图片，则默认使用改地址
                        if (mUploadCallBackL != null) {
                            mUploadCallBackL.onReceiveValue(new Uri[]{mMediaUri});
                            mUploadCallBackL = null;
                        }
                        mMediaUri = null;
                    } else {
                        if (null != intent) {
                            ClipData clipData = intent.getClipData();
                            Uri uri = intent.getData();
                            // Multi-select results come in ClipData and take precedence over
                            // getData; e.g. three picked items give a three-element array.
                            if (clipData != null && clipData.getItemCount() > 0) {
                                Uri[] UriMap = new Uri[clipData.getItemCount()];
                                for (int i = 0; i < clipData.getItemCount(); i++) {
                                    ClipData.Item item = clipData.getItemAt(i);
                                    UriMap[i] = item.getUri();
                                }
                                if (mUploadCallBackL != null) {
                                    mUploadCallBackL.onReceiveValue(UriMap);
                                    mUploadCallBackL = null;
                                }
                            } else if (uri != null) {
                                if (mUploadCallBackL != null) {
                                    mUploadCallBackL.onReceiveValue(new Uri[]{uri});
                                    mUploadCallBackL = null;
                                }
                            }
                            // The bitmap is saved even if the callback was answered above, but it
                            // is only delivered when the callback is still pending.
                            Bundle bundle = intent.getExtras();
                            if (bundle != null) {
                                Object obj = bundle.get("data");
                                if (obj instanceof Bitmap) {
                                    Bitmap bitmap = (Bitmap) obj;
                                    boolean ret = saveTmpTakePhotoImgFile(bitmap);
                                    if (ret) {
                                        if (mUploadCallBackL != null) {
                                            mUploadCallBackL.onReceiveValue(new Uri[]{mMediaUri});
                                            mUploadCallBackL = null;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                // Every path of this case ends here, so a cancelled or empty result still answers
                // the page with null.
                if (mUploadCallBackL != null) {
                    mUploadCallBackL.onReceiveValue(null);
                    mUploadCallBackL = null;
                }
                return true;
            // Unlike the Uri-array path, there is no temp-file size check; only the intent's data
            // or its "data" bitmap is used.
            case FILE_CHOOSER_RESULT_CODE:
                if (null != intent && resultCode == Activity.RESULT_OK) {
                    // 从图库中获取图片成功
                    Uri uri = intent.getData();
                    if (uri != null) {
                        if (mUploadCallBack != null) {
                            mUploadCallBack.onReceiveValue(uri);
                            mUploadCallBack = null;
                        }
                    }

                    // 拍照成功时，则选择保存在空间中的图片
                    Bundle bundle = intent.getExtras();
                    if (bundle != null) {
                        Object obj = bundle.get("data");
                        if (obj instanceof Bitmap) {
                            Bitmap bitmap = (Bitmap) obj;
                            boolean ret = saveTmpTakePhotoImgFile(bitmap);
                            if (ret) {
                                if (mUploadCallBack != null) {
                                    mUploadCallBack.onReceiveValue(mMediaUri);
                                    mUploadCallBack = null;
                                }
                            }
                        }
                    }
                }


                if (mUploadCallBack != null) {
                    mUploadCallBack.onReceiveValue(null);
                    mUploadCallBack = null;
                }
                return true;
            default:
                break;
        }

        // False for other request codes lets the caller handle those results itself.
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // On denial only a toast is shown; the chooser is not reopened, and the earlier request
        // was already answered with null.
        if (requestCode == PERMISSION_CAMERA_REQUEST) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                //用户不同意，向用户展示该权限作用
                Activity activity = App.getInstance().activityRef.get();
                if (activity == null) {
                    return;
                } else {
                    Toast.makeText(activity, "未授予相机权限，无法打开相机", Toast.LENGTH_SHORT).show();
                }
            }
        } else if (requestCode == PERMISSION_STORAGE_REQUEST) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                //用户不同意，向用户展示该权限作用
                Activity activity = App.getInstance().activityRef.get();
                if (activity == null) {
                    return;
                } else {
                    Toast.makeText(activity, "未授予存储权限，无法选择文件", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }


    /**
     * Opens either the camera or a picker of one media type, choosing video when any accepted type
     * contains "video".
     */
    private Intent getChooseIntent(String[] acceptType, boolean isCaptureM) {
        if (App.getInstance().activityRef.get() == null) {
            return null;
        }
        Activity activity = App.getInstance().activityRef.get();

        // 是否包含视频
        boolean containVideo = false;
        if (acceptType != null && acceptType.length > 0) {
            List<String> types = Arrays.asList(acceptType);
            for (String type : types) {
                if (type.contains("video")) {
                    containVideo = true;
                    break;
                }
            }
        }

        Intent takePhoto;
        if (containVideo) {
            takePhoto = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        } else {
            takePhoto = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        }
        // 指明视频拍摄的质量，取值在0（低质量，有MMS限制）到1（高质量）之间。
        if (containVideo) {
            takePhoto.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        }
        // Without the camera permission the method returns null even for picker-only requests,
        // after asking for the permission.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            //申请权限
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                //申请权限
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, PERMISSION_CAMERA_REQUEST);
            } else {
                //系统低于6.0直接提示
                Toast.makeText(App.getInstance().activityRef.get(), "未授予相机权限，无法打开相机", Toast.LENGTH_SHORT).show();
            }
            return null;
        }

        boolean flag = false;
        // flag becomes true only when a camera app resolves the intent and the temp file could be
        // created.
        if (takePhoto.resolveActivity(activity.getPackageManager()) != null) {
            File imgFile = getTmpMediaFile(containVideo);
            if (imgFile != null) {
                flag = true;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    String authority = activity.getPackageName() + FILE_PROVIDER_PACKAGE_SUFFIX;
                    mMediaUri = JarvisWebviewFileProviderFileProvider.getUriForFile(activity, authority, imgFile);
                    takePhoto.putExtra(MediaStore.EXTRA_OUTPUT, mMediaUri);
                } else {
                    // Below Android N a file Uri is stored, but it is not passed as EXTRA_OUTPUT.
                    mMediaUri = Uri.fromFile(imgFile);
                }
            }
        } else {
            takePhoto = null;
        }

        // Capture mode returns the camera intent only if it was fully set up, otherwise null.
        if (isCaptureM) {
            return flag ? takePhoto : null;
        }

        Intent pickPhoto = new Intent(Intent.ACTION_GET_CONTENT);
        pickPhoto.addCategory(Intent.CATEGORY_OPENABLE);
        // Multiple selection is allowed here, unlike the single-selection V2 picker.
        pickPhoto.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        pickPhoto.setType(containVideo ? INTENT_CONTENT_VIDEO_TYPE : INTENT_CONTENT_IMAGE_TYPE);
        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        chooserIntent.putExtra(Intent.EXTRA_INTENT, pickPhoto);
        chooserIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        if (flag) {
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{takePhoto});
        }
        chooserIntent.putExtra(Intent.EXTRA_TITLE, INTENT_CHOOSE_INTENT_TITLE);

        return chooserIntent;
    }


    /**
     * 获取拍照后保存的图片大小
     */
    private int getTmpMediaFileSize() {
        if (App.getInstance().activityRef.get() == null) {
            return 0;
        }
        // With no capture target held, the size is 0, which makes operateActivityResult use the
        // intent's data.
        if (mMediaUri == null) {
            return 0;
        }
        InputStream is = null;
        try {
            is = App.getInstance().activityRef.get().getContentResolver().openInputStream(mMediaUri);
            if (is != null) {
                // available() is used as the file size; an empty file gives 0.
                return is.available();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return 0;
    }

    private File getTmpMediaFile(boolean isVideo) {
        if (App.getInstance().activityRef.get() == null) {
            return null;
        }
        // 1.保存文件夹
        String filePath = App.getInstance().activityRef.get().getFilesDir().getAbsolutePath() + FILE_CHOOSE_PATHNAME_SUFFIX;

        File f = new File(filePath);
        if (!f.exists()) {
            if (!f.mkdirs()) {
                return null;
            }
        } else {
            // 清除历史图片
            if (!flagCleared) {
                flagCleared = true;
                FileUtils.deleteDir(filePath);
                if (!f.exists() && !f.mkdirs()) {
                    return null;
                }
            }
        }

        // 2.文件名
        String fileName;
        if (isVideo) {
            // Names use the current time in milliseconds; a file with the same name is deleted and
            // replaced.
            fileName = "temp_video_" + System.currentTimeMillis() + ".mp4";
        } else {
            fileName = "temp_image_" + System.currentTimeMillis() + ".jpg";
        }
        File takePhotoFile = new File(filePath, fileName);
        if (takePhotoFile.exists()) {
            if (!takePhotoFile.delete()) {
                return null;
            }
        }
        try {
            // createNewFile leaves an empty file, which getTmpMediaFileSize reads as 0 until a
            // camera writes into it.
            if (!takePhotoFile.createNewFile()) {
                return null;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

        return takePhotoFile;
    }

    /**
     * Writes the bitmap as JPEG at quality 100 into mMediaUri on a separate thread and returns the
     * value from GetThreadResult.get(). Returns false when no activity or target Uri is held, or
     * when opening or compressing throws.
     */
    private boolean saveTmpTakePhotoImgFile(final Bitmap bitmap) {
        //开启线程
        GetThreadResult<Boolean> getThreadResult = new GetThreadResult<>(() -> {
            boolean result = false;

            if (App.getInstance().activityRef.get() == null) {
                return result;
            }

            // Overwrites the temp file made when the capture intent was built, so the Uri
            // delivered afterwards points at this JPEG.
            if (mMediaUri != null) {
                OutputStream os = null;
                try {
                    os = App.getInstance().activityRef.get().getContentResolver().openOutputStream(mMediaUri);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
                    result = true;
                } catch (Exception e) {
                    e.printStackTrace();
                    return result;
                } finally {
                    if (os != null) {
                        try {
                            os.flush();
                            os.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            return result;
        });

        new Thread(getThreadResult, "#FileChooseManager-compressImage#").start();

        return getThreadResult.get();
    }

}
