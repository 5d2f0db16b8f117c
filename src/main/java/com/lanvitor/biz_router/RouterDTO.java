/*
 * Holds a deserialized route table and turns each entry into a ProtocolHandler that it registers
 * in BizRouter.ROUTER_MAP under the entry's bizRoute.
 */
package com.lanvitor.biz_router;

import com.lanvitor.android.router.core.QueryString;
import com.lanvitor.android.router.core.Uri;

import java.util.HashMap;
import java.util.List;

public class RouterDTO {
    public String bundleId;
    public String app;
    public String desc;
    public String patchId;
    public List<Router> routes;

    public static final int NATIVE = 0;
    public static final int H5 = 1;
    public static final int RN = 2;

    public static class Router {
        public String containerRoute;
        public int objectId;
        public String bizRoute;
        public int type; //0:native;1:h5;2:rn
    }

    /**
     * 解析原始路由表,并填充BizRouter.ROUTER_MAP
     */
    public void fillRouterMap() throws Exception {
        // A null route list registers nothing.
        if (routes != null) {
            for (Router router : routes) {

                ProtocolHandler handler = new ProtocolHandler();
                Uri virtualUri = Uri.parse(router.containerRoute);

                handler.container_route = router.containerRoute;
                handler.type = router.type;

                List<String> params = QueryString.toNamesAndValues(virtualUri.getQuery());

                //key value调换
                handler.paramsMap = new HashMap<>();
                // paramsMap is keyed by each query value, e.g. the placeholder in a={id}, with the
                // name as the value; if two names share a value, the later name wins.
                for (int i = 0; i < params.size(); i += 2) {
                    handler.paramsMap.put(params.get(i + 1), params.get(i));
                }

                BizRouter.ROUTER_MAP.put(router.bizRoute, handler);
            }
        }
    }
}
