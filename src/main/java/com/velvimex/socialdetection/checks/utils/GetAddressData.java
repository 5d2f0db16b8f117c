/*
 * Fetches the full area list from the areaApi/getFullArea endpoint and caches it as JSON in the
 * "car" shared preferences under address_json_data, but only when the response parses to a
 * non-empty data list.
 */
package com.velvimex.socialdetection.checks.utils;

import android.content.Context;
import android.util.Log;

import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.socialdetection.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.socialdetection.basecomponents.utils.sharedpreferences.SharedPreferencesUtils;
import com.velvimex.socialdetection.checks.bean.AddressDataBean;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.ResponseBody;

public class GetAddressData {

    /**
     * 全国省市区json数据
     */
    public static void getAddressJson(final Context context){
        // The request carries an empty parameter map, and failures are ignored, so any earlier
        // cached copy stays in place.
        RetrofitClinetImpl.getInstance(context).newRetrofitClient().getL("areaApi/getFullArea", new HashMap<String, String>(), new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
            @Override
            public void onFailure(Throwable t) {

            }

            @Override
            public void onSucceess(ResponseBody info) {
                String data = null;
                try {
                    // The body is decoded with the platform default charset. On IOException data
                    // stays null; the empty-string check then passes, Gson returns null for a null
                    // string, and the check below skips saving.
                    data = new String(info.bytes());
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if(!"".equals(data)){
                    AddressDataBean addressDataBean = new Gson().fromJson(data,AddressDataBean.class);
                    if(addressDataBean != null && addressDataBean.getData() != null && addressDataBean.getData().size() > 0){
                        // The bean is re-serialized instead of storing the raw body, so only the
                        // fields AddressDataBean maps are kept.
                        String json = new Gson().toJson(addressDataBean);
                        SharedPreferencesUtils.saveString("car",context,"address_json_data",json);
                        Log.e("==地址json==",SharedPreferencesUtils.getString("car",context,"address_json_data",""));
                    }
                }
            }
        });
    }
}
