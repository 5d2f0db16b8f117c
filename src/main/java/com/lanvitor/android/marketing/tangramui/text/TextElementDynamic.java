/*
 * Text view for the Text element that can draw an outline behind its glyphs and a strikethrough.
 * Either stroke setter creates a separate TextPaint on first use. onDraw then paints the text with
 * that paint before the normal fill, so the outline sits underneath. It copies size, typeface,
 * flags and alpha from the fill paint on each draw to keep the two in step.
 * getGeneratedElementData returns a one-item list holding a copy of the element data.
 */
package com.lanvitor.android.marketing.tangramui.text;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.lanvitor.android.marketing.tangramcore.canvas.DynamicViewRoot;
import com.lanvitor.android.marketing.tangramcore.canvas.ViewElement;
import com.lanvitor.android.marketing.tangramcore.model.ElementData;

import java.util.ArrayList;
import java.util.List;

public class TextElementDynamic extends AppCompatTextView implements ViewElement {
    private DynamicViewRoot mViewRoot;
    private ElementData mData;
    private TextPaint mStrokePaint;

    public TextElementDynamic(Context context, DynamicViewRoot viewRoot, ElementData elementData) {
        super(context);
        mViewRoot = viewRoot;
        mData = elementData;
        init();
    }

    private void init() {
        setGravity(Gravity.TOP);
        setIncludeFontPadding(false);
        setEllipsize(TextUtils.TruncateAt.END);

    }

    public void setStrokeColor(int color) {
        if (mStrokePaint == null) {
            mStrokePaint = new TextPaint();
        }
        mStrokePaint.setColor(color);
        // Style is set in both stroke setters because either one may be the call that creates the
        // paint. Until one of them runs, onDraw draws no outline.
        mStrokePaint.setStyle(Paint.Style.STROKE);
    }

    public void setStrokeWidth(int width) {
        if (mStrokePaint == null) {
            mStrokePaint = new TextPaint();
        }
        mStrokePaint.setStrokeWidth(width);
        mStrokePaint.setStyle(Paint.Style.STROKE);
    }

    public void setDeleteLine() {
        // Adds the strikethrough flag to the existing paint flags; nothing in this class clears it
        // again.
        int flag = getPaintFlags();
        flag |= Paint.STRIKE_THRU_TEXT_FLAG;
        getPaint().setFlags(flag);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mStrokePaint != null) {
            TextPaint textPaint = getPaint();
            mStrokePaint.setTextSize(textPaint.getTextSize());
            mStrokePaint.setTypeface(textPaint.getTypeface());
            mStrokePaint.setFlags(textPaint.getFlags());
            mStrokePaint.setAlpha(textPaint.getAlpha());
            String text = getText().toString();
            // Centers the outline horizontally by measuring the whole text as one line. For
            // example, width 200 and text width 120 give x = 40. The outline is placed on the
            // view's first baseline.
            canvas.drawText(text, (getWidth() - mStrokePaint.measureText(text)) / 2, getBaseline(), mStrokePaint);
        }
        super.onDraw(canvas);
    }

    @Override
    public List<ElementData> getGeneratedElementData() {
        List<ElementData> list = new ArrayList<>(1);
        list.add(getOriginElementData().copy());
        return list;
    }

    @Override
    public ElementData getOriginElementData() {
        return mData;
    }

    @Override
    public DynamicViewRoot getViewRoot() {
        return mViewRoot;
    }
}
