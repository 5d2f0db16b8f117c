/*
 * Centered message dialog with up to two buttons, built entirely in the constructor. Title,
 * content and each button label are hidden when empty. When present, the title and content use
 * theme text colours. A shown button gets a rounded background and a click handler that passes
 * this dialog to its DialogBtnClickInterface. The negative button falls back to cancel() when it
 * has no listener; the positive button does nothing without one. Each click is wrapped by
 * instrumentation enter and exit calls and then reported to the tracking helper.
 */
package com.lanvitor.android.sdk.niupicker.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.niupicker.R;
import com.lanvitor.android.sdk.media.util.DpUtils;
import com.lanvitor.android.sdk.stheme.SThemeColorV2;
import com.lanvitor.android.sdk.stheme.SThemeResourceUtils;

@NBSInstrumented
public class MiddleDialog extends Dialog {

    /**
     * Button callback that receives the dialog, so the handler decides whether to dismiss or
     * cancel it.
     */
    public interface DialogBtnClickInterface{
        void onBtnClick(Dialog dialog);
    }

    /**
     * The layout must be set before the findViewById lookups below. Any text may be null or empty,
     * which hides the matching view, and either listener may be null.
     */
    public MiddleDialog(Context context, String title, String content, String btnNegativeText, DialogBtnClickInterface negListener, String btnPositiveText, final DialogBtnClickInterface posListener) {
        super(context, R.style.niupicker_style_dialog);
        //设置dialog对应的样式文件
        setContentView(R.layout.niupicker_dialog_middle);

        TextView tvTitle = (TextView)findViewById(R.id.tv_title);
        // TextUtils.isEmpty treats null and the empty string alike. GONE removes the title from
        // the layout instead of leaving a blank gap.
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setTextColor(SThemeColorV2.TextTitleColor.getColor());
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
        }
        TextView tvContent = (TextView)findViewById(R.id.tv_content);
        if (TextUtils.isEmpty(content)) {
            tvContent.setVisibility(View.GONE);
        } else {
            tvContent.setTextColor(SThemeColorV2.TextBodyColor.getColor());
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setText(content);
        }

        final TextView btnNegative = (TextView)findViewById(R.id.btn_negative);
        if (TextUtils.isEmpty(btnNegativeText)) {
            btnNegative.setVisibility(View.GONE);
        } else {
            // The first argument is 60dp converted to pixels for the current screen density. The
            // negative button is built from white and a fixed light grey, while the positive
            // button below uses the theme primary colour.
            Drawable normalDrawable = SThemeResourceUtils.getThemeRoundRectDrawable(DpUtils.dp2px(60,this.getContext()),Color.WHITE, Color.parseColor("#EDEDED"),Color.WHITE);
            btnNegative.setBackground(normalDrawable);
            btnNegative.setVisibility(View.VISIBLE);
            btnNegative.setText(btnNegativeText);
            btnNegative.setOnClickListener(new View.OnClickListener() {
                @Override                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    // Without a listener the button still closes the dialog, through cancel(), so
                    // any cancel listener also fires.
                    if(negListener!=null){
                        negListener.onBtnClick(MiddleDialog.this);
                    }else{
                        cancel();
                    }
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }


        final TextView btnPositive = (TextView)findViewById(R.id.btn_positive);
        if (TextUtils.isEmpty(btnPositiveText)) {
            btnPositive.setVisibility(View.GONE);
        } else {
            Drawable drawable = SThemeResourceUtils.getThemeRoundRectDrawable(DpUtils.dp2px(60,this.getContext()),Color.WHITE, SThemeColorV2.PrimaryColor.getColor(),Color.WHITE);
            btnPositive.setBackground(drawable);
            btnPositive.setVisibility(View.VISIBLE);
            btnPositive.setText(btnPositiveText);
            btnPositive.setOnClickListener(new View.OnClickListener() {
                @Override                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    // There is no default action here: with a null posListener, a click leaves the
                    // dialog open.
                    if(posListener!=null){
                        posListener.onBtnClick(MiddleDialog.this);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        //dialog居中显示，宽高自适应内容
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            getWindow().setGravity(Gravity.CENTER);
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
    }

}
