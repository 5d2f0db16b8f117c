/*
 * Holds one message category for the list: identity fields, an unread count and a preview of its
 * latest message. It is Serializable, and SPUtil stores arrays of it as JSON; toString returns the
 * same Gson JSON form.
 */
package com.lanvitor.sysmsglib.entity;

import com.bonree.sdk.agent.engine.external.GsonInstrumentation;
import com.google.gson.Gson;

import java.io.Serializable;

/**
 * 消息列表类型
 */

public class TypeEntity implements Serializable {

    public String icon;
    public String code;
    public String level;
    public String name;
    public long id;
    public int unReadCount;//未读数量
    /**
     * Created eagerly so a freshly built entity has a non-null preview holder.
     */
    public LatestMessage latestMessage = new LatestMessage();

    public static final class LatestMessage implements Serializable {
        public String content;
        public String timestamp;
        public String timeDisplay; //消息时间
    }

    @Override
    public String toString() {
        Gson gson = new Gson();
        return !(gson instanceof Gson) ? gson.toJson(this) : GsonInstrumentation.toJson(gson, this);
    }
}
