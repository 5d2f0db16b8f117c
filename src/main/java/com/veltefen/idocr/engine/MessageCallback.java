/*
 * Receives a reply from the wallet app, either as text alone or as text with a detail.
 */
package com.veltefen.idocr.engine;

/** A reply from the wallet app. */
public interface MessageCallback {

    void onReply(String reply);

    void onReplyWithDetail(String reply, String detail);
}
