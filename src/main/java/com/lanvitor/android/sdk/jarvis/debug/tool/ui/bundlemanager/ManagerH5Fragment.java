/*
 * Shows the H5 bundle modules recorded in the index from BundleManager.getJarvisIdx, one row per
 * module key sorted by name, each with its current version. Tapping a row opens HistoryH5Activity
 * for that module, but only when an env value could be found for its current version. The list is
 * rebuilt on every onResume and after resetAllVersion finishes. mItemDataList is created in
 * onCreateView and is shared by reference with the adapter, so it is cleared and refilled in place
 * rather than replaced.
 */
package com.lanvitor.android.sdk.jarvis.debug.tool.ui.bundlemanager;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.networkbench.agent.impl.fragmentadapt.FragmentTrackHelper;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.jarvis.webview.bundle.manager.BundleManager;
import com.lanvitor.android.jarvis.webview.bundle.manager.LambdaCallback;
import com.lanvitor.android.jarvis.webview.bundle.manager.model.JarvisWebviewBundleIdx;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.jarvis.debug.tool.R;
import com.lanvitor.android.sdk.jarvis.debug.tool.adapter.reactnative.ToolsLambdaCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

@NBSInstrumented
public class ManagerH5Fragment extends Fragment implements AdapterView.OnItemClickListener {

    private View mRootView;

    private MyAdapter mAdapter;
    /**
     * The adapter holds this same list object, so rebuilding it in place and then calling
     * notifyDataSetChanged updates the view. Assigning a new list here would leave the adapter
     * showing the old one.
     */
    private List<ItemData> mItemDataList;

    public static ManagerH5Fragment newInstance() {
        return new ManagerH5Fragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container);
        mRootView = inflater
            .inflate(R.layout.jarvis_fragment_bundle_manager_h5, container, false);
        // initData must come first, because initView hands mItemDataList to the adapter.
        initData();
        initView();
        View fragmentView = mRootView;
        NBSFragmentSession.fragmentOnCreateViewEnd(this);
        return fragmentView;
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentResumeBegin(this);
        super.onResume();
        // Rebuilding on every resume means the versions are reloaded from BundleManager when the
        // user returns, for example from the history screen.
        updateBundleList();
        NBSFragmentSession.fragmentResumeEnd(this);
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    /**
     * Resets through BundleManager, rebuilds the list from the updated index, then passes the
     * Boolean result on unchanged; a null callback is allowed and simply skipped.
     */
    public void resetAllVersion(final ToolsLambdaCallback<Boolean> callback) {
        BundleManager.resetAllAssetBundle(new LambdaCallback<Boolean>() {
            @Override
            public void onCallback(Boolean data) {
                updateBundleList();
                if (callback != null) {
                    callback.onCallback(data);
                }
            }
        });
    }

    private void initData() {
        mItemDataList = new ArrayList<>();
    }

    private void initView() {
        ListView listView = mRootView.findViewById(R.id.lv);
        mAdapter = new MyAdapter(getContext(), mItemDataList);
        listView.setAdapter(mAdapter);

        listView.setOnItemClickListener(this);
    }

    private void updateBundleList() {
        final JarvisWebviewBundleIdx jarvisIdx = BundleManager.getJarvisIdx();
        final Set<String> keySet = jarvisIdx.h5.keySet();
        // The keys are copied into a list because a Set cannot be sorted in place.
        final List<String> keys = new ArrayList<>(keySet);
        // Plain String.compareTo ordering, so uppercase letters sort before lowercase; for
        // example, "b", "A", "a" becomes "A", "a", "b".
        Collections.sort(keys, new Comparator<String>() {
            @Override
            public int compare(String module1, String module2) {
                return module1.compareTo(module2);
            }
        });

        mItemDataList.clear();
        for (String moduleName : keys) {
            if (!jarvisIdx.h5.containsKey(moduleName)) {
                continue;
            }
            // 获取 NameInfo 模型。
            JarvisWebviewBundleIdx.NameInfo nameInfo = jarvisIdx.h5.get(moduleName);
            // A key mapped to null produces no row at all.
            if (nameInfo == null) {
                continue;
            }
            // 获取当前版本。
            String curVersion = nameInfo.curVersion;

            // 组装 ItemData 数据。
            ItemData data = new ItemData();
            // For example, a current version "1.2" that has no entry in nameInfo.version still
            // shows "1.2", but gets an empty env, so tapping it shows the error toast.
            if (!TextUtils.isEmpty(curVersion)) {
                data.moduleName = moduleName;
                data.version = curVersion;

                if (nameInfo.version != null && nameInfo.version.containsKey(curVersion)) {
                    data.env = nameInfo.version.get(curVersion).env;
                } else {
                    data.env = "";
                }
            } else {
                // No current version set.
                data.moduleName = moduleName;
                data.env = "";
                // Placeholder text shown in the version column for modules with no current
                // version; env stays empty, so these rows cannot open the history screen.
                data.version = "暂无版本";
            }

            // 添加至列表。
            mItemDataList.add(data);
        }

        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSActionInstrumentation.onItemClickEnter(view,position);
        ItemData itemData = mItemDataList.get(position);
        // An empty env comes from either fallback branch in updateBundleList, and the toast
        // replaces navigation in that case.
        if (TextUtils.isEmpty(itemData.env)) {
            Toast.makeText(getLifecycleActivity(), "env字段为空，数据出错", Toast.LENGTH_SHORT).show();
        } else {
            HistoryH5Activity.startActivity(getContext(), itemData.moduleName, itemData.version, itemData.env);
        }
        NBSActionInstrumentation.onItemClickExit();
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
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
     * Row model: moduleName and version are what the row displays, and env is only needed when
     * opening the history screen.
     */
    private static class ItemData {
        private String moduleName;
        private String version;
        private String env;
    }

    /**
     * Reads directly from the shared list, so it must only be notified after updateBundleList has
     * finished refilling it.
     */
    private class MyAdapter extends BaseAdapter {

        private Context mContext;
        private List<ItemData> datas;

        private MyAdapter(Context context, List<ItemData> datas) {
            this.mContext = context;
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
            // Positions double as row ids, so ids change whenever the sorted order changes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;

            // A newly inflated row stores its ViewHolder in the view tag, and recycled rows reuse
            // it, which avoids repeated findViewById lookups.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext)
                    .inflate(R.layout.jarvis_listview_item_jarvis_bundle, null);
                holder = new ViewHolder();
                holder.tvModuleName = convertView.findViewById(R.id.tv_module_name);
                holder.tvVersion = convertView.findViewById(R.id.tv_version);
                holder.viewBg = convertView.findViewById(R.id.view_bg_gray);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            ItemData itemData = (ItemData) getItem(position);
            holder.tvModuleName.setText(itemData.moduleName);
            holder.tvVersion.setText(itemData.version);
            // Stripes the rows: even positions 0, 2, 4 hide the gray background, and odd positions
            // 1, 3 show it.
            holder.viewBg.setVisibility(position % 2 == 0 ? View.GONE : View.VISIBLE);

            return convertView;
        }

        class ViewHolder {
            private TextView tvModuleName;
            private TextView tvVersion;
            private View viewBg;
        }
    }

    public FragmentActivity getLifecycleActivity() {
        return getActivity();
    }
}
