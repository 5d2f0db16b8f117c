/*
 * Opens HsModelConfigActivity for a result, passing the VIN, car models, entry type and router id
 * as extras. ScanResultRouter first maps an external scan type to the activity's entry type and
 * joins the model codes into one string.
 */
package com.lanvitor.fengche.lib.hscroll.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.lanvitor.fengche.lib.hscroll.activity.HsModelConfigActivity;

import java.util.Arrays;

public class HsScrollRouterReceiver {

    public static final String HSCROLL_ROUTER_RECEIVER_NAME = "hscrollReceiverProcess";
    public static final String HSCROLL_ROUTER_RECEIVER_GO_CONFIG = "hscrollReceiverGoConfig";


    /**
     * context must be an Activity because it is cast for startActivityForResult. routerId serves
     * both as an extra and as the request code.
     */
    public static void openConfig(Context context, int type, String vinCode, String carModels, int routerId) {

        Intent intent = new Intent(context, HsModelConfigActivity.class);
        intent.putExtra("vin_code", vinCode);
        intent.putExtra("car_models", carModels);
        intent.putExtra(HsModelConfigActivity.ENTER_TYPE, type);
        intent.putExtra("__RouterId__", routerId);
        ((Activity) context).startActivityForResult(intent, routerId);

    }




    public static class ScanResultRouter {

        public static void open(Context context, int routerId,Integer type, String brandCode, String[] modelCodes){
            Integer realType = null;

            // Switching on a null Integer unboxes it and throws NullPointerException. Types 2 and
            // 3 both map to entry type 1.
            switch (type){
                case 1:
                    realType = 0; // 工作台扫一扫
                    break;
                case 2:
                    realType = 1; // 发车
                    break;
                case 3:
                    realType = 1; // 评估
                    break;
                case 4:
                     realType = 2; // 估价助手
                    break;
                default:
                    throw new RuntimeException("未知的type(仅支持`1-工作台扫一扫;2-发车;3-评估;4-估价助手`): " + type);
            }

            // Example: ["A1", "B2"] gives "[A1, B2]". The brackets are stripped to give "A1, B2",
            // and the separator then becomes ";", yielding "A1;B2".
            String carModels = Arrays.toString(modelCodes).replaceAll("\\[|]", "").replace(", ", ";");
            // brandCode is sent under the "vin_code" extra.
            openConfig(context, realType, brandCode, carModels, routerId);
        }
    }
}
