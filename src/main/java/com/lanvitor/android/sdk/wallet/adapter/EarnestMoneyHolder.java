/*
 * Binds one earnest money account row in a RecyclerView list, showing the account name and its
 * available and frozen balances and wiring three actions. The details button opens the account's
 * transaction records. Recharge goes through the router to the payment module with the account's
 * codes, and withdraw goes through PayUtils. Those two are shown only when the item's flags allow
 * them, and each records an analytics event.
 */
package com.lanvitor.android.sdk.wallet.adapter;

import android.view.View;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.lanvitor.android.router.core.IntellijCall;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.wallet.R;
import com.lanvitor.android.sdk.wallet.activity.TransRecordActivity;
import com.lanvitor.android.sdk.wallet.network.response_data.EarnestMoneyList;
import com.lanvitor.android.sdk.wallet.utils.BuryUtil;
import com.lanvitor.android.sdk.wallet.utils.PayUtils;

class EarnestMoneyHolder extends BaseRecyclerViewAdapter.BaseRecyclerViewHolder<EarnestMoneyList.EarnestMoneyItem> {

    final TextView earnestMoneyName;
    final TextView remainingAmount;
    final TextView frozenAmount;
    final View viewDetails;
    final View recharge;
    final View withdraw;

    EarnestMoneyHolder(View itemView) {
        super(itemView);
        earnestMoneyName = itemView.findViewById(R.id.earnest_money_name);
        remainingAmount = itemView.findViewById(R.id.remaining_amount);
        frozenAmount = itemView.findViewById(R.id.frozen_amount);
        viewDetails = itemView.findViewById(R.id.view_details);
        recharge = itemView.findViewById(R.id.recharge);
        withdraw = itemView.findViewById(R.id.withdraw);
    }

    @Override
    public void onBind(final EarnestMoneyList.EarnestMoneyItem item, BaseRecyclerViewAdapter adapter) {
        // The adapter is cast to EarnestMoneyAdapter, so binding this holder from another adapter
        // type would throw ClassCastException.
        EarnestMoneyAdapter earnestMoneyAdapter = (EarnestMoneyAdapter) adapter;
        earnestMoneyName.setText(item.accountName);
        // Balances are inserted with %s, so they appear exactly as the item's values print,
        // followed by the yuan unit.
        remainingAmount.setText(String.format("余留金额：%s元", item.availableBalance));
        frozenAmount.setText(String.format("冻结金额：%s元", item.frozenBalance));
        // Listeners are replaced on every bind, so the anonymous classes capture the current item
        // rather than one from an earlier bind of this recycled holder.
        viewDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                TransRecordActivity.startEarnestMoneyRecord(v.getContext(), item.accountCode);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        if (item.showRecharge) {
            recharge.setVisibility(View.VISIBLE);
            recharge.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    // Opens the payment module's "open" action with the item's business and
                    // account codes and a fixed recharge type, using the tapped view's context.
                    IntellijCall.create("payment", "open")
                            .put("businessCode", item.businessCode)
                            .put("accountCode", item.accountCode)
                            .put("rechargeType", "202")
                            .call(v.getContext());
                    BuryUtil.addBury("DSC_WALLET_BILL_BALANCE_RECHARGE");
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            // A GONE button receives no taps, so a listener left from an earlier bind cannot fire.
            recharge.setVisibility(View.GONE);
        }
        if (item.showWithdraw) {
            withdraw.setVisibility(View.VISIBLE);
            withdraw.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    // The whole item is handed to PayUtils to start the withdraw flow from the
                    // tapped view's context.
                    PayUtils.gotoEarnestMoneyWithdraw(v.getContext(), item);
                    BuryUtil.addBury("DSC_WALLET_BILL_BALANCE_WITHDRAW");
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            withdraw.setVisibility(View.GONE);
        }
    }
}
