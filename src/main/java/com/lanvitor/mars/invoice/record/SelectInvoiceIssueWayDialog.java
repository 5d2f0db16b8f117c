/*
 * Shows a bottom-sheet dialog where the user picks an invoice route and an invoice type, then
 * opens the matching web page. Way 1 is the mall route, which signs its parameters over the
 * network; way 2 is the shop route, which opens H5Page pages. The constructor wires the views and
 * chooses the starting layout from the IsInvoiceServiceEnable flags. With the mall service on,
 * both choices and a submit button are shown; otherwise only the type options are shown, and
 * tapping one submits at once. doSubmit reads the shared way and type fields and uses isSubmitting
 * to block a second submit. It dismisses the dialog in its finally block, before any asynchronous
 * work completes.
 */
package com.lanvitor.mars.invoice.record;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.router.core.IntellijCall;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.config.SCConfig;
import com.lanvitor.fengche.fcnetwork.FCNetwork;
import com.lanvitor.fengche.fcnetwork.res.ResponseError;
import com.lanvitor.fengche.fcnetwork.res.StandSCallback;
import com.lanvitor.mars.R;
import com.lanvitor.mars.api.DanubeMammonApi;
import com.lanvitor.mars.appsession.AppSession;
import com.lanvitor.mars.appsession.dao.UserDAO;
import com.lanvitor.mars.invoice.record.pojo.SignXincheResp;

import java.util.HashMap;
import java.util.Map;

import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

@NBSInstrumented
public class SelectInvoiceIssueWayDialog extends BottomSheetDialog {
    /**
     * Queried in the constructor, again in both type listeners and in doSubmit, so one flags
     * object decides both the layout and which page opens.
     */
    private IsInvoiceServiceEnable isInvoiceServiceEnable;
    private View closeView;
    private TextView titleText;
    private TextView shopsNameText;
    private View switchWayView;
    private View switchWayLabel;
    private View switchWayMallView;
    private ImageView switchWayMallImage;
    private View switchWayShopView;
    private ImageView switchWayShopImage;
    private View switchTypeView;
    private View switchTypeLabel;
    private View switchTypeSellView;
    private ImageView switchTypeSellImage;
    private View switchTypeBuyView;
    private ImageView switchTypeBuyImage;
    private View submitView;

    /**
     * 1 selects the signed page built from the "xinche" host and 2 the H5Page shop pages; with any
     * other value doSubmit opens nothing and only dismisses. The constructor overwrites this
     * default from the mall flag.
     */
    private int way = 1;
    /**
     * Mapped in doSubmit to purchasingSalesType ("1" for 1, "0" for 2) on way 1, but to orderType
     * ("0" for 1, "1" for 2) on way 2, so the two mappings run in opposite directions.
     */
    private int type = 1;
    /**
     * Set at the start of doSubmit and cleared only when the network callback finishes, when a
     * delayed navigation runs, on the synchronous shop path, or on an exception.
     */
    private boolean isSubmitting = false;

    public SelectInvoiceIssueWayDialog(Context context, IsInvoiceServiceEnable isInvoiceServiceEnable) {
        super(context, R.style.BottomSheetDialog);
        this.isInvoiceServiceEnable = isInvoiceServiceEnable;

        Window window = getWindow();
        // A transparent window background leaves only the layout's own background visible around
        // the sheet.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        setContentView(R.layout.dialog_select_invoice_issue_way);
        closeView = findViewById(R.id.dialog_select_invoice_issue_way_close);
        titleText = findViewById(R.id.dialog_select_invoice_issue_way_title);
        shopsNameText = findViewById(R.id.dialog_select_invoice_issue_way_shops_name);
        switchWayView = findViewById(R.id.dialog_select_invoice_issue_way_switch_way);
        switchWayLabel = findViewById(R.id.dialog_select_invoice_issue_way_switch_way_label);
        switchWayMallView = findViewById(R.id.dialog_select_invoice_issue_way_switch_way_mall);
        switchWayMallImage = findViewById(R.id.dialog_select_invoice_issue_way_switch_way_mall_image);
        switchWayShopView = findViewById(R.id.dialog_select_invoice_issue_way_switch_way_shop);
        switchWayShopImage = findViewById(R.id.dialog_select_invoice_issue_way_switch_way_shop_image);
        switchTypeView = findViewById(R.id.dialog_select_invoice_issue_way_switch_type);
        switchTypeLabel = findViewById(R.id.dialog_select_invoice_issue_way_switch_type_label);
        switchTypeSellView = findViewById(R.id.dialog_select_invoice_issue_way_switch_type_sell);
        switchTypeSellImage = findViewById(R.id.dialog_select_invoice_issue_way_switch_type_sell_image);
        switchTypeBuyView = findViewById(R.id.dialog_select_invoice_issue_way_switch_type_buy);
        switchTypeBuyImage = findViewById(R.id.dialog_select_invoice_issue_way_switch_type_buy_image);
        submitView = findViewById(R.id.dialog_select_invoice_issue_way_submit);

        closeView.setOnClickListener(v -> {
            NBSActionInstrumentation.onClickEventEnter(v);
            dismiss();
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // The shop name comes from the session user; this notice is visible only while way 1 is
        // chosen.
        shopsNameText.setText(
                String.format("贵店【%s】已绑定信车服务市场且对应市场可提供开票服务，请按需选择开票方式", AppSession.getInstance().getUser().getShopName())
        );

        // Mall service on: way defaults to 1, and the sell option is marked selected to match
        // type's default of 1, because the user confirms with the submit button.
        if (isInvoiceServiceEnable.isMallInvoiceServiceEnable()) {
            // 信车开通, 默认信车
            titleText.setText("选择开票方式");
            switchWayView.setVisibility(View.VISIBLE);
            shopsNameText.setVisibility(View.VISIBLE);
            switchTypeLabel.setVisibility(View.VISIBLE);
            submitView.setVisibility(View.VISIBLE);

            switchTypeSellView.setBackgroundResource(R.drawable.dialog_select_invoice_issue_way_selected);
            switchTypeSellImage.setVisibility(View.VISIBLE);

            way = 1;
        } else {
            // 信车未开通, 默认门店
            titleText.setText("选择开票类型");
            // Without the mall service the way switch, notice, type label and submit button are
            // hidden, because a tap on either type option calls doSubmit directly.
            switchWayView.setVisibility(View.GONE);
            shopsNameText.setVisibility(View.GONE);
            switchTypeLabel.setVisibility(View.GONE);
            submitView.setVisibility(View.GONE);

            switchTypeSellView.setBackgroundResource(R.drawable.dialog_select_invoice_issue_way_unselected);
            switchTypeSellImage.setVisibility(View.INVISIBLE);

            // Forces the shop route so that a type tap in this layout always ends in the way 2
            // branch of doSubmit.
            way = 2;
        }

        // Choosing the mall route shows the shop notice and moves the selected background and
        // check image from the shop option to the mall option.
        switchWayMallView.setOnClickListener(v -> {
            NBSActionInstrumentation.onClickEventEnter(v);
            way = 1;

            shopsNameText.setVisibility(View.VISIBLE);

            switchWayMallView.setBackgroundResource(R.drawable.dialog_select_invoice_issue_way_selected);
            switchWayMallImage.setVisibility(View.VISIBLE);
            switchWayShopView.setBackgroundResource(R.drawable.dialog_select_invoice_issue_way_unselected);
            switchWayShopImage.setVisibility(View.INVISIBLE);
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // Choosing the shop route hides the shop notice, because it only concerns the mall route.
        switchWayShopView.setOnClickListener(v -> {
            NBSActionInstrumentation.onClickEventEnter(v);
            way = 2;

            shopsNameText.setVisibility(View.GONE);

            switchWayMallView.setBackgroundResource(R.drawable.dialog_select_invoice_issue_way_unselected);
            switchWayMallImage.setVisibility(View.INVISIBLE);
            switchWayShopView.setBackgroundResource(R.drawable.dialog_select_invoice_issue_way_selected);
            switchWayShopImage.setVisibility(View.VISIBLE);
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // type is set before the branch, so a direct doSubmit in the no-mall case already sees the
        // tapped value.
        switchTypeSellView.setOnClickListener(v -> {
            NBSActionInstrumentation.onClickEventEnter(v);
            type = 1;

            // With the mall service on, the tap only moves the selection; the submit button sends
            // it later.
            if (isInvoiceServiceEnable.isMallInvoiceServiceEnable()) {
                // 信车开通, 正常显示
                switchTypeSellView.setBackgroundResource(R.drawable.dialog_select_invoice_issue_way_selected);
                switchTypeSellImage.setVisibility(View.VISIBLE);
                switchTypeBuyView.setBackgroundResource(R.drawable.dialog_select_invoice_issue_way_unselected);
                switchTypeBuyImage.setVisibility(View.INVISIBLE);
            } else {
                // 信车未开通, 直接点击跳转相应配置页面
                doSubmit();
            }
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // Mirrors the sell listener with type 2 and the selection reversed.
        switchTypeBuyView.setOnClickListener(v -> {
            NBSActionInstrumentation.onClickEventEnter(v);
            type = 2;

            if (isInvoiceServiceEnable.isMallInvoiceServiceEnable()) {
                // 信车开通, 正常显示
                switchTypeSellView.setBackgroundResource(R.drawable.dialog_select_invoice_issue_way_unselected);
                switchTypeSellImage.setVisibility(View.INVISIBLE);
                switchTypeBuyView.setBackgroundResource(R.drawable.dialog_select_invoice_issue_way_selected);
                switchTypeBuyImage.setVisibility(View.VISIBLE);
            } else {
                // 信车未开通, 直接点击跳转相应配置页面
                doSubmit();
            }
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // Reachable only when the mall service is enabled, since the button is hidden otherwise.
        submitView.setOnClickListener(v -> {
            NBSActionInstrumentation.onClickEventEnter(v);
            doSubmit();
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * Opens the page for the current way and type. A repeat call while isSubmitting is true
     * returns at once and, being outside the try, does not dismiss.
     */
    public void doSubmit() {
        if (isSubmitting) {
            return;
        }

        isSubmitting = true;

        try {
            // Mall route: builds the page URL, sends the same values to sign_xinche, and opens the
            // URL with timestamp and sign appended once the response arrives. Example: type 2
            // gives
            // ...addTicketFinalPage?shopCode=<code>&purchasingSalesType=0&marketShopType=0&invoiceType=0&phoneNum=<phone>&userId=<id>.
            if (way == 1) {
                // Stays empty if type is neither 1 nor 2, and that empty value goes into both the
                // URL and the request.
                String purchasingSalesType = "";
                if (type == 1) {
                    purchasingSalesType = "1";
                } else if (type == 2) {
                    purchasingSalesType = "0";
                }

                UserDAO userDAO = AppSession.getInstance().getUser();

                StringBuilder url = new StringBuilder(SCConfig.with().getHostMap().get("xinche"));
                url.append("/#/pages/ticket/addTicket/addTicketFinalPage");
                url.append("?shopCode=").append(userDAO.getShopCode());
                url.append("&purchasingSalesType=").append(purchasingSalesType);
                url.append("&marketShopType=").append("0");
                url.append("&invoiceType=").append("0");
                url.append("&phoneNum=").append(userDAO.getPhone());
                url.append("&userId=").append(userDAO.getUserId());

                // Carries the same six values as the query string, key for key.
                Map<String, Object> response = new HashMap<>();
                response.put("shopCode", userDAO.getShopCode());
                response.put("purchasingSalesType", purchasingSalesType);
                response.put("marketShopType", "0");
                response.put("invoiceType", "0");
                response.put("phoneNum", userDAO.getPhone());
                response.put("userId", userDAO.getUserId());

                // The request goes to the "danubeMammon" host and is enqueued asynchronously, so
                // the finally block dismisses the dialog before either callback runs.
                FCNetwork.getFCRetrofitClientImp()
                        .getFCRetrofitClient(
                                SCConfig.with().getHostMap().get("danubeMammon"),
                                RxJavaCallAdapterFactory.create()
                        )
                        .create(DanubeMammonApi.class)
                        .sign_xinche(response)
                        .enqueue(new StandSCallback<SignXincheResp>() {
                            @Override
                            protected void onSuccess(SignXincheResp signXincheResp) {
                                // timestamp and sign come last in the URL, after the six query
                                // parameters built above.
                                url.append("&timestamp=").append(signXincheResp.getTimestamp());
                                url.append("&sign=").append(signXincheResp.getSign());

                                IntellijCall.create("jarvisWebview", "open")
                                        .put("url", url.toString())
                                        .put("nav", null)
                                        .call(getContext());
                                isSubmitting = false;
                            }

                            @Override
                            protected void onFailed(ResponseError error) {
                                // On failure only the flag is cleared; no page opens and no
                                // message is shown.
                                isSubmitting = false;
                            }
                        });
            } else if (way == 2) {
                // Shop route has three outcomes: enabled opens the apply page directly; prepare
                // shows a toast and opens mainManage after 2000 ms; any other state shows the same
                // toast and opens newPolicy after 2000 ms.
                if (isInvoiceServiceEnable.isShopInvoiceServiceEnable()) {
                    // 门店开通
                    String orderType = "";
                    // Example: type 1 gives orderType "0", so the URL ends with
                    // sourceType=1&orderType=0.
                    if (type == 1) {
                        orderType = "0";
                    } else if (type == 2) {
                        orderType = "1";
                    }

                    String url = String.format("%s/projects/Mars_WEB/web-app-stored-value-system/#/invoice/apply?sourceType=1&orderType=%s", SCConfig.with().getHostMap().get("H5Page"), orderType);
                    IntellijCall.create("webv", "open")
                            .put("url", url)
                            .put("nav", null)
                            .call(getContext());
                    isSubmitting = false;
                } else if (isInvoiceServiceEnable.isShopInvoiceServicePrepare()) {
                    // 门店准备开通
                    Toast.makeText(getContext(), "请先开通门店开票服务", Toast.LENGTH_LONG).show();

                    // The Handler uses the calling thread's looper. The page opens 2000 ms later,
                    // after the dialog has already been dismissed, and isSubmitting stays true
                    // until then.
                    new Handler().postDelayed(() -> {
                        String url = String.format("%s/projects/Mars_WEB/web-app-stored-value-system/#/invoice/mainManage", SCConfig.with().getHostMap().get("H5Page"));
                        IntellijCall.create("webv", "open")
                                .put("url", url)
                                .put("nav", null)
                                .call(getContext());
                        isSubmitting = false;
                    }, 2000);
                } else {
                    // 门店未开通
                    Toast.makeText(getContext(), "请先开通门店开票服务", Toast.LENGTH_LONG).show();

                    new Handler().postDelayed(() -> {
                        String url = String.format("%s/projects/Mars_WEB/web-app-stored-value-system/#/newPolicy/index", SCConfig.with().getHostMap().get("H5Page"));
                        IntellijCall.create("webv", "open")
                                .put("url", url)
                                .put("nav", null)
                                .call(getContext());
                        isSubmitting = false;
                    }, 2000);
                }
            }
        } catch (Exception e) {
            // The flag is cleared before rethrowing, so the wrapped exception leaves later submits
            // unblocked.
            isSubmitting = false;

            throw new RuntimeException(e);
        } finally {
            // Runs on every path inside the try, so the dialog closes right after the request is
            // sent or the delay is scheduled, not when the page actually opens.
            dismiss();
        }
    }
}
