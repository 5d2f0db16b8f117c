/*
 * Shows a remote H5 page inside a child JarvisWebviewFragment. onCreateView inflates the layout,
 * fills navMap with navigation-bar options, passes url through GreyRouterPlugin and adds the child
 * fragment; onLazyInitView then loads that url into the child's web view. Becoming visible or
 * hidden sends AppearAction or DisappearAction to the page and shows or dismisses the carList
 * pop-up. url and navMap are static, so every instance shares them and their values outlive any
 * one instance.
 */
package com.lanvitor.mars.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;
import com.lanvitor.android.jarvis.webview.core.JarvisWebviewFragment;
import com.lanvitor.android.jarvis.webview.core.widget.webview.JarvisWebview;
import com.lanvitor.android.sdk.config.SCConfig;
import com.lanvitor.android.sdk.dfc.popwindow.PopWindowSDK;
import com.lanvitor.android.webview.fragment.SupportFragment;
import com.lanvitor.mars.R;
import com.lanvitor.mars.model.PopType;
import com.lanvitor.mars.utils.GreyRouterPlugin;

import java.util.HashMap;

@NBSInstrumented
public class CloudCarsFragmentV2 extends SupportFragment {
    private static final String TAG = "CloudCarsFragmentV2";

    /**
     * Static, so each onCreateView passes the value already stored here through
     * checkConvertGreyUrl again and keeps the result.
     */
    public static String url = SCConfig.with().getHostMap().get("H5Page") + "/projects/Mars_WEB/web-app-car-acquisition/#/trading-floor?showappWidget=1";

    /**
     * Navigation options handed to JarvisWebviewFragment.newInstance; the same four keys are
     * rewritten on each onCreateView.
     */
    public static HashMap<String,Object> navMap = new HashMap<>();

    public JarvisWebviewFragment jarvisWebviewFragment;

    public static CloudCarsFragmentV2 newInstance() {
        // The fragment is given an empty arguments Bundle.
        Bundle args = new Bundle();
        CloudCarsFragmentV2 fragment = new CloudCarsFragmentV2();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container);
        View view = null;

        // Inflation errors are only logged; the child fragment is still added and the null view is
        // returned.
        try {
            view = inflater.inflate(R.layout.webview_fragment_cloud_cars_v2, container, false);
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }

        navMap.put("enable",false);
        navMap.put("translucentMode",true);
        navMap.put("translucentStatusAndTitle",true);
        navMap.put("statusBarStyle","dark");

        url = GreyRouterPlugin.checkConvertGreyUrl(url);
        
        // The child fragment receives navMap here; the URL is loaded later in onLazyInitView.
        jarvisWebviewFragment = JarvisWebviewFragment.newInstance(null, null, navMap, null, false, null, false, 1);
        
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.jarvis_webview_fragment_container, jarvisWebviewFragment);
        fragmentTransaction.commit();

        NBSFragmentSession.fragmentOnCreateViewEnd(this);
        return view;
    }


    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Any exception while getting the web view or loading is logged and the page stays
        // unloaded.
        try {
            JarvisWebview webview = jarvisWebviewFragment.getWebView();
            // Reads the static url, which onCreateView has already converted.
            String url = CloudCarsFragmentV2.url;
            if (!(webview instanceof View)) {
                webview.loadUrl(url);
            } else {
                NBSWebLoadInstrument.loadUrl((View) webview, url);
            }
        }catch (Exception e){
            Log.e("CloudCarsFragment", e.toString());
        }
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Uses jarvisWebviewFragment, which onCreateView assigns.
        jarvisWebviewFragment.getJockey().send("AppearAction", jarvisWebviewFragment.getWebView());
        PopWindowSDK.getDialogHelper().showDialog(getContext(), PopType.carList);
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        jarvisWebviewFragment.getJockey().send("DisappearAction", jarvisWebviewFragment.getWebView());
        PopWindowSDK.getDialogHelper().dismissDialog(PopType.carList);
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentResumeBegin(this);
        super.onResume();
        NBSFragmentSession.fragmentResumeEnd(this);
    }

    @Override
    public void onStart() {
        NBSFragmentSession.fragmentStartBegin(this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this);
    }
}
