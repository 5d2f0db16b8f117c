/*
 * Downloads one URL through the app router's downloadToAlbum route and reports the outcome through
 * OnDownloadListener. Only onComplete events reach the listener: success passes the local fileUrl
 * and failure passes a null message. Progress events trigger no listener call.
 */
package com.lanvitor.support.marketvideo.manager;

import android.content.Context;

import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.Router;

import java.net.URLEncoder;
import java.util.Locale;
import java.util.Map;

public class DownloadSingleFileManager {

    /**
     * 下载文件
     */
    public static void download(final Context context, String url, final OnDownloadListener listener){
        // The source URL is encoded so its own ? and & characters stay inside the downloadUrl
        // query parameter instead of splitting the route's query.
        Router.parse(String.format(Locale.CHINA, "scc://downloadToAlbum/scmedia_cache?downloadUrl=%s&isToAlbum=false", URLEncoder.encode(url))).call(context, new Callback() {
            @Override
            public void onResult(Map<String, Object> event) {
                if("onComplete".equals(event.get("event"))){
                    // isSuccess is cast to a primitive boolean, so an onComplete event without it
                    // throws on unboxing.
                    if((boolean)event.get("isSuccess")){
                        String fileUrl = (String) event.get("fileUrl");
                        String downloadUrl = (String) event.get("downloadUrl");
                        listener.onSuccess(fileUrl);
                    }else{
                        listener.onFail(null);
                    }
                }else if("onProgress".equals(event.get("event"))){

                }
            }
        });
    }

    /**
     * For each onComplete event, exactly one of these two methods is called.
     */
    public interface OnDownloadListener{
        void onSuccess(String fileUrl);
        void onFail(String msg);

    }

}
