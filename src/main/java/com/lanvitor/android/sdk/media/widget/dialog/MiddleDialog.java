/*
 * Builds a centred dialog with an optional title, message and up to two buttons, each hidden when
 * its text is empty. Text and button colours come from the theme helper classes. Each button click
 * runs inside NBSActionInstrumentation enter and exit calls and is then reported to
 * SensorsDataAutoTrackHelper.
 */
package com.lanvitor.android.sdk.media.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.media.R;
import com.lanvitor.android.sdk.media.util.DpUtils;
import com.lanvitor.android.sdk.stheme.SThemeColorV2;
import com.lanvitor.android.sdk.stheme.SThemeResourceUtils;

/**
 * The annotation goes with the NBSActionInstrumentation calls made in each click listener.
 */
@NBSInstrumented
public class MiddleDialog extends Dialog {

    public MiddleDialog(Context context, String title, String content,
                        String negativeString, DialogBtnClickInterface negativeClick,
                        String positiveString, DialogBtnClickInterface positiveClick) {
        // The layout must be set before the view lookups below, since every findViewById here
        // depends on it.
        super(context, R.style.style_dialog);
        setContentView(R.layout.phoenix_dialog_middle);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        // A null or empty title is collapsed with GONE so it takes no space; the message and
        // buttons follow the same rule.
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setTextColor(SThemeColorV2.TextTitleColor.getColor());
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
        }
        TextView tvContent = (TextView) findViewById(R.id.tv_content);
        if (TextUtils.isEmpty(content)) {
            tvContent.setVisibility(View.GONE);
        } else {
            tvContent.setTextColor(SThemeColorV2.TextBodyColor.getColor());
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setText(content);
        }
        TextView btnNegative = (TextView) findViewById(R.id.btn_negative);
        if (TextUtils.isEmpty(negativeString)) {
            btnNegative.setVisibility(View.GONE);
        } else {
            // The negative button uses a light grey in the third colour slot, while the positive
            // button uses the theme primary colour there.
            Drawable drawable = SThemeResourceUtils.getThemeRoundRectDrawable(DpUtils.dp2px(60, getContext()),
                    Color.WHITE, Color.parseColor("#EDEDED"), Color.WHITE);
            btnNegative.setBackground(drawable);
            btnNegative.setVisibility(View.VISIBLE);
            btnNegative.setText(negativeString);
            btnNegative.setOnClickListener(v -> {
                NBSActionInstrumentation.onClickEventEnter(v);
                // Without a callback the button cancels the dialog, which also runs any cancel
                // listener set on it.
                if (negativeClick != null) {
                    negativeClick.onBtnClick(MiddleDialog.this);
                } else {
                    cancel();
                }
                // The exit and tracking calls run after the callback, so they still run when the
                // callback has dismissed the dialog.
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
        TextView btnPositive = (TextView) findViewById(R.id.btn_positive);
        if (TextUtils.isEmpty(positiveString)) {
            btnPositive.setVisibility(View.GONE);
        } else {
            Drawable drawable2 = SThemeResourceUtils.getThemeRoundRectDrawable(DpUtils.dp2px(60, getContext()),
                    Color.WHITE, SThemeColorV2.PrimaryColor.getColor(), Color.WHITE);

            btnPositive.setBackground(drawable2);
            btnPositive.setVisibility(View.VISIBLE);
            btnPositive.setText(positiveString);
            btnPositive.setOnClickListener(v -> {
                NBSActionInstrumentation.onClickEventEnter(v);
                // Unlike the negative button, there is no fallback here: a null callback leaves
                // the dialog showing.
                if (positiveClick != null) {
                    positiveClick.onBtnClick(MiddleDialog.this);
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }

        // Centres the window and sizes it to its content.
        WindowManager.LayoutParams dialogParams = getWindow().getAttributes();
        getWindow().setGravity(Gravity.CENTER);
        dialogParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        dialogParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
    }

    /**
     * Receives the dialog itself, so a handler can close or cancel it without holding its own
     * reference.
     */
    public interface DialogBtnClickInterface {
        void onBtnClick(Dialog dialog);
    }

}
