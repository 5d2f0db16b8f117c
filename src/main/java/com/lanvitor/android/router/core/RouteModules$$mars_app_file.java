/*
 * Registers two routes on MarsAppShareRouter. share passes a title, file path and mime type, and
 * download passes a url, file name, mime type, two Boolean switches and an Integer step. Both read
 * the Context from the args map's null key and the router id from __RouterId__, then return
 * void.class.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import com.lanvitor.mars.router.MarsAppShareRouter;

import java.util.List;
import java.util.Map;

class RouteModules$$mars_app_file extends BaseModule {
    @Override
    protected void onAddMethods(List<MethodInfo> infoList) {
        infoList.add(new MethodInfo(this, MarsAppShareRouter.class, false, void.class,
                "share",
                new MethodInfo.ParamInfo[]{
                        new MethodInfo.ParamInfo("__RouterId__", int.class, false),
                        new MethodInfo.ParamInfo("title", String.class, false),
                        new MethodInfo.ParamInfo("filePath", String.class, false),
                        new MethodInfo.ParamInfo("mime", String.class, true),
                }) {
            @Override
            public Object invoke(Map<String, Object> args) {
                MarsAppShareRouter.share((Context)args.get(null),(Integer)args.get("__RouterId__"),(String)args.get("title"),(String)args.get("filePath"),(String)args.get("mime"));
                return void.class;
            }

        });
        infoList.add(new MethodInfo(this, MarsAppShareRouter.class, false, void.class,
                "download",
                new MethodInfo.ParamInfo[]{
                        new MethodInfo.ParamInfo("__RouterId__", int.class, false),
                        new MethodInfo.ParamInfo("url", String.class, false),
                        new MethodInfo.ParamInfo("fileName", String.class, true),
                        new MethodInfo.ParamInfo("mime", String.class, true),
                        new MethodInfo.ParamInfo("external", Boolean.class, true),
                        new MethodInfo.ParamInfo("dirByType", Boolean.class, true),
                        new MethodInfo.ParamInfo("downloadCallbackStep", Integer.class, true),
                }) {
            @Override
            public Object invoke(Map<String, Object> args) {
                // A Boolean stored as a String such as "true" is not converted here and throws
                // ClassCastException at the cast.
                MarsAppShareRouter.download((Context)args.get(null),(Integer)args.get("__RouterId__"),(String)args.get("url"),(String)args.get("fileName"),(String)args.get("mime"),(Boolean)args.get("external"),(Boolean)args.get("dirByType"),(Integer)args.get("downloadCallbackStep"));
                return void.class;
            }

        });
    }
}
