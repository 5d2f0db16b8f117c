/*
 * Prepares picked media for a React Native layer: a bitmap becomes a PNG data URI, an image file
 * is decoded scaled toward a quarter of the screen, and picked MediaEntity items become
 * RNMediaModel entries with a URL, media type and hash. The static methods share no state.
 */
package com.lanvitor.mars.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;
import android.util.Base64;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.sdk.media.core.model.MediaEntity;
import com.lanvitor.fengche.lib.base.util.DisplayUtils;
import com.lanvitor.mars.auth.model.RNMediaModel;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 媒体处理工具类
 */
@NBSInstrumented
public class RNMediaUtil {

    /**
     * 将bitmap进行Base 64 encode
     */
    public static String encodeImage(final Bitmap bitmap) {

        // The encoding runs as a GetThreadResult task on its own thread, and the method returns
        // what get() yields; a null bitmap yields an empty string instead of a data URI.
        GetThreadResult<String> getThreadResult = new GetThreadResult<>(
                () -> {
                    if (bitmap == null) {
                        return "";
                    }
                    ByteArrayOutputStream bout = new ByteArrayOutputStream();
                    // PNG is lossless, so Bitmap.compress ignores the quality value 80; NO_WRAP
                    // keeps the Base64 text free of line breaks inside the data URI.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 80, bout);
                    return "data:image/png;base64," + Base64.encodeToString(bout.toByteArray(), Base64.NO_WRAP);
                }
        );

        Thread getUrlThread = new Thread(getThreadResult, "#RNMediaUtil-compressImage#");
        getUrlThread.start();
        return getThreadResult.get();
    }

    /**
     * 加载Bitmap
     */
    public static Bitmap loadBitmap(Context context, String strPic) {
        Bitmap bitmap = null;

        BitmapFactory.Options opts = new BitmapFactory.Options();


        // The first pass only fills outWidth and outHeight in opts, without allocating pixels, so
        // the sample size can be chosen before the real decode.
        opts.inJustDecodeBounds = true;
        NBSBitmapFactoryInstrumentation.decodeFile(strPic, opts);
        int mOutWidth = opts.outWidth;
        int mOutheight = opts.outHeight;

        // 缩小
        int lWidth = DisplayUtils.getScreenWidth(context) / 4;
        int lHeight = DisplayUtils.getScreenHeight(context) / 4;

        // 计算压缩比例(默认为1，即不缩小；按较长的一边与屏幕四分之一尺寸的比值压缩)
        opts.inSampleSize = 1;
        // width
        if (mOutWidth > mOutheight) {
            // Only the longer side is tested: width against a quarter of screen width here,
            // otherwise height against a quarter of screen height, which squares also take. E.g. a
            // 4000x3000 image on a 1080-wide screen gives 4000 / 270 = 14, which BitmapFactory
            // rounds down to a sample of 8.
            if (mOutWidth > lWidth) {
                opts.inSampleSize = mOutWidth / lWidth;
            }
        } else {
            if (mOutheight > lHeight) {
                opts.inSampleSize = mOutheight / lHeight;
            }
        }

        opts.inJustDecodeBounds = false;

        bitmap = NBSBitmapFactoryInstrumentation.decodeFile(strPic, opts);
        return bitmap;
    }

    /**
     * 将挑选的结果转换成给RN展示的mediaModel
     */
    public static List<RNMediaModel> getMediaModelToRN(Context context, List<MediaEntity> pickList) {
        List<RNMediaModel> rnImageList = new ArrayList<>();
        if (pickList == null) {
            return rnImageList;
        }
        for (MediaEntity entity : pickList) {
            RNMediaModel rnMediaModel = new RNMediaModel();
            if (entity.isCompressed()) {
                rnMediaModel.setLocalUrl(entity.getCompressPath());
            } else {
                rnMediaModel.setLocalUrl(entity.getLocalPath());
            }

            // A missing MIME type is written back onto the entity itself as "picture", so the
            // caller's list is changed. Entities whose type holds neither "video" nor "image" get
            // no media type.
            if (entity.getMimeType() == null) {
                entity.setMimeType("picture");
            }

            if (entity.getMimeType().contains("video")) {
                rnMediaModel.setMediaType("video");
                rnMediaModel.setCoverUrl(entity.getLocalThumbnailPath());
            } else if (entity.getMimeType().contains("image") || TextUtils.equals("picture", entity.getMimeType())) {
                rnMediaModel.setMediaType("picture");
            }
            // Path plus the current milliseconds, so two entries for one file match only when
            // built in the same millisecond.
            rnMediaModel.setHash(entity.getLocalPath() + System.currentTimeMillis());
            rnImageList.add(rnMediaModel);
        }
        return rnImageList;
    }


    private static Bitmap getVideoCover(String videoPath) {

        MediaMetadataRetriever media = new MediaMetadataRetriever();
        media.setDataSource(videoPath);
        // getFrameAtTime takes microseconds, so 1000 asks for the sync frame at or before one
        // millisecond.
        return media.getFrameAtTime(1000 * 1, MediaMetadataRetriever.OPTION_PREVIOUS_SYNC);

    }

}
