/*
 * Reuses `MyBankCardListActivity` as a card picker for withdrawal. It swaps the title and add-card
 * tip text, and sends "use a new card" to `AddBankCardActivity` with `FROM_BANK_CARD` false.
 * Picking an existing card returns that card to the caller as a `RESULT_OK` result and closes the
 * screen. The remaining overrides wrap touch, key and lifecycle calls in instrumentation hooks.
 */
package com.lanvitor.android.sdk.wallet.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.sdk.wallet.R;
import com.lanvitor.android.sdk.wallet.api.model.BankCard;
import com.lanvitor.android.sdk.wallet.utils.CommonUtils;

/**
 * 取现-选择银行卡
 */
@NBSInstrumented
public class ChooseBankCardForWithdrawActivity extends MyBankCardListActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        // Runs after `super.onCreate` because this class sets no layout of its own; the title and
        // tip views it looks up must already exist by then.
        initView();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initView()
    {
        ((TextView)findViewById(R.id.tv_title)).setText(R.string.select_bank_card_for_withdraw);
        ((TextView)findViewById(R.id.tv_add_card_tips)).setText(R.string.use_new_bank_card);
    }

    @Override protected void onAddCardClick()
    {
        Intent intent = new Intent(this, AddBankCardActivity.class);
        // A false `FROM_BANK_CARD` tells the add-card screen that it was reached from this
        // withdrawal picker path.
        intent.putExtra("FROM_BANK_CARD", false);
        CommonUtils.startActivityWithAnim(this, intent);

    }

    // 用其中一张卡取现
    @Override protected void onCardItemClick(BankCard bankCard)
    {
        // This intent is only used as result data for the caller; `setResult` does not launch
        // `NewWithdrawActivity`. `FROM_BANK_CARD` true and `BANK_CARD` tell the receiver which
        // card was chosen.
        Intent intent = new Intent(this, NewWithdrawActivity.class);
        intent.putExtra("FROM_BANK_CARD", true);
        intent.putExtra("BANK_CARD", bankCard);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override public boolean dispatchTouchEvent(MotionEvent ev)
    {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override public void onRestart()
    {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override public void onResume()
    {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override public void onStart()
    {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override public void onStop()
    {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

}
