/*
 * Last step of the chain: parses the protocol and looks up a handler by host plus path.
 */
package com.lanvitor.biz_router;

import com.lanvitor.android.router.core.Uri;

/**
 * Maps the protocol through the handler that BizRouter.ROUTER_MAP holds for its "page/name" or
 * "service/name"; without one it stays as it is.
 */
public class RealProtocolProcessor extends ProtocolProcessor {

    public RealProtocolProcessor(String bizProtocol) {
        super(bizProtocol);
    }

    @Override
    public String process() throws Exception {
        Uri uri = Uri.parse(bizProtocol);
        // The key is the host followed by the path, so "page" and "/name" give "page/name". The
        // query takes no part in the lookup.
        ProtocolHandler handler = BizRouter.ROUTER_MAP.get(uri.getHost() + uri.getPath());
        return handler == null ? bizProtocol : handler.parse(uri);
    }
}
