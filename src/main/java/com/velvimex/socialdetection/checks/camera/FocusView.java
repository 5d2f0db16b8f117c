package com.velvimex.socialdetection.checks.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The square shown where the user touched the preview to focus; it fades after a moment.
 */
public class FocusView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public FocusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#FFC107"));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3);
        setVisibility(INVISIBLE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(2, 2, getWidth() - 2, getHeight() - 2, paint);
    }

    public void beginFocus() {
        setVisibility(VISIBLE);
        setAlpha(1f);
        animate().cancel();
        animate().alpha(0f).setStartDelay(800).setDuration(300).start();
    }
}
