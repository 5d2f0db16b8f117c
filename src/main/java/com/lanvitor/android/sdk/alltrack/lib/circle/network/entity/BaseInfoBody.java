/*
 * Holds the fields every request shares. Subclasses copy them from one configured base through the
 * package-private copy constructor.
 */
package com.lanvitor.android.sdk.alltrack.lib.circle.network.entity;

/**
 * Fields every circle-select request carries.
 */
public class BaseInfoBody {

    private String domain;
    private String pid;
    private String code;

    public BaseInfoBody() {
    }

    BaseInfoBody(BaseInfoBody base) {
        this.domain = base.domain;
        this.pid = base.pid;
        this.code = base.code;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
