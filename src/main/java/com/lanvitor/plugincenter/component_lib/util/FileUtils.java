/*
 * Decodes an image file into a bitmap scaled down to roughly a requested size, and checks whether
 * a path names an existing file. Decoding takes two passes over one shared Options object: the
 * first reads only the dimensions, the sample size is then derived from them, and the second
 * decodes the pixels with that sample size.
 */
package com.lanvitor.plugincenter.component_lib.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;

@NBSInstrumented
public class FileUtils {


    public static Bitmap getFitSampleBitmap(String filePathName, int reqWidth,
                                            int reqHeight) {
        //第一次解析将inJustDecodeBounds设置为true，来获取图片大小
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        NBSBitmapFactoryInstrumentation.decodeFile(filePathName, options);
        // 调用上面定义的方法计算inSampleSize值
        options.inSampleSize = getFitInSampleSize(reqWidth, reqHeight, options);
        // 使用获取到的inSampleSize值再次解析图片
        options.inJustDecodeBounds = false;
        return NBSBitmapFactoryInstrumentation.decodeFile(filePathName, options);
    }

    /**
     * Takes the smaller of the rounded width and height ratios, so neither side is reduced more
     * than the less oversized one needs; e.g. 4000x3000 against 1000x1000 gives ratios 4 and 3, so
     * 3. An image within both bounds keeps 1.
     */
    private static int getFitInSampleSize(int reqWidth, int reqHeight, BitmapFactory.Options options) {
        int inSampleSize = 1;
        int srcWidth = options.outWidth;
        int srcHeight = options.outHeight;
        //宽或高任一超过目标尺寸才进行缩放
        if (srcWidth > reqWidth || srcHeight > reqHeight) {
            //计算出实际宽高和目标宽高的比率
            int widthRatio = Math.round((float) srcWidth / (float) reqWidth);
            int heightRatio = Math.round((float) srcHeight / (float) reqHeight);
            inSampleSize = Math.min(widthRatio, heightRatio);
        }
        return inSampleSize;
    }

    public static boolean fileIsExists(String strFile) {
        // A null, empty or whitespace-only path returns false without touching the file system,
        // and any exception while checking also yields false.
        if (null != strFile && strFile.trim().length() > 0) {
            boolean bRet;
            try {
                File f = new File(strFile);
                if (!f.exists()) {
                    return false;
                }
                bRet = true;
            } catch (Exception e) {
                return false;
            }
            return bRet;
        } else {
            return false;
        }
    }
}
