/*
 * Holds the image-compression limits for poster output: a maximum width, a maximum file size in
 * KB, a template compression width and height, and an image-processing query string. The class
 * only stores and returns these values through plain getters and setters.
 */
package com.lanvitor.support.marketposter.bean;

public class CompressionBean {

    // 最终输出的图片的最大宽度
    private int compressMaxWidth;

    // 最终输出的图片不能大于的大小(单位KB)
    private int compressMaxFile;

    // 模版压缩宽度
    private int templateCompressWidth;

    // 模版压缩高度
    private int templateCompressHeight;

    // 阿里云压缩配置修改默认值的时候,需要四个参数一块改,x,y,h,w四个值从后台取到之后拼接如下
    // ?x-oss-process=image/crop,x_0,y_0,h_1280,w_1280/resize,m_fill,w_200,h_200
    // crop防止文字拉伸 resize 压缩大小
    // 示例  ?x-oss-process=image/crop,x_100,y_100,h_2100,w_2100/resize,m_pad,w_1080,limit_0,color_000000
    private String aliyunCompression;

    public CompressionBean() {

    }

    /**
     * Returns the query string exactly as it was set, or null if it was never set. Nothing here
     * appends, checks or rebuilds the crop and resize parameters.
     */
    public String getAliyunCompression() {
        return aliyunCompression;
    }

    public void setAliyunCompression(String aliyunCompression) {
        this.aliyunCompression = aliyunCompression;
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

    /**
     * The limit is in KB, as the field comment says. Like the other int limits, it stays 0 if it
     * is never set.
     */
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
}
