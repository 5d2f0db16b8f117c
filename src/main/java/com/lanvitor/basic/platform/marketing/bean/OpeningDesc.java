/*
 * Plain holder for the opening result that KuaiClient receives. It carries one auth flag and one
 * jump link for each of two targets.
 */
package com.lanvitor.basic.platform.marketing.bean;

public class OpeningDesc {

    /**
     * Both flags are false and both links are null until a setter runs.
     */
    private boolean hasDyAuth;
    private boolean hasKsAuth;

    private String dyJumpLink;
    private String ksJumpLink;

    public boolean isHasDyAuth() {
        return hasDyAuth;
    }

    public void setHasDyAuth(boolean hasDyAuth) {
        this.hasDyAuth = hasDyAuth;
    }

    public boolean isHasKsAuth() {
        return hasKsAuth;
    }

    public void setHasKsAuth(boolean hasKsAuth) {
        this.hasKsAuth = hasKsAuth;
    }

    public String getDyJumpLink() {
        return dyJumpLink;
    }

    public void setDyJumpLink(String dyJumpLink) {
        this.dyJumpLink = dyJumpLink;
    }

    public String getKsJumpLink() {
        return ksJumpLink;
    }

    public void setKsJumpLink(String ksJumpLink) {
        this.ksJumpLink = ksJumpLink;
    }
}
