package com.velvimex.filter.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.velvimex.filter.R;

/**
 * A bar with two thumbs that choose a range of [min, max] in cells equal steps; the thumbs stay at
 * least reserve apart. Each change goes to the listener, isFromUser when a drag made it.
 */
public class RangeSeekBar extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mThumbRadius;
    private float mMin = 0;
    private float mMax = 1;
    private int mCells = 1;
    private int mReserveCells;
    private int mLeftCell;
    private int mRightCell = 1;
    private boolean mTouchLeft;
    private boolean mChangeEnabled = true;
    private OnRangeChangedListener mListener;

    public interface OnRangeChangedListener {
        void onRangeChanged(RangeSeekBar view, float min, float max, boolean isFromUser);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mThumbRadius = 10 * context.getResources().getDisplayMetrics().density;
    }

    public void setRules(float min, float max, float reserve, int cells) {
        mMin = min;
        mMax = max;
        mCells = Math.max(cells, 1);
        mReserveCells = max > min ? (int) Math.ceil(reserve * mCells / (max - min)) : 0;
        reset();
    }

    /** Both thumbs back at the ends. */
    public void reset() {
        setRange(0, 1);
    }

    /** Puts the thumbs at the given fractions of the bar, on the nearest cells. */
    public void setRange(float left, float right) {
        mLeftCell = toCell(left);
        mRightCell = Math.max(toCell(right), mLeftCell);
        invalidate();
        notifyChanged(false);
    }

    public void setChangeEnabled(boolean enabled) {
        mChangeEnabled = enabled;
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        mListener = listener;
    }

    private int toCell(float fraction) {
        return Math.round(Math.min(1, Math.max(0, fraction)) * mCells);
    }

    private float value(int cell) {
        return mMin + (mMax - mMin) * cell / mCells;
    }

    private float barWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight() - 2 * mThumbRadius;
    }

    private float xOf(int cell) {
        return getPaddingLeft() + mThumbRadius + barWidth() * cell / mCells;
    }

    private void notifyChanged(boolean isFromUser) {
        if (mListener != null) {
            mListener.onRangeChanged(this, value(mLeftCell), value(mRightCell), isFromUser);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mChangeEnabled || !isEnabled() || barWidth() <= 0) {
            return false;
        }
        int cell = toCell((event.getX() - getPaddingLeft() - mThumbRadius) / barWidth());
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // the nearer thumb moves; on a tie the side of the touch decides
            mTouchLeft = Math.abs(cell - mLeftCell) < Math.abs(cell - mRightCell)
                    || (mLeftCell == mRightCell && cell <= mLeftCell);
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
        int left = mLeftCell;
        int right = mRightCell;
        if (mTouchLeft) {
            mLeftCell = Math.max(0, Math.min(cell, mRightCell - mReserveCells));
        } else {
            mRightCell = Math.min(mCells, Math.max(cell, mLeftCell + mReserveCells));
        }
        if (left != mLeftCell || right != mRightCell) {
            invalidate();
            notifyChanged(true);
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        mPaint.setStrokeWidth(mThumbRadius / 3);
        mPaint.setColor(0xFFE5E5E5);
        canvas.drawLine(xOf(0), y, xOf(mCells), y, mPaint);
        mPaint.setColor(ContextCompat.getColor(getContext(), R.color.stheme_color_primary));
        canvas.drawLine(xOf(mLeftCell), y, xOf(mRightCell), y, mPaint);
        canvas.drawCircle(xOf(mLeftCell), y, mThumbRadius, mPaint);
        canvas.drawCircle(xOf(mRightCell), y, mThumbRadius, mPaint);
    }
}
