package com.lanvitor.mars.insurance;

import android.content.Context;
import android.content.Intent;

/**
 * InsuranceReportRouter
 * 路由跳转入口
 */
public class InsuranceReportRouter {

    /**
     * 打开保险测评 InsuranceReportActivity
     *
     * @param activity            调用方 Context，用于 startActivity
     * @param requestCode         请求码（当前未使用）
     * @param reportUrl           H5 保险测评页地址
     * @param reportDataJson      原生注入的报告数据 JSON 字符串
     * @param injectDataJsUrl     数据注入 JS 脚本地址
     */
    public static void open(Context activity, int requestCode, String reportUrl, String reportDataJson, String injectDataJsUrl) {
        Intent intent = new Intent(activity, InsuranceReportActivity.class);
        // These extra keys are the contract with InsuranceReportActivity. Renaming one here needs
        // the same change where it is read.
        intent.putExtra("url", reportUrl);
        intent.putExtra("reportData", reportDataJson);
        intent.putExtra("injectUrl", injectDataJsUrl);
        activity.startActivity(intent);
    }
}
