/*
 * Lets web content show or hide the native bottom bar of MainActivity through the JS bridge named
 * "BottomNavigationBarBridge". The request must carry a "visible" entry. Nothing is sent back
 * through the callback.
 */
package com.lanvitor.mars.bridge;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.lanvitor.android.jarvis.webview.bridge.JarvisWebviewJsBridge;
import com.lanvitor.android.jarvis.webview.bridge.callback.JsToNativeCallBack;
import com.lanvitor.android.jarvis.webview.core.JarvisWebviewFragment;
import com.lanvitor.mars.ui.MainActivity;

import java.util.Map;

public class BottomNavigationBarBridge extends JarvisWebviewJsBridge<Map, Map> {

    @Override
    public void onTriggered(JarvisWebviewFragment jarvisWebviewFragment, String s, Map map, JsToNativeCallBack<Map> jsToNativeCallBack) {
        // A request without "visible" changes nothing.
        if (!map.containsKey("visible")) {
            return;
        }

        FragmentActivity lifecycleActivity = jarvisWebviewFragment.getLifecycleActivity();
        // The bridge acts only when the hosting activity is MainActivity. Under any other host, it
        // does nothing.
        if (!(lifecycleActivity instanceof MainActivity)) {
            return;
        }

        MainActivity mainActivity = (MainActivity) lifecycleActivity;
        // "1" shows the bar, and "0" sets it to GONE, so it gives up its layout space. Any other
        // string leaves the bar as it is.
        if (((String) map.get("visible")).equals("1")) {
            mainActivity.mBottomBar.setVisibility(View.VISIBLE);
        } else if (((String) map.get("visible")).equals("0")) {
            mainActivity.mBottomBar.setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    public String nameOfBridge() {
        return "BottomNavigationBarBridge";
    }

}
