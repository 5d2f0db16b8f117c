/*
 * Serializable record of the logged-in user. The token, identity, shop, market and region fields
 * can only be read through getters. The push id and the resource and tool lists have setters, so
 * they can be set on an existing instance. Resource and Tool are the nested types of
 * DanubeTenantWebAccountInfoDAO, so lists taken from that object fit here directly.
 */
package com.lanvitor.mars.appsession.dao;

import java.io.Serializable;
import java.util.List;

/**
 * The logged-in user as the login page hands it over (JSON) and the session stores it.
 */
public class UserDAO implements Serializable {
    /**
     * Fields that have only getters stay null unless they are filled reflectively, for example by
     * deserialization.
     */
    private String token;
    private String userId;
    private String userName;
    private String phone;
    private String shopCode;
    private String shopName;
    private String marketId;
    private String iid;
    private String provinceCode;
    private String provinceName;
    private String cityCode;
    private String cityName;
    /**
     * Has a setter but no getter.
     */
    private String jpushId;
    /**
     * Can be set but not read back, unlike tools, which has both accessors.
     */
    private List<DanubeTenantWebAccountInfoDAO.Resource> resources;
    private List<DanubeTenantWebAccountInfoDAO.Tool> tools;

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getPhone() {
        return phone;
    }

    public String getShopCode() {
        return shopCode;
    }

    public String getShopName() {
        return shopName;
    }

    public String getMarketId() {
        return marketId;
    }

    public String getIid() {
        return iid;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setJpushId(String jpushId) {
        this.jpushId = jpushId;
    }

    public void setResources(List<DanubeTenantWebAccountInfoDAO.Resource> resources) {
        this.resources = resources;
    }

    public List<DanubeTenantWebAccountInfoDAO.Tool> getTools() {
        return tools;
    }

    public void setTools(List<DanubeTenantWebAccountInfoDAO.Tool> tools) {
        this.tools = tools;
    }
}
