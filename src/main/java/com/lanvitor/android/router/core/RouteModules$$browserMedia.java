/*
 * Registers route "open", which forwards a media list and nine display options to
 * VideoBrowser.browsePhoto. onAddMethods adds one MethodInfo naming each parameter and its type.
 * Its invoke reads them from the call map in that order, with the Context under the null key.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import com.lanvitor.android.sdk.media.router.VideoBrowser;

import java.util.List;
import java.util.Map;

class RouteModules$$browserMedia extends BaseModule{





    @Override
    protected void onAddMethods(List<MethodInfo> methods) {
        // medias is declared as a single String and is flagged false like the router id, while
        // every viewing option after it is flagged true.
        methods.add(new MethodInfo( this,
                VideoBrowser.class,
                false,
                Void.TYPE,
                "open",
                new MethodInfo.ParamInfo[]{
                        new MethodInfo.ParamInfo("__RouterId__", Integer.TYPE, false),
                        new MethodInfo.ParamInfo("medias", String.class, false),
                        new MethodInfo.ParamInfo("index", Integer.class, true),
                        new MethodInfo.ParamInfo("enableDelete", Boolean.class, true),
                        new MethodInfo.ParamInfo("enableDownload", Boolean.class, true),
                        new MethodInfo.ParamInfo("enableIntroduce", Integer.class, true),
                        new MethodInfo.ParamInfo("isLandscape", Boolean.class, true),
                        new MethodInfo.ParamInfo("introduceHint", String.class, true),
                        new MethodInfo.ParamInfo("browserTheme", String.class, true),
                        new MethodInfo.ParamInfo("introduceLimit", Integer.class, true),
                }) {
            @Override
            public Object invoke(Map<String, Object> map) {
                Map<String,Object> params = map;
                // enableIntroduce is cast to Integer while enableDelete and enableDownload are
                // cast to Boolean, so a true stored under enableIntroduce throws
                // ClassCastException here.
                VideoBrowser.browsePhoto((Context) params.get(null),((Integer)(params.get("__RouterId__"))),((String)(params.get("medias"))),((Integer)(params.get("index"))),((Boolean)(params.get("enableDelete"))),((Boolean)(params.get("enableDownload"))),((Integer)(params.get("enableIntroduce"))),((Boolean)(params.get("isLandscape"))),((String)(params.get("introduceHint"))),((String)(params.get("browserTheme"))),((Integer)(params.get("introduceLimit")))
                );
                return Void.TYPE;
            }
        });
    }
}
