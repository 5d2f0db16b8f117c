/*
 * Immutable in-app message built only through Builder. The constructor fills the defaults:
 * dedupKey comes from id, priority becomes NORMAL, and a null extras becomes an empty map. Extras
 * are copied into an unmodifiable map, so changing the caller's map after build() does not reach
 * the message. isExpired compares expireAt with the wall clock.
 */
package com.lanvitor.mars.inappNotify;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 通用站内消息对象（不可变，Builder 构造）。
 * <p>
 * 业务方构造后调 {@link InAppNotifyManager#notify(NotifyMessage)} 即可触发展示。
 */
public final class NotifyMessage {

    // ==================== 字段 ====================

    /** 消息 ID（业务方提供，用于去重主键） */
    public final String id;
    /** 去重 key（默认 = id，业务可覆盖做合并去重） */
    public final String dedupKey;
    /**
     * 消息类型编码，用于找到该编码绑定的 {@link NotifyUiProvider}。
     * <p>
     * 当前注册的编码：{@code XYMCXS_TC} / {@code XYMCXS_TC_RZ} / {@code CUSTOMER_ARRIVE_SIGN}。
     */
    public final String type;
    /** 优先级（默认 NORMAL） */
    public final Priority priority;
    /** 过期时间戳（毫秒，&le; 0 表示永不过期） */
    public final long expireAt;
    /** 来源标识（如 jpush） */
    public final String source;
    /** 扩展数据 Map（业务内容，如 TC 的 amount/buyLink 等） */
    public final Map<String, Object> extras;
    /** 展示时长（毫秒） */
    public final Long durationMs;
    /** 消息发送时间戳（毫秒） */
    public final long sendTime;

    private NotifyMessage(Builder b) {
        this.id = b.id;
        // A null dedupKey falls back to id, so messages that share an id also share a dedup key
        // unless one is set explicitly.
        this.dedupKey = b.dedupKey != null ? b.dedupKey : b.id;
        this.type = b.type;
        this.priority = b.priority != null ? b.priority : Priority.NORMAL;
        this.expireAt = b.expireAt;
        this.source = b.source;
        // The map is copied before it is wrapped, so later changes to the builder's map are not
        // seen. A null map becomes an empty map, so readers can call extras.get without a null
        // check.
        this.extras = b.extras != null
                ? Collections.unmodifiableMap(new HashMap<>(b.extras))
                : Collections.emptyMap();
        // Kept boxed, so null means "not set" and is distinct from an explicit 0.
        this.durationMs = b.durationMs;
        this.sendTime = b.sendTime;
    }

    public enum Priority {LOW, NORMAL, HIGH, CRITICAL}

    /** 判断消息是否已过期 */
    public boolean isExpired() {
        // An expireAt of 0 or less never expires. The bound is inclusive: with expireAt=1_060_000
        // and now=1_060_000 the message counts as expired.
        return expireAt > 0 && System.currentTimeMillis() >= expireAt;
    }

    public static Builder builder(String id, String type) {
        return new Builder(id, type);
    }

    // ==================== Builder ====================

    public static final class Builder {
        private final String id;
        private final String type;
        private String dedupKey;
        private Priority priority;
        /**
         * Defaults to 0, which means the message never expires unless expireAt() is called.
         */
        private long expireAt;
        private String source;
        private Map<String, Object> extras;
        private Long durationMs;
        private long sendTime;

        /**
         * @param id   消息 ID
         * @param type 消息类型编码（用于绑定 UiProvider，例如 {@code XYMCXS_TC}）
         */
        public Builder(String id, String type) {
            // id and type are required, so a null value fails here, when the Builder is created,
            // rather than later.
            if (id == null) throw new IllegalArgumentException("id == null");
            if (type == null) throw new IllegalArgumentException("type == null");
            this.id = id;
            this.type = type;
        }

        public Builder dedupKey(String dedupKey) {
            this.dedupKey = dedupKey;
            return this;
        }

        public Builder priority(Priority priority) {
            this.priority = priority;
            return this;
        }

        public Builder expireAt(long expireAt) {
            this.expireAt = expireAt;
            return this;
        }

        public Builder source(String source) {
            this.source = source;
            return this;
        }

        public Builder extras(Map<String, Object> extras) {
            this.extras = extras;
            return this;
        }

        public Builder durationMs(Long durationMs) {
            this.durationMs = durationMs;
            return this;
        }

        public Builder sendTime(long sendTime) {
            this.sendTime = sendTime;
            return this;
        }

        /**
         * Each call builds a new message from the builder's current state, so one builder can
         * produce several messages.
         */
        public NotifyMessage build() {
            return new NotifyMessage(this);
        }
    }
}
