/*
 * Manual test screen for the in-app notification manager. onCreate registers one card UI provider
 * for the test type, once per process, turns on debug logging, and wires each button to a scenario
 * method. Most scenarios build a message through build(), which assigns a "t-N" id from a shared
 * counter and fills the title and content extras. They then pass it to InAppNotifyManager.notify,
 * and the provider later reads those extras to fill the card and pick its display time. Scenarios
 * 11 to 13 use other message types, so this class's provider does not render them, and the
 * repeating sender runs on the main-thread handler that onDestroy clears.
 */
package com.lanvitor.mars.inappNotify;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.mars.R;
import com.lanvitor.mars.ui.MainActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * In-App Notification 手工测试台。
 *
 * <p>使用方式：
 * <ol>
 *   <li>按以下覆盖的场景逐个点击按钮，对照预期观察现象。</li>
 *   <li>本页在 onCreate 中通过 {@code InAppNotifyManager.get().setDebug(true)} 开启详细日志，
 *       关键点以 {@code [Notify]} 前缀输出。</li>
 * </ol>
 */
@NBSInstrumented
public class InAppNotifyTestActivity extends AppCompatActivity {

    /**
     * Type key that links messages to the provider registered in ensureProviderRegistered.
     * Messages built with any other type string do not get this test card.
     */
    private static final String TEST_TYPE = "inapp_test";
    /**
     * Static, so ids keep rising across activity instances in the same process, and the first
     * generated id is "t-1". It is atomic because notifyFromBackgroundThread calls build, and so
     * takes a number, on a worker thread.
     */
    private static final AtomicInteger idSeq = new AtomicInteger(1);
    /**
     * Static, so the interceptor on/off state survives when the activity is recreated. Null means
     * this screen has no interceptor added.
     */
    private static NotifyInterceptor sGlobalInterceptor;

    /**
     * Bound to the main looper, so interval and delayed runnables run on the UI thread. The same
     * handler must be used for removeCallbacks to find them.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Current repeating runnable, kept so it can be removed. It is null after a stop from the
     * button.
     */
    private Runnable intervalRunnable;
    /**
     * Read inside the runnable as well as before scheduling, so a run already dequeued when
     * sending stops still returns without sending.
     */
    private boolean intervalSending = false;
    /**
     * Number shown in interval titles. It is reset to 0 on each start, so every session begins at
     * "#1".
     */
    private int intervalSeq = 0;

    public static Intent newIntent(Context context) {
        return new Intent(context, InAppNotifyTestActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_in_app_notify_test);
        // Must run before any scenario sends a TEST_TYPE message. The static flag makes later
        // onCreate calls a no-op, so the provider is not registered twice.
        ensureProviderRegistered();
        InAppNotifyManager.get().setDebug(true);

        // 单条通知
        findViewById(R.id.btn_single).setOnClickListener(v -> {
            // Every button listener follows the same order: instrumentation enter, the scenario
            // call, instrumentation exit, then the auto-track click report. New buttons should
            // keep that bracket around their action.
            NBSActionInstrumentation.onClickEventEnter(v);
            notifySimple();
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // 长时长通知
        findViewById(R.id.btn_long_duration).setOnClickListener(v -> {
            NBSActionInstrumentation.onClickEventEnter(v);
            notifyLongDuration();
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // 点击立即关闭
        findViewById(R.id.btn_click_dismiss).setOnClickListener(v -> {
            NBSActionInstrumentation.onClickEventEnter(v);
            notifyClickDismiss();
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // 连续 3 条
        findViewById(R.id.btn_burst_3).setOnClickListener(v -> {
            NBSActionInstrumentation.onClickEventEnter(v);
            // Passing null for forcePriority makes every message in the burst NORMAL.
            notifyBurst(3, null);
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // 连续 5 条
        findViewById(R.id.btn_burst_5).setOnClickListener(v -> {
            NBSActionInstrumentation.onClickEventEnter(v);
            notifyBurst(5, null);
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // 优先级测试：HIGH / NORMAL / LOW 混合
        findViewById(R.id.btn_burst_priority).setOnClickListener(v -> {
            NBSActionInstrumentation.onClickEventEnter(v);
            notifyBurstPriority();
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // 间隔发送
        findViewById(R.id.btn_interval).setOnClickListener(v -> {
            NBSActionInstrumentation.onClickEventEnter(v);
            toggleIntervalSend();
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // 去重测试
        findViewById(R.id.btn_dedup).setOnClickListener(v -> {
            NBSActionInstrumentation.onClickEventEnter(v);
            notifyDedup();
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // 过期消息
        findViewById(R.id.btn_expired).setOnClickListener(v -> {
            NBSActionInstrumentation.onClickEventEnter(v);
            notifyExpired();
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // 开关拦截器
        findViewById(R.id.btn_toggle_intercept).setOnClickListener(v -> {
            NBSActionInstrumentation.onClickEventEnter(v);
            toggleInterceptor();
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // 工作线程发送
        findViewById(R.id.btn_async).setOnClickListener(v -> {
            NBSActionInstrumentation.onClickEventEnter(v);
            notifyFromBackgroundThread();
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // 延迟 + 跳转
        findViewById(R.id.btn_delay_then_jump).setOnClickListener(v -> {
            NBSActionInstrumentation.onClickEventEnter(v);
            delayThenJumpMain();
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // xymcxs TC 通知
        findViewById(R.id.btn_xymcxs_tc).setOnClickListener(v -> {
            NBSActionInstrumentation.onClickEventEnter(v);
            notifyXymcxsTc();
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // xymcxs TC RZ 通知
        findViewById(R.id.btn_xymcxs_tc_rz).setOnClickListener(v -> {
            NBSActionInstrumentation.onClickEventEnter(v);
            notifyXymcxsTcRz();
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // customer arrival sign notification
        findViewById(R.id.btn_customer_arrive_sign).setOnClickListener(v -> {
            NBSActionInstrumentation.onClickEventEnter(v);
            notifyCustomerArriveSign();
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // 打开 MainActivity
        findViewById(R.id.btn_open_main).setOnClickListener(v -> {
            NBSActionInstrumentation.onClickEventEnter(v);
            startActivity(MainActivity.newIntent(this));
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    // ------------------------------------------------------------------
    // Provider
    // ------------------------------------------------------------------

    private static boolean sProviderRegistered = false;

    /**
     * The flag is set before registering and only checked here, which assumes calls come from
     * onCreate on the main thread. The provider is created in a static method, so it holds no
     * reference to an activity and only uses the context it is given in onCreateView.
     */
    private static void ensureProviderRegistered() {
        if (sProviderRegistered) return;
        sProviderRegistered = true;
        InAppNotifyManager.get().registerUiProvider(TEST_TYPE, new NotifyUiProvider() {
            @Override
            public View onCreateView(Context context, NotifyMessage message, NotifyController controller) {
                // Inflated with a null parent and attachToRoot false, so the view is returned
                // unattached for the caller to place.
                View root = LayoutInflater.from(context)
                        .inflate(R.layout.view_in_app_notify_test_card, null, false);
                TextView title = root.findViewById(R.id.tv_notify_title);
                TextView content = root.findViewById(R.id.tv_notify_content);
                TextView meta = root.findViewById(R.id.tv_notify_meta);

                // Missing keys fall back to the defaults through str. For example, notifyExpired
                // supplies only a title, so its content line would show the default text.
                title.setText(str(message.extras.get("title"), "测试通知"));
                content.setText(str(message.extras.get("content"), "这是一条测试通知"));
                // Meta line for checking ids and priorities in queue tests. A null source prints
                // "-".
                meta.setText("id=" + message.id
                        + " priority=" + message.priority
                        + " source=" + (message.source == null ? "-" : message.source));

                // A tap shows a toast with the id, then dismisses with REASON_CLICK. The
                // controller's compareAndSet makes any further taps return before reaching the
                // host.
                root.setOnClickListener(
                        (v2) -> {
                            NBSActionInstrumentation.onClickEventEnter(v2);
                            Toast.makeText(context, "点击通知：" + message.id,
                                    Toast.LENGTH_SHORT).show();
                            controller.dismiss(NotifyController.REASON_CLICK);
                            NBSActionInstrumentation.onClickEventExit();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v2);
                        });
                return root;
            }

            @Override
            public long getDurationMs(NotifyMessage message) {
                // Only Long or Integer values are honored, and anything else (a String "5000", a
                // Double, or no key) gives 2000. For example, notifyLongDuration stores 5000L and
                // gets 5000, while build() stores no duration and gets 2000.
                Object obj = message.extras.get("duration");
                if (obj instanceof Long) return (Long) obj;
                if (obj instanceof Integer) return ((Integer) obj).longValue();
                return 2000;
            }
        });
    }

    /**
     * Converts any non-null value with String.valueOf. For example, str(5, "x") gives "5" and
     * str(null, "x") gives "x".
     */
    private static String str(Object value, String fallback) {
        return value == null ? fallback : String.valueOf(value);
    }

    // ------------------------------------------------------------------
    // 场景
    // ------------------------------------------------------------------

    private NotifyMessage build(String title, String content, NotifyMessage.Priority priority,
                                String explicitId) {
        // Only a null explicitId takes a counter value. With the counter at 7, the id becomes
        // "t-7" and the counter moves to 8, while an explicit id leaves the counter unchanged.
        String id = explicitId != null ? explicitId : "t-" + idSeq.getAndIncrement();
        // A fresh mutable map per message, so messages never share extras.
        Map<String, Object> extras = new HashMap<>();
        extras.put("title", title);
        extras.put("content", content);
        return NotifyMessage.builder(id, TEST_TYPE)
                .priority(priority)
                .source("InAppNotifyTestActivity")
                .extras(extras)
                .build();
    }

    /** 1. 单条普通通知，2s 自动消失。 */
    private void notifySimple() {
        InAppNotifyManager.get().notify(
                build("单条通知", "普通优先级、2s 自动消失", NotifyMessage.Priority.NORMAL, null));
    }

    /** 1a. 自定义时长通知：5s 自动消失。 */
    private void notifyLongDuration() {
        // The 5000 ms duration is set twice: in the "duration" extra that the provider's
        // getDurationMs reads, and through the builder's durationMs. Both carry 5000.
        Map<String, Object> extras = new HashMap<>();
        extras.put("title", "长时长通知");
        extras.put("content", "自定义 durationMs=5000，5s 自动消失");
        extras.put("duration", 5000L);
        String id = "t-" + idSeq.getAndIncrement();
        InAppNotifyManager.get().notify(
                NotifyMessage.builder(id, TEST_TYPE)
                        .priority(NotifyMessage.Priority.NORMAL)
                        .source("InAppNotifyTestActivity")
                        .extras(extras)
                        .durationMs(5000L)
                        .build());
    }

    /** 2. 点击通知关闭：点击后调用 {@code ctrl.dismiss(...)} 立即撤掉。 */
    private void notifyClickDismiss() {
        InAppNotifyManager.get().notify(build("点击我关闭",
                "点击卡片会调用 ctrl.dismiss 立即消失", NotifyMessage.Priority.NORMAL, null));
    }

    /** 3. 连续 N 条通知（用来验证队列 + 串行展示）。 */
    private void notifyBurst(int count, NotifyMessage.Priority forcePriority) {
        // Each pass calls build with a null id, so every message gets a new id and none collapse
        // by dedup. A count of 3 queues titles "#1", "#2" and "#3".
        for (int i = 0; i < count; i++) {
            NotifyMessage.Priority pr = forcePriority != null
                    ? forcePriority : NotifyMessage.Priority.NORMAL;
            InAppNotifyManager.get().notify(
                    build("连发 #" + (i + 1), "队列测试 total=" + count, pr, null));
        }
        // Shown after every notify call has returned, so the toast appears while the queue is
        // still draining.
        Toast.makeText(this, "已发起 " + count + " 条，后续按队列依次展示",
                Toast.LENGTH_SHORT).show();
    }

    /** 4. 优先级测试：快速发送多条不同优先级的通知，验证队列调度顺序。 */
    private void notifyBurstPriority() {
        // 先发一条 NORMAL 作为占位（会立即展示）
        InAppNotifyManager.get().notify(
                build("首条 NORMAL", "立即展示", NotifyMessage.Priority.NORMAL, null));
        // 然后快速发多条不同优先级，应进入队列等待
        InAppNotifyManager.get().notify(
                build("排队 LOW-1", "低优先级", NotifyMessage.Priority.LOW, null));
        InAppNotifyManager.get().notify(
                build("排队 LOW-2", "低优先级", NotifyMessage.Priority.LOW, null));
        InAppNotifyManager.get().notify(
                build("排队 HIGH", "应抢先于 LOW 出队", NotifyMessage.Priority.HIGH, null));
        InAppNotifyManager.get().notify(
                build("排队 NORMAL", "会淘汰队里某个 LOW", NotifyMessage.Priority.NORMAL, null));
    }

    /** 5. 同 id 去重：连续 3 次同 id，只能显示一条。 */
    private void notifyDedup() {
        // The same id is passed three times and no counter value is used. The titles differ, so
        // the card that appears shows which of the three calls was kept.
        String fixedId = "dedup-fixed-id";
        for (int i = 0; i < 3; i++) {
            InAppNotifyManager.get().notify(
                    build("去重测试 #" + (i + 1),
                            "同 id=" + fixedId + "，只应显示一次",
                            NotifyMessage.Priority.NORMAL, fixedId));
        }
    }

    /** 6. 过期消息：expireAt = now - 1s，应被直接丢弃。 */
    private void notifyExpired() {
        // Takes a counter value like build does. The extras map is a read-only single entry
        // holding only the title.
        String id = "t-" + idSeq.getAndIncrement();
        Map<String, Object> extras = Collections.singletonMap("title", "过期消息");
        // expireAt is set to one second before the current time, so the message is already past
        // its expiry when it is sent.
        InAppNotifyManager.get().notify(
                NotifyMessage.builder(id, TEST_TYPE)
                        .priority(NotifyMessage.Priority.NORMAL)
                        .source("InAppNotifyTestActivity")
                        .expireAt(System.currentTimeMillis() - 1000)
                        .extras(extras)
                        .build());
        Toast.makeText(this, "已发送过期消息，应被直接丢弃（看 logcat [Notify] drop: expired）",
                Toast.LENGTH_SHORT).show();
    }

    /** 7. 开关全局拦截器。 */
    private void toggleInterceptor() {
        if (sGlobalInterceptor == null) {
            // Returns true for every message and activity, so while this interceptor is added,
            // every message it is asked about is dropped.
            sGlobalInterceptor = (message, activity) -> true;
            InAppNotifyManager.get().addInterceptor(sGlobalInterceptor);
            Toast.makeText(this, "已开启全局拦截器：所有通知都会被丢弃",
                    Toast.LENGTH_SHORT).show();
        } else {
            // Removal uses the same instance stored in the static field. Clearing the field
            // afterwards makes the next tap add a new interceptor.
            InAppNotifyManager.get().removeInterceptor(sGlobalInterceptor);
            sGlobalInterceptor = null;
            Toast.makeText(this, "已关闭全局拦截器", Toast.LENGTH_SHORT).show();
        }
    }

    /** 8. 从工作线程发送：框架应自动切主线程展示。 */
    private void notifyFromBackgroundThread() {
        // build runs on this named worker thread too, which is why the id counter is atomic.
        new Thread(() -> InAppNotifyManager.get().notify(
                build("子线程发送", "应自动切回主线程展示", NotifyMessage.Priority.NORMAL, null)),
                "InAppNotify-TestBg").start();
    }

    /** 9. 延迟发送 + 自动跳转 MainActivity，验证 top activity 跟随。 */
    private void delayThenJumpMain() {
        Toast.makeText(this, "2s 后发送通知；现在立即打开 MainActivity 观察",
                Toast.LENGTH_SHORT).show();
        // Posted before MainActivity starts and fires 2000 ms later on the main looper. onDestroy
        // only removes intervalRunnable, so this post still fires if this activity is destroyed
        // first, and its lambda keeps a reference to this activity until then.
        mainHandler.postDelayed(() -> InAppNotifyManager.get().notify(
                build("延迟到达的通知", "应落到当前最顶层前台 Activity",
                        NotifyMessage.Priority.HIGH, null)), 2000);
        startActivity(MainActivity.newIntent(this));
    }

    /** 10. 间隔发送：每隔 1s 发一条，点击切换开关。 */
    private void toggleIntervalSend() {
        // A second tap clears the flag and removes any pending run, then returns without starting
        // a new session.
        if (intervalSending) {
            intervalSending = false;
            if (intervalRunnable != null) {
                mainHandler.removeCallbacks(intervalRunnable);
                intervalRunnable = null;
            }
            Toast.makeText(this, "已停止间隔发送", Toast.LENGTH_SHORT).show();
            return;
        }
        intervalSending = true;
        intervalSeq = 0;
        // An anonymous class rather than a lambda, so run can repost itself through this.
        intervalRunnable = new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                // Covers a run that was already queued when the flag was cleared, and leaves the
                // instrumentation post-call balanced on that early return.
                if (!intervalSending) {
                    NBSRunnableInstrumentation.sufRunMethod(this);
                    return;
                }
                intervalSeq++;
                InAppNotifyManager.get().notify(
                        build("间隔 #" + intervalSeq,
                                "每隔 1s 一条，pending 容量=1",
                                NotifyMessage.Priority.NORMAL, null));
                // Reschedules itself every 1000 ms. With the immediate post below, "#1" is sent at
                // start and "#2" about one second later.
                mainHandler.postDelayed(this, 1000);
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        // The first run is posted, not called directly, so it runs after this click handler
        // returns.
        mainHandler.post(intervalRunnable);
        Toast.makeText(this, "开始间隔发送，再次点击停止",
                Toast.LENGTH_SHORT).show();
    }

    /** 11. xymcxs TC 通知：携带标题、金额及 jumpLink / buyLink 两个跳转地址。*/
    private void notifyXymcxsTc() {
        // A different id prefix, but it shares the counter with the test scenarios.
        String id = "xymcxs-tc-" + idSeq.getAndIncrement();
        Map<String, Object> extras = new HashMap<>();
        extras.put("title", "22年上牌｜别克 君越 2021款 652T豪华智驾型安全旗舰");
        extras.put("amount", " 30");
        extras.put("leadId", "LEAD-12345");
        // The H5 address is URL-encoded before being appended as the url parameter, so its "#",
        // "?" and "&" cannot split the outer query. For example, the "&" in "from=card&leadId=…"
        // becomes "%26".
        extras.put("jumpLink", "mars://open/jarvisWebview?url=" + buildTestH5Url("from=sysNotify"));
        extras.put("buyLink", "mars://open/jarvisWebview?url=" + buildTestH5Url("from=card&leadId=LEAD-12345&action=buy"));
        InAppNotifyManager.get().notify(
                NotifyMessage.builder(id, "XYMCXS_TC")
                        .priority(NotifyMessage.Priority.HIGH)
                        .source("InAppNotifyTestActivity")
                        .extras(extras)
                        .build());
    }

    /** 12. customer arrival sign notification. */
    private void notifyCustomerArriveSign() {
        String id = "customer-arrive-" + idSeq.getAndIncrement();
        Map<String, Object> extras = new HashMap<>();
        extras.put("title", "【客户到店】提醒");
        extras.put("name", "哈哈哈哈");
        extras.put("phone", "d+DipQ1ClI+hUcOtktTJWQ==");
        extras.put("grade", "H");
        extras.put("isNewCustomer", false);
        // Extras keep boxed types: Boolean for isNewCustomer, Integer for arrivalTime, and a
        // JSONArray for intention. Any reader of this type must cast them to match.
        extras.put("arrivalTime", 28);
        extras.put("detailId", "47545");
        extras.put("originOwner", "ACCNBA36c5hFZvUg");
        extras.put("customerId", "IDqU5iqWMo");
        extras.put("jumpUrl", "mars://open/detail?objCode=customer&recordId=IDqU5iqWMo");
        extras.put("sound", "customer_reception_voice");
        // The array literal is fixed. If parsing ever threw, the exception is ignored and the
        // message is sent without an "intention" key.
        try {
            extras.put("intention", new JSONArray("[\"奥迪A6L新能源\",\"奥迪A4\",\"奥迪A3\",\"奥迪100\",\"100-1000万\",\"2026-07-13 预计买车\"]"));
        } catch (JSONException ignored) {}

        // The 10000 ms display time is given only through the builder. There is no "duration"
        // extra as in notifyLongDuration.
        InAppNotifyManager.get().notify(
                NotifyMessage.builder(id, "CUSTOMER_ARRIVE_SIGN")
                        .priority(NotifyMessage.Priority.HIGH)
                        .source("InAppNotifyTestActivity")
                        .durationMs(10000L)
                        .extras(extras)
                        .build());
    }

    /** 13. xymcxs TC RZ 通知：携带线索数、浏览人数及 jumpLink。*/
    private void notifyXymcxsTcRz() {
        String id = "xymcxs-rz-" + idSeq.getAndIncrement();
        Map<String, Object> extras = new HashMap<>();
        extras.put("clueCount", "126条");
        extras.put("viewerCount", "123");
        extras.put("jumpLink", "mars://open/jarvisWebview?url=" + buildTestH5Url("from=sysNotify"));
        InAppNotifyManager.get().notify(
                NotifyMessage.builder(id, "XYMCXS_TC_RZ")
                        .priority(NotifyMessage.Priority.HIGH)
                        .source("InAppNotifyTestActivity")
                        .extras(extras)
                        .build());
    }

    /**
     * 构建测试环境 H5 页面地址：同一 H5 工程路由 {@code #/}，仅 query 不同。
     * 返回值已 URL-encode，可拼接为 {@code mars://open/jarvisWebview?url=<encoded>}。
     *
     * @param queryParams query 串（不带 '?'），传空字符串则只保留 {@code #/}
     */
    private static String buildTestH5Url(String queryParams) {
        String base = "https://test.mars-h5.example/projects/Mars_WEB/mars-h5-xianyu-c2b/#/";
        // An empty string returns just the route. Otherwise the query is joined with "?", as in
        // "…/#/?from=sysNotify".
        String full = queryParams.isEmpty() ? base : base + "?" + queryParams;
        try {
            // Form-encodes the whole address in UTF-8, so ":", "/", "#", "?", "=" and "&" become
            // percent escapes and any space becomes "+".
            return URLEncoder.encode(full, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this branch would only return the
            // unencoded route without its query.
            return base;
        }
    }

    @Override
    protected void onDestroy() {
        // The flag is cleared before removing callbacks, so a run already dequeued returns without
        // sending or rescheduling.
        intervalSending = false;
        if (intervalRunnable != null) {
            mainHandler.removeCallbacks(intervalRunnable);
        }
        super.onDestroy();
    }
}
