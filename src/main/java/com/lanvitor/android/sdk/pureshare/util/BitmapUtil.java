/*
 * Saves and shares images that arrive as base64 strings. RouterUtil strips any prefix up to the
 * last comma, then on a new thread decodes the bytes with base64ToBitmap and writes them to a file
 * with saveImageToGallery. For a save it reports back to the Router caller and shows a toast; for
 * a share it hands the file path to ShareEngine for a WeChat friend or circle share. Toasts are
 * posted to the UI thread, and only when the context is an Activity. Shared files are deleted once
 * the share action completes, fails or is cancelled.
 */
package com.lanvitor.android.sdk.pureshare.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.sdkbase.Sdk;
import com.lanvitor.android.sdk.shareaction.ShareEngine;
import com.lanvitor.android.sdk.shareaction.shareimp.WechatShareActionImp;
import com.lanvitor.android.sdk.widget.toast.SCToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;

@NBSInstrumented
public class BitmapUtil {

    public static class RouterUtil {
        public static void save(final Context context, final int requestCode, String base64) {
            // Keeps only the text after the last comma, so "data:image/png;base64,AAAA" becomes
            // "AAAA"; a string with no comma is used whole. base64 must not be null, since split
            // runs on the caller's thread.
            String[] strings = base64.split(",");
            final String finalBase64 = strings.length > 1? strings[strings.length - 1] : base64;

            // Decoding and file writing run off the calling thread; callbackSave later switches to
            // the UI thread for its toast.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Null here means the input could not be decoded as an image; the caller still
                    // gets its Router callback.
                    Bitmap bitmap = base64ToBitmap(finalBase64);
                    if (null == bitmap) {
                        callbackSave(context,requestCode,false);
                        return;
                    }

                    String path = saveImageToGallery(context, bitmap);

                    // Success is judged only by saveImageToGallery returning a non-empty path.
                    callbackSave(context,requestCode,!TextUtils.isEmpty(path));
                }
            }).start();


        }

        /**
         * A destination other than "friend" or "circle" still saves the image but starts no share.
         */
        public static void share(final Context context, final int requestCode, String base64, final String destination) {
            String[] strings = base64.split(",");
            final String finalBase64 = strings.length > 1? strings[strings.length - 1] : base64;

            new Thread(new Runnable() {
                @Override
                public void run() {
                    Bitmap bitmap = base64ToBitmap(finalBase64);
                    // Unlike save, a failed share invokes no Router callback; only an Activity
                    // context gets a toast.
                    if (null == bitmap){
                        if (context instanceof Activity){
                            ((Activity)context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    SCToast.toast(context,"","\u5206\u4eab\u5931\u8d25",2000);
                                }
                            });
                        }
                        return;
                    }

                    String path = saveImageToGallery(context, bitmap);

                    if (TextUtils.isEmpty(path)){
                        if (context instanceof Activity){
                            ((Activity)context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    SCToast.toast(context,"","\u5206\u4eab\u5931\u8d25",2000);
                                }
                            });
                        }
                        return;
                    }

                    // The file is captured here so the listener callbacks below can delete it when
                    // the share ends.
                    final File file = new File(path);
                    // Each override calls super first and then deletes the saved file.
                    WechatShareActionImp shareAction = new WechatShareActionImp(){
                        @Override
                        public void onComplete() {
                            super.onComplete();
                            file.delete();
                        }

                        @Override
                        public void onError(String error) {
                            super.onError(error);
                            file.delete();
                        }

                        @Override
                        public void onCancel() {
                            super.onCancel();
                            file.delete();
                        }
                    };
                    switch (destination) {
                        case "friend":
                            ShareEngine.shareToWeChatFriend(context, path, shareAction);
                            break;
                        case "circle":
                            ShareEngine.shareToWeChatCircle(context, path, shareAction);
                            break;
                    }
                }
            }).start();
        }

        /**
         * The Router callback always receives an empty map, so the caller learns the save finished
         * but not whether it succeeded. The outcome shows only in the toast: icon "done" with its
         * message on success, an empty icon with the other message on failure.
         */
        private static void callbackSave(final Context context, int requestCode, boolean isSuccess) {
            final String icon = isSuccess ? "done" : "";
            final String message = isSuccess ? "\u56fe\u7247\u5df2\u4fdd\u5b58" : "\u56fe\u7247\u4fdd\u5b58\u5931\u8d25";
            Router.invokeCallback(requestCode, Collections.emptyMap());
            if (context instanceof Activity){
                ((Activity)context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SCToast.toast(context,icon,message,2000);
                    }
                });
            }
        }
    }

    /**
     * Base64.decode throws IllegalArgumentException on malformed input, which is caught and turned
     * into null. decodeByteArray returns null when the bytes are not an image, so callers must
     * check for null either way.
     */
    public static Bitmap base64ToBitmap(String base64) {
        byte[] buffer;
        try {
            buffer = Base64.decode(base64, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
        return NBSBitmapFactoryInstrumentation.decodeByteArray(buffer,0,buffer.length);
    }

    /**
     * Writes into a folder named after the host app at the root of external storage. Returns the
     * absolute file path, or null if the folder cannot be created, the write fails or the
     * MediaStore insert fails.
     */
    public static String saveImageToGallery(Context context, Bitmap bmp) {
        // 首先保存图片
        String appName = Sdk.getHostInfo().getAppName();
        File appDir = new File(Environment.getExternalStorageDirectory(), appName);
        if (!appDir.exists() && !appDir.mkdir()) {
            return null;
        }

        // The name is IMG_ followed by the current time in milliseconds, plus ".png".
        String fileName = "IMG_" + System.currentTimeMillis() + ".png";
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
            return null;
        }

        // 其次把文件插入到系统图库
        String path = file.getAbsolutePath();
        try {
            // insertImage adds the file to the MediaStore image collection, with fileName as its
            // title.
            MediaStore.Images.Media.insertImage(context.getContentResolver(),
                    path, fileName, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }

        // 最后通知图库更新
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + path)));
        return path;
    }
}
