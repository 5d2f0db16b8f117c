/*
 * Registers one route entry "open" on ShortVideoRouter with no parameters. Its invoke passes only
 * the calling context to ShortVideoRouter.open.
 */
package com.lanvitor.android.router.core;

import com.lanvitor.android.marketing.shortvideoshare.router.ShortVideoRouter;

import java.util.List;
import java.util.Map;

class RouteModules$$shortVideoShare extends BaseModule {

    @Override
    protected void onAddMethods(List<MethodInfo> _methods) {
        // No __RouterId__ parameter is declared, so no router id reaches open.
        _methods.add(new MethodInfo(this, ShortVideoRouter.class, false, void.class, "open", new MethodInfo.ParamInfo[]{
        }) {

            @Override
            public Object invoke(Map<String, Object> _params) {
                // the null key holds the calling context
                ShortVideoRouter.open(((android.content.Context) _params.get(null)));
                return void.class;
            }

        });
    }

}
