/*
 * Lays out and drags label views. An adapter supplies the children; layoutChildren places each
 * DraggableChildView from the 0–1 position ratios stored on its bean, or finds a free row for a
 * label that has none; ViewDragHelper moves labels within the container bounds. On release, the
 * new left and top are turned back into ratios on the bean, so the next layout pass keeps the
 * label where it was dropped. The listener set with setDraggedListener runs whenever a drag
 * starts.
 */
package com.velvimex.socialdetection.cameras.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.customview.widget.ViewDragHelper;

import io.reactivex.functions.Action;

public class DraggableParentView extends FrameLayout {


    private static final String TAG = DraggableParentView.class.getSimpleName();
    private ViewDragHelper viewDragHelper;


    private Draggable.DraggableAdapter draggableAdapter;
    /**
     * Runs when a drag starts; null until setDraggedListener is called.
     */
    private Action action;

    public DraggableParentView(Context context) {
        this(context, null);
    }

    public DraggableParentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        viewDragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {

            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                if (child instanceof DraggableChildView) {
                    return true;

                }
                return false;
            }


            @Override
            public void onViewCaptured(View capturedChild, int activePointerId) {
                // Stops ancestors from intercepting the rest of the drag gesture.
                requestDisallowInterceptTouchEvent(true);
            }


            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                DraggableChildView childView = (DraggableChildView) child;

                if (left < 0) {
                    return 0;
                }
                if ((child.getWidth() + left) > getWidth()) {
                    return getWidth() - child.getWidth();
                }
                return left;

            }

            @Override
            public int clampViewPositionVertical(View child, int top, int dy) {
                if (top < 0) {
                    return 0;
                }
                if ((child.getHeight() + top) > getHeight()) {
                    return getHeight() - child.getHeight();
                }
                return top;
            }

            @Override
            public int getViewHorizontalDragRange(View child) {
                return getMeasuredWidth() - child.getMeasuredWidth();
            }

            @Override
            public int getViewVerticalDragRange(View child) {
                return getMeasuredHeight() - child.getMeasuredHeight();
            }

            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                //将位置转成相对于容器的0-1百分比关系的结果

                if (releasedChild instanceof DraggableChildView) {
                    // Divides by the full measured size. A label released at left 250 in a 1000 px
                    // wide container stores 0.25, which layoutChildren multiplies back by the
                    // width on the next pass.
                    float leftRatio = releasedChild.getLeft() * 1.0f / getMeasuredWidth();

                    float topRatio = releasedChild.getTop() * 1.0f / getMeasuredHeight();

                    ((DraggableChildView) releasedChild).defectPicLabelDto.setPositionRatio(leftRatio, topRatio);

                }
            }

            @Override
            public void onViewDragStateChanged(int state) {
                super.onViewDragStateChanged(state);
                // Fires each time the helper enters the dragging state. Any exception thrown by
                // run, including when no listener is set, is caught and printed so the drag goes
                // on.
                if (state == ViewDragHelper.STATE_DRAGGING) {
                    try {
                        action.run();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        Log.e(TAG, "onInterceptTouchEvent--->" + event.getAction() + "--->" + viewDragHelper.shouldInterceptTouchEvent(event));
        // Lets ViewDragHelper decide: it returns true once a label drag should take over, and from
        // then on events reach onTouchEvent here instead of the child.
        return viewDragHelper.shouldInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Log.e(TAG, "onTouchEvent--->" + event.getAction() + "--->" + super.onTouchEvent(event));
        // Every event goes to the helper, and returning true keeps the gesture here even when it
        // began over empty space.
        viewDragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        Log.e("xxxxxx", "onLayout----begin...");
        layoutChildren(l, t, r, b);
        Log.e("xxxxxx", "onLayout----end...");
    }

    void layoutChildren(int l, int t, int r, int b) {
        final int count = getChildCount();

        // The content box after padding; width and height below are its size, and the ratios are
        // applied to it.
        final int parentLeft = getPaddingLeft();
        final int parentRight = r - l - getPaddingRight();

        final int parentTop = getPaddingTop();
        final int parentBottom = b - t - getPaddingBottom();

        final int width = parentRight - parentLeft;
        final int height = parentBottom - parentTop;

        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                final LayoutParams lp = (LayoutParams) child.getLayoutParams();
                final int childWidth = child.getMeasuredWidth();
                final int childHeight = child.getMeasuredHeight();
                // Non-label children are placed at the top-left of the content box plus their
                // margins.
                int childLeft = parentLeft + lp.leftMargin;
                int childTop = parentTop + lp.topMargin;

                /**
                 * 对新建的图标进行位置的摆放，并计算完后，需要将相关数据存入实体类中
                 * */
                if (child instanceof DraggableChildView) {

                    float leftRatio = ((DraggableChildView) child).defectPicLabelDto.leftRatio;
                    float topRatio = ((DraggableChildView) child).defectPicLabelDto.topRatio;

                    // A ratio below 0 on either axis means the label has no stored position yet.
                    // Placed labels ignore padding and margins and go at ratio times content size;
                    // for example, leftRatio 0.25 in an 800 px wide box gives left 200.
                    if (((DraggableChildView) child).defectPicLabelDto.leftRatio >= 0 && ((DraggableChildView) child).defectPicLabelDto.topRatio >= 0) {
                        childLeft = (int) (((DraggableChildView) child).defectPicLabelDto.leftRatio * width);
                        childTop = (int) (((DraggableChildView) child).defectPicLabelDto.topRatio * height);
                    } else {
                        // New labels start the search at 0.4 of the width and height. Children
                        // laid out earlier in this loop have already stored their ratios, so their
                        // rows count as taken.
                        float[] newPosition = getNewPositionRatio(((DraggableChildView) child).getMeasuredWidth(), 0.4f, ((DraggableChildView) child).getMeasuredHeight(), 0.4f, width, height);

                        leftRatio = newPosition[0];
                        topRatio = newPosition[1];

                        childLeft = (int) (leftRatio * width);
                        childTop = (int) (topRatio * height);
                    }

                    ((DraggableChildView) child).defectPicLabelDto.setPositionRatio(leftRatio, topRatio);
                }
                // Each label's ratios were saved just above, so later layout passes reuse the same
                // spot instead of searching again.
                child.layout(childLeft, childTop, childLeft + childWidth, childTop + childHeight);
            }
        }
    }

    /**
     * 获取相对于整体容器的百分比位置，与已有控件重叠时向下顺移
     */
    public float[] getNewPositionRatio(int labelWidth,  float leftRatio, int labelHeight,  float topRatio, int widthPixels, int heightPixels) {

        // Each collision moves the label down by 0.16 of the height: 0.4, 0.56, 0.72, 0.88 and so
        // on. Once the label no longer fits, isCollision returns false, and the row is moved up
        // to the lowest one that still fits inside the container.
        if (isCollision(labelWidth,  leftRatio, labelHeight ,topRatio, widthPixels, heightPixels)) {
            // The recursion ends because each step raises topRatio until the label no longer fits,
            // and there isCollision returns false. With a 1000 px tall box, a 100 px label, and
            // labels at 0.4 and 0.56, the call returns 0.72.
            return getNewPositionRatio( labelWidth,  leftRatio,  labelHeight ,  topRatio + 0.16f,  widthPixels,  heightPixels);
        }

        if ((topRatio * heightPixels + labelHeight) > heightPixels) {
            // For example, at topRatio 1.04 with height 1000 and a 100 px label, 1140 > 1000, so
            // topRatio becomes 0.9; a label taller than the box gets 0. leftRatio is never changed
            // here.
            topRatio = Math.max(0f, (heightPixels - labelHeight) * 1.0f / heightPixels);
        }

        return new float[]{leftRatio, topRatio};
    }

    /**
     * 控件的位置是否已存在
     */
    public boolean isCollision(int labelWidth, float leftRatio, int labelHeight,  float topRatio, int widthPixels, int heightPixels) {
        //控件起码是要完全能放入当前容器
        if ((leftRatio * widthPixels + labelWidth) <= widthPixels && (topRatio * heightPixels + labelHeight) <= heightPixels) {
            // The loop runs only when the label fits fully at this spot, so a spot past the bottom
            // or right edge is never a collision. Only a label with exactly the same topRatio
            // counts, whatever its horizontal position; a label whose top is merely close does
            // not.
            for (int i = 0; i < getChildCount(); i++) {
                if (getChildAt(i) instanceof DraggableChildView) {
                    if (topRatio == ((DraggableChildView) getChildAt(i)).defectPicLabelDto.topRatio) {
                        return true;
                    }
                }

            }
        }

        return false;
    }


    public void setAdapter(final Draggable.DraggableAdapter adapter) {
        // Only stores the adapter; no views change until notifyDataChanged is called.
        this.draggableAdapter = adapter;
    }

    public void notifyDataChanged() {
        // Rebuilds from scratch: every child, label or not, is removed, and one view per adapter
        // position is added, so positions survive only through the ratios on each bean. An adapter
        // must be set first.
        removeAllViews();
        for (int i = 0; i < draggableAdapter.getCount(); i++) {
            addView(draggableAdapter.convertView(this, i));
        }
    }


    public void setDraggedListener(Action action) {
        this.action = action;
    }
}
