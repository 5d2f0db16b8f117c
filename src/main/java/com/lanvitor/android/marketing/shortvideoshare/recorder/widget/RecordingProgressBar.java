/*
 * Draws a circular progress ring, an orange arc over a transparent track, with the remaining time
 * printed in the middle. Each setter stores a value and calls invalidate, which this class
 * overrides to rebuild both paints, so color and stroke changes take effect on the next draw.
 * Progress and max are read as milliseconds when the text is formatted. Stroke width, max,
 * progress and both colors are saved to a Bundle and restored from it.
 */
package com.lanvitor.android.marketing.shortvideoshare.recorder.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Constructors fix all attributes in code. initAttributes must run before initPainters, because
 * the paints copy the stroke width and colors.
 */
public class RecordingProgressBar extends View {
  private RectF rectF = new RectF();
  private Paint paint;
  private TextPaint textPaint;

  private float progress = 0;
  private int max;

  private static final String INSTANCE_STATE = "saved_instance";
  private static final String INSTANCE_STROKE_WIDTH = "stroke_width";
  private static final String INSTANCE_MAX = "max";
  private static final String INSTANCE_PROGRESS = "progress";
  private static final String INSTANCE_FINISHED_STROKE_COLOR = "finished_stroke_color";
  private static final String INSTANCE_UNFINISHED_STROKE_COLOR = "unfinished_stroke_color";

  /**
   * Sweep of the full ring in degrees; progress is drawn as the fraction progress/max of this
   * angle.
   */
  private float arcAngle = 360;
  private float arcBottomHeight;

  // attributes
  private int finishedStrokeColor;
  private int unfinishedStrokeColor;
  private float strokeWidth;

  private float textSize;
  private int textColor;

  /**
   * Adds 0.5 so that a cast to int rounds. For example, density 2.75 and 3 dp give 8.25 + 0.5 =
   * 8.75, which casts to 8.
   */
  public static float dp2px(Resources resources, float dp) {
    final float scale = resources.getDisplayMetrics().density;
    return dp * scale + 0.5f;
  }


  public RecordingProgressBar(Context context) {
    this(context, null);
  }

  public RecordingProgressBar(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public RecordingProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initAttributes();
    initPainters();
  }

  protected void initAttributes() {
    unfinishedStrokeColor = Color.TRANSPARENT;
    finishedStrokeColor = Color.parseColor("#FF571A");
    textColor = Color.parseColor("#FFFFFF");
    textSize = dp2px(getResources(), 16);
    setMax(100);
    setProgress(0);
    strokeWidth = (int) dp2px(getResources(), 3);
  }

  protected void initPainters() {
    paint = new Paint();
    paint.setColor(unfinishedStrokeColor);
    paint.setAntiAlias(true);
    paint.setStrokeWidth(strokeWidth);
    paint.setStyle(Paint.Style.STROKE);
    paint.setStrokeCap(Paint.Cap.SQUARE);

    textPaint = new TextPaint();
    textPaint.setColor(textColor);
    textPaint.setTextSize(textSize);
    textPaint.setAntiAlias(true);
  }

  /**
   * Rebuilding the paints here is what applies new stroke width and colors. The calls to setMax
   * and setProgress inside initAttributes therefore build paints with a zero stroke before the
   * constructor's own initPainters replaces them.
   */
  @Override
  public void invalidate() {
    initPainters();
    super.invalidate();
  }

  public float getStrokeWidth() {
    return strokeWidth;
  }

  public void setStrokeWidth(float strokeWidth) {
    this.strokeWidth = strokeWidth;
    this.invalidate();
  }

  public float getProgress() {
    return progress;
  }

  /**
   * Rounds to two decimals through a US-locale DecimalFormat, so the separator is always "." and
   * Float.valueOf can parse it on any device. For example, 12.3456 becomes 12.35. A value above
   * max wraps, so with max 100 a progress of 130 becomes 30, while exactly 100 stays.
   */
  public void setProgress(float progress) {
    this.progress = Float.valueOf(
        new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.US)).format(progress));
    if (this.progress > getMax()) {
      this.progress %= getMax();
    }
    invalidate();
  }

  public int getMax() {
    return max;
  }

  /**
   * Zero or negative values are ignored, so max keeps its previous value and the division in
   * onDraw never uses 0 once a max has been set.
   */
  public void setMax(int max) {
    if (max > 0) {
      this.max = max;
      invalidate();
    }
  }

  public int getFinishedStrokeColor() {
    return finishedStrokeColor;
  }

  public void setFinishedStrokeColor(int finishedStrokeColor) {
    this.finishedStrokeColor = finishedStrokeColor;
    invalidate();
  }

  public int getUnfinishedStrokeColor() {
    return unfinishedStrokeColor;
  }

  public void setUnfinishedStrokeColor(int unfinishedStrokeColor) {
    this.unfinishedStrokeColor = unfinishedStrokeColor;
    invalidate();
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);

    final int width = MeasureSpec.getSize(widthMeasureSpec);

    // Insets the arc bounds by half the stroke so the stroke is not clipped at the view edges.
    rectF.set(strokeWidth / 2,
        strokeWidth / 2,
        width - strokeWidth / 2,
        MeasureSpec.getSize(heightMeasureSpec) - strokeWidth / 2);
    // Height of the gap below an open arc. With arcAngle 360 the cosine is 1, so the result is 0.
    arcBottomHeight = width / 2.0f * (float) (1 - Math.cos(
        (360 - arcAngle) / 2 / 180 * Math.PI));
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    float startAngle = 270;
    // For example, progress 25 with max 100 gives a 90-degree sweep starting at 270, the top of
    // the ring.
    float sweepAngle = getProgress() / (float) getMax() * arcAngle;
    if (progress == 0) {
      startAngle = 0.01f;
    }

    paint.setColor(unfinishedStrokeColor);
    //背景
    canvas.drawArc(rectF, 270, arcAngle, false, paint);
    paint.setColor(finishedStrokeColor);
    //进度
    canvas.drawArc(rectF, startAngle, sweepAngle, false, paint);

    if (arcBottomHeight == 0) {
      arcBottomHeight = getWidth() / 2.0f * (float) (1 - Math.cos(
          (360 - arcAngle) / 2 / 180 * Math.PI));
    }

    String text = getDrawText();
    if (!TextUtils.isEmpty(text)) {
      // ascent is negative, so this sum is minus the glyph height. The baseline is centered using
      // the width, which centers the text on a square view.
      float textHeight = textPaint.descent() + textPaint.ascent();
      float textBaseX = (getWidth() - textPaint.measureText(text)) / 2.0f;
      float textBaseY = (getWidth() - textHeight) / 2.0f;
      canvas.drawText(text, textBaseX, textBaseY, textPaint);
    }
  }

  private String getDrawText() {
    // For example, max 15000 and progress 3250 leave 11750, which gives second 11 and millSecond
    // 75. Values below 10 get a leading zero, so the text reads "11:75".
    float leftTime = max - progress;
    int second = (int) (leftTime / 1000);
    int millSecond = (int) ((leftTime % 1000) / 10);
    String result = second > 9 ? second + "" : "0" + second;
    result += millSecond > 9 ? (":" + millSecond) : (":0" + millSecond);
    return result;
  }


  @Override
  protected Parcelable onSaveInstanceState() {
    Bundle bundle = new Bundle();

    bundle.putParcelable(INSTANCE_STATE, super.onSaveInstanceState());
    bundle.putFloat(INSTANCE_STROKE_WIDTH, getStrokeWidth());
    bundle.putFloat(INSTANCE_PROGRESS, getProgress());
    bundle.putInt(INSTANCE_MAX, getMax());
    bundle.putInt(INSTANCE_FINISHED_STROKE_COLOR, getFinishedStrokeColor());
    bundle.putInt(INSTANCE_UNFINISHED_STROKE_COLOR, getUnfinishedStrokeColor());
    return bundle;
  }

  @Override
  protected void onRestoreInstanceState(Parcelable state) {
    if (state instanceof Bundle) {
      Bundle bundle = (Bundle) state;
      strokeWidth = bundle.getFloat(INSTANCE_STROKE_WIDTH);
      // setMax runs before setProgress, so any wrap of the restored progress uses the restored
      // max. The paints are rebuilt afterwards to pick up the restored stroke width and colors.
      setMax(bundle.getInt(INSTANCE_MAX));
      setProgress(bundle.getFloat(INSTANCE_PROGRESS));
      finishedStrokeColor = bundle.getInt(INSTANCE_FINISHED_STROKE_COLOR);
      unfinishedStrokeColor = bundle.getInt(INSTANCE_UNFINISHED_STROKE_COLOR);
      initPainters();
      super.onRestoreInstanceState(bundle.getParcelable(INSTANCE_STATE));
    } else {
      super.onRestoreInstanceState(state);
    }
  }
}
