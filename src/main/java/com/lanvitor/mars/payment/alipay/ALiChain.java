/*
 * A single process-wide list of Alipay listeners. Links add themselves before control leaves the
 * app, and every request or response passed to processReq or processResp is forwarded to each of
 * them in turn.
 */
package com.lanvitor.mars.payment.alipay;

import java.util.ArrayList;
import java.util.List;

public enum ALiChain {

    INSTANCE;

    private List<ALiLink> aLiLinks = new ArrayList<>();


    public void add(ALiLink aLiLink) {
        aLiLinks.add(aLiLink);
    }

    public void remove(ALiLink aLiLink) {
        aLiLinks.remove(aLiLink);
    }

    public void processResp(ALiResp aLiResp) {
        // Iterates over a copy so a listener can remove itself during the call, as ALiToPay.onResp
        // does, without a ConcurrentModificationException.
        for (ALiLink aLiLink : new ArrayList<>(aLiLinks)) {
            aLiLink.onResp(aLiResp);
        }
    }

    public void processReq(String req) {
        for (ALiLink aLiLink : new ArrayList<>(aLiLinks)) {
            aLiLink.onReq(req);
        }
    }

}
