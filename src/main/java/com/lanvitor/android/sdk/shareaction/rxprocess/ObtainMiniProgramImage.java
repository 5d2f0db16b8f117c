/*
 * A reactive-chain step that turns the original image into mini-program cover bytes. It decodes
 * the file with a sample size from ShareBitmapUtil and picks the output format from the decoded
 * MIME type. It then compresses to WeChatCommonCompress.THUMB_MINI_PROGRAM_SIZE_B and stores the
 * result as the model's icon bytes.
 */
package com.lanvitor.android.sdk.shareaction.rxprocess;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.lanvitor.android.sdk.shareaction.compress.WeChatCommonCompress;
import com.lanvitor.android.sdk.shareaction.model.ImageModel;
import com.lanvitor.android.sdk.shareaction.util.ShareBitmapUtil;

import io.reactivex.functions.Function;

/**
 * 获取小程序分享需要的图片
 */

public class ObtainMiniProgramImage implements Function<ImageModel, ImageModel> {

    @Override
    public ImageModel apply(ImageModel model) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Subsampling during decode keeps large images from loading at full size; an inSampleSize
        // of 2 halves each dimension.
        options.inSampleSize = ShareBitmapUtil.computeSampleSizeForWeChatLargeImage(model.getOriginImagePath());
        Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeFile(model.getOriginImagePath(), options);
        Bitmap.CompressFormat compressFormat;
        // PNG and WebP keep their format, so PNG transparency survives. Any other type, or a null
        // MIME type from a failed decode, is encoded as JPEG.
        if ("image/png".equals(options.outMimeType)) {
            compressFormat = Bitmap.CompressFormat.PNG;
        } else if (options.outMimeType != null && options.outMimeType.contains("image/webp")) {
            compressFormat = Bitmap.CompressFormat.WEBP;
        } else {
            compressFormat = Bitmap.CompressFormat.JPEG;
        }
        byte[] byteArray = WeChatCommonCompress.getInstance().getZoomImageByteArray(bitmap, WeChatCommonCompress.THUMB_MINI_PROGRAM_SIZE_B, compressFormat);
        model.setIconBytes(byteArray);
        return model;
    }
}
