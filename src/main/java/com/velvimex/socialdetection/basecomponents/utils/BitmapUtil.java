/*
 * Static helpers that convert dp to pixels, read an image file as Base64, decode a downscaled
 * preview, and write a bitmap as JPEG into the crop-photo folder.
 */
package com.velvimex.socialdetection.basecomponents.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class BitmapUtil {

    /**
     * Scales by the screen density and rounds to the nearest pixel: 10 dp at density 2.75 is 27.5,
     * and adding 0.5 gives 28.
     */
    public static int dip2px(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * The file's bytes in Base64 (no line breaks), null if it cannot be read.
     */
    public static String imageToBase64(String path) {
        try (InputStream in = new FileInputStream(path)) {
            // The array is sized from the file's length, and the loop keeps reading because one
            // read may return fewer bytes than asked for. A read error or a missing file goes to
            // the catch and gives null.
            byte[] data = new byte[(int) new File(path).length()];
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return Base64.encodeToString(data, Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The photo decoded at most about 400 px wide, for a preview.
     */
    public static Bitmap createImageThumbnail(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode only fills outWidth and outHeight without allocating pixels, so the
        // sample size can be picked before the real decode.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // A photo 1600 px wide gives 4 and decodes at 400 px. Anything narrower than 800 px gives
        // 1, the full size. An unreadable file leaves outWidth at -1, which also gives 1, and then
        // the second decode returns null.
        options.inSampleSize = Math.max(1, options.outWidth / 400);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Saves the bitmap as JPEG under PathManagerBase.CROP_PHOTO_PATH + fileName, the path the
     * photo editor then reads.
     */
    public void saveBitmapToVelvimex(Context context, String fileName, Bitmap bitmap) {
        File file = new File(PathManagerBase.CROP_PHOTO_PATH + fileName);
        if (file.getParentFile() != null) {
            // The folder is created first, because FileOutputStream cannot create missing parent
            // directories.
            file.getParentFile().mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            // The JPEG is written at quality 90. A write failure is only printed, so the caller
            // gets no sign that the file is missing.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
