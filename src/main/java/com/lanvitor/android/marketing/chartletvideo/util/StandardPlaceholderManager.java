/*
 * Resolves ${key} placeholders in template elements using the key-to-value map kept by the parent
 * class. injectNetworkData fills that map from a PicInfoBean, shortening the shop name to 15
 * characters and the user name to 10. transform then walks the element list. Text elements get
 * their text substituted, then their visibility worked out, then their length limit applied. Image
 * elements get their URL substituted, then their visibility worked out. The map must be filled
 * before transform runs, or every lookup returns null.
 */
package com.lanvitor.android.marketing.chartletvideo.util;

import android.text.TextUtils;

import com.lanvitor.android.marketing.chartletvideo.bean.PicInfoBean;
import com.lanvitor.android.marketing.tangramcore.model.DefaultPlaceholderManager;
import com.lanvitor.android.marketing.tangramcore.model.ElementData;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 占位符转换类
 */
public class StandardPlaceholderManager extends DefaultPlaceholderManager {

    //正则
    private static final String PLACE_HOLDER_REGULAR = "\\$\\{[^\\}]*\\}";
    //配置二维码
    public static final String PLACE_HOLDER_QR_CODE = "${originalQrCodeUrl}";
    //店铺名称
    public static final String PLACE_HOLDER_SHOP_NAME = "${shopName}";
    //品牌名称
    public static final String PLACE_HOLDER_CAR_BRAND_NAME = "${brandName}";
    //车系名称
    public static final String PLACE_HOLDER_CAR_SERIES_NAME = "${seriesName}";
    //车型名称
    public static final String PLACE_HOLDER_CAR_MODEL_NAME = "${modelName}";
    //年款配置
    public static final String PLACE_HOLDER_CAR_YEAR = "${year}";
    //车辆价格
    public static final String PLACE_HOLDER_CAR_PRICE = "${salePrice}";
    //发证年份
    public static final String PLACE_HOLDER_CAR_FIRST_LICENSE_YEAR = "${carLicensePlateDate-Year}";
    //发证日期
    public static final String PLACE_HOLDER_CAR_FIRST_LICENSE_DATE = "${firstLicensePlateDate}";
    //行驶公里
    public static final String PLACE_HOLDER_CAR_MILEAGE = "${mileage}";
    //排量
    public static final String PLACE_HOLDER_CAR_ENGINE_VOLUME = "${engineVolume}";
    //车系
    public static final String PLACE_HOLDER_CAR_BRAND_SERIES = "${carBrandSeries}";
    //用户头像
    public static final String PLACE_HOLDER_HEADIMG = "${headImg}";
    //用户姓名
    public static final String PLACE_HOLDER_SALE_NAME = "${userName}";
    //用户电话
    public static final String PLACE_HOLDER_SALE_PHONE = "${phone}";
    //门店logo
    public static final String PLACE_HOLDER_SHOPLOGO = "${shopLogo}";
    //分享链接
    public static final String PLACE_HOLDER_SHAREURL = "${shareUrl}";

    /**
     * Compiled once in the constructor and reused by every matcher, so one instance can process
     * many elements without compiling the pattern again.
     */
    protected final Pattern mPlaceholderRegular;

    public StandardPlaceholderManager() {
        mPlaceholderRegular = Pattern.compile(PLACE_HOLDER_REGULAR);
    }

    /**
     * 填充各种网络数据
     */
    public void injectNetworkData(PicInfoBean networkBean, boolean isTemplate) {
        // Each value is stored under its full placeholder text, braces included, so lookups must
        // also use the form "${shopName}".
        add(PLACE_HOLDER_SHOP_NAME, parseStringWithLimit(networkBean.shopName, 15)) //填充门店名称
                .add(PLACE_HOLDER_SALE_NAME, parseStringWithLimit(networkBean.userName, 10)) //填充销售姓名
                .add(PLACE_HOLDER_SALE_PHONE, networkBean.phone) //填充销售电话
                .add(PLACE_HOLDER_HEADIMG, networkBean.headImg) //填充销售头像
                .add(PLACE_HOLDER_SHOPLOGO, networkBean.shopLogo); //填充店铺logo
    }

    @Override
    public String getString(String key) {
        // Returns null for a key that was never added, and callers test the result with
        // TextUtils.isEmpty. A missing key and an empty value therefore behave the same.
        if (placeholderMap.containsKey(key)) {
            return placeholderMap.get(key);
        }
        return null;
    }

    /**
     * 遍历替换元素
     */
    @Override
    public void transform(List<ElementData> elementDataList) {
        // Elements whose type is neither "Text" nor "Image" are left unchanged.
        for (ElementData tempData : elementDataList) {
            if ("Text".equals(tempData.getElementType())) {
                transformTextElement(tempData);
            } else if ("Image".equals(tempData.getElementType())) {
                transformImageElement(tempData);
            }
        }
    }

    /**
     * 处理文本类型的元素
     */
    private void transformTextElement(ElementData elementData) {
        // Substitution runs before the limit step, so truncation measures the final text rather
        // than the placeholder text.
        processTextContent(elementData);
        processVisible(elementData);
        processLimit(elementData);
    }

    /**
     * 处理长度限制属性
     */
    private void processLimit(ElementData elementData) {
        if (elementData.getPrivateProps().containsKey("limit") && elementData.getPrivateProps().containsKey("textContent")) {
            // The limit property is cast to Integer, so it must hold an Integer.
            int limit = (Integer) elementData.getPrivateProp("limit");
            String content = (String) elementData.getPrivateProp("textContent");
            // Uses the same truncation rule as injectNetworkData, with the limit taken from the
            // element's own properties.
            content = parseStringWithLimit(content, limit);
            elementData.getPrivateProps().put("textContent", content);
        }
    }

    /**
     * 处理可见性属性
     */
    private void processVisible(ElementData elementData) {
        if (elementData.getPrivateProps().containsKey("visible")) {
            //设计器支持visible为占位符
            String content = (String) elementData.getPrivateProp("visible");
            // Only the first placeholder in the visible string is checked, and its text is looked
            // up exactly as matched.
            Matcher matcher = mPlaceholderRegular.matcher(content);
            boolean finalVisibility;
            if (matcher.find()) {
                String matchContent = matcher.group();
                String finalContent = getString(matchContent);
                //如果是占位符，需要经过校验，取值为空则不显示
                finalVisibility = !TextUtils.isEmpty(finalContent);
            } else {
                //只要传递的字符串不为占位符，则直接显示
                finalVisibility = true;
            }
            // The string property is overwritten with a Boolean.
            elementData.getPrivateProps().put("visible", finalVisibility);
        }
    }

    /**
     * 处理文本内容
     */
    private void processTextContent(ElementData elementData) {
        if (elementData.getPrivateProps().containsKey("textContent")) {
            String content = (String) elementData.getPrivateProp("textContent");
            String result = content;
            Matcher matcher = mPlaceholderRegular.matcher(content);
            boolean needReplace = false;
            // Every placeholder in the text is handled. needReplace becomes true as soon as any
            // one of them resolves to an empty value.
            while (matcher.find()) {
                String matchContent = matcher.group();
                // Strips the leading "${" and trailing "}". For example, "${userName||Guest}"
                // becomes "userName||Guest", which the split turns into the key "userName" and the
                // default "Guest".
                String tempContent = matchContent.substring(2, matchContent.length() - 1);
                String[] placeHolderArray = tempContent.split("\\|\\|");
                String defaultValue = "";
                String replaceKey = placeHolderArray[0];
                // With no "||", or with more than one, the default stays empty.
                if (placeHolderArray.length == 2) {
                    defaultValue = placeHolderArray[1];
                }
                // Rebuilds the key without the default part so that it matches the form stored in
                // the map.
                String newKeyString = "${" + replaceKey + "}";
                String finalContent = getString(newKeyString);
                // Compares the rebuilt key, so "${salePrice||0}" still marks the element as a
                // price.
                if (isPricePlaceholder(newKeyString)) {
                    elementData.setLabel("price");
                }

                //最终内容为空  需要校验一下是否存在默认值
                if (TextUtils.isEmpty(finalContent)) {
                    finalContent = defaultValue;
                    needReplace = true;
                }

                // String.replace swaps every occurrence of this exact placeholder text. For
                // example, "Hi ${userName||Guest}" with no user name becomes "Hi Guest".
                result = result.replace(matchContent, finalContent);
            }
            // An element-level defaultValue replaces the whole text whenever any placeholder was
            // unresolved. With that property set to "N/A", the example above yields "N/A".
            if (needReplace && elementData.getPrivateProps().containsKey("defaultValue")) {
                result = (String) elementData.getPrivateProp("defaultValue");
            }

            elementData.getPrivateProps().put("textContent", result);
        }
    }

    /**
     * 是否是价格占位符
     */
    private boolean isPricePlaceholder(String placeholder) {
        if (PLACE_HOLDER_CAR_PRICE.equals(placeholder)) {
            return true;
        } else {
            return false;
        }
    }

    private boolean isQrcodePlaceholder(String placeholder) {
        if (PLACE_HOLDER_QR_CODE.equals(placeholder)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 处理图片类型的元素
     */
    private void transformImageElement(ElementData elementData) {
        // 1.处理图片内容
        processImageUrl(elementData);
        // 2.处理可见性
        processVisible(elementData);
    }

    /**
     * 处理图片内容
     */
    private void processImageUrl(ElementData elementData) {
        if (elementData.getPrivateProps().containsKey("imageUrl")) {
            String content = (String) elementData.getPrivateProp("imageUrl");
            String finalImageUrl = content;
            Matcher matcher = mPlaceholderRegular.matcher(content);
            if (matcher.find()) {
                String matchContent = matcher.group();
                // Compared against the full matched text, so a placeholder written with a "||"
                // default is not labeled as a QR code.
                if (isQrcodePlaceholder(matchContent)) {
                    elementData.setLabel("qrcode");
                }
                // Image placeholders are looked up by their exact text, and only the first match
                // is used.
                String varifiedContent = getString(matchContent);
                // If the lookup is empty, the original imageUrl, placeholder included, is written
                // back unchanged.
                if (!TextUtils.isEmpty(varifiedContent)) {
                    finalImageUrl = varifiedContent;
                }
            }
            elementData.getPrivateProps().put("imageUrl", finalImageUrl);
        }
    }

    /**
     * 截取字符串
     *
     * @param oldString 原字符串
     * @param limit     指定长度
     * @return 新字符串
     */
    public static String parseStringWithLimit(String oldString, int limit) {
        String result = oldString;
        if (result != null) {
            if (result.length() > limit) {
                // Keeps limit minus one characters and appends "...". For example, a 17-character
                // string with limit 15 becomes 14 characters plus "...", which is 17 characters in
                // total. A null string is returned as null. If the limit is 0 and the string is
                // non-empty, substring(0, -1) throws.
                result = result.substring(0, limit - 1) + "...";
            }
        }

        return result;
    }
}
