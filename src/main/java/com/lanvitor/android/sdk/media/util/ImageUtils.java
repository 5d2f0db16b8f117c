/*
 * Rotates, downloads and saves bitmaps. Both roatePicture forms end in the Bitmap overload.
 * saveMark draws overlays on a copy of a picture and passes it to savePictureToCache, while
 * savePicture writes to the shared media store. Both save methods write JPEG at quality 90 and,
 * when asked, recycle the given bitmap whatever the outcome, so the caller must not use it
 * afterwards.
 */
package com.lanvitor.android.sdk.media.util;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

/** Turning, loading and saving pictures. */
public final class ImageUtils {
    private ImageUtils() {
    }

    public static Bitmap roatePicture(int degree, Bitmap bitmap) {
        // Multiples of 360, including 0 and -360, return the same bitmap rather than a copy; any
        // other angle makes a new bitmap and leaves the input to the caller.
        if (bitmap == null || degree % 360 == 0) return bitmap;
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // At 90 or 270 degrees the result's width and height are swapped; filter true smooths the
        // resampling.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** The picture of the encoded bytes (JPEG...), turned by degree; null when they are no picture. */
    public static Bitmap roatePicture(int degree, byte[] data, Context context) {
        // Null data gives null; undecodable bytes give a null bitmap, which the overload passes
        // straight back.
        if (data == null) return null;
        return roatePicture(degree, BitmapFactory.decodeByteArray(data, 0, data.length));
    }

    /** A picture from the network, sampled down to about the given size; null on failure. */
    public static Bitmap loadBitmap(String url, Context context, int width, int height) {
        // The network read runs on the calling thread, and Android throws
        // NetworkOnMainThreadException on the main thread; the whole image is decoded before any
        // scaling.
        try (InputStream in = new URL(url).openStream()) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            // Pictures already within the bounds are returned as decoded; larger ones shrink with
            // their aspect ratio kept: 2000x1000 into 500x500 gives scale 0.25, so 500x250.
            if (bitmap == null || (bitmap.getWidth() <= width && bitmap.getHeight() <= height)) return bitmap;
            float scale = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
            return Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() * scale), (int) (bitmap.getHeight() * scale), true);
        } catch (Exception e) {
            return null;
        }
    }

    /** Saves the picture as a JPEG in the album (the media store); null on failure. */
    public static Uri savePicture(Context context, Bitmap bitmap, boolean recycle) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, "IMG_" + System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
        try {
            // The media store row is inserted first; a null uri means no row was made and nothing
            // is written.
            Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri == null) return null;
            try (OutputStream out = context.getContentResolver().openOutputStream(uri)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            return uri;
        } catch (Exception e) {
            return null;
        } finally {
            // finally runs after either return, so recycling happens on success and on failure
            // alike.
            if (recycle) bitmap.recycle();
        }
    }

    /**
     * Draws the marks (each bitmap at its matrix in the view that shows the picture through
     * imageMatrix) on a copy of the picture, saves it in the app's cache and gives its path; null
     * on failure.
     */
    public static String saveMark(Context context, Matrix imageMatrix, LinkedHashMap<Bitmap, Matrix> marks, Bitmap bitmap) {
        // Draws on a mutable ARGB_8888 copy, so the given bitmap stays untouched.
        Bitmap marked = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(marked);
        Matrix toPicture = new Matrix();
        // imageMatrix maps picture pixels to view coordinates, and its inverse brings each mark
        // from view space back to picture space; if the matrix cannot be inverted, toPicture stays
        // the identity.
        imageMatrix.invert(toPicture);
        for (Map.Entry<Bitmap, Matrix> mark : marks.entrySet()) {
            Matrix matrix = new Matrix(mark.getValue());
            // postConcat applies the view-to-picture step after the mark's own matrix; marks are
            // painted in the map's insertion order, so later ones cover earlier ones.
            matrix.postConcat(toPicture);
            canvas.drawBitmap(mark.getKey(), matrix, null);
        }
        // recycle is true, so the marked copy is freed once saved; the returned path is that of a
        // file uri.
        Uri uri = savePictureToCache(context, marked, true);
        return uri == null ? null : uri.getPath();
    }

    /** Saves the picture as a JPEG in the app's cache; null on failure. */
    public static Uri savePictureToCache(Context context, Bitmap bitmap, boolean recycle) {
        // The name is stamped with milliseconds, and the file sits in the app cache directory,
        // which the system may clear.
        File file = new File(context.getCacheDir(), "IMG_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return Uri.fromFile(file);
        } catch (Exception e) {
            return null;
        } finally {
            if (recycle) bitmap.recycle();
        }
    }
}
