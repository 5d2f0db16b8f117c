/*
 * Turns an image reference string into an ImageModel whose origin path names a local file. The
 * string's prefix picks the source: empty or starting with "/" is used as is, "http" (which also
 * covers "https") is downloaded, "file" is converted from a URI, and anything else is parsed as an
 * Android resource id and saved to a file. An IOException during download, or any exception while
 * loading a resource, yields an empty path instead of an exception.
 */
package com.lanvitor.android.sdk.shareaction.rxprocess;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.lanvitor.android.sdk.shareaction.ShareEngine;
import com.lanvitor.android.sdk.shareaction.model.ImageModel;
import com.lanvitor.android.sdk.shareaction.util.ShareFileUtil;
import com.lanvitor.android.sdk.shareaction.util.ShareOkHttpClient;

import io.reactivex.functions.Function;

import java.io.File;
import java.io.IOException;
import java.net.URI;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class ObtainImagePath implements Function<String, ImageModel> {

    @Override
    public ImageModel apply(String imageUrl) {
        if (TextUtils.isEmpty(imageUrl) || imageUrl.startsWith("/")) {
            // The original string serves as both URL and path, and an empty string stays empty.
            return new ImageModel(imageUrl, imageUrl, "", null);
        } else if (imageUrl.startsWith("http")) {
            String imagePath = obtainImageFromHttp(imageUrl);
            return new ImageModel(imageUrl, imagePath, "", null);
        } else if (imageUrl.startsWith("file")) {
            File myFile = new File(URI.create(imageUrl));
            String imagePath = myFile.getAbsolutePath();
            return new ImageModel(imageUrl, imagePath, "", null);
        } else {
            // Any other string is treated as a numeric resource id; a non-number fails in parseInt
            // and gives an empty path.
            String imagePath = obtainImageFromResID(imageUrl);
            return new ImageModel(imageUrl, imagePath, "", null);
        }
    }

    /**
     * Downloads are cached in the tmp dir under the MD5 name of the URL, so an existing file is
     * returned without a request. The method returns "" on an IOException, an error status or an
     * empty body.
     */
    private String obtainImageFromHttp(String imageUrl) {
        String tmpImagePath = ShareFileUtil.getImageTmpPath(ShareEngine.getContext(), ShareFileUtil.getImgMd5Name(imageUrl));
        if (ShareFileUtil.checkFileExist(tmpImagePath)) {
            return tmpImagePath;
        } else {
            Request request = new Request.Builder().url(imageUrl).build();
            OkHttpClient okHttpClient = ShareOkHttpClient.getOkHttpClientInstance();
            Response response = null;
            try {
                // execute is a blocking call, so apply has to run off the Android main thread.
                response = okHttpClient.newCall(request).execute();
                ResponseBody responseBody = response.body();
                String imagePath;
                if (response.isSuccessful() && responseBody != null) {
                    // The body is streamed to a file named by the URL's MD5, the same name checked
                    // above, so a later call for that URL finds the file.
                    imagePath = ShareFileUtil.saveImage(ShareEngine.getContext(), responseBody.byteStream(), ShareFileUtil.getImgMd5Name(imageUrl));
                    return imagePath;
                } else {
                    return "";
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    private String obtainImageFromResID(String imageRestID) {
        try {
            int resID = Integer.parseInt(imageRestID);
            // The decoded bitmap is saved under the MD5 of the id string.
            Bitmap imageBitmap = NBSBitmapFactoryInstrumentation.decodeResource(ShareEngine.getContext().getResources(), resID);
            return ShareFileUtil.saveImage(ShareEngine.getContext(), imageBitmap, ShareFileUtil.getImgMd5Name(imageRestID));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
