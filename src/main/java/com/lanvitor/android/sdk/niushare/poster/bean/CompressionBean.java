/*
 * Holds one string and four integer compression settings behind getters and setters, and
 * PosterData carries one instance in its compression field. Unset integers read as 0 and the
 * string as null, so readers cannot tell an explicit 0 from a missing value.
 */
package com.lanvitor.android.sdk.niushare.poster.bean;

public class CompressionBean {
    private String aliyunCompression;
    private int compressMaxFile;
    private int compressMaxWidth;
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
