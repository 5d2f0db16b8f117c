/*
 * Image view that shows the loading drawable and spins it in 30-degree steps while it is attached
 * to a window. A Runnable that posts itself again adds to the angle, invalidates, and reschedules
 * after mFrameTime ms while mNeedToUpdateView is true. onDraw rotates the canvas about the view
 * centre by that angle before the image is drawn. Attaching starts the loop; detaching clears the
 * flag so the next run stops reposting.
 */
package com.lanvitor.android.sdk.niupicker.widget.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.lanvitor.android.sdk.niupicker.R;

/**
 * 加载动画ImageView，只专注旋转。
 */

public class LoadingView extends AppCompatImageView implements PictureIndeterminate {

    private float mRotateDegrees;
    private int mFrameTime;
    private boolean mNeedToUpdateView;
    private Runnable mUpdateViewRunnable;

    public LoadingView(Context context) {
        super(context);
        init();
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Initialize the view.
     */
    private void init() {
        this.setImageResource(R.drawable.niupicker_loading);

        // Integer division gives 83 ms per frame, so 12 steps of 30 degrees make roughly one turn
        // per second.
        this.mFrameTime = 1000 / 12;

        this.mUpdateViewRunnable = new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                mRotateDegrees += 30f;
                // Keeps the angle in 0..330; for example 330 + 30 = 360 wraps to 0.
                mRotateDegrees = (mRotateDegrees < 360 ? mRotateDegrees : mRotateDegrees - 360);

                invalidate();
                if (mNeedToUpdateView) {
                    postDelayed(this, mFrameTime);
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };

    }

    @Override
    public void setAnimationSpeed(float scale) {
        // 1000 / 12 is computed as the integer 83 first, then divided by the float scale: scale 2
        // gives (int) 41.5 = 41 ms, which doubles the spin speed.
        this.mFrameTime = (int) (1000 / 12 / scale);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The rotation must come before super.onDraw so that the drawable itself is painted
        // rotated.
        canvas.rotate(mRotateDegrees, getWidth() / 2, getHeight() / 2);
        super.onDraw(canvas);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mNeedToUpdateView = true;
        post(this.mUpdateViewRunnable);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Only the flag is cleared, so a run that is already posted still executes once, then does
        // not repost.
        mNeedToUpdateView = false;
        super.onDetachedFromWindow();
    }

}
