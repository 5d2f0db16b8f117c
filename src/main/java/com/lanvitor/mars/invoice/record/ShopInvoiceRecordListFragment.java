/*
 * Hosts a child web fragment that shows the shop invoice record list H5 page. onCreateView
 * inflates the container, fills the shared static navMap, passes the static url through
 * GreyRouterPlugin and adds the child fragment. onLazyInitView later loads url into that
 * fragment's web view. The visibility callbacks send AppearAction or DisappearAction to the page
 * and show or dismiss the carList pop window.
 */
package com.lanvitor.mars.invoice.record;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
public class ShopInvoiceRecordListFragment extends SupportFragment {
    public static final String TAG = "ShopInvoiceRecordListFragment";
    /**
     * Static and shared by all instances; each onCreateView reassigns it with the converted value,
     * so each conversion takes the previous result as its input.
     */
    static public String url = SCConfig.with().getHostMap().get("H5Page") + "/projects/Mars_WEB/web-app-stored-value-system/#/invoice/shop/list";
    /**
     * Static map shared by all instances; onCreateView rewrites the same four keys each time
     * before handing the map to the child fragment.
     */
    static public HashMap<String, Object> navMap = new HashMap<>();

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    public JarvisWebviewFragment jarvisWebviewFragment;

    public ShopInvoiceRecordListFragment() {
    }

    /**
     * Stores both strings in the argument bundle, which onCreate reads back into mParam1 and
     * mParam2.
     */
    public static ShopInvoiceRecordListFragment newInstance(String param1, String param2) {
        ShopInvoiceRecordListFragment fragment = new ShopInvoiceRecordListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this,container);
        // Remains null if inflation throws; the exception is only logged and null is returned.
        View view = null;
        try {
            view = inflater.inflate(R.layout.fragment_shop_invoice_record_list, container, false);
        } catch (Exception e) {
            Log.e("CloudCarsFragmentV2", e.toString());
        }

        navMap.put("enable", false);
        navMap.put("translucentMode", true);
        navMap.put("translucentStatusAndTitle", true);
        navMap.put("statusBarStyle", "dark");
        url = GreyRouterPlugin.checkConvertGreyUrl(url);
        // The web fragment is created with no URL; onLazyInitView loads url later and depends on
        // this field having been set here.
        jarvisWebviewFragment = JarvisWebviewFragment.newInstance(null, null, navMap, null, false, null, false, 1);

        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // Puts the child into the layout's fragment_shop_invoice_record_list container; commit
        // schedules the transaction rather than running it at once.
        transaction.add(R.id.fragment_shop_invoice_record_list, jarvisWebviewFragment);
        transaction.commit();
        NBSFragmentSession.fragmentOnCreateViewEnd(this);
        return view;
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);

        try {
            JarvisWebview webView = jarvisWebviewFragment.getWebView();
            // When the web view is a View, the load goes through the instrumentation wrapper;
            // otherwise loadUrl is called directly. Any exception here, such as a null web view,
            // is only logged.
            if (!(webView instanceof View)) {
                webView.loadUrl(url);
            } else {
                NBSWebLoadInstrument.loadUrl((View) webView, url);
            }
        } catch (Exception e) {
            Log.e("CloudCarsFragment", e.toString());
        }
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();


        // Tells the page it has become visible through a Jockey event; this needs
        // jarvisWebviewFragment, which only onCreateView creates.
        jarvisWebviewFragment.getJockey().send("AppearAction", jarvisWebviewFragment.getWebView());
        PopWindowSDK.getDialogHelper().showDialog(getContext(), PopType.carList);
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();


        jarvisWebviewFragment.getJockey().send("DisappearAction", jarvisWebviewFragment.getWebView());
        // Pairs with the showDialog call in onSupportVisible, so the carList pop window is shown
        // only while this fragment is visible.
        PopWindowSDK.getDialogHelper().dismissDialog(PopType.carList);
    }
    @Override
    public void onResume() {
        // Brackets super.onResume with the instrumentation begin and end calls, as onStart does
        // with super.onStart.
        NBSFragmentSession.fragmentResumeBegin(this);
        super.onResume();
        NBSFragmentSession.fragmentResumeEnd(this);

    }

    /**
     * fragment启动时
     */
    @Override
    public void onStart() {
        NBSFragmentSession.fragmentStartBegin(this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this);
    }

}
