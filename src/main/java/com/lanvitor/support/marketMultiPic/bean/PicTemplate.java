/*
 * Bundle of a template list, the text contents for those templates, and the shop and seller
 * strings they print. The templates, the contents, the phone and the head image have getters only.
 * Shop name, logo, user name, both QR urls and the blur flag can be replaced after loading, and
 * each getter returns its field as stored.
 */
package com.lanvitor.support.marketMultiPic.bean;

import java.util.List;

/**
 * The templates of the nine-picture share and the seller and shop data they print; the QR urls and the blur flag are set by the view.
 */
public class PicTemplate {
    private List<Template> templates;
    /**
     * Kept as its own list beside templates; nothing in this class ties the two lists together or
     * checks that their lengths match.
     */
    private List<TemplateContent> templateContents;
    private String shopName;
    private String shopLogo;
    private String userName;
    private String salerPhone;
    private String headImg;
    private String qrCode;
    private String blurQrCode;
    /**
     * Primitive, so it reads false until setBlurPrice(true) is called.
     */
    private boolean blurPrice;

    public List<Template> getTemplates() {
        return templates;
    }

    public List<TemplateContent> getTemplateContents() {
        return templateContents;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getShopLogo() {
        return shopLogo;
    }

    public void setShopLogo(String shopLogo) {
        this.shopLogo = shopLogo;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getSalerPhone() {
        return salerPhone;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getQrCode() {
        return qrCode;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public String getBlurQrCode() {
        return blurQrCode;
    }

    public void setBlurQrCode(String blurQrCode) {
        this.blurQrCode = blurQrCode;
    }

    public boolean isBlurPrice() {
        return blurPrice;
    }

    public void setBlurPrice(boolean blurPrice) {
        this.blurPrice = blurPrice;
    }
}
