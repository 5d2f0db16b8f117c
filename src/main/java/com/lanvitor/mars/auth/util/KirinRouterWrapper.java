/*
 * Opens the Kirin route given as a protocol string and turns the route's result map into a list of
 * image MediaEntity objects for the caller's listener. For a multi-photo plug, every non-null path
 * under "imagePath" becomes a KirinMultiBean tagged with its map key. For "takePicture", the
 * single path becomes one plain MediaEntity. TEMPLATE_PHOTO and TEMPLATE_PHOTO_AUTH are ready-made
 * protocol strings that offer both plug kinds.
 */
package com.lanvitor.mars.auth.util;

import android.content.Context;

import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.media.core.model.MediaEntity;
import com.lanvitor.android.sdk.media.core.model.MimeType;
import com.lanvitor.mars.auth.model.KirinMultiBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class KirinRouterWrapper {

    /**
     * 通过模板去路由
     *
     * @param context 上下文
     *
     * @param kirinProtocols Kirin 路由协议
     */
    public static void goTakePhotoWithTemplate(Context context , String kirinProtocols,final Listener<List<MediaEntity>> listener){
        // The listener is reached only from inside this callback, so the result comes back
        // whenever the router delivers it, not before this method returns.
        Router.parse(kirinProtocols).call(context, new Callback() {
            @Override
            public void onResult(Map<String, Object> map) {
                try {
                    List<MediaEntity> mMediaList = new ArrayList<>();
                    // In both multi-photo plugs, data.imagePath is a map from a type key to a
                    // path. For example, {"front": "/a.jpg", "back": null} yields one bean with
                    // multiType "front".
                    if (map.get("plug").equals("multiPhoto") || map.get("plug").equals("multiPhotoAuth")) {
                        Map<String, Object> resultMap = (Map<String, Object>) map.get("data");
                        Map<String, String> photoMap = (Map<String, String>) resultMap.get("imagePath");
                        KirinMultiBean kirinMultiBean;
                        for (Map.Entry<String, String > info:photoMap.entrySet()) {
                            // A key with no path gets no entry, so the list can be shorter than
                            // the map.
                            if (info.getValue()==null)continue;
                            kirinMultiBean = new KirinMultiBean();
                            kirinMultiBean.multiType = info.getKey();
                            kirinMultiBean.setLocalPath(info.getValue());
                            kirinMultiBean.setFileType(MimeType.ofImage());
                            mMediaList.add(kirinMultiBean);
                        }
                    }else if(map.get("plug").equals("takePicture")){
                        Map<String, Object> resultMap = (Map<String, Object>) map.get("data");
                        String photoData = (String) resultMap.get("imagePath");
                        MediaEntity mediaEntity = new MediaEntity();
                        mediaEntity.setLocalPath(photoData);
                        mediaEntity.setFileType(MimeType.ofImage());
                        mMediaList.add(mediaEntity);
                    }

                    // A plug value that matches neither branch still reaches the listener, with an
                    // empty list.
                    listener.onResult(mMediaList);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @FunctionalInterface
    public interface Listener<T> {
        void onResult(T data);
    }
    /**
     * Each plug[] parameter lists a plug the route may answer with; both templates include
     * takePicture.
     */
    public static String TEMPLATE_PHOTO = "dfc://open/Kirin?plug[]=multiPhoto&plug[]=takePicture";
    public static String TEMPLATE_PHOTO_AUTH = "dfc://open/Kirin?plug[]=multiPhotoAuth&plug[]=takePicture";

}
