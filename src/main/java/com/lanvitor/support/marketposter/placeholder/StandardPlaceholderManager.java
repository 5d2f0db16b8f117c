/*
 * Resolves ${...} placeholders in poster element data using values taken from a PosterData
 * response. injectNetworkData adds this manager's keys from the car material, the QR URL and the
 * price, then has the embedded TangramPlaceholderManager fill its own key set from the same data.
 * transform walks the element list and, by element type, does the following and writes results
 * back into each element's private props: substitutes text, sets visibility, truncates, swaps
 * image URLs and appends image resize parameters. Values must be injected before transform, which
 * only reads them through getString. getString answers from this manager first and falls back to
 * the embedded one.
 */
package com.lanvitor.support.marketposter.placeholder;

import android.text.TextUtils;

import com.lanvitor.android.marketing.tangramcore.model.DefaultPlaceholderManager;
import com.lanvitor.android.marketing.tangramcore.model.ElementData;
import com.lanvitor.support.marketposter.bean.CarInfoBean;
import com.lanvitor.support.marketposter.bean.PosterData;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 占位符信息管理器
 * <p>
 * 约定占位符内容替换优先级：{@link StandardPlaceholderManager} > {@link TangramPlaceholderManager}
 *
 * @see com.lanvitor.android.marketing.tangramcore.model.DefaultPlaceholderManager
 * @see TangramPlaceholderManager
 */
public class StandardPlaceholderManager extends DefaultPlaceholderManager {

    /**
     * 店铺名称
     */
    public static final String PLACE_HOLDER_SHOP_NAME = "${shopName}";

    /**
     * 品牌名称
     */
    public static final String PLACE_HOLDER_CAR_BRAND_NAME = "${brandName}";

    /**
     * 车系名称
     */
    public static final String PLACE_HOLDER_CAR_SERIES_NAME = "${seriesName}";

    /**
     * 品牌车系
     */
    public static final String PLACE_HOLDER_CAR_BRAND_SERIES = "${carBrandSeries}";

    /**
     * 车型名称
     */
    public static final String PLACE_HOLDER_CAR_MODEL_NAME = "${modelName}";

    /**
     * 年款
     */
    public static final String PLACE_HOLDER_CAR_YEAR = "${year}";

    /**
     * 排量
     */
    public static final String PLACE_HOLDER_CAR_ENGINE_VOLUME = "${engineVolume}";

    /**
     * 首次上牌日期
     */
    public static final String PLACE_HOLDER_CAR_FIRST_LICENSE_DATE = "${firstLicensePlateDate}";

    /**
     * 首次上牌年份
     */
    public static final String PLACE_HOLDER_CAR_FIRST_LICENSE_YEAR = "${carLicensePlateDate-Year}";


    /**
     * 行驶里程
     */
    public static final String PLACE_HOLDER_CAR_MILEAGE = "${mileage}";

    /**
     * 车辆零售参考价
     */
    public static final String PLACE_HOLDER_CAR_PRICE = "${salePrice}";

    /**
     * 车源二维码
     */
    public static final String PLACE_HOLDER_QR_CODE = "${originalQrCodeUrl}";

    /**
     * 销售姓名
     */
    public static final String PLACE_HOLDER_SALE_NAME = "${userName}";

    /**
     * 销售电话
     */
    public static final String PLACE_HOLDER_SALE_PHONE = "${phone}";

    /**
     * 店铺LOGO
     */
    public static final String PLACE_HOLDER_SHOPLOGO = "${shopLogo}";

    /**
     * 头像
     */
    public static final String PLACE_HOLDER_HEADIMG = "${headImg}";

    /**
     * 在售车源数量
     */
    public static final String PLACE_HOLDER_CARLISTCOUNT = "${carListCount}";
    /**
     * 车源分享链接
     */
    public static final String PLACE_HOLDER_SHAREURL = "${shareUrl}";

    /**
     * 占位符正则
     */
    private static final String PLACE_HOLDER_REGULAR = "\\$\\{[^\\}]*\\}";

    /**
     * 旧版占位符管理器，本类未命中时兜底
     */
    private TangramPlaceholderManager mTangramPlaceholderManager = new TangramPlaceholderManager();

    /**
     * Compiled once and shared by processVisible, processTextContent and processImageUrl, each of
     * which makes its own Matcher. It matches ${, then any run of characters other than }, then a
     * closing }. So ${a}${b} gives two matches, and the first } always ends a match.
     */
    protected final Pattern mPlaceholderRegular = Pattern.compile(PLACE_HOLDER_REGULAR);

    /**
     * 替换占位符内容
     *
     * @param result    海报数据
     * @param isOldZone 是否脱敏
     */
    public void injectNetworkData(PosterData result, boolean isOldZone) {

        // Car fields are added only when the material exists; the QR code and price below are
        // added either way.
        if (result.getSplicingPicMaterial() != null) {

            CarInfoBean splicingPicMaterial = result.getSplicingPicMaterial();

            // Shop name and salesperson name go through parseSalerWithLimit with limits 15 and 10.
            // An empty engine volume becomes an empty string. Mileage gets the 万公里 unit suffix
            // only when non-empty, so 6.5 becomes 6.5万公里 and an empty value stays empty.
            add(PLACE_HOLDER_SHOP_NAME, DataParseUtil.parseSalerWithLimit(splicingPicMaterial.getShopName(), 15))
                    .add(PLACE_HOLDER_SALE_NAME, DataParseUtil.parseSalerWithLimit(splicingPicMaterial.getUserName(), 10))
                    .add(PLACE_HOLDER_SALE_PHONE, splicingPicMaterial.getPhone())
                    .add(PLACE_HOLDER_CAR_BRAND_NAME, splicingPicMaterial.getBrandName())
                    .add(PLACE_HOLDER_CAR_SERIES_NAME, splicingPicMaterial.getSeriesName())
                    .add(PLACE_HOLDER_CAR_BRAND_SERIES, DataParseUtil.parseBrandSeries(splicingPicMaterial.getBrandName(), splicingPicMaterial.getSeriesName(), false))
                    .add(PLACE_HOLDER_CAR_MODEL_NAME, splicingPicMaterial.getModelName())
                    .add(PLACE_HOLDER_CAR_ENGINE_VOLUME, TextUtils.isEmpty(splicingPicMaterial.getEngineVolumeDesc()) ? "" : splicingPicMaterial.getEngineVolumeDesc())
                    .add(PLACE_HOLDER_CAR_FIRST_LICENSE_DATE, DataParseUtil.parseLicenseDate1(splicingPicMaterial.getFirstLicensePlateDate()))
                    .add(PLACE_HOLDER_CAR_FIRST_LICENSE_YEAR, DataParseUtil.parseLicenseDate4(splicingPicMaterial.getFirstLicensePlateDate()))
                    .add(PLACE_HOLDER_CAR_MILEAGE, TextUtils.isEmpty(splicingPicMaterial.getMileage()) ? "" : splicingPicMaterial.getMileage() + "万公里")
                    .add(PLACE_HOLDER_CAR_YEAR, splicingPicMaterial.getYear())
                    .add(PLACE_HOLDER_HEADIMG, splicingPicMaterial.getHeadImg())
                    .add(PLACE_HOLDER_SHOPLOGO, splicingPicMaterial.getShopLogo());
        }
        // When isOldZone is true, the blurred QR URL and blurred price replace the real ones.
        add(PLACE_HOLDER_QR_CODE, isOldZone ? result.getBlurQrCodeUrl() : result.getQrCodeUrl());
        //替换价格
        String price = TextUtils.isEmpty(result.getPrice()) ? "" : result.getPrice() + "万";
        // The 万 suffix is added only to a non-empty price, so 12.5 gives 12.5万. A missing price
        // gives an empty string, which processTextContent treats as unfilled and replaces with a
        // default.
        String blurPrice = TextUtils.isEmpty(result.getBlurryPrice()) ? "" : result.getBlurryPrice() + "万";
        add(PLACE_HOLDER_CAR_PRICE, isOldZone ? blurPrice : price);
        // The embedded manager gets the same PosterData and the same isOldZone choice, so both key
        // sets agree on blurred versus real values.
        mTangramPlaceholderManager.injectNetworkData(result, isOldZone);
    }

    @Override
    public String getString(String placeHolder) {
        // containsKey, not a null check, decides the source. A key present here with an empty or
        // null value still answers from this map and never falls through to the embedded manager.
        if (placeholderMap.containsKey(placeHolder)) {
            return placeholderMap.get(placeHolder);
        } else {
            return mTangramPlaceholderManager.getString(placeHolder);
        }
    }

    @Override
    public void transform(List<ElementData> elementData) {
        // Each element is dispatched on its elementType string; types other than Text, Image and
        // Background are left unchanged.
        for (ElementData element : elementData) {
            if ("Text".equals(element.getElementType())) {
                transformTextElement(element);
            } else if ("Image".equals(element.getElementType())) {
                transformImageElement(element);
            } else if ("Background".equals(element.getElementType())) {
                // Background images get no placeholder substitution, only the resize and quality
                // query.
                if (element.getPrivateProps().containsKey("imageUrl")) {
                    String imageUrl = (String) element.getPrivateProp("imageUrl");
                    // The suffix is skipped when the URL already carries ?x-oss-process=, so
                    // running transform twice does not append it twice. For example, a.jpg becomes
                    // a.jpg?x-oss-process=image/resize,w_1080/quality,Q_60/auto-orient,1, which
                    // asks for width 1080 and quality 60.
                    if (!imageUrl.contains("?x-oss-process=")) {
                        imageUrl = imageUrl + "?x-oss-process=image/resize,w_1080/quality,Q_60/auto-orient,1";
                    }
                    element.getPrivateProps().put("imageUrl", imageUrl);
                }
            }
        }
    }

    /**
     * 处理文字元素
     *
     * @param element 文字元素
     */
    private void transformTextElement(ElementData element) {
        //text和visible必须要处理占位符，limit
        processTextContent(element);
        // Text substitution runs first so that processLimit truncates the filled text rather than
        // the raw ${...} markup. processVisible reads the separate visible prop.
        processVisible(element);
        processLimit(element);

    }

    /**
     * 按 limit 截断正文
     *
     * @param element 文字元素
     */
    private void processLimit(ElementData element) {
        // Runs only when both limit and textContent are present. limit must be stored as an
        // Integer for the (int) unboxing cast, and the truncated string replaces textContent.
        if (element.getPrivateProps().containsKey("limit") && element.getPrivateProps().containsKey("textContent")) {
            int limitSize = (int) element.getPrivateProp("limit");
            String temp = (String) element.getPrivateProp("textContent");
            String resultStr = DataParseUtil.parseStringWithLimit(temp, limitSize);
            element.getPrivateProps().put("textContent", resultStr);
        }
    }

    /**
     * 占位符有值时才可见
     *
     * @param element 元素
     */
    private void processVisible(ElementData element) {
        // Only the first placeholder in the visible string is checked, and a string with no
        // placeholder yields true. The prop is overwritten with a Boolean, so the String cast
        // requires each element to pass through here only once.
        if (element.getPrivateProps().containsKey("visible")) {
            String visibleStr = (String) element.getPrivateProp("visible");
            Matcher m = mPlaceholderRegular.matcher(visibleStr);
            boolean result = true;
            if (m.find()) {
                String placeHolder = m.group();
                // The whole match, braces included, is the lookup key, with no ||default
                // splitting. The element is visible only if either manager resolves that key to a
                // non-empty value.
                result = !TextUtils.isEmpty(getString(placeHolder));
            }
            element.getPrivateProps().put("visible", result);
        }
    }

    /**
     * 处理正文内容
     *
     * @param element 文字元素
     */
    private void processTextContent(ElementData element) {
        if (element.getPrivateProps().containsKey("textContent")) {
            //实现正文的文字替换指定位置的内容
            String textContent = (String) element.getPrivateProp("textContent");
            //所有的占位符
            Matcher m = mPlaceholderRegular.matcher(textContent);
            // Becomes true as soon as any placeholder resolves empty; it then allows the
            // element-level defaultValue prop to replace the whole text.
            boolean isAllPlaceHolderFill = false;
            while (m.find()) {
                String totalPlaceHolderString = m.group();
                //占位符描述||不替换时展示的文案（约定）
                String placeHolderInfo = totalPlaceHolderString.substring(2, totalPlaceHolderString.length() - 1);

                String[] placeHolderInfos = placeHolderInfo.split("\\|\\|");
                String defaultValue = (placeHolderInfos.length == 2) ? placeHolderInfos[1] : "";
                String placeHolder = "${" + placeHolderInfos[0] + "}";

                String result = getString(placeHolder);
                //价格占位符打上价格标签
                if (isPricePlaceholder(placeHolder)) {
                    // The label is set whenever a price key appears, whether or not it resolved to
                    // a value.
                    element.setLabel("price");
                }
                if (TextUtils.isEmpty(result)) {
                    isAllPlaceHolderFill = true;
                    result = defaultValue;
                }
                // String.replace swaps every occurrence of the matched text. A repeated
                // placeholder is therefore filled on its first match, and its later matches find
                // nothing left to replace.
                textContent = textContent.replace(totalPlaceHolderString, result);
            }
            // If any placeholder was empty and the element has a defaultValue prop, that value
            // replaces the entire text, discarding the parts that did resolve.
            if (isAllPlaceHolderFill && element.getPrivateProps().containsKey("defaultValue")) {
                textContent = (String) element.getPrivateProp("defaultValue");
            }
            element.getPrivateProps().put("textContent", textContent);
        }
    }

    /**
     * True for ${salePrice} or any price key of the embedded manager; its only caller is
     * processTextContent, which uses it to label text elements.
     */
    private boolean isPricePlaceholder(String placeHolder) {
        if (PLACE_HOLDER_CAR_PRICE.equals(placeHolder)) {
            return true;
        } else {
            return mTangramPlaceholderManager.isPricePlaceholder(placeHolder);
        }
    }

    /**
     * True for ${originalQrCodeUrl} or the embedded manager's QR key; processImageUrl uses it to
     * label image elements qrcode.
     */
    private boolean isQrcodePlaceholder(String placeHolder) {
        if (PLACE_HOLDER_QR_CODE.equals(placeHolder)) {
            return true;
        } else {
            return mTangramPlaceholderManager.isQrcodePlaceholder(placeHolder);
        }
    }

    /**
     * 处理图片元素
     *
     * @param element 图片元素
     */
    private void transformImageElement(ElementData element) {
        // URL substitution runs first. processVisible then checks the separate visible prop, not
        // the substituted URL.
        processImageUrl(element);
        processVisible(element);

    }

    /**
     * 替换图片地址占位符，普通图片追加压缩参数
     *
     * @param element 图片元素
     */
    private void processImageUrl(ElementData element) {
        if (element.getPrivateProps().containsKey("imageUrl")) {
            String imageUrl = (String) element.getPrivateProp("imageUrl");

            Matcher m = mPlaceholderRegular.matcher(imageUrl);
            // Only the first placeholder is used, and its value replaces the whole imageUrl. If
            // the value is empty, the raw placeholder text stays as the URL.
            if (m.find()) {

                String placeHolder = m.group();
                if (isQrcodePlaceholder(placeHolder)) {
                    element.setLabel("qrcode");
                }
                String temp = getString(placeHolder);
                if (!TextUtils.isEmpty(temp)) {
                    imageUrl = temp;
                }
            } else {
                // Plain URLs get the resize and quality suffix unless one is already present. URLs
                // taken from placeholders, such as QR codes, are stored without it.
                if (!imageUrl.contains("?x-oss-process=")) {
                    imageUrl = imageUrl + "?x-oss-process=image/resize,w_1080/quality,Q_60/auto-orient,1";
                }
            }
            element.getPrivateProps().put("imageUrl", imageUrl);
        }
    }

}
