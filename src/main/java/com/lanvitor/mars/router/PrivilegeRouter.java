/*
 * Answers a router request with one map holding the current user's phone, ids, name, token, store,
 * city and province, plus the "H5Setting" host entry from SCConfig. The map is passed to
 * Router.invokeCallback under the caller's requestCode.
 */
package com.lanvitor.mars.router;

import android.content.Context;

import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.config.SCConfig;
import com.lanvitor.mars.appsession.AppSession;
import com.lanvitor.mars.appsession.dao.UserDAO;

import java.util.HashMap;
import java.util.Map;

public class PrivilegeRouter {

    public static class Privilege {
        public static void openPrivilege(final Context context, int requestCode) {
            // The getters below are called on this user without a null check, so the method
            // expects a session that holds a user.
            UserDAO user = AppSession.getInstance().getUser();
            Map<String, Object> paramMap = new HashMap<>(200);
            paramMap.put("userPhone", user.getPhone());
            paramMap.put("userId", user.getUserId());
            paramMap.put("userName", user.getUserName());
            paramMap.put("userToken", user.getToken());
            paramMap.put("storeId", user.getShopCode());
            paramMap.put("storeName", user.getShopName());
            // "setting" becomes null when the host map has no "H5Setting" key, and HashMap stores
            // that null.
            paramMap.put("setting", SCConfig.with().getHostMap().get("H5Setting"));
            paramMap.put("version", "2.7.2");
            paramMap.put("cityName",user.getCityName());
            paramMap.put("cityCode",user.getCityCode());
            paramMap.put("provinceName",user.getProvinceName());
            paramMap.put("provinceCode",user.getProvinceCode());
            Router.invokeCallback(requestCode, paramMap);
        }
    }
}
