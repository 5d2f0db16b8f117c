/*
 * Opens the media picker in four setups: camera or album with editing for authentication,
 * album-only picking limited by what is already loaded, a preview of loaded photos, and a mode for
 * either photos or videos. Each entry builds a PhoenixOption with the picker builder, then adjusts
 * some flags on the option, then calls start with its own integer argument. Results go back
 * through the OnPickerListener the caller passes in. Three of the entries share one lazily created
 * Glide-based ImageLoader.
 */
package com.lanvitor.mars.auth.util;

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
import com.lanvitor.android.sdk.media.core.model.MimeType;
import com.lanvitor.mars.auth.model.PhotoItemModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PhoenixUtil {
    /**
     * Created on the first getImageLoader call and reused for every later picker launch.
     */
    private static ImageLoader sImageLoader;

    /**
     * Returns the one cached loader, creating it on first use.
     */
    public static ImageLoader getImageLoader() {
        if (sImageLoader == null) {
            sImageLoader = new ImageLoader() { //图片加载用Glide
                @Override
                public void loadImage(Context context, ImageView imageView, String imagePath, int loadType, String securityToken) {
                    // A null view or an empty path loads nothing, and the view keeps its current
                    // content.
                    if (imageView == null || TextUtils.isEmpty(imagePath)) {
                        return;
                    }

                    // Only remote URLs with a non-empty token get the Lanvitor-Security-Token
                    // header. Any "https" path already passes the "http" check. Local paths and
                    // URLs without a token load plainly.
                    if ((imagePath.startsWith("http") || imagePath.startsWith("https")) && !TextUtils.isEmpty(securityToken)) {
                        GlideUrl model = new GlideUrl(imagePath,
                                new LazyHeaders.Builder().addHeader("Lanvitor-Security-Token", securityToken).build());
                        Glide.with(context).load(model).into(imageView);
                    } else {
                        Glide.with(context).load(imagePath).into(imageView);
                    }
                }
            };
        }
        return sImageLoader;
    }

    /**
     * 唤醒相册和相机(图片需要标记和模糊)
     */
    public static void goTakePhotoForAuth(Context context, int photoMaxNum, int needEdit, OnPickerListener listener) {


        // The rotate, mark and blur flags start on, and the needEdit check below can turn them
        // off.
        PhoenixOption option = SCPicker.with()
                .imageLoader(getImageLoader())
                .theme("dafengche")
                .fileType(MimeType.ofImage())
                .openClickSound(false) // 打开或关闭相机拍照声音
                .enableCompress(false) // 图片压缩功能

                .enablePictureBlur(true) //是否打开模糊功能
                .enablePictureMark(true) //是否打开标记功能
                .enablePictureRotate(true) // 是否打开旋转功能
                //公共
                .enableUpload(false) //关闭内置上传功能
                .maxPictureNumber(photoMaxNum) // 拍照或者选择的可操作图片上限

                .onPickerListener(listener);


        // Only 0 disables editing. Any other value, such as 1 or 2, keeps all three tools on.
        if (needEdit == 0) { //不需要编辑时关闭旋转、标记和模糊
            option.enablePictureRotate(false);
            option.enablePictureMark(false);
            option.enablePictureBlur(false);
        }

        // The picker opens only here, after every option has been set.
        option.start(context, 2);

    }


    /**
     * 唤醒手机检索相册
     */
    public static void goChooseMediaForAuth(Context context, int photoMaxNum, List<PhotoItemModel> loadedList, OnPickerListener listener) {

        // A null list counts as nothing loaded.
        int totalLoadedSize = loadedList != null ? loadedList.size() : 0;

        // The picker limit is the slots left: with photoMaxNum 9 and 3 loaded items,
        // maxPictureNumber is 6. The empty mediaList opens the picker with nothing preselected.
        PhoenixOption option = SCPicker.with()
                .imageLoader(getImageLoader())
                .theme("dafengche")
                .openClickSound(false) // 打开或关闭相机拍照声音
                .enableCompress(false) // 图片压缩功能

                .enablePictureBlur(true) //是否打开模糊功能
                .enablePictureMark(true) //是否打开标记功能
                .enablePictureRotate(true) // 是否打开旋转功能
                //公共
                .enableUpload(false) //关闭内置上传功能
                .maxPictureNumber(photoMaxNum - totalLoadedSize) // 拍照或者选择的可操作图片上限
                .mediaList(Collections.<MediaEntity>emptyList())

                .onPickerListener(listener);

        // Set after the chain, these restrict the picker to images, with a video limit of 0.
        option.fileType(MimeType.ofImage());
        option.maxVideoNumber(0);

        option.start(context, 1);

    }

    /**
     * 跳转清晰度核查预览界面
     */
    public static void goPreviewForAuth(Context context, int startPosition, List<PhotoItemModel> loadedList, OnPickerListener listener) {
        // Each loaded item is copied into a new image MediaEntity, keeping its local and online
        // paths, so the preview shows items in list order.
        List<MediaEntity> localPicList = new ArrayList<>();

        for (PhotoItemModel photoItemViewModel : loadedList) {
            MediaEntity mediaEntity = new MediaEntity();
            mediaEntity.setLocalPath(photoItemViewModel.getLocalPath());
            mediaEntity.setOnlinePath(photoItemViewModel.getOnlinePath());
            mediaEntity.setFileType(MimeType.ofImage());
            localPicList.add(mediaEntity);
        }

        // enableIntroduce and enableDelete each appear twice in this chain. The later settings,
        // introduce off and delete on, are the last ones applied.
        PhoenixOption option = SCPicker.with()
                .imageLoader(getImageLoader())
                .theme("dafengche") // 配置主题
                .openClickSound(false) // 打开或关闭相机拍照声音
                .enableCompress(false) // 是否开启图片压缩功能
                //其他
                .enableIntroduce(true)
                //初始浏览进来图片处理
                .enablePictureBlur(false) // 用于对图片进行模糊处理
                .enablePictureMark(false) // 用于对图片进行标记
                .enablePictureRotate(false) //用于处理图片手动顺时针旋转
                //
                .enableUpload(false) // 关闭内置上传功能
                .enableDelete(false)
                .enableDownload(false) //保存图片到相册
                .enableIntroduce(false) //如果是预览的话有些信息不展示

                .currentIndex(Math.max(startPosition, 0)) //进入所在图片
                .mediaList(localPicList)
                .enableDelete(true) //允许删除图片
                .onPickerListener(listener);

        // Unlike the other entries, this one passes 3 to start.
        option.start(context, 3);
    }

    /**
     * 唤醒视频照相
     */
    public static void goPhotoAndVideo(Context context, int photoMaxNum, int maxVideoNumber, int videoMaxDuration, int supportVideo, int needEdit, OnPickerListener listener, int videoMaxSize) {

        // No imageLoader is set in this chain, unlike the three entries above. The fileType and
        // compression choices come from the branch below.
        PhoenixOption option = SCPicker.with()
                .theme("dafengche")
                .maxPictureNumber(photoMaxNum)
                .openClickSound(false) // 打开或关闭相机拍照声音

                .enablePictureBlur(true) // 用于对图片进行模糊处理
                .enablePictureMark(true) // 用于对图片进行标记
                .enablePictureRotate(true) //用于处理图片手动顺时针旋转

                .enableUpload(false) //关闭内置上传功能

                .enPreviewVideo(true)//  是否预览视频
                .onPickerListener(listener); // 配置自定义Listener

        // Only the value 1 selects video. In video mode, the count, length and size limits apply,
        // compression is off, and the pick-source choice is hidden.
        if (supportVideo == 1) {
            option.fileType(MimeType.ofVideo()); // 视频
            option.maxVideoNumber(maxVideoNumber);
            option.videoSecond(videoMaxDuration);
            option.videoMaxSize(videoMaxSize);
            option.enablePickSource(false);
            option.enableCompress(false);
        } else {
            // Any other supportVideo value gives image-only picking, with compression on and a
            // choice of source.
            option.fileType(MimeType.ofImage()); // 图片
            option.maxVideoNumber(0);
            option.enableCompress(true);
            option.enablePickSource(true); //选择选取来源
        }

        // Checked after the video branch, so editing can be turned off in either mode.
        if (needEdit == 0) { //不需要编辑时关闭旋转、标记和模糊
            option.enablePictureRotate(false);
            option.enablePictureMark(false);
            option.enablePictureBlur(false);
        }

        option.start(context, 1);

    }

}
