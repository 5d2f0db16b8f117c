/*
 * Fills the placeholder map inherited from StandardPlaceholderManager with display values for a
 * car listing. It then rewrites template text, replacing each matched placeholder with its stored
 * value or an inline default. injectNetworkData must run before transformContent; otherwise every
 * placeholder falls back to its default or to an empty string.
 */
package com.lanvitor.android.sdk.niushare.util;

import android.text.TextUtils;

import com.lanvitor.android.sdk.niushare.poster.StandardPlaceholderManager;
import com.lanvitor.basic.platform.marketing.bean.CopyWritingData;

import java.util.regex.Matcher;

public class CopywritingPlaceholderManager extends StandardPlaceholderManager {

    /**
     * Null data leaves the map unchanged. Shop and seller names are cut to 15 and 10 characters
     * through parseSalerWithLimit, mileage gets the "万公里" unit and prices get "万". ifNeedBlurry
     * picks the blurred price and short blur share URL instead of the exact ones.
     */
    public void injectNetworkData(CopyWritingData copyWritingData,boolean ifNeedBlurry) {
        if(copyWritingData==null){
            return;
        }

        add("${ShopName}"  ,DataParseUtil.parseSalerWithLimit(copyWritingData.getShopName(),15))
        .add("${SaleName}"   ,     DataParseUtil.parseSalerWithLimit( copyWritingData.getUserName(), 10))
        .add("${salePhone}"  ,copyWritingData.getPhone())
        .add("${brandName}"  ,  copyWritingData.getBrandName())
        .add("${seriesName}" , copyWritingData.getSeriesName())
        .add("${carBrandSeries}", DataParseUtil.parseBrandSeries(copyWritingData.getBrandName(), copyWritingData.getSeriesName(), false))
        .add("${modelName}",    copyWritingData.getModelName())
        .add("${engineVolume}", TextUtils.isEmpty(copyWritingData.getEngineVolumeDesc())?"":copyWritingData.getEngineVolumeDesc())
        .add("${firstLicensePlateDate}",DataParseUtil.  parseLicenseDate1(copyWritingData.getFirstLicensePlateDate()))
        .add("${carLicensePlateDate-Year}",DataParseUtil. parseLicenseDate4(copyWritingData.getFirstLicensePlateDate()))
         .add("${mileage}",  TextUtils.isEmpty(copyWritingData.getMileage())?"":(copyWritingData.getMileage()+"万公里"))
        .add("${year}", copyWritingData.getYear());

        String salePrice =TextUtils.isEmpty(copyWritingData.getSalePrice())?"":(copyWritingData.getSalePrice()+"万");
        String blurryPrice = TextUtils.isEmpty(copyWritingData.getBlurryPrice())?"":(copyWritingData.getBlurryPrice()+"万");

        add("${salePrice}",ifNeedBlurry? blurryPrice:salePrice);

        add("${shortShareUrl}", ifNeedBlurry? copyWritingData.getShortBlurShareUrl():copyWritingData.getShortShareUrl());
    }

    private void injectCarListCount(String carCount){
        add("${carListCount}", carCount);
    }

    @Override
    public String getString(String key) {
        // Keys that were never added give null.
        if (placeholderMap.containsKey(key )) {
            return   placeholderMap.get( key );
        }
        return null;
    }

    public String transformContent(String content) {


        Matcher matcher = mPlaceholderRegular.matcher(content);

        String value = "";
        while (matcher.find()) {
            value = "";
            String placeholder = matcher.group(); //匹配到的占位符
            //解析占位符内容
            String[] contents = placeholder.substring(2, placeholder.length() - 1).split("\\|\\|");

            if (contents.length == 2) {
                value = contents[1];
            }else{
                value = "";
            }
            String temp =   getString("${"+contents[0]+"}");

            // A stored value wins only when it is non-empty. With mileage "" or unset, the
            // placeholder above becomes "暂无"; with "3.5" it becomes "3.5万公里".
            if(!TextUtils.isEmpty(temp)){
                value = temp ;
            }
            // replace swaps every occurrence of the same placeholder text at once.
            content = content.replace(placeholder, value);
        }
        return content;
    }

}
