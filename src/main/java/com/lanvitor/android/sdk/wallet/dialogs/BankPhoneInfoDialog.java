/*
 * Dialog whose whole content is one padded text view built in code; tapping the text dismisses it.
 */
package com.lanvitor.android.sdk.wallet.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

/**
 * Tells what the bank's reserved phone number is; a tap closes it.
 */
public class BankPhoneInfoDialog extends Dialog {

    public BankPhoneInfoDialog(Context context, int themeResId) {
        super(context, themeResId);
        TextView text = new TextView(context);
        // Padding values are raw pixels, so the gap shrinks on denser screens.
        text.setPadding(40, 40, 40, 40);
        text.setText("银行预留手机号是您在办理该银行卡时所填写的手机号，如遗忘请联系银行客服处理。");
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(text);
    }
}
