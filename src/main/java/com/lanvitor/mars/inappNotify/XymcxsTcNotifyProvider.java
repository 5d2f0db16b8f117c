package com.lanvitor.mars.inappNotify;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.mars.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 线索分发气泡 Provider（消息编码 XYMCXS_TC）。
 * <p>
 * 布局纯 XML，在 {@link #onCreateView} 中 inflate 后通过 findViewById 填数据、绑定点击事件。
 * <p>
 * 关闭策略：
 * - 点 "查看更多"（tvMore）/ "立即购买"（tvAction）/ 整卡片（card）→ navigateTo + dismiss
 * <p>
 * 数据来源（统一从 message.extras 取）：
 * - title   → 车辆描述文本，默认 ""
 * - amount  → 价格（拼接 "¥"），默认 ""
 * - buyLink → 购买跳转链接，默认 ""（Router 导航）
 * - leadId  → 线索 ID，用于 H5 落地页定位该条线索
 * - jumpLink→ 跳转链接，默认 ""
 *
 * <h3>跳转策略</h3>
 * 有 buyLink / jumpLink 时先走 Router；否则走 {@link XymcxsNavigator#navigateToXymcxsPage}，
 * 已在 H5 页时不重复打开。
 */
@NBSInstrumented
public class XymcxsTcNotifyProvider implements NotifyUiProvider {

    /** 默认 TC 气泡展示时长（毫秒），优先级：extras.duration > 此默认值 */
    private static final long DEFAULT_DURATION_MS = 5_000L;

    @Override
    public View onCreateView(Context ctx, NotifyMessage message, NotifyController controller) {
        Map<String, Object> e = message.extras;

        // Inflated with no parent, so whoever adds root decides its layout params.
        View root = LayoutInflater.from(ctx).inflate(R.layout.view_xymcxs_tc_card, null, false);

        // 查看更多
        TextView tvMore = root.findViewById(R.id.tv_xymcxs_tc_more);
        // "More" always opens the H5 home page with no query and ignores extras.
        tvMore.setOnClickListener(v -> {
            XymcxsNavigator.navigateToXymcxsPage(ctx, null);
            controller.dismiss("click");
        });

        // 车辆描述
        TextView tvDesc = root.findViewById(R.id.tv_xymcxs_tc_car_desc);
        tvDesc.setText(str(e.get("title"), ""));

        // 价格
        TextView tvPrice = root.findViewById(R.id.tv_xymcxs_tc_price);
        // The "¥" prefix is always shown, even when amount is missing.
        tvPrice.setText("¥" + str(e.get("amount"), ""));

        // 立即购买按钮：优先 deepLink，拿不到 leadId 就走兜底 action=buy
        TextView tvAction = root.findViewById(R.id.tv_xymcxs_tc_action);
        tvAction.setOnClickListener(v -> {
            String buyLink = str(e.get("buyLink"), "");
            // navigateByDeepLink returns false for an empty buyLink or when the H5 page is on top.
            // In the second case the fallback below does nothing either.
            if (!XymcxsNavigator.navigateByDeepLink(ctx, buyLink)) {
                String leadId = str(e.get("leadId"), "");
                XymcxsNavigator.navigateToXymcxsPage(ctx, buildBuyQuery(leadId));
            }
            // The bubble is dismissed after every click, whether or not navigation started.
            controller.dismiss("click");
        });

        // 整卡片点击
        root.setOnClickListener(v -> {
            String jumpLink = str(e.get("jumpLink"), "");
            if (!XymcxsNavigator.navigateByDeepLink(ctx, jumpLink)) {
                XymcxsNavigator.navigateToXymcxsPage(ctx, null);
            }
            controller.dismiss("click");
        });

        return root;
    }

    @Override
    public long getDurationMs(NotifyMessage message) {
        // Only Long and Integer values are used. A String such as "8000", or a Double, falls back
        // to 5000 ms.
        Object raw = message.extras.get("duration");
        if (raw instanceof Long) return (Long) raw;
        if (raw instanceof Integer) return ((Integer) raw).longValue();
        return DEFAULT_DURATION_MS;
    }

    /**
     * 拼 H5 上的"立即购买"落地参数：leadId + action=buy。
     * <p>
     * leadId 需要 URL 编码。
     */
    private static String buildBuyQuery(String leadId) {
        // Example: leadId "a b&c" becomes "leadId=a+b%26c&action=buy". An empty leadId gives just
        // "action=buy".
        if (TextUtils.isEmpty(leadId)) {
            return "action=buy";
        }
        String enc;
        try {
            enc = URLEncoder.encode(leadId, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported, so this raw fallback is not expected to run.
            enc = leadId;
        }
        return "leadId=" + enc + "&action=buy";
    }

    /** 从 extras 取字段，null → 给默认值 */
    private static String str(Object value, String fallback) {
        // A non-null value of any type is shown through String.valueOf; for example, 12.5 becomes
        // "12.5".
        return value != null ? String.valueOf(value) : fallback;
    }
}
