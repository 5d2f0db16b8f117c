/*
 * Lets the host open a message's links itself.
 */
package com.lanvitor.sysmsglib.util;

import android.content.Context;

import com.lanvitor.sysmsglib.entity.MsgMapperEntity;

/**
 * Opens a message's body or footer link; true when one was opened.
 */
public interface MsgClickEventHandler {

    /**
     * Returns true when the body link was opened. It receives the host-side mapper form of the
     * message.
     */
    boolean handleBodyLink(Context context, MsgMapperEntity msgEntity);

    boolean handleFooterLink(Context context, MsgMapperEntity msgEntity);
}
