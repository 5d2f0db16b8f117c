/*
 * Plain holder for one user's session data, every field kept as a String. The four-argument
 * constructor fills only token, ssoToken, theme, buryPlatform and channel, and the no-argument one
 * leaves every field null. Within this class only ssoToken, encryptionParam, roleCode and
 * userPhone can be changed after construction, through their setters. All other fields are
 * read-only through getters and are not assigned anywhere in this class.
 */
package com.lanvitor.matador.sdk.protocol;

public class MatadorUserInfo {
    private String menus;
    private String resources;
    private String expired;
    private String organizationName;
    private String iid;
    private String appName;
    private String maxAge;
    private String shopCode;
    private String organization;
    private String email;
    private String roles;
    private String userId;
    private String domain;
    private String hasResource;
    private String userName;
    private String userPhone;
    private String displayName;
    private String cheniuToken;
    private String token;
    private String ssoToken;
    private String encryptionParam;
    private String roleCode;
    private String theme;
    private String buryPlatform;
    private String channel;

    public MatadorUserInfo() {

    }

    /**
     * The one token is written to both token and ssoToken, so getToken and getSsoToken return the
     * same value until setSsoToken replaces the second. The fields this constructor skips, such as
     * userId or menus, stay null.
     */
    public MatadorUserInfo(String token, String theme, String buryPlatform, String channel) {
        this.token = token;
        this.ssoToken = token;
        this.theme = theme;
        this.buryPlatform = buryPlatform;
        this.channel = channel;
    }

    public String getMenus() {
        return menus;
    }

    public String getResources() {
        return resources;
    }

    public String getExpired() {
        return expired;
    }

    public String getOrganizationName() {
        return organizationName;
    }

    public String getIid() {
        return iid;
    }

    public String getAppName() {
        return appName;
    }

    public String getMaxAge() {
        return maxAge;
    }

    public String getShopCode() {
        return shopCode;
    }

    public String getOrganization() {
        return organization;
    }

    public String getEmail() {
        return email;
    }

    public String getRoles() {
        return roles;
    }

    public String getUserId() {
        return userId;
    }

    public String getDomain() {
        return domain;
    }

    public String getHasResource() {
        return hasResource;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getCheniuToken() {
        return cheniuToken;
    }

    public String getToken() {
        return token;
    }

    public String getSsoToken() {
        return ssoToken;
    }

    /**
     * This is the only way for ssoToken to differ from token. Passing null clears it without
     * touching token.
     */
    public void setSsoToken(String ssoToken) {
        this.ssoToken = ssoToken;
    }

    public String getEncryptionParam() {
        return encryptionParam;
    }

    public void setEncryptionParam(String encryptionParam) {
        this.encryptionParam = encryptionParam;
    }

    public String getRoleCode() {
        return roleCode;
    }

    public void setRoleCode(String roleCode) {
        this.roleCode = roleCode;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }
}
