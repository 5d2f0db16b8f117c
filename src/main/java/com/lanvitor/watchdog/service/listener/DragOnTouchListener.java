/*
 * Lets a view placed through WindowManager be dragged around the screen by shifting its layout
 * params on each touch move, while still telling a tap, a drag and a long press apart. A down
 * event schedules a long-click runnable one second later. Any nonzero move cancels that runnable,
 * and the up event decides whether the gesture is consumed. The runnable sets the shared
 * longClickFlag, which the up handler reads.
 */
package com.lanvitor.watchdog.service.listener;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

public class DragOnTouchListener implements View.OnTouchListener {
    private WindowManager windowManager;
    private View view;
    private WindowManager.LayoutParams layoutParams;
    private float preX, preY;
    /**
     * Delay in milliseconds before a held finger counts as a long press.
     */
    private final static int LONG_CLICK_TIME = 1000;
    private LongClickRunnable longClickRunnable;
    //是否长按事件
    private boolean longClickFlag;
    //判定为拖动的阈值
    private int touchSlop;
    //按下的坐标
    private float downX, downY;

    public DragOnTouchListener(View view, WindowManager.LayoutParams layoutParams, WindowManager windowManager) {
        this.view = view;
        this.windowManager = windowManager;
        this.layoutParams = layoutParams;
        longClickRunnable = new LongClickRunnable(view);
        // Platform distance, in pixels, that a finger may travel before the gesture is treated as
        // a drag.
        touchSlop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                downX = event.getRawX();
                downY = event.getRawY();
                // Seeding the previous point with the down point makes the first move's delta
                // relative to where the finger landed.
                preX = downX;
                preY = downY;
                // The view's own long-press detection is switched off; the long press comes from
                // the posted runnable instead.
                view.setLongClickable(false);
                longClickFlag = false;
                //延迟判断是否是长按事件
                view.postDelayed(longClickRunnable, LONG_CLICK_TIME);
            }
            break;

            case MotionEvent.ACTION_MOVE: {
                float x = event.getRawX();
                float y = event.getRawY();
                // Deltas are truncated to whole pixels while preX keeps the raw value. For
                // example, a move from 100.0 to 103.7 shifts the window by 3 and the 0.7 is
                // dropped rather than carried over.
                int dx = (int) (x - preX);
                int dy = (int) (y - preY);
                preX = x;
                preY = y;
                layoutParams.x += dx;
                layoutParams.y += dy;
                windowManager.updateViewLayout(view, layoutParams);
                //移动时取消长按判断
                if (Math.abs(dx) > 0 || Math.abs(dy) > 0) {
                    view.removeCallbacks(longClickRunnable);
                }

                return true;
            }

            case MotionEvent.ACTION_UP: {
                //如果长按时间小于预定时间,则取消判断
                if ((event.getEventTime() - event.getDownTime()) < LONG_CLICK_TIME) {
                    view.removeCallbacks(longClickRunnable);
                }
                // 如果是长按事件则直接返回
                if (longClickFlag) return true;
                // 如果触摸点距离大于阈值,则判定为拖动,消耗事件，不触发点击
                if (Math.abs(event.getRawX() - downX) >= touchSlop
                        || Math.abs(event.getRawY() - downY) >= touchSlop) {
                    return true;
                }
            }

        }
        // Down events and short-distance ups return false, leaving the view's default touch
        // handling to receive them.
        return false;
    }

    @NBSInstrumented
    class LongClickRunnable implements Runnable {

        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
        private View view;

        LongClickRunnable(View view) {
            this.view = view;
        }

        @Override
        public void run() {
            NBSRunnableInstrumentation.preRunMethod(this);
            view.performLongClick();
            // Set after performLongClick so that the following up event is consumed and no click
            // follows the long press.
            longClickFlag = true;
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    }

}
