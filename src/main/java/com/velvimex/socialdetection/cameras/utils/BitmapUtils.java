/*
 * Saves bitmaps as JPEG files, and draws numbered red rings onto a copy of a photo at marks placed
 * on a smaller view. createSignBitmap scales each mark from view to photo coordinates;
 * saveBitmapToSDCard can then write the result.
 */
package com.velvimex.socialdetection.cameras.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.velvimex.socialdetection.cameras.bean.CameraBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class BitmapUtils {

    /** Writes the bitmap as a JPEG, creating the folder. */
    public static void saveBitmapToSDCard(Bitmap bitmap, String path) {
        if (bitmap == null) {
            return;
        }
        File file = new File(path);
        if (file.getParentFile() != null) {
            // mkdirs does nothing when the folder already exists.
            file.getParentFile().mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 90 of 100. A write error is only printed, never passed on, so callers cannot
            // tell that the save failed.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * A copy of the photo with a numbered ring at each mark; the marks were placed on a view of
     * viewWidth x viewHeight and are scaled to the photo.
     */
    public static Bitmap createSignBitmap(Context context, Bitmap photo, List<CameraBean.PointBean> points, int viewWidth, int viewHeight) {
        if (photo == null) {
            return null;
        }
        // Drawing happens on a mutable copy, so the caller's photo is unchanged.
        Bitmap signed = photo.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(signed);
        // For example, a 4000-pixel-wide photo marked on a 1080-wide view gives scaleX 3.70, so a
        // mark at x 540 lands at 2000. A zero view size leaves that axis unscaled.
        float scaleX = viewWidth > 0 ? (float) signed.getWidth() / viewWidth : 1f;
        float scaleY = viewHeight > 0 ? (float) signed.getHeight() / viewHeight : 1f;
        // Sizes follow the photo: a 4000 x 3000 photo gives radius 100, stroke width 25 and text
        // size 100.
        float radius = Math.max(signed.getWidth(), signed.getHeight()) / 40f;
        Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);
        ring.setColor(Color.RED);
        ring.setStyle(Paint.Style.STROKE);
        ring.setStrokeWidth(radius / 4);
        Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
        text.setColor(Color.RED);
        text.setTextSize(radius);
        text.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < points.size(); i++) {
            float x = points.get(i).getxPoint() * scaleX;
            float y = points.get(i).getyPoint() * scaleY;
            canvas.drawCircle(x, y, radius, ring);
            // Numbers start at 1 in list order. Moving the baseline down by a third of the radius
            // roughly centres the digit in the ring.
            canvas.drawText(String.valueOf(i + 1), x, y + radius / 3, text);
        }
        return signed;
    }
}
