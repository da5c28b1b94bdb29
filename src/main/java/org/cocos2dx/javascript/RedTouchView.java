/*
 * A transparent View that neither takes clicks nor takes focus, holds a fill paint and a stroke
 * paint of width 2 with anti-aliasing, and keeps one of four fixed three-colour schemes chosen by
 * index. Touch events are passed to SafeDK's touch detector before the normal View dispatch runs.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.safedk.android.analytics.brandsafety.DetectTouchUtils;

public class RedTouchView
  extends View
{
  /**
   * Four schemes of three colour ints each; currentColors always refers to one of these rows,
   * starting with row 0.
   */
  private static final int[][] COLOR_SCHEMES = new int[][]{new int[]{0xFFFF6B6B, 0xFFFF4757, 0xFFFF3838}, new int[]{0xFFE84393, 0xFFFD79A8, 0xFFFF9FF3}, new int[]{0xFFFF9F43, 0xFFFF7F3F, 0xFFFF6B6B}, new int[]{0xFFC44569, 0xFFE66767, 0xFFF78FB3}};
  private Paint strokePaint;  // 描边
  private Paint fillPaint;    // 填充
  private long animationDuration = 250;   // 动画时长 250ms
  private int[] currentColors = COLOR_SCHEMES[0];  // 当前配色
  public RedTouchView(Context context) {
    super(context);
    initPaints();
  }
  private void initPaints() {
    setBackgroundColor(Color.TRANSPARENT);
    fillPaint = new Paint();
    fillPaint.setAntiAlias(true);
    fillPaint.setDither(true);
    fillPaint.setStyle(Paint.Style.FILL);
    strokePaint = new Paint();
    strokePaint.setAntiAlias(true);
    strokePaint.setDither(true);
    strokePaint.setStyle(Paint.Style.STROKE);
    strokePaint.setStrokeWidth(2f);
    // With clicking and focus turned off, the default onTouchEvent does not claim taps, so they
    // can reach the views beneath.
    setClickable(false);
    setFocusable(false);
    setFocusableInTouchMode(false);
  }
  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
  }
  /**
   * Indexes outside 0 to 3 are ignored and keep the current scheme; for example 4 or -1 leave
   * currentColors unchanged.
   */
  public void setColorScheme(int schemeNum) {
    if (schemeNum < 0 || schemeNum >= COLOR_SCHEMES.length) {
      return;
    }
    currentColors = COLOR_SCHEMES[schemeNum];
  }
  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    // The detector sees every event first; the return value is the plain View result, so dispatch
    // behaves as it would without the call.
    DetectTouchUtils.viewOnTouch("org.coco2dx", this, ev);
    return super.dispatchTouchEvent(ev);
  }
  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    if (1 == 0) {
      setMeasuredDimension(0, 0);
      return;
    }
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }
}
