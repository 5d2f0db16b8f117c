/*
 * Fills the placeholder map inherited from StandardPlaceholderManager with car and seller values,
 * then substitutes them into copy text. injectNetworkData must run before transformContent, or
 * placeholders fall back to their defaults. transformContent finds each match of
 * mPlaceholderRegular, looks up its key in the map through getString, and uses the value after
 * "||" when the lookup is empty.
 */
package com.lanvitor.basic.platform.marketing.utils;

import android.text.TextUtils;

import com.lanvitor.basic.platform.marketing.bean.CopyWritingData;
import com.lanvitor.basic.platform.marketing.bean.SpecialCarData;
import com.lanvitor.support.marketposter.placeholder.DataParseUtil;
import com.lanvitor.support.marketposter.placeholder.StandardPlaceholderManager;

import java.util.regex.Matcher;

public class CopywritingPlaceholderManager extends StandardPlaceholderManager{
    /**
     * 用于注入文案中的网络数据，如车型等
     */
    public void injectNetworkData(CopyWritingData carInfo, boolean isBlur) {
        // A null carInfo leaves the map unchanged.
        if (carInfo == null)
            return;

        // Shop name and user name are passed through parseSalerWithLimit with limits 30 and 12.
        // Mileage gets the 万公里 suffix only when it is non-empty; an empty engine volume becomes
        // "".
        add("${shopName}", DataParseUtil.parseSalerWithLimit(carInfo.getShopName(), 30))
                .add("${userName}", DataParseUtil.parseSalerWithLimit(carInfo.getUserName(),12))
                .add("${phone}", carInfo.getPhone())
                .add("${brandName}", carInfo.getBrandName())
                .add("${seriesName}", carInfo.getSeriesName())
                .add("${carBrandSeries}", DataParseUtil.parseBrandSeries(carInfo.getBrandName(),carInfo.getSeriesName(),false))
                .add("${modelName}", carInfo.getModelName())
                .add("${engineVolume}", TextUtils.isEmpty(carInfo.getEngineVolumeDesc()) ? "" : carInfo.getEngineVolumeDesc())
                .add("${firstLicensePlateDate}", DataParseUtil.parseLicenseDate1(carInfo.getFirstLicensePlateDate()))
                .add("${carLicensePlateDate-Year}", DataParseUtil.parseLicenseDate4(carInfo.getFirstLicensePlateDate()))
                .add("${mileage}", TextUtils.isEmpty(carInfo.getMileage()) ? "" : carInfo.getMileage() + "万公里")
                .add("${year}", carInfo.getYear());

        // Each price becomes "" when empty or gets the 万 suffix otherwise. isBlur picks both the
        // blurry price and the blur short URL, so a single flag switches both placeholders.
        String salePrice = TextUtils.isEmpty(carInfo.getSalePrice()) ? "" : carInfo.getSalePrice()+"万";
        String blurredPrice = TextUtils.isEmpty(carInfo.getBlurryPrice()) ? "" : carInfo.getBlurryPrice()+"万";
        add("${salePrice}", isBlur ? blurredPrice : salePrice);

        add("${shareUrl}", isBlur ? carInfo.getShortBlurShareUrl() : carInfo.getShortShareUrl());

        // Only SpecialCarData also provides ${carListCount}.
        if (carInfo instanceof SpecialCarData) {
            injectCarListCount(((SpecialCarData) carInfo).carListCount);
        }

    }
    /**
     * 注入车源总数
     */
    private void injectCarListCount(String carListCount) {
        add("${carListCount}", carListCount);
    }

    /**
     * Returns null for a key that is absent, as well as for a key stored with a null value.
     */
    @Override
    public String getString(String key) {
        if(placeholderMap.containsKey(key)) {
           return placeholderMap.get(key);
        }
        return null;
    }

    /**
     * The matcher stays bound to the original text, so reassigning tempCopywriting does not shift
     * match positions. Each replace swaps every occurrence of that placeholder. For example,
     * "${userName||顾问}" gives ["userName", "顾问"] and uses 顾问 when ${userName} is empty. A
     * placeholder without "||" and with no value becomes "".
     */
    public String transformContent(String tempCopywriting) {
        Matcher matcher = mPlaceholderRegular.matcher(tempCopywriting);
        while (matcher.find()) {
            String original = matcher.group();
            // Strips the leading "${" and the trailing "}", which assumes each match has that
            // form.
            String source = original.substring(2, original.length() - 1);

            // 占位符格式为 ${key||默认值}
            String[] str = source.split("\\|\\|");
            String transform = "";
            if (str.length == 2) {
                transform = str[1];
            }
            String value = getString("${" + str[0]+ "}");

            if (!TextUtils.isEmpty(value)) {
                transform = value;
            }
            tempCopywriting = tempCopywriting.replace(original, transform);
        }
        return tempCopywriting;
    }
}
