/*
 * Carries the share payload that LinkNetApi's car share calls return inside a StandRespS: text
 * (title, content, copywriting), logo and link, mini-program fields, and a blur counterpart for
 * each link. The four-argument constructor fills content, copywriting, shareLogo and shareUrl.
 * Every other field starts as null, or false for the booleans, until its setter runs.
 */
package com.lanvitor.marketing.share.link.bean;

public class SingleCarShareBean {

    private String title;

    private String content;

    private String copywriting;

    private String shareLogo;

    private String shareUrl;

    /**
     * Public field with no getter or setter, so callers read and write it directly; it stays false
     * unless someone assigns it.
     */
    public boolean isMulti;
    private String hdImageData;
    private String userName;
    private String path;
    private String miniAppShareTitle;
    private String miniProgramEvn;
    /**
     * Primitive boolean, so it reads false rather than null when never set.
     */
    private boolean withShareTicket;
    private String webpageUrl;

    /**
     * Blur counterparts of webpageUrl, path and shareUrl. Each is stored and read only through its
     * own accessors and is independent of the plain link.
     */
    private String blurWebpageUrl;
    private String blurPath;
    private String blurShareUrl;

    /**
     * Takes no title, so getTitle returns null until setTitle is called.
     */
    public SingleCarShareBean(String content, String copywriting, String shareLogo, String shareUrl) {
        this.content = content;
        this.copywriting = copywriting;
        this.shareLogo = shareLogo;
        this.shareUrl = shareUrl;
    }

    public String getBlurPath() {
        return blurPath;
    }

    public void setBlurPath(String blurPath) {
        this.blurPath = blurPath;
    }

    public String getBlurShareUrl() {
        return blurShareUrl;
    }

    public void setBlurShareUrl(String blurShareUrl) {
        this.blurShareUrl = blurShareUrl;
    }

    public String getBlurWebpageUrl() {
        return blurWebpageUrl;
    }

    public void setBlurWebpageUrl(String blurWebpageUrl) {
        this.blurWebpageUrl = blurWebpageUrl;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCopywriting() {
        return copywriting;
    }

    public void setCopywriting(String copywriting) {
        this.copywriting = copywriting;
    }

    public String getHdImageData() {
        return hdImageData;
    }

    public void setHdImageData(String hdImageData) {
        this.hdImageData = hdImageData;
    }

    public String getMiniAppShareTitle() {
        return miniAppShareTitle;
    }

    public void setMiniAppShareTitle(String miniAppShareTitle) {
        this.miniAppShareTitle = miniAppShareTitle;
    }

    public String getMiniProgramEvn() {
        return miniProgramEvn;
    }

    public void setMiniProgramEvn(String miniProgramEvn) {
        this.miniProgramEvn = miniProgramEvn;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getShareLogo() {
        return shareLogo;
    }

    public void setShareLogo(String shareLogo) {
        this.shareLogo = shareLogo;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    /**
     * Null for a bean built with the constructor until setTitle has run.
     */
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getWebpageUrl() {
        return webpageUrl;
    }

    public void setWebpageUrl(String webpageUrl) {
        this.webpageUrl = webpageUrl;
    }

    /**
     * Follows the JavaBean "is" prefix because the field is a primitive boolean.
     */
    public boolean isWithShareTicket() {
        return withShareTicket;
    }

    public void setWithShareTicket(boolean withShareTicket) {
        this.withShareTicket = withShareTicket;
    }
}
