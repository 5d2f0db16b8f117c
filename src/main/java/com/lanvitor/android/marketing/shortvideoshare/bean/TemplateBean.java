/*
 * Public-field record for one video template, carrying its resource links, configuration and
 * download and play state.
 */
package com.lanvitor.android.marketing.shortvideoshare.bean;

public class TemplateBean {


    public int shortVideoConfigPicId;
    public int duration;
    public String name;
    public String picUrl;
    public String pv;
    public String resourceUrl;
    public String resourceVersion;
    public int status;
    public int playStatus;
    public int downloadProgress;
    public TemplateConfigurationBean configurationBean;

    public String tempConfigFileName;

    public String tempType;// stickTemp 贴纸路演视频模板

    /**
     * Compares with the constant first, so a null tempType returns false instead of throwing.
     */
    public boolean isStiker() {
        return "stickTemp".equals(tempType);
    }

    /**
     * Delegates to the configuration and throws NullPointerException if configurationBean was
     * never set.
     */
    public void reset() {
        configurationBean.reset();
    }
}
