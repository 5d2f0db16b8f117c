/*
 * Loads an image from a content Uri as a down-sampled bitmap, and rescales bitmaps to exact sizes.
 * getBitmapFormUri opens the Uri twice. The first pass decodes only the bounds to choose an
 * inSampleSize, and the second decodes the pixels with that size. The result then goes through
 * compressImage, which re-encodes it as JPEG on a separate thread while the caller blocks until it
 * finishes.
 */
package com.lanvitor.mars.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

@NBSInstrumented
public class BitmapUtil {

    /**
     * 缩放图片
     */
    public static Bitmap resizeBitmap(Bitmap bitMap, int w, int h) {
        int width = bitMap.getWidth();
        int height = bitMap.getHeight();
        Matrix matrix = new Matrix();
        // Each scale factor is target over source for its own axis, so the aspect ratio is not
        // kept: a 200x100 bitmap with w=50 and h=50 gets factors 0.25 and 0.5.
        float scaleWidth = w * 1.0f / width;
        float scaleHeight = h * 1.0f / height;
        matrix.postScale(scaleWidth, scaleHeight);
        return Bitmap.createBitmap(bitMap, 0, 0, width, height, matrix, true);
    }

    public static Bitmap getBitmapFormUri(Activity ac, Uri uri) throws FileNotFoundException, IOException {
        InputStream input = ac.getContentResolver().openInputStream(uri);
        BitmapFactory.Options onlyBoundsOptions = new BitmapFactory.Options();
        onlyBoundsOptions.inJustDecodeBounds = true;
        onlyBoundsOptions.inDither = true;//optional
        onlyBoundsOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;//optional
        // With inJustDecodeBounds set, the decode returns no pixels and only fills outWidth and
        // outHeight. These stay -1 when the stream cannot be decoded, and that case returns null.
        NBSBitmapFactoryInstrumentation.decodeStream(input, null, onlyBoundsOptions);
        input.close();
        int originalWidth = onlyBoundsOptions.outWidth;
        int originalHeight = onlyBoundsOptions.outHeight;
        if ((originalWidth == -1) || (originalHeight == -1))
            return null;

        float hh = 1920f;//这里设置高度为1920f
        float ww = 1080f;//这里设置宽度为1080f
        //缩放比。由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
        if (originalWidth + originalHeight > 7680) {
            hh *= 0.5;
            ww *= 0.5;
        }
        int be = 1;//be=1表示不缩放
        // Example: a 6000x4000 image sums to 10000, above 7680, so the limits halve to 540 and
        // 960. Width exceeds height, so be = (int)(4000/960) = 4. A square image matches neither
        // branch and keeps be = 1.
        if (originalWidth < originalHeight && originalWidth > ww) {//如果宽度大的话根据宽度固定大小缩放
            be = (int) (originalWidth / ww);
        } else if (originalWidth > originalHeight && originalHeight > hh) {//如果高度高的话根据高度固定大小缩放
            be = (int) (originalHeight / hh);
        }
        if (be <= 0)
            be = 1;
        BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
        bitmapOptions.inSampleSize = be;//设置缩放比例
        bitmapOptions.inDither = true;//optional
        bitmapOptions.inPreferredConfig = Bitmap.Config.RGB_565;//optional
        // The bounds pass consumed and closed the first stream, so the Uri is opened again for the
        // real decode.
        input = ac.getContentResolver().openInputStream(uri);//再次获取bitmap
        Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeStream(input, null, bitmapOptions);
        input.close();
        bitmap = compressImage(bitmap);
        return bitmap;
    }

    public static Bitmap compressImage(final Bitmap image) {
        // Encodes at quality 100. While the size in KB exceeds the threshold, it re-encodes at the
        // current quality and then lowers the quality by 10. The final bytes are decoded into a
        // new bitmap.
        GetThreadResult<Bitmap> getResult = new GetThreadResult<>(() -> {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            int options = 100;
            image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            while (baos.toByteArray().length / 1024 > 2048000) {
                baos.reset();
                image.compress(Bitmap.CompressFormat.JPEG, options, baos);
                options -= 10;
            }
            ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
            return NBSBitmapFactoryInstrumentation.decodeStream(isBm, null, null);
        });
        Thread t = new Thread(getResult, "#BitmapUtil-compressImage#");
        t.start();
        return getResult.get();
    }

}
