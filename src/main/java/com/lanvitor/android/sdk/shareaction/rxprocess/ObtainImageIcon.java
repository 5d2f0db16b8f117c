/*
 * A reactive-chain step that fills the ImageModel's icon bytes with a thumbnail of the original
 * image, bounded by mIconMaxSize. A thumbnail ShareImgStoreUtil already holds for the same path is
 * reused; otherwise WeChatCommonCompress makes one. Either way, the plain bytes are saved back to
 * that store. With a background color set, the icon is redrawn over that color and compressed
 * again to the same size bound before it is stored.
 */
package com.lanvitor.android.sdk.shareaction.rxprocess;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.TextUtils;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.lanvitor.android.sdk.shareaction.compress.WeChatCommonCompress;
import com.lanvitor.android.sdk.shareaction.model.ImageModel;
import com.lanvitor.android.sdk.shareaction.util.ShareImgStoreUtil;

import io.reactivex.functions.Function;

public class ObtainImageIcon implements Function<ImageModel, ImageModel> {

    private int mIconMaxSize;
    private String mBgColor;

    public ObtainImageIcon(int iconMaxSize) {
        // Negative sizes clamp to 0, which turns apply into a pass-through.
        mIconMaxSize = iconMaxSize < 0 ? 0 : iconMaxSize;
    }

    public ObtainImageIcon(int iconMaxSize, String bgColor) {
        mIconMaxSize = iconMaxSize < 0 ? 0 : iconMaxSize;
        mBgColor = bgColor;
    }

    @Override
    public ImageModel apply(ImageModel model) {
        String imagePath = model.getOriginImagePath();
        // Nothing happens when the size bound is 0 or there is no original path.
        if (mIconMaxSize > 0 && !TextUtils.isEmpty(imagePath)) {
            byte[] thumbBytes = ShareImgStoreUtil.getThumbByteArray(imagePath);
            if (thumbBytes == null) {
                thumbBytes = WeChatCommonCompress.getInstance().getZoomImageByteArray(imagePath, mIconMaxSize);
                setIconBytes(model, thumbBytes);
            } else {
                setIconBytes(model, thumbBytes);
            }
            // The store keeps the unpainted thumbnail, so the background color is applied afresh
            // on each use, cache hits included.
            ShareImgStoreUtil.saveThumbByteArray(imagePath, thumbBytes);
        }
        return model;
    }

    private void setIconBytes(ImageModel model, byte[] thumbBytes) {
        // mBgColor must be a string Color.parseColor accepts, such as "#FFFFFF".
        if (!TextUtils.isEmpty(mBgColor)) {
            model.setIconBytes(addBgColorToIcon(thumbBytes));
        } else {
            model.setIconBytes(thumbBytes);
        }
    }

    private byte[] addBgColorToIcon(byte[] iconBytes) {
        // A null thumbnail stays null.
        if (iconBytes == null) {
            return null;
        }
        Bitmap iconBitmap = NBSBitmapFactoryInstrumentation.decodeByteArray(iconBytes, 0, iconBytes.length);
        //创建画布
        Bitmap backgroundBitmap = Bitmap.createBitmap(iconBitmap.getWidth(), iconBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        backgroundBitmap.eraseColor(Color.parseColor(mBgColor));
        //在背景上绘制图标
        Canvas canvas = new Canvas(backgroundBitmap);
        canvas.drawBitmap(iconBitmap, 0, 0, null);

        return WeChatCommonCompress.getInstance().getZoomImageByteArray(backgroundBitmap, mIconMaxSize);
    }
}
