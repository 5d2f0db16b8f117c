/*
 * Registers six routed calls on DetectionRouter. copy, create, draft, reject and confirm forward
 * to copyDetection, createDetection, draftReport, rejectReport and confirmReport, and getDeviceId
 * forwards to the method of the same name. The first five share a leading block of router id,
 * carId, shopCode, shopName, testFlag, reportType and accessToken, then add their own fields. Each
 * invoke reads these keys and the Context under the map's null key, passes them on by position and
 * returns void.class.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import com.lanvitor.mars.router.DetectionRouter;

import java.util.List;
import java.util.Map;

class RouteModules$$detection extends BaseModule {
    @Override
    protected void onAddMethods(List<MethodInfo> list) {
        // copy adds productId, reportCode and copyFlag after the shared block. Every parameter is
        // flagged false, and copyFlag is a String, so its value must be stored as text.
        list.add(new MethodInfo(this, DetectionRouter.class,
                false, void.class, "copy",
                new MethodInfo.ParamInfo[]{
                        new MethodInfo.ParamInfo("__RouterId__", int.class, false),
                        new MethodInfo.ParamInfo("carId", String.class, false),
                        new MethodInfo.ParamInfo("shopCode", String.class, false),
                        new MethodInfo.ParamInfo("shopName", String.class, false),
                        new MethodInfo.ParamInfo("testFlag", String.class, false),
                        new MethodInfo.ParamInfo("reportType", String.class, false),
                        new MethodInfo.ParamInfo("accessToken", String.class, false),
                        new MethodInfo.ParamInfo("productId", String.class, false),
                        new MethodInfo.ParamInfo("reportCode", String.class, false),
                        new MethodInfo.ParamInfo("copyFlag", String.class, false)
                }) {
            @Override
            public Object invoke(Map<String, Object> map) {
                // The registered name is copy, but the call goes to copyDetection. Arguments run
                // in the declared order, with reportCode before copyFlag.
                DetectionRouter.copyDetection((Context) map.get(null), (Integer) map.get("__RouterId__"), (String) map.get("carId"), (String) map.get("shopCode"), (String) map.get("shopName"), (String) map.get("testFlag"), (String) map.get("reportType"), (String) map.get("accessToken"), (String) map.get("productId"), (String) map.get("reportCode"), (String) map.get("copyFlag"));
                return void.class;
            }
        });
        // create is the only route in this module with mixed flags. The shared block and productId
        // are flagged false, while the eight vehicle fields from vin to mileage, and isUrgent, are
        // flagged true.
        list.add(new MethodInfo(this, DetectionRouter.class,
                false, void.class, "create",
                new MethodInfo.ParamInfo[]{
                        new MethodInfo.ParamInfo("__RouterId__", int.class, false),
                        new MethodInfo.ParamInfo("carId", String.class, false),
                        new MethodInfo.ParamInfo("shopCode", String.class, false),
                        new MethodInfo.ParamInfo("shopName", String.class, false),
                        new MethodInfo.ParamInfo("testFlag", String.class, false),
                        new MethodInfo.ParamInfo("reportType", String.class, false),
                        new MethodInfo.ParamInfo("accessToken", String.class, false),
                        new MethodInfo.ParamInfo("productId", String.class, false),
                        new MethodInfo.ParamInfo("vin", String.class, true),
                        new MethodInfo.ParamInfo("licenseModel", String.class, true),
                        new MethodInfo.ParamInfo("carRegDate", String.class, true),
                        new MethodInfo.ParamInfo("license", String.class, true),
                        new MethodInfo.ParamInfo("carModelId", String.class, true),
                        new MethodInfo.ParamInfo("carLocation", String.class, true),
                        new MethodInfo.ParamInfo("engineNo", String.class, true),
                        new MethodInfo.ParamInfo("mileage", String.class, true),
                        new MethodInfo.ParamInfo("isUrgent", Integer.class, true)
                }) {
            @Override
            public Object invoke(Map<String, Object> map) {
                // Seventeen values follow the Context here. isUrgent is the only non-String value
                // besides __RouterId__ and is cast to Integer, so a Boolean stored under isUrgent
                // throws ClassCastException.
                DetectionRouter.createDetection((Context) map.get(null), (Integer) map.get("__RouterId__"), (String) map.get("carId"), (String) map.get("shopCode"), (String) map.get("shopName"), (String) map.get("testFlag"), (String) map.get("reportType"), (String) map.get("accessToken"), (String) map.get("productId"), (String) map.get("vin"), (String) map.get("licenseModel"), (String) map.get("carRegDate"), (String) map.get("license"), (String) map.get("carModelId"), (String) map.get("carLocation"), (String) map.get("engineNo"), (String) map.get("mileage"), (Integer) map.get("isUrgent"));
                return void.class;
            }
        });
        // draft takes only the shared block and reportCode. A map built for copy therefore already
        // carries every key draft reads.
        list.add(new MethodInfo(this, DetectionRouter.class,
                false, void.class, "draft",
                new MethodInfo.ParamInfo[]{
                        new MethodInfo.ParamInfo("__RouterId__", int.class, false),
                        new MethodInfo.ParamInfo("carId", String.class, false),
                        new MethodInfo.ParamInfo("shopCode", String.class, false),
                        new MethodInfo.ParamInfo("shopName", String.class, false),
                        new MethodInfo.ParamInfo("testFlag", String.class, false),
                        new MethodInfo.ParamInfo("reportType", String.class, false),
                        new MethodInfo.ParamInfo("accessToken", String.class, false),
                        new MethodInfo.ParamInfo("reportCode", String.class, false)
                }) {
            @Override
            public Object invoke(Map<String, Object> map) {
                DetectionRouter.draftReport((Context) map.get(null), (Integer) map.get("__RouterId__"), (String) map.get("carId"), (String) map.get("shopCode"), (String) map.get("shopName"), (String) map.get("testFlag"), (String) map.get("reportType"), (String) map.get("accessToken"), (String) map.get("reportCode"));
                return void.class;
            }
        });
        // reject takes the shared block, then reportCode and rejectType, all declared as String
        // and all flagged false.
        list.add(new MethodInfo(this, DetectionRouter.class,
                false, void.class, "reject",
                new MethodInfo.ParamInfo[]{
                        new MethodInfo.ParamInfo("__RouterId__", int.class, false),
                        new MethodInfo.ParamInfo("carId", String.class, false),
                        new MethodInfo.ParamInfo("shopCode", String.class, false),
                        new MethodInfo.ParamInfo("shopName", String.class, false),
                        new MethodInfo.ParamInfo("testFlag", String.class, false),
                        new MethodInfo.ParamInfo("reportType", String.class, false),
                        new MethodInfo.ParamInfo("accessToken", String.class, false),
                        new MethodInfo.ParamInfo("reportCode", String.class, false),
                        new MethodInfo.ParamInfo("rejectType", String.class, false)
                }) {
            @Override
            public Object invoke(Map<String, Object> map) {
                // rejectReport receives rejectType last, after reportCode, matching the
                // declaration.
                DetectionRouter.rejectReport((Context) map.get(null), (Integer) map.get("__RouterId__"), (String) map.get("carId"), (String) map.get("shopCode"), (String) map.get("shopName"), (String) map.get("testFlag"), (String) map.get("reportType"), (String) map.get("accessToken"), (String) map.get("reportCode"), (String) map.get("rejectType"));
                return void.class;
            }
        });
        // confirm has the same shape as reject, except that its last value is reportH5URL instead
        // of rejectType.
        list.add(new MethodInfo(this, DetectionRouter.class,
                false, void.class, "confirm",
                new MethodInfo.ParamInfo[]{
                        new MethodInfo.ParamInfo("__RouterId__", int.class, false),
                        new MethodInfo.ParamInfo("carId", String.class, false),
                        new MethodInfo.ParamInfo("shopCode", String.class, false),
                        new MethodInfo.ParamInfo("shopName", String.class, false),
                        new MethodInfo.ParamInfo("testFlag", String.class, false),
                        new MethodInfo.ParamInfo("reportType", String.class, false),
                        new MethodInfo.ParamInfo("accessToken", String.class, false),
                        new MethodInfo.ParamInfo("reportCode", String.class, false),
                        new MethodInfo.ParamInfo("reportH5URL", String.class, false)
                }) {
            @Override
            public Object invoke(Map<String, Object> map) {
                // The URL is forwarded unchanged as a String; invoke does no parsing or checking
                // of it.
                DetectionRouter.confirmReport((Context) map.get(null), (Integer) map.get("__RouterId__"), (String) map.get("carId"), (String) map.get("shopCode"), (String) map.get("shopName"), (String) map.get("testFlag"), (String) map.get("reportType"), (String) map.get("accessToken"), (String) map.get("reportCode"), (String) map.get("reportH5URL"));
                return void.class;
            }
        });
        // getDeviceId needs only the router id, so a map holding __RouterId__ and the Context
        // under the null key is enough.
        list.add(new MethodInfo(this, DetectionRouter.class,
                false, void.class, "getDeviceId",
                new MethodInfo.ParamInfo[]{
                        new MethodInfo.ParamInfo("__RouterId__", int.class, false)
                }) {
            @Override
            public Object invoke(Map<String, Object> map) {
                DetectionRouter.getDeviceId((Context) map.get(null), (Integer) map.get("__RouterId__"));
                // void.class is returned as the empty result, the same value the other five routes
                // return, matching the declared void return type.
                return void.class;
            }
        });
    }
}
