/*
 * Holds the response body of messageList, one page of messages.
 */
package com.lanvitor.sysmsglib.entity;

import java.util.List;

/**
 * A page of the messages of one type.
 */
public class MsgWrapperEntity {
    public List<MsgEntity> list;
}
