/*
 * Fills the text and image elements of a poster template with car, seller and share data.
 * injectNetworkData stores placeholder-to-value pairs through the inherited add chain, so it has
 * to run before transform. transform then walks the element list and rewrites each element's
 * private props in place: text gets its placeholders substituted, its visibility resolved and its
 * length limited; images get their URL swapped or given an image-processing query; backgrounds get
 * that query too. Every step looks values up through getString, which returns the placeholder
 * itself when nothing was stored for it.
 */
package com.lanvitor.android.sdk.niushare.poster;

import android.text.TextUtils;

import com.lanvitor.android.marketing.tangramcore.model.DefaultPlaceholderManager;
import com.lanvitor.android.marketing.tangramcore.model.ElementData;
import com.lanvitor.support.marketposter.bean.CarInfoBean;
import com.lanvitor.android.sdk.niushare.poster.bean.PosterData;
import com.lanvitor.android.sdk.niushare.util.DataParseUtil;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
* 能任此 def new StandardPlaceholderManager().add()... 以填充文本占位符内容，并通过getString拿到值。
*/
public class StandardPlaceholderManager extends DefaultPlaceholderManager {
    public static final String PLACE_HOLDER_CAR_BRAND_NAME = "${brandName}";
    public static final String PLACE_HOLDER_CAR_BRAND_SERIES = "${carBrandSeries}";
    public static final String PLACE_HOLDER_CAR_SERIES_NAME = "${seriesName}";
    public static final String PLACE_HOLDER_CAR_MODEL_NAME = "${modelName}";
    public static final String PLACE_HOLDER_CAR_PRICE = "${salePrice}";
    public static final String PLACE_HOLDER_CAR_MILEAGE = "${mileage}";
    public static final String PLACE_HOLDER_CAR_ENGINE_VOLUME = "${engineVolume}";
    public static final String PLACE_HOLDER_CAR_FIRST_LICENSE_DATE = "${firstLicensePlateDate}";
    public static final String PLACE_HOLDER_CAR_FIRST_LICENSE_YEAR = "${carLicensePlateDate-Year}";
    public static final String PLACE_HOLDER_CAR_YEAR = "${year}";
    public static final String PLACE_HOLDER_SALE_NAME = "${SaleName}";
    public static final String PLACE_HOLDER_SALE_PHONE = "${salePhone}";
    public static final String PLACE_HOLDER_SHOP_NAME = "${ShopName}";
    public static final String PLACE_HOLDER_QR_CODE = "${originalQrCodeUrl}";
    public static final String PLACE_HOLDER_SHAREURL = "${shortShareUrl}";
    public static final String PLACE_HOLDER_CARLISTCOUNT = "${carListCount}";

    public static final String PLACE_HOLDER_HEADIMG = "${headImg}";
    public static final String PLACE_HOLDER_SHOPLOGO = "${shopLogo}";

    /**
     * Matches "${", then any run of characters other than "}", then "}", so "${a}${b}" yields two
     * matches and a placeholder can never contain "}".
     */
    private static final String PLACE_HOLDER_REGULAR = "\\$\\{[^\\}]*\\}"; // 占位符模版
    protected final Pattern mPlaceholderRegular = Pattern.compile(PLACE_HOLDER_REGULAR);

    public StandardPlaceholderManager() { }

    /**
     * posterSource must be non-null. When the car material is null, no car, seller or shop keys
     * are added, but the QR code and price keys are always added. mirrorPrice switches both the QR
     * code and the price to their blurred variants. Keys that are never added stay unresolved, and
     * getString later returns them unchanged.
     */
    public void injectNetworkData(PosterData posterSource, boolean mirrorPrice) {
        CarInfoBean carInfo = posterSource.getSplicingPicMaterial();

        if (carInfo != null) {
            // Engine volume and mileage fall back to "" when empty, and a mileage of "5.2" becomes
            // "5.2万公里". Later transform steps treat the empty values as missing.
            add(StandardPlaceholderManager.PLACE_HOLDER_SHOP_NAME, DataParseUtil.parseSalerWithLimit(carInfo.getShopName(),15))
                    .add(StandardPlaceholderManager.PLACE_HOLDER_SALE_NAME, DataParseUtil.parseSalerWithLimit(carInfo.getUserName(),10))
                    .add(StandardPlaceholderManager.PLACE_HOLDER_SALE_PHONE, carInfo.getPhone())
                    .add(StandardPlaceholderManager.PLACE_HOLDER_CAR_BRAND_NAME, carInfo.getBrandName())
                    .add(StandardPlaceholderManager.PLACE_HOLDER_CAR_SERIES_NAME, carInfo.getSeriesName())
                    .add(StandardPlaceholderManager.PLACE_HOLDER_CAR_BRAND_SERIES, DataParseUtil.parseBrandSeries(carInfo.getBrandName(),carInfo.getSeriesName(),false))
                    .add(StandardPlaceholderManager.PLACE_HOLDER_CAR_MODEL_NAME, carInfo.getModelName())
                    .add(StandardPlaceholderManager.PLACE_HOLDER_CAR_ENGINE_VOLUME, TextUtils.isEmpty(carInfo.getEngineVolumeDesc())?"":carInfo.getEngineVolumeDesc())
                    .add(StandardPlaceholderManager.PLACE_HOLDER_CAR_FIRST_LICENSE_DATE, DataParseUtil.parseLicenseDate1(carInfo.getFirstLicensePlateDate()))
                    .add(StandardPlaceholderManager.PLACE_HOLDER_CAR_FIRST_LICENSE_YEAR, DataParseUtil.parseLicenseDate4(carInfo.getFirstLicensePlateDate()))
                    .add(StandardPlaceholderManager.PLACE_HOLDER_CAR_MILEAGE, TextUtils.isEmpty(carInfo.getMileage())?"":carInfo.getMileage()+"万公里")
                    .add(StandardPlaceholderManager.PLACE_HOLDER_CAR_YEAR, carInfo.getYear())
                    .add(StandardPlaceholderManager.PLACE_HOLDER_HEADIMG, carInfo.getHeadImg())
                    .add(StandardPlaceholderManager.PLACE_HOLDER_SHOPLOGO, carInfo.getShopLogo());
        }

        add(StandardPlaceholderManager.PLACE_HOLDER_QR_CODE, mirrorPrice ? posterSource.getBlurQrCodeUrl() : posterSource.getQrCodeUrl());

        // A price of "12.5" becomes "12.5万". A null or empty price stays "", so in transform it
        // can hide elements or trigger fallbacks.
        String rawPrice = TextUtils.isEmpty(posterSource.getPrice()) ? "" : posterSource.getPrice() + "万";
        String blurryPrice = TextUtils.isEmpty(posterSource.getBlurryPrice()) ? "" : posterSource.getBlurryPrice() + "万";
        add(StandardPlaceholderManager.PLACE_HOLDER_CAR_PRICE, mirrorPrice ? blurryPrice : rawPrice);
    }

    @Override
    public String getString(String placeHolder) {
        // A key stored with a null value returns null, which the transform steps treat like an
        // empty string. An unknown key returns itself, which is never empty.
        return placeholderMap.containsKey(placeHolder) ? placeholderMap.get(placeHolder) : placeHolder;
    }

    @Override
    public void transform(List<ElementData> rawElementList) {
        // Elements of any type other than Text, Image and Background are left untouched.
        for (ElementData raw : rawElementList) {
            if ("Text".equals(raw.getElementType())) {
                transformTextElement(raw);
            } else if ("Image".equals(raw.getElementType())) {
                transformImageElement(raw);
            } else if ("Background".equals(raw.getElementType())) {
                if (raw.getPrivateProps().containsKey("imageUrl")) {
                    String imageUrl = (String) raw.getPrivateProp("imageUrl");
                    // Appends the resize-to-1080-width, quality-60 processing query only when the
                    // URL has none, so repeated passes do not stack it.
                    if(!imageUrl.contains("?x-oss-process=")){
                        imageUrl = imageUrl + "?x-oss-process=image/resize,w_1080/quality,Q_60/auto-orient,1";
                    }
                    raw.getPrivateProps().put("imageUrl", imageUrl);
                }
            }
        }
    }

    private void transformTextElement(ElementData raw) {
        // Order matters: the limit runs after substitution, so it truncates the filled-in text,
        // not the template.
        processTextContent(raw);
        processVisible(raw);
        processLimit(raw);
    }

    private void processLimit(ElementData raw) {
        // Applied only when both limit and textContent exist. The truncation rule itself lives in
        // DataParseUtil.parseStringWithLimit.
        if (raw.getPrivateProps().containsKey("limit") && raw.getPrivateProps().containsKey("textContent")) {
            int limit = (int) raw.getPrivateProp("limit");
            String parseStringWithLimit = DataParseUtil.parseStringWithLimit((String) raw.getPrivateProp("textContent"), limit);
            raw.getPrivateProps().put("textContent", parseStringWithLimit);
        }
    }

    private void processVisible(ElementData raw) {
        // visible starts as a template string and is overwritten with a Boolean. A second
        // transform pass over the same list would then cast that Boolean to String.
        if (raw.getPrivateProps().containsKey("visible")) {
            String visibleVal = (String) raw.getPrivateProp("visible");
            Matcher matcher = mPlaceholderRegular.matcher(visibleVal);
            boolean visible = true;
            // only the first placeholder decides visibility
            if (matcher.find()) {
                String holder = matcher.group();
                String value = getString(holder);
                // Example: a visible value of "${headImg}" hides the element when headImg was
                // added with an empty or null value. A template with no placeholder, or one with
                // an unknown key, leaves the element visible.
                if (TextUtils.isEmpty(value)) {
                    visible = false;
                }
            }
            raw.getPrivateProps().put("visible", visible);
        }
    }

    private void processTextContent(ElementData raw) {
        if (raw.getPrivateProps().containsKey("textContent")) {
            String rawTextVal = (String) raw.getPrivateProp("textContent");
            Matcher matcher = mPlaceholderRegular.matcher(rawTextVal);
            String tmpTextVal = rawTextVal;
            boolean emptyVal = false;
            while (matcher.find()) {
                String target = matcher.group();
                // Strips the leading "${" and the trailing "}", so "${salePrice||面议}" gives
                // "salePrice||面议".
                String rawHoleder = target.substring(2, target.length() - 1);
                // placeholder form: ${name||fallback}
                String[] split = rawHoleder.split("\\|\\|");
                String defalutVal = "";
                // Only an exact name/fallback pair counts. "name||" splits into one part, and
                // three or more parts leave the fallback empty.
                if(split.length==2){
                    defalutVal = split[1];
                }
                // The lookup key drops the fallback part, so an unknown key is written back as
                // "${name}" without it.
                String placeHolder = "${" + split[0] + "}";
                String fillStr = getString(placeHolder);
                if(isPricePlaceholder(placeHolder)){
                    // Labels the element "price" whenever its template references the price key,
                    // even if the value is empty.
                    raw.setLabel("price");
                }
                // Example: "售价${salePrice||面议}" with an empty salePrice becomes "售价面议", and
                // emptyVal is set.
                if (TextUtils.isEmpty(fillStr)) {
                    fillStr = defalutVal;
                    emptyVal = true;
                }
                // replace swaps every occurrence of the same placeholder at once, so later matches
                // of it leave nothing to replace.
                tmpTextVal = tmpTextVal.replace(target, fillStr);
            }
            // If any placeholder came up empty, the element's own defaultValue replaces the whole
            // text and overrides the inline fallbacks.
            if(emptyVal && raw.getPrivateProps().containsKey("defaultValue")){
                tmpTextVal = (String) raw.getPrivateProp("defaultValue");
            }
            raw.getPrivateProps().put("textContent", tmpTextVal);
        }
    }

    private boolean isPricePlaceholder(String target){
        if(PLACE_HOLDER_CAR_PRICE.equals(target)){
            return true;
        }
        return false;
    }

    private boolean isQrcodePlaceholder(String target){
        if(PLACE_HOLDER_QR_CODE.equals(target)){
            return true;
        }
        return false;
    }

    private void transformImageElement(ElementData raw) {
        processImageUrl(raw);
        processVisible(raw);
    }

    private void processImageUrl(ElementData raw) {
        if (raw.getPrivateProps().containsKey("imageUrl")) {
            String imageUrl = (String) raw.getPrivateProp("imageUrl");
            Matcher matcher = mPlaceholderRegular.matcher(imageUrl);
            // Only the first placeholder is looked up, and a found value replaces the entire URL.
            // A stored empty value keeps the original URL with its placeholder. An unknown key
            // leaves just the placeholder text, because getString returns it unchanged.
            if (matcher.find()) {
                String holder = matcher.group();
                if(isQrcodePlaceholder(holder)){
                    raw.setLabel("qrcode");
                }
                String s = getString(holder);
                if (!TextUtils.isEmpty(s)) {
                    imageUrl = s;
                }
            }else {
                // URLs without a placeholder get the same processing query as backgrounds, but
                // resolved placeholder values are used as they are.
                if(!imageUrl.contains("?x-oss-process=")){
                    imageUrl = imageUrl + "?x-oss-process=image/resize,w_1080/quality,Q_60/auto-orient,1";
                }
            }
            raw.getPrivateProps().put("imageUrl", imageUrl);
        }
    }

}
