package com.lanvitor.fengche.fcmnetwork;

import androidx.collection.ArrayMap;

/**
 * The header parameter abstract interface
 * if you want to add the extras header to the OkHttpClient .
 * Come out and implement the abstract interface .
 * */
public interface MIHeaderExtra {

    /**
     * The constant value to the OkHttpClient Header
     * @return the value pair like K=V
     */
    ArrayMap<String,String> getCompileHeaderExtra();

    //If you want to confirm the user's token Invoke this method.
    String getDynamicToken();

    /**
     * Read on every request; null or empty means no jPushId header is sent.
     */
    String getDynamicJPushID();

}
