/*
 * Shows the page at the base URL plus "/auctionIndex" in a JarvisWebviewFragment, inside a window
 * with alpha set to zero so it is fully transparent and kept awake. onCreate sets the layout and
 * window attributes, then adds the fragment under TAG with the settings from getNavConfigMap. Back
 * presses go to the fragment and do not close the activity directly. onDestroy detaches the
 * keyboard workaround and removes any router callback id from the launching intent. Each lifecycle
 * override places ActivityInfo trace calls around or after its super call, keyed by the class
 * name.
 */
package com.velvimex.webview.activitys;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.bonree.sdk.agent.engine.external.ActivityInfo;
import com.velvimex.cheyipaicommon.utils.DateUtils;
import com.velvimex.cheyipaicommon.utils.log.CYPLogger;
import com.velvimex.webview.GetH5InfoUtlis;
import com.velvimex.webview.R;
import com.lanvitor.android.jarvis.webview.core.JarvisWebviewFragment;
import com.lanvitor.android.jarvis.webview.util.AndroidBug5497Workaround;
import com.lanvitor.android.router.core.Router;

import java.util.HashMap;
import java.util.Map;

/**
 * 透明页
 */
public class CYPTransparentWebAcitivity extends AppCompatActivity {
    private final static String TAG = "CYPWebviewActivity";
    private JarvisWebviewFragment mFragment;
    /**
     * When true, onCreate attaches the keyboard workaround to R.id.ll_content, and onDestroy
     * detaches it only if it was created.
     */
    private boolean mIsTranslucentMode = false;
    private AndroidBug5497Workaround mAndroidBug5497Workaround;//解决键盘遮挡输入框问题
    private String mTradeCode;//假如是查询报告h5页面的风格和查询报告的场景
    private boolean mH5PopGestureRecognizer = true;//是否自定义back键响应事件

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The trace starts before super.onCreate and ends at the bottom of the method, so the span
        // covers layout inflation, window setup and fragment creation.
        ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cyp_webview_activity_layout);

        // Logs a millisecond timestamp here and another at the end of initJarvisWebviewFragment
        // under the same tag, so the two lines bracket the setup.
        CYPLogger.i("xingneng","CYPTransparentWebAcitivity init :"+ DateUtils.getCurrentTimeMILL());
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Assigning flags replaces every flag already in the attributes with FLAG_KEEP_SCREEN_ON
        // alone. Alpha 0 makes the whole window invisible, and setAttributes applies both at once.
        params.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        params.alpha = 0f;
        window.setAttributes(params);

        initJarvisWebviewFragment();
        if(mIsTranslucentMode){
            View viewById = findViewById(R.id.ll_content);
            mAndroidBug5497Workaround = new AndroidBug5497Workaround(this, viewById);
        }

        ActivityInfo.endTraceActivity(this.getClass().getName());
    }

    private void initJarvisWebviewFragment() {
        // After the activity is recreated, the FragmentManager restores the fragment, and it is
        // found here by TAG and reused, so a second copy is never added over it.
        mFragment = (JarvisWebviewFragment) getSupportFragmentManager().findFragmentByTag(TAG);
        if (mFragment == null) {
            // The arguments follow the same order as the call in CYPWebviewActivity: URL, no tower
            // URL, nav map, a fixed bundle name, refresh off, no refresh protocol, autoplay off,
            // and 2 in the router-id position. The cast holds because getNavConfigMap builds a
            // HashMap.
            mFragment = JarvisWebviewFragment.newInstance(GetH5InfoUtlis.getBaseUrl() + "/auctionIndex", null, (HashMap<String, Object>) getNavConfigMap(), "h5_lanvitor_24330#/auctionIndex" ,
                    false, null, false, 2);
            getSupportFragmentManager().beginTransaction().add(R.id.fl_content, mFragment, TAG).commit();
        }
        CYPLogger.i("xingneng","CYPTransparentWebAcitivity init 结束:"+ DateUtils.getCurrentTimeMILL());
    }

    /**
     * 导航栏配置
     */
    public static Map<String, Object> getNavConfigMap() {
        // Each call builds new maps, so a caller gets its own copy and may change it. Values have
        // mixed types, for example centerMode size is the Integer 18 while leadMode size is the
        // String "16", so readers must accept both.
        Map<String, Object> barColor = new HashMap<String, Object>();
        barColor.put("enable", true);
        barColor.put("color", "#D5D5D5");

        Map<String, Object> progressColor = new HashMap<String, Object>();
        progressColor.put("enable", false);
        progressColor.put("color", "#F03F17");

        Map<String, Object> centerMode = new HashMap<String, Object>();
        centerMode.put("enable", true);
        centerMode.put("color", "#000000");
        centerMode.put("size", 18);
        centerMode.put("type", "title");
        centerMode.put("text", "");

        Map<String, Object> invertMode = new HashMap<String, Object>();
        invertMode.put("enable", false);
        invertMode.put("color", "#FFFFFF");

        Map<String, Object> tailMode = new HashMap<String, Object>();
        tailMode.put("enable", false);

        Map<String, Object> leadMode = new HashMap<>();
        leadMode.put("enable", true);
        leadMode.put("size", "16");
        leadMode.put("color", "#F03F17");

        Map<String, Object> map = new HashMap<>();
        map.put("bgColor", "#FFFFFF");
        map.put("primaryColor", "#FFFFFF");
        map.put("enable", false);//内嵌模式不展示头部title
        map.put("translucentMode", false);
        map.put("translucentStatusAndTitle", true);//用于透明页透明度问题
        map.put("statusBarStyle", "dark");
        map.put("bottomDividerMode", barColor);
        map.put("progressMode", progressColor);
        map.put("centerMode", centerMode);
        map.put("invertMode", invertMode);
        map.put("tailMode", tailMode);
        map.put("leadMode", leadMode);
        map.put("disableTranslucentMode", true);

        return map;
    }

    public JarvisWebviewFragment getJarvisWebviewFragment() {
        return mFragment;
    }

    @Override
    protected void onDestroy() {
        // detachContext is called only if onCreate created the workaround, which happens in
        // translucent mode.
        super.onDestroy();
        if (mAndroidBug5497Workaround != null) {
            mAndroidBug5497Workaround.detachContext();
        }

        // A value of -1 means no router callback came with the intent. Any other id is removed so
        // the Router no longer holds it once the page is gone.
        // A screen recreated for a configuration change keeps it.
        int routerId = getIntent().getIntExtra("__RouterId__", -1);
        if (routerId != -1 && !isChangingConfigurations()) {
            Router.removeCallback(routerId);
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the activity is not closed here. If the flag is
        // false or no fragment exists, the press is ignored. setHasJockey(true) runs first on
        // every forwarded press.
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
        // Pause, restart, resume and start each put a begin trace before super and an end trace
        // after it, so the framework's own work for that step is timed.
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
        // Stop is traced only after super.onStop and without the class name.
        super.onStop();
        ActivityInfo.stopActivity();
    }
}
