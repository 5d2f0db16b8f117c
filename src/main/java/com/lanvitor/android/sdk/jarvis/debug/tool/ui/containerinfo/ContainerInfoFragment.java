/*
 * Fragment that lists title/content rows in a ListView with alternating row backgrounds. The two
 * factories read values from the WebView or React Native adapter in ContainerAdapterPool and store
 * them in the arguments bundle as Parcelable ItemData. The rows are therefore a snapshot taken
 * when the factory ran, and they come back from the arguments if the fragment is recreated.
 * onCreateView reads the list back and binds it to an adapter, and the remaining lifecycle
 * overrides forward events to tracking helpers.
 */
package com.lanvitor.android.sdk.jarvis.debug.tool.ui.containerinfo;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.networkbench.agent.impl.fragmentadapt.FragmentTrackHelper;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.jarvis.debug.tool.R;
import com.lanvitor.android.sdk.jarvis.debug.tool.adapter.ContainerAdapterPool;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class ContainerInfoFragment extends Fragment{

    /**
     * Shared by both factories and by initData, so the writer and the reader must use the same
     * key.
     */
    private static final String KEY_DATA_LIST = "key_data_list";

    private View mRootView;

    /**
     * Read by the adapter on every call, so it must be set before the ListView gets its adapter.
     */
    private List<ItemData> mItemDataList;

    /**
     * Builds two rows, the WebView version and the user agent, labelled with string resources from
     * the given context.
     */
    public static ContainerInfoFragment newH5Instance(Context context) {
        ContainerInfoFragment containerInfoFragment = new ContainerInfoFragment();

        Bundle bundle = new Bundle();
        List<ItemData> dataList = new ArrayList<>();
        dataList.add(new ItemData(context.getString(R.string.jarvis_container_info_version), ContainerAdapterPool.getWebViewAdapter().getWebViewVersion()));
        dataList.add(new ItemData(context.getString(R.string.jarvis_container_info_ua), ContainerAdapterPool.getWebViewAdapter().getWebViewUA()));

        // The cast succeeds because dataList was created as an ArrayList; any other List type here
        // would throw ClassCastException.
        bundle.putParcelableArrayList(KEY_DATA_LIST, (ArrayList<? extends Parcelable>) dataList);

        containerInfoFragment.setArguments(bundle);

        return containerInfoFragment;
    }

    public static ContainerInfoFragment newRNInstance(Context context) {
        ContainerInfoFragment containerInfoFragment = new ContainerInfoFragment();

        Bundle bundle = new Bundle();
        List<ItemData> dataList = new ArrayList<>();
        dataList.add(new ItemData(context.getString(R.string.jarvis_container_info_version), ContainerAdapterPool.getReactNativeAdapter().getReactNativeVersion()));
        // The constants object is turned into one JSON string by Gson so that it fits the String
        // content field; a null result becomes the text "null".
        dataList.add(new ItemData(context.getString(R.string.jarvis_container_info_constant), new Gson().toJson(ContainerAdapterPool.getReactNativeAdapter().getReactNativeConstants())));

        bundle.putParcelableArrayList(KEY_DATA_LIST, (ArrayList<? extends Parcelable>) dataList);

        containerInfoFragment.setArguments(bundle);

        return containerInfoFragment;
    }


    /**
     * The parcel layout is title then content, and the Parcel constructor must read the fields in
     * that same order.
     */
    public static class ItemData implements Parcelable{

        public String title;
        public String content;

        /**
         * Leaves both fields null, which the row binding passes straight to setText.
         */
        public ItemData() {
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.title);
            dest.writeString(this.content);
        }

        protected ItemData(Parcel in) {
            this.title = in.readString();
            this.content = in.readString();
        }

        /**
         * Used by getParcelableArrayList to rebuild the items from the arguments bundle.
         */
        public static final Creator<ItemData> CREATOR = new Creator<ItemData>() {
            public ItemData createFromParcel(Parcel source) {
                return new ItemData(source);
            }

            public ItemData[] newArray(int size) {
                return new ItemData[size];
            }
        };

        public ItemData(String title, String content) {
            this.title = title;
            this.content = content;
        }

        @Override
        public int describeContents() {
            // Returns 0 because the object holds only strings and no file descriptors.
            return 0;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container);
        // Both the RN and the H5 instance use this same layout; only the data differs.
        mRootView = inflater.inflate(R.layout.jarvis_fragment_container_info_h5, container, false);

        // initData must run first, because the adapter set in initView reads mItemDataList.
        initData();
        initView();

        View v = mRootView;
        NBSFragmentSession.fragmentOnCreateViewEnd(this);
        return v;
    }

    private void initData(){
        // Only the two factories set arguments; an instance made with the plain constructor has
        // none.
        mItemDataList = getArguments().getParcelableArrayList(KEY_DATA_LIST);
    }

    private void initView(){
        ListView lv = (ListView) mRootView.findViewById(R.id.lv);
        lv.setAdapter(new MyAdapter(getContext()));
    }

    /**
     * Reads the fragment's mItemDataList directly instead of holding its own copy.
     */
    private class MyAdapter extends BaseAdapter {

        private Context mContext;

        private MyAdapter(Context context) {
            mContext = context;
        }

        @Override
        public int getCount() {
            return mItemDataList.size();
        }

        @Override
        public Object getItem(int position) {
            return mItemDataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Rows have no own identity, so the position serves as the id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // A recycled row carries its ViewHolder in its tag, so the view lookups happen only
            // when a row is first inflated.
            ViewHolder holder = null;
            if(convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.jarvis_listview_item_container_info, null);
                holder = new ViewHolder();
                holder.root = convertView;
                holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
                holder.tvContent = (TextView) convertView.findViewById(R.id.tv_content);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            ItemData itemData = (ItemData) getItem(position);
            holder.tvTitle.setText(itemData.title);
            holder.tvContent.setText(itemData.content);
            // Set on every bind, because a recycled row still has its previous background;
            // position 0 gets jarvis_debug_color_FFFFFF and position 1 gets
            // jarvis_debug_color_F0F0F0.
            holder.root.setBackgroundResource(position % 2 == 0 ? R.color.jarvis_debug_color_FFFFFF : R.color.jarvis_debug_color_F0F0F0);

            return convertView;
        }

        class ViewHolder {
            View root;
            TextView tvTitle;
            TextView tvContent;
        }
    }


    /**
     * This and the overrides below keep their framework behaviour and only add tracking calls
     * around or after super.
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
    public void onResume() {
        NBSFragmentSession.fragmentResumeBegin(this);

        super.onResume();

        NBSFragmentSession.fragmentResumeEnd(this);
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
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


    /**
     * Visibility changes as the pager swaps pages are forwarded to both trackers.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }


}
