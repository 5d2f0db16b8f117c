/*
 * Utilities for hybrid web pages. One method turns a SelectEvent into nested name/code maps for a
 * page. Another renders a WebView into a bitmap. A third saves a bitmap as a JPEG on external
 * storage, registers it with the media store and broadcasts a scan request. Saved files are named
 * by the MD5 hex of a URL, which the private md5 method computes.
 */
package com.lanvitor.mars.sdk.webview.helper;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Picture;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.webkit.WebView;

import com.lanvitor.mars.sdk.webview.event.SelectEvent;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FCHybridTowerHelper {
    private ExecutorService mTaskExecutor = Executors.newFixedThreadPool(4);

    /**
     * Always returns a map with the keys brand, series and model. Each value is a map holding name
     * and code, or an empty map when the event or that part is null; for example, a null event
     * gives {brand={}, series={}, model={}}.
     */
    public Map<Object, Object> getSyncCarSeletorMap(SelectEvent selectEvent) {
        Map<Object, Object> root_map = new HashMap<>(3);
        Map brand = new HashMap(2);
        if (selectEvent != null && selectEvent.getBrand() != null) {
            brand.put("name", selectEvent.getBrand().getName());
            brand.put("code", selectEvent.getBrand().getCode());
        }
        root_map.put("brand", brand);

        Map series = new HashMap(2);
        if (selectEvent != null && selectEvent.getSeries() != null) {
            series.put("name", selectEvent.getSeries().getName());
            series.put("code", selectEvent.getSeries().getCode());
        }
        root_map.put("series", series);

        Map model = new HashMap(2);
        if (selectEvent != null && selectEvent.getModel() != null) {
            model.put("name", selectEvent.getModel().getName());
            model.put("code", selectEvent.getModel().getCode());
        }
        root_map.put("model", model);

        return root_map;
    }

    public interface Callback {
        void call(String base64String);
    }

    /**
     * Draws the WebView's captured Picture onto a new ARGB_8888 bitmap of the picture's size and
     * returns null only for a null view; a picture with zero width or height makes createBitmap
     * throw.
     */
    public Bitmap captureWebView(WebView webView) {
        if (webView == null) {
            return null;
        }
        Picture snapShot = webView.capturePicture();
        Bitmap bmp = Bitmap.createBitmap(snapShot.getWidth(), snapShot.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        snapShot.draw(canvas);
        return bmp;
    }

    /**
     * Writes the bitmap as a quality-100 JPEG to the "lanvitor" folder on external storage. The file
     * is named by the URL's MD5, so the same URL overwrites the same file. Returns the path, or
     * null if the file cannot be opened.
     */
    public String saveImage(Context context, Bitmap bmp, String url) {

        String path = Environment.getExternalStorageDirectory() + "";
        File appDir = new File(path, "lanvitor");
        // The result of mkdirs is not checked; if the folder cannot be made, opening the file
        // below throws FileNotFoundException and null is returned.
        if (!appDir.exists()) {
            appDir.mkdirs();
        }

        String fileName = md5(url) + ".jpg";
        String filePath = appDir + File.separator + fileName;
        File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            // Also registers the file with the MediaStore; a FileNotFoundException there is
            // printed and ignored, and the path is still returned.
            MediaStore.Images.Media.insertImage(context.getContentResolver(),
                    file.getAbsolutePath(), fileName, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        //通知相册更新
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + filePath)));
        return filePath;
    }

    /**
     * Returns the MD5 of src's UTF-8 bytes as 32 lowercase hex digits; any exception, including
     * one from a null src, makes it return an empty string.
     */
    private String md5(String src) {
        StringBuffer stringBuffer = new StringBuffer();
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(src.getBytes(Charset.forName("UTF-8")));
            byte[] result = messageDigest.digest();
            for (int i = 0; i < result.length; i++) {
                // Masking with 255 turns the signed byte into a value from 0 to 255, for example
                // byte -1 becomes 255, which prints as "ff".
                final int b = 255 & result[i];
                // Values below 16 get a leading zero so each byte gives exactly two digits, for
                // example 10 becomes "0a" rather than "a".
                if (b < 16) {
                    stringBuffer.append("0");
                }
                stringBuffer.append(Integer.toHexString(b));
            }
        } catch (Exception e) {
            return "";
        }
        return stringBuffer.toString();
    }
}
