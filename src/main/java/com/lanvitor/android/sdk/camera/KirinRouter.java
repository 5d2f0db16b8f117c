package com.lanvitor.android.sdk.camera;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.lanvitor.android.sdk.camera.plugin.CameraPluginBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Route Kirin/open: {@code scheme://open/Kirin?plug[]=bankCard&bankCard[tools][]=flash&bankCard[resultProtocol]=...}
 * opens the camera with those plugins; each plugin's own map sets its tools, codeType,
 * resultProtocol and bucketName, and the whole map is its custom parameters. The camera answers
 * the route's callback.
 */
public class KirinRouter {

    public static void open(Context context, int requestCode, Map<String, Object> params) {
        ArrayList<CameraPluginBean> plugins = new ArrayList<>();
        Object plug = params.get("plug");
        if (plug instanceof List) {
            for (Object id : (List<?>) plug) {
                CameraPluginBean bean = new CameraPluginBean(String.valueOf(id));
                Object own = params.get(String.valueOf(id));
                if (own instanceof Map) {
                    Map<String, Object> map = (Map<String, Object>) own;
                    if (map.get("tools") instanceof List) {
                        bean.setToolsList((List<String>) map.get("tools"));
                    }
                    bean.setCodeType((String) map.get("codeType"));
                    bean.setResultProtocol((String) map.get("resultProtocol"));
                    bean.setBucketName((String) map.get("bucketName"));
                    bean.setCustomParam(new HashMap<>(map));
                }
                plugins.add(bean);
            }
        }
        Intent intent = new Intent(context, AndroidSdkCameraActivity.class);
        intent.putParcelableArrayListExtra(AndroidSdkCameraActivity.EXTRA_CAMERA_PLUGINS, plugins);
        intent.putExtra(AndroidSdkCameraActivity.EXTRA_SKIP_PROTOCOL, (String) params.get("skipProtocol"));
        intent.putExtra("__RouterId__", requestCode);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
