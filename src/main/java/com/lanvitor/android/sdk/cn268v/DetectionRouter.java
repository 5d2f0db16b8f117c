/*
 * Forwards router requests to the detection SDK's report screens. Each entry point reads the shop
 * id, user name and phone from the host Interface held by the Matador268VSdk singleton. It
 * replaces a blank seller phone with "1" and a blank version with "0", then calls the matching
 * CheckSDKUtils method with the context cast to Activity, so callers must pass an Activity.
 * Results return through Router.invokeCallback under the caller's requestCode as a map whose
 * "success" key is 1 or 0.
 */
package com.lanvitor.android.sdk.cn268v;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.velvimex.socialdetection.basecomponents.application.CheckSDKUtils;
import com.velvimex.socialdetection.basecomponents.interfaces.InterfaceManage;
import com.google.gson.Gson;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.utils.GlobalPool;

import java.util.HashMap;
import java.util.Map;

public class DetectionRouter {

    public static void copyDetection(final Context context, int requestCode, String orderId,
                                     String orderPlatform, String platformNo,
                                     String sellerPhone, String version,
                                     String logoUrl, String reportId,
                                     String shopName, String buyerPhone){

        // plateNo and userType both come from getUserName, and the phone fills the two arguments
        // after userType.
        String shopId = Matador268VSdk.getInstance().getInterface().getUserId();
        String plateNo = Matador268VSdk.getInstance().getInterface().getUserName();
        String userType = Matador268VSdk.getInstance().getInterface().getUserName();
        String authFlag = Matador268VSdk.getInstance().getInterface().getUserPhone();
        sellerPhone = TextUtils.isEmpty(sellerPhone) ? "1" : sellerPhone;
        version = TextUtils.isEmpty(version) ? "0" : version;
        CheckSDKUtils.cypCopyReport((Activity) context, logoUrl, orderPlatform, platformNo, sellerPhone,
                shopId, plateNo, userType, authFlag, authFlag, orderId, reportId, version, shopName, buyerPhone);

        // Success is reported as soon as the SDK call returns. If the call throws, the exception
        // propagates and no callback is sent. draftReport, rejectReport and confirmReport work the
        // same way.
        Map<String, Object> successMap = new HashMap<>();
        successMap.put("success", 1);
        Router.invokeCallback(requestCode, successMap);
    }

    /**
     * Here authFlag comes from the caller rather than from the Interface, the user phone fills the
     * two slots after userType, and the vehicle fields travel as one JSON string.
     */
    public static void createDetection(final Context context, int requestCode, String orderId,
                                       String orderPlatform, String platformNo,
                                       String sellerPhone, String version,
                                       String logoUrl, String authFlag,
                                       String vin, String licenseModel,
                                       String carRegDate, String license,
                                       String carModelId, String carLocation,
                                       String carEquipment, String carMileage,
                                       Integer isUrgent){

        String shopId = Matador268VSdk.getInstance().getInterface().getUserId();
        String plateNo = Matador268VSdk.getInstance().getInterface().getUserName();
        String userType = Matador268VSdk.getInstance().getInterface().getUserName();
        String userMobile = Matador268VSdk.getInstance().getInterface().getUserPhone();
        sellerPhone = TextUtils.isEmpty(sellerPhone) ? "1" : sellerPhone;
        version = TextUtils.isEmpty(version) ? "0" : version;
        // 封装上送业务数据
        Map<String, Object> sendDataMap = new HashMap<>();
        Map<String, Object> sendBaseInfoMap = new HashMap<>();
        if (!TextUtils.isEmpty(orderId))
            sendDataMap.put("carId",orderId);

        if (isUrgent != null)
            sendBaseInfoMap.put("isUrgent",isUrgent);
        if (!TextUtils.isEmpty(vin))
            sendBaseInfoMap.put("vin",vin);
        if (!TextUtils.isEmpty(licenseModel))
            sendBaseInfoMap.put("licenseModel",licenseModel);
        if (!TextUtils.isEmpty(carRegDate))
            sendBaseInfoMap.put("carRegDate",carRegDate);
        if (!TextUtils.isEmpty(license))
            sendBaseInfoMap.put("license",license);
        if (!TextUtils.isEmpty(carModelId))
            sendBaseInfoMap.put("carModelId",carModelId);
        if (!TextUtils.isEmpty(carLocation))
            sendBaseInfoMap.put("carLocation",carLocation);
        // The JSON keys differ from the parameter names: carEquipment is sent as engineNo and
        // carMileage as mileage.
        if (!TextUtils.isEmpty(carEquipment))
            sendBaseInfoMap.put("engineNo",carEquipment);
        if (!TextUtils.isEmpty(carMileage))
            sendBaseInfoMap.put("mileage",carMileage);
        // baseInfo is always present, so with every field blank the payload is {"baseInfo":{}}.
        sendDataMap.put("baseInfo",sendBaseInfoMap);
        // The Gson instance comes from the shared GlobalPool default group instead of being
        // created per call.
        Gson gson = GlobalPool.defaultGroup().get(Gson.class);
        String reportDataSend = gson.toJson(sendDataMap);
        CheckSDKUtils.cypCreateNewReport((Activity) context, logoUrl, orderPlatform, platformNo, sellerPhone,
                shopId, plateNo, userType, userMobile, userMobile, orderId, version, authFlag, reportDataSend);

        Map<String, Object> successMap = new HashMap<>();
        successMap.put("success", 1);
        Router.invokeCallback(requestCode, successMap);
    }

    /**
     * Takes carId where copyDetection takes orderId and passes it in the same slot, with no shop
     * name or buyer phone.
     */
    public static void draftReport(final Context context, int requestCode, String carId,
                                   String orderPlatform, String platformNo,
                                   String sellerPhone, String version,
                                   String logoUrl, String reportId){

        String shopId = Matador268VSdk.getInstance().getInterface().getUserId();
        String plateNo = Matador268VSdk.getInstance().getInterface().getUserName();
        String userType = Matador268VSdk.getInstance().getInterface().getUserName();
        String authFlag = Matador268VSdk.getInstance().getInterface().getUserPhone();
        sellerPhone = TextUtils.isEmpty(sellerPhone) ? "1" : sellerPhone;
        version = TextUtils.isEmpty(version) ? "0" : version;

        CheckSDKUtils.cypdraftReport((Activity) context, logoUrl, orderPlatform, platformNo, sellerPhone,
                shopId, plateNo, userType, authFlag, authFlag, carId, version, reportId);

        Map<String, Object> successMap = new HashMap<>();
        successMap.put("success", 1);
        Router.invokeCallback(requestCode, successMap);

    }

    /**
     * Same argument shape as draftReport plus buyerPhone.
     */
    public static void rejectReport(final Context context, int requestCode, String carId,
                                    String orderPlatform, String platformNo,
                                    String sellerPhone, String version,
                                    String logoUrl, String reportId,
                                    String buyerPhone){
        String shopId = Matador268VSdk.getInstance().getInterface().getUserId();
        String plateNo = Matador268VSdk.getInstance().getInterface().getUserName();
        String userType = Matador268VSdk.getInstance().getInterface().getUserName();
        String authFlag = Matador268VSdk.getInstance().getInterface().getUserPhone();
        sellerPhone = TextUtils.isEmpty(sellerPhone) ? "1" : sellerPhone;
        version = TextUtils.isEmpty(version) ? "0" : version;

        CheckSDKUtils.cypRejectReport((Activity) context, logoUrl, orderPlatform, platformNo, sellerPhone,
                shopId, plateNo, userType, authFlag, authFlag, carId, version, reportId, buyerPhone);

        Map<String, Object> successMap = new HashMap<>();
        successMap.put("success", 1);
        Router.invokeCallback(requestCode, successMap);

    }

    /**
     * Goes through cypControversialReport with a trailing true, using the same arguments as
     * rejectReport.
     */
    public static void confirmReport(final Context context, int requestCode, String carId,
                                     String orderPlatform, String platformNo,
                                     String sellerPhone, String version,
                                     String logoUrl, String reportId,
                                     String buyerPhone){
        String shopId = Matador268VSdk.getInstance().getInterface().getUserId();
        String plateNo = Matador268VSdk.getInstance().getInterface().getUserName();
        String userType = Matador268VSdk.getInstance().getInterface().getUserName();
        String authFlag = Matador268VSdk.getInstance().getInterface().getUserPhone();
        sellerPhone = TextUtils.isEmpty(sellerPhone) ? "1" : sellerPhone;
        version = TextUtils.isEmpty(version) ? "0" : version;

        CheckSDKUtils.cypControversialReport((Activity) context, logoUrl, orderPlatform, platformNo, sellerPhone,
                shopId, plateNo, userType, authFlag, authFlag, carId, version, reportId, buyerPhone, true);

        Map<String, Object> successMap = new HashMap<>();
        successMap.put("success", 1);
        Router.invokeCallback(requestCode, successMap);

    }

    /**
     * The only entry point whose result depends on the SDK. The callback fires from the SDK's
     * success or failure handler rather than right after the call.
     */
    public static void cancelDetection(final Context context, int requestCode, String carId,
                                       String orderPlatform, String platformNo,
                                       String sellerPhone, String version,
                                       String logoUrl, String reportId){
        String shopId = Matador268VSdk.getInstance().getInterface().getUserId();
        String plateNo = Matador268VSdk.getInstance().getInterface().getUserName();
        String userType = Matador268VSdk.getInstance().getInterface().getUserName();
        String userMobile = Matador268VSdk.getInstance().getInterface().getUserPhone();
        sellerPhone = TextUtils.isEmpty(sellerPhone) ? "1" : sellerPhone;
        version = TextUtils.isEmpty(version) ? "0" : version;

        // Created before the call so the anonymous callback can fill it. A failure adds the SDK's
        // message next to "success" 0.
        final Map<String, Object> successMap = new HashMap<>();
        CheckSDKUtils.cypCancelDetection((Activity) context, logoUrl, orderPlatform, platformNo, sellerPhone,
                shopId, plateNo, userType, userMobile, userMobile, carId, version, reportId, new InterfaceManage.ICallBack() {
                    @Override
                    public void onCallBackSuccess(Object o) {
                        successMap.put("success", 1);
                        Router.invokeCallback(requestCode, successMap);
                    }

                    @Override
                    public void onCallBackFailure(String s) {
                        successMap.put("success", 0);
                        successMap.put("message",s);
                        Router.invokeCallback(requestCode, successMap);
                    }
                });

    }

    /**
     * 获取设备id
     *
     * @param context
     * @param requestCode
     */
    public static void getDeviceId(final Context context, int requestCode){
        // The device id is keyed by cypChannel, which stays "" unless the four-argument init or
        // setCypChannel supplied one. "success" is 1 whatever value comes back.
        String deviceId = CheckSDKUtils.getPhoneUniqueIdentity(context,
                Matador268VSdk.getInstance().getCypChannel(),
                "getDeviceId");
        Map<String, Object> successMap = new HashMap<>();
        successMap.put("success", 1);
        successMap.put("deviceId", deviceId);
        Router.invokeCallback(requestCode, successMap);
    }
}
