/*
 * Saves an image to local storage after requesting the storage permission group. Inside the
 * granted callback, a string containing "data:image" is treated as a data URI: the text after its
 * first comma is decoded from base64 into a Bitmap. Any other string is passed on as an image URL,
 * together with a Picasso instance. Both branches start an ImageUtils.SaveBitmapToLocalThread
 * whose listener shows a toast at start, failure and completion.
 */
package com.lanvitor.mars.insurance;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Base64;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.squareup.picasso.Picasso;

public class ShareUtil {
    /**
     * 下载图片
     */
    public static void downloadImg(final Context context, final String downloadUrl) {
        // Requests the whole storage permission group through PermissionUtils.
        PermissionUtils.permission("android.permission-group.STORAGE")
                .rationale(new PermissionUtils.OnRationaleListener() {
                    @Override
                    public void rationale(PermissionUtils.OnRationaleListener.ShouldRequest shouldRequest) {
                        // Continues the request right after the rationale callback instead of
                        // waiting for user input first.
                        shouldRequest.again(true);
                    }
                })
                .callback(new PermissionUtils.SimpleCallback() {
                    @Override
                    public void onGranted() {
                        // Any exception here, such as a null downloadUrl or an invalid base64
                        // payload, is printed and swallowed, and no toast is shown.
                        try {
                            // The match can be anywhere in the string. For example,
                            // "data:image/png;base64,<payload>" leaves "<payload>" as the text to
                            // decode.
                            if (downloadUrl.indexOf("data:image") >= 0) {
                                String base64Data = downloadUrl.substring(downloadUrl.indexOf(",") + 1);
                                // Base64.DEFAULT accepts line breaks in the payload. Input that
                                // isn't valid base64 throws and goes to the catch below.
                                byte[] decode = Base64.decode(base64Data, Base64.DEFAULT);
                                Picasso picasso = Picasso.with(context);
                                Bitmap image = NBSBitmapFactoryInstrumentation.decodeByteArray(decode, 0, decode.length);
                                // This branch passes the decoded bitmap, so nothing is fetched
                                // from the network.
                                new ImageUtils.SaveBitmapToLocalThread(picasso, true, image, "", false, new ImageUtils.ISaveBitmapListener() {
                                    @Override
                                    public void saveBtimapStart() {
                                        ToastUtils.showShort("保存中,请等待...");
                                    }

                                    @Override
                                    public void saveBtimapFail() {
                                        ToastUtils.showShort("保存失败!");
                                    }

                                    @Override
                                    public void saveBtimapComplete() {
                                        ToastUtils.showShort("保存成功,快去图册看看吧!");
                                    }
                                }, context).start();
                            } else {
                                Picasso picasso = Picasso.with(context);
                                // This branch passes the URL and Picasso instead of a bitmap, and
                                // sets the boolean flag in the fourth argument to true where the
                                // base64 branch passes false in that slot.
                                new ImageUtils.SaveBitmapToLocalThread(null, picasso, downloadUrl, "", true, new ImageUtils.ISaveBitmapListener() {
                                    @Override
                                    public void saveBtimapStart() {
                                        ToastUtils.showShort("保存中,请等待...");
                                    }

                                    @Override
                                    public void saveBtimapFail() {
                                        ToastUtils.showShort("保存失败!");
                                    }

                                    @Override
                                    public void saveBtimapComplete() {
                                        ToastUtils.showShort("保存成功,快去图册看看吧!");
                                    }
                                }, context).start();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onDenied() {

                    }
                })
                .request();
    }
}
