/*
 * Shows one draggable label inside DraggableParentView. It inflates a layout holding a text view
 * and a view x, and binds a DefectItemsBaseBean whose name fills the text and whose position
 * ratios the parent reads and writes during layout and drag. with must be called before the view
 * is laid out in a DraggableParentView, because the parent dereferences defectPicLabelDto there.
 * The view consumes every touch it receives. It can be mirrored with rotationY, shifted by its own
 * width, or scrolled through offsetX/offsetY, which the flip animation drives by property name.
 */
package com.velvimex.socialdetection.cameras.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.util.Consumer;
import androidx.core.view.GestureDetectorCompat;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.checks.bean.DefectItemsBaseBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;

@NBSInstrumented
public class DraggableChildView extends FrameLayout {


    private static final String TAG = DraggableChildView.class.getSimpleName();
    /**
     * Public so that DraggableParentView can read leftRatio and topRatio and call setPositionRatio
     * on it; it stays null until with is called.
     */
    public DefectItemsBaseBean defectPicLabelDto;
    private TextView label;
    private View x;
    private GestureDetectorCompat gestureDetectorCompat;


    public DraggableChildView(Context context) {
        this(context, null);
    }

    public DraggableChildView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // Inflates into this view itself, so the x and label lookups below must come after this
        // call.
        inflate(context, R.layout.view_defect_label, this);
        // The detector is fed every touch from onTouchEvent; its tap callback returns false and
        // does nothing else.
        gestureDetectorCompat = new GestureDetectorCompat(getContext(), new GestureDetector.SimpleOnGestureListener() {

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return false;
            }

        });
        x = findViewById(R.id.view_defect_label_x);
        label = (TextView) findViewById(R.id.view_defect_label_label);

    }


    /**
     * 是否显示删除按钮
     *
     * @param isShow
     */
    public void delIsShow(boolean isShow) {
        if (isShow) {
            x.setVisibility(VISIBLE);
        } else {
            x.setVisibility(GONE);
        }
    }

    /**
     * Stores the bean and shows its defect value name, returning this so the call can be chained
     * after the constructor.
     */
    public DraggableChildView with(DefectItemsBaseBean defectPicLabelDto) {
        this.defectPicLabelDto = defectPicLabelDto;
        label.setText(defectPicLabelDto.getDefectValueName());
        return this;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        Log.e(TAG, "onInterceptTouchEvent--->" + ev.getAction() + "--->" + super.onInterceptTouchEvent(ev));
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Log.e(TAG, "onTouchEvent--->" + event.getAction() + "--->" + gestureDetectorCompat.onTouchEvent(event));
        gestureDetectorCompat.onTouchEvent(event);
        // Returning true consumes every event that reaches this view, so the rest of the gesture
        // keeps coming here instead of falling through to the parent's onTouchEvent.
        return true;
    }

    /**
     * Rotates the view and its label around Y by the same angle. At 180 the label's two rotations
     * add up to 360, so its text reads unmirrored while the view's layout is mirrored.
     */
    public void inverse(int degrees) {
        setRotationY(degrees);
        label.setRotationY(degrees);
    }

    /**
     * Place 1 shifts the view right by its own width and clears the rotation; place 2 shifts it
     * left by its width and mirrors it at 180; any other value does nothing. For a 120 px wide
     * view, place 1 adds 120 to both left and right, until the parent lays it out again.
     */
    public void inverseOffset(int place) {
        if (place == 1) {
            offsetLeftAndRight(getWidth());
            inverse(0);
        } else if (place == 2) {
            offsetLeftAndRight(-getWidth());
            inverse(180);
        }
    }

    /**
     * Scrolls the content horizontally and resets the vertical scroll to 0; setOffsetY likewise
     * resets the horizontal scroll, so the two cannot be combined. ObjectAnimator reaches this
     * setter through the property name offsetX.
     */
    public void setOffsetX(int i) {
        scrollTo(i, 0);
    }

    public void setOffsetY(int i) {
        scrollTo(0, i);
    }

    public int getOffsetX() {
        return getScrollX();
    }

    public int getOffsetY() {
        return getScrollY();
    }


    /**
     * Flips the view in two 500 ms stages. The first squeezes scaleX from 1 to 0 around the left
     * edge. Its end listener then mirrors the view and label and starts finishSet, which grows
     * scaleX back to 1 while scrolling the content from 0 to minus the width.
     */
    private void startInverseAnimator() {
        setPivotX(0);
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(this, View.SCALE_X, 1, 0);
        objectAnimator.setDuration(500);
        objectAnimator.setRepeatMode(ObjectAnimator.REVERSE);

        ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(this, View.ROTATION_Y, 0, 180);
        objectAnimator1.setDuration(500);
        objectAnimator1.setRepeatMode(ObjectAnimator.REVERSE);
        new AnimatorSet().playTogether(objectAnimator, objectAnimator1);

        final ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(this, View.SCALE_X, 0, 1);
        objectAnimator2.setDuration(500);
        objectAnimator2.setRepeatMode(ObjectAnimator.REVERSE);

        // The width is read when the animator is built, so a later size change does not alter the
        // scroll end value.
        ObjectAnimator objectAnimator3 = ObjectAnimator.ofInt(this, "offsetX", 0, -getWidth());
        objectAnimator3.setDuration(500);
        objectAnimator3.setRepeatMode(ObjectAnimator.REVERSE);

        final AnimatorSet finishSet = new AnimatorSet();
        finishSet.playTogether(objectAnimator2, objectAnimator3);

        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                setRotationY(180);
                label.setRotationY(180);
                finishSet.start();
            }
        });
        objectAnimator.start();

    }


    /**
     * Each click on x passes the bean held at click time, not the one at registration, to the
     * consumer. The call is wrapped in the click instrumentation enter and exit calls and then
     * tracked.
     */
    public void setOnRemovedListener(Consumer<DefectItemsBaseBean> consumer) {
        x.setOnClickListener(view -> {
            NBSActionInstrumentation.onClickEventEnter(view);
            consumer.accept(defectPicLabelDto);
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

}
