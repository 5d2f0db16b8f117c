/*
 * Connects WebView file-input requests to the Android chooser and returns the picked or captured
 * Uris to the page. Both entry points store the page's callback, build a chooser intent through
 * getChooseIntent, and start it from the activity held in App's activityRef. The activity must
 * then pass its results to operateActivityResult, which uses the request code to pick which stored
 * callback to answer. Camera capture writes into a temporary file prepared by getTmpMediaFile.
 * That file's Uri is kept in mMediaUri and shared by intent building, the file-size check and
 * bitmap saving. A callback is cleared after its first answer, and the result handler answers null
 * when nothing was delivered.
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
import android.provider.MediaStore;
import android.util.Log;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.lanvitor.android.jarvis.webview.core.widget.webview.JarvisWebviewFileProviderFileProvider;
import com.lanvitor.android.jarvis.webview.core.widget.webview.listener.ChooseFileListener;
import com.lanvitor.mars.App;
import com.lanvitor.mars.utils.GetThreadResult;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileChooseManager implements ChooseFileListener {

    /** 文件provider包名后缀 */
    private static final String FILE_PROVIDER_PACKAGE_SUFFIX = ".jarvis.webview.provider";

    /** 文件选择请求码 */
    private static final int FILE_CHOOSER_RESULT_CODE = 10087;
    /** Android L 及以上的文件选择请求码 */
    private static final int FILE_CHOOSER_RESULT_CODE_FOR_ANDROID_L = 10088;
    /** 选项列表标题 */
    private static final String INTENT_CHOOSE_INTENT_TITLE = "选择操作";

    /** 图片选择Intent请求类型 */
    private static final String INTENT_CONTENT_IMAGE_TYPE = "image/*";
    /** 视频选择Intent请求类型 */
    private static final String INTENT_CONTENT_VIDEO_TYPE = "video/*";
    /** PDF 文件类型 */
    private static final String INTENT_CONTENT_MIMETYPPE_PDF_TYPE = "application/pdf";

    /**
     * Passed with the camera permission request in getChooseIntent and matched in
     * onRequestPermissionsResult.
     */
    private static final int PERMISSION_CAMERA_REQUEST = 10090;

    /** 保存拍摄/拍照临时文件目录相对路径(相对于files) */
    private static final String FILE_CHOOSE_PATHNAME_SUFFIX = File.separator + "activity" + File.separator + "filechoose";
    /** 临时拍摄照片文件名称 */
    private static final String FILE_PROVIDER_TMP_TAKE_PHOTO_IMG = "tmp_take_photo_file_provider.jpg";
    /** 临时拍摄视频文件名称 */
    private static final String FILE_PROVIDER_TMP_VIDEO_RECORD = "tmp_video_record_file_provider.mp4";

    /** 为Android L 之前版本设计的uriCallBack */
    private ValueCallback<Uri> mUploadCallBack;
    /** 为Android L 之后版本设计的CallBack */
    private ValueCallback<Uri[]> mUploadCallBackL;

    /** 摄像机照片/视频输出Uri */
    private Uri mMediaUri = null;


    /**
     * 选择文件
     *
     * @param uploadFile  选择结果回调
     * @param acceptType  请求的MIMEType
     * @param capture     媒体捕获模式
     */
    @Override
    @Deprecated
    public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
        // Kept so operateActivityResult can answer it when the chooser returns under
        // FILE_CHOOSER_RESULT_CODE.
        mUploadCallBack = uploadFile;

        if (App.getInstance().activityRef.get() == null) {
            return;
        }

        // 从媒体选择中打开
        Intent chooseIntent = getChooseIntent(new String[]{acceptType});
        // The single acceptType is wrapped in an array so both entry points share one intent
        // builder.
        App.getInstance().activityRef.get().startActivityForResult(chooseIntent, FILE_CHOOSER_RESULT_CODE);
    }

    /**
     * 以数组形式处理选择结果，选择完成后回调 filePathCallback.onReceiveValue(uris) 或 null
     *
     * @param webView               WebView
     * @param filePathCallback      文件选择回调
     * @param fileChooserParams     文件选择参数
     * @return  返回true即代表应用正确的处理了文件选择请求
     */
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        Log.d("FileChoose", "onShowFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture)");

        // Answered later in operateActivityResult under FILE_CHOOSER_RESULT_CODE_FOR_ANDROID_L.
        mUploadCallBackL = filePathCallback;

        // Stays null below Lollipop, and getChooseIntent then treats a null array as an image
        // request.
        String[] acceptArray = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            acceptArray = fileChooserParams.getAcceptTypes();
        }

        if (App.getInstance().activityRef.get() == null) {
            // Returning false tells the WebView that this request was not handled.
            return false;
        }

        Intent chooseIntent = getChooseIntent(acceptArray);
        App.getInstance().activityRef.get().startActivityForResult(chooseIntent, FILE_CHOOSER_RESULT_CODE_FOR_ANDROID_L);

        return true;
    }

    /**
     * 操作此页面回调结果
     *
     * @param requestCode   请求参数
     * @param resultCode    结果参数
     * @param data          数据
     * @return 是否已经处理文件
     */
    @Override
    public boolean operateActivityResult(int requestCode, int resultCode, Intent data) {
        // The first case breaks to the shared null answer at the end, the second case returns on
        // its own, and any other code returns false so the caller can route the result elsewhere.
        switch (requestCode) {
            case FILE_CHOOSER_RESULT_CODE: {
                // A cancelled or empty result skips delivery and falls through to the null answer
                // below.
                if (data == null || resultCode != Activity.RESULT_OK) {
                    break;
                }

                // A Uri picked from a content app is delivered first, and the callback is cleared
                // so later branches cannot answer it again.
                Uri uploadUri = data.getData();
                if (uploadUri != null) {
                    if (mUploadCallBack != null) {
                        mUploadCallBack.onReceiveValue(uploadUri);
                        mUploadCallBack = null;
                    }
                }

                // Some camera apps return only a thumbnail Bitmap in the "data" extra; it is
                // written to mMediaUri and that Uri is delivered if the callback is still pending.
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    Object object = bundle.get("data");
                    if (object instanceof Bitmap) {
                        if (saveTmpTakePhotoImgFile((Bitmap) object)) {
                            if (mUploadCallBack != null) {
                                mUploadCallBack.onReceiveValue(mMediaUri);
                                mUploadCallBack = null;
                            }
                        }
                    }
                }

                break;
            }
            case FILE_CHOOSER_RESULT_CODE_FOR_ANDROID_L: {
                if (resultCode == Activity.RESULT_OK) {
                    // A non-empty temp file means the capture app wrote its output, so this is
                    // checked before data, which a capture app may leave null. For example, a
                    // saved photo gives a size above 0 and the page receives [mMediaUri]; an
                    // untouched temp file has size 0 and falls through to the data branches.
                    if (getTmpMediaFileSize() > 0) {
                        if (mUploadCallBackL != null) {
                            mUploadCallBackL.onReceiveValue(new Uri[]{mMediaUri});
                            mUploadCallBackL = null;
                        }
                        // Cleared so a later result cannot report the same capture file again.
                        mMediaUri = null;
                    } else if (data != null) {
                        ClipData clipData = data.getClipData();
                        Uri uploadUri = data.getData();

                        // Multi-selection, allowed through EXTRA_ALLOW_MULTIPLE, arrives as
                        // ClipData; three picked items become a three-element Uri array.
                        if (clipData != null && clipData.getItemCount() > 0) {
                            Uri[] targetQueue = new Uri[clipData.getItemCount()];
                            for (int i = 0; i < clipData.getItemCount(); ++i) {
                                targetQueue[i] = clipData.getItemAt(i).getUri();
                            }
                            if (mUploadCallBackL != null) {
                                mUploadCallBackL.onReceiveValue(targetQueue);
                                mUploadCallBackL = null;
                            }
                        } else if (uploadUri != null) {
                            if (mUploadCallBackL != null) {
                                mUploadCallBackL.onReceiveValue(new Uri[]{uploadUri});
                                mUploadCallBackL = null;
                            }
                        }

                        // Thumbnail fallback; it only reaches the page if neither branch above has
                        // already answered.
                        Bundle bundle = data.getExtras();
                        if (bundle != null) {
                            Object object = bundle.get("data");
                            if (object instanceof Bitmap) {
                                if (saveTmpTakePhotoImgFile((Bitmap) object)) {
                                    if (mUploadCallBackL != null) {
                                        mUploadCallBackL.onReceiveValue(new Uri[]{mMediaUri});
                                        mUploadCallBackL = null;
                                    }
                                }
                            }
                        }
                    }
                }

                // After any delivery the field is already null, so this fires only when nothing
                // was handed over.
                if (mUploadCallBackL != null) {
                    //不论是否处理都需要onReceiveValue
                    mUploadCallBackL.onReceiveValue(null);
                    mUploadCallBackL = null;
                }
                return true;
            }
            default: {
                // Request codes not started by this class are left to other handlers.
                return false;
            }
        }

        if (mUploadCallBack != null) {
            // 不论是否处理都需要onReceiveValue
            mUploadCallBack.onReceiveValue(null);
            mUploadCallBack = null;
        }

        // The legacy request code is reported as consumed whether or not a file was delivered.
        return true;
    }

    /**
     * Reacts only to the camera request made in getChooseIntent, and checks just the first grant
     * result because that request asks for exactly one permission.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // 相机权限被拒绝时提示
        if (requestCode == PERMISSION_CAMERA_REQUEST && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
            if (App.getInstance().activityRef.get() == null) {
                return;
            }

            Toast.makeText(App.getInstance().activityRef.get(), "未授予相机权限，无法打开相机", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 获得选择Intent
     *
     * @return 选择Intent
     */
    private Intent getChooseIntent(String[] acceptTypes) {
        // Returns null when no activity is available, and the content picker is then never built.
        if (App.getInstance().activityRef.get() == null) {
            return null;
        }

        Activity currentActivity = App.getInstance().activityRef.get();

        // Flags come from substring matches: "video/mp4" sets videoAvailable and "application/pdf"
        // sets pdfAvailable. A PDF request takes precedence and skips the capture option entirely.
        boolean videoAvailable = false;
        boolean pdfAvailable = false;
        if (acceptTypes != null && acceptTypes.length > 0) {
            for (String type : acceptTypes) {
                if (type.contains("video")) {
                    videoAvailable = true;
                }
                if (type.contains("pdf")) {
                    pdfAvailable = true;
                }
            }
        }

        Intent initIntent = null;
        if (!pdfAvailable) {
            //3. 文件选择部分 ----媒体捕获
            //3.1 多媒体捕获（视频/照片）
            Intent intentTakeMedia;
            // A video accept type offers video recording; every other non-PDF request offers photo
            // capture.
            if (videoAvailable) {
                intentTakeMedia = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
            } else {
                intentTakeMedia = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            }
            if (videoAvailable) {
                intentTakeMedia.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
            }

            //动态申请权限
            if (ContextCompat.checkSelfPermission(currentActivity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {

                // The permission request is asynchronous, so this call goes on to build the
                // chooser without waiting for the user's answer.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    ActivityCompat.requestPermissions(currentActivity, new String[] { Manifest.permission.CAMERA }, PERMISSION_CAMERA_REQUEST);
                } else {
                    Toast.makeText(App.getInstance().activityRef.get(), "未授予相机权限，无法打开相机", Toast.LENGTH_SHORT).show();
                }
            }

            // The capture option is added only if some app can handle it and the temp file was
            // created.
            if (intentTakeMedia.resolveActivity(currentActivity.getPackageManager()) != null) {
                //创建临时目标输出媒体文件
                File tmpMediaFile = getTmpMediaFile(videoAvailable);
                if (tmpMediaFile != null) {
                    //判断手机OS版本兼容使用FileProvider安全机制来管理文件
                    Uri mediaUri;
                    // On N and later the file is exposed through the FileProvider authority
                    // (package name plus FILE_PROVIDER_PACKAGE_SUFFIX) and passed as EXTRA_OUTPUT.
                    // Below N the Uri is only kept in mMediaUri, and a returned thumbnail Bitmap
                    // is later saved there.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        mediaUri = JarvisWebviewFileProviderFileProvider.getUriForFile(currentActivity, currentActivity.getPackageName() + FILE_PROVIDER_PACKAGE_SUFFIX, tmpMediaFile);
                        intentTakeMedia.putExtra(MediaStore.EXTRA_OUTPUT, mediaUri);
                    } else {
                        mediaUri = Uri.fromFile(tmpMediaFile);
                    }
                    // Shared with getTmpMediaFileSize and saveTmpTakePhotoImgFile when the result
                    // comes back.
                    mMediaUri = mediaUri;

                    initIntent = intentTakeMedia;
                }
            }
        }

        //3.2 图文件选择
        Intent contentIntent = new Intent(Intent.ACTION_CHOOSER);
        //先设定一个隐式 intent 拿取内容
        Intent contentTypeIntent = new Intent(Intent.ACTION_GET_CONTENT);
        contentTypeIntent.addCategory(Intent.CATEGORY_OPENABLE);
        // Media picking allows several files; the PDF branch below overrides this to a single
        // file.
        contentTypeIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);

        if (pdfAvailable) {
            contentTypeIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false);
            contentTypeIntent.setType(INTENT_CONTENT_MIMETYPPE_PDF_TYPE);

            // PDF requests get the bare GET_CONTENT intent, with no chooser wrapper, title or
            // capture option.
            return contentTypeIntent;
        }

        if (videoAvailable) {
            contentTypeIntent.setType(INTENT_CONTENT_VIDEO_TYPE);
        } else {
            contentTypeIntent.setType(INTENT_CONTENT_IMAGE_TYPE);
        }


        // The capture intent appears as an extra entry next to the content pickers in the chooser.
        if (initIntent != null) {
            contentIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{initIntent});
        }

        contentIntent.putExtra(Intent.EXTRA_INTENT, contentTypeIntent);
        contentIntent.putExtra(Intent.EXTRA_TITLE, INTENT_CHOOSE_INTENT_TITLE);

        return contentIntent;
    }


    /**
     * 获得临时媒体文件大小--用于判断TakeMedia保存是否成功
     * 读取不到返回0
     * @return      返回媒体文件大小以便判断媒体操作保存是否成功
     */
    private int getTmpMediaFileSize() {
        // The size is taken as the stream's available() count. It is 0 when there is no activity
        // or Uri, when opening fails, or when the capture app left the empty temp file untouched.
        if (App.getInstance().activityRef.get() == null) {
            return 0;
        }

        if (mMediaUri != null) {
            InputStream inputStream = null;
            try {
                int readLength = 0;
                inputStream = App.getInstance().activityRef.get().getContentResolver().openInputStream(mMediaUri);
                if (inputStream != null) {
                    readLength = inputStream.available();
                }
                // The stream is still closed by the finally block before the value is returned.
                return readLength;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }

        // Exceptions are only logged, so callers see the same 0 as for an empty file.
        return 0;
    }

    /**
     * 临时文件操作
     * 获得临时媒体文件
     *
     * @return      返回媒体文件
     */
    private File getTmpMediaFile(boolean isVideo) {
        // Any failure returns null, and getChooseIntent then leaves out the capture option.
        if (App.getInstance().activityRef.get() == null) {
            return null;
        }

        // The directory is files/activity/filechoose under the current activity's internal
        // storage.
        String absolutePath = App.getInstance().activityRef.get().getFilesDir().getAbsolutePath();
        absolutePath += FILE_CHOOSE_PATHNAME_SUFFIX;
        //创建文件
        File provideFileDir = new File(absolutePath);
        if (!provideFileDir.exists()) {
            boolean isMkdirSuccess = provideFileDir.mkdirs();
            if (!isMkdirSuccess) {
                return null;
            }
        }

        // Photo and video use separate fixed names, so each new capture reuses one file per media
        // type.
        File targetFile = new File(absolutePath, isVideo ? FILE_PROVIDER_TMP_VIDEO_RECORD : FILE_PROVIDER_TMP_TAKE_PHOTO_IMG);
        // An existing file is deleted and recreated empty so the size check starts from 0 and does
        // not report an earlier capture.
        if (targetFile.exists()) {
            boolean isDeleteSuccess = targetFile.delete();
            if (!isDeleteSuccess) {
                return null;
            }
        }

        try {
            boolean isNewFileSuccess = targetFile.createNewFile();
            if (!isNewFileSuccess) {
                return null;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

        return targetFile;
    }


    /**
     * 存放bitmap文件
     *
     * @param mediaBitmap   供存放的bitMap
     * @return              是否保存成功 true成功 false失败
     */
    private boolean saveTmpTakePhotoImgFile(Bitmap mediaBitmap) {
        // The write runs inside a lambda wrapped by GetThreadResult on a named thread, and the
        // method returns whatever getThreadResult.get() yields.
        GetThreadResult<Boolean> getThreadResult = new GetThreadResult<>(() -> {
            if (App.getInstance().activityRef.get() == null) {
                return false;
            }

            if (mMediaUri != null) {
                OutputStream outputStream = null;
                try {
                    outputStream = App.getInstance().activityRef.get().getContentResolver().openOutputStream(mMediaUri);
                    // The Bitmap is written as JPEG at quality 100, overwriting the temp file
                    // behind mMediaUri.
                    mediaBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                } catch (Exception e) {
                    e.printStackTrace();
                    // An open or compress failure returns false, so callers skip delivering
                    // mMediaUri.
                    return false;
                } finally {
                    try {
                        if (outputStream != null) {
                            // Flush and close failures are only logged and do not change the
                            // returned result.
                            outputStream.flush();
                            outputStream.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            return true;
        });
        Thread compressImageThread = new Thread(getThreadResult, "#FileChooseManager-compressImage#");
        compressImageThread.start();

        return getThreadResult.get();
    }

}
