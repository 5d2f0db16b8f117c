/*
 * Menu screen of the debug tool. onCreate builds two parallel lists, one of icon and title pairs
 * shown by a ListView and one of click actions, and a tapped row runs the action at the same
 * position. Five rows open other debug Activities, and the sixth wipes the app cache directory
 * plus WebView storage, cookies and databases. The navigation bar's left button goes back.
 * Lifecycle, touch, key and click methods wrap their normal behavior in performance-agent
 * instrumentation calls, and clicks are also reported to the tracking helper.
 */
package com.lanvitor.android.sdk.jarvis.debug.tool.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.jarvis.debug.tool.R;
import com.lanvitor.android.sdk.jarvis.debug.tool.ui.bundlemanager.ManagerActivity;
import com.lanvitor.android.sdk.jarvis.debug.tool.ui.common.JarvisNavigationBar;
import com.lanvitor.android.sdk.jarvis.debug.tool.ui.containerinfo.ContainerInfoActivity;
import com.lanvitor.android.sdk.jarvis.debug.tool.ui.openpage.OpenPageActivity;
import com.lanvitor.android.sdk.jarvis.debug.tool.ui.pagehistory.PageHistoryActivity;
import com.lanvitor.android.sdk.jarvis.debug.tool.ui.router.RouterListActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class JarvisDebugActivity extends AppCompatActivity implements AdapterView.OnItemClickListener, JarvisNavigationBar.JarivsNavigationBarClickListener {
    /**
     * Index-aligned with mOnClickList: entry i is the row shown at position i, and mOnClickList
     * entry i is what that row does.
     */
    private List<ItemData> mDataList;
    private List<View.OnClickListener> mOnClickList;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, JarvisDebugActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity context, such as the
        // application or a plugin view's context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The begin and end calls bracket the whole creation, including layout inflation and list
        // setup.
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jarvis_activity_debug);
        // initData must run before initView, since the adapter and the click lookup read the lists
        // it builds.
        initData();
        initView();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initData() {
        mDataList = new ArrayList<>();
        mOnClickList = new ArrayList<>();

        // Each ItemData and its listener are added as a pair; adding one without the other shifts
        // every later row onto the wrong action.
        mDataList.add(new ItemData(R.drawable.bubble_tea, R.string.jarvis_debug_title_open_page));
        mOnClickList.add(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                OpenPageActivity.startActivity(JarvisDebugActivity.this);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        mDataList.add(new ItemData(R.drawable.cheese, R.string.jarvis_debug_title_bundle_manager));
        mOnClickList.add(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                ManagerActivity.startActivity(JarvisDebugActivity.this);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        mDataList.add(new ItemData(R.drawable.chips, R.string.jarvis_debug_title_page_history));
        mOnClickList.add(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                PageHistoryActivity.startActivity(JarvisDebugActivity.this);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        mDataList.add(new ItemData(R.drawable.coffee, R.string.jarvis_debug_title_container_info));
        mOnClickList.add(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                ContainerInfoActivity.startActivity(JarvisDebugActivity.this);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        mDataList.add(new ItemData(R.drawable.cola, R.string.jarvis_debug_title_router_list));
        mOnClickList.add(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                RouterListActivity.startActivity(JarvisDebugActivity.this);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        mDataList.add(new ItemData(R.drawable.popsicle, R.string.jarvis_debug_title_router_clean_cache));
        mOnClickList.add(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                // Empties the app cache directory recursively; the directory itself is kept.
                clearCacheFolder(getCacheDir());
                WebStorage.getInstance().deleteAllData();
                // A temporary WebView is created so its clear methods can be called;
                // clearCache(true) also removes the on-disk cache that the app's WebViews share.
                WebView webView = new WebView(JarvisDebugActivity.this);
                webView.clearCache(true);
                webView.clearFormData();
                webView.clearHistory();
                webView.clearSslPreferences();
                //删除Cookie
                CookieSyncManager.createInstance(JarvisDebugActivity.this);
                CookieManager cookieManager = CookieManager.getInstance();
                cookieManager.removeAllCookies(null);
                cookieManager.removeAllCookie();
                cookieManager.removeSessionCookies(null);
                cookieManager.removeSessionCookie();
                cookieManager.flush();
                //删除webview.db和webviewcache.db文件
                deleteDatabase("webview.db");
                deleteDatabase("webviewCache.db");
                Toast.makeText(JarvisDebugActivity.this, "清理成功", Toast.LENGTH_SHORT).show();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Depth-first: a child directory is emptied before its own delete is tried, since File.delete
     * fails on a non-empty directory. Returns the number of files and folders removed; a cache
     * holding a/x and y gives 3 (x, a, y). dir itself is never deleted. A null listFiles result
     * throws inside the try, is logged, and the count reached so far is returned.
     */
    private static int clearCacheFolder(File dir) {
        int deletedFiles = 0;
        if (dir != null && dir.isDirectory()) {
            try {
                for (File child : dir.listFiles()) {
                    if (child.isDirectory()) {
                        deletedFiles += clearCacheFolder(child);
                    }
                    if (child.delete()) {
                        deletedFiles++;
                    }
                }
            } catch (Exception e) {
                Log.e("JarvisDebugActivity", String.format("Failed to clean the cache, error %s", e.getMessage()));
            }
        }
        return deletedFiles;
    }

    private void initView() {
        // The list adapter and the click handler read the same mDataList and mOnClickList built by
        // initData.
        ListView listView = findViewById(R.id.lv);
        listView.setAdapter(new MyAdapter(this, mDataList));
        listView.setOnItemClickListener(this);

        JarvisNavigationBar navigationBar = findViewById(R.id.navigation_bar);
        navigationBar.setClickListener(this);
    }

    @Override
    public void onNavigationBarClick(JarvisNavigationBar.NavigationBarTag tag) {
        // Only the left button is handled; other tags are ignored.
        if (tag == JarvisNavigationBar.NavigationBarTag.LEFT) {
            onBackPressed();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSActionInstrumentation.onItemClickEnter(view, position);
        // position indexes mOnClickList directly, so that list must be at least as long as the
        // adapter's data list.
        mOnClickList.get(position).onClick(view);
        NBSActionInstrumentation.onItemClickExit();
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The event is reported to the agent first, then dispatched normally.
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        // Unlike the other lifecycle methods, stop has a single agent call before super rather
        // than a begin and end pair.
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

    /**
     * Holds the Activity's data list by reference; rows are read by position, and each item id is
     * its position.
     */
    private static class MyAdapter extends BaseAdapter {

        private Context context;
        private List<ItemData> datas;

        private MyAdapter(Context context, List<ItemData> datas) {
            this.context = context;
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
            ItemData data = (ItemData) getItem(position);
            ViewHolder viewHolder = null;

            // A row is inflated and its ViewHolder stored as the tag only when no recycled view is
            // given; a recycled view reuses its cached holder, so findViewById is not repeated.
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(context);
                convertView = inflater.inflate(R.layout.jarvis_listview_item_debug, null);

                viewHolder = new ViewHolder();
                viewHolder.ivIcon = convertView.findViewById(R.id.iv_item);
                viewHolder.tvTitle = convertView.findViewById(R.id.tv_title);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // Both fields are rebound on every call, so a recycled view never keeps the previous
            // row's icon or title.
            viewHolder.ivIcon.setImageResource(data.iconId);
            viewHolder.tvTitle.setText(data.titleId);

            return convertView;
        }

        class ViewHolder {
            ImageView ivIcon;
            TextView tvTitle;
        }
    }

    /**
     * Holds resource ids only, a drawable for the icon and a string for the title, which are
     * resolved when the row is bound.
     */
    private static class ItemData {
        private int iconId;
        private int titleId;

        private ItemData(int iconId, int titleId) {
            this.iconId = iconId;
            this.titleId = titleId;
        }
    }
}
