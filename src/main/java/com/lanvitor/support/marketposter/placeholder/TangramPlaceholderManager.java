/*
 * Fills an older placeholder set, keys such as ${CarPrice} or ${CarMileage}, from a PosterData
 * response, producing several formatted variants of each car field. injectNetworkData adds the
 * car-material entries and then calls injectBlurInformation, which adds the QR URL and every price
 * variant, choosing blurred or real values by the isOldZone flag. StandardPlaceholderManager calls
 * getString, isPricePlaceholder and isQrcodePlaceholder on an instance of this class as a fallback
 * behind its own keys. Unlike that class, an empty price or mileage here falls back to fixed text
 * such as 价格面议 or 0万公里 rather than an empty string.
 */
package com.lanvitor.support.marketposter.placeholder;

import android.text.TextUtils;

import com.lanvitor.android.marketing.tangramcore.model.DefaultPlaceholderManager;
import com.lanvitor.support.marketposter.bean.CarInfoBean;
import com.lanvitor.support.marketposter.bean.PosterData;

import java.util.Locale;

/**
 * @desc:taramg占位符管理
 **/
@Deprecated
public class TangramPlaceholderManager extends DefaultPlaceholderManager {

    /**
     * 占位符前缀
     */
    public static final String PLACE_HOLDER_STANDRD_PRE="${";

    /**
     * 车源二维码
     */
    public static final String PLACE_HOLDER_QR_CODE = PLACE_HOLDER_STANDRD_PRE+"CarQrCode"+"}";

    /**
     * 店铺名称
     */
    public static final String PLACE_HOLDER_SHOP_NAME = PLACE_HOLDER_STANDRD_PRE+"ShopName"+"}";

    /**
     * 销售姓名
     */
    public static final String PLACE_HOLDER_SALE_NAME = PLACE_HOLDER_STANDRD_PRE+"SaleName"+"}";
    /**
     * 销售姓名限制长度10
     */
    public static final String PLACE_HOLDER_SALE_NAME_LIMIT_10 = PLACE_HOLDER_STANDRD_PRE+"SaleName-Limit-10"+"}";

    /**
     * 销售电话
     */
    public static final String PLACE_HOLDER_SALE_PHONE = PLACE_HOLDER_STANDRD_PRE+"SalePhone"+"}";

    /**
     * 品牌名称
     */
    public static final String PLACE_HOLDER_CAR_BRAND_NAME = PLACE_HOLDER_STANDRD_PRE+"CarBrandName"+"}";

    /**
     * 车系名称
     */
    public static final String PLACE_HOLDER_CAR_SERIES_NAME = PLACE_HOLDER_STANDRD_PRE+"CarSeriesName"+"}";

    /**
     * 品牌车系
     */
    public static final String PLACE_HOLDER_CAR_BRAND_SERIES = PLACE_HOLDER_STANDRD_PRE+"CarBrandSeries"+"}";
    /**
     * 品牌车系1
     */
    public static final String PLACE_HOLDER_CAR_BRAND_SERIES_1 = PLACE_HOLDER_STANDRD_PRE+"CarBrandSeries-1"+"}";

    /**
     * 品牌车系-line多行
     */
    public static final String PLACE_HOLDER_CAR_BRAND_SERIES_MULTI_LINE = PLACE_HOLDER_STANDRD_PRE+"CarBrandSeries-line"+"}";

    /**
     * 车型名称
     */
    public static final String PLACE_HOLDER_CAR_MODEL_NAME = PLACE_HOLDER_STANDRD_PRE+"CarModelName"+"}";

    /**
     * 排量
     */
    public static final String PLACE_HOLDER_CAR_ENGINE_VOLUME = PLACE_HOLDER_STANDRD_PRE+"CarEngineVolume"+"}";

    /**
     * 首次上牌年份——格式1
     */
    public static final String PLACE_HOLDER_CAR_FIRST_LICENSE_DATE_1 = PLACE_HOLDER_STANDRD_PRE+"CarFirstLicensePlateDate-1"+"}";

    /**
     * 首次上牌年份——格式2
     */
    public static final String PLACE_HOLDER_CAR_FIRST_LICENSE_DATE_2 = PLACE_HOLDER_STANDRD_PRE+"CarFirstLicensePlateDate-2"+"}";

    /**
     * 首次上牌年份——格式3
     */
    public static final String PLACE_HOLDER_CAR_FIRST_LICENSE_DATE_3 = PLACE_HOLDER_STANDRD_PRE+"CarFirstLicensePlateDate-3"+"}";

    /**
     * 首次上牌年份——格式4
     */
    public static final String PLACE_HOLDER_CAR_FIRST_LICENSE_DATE_4 = PLACE_HOLDER_STANDRD_PRE+"CarFirstLicensePlateDate-Text1"+"}";

    /**
     * 首次上牌年份——格式5
     */
    public static final String PLACE_HOLDER_CAR_FIRST_LICENSE_DATE_5 = PLACE_HOLDER_STANDRD_PRE+"CarFirstLicensePlateDate-5"+"}";

    /**
     * 首次上牌年份——格式6
     */
    public static final String PLACE_HOLDER_CAR_FIRST_LICENSE_DATE_6 = PLACE_HOLDER_STANDRD_PRE+"CarFirstLicensePlateDate-6"+"}";

    /**
     * 首次上牌年份
     */
    public static final String PLACE_HOLDER_CAR_FIRST_LICENSE_YEAR = PLACE_HOLDER_STANDRD_PRE+"CarFirstLicensePlateDate-Year"+"}";

    /**
     * 行驶里程
     */
    public static final String PLACE_HOLDER_CAR_MILEAGE = PLACE_HOLDER_STANDRD_PRE+"CarMileage"+"}";

    /**
     * 行驶里程-origin  —— 总公里数
     */
    public static final String PLACE_HOLDER_CAR_MILEAGE_ORIGIN = PLACE_HOLDER_STANDRD_PRE+"CarMileage-origin"+"}";

    /**
     * 车源年款
     */
    public static final String PLACE_HOLDER_CAR_YEAR = PLACE_HOLDER_STANDRD_PRE+"CarYear"+"}";

    /**
     * 车辆零售参考价
     */
    public static final String PLACE_HOLDER_CAR_PRICE = PLACE_HOLDER_STANDRD_PRE+"CarPrice"+"}";
    /**
     * 车辆零售参考价格式1
     */
    public static final String PLACE_HOLDER_CAR_PRICE_ORIGIN = PLACE_HOLDER_STANDRD_PRE+"CarPrice-1"+"}";

    /**
     * 车辆零售参考价格式2 售价X.X万
     */
    public static final String PLACE_HOLDER_CAR_PRICE_SELL_2 = PLACE_HOLDER_STANDRD_PRE+"CarPrice-2"+"}";
    /**
     * 车辆零售参考价格式3 售价：x.x万
     */
    public static final String PLACE_HOLDER_CAR_PRICE_SELL_3 = PLACE_HOLDER_STANDRD_PRE+"CarPrice-3"+"}";
    /**
     * 价格副标题 ，才x.x万元
     */
    public static final String PLACE_HOLDER_CAR_PRICE_SUBTITLE = PLACE_HOLDER_STANDRD_PRE+"CarPrice-SubTitle"+"}";

    /**
     * 车辆零售参考价格式4  x万
     */
    public static final String PLACE_HOLDER_CAR_PRICE_SELL_4 = PLACE_HOLDER_STANDRD_PRE+"CarPrice-4"+"}";

    /**
     * 面议
     */
    public static final String PLACE_HOLDER_CAR_PRICE_DISCUSS = PLACE_HOLDER_STANDRD_PRE+"CarPrice-discuss"+"}";

    /**
     * 售价多行
     */
    public static final String PLACE_HOLDER_CAR_PRICE_SELL_MULTI_LINE = PLACE_HOLDER_STANDRD_PRE+"CarPrice-sell-line"+"}";

    /**
     * 8，车辆零售参考价格式8
     */
    public static final String PLACE_HOLDER_CAR_TEMPLE_8 = PLACE_HOLDER_STANDRD_PRE+"CarPrice-Temple-8"+"}";

    /**
     * 注入车源信息对应的占位符内容
     *
     */
    public void injectNetworkData(PosterData result, boolean isOldZone) {
        // Car entries are added only when the material exists; injectBlurInformation runs either
        // way.
        if (result.getSplicingPicMaterial() != null) {

            CarInfoBean splicingPicMaterial = result.getSplicingPicMaterial();

            // Several keys render the same field. SaleName keeps the full name, while
            // SaleName-Limit-10 caps it through parseSalerWithLimit at 10. CarBrandSeries and
            // CarBrandSeries-line differ only in the last parseBrandSeries argument. An empty
            // first-licence date gives fixed text: 未上牌 for the Text1 and -5 keys and a fixed
            // sentence for -6, while a set date gets the 上牌 or 年 suffix. Mileage 6.5 gives 6.5万公里
            // and 6.5万; an empty mileage gives 0万公里 and 0万.
            add(PLACE_HOLDER_SHOP_NAME, splicingPicMaterial.getShopName())
                    .add(PLACE_HOLDER_SALE_NAME, splicingPicMaterial.getUserName())
                    .add(PLACE_HOLDER_SALE_NAME_LIMIT_10, DataParseUtil.parseSalerWithLimit(splicingPicMaterial.getUserName(), 10))
                    .add(PLACE_HOLDER_SALE_PHONE, splicingPicMaterial.getPhone())
                    .add(PLACE_HOLDER_CAR_BRAND_NAME, splicingPicMaterial.getBrandName())
                    .add(PLACE_HOLDER_CAR_SERIES_NAME, splicingPicMaterial.getSeriesName())
                    .add(PLACE_HOLDER_CAR_BRAND_SERIES, DataParseUtil.parseBrandSeries(splicingPicMaterial.getBrandName(), splicingPicMaterial.getSeriesName(), false))
                    .add(PLACE_HOLDER_CAR_BRAND_SERIES_MULTI_LINE, DataParseUtil.parseBrandSeries(splicingPicMaterial.getBrandName(), splicingPicMaterial.getSeriesName(), true))
                    .add(PLACE_HOLDER_CAR_BRAND_SERIES_1, DataParseUtil.parseCarNameWithLimit("",DataParseUtil.parseBrandSeries(splicingPicMaterial.getBrandName(), splicingPicMaterial.getSeriesName(), false)))
                    .add(PLACE_HOLDER_CAR_MODEL_NAME, splicingPicMaterial.getModelName())
                    .add(PLACE_HOLDER_CAR_ENGINE_VOLUME, splicingPicMaterial.getEngineVolume() + "L")
                    .add(PLACE_HOLDER_CAR_FIRST_LICENSE_DATE_1, DataParseUtil.parseLicenseDate1(splicingPicMaterial.getFirstLicensePlateDate()))
                    .add(PLACE_HOLDER_CAR_FIRST_LICENSE_DATE_2, DataParseUtil.parseLicenseDate2(splicingPicMaterial.getFirstLicensePlateDate()))
                    .add(PLACE_HOLDER_CAR_FIRST_LICENSE_DATE_3, DataParseUtil.parseLicenseDate3(splicingPicMaterial.getFirstLicensePlateDate()))
                    .add(PLACE_HOLDER_CAR_FIRST_LICENSE_DATE_4, TextUtils.isEmpty(splicingPicMaterial.getFirstLicensePlateDate())?"未上牌":DataParseUtil.parseLicenseDate2(splicingPicMaterial.getFirstLicensePlateDate())+"上牌")
                    .add(PLACE_HOLDER_CAR_FIRST_LICENSE_DATE_5, !TextUtils.isEmpty(splicingPicMaterial.getFirstLicensePlateDate())? DataParseUtil.parseLicenseDate3(splicingPicMaterial.getFirstLicensePlateDate())+"年":"未上牌")
                    .add(PLACE_HOLDER_CAR_FIRST_LICENSE_DATE_6, TextUtils.isEmpty(splicingPicMaterial.getFirstLicensePlateDate())?"我还没有前任": DataParseUtil.parseLicenseDate1(splicingPicMaterial.getFirstLicensePlateDate())+"我遇到前主人")
                    .add(PLACE_HOLDER_CAR_FIRST_LICENSE_YEAR, DataParseUtil.parseLicenseDate4(splicingPicMaterial.getFirstLicensePlateDate()))
                    .add(PLACE_HOLDER_CAR_MILEAGE, TextUtils.isEmpty(splicingPicMaterial.getMileage()) ? "0万公里" : splicingPicMaterial.getMileage() + "万公里")
                    .add(PLACE_HOLDER_CAR_MILEAGE_ORIGIN, TextUtils.isEmpty(splicingPicMaterial.getMileage()) ? "0万" : splicingPicMaterial.getMileage() + "万")
                    .add(PLACE_HOLDER_CAR_YEAR, splicingPicMaterial.getYear());
        }

        // Both branches pass the same value as isOldZone, so the price and QR entries always
        // follow the caller's flag.
        if (isOldZone) {

            injectBlurInformation(result, true);
        } else {

            injectBlurInformation(result, false);
        }

    }


    /**
     * 注入二维码与价格相关的占位符内容
     * @param model 海报数据
     * @param isOldZone 是否脱敏
     */
    public void injectBlurInformation(PosterData model, boolean isOldZone) {

        // isOldZone picks the blurred URL and blurred price, otherwise the real ones. For price
        // 12.5: CarPrice is 12.5万, -1 is 12.5, -2 is 售价12.5万, -3 is 售价：12.5万, -SubTitle is
        // ，才12.5万元, -Temple-8 is 我不贵，只需12.5万元, and -sell-line is 售价仅需 with 12.5万 on a new line. An
        // empty chosen price gives 价格面议 for CarPrice, -2, -3 and -sell-line, a fixed phrase for
        // -Temple-8, and an empty string for -1 and -SubTitle. CarPrice-4 gives 万 and
        // CarPrice-discuss gives empty text when the real price is set, and the reverse when it is
        // empty.
        add(PLACE_HOLDER_QR_CODE, isOldZone ? model.getBlurQrCodeUrl() : model.getQrCodeUrl())
                .add(PLACE_HOLDER_CAR_PRICE, isOldZone ?
                        (TextUtils.isEmpty(model.getBlurryPrice()) ? "价格面议" : (model.getBlurryPrice() + "万")) :
                        (TextUtils.isEmpty(model.getPrice()) ? "价格面议" : (model.getPrice() + "万")))

                .add(PLACE_HOLDER_CAR_PRICE_ORIGIN, isOldZone ?
                        (TextUtils.isEmpty(model.getBlurryPrice()) ? "" : model.getBlurryPrice()) :
                        (TextUtils.isEmpty(model.getPrice()) ? "" : model.getPrice()))

                .add(PLACE_HOLDER_CAR_TEMPLE_8, isOldZone ?
                        (TextUtils.isEmpty(model.getBlurryPrice()) ? "我不贵，价格好商量" : (String.format(Locale.CHINA, "我不贵，只需%s万元", model.getBlurryPrice()))) :
                        (TextUtils.isEmpty(model.getPrice()) ? "我不贵，价格好商量" : (String.format(Locale.CHINA, "我不贵，只需%s万元", model.getPrice()))))

                .add(PLACE_HOLDER_CAR_PRICE_SELL_2, isOldZone ?
                        (TextUtils.isEmpty(model.getBlurryPrice()) ? "价格面议" : ("售价" + (model.getBlurryPrice() + "万"))) :
                        (TextUtils.isEmpty(model.getPrice()) ? "价格面议" : ("售价" + (model.getPrice() + "万"))))

                .add(PLACE_HOLDER_CAR_PRICE_SELL_3, isOldZone ?
                        (TextUtils.isEmpty(model.getBlurryPrice()) ? "价格面议" : ("售价：" + (model.getBlurryPrice() + "万"))) :
                        (TextUtils.isEmpty(model.getPrice()) ? "价格面议" : ("售价：" + (model.getPrice() + "万"))))

                .add(PLACE_HOLDER_CAR_PRICE_SUBTITLE, isOldZone ?
                        (TextUtils.isEmpty(model.getBlurryPrice()) ? "" : ("，才" + (model.getBlurryPrice() + "万元"))) :
                        (TextUtils.isEmpty(model.getPrice()) ? "" : ("，才" + (model.getPrice() + "万元"))))

                //以下两项只看原价是否为空
                .add(PLACE_HOLDER_CAR_PRICE_SELL_4, TextUtils.isEmpty(model.getPrice()) ? "" : ("万"))

                .add(PLACE_HOLDER_CAR_PRICE_DISCUSS, TextUtils.isEmpty(model.getPrice()) ? "价格面议" : (""))

                .add(PLACE_HOLDER_CAR_PRICE_SELL_MULTI_LINE, isOldZone ?
                        (TextUtils.isEmpty(model.getBlurryPrice()) ? "价格面议" : ("售价仅需" + "\n" + model.getBlurryPrice() + "万")) :
                        (TextUtils.isEmpty(model.getPrice()) ? "价格面议" : ("售价仅需" + "\n" + model.getPrice() + "万")));

    }




    /**
     * Covers the nine price-derived keys added by injectBlurInformation and excludes the QR key.
     * StandardPlaceholderManager uses the result to set the price label on text elements.
     */
    public boolean isPricePlaceholder(String placeHolder){
        // Plain string equality, so the key must arrive without any ||default suffix, as
        // processTextContent rebuilds it.
        return PLACE_HOLDER_CAR_PRICE.equals(placeHolder)||
                PLACE_HOLDER_CAR_PRICE_ORIGIN.equals(placeHolder)||
                PLACE_HOLDER_CAR_TEMPLE_8.equals(placeHolder)||
                PLACE_HOLDER_CAR_PRICE_SELL_2.equals(placeHolder)||
                PLACE_HOLDER_CAR_PRICE_SELL_3.equals(placeHolder)||
                PLACE_HOLDER_CAR_PRICE_SUBTITLE.equals(placeHolder)||
                PLACE_HOLDER_CAR_PRICE_SELL_4.equals(placeHolder)||
                PLACE_HOLDER_CAR_PRICE_DISCUSS.equals(placeHolder)||
                PLACE_HOLDER_CAR_PRICE_SELL_MULTI_LINE.equals(placeHolder);
    }

    /**
     * Matches only ${CarQrCode}, the key that injectBlurInformation fills with the QR image URL.
     */
    public boolean isQrcodePlaceholder(String placeHolder){
        if(PLACE_HOLDER_QR_CODE.equals(placeHolder)){
            return true;
        }else{
            return false;
        }
    }
}
