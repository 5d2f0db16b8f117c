/*
 * Custom view that draws a column of letters, each in an equal share of the height, and turns the
 * touch position into a letter index. A new index is sent to the listener and written to the
 * optional TextView, which is hidden again when the touch ends.
 */
package com.velvimex.socialdetection.basecomponents.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * The letter index beside a list: touching a letter names it to the listener and shows it in the
 * given TextView while the finger is down.
 */
public class SideBarLetter extends View {
    private String[] letters = new String[0];
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTouchingLetterChangedListener listener;
    private TextView textView;
    /**
     * Index under the finger, or -1 when no touch is active, so each letter is reported once per
     * pass.
     */
    private int current = -1;

    public SideBarLetter(Context context) {
        this(context, null);
    }

    public SideBarLetter(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        // 12 sp, converted to pixels with the display's scaled density.
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        paint.setColor(0xFF666666);
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    public void setLetters(String[] letters) {
        this.letters = letters;
        invalidate();
    }

    /** The letters' colour, as a colour resource. */
    public void setLetterColor(int colorRes) {
        paint.setColor(ContextCompat.getColor(getContext(), colorRes));
        invalidate();
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (letters.length == 0) {
            return;
        }
        // Equal rows: with height 260 and 26 letters each row is 10 px, and letter i is centred at
        // 10i + 5.
        float cell = (float) getHeight() / letters.length;
        for (int i = 0; i < letters.length; i++) {
            // Subtracting half of ascent plus descent moves the baseline so the glyph is centred
            // vertically on that point.
            canvas.drawText(letters[i], getWidth() / 2f, cell * i + cell / 2f - (paint.ascent() + paint.descent()) / 2f, paint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (letters.length == 0) {
            // With no letters the touch is not consumed.
            return false;
        }
        // Same mapping as drawing: y = 135 of 260 with 26 letters gives 13.5, truncated to 13.
        int index = (int) (event.getY() / getHeight() * letters.length);
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            // Reset so the same letter fires again on the next touch.
            current = -1;
            if (textView != null) {
                textView.setVisibility(View.GONE);
            }
            return true;
        }
        if (index != current && index >= 0 && index < letters.length) {
            current = index;
            if (listener != null) {
                listener.onTouchingLetterChanged(letters[index]);
            }
            if (textView != null) {
                textView.setText(letters[index]);
                textView.setVisibility(View.VISIBLE);
            }
        }
        return true;
    }
}
