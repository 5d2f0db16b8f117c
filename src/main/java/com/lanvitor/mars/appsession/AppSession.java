/*
 * Process-wide singleton that holds the session. The user, token, device id and location are
 * stored as strings in two Spf stores, "User" and "App", and objects are serialized to JSON with a
 * pooled Gson. The user is cached in memory after the first getUser and replaced by putUser, which
 * also rewrites the stored token, so logout only stores a null user and an empty token. setContext
 * must be called before getLocation or getAppName, because both pass the context on.
 */
package com.lanvitor.mars.appsession;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.IntellijCall;
import com.lanvitor.android.sdk.sdkbase.Sdk;
import com.lanvitor.android.utils.GlobalPool;
import com.lanvitor.mars.appsession.dao.LocationDAO;
import com.lanvitor.mars.appsession.dao.UserDAO;
import com.lanvitor.mars.appsession.util.DeviceUtil;
import com.lanvitor.mars.appsession.util.Spf;

import java.util.Map;

public class AppSession {

    /**
     * Created eagerly when the class loads, so Sdk.getHostInfo() must already hold the Application
     * at that moment.
     */
    private static AppSession INSTANCE = new AppSession();
    /**
     * The constructor opens the stores with the literals "User" and "App", not with these
     * constants, so renaming a constant alone does not change which file is used.
     */
    public static final String SPF_FILE_USER = "User";
    public static final String SPF_FILE_APP = "App";
    private static final String SPF_TOKEN = "token";
    private static final String SPF_USER = "user";
    private static final String SPF_DEVICE_ID = "appsession_device_id";
    private static final String SPF_LOCATION = "location";

    private Context context;
    private UserDAO mUser;

    private Gson mGson;
    private Spf mSpfUser;
    private Spf mSpfApp;


    public void setContext(Context context) {
        this.context = context;
    }

    public static AppSession getInstance() {
        return INSTANCE;
    }

    private AppSession() {
        mGson = GlobalPool.defaultGroup().get(Gson.class);
        mSpfUser = new Spf(Sdk.getHostInfo().getApplication(), "User");
        mSpfApp = new Spf(Sdk.getHostInfo().getApplication(), "App");
    }

    public Spf getSpfUser() {
        return mSpfUser;
    }

    public Spf getSpfApp() {
        return mSpfApp;
    }

    /**
     * A null user is allowed. Gson writes the text "null", the token becomes an empty string, and
     * the in-memory copy is replaced at once.
     */
    public void putUser(UserDAO user) {
        this.mUser = user;
        mSpfUser.put(SPF_USER, mGson.toJson(user));
        putToken(user == null ? "" : user.getToken());
    }

    public UserDAO getUser() {
        //内存中有就直接获取
        if (mUser == null) {
            //mGson.fromJson时不要直接用GSON的返回值 有可能为null
            //使用null检查确认
            mUser = mGson.fromJson(mSpfUser.get(SPF_USER, "").replace("\n", ""), UserDAO.class);
            if (mUser == null) {
                mUser = new UserDAO();
            }
        }

        return mUser;
    }

    public void putDeviceId(String deviceId) {
        mSpfApp.put(SPF_DEVICE_ID, deviceId);
    }

    public String getDeviceId() {
        //deviceId
        return mSpfApp.get(SPF_DEVICE_ID, "");
    }

    public String getDeviceName() {
        //获取机型名称
        return DeviceUtil.getDeviceModelName();
    }


    public void putLocation(LocationDAO locationDAO) {
        mSpfApp.put(SPF_LOCATION, mGson.toJson(locationDAO));
    }

    /**
     * The new LocationDAO is returned straight away and is filled only inside the callback. If the
     * router answers after this method returns, the caller holds an object that starts out empty.
     */
    public LocationDAO getLocation() {
        final LocationDAO locationDAO = new LocationDAO();

        IntellijCall.create("getGPS", "last").call(context, new Callback() {
            @Override
            public void onResult(Map<String, Object> data) {
                // Only results of type "last" are used. A trailing 市 is removed from the city, so
                // "上海市" becomes "上海".
                if (((String) data.get("locationType")).equals("last")) {//CoreMap.CALL_LOC_TYPE
                    String cityName = (String) data.get("city");//CoreMap.CALL_LOC_RESULT_LOCALITY
                    if (!TextUtils.isEmpty(cityName) && cityName.endsWith("市")) {
                        cityName = cityName.substring(0, cityName.length() - 1);
                    }
                    String province = (String) data.get("state");//CoreMap.CALL_LOC_RESULT_ADMIN_AREA
                    double lnt = (double) data.get("longitude");//CoreMap.CALL_LOC_RESULT_LON
                    double lat = (double) data.get("latitude");//CoreMap.CALL_LOC_RESULT_LAT
                    String area = (String) data.get("district");//CoreMap.CALL_LOC_RESULT_SUBLOCALITY

                    // Fields are set only when a city name is present, so a result without a city
                    // leaves every field unset. The date records when the object was filled.
                    if (!TextUtils.isEmpty(cityName)) {
                        locationDAO.setCityName(cityName);
                        locationDAO.setProvinceName(province);
                        locationDAO.setLat(lat);
                        locationDAO.setLnt(lnt);
                        locationDAO.setAreaName(area);
                        locationDAO.setDate(System.currentTimeMillis());
                    }
                }
            }
        });

        return locationDAO;
    }


    public void logout() {
        putUser(null);
    }


    /**
     * The token is kept under its own key beside the user JSON; putUser and logout both rewrite
     * it.
     */
    public String getToken() {
        return mSpfUser.get(SPF_TOKEN, "");
    }

    public void putToken(String token) {
        mSpfUser.put(SPF_TOKEN, token);
    }

    public String getAppName() {
        // Uses the context set by setContext, so it depends on that call having been made first.
        return DeviceUtil.getConfiguration(context, "com.lanvitor.sdk.appName", true);
    }

}
