/*
 * Opens the reference gallery for the car model tied to a report. getReportModelInfo fetches the
 * report's model info, logs an event under the given typeId, then routes the user. If the brand,
 * series or model code is empty, it opens the brand picker; otherwise it opens
 * "/cloudcheck/reference_gallery" with a bundle of those codes and their names.
 */
package com.velvimex.socialdetection.checks.utils;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.velvimex.core.base.utils.CypAppUtils;
import com.velvimex.socialdetection.basecomponents.interfaces.InterfaceManage;
import com.velvimex.socialdetection.basecomponents.utils.IntentUtil;
import com.velvimex.socialdetection.buryingpoint.SocialdDetectionPoints;
import com.velvimex.socialdetection.checks.activity.BrandActivity;
import com.velvimex.socialdetection.checks.bean.GalleryScCarModelBean;
import com.velvimex.socialdetection.checks.model.RingCarDetectionModel;
import com.velvimex.socialdetection.checks.view.RingCarBlackToastUtils;

import java.util.HashMap;

/**
 * 参考图库跳转
 */
public class ReferenceGalleryTurnUtils {
    public static String isFreeCameraGalleryYes = "isFreeCameraGalleryYes";
    public static String isFreeGalleryYes = "isFreeGalleryYes";

    /**
     * 获取车型信息  进入参考
     */
    public static void getReportModelInfo(final Activity activity, String reportCode, final String areaCode, final String leftCheckItemCode,
                                          final String isWhere, final String typeId) {
        // An empty report code shows a toast and sends no request.
        if (TextUtils.isEmpty(reportCode)) {
            RingCarBlackToastUtils.show(activity, "报告号为空");
            return;
        }
        RingCarDetectionModel.getDetectOrderModelInfo(activity, reportCode, new InterfaceManage.UICallBack() {
            @Override
            public void onResponse(int type, Object data) {
                // Null data ends the callback silently, with no toast and no navigation.
                if (data == null) {
                    return;
                }
                // The cast expects the callback to deliver a GalleryScCarModelBean.
                GalleryScCarModelBean scCarModelBean = (GalleryScCarModelBean) data;
                final String brandCode = scCarModelBean.getData().getBrandCode();
                final String seriesCode = scCarModelBean.getData().getSeriesCode();
                final String modelCode = scCarModelBean.getData().getCode();
//                参考图库 ================ 埋点逻辑
                HashMap<String, String> params = new HashMap<>();
                params.put("appCode", CypAppUtils.getAppCode());
                params.put("modelCode", modelCode);
                params.put("checkItemCode", leftCheckItemCode);
                // The event is logged before the code check, so it is also sent when routing to
                // the brand picker, possibly with an empty modelCode.
                SocialdDetectionPoints.uploadLogWithTypeId(activity, typeId, params);
                // If any of the three codes is empty, the user goes to brand and model selection,
                // with isWhere passed through.
                if (TextUtils.isEmpty(brandCode) || TextUtils.isEmpty(seriesCode) || TextUtils.isEmpty(modelCode)) {
                    BrandActivity.startIntentBrandandmodel(activity, isWhere);
                    return;
                }
                // The bundle carries the area, report and check-item codes with the model's codes
                // and display names for the gallery route.
                Bundle mBundle = new Bundle();
                mBundle.putString("areaCode", areaCode);
                mBundle.putString("reportCode", reportCode);
                mBundle.putString("checkItemCode", leftCheckItemCode);
                mBundle.putString("brandCode", brandCode);
                mBundle.putString("seriesCode", seriesCode);
                mBundle.putString("modelCode", modelCode);
                mBundle.putString("brandName", scCarModelBean.getData().getBrandName());
                mBundle.putString("seriesName", scCarModelBean.getData().getSeriesName());
                mBundle.putString("modelName", scCarModelBean.getData().getName());
                IntentUtil.aRouterIntent(activity, "/cloudcheck/reference_gallery", mBundle);
            }
        });
    }

}
