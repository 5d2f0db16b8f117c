/*
 * Shows one message at a time over an Activity, as a NotifyContainer added through WindowManager
 * as a panel window, and runs it through slide-in, timed auto-dismiss and slide-out. A small
 * priority-ordered pending queue holds messages given to enqueuePending. When a dismissal
 * finishes, afterDismiss either shows the next queued message or, if this Activity is no longer
 * the top, hands the queue back to InAppNotifyManager. remainingMs and timerStartedAt carry the
 * countdown across pause and resume. Each NotifyController callback is ignored unless it comes
 * from the current controller.
 */
package com.lanvitor.mars.inappNotify.internal;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

import com.blankj.utilcode.util.BarUtils;
import com.lanvitor.mars.inappNotify.InAppNotifyManager;
import com.lanvitor.mars.inappNotify.NotifyController;
import com.lanvitor.mars.inappNotify.NotifyMessage;
import com.lanvitor.mars.inappNotify.NotifyUiProvider;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * 每个 Activity 一个 Host，负责“展示 / 自动消失 / 排队”的完整生命周期管理。
 *
 * 核心职责：
 * - 展示一条消息（创建 UI container、执行入场动画、启动自动消失 timer）
 * - dismiss 时执行出场动画 + 并发兜底移除，以及 afterDismiss 的排队调度
 * - 维护 pending 队列（priority 排序 + 容量限制 + 过期丢弃）
 * - 支持 timer 的 pause/resume（配合 Activity Start/Stop 与 Controller pause/resume）
 *
 * 动画与布局：
 * - 将 NotifyContainer 通过 WindowManager.addView 挂到 Activity 的窗口上（TYPE_APPLICATION_PANEL）
 * - 通过 NotifyContainer.Callback 接收 swipe/click，并回调到 Controller.dismiss
 */
public final class NotifyHost {

    /**
     * With a capacity of 1, enqueuePending always ends with only the newest message queued,
     * whichever drop branch it takes.
     */
    private static final int PENDING_CAPACITY = 1; // pending 队列容量上限
    /**
     * Example: resumeTimer raises 120 ms left to 500 ms.
     */
    private static final long MIN_RESUME_REMAINING_MS = 500L; // 恢复计时时的最小残留时间，避免刚返回就立刻消失
    private static final long ENTER_DURATION_MS = 250L; // 入场（从上往下）动画时长
    private static final long EXIT_DURATION_MS = 200L; // 出场（从下往上）动画时长
    /**
     * 200 + 100 gives 300 ms after a dismissal starts, after which the container is force-removed
     * if the exit end action has not run.
     */
    private static final long EXIT_FALLBACK_MS = EXIT_DURATION_MS + 100L; // 兜底强制移除时间：exit 动画 + 100ms 容差

    /**
     * Held weakly so a visible or queued message does not keep a destroyed Activity alive; show,
     * removeFromParent and drainPending all cope with it being null.
     */
    private final WeakReference<Activity> activityRef;
    /**
     * Auto-dismiss and fallback runnables run on the main thread, where the views they touch live.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * insertByPriority keeps this ordered highest priority first, so drainPending takes from the
     * head.
     */
    private final LinkedList<NotifyMessage> pendingQueue = new LinkedList<>();

    /**
     * Set only after a show got its window added, and cleared by afterDismiss and destroy;
     * controller callbacks are honoured only for this instance.
     */
    @Nullable
    private NotifyController currentController;
    @Nullable
    private NotifyContainer currentContainer;
    /**
     * The posted auto-dismiss. A dismissal sets it to null, which also turns pauseTimer and
     * resumeTimer into no-ops for that message.
     */
    @Nullable
    private Runnable autoDismissRunnable;
    /** 出场动画的并发兜底：若动画结束回调未触发（被打断等），强制移除 container。 */
    @Nullable
    private Runnable dismissFallbackRunnable;

    /**
     * True while autoDismissRunnable is posted, so pause and resume each act only once in turn.
     */
    private boolean timerRunning = false;
    /**
     * Time left before auto-dismiss; pauseTimer reduces it and never lets it go below zero.
     */
    private long remainingMs = 0L;
    /**
     * Wall-clock time of the last start or resume, used by pauseTimer to measure elapsed time.
     */
    private long timerStartedAt = 0L;
    private long totalDurationMs = 0L;

    /**
     * Once destroy sets this, show returns at once and afterDismiss discards the queue; nothing
     * resets it.
     */
    private boolean destroyed = false;
    /**
     * 标记：当前消息是否已经走过 afterDismiss（避免 “动画回调 + 兜底” 双触发导致排队推进两次）。
     */
    private boolean dismissFinished = false;
    /**
     * 标记：当前 currentController 是否处于 dismiss 动画过程中（即使 currentController 还没被置空）。
     * 用于在 isShowing 判定上覆盖“快速连发时 previous 还在动画中的窗口期”，让新消息进入 pending 而不是直接 show。
     */
    private boolean dismissing = false;

    /** showing 时记录当前状态栏高度（px），dismiss 时作为出场动画的起始位置 */
    private int currentStatusBarHeight = 0;

    /**
     * @param activity 目标 Activity（弱引用持有，Activity 销毁后不阻止 GC）
     */
    public NotifyHost(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    /**
     * @return 当前关联的 Activity（可能为 null，表示已被 GC 或外部 clear）
     */
    @Nullable
    public Activity getActivity() {
        return activityRef.get();
    }

    /**
     * @return 当前是否处于“正在展示”状态。包含 dismiss 阶段（dismissing=true）的窗口期，
     *         避免连发时新消息被误判为 idle 而直接进入 show()。
     */
    public boolean isShowing() {
        return dismissing || (currentController != null && currentContainer != null
                && currentController.isShowing());
    }

    /**
     * 将消息加入 pending 队列。
     *
     * 容量策略：
     * - 若未达到 PENDING_CAPACITY：直接按 priority 插入
     * - 若已满：尝试丢弃 “priority 更低且最旧” 的消息（drop-lowest-oldest）以腾出空间
     * - 若无可丢：丢弃最旧消息（drop-oldest），保持队列有界
     *
     * @param message 待入队的消息
     */
    public void enqueuePending(@NonNull NotifyMessage message) {
        // Below capacity the message is only inserted in priority order, and nothing is dropped.
        if (pendingQueue.size() < PENDING_CAPACITY) {
            insertByPriority(message);
            InAppNotifyManager.get().debugLog("pending: enqueue(queueSize=" + pendingQueue.size() + "), id=" + message.id);
            return;
        }

        // drop-lowest-oldest：从最低优先级中，取最早入队的那一条
        NotifyMessage victim = null;
        // Picks the first message with the lowest ordinal. The strictly-lower test keeps the
        // earliest one on ties, and because insertion keeps equal priorities in arrival order,
        // that is the oldest of the lowest.
        for (NotifyMessage m : pendingQueue) {
            if (victim == null || m.priority.ordinal() < victim.priority.ordinal()) {
                victim = m;
            }
        }
        // The newcomer evicts the victim only when it ranks strictly higher. For example, a queued
        // ordinal 1 and a new ordinal 2 remove the queued one, while a new ordinal 1 goes to the
        // branch below.
        if (victim != null && message.priority.ordinal() > victim.priority.ordinal()) {
            pendingQueue.remove(victim);
            insertByPriority(message);
            InAppNotifyManager.get().debugLog("pending: drop-lowest victim=" + victim.id + ", enqueue id=" + message.id);
        } else {
            // drop-oldest 最终兜底：避免队列无界
            NotifyMessage dropped = pendingQueue.removeFirst();
            // removeFirst took the head, which is the highest-priority entry, whatever its rank
            // against the newcomer.
            insertByPriority(message);
            InAppNotifyManager.get().debugLog("pending: drop-oldest victim=" + dropped.id + ", enqueue id=" + message.id);
        }
    }

    /**
     * 按优先级插入：保证队首是当前最高优先级。
     */
    private void insertByPriority(@NonNull NotifyMessage m) {
        int index = 0;
        for (NotifyMessage existing : pendingQueue) {
            // Inserts before the first strictly lower entry, so equal priorities keep arrival
            // order. With ordinals [2,1,1], a new 1 goes to the end and a new 2 goes to index 1.
            if (m.priority.ordinal() > existing.priority.ordinal()) {
                pendingQueue.add(index, m);
                return;
            }
            index++;
        }
        // Reached for an empty queue or when nothing ranks lower.
        pendingQueue.addLast(m);
    }

    /**
     * 展示一条消息（入场动画 + 自动消失 timer）。
     *
     * 主要步骤：
     * - 通过 provider 创建 UI View（返回 null 直接丢弃）
     * - 构造 NotifyContainer，addView 到目标 Activity 的 WindowManager
     * - 设置 swipe / click 回调
     * - 执行入场动画（从上往下）
     * - controller.markShowing 并启动自动消失 timer
     *
     * @param message 待展示消息
     * @param provider 消息类型对应的渲染实现
     */
    public void show(@NonNull NotifyMessage message, @NonNull NotifyUiProvider provider) {
        // Every early return below happens before currentController, currentContainer and the
        // timer are touched, so a dropped message leaves the current state as it was.
        if (destroyed) {
            return;
        }
        Activity activity = activityRef.get();
        if (activity == null) {
            return;
        }

        // 创建 Controller（用于业务 UI 的暂停/取消等操作）
        NotifyController controller = new NotifyController(this, message);

        // 创建 View（业务 UI）
        View contentView;
        try {
            // A throwing provider loses only its own message; the new controller is discarded
            // without being marked showing.
            contentView = provider.onCreateView(activity, message, controller);
        } catch (Throwable t) {
            InAppNotifyManager.get().debugLog("drop: provider threw, id=" + message.id + ", err=" + t.getMessage());
            return;
        }
        if (contentView == null) {
            InAppNotifyManager.get().debugLog("drop: provider returned null view, id=" + message.id);
            return;
        }

        // 创建通知容器
        // 注意：Container 负责消费 swipe-up，并回调为 onSwipeDismiss
        NotifyContainer container = new NotifyContainer(activity);
        // container 仅容纳 contentView
        container.addView(contentView,
                new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));

        // 统一提升通知层级，确保覆盖常规 UI
        ViewCompat.setElevation(container, (float) Integer.MAX_VALUE);
        ViewCompat.setZ(container, 999f);

        // The same 120 dp is the enter start offset above the window and the fallback exit
        // distance in defaultExitOffset.
        int enterOffsetPx = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                120f,
                activity.getResources().getDisplayMetrics());
        int horizontalPaddingPx = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                24f,
                activity.getResources().getDisplayMetrics());
        // Stays 0 if BarUtils throws, and then the message rests at the top edge instead of below
        // the status bar.
        int statusBarHeightPx = 0;
        try {
            statusBarHeightPx = BarUtils.getStatusBarHeight();
        } catch (Throwable ignored) {
        }
        // Saved because onControllerDismiss snaps the container back to this resting position
        // before sliding it out.
        this.currentStatusBarHeight = statusBarHeightPx;

        // 使用 WindowManager 以面板子窗口的形式挂在宿主窗口上
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // A panel window must hang off a parent window, which is why the decor view's token is
        // required below.
        lp.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
        View decor = activity.getWindow().getDecorView();
        lp.token = decor.getWindowToken();
        // The decor view has no token until it is attached to a window, so the message is dropped
        // here instead of failing in addView.
        if (lp.token == null) {
            InAppNotifyManager.get().debugLog("drop: window token null, id=" + message.id);
            return;
        }
        // 窗口外的触摸透传给 Activity，不抢焦点，允许布局到屏幕范围之外
        lp.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        lp.format = PixelFormat.TRANSLUCENT;
        lp.gravity = Gravity.TOP | Gravity.START;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.x = 0;
        lp.y = 0;
        // The bottom padding equal to the status bar height is part of the measured height that
        // onControllerDismiss later uses as the exit distance.
        container.setPadding(horizontalPaddingPx, 0, horizontalPaddingPx, statusBarHeightPx);

        try {
            activity.getWindowManager().addView(container, lp);
        } catch (WindowManager.BadTokenException | IllegalStateException e) {
            InAppNotifyManager.get().debugLog("drop: addView failed, id=" + message.id + ", err=" + e.getMessage());
            // token 失效（Activity 正在销毁/已销毁等）：直接丢弃本条消息，避免崩溃
            return;
        }

        container.setCallback(new NotifyContainer.Callback() {
            @Override
            public void onSwipeDismiss() {
                // Swipe-up goes through the controller, so it takes the same dismissal path as a
                // timeout.
                controller.dismiss("swipe");
            }

            @Override
            public void onClick() {
                // 点击默认由业务 UI 处理，Container 仅负责消费 swipe-up
            }
        });

        // 入场动画（纯平移）：从屏幕上方滑到状态栏下方
        container.setTranslationY(-enterOffsetPx);
        Interpolator enterInterpolator = new AccelerateDecelerateInterpolator();
        // Slides from 120 dp above to statusBarHeightPx down; the container ignores touches until
        // the end action enables them.
        container.animate()
                .translationY(statusBarHeightPx)
                .setDuration(ENTER_DURATION_MS)
                .setInterpolator(enterInterpolator)
                .withEndAction(container::setEnterAnimFinished)
                .start();

        // 计算展示时长
        long duration = message.durationMs != null
                ? message.durationMs
                : provider.getDurationMs(message);
        // A null durationMs defers to the provider, and a zero or negative result from either
        // becomes 2000 ms.
        if (duration <= 0) {
            duration = 2000L;
        }
        totalDurationMs = duration;
        remainingMs = duration;

        // 标记 controller 与当前展示实例
        currentController = controller;
        // Published only after addView succeeded, so isShowing turns true only for a message that
        // is really on screen.
        currentContainer = container;
        // Reset so that this message's dismissal can run afterDismiss once.
        dismissFinished = false;
        controller.markShowing();
        // Starts with remainingMs equal to the full duration set above.
        startTimer();

        // 记录该 dedupKey 已展示
        InAppNotifyManager.get().markShown(message.dedupKey);
        // debug 日志
        InAppNotifyManager.get().debugLog("show: type=" + message.type
                + " id=" + message.id
                + " duration=" + duration
                + " source=" + (message.source != null ? message.source : "-"));
    }

    /**
     * 启动自动消失 timer。
     *
     * 触发时会尝试调用 currentController.dismiss("timeout")，由 controller 统一走同一出场链路。
     */
    private void startTimer() {
        // Removes any earlier posting so that at most one auto-dismiss is pending.
        if (autoDismissRunnable != null) {
            mainHandler.removeCallbacks(autoDismissRunnable);
        }
        autoDismissRunnable = () -> {
            // Reads the controller when the runnable fires, not when it was posted; nothing
            // happens if the host has been cleared by then.
            NotifyController c = currentController;
            if (c != null) {
                c.dismiss("timeout");
            }
        };
        timerStartedAt = System.currentTimeMillis();
        timerRunning = true;
        mainHandler.postDelayed(autoDismissRunnable, remainingMs);
    }

    /**
     * 暂停 timer（业务 UI 交互 / Activity stop / Controller.pause）。
     *
     * 会根据“started 到 now 的流逝时间”扣减 remainingMs，供 resume 继续计时。
     */
    public void pauseTimer() {
        // A no-op when nothing is counting down, for example before any show or after a dismissal
        // cleared autoDismissRunnable.
        if (!timerRunning || autoDismissRunnable == null || currentController == null) {
            return;
        }
        long now = System.currentTimeMillis();
        long elapsed = now - timerStartedAt;
        // Example: 3000 ms left and a pause 1200 ms after the last start leaves 1800 ms. A longer
        // gap clamps to 0 rather than going negative.
        remainingMs = Math.max(0L, remainingMs - elapsed);
        mainHandler.removeCallbacks(autoDismissRunnable);
        timerRunning = false;
        InAppNotifyManager.get().debugLog("timer: pause(remaining=" + remainingMs + ")");
    }

    /**
     * 恢复 timer（业务 UI 交互结束 / Activity start / Controller.resume）。
     *
     * 会把 remaining clamp 到至少 MIN_RESUME_REMAINING_MS，
     * 保证“切回前台后消息至少再展示一小段时间”。
     */
    public void resumeTimer() {
        // Skipped when already counting down, so repeated resumes cannot post the runnable twice,
        // and after a dismissal has begun.
        if (timerRunning
                || currentController == null
                || currentController.isDismissed()
                || autoDismissRunnable == null) {
            return;
        }
        // Clamp remaining time to keep message visible briefly (e.g., quick dismiss + back).
        remainingMs = Math.max(remainingMs, MIN_RESUME_REMAINING_MS);
        timerStartedAt = System.currentTimeMillis();
        timerRunning = true;
        mainHandler.postDelayed(autoDismissRunnable, remainingMs);
        InAppNotifyManager.get().debugLog("timer: resume(remaining=" + remainingMs + ")");
    }

    /**
     * Controller dismiss 的统一回调入口。
     *
     * 处理步骤：
     * - 校验 controller 是否为当前 controller；不是则忽略（避免旧 container 回调影响新消息）
     * - 清理 timer（避免 dismiss 后仍触发）
     * - 执行出场动画（从下往上）；并启动 fallback 兜底
     * - 动画结束（或 fallback）后 afterDismiss 推进排队
     *
     * @param controller 触发 dismiss 的 controller（用于防止 stale callback）
     * @param reason dismiss 原因（例如 timeout/swipe/activityDestroyed）
     */
    public void onControllerDismiss(NotifyController controller, String reason) {
        // A controller from an earlier message cannot dismiss the current one.
        if (controller != currentController) {
            return;
        }
        // Set first so that isShowing stays true for the whole exit animation, until afterDismiss
        // clears it.
        dismissing = true;
        NotifyContainer container = currentContainer;
        if (autoDismissRunnable != null) {
            mainHandler.removeCallbacks(autoDismissRunnable);
            // Nulling the runnable also stops pauseTimer and resumeTimer from restarting the
            // countdown for this message.
            autoDismissRunnable = null;
        }
        timerRunning = false;
        // debug 日志：统一走 onControllerDismiss（所有消失方式都会到这里）
        InAppNotifyManager.get().debugLog("dismiss: reason=" + (reason != null ? reason : "null")
                + " id=" + controller.getMessage().id);

        if (container != null) {
            // 出场动画：从下往上；带兜底移除 + afterDismiss
            container.animate().cancel();
            container.setTranslationY(currentStatusBarHeight);
            container.setEnterAnimFinished();

            // Slides up by the measured height, padding included; for example, 180 px gives -180.
            float exitOffset = -(container.getHeight() > 0
                    ? container.getHeight()
                    : rootLpHeight(container));
            // Zero when the view was never laid out and its params are not MarginLayoutParams; the
            // 120 dp default is used then, or 300 px if the Activity is gone.
            if (exitOffset == 0f) {
                exitOffset = -defaultExitOffset();
            }
            Interpolator exitInterpolator = new AccelerateDecelerateInterpolator();
            container.animate()
                    .translationY(exitOffset)
                    .setDuration(EXIT_DURATION_MS)
                    .setInterpolator(exitInterpolator)
                    .withEndAction(() -> {
                        // 动画自然结束：移除 WM，afterDismiss 推进队列
                        removeDismissFallback();
                        // The window is removed before afterDismissOnce, so a next message shown
                        // from the queue never overlaps this container.
                        removeFromParent(container);
                        afterDismissOnce();
                    })
                    .start();

            // 兜底移除：比动画稍长，防止回调丢失导致残留
            dismissFallbackRunnable = () -> {
                // 兜底只处理“动画回调未触发”的异常情况
                if (!dismissFinished) {
                    // Runs only when the end action never fired. Both paths end in
                    // afterDismissOnce, which lets only the first one through.
                    InAppNotifyManager.get().debugLog("dismiss: fallback force remove");
                    removeFromParent(container);
                    afterDismissOnce();
                }
            };
            // 300 ms against the 200 ms exit animation.
            mainHandler.postDelayed(dismissFallbackRunnable, EXIT_FALLBACK_MS);
        } else {
            // 无容器动画，直接完成后续逻辑
            afterDismissOnce();
        }
    }

    /** Controller.pause()：外部请求暂停消息（转发到 pauseTimer）。 */
    public void onControllerPause(NotifyController controller) {
        if (controller != currentController) {
            return;
        }
        pauseTimer();
    }

    /** Controller.resume()：外部请求继续消息（转发到 resumeTimer）。 */
    public void onControllerResume(NotifyController controller) {
        if (controller != currentController) {
            return;
        }
        resumeTimer();
    }

    private void removeFromParent(View view) {
        // The WindowManager is tried first because show attached the container there;
        // removeViewImmediate detaches it synchronously before the next show adds a window.
        Activity activity = activityRef.get();
        if (activity != null) {
            try {
                activity.getWindowManager().removeViewImmediate(view);
                return;
            } catch (IllegalArgumentException | IllegalStateException ignored) {
                // view 未绑定或已移除，忽略
            }
        }
        // Reached when the Activity is gone or the WindowManager rejected the view.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
    }

    /**
     * Only reached through afterDismissOnce, so it runs once per dismissal.
     */
    private void afterDismiss() {
        currentController = null;
        currentContainer = null;
        dismissing = false;
        remainingMs = 0L;
        totalDurationMs = 0L;
        // A destroyed host discards its queue instead of showing more.
        if (destroyed) {
            pendingQueue.clear();
            return;
        }
        // 若 host 的 Activity 不再是当前 top，消息需要重定向到 topActivity（与 ActivityTracker 处理逻辑一致）。
        Activity a = activityRef.get();
        Activity top = InAppNotifyManager.get().peekTopActivity();
        // Example: after moving from Activity A to B, a dismissal on A's host sends A's queued
        // messages to the manager instead of showing them on A. A null Activity falls through to
        // drainPending.
        if (a != null && a != top && !pendingQueue.isEmpty()) {
            java.util.LinkedList<NotifyMessage> stolen = stealPendingQueue();
            InAppNotifyManager mgr = InAppNotifyManager.get();
            for (NotifyMessage m : stolen) {
                if (!m.isExpired()) {
                    mgr.debugLog("drain: redirect to top, id=" + m.id);
                    mgr.notify(m);
                }
            }
            return;
        }
        // Reached when this Activity is still the top, when the queue is empty, or when the
        // Activity is gone.
        drainPending();
    }

    /**
     * 确保 dismiss 完成后续逻辑只执行一次。
     *
     * 由于动画结束与兜底都可能触发，因此用 dismissFinished 做互斥。
     */
    private void afterDismissOnce() {
        if (dismissFinished) {
            return;
        }
        // Set before afterDismiss runs, because afterDismiss may call show, which resets the flag
        // to false for the next message.
        dismissFinished = true;
        // Cancels the fallback on every path, including the one without a container.
        removeDismissFallback();
        afterDismiss();
    }

    private void removeDismissFallback() {
        if (dismissFallbackRunnable != null) {
            mainHandler.removeCallbacks(dismissFallbackRunnable);
            dismissFallbackRunnable = null;
        }
    }

    private int rootLpHeight(@NonNull View container) {
        android.view.ViewGroup.LayoutParams lp = container.getLayoutParams();
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            return ((ViewGroup.MarginLayoutParams) lp).height;
        }
        // WindowManager.LayoutParams, which show uses, is not a MarginLayoutParams, so containers
        // from show get 0 here.
        return 0;
    }

    private float defaultExitOffset() {
        Activity activity = activityRef.get();
        if (activity == null) {
            // 300 is used as pixels because there is no Activity left to convert dp.
            return 300f;
        }
        return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                120f,
                activity.getResources().getDisplayMetrics());
    }

    /**
     * 从 pending 队列出队并展示队首消息（按优先级顺序）。
     *
     * 过滤条件（不满足则丢弃并继续尝试下一条）：
     * - 已过期：msg.isExpired()
     * - 当前 Activity 不可通知：InAppNotifyManager.canShow(activity)
     * - 找不到 type 对应 provider：provider == null
     */
    private void drainPending() {
        // Read once. If it is null or canShow rejects it, every queued message is dropped in turn,
        // since that check does not depend on the message.
        Activity activity = activityRef.get();
        Iterator<NotifyMessage> iterator = pendingQueue.iterator();
        while (iterator.hasNext()) {
            NotifyMessage next = iterator.next();
            // Removed before the checks, so each inspected message leaves the queue whether it is
            // shown or dropped.
            iterator.remove();
            if (next.isExpired()) {
                InAppNotifyManager.get().debugLog("drop: expired (drain), id=" + next.id);
                continue;
            }
            if (!InAppNotifyManager.canShow(activity)) {
                InAppNotifyManager.get().debugLog("drop: cantShow (drain), id=" + next.id);
                continue;
            }
            NotifyUiProvider provider = InAppNotifyManager.get().getProvider(next.type);
            if (provider != null) {
                // Stops after the first message shown; the rest stay queued for the next
                // dismissal.
                show(next, provider);
                break;
            } else {
                InAppNotifyManager.get().debugLog("drop: no provider (drain), id=" + next.id);
            }
        }
    }

    /**
     * 销毁 Host（通常由 ActivityTracker 在 Activity destroy 时触发）。
     *
     * 执行顺序：
     * - 标记 destroyed，阻止后续 drainPending/show
     * - 清理 timer，清空 pending
     * - dismiss 当前 controller（reason=activityDestroyed）
     * - 强制移除 currentContainer（即使动画未结束）
     * - 释放 currentController/currentContainer
     *
     * 注意：ActivityTracker 可能会在调用 destroy 之前先 steal pending 并 redirect，
     * 因此这里的 pendingQueue.clear() 不应影响正常 redirect 流程。
     */
    public void destroy() {
        // Repeated calls return at once.
        if (destroyed) {
            return;
        }
        destroyed = true;
        if (autoDismissRunnable != null) {
            mainHandler.removeCallbacks(autoDismissRunnable);
            autoDismissRunnable = null;
        }
        removeDismissFallback();
        timerRunning = false;
        // Cleared before the dismissal below, so nothing queued can be drained as a result of it.
        pendingQueue.clear();
        NotifyController controller = currentController;
        NotifyContainer container = currentContainer;
        if (controller != null && !controller.isDismissed()) {
            // Since destroyed is already set, any afterDismiss reached from this dismissal only
            // clears the queue.
            controller.dismiss("activityDestroyed");
        }
        if (container != null) {
            // Cancelling drops the exit animation's end action, so the container is removed right
            // here instead.
            container.animate().cancel();
            removeFromParent(container);
        }
        // Called again because the dismissal above may have posted a new fallback.
        removeDismissFallback();
        currentController = null;
        currentContainer = null;
        dismissing = false;
        // Marked finished so that no late fallback or end action runs afterDismiss for this host.
        dismissFinished = true;
    }

    /**
     * 取走 pending 队列，用于迁移到新 host（Activity 跳转场景）。
     *
     * @return 原队列的拷贝；调用后原队列会被清空。
     */
    public LinkedList<NotifyMessage> stealPendingQueue() {
        // The returned list is a new LinkedList that keeps the highest-priority-first order;
        // clearing or destroying the host later does not touch it.
        LinkedList<NotifyMessage> stolen = new LinkedList<>(pendingQueue);
        pendingQueue.clear();
        if (!stolen.isEmpty()) {
            InAppNotifyManager.get().debugLog("migrate: steal " + stolen.size() + " pending messages");
        }
        return stolen;
    }

    /** 是否存在 pending 消息。 */
    public boolean hasPending() {
        return !pendingQueue.isEmpty();
    }

    /**
     * @return 当前正在展示的消息 sendTime；无展示返回 0。
     */
    public long getCurrentSendTime() {
        NotifyController c = currentController;
        // Returns 0 unless the current controller reports showing.
        return (c != null && c.isShowing()) ? c.getMessage().sendTime : 0;
    }

    /**
     * @return pending 队列中最大的 sendTime；队列空返回 0。
     */
    public long getMaxPendingSendTime() {
        // Starting from 0 means that non-positive send times also give 0, the same as an empty
        // queue.
        long max = 0;
        for (NotifyMessage m : pendingQueue) {
            if (m.sendTime > max) max = m.sendTime;
        }
        return max;
    }
}
