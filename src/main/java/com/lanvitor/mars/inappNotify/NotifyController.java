package com.lanvitor.mars.inappNotify;

import com.lanvitor.mars.inappNotify.internal.NotifyHost;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * UI 层对通知宿主的反向入口。
 *
 * <p>持有本控制器的 UI 可以：
 * <ul>
 *   <li>调用 {@link #dismiss()} / {@link #dismiss(String)} 主动关闭通知。</li>
 *   <li>调用 {@link #pause()} / {@link #resume()} 通知宿主暂停或恢复。</li>
 *   <li>读取 {@link #getMessage()} 取消息元信息，{@link #isShowing()} 判断存活状态。</li>
 * </ul>
 *
 * <p>幂等：重复 {@link #dismiss()} 调用只会生效一次。
 */
public final class NotifyController {

    /** 默认超时销毁。 */
    public static final String REASON_TIMEOUT = "timeout";
    /** 点击关闭。 */
    public static final String REASON_CLICK = "click";
    /** 手势/上滑关闭。 */
    public static final String REASON_SWIPE = "swipe";
    /** 宿主 Activity 销毁。 */
    public static final String REASON_DESTROYED = "activityDestroyed";

    private final NotifyHost host;
    private final NotifyMessage message;
    /**
     * Atomic so that when dismiss races on several threads only one compareAndSet succeeds and the
     * host hears of it once.
     */
    private final AtomicBoolean dismissed = new AtomicBoolean(false);
    private volatile boolean showing = false;

    public NotifyController(NotifyHost host, NotifyMessage message) {
        this.host = host;
        this.message = message;
    }

    /** 标记已上屏。 */
    public void markShowing() {
        this.showing = true;
    }

    public NotifyMessage getMessage() {
        return message;
    }

    public boolean isShowing() {
        // False before markShowing, and false for good after dismiss, even if markShowing runs
        // later.
        return showing && !dismissed.get();
    }

    public boolean isDismissed() {
        return dismissed.get();
    }

    /** 主动关闭。原因默认为 {@link #REASON_CLICK}。 */
    public void dismiss() {
        dismiss(REASON_CLICK);
    }

    /** 主动关闭，带原因码。幂等。 */
    public void dismiss(String reason) {
        if (!dismissed.compareAndSet(false, true)) return;
        // Cleared before the host callback so the host already sees isShowing() as false.
        showing = false;
        host.onControllerDismiss(this, reason);
    }

    /** 暂停，交由宿主处理。 */
    public void pause() {
        // Not checked against dismissed, so it is forwarded even after dismiss.
        host.onControllerPause(this);
    }

    /** 恢复，交由宿主处理。 */
    public void resume() {
        host.onControllerResume(this);
    }
}
