/*
 * Shows one plugin's details, taken from the extras of the launching intent. It sets the title,
 * and it fills a popup card with icon, name, author, version and description. The help icon opens
 * that card and dims the window to half opacity; dismissing the card restores full opacity. If a
 * customH5Url extra is present, a WebView shows that page and keeps followed links inside itself;
 * otherwise the WebView is hidden. The share icon sends the URL as plain text, or the plugin name
 * when there is no URL. initView must run before initData, because initData writes into the views
 * that initView looks up.
 */
package com.lanvitor.watchdog.service.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.watchdog.R;

@NBSInstrumented
public class PluginDetailActivity extends AppCompatActivity {

    private TextView mTitleTv;
    private ImageView mCloseImg;
    private ImageView mShareImg;
    private WebView mWebView;

    /**
     * The popup's own inflated layout; its child views are filled in initData.
     */
    private View mPopView;
    private LinearLayout mRootView;
    private PopupWindow mPopupWindow;
    private ImageView mHelpImg;


    // 模块信息
    private String mName;
    /**
     * Held as an Object, but set from the Integer "icon" extra and handed to Glide as the load
     * model.
     */
    private Object mIcon;
    private String mAuthor;
    private String mDesc;
    private String mVersion;

    /**
     * Stays null unless the intent carries a customH5Url extra. Both the WebView and the share
     * text depend on it.
     */
    private String mCustomH5Url;

    // PopWindow View
    private ImageView mPluginImage;
    private TextView mPluginNameTv;
    private TextView mPluginAuthorTv;
    private TextView mPluginVersionTv;
    private TextView mPluginDescTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plugin_detail_layout);
        initView();
        initData();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initView() {
        mTitleTv = (TextView) findViewById(R.id.plugin_title);
        mCloseImg = (ImageView) findViewById(R.id.close_img);
        mHelpImg = (ImageView) findViewById(R.id.help_img);
        mShareImg = (ImageView) findViewById(R.id.share_img);
        mWebView = (WebView) findViewById(R.id.custom_wv);

        mCloseImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                finish();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Inflated with no parent, because the view is shown only inside mPopupWindow.
        mPopView = LayoutInflater.from(this).inflate(R.layout.plugin_detail_popwindow, null);
        mRootView = (LinearLayout) mPopView.findViewById(R.id.root_view);
        mPluginImage = (ImageView) mPopView.findViewById(R.id.plugin_img);
        mPluginNameTv = (TextView) mPopView.findViewById(R.id.plugin_name);
        mPluginDescTv = (TextView) mPopView.findViewById(R.id.plugin_desc);
        mPluginAuthorTv = (TextView) mPopView.findViewById(R.id.plugin_author);
        mPluginVersionTv = (TextView) mPopView.findViewById(R.id.plugin_version);
        // The popup fills the screen width, and its height fits its content.
        mPopupWindow = new PopupWindow(mPopView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        mHelpImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                // Focusability is set before showAtLocation, because PopupWindow applies it when
                // shown. A focusable popup receives key events such as back.
                mPopupWindow.setFocusable(true);
                mPopupWindow.showAtLocation(mRootView, 80, 0, 0);
                setBackgroundAlpha(0.5f);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Restores full opacity however the popup is closed, undoing the 0.5 dimming applied when
        // it was opened.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });

        mShareImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                intent.setType("text/plain");
                // TextUtils.isEmpty treats both null and "" as empty. So with no customH5Url
                // extra, the shared text is the plugin name.
                if (!TextUtils.isEmpty(mCustomH5Url)) {
                    intent.putExtra(android.content.Intent.EXTRA_TEXT, mCustomH5Url);
                } else {
                    intent.putExtra(android.content.Intent.EXTRA_TEXT, mName);
                }
                startActivity(Intent.createChooser(intent, "分享"));
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    private void initData() {
        // read plugin info from the intent extras
        Bundle bundle = getIntent().getExtras();
        // The launching intent must carry extras. Every value read here must be a String, except
        // "icon", which must be an Integer or absent, or the cast throws.
        mName = (String) bundle.get("name");
        mAuthor = (String) bundle.get("author");
        mDesc = (String) bundle.get("desc");
        mIcon = (Integer) bundle.get("icon");
        mVersion = (String) bundle.get("version");

        mTitleTv.setText(mName);

        // init popWindow view
        mPluginNameTv.setText(mName);
        mPluginAuthorTv.setText(mAuthor);
        mPluginVersionTv.setText(mVersion);
        Glide.with(this).load(mIcon).into(mPluginImage);
        mPluginDescTv.setText(mDesc);

        // Only a non-null customH5Url makes the WebView visible.
        if (bundle.get("customH5Url") != null) {
            mCustomH5Url = (String) bundle.get("customH5Url");
            mWebView.setVisibility(View.VISIBLE);

            try {
                // Loads the page first and then installs the client, through the instrumentation
                // wrappers.
                NBSWebLoadInstrument.loadUrl(mWebView, mCustomH5Url);
                NBSWebLoadInstrument.setWebViewClient(mWebView, new NBSWebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        // Loads each followed link into the same WebView, then returns the
                        // superclass's decision.
                        NBSWebLoadInstrument.loadUrl(view, url);
                        return super.shouldOverrideUrlLoading(view, url);
                    }
                });
            } catch (Exception e) {
                // On failure the stack trace is printed, and the WebView stays visible without a
                // page.
                e.printStackTrace();
            }


        } else {
            mWebView.setVisibility(View.GONE);
        }


    }

    /**
     * Sets the whole activity window's alpha. It uses 0.5 while the popup is shown and 1 after it
     * is dismissed.
     */
    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        // The attributes object must be set back on the window, or the new alpha does not take
        // effect.
        getWindow().setAttributes(lp);
    }

    /**
     * Passes each touch event to the gesture instrumentation and returns the superclass's result.
     */
    public boolean dispatchTouchEvent(MotionEvent ev) {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }


    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Each lifecycle override surrounds the superclass call with NBS begin and end calls, or in
     * onStop a single call.
     */
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }
}
