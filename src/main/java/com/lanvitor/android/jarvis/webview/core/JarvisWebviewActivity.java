/*
 * Starts a screen that hosts one JarvisWebviewFragment and ties it to a router callback. open
 * packs the route's arguments into intent extras. onCreate turns those extras into the fragment's
 * arguments, unless the fragment manager restored a fragment. Back presses go to the fragment when
 * the pop flag allows it. onDestroy drops the router callback only after the fragment has run its
 * own onDestroy.
 */
package com.lanvitor.android.jarvis.webview.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.lanvitor.android.jarvis.webview.R;
import com.lanvitor.android.jarvis.webview.util.GsonUtil;
import com.lanvitor.android.router.core.Router;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The screen of route jarvisWebview/open: one JarvisWebviewFragment built from the extras.
 */
public class JarvisWebviewActivity extends AppCompatActivity {
    /**
     * Extra keys; the fragment's argument keys use the same strings, so both must change together.
     */
    private static final String URL = "url";
    private static final String TOWER_URL = "Tower_EXTRA_URL";
    private static final String NAV = "nav";
    private static final String BUNDLE_NAME = "bundleName";
    private static final String REFRESH_ENABLE = "refreshEnable";
    private static final String REFRESH_PROTOCOL = "refreshProtocol";
    private static final String AUTO_PLAY = "autoPlay";
    private static final String H5_POP_GESTURE_RECOGNIZER = "h5PopGestureRecognizer";
    private static final String NOTIFICATION = "notificationNames";
    private static final String EXTRA_H5_DATA = "Tower_h5_data";
    private static final String ROUTER_ID = "__RouterId__";

    /**
     * Set in onCreate, either newly built or restored; onBackPressed relies on it being set.
     */
    private JarvisWebviewFragment mFragment;

    /**
     * Route jarvisWebview/open: opens the page of url, or the local bundle bundleName
     * ("module#/route?query"); data reaches the page through GetWebVCDataBridge.
     */
    public static void open(Context context, int routerId, String url, Map nav, Map data,
                            Boolean h5PopGestureRecognizer, String bundleName, Boolean refreshEnable,
                            String refreshProtocol, List<String> notificationNames, Boolean autoPlay) {
        Intent intent = new Intent(context, JarvisWebviewActivity.class);
        intent.putExtra(URL, url);
        if (nav != null) {
            // Copied into a HashMap so it goes in as a Serializable extra; onCreate casts it back
            // to HashMap.
            intent.putExtra(NAV, new HashMap<String, Object>(nav));
        }
        intent.putExtra(BUNDLE_NAME, bundleName);
        // The Boolean parameters resolve to putExtra(String, Serializable), so a null stays null;
        // getBooleanExtra then falls back to false, e.g. refreshEnable null reads as false.
        intent.putExtra(H5_POP_GESTURE_RECOGNIZER, h5PopGestureRecognizer);
        intent.putExtra(REFRESH_ENABLE, refreshEnable);
        intent.putExtra(REFRESH_PROTOCOL, refreshProtocol);
        intent.putExtra(AUTO_PLAY, autoPlay);
        if (notificationNames != null) {
            intent.putStringArrayListExtra(NOTIFICATION, new ArrayList<>(notificationNames));
        }
        if (data != null) {
            intent.putExtra(EXTRA_H5_DATA, GsonUtil.getGson().toJson(data));
        }
        intent.putExtra(ROUTER_ID, routerId);
        // Starting an activity from a non-Activity context, such as the application, needs a new
        // task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jarvis_webview_activity);
        Intent intent = getIntent();
        // A restored activity keeps the fragment the fragment manager brought back.
        mFragment = (JarvisWebviewFragment) getSupportFragmentManager().findFragmentById(R.id.jarvis_webview_activity_container);
        if (mFragment == null) {
            mFragment = JarvisWebviewFragment.newInstance(intent.getStringExtra(URL), intent.getStringExtra(TOWER_URL),
                    (HashMap<String, Object>) intent.getSerializableExtra(NAV), intent.getStringExtra(BUNDLE_NAME),
                    intent.getBooleanExtra(REFRESH_ENABLE, false), intent.getStringExtra(REFRESH_PROTOCOL),
                    intent.getBooleanExtra(AUTO_PLAY, false), intent.getIntExtra(ROUTER_ID, -1));
            getSupportFragmentManager().beginTransaction().add(R.id.jarvis_webview_activity_container, mFragment).commit();
        }
    }

    @Override
    public void onBackPressed() {
        // Extras may carry the flag as a Boolean or as text; false leaves back to the page alone.
        Object pop = getIntent().getExtras() == null ? null : getIntent().getExtras().get(H5_POP_GESTURE_RECOGNIZER);
        // Example: a missing flag, Boolean true or the text "TRUE" hands the press to the
        // fragment; "false" or "no" does nothing, and super is never called, so back alone never
        // finishes the screen.
        if (pop == null || Boolean.parseBoolean(String.valueOf(pop))) {
            mFragment.backPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // super.onDestroy destroys the fragment first, so its triggerData and pageCycle callbacks
        // go out before the callback is removed below.
        super.onDestroy();
        int routerId = getIntent().getIntExtra(ROUTER_ID, -1);
        // A screen recreated for a configuration change goes on answering its caller.
        if (routerId != -1 && !isChangingConfigurations()) {
            Router.removeCallback(routerId);
        }
    }
}
