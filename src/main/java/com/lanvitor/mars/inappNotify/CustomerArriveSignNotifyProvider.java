/*
 * Builds the in-app notification card from the message's extras map: the title, then name and
 * grade joined by a space. A click opens the extras' jumpUrl as a deep link and then dismisses the
 * notification with the click reason. str turns missing values into empty strings, so the card
 * shows blanks rather than "null".
 */
package com.lanvitor.mars.inappNotify;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lanvitor.mars.R;

import java.util.Map;

/**
 * 客户到店提醒气泡 Provider（消息编码 CUSTOMER_ARRIVE_SIGN）：标题、客户名与等级；
 * 点击卡片按 jumpUrl 跳转并关闭。
 */
public class CustomerArriveSignNotifyProvider implements NotifyUiProvider {

    @Override
    public View onCreateView(Context ctx, NotifyMessage message, NotifyController controller) {
        Map<String, Object> e = message.extras;
        // Inflated with no parent, so the layout's root layout parameters are not applied here;
        // the caller decides how the view is attached.
        View root = LayoutInflater.from(ctx).inflate(R.layout.view_customer_arrive_sign_card, null, false);
        ((TextView) root.findViewById(R.id.tv_customer_arrive_title)).setText(str(e.get("title")));
        ((TextView) root.findViewById(R.id.tv_customer_arrive_info))
                .setText(str(e.get("name")) + " " + str(e.get("grade")));
        // The listener captures ctx and the extras map, so jumpUrl is read from the same map at
        // click time.
        root.setOnClickListener(v -> {
            XymcxsNavigator.navigateByDeepLink(ctx, str(e.get("jumpUrl")));
            controller.dismiss(NotifyController.REASON_CLICK);
        });
        return root;
    }

    private static String str(Object value) {
        // A null value gives "", so a message with neither name nor grade shows a single space.
        return value != null ? String.valueOf(value) : "";
    }
}
