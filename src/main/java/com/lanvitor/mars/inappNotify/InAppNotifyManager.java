/*
 * Routes in-app notification messages to the current top Activity. Messages are handled on the
 * main thread, either directly or after being posted there. Each message then passes an ordered
 * chain of drop checks: install state, expiry, recent dedup keys, foreground state, top Activity
 * visibility, interceptors and a registered UI provider. The survivor goes to a per-Activity host,
 * which either shows it with the provider or queues it if something is already showing. install
 * must run first, because messages are dropped until it has.
 */
package com.lanvitor.mars.inappNotify;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.Utils;
import com.lanvitor.mars.inappNotify.internal.ActivityTracker;
import com.lanvitor.mars.inappNotify.internal.NotifyHost;
import com.lanvitor.mars.inappNotify.internal.NotifyHostRegistry;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 页内消息通知管理器（单例）。
 *
 * 使用 {@link CopyOnWriteArrayList} 做拦截器集合、{@link LinkedHashMap} 做 type->provider 注册表、
 * {@link LinkedHashSet} 做去重（最多保留 {@value #DEDUP_CAPACITY} 条），以便以可预期的顺序迭代
 * 以及 O(1) 的 contains 检查。
 */
public final class InAppNotifyManager {

    /** dedup key 队列最大长度（轻量 LRU） */
    private static final int DEDUP_CAPACITY = 100;
    /** 日志统一使用的 TAG */
    private static final String TAG = "InAppNotify";

    /**
     * volatile makes the double-checked locking in get publish a fully constructed instance to
     * other threads.
     */
    private static volatile InAppNotifyManager sInstance;

    /**
     * The fast path reads the field once into local; only a null result takes the lock and
     * re-checks, so at most one instance is created.
     */
    public static InAppNotifyManager get() {
        InAppNotifyManager local = sInstance;
        if (local == null) {
            synchronized (InAppNotifyManager.class) {
                local = sInstance;
                if (local == null) {
                    sInstance = local = new InAppNotifyManager();
                }
            }
        }
        return local;
    }

    /**
     * 初始化页内消息通知（在 Application.onCreate 中调用一次）。
     */
    public static void install(Application app) {
        get().installInternal(app);
    }

    // ============================================================
    // 可见性判定（静态工具）
    // ============================================================

    /** 判断 Activity 当前是否可以展示通知；任何异常都视为不可展示。 */
    public static boolean canShow(Activity activity) {
        // The checks run from cheapest to the full window chain. Any exception thrown while
        // probing the Activity yields false rather than propagating.
        if (activity == null) return false;
        try {
            if (activity.isFinishing()) return false;
            if (activity.isDestroyed()) return false;
            if (activity.getWindow() == null) return false;
            if (activity.getWindow().getDecorView() == null) return false;
            return activity.getWindow().getDecorView().isAttachedToWindow();
        } catch (Throwable t) {
            return false;
        }
    }

    // ============================================================
    // 字段
    // ============================================================

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Shared with the tracker so that lifecycle callbacks and dispatch work with the same
     * per-Activity hosts.
     */
    private final NotifyHostRegistry registry = new NotifyHostRegistry();
    private final ActivityTracker tracker = new ActivityTracker(registry);
    /**
     * One provider per message type; dispatch looks the type up here and drops the message when
     * nothing is registered.
     */
    private final Map<String, NotifyUiProvider> providers = new LinkedHashMap<>();
    /**
     * Copy-on-write lets dispatch iterate a snapshot while interceptors are added or removed from
     * other threads.
     */
    private final CopyOnWriteArrayList<NotifyInterceptor> interceptors = new CopyOnWriteArrayList<>();
    /**
     * 最近展示过的 {@link NotifyMessage#dedupKey} 队列（LRU 语义）。
     * <p>
     * 为什么用 {@link LinkedHashSet} 而非 {@link java.util.Deque}：
     * <ul>
     *   <li>{@code contains} O(1) vs Deque O(n)</li>
     *   <li>{@code Set} 天然去重，无需手动查重</li>
     *   <li>{@link LinkedHashSet} 默认保持插入顺序，配合 {@code remove-and-re-add + iterator}
     *       即可实现「最多 DEDUP_CAPACITY 条、新消息进尾、老消息出头」的 LRU 语义，
     *       不需要 {@link java.util.Deque} 的特殊 API 能力。</li>
     * </ul>
     * <p>
     * 通过 {@link #markShown(String)} 写入本集合，{@link #dispatchOnMain} 据此丢弃重复消息。
     */
    private final LinkedHashSet<String> shownDedupKeys = new LinkedHashSet<>();
    /**
     * Stays false until installInternal runs, and dispatchOnMain drops every message while it is
     * false.
     */
    private volatile boolean installed = false;
    /**
     * Defaults to true, so messages are not dropped as background before the first app status
     * callback arrives.
     */
    private volatile boolean isForeground = true;
    private volatile boolean debug = false;

    private InAppNotifyManager() {
    }

    /**
     * 内部安装分发：建立 Activity 追踪/AppStatus 监听/推送桥接。
     */
    private void installInternal(Application app) {
        // A repeated install returns here, so the lifecycle callbacks and the status listener are
        // registered only once.
        if (installed) return;  // 幂等保护
        installed = true;
        app.registerActivityLifecycleCallbacks(tracker);
        AppUtils.registerAppStatusChangedListener(InAppNotifyManager.class,
                new Utils.OnAppStatusChangedListener() {
                    @Override
                    public void onForeground() {
                        isForeground = true;
                    }

                    @Override
                    public void onBackground() {
                        isForeground = false;
                    }
                });
        // 对接推送透传
        PushNotifyRegistrar.install(this);
    }

    // ============================================================
    // 对外 API
    // ============================================================

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    /**
     * 注册业务方的 UI provider，注册表使用 {@link LinkedHashMap}，遍历顺序可预期。
     *
     * @param type 消息类型，与 {@link NotifyMessage#type} 对应
     * @param provider UI 提供者
     */
    public void registerUiProvider(String type, NotifyUiProvider provider) {
        // A duplicate type only logs a warning; put then replaces the earlier provider.
        if (providers.containsKey(type)) {
            Log.w(TAG, "registerUiProvider: override existing provider for type=" + type);
        }
        providers.put(type, provider);
    }

    /** 取消型别 Provider 的注册。 */
    public void unregisterUiProvider(String type) {
        providers.remove(type);
    }

    /**
     * 添加一个发送过滤器。{@link CopyOnWriteArrayList#addIfAbsent} 代替 add 避免重复注册同一个拦截器。
     */
    public void addInterceptor(NotifyInterceptor interceptor) {
        // addIfAbsent compares with equals, so registering the same interceptor twice keeps one
        // entry and one call per dispatch.
        interceptors.addIfAbsent(interceptor);
    }

    public void removeInterceptor(NotifyInterceptor interceptor) {
        interceptors.remove(interceptor);
    }

    /**
     * 宣布并分发 notify 事件的公开入口。线程安全。
     */
    public void notify(final NotifyMessage message) {
        // On the main thread the message is dispatched before notify returns. From any other
        // thread it runs later, so all checks see the state at that later time.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            dispatchOnMain(message);
        } else {
            // Post 到主线程，内部逻辑集中维护在单线程中，避免枷加锁。
            mainHandler.post(() -> dispatchOnMain(message));
        }
    }

    // ============================================================
    // 协作方法（供 NotifyHost / ActivityTracker 等调用）
    // ============================================================

    /** 根据消息类型查询 provider，未注册时为 null。 */
    public NotifyUiProvider getProvider(String type) {
        return providers.get(type);
    }

    /**
     * 标记一个去重 key 已展示，采用 LRU 语义维护至多 {@value #DEDUP_CAPACITY} 条。
     * <p>
     * 实现：用 {@link LinkedHashSet} 默认保持插入顺序的特性：
     * <ol>
     *   <li>若 key 已存在，先 remove 再 add，把它移到末尾（视为最新）</li>
     *   <li>超出容量时，用 {@link java.util.Iterator} 从头开始迭代，不断删除「第一个元素」直到回到容量水位线</li>
     * </ol>
     * 此方法为 O(容量变化量)，dispatch 热路径下几乎为 O(1)。
     */
    public void markShown(String dedupKey) {
        // Example: with 100 keys stored, a new key raises the size to 101 and the loop drops the
        // oldest head key. Re-marking an existing key moves it to the tail and does not grow the
        // set.
        if (shownDedupKeys.contains(dedupKey)) {
            // 先删再加 = 移至队尾，标记为最新一次出现
            shownDedupKeys.remove(dedupKey);
        }
        shownDedupKeys.add(dedupKey);
        while (shownDedupKeys.size() > DEDUP_CAPACITY) {
            Iterator<String> it = shownDedupKeys.iterator();
            // This is a guard only; the size check already implies at least one element.
            if (!it.hasNext()) break;
            it.next();
            it.remove();
        }
    }

    /** debug 开关控制的日志。 */
    public void debugLog(String msg) {
        if (!debug) return;
        Log.d(TAG, "[Notify] " + msg);
    }

    // ============================================================
    // Dispatcher（只在主线程执行：生命周期分析、状态管理全部走单线程，避免枷加锁）
    // ============================================================

    private void dispatchOnMain(NotifyMessage message) {
        // 1. 模块未安装，丢弃
        if (!installed) {
            debugLog("drop: not installed, id=" + message.id);
            return;
        }
        // 2. 过期消息，直接丢弃
        if (message.isExpired()) {
            debugLog("drop: expired, id=" + message.id);
            return;
        }
        // 3. 去重命中（近期已展示），丢弃
        if (shownDedupKeys.contains(message.dedupKey)) {
            debugLog("drop: dedup, id=" + message.id + " key=" + message.dedupKey);
            return;
        }
        // 4. App 在后台，丢弃
        if (!isForeground && !AppUtils.isAppForeground()) {
            debugLog("drop: no foreground, id=" + message.id);
            return;
        }
        // 5. 无前台 Activity，丢弃
        Activity act = tracker.getTopActivity();
        if (act == null) {
            debugLog("drop: no top, id=" + message.id);
            return;
        }
        // 6. Activity 不可见，丢弃
        if (!canShow(act)) {
            debugLog("drop: cantShow, id=" + message.id);
            return;
        }
        // 7. 拦截器兜底过滤（顺序 = 注册顺序）
        for (NotifyInterceptor interceptor : interceptors) {
            try {
                // A true result drops the message, and later interceptors are not consulted.
                if (interceptor.intercept(message, act)) {
                    debugLog("drop: intercepted by " + interceptor.getClass().getSimpleName()
                            + ", id=" + message.id);
                    return;
                }
            } catch (Throwable t) {
                // A throwing interceptor counts as not intercepting, and the loop moves on to the
                // next one.
                Log.w(TAG, "interceptor threw", t);
                // 拦截器抛异常不阻止后续消息，继续；这是防御性编程
            }
        }
        // 8. 通过 type 查找 provider，未注册丢弃
        NotifyUiProvider provider = providers.get(message.type);
        if (provider == null) {
            debugLog("drop: no provider, type=" + message.type + ", id=" + message.id);
            return;
        }
        // 9. 进入宿主：若当前窗口已在显示 → 走队列策略；否则立即显示。
        NotifyHost host = registry.obtain(act);
        if (host.isShowing()) {
            // 新消息比当前展示的消息旧，直接丢弃。
            long current = host.getCurrentSendTime();
            // Example: when the showing message has sendTime 2000, a new one with 1500 is dropped.
            // A sendTime of 0 or less on either side skips this comparison.
            if (message.sendTime > 0 && current > 0 && message.sendTime < current) {
                debugLog("drop: sendTime older than showing (" + message.sendTime
                        + " < " + current + "), id=" + message.id);
                return;
            }
            // pending 中已存在比新消息更新的项，直接丢弃。
            long maxPending = host.getMaxPendingSendTime();
            // Example: when the newest pending sendTime is 3000, a new message with 2500 is
            // dropped. Non-positive values skip the check.
            if (maxPending > 0 && message.sendTime > 0 && message.sendTime < maxPending) {
                debugLog("drop: sendTime older than pending (" + message.sendTime
                        + " < " + maxPending + "), id=" + message.id);
                return;
            }
            // 已有 pending 时，新消息替换旧的缓存项。
            if (maxPending > 0 && message.sendTime > 0) {
                debugLog("pending: replace older cached, id=" + message.id);
            }
            host.enqueuePending(message);
        } else {
            // Only the immediate-show path passes the provider; the queued path hands the host the
            // message alone.
            host.show(message, provider);
        }
    }

    /**
     * 返回当前前台顶层 Activity。
     */
    public Activity peekTopActivity() {
        // The result may be null when no Activity is tracked; check it with canShow before use.
        return tracker.getTopActivity();
    }

    /** 返回最近 {@value #DEDUP_CAPACITY} 条内已展示的 dedupKey 快照。 */
    public Set<String> snapshotShownDedupKeys() {
        // Returns a copy, so the caller can iterate it while markShown keeps changing the live
        // set.
        return new LinkedHashSet<>(shownDedupKeys);
    }
}
