/*
 * Keeps the most recently resumed Activity as the target for in-app messages, and moves queued
 * messages off an Activity's NotifyHost when another Activity comes to the front or when that
 * Activity is destroyed. Start and stop resume and pause the host's auto-dismiss timer. Resume
 * records the new top and migrates the previous top's pending queue. Destroy re-submits pending
 * messages through InAppNotifyManager before the registry removes and destroys the host. In this
 * class a host is created only when migration needs a target.
 */
package com.lanvitor.mars.inappNotify.internal;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanvitor.mars.inappNotify.NotifyMessage;

import java.lang.ref.WeakReference;

/**
 * 维护“当前可显示通知的前台 Activity（topActivity）”，并在 Activity 生命周期变更时：
 * - 负责从旧 topActivity 的 NotifyHost 迁移 pending 到新的 topActivity（避免 Activity 跳转时通知悬空）
 * - 负责在目标 Activity destroy 时清理 pending 并尝试重定向到 topActivity
 *
 * 该类不参与消息出队，只负责 “topActivity 变化” 相关的迁移 / 重定向。
 */
public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    /**
     * Maps each Activity to its host; peek never creates a host, obtain does.
     */
    private final NotifyHostRegistry registry;
    /**
     * Held weakly so the tracker does not keep a closed Activity alive. It is null until the first
     * onActivityResumed and again after the top Activity is destroyed.
     */
    private WeakReference<Activity> topActivityRef;

    /**
     * @param registry 统一管理 Activity 与 NotifyHost 的映射（用于拿/删除 host）。
     */
    public ActivityTracker(NotifyHostRegistry registry) {
        this.registry = registry;
    }

    /**
     * @return 返回弱引用保存的 topActivity；若已被 GC 或正在 finishing/destroyed，则返回 null。
     */
    public Activity getTopActivity() {
        // Filters out an Activity that was collected, is finishing or is destroyed, so callers
        // never target a window that is going away.
        WeakReference<Activity> ref = topActivityRef;
        if (ref == null) return null;
        Activity a = ref.get();
        if (a == null) return null;
        // A finishing previous top counts as no top, so onActivityResumed skips migration and
        // leaves that Activity's messages to onActivityDestroyed.
        if (a.isFinishing()) return null;
        if (a.isDestroyed()) return null;
        return a;
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        NotifyHost host = registry.peek(activity);
        // Only an existing host is touched; an Activity that never got a host makes this a no-op.
        if (host != null) host.resumeTimer();
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        // The previous top must be read before the field is overwritten, because afterwards
        // getTopActivity returns the new Activity and migration could never trigger.
        Activity prevTop = getTopActivity();
        topActivityRef = new WeakReference<>(activity);
        // Resuming the same Activity again keeps its queue where it is.
        if (prevTop != null && prevTop != activity) {
            migratePendingToNewTop(prevTop, activity);
        }
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        NotifyHost host = registry.peek(activity);
        // Pausing stops a message from timing out while its Activity is hidden; onActivityStarted
        // restarts it with at least the host's minimum remaining time.
        if (host != null) host.pauseTimer();
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        // Cleared first, so when the destroyed Activity was the top, getTopActivity below returns
        // null and nothing is redirected; host destruction then discards the queue.
        if (topActivityRef != null && topActivityRef.get() == activity) {
            topActivityRef = null;
        }
        // 销毁前把属于该 Activity 的 pending 重定向到当前 topActivity（如果有）。
        // host 会被保留到 redirect 完成后才移除并销毁。
        NotifyHost host = registry.peek(activity);
        if (host != null && host.hasPending()) {
            Activity top = getTopActivity();
            // The stolen list is detached from the host, so the host.destroy() reached through
            // registry.remove below cannot clear it.
            if (top != null && top != activity) {
                java.util.LinkedList<NotifyMessage> stolen = host.stealPendingQueue();
                com.lanvitor.mars.inappNotify.InAppNotifyManager mgr =
                        com.lanvitor.mars.inappNotify.InAppNotifyManager.get();
                for (NotifyMessage msg : stolen) {
                    // Expired messages are dropped; the rest go back through
                    // InAppNotifyManager.notify rather than straight onto a host.
                    if (!msg.isExpired()) {
                        mgr.debugLog("destroy: redirect pending to top, id=" + msg.id);
                        mgr.notify(msg);
                    }
                }
            }
        }
        // Runs whether or not anything was redirected; it destroys the host, which cancels its
        // timer and removes any visible container.
        registry.remove(activity);
    }

    /**
     * Activity 切换后把旧 Activity 上的 pending 迁移到新的 topActivity。
     *
     * 迁移规则：
     * - 若新 Activity 不可展示（finishing/destroyed 等），不发生迁移（保留在旧 host 或随后销毁流程处理）
     * - pending 中 expired/无法找到 provider 的消息会被丢弃（避免迁移后仍无法展示）
     * - 若新 Activity host 当前正在 showing，则迁移到新 host 的 pending 队列等待后续出队；否则立即展示
     */
    private void migratePendingToNewTop(Activity oldTop, Activity newTop) {
        NotifyHost oldHost = registry.peek(oldTop);
        // Nothing to move if the old Activity never got a host or its queue is empty.
        if (oldHost == null || !oldHost.hasPending()) return;

        // 检查目标 Activity 是否可通知
        if (!com.lanvitor.mars.inappNotify.InAppNotifyManager.canShow(newTop)) return;

        // 取走旧 host 的 pending 队列（旧队列随之清空）
        java.util.LinkedList<NotifyMessage> stolen = oldHost.stealPendingQueue();
        if (stolen.isEmpty()) return;

        // obtain creates the target host on demand, unlike peek.
        NotifyHost newHost = registry.obtain(newTop);
        com.lanvitor.mars.inappNotify.InAppNotifyManager mgr =
                com.lanvitor.mars.inappNotify.InAppNotifyManager.get();
        for (NotifyMessage msg : stolen) {
            if (msg.isExpired()) {
                mgr.debugLog("migrate: drop expired, id=" + msg.id);
                continue;
            }
            com.lanvitor.mars.inappNotify.NotifyUiProvider provider = mgr.getProvider(msg.type);
            if (provider == null) {
                mgr.debugLog("migrate: drop no provider, id=" + msg.id);
                continue;
            }
            // Re-evaluated for each message: the first deliverable one is shown, after which the
            // host reports showing and the rest go through its bounded pending queue, which may
            // drop some of them.
            if (newHost.isShowing()) {
                newHost.enqueuePending(msg);
            } else {
                newHost.show(msg, provider);
            }
        }
    }
}
