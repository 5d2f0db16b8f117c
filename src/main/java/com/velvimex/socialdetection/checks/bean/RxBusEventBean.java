/*
 * Carries an event payload keyed by an integer id, together with a report code, URL, title,
 * content and image strings, an evaluation number, a Context and a free obj slot. Each constructor
 * fills a different subset and leaves the rest null, so a receiver has to know from the id which
 * fields the sender set.
 */
package com.velvimex.socialdetection.checks.bean;

import android.content.Context;

import java.io.Serializable;

public class RxBusEventBean implements Serializable {
    private Integer id;
    private String evaluationNo;
    private String webUrl;
    private String carTitle;
    private String carContent;
    private String imageUrl;
    private Context mContext;

    public Context getContext() {
        return mContext;
    }

    public void setContext(Context mContext) {
        this.mContext = mContext;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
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

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * Sets only the id; every other field stays null until a setter runs.
     */
    public RxBusEventBean(Integer id) {
        this.id = id;
    }

    /**
     * Sets only the id and the report code; the code is read back through getmReportCode.
     */
    public RxBusEventBean(Integer id, String mReportCode) {
        this.id = id;
        this.mReportCode = mReportCode;
    }

    /**
     * Fills the id, the four string fields and the given Context; evaluationNo, mReportCode and
     * obj stay null.
     */
    public RxBusEventBean(Integer id, String webUrl, String carTitle, String carContent, String imageUrl, Context context) {
        this.id = id;
        this.webUrl = webUrl;
        this.carTitle = carTitle;
        this.carContent = carContent;
        this.imageUrl = imageUrl;
        this.mContext = context;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getmReportCode() {
        return mReportCode;
    }

    public void setmReportCode(String mReportCode) {
        this.mReportCode = mReportCode;
    }

    private String mReportCode;

    public String getEvaluationNo() {
        return evaluationNo;
    }

    public void setEvaluationNo(String evaluationNo) {
        this.evaluationNo = evaluationNo;
    }

    /**
     * Public and typed as Object, so any value can ride along; receivers cast it themselves, and
     * it is null unless assigned directly, since no constructor sets it.
     */
    public Object obj;
}
