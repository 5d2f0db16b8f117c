/*
 * Adds photo files to the device's media store and tests whether a photo is close to 4:3.
 * insertImage copies the file into Pictures through a content URI, for Android 10 and up.
 * insertImageLow only registers the existing path, so callers choose between them by API level.
 * The two ratio checks share isClose and differ only in tolerance.
 */
package com.velvimex.socialdetection.cameras.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.velvimex.socialdetection.basecomponents.utils.phoneinfo.SocialDetectionSdkInit;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Puts inspection photos into the system album and checks their shape.
 */
public class InsertImageUtils {

    /** A camera photo is kept as taken when it is 4:3 (either way round), within 1%. */
    public static boolean isAspectRatioCloseToFourThree(int width, int height) {
        return isClose(width, height, 0.01f);
    }

    /** Album photos get a wider margin (5%). */
    public static boolean isAspectRatioCloseToFourThreeAlbum(int width, int height) {
        return isClose(width, height, 0.05f);
    }

    private static boolean isClose(int width, int height, float tolerance) {
        if (width <= 0 || height <= 0) {
            return false;
        }
        // Longer side over shorter, so portrait and landscape compare alike; for example, 4000 x
        // 3000 gives 1.333.
        float ratio = (float) Math.max(width, height) / Math.min(width, height);
        // The allowed gap is a share of 4/3: 1% allows about 1.320 to 1.347, and 5% about 1.267 to
        // 1.400. 1920 x 1080 gives 1.778 and fails both.
        return Math.abs(ratio - 4f / 3f) <= 4f / 3f * tolerance;
    }

    /** Android 10 and up: a copy of the file in the Pictures collection. */
    public static Uri insertImage(ContentResolver resolver, String path, long dateTaken, String title) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, new File(path).getName());
        values.put(MediaStore.Images.Media.TITLE, title);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Images.Media.DATE_TAKEN, dateTaken);
        // RELATIVE_PATH exists only from Android 10 on, which is why this method is for those
        // versions.
        values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
        // Creates an empty entry first; the bytes are copied into it below.
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            return null;
        }
        try (InputStream in = new FileInputStream(path); OutputStream out = resolver.openOutputStream(uri)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } catch (IOException | NullPointerException e) {
            resolver.delete(uri, null, null);
            return null;
        }
        return uri;
    }

    /** Before Android 10: the file is registered with the media store where it lies. */
    public static void insertImageLow(String path) {
        Context context = SocialDetectionSdkInit.getInstance().getContext();
        ContentValues values = new ContentValues();
        // DATA points at the file where it already lies; nothing is copied.
        values.put(MediaStore.Images.Media.DATA, path);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    public static Bitmap getBitmapFromUri(Context context, Uri uri) {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            // decodeStream returns null for data it cannot decode, and a file that cannot be
            // opened also gives null through the catch.
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }
}
