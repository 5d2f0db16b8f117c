/*
 * Entry points that let a host app open detection screens to create, resume, copy, dispute or
 * delete a vehicle inspection report. Each public method checks its arguments in a fixed order,
 * shows a toast and returns at the first required value that is blank, and fills optional values
 * with defaults. It then saves the access token under "accessToken" in shared preferences and asks
 * CheckSDKModel for a session token, saving it under "token" on success and blanking it on
 * failure. Create, copy and delete chain their report request inside that success callback, while
 * resume and dispute navigate without waiting for the token result.
 */
package com.velvimex.socialdetection.basecomponents.application;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.velvimex.core.base.utils.CypAppUtils;
import com.velvimex.socialdetection.basecomponents.dialog.DialogUtils;
import com.velvimex.socialdetection.basecomponents.interfaces.InterfaceManage;
import com.velvimex.socialdetection.basecomponents.utils.IntentUtil;
import com.velvimex.socialdetection.basecomponents.utils.SharedPrefersUtils;
import com.velvimex.socialdetection.basecomponents.utils.phoneinfo.GetDeviceIdUtils;
import com.velvimex.socialdetection.buryingpoint.SocialdDetectionPoints;
import com.velvimex.socialdetection.checks.bean.AuthToken;
import com.velvimex.socialdetection.checks.bean.GoCopyReport;

import java.util.HashMap;

/**
 * The class has no fields; its methods share state only through the shared preference keys
 * "accessToken", "token" and "social_detection_deviceid" and through the CheckSDKModel singleton.
 */
public class XrzCheckSDKUtils {
    /**
     * 内容为空、"null"或"NULL"时返回true
     *
     * @param content
     * @return
     */
    private static boolean isRightContent(String content) {
        // TextUtils.isEmpty covers both null and the empty string, and only the exact spellings
        // "null" and "NULL" are also caught, so "Null" or a single space counts as present and
        // passes validation.
        return TextUtils.isEmpty(content) || "null".equals(content) || "NULL".equals(content);
    }

    /**
     * @param activity     当前activity
     * @param accessToken  对外安全令牌
     * @param shopCode     店铺id
     * @param shopName     店铺名称
     * @param testFlag     是否为测试用户 1：测试用户 0：非测试用户 （默认为0）
     * @param userCode     用户编码 userCode
     * @param userName     用户名称
     * @param realName     真实姓名
     * @param userTel      用户手机号
     * @param carId        carId唯一标识
     * @param reportType   报告类型
     * @param requestCode
     */
    public static void cypCreateNewReport(final Activity activity, String accessToken,
                                          final String shopCode, String shopName, String testFlag,
                                          String userCode, String userName, String realName, String userTel,
                                          final String carId, final String reportType, final int requestCode) {
        // Checks run top to bottom and stop at the first blank required value, so nothing is
        // stored or requested and only one toast appears; for example, with both shopCode and
        // carId blank, only the shop ID message is shown.
        if (isRightContent(accessToken)) {
            DialogUtils.showToast(activity, "accessToken不能为空！");
            return;
        }
        if (isRightContent(shopCode)) {
            DialogUtils.showToast(activity, "店铺ID不能为空！");
            return;
        }
        if (isRightContent(shopName)) {
            DialogUtils.showToast(activity, "店铺名称不能为空！");
            return;
        }
        // testFlag, userName and userTel are optional: blank values become "0", "" and "" instead
        // of aborting, while realName is required even though its message speaks of a user name.
        if (isRightContent(testFlag)) {
            testFlag = "0";
        }
        if (isRightContent(userCode)) {
            DialogUtils.showToast(activity, "用户编码不能为空！");
            return;
        }
        if (isRightContent(userName)) {
            userName = "";
        }
        if (isRightContent(realName)) {
            DialogUtils.showToast(activity, "用户名称不能为空！");
            return;
        }
        if (isRightContent(userTel)) {
            userTel = "";
        }
        if (isRightContent(carId)) {
            DialogUtils.showToast(activity, "车辆唯一标识不能为空！");
            return;
        }

        // In this flow reportType is required because the report request below sends it to the
        // server.
        if (isRightContent(reportType)) {
            DialogUtils.showToast(activity, "报告类型不能为空！");
            return;
        }

        //把accessToken存到公共sp中
        SharedPrefersUtils.putValue(CypAppUtils.getContext(), "accessToken", accessToken);
        // The parameters were reassigned above, so these copies carry the defaulted values into
        // the token request.
        final String finalTestFlag = testFlag;
        final String finalUserCode = userCode;
        final String finalUserName = userName;
        final String finalRealName = realName;
        final String finalUserTel = userTel;
        // The token request sends the host app code, this device's identity from
        // getPhoneUniqueIdentity and the defaulted user fields; the report request runs only
        // inside its success callback, so the token is already saved when the report is requested.
        CheckSDKModel.getInstance().getConfigToken(activity, CypAppUtils.getAppCode(), shopCode, shopName, finalTestFlag
                , getPhoneUniqueIdentity(activity), finalUserCode, finalUserName, finalRealName, finalUserTel, "", new InterfaceManage.ICallBack() {
            @Override
            public void onCallBackSuccess(Object object) {
                // This relies on the model delivering an AuthToken.Token on success; any other
                // type would throw ClassCastException here.
                AuthToken.Token result = (AuthToken.Token) object;
                //把token存到公共sp中
                SharedPrefersUtils.putValue(CypAppUtils.getContext(), "token", result.getToken());
                // The extra data is a JSON object built by string concatenation, so carId is
                // inserted verbatim: a carId of C100 gives {"carId":"C100"}.
                CheckSDKModel.getInstance().getConfigReport(activity, shopCode, reportType, "{\"carId\":\"" + carId + "\"}", "", "", new InterfaceManage.ICallBack() {
                    @Override
                    public void onCallBackSuccess(Object object) {
                        // The success value is taken as the new report's code and passed on as
                        // mReportCode.
                        String reportCode = (String) object;
                        Bundle mBundle = new Bundle();
                        // vType "1" sets this flow apart from the draft and copy flows, which send
                        // "4" to the same route, and from the dispute flow, which sends "6" to a
                        // different route.
                        mBundle.putString("vType", "1");
                        mBundle.putString("mReportCode", reportCode);
                        // requestCode travels inside the bundle together with carId, so the opened
                        // screen receives the same values the caller passed in.
                        mBundle.putInt("requestCode", requestCode);
                        mBundle.putString("carId", carId);
                        IntentUtil.aRouterIntent(activity, "/socialdetection/detection_first", mBundle);

                    }

                    @Override
                    public void onCallBackFailure(String msg) {
                        // A report failure only shows a toast; the token saved just above stays in
                        // preferences.
                        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onCallBackFailure(String msg) {
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                // Blanks the stored token so a token left by an earlier successful call is not
                // kept after this failure.
                SharedPrefersUtils.putValue(CypAppUtils.getContext(), "token", "");
            }
        });
    }

    /**
     * @param activity     上下文对象
     * @param accessToken  A端传递access_token
     * @param shopCode     B端店铺id
     * @param shopName     B端店铺名称
     * @param testFlag     是否为测试用户（1：测试用户 0：非测试用户）
     * @param userCode     A端用户id
     * @param userName     A端用户名称
     * @param realName     A端用户真实姓名
     * @param userTel      A端用户电话号码
     * @param carId        车辆唯一标识carId
     * @param reportCode   报告编号
     * @param requestCode
     */

    public static void cypdraftReport(final Activity activity, String accessToken,
                                      String shopCode, String shopName, String testFlag,
                                      String userCode, String userName, String realName, String userTel,
                                      String carId, String reportType, String reportCode, final int requestCode) {
        // Validation matches cypCreateNewReport, except that reportCode is required here and
        // reportType is not.
        if (isRightContent(accessToken)) {
            DialogUtils.showToast(activity, "accessToken不能为空！");
            return;
        }
        if (isRightContent(shopCode)) {
            DialogUtils.showToast(activity, "店铺ID不能为空！");
            return;
        }
        if (isRightContent(shopName)) {
            DialogUtils.showToast(activity, "店铺名称不能为空！");
            return;
        }
        if (isRightContent(testFlag)) {
            testFlag = "0";
        }
        if (isRightContent(userCode)) {
            DialogUtils.showToast(activity, "用户编码不能为空！");
            return;
        }
        if (isRightContent(userName)) {
            userName = "";
        }
        if (isRightContent(realName)) {
            DialogUtils.showToast(activity, "用户名称不能为空！");
            return;
        }
        if (isRightContent(userTel)) {
            userTel = "";
        }
        if (isRightContent(carId)) {
            DialogUtils.showToast(activity, "车辆唯一标识不能为空！");
            return;
        }

        isRightContent(reportType);
        if (isRightContent(reportCode)) {
            DialogUtils.showToast(activity, "报告号不能为空！");
            return;
        }

        //把accessToken存到公共sp中
        SharedPrefersUtils.putValue(CypAppUtils.getContext(), "accessToken", accessToken);
        final String finalTestFlag = testFlag;
        final String finalUserCode = userCode;
        final String finalUserName = userName;
        final String finalRealName = realName;
        final String finalUserTel = userTel;
        // Nothing is chained to this token request, unlike the create flow; its callbacks only
        // save or blank the token.
        CheckSDKModel.getInstance().getConfigToken(activity, CypAppUtils.getAppCode(), shopCode, shopName, finalTestFlag
                , getPhoneUniqueIdentity(activity), finalUserCode, finalUserName, finalRealName, finalUserTel, "", new InterfaceManage.ICallBack() {
            @Override
            public void onCallBackSuccess(Object object) {
                AuthToken.Token result = (AuthToken.Token) object;
                //把token存到公共sp中
                SharedPrefersUtils.putValue(CypAppUtils.getContext(), "token", result.getToken());
            }

            @Override
            public void onCallBackFailure(String msg) {
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                SharedPrefersUtils.putValue(CypAppUtils.getContext(), "token", "");
            }
        });
        // Navigation does not depend on the token result: it runs once the request has been
        // started, so the detection screen opens whether the token request succeeds or fails.
        Bundle mBundle = new Bundle();
        mBundle.putString("vType", "4");
        // The caller's reportCode is passed through unchanged, whereas the copy flow passes the
        // code returned by the server.
        mBundle.putString("mReportCode", reportCode);
        mBundle.putInt("requestCode", requestCode);
        mBundle.putString("carId", carId);
        IntentUtil.aRouterIntent(activity, "/socialdetection/detection_first", mBundle);
    }

    /**
     * @param activity     上下文对象
     * @param accessToken  A端传递access_token
     * @param shopCode     B端店铺id
     * @param shopName     B端店铺名称
     * @param testFlag     是否为测试用户（1：测试用户 0：非测试用户）
     * @param userCode     A端用户id
     * @param userName     A端用户名称
     * @param realName     A端用户真实姓名
     * @param userTel      A端用户电话号码
     * @param carId        车辆唯一标识carId
     * @param reportCode   报告编号
     * @param requestCode
     */

    public static void cypCopyReport(final Activity activity, String accessToken,
                                     final String shopCode, String shopName, String testFlag,
                                     String userCode, String userName, String realName, String userTel,
                                     final String carId, final String reportType, final String reportCode, final String copyFlag, final int requestCode) {
        // This is the strictest entry point: reportType, reportCode and copyFlag must all be
        // present, in addition to the fields every flow requires.
        if (isRightContent(accessToken)) {
            DialogUtils.showToast(activity, "accessToken不能为空！");
            return;
        }
        if (isRightContent(shopCode)) {
            DialogUtils.showToast(activity, "店铺ID不能为空！");
            return;
        }
        if (isRightContent(shopName)) {
            DialogUtils.showToast(activity, "店铺名称不能为空！");
            return;
        }
        if (isRightContent(testFlag)) {
            testFlag = "0";
        }
        if (isRightContent(userCode)) {
            DialogUtils.showToast(activity, "用户编码不能为空！");
            return;
        }
        if (isRightContent(userName)) {
            userName = "";
        }
        if (isRightContent(realName)) {
            DialogUtils.showToast(activity, "用户名称不能为空！");
            return;
        }
        if (isRightContent(userTel)) {
            userTel = "";
        }
        if (isRightContent(carId)) {
            DialogUtils.showToast(activity, "车辆唯一标识不能为空！");
            return;
        }

        if (isRightContent(reportType)) {
            DialogUtils.showToast(activity, "报告类型不能为空！");
            return;
        }
        if (isRightContent(reportCode)) {
            DialogUtils.showToast(activity, "报告号不能为空！");
            return;
        }
        if (isRightContent(copyFlag)) {
            DialogUtils.showToast(activity, "复制标识不能为空！");
            return;
        }

        //把accessToken存到公共sp中
        SharedPrefersUtils.putValue(CypAppUtils.getContext(), "accessToken", accessToken);
        final String finalTestFlag = testFlag;
        final String finalUserCode = userCode;
        final String finalUserName = userName;
        final String finalRealName = realName;
        final String finalUserTel = userTel;
        CheckSDKModel.getInstance().getConfigToken(activity, CypAppUtils.getAppCode(), shopCode, shopName, finalTestFlag
                , getPhoneUniqueIdentity(activity), finalUserCode, finalUserName, finalRealName, finalUserTel, "", new InterfaceManage.ICallBack() {
            @Override
            public void onCallBackSuccess(Object object) {
                AuthToken.Token result = (AuthToken.Token) object;
                //把token存到公共sp中
                SharedPrefersUtils.putValue(CypAppUtils.getContext(), "token", result.getToken());

                // The copy request sends the source reportCode, shopCode, reportType, copyFlag and
                // carId, and runs only after the token has been saved.
                CheckSDKModel.getInstance().copyReport(activity, reportCode, shopCode, reportType, copyFlag, carId, "", new InterfaceManage.ICallBack() {
                    @Override
                    public void onCallBackSuccess(Object object) {
                        // result.getData() is treated as the copied report's code; it is used for
                        // both the analytics entry and navigation, in place of the reportCode
                        // passed in.
                        GoCopyReport result = (GoCopyReport) object;
                        HashMap<String, String> mapValue = new HashMap<>();
                        //复制报告成功埋点

                        mapValue.put("vType", "4");
                        mapValue.put("reportCode", result.getData());
                        mapValue.put("appCode", CypAppUtils.getAppCode());
                        mapValue.put("isCopy", "yes");
                        SocialdDetectionPoints.uploadLogWithTypeId(activity, "CHECK_ONE_ENTRY", mapValue);
                        //跳转详细检测报告
                        Bundle mBundle = new Bundle();
                        mBundle.putString("vType", "4");
                        // The detection screen receives the server's code, so for example source
                        // report R1 copied into R2 opens R2.
                        mBundle.putString("mReportCode", result.getData());
                        mBundle.putInt("requestCode", requestCode);
                        mBundle.putString("carId", carId);
                        IntentUtil.aRouterIntent(activity, "/socialdetection/detection_first", mBundle);
                    }

                    @Override
                    public void onCallBackFailure(String msg) {
                        // A copy failure only shows a toast: no analytics event is sent and no
                        // screen opens.
                        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onCallBackFailure(String msg) {
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                SharedPrefersUtils.putValue(CypAppUtils.getContext(), "token", "");
            }
        });
    }

    /**
     * @param activity      当前activity
     * @param accessToken   A端传递access_token
     * @param shopCode      B端店铺id
     * @param shopName      B端店铺名称
     * @param testFlag      是否为测试用户（1：测试用户 0：非测试用户）
     * @param userCode      A端用户id
     * @param userName      A端用户名称
     * @param realName      A端用户真实姓名
     * @param userTel       A端用户电话号码
     * @param carId         车辆唯一标识carId
     * @param reportType    报告类型
     * @param reportCode    报告编号（必填）
     * @param reportH5URL   H5地址（必填）
     * @param isToBeConfirmed   是否待确认
     * @param requestCode   requestCode
     */
    public static void cypControversialReport(final Activity activity, String accessToken,
                                              String shopCode, String shopName, String testFlag,
                                              String userCode, String userName, String realName, String userTel,
                                              String carId, String reportType, String reportCode, String reportH5URL, boolean isToBeConfirmed, final int requestCode) {
        // Here reportCode and reportH5URL are required and reportType is not enforced; carId is
        // validated but is not passed to the next screen.
        if (isRightContent(accessToken)) {
            DialogUtils.showToast(activity, "accessToken不能为空！");
            return;
        }
        if (isRightContent(shopCode)) {
            DialogUtils.showToast(activity, "店铺ID不能为空！");
            return;
        }
        if (isRightContent(shopName)) {
            DialogUtils.showToast(activity, "店铺名称不能为空！");
            return;
        }
        if (isRightContent(testFlag)) {
            testFlag = "0";
        }
        if (isRightContent(userCode)) {
            DialogUtils.showToast(activity, "用户编码不能为空！");
            return;
        }
        if (isRightContent(userName)) {
            userName = "";
        }
        if (isRightContent(realName)) {
            DialogUtils.showToast(activity, "用户名称不能为空！");
            return;
        }
        if (isRightContent(userTel)) {
            userTel = "";
        }
        if (isRightContent(carId)) {
            DialogUtils.showToast(activity, "车辆唯一标识不能为空！");
            return;
        }

        if (isRightContent(reportCode)) {
            DialogUtils.showToast(activity, "报告号不能为空！");
            return;
        }
        isRightContent(reportType);

        if (isRightContent(reportH5URL)) {
            DialogUtils.showToast(activity, "报告h5地址不能为空！");
            return;
        }

        //把accessToken存到公共sp中
        SharedPrefersUtils.putValue(CypAppUtils.getContext(), "accessToken", accessToken);
        final String finalTestFlag = testFlag;
        final String finalUserCode = userCode;
        final String finalUserName = userName;
        final String finalRealName = realName;
        final String finalUserTel = userTel;
        // As in the draft flow, the token callbacks only save or blank the token, and navigation
        // below does not wait for them.
        CheckSDKModel.getInstance().getConfigToken(activity, CypAppUtils.getAppCode(), shopCode, shopName, finalTestFlag
                , getPhoneUniqueIdentity(activity), finalUserCode, finalUserName, finalRealName, finalUserTel, "", new InterfaceManage.ICallBack() {
            @Override
            public void onCallBackSuccess(Object object) {
                AuthToken.Token result = (AuthToken.Token) object;
                //把token存到公共sp中
                SharedPrefersUtils.putValue(CypAppUtils.getContext(), "token", result.getToken());
            }

            @Override
            public void onCallBackFailure(String msg) {
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                SharedPrefersUtils.putValue(CypAppUtils.getContext(), "token", "");
            }
        });
        // This bundle goes to the web bridge route rather than the detection screen and carries
        // the H5 address as reportURL, the isToBeConfirmed flag, sourceType "1" and requestCode,
        // but no carId.
        Bundle mBundle = new Bundle();
        mBundle.putString("mReportCode", reportCode);
        mBundle.putString("vType", "6");
        mBundle.putBoolean("isToBeConfirmed", isToBeConfirmed);
        mBundle.putString("reportURL", reportH5URL);
        mBundle.putString("sourceType", "1");
        mBundle.putInt("requestCode", requestCode);
        IntentUtil.aRouterIntent(activity, "/cloudcheckcommonWeb/CommBridge", mBundle);
    }


    /**
     * @param activity     当前activity
     * @param accessToken  对外安全令牌
     * @param shopCode     店铺id
     * @param shopName     店铺名称
     * @param testFlag     是否为测试用户 1：测试用户 0：非测试用户 （默认为0）
     * @param userCode     用户编码 userCode
     * @param userName     用户名称
     * @param realName     真实姓名
     * @param userTel      用户手机号
     * @param carId        carId唯一标识
     * @param reportType   报告类型
     * @param reportCode   报告编号（必填）
     * @param requestCode  请求码
     * @param iCallBack    删除报告回调
     */
    public static void cypDeleteReport(final Activity activity, String accessToken,
                                       String shopCode, String shopName, String testFlag,
                                       String userCode, String userName, String realName, String userTel,
                                       String carId, String reportType, final String reportCode, final int requestCode, final InterfaceManage.ICallBack iCallBack) {
        // The required fields are the same as in cypdraftReport, and reportType is not enforced.
        if (isRightContent(accessToken)) {
            DialogUtils.showToast(activity, "accessToken不能为空！");
            return;
        }
        if (isRightContent(shopCode)) {
            DialogUtils.showToast(activity, "店铺ID不能为空！");
            return;
        }
        if (isRightContent(shopName)) {
            DialogUtils.showToast(activity, "店铺名称不能为空！");
            return;
        }
        if (isRightContent(testFlag)) {
            testFlag = "0";
        }
        if (isRightContent(userCode)) {
            DialogUtils.showToast(activity, "用户编码不能为空！");
            return;
        }
        if (isRightContent(userName)) {
            userName = "";
        }
        if (isRightContent(realName)) {
            DialogUtils.showToast(activity, "用户名称不能为空！");
            return;
        }
        if (isRightContent(userTel)) {
            userTel = "";
        }
        isRightContent(reportType);

        if (isRightContent(carId)) {
            DialogUtils.showToast(activity, "车辆唯一标识不能为空！");
            return;
        }

        if (isRightContent(reportCode)) {
            DialogUtils.showToast(activity, "报告号不能为空！");
            return;
        }

        //把accessToken存到公共sp中
        SharedPrefersUtils.putValue(CypAppUtils.getContext(), "accessToken", accessToken);
        final String finalTestFlag = testFlag;
        final String finalUserCode = userCode;
        final String finalUserName = userName;
        final String finalRealName = realName;
        final String finalUserTel = userTel;
        // Deletion is requested only from the token success callback, with the caller's iCallBack
        // passed straight to the model, so the caller receives the delete result from there.
        CheckSDKModel.getInstance().getConfigToken(activity, CypAppUtils.getAppCode(), shopCode, shopName, finalTestFlag
                , getPhoneUniqueIdentity(activity), finalUserCode, finalUserName, finalRealName, finalUserTel, "", new InterfaceManage.ICallBack() {
            @Override
            public void onCallBackSuccess(Object object) {
                AuthToken.Token result = (AuthToken.Token) object;
                //把token存到公共sp中
                SharedPrefersUtils.putValue(CypAppUtils.getContext(), "token", result.getToken());
                CheckSDKModel.getInstance().deleteReport(activity, reportCode, iCallBack);
            }

            @Override
            public void onCallBackFailure(String msg) {
                // When the token request fails, iCallBack is not invoked; the only signals are
                // this toast and the blanked token.
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                SharedPrefersUtils.putValue(CypAppUtils.getContext(), "token", "");
            }
        });
    }

    /**
     * 获取手机唯一标识，没有缓存时取mac地址
     */
    public static String getPhoneUniqueIdentity(Activity activity) {
        // This reads the cached identity saved under "social_detection_deviceid"; a missing or
        // empty value falls back to GetDeviceIdUtils.getMac(activity).
        String imeil = SharedPrefersUtils.getValue(CypAppUtils.getContext(), "social_detection_deviceid", "");
        if (TextUtils.isEmpty(imeil)) {
            // The fallback value is not written back to preferences, so each call made without a
            // cached identity asks getMac again.
            imeil = GetDeviceIdUtils.getMac(activity);
            return imeil;
        } else {
            return imeil;
        }
    }


}
