/*
 * Shows one image from the page in the media picker's viewer. browseLibrary builds a single-entry
 * list from the pic at the requested index, adds per-request settings to the base options from
 * getSCPicker, and starts the viewer. The page gets a reply only when the viewer returns an empty
 * list.
 */
package com.lanvitor.mars.sdk.webview.bridgeImp.img;

import android.content.Context;
import android.text.TextUtils;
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
import com.lanvitor.android.webview.bean.BrowseImageItem;
import com.lanvitor.android.webview.bean.ResultBrowseImageItem;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.img.BrowsePicBridge;

import java.util.ArrayList;
import java.util.List;

/**
 * Description WEB JSAPI浏览图片
 */
public class BrowseImgBridgeImp implements BrowsePicBridge {

    @Override
    public void browsePicBridge(Context activityContext, Tower<BrowseImageItem, ResultBrowseImageItem> tower, List<Integer> routerCallBackList) {
        browseLibrary(activityContext, tower);
    }

    /**
     * 图库
     */
    private void browseLibrary(Context context, final Tower<BrowseImageItem, ResultBrowseImageItem> tower) {
        // getData is used without a null check, so the tower must carry a BrowseImageItem.
        final BrowseImageItem browseImageItem = tower.getData();
        List<String> pics = browseImageItem.getPics();
        List<MediaEntity> mediaEntityList = new ArrayList<>();

        // With no pics list, nothing is opened and the tower never gets a result.
        if (pics != null) {
            MediaEntity mediaEntity = new MediaEntity();
            // Only the image at index goes into the list; for example, pics [a, b, c] with index 1
            // gives a one-entry list holding b.
            mediaEntity.setOnlinePath(pics.get(browseImageItem.getIndex()));
            mediaEntityList.add(mediaEntity);

            // currentIndex clamps a negative index to 0, deletion follows the page's flag, and
            // enableDownload(true) is set after getSCPicker's enableDownload(false).
            getSCPicker()
                    .mediaList(mediaEntityList)
                    .currentIndex(Math.max(browseImageItem.getIndex(), 0))
                    .enableDelete(browseImageItem.isDeleteEnable())
                    .enableDownload(true)
                    .onPickerListener(new OnPickerListener() {
                        @Override
                        public void onPickSuccess(List<MediaEntity> result) {
                            if (result == null)
                                return;
                            // Only an empty result sends a reply, and it carries the index the
                            // page asked to view; a null or non-empty list is not reported.
                            if (result.size() == 0) {
                                ResultBrowseImageItem resultBrowseImageItem = new ResultBrowseImageItem(
                                        browseImageItem.getIndex());
                                tower.setResult(resultBrowseImageItem);
                            }
                        }

                        @Override
                        public void onPickFailed(String errorMsg) {
                            // A failure only shows a toast; the tower gets no result.
                            ToastUtil.show(errorMsg);
                        }
                    })
                    .start(context, 3);
        }
    }

    /**
     * These base options turn upload on and turn click sound, blur, mark, rotate and download off.
     * They also add a Glide image loader.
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
                        // Paths starting with http (https included) that come with a non-empty
                        // cookie load through a GlideUrl that sends the cookie as the
                        // security-token header. All other paths load plainly, and a null view or
                        // empty path is skipped.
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

    @Override
    public String nameOfBridge() {
        return "BrowsePicBridge";
    }
}
