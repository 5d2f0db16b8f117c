/*
 * One selectable video template: display fields, its VideoConfigurationBean, a cached thumbnail
 * path and several flags. VideoCompoundManager reads videoConfiguration for frames, layout and
 * music. When the last frame finishes rendering, it inserts thumbFile as the first picture, which
 * becomes both the video background and its 0.5 s opening frame.
 */
package com.lanvitor.support.marketvideo.bean;

public class VideoTemplateInfoListBean {

    /**
     * Primitive int, so it reads 0 until set.
     */
    private int id;
    private String imageUrl;
    private String name;
    private String templateStyle;
    private String title;
    private VideoConfigurationBean videoConfiguration;
    /**
     * 是否选中
     */
    private boolean isSelected = false;
    /**
     * 模板图片缓存文件
     */
    private String thumbFile;
    /**
     * thumbFile is read only when rendering completes, not when compoundVideo starts, so it can
     * still be set while frames render.
     */
    private String thumbImg;
    /**
     * 防止多次加载处理
     */
    private boolean firstLoad = true;
    private boolean isFinish;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTemplateStyle() {
        return templateStyle;
    }

    public void setTemplateStyle(String templateStyle) {
        this.templateStyle = templateStyle;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public VideoConfigurationBean getVideoConfiguration() {
        return videoConfiguration;
    }

    public void setVideoConfiguration(VideoConfigurationBean videoConfiguration) {
        this.videoConfiguration = videoConfiguration;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getThumbFile() {
        return thumbFile;
    }

    public void setThumbFile(String file) {
        thumbFile = file;
    }

    public boolean isFinish() {
        return isFinish;
    }

    public void setFinish(boolean finish) {
        isFinish = finish;
    }

    public String getThumbImg() {
        return thumbImg;
    }

    public void setThumbImg(String thumbImg) {
        this.thumbImg = thumbImg;
    }

    public boolean isFirstLoad() {
        return firstLoad;
    }

    public void setFirstLoad(boolean firstLoad) {
        this.firstLoad = firstLoad;
    }
}
