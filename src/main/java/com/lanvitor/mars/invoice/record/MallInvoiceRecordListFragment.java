/*
 * Shows the mall invoice list as a web page inside a child web view fragment. onCreateView fills
 * the shared navigation options and adds the child fragment. The lazy-init hook then requests a
 * signature for the user's shop code and, on success, loads the list URL with shop code, timestamp
 * and sign appended. Visibility changes are sent to the page as AppearAction and DisappearAction
 * messages and also show or dismiss the carList popup. The url and navMap fields are static, so
 * every instance shares and rewrites them.
 */
package com.lanvitor.mars.invoice.record;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;
import com.lanvitor.android.jarvis.webview.core.JarvisWebviewFragment;
import com.lanvitor.android.jarvis.webview.core.widget.webview.JarvisWebview;
import com.lanvitor.android.jarvis.webview.core.widget.webview.listener.OnLoadUrlListener;
import com.lanvitor.android.sdk.config.SCConfig;
import com.lanvitor.android.sdk.dfc.popwindow.PopWindowSDK;
import com.lanvitor.android.webview.fragment.SupportFragment;
import com.lanvitor.fengche.fcnetwork.FCNetwork;
import com.lanvitor.fengche.fcnetwork.res.ResponseError;
import com.lanvitor.fengche.fcnetwork.res.StandSCallback;
import com.lanvitor.mars.R;
import com.lanvitor.mars.api.DanubeMammonApi;
import com.lanvitor.mars.appsession.AppSession;
import com.lanvitor.mars.appsession.dao.UserDAO;
import com.lanvitor.mars.invoice.record.pojo.SignXincheResp;
import com.lanvitor.mars.model.PopType;
import com.lanvitor.mars.utils.GreyRouterPlugin;

import java.util.HashMap;
import java.util.Map;

import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

/**
 * 超市里面已经开票列表
 */
@NBSInstrumented
public class MallInvoiceRecordListFragment extends SupportFragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Filled from the arguments in onCreate; the activity passes empty strings for both.
     */
    private String mParam1;
    private String mParam2;

    public static final String TAG = "MallInvoiceRecordListFragment";


    /**
     * Created in onCreateView; the later hooks and the network callback reach the web view through
     * this field.
     */
    public JarvisWebviewFragment jarvisWebviewFragment;
    /**
     * Static value built from the host configured under the xinche key plus a fixed route.
     * onCreateView overwrites it with the converted value each time a view is created.
     */
    public static String url = SCConfig.with().getHostMap().get("xinche")+"/#/pages/ticket/listFeMa/listFeMa";
    public static HashMap<String, Object> navMap = new HashMap<>();

    public MallInvoiceRecordListFragment() {
        // Required empty public constructor
    }

    public static MallInvoiceRecordListFragment newInstance(String param1, String param2) {
        MallInvoiceRecordListFragment fragment = new MallInvoiceRecordListFragment();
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
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container);
        View view = null;
        try {
            // If inflation throws, the error is logged and the method carries on with a null view.
            view = inflater.inflate(R.layout.fragment_mall_invoice_record_list, container, false);
        } catch (Exception e) {
            Log.e("CloudCarsFragmentV2", e.toString());
        }


        // These options go into the shared static map, so each instance writes the same four
        // values.
        navMap.put("enable",false);
        navMap.put("translucentMode",true);
        navMap.put("translucentStatusAndTitle",true);
        navMap.put("statusBarStyle","dark");

        // The URL is passed through GreyRouterPlugin.checkConvertGreyUrl, and the returned value
        // is kept in the static field and used as the base in onLazyInitView.
        url = GreyRouterPlugin.checkConvertGreyUrl(url);
        // The web view fragment is created with no URL, so the page loads only after the signature
        // request succeeds.
        jarvisWebviewFragment = JarvisWebviewFragment.newInstance(null, null, navMap, null, false, null, false, 1);
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.add(R.id.fragment_mall_invoice_record_list, jarvisWebviewFragment);
        // commit runs asynchronously, so the child fragment's web view is used only from later
        // hooks and the network callback.
        ft.commit();

        NBSFragmentSession.fragmentOnCreateViewEnd(this);
        return view;
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        try {
            // Any exception while reading the user or building the request is caught and logged,
            // and in that case no page is loaded.
            UserDAO userDAO = AppSession.getInstance().getUser();
            DanubeMammonApi danubeMammonApi =
                    FCNetwork.getFCRetrofitClientImp()
                            .getFCRetrofitClient(
                                    SCConfig.with().getHostMap().get("danubeMammon"),
                                    RxJavaCallAdapterFactory.create())
                            .create(DanubeMammonApi.class);
            Map<String, Object> signXincheParams = new HashMap<>();
            // The shop code sent for signing is read again in onSuccess and appended to the URL.
            signXincheParams.put("shopCode", userDAO.getShopCode());
            danubeMammonApi.sign_xinche(signXincheParams).enqueue(new StandSCallback<SignXincheResp>() {
                @Override
                protected void onSuccess(SignXincheResp signXincheResp) {
                    // Query values are appended without encoding. Example: shopCode A01, timestamp
                    // 123, sign xyz gives url + "?shopCode=A01&timestamp=123&sign=xyz", placed
                    // after the "#/pages/..." route.
                    final String finalUrl = new StringBuilder(url).append("?")
                            .append("shopCode=").append(userDAO.getShopCode()).append("&")
                            .append("timestamp=").append(signXincheResp.getTimestamp()).append("&")
                            .append("sign=").append(signXincheResp.getSign()).toString();

                    // When the web view is a View, loading goes through the instrumentation
                    // wrapper; otherwise loadUrl is called directly.
                    JarvisWebview jarvisWebview = jarvisWebviewFragment.getWebView();
                    if (!(jarvisWebview instanceof View)) {
                        jarvisWebview.loadUrl(finalUrl);
                    } else {
                        NBSWebLoadInstrument.loadUrl((View) jarvisWebview, finalUrl);
                    }
                }

                @Override
                protected void onFailed(ResponseError responseError) {

                }
            });
        } catch (Exception e) {
            Log.e("MallInvoiceRecordListFragment", e.toString());
        }
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        jarvisWebviewFragment.getJockey().send("AppearAction", jarvisWebviewFragment.getWebView());
        jarvisWebviewFragment.getWebView().setOnLoadUrlListener(new OnLoadUrlListener() {
            @Override
            public void onChange(String s) {
            }
        });
        PopWindowSDK.getDialogHelper().showDialog(this.getContext(), PopType.carList);
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        jarvisWebviewFragment.getJockey().send("DisappearAction", jarvisWebviewFragment.getWebView());
        PopWindowSDK.getDialogHelper().dismissDialog(PopType.carList);
    }

    @Override
    public void onResume() {
        // The resume and start overrides only wrap the superclass call with fragment session
        // instrumentation.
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
