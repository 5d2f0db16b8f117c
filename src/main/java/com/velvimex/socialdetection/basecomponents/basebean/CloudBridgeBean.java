/*
 * Plain mutable holder for a web page (URL and title), a car summary (title, text and image URL)
 * and two identifiers, plus an integer service type. It does no validation, so unset strings stay
 * null and serviceType stays 0.
 */
package com.velvimex.socialdetection.basecomponents.basebean;

public class CloudBridgeBean {

    /**
     * Page address and heading for the web content.
     */
    private String webURL;
    private String title;

    /**
     * Car summary fields; the image is held only as a URL string.
     */
    private String carTitle;
    private String carContent;
    private String imageURL;
    /**
     * Both identifiers are stored as strings, not numbers.
     */
    private String evaluationNo;
    private String reportNo;
    private int serviceType;

    public String getWebURL() {
        return webURL;
    }

    public void setWebURL(String webURL) {
        this.webURL = webURL;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCarTitle() {
        return carTitle;
    }

    public void setCarTitle(String carTitle) {
        this.carTitle = carTitle;
    }

    public String getCarContent() {
        return carContent;
    }

    public void setCarContent(String carContent) {
        this.carContent = carContent;
    }

    public String getImageURL() {
        return imageURL;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    public String getEvaluationNo() {
        return evaluationNo;
    }

    public void setEvaluationNo(String evaluationNo) {
        this.evaluationNo = evaluationNo;
    }

    public String getReportNo() {
        return reportNo;
    }

    public void setReportNo(String reportNo) {
        this.reportNo = reportNo;
    }

    public int getServiceType() {
        return serviceType;
    }

    public void setServiceType(int serviceType) {
        this.serviceType = serviceType;
    }
}
