/*
 * Shows a draggable overlay window with a recorded props entry (name, router, branch, version,
 * timestamp and props as JSON) and lets the user page through the stored history. onCreate
 * inflates the view and adds it to the window manager. onStartCommand subscribes to the
 * TOPIC_PROPS_HISTORY event, loads the stored history and shows the entry at index 0. Incoming
 * events replace the shown entry and reset the index to 0, while the previous, next and latest
 * buttons move mCurrentIndex and redraw. Touches drag the window, feed each press to a DoubleClick
 * that copies the entry to the clipboard, and stop the service on a sideways swipe.
 */
package com.lanvitor.android.sdk.naughty.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Build;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.naughty.R;
import com.lanvitor.android.sdk.naughty.model.PropsHistory;
import com.lanvitor.android.sdk.naughty.util.ClipboardManagerUtil;
import com.lanvitor.android.sdk.naughty.util.DoubleClick;
import com.lanvitor.android.sdk.naughty.util.event.EventDispatcher;
import com.lanvitor.android.sdk.naughty.util.event.ISubscriber;
import com.lanvitor.android.sdk.naughty.util.history.PropsHistoryUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

@NBSInstrumented
public class PropsFloatService extends Service implements ISubscriber, View.OnClickListener{
    private View view;
    private TextView tvName;
    private TextView tvBranch;
    private TextView tvVersion;
    private TextView tvRouter;
    private TextView tvTimestamp;
    private TextView tvProps;
    private TextView tvPre;
    private TextView tvNext;
    private TextView tvLatest;

    /**
     * Tracks whether the view is currently in the window, so adding, updating and removing stay in
     * step with WindowManager.
     */
    private boolean viewAdded;

    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    private int statusBarHeight;

    /**
     * Code returned by EventDispatcher.subscribe, used by onDestroy to unsubscribe.
     */
    private int mSubscriberCode;

    /**
     * Marks an empty history, and while the index holds this value onClick ignores every button.
     */
    private final int NO_INDEX = -1;
    private List<PropsHistory> mHistoryList = new ArrayList<>();
    private PropsHistory mPropsHistory;
    /**
     * Position of mPropsHistory in mHistoryList. Each new event and the latest button select 0,
     * and the previous button moves toward higher indexes.
     */
    private int mCurrentIndex;

    @Override
    public void onCreate() {
        super.onCreate();
        createFloatView();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        mSubscriberCode = EventDispatcher.getInstance().subscribe("TOPIC_PROPS_HISTORY", this);
        mHistoryList = PropsHistoryUtil.getPropsHistoryList();
        // An empty stored history leaves mPropsHistory unset, so refreshContent below draws
        // nothing.
        if (mHistoryList.isEmpty()) {
            mCurrentIndex = NO_INDEX;
        } else {
            mCurrentIndex = 0;
        }

        if (mCurrentIndex != NO_INDEX) {
            mPropsHistory = mHistoryList.get(mCurrentIndex);
        }
        refreshContent();
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void subscribe(String topic, Object message) {
        // The message is cast without a check, so only PropsHistory objects can be published on
        // this topic.
        mPropsHistory = (PropsHistory) message;
        // The list returned by keepCapacity replaces the old one, and the received message itself
        // is shown.
        mHistoryList = PropsHistoryUtil.keepCapacity(mHistoryList, mPropsHistory);
        mCurrentIndex = 0;

        // Before the window is added there is nothing to redraw, and onCreate adds it before any
        // start command arrives.
        if (viewAdded) {
            refreshContent();
        }
    }

    private void refreshContent() {
        if (mPropsHistory == null) {
            return;
        }
        // Posting runs the text updates on the thread that owns the view, whichever thread called
        // refreshContent.
        view.post(new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
                // The timestamp is read as milliseconds since the epoch and formatted with a fixed
                // 24-hour pattern.
                String dateText = simpleDateFormat.format(new Date(mPropsHistory.getTimestamp()));
                tvTimestamp.setText(dateText);
                tvName.setText(mPropsHistory.getName());
                tvRouter.setText(mPropsHistory.getRouter());
                tvBranch.setText(mPropsHistory.getBranch());
                tvVersion.setText(mPropsHistory.getVersion());
                // Props are serialized with fastjson into a single JSON string.
                tvProps.setText(JSON.toJSONString(mPropsHistory.getProps()));
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });
    }

    @Override
    public void onDestroy() {
        // Unsubscribing first stops events from reaching refreshContent while the view is being
        // removed.
        EventDispatcher.getInstance().unsubscribe(mSubscriberCode);
        removeView();
        super.onDestroy();
    }

    // 从窗口中移除悬浮视图
    public void removeView() {
        // The flag stops the code from removing a view that was never added or was already
        // removed, which WindowManager rejects with an exception.
        if (viewAdded) {
            windowManager.removeView(view);
            viewAdded = false;
        }
    }

    private void createFloatView() {
        view = LayoutInflater.from(this).inflate(R.layout.naughty_view_props_float, null);
        tvTimestamp = view.findViewById(R.id.tv_timestamp_value);
        tvName = view.findViewById(R.id.tv_name_value);
        tvRouter = view.findViewById(R.id.tv_router_value);
        tvBranch = view.findViewById(R.id.tv_branch_value);
        tvVersion = view.findViewById(R.id.tv_version_value);
        tvProps = view.findViewById(R.id.tv_props_value);
        tvPre = view.findViewById(R.id.tv_pre);
        tvNext = view.findViewById(R.id.tv_next);
        tvLatest = view.findViewById(R.id.tv_latest);

        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // The overlay type is used on Android 8.0 and later, and TYPE_SYSTEM_ALERT on older
        // releases. Either way, adding the view needs the draw-over-other-apps permission.
        int type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        // The window spans the full width at content height. It is not focusable, so key input
        // stays with the app below, and its pixel format is transparent.
        layoutParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                type,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSPARENT
        );
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        view.setOnTouchListener(new View.OnTouchListener() {
            // Press position inside the view, kept between events for dragging and for swipe
            // detection.
            float[] downPoint = new float[]{ 0f, 0f};
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downPoint[0] = event.getX();
                        downPoint[1] = event.getY();
                        // Every press is reported to mDoubleClick, which decides when to run its
                        // copy callback.
                        mDoubleClick.emit();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Subtracting the press offset keeps the same point of the view under the
                        // finger. For example, a press at 40,10 followed by a move to raw 300,500
                        // places the window at 260,490 before the status bar adjustment.
                        refreshView((int) (event.getRawX() - downPoint[0]), (int) (event.getRawY() - downPoint[1]));
                        break;
                    case MotionEvent.ACTION_UP:
                        // 判断是左右滑动还是点击
                        float x = event.getX();
                        float y = event.getY();
                        // A release at least 200 pixels sideways from the press, ending less than
                        // 20 pixels lower, counts as a swipe and stops the service. For example, a
                        // press at x 50 and a release at x 300 gives 250.
                        if ((y - downPoint[1] < 20) && (Math.abs(x - downPoint[0])) > 200) {
                            PropsFloatService.this.stopSelf();
                        }
                        break;
                    default:
                        break;
                }
                // Returning false leaves the event unconsumed.
                return false;
            }
        });

        tvPre.setOnClickListener(this);
        tvNext.setOnClickListener(this);
        tvLatest.setOnClickListener(this);

        // The first call adds the view to the window.
        refresh();
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        // The exit and tracking calls still run on this early return, so each enter call is paired
        // with an exit.
        if (mCurrentIndex == NO_INDEX) {
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        int id = v.getId();
        if (id == R.id.tv_pre) {
            // Previous moves toward higher indexes, up to size minus one. With three entries at
            // index 2 it only shows a toast.
            if (mCurrentIndex < mHistoryList.size() - 1) {
                mCurrentIndex++;
            } else {
                Toast.makeText(view.getContext(), "到底啦", Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.tv_next) {
            if (mCurrentIndex > 0) {
                mCurrentIndex--;
            } else {
                Toast.makeText(view.getContext(), "到顶啦", Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.tv_latest) {
            mCurrentIndex = 0;
        }
        // This runs for all three buttons, including at a boundary, where the current entry is
        // simply redrawn.
        mPropsHistory = mHistoryList.get(mCurrentIndex);
        refreshContent();
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void refreshView(int x, int y) {
        // Measured once, on the first drag, by taking the top of the visible display frame as the
        // status bar height.
        if (statusBarHeight == 0) {
            View rootView = view.getRootView();
            Rect r = new Rect();
            rootView.getWindowVisibleDisplayFrame(r);
            statusBarHeight = r.top;
        }

        layoutParams.x = x;
        // Raw y is shifted up by the status bar height before it becomes the window's y.
        layoutParams.y = y - statusBarHeight;
        refresh();
    }

    private void refresh() {
        // The first call adds the view. Later calls only update its layout, because adding the
        // same view twice throws.
        if (viewAdded) {
            windowManager.updateViewLayout(view, layoutParams);
        } else {
            windowManager.addView(view, layoutParams);
            viewAdded = true;
        }
    }

    /**
     * Created along with the service, before onCreate runs, so the touch listener can use it. pass
     * copies the whole current entry as JSON.
     */
    private DoubleClick mDoubleClick = new DoubleClick(new DoubleClick.Callback<Void>() {
        @Override
        public void pass(Void aVoid) {
            ClipboardManagerUtil.setText(JSON.toJSONString(mPropsHistory));
            Toast.makeText(view.getContext(), "已复制到粘贴板", Toast.LENGTH_SHORT).show();
        }
    });
}
