/*
 * Base activity that places each subclass layout under a shared title bar with a back arrow.
 * onCreate installs the frame layout and finds the container, back and title views. The overridden
 * setContentView then inflates the subclass layout into that container. Subclasses must call
 * super.onCreate before setContentView, or the container is still null.
 */
package com.lanvitor.mars.ui;

import android.content.res.ColorStateList;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.mars.R;

/**
 * 一个带有简单标题栏的 Activity 基类
 *
 */
@NBSInstrumented
public class BaseTitleBarActivity extends BaseActivity {

    protected ViewGroup containerView;

    protected TextView backView;

    protected TextView title;

    /**
     * Root view of the subclass layout, set by setContentView.
     */
    protected View contentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Calls the parent method directly, because this class's override would add into a
        // container that is not yet found.
        super.setContentView(R.layout.activity_title_bar_base);
        containerView = findViewById(R.id.content_view);
        backView = findViewById(R.id.base_toolbar_back);
        title = findViewById(R.id.base_toolbar_title);
        backView.setText("");
        // 设置返回按钮
        backView.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.webview_ic_common_back,
                0,
                0,
                0);
        // Tint lists need API 23; on older devices the arrow keeps its drawable colors.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            backView.setCompoundDrawableTintList(ColorStateList.valueOf(0xFF000000));
        }
        backView.setOnClickListener(v -> {
            NBSActionInstrumentation.onClickEventEnter(v);
            onBackPressed();
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

    }

    @Override
    public void setContentView(int layoutResID) {
        // attachToRoot is false so the container only supplies layout params, and addView does the
        // attaching.
        contentView = LayoutInflater.from(this).inflate(layoutResID, containerView, false);
        containerView.addView(contentView);
    }
}
