/*
 * Lets a user type or scan a page URL and an optional JSON parameter string, check the known keys
 * in that JSON, and open the page through a router call to one of two web view targets chosen by a
 * switch. After each successful call, OpenPageHistoryManager records the entry as "url::param".
 * onResume reloads those records into an in-memory list, which MyAdapter shows newest first.
 * Tapping a history row or receiving a scanned code fills the two input fields, and the open
 * button then reads them.
 */
package com.lanvitor.android.sdk.jarvis.debug.tool.ui.openpage;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.fragmentadapt.FragmentTrackHelper;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.router.core.IntellijCall;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.jarvis.debug.tool.R;
import com.lanvitor.android.sdk.jarvis.debug.tool.adapter.reactnative.ToolsLambdaCallback;
import com.lanvitor.android.sdk.jarvis.debug.tool.common.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Handles clicks on both buttons and on history rows, and receives scanned codes from
 * OpenPageActivity; the lifecycle overrides also pass each event on to instrumentation hooks.
 */
@NBSInstrumented
public class OpenPageH5Fragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener, OpenPageActivity.QrCodeParseCallback {
    private static final String AUTO_PLAY = "autoPlay";
    private static final String BUNDLE_NAME = "bundleName";
    private static final String NAV = "nav";
    private static final String REFRESH_ENABLE = "refreshEnable";
    private static final String REFRESH_PROTOCOL = "refreshProtocol";
    /**
     * Separator between the URL and the parameter text in each stored history entry; updateHistory
     * splits on it, so "a::{}" reads back as url "a" and param "{}".
     */
    private static final String SEGMENTATION = "::";
    private static final String URL = "url";
    private EditText mEtUrl;
    private EditText mEtParam;
    private TextView mTvClean;
    private TextView mTvOpen;

    private MyAdapter mAdapter;
    /**
     * Backing list shared with MyAdapter; the same instance is cleared and refilled, so the
     * adapter sees the new rows once notifyDataSetChanged is called.
     */
    private List<ItemData> mItemDataList;
    private OpenPageHistoryManager mHistoryManager;

    private View mRootView;

    private Switch isOpenJarvis;

    public static OpenPageH5Fragment newInstance() {
        return new OpenPageH5Fragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container);
        mRootView = inflater.inflate(R.layout.jarvis_fragment_open_page_h5, container, false);

        // Order matters: initView hands mItemDataList to the adapter, so initData must create the
        // list first.
        initData();
        initView();

        View rootView = mRootView;
        NBSFragmentSession.fragmentOnCreateViewEnd(this);
        return rootView;
    }

    private void initData() {
        mHistoryManager = new OpenPageHistoryManager(getContext(), "h5");
        mItemDataList = new ArrayList<>();
    }

    private void initView() {
        mEtUrl = (EditText) mRootView.findViewById(R.id.et_url);
        mEtParam = (EditText) mRootView.findViewById(R.id.et_param);
        mTvClean = (TextView) mRootView.findViewById(R.id.tv_clean);
        mTvOpen = (TextView) mRootView.findViewById(R.id.tv_open);
        ListView listView = (ListView) mRootView.findViewById(R.id.lv);

        mTvClean.setOnClickListener(this);
        mTvOpen.setOnClickListener(this);

        listView.setAdapter(mAdapter = new MyAdapter(getContext(), mItemDataList));
        listView.setOnItemClickListener(this);
        isOpenJarvis = (Switch) mRootView.findViewById(R.id.is_open_jarvis);
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentResumeBegin(this);
        super.onResume();
        // This is the only place the visible history list is rebuilt, so an entry saved by an open
        // shows up on the next resume.
        updateHistory();
        NBSFragmentSession.fragmentResumeEnd(this);
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSActionInstrumentation.onItemClickEnter(view, position);
        // The position indexes mItemDataList directly, which works because the adapter reports
        // positions of that same list.
        ItemData itemData = mItemDataList.get(position);
        mEtUrl.setText(itemData.url);
        mEtParam.setText(itemData.param);
        NBSActionInstrumentation.onItemClickExit();
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        if (mTvClean == v) {
            mEtUrl.setText("");
            mEtParam.setText("");
        } else if (mTvOpen == v) {
            String url = mEtUrl.getText().toString();
            String param = mEtParam.getText().toString();

            // Checked selects the jarvisWebview router target, unchecked selects webv; both paths
            // validate the inputs the same way.
            if(isOpenJarvis.isChecked()){
                openJarvisWebView(url, param);
            }else{
                openMistaWebView(url, param);
            }

        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public boolean dealWithQrCode(String data) {
        try {
            Gson gson = new Gson();
            QrCodeData qrCode = gson.fromJson(data, QrCodeData.class);
            mEtUrl.setText(qrCode.bundleURL);
            mEtParam.setText(gson.toJson(qrCode.hybridParams));
            return true;
        } catch (JsonSyntaxException e) {
            Log.i("OpenPageH5Fragment",e.toString());
            mEtUrl.setText(data);
            return true;
        }
    }

    /**
     * Validates the inputs, builds the router parameters and opens the page through the
     * jarvisWebview target. Any failed check shows a toast and returns before the call.
     */
    private void openJarvisWebView(String url, String param) {

        if (TextUtils.isEmpty(url)) {
            Toast.makeText(getLifecycleActivity(), "URL为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // An empty parameter is allowed; Gson returns null for it, and the null check below turns
        // that into an empty map.
        if (!TextUtils.isEmpty(param) && !Util.checkJson(param)) {
            Toast.makeText(getLifecycleActivity(), "参数非JSON格式", Toast.LENGTH_SHORT).show();
            return;
        }
        Gson gson = new Gson();
        // With a raw HashMap type, Gson yields strings, Booleans, Doubles for numbers and nested
        // maps for objects, so "refreshEnable":"true" (a string) fails the Boolean check below.
        Map<String, Object> stringObjectMap = gson.fromJson(param, new TypeToken<HashMap>() {
        }.getType());
        if (stringObjectMap == null) {
            stringObjectMap = new HashMap<>();
        }

        Object bundleName = stringObjectMap.get(BUNDLE_NAME);
        Object refreshEnable = stringObjectMap.get(REFRESH_ENABLE);
        Object refreshProtocol = stringObjectMap.get(REFRESH_PROTOCOL);
        Object autoPlay = stringObjectMap.get(AUTO_PLAY);
        Object nav = stringObjectMap.get(NAV);

        // Every key is optional: a missing key passes, and only a present value of the wrong type
        // aborts. For example, {"autoPlay":1} parses to a Double and shows the autoPlay toast.
        if (bundleName != null && !(bundleName instanceof String)) {
            Toast.makeText(getLifecycleActivity(), "bundleName非String类型", Toast.LENGTH_SHORT).show();
            return;
        }
        if (refreshEnable != null && !(refreshEnable instanceof Boolean)) {
            Toast.makeText(getLifecycleActivity(), "refreshEnable非Boolean类型", Toast.LENGTH_SHORT).show();
            return;
        }
        if (refreshProtocol != null && !(refreshProtocol instanceof String)) {
            Toast.makeText(getLifecycleActivity(), "refreshProtocol非String类型", Toast.LENGTH_SHORT).show();
            return;
        }
        if (autoPlay != null && !(autoPlay instanceof Boolean)) {
            Toast.makeText(getLifecycleActivity(), "autoPlay非Boolean类型", Toast.LENGTH_SHORT).show();
            return;
        }
        if (nav != null && !(nav instanceof Map)) {
            Toast.makeText(getLifecycleActivity(), "nav非Map类型", Toast.LENGTH_SHORT).show();
            return;
        }


        // Absent keys are still put as null values, so the map always holds all six keys.
        Map<String,Object> paramMap = new HashMap<>();
        paramMap.put(URL,url);
        paramMap.put(BUNDLE_NAME,bundleName);
        paramMap.put(REFRESH_ENABLE,refreshEnable);
        paramMap.put(REFRESH_PROTOCOL,refreshProtocol);
        paramMap.put(AUTO_PLAY,autoPlay);
        // The JSON round trip turns nav into a freshly parsed HashMap; a null nav becomes the JSON
        // text null and parses back to null.
        paramMap.put(NAV, gson.fromJson(gson.toJson(nav), new TypeToken<HashMap>() {
        }.getType()));
        try {
            IntellijCall.create("jarvisWebview","open")
                    .putAll(paramMap)
                    .call(getLifecycleActivity());
            // History is saved only when the router call returns without throwing; a caught
            // exception is printed and nothing is recorded.
            saveHistory(url, param);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Same validation and parameter map as openJarvisWebView, with webv as the router target; keep
     * both methods in step when keys change.
     */
    private void openMistaWebView(String url, String param) {
        if (TextUtils.isEmpty(url)) {
            Toast.makeText(getLifecycleActivity(), "URL为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!TextUtils.isEmpty(param) && !Util.checkJson(param)) {
            Toast.makeText(getLifecycleActivity(), "参数非JSON格式", Toast.LENGTH_SHORT).show();
            return;
        }
        Gson gson = new Gson();
        Map<String, Object> stringObjectMap = gson.fromJson(param, new TypeToken<HashMap>() {
        }.getType());
        if (stringObjectMap == null) {
            stringObjectMap = new HashMap<>();
        }

        Object bundleName = stringObjectMap.get(BUNDLE_NAME);
        Object refreshEnable = stringObjectMap.get(REFRESH_ENABLE);
        Object refreshProtocol = stringObjectMap.get(REFRESH_PROTOCOL);
        Object autoPlay = stringObjectMap.get(AUTO_PLAY);
        Object nav = stringObjectMap.get(NAV);

        if (bundleName != null && !(bundleName instanceof String)) {
            Toast.makeText(getLifecycleActivity(), "bundleName非String类型", Toast.LENGTH_SHORT).show();
            return;
        }
        if (refreshEnable != null && !(refreshEnable instanceof Boolean)) {
            Toast.makeText(getLifecycleActivity(), "refreshEnable非Boolean类型", Toast.LENGTH_SHORT).show();
            return;
        }
        if (refreshProtocol != null && !(refreshProtocol instanceof String)) {
            Toast.makeText(getLifecycleActivity(), "refreshProtocol非String类型", Toast.LENGTH_SHORT).show();
            return;
        }
        if (autoPlay != null && !(autoPlay instanceof Boolean)) {
            Toast.makeText(getLifecycleActivity(), "autoPlay非Boolean类型", Toast.LENGTH_SHORT).show();
            return;
        }
        if (nav != null && !(nav instanceof Map)) {
            Toast.makeText(getLifecycleActivity(), "nav非Map类型", Toast.LENGTH_SHORT).show();
            return;
        }


        Map<String,Object> paramMap = new HashMap<>();
        paramMap.put(URL,url);
        paramMap.put(BUNDLE_NAME,bundleName);
        paramMap.put(REFRESH_ENABLE,refreshEnable);
        paramMap.put(REFRESH_PROTOCOL,refreshProtocol);
        paramMap.put(AUTO_PLAY,autoPlay);
        paramMap.put(NAV, gson.fromJson(gson.toJson(nav), new TypeToken<HashMap>() {
        }.getType()));
        try {
            IntellijCall.create("webv","open")
                    .putAll(paramMap)
                    .call(getLifecycleActivity());
            saveHistory(url, param);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Skips the push only when the newest shown entry has the same url and param; older duplicates
     * are pushed again. The comparison uses mItemDataList, which reflects storage as of the last
     * updateHistory, not pushes made since.
     */
    private void saveHistory(String url, String param) {
        if (mItemDataList.size() > 0) {
            ItemData historyData = mItemDataList.get(0);
            if (!(TextUtils.equals(historyData.url, url) && TextUtils.equals(historyData.param, param))) {
                mHistoryManager.push(url + SEGMENTATION + param);
            }
        } else {
            mHistoryManager.push(url + SEGMENTATION + param);
        }
    }

    private void updateHistory() {
        // The stored list arrives through the callback and replaces the contents of mItemDataList.
        mHistoryManager.list(new ToolsLambdaCallback<List<String>>() {
            @Override
            public void onCallback(List<String> data) {
                mItemDataList.clear();
                // newest entries first
                for (int i = data.size() - 1; i >= 0; i--) {
                    String[] array = data.get(i).split(SEGMENTATION);
                    String url = array[0];
                    // split drops trailing empty strings, so "a::" gives the one-element array
                    // ["a"] and an empty param, as does an entry with no separator.
                    String param = array.length > 1 ? array[1] : "";
                    ItemData itemData = new ItemData();
                    itemData.url = url;
                    itemData.param = param;
                    mItemDataList.add(itemData);
                }
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Gson fills these fields by name from the scanned JSON; dealWithQrCode reads bundleURL and
     * hybridParams.
     */
    private static class QrCodeData {
        String target;
        String bundleURL;
        Map hybridParams;
    }

    private static class ItemData {
        private String url;
        private String param;
    }

    /**
     * Shows each ItemData as "url::param" in a single text view, reusing row views through
     * ViewHolder.
     */
    private class MyAdapter extends BaseAdapter {
        private Context mContext;
        private List<ItemData> datas;

        private MyAdapter(Context context, List<ItemData> datas) {
            mContext = context;
            this.datas = datas;
        }

        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public Object getItem(int position) {
            return datas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Inflates a row only when there is no recycled view to reuse; the holder kept in the
            // view's tag saves a repeat findViewById.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.jarvis_listview_item_debug_history, null);
                holder = new ViewHolder();
                holder.tvContent = (TextView) convertView.findViewById(R.id.tv_content);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            ItemData itemData = (ItemData) getItem(position);
            holder.tvContent.setText(String.format("%s%s%s", itemData.url, SEGMENTATION, itemData.param));
            return convertView;
        }

        class ViewHolder {
            TextView tvContent;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
        SensorsDataAutoTrackHelper.trackFragmentPause(this);
    }

    @Override
    public void onStart() {
        NBSFragmentSession.fragmentStartBegin(this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    /**
     * Used as the context for toasts and router calls; it returns null while the fragment is not
     * attached.
     */
    public FragmentActivity getLifecycleActivity() {
        return getActivity();
    }
}
