package com.lanvitor.mars.inappNotify.internal;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 通知容器（View 视角），通过 WindowManager 挂到目标 Activity 的窗口上。
 *
 * 职责：
 * - 消费上滑 swipe（触发 Callback.onSwipeDismiss）
 * - 将 pointer 事件的 Y 坐标修正为 container 内坐标（平移动画期间也要 getY/getX）
 * - 提供点击回调（Callback.onClick），供业务 UI 自行决定点击行为
 *
 * 不负责：
 * - 不负责出入场动画（NotifyHost 在 show()/controller.dismiss() 中执行）
 */
public final class NotifyContainer extends FrameLayout {

    public interface Callback {
        void onSwipeDismiss();

        void onClick();
    }

    /**
     * Threshold in px for both gestures: dy < -touchSlop is a swipe up, and |dy| < touchSlop on UP
     * is a click.
     */
    private final int touchSlop;

    @Nullable
    private Callback callback;

    /**
     * downY, tracking and consumedAsSwipe are shared by onInterceptTouchEvent and onTouchEvent.
     * After an intercept, the UP handled in onTouchEvent still sees the DOWN position recorded
     * during interception.
     */
    private float downY;
    private boolean tracking;
    private boolean consumedAsSwipe;
    /** 入场动画完成标记，在动画结束前忽略所有触摸事件。 */
    private boolean enterAnimFinished = false;

    /**
     * @param context Context（建议使用 host Activity）
     */
    public NotifyContainer(@NonNull Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Clickable so the container receives the DOWN when no child takes it, and keeps the rest
        // of that gesture.
        setClickable(true);
    }

    /**
     * 设置回调（用于 swipe/click）。
     *
     * @param callback 事件回调
     */
    public void setCallback(@Nullable Callback callback) {
        this.callback = callback;
    }

    /** 入场动画完成时调用，标记触摸事件可以处理。 */
    public void setEnterAnimFinished() {
        enterAnimFinished = true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Subtract the current translation so children hit-test against their laid-out positions
        // while the container is offset, e.g. with translationY 60 a touch at y=100 becomes y=40.
        if (getTranslationY() != 0) {
            ev.offsetLocation(0, -getTranslationY());
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 目的：
     * - 入场动画结束前忽略所有触摸事件，避免点关闭等误触
     * - 劫持 child 的 touch stream，确保上滑不会误触发 child（例如 TextView/ImageView 的 click/long click）
     *
     * 实现要点：
     * - ACTION_DOWN：记录 downY，返回 false（不拦截）
     * - ACTION_MOVE：
     *   - 仅当识别为上滑（dy < -touchSlop）时才拦截；拦截前立刻 cancelChildTouch() 取消 child
     *   - 否则不拦截
     * - ACTION_UP/CANCEL：重置跟踪状态，并返回 consumedAsSwipe（保证 swipe 的 UP 可继续进入 onTouchEvent）
     *
     * 状态变量：
     * - tracking：本次手势是否处于跟踪中
     * - consumedAsSwipe：本次手势是否被判定为上滑 swipe
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!enterAnimFinished) return false;

        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // 只记录起点，不拦截，保持按钮/可点子项正常响应
                downY = ev.getRawY();
                tracking = true;
                consumedAsSwipe = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                if (!tracking) {
                    return false;
                }
                float dy = ev.getRawY() - downY;
                // 仅当明显上滑时才拦截，拦截前清理 child 的潜在 click/long 点
                if (dy < -touchSlop) {
                    consumedAsSwipe = true;
                    cancelChildTouch();
                    return true;
                }
                return false;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                tracking = false;
                // 返回是否处于 swipe 消耗状态：true 让 UP 进入本容器的 onTouchEvent，保证 dismiss 被触发
                return consumedAsSwipe;
            default:
                return false;
        }
    }

    /**
     * 目的：
     * - 处理容器自身的 swipe/click 表现
     *
     * 实现要点：
     * - ACTION_DOWN：记录 downY/tracking
     * - ACTION_MOVE：更新 consumedAsSwipe 状态
     * - ACTION_UP：
     *   - 若 consumedAsSwipe 且 dy < -touchSlop：触发 callback.onSwipeDismiss
     *   - 否则若未识别为 swipe 且 |dy| < touchSlop：视为点击，触发 callback.onClick
     * - ACTION_CANCEL：重置状态
     *
     * 状态变量：
     * - downY：手势起始 Y
     * - tracking：手势跟踪中
     * - consumedAsSwipe：本次手势是否识别为 swipe
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Consume the event without any callback until the enter animation has ended.
        if (!enterAnimFinished) return true;

        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getRawY();
                tracking = true;
                consumedAsSwipe = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                // 拦截阶段已识别 swipe，这里只维持标志位
                if (!consumedAsSwipe) {
                    float dy = ev.getRawY() - downY;
                    if (dy < -touchSlop) {
                        consumedAsSwipe = true;
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
                float dy = ev.getRawY() - downY;
                tracking = false;
                Callback cb = callback;
                // A swipe also needs the finger to end beyond the slop; moving back down before UP
                // neither dismisses nor clicks.
                if (consumedAsSwipe && dy < -touchSlop && cb != null) {
                    cb.onSwipeDismiss();
                } else if (!consumedAsSwipe && Math.abs(dy) < touchSlop && cb != null) {
                    cb.onClick();
                }
                consumedAsSwipe = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                tracking = false;
                consumedAsSwipe = false;
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    /**
     * 目的：
     * - 在 swipe 识别生效后，将取消事件广播给所有 child，阻断其 click/longClick
     *
     * 实现要点：
     * - 构造一个 ACTION_CANCEL 的 MotionEvent，并分发给每个 child
     * - 完成后回收事件对象
     */
    private void cancelChildTouch() {
        // 构造 CANCEL 事件并递送给所有子 View，避免 click/longClick 被触发
        long now = System.currentTimeMillis();
        // Coordinates 0,0 are enough because a CANCEL only ends the child's current gesture.
        MotionEvent cancel = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 0, 0, 0);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != null) {
                child.dispatchTouchEvent(cancel);
            }
        }
        cancel.recycle();
    }
}
