/*
 * Draws a simple line chart from a list of ChartBean values, one evenly spaced column per entry,
 * scaled so the largest value reaches the top of the plot area. setData and the setters only store
 * state, and onDraw reads it on each draw. The value label sits above each point and the date
 * label sits along the bottom edge.
 */
package com.lanvitor.android.sdk.alltrack.lib.circle.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.lanvitor.android.sdk.alltrack.lib.circle.entry.ChartBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Daily counts as points joined by lines, each with its value above and its date below.
 */
public class LineChartView extends View {

    public enum DrawLineType {
        Draw_Line
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Never null: setData swaps a null list for an empty one, so onDraw can call size() without a
     * check.
     */
    private List<ChartBean> mData = new ArrayList<>();
    private float mTextSize = 24;
    private int mPointMarginHeight;

    public LineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDefaultTextSize(int textSize) {
        mTextSize = textSize;
    }

    public void setDrawLineType(DrawLineType type) {
    }

    public void setPointMarginHeight(int marginHeight) {
        mPointMarginHeight = marginHeight;
    }

    public void setData(List<ChartBean> data) {
        mData = data == null ? new ArrayList<ChartBean>() : data;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int n = mData.size();
        if (n == 0) {
            return;
        }
        // Starting at 1 keeps the divisor at least 1, so an all-zero list draws along the bottom
        // instead of dividing by zero.
        int max = 1;
        for (ChartBean bean : mData) {
            max = Math.max(max, bean.getValue());
        }
        // Space above the plot leaves room for the value label, which is raised mPointMarginHeight
        // above its point.
        float top = mTextSize * 2 + mPointMarginHeight;
        float bottom = getHeight() - mTextSize * 2;
        // Each entry gets an equal share of the width, and its point is centred in that share. For
        // example, a 600-pixel view with 3 entries gives step 200 and x positions 100, 300 and
        // 500.
        float step = getWidth() / (float) n;
        mPaint.setTextSize(mTextSize);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setStrokeWidth(3);
        float lastX = 0, lastY = 0;
        for (int i = 0; i < n; i++) {
            ChartBean bean = mData.get(i);
            float x = step * i + step / 2;
            // The value is scaled linearly between bottom and top. For example, with a height of
            // 400, a text size of 24 and a margin of 10, top is 58 and bottom is 352, so value 5
            // with max 10 gives y = 352 - 294 * 5 / 10 = 205.
            float y = bottom - (bottom - top) * bean.getValue() / max;
            // The colour is reset on every pass because the labels below switch the shared paint
            // to dark grey.
            mPaint.setColor(Color.rgb(0x33, 0x99, 0xff));
            if (i > 0) {
                canvas.drawLine(lastX, lastY, x, y, mPaint);
            }
            canvas.drawCircle(x, y, 6, mPaint);
            mPaint.setColor(Color.DKGRAY);
            canvas.drawText(String.valueOf(bean.getValue()), x, y - mPointMarginHeight, mPaint);
            // The date baseline sits half a text height above the bottom edge, inside the strip
            // that bottom leaves free.
            canvas.drawText(String.valueOf(bean.getDate()), x, getHeight() - mTextSize / 2, mPaint);
            lastX = x;
            lastY = y;
        }
    }
}
