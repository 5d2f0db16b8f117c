/*
 * Describes one picture template shown as a row in a multi-type list. It carries an id, a
 * thumbnail URL, type text, a name, a row layout type, a selection flag, a first-load flag and a
 * maximum picture count, and it is Serializable. Ids 101–106 and 201–208 mark built-in templates.
 * The 1000–1003 constants are row layout values returned by getItemType, and the two
 * isNativeTemplate methods test the id against those id ranges.
 */
package com.lanvitor.support.marketMultiPic.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * getImageUrl returns thumbnailUrl and isSelected returns mSelected for the IPicture side, while
 * getItemType returns itemType so the list adapter can pick a row layout.
 */
public class Template implements IPicture, MultiItemEntity, Serializable {

    //本地模板
    public static final int TEMPLATE_DISCOUNT_LOGO = 101;
    public static final int TEMPLATE_CROP_SIX = 102;
    public static final int TEMPLATE_TITLE_LOGO = 103;
    public static final int TEMPLATE_DISCOUNT = 104;
    public static final int TEMPLATE_TITLE = 105;
    public static final int TEMPLATE_DESCRIBE = 106;
    //欧了模板
    public static final int TEMPLATE_DISCOUNT_LOGO_OWL = 201;
    public static final int TEMPLATE_CROP_SIX_OWL = 202;
    public static final int TEMPLATE_TITLE_LOGO_OWL = 203;
    public static final int TEMPLATE_DISCOUNT_OWL = 204;
    public static final int TEMPLATE_TITLE_OWL = 205;
    public static final int TEMPLATE_DESCRIBE_OWL = 206;
    public static final int TEMPLATE_OWL_PRICE = 207;
    public static final int TEMPLATE_OWL_SUMMARY = 208;

    /**
     * These are row layout values for itemType, kept in a separate number space from the template
     * ids above.
     */
    public static final int TYPE_ORIGINAL = 1000;
    //在线模板
    public static final int TYPE_ONLINE_TEMPLATE = 1001;
    //模板签名
    public static final int TYPE_LABEL = 1002;
    //本地模板
    public static final int TYPE_LOCAL_TEMPLATE = 1003;

    private int id;
    private String thumbnailUrl;
    private String type;
    private String templateName;
    private int itemType;
    private boolean mSelected = false;

    /**
     * Starts true for each new instance, and only setFirstLoad changes it.
     */
    private boolean firstLoad = true;
    private int maxPicNumber;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUrl() {
        return thumbnailUrl;
    }

    public void setUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    @Override
    public String getImageUrl() {
        return getUrl();
    }

    @Override
    public boolean isSelected() {
        return mSelected;
    }

    public void setSelected(boolean selected) {
        mSelected = selected;
    }

    /**
     * Tests the given template's id against three ranges: 101–105, 201–205 and 207–208. For
     * example, id 106 or 206 returns false here while 207 returns true. A null template throws
     * NullPointerException.
     */
    public static boolean isNativeTemplate(Template template) {
        return (template.getId() >= TEMPLATE_DISCOUNT_LOGO && template.getId() <= TEMPLATE_TITLE)
                || (template.getId() >= TEMPLATE_DISCOUNT_LOGO_OWL && template.getId() <= TEMPLATE_TITLE_OWL)
                || (template.getId() >= TEMPLATE_OWL_PRICE && template.getId() <= TEMPLATE_OWL_SUMMARY);
    }

    /**
     * Tests this id against 101–106 and 201–208, so ids 106 and 206 return true here.
     */
    public boolean isNativeTemplate() {
        return (this.id >= TEMPLATE_DISCOUNT_LOGO && this.id <= TEMPLATE_DESCRIBE)
                || (this.id >= TEMPLATE_DISCOUNT_LOGO_OWL && this.id <= TEMPLATE_OWL_SUMMARY);
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getTemplateName() {
        return templateName;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    public boolean isFirstLoad() {
        return firstLoad;
    }

    public void setFirstLoad(boolean firstLoad) {
        this.firstLoad = firstLoad;
    }

    public int getMaxPicNumber() {
        return maxPicNumber;
    }

    public void setMaxPicNumber(int maxPicNumber) {
        this.maxPicNumber = maxPicNumber;
    }
}
