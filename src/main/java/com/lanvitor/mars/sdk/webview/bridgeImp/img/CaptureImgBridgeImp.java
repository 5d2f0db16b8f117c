/*
 * Lets the page pick or take photos with the media picker and returns their online paths.
 * pictureLibrary works out how many more pictures are allowed. It then starts the album or camera
 * directly, or first shows a bottom sheet that offers both. takePicture applies that limit and an
 * optional bucketName to the base options from getSCPicker. On success, processResult maps each
 * MediaEntity to its online path, and that list is sent to the page.
 */
package com.lanvitor.mars.sdk.webview.bridgeImp.img;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.lanvitor.android.sdk.media.SCPicker;
import com.lanvitor.android.sdk.media.core.PhoenixOption;
import com.lanvitor.android.sdk.media.core.listener.ImageLoader;
import com.lanvitor.android.sdk.media.core.listener.OnPickerListener;
import com.lanvitor.android.sdk.media.core.model.MediaEntity;
import com.lanvitor.android.utils.ToastUtil;
import com.lanvitor.android.webview.Tower;
import com.lanvitor.android.webview.bean.PickImageItem;
import com.lanvitor.android.webview.bean.ResultPickImageItem;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.img.CapturePicBridge;
import com.lanvitor.mars.webview.R;
import com.lanvitor.widgets.dimwindow.BottomLeftRightSheetPopWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * Description WEB JSAPI打开相机和图库
 */
public class CaptureImgBridgeImp implements CapturePicBridge {

    /**
     * This context both builds the choice sheet and starts the picker; the activityContext
     * argument of capturePicBridge is never used.
     */
    private final Context mContext;
    /**
     * The sheet's click handlers dismiss it through this field, and the field is replaced each
     * time the sheet is shown.
     */
    private BottomLeftRightSheetPopWindow mPopWindow;

    public CaptureImgBridgeImp(Context context) {
        this.mContext = context;
    }

    @Override
    public void capturePicBridge(Context activityContext, Tower<PickImageItem, ResultPickImageItem> tower, List<Integer> routerCallBackList) {
        pictureLibrary(tower.getData(), tower);
    }


    /**
     * 图库
     */
    private void pictureLibrary(PickImageItem data, final Tower<PickImageItem, ResultPickImageItem> tower) {
        // The remaining slots are the page's maximum minus the pictures it already holds, clamped
        // at 0. For example, a maximum of 9 with startNum 3 gives 6, and a maximum of 3 with
        // startNum 5 gives 0.
        int maxNumber = data.getMaxPicCount() - data.getStartNum();
        if (maxNumber <= 0) {
            maxNumber = 0;
        }
        // picker option: 1 = album, 2 = camera
        if ("album".equals(data.getPickerType())) {
            takePicture(tower, maxNumber,  1);
        } else if ("camera".equals(data.getPickerType())) {
            takePicture(tower, maxNumber,  2);
        } else {
            // Any other or null picker type shows the sheet; initPopupWindow has to run first so
            // that mPopWindow is set before show is called.
            initPopupWindow(tower, maxNumber);
            mPopWindow.show();
        }
    }

    /**
     * 选择拍照或相册
     */
    private void initPopupWindow(final Tower<PickImageItem, ResultPickImageItem> tower, final int image_picker_limit_count) {
        // The left button starts the camera (type 2) and the right button the album (type 1), both
        // with the same limit. Each button dismisses the sheet after starting the picker.
        mPopWindow = new BottomLeftRightSheetPopWindow.Builder(mContext)
                .setLeft(R.drawable.webview_ic_camera, "拍照", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        takePicture(tower, image_picker_limit_count,  2);
                        mPopWindow.dismiss();
                    }
                })
                .setRight(R.drawable.webview_ic_album, "相册", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        takePicture(tower, image_picker_limit_count, 1);
                        mPopWindow.dismiss();
                    }
                })
                .create();
    }

    /**
     * These are the same base options and Glide loader as in the browse bridge, including the
     * security-token header for http paths that come with a non-empty cookie.
     */
    private PhoenixOption getSCPicker() {
        return SCPicker.with()
                .theme("tangeche")
                .enableUpload(true)
                .openClickSound(false)
                .enablePictureBlur(false)
                .enablePictureMark(false)
                .enablePictureRotate(false)
                .enableDownload(false)
                .imageLoader(new ImageLoader() {
                    @Override
                    public void loadImage(Context context, ImageView imageView, String path, int thumbnailSize,
                                          String cookie) {

                        if (null == imageView || TextUtils.isEmpty(path)) {
                            return;
                        }
                        if (path.startsWith("http") && !TextUtils.isEmpty(cookie)) {
                            GlideUrl glideUrl = new GlideUrl(path, new LazyHeaders.Builder()
                                    .addHeader("Lanvitor-Security-Token", cookie)
                                    .build());
                            Glide.with(context).load(glideUrl).into(imageView);
                        } else {
                            Glide.with(context).load(path).into(imageView);
                        }
                    }
                });
    }

    private void takePicture(final Tower<PickImageItem, ResultPickImageItem> tower, int image_picker_limit_count,  int type) {
        String bucketName = null;
        // bucketName stays null unless a raw payload is present; its bucketName value is cast to
        // String.
        if (tower.getData() != null && tower.getData().getRawPayload() != null) {
            bucketName = (String) tower.getData().getRawPayload().get("bucketName");
        }
        // The limit from pictureLibrary becomes the picker's maximum count, and type and
        // bucketName are passed to start.
        getSCPicker()
                .maxPictureNumber(image_picker_limit_count)
                .onPickerListener(new OnPickerListener() {
                    @Override
                    public void onPickSuccess(List<MediaEntity> result) {
                        List<String> uploadImgList = processResult(result);
                        // The reply's count is the size of the path list; for example, two picked
                        // images give count 2 along with their two online paths.
                        ResultPickImageItem item = new ResultPickImageItem(uploadImgList.size(), uploadImgList);
                        tower.setResult(item);
                    }

                    @Override
                    public void onPickFailed(String errorMsg) {
                        // A failure only shows a toast; the page gets no result.
                        ToastUtil.show(errorMsg);
                    }
                })
                .start(mContext, type, bucketName);
    }


    /**
     * result must not be null, and the paths keep the order in which the picker returned the
     * entries.
     */
    private List<String> processResult(List<MediaEntity> result) {
        List<MediaEntity> uploadImgList = new ArrayList<>();
        uploadImgList.addAll(result);
        List<String> resultList = new ArrayList<>();
        for (MediaEntity item : uploadImgList) {
            resultList.add(item.getOnlinePath());
        }
        return resultList;
    }


    @Override
    public String nameOfBridge() {
        return "CapturePicBridge";
    }
}
