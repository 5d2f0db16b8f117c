/*
 * Modal loading dialog with a spinner, a text line and a result icon. Its views exist only after
 * onCreate, so setLoadingText and setCompleteState do nothing until the dialog has been shown
 * once, and the constructor text is applied in onCreate instead. show and dismiss act only while
 * the owning Activity can be found, ignore repeated calls, and print any exception instead of
 * throwing it. dismissDelay leaves a complete or failed state in view for a while before closing.
 */
package com.lanvitor.support.marketMultiPic.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.facebook.drawee.view.SimpleDraweeView;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.lanvitor.support.marketMultiPic.R;
import com.lanvitor.support.marketMultiPic.utils.MultiPicUtils;
import com.lanvitor.support.marketMultiPic.utils.TipUtils;

/**
 * @Desc: 加载提示弹框
 */

public class NinePicLoadingDialog extends Dialog {

    /**
     * Default text, replaced only by non-empty text from the constructor or from setLoadingText.
     */
    private String mLoadingText = "正在加载...";

    /**
     * 加载框
     */
    private ProgressBar progressBar;

    /**
     * 完成 logo
     */
    private SimpleDraweeView imageView;

    private TextView textView;

    public NinePicLoadingDialog(Context context) {
        super(context, R.style.fcprompt_dialog);
    }

    public NinePicLoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * An empty loadingText keeps the default text.
     */
    public NinePicLoadingDialog(Context context, String loadingText) {
        super(context, R.style.fcprompt_dialog);
        if (!TextUtils.isEmpty(loadingText)) {
            mLoadingText = loadingText;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.multi_pic_widget_dialog_loading);

        progressBar = (ProgressBar) findViewById(R.id.multi_pic_loading_progress);
        imageView = (SimpleDraweeView) findViewById(R.id.multi_pic_loading_image);
        textView = (TextView) findViewById(R.id.multi_pic_loading_dialog_text);
        // Applies the stored text now that the views exist, so the null checks in setLoadingText
        // pass.
        setLoadingText(mLoadingText);
        Drawable progressDrawable = ContextCompat.getDrawable(getContext(), R.drawable.lanvitor_widget_loading_progress_white);
        progressBar.setIndeterminateDrawable(progressDrawable);
        progressBar.setIndeterminate(true);
    }

    /**
     * 设置加载提示文字
     *
     * @param loadingText 要显示的文字
     */
    public void setLoadingText(String loadingText) {
        // 视图尚未创建时不做处理
        if (progressBar != null && imageView != null) {
            // Each call returns the dialog to its loading look: spinner shown, result icon hidden.
            progressBar.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.GONE);
            // Empty text keeps the previous text on screen.
            if (!TextUtils.isEmpty(loadingText)) {
                mLoadingText = loadingText;
            }

            if (textView != null) {
                textView.setText(mLoadingText);
            }
        }
    }

    /**
     * 修改加载视图的完成 ｜ 失败状态
     *
     * @param succ     成功标志
     * @param tipLabel 提示文字
     */
    public void setCompleteState(boolean succ, String tipLabel) {
        if (progressBar != null && imageView != null) {
            // Order matters: setLoadingText shows the spinner and hides the icon, so the two lines
            // after it must reverse that.
            setLoadingText(tipLabel);
            progressBar.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);

            if (succ) {
                // The icon is loaded as a resource URI built by MultiPicUtils, since
                // SimpleDraweeView takes URIs.
                Uri uri = MultiPicUtils.buildPicUri(R.drawable.multi_pic_dialog_complete);
                imageView.setImageURI(uri);
            } else {
                Uri uri = MultiPicUtils.buildPicUri(R.drawable.multi_pic_dialog_fail);
                imageView.setImageURI(uri);
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Closes the dialog when its window detaches; the isShowing check in dismiss skips a
        // dialog that is already closed.
        dismiss();
    }

    @Override
    public void show() {
        try {
            // 所属 Activity 不存在或正在结束时不展示
            Activity activity = TipUtils.getActivity(getContext());
            if (activity == null || activity.isFinishing()) {
                return;
            }
            // A second show while the dialog is visible is ignored.
            if (isShowing()) {
                return;
            }
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void dismiss() {
        try {
            // 所属 Activity 不存在时不处理
            Activity activity = TipUtils.getActivity(getContext());
            // While the Activity is missing, dismiss does nothing at all.
            if (activity == null) {
                return;
            }

            // Already closed: nothing to do, which makes repeated dismiss calls do nothing.
            if (!isShowing()) {
                return;
            }
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 延时释放 Dialog
     *
     * @param delayMillis 延时时间
     */
    public void dismissDelay(long delayMillis) {
        // Posts through progressBar, so the dialog must have been created by a first show before
        // this is called; the delayed dismiss still applies its Activity and showing checks.
        progressBar.postDelayed(new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                dismiss();
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        }, delayMillis);
    }
}
