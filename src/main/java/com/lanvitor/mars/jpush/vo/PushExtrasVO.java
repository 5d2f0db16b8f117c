/*
 * Plain data holder for a push message's extras, with public fields and no logic. The business
 * type nests two TypeLevel levels, each a name and code pair.
 */
package com.lanvitor.mars.jpush.vo;

/**
 * 消息推送，设置的extras对象
 */
public class PushExtrasVO {

    public long messageId;

    /**
     * 跳转协议
     */
    public String protocol;

    /**
     * 链路追踪Id
     */
    public String traceId;

    /**
     * 表明是否带有卡片
     */
    public boolean isWithCard;

    /**
     * 业务类型标识
     */
    public BusinessType businessType;

    public static final class BusinessType {

        public TypeLevel typeLevel1;

        public TypeLevel typeLevel2;
    }

    public static final class TypeLevel {

        public String name;

        public String code;
    }
}
