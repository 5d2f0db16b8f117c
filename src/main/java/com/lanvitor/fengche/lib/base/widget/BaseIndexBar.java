/*
 * Draws a column of section letters and maps touches to a letter. setSections keeps only the
 * sorted keys of the map it gets, and onDraw gives each letter an equal slice of the height.
 * onTouchEvent turns the touch height into a fraction and an index and passes both, with the
 * letter, to the filter.
 */
package com.lanvitor.fengche.lib.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The letter bar beside a list: shows the sections' letters top to bottom; touching one hands it,
 * with where it was touched, to the filter.
 */
public class BaseIndexBar extends View {
    private final List<Character> mLetters = new ArrayList<>();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private IIndexBarFilter mFilter;

    public interface IIndexBarFilter {
        /**
         * @param percentage where the touch is, 0 at the top and 1 at the bottom
         * @param position   the letter's index in the bar
         * @param c          the letter
         */
        void filterList(float percentage, int position, char c);
    }

    public BaseIndexBar(Context context) {
        this(context, null);
    }

    public BaseIndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setColor(0xFF666666);
        mPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    /**
     * The letters to show ('#' first, then in order), each mapped to its first list position.
     */
    public void setSections(Map<Character, Integer> sections) {
        mLetters.clear();
        // The TreeMap sorts by char code, so '#' comes before the capital letters. The map's list
        // positions are not kept here.
        mLetters.addAll(new TreeMap<>(sections).keySet());
        invalidate();
    }

    public void setIndexBarFilter(IIndexBarFilter filter) {
        mFilter = filter;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mLetters.isEmpty()) {
            return;
        }
        // Each letter gets an equal cell and sits at 0.7 of it: with 520 pixels and 26 letters a
        // cell is 20 and the first baseline is at 14.
        float cell = (float) getHeight() / mLetters.size();
        for (int i = 0; i < mLetters.size(); i++) {
            canvas.drawText(String.valueOf(mLetters.get(i)), getWidth() / 2f, cell * (i + 0.7f), mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mLetters.isEmpty() || getHeight() == 0) {
            return super.onTouchEvent(event);
        }
        float percentage = Math.max(0f, Math.min(1f, event.getY() / getHeight()));
        // The fraction is clamped to 0–1 and the index capped, since a touch at the very bottom
        // gives exactly the size. A touch at y 300 of 520 with 26 letters gives 0.577 and index
        // 15.
        int position = Math.min(mLetters.size() - 1, (int) (percentage * mLetters.size()));
        if (mFilter != null) {
            mFilter.filterList(percentage, position, mLetters.get(position));
        }
        // Consuming every event keeps move events coming, so dragging along the bar reports each
        // letter passed.
        return true;
    }
}
