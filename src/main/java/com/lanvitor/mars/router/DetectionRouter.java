/*
 * Starts report flows in CheckSDKUtils on behalf of the signed-in user. Each report method reads
 * the user id, name and phone from AppSession, and defaults an empty testFlag to "1" and an empty
 * reportType to "0". It then records a tracking event through BuryUtils, calls the matching
 * CheckSDKUtils method, and answers requestCode with success 1, which carries nothing from the SDK
 * call. The context is cast to Activity, so callers must pass an Activity or get a
 * ClassCastException. If AppSession returns no user, the first getter throws NullPointerException.
 */
package com.lanvitor.mars.router;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.velvimex.socialdetection.basecomponents.application.CheckSDKUtils;
import com.google.gson.Gson;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.utils.GlobalPool;
import com.lanvitor.basic.platform.markting.common.utils.BuryUtils;
import com.lanvitor.mars.appsession.AppSession;
import com.lanvitor.mars.appsession.dao.UserDAO;

import java.util.HashMap;
import java.util.Map;

public class DetectionRouter {
    /**
     * Creates a new report. Unlike the other methods, it also passes car details to the SDK as a
     * JSON string built only from the values that are present.
     */
    public static void createDetection(final Context context, final int requestCode,
                                       final String carId, final String shopCode, final String shopName,
                                       final String testFlag, final String reportType,
                                       final String accessToken, final String productId,
                                       final String vin, final String licenseModel,
                                       final String carRegDate, final String license, final String carModelId,
                                       final String carLocation, final String engineNo, final String mileage,
                                       final Integer isUrgent) {
        UserDAO userDAO = AppSession.getInstance().getUser();
        String userId = userDAO.getUserId();
        String userName = userDAO.getUserName();
        String saleName = userDAO.getUserName();
        String mobile = userDAO.getPhone();
        // These defaults apply to both the tracking event and the SDK call. Null and "" both count
        // as empty, so for example a null testFlag becomes "1".
        final String tmpTestFlag = TextUtils.isEmpty(testFlag) ? "1" : testFlag;
        final String tmpReportType = TextUtils.isEmpty(reportType) ? "0" : reportType;
        // The tracking map takes every argument as given, nulls and empty strings included, each
        // under its parameter name.
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("userName", userName);
        params.put("carId", carId);
        params.put("shopCode", shopCode);
        params.put("shopName", shopName);
        params.put("testFlag", tmpTestFlag);
        params.put("reportType", tmpReportType);
        params.put("accessToken", accessToken);
        params.put("productId", productId);
        params.put("vin", vin);
        params.put("licenseModel", licenseModel);
        params.put("carRegDate", carRegDate);
        params.put("license", license);
        params.put("carModelId", carModelId);
        params.put("carLocation", carLocation);
        params.put("engineNo", engineNo);
        params.put("mileage", mileage);
        params.put("isUrgent", isUrgent);
        BuryUtils.addBury("XDFC_CHECK_CREATE_REPORT", params);

        // paramsMap always holds "baseInfo" and holds "carId" only when carId is non-empty.
        // baseInfo gains each string car field only when that field is non-empty.
        Map<String, Object> paramsMap = new HashMap<>();
        Map<String, Object> baseInfoMap = new HashMap<>();
        if (!TextUtils.isEmpty(carId)) {
            paramsMap.put("carId", carId);
        }

        // isUrgent is an Integer, so only null counts as absent; a value of 0 is kept and sent.
        if(isUrgent!=null){
            baseInfoMap.put("isUrgent",isUrgent);
        }

        if (!TextUtils.isEmpty(vin)) {
            baseInfoMap.put("vin", vin);
        }
        if (!TextUtils.isEmpty(licenseModel)) {
            baseInfoMap.put("licenseModel", licenseModel);
        }
        if (!TextUtils.isEmpty(carRegDate)) {
            baseInfoMap.put("carRegDate", carRegDate);
        }
        if (!TextUtils.isEmpty(license)) {
            baseInfoMap.put("license", license);
        }
        if (!TextUtils.isEmpty(carModelId)) {
            baseInfoMap.put("carModelId", carModelId);
        }
        if (!TextUtils.isEmpty(carLocation)) {
            baseInfoMap.put("carLocation", carLocation);
        }
        if (!TextUtils.isEmpty(engineNo)) {
            baseInfoMap.put("engineNo", engineNo);
        }

        if (!TextUtils.isEmpty(mileage)) {
            baseInfoMap.put("mileage", mileage);
        }

        // Example: carId "c1", vin "V1", mileage "" and isUrgent null give paramsMap {carId: c1,
        // baseInfo: {vin: V1}}. With every field empty it is {baseInfo: {}}, so the JSON always
        // has a baseInfo key.
        paramsMap.put("baseInfo", baseInfoMap);
        Gson gson = GlobalPool.defaultGroup().get(Gson.class);
        String json = gson.toJson(paramsMap);

        // In this call the report type comes before productId. cypCopyReport takes them in the
        // reverse order, so argument positions differ between the CheckSDKUtils methods.
        CheckSDKUtils.cypCreateNewReport((Activity) context, accessToken, shopCode, shopName, tmpTestFlag, userId, userName, saleName, mobile, mobile,
                carId, tmpReportType, productId, json);
        // success 1 is sent as soon as cypCreateNewReport returns; nothing the SDK returns shapes
        // this answer.
        Map<String,Object> map = new HashMap<>();
        map.put("success",1);
        Router.invokeCallback(requestCode,map);
    }

    /**
     * Copies an existing report identified by reportCode. copyFlag is passed through unchanged to
     * both the tracking event and cypCopyReport.
     */
    public static void copyDetection(final Context context, final int requestCode, final String carId,
                                     final String shopCode, final String shopName,
                                     final String testFlag, final String reportType,
                                     final String accessToken, final String productId, final String reportCode,
                                     final String copyFlag) {

        UserDAO userDAO = AppSession.getInstance().getUser();
        String userId = userDAO.getUserId();
        String userName = userDAO.getUserName();
        String saleName = userDAO.getUserName();
        String mobile = userDAO.getPhone();
        final String tmpTestFlag = TextUtils.isEmpty(testFlag) ? "1" : testFlag;
        final String tmpReportType = TextUtils.isEmpty(reportType) ? "0" : reportType;

        // This tracking map adds reportCode and copyFlag, and leaves out the car detail fields
        // that createDetection records.
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("userName", userName);
        params.put("carId", carId);
        params.put("shopCode", shopCode);
        params.put("shopName", shopName);
        params.put("testFlag", tmpTestFlag);
        params.put("reportType", tmpReportType);
        params.put("accessToken", accessToken);
        params.put("productId", productId);
        params.put("reportCode", reportCode);
        params.put("copyFlag", copyFlag);

        BuryUtils.addBury("XDFC_CHECK_COPY_REPORT", params);

        // Here productId comes before the report type, the reverse of the order used for
        // cypCreateNewReport.
        CheckSDKUtils.cypCopyReport((Activity) context, accessToken, shopCode, shopName, tmpTestFlag, userId, userName, saleName, mobile, mobile,
                carId, productId, tmpReportType, reportCode, copyFlag);
        Map<String,Object> map = new HashMap<>();
        map.put("success",1);
        Router.invokeCallback(requestCode,map);
    }

    /**
     * Passes reportCode to cypdraftReport. It takes no productId and no car details, and tracks
     * under its own event name.
     */
    public static void draftReport(final Context context, final int requestCode,
                                   final String carId, final String shopCode, final String shopName,
                                   final String testFlag, final String reportType,
                                   final String accessToken, final String reportCode) {
        UserDAO userDAO = AppSession.getInstance().getUser();
        String userId = userDAO.getUserId();
        String userName = userDAO.getUserName();
        String saleName = userDAO.getUserName();
        String mobile = userDAO.getPhone();
        final String tmpTestFlag = TextUtils.isEmpty(testFlag) ? "1" : testFlag;
        final String tmpReportType = TextUtils.isEmpty(reportType) ? "0" : reportType;

        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("userName", userName);
        params.put("carId", carId);
        params.put("shopCode", shopCode);
        params.put("shopName", shopName);
        params.put("testFlag", tmpTestFlag);
        params.put("reportType", tmpReportType);
        params.put("accessToken", accessToken);
        params.put("reportCode", reportCode);

        BuryUtils.addBury("XDFC_CHECK_DRAFT_REPORT", params);

        CheckSDKUtils.cypdraftReport((Activity) context, accessToken, shopCode, shopName, tmpTestFlag, userId, userName, saleName, mobile, mobile,
                carId, tmpReportType, reportCode);
        Map<String,Object> map = new HashMap<>();
        map.put("success",1);
        Router.invokeCallback(requestCode,map);
    }

    /**
     * Same flow as draftReport plus rejectType, which goes unchanged into the tracking event and
     * into the last argument of cypRejectReport.
     */
    public static void rejectReport(final Context context, final int requestCode,
                                    final String carId, final String shopCode, final String shopName,
                                    final String testFlag, final String reportType,
                                    final String accessToken, final String reportCode, final String rejectType) {
        UserDAO userDAO = AppSession.getInstance().getUser();
        String userId = userDAO.getUserId();
        String userName = userDAO.getUserName();
        String saleName = userDAO.getUserName();
        String mobile = userDAO.getPhone();
        final String tmpTestFlag = TextUtils.isEmpty(testFlag) ? "1" : testFlag;
        final String tmpReportType = TextUtils.isEmpty(reportType) ? "0" : reportType;

        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("userName", userName);
        params.put("carId", carId);
        params.put("shopCode", shopCode);
        params.put("shopName", shopName);
        params.put("testFlag", tmpTestFlag);
        params.put("reportType", tmpReportType);
        params.put("accessToken", accessToken);
        params.put("reportCode", reportCode);
        params.put("rejectType", rejectType);

        BuryUtils.addBury("XDFC_CHECK_REJECT_REPORT", params);

        CheckSDKUtils.cypRejectReport((Activity) context, accessToken, shopCode, shopName, tmpTestFlag, userId, userName, saleName, mobile, mobile,
                carId, tmpReportType, reportCode, rejectType);
        Map<String,Object> map = new HashMap<>();
        map.put("success",1);
        Router.invokeCallback(requestCode,map);
    }

    /**
     * Same flow with reportH5URL added. cypControversialReport also receives a fixed true as its
     * last argument.
     */
    public static void confirmReport(final Context context, final int requestCode, final String carId,
                                     final String shopCode, final String shopName,
                                     final String testFlag, final String reportType,
                                     final String accessToken, final String reportCode,
                                     final String reportH5URL) {
        UserDAO userDAO = AppSession.getInstance().getUser();
        String userId = userDAO.getUserId();
        String userName = userDAO.getUserName();
        String saleName = userDAO.getUserName();
        String mobile = userDAO.getPhone();
        final String tmpTestFlag = TextUtils.isEmpty(testFlag) ? "1" : testFlag;
        final String tmpReportType = TextUtils.isEmpty(reportType) ? "0" : reportType;

        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("userName", userName);
        params.put("carId", carId);
        params.put("shopCode", shopCode);
        params.put("shopName", shopName);
        params.put("testFlag", tmpTestFlag);
        params.put("reportType", tmpReportType);
        params.put("accessToken", accessToken);
        params.put("reportCode", reportCode);

        // reportH5URL is both tracked and passed to the SDK, and like the other strings it is not
        // checked for empty.
        params.put("reportH5URL", reportH5URL);

        BuryUtils.addBury("XDFC_CHECK_CONFIRM_REPORT", params);

        CheckSDKUtils.cypControversialReport((Activity) context, accessToken, shopCode, shopName, tmpTestFlag, userId, userName, saleName, mobile, mobile,
                carId, tmpReportType, reportCode, reportH5URL, true);
        Map<String,Object> map = new HashMap<>();
        map.put("success",1);
        Router.invokeCallback(requestCode,map);
    }

    /**
     * Reads a device identifier from CheckSDKUtils under the fixed database name "fengche" and
     * table name "getDeviceId", and answers it together with success 1. No user lookup or tracking
     * happens here.
     */
    public static void getDeviceId(final Context context, final int requestCode) {
        final String databaseName = "fengche";
        final String tableName = "getDeviceId";
        // deviceId is passed on exactly as returned, so a null from the SDK reaches the caller as
        // null.
        String deviceId = CheckSDKUtils.getPhoneUniqueIdentity(context, databaseName, tableName);
        Map<String,Object> map = new HashMap<>();
        map.put("success",1);
        map.put("deviceId",deviceId);
        Router.invokeCallback(requestCode,map);
    }
}
