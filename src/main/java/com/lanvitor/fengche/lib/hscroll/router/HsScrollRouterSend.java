/*
 * Builds parameter maps and starts router routes that carry a vehicle selection (brand, series,
 * model, model list, VIN) to other modules. Two processes are targeted, price and car library,
 * each paired with route name constants. Callers either build a map with setJumpParams or
 * setJumpParamsForDFCScanResult and pass it to goOtherPage with a type, or call goPriceHome,
 * toSetPricelibScanInfo or toSetCarlibScanInfo. Those three build their map inline and start a
 * fixed route.
 */
package com.lanvitor.fengche.lib.hscroll.router;

import android.content.Context;

import com.lanvitor.android.router.core.RouteIntent;
import com.lanvitor.android.router.core.Router;

import java.util.HashMap;
import java.util.Map;

public class HsScrollRouterSend {

    //router process name
    public static final String HSCROLL_ROUTER_PROTOCAL_PRICE_NAME = "hscrollRouterProcessPrice";
    /**
     * Pairings used below: the price home and price library result routes go to the price process,
     * and the car library result route goes to the car library process.
     */
    public static final String HSCROLL_ROUTER_PROTOCAL_CARLIB_NAME = "hscrollRouterProcessCarlib";

    public static final String HSCROLL_ROUTER_PRICE_HOME = "hscrollRouterPriceHome";
    public static final String HSCROLL_ROUTER_SET_PRICELIB_RESULT = "hscrollRouterSetPricelibResult";
    public static final String HSCROLL_ROUTER_SET_CARLIB_RESULT = "hscrollRouterSetCarlibResult";


    /**
     * The keys match those goPriceHome writes. So goOtherPage(context, setJumpParams(...), 0)
     * sends the same map to the same route as goPriceHome called with the same arguments.
     */
    public static Map<String, Object> setJumpParams(String brand, String brandName, String series, String seriesName, String model, String modelName, String models, String vin){
        Map<String,Object> params = new HashMap<>();
        //首页 : 品牌code
        params.put("brand", brand);
        //首页 : 品牌name
        params.put("brandName", brandName);
        //首页 : 车系code
        params.put("series", series);
        //首页 : 车系name
        params.put("seriesName", seriesName);
        //首页 : 车型code
        params.put("model", model);
        //首页 : 车型name
        params.put("modelName", modelName);
        //首页 : selectedModelIds
        params.put("models", models);
        //首页 : vin码
        params.put("vin", vin);

        return params;
    }


    /**
     * DFC扫码对应的处理结果
     */
    public static Map<String,Object> setJumpParamsForDFCScanResult(String brandCode, String brandName, String seriesCode, String seriesName, String modelCode, String modelName){
        // Uses brandCode, seriesCode and modelCode as keys instead of brand, series and model, and
        // carries no model list or VIN. Receivers must read these key names.
        Map<String,Object> params = new HashMap<>();

        params.put("brandCode", brandCode);

        params.put("brandName", brandName);
        //首页 : 车系code
        params.put("seriesCode", seriesCode);
        //首页 : 车系name
        params.put("seriesName", seriesName);
        //首页 : 车型code
        params.put("modelCode", modelCode);
        //首页 : 车型name
        params.put("modelName", modelName);

        return params;
    }

    /**
     * @param context
     * @param params
     * @param type    0：跳转估价首页，1：跳转车型库扫一扫，2：跳转估价助手扫一扫结果
     */
    public static void goOtherPage(Context context, Map<String, Object> params, int type) {

        // Type 0 starts price home, 1 the car library result, and 2 the price library result. Any
        // other type matches no case and starts nothing.
        switch (type) {
            case 0: {
                RouteIntent routeIntent = RouteIntent.createWithParams(HSCROLL_ROUTER_PROTOCAL_PRICE_NAME, HSCROLL_ROUTER_PRICE_HOME, params);
                Router.start(context, routeIntent);
                break;
            }
            case 1: {
                RouteIntent routeIntent = RouteIntent.createWithParams(HSCROLL_ROUTER_PROTOCAL_CARLIB_NAME, HSCROLL_ROUTER_SET_CARLIB_RESULT, params);
                Router.start(context, routeIntent);
                break;
            }
            case 2: {
                RouteIntent routeIntent = RouteIntent.createWithParams(HSCROLL_ROUTER_PROTOCAL_PRICE_NAME, HSCROLL_ROUTER_SET_PRICELIB_RESULT, params);
                Router.start(context, routeIntent);
                break;
            }
        }
    }

    /**
     * @param context
     * @param brand      //品牌Code
     * @param brandName  //品牌名称
     * @param series     //车系Code
     * @param seriesName //车系名称
     * @param model      //车型Code
     * @param modelName  //车型名称
     * @param vin        //vin code
     */
    public static void goPriceHome(Context context, String brand, String brandName, String series, String seriesName, String model, String modelName, String models, String vin) {

        Map<String, Object> params = new HashMap<>();
        //首页 : 品牌code
        params.put("brand", brand);
        //首页 : 品牌name
        params.put("brandName", brandName);
        //首页 : 车系code
        params.put("series", series);
        //首页 : 车系name
        params.put("seriesName", seriesName);
        //首页 : 车型code
        params.put("model", model);
        //首页 : 车型name
        params.put("modelName", modelName);
        //首页 :selectedModelIds
        params.put("models", models);
        //首页 : vin码
        params.put("vin", vin);

        // Same process and route as goOtherPage with type 0.
        RouteIntent routeIntent = RouteIntent.createWithParams(HSCROLL_ROUTER_PROTOCAL_PRICE_NAME, HSCROLL_ROUTER_PRICE_HOME, params);
        Router.start(context, routeIntent);

    }


    public static void toSetPricelibScanInfo(Context context, String brand, String brandName, String series, String seriesName, String model, String modelName, String vin) {

        // Same keys as setJumpParams except "models", sent to the price library result route like
        // goOtherPage type 2.
        Map<String, Object> params = new HashMap<>();
        //首页 : 品牌code
        params.put("brand", brand);
        //首页 : 品牌name
        params.put("brandName", brandName);
        //首页 : 车系code
        params.put("series", series);
        //首页 : 车系name
        params.put("seriesName", seriesName);
        //首页 : 车型code
        params.put("model", model);
        //首页 : 车型name
        params.put("modelName", modelName);
        //首页 : vin码
        params.put("vin", vin);

        RouteIntent routeIntent = RouteIntent.createWithParams(HSCROLL_ROUTER_PROTOCAL_PRICE_NAME, HSCROLL_ROUTER_SET_PRICELIB_RESULT, params);
        Router.start(context, routeIntent);

    }

    public static void toSetCarlibScanInfo(Context context, String brand, String brandName, String series, String seriesName, String model, String modelName, String vin) {

        // Same map as toSetPricelibScanInfo, but sent to the car library process's result route
        // like goOtherPage type 1.
        Map<String, Object> params = new HashMap<>();
        //首页 : 品牌code
        params.put("brand", brand);
        //首页 : 品牌name
        params.put("brandName", brandName);
        //首页 : 车系code
        params.put("series", series);
        //首页 : 车系name
        params.put("seriesName", seriesName);
        //首页 : 车型code
        params.put("model", model);
        //首页 : 车型name
        params.put("modelName", modelName);
        //首页 : vin码
        params.put("vin", vin);

        RouteIntent routeIntent = RouteIntent.createWithParams(HSCROLL_ROUTER_PROTOCAL_CARLIB_NAME, HSCROLL_ROUTER_SET_CARLIB_RESULT, params);
        Router.start(context, routeIntent);

    }

}
