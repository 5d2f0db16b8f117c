/*
 * Describes one element to draw: its type, size, margins, coordinate system, an optional label,
 * and an ordered map of extra properties. It also holds the string constants used for types,
 * alignment, fonts, weights and property keys. copy produces a new element with the same values.
 */
package com.lanvitor.android.marketing.tangramcore.model;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 基础元素类
 *
 */
public class ElementData {
    /**
     * 元素的坐标系
     */
    public static final String COORDINATE_SYSTEM_LEFT_TOP = "LeftTop";
    public static final String COORDINATE_SYSTEM_RIGHT_BOTTOM = "RightBottom";

    /**
     * public元素类型
     */
    public static final String ELEMENT_TYPE_CAR_IMAGE = "CarImage";
    public static final String ELEMENT_TYPE_IMAGE = "Image";
    public static final String ELEMENT_TYPE_TEXT = "Text";

    /**
     * public元素文字对齐方式
     */
    public static final String GRAVITY_LEFT = "left";
    public static final String GRAVITY_CENTER = "center";
    public static final String GRAVITY_RIGHT = "right";

    /**
     * public元素文字字体
     */
    public static final String TYPEFACE_ALIPUHUI = "PuHuiTi-Regular";
    public static final String TYPEFACE_ALIPUHUI_BOLD = "PuHuiTi-Bold";
    public static final String TYPEFACE_YouSheBiaoTiHei = "YouSheBiaoTiHei";

    /**
     * public元素文字粗细
     */
    public static final String TEXT_WEIGHT_BOLD = "bold";
    /**
     * public元素文字粗细
     */
    public static final String TEXT_WEIGHT_NORMAL = "normal";
    /**
     * public元素图片数量上限
     */
    public static final int MAX_PICTURE_COUNT = 9;

    public static final String ELEMENT_PROPS_TEXT_CONTENT = "textContent";
    public static final String ELEMENT_PROPS_TEXT_LINE_SPACE = "lineSpace";
    public static final String ELEMENT_PROPS_VISIBLE = "visible";
    public static final String ELEMENT_PROPS_DEFAULT_VALUE = "defaultValue";
    public static final String ELEMENT_PROPS_IMAGE_URL = "imageUrl";
    public static final String ELEMENT_PROPS_LIMIT = "limit";

    public static final String ELEMENT_LABEL_PRICE = "price";
    public static final String ELEMENT_LABEL_QRCODE = "qrcode";

    private int horizontalMargin;

    private int verticalMargin;

    private int width;

    private int height;

    private String label;

    /**
     * 标识元素的类型
     */
    private String elementType;

    /**
     * 渲染元素的坐标系，默认为左上坐标系
     */
    private String coordinateSystem = COORDINATE_SYSTEM_LEFT_TOP;

    /**
     * 标识元素的私有属性
     */
    private Map<String, Object> privateProps = new LinkedHashMap<>();


    public int getHorizontalMargin() {
        return horizontalMargin;
    }

    public void setHorizontalMargin(int horizontalMargin) {
        this.horizontalMargin = horizontalMargin;
    }

    public int getVerticalMargin() {
        return verticalMargin;
    }

    public void setVerticalMargin(int verticalMargin) {
        this.verticalMargin = verticalMargin;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getElementType() {
        return elementType;
    }

    public void setElementType(String elementType) {
        this.elementType = elementType;
    }

    /**
     * Never returns null, because a null map is replaced with an empty HashMap first. A map
     * created this way does not keep insertion order.
     */
    public Map<String, Object> getPrivateProps() {
        if (null == privateProps) {
            setPrivateProps(new HashMap<String, Object>());
        }
        return privateProps;
    }

    /**
     * Passing null is allowed; the next getPrivateProps call replaces it with an empty HashMap.
     */
    public void setPrivateProps(Map<String, Object> privateProps) {
        this.privateProps = privateProps;
    }

    /**
     * Adding a key that already exists overwrites the old value.
     */
    public void setPrivateProp(String key, Object value) {
        if (null == getPrivateProps()) {
            setPrivateProps(new HashMap<String, Object>());
        }
        getPrivateProps().put(key, value);
    }

    /**
     * Returns null both for a missing key and for a key stored with a null value.
     */
    public Object getPrivateProp(String key) {
        return getPrivateProps().get(key);
    }

    public String getCoordinateSystem() {
        return coordinateSystem;
    }

    public void setCoordinateSystem(String coordinateSystem) {
        this.coordinateSystem = coordinateSystem;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }


    /**
     * The primitive and String fields are copied directly. The copy gets its own property map, so
     * adding or removing keys on one element does not affect the other, but any mutable values
     * inside the map are shared.
     */
    public ElementData copy() {
        ElementData elementData = new ElementData();
        elementData.setCoordinateSystem(this.coordinateSystem);
        elementData.setHorizontalMargin(this.horizontalMargin);
        elementData.setVerticalMargin(this.verticalMargin);
        elementData.setElementType(this.elementType);
        elementData.setWidth(this.width);
        elementData.setHeight(this.height);
        elementData.setLabel(this.label);
        // When this element's map is null, the copy keeps its own empty LinkedHashMap from the
        // field initializer.
        if (null != this.privateProps) {
            elementData.getPrivateProps().putAll(this.privateProps);
        }
        return elementData;
    }

}
