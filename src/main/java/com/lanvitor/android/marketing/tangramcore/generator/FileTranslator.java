/*
 * Turns a rendered View into a PNG file. BitmapTranslate first produces a Bitmap. The shared
 * TangramGenerator.EXECUTOR then writes it to a timestamp-named file in the external cache's
 * "tangram" folder, and success or failure is reported on the Activity's UI thread.
 * generatePngFile and generatePngFileName are public static, so other code can call them on their
 * own to get a new target path.
 */
package com.lanvitor.android.marketing.tangramcore.generator;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 将渲染完毕的View转为文件
 *
 */
public class FileTranslator implements Translator<View, File> {

    /**
     * Failures from the bitmap step and from the file step both reach resultCallback.drawFailed,
     * so the caller gets exactly one of drawSucceed(File) or drawFailed per call.
     */
    @Override
    public void translate(final Activity context, final View view, final TangramResultCallback<File> resultCallback) {
        new BitmapTranslate().translate(context, view, new TangramResultCallback<Bitmap>() {
            @Override
            public void drawSucceed(final Bitmap bitmap) {

                // Each Log.d below prints the milliseconds elapsed since this point, measured
                // cumulatively rather than per step.
                final long timeStart = System.currentTimeMillis();
                // Compressing and writing the PNG runs on a pool thread, so the UI thread is not
                // blocked by disk I/O.
                TangramGenerator.EXECUTOR.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // 计算文件路径
                            final File pngFile = generatePngFile(context);

                            Log.d("tangram", "timeScale: " + (System.currentTimeMillis() - timeStart));

                            // 文件输出流
                            FileOutputStream fileOutputStream = new FileOutputStream(pngFile);
                            // PNG is lossless, so the quality value of 100 has no effect on the
                            // output.
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                            Log.d("tangram", "timeCompress: " + (System.currentTimeMillis() - timeStart));

                            fileOutputStream.flush();
                            fileOutputStream.close();
                            Log.d("tangram", "timeFlush" + (System.currentTimeMillis() - timeStart));

                            // The callback is posted back to the UI thread, so callers may touch
                            // views in drawSucceed.
                            context.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Log.d("tangram", "callback " + (System.currentTimeMillis() - timeStart));

                                    // 调用成功的回调方法
                                    resultCallback.drawSucceed(pngFile);
                                }
                            });
                        } catch (final Exception e) {
                            // e.getMessage() can be null, so drawFailed may receive a null
                            // message.
                            context.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    resultCallback.drawFailed(e.getMessage());
                                }
                            });
                        }

                    }
                });
            }

            @Override
            public void drawFailed(String msg) {
                // Forwarded directly on whichever thread BitmapTranslate reported the failure
                // from.
                resultCallback.drawFailed(msg);
            }
        });
    }

    /**
     * 计算文件路径
     */
    public static File generatePngFile(Context context) {
        // 计算目录，设置在分区卡的缓存地址
        File dir = new File(context.getExternalCacheDir(), "tangram");
        // The boolean result of mkdirs is not checked; if the folder cannot be created, opening
        // the stream later fails and is reported through drawFailed.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, generatePngFileName());
    }

    /**
     * 计算文件名
     */
    public static String generatePngFileName() {
        // A new SimpleDateFormat is built on each call, so pool threads never share one formatter
        // instance. A time of 09:05:03.007 gives the part "_090503007" after the date digits, and
        // ".png" is then appended.
        Date date = new Date(System.currentTimeMillis());
        @SuppressLint("SimpleDateFormat")
        SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmssSSS", Locale.CHINA);
        return dateFormat.format(date) + ".png";
    }


}
