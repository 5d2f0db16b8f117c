/*
 * Registers one routed call, named open, that forwards picture-composition arguments to
 * TangramRouter.open, taking the Context from the map's null key.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import com.lanvitor.mars.router.TangramRouter;

import java.util.List;
import java.util.Map;

class RouteModules$$compositePicture extends BaseModule {
    @Override
    protected void onAddMethods(List<MethodInfo> list) {
        // elements, height and width are flagged false along with __RouterId__, while the two
        // Integer options are flagged true. height and width are declared as int but read back as
        // Integer.
        list.add(new MethodInfo(this, TangramRouter.class,
                false, void.class, "open",
                new MethodInfo.ParamInfo[]{
                        new MethodInfo.ParamInfo("__RouterId__", int.class, false),
                        new MethodInfo.ParamInfo("elements", String.class, false),
                        new MethodInfo.ParamInfo("height", int.class, false),
                        new MethodInfo.ParamInfo("width", int.class, false),
                        new MethodInfo.ParamInfo("saveInAlbum", Integer.class, true),
                        new MethodInfo.ParamInfo("needUpload", Integer.class, true)
                }) {
            @Override
            public Object invoke(Map<String, Object> map) {
                // Height comes before width in both lists and in the call. Both are Integer, so
                // swapped keys would swap the dimensions without any cast error.
                TangramRouter.open((Context) map.get(null), (Integer) map.get("__RouterId__"), (String) map.get("elements"), (Integer) map.get("height"), (Integer) map.get("width"), (Integer) map.get("saveInAlbum"), (Integer) map.get("needUpload"));
                return void.class;
            }
        });
    }
}
