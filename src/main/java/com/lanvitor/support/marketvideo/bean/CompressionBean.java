/*
 * Holds one string and four int compression settings, carried as the compression field of
 * MarketVideoBean. The getters and setters store and return values exactly as given, with no
 * checks or conversion, and the ints stay 0 until set.
 */
package com.lanvitor.support.marketvideo.bean;

public class CompressionBean {

    private String aliyunCompression;
    private int compressMaxFile;
    private int compressMaxWidth;
    /**
     * Template height and width are stored independently, and nothing here keeps them consistent
     * or in proportion to each other.
     */
    private int templateCompressHeight;
    private int templateCompressWidth;

    public String getAliyunCompression() {
        return aliyunCompression;
    }

    public void setAliyunCompression(String aliyunCompression) {
        this.aliyunCompression = aliyunCompression;
    }

    public int getCompressMaxFile() {
        return compressMaxFile;
    }

    public void setCompressMaxFile(int compressMaxFile) {
        this.compressMaxFile = compressMaxFile;
    }

    public int getCompressMaxWidth() {
        return compressMaxWidth;
    }

    public void setCompressMaxWidth(int compressMaxWidth) {
        this.compressMaxWidth = compressMaxWidth;
    }

    public int getTemplateCompressHeight() {
        return templateCompressHeight;
    }

    public void setTemplateCompressHeight(int templateCompressHeight) {
        this.templateCompressHeight = templateCompressHeight;
    }

    public int getTemplateCompressWidth() {
        return templateCompressWidth;
    }

    public void setTemplateCompressWidth(int templateCompressWidth) {
        this.templateCompressWidth = templateCompressWidth;
    }
}
