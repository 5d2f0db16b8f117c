/*
 * Builds request parameter maps and MD5 signatures for API calls. mapParames collects login
 * identity fields from CypGlobalBaseInfo, plus the app version, client type and current IP, and
 * getSig() signs that map. The signing variants sort the keys and join key=value pairs with no
 * delimiter, cutting each value to 50 characters. They then append a fixed suffix and hash the
 * result. The reflection methods turn a URLEntity's declared fields into string maps, and
 * addProgressRequestBodyMap wraps a file for multipart upload with progress reporting. The
 * singleton holds the Context that mapParames reads, so setmContext must be called first.
 */
package com.velvimex.socialdetection.basecomponents.utils;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.velvimex.core.base.common.CypGlobalBaseInfo;
import com.velvimex.socialdetection.basecomponents.retrofit.progress.DefaultProgressListener;
import com.velvimex.socialdetection.basecomponents.retrofit.progress.UploadFileRequestBody;
import com.velvimex.socialdetection.businesscomponents.api.URLBuilder;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.RequestBody;

public class ParameterUtils {

    /**
     * volatile so the double-checked creation in getInstance publishes a fully constructed object
     * to other threads.
     */
    private static volatile ParameterUtils instance;
    private Context mContext;

    private ParameterUtils() {
    }

    public Context getmContext() {
        return mContext;
    }

    public void setmContext(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Creates the instance lazily. The second null check, inside the class lock, stops two threads
     * that both saw null from each creating one; both return paths yield the same field.
     */
    public static ParameterUtils getInstance() {
        if (instance == null) {
            synchronized (ParameterUtils.class) {
                if (instance == null)
                    instance = new ParameterUtils();
            }
            return instance;
        }
        return instance;
    }



    /**
     * Differs from getSig(Map) in three ways. Keys are lower-cased first, so "UserId" and "userid"
     * collapse into one entry and the later one in iteration wins. Every value must be non-null
     * because toString is called on it. The hash is not lower-cased afterwards. Example:
     * {"B":"2","a":"1"} becomes "a=1b=2" before the suffix is added.
     */
    public String getSig2(Map<String, String> map) {
        Map<String, String> maps = new HashMap<String, String>();
        String md5Sig = "";
        Set sets = map.keySet();
        if (sets != null) {
            for (Object key : sets) {
                Object object = map.get(key);
                maps.put(key.toString().toLowerCase(), object.toString());
            }
        }

        Set set = maps.keySet();
        List list = new ArrayList(set);
        Collections.sort(list);
        StringBuilder stringBuilder = new StringBuilder();
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            String s = (String) iterator.next();

            stringBuilder.append(s).append("=");
            // Only values are cut to 50 characters; keys and the "=" separator are kept whole.
            String value = maps.get(s).length() > 50 ? maps.get(s).substring(0, 50) : maps.get(s);
            stringBuilder.append(value);
        }
        String sig = stringBuilder.toString();
        // An empty map produces an empty string, so md5Sig stays "" and no hash is computed,
        // though it is still logged.
        if (!TextUtils.isEmpty(sig)) {
            md5Sig = MD5.GetMD5Code(sig + "android_secretKey");
        }

        LogComUtil.i("md5Sig--->", md5Sig);
        return md5Sig;
    }

    /**
     * MD5签名传递的参数
     *
     * @return 签名
     */
    public String getSig(Map<String, String> map) {
        String md5Sig = "";
        Set set = map.keySet();
        List list = new ArrayList(set);
        // Keys use natural String order, which is case-sensitive, so "UserMemberCode" sorts before
        // "businessid".
        Collections.sort(list);
        StringBuilder stringBuilder = new StringBuilder("");
        for (Object object : list) {
            // Entries with null values are dropped entirely, key included. For example, a null
            // businessid from mapParames does not appear in the signed string.
            if (map.get(object) != null) {
                String value = map.get(object);
                stringBuilder.append(object).append("=");
                value = value.length() > 50 ? value.substring(0, 50) : value;
                stringBuilder.append(value);
            }
        }
        String sig = stringBuilder.toString();
        if (!TextUtils.isEmpty(sig)) {
            // Lower-cased so the signature is lowercase hex whatever case MD5.GetMD5Code returns.
            md5Sig = MD5.GetMD5Code(sig + "android_secretKey").toLowerCase();
            LogComUtil.i("md5Sig--->", md5Sig);
        }
        return md5Sig;
    }

    /**
     * MD5签名传递的参数
     *
     * @return 签名
     */
    public String getSig(String sig) {
        String md5Sig = "";
        // Hashes the caller's string plus the suffix as given, with no sorting or truncation; an
        // empty input is still hashed.
        md5Sig = MD5.GetMD5Code(sig + "android_secretKey").toLowerCase();
        LogComUtil.i("md5Sig--->", md5Sig);
        return md5Sig;
    }

    /**
     * 获取MD5
     *
     * @return MD5
     */
    public String getSig() {
        // mapParames rebuilds the map on every call, so login or network changes are reflected in
        // the next signature.
        return getSig(mapParames());
    }

    /**
     * 获取Map参数
     */
    public Map<String, String> mapParames() {
        Map<String, String> map = new HashMap<>();
        String mbCode = "";
        String sessionId = "";
        String userId = "";
        // Identity keys are added only when a login bean exists; otherwise the map holds just
        // version, fromType and ip. memberCode and UserMemberCode always carry the same value.
        // businessId gets no empty-string default, so it can be null.
        if (CypGlobalBaseInfo.getLoginUserDataBean() != null){
        userId= CypGlobalBaseInfo.getLoginUserDataBean().getBusId();
        sessionId = CypGlobalBaseInfo.getLoginUserDataBean().getSsionId();
        mbCode = CypGlobalBaseInfo.getLoginUserDataBean().getMbCode();
            String businessId = CypGlobalBaseInfo.getLoginUserDataBean().getBusinessId();
            userId = !TextUtils.isEmpty(userId) ? userId : "";
            sessionId = !TextUtils.isEmpty(sessionId) ? sessionId : "";
            mbCode = !TextUtils.isEmpty(mbCode) ? mbCode : "";
            map.put("userId", userId);
            map.put("sessionId", sessionId);
            map.put("memberCode", mbCode);
            map.put("UserMemberCode", mbCode);
            map.put("businessid", businessId);
        }else {
            LogComUtil.i("mUserInfo--->","mapParames is null ");
        }
        String version = DisplayUtil.getVersionName(mContext);

        String ip = "";
        // The IP is empty when offline; Wi-Fi and other networks use different lookups.
        if (!NetworkUtils.isNetworkConnected(mContext)) {
            ip = "";
        } else {
            if (NetworkUtils.isWifi(mContext)) {
                ip = NetworkUtils.getWifiIpAddress(mContext);
            } else {
                ip = NetworkUtils.getLocalIpAddress();
            }
        }
        map.put("version", version);
        map.put("fromType", "android");
        map.put("ip", ip);
        return map;
    }

    /**
     * 通过反射获取参数类的参数
     *
     * @param entity 参数类 extends URLEntity
     * @return 参数model
     */
    public HashMap<String, String> setPostRequestParams(URLBuilder.URLEntity entity) {
        HashMap<String, String> params = new HashMap<>();
        //获取参数对象的所有属性
        Field[] fileds = entity.getClass().getDeclaredFields();
        for (int i = 0; i < fileds.length; i++) {
            Field filed = fileds[i];
            filed.setAccessible(true);//设置取消属性的访问权限
            String name = filed.getName();
            // A field named $change is skipped, so it never reaches the request map.
            if ("$change".equals(name)) {
                continue;
            }
            String value = "";
            try {
                // Null fields map to "" instead of being omitted. A reflection failure is printed
                // and the field is still added with "".
                if (filed.get(entity) != null) {
                    value = filed.get(entity).toString();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            params.put(name, value);
        }
        return params;
    }


    /**
     * Same as setPostRequestParams, except that a null entity returns an empty map and no field
     * name is skipped.
     */
    public HashMap<String, String> setRequestWholeParams(URLBuilder.URLEntity entity) {
        HashMap<String, String> params = new HashMap<>();
        if (entity == null) return params;
        //获取参数对象的所有属性
        Field[] fileds = entity.getClass().getDeclaredFields();
        if (fileds == null || fileds.length <= 0) return params;
        for (int i = 0; i < fileds.length; i++) {
            Field filed = fileds[i];
            filed.setAccessible(true);//设置取消属性的访问权限
            String name = filed.getName();
            String value = "";
            try {
                if (filed.get(entity) != null) {
                    value = filed.get(entity).toString();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            params.put(name, value);
        }
        return params;
    }

    public Map<String, RequestBody> addProgressRequestBodyMap(String key, File file, Handler handler) {
        Map<String, RequestBody> bodyMap = new HashMap<>();
        // Progress is reported through a DefaultProgressListener built from the caller's handler
        // and the constant 1.
        RequestBody sfile = new UploadFileRequestBody(file, new DefaultProgressListener(handler, 1));
        // The file name is embedded in the map key. Used as a Retrofit multipart part map, key
        // "file" with "a.jpg" becomes the header fragment name="file"; filename="a.jpg".
        bodyMap.put(key + "\"; filename=\"" + file.getName(), sfile);
        return bodyMap;
    }


}
