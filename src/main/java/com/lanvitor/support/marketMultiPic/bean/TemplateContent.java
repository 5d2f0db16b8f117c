/*
 * Text fields for one template: three titles, a body, three price strings and a down payment, plus
 * a strikethrough flag. Only title, content, sale price and blur price can be changed after
 * loading.
 */
package com.lanvitor.support.marketMultiPic.bean;

/**
 * The texts that one local template prints over a car picture.
 */
public class TemplateContent {
    private String title;
    private String bigTitle;
    private String smallTitle;
    private String content;
    private String salePrice;
    /**
     * Stored as a separate string beside salePrice; setting one leaves the other unchanged.
     */
    private String blurPrice;
    private String guidePrice;
    private String loanDownpayment;
    /**
     * Primitive with no setter, so it is false unless the loaded data sets it.
     */
    private boolean strikethrough;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBigTitle() {
        return bigTitle;
    }

    public String getSmallTitle() {
        return smallTitle;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(String salePrice) {
        this.salePrice = salePrice;
    }

    public String getBlurPrice() {
        return blurPrice;
    }

    public void setBlurPrice(String blurPrice) {
        this.blurPrice = blurPrice;
    }

    public String getGuidePrice() {
        return guidePrice;
    }

    public String getLoanDownpayment() {
        return loanDownpayment;
    }

    public boolean isStrikethrough() {
        return strikethrough;
    }
}
