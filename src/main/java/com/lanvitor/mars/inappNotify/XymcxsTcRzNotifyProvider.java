/*
 * Builds the XYMCXS_TC_RZ bubble. It inflates the card layout, fills in the clue and viewer counts
 * from extras, and hides the viewer label when that count is empty. The button and the whole card
 * share one path: try the jumpLink deep link, otherwise open the H5 page, then dismiss with
 * "click". getDurationMs takes extras "duration" when it is a Long or Integer and otherwise uses
 * 5000 ms.
 */
package com.lanvitor.mars.inappNotify;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.mars.R;

import java.util.Map;

/**
 * 客源统计气泡 Provider（消息编码 XYMCXS_TC_RZ）。
 * <p>
 * 布局纯 XML，在 {@link #onCreateView} 中 inflate 后通过 findViewById 填数据、绑定点击事件。
 * <p>
 * 关闭策略：
 * - 点按钮（btnCheck）/ 整卡片（root）→ navigateTo + dismiss
 * <p>
 * 数据来源（统一从 message.extras 取）：
 * - clueCount—线索数，默认 ""
 * - viewerCount—浏览量，默认 ""
 * - jumpLink—跳转链接，默认 ""
 */
@NBSInstrumented
public class XymcxsTcRzNotifyProvider implements NotifyUiProvider {


    /** 默认展示时长（毫秒），优先级：extras.duration > 此默认值 */
    private static final long DEFAULT_DURATION_MS = 5_000L;

    @Override
    public View onCreateView(Context ctx, NotifyMessage message, NotifyController controller) {
        Map<String, Object> e = message.extras;

        // Inflated with a null parent, so the root's layout_ attributes from the XML are not
        // applied here.
        View root = LayoutInflater.from(ctx).inflate(R.layout.view_xymcxs_tc_rz_card, null, false);

        // 线索数
        TextView tvId = root.findViewById(R.id.tv_xymcxs_count);
        tvId.setText(str(e.get("clueCount"), ""));

        // 浏览量
        TextView tvViewCount = root.findViewById(R.id.tv_xymcxs_view_count);
        String viewCount = str(e.get("viewerCount"), "");
        tvViewCount.setText(viewCount);

        // viewCount 为空时隐藏描述标签
        TextView tvViewDesc = root.findViewById(R.id.tv_xymcxs_view_desc);
        // For example, a missing viewerCount becomes "", and the label is set to GONE.
        tvViewDesc.setVisibility(TextUtils.isEmpty(viewCount) ? View.GONE : View.VISIBLE);

        // 操作按钮
        TextView btnCheck = root.findViewById(R.id.tv_xymcxs_action);
        btnCheck.setOnClickListener(v -> {
            String buyLink = str(e.get("jumpLink"), "");
            // A deep link is not followed when it is empty or when the H5 page is already showing.
            // The fallback makes the same page check, so nothing new opens in that case.
            if (!XymcxsNavigator.navigateByDeepLink(ctx, buyLink)) {
                XymcxsNavigator.navigateToXymcxsPage(ctx, null);
            }
            // The bubble is dismissed whether or not any navigation happened.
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
        Object raw = message.extras.get("duration");
        // Only Long or Integer values are used; a String like "8000" or a Double falls back to the
        // default.
        if (raw instanceof Long) return (Long) raw;
        if (raw instanceof Integer) return ((Integer) raw).longValue();
        return DEFAULT_DURATION_MS;
    }

    /** 从 extras 取字段，null → 给默认值 */
    private static String str(Object value, String fallback) {
        // String.valueOf shows numbers as they are, so 12 becomes "12".
        return value != null ? String.valueOf(value) : fallback;
    }
}
