/*
 * Adapts jpush popup messages into InAppNotifyManager. install sets a dispatcher that drops
 * messages whose minimum app version is not met. It then takes the display fields out of params,
 * picks a message id, builds a HIGH-priority NotifyMessage with the rest of params as extras, and
 * passes it to the manager. The same call binds three type codes to their providers. removeLong,
 * isVersionSatisfied and compareVersion turn the loosely typed push values into numbers and
 * version checks.
 */
package com.lanvitor.mars.inappNotify;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.lanvitor.mars.App;
import com.lanvitor.mars.jpush.FCJPushMessageService;
import com.lanvitor.mars.utils.AppUtil;

import java.util.Map;

/**
 * 推送接入层（内部实现类）。
 * <p>
 * 将 jpush → {@link InAppNotifyManager} 的适配逻辑集中在这里，
 * 同时注册所有业务 Provider。
 */
final class PushNotifyRegistrar {

    private PushNotifyRegistrar() {}

    /**
     * 把本 APP 注册为 jpush 的弹窗消息消费者，并按 type 注册各类业务 Provider。
     */
    static void install(InAppNotifyManager mgr) {
        // params is changed in place: keys are removed from it before what remains becomes the
        // message's extras.
        FCJPushMessageService.setPopupDispatcher((customMessage, type, params) -> {
            // 前置版本校验：minAppVersion 不满足直接丢弃
            Object minAvObj = params.remove("_minAppVersion");
            // Only a String value is checked; a missing or non-String value lets the message
            // through. The key is removed either way, so it never reaches extras.
            if (minAvObj instanceof String && !isVersionSatisfied((String) minAvObj)) {
                return;
            }

            // 抽出气泡显示相关字段（不放进 extras，避免污染业务内容）
            long duration = removeLong(params, "duration", 0L);
            long sendTime = removeLong(params, "sendTime", 0L);
            long effectiveTime = removeLong(params,"effectiveTime", 0L);

            // The id is looked up in order: customMessage.messageId, then params "messageId", then
            // "message_id". The last two are read with get, so they stay in extras.
            String messageId = customMessage != null ? customMessage.messageId : null;
            if (TextUtils.isEmpty(messageId)) {
                Object mid = params.get("messageId");
                if (mid == null) mid = params.get("message_id");
                messageId = mid != null ? String.valueOf(mid) : null;
            }

            // With no id anywhere, the current time in millis is used. Since no dedupKey is set,
            // it also becomes the dedup key.
            NotifyMessage.Builder b = NotifyMessage.builder(
                            TextUtils.isEmpty(messageId) ? String.valueOf(System.currentTimeMillis()) : messageId,
                            type)
                    .source("jpush")
                    .priority(NotifyMessage.Priority.HIGH)
                    .extras(params)
                    .sendTime(sendTime);
            // A missing or non-positive duration becomes 3000 ms.
            b.durationMs(duration > 0 ? duration : 3_000);

            // 过期时间 = 发送时间 + 有效时长（sendTime/effectiveTime 任一无效则不设过期）
            if (sendTime > 0 && effectiveTime > 0) {
                b.expireAt(sendTime + effectiveTime);
            }

            mgr.notify(b.build());
        });

        // These codes must match the type strings the push carries exactly, and they are the codes
        // listed on NotifyMessage.type.
        mgr.registerUiProvider("XYMCXS_TC", new XymcxsTcNotifyProvider());
        mgr.registerUiProvider("XYMCXS_TC_RZ", new XymcxsTcRzNotifyProvider());
        mgr.registerUiProvider("CUSTOMER_ARRIVE_SIGN", new CustomerArriveSignNotifyProvider());
    }

    // ==================== 空白 Provider 工厂 ====================

    /**
     * 创建一个纯色空白 Provider：点击时关闭气泡。
     *
     * @param bgColorArgb 背景色 ARGB（如 0xFFEEEEEE）
     */
    private static NotifyUiProvider blankProvider(int bgColorArgb) {
        // Creates a full-width view 60dp tall in the given color; a click dismisses the bubble
        // with reason "click".
        return new NotifyUiProvider() {
            @Override
            public View onCreateView(Context ctx, NotifyMessage message, NotifyController controller) {
                View view = new View(ctx);
                ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, dp2px(ctx, 60));
                view.setLayoutParams(lp);
                view.setBackgroundColor(bgColorArgb);
                view.setOnClickListener(v -> controller.dismiss("click"));
                return view;
            }
        };
    }

    // ==================== 工具 ====================

    private static long removeLong(Map<String, Object> m, String key, long def) {
        // The key is removed even when its value cannot be parsed, so bad values are dropped from
        // extras. A Number is truncated by longValue (2.9 becomes 2); a string like "abc" falls
        // back to def.
        Object v = m.remove(key);
        if (v == null) return def;
        if (v instanceof Number) return ((Number) v).longValue();
        try { return Long.parseLong(v.toString()); } catch (NumberFormatException e) { return def; }
    }

    /**
     * 判断当前 APP 版本是否满足 minAppVersion 要求。
     * <p>
     * 比较规则：逐段解析版本号中的数字部分并逐段比较，高位优先。
     * 示例：minAppVersion="2.7.5"，APP="2.7.6" → true；APP="2.7.4" → false。
     * <p>
     * 注意：不要使用 {@code String.compareTo} 比较版本号，
     * 字典序对多位数不友好（如 "2.10.0" &lt; "2.9.0"）。
     *
     * @param minVersion 配置的最低版本要求（如 "2.7.5"）
     * @return true 表示满足，可以展示；false 表示不满足，应丢弃
     */
    private static boolean isVersionSatisfied(String minVersion) {
        // A null or empty requirement means there is no restriction.
        if (TextUtils.isEmpty(minVersion)) {
            return true;
        }
        try {
            // 当前 APP 的版本号
            String appVersion = AppUtil.versionName(App.getInstance());
            // For example, app "2.10.0" against a minimum of "2.9.0" compares 10 with 9 and
            // passes.
            return compareVersion(appVersion, minVersion) >= 0;
        } catch (Exception e) {
            // Any failure drops the message, including a NumberFormatException from a segment too
            // large for int.
            return false;
        }
    }

    /**
     * 两个版本号逐段比较。
     *
     * @return >0 表示 v1 &gt; v2；=0 表示相等；&lt;0 表示 v1 &lt; v2
     */
    private static int compareVersion(String v1, String v2) {
        if (v1 == null) {
            v1 = "";
        }

        if (v2 == null) {
            v2 = "";
        }
        // Runs of non-digits act as separators, so "2.7.5-beta1" becomes [2,7,5,1]. A leading
        // non-digit yields an empty first part, which is read as 0.
        String[] v1Parts = v1.split("[^0-9]+");
        String[] v2Parts = v2.split("[^0-9]+");

        // The shorter version is padded with zeros, so "2.7" and "2.7.0" compare equal.
        int len = Math.max(v1Parts.length, v2Parts.length);
        for (int i = 0; i < len; i++) {
            int n1 = (i < v1Parts.length && !v1Parts[i].isEmpty())
                    ? Integer.parseInt(v1Parts[i]) : 0;
            int n2 = (i < v2Parts.length && !v2Parts[i].isEmpty())
                    ? Integer.parseInt(v2Parts[i]) : 0;
            if (n1 != n2) {
                // Only the sign of the result is meaningful to callers.
                return n1 - n2;
            }
        }
        return 0;
    }

    private static int dp2px(Context ctx, int dp) {
        // Converts dp to px and rounds to the nearest whole pixel: 60dp at density 2.75 is 165.5,
        // which becomes 165.
        return (int) (dp * ctx.getResources().getDisplayMetrics().density + 0.5f);
    }
}
