/*
 * Bridges router calls to the ZIMFacade face-verification SDK. init and initIPv6 install their SDK
 * variant once per process, each guarded by its own static flag, and send no answer. getMetaInfos
 * and verify answer through Router.invokeCallback with a map holding one "result" entry: the
 * meta-info string, or the response code of the verification.
 */
package com.lanvitor.mars.router;

import android.content.Context;

import com.alipay.face.api.ZIMCallback;
import com.alipay.face.api.ZIMFacade;
import com.alipay.face.api.ZIMFacadeBuilder;
import com.alipay.face.api.ZIMResponse;
import com.lanvitor.android.router.core.Router;

import java.util.HashMap;
import java.util.Map;

public class AliyunFaceRouter {
    /**
     * Process-wide flags: once a flag is set, later calls to the matching install method skip the
     * install, so repeated sequential router calls don't reinstall the SDK.
     */
    private static boolean inited = false;
    private static boolean initIPv6 = false;

    public static void init(Context context, int requestCode) {
        if (!inited) {
            ZIMFacade.install(context);
            inited = true;
        }
    }

    public static void initIPv6(Context context, int requestCode) {
        if (!initIPv6) {
            ZIMFacade.installIPv6(context);
            initIPv6 = true;
        }
    }

    public static void getMetaInfos(Context context, int requestCode) {
        String result = ZIMFacade.getMetaInfos(context);
        Map<String, Object> data = new HashMap<>();
        data.put("result", result);
        Router.invokeCallback(requestCode, data);
    }

    public static void verify(final Context context, final int requestCode, String certifyId) {

        ZIMFacadeBuilder.create(context).verify(certifyId, true, null, new ZIMCallback() {

            @Override
            public boolean response(ZIMResponse response) {

                Map<String, Object> data = new HashMap<>();
                data.put("result", response.code);
                Router.invokeCallback(requestCode, data);
                return true;
            }
        });
    }
}
