/*
 * A full-screen camera screen that captures or picks one photo of a document and hands the saved
 * path to other screens through an RxBus2 event. The intent extra photo_functionCode, read once in
 * onCreate, chooses both the guide text and the event code posted later. A shot taken with
 * CameraSurfaceView comes back through cameraCallBack, which stores the file in mFileName and
 * shows it in an overlay for retake or confirm. Confirm compresses that file on a pool thread,
 * while the album path compresses the picked image in onActivityResult; both then post the
 * matching event.
 */
package com.velvimex.socialdetection.cameras;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.R2;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.socialdetection.basecomponents.utils.DisplayUtil;
import com.velvimex.socialdetection.basecomponents.utils.LogComUtil;
import com.velvimex.socialdetection.basecomponents.utils.MediaView;
import com.velvimex.socialdetection.basecomponents.utils.PathManagerBase;
import com.velvimex.socialdetection.basecomponents.utils.SharedPrefersUtils;
import com.velvimex.socialdetection.basecomponents.utils.ThreadPoolUtils;
import com.velvimex.socialdetection.basecomponents.utils.UriUtil;
import com.velvimex.socialdetection.cameras.utils.GlideUtils;
import com.velvimex.socialdetection.cameras.utils.InsertImageUtils;
import com.velvimex.socialdetection.cameras.view.TouchEventLayout;
import com.velvimex.socialdetection.checks.bean.RxBusLicenceEvent;
import com.velvimex.socialdetection.checks.camera.FocusView;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

/**
 * 行驶证相机，登记证相机页
 */
@NBSInstrumented
public class CameraLicenceActivity extends BaseActivity {
    /**
     * Log tag, used in cameraCallBack to log each returned file name.
     */
    private static final String TAG = CameraLicenceActivity.class.getSimpleName();

    @BindView(R2.id.mCameraLicenceFv)
    FocusView mCameraLicenceFv;//点击时的小图标
    @BindView(R2.id.mCameraLicenceUpIv)
    ImageView mCameraLicenceUpIv;

    @BindView(R2.id.mCameraLicencePreview)
    FrameLayout mCameraLicencePreview;//整个照相区域

    @BindView(R2.id.mCameraLicenceGuideIv)
    ImageView mCameraLicenceGuideIv;//行驶证图片框
    @BindView(R2.id.mCameraLicenceBackFl)
    FrameLayout mCameraLicenceBackFl;
    @BindView(R2.id.mCameraLicenceBackTv)
    TextView mCameraLicenceBackTv;//返回标题
    @BindView(R2.id.mCameraTakePictureIv)
    ImageView mCameraTakePictureIv;//拍照按钮

    @BindView(R2.id.mCameraLicenceAlbumFl)
    FrameLayout mCameraLicenceAlbumFl;//相册按钮
    @BindView(R2.id.mCameraLicenceAlbumTv)
    TextView mCameraLicenceAlbumTv;//相册文本

    @BindView(R2.id.mCameraLicenceRetakeFl)
    FrameLayout mCameraLicenceRetakeFl;//重拍按钮
    @BindView(R2.id.mCameraLicenceRetakeTv)
    TextView mCameraLicenceRetakeTv;//重拍文本

    @BindView(R2.id.mCameraEnsurePictureIv)
    ImageView mCameraEnsurePictureIv;//照片确定按钮

    @BindView(R2.id.cameraBtnLayout)
    RelativeLayout cameraBtnLayout;
    @BindView(R2.id.reTakeLayout)
    RelativeLayout reTakeLayout;
    @BindView(R2.id.mLicenceImgPreview)
    ImageView mLicenceImgPreview;


    /**
     * Screen size in pixels, filled by getScreenMetrics in onCreate and used by initCamera for
     * every size it computes; both stay 0 if the window service is missing.
     */
    protected int mScreenWidth;
    protected int mScreenHeight;
    protected boolean isOpenFlash = false;//判断是否闪光，默认不闪光
    /**
     * Created lazily in initCamera and kept for the life of the activity; the flash, shutter and
     * callback code all check it for null first.
     */
    protected CameraSurfaceView mCameraSurfaceView;//相机控制View

    @BindView(R2.id.mCameraLicenceFl)
    TouchEventLayout mTouchEventLayout;

    /**
     * Shared MediaView instance, set in initCameraLicence and used by both save paths to compress
     * and write bitmaps.
     */
    private MediaView mMediaView;
    /**
     * Path of the last captured photo, set by cameraCallBack; null means nothing has been shot
     * yet, which onResume and the confirm button both check.
     */
    private String mFileName;
    private final String drivingLicensePath = PathManagerBase.SDCARD_FJ_PATH;
    /**
     * Timestamp name set when the album button is pressed and read in onActivityResult to build
     * the copy's file name.
     */
    private String drivingLicenseFileName;
    private String drivingLicenseFolderName = "drivingLicenseFolder";
    private String photo_functionCode;
    @BindView(R2.id.camera_licence_guide_info_tv)
    TextView camera_licence_guide_info_tv;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //隐藏电池电量条
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The title feature and fullscreen flags are set before super.onCreate, since Android
        // requires requestWindowFeature to be called before content is added to the window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);

        // Read before initCameraLicence, because that method picks the guide text from this value;
        // a missing extra gives null, which matches no branch anywhere.
        photo_functionCode = getIntent().getStringExtra("photo_functionCode");
        getScreenMetrics(this);//获取屏幕的宽和高
        initCameraLicence();
        setListener();

    }

    //绑定布局
    @Override
    protected int bindLayoutID() {
        return R.layout.check_activity_camera_licence;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Safe to call on every resume, because initCamera only builds the surface once.
        initCamera();
        // With no photo taken, the review overlay stays hidden so the live preview shows;
        // otherwise the stored photo is reloaded into the preview image after returning to the
        // screen.
        if (mFileName == null) {
            mTouchEventLayout.setVisibility(View.GONE);
        } else {
            Glide.with(this).load(mFileName).into(mLicenceImgPreview);
        }

    }

    @Override
    protected void onDestroy() {
        //注销监听
        if (RxBus2.get().hasRegistered(this)) {
            // Registration happens in initCameraLicence, so the hasRegistered check keeps this
            // from unregistering twice.
            RxBus2.get().unregister(this);
        }
        GlideUtils.getInstance().clearCache(this);
        super.onDestroy();

    }

    protected void init() {
        setToolBarStatus(4);
    }


    private void setListener() {
        mCameraLicenceUpIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips on the field's current state and stores the new choice under
                // "flashStatus"; isOpenFlash itself changes only inside openLight and closeLight,
                // and only when the camera view exists.
                if (!isOpenFlash) {
                    SharedPrefersUtils.putValue(CameraLicenceActivity.this, "flashStatus", true);
                    openLight();
                } else {
                    SharedPrefersUtils.putValue(CameraLicenceActivity.this, "flashStatus", false);
                    closeLight();
                }
            }
        });

        mCameraLicenceBackFl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mCameraLicenceRetakeFl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hiding the overlay brings the live preview back; mFileName keeps the old path
                // until the next shot replaces it.
                mTouchEventLayout.setVisibility(View.GONE);
            }
        });

        mCameraTakePictureIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCameraSurfaceView != null) {
                    // The result does not come back here; it arrives later through the take-photo
                    // callback set in initCamera.
                    mCameraSurfaceView.takePhotoListener();
                }
            }
        });

        mCameraEnsurePictureIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no captured photo, the button just closes the screen and no event is
                // posted.
                if (mFileName != null) {
                    // Decoding and compressing run on a pool thread, and finish() below runs right
                    // after scheduling, so the file is written and the event posted after the
                    // screen has begun closing.
                    ThreadPoolUtils.execute(new Runnable() {
                        @Override
                        public void run() {
                            // A random UUID name gives each confirmed photo its own file in the
                            // shared images folder.
                            String fileName =  UUID.randomUUID().toString() + ".jpg";
                            String dirPath = PathManagerBase.SDCARD_PHOTO_PATH + "velvimex/images/";
                            final String filepath = dirPath + fileName;
                            File dirVelvimex = new File(dirPath);
                            if (!dirVelvimex.exists()){
                                new File(dirPath).mkdirs();
                            }
                            Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeFile(mFileName);
                            // The event is posted only when compressSaveBitmap returns true, so a
                            // failed write sends nothing to subscribers.
                            if (mMediaView.compressSaveBitmap(bitmap,80,0,filepath)){
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        //图片后期处理
                                        if ("lincenseRecogenize".equals(photo_functionCode)) {//行驶证识别
                                            RxBusLicenceEvent event = new RxBusLicenceEvent(31010, filepath);
                                            RxBus2.get().post(event);
                                        } else if ("Registration".equals(photo_functionCode)) {//登记证识别
                                            RxBusLicenceEvent event = new RxBusLicenceEvent(31030, filepath);
                                            RxBus2.get().post(event);
                                        } else if ("collection_body_card_front".equals(photo_functionCode)){//身份证正面识别
                                            RxBusLicenceEvent event = new RxBusLicenceEvent(31031, filepath);
                                            RxBus2.get().post(event);
                                        } else if ("collection_body_card_back".equals(photo_functionCode)){//身份证反面识别
                                            RxBusLicenceEvent event = new RxBusLicenceEvent(31032, filepath);
                                            RxBus2.get().post(event);
                                        }
                                    }
                                });
                            }
                        }
                    });
                }
                finish();
            }
        });

        //相册按钮
        mCameraLicenceAlbumFl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops a second tap that follows too quickly, so the picker is not launched
                // twice.
                if (DisplayUtil.isFastDoubleClick()){
                    return;
                }
                // The name is fixed before the picker opens, so onActivityResult writes to a file
                // named after the moment the button was pressed.
                drivingLicenseFileName = getFolderName();
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_PICK);
                intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // Request code 10062 must match the check in onActivityResult.
                startActivityForResult(intent, 10062);
            }
        });

    }

    private void initCamera() {
        if (mCameraSurfaceView == null) {
            // The preview is sized at a 4:3 width to height, using the screen height as the
            // height. For a 1920 by 1080 screen this gives 1080 * 4 / 3 = 1440 by 1080.
            mCameraSurfaceView = new CameraSurfaceView(this, mScreenHeight * 4 / 3, mScreenHeight);
            //设置cameraBtnLayout的宽高
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) cameraBtnLayout.getLayoutParams();
            // The button column takes the width left over beside the preview, minus 44 pixels;
            // with the numbers above this is 1920 - 1440 - 44 = 436. A screen narrower than the
            // preview plus 44 would give a negative width.
            layoutParams.width = mScreenWidth - mScreenHeight * 4 / 3 - 44;
            cameraBtnLayout.setLayoutParams(layoutParams);
            //设置reTakeLayout的宽高
            RelativeLayout.LayoutParams re_layoutParams = (RelativeLayout.LayoutParams) reTakeLayout.getLayoutParams();
            re_layoutParams.width = mScreenWidth - mScreenHeight * 4 / 3 - 44;
            reTakeLayout.setLayoutParams(re_layoutParams);
            //设置mLicenceImgPreview的宽高
            RelativeLayout.LayoutParams img_layoutParams = (RelativeLayout.LayoutParams) mLicenceImgPreview.getLayoutParams();
            // The review image gets the same 1440 by 1080 style size as the live preview, so a
            // captured photo appears in the same place as the preview it replaces.
            img_layoutParams.width = mScreenHeight * 4 / 3;
            img_layoutParams.height = mScreenHeight;
            mLicenceImgPreview.setLayoutParams(img_layoutParams);


            mCameraSurfaceView.setCameraFocusCallBack(new CameraSurfaceView.ICameraFocusCallBack() {
                @Override
                public void onCameraFocusCallBack(MotionEvent event) {
                    setFocusView(event, mCameraLicenceFv);
                }
            });

            mCameraSurfaceView.setCameraTakePhotoCallBack(new CameraSurfaceView.ICameraTakePhotoCallBack() {
                @Override
                public void onCameraTakePhotoCallBack(String fileName) {
                    cameraCallBack(fileName);
                }
            });

            if (mCameraLicencePreview != null) {
                // The surface is only added when the container exists; without it the camera view
                // is built but never shown.
                mCameraLicencePreview.addView(mCameraSurfaceView);
            }
        }
    }

    /**
     * 获取屏幕的尺寸
     *
     * @param context 上下文
     */
    private void getScreenMetrics(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // If the service is unavailable, both dimensions remain 0 and every size computed in
        // initCamera starts from 0.
        if (windowManager == null) {
            return;
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        mScreenWidth = displayMetrics.widthPixels;
        mScreenHeight = displayMetrics.heightPixels;
    }

    private void cameraCallBack(String fileName) {
        // Stored before the UI update so the confirm button and onResume can use the path even if
        // the overlay is never shown.
        mFileName = fileName;
        LogComUtil.e(TAG, fileName);
        // The view changes are posted to the UI thread, since Android views may only be touched
        // there.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mTouchEventLayout.setVisibility(View.VISIBLE);
                Glide.with(CameraLicenceActivity.this).load(mFileName).into(mLicenceImgPreview);
            }
        });
    }

    /**
     * 设置对焦框
     */
    protected void setFocusView(MotionEvent event, FocusView view) {

        int left = view.getWidth();
        int top = view.getHeight();
        // Centres the focus marker on the touch point: a touch at (500, 300) with a 100 by 100
        // marker places it at (450, 250). Integer halving drops the remainder for odd sizes.
        view.setX(event.getX() - (left / 2));
        view.setY(event.getY() - (top / 2));

        view.beginFocus();
    }

    /**
     * 灯光关
     */
    private void closeLight() {
        if (mCameraSurfaceView != null) {
            isOpenFlash = false;
            mCameraSurfaceView.openLightOn(mCameraLicenceUpIv);
        }
    }

    /**
     * 灯光开
     */
    private void openLight() {
        if (mCameraSurfaceView != null) {
            isOpenFlash = true;
            mCameraSurfaceView.closeLightOff(mCameraLicenceUpIv);
        }
    }


    //初始化相机行驶证登记证
    private void initCameraLicence() {
        // Paired with the unregister in onDestroy.
        RxBus2.get().register(this);
        mMediaView = MediaView.getInstance();

        // Only these four codes set the text; any other value leaves the layout's default guide
        // text.
        if ("lincenseRecogenize".equals(photo_functionCode)){//行驶证正面
            camera_licence_guide_info_tv.setText("将行驶证正面置于此区域");
        }else if ("Registration".equals(photo_functionCode)){//登记证
            camera_licence_guide_info_tv.setText("将登记证正面置于此区域");
        }else if ("collection_body_card_front".equals(photo_functionCode)){//入场采集身份证正面
            camera_licence_guide_info_tv.setText("将身份证正面置于此区域");
        }else if ("collection_body_card_back".equals(photo_functionCode)){//入场采集身份证反面
            camera_licence_guide_info_tv.setText("将身份证反面置于此区域");
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked, so a cancelled picker is handled only by the null data
        // test below.
        if (requestCode == 10062) {
            if (data == null || data.getData() == null) {
                return;
            }

            if (data == null) {
                return;
            }
            // Creates the copy folder under drivingLicensePath if needed before writing to it.
            final File file = new File(drivingLicensePath + drivingLicenseFolderName + "/");
            if (!file.exists()) {
                file.mkdirs();
            }
            Uri uri = data.getData();
            String path = "";
            // For example this yields drivingLicensePath + "drivingLicenseFolder/" + the 13-digit
            // timestamp + ".jpg".
            String toPath = drivingLicensePath + drivingLicenseFolderName + "/" + drivingLicenseFileName + ".jpg";

            Bitmap theBitmap;
            //判断安卓的SDK版本
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                theBitmap = InsertImageUtils.getBitmapFromUri(this, uri);
            } else {
                path = UriUtil.getImageAbsolutePath(this, uri);
                theBitmap = NBSBitmapFactoryInstrumentation.decodeFile(path);
            }

            // A null bitmap means the pick could not be read, so the user is asked to choose again
            // and the screen stays open.
            if (theBitmap == null || TextUtils.isEmpty(toPath)) {
                Toast.makeText(this, "选择的文件异常，请重新选择!", Toast.LENGTH_SHORT).show();
                return;
            }
            // Compresses the picked image to quality 80 at toPath; the event and finish() follow
            // only when this returns true, so on failure the screen stays open with no message.
            boolean needCopy = mMediaView.compressSaveBitmap(theBitmap, 80, 0, toPath);
            if (needCopy) {
                NBSBitmapFactoryInstrumentation.decodeFile(toPath);
                if ("lincenseRecogenize".equals(photo_functionCode)) {//行驶证识别
                    RxBusLicenceEvent event = new RxBusLicenceEvent(31010, toPath);
                    RxBus2.get().post(event);
                } else if ("Registration".equals(photo_functionCode)) {//登记证识别
                    RxBusLicenceEvent event = new RxBusLicenceEvent(31030, toPath);
                    RxBus2.get().post(event);
                } else if ("collection_body_card_front".equals(photo_functionCode)){//身份证正面识别
                    RxBusLicenceEvent event = new RxBusLicenceEvent(31031, toPath);
                    RxBus2.get().post(event);
                } else if ("collection_body_card_back".equals(photo_functionCode)){//身份证反面识别
                    RxBusLicenceEvent event = new RxBusLicenceEvent(31032, toPath);
                    RxBus2.get().post(event);
                }
                finish();
            }


        }

    }

    /**
     * Builds a 13-digit name from the current month, day, hour, minute, second and millisecond in
     * the default locale; it has no year part.
     */
    public String getFolderName() {
        Date date = new Date();
        SimpleDateFormat format = new SimpleDateFormat("MMddHHmmssSSS");
        return format.format(date);
    }


}
