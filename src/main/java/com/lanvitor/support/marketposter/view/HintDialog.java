/*
 * Dialog that offers a VIP upgrade or the purchase of one poster, and records an exposure event
 * when it is created. The ok button opens the VIP url through Router. The ok2 button, after a
 * click debounce, creates a trade order through PosterNetHelper and opens the cashier web page
 * with values taken from that order. The web page's result callback shows a toast and calls the
 * Consumer on payment success, or opens the order detail page otherwise. The Consumer is set only
 * by show(Consumer), so callers open the dialog through that method.
 */
package com.lanvitor.support.marketposter.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.IntellijCall;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.config.SCConfig;
import com.lanvitor.basic.platform.markting.common.utils.BuryUtils;
import com.lanvitor.basic.platform.markting.common.utils.MarketToast;
import com.lanvitor.fengche.fcnetwork.res.ResponseError;
import com.lanvitor.fengche.fcnetwork.res.StandSCallback;
import com.lanvitor.support.marketposter.R;
import com.lanvitor.support.marketposter.bean.PosterConfigurationBean;
import com.lanvitor.support.marketposter.bean.TradeOrder;
import com.lanvitor.support.marketposter.network.PosterNetHelper;
import com.lanvitor.support.marketMultiPic.utils.TipUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HintDialog extends Dialog {

    private final PosterConfigurationBean info;
    /**
     * Shown while the trade order request is pending and hidden on both success and failure.
     */
    private final PosterLoadingDialog loadingView = new PosterLoadingDialog(getContext());
    private Consumer consumer;
    /**
     * Holds the elapsedRealtime of the last accepted ok2 click, used for the 500ms debounce.
     */
    private long lastClickTime = 0L;

    public HintDialog(Context context, PosterConfigurationBean info) {
        super(TipUtils.getActivity(context), R.style.fcprompt_dialog);
        this.info = info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BuryUtils.addBury(getContext(), "XDFC_VIP_GUIDE_POP_FROM_POSTER_EXPOSURE", new HashMap());
        setContentView(R.layout.scc_marketing_share_hint_view);

        findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (info.getVipJumpUrl() != null) {
                    Router.start(getContext(), info.getVipJumpUrl());
                }

                dismiss();
            }
        });

        ((TextView) findViewById(R.id.ok2)).setText("购买单张海报 " + info.getGoodPrice());
        findViewById(R.id.ok2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 500ms 内的重复点击忽略
                long now = android.os.SystemClock.elapsedRealtime();
                // Example: an accepted click at 1000ms followed by one at 1300ms gives 300 < 500,
                // so the second is ignored; a click at 1600ms gives 600 and proceeds.
                // elapsedRealtime is used because it is not changed by wall-clock adjustments.
                if (now - lastClickTime < 500) {
                    return;
                }
                lastClickTime = now;

                toTradeOrder(info);
            }
        });
    }

    private void toTradeOrder(PosterConfigurationBean info) {
        loadingView.show();
        // The id is turned into a string by concatenating it with an empty string.
        PosterNetHelper.getInstance().createTradeOrder(info.getId() + "", new StandSCallback<TradeOrder>() {
            @Override
            protected void onSuccess(TradeOrder data) {
                // The cashier page address is built from the "H5Page" entry of the SDK host map.
                String url = SCConfig.with().getHostMap().get("H5Page") + "/projects/Mars_WEB/web-app-cashier-desk/#/cashierV5";

                Map<String, Object> params = new HashMap<>();
                params.put("type", data.getPayType());
                List<TradeOrder.TradeOrdersBean> billAmount = data.getTradeOrders();
                // Only the first trade order is used, for the amount, the goods description and
                // the order id.
                params.put("amount", billAmount.get(0).getBillAmount());
                params.put("goodDesc", data.getTradeOrders().get(0).getGoodSubTypeName()); // 商品描述
                List<String> ObjectId = new ArrayList<>();
                ObjectId.add(data.getTradeOrders().get(0).getOrderId());
                // The cashier page receives the order id as a list that holds one id.
                params.put("tradeOrderId", /* 订单id List<String> */ ObjectId);

                // 取出 code 为 20 的支付方式的余额
                List<TradeOrder.PayTypesBean> payTypes = data.getPayTypes();
                TradeOrder.PayTypesBean temp = null;
                // When several pay types have code 20, the last one wins; when none does,
                // remainGold is sent as 0.
                for (int i = 0; i < payTypes.size(); i++) {
                    TradeOrder.PayTypesBean payTypesBean = payTypes.get(i);
                    if (payTypesBean.getCode() == 20) {
                        temp = payTypesBean;
                    }
                }
                params.put("remainGold", temp == null ? 0 : temp.getAmount().intValue());

                IntellijCall.create("jarvisWebview", "open")
                        .put("url", url)
                        .put("data", params)
                        .call(getContext(), new Callback() {
                            @Override
                            public void onResult(Map<String, Object> map) {
                                try {
                                    // Callback messages whose type is not "triggerData" are
                                    // ignored.
                                    if (!"triggerData".equals(map.get("type"))) {
                                        return ;
                                    }

                                    Map<String, Object> obj = (Map<String, Object>) map.get("triggerData");
                                    Double status = (Double) obj.get("status");
                                    // A status of 1 is treated as payment success; any other value
                                    // falls through to the order detail page.
                                    if (status.intValue() == 1) {
                                        // 支付成功
                                        MarketToast.show(getContext(), "购买成功");
                                        consumer.accept(true);
                                        return;
                                    }

                                    List<String> tradeOrderId = (List<String>) obj.get("tradeOrderId");
                                    // The detail page uses the first order id returned in the
                                    // callback payload.
                                    String oid = tradeOrderId.get(0);
                                    // 支付失败, 跳转到订单详情
                                    String detailUrl = SCConfig.with().getHostMap().get("H5Page") + "/projects/supermarketing/wireless/mars-service-market/#/order/detail/" + oid + "?id=" + oid;

                                    IntellijCall.create("jarvisWebview", "open")
                                            .put("url", detailUrl)
                                            .call(getContext());
                                } catch (Exception e) {
                                    // A missing key or a wrong type in the payload throws here and
                                    // is only printed, so the callback never throws.
                                    e.printStackTrace();
                                }
                            }
                        });

                // The dialog closes as soon as the cashier page is opened; the callback above
                // still runs later and uses this dialog's context.
                dismiss();
                loadingView.dismiss();
            }

            @Override
            protected void onFailed(ResponseError error) {
                // On failure only the loading view is hidden, so the dialog stays open and ok2 can
                // be tapped again.
                loadingView.dismiss();
            }
        });
    }

    public void show(Consumer consumer) {
        // Stored before showing, so that it is in place before any purchase can complete.
        this.consumer = consumer;
        super.show();
    }

    /**
     * Skipped when the host activity is null, or when the dialog isn't showing. Any exception is
     * swallowed.
     */
    @Override
    public void dismiss() {
        try {
            Activity activity = TipUtils.getActivity(getContext());

            if (activity != null) {
                if (!isShowing()) {
                    return;
                }
                super.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface Consumer {
        /**
         * In this dialog it is called only with true, after a payment succeeds.
         */
        void accept(boolean hasBuy);
    }

}
