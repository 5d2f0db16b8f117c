/*
 * Dialog whose content is rebuilt by each show method. The pay dialog shows the withdraw amount
 * and fee above a password grid, and once the grid is full it dismisses itself before passing the
 * password on. The bind reminder is a text that a tap closes. The business-account flag is read
 * while the pay content is built, so it must be set first; the listener is read only when the grid
 * fills.
 */
package com.lanvitor.android.sdk.wallet.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvitor.android.sdk.wallet.api.model.WithdrawFee;
import com.lanvitor.android.sdk.wallet.widgets.gridpasswordview.GridPasswordView;

/**
 * The wallet's own dialogs: the pay dialog (amount, fee and the pay password, handed on once six
 * digits are in) and the reminder to bind a card.
 */
public class MyDialog extends Dialog {
    private PayPasswordListener mPayPasswordListener;
    private boolean mBusinessAccount;

    public enum PayDialogType {
        WITHDRAW
    }

    public MyDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public void setBusinessAccount(boolean businessAccount) {
        mBusinessAccount = businessAccount;
    }

    public void setOnPayPasswordListener(PayPasswordListener listener) {
        mPayPasswordListener = listener;
    }

    public void showCommonPayDialog(Activity activity, PayDialogType type, WithdrawFee withdrawFee) {
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(40, 40, 40, 40);
        TextView info = new TextView(activity);
        // Amount and fee come from WithdrawFee as given, with 元 appended; e.g. input 100 and fee 2
        // read "金额：100元" and "手续费：2元".
        info.setText((mBusinessAccount ? "转出到企业账户" : "转出") + "\n金额：" + withdrawFee.getInputAmount()
                + "元\n手续费：" + withdrawFee.getFee() + "元\n请输入支付密码");
        content.addView(info);
        GridPasswordView password = new GridPasswordView(activity, null);
        password.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            // Intermediate input is ignored; only a full grid triggers anything.
            @Override
            public void onChanged(String psw) {
            }

            @Override
            public void onMaxLength(String psw) {
                // Dismisses before the listener runs, so whatever the listener shows is not
                // covered by this dialog.
                dismiss();
                if (mPayPasswordListener != null) {
                    mPayPasswordListener.onVerifyPasswordSuccess(psw);
                }
            }
        });
        content.addView(password);
        // Each call replaces the whole content view, so one MyDialog can serve both kinds in turn.
        setContentView(content);
        show();
    }

    public void showBoundRemindDialog(Activity activity) {
        TextView text = new TextView(activity);
        text.setPadding(40, 40, 40, 40);
        text.setText("为了您的资金安全，请先完成实名认证并绑定本人银行卡。");
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(text);
        show();
    }
}
