/*
 * Computes BitmapFactory sample sizes from image bounds only, setting inJustDecodeBounds and
 * decoding through the NBS instrumentation wrapper. The large-image path picks a factor from the
 * aspect ratio and longest side. The icon paths feed the bounds into an initial estimate limited
 * by a 400 px side and a 512 x 512 pixel budget, then round that estimate. The path check combines
 * existence, non-zero length and ImageType.isImage.
 */
package com.lanvitor.android.sdk.shareaction.util;

import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;

/**
 * 有关图片的一些常量及工具方法
 *
 */
@NBSInstrumented
public class ShareBitmapUtil {
    public static final int TARGET_SIZE_MINI_THUMBNAIL = 400;//单位 px
    public static final int MAX_NUM_PIXELS_THUMBNAIL = 512 * 512;//单位 px

    private static final int UNCONSTRAINED = -1;

    /**
     * 根据原图宽高比例及最长边计算分享大图的采样率
     */
    public static int computeSampleSizeForWeChatLargeImage(String srcImgLocalPath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.inSampleSize = 1;
        NBSBitmapFactoryInstrumentation.decodeFile(srcImgLocalPath, options);
        int w = options.outWidth;
        int h = options.outHeight;
        if (w % 2 == 1) {//宽高为奇数时加一凑成偶数再计算采样率
            w += 1;
        }
        if (h % 2 == 1) {
            h += 1;
        }
        int max = Math.max(w, h);
        int min = Math.min(w, h);
        float scale = ((float) min) / max;
        // Near-square band, ratio above 0.5625: for 3000 x 2000, scale is 0.667 and max 3000 falls
        // in 1664..4990, giving 2. A max of exactly 4990 skips both bands and reaches the last
        // branch, giving 4990 / 1280 = 3.
        if (scale <= 1.0f && scale > 0.5625) {
            if (max < 1664) {
                return 1;
            } else if (max >= 1664 && max < 4990) {
                return 2;
            } else if (max > 4990 && max < 10240) {
                return 4;
            } else {
                return max / 1280 == 0 ? 1 : max / 1280;
            }
        } else if (scale <= 0.5625 && scale > 0.5) {
            // 2560 x 1440 has scale exactly 0.5625 and lands here: 2560 / 1280 = 2; a longest side
            // under 1280 gives 0, which is raised to 1.
            return max / 1280 == 0 ? 1 : max / 1280;
        } else {
            // 长宽比过大
            return (int) Math.ceil(max / (1280.0 / scale));
        }
    }

    public static int computeSampleSizeForIcon(String srcLocalPath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        NBSBitmapFactoryInstrumentation.decodeFile(srcLocalPath, options);
        return computeSampleSize(options, TARGET_SIZE_MINI_THUMBNAIL, MAX_NUM_PIXELS_THUMBNAIL);
    }

    public static int computeSampleSizeForIcon(byte[] bitmapByteArray) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // bitmapByteArray must be non-null, since its length is read before decoding.
        NBSBitmapFactoryInstrumentation.decodeByteArray(bitmapByteArray, 0, bitmapByteArray.length, options);
        return computeSampleSize(options, TARGET_SIZE_MINI_THUMBNAIL, MAX_NUM_PIXELS_THUMBNAIL);
    }

    /*
     * 初始采样率不超过 8 时取不小于它的 2 的幂，否则向上取 8 的倍数
     */
    private static int computeSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        int initialSize = computeInitialSampleSize(options, minSideLength, maxNumOfPixels);
        int roundedSize;
        // Up to 8 the estimate rounds up to a power of two (3 becomes 4, 5 becomes 8); above 8 it
        // rounds up to a multiple of 8 (9 becomes 16, 17 becomes 24).
        if (initialSize <= 8) {
            roundedSize = 1;
            while (roundedSize < initialSize) {
                roundedSize <<= 1;
            }
        } else {
            roundedSize = 8 * ((initialSize + 7) / 8);
        }
        return roundedSize;
    }

    private static int computeInitialSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        double w = options.outWidth;
        double h = options.outHeight;
        // lowerBound is the smallest factor that keeps the pixel count within maxNumOfPixels;
        // upperBound is the largest that keeps both sides at least minSideLength. For 2000 x 1500
        // with 400 and 512*512, lower is ceil(sqrt(3000000 / 262144)) = ceil(3.38) = 4 and upper
        // is min(5, 3) = 3.
        int lowerBound = (maxNumOfPixels == UNCONSTRAINED) ? 1 : (int) Math.ceil(Math.sqrt(w * h / maxNumOfPixels));
        int upperBound = (minSideLength == UNCONSTRAINED) ? 128 : (int) Math.min(Math.floor(w / minSideLength), Math.floor(h / minSideLength));
        // When the two bounds conflict the pixel budget wins, so the example above returns 4, and
        // 4 stays 4 after rounding.
        if (upperBound < lowerBound) {
            return lowerBound;
        }
        if ((maxNumOfPixels == UNCONSTRAINED) && (minSideLength == UNCONSTRAINED)) {
            return 1;
        } else if (minSideLength == UNCONSTRAINED) {
            return lowerBound;
        } else {
            return upperBound;
        }
    }

    /**
     * 路径非空、文件存在且不为空并且是可识别的图片格式时才有效
     */
    public static boolean checkImagePathValidity(String imageLocalPath) {
        if (TextUtils.isEmpty(imageLocalPath)) {
            return false;
        }
        File localImgFile = new File(imageLocalPath);
        return localImgFile.exists() && localImgFile.length() != 0 && ImageType.isImage(imageLocalPath);
    }
}
