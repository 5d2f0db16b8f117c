/*
 * Registers route "open", which hands a picture array, start index, theme and delete setting to
 * PhotoBrowser.browsePhoto, reading each from the call map by name.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import com.lanvitor.android.sdk.media.router.PhotoBrowser;

import java.util.List;
import java.util.Map;

class RouteModules$$browserPic extends BaseModule{





    @Override
    protected void onAddMethods(List<MethodInfo> methods) {
        // pics is declared as String[], unlike the single medias String of the media browser
        // module, and enableDelete here is an Integer rather than a Boolean.
        methods.add(new MethodInfo( this,
                PhotoBrowser.class,
                false,
                Void.TYPE,
                "open",
                new MethodInfo.ParamInfo[]{
                        new MethodInfo.ParamInfo("__RouterId__", Integer.TYPE, false),
                        new MethodInfo.ParamInfo("pics", java.lang.String[].class, false),
                        new MethodInfo.ParamInfo("index", Integer.class, true),
                        new MethodInfo.ParamInfo("browserTheme", String.class, true),
                        new MethodInfo.ParamInfo("enableDelete", Integer.class, true),
                }) {
            @Override
            public Object invoke(Map<String, Object> map) {
                Map<String,Object> params = map;
                // The pics value must already be a String[]; a List of strings or a plain Object[]
                // under that key throws ClassCastException at this cast.
                PhotoBrowser.browsePhoto((Context) params.get(null),((Integer)(params.get("__RouterId__"))),((java.lang.String[])(params.get("pics"))),((Integer)(params.get("index"))),((String)(params.get("browserTheme"))),((Integer)(params.get("enableDelete")))
                );
                return Void.TYPE;
            }
        });
    }
}
