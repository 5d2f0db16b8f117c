/*
 * Lets a developer open a React Native page from a bundle server address, a module name and
 * optional JSON props. These can be typed in, picked from a history list or filled from scanned QR
 * code text. Pressing open runs openNaught, which validates the inputs, records them through
 * saveHistory and hands them to the React Native adapter from ContainerAdapterPool. Each onResume
 * reloads the history through updateHistory into mItemDataList, which MyAdapter displays directly.
 * History entries are single strings joined with SEGMENTATION, so saveHistory and updateHistory
 * must agree on that layout.
 */
package com.lanvitor.android.sdk.jarvis.debug.tool.ui.openpage;

import android.app.Activity;
import android.app.Application;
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.fragmentadapt.FragmentTrackHelper;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.jarvis.debug.tool.R;
import com.lanvitor.android.sdk.jarvis.debug.tool.adapter.ContainerAdapterPool;
import com.lanvitor.android.sdk.jarvis.debug.tool.adapter.reactnative.ToolsLambdaCallback;
import com.lanvitor.android.sdk.jarvis.debug.tool.common.Util;
import com.lanvitor.android.sdk.naughty.RNManager;
import com.lanvitor.android.sdk.naughty.core.LambdaCallback;
import com.lanvitor.android.sdk.naughty.core.RNBundleManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@NBSInstrumented
public class OpenPageRNFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener, OpenPageActivity.QrCodeParseCallback {
    private static final String SEGMENTATION = "::";

    private EditText mEtIp;
    private EditText mEtModuleName;
    private EditText mEtParam;
    private TextView mTvClean;
    private TextView mTvOpen;

    /**
     * mItemDataList is shared with MyAdapter by reference, so refilling it in updateHistory and
     * calling notifyDataSetChanged is what updates the list view.
     */
    private OpenPageHistoryManager mHistoryManager;
    private List<ItemData>         mItemDataList;

    private MyAdapter mAdapter;
    private View      mRootView;

    public static OpenPageRNFragment newInstance() {
        return new OpenPageRNFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container);
        mRootView = inflater.inflate(R.layout.jarvis_fragment_open_page_rn, container, false);
        // initData must run before initView, since the adapter is built around mItemDataList and
        // would otherwise receive null.
        initData();
        initView();
        NBSFragmentSession.fragmentOnCreateViewEnd(this);
        return mRootView;
    }


    private void initData() {
        mHistoryManager = new OpenPageHistoryManager(getContext(), "rn");
        mItemDataList = new ArrayList<>();
    }

    private void initView() {
        mEtIp = mRootView.findViewById(R.id.et_ip);
        mEtModuleName = mRootView.findViewById(R.id.et_module_name);
        mEtParam = mRootView.findViewById(R.id.et_param);
        mTvClean = mRootView.findViewById(R.id.tv_clean);
        mTvOpen = mRootView.findViewById(R.id.tv_open);
        ListView lv = mRootView.findViewById(R.id.lv);

        mTvClean.setOnClickListener(this);
        mTvOpen.setOnClickListener(this);
        mAdapter = new MyAdapter(getContext(), mItemDataList);
        lv.setAdapter(mAdapter);
        lv.setOnItemClickListener(this);
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentResumeBegin(this);
        super.onResume();
        // History is reloaded on every resume, which is how entries pushed by saveHistory become
        // visible after returning from the launched page.
        updateHistory();
        NBSFragmentSession.fragmentResumeEnd(this);
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSActionInstrumentation.onItemClickEnter(view,position);
        // Copies the chosen history row back into the three inputs so it can be edited or opened
        // again.
        ItemData itemData = mItemDataList.get(position);
        mEtIp.setText(itemData.ip);
        mEtModuleName.setText(itemData.moduleName);
        mEtParam.setText(itemData.param);
        NBSActionInstrumentation.onItemClickExit();
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        if (mTvClean == v) {
            mEtIp.setText("");
            mEtModuleName.setText("");
            mEtParam.setText("");
        } else if (mTvOpen == v) {
            // Opening uses whatever text is currently in the inputs; all validation happens in
            // openNaught.
            openNaught(mEtIp.getText().toString(), mEtModuleName.getText().toString(), mEtParam.getText().toString());
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public boolean dealWithQrCode(String qrText) {
        Gson gson = new Gson();
        try {
            final QrCodeData data = gson.fromJson(qrText, QrCodeData.class);
            if (data.isLocalBundleLoad) {
                RNManager.getBundleManager().changeLocalBundleVersion(data.bundleName,
                        data.localBundleVersion, new LambdaCallback<RNBundleManager.HistoryBundleResponse>() {
                            @Override
                            public void onCallback(RNBundleManager.HistoryBundleResponse response) {
                                if (response.code == RNBundleManager.HistoryBundleResponse.Code.SUCCESS) {
                                    RNManager.getInstance()
                                            .setComponentName(data.bundleName)
                                            .setProps(data.bundleProps).startActivity(OpenPageRNFragment.this.getContext());
                                } else {
                                    Toast.makeText(OpenPageRNFragment.this.getContext(),
                                            "本地Bundle: " + data.bundleName + "的<" + data.localBundleVersion + ">版本未下载，请下载完成后再扫码使用。", Toast.LENGTH_SHORT)
                                            .show();
                                }
                            }
                        });
            } else {
                mEtIp.setText(data.bundleAddress);
                mEtModuleName.setText(data.bundleName);
                // Props are serialized back to JSON so the param field holds text that openNaught
                // can parse again.
                mEtParam.setText(gson.toJson(data.bundleProps));
            }
            return true;
        } catch (JsonSyntaxException e) {
            Log.i("OpenPageRNFragment", e.toString());
            mEtIp.setText(qrText);
            return true;
        }
    }

    /**
     * Requires a module name and params that are either empty or accepted by Util.checkJson. Gson
     * turns an empty params string into null, and that null is replaced by an empty map so the
     * adapter always gets a map. History is saved only after validation passes and before the
     * launch.
     */
    private void openNaught(String ip, String moduleName, String json) {
        final Activity activity = getLifecycleActivity();
        if (activity == null) {
            // Without an activity there is neither a context for toasts nor an Application to
            // launch with, so this fails by throwing.
            throw new IllegalStateException("Activity 为空");
        }
        Application application = activity.getApplication();
        if (TextUtils.isEmpty(moduleName)) {
            Toast.makeText(activity, "moduleName为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!TextUtils.isEmpty(json) && !Util.checkJson(json)) {
            Toast.makeText(activity, "参数非JSON格式", Toast.LENGTH_SHORT).show();
            return;
        }
        Map param = new Gson().fromJson(json, new TypeToken<HashMap>() {
        }.getType());
        if (param == null) {
            param = new HashMap<>();
        }
        saveHistory(ip, moduleName, json);
        if (!TextUtils.isEmpty(ip)) {
            ContainerAdapterPool.getReactNativeAdapter()
                    .saveServer(getContext(), ip.replace("http://", ""));
            ContainerAdapterPool.getReactNativeAdapter()
                    .startRemoteActivity(moduleName, param, application);
        } else {
            ContainerAdapterPool.getReactNativeAdapter().startActivity(moduleName, param, application);
        }
    }

    /**
     * Gson fills these fields by name from the scanned JSON.
     */
    private static class QrCodeData {
        String              target;
        String              bundleAddress;
        String              bundleName;
        Map<String, Object> bundleProps;
        boolean isLocalBundleLoad;
        String localBundleVersion;
    }

    /**
     * Skips the push only when address, module name and params all equal the first displayed row,
     * so opening the same inputs twice in a row adds one entry. That row comes from the last
     * element of the stored list. mItemDataList is not refreshed here, so the comparison uses the
     * state from the last updateHistory.
     */
    private void saveHistory(String ip, String moduleName, String json) {
        if (mItemDataList.size() > 0) {
            ItemData itemData = mItemDataList.get(0);
            if (!TextUtils.equals(itemData.ip, ip) || !TextUtils.equals(itemData.moduleName, moduleName) || !TextUtils.equals(itemData.param, json)) {
                mHistoryManager.push(ip + SEGMENTATION + moduleName + SEGMENTATION + json);
            }
        } else {
            mHistoryManager.push(ip + SEGMENTATION + moduleName + SEGMENTATION + json);
        }
    }

    private void updateHistory() {
        mHistoryManager.list(new ToolsLambdaCallback<List<String>>() {
            @Override
            public void onCallback(List<String> history) {
                mItemDataList.clear();
                // Iterates backwards so the last stored string becomes row 0, the row that
                // saveHistory compares against.
                for (int i = history.size() - 1; i >= 0; i--) {
                    String[] split = history.get(i).split(SEGMENTATION);
                    String ip = split[0];
                    String moduleName = split[1];
                    // An empty saved param leaves a trailing empty piece that split drops, so
                    // "ip::home::" yields two pieces. A leading empty address is kept, so
                    // "::home::{}" yields "", "home", "{}".
                    String param = split.length > 2 ? split[2] : "";
                    ItemData itemData = new ItemData();
                    itemData.ip = ip;
                    itemData.moduleName = moduleName;
                    itemData.param = param;
                    mItemDataList.add(itemData);
                }
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * These lifecycle overrides call super and forward the event to tracking hooks; they change no
     * state of this screen.
     */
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
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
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

    private static class ItemData {
        private String ip;
        private String moduleName;
        private String param;
    }

    /**
     * Renders each ItemData as one text row in the same layout used for storage, reusing row views
     * through a ViewHolder kept in the view tag.
     */
    private class MyAdapter extends BaseAdapter {
        private Context        mContext;
        private List<ItemData> datas;

        private MyAdapter(Context context, List<ItemData> itemDataList) {
            this.mContext = context;
            this.datas = itemDataList;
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
            ViewHolder vh;
            if (convertView == null) {
                // Inflated with a null parent, so layout params on the row's root element are not
                // applied.
                convertView = LayoutInflater.from(mContext).inflate(R.layout.jarvis_listview_item_debug_history, null);
                vh = new ViewHolder();
                vh.tvContent = convertView.findViewById(R.id.tv_content);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }
            ItemData itemData = (ItemData) getItem(position);
            vh.tvContent.setText(String.format("%s%s%s%s%s", itemData.ip, SEGMENTATION, itemData.moduleName, SEGMENTATION, itemData.param));
            return convertView;
        }

        class ViewHolder {
            TextView tvContent;
        }
    }

    /**
     * Returns getActivity(), which is null while the fragment is not attached; openNaught checks
     * for that case.
     */
    public FragmentActivity getLifecycleActivity() {
        return getActivity();
    }
}
