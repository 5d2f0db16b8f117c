/*
 * Draws one bar per item, each scaled to mMaxVal. The value label sits above the bar and the name
 * label at the bottom. setMaxVal must be called by the caller; while it is 0, every bar is drawn
 * flat.
 */
package com.lanvitor.android.sdk.alltrack.lib.circle.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * One bar per item, scaled to the largest value.
 */
public class ColumnarChartView<T extends ColumnarChartView.Column> extends View {

    public interface Column {
        int getVal();

        String getName();
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<T> mInfo = new ArrayList<>();
    private int mMaxVal;

    public ColumnarChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxVal(int maxVal) {
        mMaxVal = maxVal;
    }

    public void setInfo(List<T> info) {
        // A null list becomes empty. Any other list is kept by reference, so changing it later
        // changes the next draw.
        mInfo = info == null ? new ArrayList<T>() : info;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int n = mInfo.size();
        if (n == 0) {
            return;
        }
        float textSize = 24;
        // Leaves a band two text heights tall at the bottom for the name labels.
        float bottom = getHeight() - textSize * 2;
        // Each column gets step pixels of width, and its bar is half a step wide, centred in the
        // column.
        float step = getWidth() / (float) n;
        mPaint.setTextSize(textSize);
        mPaint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < n; i++) {
            T item = mInfo.get(i);
            float x = step * i + step / 2;
            // The bar area leaves two text heights free above it for the value label. With a
            // height of 400 and text size 24, bottom is 352 and the area is 304, so a value of 5
            // with max 10 gives h = 152. Values above mMaxVal draw past that area.
            float h = mMaxVal > 0 ? (bottom - textSize * 2) * item.getVal() / mMaxVal : 0;
            mPaint.setColor(Color.rgb(0x33, 0x99, 0xff));
            canvas.drawRect(x - step / 4, bottom - h, x + step / 4, bottom, mPaint);
            mPaint.setColor(Color.DKGRAY);
            canvas.drawText(String.valueOf(item.getVal()), x, bottom - h - textSize / 2, mPaint);
            // String.valueOf prints "null" when an item's name is null.
            canvas.drawText(String.valueOf(item.getName()), x, getHeight() - textSize / 2, mPaint);
        }
    }
}
