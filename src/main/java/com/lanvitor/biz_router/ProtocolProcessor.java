/*
 * Base of every chain step: it holds the protocol in a public field that steps may change, and
 * leaves producing the route string to process().
 */
package com.lanvitor.biz_router;

/**
 * One step of turning a biz protocol ("scheme://page/name?k=v") into the real route; interceptors
 * may change bizProtocol before they call process().
 */
public abstract class ProtocolProcessor {
    public String bizProtocol;

    public ProtocolProcessor(String bizProtocol) {
        this.bizProtocol = bizProtocol;
    }

    public abstract String process() throws Exception;
}
