package com.velvimex.socialdetection.checks.utils;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.text.Layout;
import android.widget.EditText;

import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Utils {

    public static boolean isBluetoothEnable() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    /**
     * Asks the user to switch Bluetooth on.
     */
    public static void openBlueTooth(Context context) {
        context.startActivity(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE));
    }

    /**
     * A file name from the current time (to the millisecond).
     */
    public static String getTimestampFileName() {
        return new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US).format(new Date());
    }

    /**
     * Writes the bitmap, turned by degree, as a JPEG of the given quality; false when it can't be written.
     */
    public static boolean saveBitmapToSDCard(Bitmap bitmap, int quality, int degree, String path) {
        Bitmap out = bitmap;
        if (degree != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degree);
            out = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        try (FileOutputStream stream = new FileOutputStream(path)) {
            return out.compress(Bitmap.CompressFormat.JPEG, quality, stream);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Whether the text is taller than the box, so that the box itself scrolls.
     */
    public static boolean canVerticalScroll(EditText editText) {
        Layout layout = editText.getLayout();
        if (layout == null) {
            return false;
        }
        int range = layout.getHeight() - (editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom());
        return range > 0;
    }
}
