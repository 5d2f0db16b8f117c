/*
 * Screen that lists captured HTTP exchanges. START opens it with the name of the activity whose
 * traffic it should show. onCreate registers it as an observer of the NetWorkPlugin singleton, and
 * onDestroy removes it. onHttpData delivers single exchanges and onCaches delivers a batch. Both
 * post their work to a Handler, where transferHttpDTO turns each HttpDTO into a title row and a
 * content row for LogAdapter. The options menu switches plugin-wide flags: whole-app versus
 * single-page capture, and newest-first ordering. It can also clear the data. The NBS and Sensors
 * calls wrap lifecycle, input and click handling for monitoring.
 */
package com.lanvitor.networkplugin.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.networkplugin.R;
import com.lanvitor.networkplugin.adapter.LogAdapter;
import com.lanvitor.networkplugin.data.HttpDTO;
import com.lanvitor.networkplugin.data.HttpParam;
import com.lanvitor.networkplugin.data.HttpVO;
import com.lanvitor.networkplugin.helper.NetWorkObservable;
import com.lanvitor.networkplugin.helper.NetWorkPlugin;
import com.lanvitor.networkplugin.helper.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

@NBSInstrumented
public class CaptureNetActivity extends AppCompatActivity implements NetWorkObservable.NetworkObserver {

    private LogAdapter mLogAdapter;
    private RecyclerView mRecy;
    private Toolbar mToolBar;
    private List<List<HttpVO>> datas = new ArrayList<>();
    /**
     * Intent extra key that START writes and onCreate reads back into currentActivityName.
     */
    private static final String INTENT_AC_NAME = "intent_ac_name";
    /**
     * In single-page mode, transferHttpDTO compares each HttpDTO's activityName with this value.
     */
    private String currentActivityName = "";
    private Handler handler;

    public static void START(Context context, String acName) {
        Intent intent = new Intent(context, CaptureNetActivity.class);
        intent.putExtra(INTENT_AC_NAME, acName);
        // FLAG_ACTIVITY_NEW_TASK lets the caller start this screen from a Context that is not an
        // Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture_net);
        currentActivityName = getIntent().getStringExtra(INTENT_AC_NAME);
        // initView must run first, because it creates mLogAdapter and clearData is called on it
        // below.
        initView();
        // The handler is set before registering, so a callback that arrives as soon as
        // registration happens can already post to it.
        handler = new Handler();
        mLogAdapter.clearData();
        NetWorkPlugin.getInstance(this).registerObserver(this);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // setStatusBarColor exists from API 21 and the light-status-bar flag from API 23, so each
        // call sits behind a guard for its level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // bar背景色
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.net_colorPrimaryDark));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                //清除SYSTEM_UI_FLAG_LIGHT_STATUS_BAR，状态栏字体为浅色
                int flags = getWindow().getDecorView().getSystemUiVisibility() & (~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                getWindow().getDecorView().setSystemUiVisibility(flags);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops the plugin from holding this destroyed activity and posting into its
        // handler.
        NetWorkPlugin.getInstance(this).unregisterObserver(this);
    }

    private void initView() {
        mLogAdapter = new LogAdapter(this);
        mRecy = (RecyclerView) findViewById(R.id.recy_all_network);

        mToolBar = findViewById(R.id.tb_title);
        setSupportActionBar(mToolBar);
        // setSupportActionBar has just installed the toolbar, so getSupportActionBar returns it
        // here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                finish();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        mRecy.setAdapter(mLogAdapter);
        mRecy.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_net, menu);
        // The checked item and the order icon are taken from the plugin's current flags, so the
        // menu matches settings made in earlier visits. The up-arrow icon means newest first.
        if (NetWorkPlugin.getInstance(this).isCaptureAll()) {
            menu.findItem(R.id.action_app).setChecked(true);
        } else {
            menu.findItem(R.id.action_ac).setChecked(true);
        }
        if (NetWorkPlugin.getInstance(this).isLatestFirst()) {
            menu.findItem(R.id.action_order).setIcon(R.drawable.baseline_vertical_align_top_white_24dp);
        } else {
            menu.findItem(R.id.action_order).setIcon(R.drawable.baseline_vertical_align_bottom_white_24dp);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        NBSActionInstrumentation.onOptionsItemSelectedEnter(item);
        if (item.getItemId() == R.id.action_app) {
            item.setChecked(true);
            NetWorkPlugin.getInstance(this).setCaptureAll(true);
            Toast.makeText(this, "模式：全页面抓包", Toast.LENGTH_SHORT).show();
        } else if (item.getItemId() == R.id.action_ac) {
            item.setChecked(true);
            NetWorkPlugin.getInstance(this).setCaptureAll(false);
            Toast.makeText(this, "模式：单页面抓包", Toast.LENGTH_SHORT).show();
        } else if (item.getItemId() == R.id.action_clear) {
            // Both lists are cleared: the adapter's rows and the plugin's own store.
            mLogAdapter.clearData();
            NetWorkPlugin.getInstance(this).clearData();
        } else if (item.getItemId() == R.id.action_order) {
            // The icon shows the state after the toggle. If isFirst is true, the icon becomes the
            // bottom arrow, the toast says the newest is last, and setLatestFirst(false) is
            // stored.
            boolean isFirst = NetWorkPlugin.getInstance(this).isLatestFirst();
            if (isFirst) {
                item.setIcon(R.drawable.baseline_vertical_align_bottom_white_24dp);
                Toast.makeText(this, "最近的网络请求在最后", Toast.LENGTH_SHORT).show();
            } else {
                item.setIcon(R.drawable.baseline_vertical_align_top_white_24dp);
                Toast.makeText(this, "最近的网络请求在最前", Toast.LENGTH_SHORT).show();
            }
            NetWorkPlugin.getInstance(this).setLatestFirst(!isFirst);
        }
        boolean result = super.onOptionsItemSelected(item);
        NBSActionInstrumentation.onOptionsItemSelectedExit();
        SensorsDataAutoTrackHelper.trackMenuItem(this, item);
        return result;
    }

    @Override
    public void onHttpData(final HttpDTO httpDTO) {
        // Rows are added in the posted Runnable, on the Handler's thread, not on whatever thread
        // called this method.
        handler.post(new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                List<HttpVO> tmp = transferHttpDTO(httpDTO);
                if (tmp != null)
                    mLogAdapter.addData(tmp);
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });
    }

    @Override
    public void onCaches(ArrayList<HttpDTO> http) {
        // Copied into a final local so the anonymous Runnable can capture it.
        final ArrayList<HttpDTO> caches = http;
        handler.post(new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                // The adapter is cleared before replay, so the batch replaces the shown rows
                // instead of adding to them.
                mLogAdapter.clearData();
                for (HttpDTO httpDTO : caches) {
                    List<HttpVO> tmp = transferHttpDTO(httpDTO);
                    if (tmp != null)
                        mLogAdapter.addData(tmp);
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });
    }

    /**
     * Returns null when whole-app capture is off and the DTO came from a different activity.
     * Otherwise it returns exactly two items, a title row and then a content row.
     */
    private List<HttpVO> transferHttpDTO(HttpDTO dto) {
        if (!NetWorkPlugin.getInstance(this).isCaptureAll() && !currentActivityName.equals(dto.activityName)) {
            return null;
        }
        List<HttpVO> tmpData = new ArrayList<>();
        HttpVO titleData = new HttpVO(HttpVO.TYPE_TITLE);
        titleData.position = datas.size();
        titleData.baseUrl = String.valueOf(Utils.formatURL(dto.url));
        HttpVO contentData = new HttpVO(HttpVO.TYPE_CONTENT);
        contentData.method = dto.method;
        contentData.url = dto.url;
        contentData.requestBody = dto.requestBody;
        contentData.position = datas.size() + 1;
        contentData.requestHeader = dto.requestHeader;
        // A missing response body is shown as an empty string instead of being passed to
        // formatJson.
        contentData.responseBody = dto.responseBody == null ? "" : Utils.formatJson(dto.responseBody);
        contentData.responseHeader = dto.responseHeader;
        // requestTime and responseTime are epoch milliseconds, shown as hours:minutes:seconds
        // only. A new formatter is built for each value.
        contentData.requestTime = new SimpleDateFormat("HH:mm:ss", Locale.CHINA).format(new Date(dto.requestTime));
        contentData.responseTime = new SimpleDateFormat("HH:mm:ss", Locale.CHINA).format(new Date(dto.responseTime));
        StringBuilder builder = new StringBuilder();
        // GET parameters come from the URL's query. Every other method has its parameters parsed
        // from the request body.
        if (contentData.method.equalsIgnoreCase("GET")) {
            ArrayList<HttpParam> params = Utils.getGetParams(dto.url);
            for (HttpParam param : params) {
                builder.append(param.key)
                        .append(':')
                        .append(' ')
                        .append(param.value)
                        .append('\n');
            }
        } else {
            ArrayList<HttpParam> params = Utils.getPostParams(dto.requestBody);
            for (HttpParam param : params) {
                builder.append(param.key)
                        .append(':')
                        .append(' ')
                        .append(param.value)
                        .append('\n');
            }
        }
        // The last newline is dropped, so keys a and b with values 1 and 2 give "a: 1\nb: 2". With
        // no parameters the text becomes the placeholder "无".
        if (builder.length() > 0) {
            builder.deleteCharAt(builder.length() - 1);
        } else {
            builder.append("无");
        }
        contentData.requestParams = builder.toString();

        tmpData.add(titleData);
        tmpData.add(contentData);
        return tmpData;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Each touch is reported to the monitoring agent before normal dispatch.
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key code is reported before default key handling runs.
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    // auto method by network monitor
    @Override
    public void onRestart() {
        // The begin and end hooks bracket the super call.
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
        // Unlike the other lifecycle hooks, stop uses one report call made before super.
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

}
