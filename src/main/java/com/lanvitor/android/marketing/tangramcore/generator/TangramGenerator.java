/*
 * Renders a DynamicViewRoot off screen and then passes it to a translator. renderBackground
 * attaches the view to an invisible 1×1 window so it can be laid out and drawn, asks it to render
 * the element list, and then detaches it. getFile and getBitmap chain that render into
 * FileTranslator or BitmapTranslate. All of the window work runs in a Runnable posted to the
 * Activity's decor view, which means it runs on the UI thread.
 */
package com.lanvitor.android.marketing.tangramcore.generator;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.lanvitor.android.marketing.tangramcore.canvas.DynamicViewRoot;
import com.lanvitor.android.marketing.tangramcore.canvas.RenderCallback;
import com.lanvitor.android.marketing.tangramcore.model.ElementData;

import java.io.File;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TangramGenerator {
    /**
     * A cached pool that FileTranslator also uses for writing files; threads are created on demand
     * and reused.
     */
    final static ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public static void renderBackground(final Activity context, final DynamicViewRoot background, final List<ElementData> elementDataList,final int height,final int width, final RenderCallback callback) {

        // The work is deferred through the decor view's queue, so this method returns at once and
        // every result arrives later through callback.
        context.getWindow().peekDecorView().post(new Runnable() {
            @Override
            public void run() {
                try {

                    // A finishing Activity fails fast here, before anything is added to the
                    // WindowManager.
                    if (context.isFinishing()) {
                        callback.drawFailed("this context is finish");
                        return;
                    }

                    FrameLayout frameLayout = new FrameLayout(context);
                    // A View can have only one parent, so background is detached from any previous
                    // container before it is added to the new FrameLayout.
                    if (null != background.getParent()) {
                        ((ViewGroup) background.getParent()).removeView(background);
                    }
                    // The width and height arguments set the child's layout size. For example, 750
                    // and 1334 give background a 750×1334 layout inside the FrameLayout.
                    frameLayout.addView(background, new FrameLayout.LayoutParams(width, height));

                    // Alpha 0 keeps the temporary window invisible while background still goes
                    // through layout and drawing.
                    frameLayout.setAlpha(0);
                    Object windowService = context.getSystemService(Context.WINDOW_SERVICE);
                    if (!(windowService instanceof WindowManager)) {
                        callback.drawFailed("this context can't get WINDOW_SERVICE");
                        return;
                    }
                    final WindowManager windowManager = (WindowManager) windowService;

                    WindowManager.LayoutParams params = new WindowManager.LayoutParams();
                    params.flags = WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED;
                    params.type = WindowManager.LayoutParams.TYPE_APPLICATION_MEDIA;
                    params.width = 1;
                    params.height = 1;
                    // The Activity's window token lets this media-type window be added as a child
                    // of the Activity's window.
                    params.token = context.getWindow().peekDecorView().getWindowToken();
                    windowManager.addView(frameLayout, params);

                    // In both branches callback runs before frameLayout is emptied and removed, so
                    // any synchronous work the callback does still sees background attached.
                    // Cleanup errors are only printed and never reach callback.
                    background.renderView(elementDataList, new RenderCallback() {
                        @Override
                        public void drawSucceed() {
                            callback.drawSucceed();
                            try {
                                frameLayout.removeAllViews();
                                windowManager.removeViewImmediate(frameLayout);
                            } catch (Exception ex1) {
                                ex1.printStackTrace();
                            }
                        }

                        @Override
                        public void drawFailed(String msg) {
                            callback.drawFailed(msg);
                            try {
                                frameLayout.removeAllViews();
                                windowManager.removeViewImmediate(frameLayout);
                            } catch (Exception ex1) {
                                ex1.printStackTrace();
                            }
                        }
                    });
                } catch (Exception ex) {
                    // Any exception in setup, including from addView, is reported as a failure. In
                    // that case the window cleanup in the render callbacks never runs.
                    ex.printStackTrace();
                    callback.drawFailed(ex.getMessage());
                }
            }
        });


    }


    public static void getFile(final Activity context, final DynamicViewRoot background, final List<ElementData> elementDataList,final int height,final int width, final TangramResultCallback<File> callback) {
        // The file conversion starts only after a successful render; render failures skip it and
        // go straight to callback.
        renderBackground(context, background, elementDataList,height,width, new RenderCallback() {
            @Override
            public void drawSucceed() {
                new FileTranslator().translate(context, background, callback);
            }

            @Override
            public void drawFailed(String msg) {
                callback.drawFailed(msg);
            }
        });

    }

    public static void getBitmap(final Activity context, final DynamicViewRoot background, final List<ElementData> elementDataList,final int height,final int width, final TangramResultCallback<Bitmap> callback) {
        // Same flow as getFile, but the result is handed back as a Bitmap instead of a written
        // file.
        renderBackground(context, background, elementDataList,height,width, new RenderCallback() {
            @Override
            public void drawSucceed() {
                new BitmapTranslate().translate(context, background, callback);
            }

            @Override
            public void drawFailed(String msg) {
                callback.drawFailed(msg);
            }
        });

    }


}
