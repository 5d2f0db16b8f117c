/*
 * Hosts the H5 page named by the launching intent in a JarvisWebviewFragment.
 * initJarvisWebviewFragment reads the intent extras and stores the trade code, translucent flag
 * and back-press flag in fields. It then creates the fragment from the remaining extras. onCreate
 * depends on that order, because it checks the translucent flag set during setup before attaching
 * the keyboard workaround. Back presses are forwarded to the fragment, and onDestroy removes the
 * router callback id the intent carried unless only the configuration is changing.
 */
package com.velvimex.webview.activitys;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bonree.sdk.agent.engine.external.ActivityInfo;
import com.velvimex.cheyipaicommon.utils.log.CYPLogger;
import com.velvimex.webview.R;
import com.lanvitor.android.jarvis.webview.core.JarvisWebviewFragment;
import com.lanvitor.android.jarvis.webview.util.AndroidBug5497Workaround;
import com.lanvitor.android.router.core.Router;

import java.util.HashMap;

/**
 * desc: 这个Activity用于承载h5页面
 */

public final class CYPWebviewActivity extends AppCompatActivity {
    private final static String TAG = "CYPWebviewActivity";
    private JarvisWebviewFragment mFragment;
    private TextView passcarTv;
    private boolean mIsTranslucentMode = false;
    private AndroidBug5497Workaround mAndroidBug5497Workaround;//解决键盘遮挡输入框问题
    private String mTradeCode;//假如是查询报告h5页面的风格和查询报告的场景
    private boolean mH5PopGestureRecognizer = true;//是否自定义back键响应事件

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cyp_webview_activity_layout);
        initJarvisWebviewFragment();
        // mIsTranslucentMode is known only after initJarvisWebviewFragment has read the nav map,
        // so this check must follow that call.
        if(mIsTranslucentMode){
            View viewById = findViewById(R.id.ll_content);
            mAndroidBug5497Workaround = new AndroidBug5497Workaround(this, viewById);
        }
        // addFlags keeps any window flags already set and adds keep-screen-on on top of them.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ActivityInfo.endTraceActivity(this.getClass().getName());
    }

    private void initJarvisWebviewFragment() {
        passcarTv = (TextView) findViewById(R.id.passcar_tv);
        String url = getIntent().getStringExtra("url");
        // For report URLs, the text between the first and second "=" becomes the trade code:
        // "...?code=A1" splits into ["...?code", "A1"], giving "A1". A URL with no "=" yields one
        // element, so split[1] throws, the error is logged and mTradeCode stays null.
        if (url != null && url.contains("report_model/mobile")) {
            String[] split = url.split("=");
            try {
                mTradeCode = split[1];
            }catch (Exception e){
                CYPLogger.e("JarvisWebviewFragment",  e.getMessage());
            }
            // Both branches hide the text view, so it is hidden whatever the URL is.
            passcarTv.setVisibility(View.GONE);
            passcarTv.setVisibility(View.GONE);
        } else {
            passcarTv.setVisibility(View.GONE);
        }

        String towerUrl = getIntent().getStringExtra("Tower_EXTRA_URL");//从h5路由url
        // The cast holds when the extra is a HashMap, as CypWebviewInitiator supplies. A missing
        // extra gives null and leaves the translucent flag false.
        HashMap<String, Object> navMap = (HashMap<String, Object>) getIntent().getSerializableExtra("nav");
        if (navMap != null) {
            if (navMap.containsKey("translucentStatusAndTitle")) {
                try {
                    // The value may be a String or a Boolean. "true" in any letter case parses to
                    // true and any other string to false. A Boolean is used directly. Any other
                    // type, or a null value, throws on the cast or unboxing and is caught as
                    // false.
                    Object translucentMode = navMap.get("translucentStatusAndTitle");
                    if (translucentMode instanceof String) {
                        mIsTranslucentMode = Boolean.parseBoolean((String) translucentMode);
                    } else {
                        mIsTranslucentMode = (Boolean) translucentMode;
                    }
                } catch (Exception e) {
                    mIsTranslucentMode = false;
                }
            }
        }

        String bundleName = getIntent().getStringExtra("bundleName");
        boolean isRefreshable = getIntent().getBooleanExtra("refreshEnable", false);
        String refreshProtocol = getIntent().getStringExtra("refreshProtocol");
        // Defaults to -1 when no router id came with the intent, and it is passed to the fragment
        // unchanged.
        int routerId = getIntent().getIntExtra("__RouterId__", -1);
        boolean autoPlay = getIntent().getBooleanExtra("autoPlay", false);
        getIntent().getStringArrayListExtra("notificationNames");

        try {
            // A non-empty String extra is parsed. Otherwise, or if reading it throws, the extra is
            // read as a boolean with true as the default, so back presses go to the fragment
            // unless the intent turns this off.
            String h5PopGestureRecognizer = getIntent().getStringExtra("h5PopGestureRecognizer");
            if (!TextUtils.isEmpty(h5PopGestureRecognizer)) {
                mH5PopGestureRecognizer = Boolean.parseBoolean(h5PopGestureRecognizer);
            } else {
                mH5PopGestureRecognizer = getIntent().getBooleanExtra("h5PopGestureRecognizer", true);
            }

        } catch (Exception e) {
            mH5PopGestureRecognizer = getIntent().getBooleanExtra("h5PopGestureRecognizer", true);
        }

        // The same router id is removed again in onDestroy. A restored activity keeps its fragment.
        mFragment = (JarvisWebviewFragment) getSupportFragmentManager().findFragmentByTag(TAG);
        if (mFragment == null) {
            // The arguments are URL, tower URL, nav map, bundle name, refresh flag, refresh
            // protocol, autoplay flag and router id. The same order is used by the call in
            // CYPTransparentWebAcitivity.
            mFragment = JarvisWebviewFragment.newInstance(url, towerUrl, navMap, bundleName,
                isRefreshable, refreshProtocol, autoPlay, routerId);
            Log.i("history",  "initJarvisWebviewFragment: url:"+url);
            getSupportFragmentManager().beginTransaction().add(R.id.fl_content, mFragment, TAG).commit();
        }

    }

    public JarvisWebviewFragment getJarvisWebviewFragment() {
        return mFragment;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mAndroidBug5497Workaround != null) {
            mAndroidBug5497Workaround.detachContext();
        }

        // A value of -1 means no router callback was passed. Any other id is removed so the Router
        // does not keep it after the page is gone.
        // A screen recreated for a configuration change keeps it.
        int routerId = getIntent().getIntExtra("__RouterId__", -1);
        if (routerId != -1 && !isChangingConfigurations()) {
            Router.removeCallback(routerId);
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called. With the flag false or no fragment, the press is
        // ignored.
        if (mH5PopGestureRecognizer && mFragment != null) {
            mFragment.setHasJockey(true);
            mFragment.backPressed();
        }
    }

    @Override
    public void finish() {
        super.finish();
        ActivityInfo.finishActivity(this.getClass().getName());
    }

    @Override
    public void onPause() {
        // Each of these four callbacks puts a begin trace before super and an end trace after it,
        // while stop is traced once after super.
        ActivityInfo.pauseActivity(this.getClass().getName());
        super.onPause();
        ActivityInfo.endPauseActivity(this.getClass().getName());
    }

    @Override
    public void onRestart() {
        ActivityInfo.onReStartTrace(this.getClass().getName());
        super.onRestart();
        ActivityInfo.endReStartTrace(this.getClass().getName());
    }

    @Override
    public void onResume() {
        ActivityInfo.resumeActivity(this.getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(this.getClass().getName());
    }

    @Override
    public void onStart() {
        ActivityInfo.onStartTrace(this.getClass().getName());
        super.onStart();
        ActivityInfo.endStartTrace(this.getClass().getName());
    }

    @Override
    public void onStop() {
        super.onStop();
        ActivityInfo.stopActivity();
    }
}
