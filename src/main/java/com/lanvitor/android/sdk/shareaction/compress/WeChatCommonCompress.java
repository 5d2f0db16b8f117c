/*
 * Shrinks images for WeChat sharing in three ways: re-encoding a local file at quality 80 into a
 * temp file, raising the decode sample size until the encoded bytes fit a limit, or lowering JPEG
 * quality until they fit. The path-based zoom overload decodes the file and passes the bitmap to
 * the three-argument overload, which does the shrinking. The only state kept between calls is the
 * lazily created singleton. Every shrinking path recycles the bitmap it decodes or is given,
 * except getMiniProgramImageByteArray when needRecycle is false, so a caller must not use a passed
 * bitmap afterwards.
 */
package com.lanvitor.android.sdk.shareaction.compress;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.sdk.shareaction.ShareEngine;
import com.lanvitor.android.sdk.shareaction.util.ImageType;
import com.lanvitor.android.sdk.shareaction.util.ShareBitmapUtil;
import com.lanvitor.android.sdk.shareaction.util.ShareFileUtil;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Wechat图片压缩
 */
@NBSInstrumented
public class WeChatCommonCompress {
    /**
     * Created on the first getInstance call and returned on every later one; the class holds no
     * other instance state.
     */
    private static WeChatCommonCompress sInstance;
    public static final int THUMB_SIZE_B = 64 * 1024; //小程序封面图缩略图64KB以内

    public static final int THUMB_MINI_PROGRAM_SIZE_B = 128 * 1024;   //小程序封面图缩略图

    private WeChatCommonCompress(){

    }

    public static WeChatCommonCompress getInstance(){
        if(sInstance == null ){
            sInstance = new WeChatCommonCompress();
        }
        return sInstance;
    }

    /**
     * Decodes the file with a sample size from ShareBitmapUtil, re-encodes it at quality 80 as
     * PNG, WEBP or JPEG according to how ImageType judges the path, writes the bytes to a temp
     * path and returns that path; if decoding yields null, the compress call throws
     * NullPointerException.
     */
    public String getCommonCompressResult(String srcImgLocalPath) throws IOException,NullPointerException{
        BitmapFactory.Options option = new BitmapFactory.Options();
        option.inSampleSize = ShareBitmapUtil.computeSampleSizeForWeChatLargeImage(srcImgLocalPath);
        Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeFile(srcImgLocalPath,option);
        ByteArrayOutputStream bao = new ByteArrayOutputStream();
        if (ImageType.isPng(srcImgLocalPath)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 80, bao);
        } else if (ImageType.isWebp(srcImgLocalPath)){
            bitmap.compress(Bitmap.CompressFormat.WEBP, 80,bao);
        }else {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80,bao);
        }
        bitmap.recycle();
        // FileOutputStream truncates any existing file at this path, so a repeated call that
        // yields the same name overwrites the earlier output.
        String path =ShareFileUtil.getImageTmpPath(ShareEngine.getContext(),ShareFileUtil.getImgMd5Name( srcImgLocalPath));
        FileOutputStream fos = new FileOutputStream(path);
        fos.write(bao.toByteArray());
        fos.flush();
        fos.close();
        bao.close();
        return path;
    }

    /**
     * 获取图标的压缩，大小不超过maxSize，长和宽尽可能大
     * @param maxSize 最大字节数
     * @param imgPath 图片地址
     * @return byte 数组
     */
    public byte[] getZoomImageByteArray(String imgPath,double maxSize){
        long start = System.currentTimeMillis();
        BitmapFactory.Options option = new BitmapFactory.Options();
        option.inSampleSize = ShareBitmapUtil.computeSampleSizeForIcon(imgPath);
        Bitmap img = NBSBitmapFactoryInstrumentation.decodeFile(imgPath, option);
        Log.w("shareaction","读取耗时："+(System.currentTimeMillis() - start)+"ms");
        Bitmap.CompressFormat format;
        // The decoder fills outMimeType when it recognises the format; when it did not, the format
        // falls back to substrings of the lowercased path, so photo.PNG gives PNG and anything
        // unmatched gives JPEG.
        if(option.outMimeType == null){
            if(imgPath.toLowerCase().contains(".png")){
                format = Bitmap.CompressFormat.PNG;
            }else if(imgPath.toLowerCase().contains(".webp")) {
                format = Bitmap.CompressFormat.WEBP;
            }else {
                format = Bitmap.CompressFormat.JPEG;
            }
        }else {
            if(option.outMimeType.equals("image/png")){
                format = Bitmap.CompressFormat.PNG;
            }else if(option.outMimeType.contains("image/webp")){
                format = Bitmap.CompressFormat.WEBP;
            }else{
                format = Bitmap.CompressFormat.JPEG;
            }
        }
        return getZoomImageByteArray(img,maxSize,format);
    }

    public byte[] getZoomImageByteArray(Bitmap bitmap, double maxSize){
        return  getZoomImageByteArray(bitmap, maxSize, null);
    }

    /**
     * Encodes at quality 100, decodes that at the icon sample size into thumbByte, then, while the
     * result exceeds maxSize, decodes thumbByte again with sample size 2, 4, 6, 8 and so on. Each
     * pass starts from thumbByte, not from the previous result, so num is relative to the first
     * thumbnail. A null or recycled bitmap gives an empty array.
     */
    public byte[] getZoomImageByteArray(Bitmap bitmap, double maxSize, Bitmap.CompressFormat format){
        long start = System.currentTimeMillis();
        if(bitmap == null || bitmap.isRecycled()){
            return new byte[0];
        }
        if(format == null){
            // Without a given format, a bitmap with an alpha channel keeps it through PNG, and an
            // opaque one goes to JPEG.
            format = bitmap.hasAlpha() ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        }
        ByteArrayOutputStream bitmapStream = new ByteArrayOutputStream();
        bitmap.compress(format, 100, bitmapStream);
        // The caller's bitmap is recycled here, once its encoded bytes are in the stream.
        bitmap.recycle();
        byte[] temp = bitmapStream.toByteArray();

        //先按图标尺寸采样，再逐步增大采样率
        BitmapFactory.Options option = new BitmapFactory.Options();
        option.inSampleSize = ShareBitmapUtil.computeSampleSizeForIcon(temp);

        Bitmap thumb = NBSBitmapFactoryInstrumentation.decodeByteArray(temp, 0, temp.length, option);
        // Reset before each compress, because compress appends to the stream and toByteArray would
        // otherwise return old and new bytes together.
        bitmapStream.reset();
        thumb.compress(format, 100, bitmapStream);
        thumb.recycle();
        byte[] thumbByte = bitmapStream.toByteArray();
        byte[] retByte = thumbByte;

        double currentSize = retByte.length;
        int num = 1;

        while (currentSize > maxSize) {// 增大采样率直到不超过maxSize
            if (num == 1) {
                num = 2;
            } else {
                num += 2;
            }
            BitmapFactory.Options optionNew = new BitmapFactory.Options();
            optionNew.inSampleSize = num;
            thumb = NBSBitmapFactoryInstrumentation.decodeByteArray(thumbByte, 0, thumbByte.length, optionNew);
            bitmapStream.reset();
            thumb.compress(format, 100, bitmapStream);
            thumb.recycle();
            retByte = bitmapStream.toByteArray();
            currentSize = retByte.length;
        }
        try {
            bitmapStream.close();
        }catch (IOException io){
            io.printStackTrace();
        }
        Log.w("shareaction","压缩耗时："+(System.currentTimeMillis() - start)+"ms");
        return retByte;
    }

    /**
     * 以JPEG逐步降低质量压缩图片，直到字节长度不超过limitByteLength
     * @param bitmap   图片
     * @param limitByteLength   最大字节长度
     * @param needRecycle 是否需要自动回收
     * @return 压缩后的字节数组，无法压缩到限制以内时为空数组
     */
    public byte[] getMiniProgramImageByteArray(final Bitmap bitmap, final int limitByteLength, final boolean needRecycle){
        byte[] result ;
        if(bitmap == null || bitmap.isRecycled()){
            return new byte[0];
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Quality runs from 100 down by one per pass; if quality 1 still exceeds the limit,
        // quality drops to 0 and an empty array comes back, so at most 100 encodings are tried.
        int quality = 100;
        while (true) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            result = baos.toByteArray();

            if (result.length <= limitByteLength) {
                if(needRecycle){
                    bitmap.recycle();
                }
                return result;
            }
            quality--;
            if(quality  <= 0 || quality > 100){
                if(needRecycle){
                    bitmap.recycle();
                }
                return new byte[0];
            }
            // Without this reset the next encoding would be appended to the last, and
            // result.length would grow instead of shrink.
            baos.reset();
        }
    }

}
