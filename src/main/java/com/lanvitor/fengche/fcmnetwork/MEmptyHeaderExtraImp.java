/*
 * A do-nothing MIHeaderExtra that returns a fresh empty map and an empty token and push id, so
 * MHeaderInterceptor adds no extra headers.
 */
package com.lanvitor.fengche.fcmnetwork;

import androidx.collection.ArrayMap;

class MEmptyHeaderExtraImp implements MIHeaderExtra{

    public static final class Holder{
        public static final MEmptyHeaderExtraImp EMPTY_INSTANCE = new MEmptyHeaderExtraImp();
    }

    @Override
    public ArrayMap<String, String> getCompileHeaderExtra() {
        return new ArrayMap<>();
    }

    @Override
    public String getDynamicToken() {
        return "";
    }

    @Override
    public String getDynamicJPushID() {
        return "";
    }

}
