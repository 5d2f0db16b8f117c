/*
 * Shows the version history of one H5 bundle module in a list and lets the user switch the module
 * to another listed version. startActivity packs the module name, current version and environment
 * into the launch intent, and onCreate reads them in initData before initView builds the adapter
 * over the shared mItemDataList. Each onResume refetches the history through BundleManager and
 * refills that same list with a null header entry first. Tapping a row's use button goes through
 * the adapter's click handler to changeModuleVersion, whose callback updates moduleVersion and
 * redraws the list so the highlighted row follows the active version.
 */
package com.lanvitor.android.sdk.jarvis.debug.tool.ui.bundlemanager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.jarvis.webview.bundle.manager.BundleManager;
import com.lanvitor.android.jarvis.webview.bundle.manager.LambdaCallback;
import com.lanvitor.android.jarvis.webview.bundle.manager.model.H5BundleHistory;
import com.lanvitor.android.jarvis.webview.bundle.manager.model.HistoryBundleResponse;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.jarvis.debug.tool.R;
import com.lanvitor.android.sdk.jarvis.debug.tool.ui.common.JarvisNavigationBar;
import com.lanvitor.android.sdk.jarvis.debug.tool.ui.common.LoadingDialogHelper;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class HistoryH5Activity extends AppCompatActivity implements JarvisNavigationBar.JarivsNavigationBarClickListener{

    /**
     * Intent extra keys: startActivity writes them and initData reads them, so both sides must use
     * these same constants.
     */
    private static final String MODULE_NAME = "module_name";
    private static final String MODULE_VERSION = "module_version";
    private static final String MODULE_ENV = "module_env";

    /**
     * Launches the screen with the three module values as extras; moduleVersion is the version
     * treated as active when the list first draws, and moduleEnv filters the history request.
     */
    public static void startActivity(Context context, String moduleName, String moduleVersion, String moduleEnv) {
        Intent intent = new Intent(context, HistoryH5Activity.class);
        intent.putExtra(MODULE_NAME, moduleName);
        intent.putExtra(MODULE_VERSION, moduleVersion);
        intent.putExtra(MODULE_ENV, moduleEnv);
        context.startActivity(intent);
    }

    private JarvisNavigationBar mNavigationBar;

    private MyAdapter mAdapter;

    private String moduleName;

    private String moduleVersion;
    private String moduleEnv;

    /**
     * Backing list shared by reference with the adapter, so filling it in place and calling
     * notifyDataSetChanged is enough to refresh the rows; index 0 holds null after each load and
     * renders as the column header.
     */
    private List<H5BundleHistory> mItemDataList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
    	NBSAppInstrumentation.activityCreateBeginIns(this);
    	super.onCreate(savedInstanceState);
        setContentView(R.layout.jarvis_activity_bundle_history_h5);
        // initData must run before initView, because the adapter is built over mItemDataList and
        // the navigation title uses moduleName.
        initData();
        initView();
		NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initData() {
        mItemDataList = new ArrayList<>();
        moduleName = getIntent().getStringExtra(MODULE_NAME);
        moduleVersion = getIntent().getStringExtra(MODULE_VERSION);
        moduleEnv = getIntent().getStringExtra(MODULE_ENV);
    }

    private void initView() {
        mNavigationBar = findViewById(R.id.navigation_bar);
        mNavigationBar.setClickListener(this);
        mNavigationBar.setTitle(moduleName);

        ListView listView = findViewById(R.id.lv);
        mAdapter = new MyAdapter(this, mItemDataList);
        listView.setAdapter(mAdapter);
        mAdapter.setOnUseClickListener(new OnUseClickListener() {
            @Override
            public void onUseClicked(H5BundleHistory data, TextView tv) {
                if (data != null) {
                    changeModuleVersion(data, tv);
                }
            }
        });
    }

    /**
     * Asks BundleManager to switch to data's version; tapping the version that is already active
     * returns early, so no request is made. The callback is handled per response code: DOWNLOAD
     * disables the tapped button and shows downloading text, SUCCESS re-enables it and records the
     * new active version, and FAILED re-enables it and shows a toast.
     */
    private void changeModuleVersion(final H5BundleHistory data, final TextView tv) {
        if (TextUtils.equals(data.version, moduleVersion)) {
            return;
        }
        BundleManager.changeBundleVersion(data, new LambdaCallback<HistoryBundleResponse>() {
            @Override
            public void onCallback(HistoryBundleResponse response) {
                if (response.code == HistoryBundleResponse.Code.DOWNLOAD) {
                    tv.setClickable(false);
                    tv.setText(R.string.jarvis_bundle_manager_download_ing);
                } else if (response.code == HistoryBundleResponse.Code.SUCCESS) {
                    tv.setClickable(true);
                    // moduleVersion must change before notifyDataSetChanged, since getView
                    // compares every row against it to choose the selected state and label, which
                    // moves the highlight to this row.
                    moduleVersion = data.version;
                    mAdapter.notifyDataSetChanged();
                } else if (response.code == HistoryBundleResponse.Code.FAILED) {
                    tv.setClickable(true);
                    Toast.makeText(HistoryH5Activity.this,
                            R.string.jarvis_bundle_manager_change_version_failed, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected void onResume() {
    	NBSAppInstrumentation.activityResumeBeginIns(this);
    	super.onResume();
        // The history is reloaded on every resume, including a return from another screen, so the
        // list reflects the latest versions; the loading dialog opened there is closed only in the
        // callback.
        updateBundleList();
		NBSAppInstrumentation.activityResumeEndIns();
    }

    /**
     * Shows a loading dialog, requests history for moduleName in moduleEnv, then rebuilds the list
     * in place. Clearing first replaces the entries from an earlier resume instead of appending to
     * them. For example, three history entries give a count of four, with the header at row 0 and
     * data in rows 1 to 3.
     */
    private void updateBundleList() {
        LoadingDialogHelper.showLoadingDialog(this);
        BundleManager.requireBundleHistory(moduleName, moduleEnv, new LambdaCallback<List<H5BundleHistory>>() {
            @Override
            public void onCallback(List<H5BundleHistory> list) {
                mItemDataList.clear();
                mItemDataList.add(null);	//add title
                mItemDataList.addAll(list);
                mAdapter.notifyDataSetChanged();
                LoadingDialogHelper.closeLoadingDialog();
            }
        });
    }

    @Override
    public void onNavigationBarClick(final JarvisNavigationBar.NavigationBarTag tag) {
        // Only the left navigation button is handled, and it acts as back.
        if (tag == JarvisNavigationBar.NavigationBarTag.LEFT) {
            onBackPressed();
        }
    }
    
    /**
     * The touch event goes to an instrumentation hook first; the result is always the superclass
     * result.
     */
    @Override 
    public boolean dispatchTouchEvent(MotionEvent event) { 
        NBSGestureInstrument.dispatchTouchEvent(event); 
        return super.dispatchTouchEvent(event); 
    } 
    
    @Override 
    public boolean onKeyDown(int keyCode, KeyEvent event) { 
       NBSActionInstrumentation.onKeyDownAction(keyCode); 
       return super.onKeyDown(keyCode, event); 
    } 
    
    /**
     * These lifecycle overrides only wrap the superclass call with instrumentation begin and end
     * hooks.
     */
    @Override
    public void onRestart() {
    	NBSAppInstrumentation.activityRestartBeginIns(this);
    	super.onRestart();
    	NBSAppInstrumentation.activityRestartEndIns();
    }
    
    @Override
    public void onStart() {
    	NBSAppInstrumentation.activityStartBeginIns(this);
    	super.onStart();
    	NBSAppInstrumentation.activityStartEndIns();
    }
    
	@Override
	public void onStop() {
		NBSAppInstrumentation.activityStop(this);
	    super.onStop();
	}

    /**
     * Lets the adapter hand the tapped row's data and its button to the activity, which changes
     * the button's state as the download progresses.
     */
    private interface OnUseClickListener {

        void onUseClicked(final H5BundleHistory data, final TextView tv);
    }

    /**
     * Adapter over the activity's list that is also the single click listener for every row's use
     * button; it finds the tapped row from the button's tag, not from a position.
     */
    @NBSInstrumented
    private class MyAdapter extends BaseAdapter implements View.OnClickListener {

        private Context mContext;

        private List<H5BundleHistory> datas;

        private OnUseClickListener mListener;

        private MyAdapter(Context context, List<H5BundleHistory> datas) {
            this.mContext = context;
            this.datas = datas;
        }

        private void setOnUseClickListener(OnUseClickListener listener) {
            mListener = listener;
        }

        @Override
        public int getCount() {
            // The count includes the null header entry.
            return datas.size();
        }

        @Override
        public Object getItem(int position) {
            return datas.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Position serves as the id, because rows carry no stable ids.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Rows are recycled: a view is inflated and its child views cached in a ViewHolder tag
            // only when convertView is null; otherwise the cached holder is reused.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.jarvis_listview_item_bundle_history,
                        null);

                viewHolder = new ViewHolder();
                viewHolder.rootView = convertView;
                viewHolder.tvVersion = convertView.findViewById(R.id.tv_version);
                viewHolder.tvEnv = convertView.findViewById(R.id.tv_env);
                viewHolder.tvBranch = convertView.findViewById(R.id.tv_branch);
                viewHolder.tvTime = convertView.findViewById(R.id.tv_time);
                viewHolder.tvUse = convertView.findViewById(R.id.tv_use);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Both branches reset every field, because a recycled view may last have shown a data
            // row or the header.
            H5BundleHistory data = (H5BundleHistory) getItem(position);
            viewHolder.tvUse.setOnClickListener(this);
            if (data != null) {
                viewHolder.tvVersion.setText(data.version);
                viewHolder.tvEnv.setText(data.env);
                viewHolder.tvBranch.setText(data.branch);
                viewHolder.tvTime.setText(data.createdAt);
                // Backgrounds alternate by position: even rows, including the header at 0, get
                // F0F0F0 and odd rows get FFFFFF.
                viewHolder.rootView.setBackgroundResource(position % 2 == 0 ? R.color
                        .jarvis_debug_color_F0F0F0 : R.color.jarvis_debug_color_FFFFFF);
                viewHolder.tvUse.setVisibility(View.VISIBLE);
                // The row whose version equals moduleVersion is shown selected with the in-use
                // label, and all other rows get the plain use label.
                viewHolder.tvUse.setSelected(TextUtils.equals(moduleVersion, data.version));
                viewHolder.tvUse.setText(TextUtils.equals(moduleVersion, data.version)
                        ? R.string.jarvis_bundle_manager_item_use_ing : R.string.jarvis_bundle_manager_item_use);
                // The tag carries the row data to onClick; the header clears it, so a tap there
                // finds no data.
                viewHolder.tvUse.setTag(data);
            } else {
                // A null entry is the header: column titles from string resources and no use
                // button.
                viewHolder.tvVersion.setText(R.string.jarvis_bundle_manager_item_version);
                viewHolder.tvEnv.setText(R.string.jarvis_bundle_manager_item_env);
                viewHolder.tvBranch.setText(R.string.jarvis_bundle_manager_item_branch);
                viewHolder.tvTime.setText(R.string.jarvis_bundle_manager_item_time);
                viewHolder.rootView.setBackgroundResource(position % 2 == 0 ? R.color
                        .jarvis_debug_color_F0F0F0 : R.color.jarvis_debug_color_FFFFFF);
                viewHolder.tvUse.setVisibility(View.GONE);
                viewHolder.tvUse.setTag(null);
            }
            return convertView;
        }

        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v);
            if (v instanceof TextView) {
                Object tag = v.getTag();
                if (tag instanceof H5BundleHistory && mListener != null) {
                    mListener.onUseClicked((H5BundleHistory)tag, (TextView)v);
                }
            }
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    /**
     * Caches a row's child views so getView avoids repeated findViewById on recycled rows.
     */
    private static class ViewHolder {

        View rootView;
        TextView tvVersion;
        TextView tvEnv;
        TextView tvBranch;
        TextView tvTime;
        TextView tvUse;
    }

}
