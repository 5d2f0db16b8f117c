/*
 * Static entry points that a host Android app calls to start, resume, copy, return, confirm,
 * cancel and delete vehicle-inspection reports, and to open the inspection camera. Each report
 * method follows the same sequence. It validates its arguments with isRightContent and stops with
 * a toast at the first missing required value. It then stores accessToken in shared preferences,
 * uploads an event log, and asks CheckSDKModel.getConfigToken for a token. On success the token is
 * stored under "token" and the method either routes to a screen or calls a further model method.
 * On failure it shows a toast and blanks the stored token. The device id, camera callback, image
 * paths and flags live in static fields, which every caller in the process shares.
 */
package com.velvimex.socialdetection.basecomponents.application;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.velvimex.core.base.bean.LoginUserBean;
import com.velvimex.core.base.common.CypGlobalBaseInfo;
import com.velvimex.core.base.utils.CypAppUtils;
import com.velvimex.socialdetection.basecomponents.dialog.DialogUtils;
import com.velvimex.socialdetection.basecomponents.interfaces.InterfaceManage;
import com.velvimex.socialdetection.basecomponents.utils.IntentUtil;
import com.velvimex.socialdetection.basecomponents.utils.LogComUtil;
import com.velvimex.socialdetection.basecomponents.utils.SharedPrefersUtils;
import com.velvimex.socialdetection.basecomponents.utils.phoneinfo.GetDeviceIdUtils;
import com.velvimex.socialdetection.buryingpoint.SocialdDetectionPoints;
import com.velvimex.socialdetection.businesscomponents.db.CYPDBHelper;
import com.velvimex.socialdetection.cameras.CameraImplActivity;
import com.velvimex.socialdetection.cameras.bean.CameraBean;
import com.velvimex.socialdetection.checks.bean.AuthToken;
import com.velvimex.socialdetection.checks.bean.CheckPhotoBean;
import com.velvimex.socialdetection.checks.bean.GoCopyReport;
import com.velvimex.socialdetection.checks.bean.outAuthorizationValidataBean;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * === 车云保SDK对外开放调用方法类 ===
 */

public class CheckSDKUtils {

    /**
     * Process-wide static state, read and replaced only through getAppRxFlag and setAppRxFlag. A
     * value set by one caller is seen by every later caller until the process restarts.
     */
    private static int appRxFlag = 21051;
    private static String checkType;
    private static final String drivingLicensePhotoTable = "tb_drivingLicensePhoto";
    private static final String drivingLicenseTable = "tb_drivingLicense";
    /**
     * Public static listener slot: any code can read or overwrite the field directly, while its
     * setter is private. A null value means no listener is registered.
     */
    public static onValidatalistener onValidatalistener;
    private static void setOnValidatalistener(onValidatalistener onValidatalistener) {
        CheckSDKUtils.onValidatalistener = onValidatalistener;
    }

    /**
     * Image path holders shared across the process. Both start null and change only through their
     * setters, which store the string as given without checks.
     */
    private static String imageSmallPath;
    private static String imageSourcePath;
    public static String getImageSmallPath() {
        return imageSmallPath;
    }
    public static void setImageSmallPath(String imageSmallPath) {
        CheckSDKUtils.imageSmallPath = imageSmallPath;
    }


    public static String getImageSourcePath() {
        return imageSourcePath;
    }
    public static void setImageSourcePath(String imageSourcePath) {
        CheckSDKUtils.imageSourcePath = imageSourcePath;
    }
    public static int getAppRxFlag() {
        return appRxFlag;
    }
    public static void setAppRxFlag(int appRxFlag) {
        CheckSDKUtils.appRxFlag = appRxFlag;
    }


    /**
     * Stores the host user's identity as the SDK's login info. It fills a LoginUserBean.DataBean
     * and passes it to CypGlobalBaseInfo.saveLoginInfo with the application context, so no
     * Activity is needed. No argument is checked, so null or empty values are saved as given.
     * Unlike the report methods below, nothing here shows a toast or returns early.
     */
    public static void saveCheckUserInfo(String uid,
                                         String mbcode,
                                         String uname,
                                         String umobile,
                                         String spMbCode){
        LoginUserBean.DataBean dataBean = new LoginUserBean.DataBean();
        dataBean.setUid(uid);
        dataBean.setMbCode(mbcode);
        dataBean.setUname(uname);
        dataBean.setUMobile(umobile);
        dataBean.setSpMbCode(spMbCode);
        CypGlobalBaseInfo.saveLoginInfo(CypAppUtils.getContext(),dataBean);
    }


    /**
     * 判断可选内容是否可以为空
     */
    private static boolean isRightContent(String loginUserCode){
        // Returns true when the value counts as missing: null or zero length (TextUtils.isEmpty),
        // or the literal text "null" or "NULL". Callers treat true as absent, so the text "null"
        // is rejected like an empty string, while "Null" or a single space passes as present.
        // Example: isRightContent("NULL") is true and isRightContent("0") is false.
        if (TextUtils.isEmpty(loginUserCode) || "null".equals(loginUserCode) || "NULL".equals(loginUserCode)){
            return true;
        }else{
            return false;
        }

    }


    /**
     * 进入或创建检测
     *
     * @param reportType 检测业务类型
     * @param extendInfo 基本信息json字符串
     */
    public static void cypCreateNewReport(final Activity context,
                                          String accessToken,
                                          final String shopCode,
                                          String shopName,
                                          String testFlag,
                                          String loginMbcode,
                                          String loginName,
                                          String loginUserCode,
                                          String loginUserTel,
                                          String contactPhone,
                                          final String carnumber,
                                          final String reportType,
                                          final String productId,
                                          final String extendInfo) {
        //非空安全性校验
        if (isRightContent(accessToken)) {
            // This is the first gate of the create flow. Each required check shows a toast through
            // DialogUtils and returns before any preference write, log upload or network request,
            // so a rejected call has no effect beyond the toast. Only the first missing value is
            // reported: with both accessToken and shopCode empty, the user sees only the
            // accessToken message.
            DialogUtils.showToast(context, "accessToken不能为空！");
            return;
        }
        if (isRightContent(shopCode)) {
            DialogUtils.showToast(context, "店铺ID不能为空！");
            return;
        }
        if (isRightContent(shopName)) {
            DialogUtils.showToast(context, "店铺名称不能为空！");
            return;
        }
        if (isRightContent(testFlag)){
            // testFlag is optional: a missing value becomes "0" and is sent to getConfigToken in
            // its place. Reassigning the parameter is possible only because the anonymous
            // callbacks below do not capture it; captured locals must be effectively final.
            testFlag = "0";
        }
        if (isRightContent(loginMbcode)){
            DialogUtils.showToast(context, "用户编码不能为空！");
            return;
        }
        // loginName, loginUserTel and contactPhone are optional and normalised to an empty string.
        // getConfigToken therefore receives "" rather than null or the text "null".
        if (isRightContent(loginName)){loginName ="";}
        if (isRightContent(loginUserCode)){
            DialogUtils.showToast(context, "用户名称不能为空！");
            return;
        }
        if (isRightContent(loginUserTel)){loginUserTel ="";}
        if (isRightContent(contactPhone)){contactPhone ="";}
        if (isRightContent(carnumber)){
            DialogUtils.showToast(context, "车辆唯一标识不能为空！");
            return;
        }
        if (isRightContent(reportType)){
            DialogUtils.showToast(context, "报告类型不能为空！");
            return;
        }
        // extendInfo must be present but is not parsed or validated here; it reaches
        // getConfigReport unchanged. productId is passed through with no check at all, so it may
        // arrive as null.
        if (isRightContent(extendInfo)){
            DialogUtils.showToast(context, "检测基本信息不能为空！");
            return;
        }


        //保存accessToken
        SharedPrefersUtils.putValue(CypAppUtils.getContext(),
                "accessToken",
                accessToken);

        //事件记录
        HashMap map = new HashMap();
        // The access token was written before the token request, so it stays stored even if that
        // request fails; only the derived "token" entry is cleared on failure. The "Instance"
        // entry holds the toString() text of the CheckSDKModel singleton.
        map.put("methodName", "cypCreateNewReport");
        map.put("where", "before");
        map.put("appCode", CypAppUtils.getAppCode());
        map.put("userCode", loginMbcode);
        map.put("Instance", "" + CheckSDKModel.getInstance());
        SocialdDetectionPoints.uploadLogWithTypeId(context,
                "CHECK_CREATE_NEW_REPORT",
                map);
        // The try covers only what runs before getConfigToken returns, including evaluating its
        // device-id argument through getPhoneUniqueIdentity. Such an exception is printed and
        // uploaded as a CHECK_CREATE_NEW_REPORT event whose "where" holds the exception text
        // instead of "before".
        try {
            // getConfigToken receives the host app code from CypAppUtils, the validated shop and
            // user fields, and a device id. Its callback decides what happens next; nothing after
            // this statement in the method depends on the outcome.
            CheckSDKModel.getInstance().
                    getConfigToken(context,
                            CypAppUtils.getAppCode(),
                            shopCode,
                            shopName,
                            testFlag,
                            getPhoneUniqueIdentity(context, "检测SDK", "cypCreateNewReport"),
                            loginMbcode,
                            loginName,
                            loginUserCode,
                            loginUserTel,
                            contactPhone,
                            new InterfaceManage.ICallBack() {
                                @Override
                                public void onCallBackSuccess(Object message) {
                                    // The success payload is cast to AuthToken.Token; a payload of
                                    // any other type would throw ClassCastException inside the
                                    // callback. The token is stored under "token" before
                                    // getConfigReport is started.
                                    AuthToken.Token token = (AuthToken.Token) message;
                                    SharedPrefersUtils.putValue(CypAppUtils.getContext(),
                                            "token",
                                            token.getToken());
                                    //开始检测
                                    CheckSDKModel.getInstance().
                                            getConfigReport(context,
                                                    shopCode,
                                                    reportType,
                                                    extendInfo,
                                                    productId,
                                                    loginMbcode,
                                                    new InterfaceManage.ICallBack() {
                                                        @Override
                                                        public void onCallBackSuccess(Object message) {
                                                            // getConfigReport's success payload is the new
                                                            // report code as a String. It goes to the
                                                            // /socialdetection/detection_first route with vType
                                                            // "1" and an empty uu_id. The other flows reuse
                                                            // these bundle keys with vType "4" (draft, copy),
                                                            // "2" or "6" (reject) and "6" (controversial).
                                                            String reportCode = (String) message;
                                                            Bundle bundle = new Bundle();
                                                            bundle.putString("uu_id", "");
                                                            bundle.putString("mReportCode", reportCode);
                                                            bundle.putString("vType", "1");
                                                            //跳进入车检测页面
                                                            IntentUtil.aRouterIntent(context, "/socialdetection/detection_first", bundle);
                                                        }

                                                        @Override
                                                        public void onCallBackFailure(String message) {
                                                            // A failure here only shows a toast. The token
                                                            // already stored stays in place, unlike a token
                                                            // failure, which clears it.
                                                            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                                                        }
                                                    });
                                }

                                @Override
                                public void onCallBackFailure(String message) {
                                    // A failed token request shows the message and overwrites
                                    // "token" with an empty string, so a token from an earlier
                                    // call is not left behind. The accessToken saved before the
                                    // request is not cleared.
                                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                                    SharedPrefersUtils.putValue(CypAppUtils.getContext(),
                                            "token",
                                            "");
                                }
                            });
        } catch (Exception e){
            e.printStackTrace();
            //事件记录
            HashMap mapException = new HashMap();
            // The exception event keeps the same methodName, appCode and userCode as the "before"
            // event. Its "where" is "Exception" followed directly by the exception's toString(),
            // for example "Exceptionjava.lang.NullPointerException".
            mapException.put("methodName", "cypCreateNewReport");
            mapException.put("where", "Exception" + e );
            mapException.put("appCode", CypAppUtils.getAppCode());
            mapException.put("userCode", loginMbcode);
            mapException.put("Instance", "" + CheckSDKModel.getInstance());
            SocialdDetectionPoints.uploadLogWithTypeId(context,
                    "CHECK_CREATE_NEW_REPORT",
                    mapException);
        }

    }

    /**
     * 进入草稿检测
     */
    public static void cypdraftReport(final Activity context,
                                      final String accessToken,
                                      String shopCode,
                                      String shopName,
                                      String testFlag,
                                      String loginMbcode,
                                      String loginName,
                                      String loginUserCode,
                                      String loginUserTel,
                                      String contactPhone,
                                      String carnumber,
                                      String reportType,
                                      final String reportCode) {

        //非空安全性校验
        if (isRightContent(accessToken)) {
            // The draft entry reuses the create-flow checks but requires reportCode instead of
            // reportType and extendInfo; no new report is requested, and the existing one is
            // reopened by its code.
            DialogUtils.showToast(context, "accessToken不能为空！");
            return;
        }
        if (isRightContent(shopCode)) {
            DialogUtils.showToast(context, "店铺ID不能为空！");
            return;
        }
        if (isRightContent(shopName)) {
            DialogUtils.showToast(context, "店铺名称不能为空！");
            return;
        }
        if (isRightContent(testFlag)){
            testFlag = "0";
        }
        if (isRightContent(loginMbcode)){
            DialogUtils.showToast(context, "用户编码不能为空！");
            return;
        }
        if (isRightContent(loginName)){loginName ="";}
        if (isRightContent(loginUserCode)){
            DialogUtils.showToast(context, "用户名称不能为空！");
            return;
        }
        if (isRightContent(loginUserTel)){loginUserTel ="";}
        if (isRightContent(contactPhone)){contactPhone ="";}
        if (isRightContent(carnumber)){
            DialogUtils.showToast(context, "车辆唯一标识不能为空！");
            return;
        }
        // reportCode must be present. This flow calls no report model method, so this code alone
        // identifies which report the screen opens.
        if (isRightContent(reportCode)){
            DialogUtils.showToast(context, "报告号不能为空！");
            return;
        }

        //保存accessToken
        SharedPrefersUtils.putValue(CypAppUtils.getContext(),
                "accessToken",
                accessToken);

        //事件记录
        HashMap map = new HashMap();
        // The event is logged as methodName "cypDraftReport" (capital D) under CHECK_DRAFT_REPORT.
        // Log filters must use that spelling rather than the Java method name.
        map.put("methodName", "cypDraftReport");
        map.put("where", "before");
        map.put("appCode", CypAppUtils.getAppCode());
        map.put("userCode", loginMbcode);
        map.put("Instance", "" + CheckSDKModel.getInstance());
        SocialdDetectionPoints.uploadLogWithTypeId(context,
                "CHECK_DRAFT_REPORT",
                map);
        try {
            CheckSDKModel.getInstance().
                    getConfigToken(context,
                            CypAppUtils.getAppCode(),
                            shopCode,
                            shopName,
                            testFlag,
                            getPhoneUniqueIdentity(context, "检测SDK", "cypdraftReport"),
                            loginMbcode,
                            loginName,
                            loginUserCode,
                            loginUserTel,
                            contactPhone,
                            new InterfaceManage.ICallBack() {
                                @Override
                                public void onCallBackSuccess(Object message) {
                                    AuthToken.Token token = (AuthToken.Token) message;
                                    SharedPrefersUtils.putValue(CypAppUtils.getContext(),
                                            "token",
                                            token.getToken());
                                    //传入检测报告进行编辑
                                    Intent intent = new Intent().setClassName(context, "com.velvimex.socialdetection.checks.activity.SocialDetectionEntryActivity");
                                    // Unlike the other flows, the draft screen is started by an
                                    // explicit Intent that names SocialDetectionEntryActivity as a
                                    // class-name string, not through the router. A rename of that
                                    // class would therefore not fail at compile time. The extras
                                    // mirror the router bundles, with vType "4" and the caller's
                                    // reportCode.
                                    Bundle bd = new Bundle();
                                    bd.putString("uu_id", "");
                                    bd.putString("mReportCode", reportCode);
                                    bd.putString("vType", "4");
                                    intent.putExtras(bd);
                                    context.startActivity(intent);
                                }

                                @Override
                                public void onCallBackFailure(String message) {
                                    // Same failure handling as the create flow: toast, then blank
                                    // the stored token.
                                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                                    SharedPrefersUtils.putValue(CypAppUtils.getContext(),
                                            "token",
                                            "");
                                }
                            });
        } catch (Exception e){
            e.printStackTrace();
            //事件记录
            HashMap mapException = new HashMap();
            mapException.put("methodName", "cypDraftReport");
            mapException.put("where", "Exception" + e );
            mapException.put("appCode", CypAppUtils.getAppCode());
            mapException.put("userCode", loginMbcode);
            mapException.put("Instance", "" + CheckSDKModel.getInstance());
            SocialdDetectionPoints.uploadLogWithTypeId(context,
                    "CHECK_DRAFT_REPORT",
                    mapException);
        }

    }


    /**
     * 复制报告
     */
    public static void cypCopyReport(final Activity context,
                                     String accessToken,
                                     final String shopCode,
                                     String shopName,
                                     String testFlag,
                                     String loginMbcode,
                                     String loginName,
                                     String loginUserCode,
                                     String loginUserTel,
                                     String contactPhone,
                                     final String carnumber,
                                     String productId,
                                     final String reportType,
                                     final String reportCode,
                                     final String copyFlag) {

        //非空安全性校验
        if (isRightContent(accessToken)) {
            // The copy flow requires reportType, reportCode and copyFlag in addition to the shared
            // fields. Unlike create and draft, its token call is not inside a try block, so an
            // exception thrown while making that call propagates to the caller.
            DialogUtils.showToast(context, "accessToken不能为空！");
            return;
        }
        if (isRightContent(shopCode)) {
            DialogUtils.showToast(context, "店铺ID不能为空！");
            return;
        }
        if (isRightContent(shopName)) {
            DialogUtils.showToast(context, "店铺名称不能为空！");
            return;
        }
        if (isRightContent(testFlag)){
            testFlag = "0";
        }
        if (isRightContent(loginMbcode)){
            DialogUtils.showToast(context, "用户编码不能为空！");
            return;
        }
        if (isRightContent(loginName)){loginName ="";}
        if (isRightContent(loginUserCode)){
            DialogUtils.showToast(context, "用户名称不能为空！");
            return;
        }
        if (isRightContent(loginUserTel)){loginUserTel ="";}
        if (isRightContent(contactPhone)){contactPhone ="";}

        // A missing productId becomes "" rather than stopping the flow.
        if (isRightContent(productId)){productId ="";}
        if (isRightContent(carnumber)){
            DialogUtils.showToast(context, "车辆唯一标识不能为空！");
            return;
        }
        if (isRightContent(reportType)){
            DialogUtils.showToast(context, "报告类型不能为空！");
            return;
        }
        if (isRightContent(reportCode)){
            DialogUtils.showToast(context, "报告号不能为空！");
            return;
        }
        if (isRightContent(copyFlag)){
            DialogUtils.showToast(context, "复制标识不能为空！");
            return;
        }

        //保存accessToken
        SharedPrefersUtils.putValue(CypAppUtils.getContext(),
                "accessToken",
                accessToken);

        //事件记录
        HashMap<String, String> map = new HashMap<>();
        // This event map is typed and has no "where" or "Instance" entries, unlike the create and
        // draft events.
        map.put("methodName", "cypCopyReport");
        map.put("appCode", CypAppUtils.getAppCode());
        map.put("userCode", loginMbcode);
        SocialdDetectionPoints.uploadLogWithTypeId(context,
                "CHECK_COPY_REPORT",
                map);

        // Anonymous classes may capture only effectively final locals. productId was reassigned
        // above, so this copy carries the normalised value, "" when none was given.
        final String finalProductId = productId;
        CheckSDKModel.getInstance().
                getConfigToken(context,
                        CypAppUtils.getAppCode(),
                        shopCode,
                        shopName,
                        testFlag,
                        getPhoneUniqueIdentity(context,"检测SDK","cypCopyReport"),
                        loginMbcode,
                        loginName,
                        loginUserCode,
                        loginUserTel,
                        contactPhone,
                        new InterfaceManage.ICallBack() {
                            @Override
                            public void onCallBackSuccess(Object message) {
                                // The token is stored first. copyReport is then asked to copy the
                                // report named by reportCode, using the same shopCode, reportType,
                                // copyFlag and carnumber the caller passed.
                                AuthToken.Token token = (AuthToken.Token) message;
                                SharedPrefersUtils.putValue(CypAppUtils.getContext(),
                                        "token",
                                        token.getToken());
                                //开始复制报告
                                CheckSDKModel.getInstance().
                                        copyReport(context,
                                                reportCode,
                                                shopCode,
                                                reportType,
                                                copyFlag,
                                                carnumber,
                                                finalProductId,
                                                new InterfaceManage.ICallBack() {
                                                    @Override
                                                    public void onCallBackSuccess(Object message) {
                                                        // The screen opens with the new code from
                                                        // GoCopyReport.getData(), not the caller's
                                                        // reportCode, so the user edits the copy. A
                                                        // CHECK_ONE_ENTRY event with isCopy "yes" and vType
                                                        // "4" is uploaded before routing.
                                                        GoCopyReport bean = (GoCopyReport) message;

                                                        //事件记录
                                                        HashMap<String, String> map = new HashMap<>();
                                                        map.put("vType","4");
                                                        map.put("reportCode",bean.getData());
                                                        map.put("appCode",CypAppUtils.getAppCode());
                                                        map.put("isCopy","yes");
                                                        SocialdDetectionPoints.uploadLogWithTypeId(context,
                                                                "CHECK_ONE_ENTRY",
                                                                map);
                                                        Bundle bundle = new Bundle();
                                                        bundle.putString("uu_id", "");
                                                        bundle.putString("mReportCode", bean.getData());
                                                        bundle.putString("vType", "4");
                                                        //跳进入车检测页面
                                                        IntentUtil.aRouterIntent(context, "/socialdetection/detection_first", bundle);
                                                    }

                                                    @Override
                                                    public void onCallBackFailure(String message) {
                                                        // A copy failure only shows a toast; the stored
                                                        // token stays.
                                                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                                                    }
                                                });
                            }

                            @Override
                            public void onCallBackFailure(String message) {
                                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                                SharedPrefersUtils.putValue(CypAppUtils.getContext(),
                                        "token",
                                        "");
                            }
                        });

    }


    /**
     * 退回报告
     * @param rejectType 退回类型
     */
    public static void cypRejectReport(final Activity context,
                                       String accessToken,
                                       String shopCode,
                                       String shopName,
                                       String testFlag,
                                       String loginMbcode,
                                       String loginName,
                                       String loginUserCode,
                                       String loginUserTel,
                                       String contactPhone,
                                       String carnumber,
                                       String reportType,
                                       final String reportCode,
                                       String rejectType) {

        //非空安全性校验
        if (isRightContent(accessToken)) {
            // The return flow requires carnumber and reportCode beyond the shared fields and calls
            // no report model method. After the token step it only routes to the inspection
            // screen.
            DialogUtils.showToast(context, "accessToken不能为空！");
            return;
        }
        if (isRightContent(shopCode)) {
            DialogUtils.showToast(context, "店铺ID不能为空！");
            return;
        }
        if (isRightContent(shopName)) {
            DialogUtils.showToast(context, "店铺名称不能为空！");
            return;
        }
        if (isRightContent(testFlag)){
            testFlag = "0";
        }
        if (isRightContent(loginMbcode)){
            DialogUtils.showToast(context, "用户编码不能为空！");
            return;
        }
        if (isRightContent(loginName)){loginName ="";}
        if (isRightContent(loginUserCode)){
            DialogUtils.showToast(context, "用户名称不能为空！");
            return;
        }
        if (isRightContent(loginUserTel)){loginUserTel ="";}
        if (isRightContent(contactPhone)){contactPhone ="";}

        if (isRightContent(carnumber)){
            DialogUtils.showToast(context, "车辆唯一标识不能为空！");
            return;
        }
        if (isRightContent(reportCode)){
            DialogUtils.showToast(context, "报告号不能为空！");
            return;
        }
        // rejectType is checked with TextUtils.isEmpty rather than isRightContent, so the text
        // "null" survives. Only "1" maps to vType "2"; every other value, including the default
        // "0" and "null", maps to vType "6". Example: rejectType "" becomes "0" and opens with
        // vType "6".
        if (TextUtils.isEmpty(rejectType)){
            rejectType = "0";
        }

        //保存accessToken
        SharedPrefersUtils.putValue(CypAppUtils.getContext(),
                "accessToken",
                accessToken);

        //事件记录
        HashMap<String, String> map = new HashMap<>();
        map.put("methodName", "cypRejectReport");
        map.put("appCode", CypAppUtils.getAppCode());
        map.put("userCode", loginMbcode);
        SocialdDetectionPoints.uploadLogWithTypeId(context,
                "CHECK_REJECT_REPORT",
                map);

        // Copied into a final local because rejectType was reassigned above and the callback must
        // read it.
        final String finalRejectType = rejectType;
        CheckSDKModel.getInstance().
                getConfigToken(context,
                        CypAppUtils.getAppCode(),
                        shopCode,
                        shopName,
                        testFlag,
                        getPhoneUniqueIdentity(context,"检测SDK","cypRejectReport"),
                        loginMbcode,
                        loginName,
                        loginUserCode,
                        loginUserTel,
                        contactPhone,
                        new InterfaceManage.ICallBack() {
                            @Override
                            public void onCallBackSuccess(Object message) {
                                AuthToken.Token token = (AuthToken.Token) message;
                                SharedPrefersUtils.putValue(CypAppUtils.getContext(),
                                        "token",
                                        token.getToken());
                                //开始进入检测
                                Bundle bd = new Bundle();
                                // Unlike the create, draft and copy bundles, this bundle carries
                                // no uu_id entry.
                                bd.putString("mReportCode", reportCode);

                                if ("1".equals(finalRejectType)) {
                                    bd.putString("vType", "2");
                                } else {
                                    bd.putString("vType", "6");
                                }
                                IntentUtil.aRouterIntent(context, "/socialdetection/detection_first", bd);
                            }

                            @Override
                            public void onCallBackFailure(String message) {
                                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                                SharedPrefersUtils.putValue(CypAppUtils.getContext(),
                                        "token",
                                        "");
                            }
                        });
    }

    /**
     * 被终退
     */
    public static void cypControversialReport(final Activity context,
                                       String accessToken,
                                       String shopCode,
                                       String shopName,
                                       String testFlag,
                                       String loginMbcode,
                                       String loginName,
                                       String loginUserCode,
                                       String loginUserTel,
                                       String contactPhone,
                                       String carnumber,
                                       String reportType,
                                       final String reportCode,
                                       final String reportH5URL,
                                       final boolean isToBeConfirmed) {

        //非空安全性校验
        if (isRightContent(accessToken)) {
            // The controversial flow adds reportH5URL as a required value and forwards
            // isToBeConfirmed unchanged. After the token step it opens the
            // /cloudcheckcommonWeb/CommBridge route instead of the inspection screen.
            DialogUtils.showToast(context, "accessToken不能为空！");
            return;
        }
        if (isRightContent(shopCode)) {
            DialogUtils.showToast(context, "店铺ID不能为空！");
            return;
        }
        if (isRightContent(shopName)) {
            DialogUtils.showToast(context, "店铺名称不能为空！");
            return;
        }
        if (isRightContent(testFlag)){
            testFlag = "0";
        }
        if (isRightContent(loginMbcode)){
            DialogUtils.showToast(context, "用户编码不能为空！");
            return;
        }
        if (isRightContent(loginName)){loginName ="";}
        if (isRightContent(loginUserCode)){
            DialogUtils.showToast(context, "用户名称不能为空！");
            return;
        }
        if (isRightContent(loginUserTel)){loginUserTel ="";}
        if (isRightContent(contactPhone)){contactPhone ="";}


        if (isRightContent(carnumber)){
            DialogUtils.showToast(context, "车辆唯一标识不能为空！");
            return;
        }
        if (isRightContent(reportCode)){
            DialogUtils.showToast(context, "报告号不能为空！");
            return;
        }
        if (isRightContent(reportH5URL)){
            DialogUtils.showToast(context, "报告h5地址不能为空！");
            return;
        }

        //保存accessToken
        SharedPrefersUtils.putValue(CypAppUtils.getContext(),
                "accessToken",
                accessToken);

        //事件记录
        HashMap<String, String> map = new HashMap<>();
        map.put("methodName", "cypControversialReport");
        map.put("appCode", CypAppUtils.getAppCode());
        map.put("userCode", loginMbcode);
        SocialdDetectionPoints.uploadLogWithTypeId(context,
                "CHECK_CONTROVERSIAL_REPORT",
                map);

        // As in the copy and return flows, there is no try block around this call, so an exception
        // thrown while making it reaches the caller.
        CheckSDKModel.getInstance().
                getConfigToken(context,
                        CypAppUtils.getAppCode(),
                        shopCode,
                        shopName,
                        testFlag,
                        getPhoneUniqueIdentity(context,"检测SDK","cypControversialReport"),
                        loginMbcode,
                        loginName,
                        loginUserCode,
                        loginUserTel,
                        contactPhone,
                        new InterfaceManage.ICallBack() {
                            @Override
                            public void onCallBackSuccess(Object message) {
                                AuthToken.Token token = (AuthToken.Token) message;
                                SharedPrefersUtils.putValue(CypAppUtils.getContext(),
                                        "token",
                                        token.getToken());
                                //进入报告h5页面
                                Bundle bd = new Bundle();
                                // vType is fixed at "6", sourceType at "1", and reportURL carries
                                // the caller's H5 address. isToBeConfirmed is put as a boolean,
                                // not a string like the other extras, so the receiving side must
                                // read it with getBoolean.
                                bd.putString("mReportCode", reportCode);

                                bd.putString("vType", "6");
                                bd.putBoolean("isToBeConfirmed", isToBeConfirmed);
                                bd.putString("reportURL", reportH5URL);
                                bd.putString("sourceType", "1");
                                IntentUtil.aRouterIntent(context, "/cloudcheckcommonWeb/CommBridge", bd);

                            }

                            @Override
                            public void onCallBackFailure(String message) {
                                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                                SharedPrefersUtils.putValue(CypAppUtils.getContext(),
                                        "token",
                                        "");
                            }
                        });

    }


    /**
     * 确认报告
     */
    public static void cypConfirmReport(final Activity context,
                                                String accessToken,
                                                String shopCode,
                                                String shopName,
                                                String testFlag,
                                                String loginMbcode,
                                                String loginName,
                                                String loginUserCode,
                                                String loginUserTel,
                                                String contactPhone,
                                                String carnumber,
                                                String reportType,
                                                final String reportCode,
                                                final InterfaceManage.ICallBack iCallBack) {

        //非空安全性校验
        if (isRightContent(accessToken)) {
            // The confirm flow passes the caller's iCallBack on to CheckSDKModel.confirmReport, so
            // the confirmation result reaches the caller through that callback rather than through
            // a screen.
            DialogUtils.showToast(context, "accessToken不能为空！");
            return;
        }
        if (isRightContent(shopCode)) {
            DialogUtils.showToast(context, "店铺ID不能为空！");
            return;
        }
        if (isRightContent(shopName)) {
            DialogUtils.showToast(context, "店铺名称不能为空！");
            return;
        }
        if (isRightContent(testFlag)){
            testFlag = "0";
        }
        if (isRightContent(loginMbcode)){
            DialogUtils.showToast(context, "用户编码不能为空！");
            return;
        }
        if (isRightContent(loginName)){loginName ="";}
        if (isRightContent(loginUserCode)){
            DialogUtils.showToast(context, "用户名称不能为空！");
            return;
        }
        if (isRightContent(loginUserTel)){loginUserTel ="";}
        if (isRightContent(contactPhone)){contactPhone ="";}


        if (isRightContent(carnumber)){
            DialogUtils.showToast(context, "车辆唯一标识不能为空！");
            return;
        }
        if (isRightContent(reportCode)){
            DialogUtils.showToast(context, "报告号不能为空！");
            return;
        }


        //保存accessToken
        SharedPrefersUtils.putValue(CypAppUtils.getContext(),
                "accessToken",
                accessToken);

        //事件记录
        HashMap<String, String> map = new HashMap<>();
        map.put("methodName", "cypConfirmReport");
        map.put("appCode", CypAppUtils.getAppCode());
        map.put("userCode", loginMbcode);
        SocialdDetectionPoints.uploadLogWithTypeId(context,
                "CHECK_CONFIRM_REPORT",
                map);

        // The caller's iCallBack reaches the model only after the token request succeeds. If
        // validation fails, iCallBack is never invoked, and the user sees only a toast. If the
        // token request fails, iCallBack receives the failure message.
        CheckSDKModel.getInstance().
                getConfigToken(context,
                        CypAppUtils.getAppCode(),
                        shopCode,
                        shopName,
                        testFlag,
                        getPhoneUniqueIdentity(context,"检测SDK","cypConfirmReport"),
                        loginMbcode,
                        loginName,
                        loginUserCode,
                        loginUserTel,
                        contactPhone,
                        new InterfaceManage.ICallBack() {
                            @Override
                            public void onCallBackSuccess(Object message) {
                                AuthToken.Token token = (AuthToken.Token) message;
                                SharedPrefersUtils.putValue(CypAppUtils.getContext(),
                                        "token",
                                        token.getToken());
                                //开始确认报告
                                CheckSDKModel.getInstance().
                                        confirmReport(context, reportCode, iCallBack);
                            }

                            @Override
                            public void onCallBackFailure(String message) {
                                // The order is: toast, then the caller's failure callback when one
                                // was given, then the stored token is blanked. Code inside that
                                // callback therefore still reads the previous "token" value. A
                                // null iCallBack is skipped here.
                                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                                if (iCallBack != null) {
                                    iCallBack.onCallBackFailure(message);
                                }
                                SharedPrefersUtils.putValue(CypAppUtils.getContext(),
                                        "token",
                                        "");
                            }
                        });

    }

    /**
     * 取消报告
     */
    public static void cypCancelDetection(final Activity context,
                                          String accessToken,
                                          String shopCode,
                                          String shopName,
                                          String testFlag,
                                          String loginMbcode,
                                          String loginName,
                                          String loginUserCode,
                                          String loginUserTel,
                                          String contactPhone,
                                          String carnumber,
                                          String reportType,
                                          final String reportCode,
                                          final InterfaceManage.ICallBack iCallBack) {

        //非空安全性校验
        if (isRightContent(accessToken)) {
            // The cancel flow has the same checks and shape as the confirm flow, with cancelReport
            // as the follow-up call that receives the caller's iCallBack.
            DialogUtils.showToast(context, "accessToken不能为空！");
            return;
        }
        if (isRightContent(shopCode)) {
            DialogUtils.showToast(context, "店铺ID不能为空！");
            return;
        }
        if (isRightContent(shopName)) {
            DialogUtils.showToast(context, "店铺名称不能为空！");
            return;
        }
        if (isRightContent(testFlag)){
            testFlag = "0";
        }
        if (isRightContent(loginMbcode)){
            DialogUtils.showToast(context, "用户编码不能为空！");
            return;
        }
        if (isRightContent(loginName)){loginName ="";}
        if (isRightContent(loginUserCode)){
            DialogUtils.showToast(context, "用户名称不能为空！");
            return;
        }
        if (isRightContent(loginUserTel)){loginUserTel ="";}
        if (isRightContent(contactPhone)){contactPhone ="";}


        if (isRightContent(carnumber)){
            DialogUtils.showToast(context, "车辆唯一标识不能为空！");
            return;
        }
        if (isRightContent(reportCode)){
            DialogUtils.showToast(context, "报告号不能为空！");
            return;
        }


        //保存accessToken
        SharedPrefersUtils.putValue(CypAppUtils.getContext(),
                "accessToken",
                accessToken);

        //事件记录
        HashMap<String, String> map = new HashMap<>();
        map.put("methodName", "cypConfirmReport");
        map.put("appCode", CypAppUtils.getAppCode());
        map.put("userCode", loginMbcode);
        SocialdDetectionPoints.uploadLogWithTypeId(context,
                "CHECK_CONFIRM_REPORT",
                map);

        CheckSDKModel.getInstance().
                getConfigToken(context,
                        CypAppUtils.getAppCode(),
                        shopCode,
                        shopName,
                        testFlag,
                        getPhoneUniqueIdentity(context,"检测SDK","cypCancelDetection"),
                        loginMbcode,
                        loginName,
                        loginUserCode,
                        loginUserTel,
                        contactPhone,
                        new InterfaceManage.ICallBack() {
                            @Override
                            public void onCallBackSuccess(Object message) {
                                AuthToken.Token token = (AuthToken.Token) message;
                                SharedPrefersUtils.putValue(CypAppUtils.getContext(),
                                        "token",
                                        token.getToken());
                                //开始取消报告
                                CheckSDKModel.getInstance().
                                        cancelReport(context, reportCode, iCallBack);
                            }

                            @Override
                            public void onCallBackFailure(String message) {
                                // As in confirm: toast, then the caller's failure callback if
                                // present, then the stored token is cleared.
                                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                                if (iCallBack != null) {
                                    iCallBack.onCallBackFailure(message);
                                }
                                SharedPrefersUtils.putValue(CypAppUtils.getContext(),
                                        "token",
                                        "");
                            }
                        });

    }


    /**
     * 草稿删除报告
     */
    public static void cypDeleteReport(final Activity context,
                                       String accessToken,
                                       String shopCode,
                                       String shopName,
                                       String testFlag,
                                       String loginMbcode,
                                       String loginName,
                                       String loginUserCode,
                                       String loginUserTel,
                                       String contactPhone,
                                       String carnumber,
                                       String reportType,
                                       final String reportCode,
                                       final InterfaceManage.ICallBack iCallBack) {

        //非空安全性校验
        if (isRightContent(accessToken)) {
            // The draft-delete flow uses the same checks as confirm and cancel, with deleteReport
            // as the follow-up call.
            DialogUtils.showToast(context, "accessToken不能为空！");
            return;
        }
        if (isRightContent(shopCode)) {
            DialogUtils.showToast(context, "店铺ID不能为空！");
            return;
        }
        if (isRightContent(shopName)) {
            DialogUtils.showToast(context, "店铺名称不能为空！");
            return;
        }
        if (isRightContent(testFlag)){
            testFlag = "0";
        }
        if (isRightContent(loginMbcode)){
            DialogUtils.showToast(context, "用户编码不能为空！");
            return;
        }
        if (isRightContent(loginName)){loginName ="";}
        if (isRightContent(loginUserCode)){
            DialogUtils.showToast(context, "用户名称不能为空！");
            return;
        }
        if (isRightContent(loginUserTel)){loginUserTel ="";}
        if (isRightContent(contactPhone)){contactPhone ="";}

        if (isRightContent(carnumber)){
            DialogUtils.showToast(context, "车辆唯一标识不能为空！");
            return;
        }
        if (isRightContent(reportCode)){
            DialogUtils.showToast(context, "报告号不能为空！");
            return;
        }


        //保存accessToken
        SharedPrefersUtils.putValue(CypAppUtils.getContext(),
                "accessToken",
                accessToken);

        //事件记录
        HashMap<String, String> map = new HashMap<>();
        map.put("methodName", "cypDeleteReport");
        map.put("appCode", CypAppUtils.getAppCode());
        map.put("userCode", loginMbcode);
        // Uploaded under CHECK_DELETE_REPORT before the token request starts, so the event is
        // recorded even when the token step later fails.
        SocialdDetectionPoints.uploadLogWithTypeId(context,
                "CHECK_DELETE_REPORT", map);

        // Deletion follows the same pattern: the caller's iCallBack is handed to deleteReport only
        // when the token step succeeds, and receives the failure message otherwise.
        CheckSDKModel.getInstance().
                getConfigToken(context,
                        CypAppUtils.getAppCode(),
                        shopCode,
                        shopName,
                        testFlag,
                        getPhoneUniqueIdentity(context,"检测SDK","cypDeleteReport"),
                        loginMbcode,
                        loginName,
                        loginUserCode,
                        loginUserTel,
                        contactPhone,
                        new InterfaceManage.ICallBack() {
                            @Override
                            public void onCallBackSuccess(Object message) {
                                AuthToken.Token token = (AuthToken.Token) message;
                                SharedPrefersUtils.putValue(CypAppUtils.getContext(),
                                        "token",
                                        token.getToken());
                                //开始删除草稿报告
                                CheckSDKModel.getInstance().
                                        deleteReport(context, reportCode, iCallBack);
                            }

                            @Override
                            public void onCallBackFailure(String message) {
                                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                                if (iCallBack != null) {
                                    iCallBack.onCallBackFailure(message);
                                }
                                SharedPrefersUtils.putValue(CypAppUtils.getContext(),
                                        "token",
                                        "");
                            }
                        });

    }



    /**
     * 获取手机唯一识别码
     */
    public static String getPhoneUniqueIdentity(Context context,
                                                String isWhere,
                                                String methodName) {
        // This is the first of three lookup levels: the in-memory static
        // Constants.WHOLE_SOCIAL_DETECTION_DEVICE_ID. Once it is non-empty, later calls return it
        // at once with no preference read and no log upload. isWhere and methodName therefore
        // appear in logs only for calls that miss this cache.
        if (!TextUtils.isEmpty(Constants.WHOLE_SOCIAL_DETECTION_DEVICE_ID)) {
            return Constants.WHOLE_SOCIAL_DETECTION_DEVICE_ID;
        }

        // Second level: the id persisted under social_detection_deviceid, read as "" when absent.
        String spDeviceid = SharedPrefersUtils.getValue(CypAppUtils.getContext(), "social_detection_deviceid", "");

        //参数统计
        HashMap<String, String> mapPoint = new HashMap<>();
        mapPoint.put("isWhere", isWhere);
        mapPoint.put("methodName", methodName);
        mapPoint.put("appCode", CypAppUtils.getAppCode());
        mapPoint.put("spDeviceId", spDeviceid);
        // Uploaded on every cache miss. spDeviceId shows what the preferences held, possibly an
        // empty string.
        SocialdDetectionPoints.uploadLogWithTypeId(context, "CHECK_GET_DEVICE_ID_METHOD", mapPoint);
        // Third level: when preferences hold nothing, the id from GetDeviceIdUtils.getMac becomes
        // the cached value. It is kept only in the static field and not written to preferences
        // here, so the lookup repeats after a process restart. If getMac yields null or "", the
        // cache stays empty and every call repeats the lookup and both log uploads.
        if (TextUtils.isEmpty(spDeviceid)) {
            //前往获取
            String macDeviceid = GetDeviceIdUtils.getMac(context);
            //参数统计
            HashMap<String, String> mapAddrss = new HashMap<>();
            mapAddrss.put("isWhere", isWhere);
            mapAddrss.put("methodName", methodName);
            mapAddrss.put("appCode", CypAppUtils.getAppCode());
            mapAddrss.put("spDeviceId", spDeviceid);
            mapAddrss.put("macDeviceId", macDeviceid);
            SocialdDetectionPoints.uploadLogWithTypeId(context, "CHECK_GET_DEVICE_ID_METHOD_GET_MAC", mapAddrss);
            Constants.WHOLE_SOCIAL_DETECTION_DEVICE_ID = macDeviceid;
        }else{
            Constants.WHOLE_SOCIAL_DETECTION_DEVICE_ID = spDeviceid;
        }
        // Returns the value from whichever level supplied it; this may be null or empty when
        // getMac returned that.
        return Constants.WHOLE_SOCIAL_DETECTION_DEVICE_ID;
    }


    /**
     * 是否选择使用阿里云视频SDK检测
     * @param use 是否使用阿里云视频SDK检测
     */
    public static void useAliYunVideoSDKDetection(boolean use) {
        // Sets a process-wide static flag in Constants. It stays set for every later caller until
        // changed again or the process ends.
        Constants.IS_USE_ALI_YUN_VIDEO = use;
    }


    /**
     * Checked图片管理信息入表
     */
    private static void setCheckPhotoPath(Activity Activity,String caruuid , List<CheckPhotoBean> list){

        // Nothing is written for a null or empty list. Otherwise Gson serialises the whole list
        // into one JSON array string, stored in the dataBean column keyed by carId.
        if (list == null  || list.size() <= 0){
            return;
        }

        LogComUtil.i("cloudCheck",
                " -> checkPhotoBeanList.size():" + list.size());
        Gson gson = new Gson();
        String checkPhotoGson = gson.toJson(list);
        LogComUtil.i("cloudCheck",
                " -> checkPhotoBeanList："+checkPhotoGson);

        ContentValues contentValues = new ContentValues();
        contentValues.put("carId",caruuid);
        contentValues.put("dataBean",checkPhotoGson);
        // CYPDBHelper.create is given the Activity as its context; the lookup query is built by
        // hand as a string.
        CYPDBHelper mCYPDBHelper = CYPDBHelper.create(Activity);
        StringBuffer sql = new StringBuffer();
        sql.append("SELECT * FROM '");
        sql.append("tb_check_photo_config");
        sql.append("' WHERE carid = '");
        // 转义单引号，防止拼接SQL被注入
        sql.append(caruuid == null ? null : caruuid.replace("'", "''"));
        sql.append("'");
        ArrayList<HashMap<String, Object>> listCarKind = mCYPDBHelper.queryBySqlReturnArrayList(sql.toString());

        // A row is inserted only when none exists for this carId. An existing row is left as it
        // is, so a later call with a different list for the same car does not replace the stored
        // JSON. A result of 0 or below is not logged.
        if (listCarKind == null || listCarKind.size() == 0){
            long result = mCYPDBHelper.insert(contentValues, "tb_check_photo_config");
            if (result > 0){
                LogComUtil.i("cloudCheck",
                        " -> setCheckPhotoPath："+result);
            }
        }
    }



    /**
     * 对外开放本地接口类
     */
    public interface onValidatalistener{
        /**
         * Implemented by the host: success receives an outAuthorizationValidataBean, failure
         * receives no argument.
         */
        void onVadateSuccess(outAuthorizationValidataBean validataBean);
        void onVadatefail();
    }

    /**
     * Holds the single camera callback for the process. It is null until set, and each
     * setCallBackCameraPhotoList call replaces the previous one.
     */
    private static InterfaceManage.ICallBackCameraPhotoList iCameraCallBack;

    /**
     * Replaces the stored callback; passing null clears it.
     */
    public static void setCallBackCameraPhotoList(InterfaceManage.ICallBackCameraPhotoList iCallBack) {
        CheckSDKUtils.iCameraCallBack = iCallBack;
    }
    /**
     * Returns the last registered callback, or null if none was ever set.
     */
    public static InterfaceManage.ICallBackCameraPhotoList getCameraCallBack() {
        return CheckSDKUtils.iCameraCallBack;
    }
    public static void cypOpenCheckCamera(Activity context,
                                          List<CameraBean> listNeedToCamera,
                                          int clickPhotoPosition,
                                          int basicOrDefectPhoto,
                                          String cameraRotation,
                                          InterfaceManage.ICallBackCameraPhotoList iCallBack) {
        // A missing rotation becomes "0". The value is saved under social_detection_cameraRotation
        // before the photo type is checked, so even a call with an unknown basicOrDefectPhoto
        // updates it.
        if (isRightContent(cameraRotation)) {
            cameraRotation = "0";
        }

        SharedPrefersUtils.putValue(CypAppUtils.getContext(), "social_detection_cameraRotation",cameraRotation);
        // basicOrDefectPhoto selects the camera path: 1 for the basic list, 2 for the defect list.
        // The callback is registered only on these two paths. An unknown value such as 3 therefore
        // shows a toast and leaves any previously registered callback in place.
        if (basicOrDefectPhoto ==1){
            //再次设置成管理拍摄接口
            setCallBackCameraPhotoList(iCallBack);
            openBasicPhotoCamera(context,listNeedToCamera,clickPhotoPosition);
        }else if (basicOrDefectPhoto == 2){
            //再次设置成管理拍摄接口
            setCallBackCameraPhotoList(iCallBack);
            openDefectPhotoCamera(context,listNeedToCamera,clickPhotoPosition);
        }else{
            DialogUtils.showToast(context,"未检测到相机拍摄类型,传值为：" + basicOrDefectPhoto);
        }


    }

    /**
     * The basic path opens the camera only after the whole list has been validated.
     */
    private static void openBasicPhotoCamera(Activity context,
                                             List<CameraBean> listNeedToCamera,
                                             int clickPhotoPosition){
        // Every entry needs a non-empty photoOnlyCode and photoDesc. The first failing entry shows
        // a toast and stops the loop, so the camera never opens for a partly valid list. Example:
        // entries 0 and 1 are valid and entry 2 lacks photoDesc; the result is one toast showing
        // the empty value and no camera.
        if (listNeedToCamera != null && listNeedToCamera.size() != 0) {
            for (int i = 0; i < listNeedToCamera.size(); i++) {
                String photoOnlyCode = listNeedToCamera.get(i).getPhotoOnlyCode();
                String photoDesc = listNeedToCamera.get(i).getPhotoDesc();
                listNeedToCamera.get(i).getPhotoType();
                if (TextUtils.isEmpty(photoOnlyCode)) {
                    DialogUtils.showToast(context, "相机唯一码不能为空传值为：" + photoOnlyCode);
                    return;
                }
                if (TextUtils.isEmpty(photoDesc)) {
                    DialogUtils.showToast(context, "照片描述不能为空传值为：" + photoDesc);
                    return;
                }
            }
            printLists(listNeedToCamera);
            // The caller's own list is handed to the camera, not a copy, together with
            // clickPhotoPosition and the "from_outside" marker.
            CameraImplActivity.startCameraImplActivityFromOut(context, 31001, listNeedToCamera, clickPhotoPosition, 0, "from_outside");
        } else {
            DialogUtils.showToast(context, "集合不能为空！");
        }
    }
    private static void openDefectPhotoCamera(Activity context, List<CameraBean> listNeedToCamera, int clickPhotoPosition) {
        // The method works on a new list so that removing placeholders never changes the caller's
        // list. The CameraBean objects themselves are still shared with the caller.
        List<CameraBean> cameraBeanListDefect = new ArrayList<>();
        if (listNeedToCamera != null && listNeedToCamera.size() > 0) {
            cameraBeanListDefect.clear();
            cameraBeanListDefect.addAll(listNeedToCamera);
            Iterator<CameraBean> iterator = cameraBeanListDefect.iterator();
            // Drops placeholder entries: group "spx", only code "CAMERA_ADD_ICON", and neither a
            // local nor a network path. An entry with that code but a photo path stays, as does
            // any entry in another group.
            while (iterator.hasNext()) {
                CameraBean cameraBean = iterator.next();
                String photoGroupCode = cameraBean.getPhotoGroupCode();
                String picMustModify = cameraBean.getPhotoLocalPath();
                String photoOnlyCode = cameraBean.getPhotoOnlyCode();
                String netPicPath = cameraBean.getPhotoNetPath();
                if (TextUtils.isEmpty(picMustModify) && TextUtils.isEmpty(netPicPath)) {
                    if (!TextUtils.isEmpty(photoGroupCode) && photoGroupCode.equals("spx")) {
                        if (!TextUtils.isEmpty(photoOnlyCode) && photoOnlyCode.equals("CAMERA_ADD_ICON")) {
                            iterator.remove();
                        }
                    }
                }
            }
        }

        // The camera opens when the caller passed null, or when clickPhotoPosition is at most the
        // size of the caller's original list, counted before placeholders were removed. Example:
        // with three entries, one an empty placeholder, the working list drops to two and gains a
        // fresh placeholder, back to three. Positions up to 3 then pass, while 4 shows a toast.
        // With a null list the working list holds only the new placeholder.
        if ((listNeedToCamera == null) || (listNeedToCamera != null && clickPhotoPosition <= listNeedToCamera.size())) {
            // The new placeholder is appended last with no paths set. The list handed to the
            // camera therefore always ends with a fresh CAMERA_ADD_ICON entry in group spx, and no
            // empty placeholder remains before it.
            CameraBean cameraBean = new CameraBean();
            //比别的数据，多一个group
            cameraBean.setPhotoGroupCode("spx");
            cameraBean.setPhotoOnlyCode("CAMERA_ADD_ICON");
            cameraBeanListDefect.add(cameraBean);
            printLists(cameraBeanListDefect);
            CameraImplActivity.startOtherActivity(context,
                    31002,
                    cameraBeanListDefect,
                    "spx",
                    clickPhotoPosition,
                    0, 0,
                    "",
                    "from_outside");
        } else {
            DialogUtils.showToast(context,
                    "启动相机失败，原因为传入的照片位置不存在，传值为:" + clickPhotoPosition);
        }
    }

    /**
     * Debug helper: logs the size, then the whole list as JSON between begin and end markers under
     * the cloudCheck tag. Null or empty lists log nothing.
     */
    private static void printLists(List<CameraBean> list){
        if (list != null && list.size() != 0) {
            LogComUtil.i("cloudCheck", " -> list.size() -> " + list.size());
            LogComUtil.i("cloudCheck", " -> begin");
            Gson gson = new Gson();
            String s = gson.toJson(list);
            LogComUtil.i("cloudCheck", " -> " + s);
            LogComUtil.i("cloudCheck", " -> end");
        }
    }
}
