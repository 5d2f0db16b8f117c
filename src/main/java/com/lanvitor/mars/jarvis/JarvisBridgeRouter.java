/*
 * Adapts Jarvis web view calls to mars' bridge implementations by wrapping each Jarvis call object
 * in an anonymous Tower whose setResult hands the result straight back. The gps and capturePic
 * paths pass the router's callback list through unchanged. sharePic has no tower, so nothing is
 * answered through this class on that path.
 */
package com.lanvitor.mars.jarvis;

import android.content.Context;

import com.lanvitor.android.jarvis.webview.bridge.model.JarvisWebviewData;
import com.lanvitor.android.jarvis.webview.util.GsonUtil;
import com.lanvitor.android.webview.Tower;
import com.lanvitor.android.webview.bean.PickImageItem;
import com.lanvitor.android.webview.bean.SharePicItem;
import com.lanvitor.mars.sdk.webview.bridgeImp.img.CaptureImgBridgeImp;
import com.lanvitor.mars.sdk.webview.bridgeImp.other.GPSBridgeImp;
import com.lanvitor.mars.sdk.webview.bridgeImp.share.H5SingleShareBridgeSharePicImp;

import java.util.List;
import java.util.Map;

/**
 * The host side of the Jarvis bridges GPSBridge, CapturePicBridge and H5SingleShareBridge: each
 * page call goes on to mars' web view bridge, whose answer reaches the page through the tower.
 */
public class JarvisBridgeRouter {

    public static void gps(Context context, List<Integer> routerCallBackList, JarvisWebviewData tower) {
        new GPSBridgeImp().gpsBridge(context, forward(null, tower), routerCallBackList);
    }

    public static void capturePic(Context context, List<Integer> routerCallBackList, JarvisWebviewData tower) {
        // The page data is converted by a JSON round trip, so fields whose names match
        // PickImageItem are copied into it, and the whole payload is also kept as a raw map on the
        // item.
        String json = GsonUtil.getGson().toJson(tower.getData());
        PickImageItem item = GsonUtil.getGson().fromJson(json, PickImageItem.class);
        item.setRawPayload(GsonUtil.getGson().fromJson(json, Map.class));
        new CaptureImgBridgeImp(context).capturePicBridge(context, forward(item, tower), routerCallBackList);
    }

    public static void sharePic(Context context, int platform,
                                com.lanvitor.android.jarvis.webview.bridge.model.SharePicItem sharePic) {
        new H5SingleShareBridgeSharePicImp().shareBridgeSharePic(context, platform,
                GsonUtil.getGson().fromJson(GsonUtil.getGson().toJson(sharePic), SharePicItem.class));
    }

    /**
     * Only the result path is bridged: the returned Tower carries data for the implementation to
     * read, and each setResult call goes to the Jarvis tower unconverted.
     */
    private static <T, R> Tower<T, R> forward(T data, final JarvisWebviewData tower) {
        return new Tower<T, R>(data) {
            @SuppressWarnings("unchecked")
            @Override
            public void setResult(R result) {
                tower.setResult(result);
            }
        };
    }
}
