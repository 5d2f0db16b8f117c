/*
 * Runs a protocol through a list of interceptors one step at a time. Each step hands the
 * interceptor at its index a new processor for the next index, so calling process() on that
 * processor moves on to the next interceptor. After the last one, the real mapping runs.
 */
package com.lanvitor.biz_router;

import java.util.List;

/**
 * Hands the protocol to the interceptor at index, each with the processor of the next one; after
 * the last, RealProtocolProcessor maps it.
 */
public class ChainProtocolProcessor extends ProtocolProcessor {
    private final List<BizRouter.Interceptor> interceptors;
    private final int index;

    public ChainProtocolProcessor(String bizProtocol, List<BizRouter.Interceptor> interceptors, int index) {
        super(bizProtocol);
        this.interceptors = interceptors;
        this.index = index;
    }

    @Override
    public String process() throws Exception {
        // An empty list, or an index that has reached the size, goes straight to the real mapping.
        // An interceptor that never calls process() on the processor it is given ends the chain
        // with its own result.
        if (index < interceptors.size()) {
            return interceptors.get(index).chain(new ChainProtocolProcessor(bizProtocol, interceptors, index + 1));
        }
        return new RealProtocolProcessor(bizProtocol).process();
    }
}
