/*
 * Holds the process-wide MHeaderMap of static headers. registerMapValue copies each entry of a
 * non-empty map into it, and MHeaderInterceptor writes every key onto each request.
 */
package com.lanvitor.fengche.fcmnetwork;

import androidx.collection.ArrayMap;

import com.lanvitor.fengche.fcmnetwork.param.MHeaderMap;

class MFCDefaultHeaderMap {
    private static final MHeaderMap DEFAULT_MAP_HEADER = MHeaderMap.getInstance();

    static MHeaderMap getDefaultInstance(){
        return DEFAULT_MAP_HEADER;
    }

    static void registerMapValue(ArrayMap<String, String> staticExtraHeaderMap) {
        if(null == staticExtraHeaderMap || staticExtraHeaderMap.isEmpty()){
            return;
        }
        for (String key : staticExtraHeaderMap.keySet()) {
            getDefaultInstance().andValue(key, staticExtraHeaderMap.get(key));
        }
    }
}
