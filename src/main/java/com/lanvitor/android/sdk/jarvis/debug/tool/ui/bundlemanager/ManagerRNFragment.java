/*
 * Shows the React Native bundles reported by the RN adapter from ContainerAdapterPool, sorted by
 * name with empty names first, each row showing name and version. Loading is asynchronous:
 * updateBundleList shows a loading dialog, and the adapter callback rebuilds the shared row list,
 * notifies the ListView, then closes the dialog. The list reloads on every onResume and after
 * resetAllVersion. Tapping a row opens HistoryRNActivity with that bundle's name and version.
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

import androidx.fragment.app.Fragment;

import com.networkbench.agent.impl.fragmentadapt.FragmentTrackHelper;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.jarvis.debug.tool.R;
import com.lanvitor.android.sdk.jarvis.debug.tool.adapter.ContainerAdapterPool;
import com.lanvitor.android.sdk.jarvis.debug.tool.adapter.reactnative.ToolsLambdaCallback;
import com.lanvitor.android.sdk.jarvis.debug.tool.adapter.reactnative.model.ToolsBundleModel;
import com.lanvitor.android.sdk.jarvis.debug.tool.ui.common.LoadingDialogHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

@NBSInstrumented
public class ManagerRNFragment extends Fragment implements AdapterView.OnItemClickListener {

    private View mRootView;

    private MyAdapter mAdapter;
    /**
     * Shared by reference with the adapter and read by onItemClick, so positions here match the
     * rows on screen.
     */
    private List<ItemData> mItemDataList;

    public static ManagerRNFragment newInstance() {
        return new ManagerRNFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container);
        mRootView = inflater
            .inflate(R.layout.jarvis_fragment_bundle_manager_rn, container, false);
        // initData must come first, because initView passes mItemDataList to the adapter.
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
        // Each resume triggers a fresh asynchronous request, so every return to this page shows
        // the loading dialog again.
        updateBundleList();
        NBSFragmentSession.fragmentResumeEnd(this);
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    /**
     * After the adapter finishes its reset, the list is reloaded; the caller is always told null,
     * because no success value is passed on.
     */
    public void resetAllVersion(final ToolsLambdaCallback<Void> callback) {
        ContainerAdapterPool.getReactNativeAdapter().resetAllAssetBundle(
            new ToolsLambdaCallback<Void>() {
                @Override
                public void onCallback(Void data) {
                    updateBundleList();
                    if (callback != null) {
                        callback.onCallback(null);
                    }
                }
            }
        );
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
        // Shown before the request and closed only at the end of the callback, after the rows have
        // been refreshed.
        LoadingDialogHelper.showLoadingDialog(getContext());
        ContainerAdapterPool.getReactNativeAdapter().requireBundleList(
            new ToolsLambdaCallback<List<ToolsBundleModel>>() {

                @Override
                public void onCallback(List<ToolsBundleModel> data) {
                    // Sorts the adapter's returned list in place before it is copied into rows.
                    Collections.sort(
                        data,
                        new Comparator<ToolsBundleModel>() {
                            @Override
                            public int compare(ToolsBundleModel module1, ToolsBundleModel module2) {
                                boolean empty1 = TextUtils.isEmpty(module1.getName());
                                boolean empty2 = TextUtils.isEmpty(module2.getName());
                                if (empty1 || empty2) {
                                    // Null or empty names sort before named ones, and two empty
                                    // names compare equal; for example, "b", "", "a" becomes "",
                                    // "a", "b".
                                    return empty1 == empty2 ? 0 : (empty1 ? -1 : 1);
                                }
                                return module1.getName().compareTo(module2.getName());
                            }
                        });

                    // Cleared and refilled in place, because the adapter holds this same list
                    // object.
                    mItemDataList.clear();
                    for (ToolsBundleModel bundleModel : data) {
                        ItemData itemData = new ItemData();
                        itemData.moduleName = bundleModel.getName();
                        itemData.version = bundleModel.getVersion();
                        mItemDataList.add(itemData);
                    }
                    // Notifying after the loop means the ListView never renders a partly refilled
                    // list.
                    mAdapter.notifyDataSetChanged();

                    LoadingDialogHelper.closeLoadingDialog();
                }
            });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSActionInstrumentation.onItemClickEnter(view,position);
        ItemData itemData = mItemDataList.get(position);
        // No env or empty-value check here, unlike the H5 list; the row's name and version are
        // passed on exactly as the adapter reported them.
        HistoryRNActivity.startActivity(getContext(), itemData.moduleName, itemData.version);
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
     * Row model holding only what the row displays and what the history screen needs.
     */
    private static class ItemData {
        private String moduleName;
        private String version;
    }

    /**
     * Reads straight from the shared row list, so it reflects whatever updateBundleList last
     * filled in.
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
            // Positions double as row ids, so an id no longer identifies the same bundle after the
            // list is reloaded.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;

            // A newly inflated row stores its ViewHolder in the view tag, and recycled rows read
            // it back instead of looking up the child views again.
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
            // Alternating stripes: even positions hide the gray background, and odd positions such
            // as 1 and 3 show it.
            holder.viewBg.setVisibility(position % 2 == 0 ? View.GONE : View.VISIBLE);

            return convertView;
        }

        class ViewHolder {
            private TextView tvModuleName;
            private TextView tvVersion;
            private View viewBg;
        }
    }
}
