/*
 * Static helpers that fetch, decode, crop and composite pictures. Remote images come either from
 * Fresco's main disk cache or from an OkHttp download into an app cache file named by the URL's
 * MD5 hex digest. Decoding goes through decodeFile, which downsamples to roughly screen size and
 * returns a mutable bitmap, or null on failure. Composition takes a CompoundAttr, usually built by
 * typeToAttr from a numeric layout type, and imageCompoundElement scales its size by the ratio of
 * the target bitmap's width to the screen width before drawing a bitmap or wrapped text onto that
 * target. Background work shares one cached thread pool, and the asynchronous crop posts its
 * result back to the main thread.
 */
package com.lanvitor.support.marketMultiPic.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.orhanobut.logger.Logger;
import com.lanvitor.fengche.fcnetwork.FCNetwork;
import com.lanvitor.support.marketMultiPic.bean.CompoundAttr;
import com.lanvitor.support.marketMultiPic.bean.CompoundElement;
import com.lanvitor.support.marketMultiPic.external.MultiDataCallback;
import com.lanvitor.support.marketMultiPic.manager.MultiPicManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Holds no instance state; every member is static, and the only shared field is the thread pool.
 */
@NBSInstrumented
public class PictureUtils {

    /**
     * A cached pool creates threads on demand and reuses idle ones, so downloads and crops queued
     * here run concurrently with no fixed limit. Both pictureCropSixEqual with a callback and
     * downloadPicture submit to it.
     */
    private static final ExecutorService THREAD_POOL = Executors.newCachedThreadPool();

    /**
     * Cuts the largest centred 3x2 grid of equal squares out of the source and returns the six
     * tiles row by row, top row left to right. The tile side is the smaller of width/3 and
     * height/2. Any Throwable yields null, so callers see either six tiles or null.
     */
    public static List<Bitmap> pictureCropSixEqual(final Bitmap pSource) {
        if (null == pSource) return null;
        try {
            final List<Bitmap> result = new ArrayList<>();
            final int             each    = pSource.getWidth() / 3;
            final int             halfHeight = pSource.getHeight() / 2;
            // Example 900x400: each 300, halfHeight 200, so tiles are 200 square and cx = (900 -
            // 600) / 2 = 150, giving x 150, 350, 550 and y 0, 200. A 600x600 source has each 200,
            // which is not above 300, so the else branch runs with cy = (600 - 400) / 2 = 100.
            if (each > halfHeight) {
                //双行
                //need to crop horizontal
                int cx = (pSource.getWidth() - halfHeight * 3) / 2;
                for (int j = 0; j < 2; j++) {
                    for (int i = 0; i < 3; i++) {
                        // createBitmap with a null matrix copies a sub-rectangle. The source stays
                        // untouched and is not recycled here.
                        result.add(Bitmap.createBitmap(pSource, i * halfHeight + cx, j * halfHeight, halfHeight, halfHeight, null, false));
                    }
                }
            } else {
                //need to crop virtual
                int cy = (pSource.getHeight() - each * 2) / 2;
                for (int j = 0; j < 2; j++) {
                    for (int i = 0; i < 3; i++) {
                        result.add(Bitmap.createBitmap(pSource, i * each, j * each + cy, each, each, null, false));
                    }
                }
            }
            return result;
        } catch (Throwable e) {
            // Only an out-of-memory failure drops the Fresco memory caches. Other errors, such as
            // a zero-size source giving zero-width tiles, just fall through to null.
            if (e instanceof OutOfMemoryError) {
                clearMemoryCaches();
            }
        }
        return null;
    }

    /**
     * Crops the source to the pWidth:pHeight aspect ratio around its centre, keeping the source's
     * resolution. The result is not scaled to pWidth x pHeight. The source is recycled once the
     * crop succeeds, so callers must not use pSource afterwards. A null source or a zero target
     * size throws inside the try and ends in null.
     */
    public static Bitmap pictureCropCentre(Bitmap pSource, int pWidth, int pHeight) {
        try {
            Bitmap bitmap = null;
            // Compares the two width-to-height ratios. Example: source 1000x500 with target
            // 400x400 gives 2.5 against 1.25, so the source is too wide; width = 500 * 400 / 400 =
            // 500, and the crop starts at x = (1000 - 500) / 2 = 250.
            if (pSource.getWidth() * 1.0f / pWidth > pSource.getHeight() * 1.0f / pHeight) {
                //需要水平裁剪 保留垂直
                int width = pSource.getHeight() * pWidth / pHeight;
                bitmap = Bitmap.createBitmap(pSource, (pSource.getWidth() - width) / 2, 0, width, pSource.getHeight(), null, false);
            } else {
                // The source is too tall or already matches, so the full width is kept. Example:
                // source 500x1000 with target 400x400 gives height 500 starting at y 250.
                int height = pSource.getWidth() * pHeight / pWidth;
                bitmap = Bitmap.createBitmap(pSource, 0, (pSource.getHeight() - height) / 2, pSource.getWidth(), height, null, false);
            }
            // Recycling happens only on the success path. If createBitmap throws, the source is
            // left as it was.
            if (!pSource.isRecycled()) pSource.recycle();
            return bitmap;
        } catch (Throwable e) {
            if (e instanceof OutOfMemoryError) {
                clearMemoryCaches();
            }
        }
        return null;
    }

    /**
     * Decodes the file at full size, with no downsampling, before cropping. If the decode returns
     * null, the overload below catches the resulting exception and returns null.
     */
    public static Bitmap pictureCropCentre(File pSource, int pWidth, int pHeight) {
        return pictureCropCentre(NBSBitmapFactoryInstrumentation.decodeFile(pSource.getPath()), pWidth, pHeight);
    }

    /**
     * Loads and crops on the shared pool, then reports on the main thread through a Handler bound
     * to the main Looper. Callbacks therefore run on the UI thread even when this is called from a
     * background thread.
     */
    public static void pictureCropSixEqual(final Context pContext, final String pURL, final MultiDataCallback<List<Bitmap>> pCallback) {
        final Handler handler = new Handler(Looper.getMainLooper());
        THREAD_POOL.execute(new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                // preRunMethod and sufRunMethod bracket each Runnable body here, and the nested
                // posts follow the same pattern.
                NBSRunnableInstrumentation.preRunMethod(this);
                final List<Bitmap> bitmaps = pictureCropSixEqual(pContext, pURL);
                // A null or empty list, whether from a cache miss, a failed decode or a failed
                // crop, becomes onFailure with an empty message and no exception. Only a non-empty
                // list reaches onSuccess.
                if (bitmaps == null || bitmaps.isEmpty()) {
                    handler.post(new Runnable() {
                        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                        @Override
                        public void run() {
                            NBSRunnableInstrumentation.preRunMethod(this);
                            pCallback.onFailure("", null);
                            NBSRunnableInstrumentation.sufRunMethod(this);
                        }
                    });
                } else {
                    handler.post(new Runnable() {
                        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                        @Override
                        public void run() {
                            NBSRunnableInstrumentation.preRunMethod(this);
                            pCallback.onSuccess(bitmaps);
                            NBSRunnableInstrumentation.sufRunMethod(this);
                        }
                    });
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });
    }

    /**
     * Runs synchronously, doing disk and network work. It returns null whenever getBitmap does,
     * because the crop method checks for a null source first.
     */
    public static List<Bitmap> pictureCropSixEqual(Context pContext, String pURL) {
        return pictureCropSixEqual(getBitmap(pContext, pURL));
    }

    /**
     * Looks the URL up in Fresco's main disk cache using the URI string as a SimpleCacheKey. With
     * no cache entry it returns null at once, without downloading. A download is tried only when
     * an entry exists but its file is gone.
     */
    public static Bitmap getBitmap(Context pContext, String pURL) {
        Uri                            uri   = Uri.parse(pURL);
        FileBinaryResource             resource = null;
        // The cast assumes the main file cache hands back FileBinaryResource instances.
        resource = (FileBinaryResource) Fresco.getImagePipelineFactory().getMainFileCache().getResource(new SimpleCacheKey(uri.toString()));
        if (null == resource) return null;
        File file = resource.getFile();
        if (!file.exists()) {
            file = downloadPictureSync(pContext, pURL);
        }
        // decodeFile downsamples toward screen size, so the bitmap may be smaller than the stored
        // image.
        return file != null && file.exists() ? decodeFile(file.getPath()) : null;
    }

    /**
     * 创建图片的缓存文件对象
     */
    public static File getPictureFile(Context context, String pURL) {
        // Prefers external cache storage and falls back to internal cache when the external
        // directory is null or absent.
        File file = context.getExternalCacheDir();
        if (null == file || !file.exists()) {
            file = context.getCacheDir();
        }
        // Hashing the URL makes the same URL always map to the same file, which is how the
        // download methods detect an earlier download with exists().
        String fileName = md5(pURL);
        // When hashing fails, a random UUID name is used. That file will not be found again for
        // the same URL, so every later call downloads again.
        fileName = null == fileName ? UUID.randomUUID().toString() : fileName;
        return new File(file, fileName);
    }

    /**
     * MD5加密
     *
     * @param string 输入的字符串
     * @return 加密后的字符串
     */
    private static String md5(String string) {
        // Builds 32 lowercase hex characters from the 16-byte digest, two per byte.
        final StringBuilder  builder = new StringBuilder();
        try {
            final MessageDigest digester = MessageDigest.getInstance("MD5");
            digester.update(string.getBytes(Charset.forName("UTF-8")));
            final byte[]         bytes = digester.digest();
            for (int i = 0, length = bytes.length; i < length; i++) {
                // Java bytes are signed, so 256 is added to map -128..-1 onto 128..255. Example:
                // byte -1 becomes 255, written "ff". Values below 16 get a leading zero, so byte
                // 10 is written "0a" instead of "a".
                int b = bytes[i];
                if (b < 0) {
                    b += 256;
                }
                if (b < 16) {
                    builder.append("0");
                }
                builder.append(Integer.toHexString(b));
            }
        } catch (Exception e) {
            // Failures, including a null input, which throws from getBytes, are logged and
            // reported as null. getPictureFile handles that null by falling back to a UUID name.
            final String errorMessage = e.getMessage();
            Logger.w("MD5 calc error (%s)", TextUtils.isEmpty(errorMessage) ? StringUtils.getStackTraceString(e) : errorMessage);
            return null;
        }
        return builder.toString();
    }

    /**
     * Returns null for a null or missing file and for any decode error, logging the error message,
     * or the stack trace when the message is empty.
     */
    public static Bitmap decodeFile(File pFile) {
        if (null != pFile && pFile.exists()) {
            try {
                return decodeFileEx(pFile);
            } catch (Throwable e) {
                if (e instanceof OutOfMemoryError) {
                    clearMemoryCaches();
                }
                final String errorMessage = e.getMessage();
                Logger.w("decodeFile error (%s)", TextUtils.isEmpty(errorMessage) ? StringUtils.getStackTraceString(e) : errorMessage);
            }
        }
        return null;
    }

    /**
     * Called from the crop and decode catch blocks after an OutOfMemoryError. It logs max, total
     * and free heap bytes, clears Fresco's in-memory image caches and requests a garbage
     * collection, so a later attempt has more room.
     */
    public static void clearMemoryCaches() {
        Runtime    runtime = Runtime.getRuntime();
        Logger.w("decodeFile OOM, clear fresco memory caches (%d,%d,%d)", runtime.maxMemory(), runtime.totalMemory(), runtime.freeMemory());
        Fresco.getImagePipeline().clearMemoryCaches();
        System.gc();
    }

    /**
     * Makes two passes. The first reads only the dimensions; the second decodes with a sample size
     * chosen so that the image is not much larger than the screen. The screen size comes from the
     * context held by the MultiPicManager singleton, which must already be set.
     */
    private static Bitmap decodeFileEx(File pFile) {
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        NBSBitmapFactoryInstrumentation.decodeFile(pFile.getAbsolutePath(), o);
        //根据屏幕宽来计算需要的宽高
        int      REQUIRED_WIDTH  = ScreenUtil.getWidth(MultiPicManager.getInstance().getContext());
        int      REQUIRED_HEIGHT = ScreenUtil.getHeight(MultiPicManager.getInstance().getContext());
        // The target is never below 768x1024, so small screens do not force heavy downsampling.
        REQUIRED_WIDTH = REQUIRED_WIDTH < 768 ? 768 : REQUIRED_WIDTH;
        REQUIRED_HEIGHT = REQUIRED_HEIGHT < 1024 ? 1024 : REQUIRED_HEIGHT;
        //Find the correct scale value.
        int          width_tmp       = o.outWidth
                                       , height_tmp      = o.outHeight;
        // Each limit is capped at the image's own size, so a dimension smaller than its limit
        // gives a scale of exactly 1.
        int          REQUIRED_WIDTH_    = width_tmp <= REQUIRED_WIDTH ? width_tmp : REQUIRED_WIDTH;
        int          REQUIRED_HEIGHT_   = height_tmp <= REQUIRED_HEIGHT ? height_tmp : REQUIRED_HEIGHT;
        final float  widthScale      = width_tmp * 1.0f / REQUIRED_WIDTH_;
        final float  heightScale      = height_tmp * 1.0f / REQUIRED_HEIGHT_;
        // Sampling starts only above 1.5 times the limit in either direction. Example: on a
        // 720x1280 screen the limits are 768x1280; a 3000x2000 image gives scales 3.91 and 1.56,
        // so inSampleSize = max(4, 2) = 4, while a 1000x800 image gives 1.30 and 1.0 and decodes
        // at full size.
        if (widthScale > 1.5f || heightScale > 1.5f) {
            o.inSampleSize = Math.max((int) Math.ceil(widthScale), (int) Math.ceil(heightScale));
        }
        // The result must be mutable because imageCompoundInner draws add-ons straight onto the
        // decoded bitmap through a Canvas.
        o.inMutable = true;
        //Decode with inSampleSize
        o.inJustDecodeBounds = false;
        return NBSBitmapFactoryInstrumentation.decodeFile(pFile.getAbsolutePath(), o);
    }

    /**
     * Null paths return null. All other paths go through the File overload, including its
     * existence check.
     */
    public static Bitmap decodeFile(String pPath) {
        if (null == pPath) return null;
        return decodeFile(new File(pPath));
    }

    /**
     * Starts a background download unless the URL is empty or its cache file already exists. The
     * resulting file is discarded; callers find it later through getPictureFile.
     */
    public static void downloadPicture(final Context pContext, final String pURL) {
        if (TextUtils.isEmpty(pURL)) return;
        if (getPictureFile(pContext, pURL).exists()) return;
        THREAD_POOL.execute(new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                downloadPictureSync(pContext, pURL);
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });
    }

    /**
     * Downloads synchronously on the calling thread. It returns the existing cache file without
     * any network call, the new file when the response succeeds and has a body, and null for an
     * empty URL, an unsuccessful response or an IOException.
     */
    public static File downloadPictureSync(final Context pContext, final String pURL) {
        if (TextUtils.isEmpty(pURL)) return null;
        final File file = getPictureFile(pContext, pURL);
        if (file.exists()) return file;

        Request request = new Request.Builder().url(pURL).build();
        Call call = FCNetwork.getOkhttpClientInstance().newCall(request);

        try {
            Response response = call.execute();
            if (response.isSuccessful() && null != response.body()) {
                File           targetFile = getPictureFile(pContext, pURL);
                FileOutputStream out   = new FileOutputStream(targetFile);
                // 4 << 10 is a 4096-byte copy buffer.
                byte[]         bytes = new byte[4 << 10];
                int            count = -1;
                InputStream    is    = response.body().byteStream();
                try {
                    do {
                        // read returns -1 at end of stream. It returns 0 only for an empty buffer,
                        // which cannot happen with 4096 bytes, so the loop ends exactly at end of
                        // stream.
                        count = is.read(bytes);
                        if (count > 0) {
                            out.write(bytes, 0, count);
                        }
                    } while (count > 0);
                } catch (IOException e) {
                    // Deleting the partial file matters because the early exists() checks would
                    // otherwise treat a truncated download as complete. The exception is then
                    // rethrown to the outer catch, which prints it and returns null.
                    targetFile.delete();
                    out.close();
                    throw e;
                }
                out.close();
                return targetFile;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * All values are in a 750x1334 design frame. Pos LeftTop is placed from the left/top margins and
     * RightBottom from the right/bottom margins. Types 5 and 22 share a layout, as do 14 and 21.
     * An unknown type gets only its type set.
     */
    public static CompoundAttr typeToAttr(int pType) {
        // The type is set before the switch, so an unknown type still returns an attr carrying
        // that type with every other field left unset.
        CompoundAttr attr = new CompoundAttr();
        attr.setType(pType);
        switch (pType) {
            case 1:
                // Type 1 is a 160x160 square flush against the bottom-right corner, with both
                // margins zero.
                attr.setPos(CompoundAttr.RightBottom)
                    .setMarginRight(0)
                    .setMarginBottom(0)
                    .setWidth(160)
                    .setHeight(160)
                    .setDesignScreenWidth(750)
                    .setDesignScreenHeight(1334);
                break;
            case 2:
                // Type 2 sits on the same top line, 101, as type 7, starting 324 design units
                // right of type 7's left margin of 40, at 364.
                attr.setPos(CompoundAttr.LeftTop)
                    .setMarginLeft(40 + 324)
                    .setMarginTop(101)
                    .setWidth(354)
                    .setHeight(74)
                    .setDesignScreenWidth(750)
                    .setDesignScreenHeight(1334);
                break;
            case 3:
                attr.setPos(CompoundAttr.LeftTop)
                    .setMarginLeft(314)
                    .setMarginTop(881)
                    .setWidth(400)
                    .setHeight(120)
                    .setDesignScreenWidth(750)
                    .setDesignScreenHeight(1334);
                break;
            case 4:
                attr.setPos(CompoundAttr.LeftTop)
                    .setMarginLeft(16)
                    .setMarginTop(915)
                    .setWidth(240)
                    .setHeight(60)
                    .setDesignScreenWidth(750)
                    .setDesignScreenHeight(1334);
                break;
            case 5:
                attr.setPos(CompoundAttr.LeftTop)
                    .setMarginLeft(0)
                    .setMarginTop(827)
                    .setWidth(750)
                    .setHeight(216)
                    .setDesignScreenWidth(750)
                    .setDesignScreenHeight(1334);
                break;
            case 6:
                attr.setPos(CompoundAttr.LeftTop)
                    .setMarginLeft(32)
                    .setMarginTop(1150)
                    .setWidth(500)
                    .setHeight(143)
                    .setDesignScreenWidth(750)
                    .setDesignScreenHeight(1334);
                break;
            case 7:
                attr.setPos(CompoundAttr.LeftTop)
                    .setMarginLeft(40)
                    .setMarginTop(101)
                    .setWidth(80)
                    .setHeight(80)
                    .setDesignScreenWidth(750)
                    .setDesignScreenHeight(1334);
                break;
            case 8:
                // Types 8 and 9 form a stacked pair of 180x28 boxes at left 152, with tops 36
                // units apart at 109 and 145.
                attr.setPos(CompoundAttr.LeftTop)
                    .setMarginLeft(152)
                    .setMarginTop(109)
                    .setWidth(180)
                    .setHeight(28)
                    .setDesignScreenWidth(750)
                    .setDesignScreenHeight(1334);
                break;
            case 9:
                attr.setPos(CompoundAttr.LeftTop)
                    .setMarginLeft(152)
                    .setMarginTop(145)
                    .setWidth(180)
                    .setHeight(28)
                    .setDesignScreenWidth(750)
                    .setDesignScreenHeight(1334);
                break;
            case 10:
                // Types 10 and 11 share top 1084. Type 10 spans 32 to 582, and type 11 starts at
                // 602, so they sit side by side with a 20-unit gap.
                attr.setPos(CompoundAttr.LeftTop)
                    .setMarginLeft(32)
                    .setMarginTop(1084)
                    .setWidth(550)
                    .setHeight(48)
                    .setDesignScreenWidth(750)
                    .setDesignScreenHeight(1334);
                break;
            case 11:
                attr.setPos(CompoundAttr.LeftTop)
                    .setMarginLeft(602)
                    .setMarginTop(1084)
                    .setWidth(100)
                    .setHeight(100)
                    .setDesignScreenWidth(750)
                    .setDesignScreenHeight(1334);
                break;
            case 12:
                attr.setPos(CompoundAttr.LeftTop)
                    .setMarginLeft(0)
                    .setMarginTop(292)
                    .setWidth(750)
                    .setHeight(560)
                    .setDesignScreenWidth(750)
                    .setDesignScreenHeight(1334);
                break;
            case 13:
                attr.setPos(CompoundAttr.LeftTop)
                    .setMarginLeft(0)
                    .setMarginTop(863)
                    .setWidth(750)
                    .setHeight(190)
                    .setDesignScreenWidth(750)
                    .setDesignScreenHeight(1334);
                break;
            case 14:
                attr.setPos(CompoundAttr.LeftTop)
                    .setMarginLeft(0)
                    .setMarginTop(852)
                    .setWidth(750)
                    .setHeight(190)
                    .setDesignScreenWidth(750)
                    .setDesignScreenHeight(1334);
                break;
            case 15:
                attr.setPos(CompoundAttr.LeftTop)
                    .setMarginLeft(578)
                    .setMarginTop(1208)
                    .setWidth(144)
                    .setHeight(40)
                    .setDesignScreenWidth(750)
                    .setDesignScreenHeight(1334);
                break;
            case 16:
                attr.setPos(CompoundAttr.LeftTop)
                    .setMarginLeft(0)
                    .setMarginTop(291)
                    .setWidth(750)
                    .setHeight(210)
                    .setDesignScreenWidth(750)
                    .setDesignScreenHeight(1334);
                break;
            case 17:
                attr.setPos(CompoundAttr.LeftTop)
                    .setMarginLeft(382)
                    .setMarginTop(109)
                    .setWidth(336)
                    .setHeight(28)
                    .setDesignScreenWidth(750)
                    .setDesignScreenHeight(1334);
                break;
            case 18:
                // Type 18 is a full-width 750x750 square starting at top 249.
                attr.setPos(CompoundAttr.LeftTop)
                    .setMarginLeft(0)
                    .setMarginTop(249)
                    .setWidth(750)
                    .setHeight(750)
                    .setDesignScreenWidth(750)
                    .setDesignScreenHeight(1334);
                break;
            case 19:
                attr.setPos(CompoundAttr.LeftTop)
                    .setMarginLeft(32)
                    .setMarginTop(169)
                    .setWidth(96)
                    .setHeight(32)
                    .setDesignScreenWidth(750)
                    .setDesignScreenHeight(1334);
                break;
            case 20:
                attr.setPos(CompoundAttr.LeftTop)
                    .setMarginLeft(32)
                    .setMarginTop(1084)
                    .setWidth(500)
                    .setHeight(143)
                    .setDesignScreenWidth(750)
                    .setDesignScreenHeight(1334);
                break;
            case 21:
                attr.setPos(CompoundAttr.LeftTop)
                    .setMarginLeft(0)
                    .setMarginTop(852)
                    .setWidth(750)
                    .setHeight(190)
                    .setDesignScreenWidth(750)
                    .setDesignScreenHeight(1334);
                break;
            case 22:
                attr.setPos(CompoundAttr.LeftTop)
                    .setMarginLeft(0)
                    .setMarginTop(827)
                    .setWidth(750)
                    .setHeight(216)
                    .setDesignScreenWidth(750)
                    .setDesignScreenHeight(1334);
                break;
            case 23:
                // Cases 23 to 28 use the same design frame and LeftTop placement, written on one
                // line each.
                attr.setPos(CompoundAttr.LeftTop).setMarginLeft(204).setMarginTop(1000).setWidth(164).setHeight(27).setDesignScreenWidth(750).setDesignScreenHeight(1334);
                break;
            case 24:
                attr.setPos(CompoundAttr.LeftTop).setMarginLeft(386).setMarginTop(1003).setWidth(168).setHeight(29).setDesignScreenWidth(750).setDesignScreenHeight(1334);
                break;
            case 25:
                attr.setPos(CompoundAttr.LeftTop).setMarginLeft(544).setMarginTop(1090).setWidth(60).setHeight(88).setDesignScreenWidth(750).setDesignScreenHeight(1334);
                break;
            case 26:
                attr.setPos(CompoundAttr.LeftTop).setMarginLeft(552).setMarginTop(1198).setWidth(144).setHeight(24).setDesignScreenWidth(750).setDesignScreenHeight(1334);
                break;
            case 27:
                attr.setPos(CompoundAttr.LeftTop).setMarginLeft(550).setMarginTop(1236).setWidth(144).setHeight(24).setDesignScreenWidth(750).setDesignScreenHeight(1334);
                break;
            case 28:
                attr.setPos(CompoundAttr.LeftTop).setMarginLeft(32).setMarginTop(1115).setWidth(500).setHeight(143).setDesignScreenWidth(750).setDesignScreenHeight(1334);
                break;
        }
        // Runs for every type, including unknown ones, after all the setters, so it sees the final
        // values.
        attr.calcActualSize();
        return attr;
    }

    /**
     * Stamps one label image onto the source using the TYPE_LABEL layout and writes the result as
     * JPEG to pOutFile. imageCompound validates the inputs and catches drawing errors, returning
     * false on any of them.
     */
    public static boolean compoundLabelPic(File pOutFile, File pSrcFile, File pLabel) {
        List<File>         labels = new ArrayList<>();
        labels.add(pLabel);
        final List<CompoundAttr> compoundAttrs = new ArrayList<>();
        compoundAttrs.add(typeToAttr(CompoundAttr.TYPE_LABEL));
        return imageCompound(pSrcFile, pOutFile, labels, compoundAttrs);
    }

    /**
     * Draws every element in list order onto a fresh white canvas, so later elements cover earlier
     * ones, then writes a quality-100 JPEG. The canvas size is chosen by CompressionStrategy using
     * the current number of template pictures held by MultiPicManager as the index.
     */
    public static boolean compoundTemplatePic(File pReplaceFile, List<CompoundElement> pCompoundElements) {
        final int    index         = MultiPicManager.getInstance().getTemplatePics().size();
        Bitmap       bitmap        = Bitmap.createBitmap(CompressionStrategy.getTemplateWidth(index), CompressionStrategy.getTemplateHeight(index), Bitmap.Config.ARGB_8888);
        // JPEG has no alpha channel, so the canvas is filled white first to give uncovered areas a
        // defined colour.
        bitmap.eraseColor(Color.WHITE);
        for (CompoundElement compoundElement : pCompoundElements) {
            imageCompoundElement(bitmap, compoundElement);
        }
        try {
            FileOutputStream out = new FileOutputStream(pReplaceFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Only encodes the given bitmap as a quality-100 JPEG into the file. Any exception, including
     * a null bitmap, gives false.
     */
    public static boolean compoundDescTemplatePic(Bitmap pSrcBitmap, File pReplaceFile) {
        try {
            FileOutputStream out = new FileOutputStream(pReplaceFile);
            pSrcBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Checks that the source exists, that both lists are non-empty and that they have equal
     * lengths, because add-on i is drawn with attr i. Each failed check is logged and returns
     * false. Any Throwable from decoding, drawing or writing also returns false.
     */
    public static boolean imageCompound(File pSrcFile, File pReplaceFile, List<File> pAddOn, List<CompoundAttr> pCompoundAttrs) {
        if (null == pSrcFile || !pSrcFile.exists()) {
            Logger.w("imageCompound/src file is null");
            return false;
        }
        if (null == pAddOn || 0 == pAddOn.size()) {
            Logger.w("imageCompound/addon list is null");
            return false;
        }
        if (null == pCompoundAttrs || 0 == pCompoundAttrs.size()) {
            Logger.w("imageCompound/attr list is null");
            return false;
        }
        if (pAddOn.size() != pCompoundAttrs.size()) {
            Logger.w("imageCompound/addon size not equal to attr");
            return false;
        }
        try {
            imageCompoundInner(pSrcFile, pReplaceFile, pAddOn, pCompoundAttrs);
            return true;
        } catch (Throwable e) {
            final String errorMessage = e.getMessage();
            Logger.w("imageCompound error (%s)", TextUtils.isEmpty(errorMessage) ? StringUtils.getStackTraceString(e) : errorMessage);
        }
        return false;
    }

    private static void imageCompoundInner(File pSrcFile, File pReplaceFile, List<File> pAddOn, List<CompoundAttr> pCompoundAttrs) throws Throwable {
        // decodeFile can return null, and the first use then throws. imageCompound catches that
        // and reports false.
        Bitmap decodeFile = decodeFile(pSrcFile);
        for (int i = 0, size = pAddOn.size(); i < size; i++) {
            // All add-ons are drawn onto the same decoded bitmap in list order, so later ones
            // paint over earlier ones.
            imageCompoundInnerEx(pAddOn.get(i), pCompoundAttrs.get(i), decodeFile);
        }
        FileOutputStream out = new FileOutputStream(pReplaceFile);
        decodeFile.compress(Bitmap.CompressFormat.JPEG, 100, out);
        out.close();
    }

    /**
     * Takes its content from the element's file first, then its bitmap, then its text, using the
     * first one present. An element with none of these, or whose file fails to decode, draws
     * nothing. The attr's sizes and margins are scaled by ratio = target width / screen width.
     */
    private static void imageCompoundElement(Bitmap srcBitmap, CompoundElement pCompoundElement) {
        final CompoundAttr attr      = pCompoundElement.getCompoundAttr();
        Bitmap compoundBitmap = null;
        CharSequence text           = null;
        if (pCompoundElement.getPicFile() != null) {
            compoundBitmap = decodeFile(pCompoundElement.getPicFile().getAbsolutePath());
        } else if (pCompoundElement.getPicBitmap() != null) {
            compoundBitmap = pCompoundElement.getPicBitmap();
        } else if (!TextUtils.isEmpty(pCompoundElement.getText())) {
            text = pCompoundElement.getText();
        }
        if (compoundBitmap != null) {
            // 插入图片
            final int   width       = srcBitmap.getWidth();
            final int   height      = srcBitmap.getHeight();
            final int   addOnWidth  = compoundBitmap.getWidth();//图片真实宽度
            final int   addOnHeight = compoundBitmap.getHeight();//图片真实高度
            // An attr width or height of 0 falls back to the add-on's own pixel size.
            final int   actWidth    = 0 == attr.getWidth() ? addOnWidth : attr.getWidth();//理想宽度
            final int   actHeight   = 0 == attr.getHeight() ? addOnHeight : attr.getHeight();//理想高度
            // Example: drawing onto a 1080-wide bitmap on a 720-wide screen gives ratio 1.5, so an
            // attr width of 160 becomes desiredReg 240.
            final float ratio       = width * 1.0f / ScreenUtil.getWidth(MultiPicManager.getInstance().getContext());//实际屏幕与理想屏幕的宽度比例
            final int   desiredReg  = (int) (actWidth * ratio);//图片在屏幕中的realWidth
            final int   desiredReg2 = (int) (actHeight * ratio);//图片在屏幕中的realHeight
            //图片的理想宽度与实际宽度比例
            final float iRatio = desiredReg * 1.0f / compoundBitmap.getWidth();
            Canvas canvas    = new Canvas(srcBitmap);
            Paint  paint     = new Paint();
            paint.setAntiAlias(true);
            paint.setFilterBitmap(true);
            RectF  rect      = new RectF();
            switch (attr.getPos()) {
                case CompoundAttr.RightBottom: {
                    // RightBottom anchors to the right and bottom edges, LeftTop to left and top.
                    // With a fixed margin the margins are scaled by ratio; otherwise they are used
                    // as raw target pixels.
                    if (attr.isFixedMargin()) {
                        // Example for type 1 on the 1080-wide target above: left = 1080 - 240 - 0
                        // * 1.5 = 840, which puts the scaled add-on flush with the right edge.
                        rect.left = width - desiredReg - attr.getMarginRight() * ratio;
                        rect.top = height - desiredReg2 - attr.getMarginBottom() * ratio;
                    } else {
                        rect.left = width - desiredReg - attr.getMarginRight();
                        rect.top = height - desiredReg2 - attr.getMarginBottom();
                    }
                }
                break;
                case CompoundAttr.LeftTop: {
                    if (attr.isFixedMargin()) {
                        rect.left = attr.getMarginLeft() * ratio;
                        rect.top = attr.getMarginTop() * ratio;
                    } else {
                        rect.left = attr.getMarginLeft();
                        rect.top = attr.getMarginTop();
                    }
                }
                break;
                default:
                    throw new RuntimeException("No implemented for pos " + attr.getPos());
            }
            // The canvas is scaled before drawing, so the position computed in target pixels is
            // divided by iRatio to land back at the same spot. Example: left 840 / 0.75 = 1120 in
            // scaled units, which maps back to 840.
            canvas.scale(iRatio, iRatio);
            rect.left = rect.left / iRatio;
            rect.top = rect.top / iRatio;
            rect.right = rect.left + compoundBitmap.getWidth();
            rect.bottom = rect.top + compoundBitmap.getHeight();
            // Only the left and top of the rect are passed, so the add-on is drawn at its own
            // pixel size and the canvas scale shrinks or enlarges it.
            canvas.drawBitmap(compoundBitmap, rect.left, rect.top, paint);
        } else if (!TextUtils.isEmpty(text)) {
            //图文混合
            final int width  = srcBitmap.getWidth();
            final int height = srcBitmap.getHeight();
            final int actWidth   = attr.getWidth();
            final int actHeight = attr.getHeight();
            final float ratio = width * 1.0f / ScreenUtil.getWidth(MultiPicManager.getInstance().getContext());//实际屏幕与理想屏幕的宽度比例
            //实际宽度
            final int desiredReg = (int) (actWidth * ratio);
            final int desiredReg2 = (int) (actHeight * ratio);
            Canvas canvas    = new Canvas(srcBitmap);
            // The element's own TextPaint is changed in place, so drawing the same element again
            // would multiply its text size by scaleFactor and ratio a second time.
            TextPaint       paint = pCompoundElement.getTxtPaint();
            paint.setTextSize(paint.getTextSize() * attr.getScaleFactor() * ratio);
            paint.setAntiAlias(true);
            paint.setFilterBitmap(true);
            RectF    rect = new RectF();
            switch (attr.getPos()) {
                case CompoundAttr.RightBottom: {
                    if (attr.isFixedMargin()) {
                        rect.left = width - desiredReg - attr.getMarginRight() * ratio;
                        rect.top = height - desiredReg2 - attr.getMarginBottom() * ratio;
                    } else {
                        rect.left = width - desiredReg - attr.getMarginRight();
                        rect.top = height - desiredReg2 - attr.getMarginBottom();
                    }
                }
                break;
                case CompoundAttr.LeftTop: {
                    if (attr.isFixedMargin()) {
                        rect.left = attr.getMarginLeft() * ratio;
                        rect.top = attr.getMarginTop() * ratio;
                    } else {
                        rect.left = attr.getMarginLeft();
                        rect.top = attr.getMarginTop();
                    }
                }
                break;
                default:
                    throw new RuntimeException("No implemented for pos " + attr.getPos());
            }

            // The paint's alignment is converted to a layout alignment: CENTER to centred, RIGHT
            // to the opposite edge, anything else to normal. The paint is then reset to LEFT so
            // that only the layout applies alignment inside the desiredReg-wide box.
            Layout.Alignment alignment = paint.getTextAlign() == Paint.Align.CENTER ? Layout.Alignment.ALIGN_CENTER : (paint.getTextAlign() == Paint.Align.RIGHT ? Layout.Alignment.ALIGN_OPPOSITE : Layout.Alignment.ALIGN_NORMAL);
            paint.setTextAlign(Paint.Align.LEFT);
            // Text wraps at desiredReg. Its height is not limited; desiredReg2 only affects
            // RightBottom placement.
            StaticLayout sl = new StaticLayout(text, paint, desiredReg, alignment, pCompoundElement.getSpacingmult(), 0, false);
            // Translating the canvas moves the layout's origin to the computed corner, because
            // StaticLayout draws from 0,0.
            canvas.translate(rect.left, rect.top);
            sl.draw(canvas);
        }
    }

    /**
     * Wraps a file add-on and its attr in a CompoundElement so that the file path shares the
     * drawing logic with template elements.
     */
    private static void imageCompoundInnerEx(File pAddOn, CompoundAttr pAttr, Bitmap srcBitmap) {
        imageCompoundElement(srcBitmap, new CompoundElement(pAttr, pAddOn));
    }

    /**
     * 把图片裁剪成圆形
     */
    public static Bitmap createCircleBitmap(Bitmap pBitmap) {
        // Output side is the shorter source side. Example: a 300x200 source gives a 200x200 output
        // with a circle of radius 100 centred at 100,100.
        int width = pBitmap.getWidth() < pBitmap.getHeight() ? pBitmap.getWidth() : pBitmap.getHeight();
        Paint  paint = new Paint();
        paint.setAntiAlias(true);//设置画笔无锯齿
        Bitmap output = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888); //建立一个空的内存
        Canvas canvas = new Canvas(output); //创建画布
        //画一个圆形
        canvas.drawCircle(width / 2, width / 2, width / 2, paint);
        //设置图像的叠加模式
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // Drawn at 0,0 without scaling, so a non-square source contributes its top-left square of
        // the shorter side, not its centre.
        canvas.drawBitmap(pBitmap, 0, 0, paint);
        return output;
    }

    /**
     * Decodes with screen-based downsampling, then recycles the decoded bitmap once its pixels
     * have been drawn into the new output. A missing or undecodable file gives null.
     */
    public static Bitmap createCircleBitmap(File pFile) {
        Bitmap bitmap = decodeFile(pFile);
        if (null != bitmap) {
            Bitmap circleBitmap = createCircleBitmap(bitmap);
            bitmap.recycle();
            return circleBitmap;
        }
        return null;
    }
}
