/*
 * Draws animated touch-trail circles over a transparent background. Points in activeTrails shrink
 * and fade over trailDuration. On each frame onDraw moves expired active points into fadingTrails,
 * where they shrink to nothing over circleDuration and are then dropped. It draws the fading
 * circles beneath the active ones and calls invalidate() to schedule the next frame while any
 * point remains. setup() records the real screen size and the status bar height once, and
 * adjustLayoutForScreen turns them into a vertical offset applied only to active circles.
 */
package org.cocos2dx.javascript.trail;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.safedk.android.analytics.brandsafety.DetectTouchUtils;

import diagnostics2.ExceptionReporter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class GradientTrailView extends View {

    /**
     * Only points from index 1 onward are ever drawn, because drawActiveTrails pairs each point
     * with its predecessor.
     */
    private List<TrailPoint> activeTrails = new ArrayList<>();
    private List<FadingTrailPoint> fadingTrails = new ArrayList<>();
    /**
     * Both durations are in milliseconds and are read on every frame, so the setters also change
     * points already on screen.
     */
    private long trailDuration = 800;
    private long circleDuration = 600;
    /**
     * An active radius moves linearly from the point's initialRadius toward minRadius and only
     * drops to 0 once the point is past trailDuration.
     */
    private float maxRadius = 25f;
    private float minRadius = 8f;

    private Paint fillPaint;
    private Paint strokePaint;
    private int[] gradientColors;
    private boolean drawing = false;

    private int screenWidth;
    private int screenHeight;
    /**
     * Stays 0 when the system dimension lookup finds no resource; it becomes a 24dp fallback only
     * if the lookup throws.
     */
    private int statusBarHeight = 0;
    private int navigationBarHeight = 0;
    /**
     * Set once by adjustLayoutForScreen; layoutOffset is either 0 or minus the status bar height.
     */
    private boolean needsLayoutShift = false;
    private float layoutOffset = 0f;

    private int touchDownColor = 0xFFFF0000; // 默认：按下红色
    private int touchUpColor = 0xFF0000FF;   // 默认：抬起蓝色

    public void setTouchDownColor(int color) {
        touchDownColor = color;
    }

    public void setTouchUpColor(int color) {
        touchUpColor = color;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Every touch goes to DetectTouchUtils.viewOnTouch with the tag "org.coco2dx" before
        // normal dispatch, whose result is returned unchanged.
        DetectTouchUtils.viewOnTouch("org.coco2dx", this, event);
        return super.dispatchTouchEvent(event);
    }

    // 活跃轨迹点
    private static class TrailPoint {
        private float x, y;
        /**
         * Wall-clock milliseconds from System.currentTimeMillis, the same clock onDraw uses, so
         * ages are directly comparable.
         */
        private long timestamp;
        private float initialRadius;
        private int id;
        private int colorIndex;

        public TrailPoint(int id, float x, float y, float initialRadius, int colorIndex) {
            this.id = id;
            this.x = x;
            this.y = y;
            this.timestamp = System.currentTimeMillis();
            this.initialRadius = initialRadius;
            this.colorIndex = colorIndex;
        }

        /**
         * Example with the defaults 800ms, initialRadius 25 and minRadius 8: at age 400 progress
         * is 0.5 and the radius is 8 + 17 * 0.5 = 16.5.
         */
        public float getCurrentRadius(long currentTime, long trailDuration, float maxRadius, float minRadius) {
            long age = currentTime - timestamp;
            if (age > trailDuration) return 0;
            float progress = age / (float) trailDuration;
            float radiusRatio = 1 - progress;
            return minRadius + (initialRadius - minRadius) * radiusRatio;
        }

        /**
         * Falls linearly with age but never below 0.3, e.g. 0.5 at 400ms of 800 and 0.3 instead of
         * 0.125 at 700ms.
         */
        public float getAlpha(long currentTime, long trailDuration) {
            long age = currentTime - timestamp;
            float progress = age / (float) trailDuration;
            float alpha = 1 - progress;
            return Math.max(0.3f, alpha);
        }
    }

    // 淡出轨迹点
    private static class FadingTrailPoint {
        private float x, y;
        private long timestamp;
        private float initialRadius;
        private int id;
        private int colorIndex;

        /**
         * The timestamp is taken anew here, so the fade phase runs a full circleDuration from
         * conversion rather than from the original touch.
         */
        public FadingTrailPoint(int id, float x, float y, float initialRadius, int colorIndex) {
            this.id = id;
            this.x = x;
            this.y = y;
            this.timestamp = System.currentTimeMillis();
            this.initialRadius = initialRadius;
            this.colorIndex = colorIndex;
        }

        /**
         * Shrinks from initialRadius to 0, e.g. 25 at age 0 and 12.5 at 300ms of the default
         * 600ms.
         */
        public float getCurrentRadius(long currentTime, long circleDuration) {
            long age = currentTime - timestamp;
            if (age > circleDuration) return 0;
            float progress = age / (float) circleDuration;
            return initialRadius * (1 - progress);
        }

        /**
         * Has no floor, unlike the active alpha, and goes negative past circleDuration; callers
         * clamp it where they use it.
         */
        public float getAlpha(long currentTime, long circleDuration) {
            long age = currentTime - timestamp;
            float progress = age / (float) circleDuration;
            return 1 - progress;
        }
    }

    // ==================== 构造方法 ====================
    public GradientTrailView(Context context) {
        super(context);
        setup();
    }

    public GradientTrailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    // 按屏幕尺寸决定绘制时是否上移状态栏高度
    private void adjustLayoutForScreen() {
        float aspectRatio = (float) screenHeight / screenWidth;
        if (screenHeight == 2340 && screenWidth == 1080) {
            needsLayoutShift = false;
            layoutOffset = 0f;
        } else if (screenHeight == 2400 && screenWidth == 1080) {
            needsLayoutShift = true;
            layoutOffset = -statusBarHeight;
        } else if (aspectRatio > 2.1f) {
            if (statusBarHeight > 0) {
                needsLayoutShift = true;
                layoutOffset = -statusBarHeight;
            } else {
                needsLayoutShift = false;
                layoutOffset = 0f;
            }
        } else {
            needsLayoutShift = false;
            layoutOffset = 0f;
        }
    }

    private void setup() {
        // A transparent background means only the circles show over whatever lies behind the view.
        this.setBackgroundColor(Color.TRANSPARENT);

        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Point size = new Point();
        // getRealSize reports the full display, including system bar areas, so the size checks use
        // physical dimensions rather than the app window.
        windowManager.getDefaultDisplay().getRealSize(size);
        screenWidth = size.x;
        screenHeight = size.y;

        try {
            // getIdentifier returns 0 when the platform has no such dimension, which leaves the
            // field at its default 0.
            int statusBarHeightId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (statusBarHeightId > 0) {
                statusBarHeight = getResources().getDimensionPixelSize(statusBarHeightId);
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/trail/GradientTrailView", "init");
            // 24dp converted to pixels with the screen density, e.g. 72px at density 3.0.
            statusBarHeight = (int) (24 * getResources().getDisplayMetrics().density);
        }

        try {
            int navigationBarHeightId = getResources().getIdentifier("navigation_bar_height", "dimen", "android");
            if (navigationBarHeightId > 0) {
                navigationBarHeight = getResources().getDimensionPixelSize(navigationBarHeightId);
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/trail/GradientTrailView", "init");
            navigationBarHeight = 0;
        }

        // Must follow the status bar lookup, because the shift amount is copied from
        // statusBarHeight.
        adjustLayoutForScreen();

        // getGradientColor cycles through this palette by colorIndex; setGradientColors replaces
        // it.
        gradientColors = new int[]{
                Color.parseColor("#FF6B6B"),
                Color.parseColor("#4ECDC4"),
                Color.parseColor("#45B7D1"),
                Color.parseColor("#96CEB4"),
                Color.parseColor("#FFEAA7"),
                Color.parseColor("#DDA0DD")
        };

        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAntiAlias(true);
        fillPaint.setDither(true);

        strokePaint = new Paint();
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setAntiAlias(true);
        strokePaint.setDither(true);
        // A 4px ring that drawActiveTrails draws just outside each active circle.
        strokePaint.setStrokeWidth(4);

        this.setLayerType(LAYER_TYPE_HARDWARE, null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (1 == 0) {
            setMeasuredDimension(0, 0);
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // One timestamp per frame, so every point's age, radius and alpha are judged against the
        // same instant.
        long currentTime = System.currentTimeMillis();

        // Active points are converted first, so a point that just expired enters fadingTrails with
        // a fresh timestamp and is not pruned in the same frame.
        this.updateActiveTrails(currentTime);
        this.updateFadingTrails(currentTime);

        // With nothing left, it returns without invalidate(), which ends the redraw loop until
        // something invalidates the view again.
        if (activeTrails.isEmpty() && fadingTrails.isEmpty()) {
            drawing = false;
            return;
        }

        // Fading circles are drawn first so the active circles paint over them.
        this.drawFadingTrails(canvas, currentTime);
        this.drawActiveTrails(canvas, currentTime);

        drawing = true;
        // Asks for another frame, which keeps the animation advancing while points remain.
        invalidate();
    }

    /**
     * Wraps the index over the palette and keeps only the base color's RGB, e.g. index 7 with six
     * colors picks entry 1, and alpha 0.5 gives an alpha byte of 127. The palette must be
     * non-empty, because the modulo throws ArithmeticException on a length of zero.
     */
    private int getGradientColor(int index, float alpha) {
        int baseColor = gradientColors[index % gradientColors.length];
        int alphaInt = (int) (255 * alpha);
        int r = Color.red(baseColor);
        int g = Color.green(baseColor);
        int b = Color.blue(baseColor);
        return Color.argb(alphaInt, r, g, b);
    }

    private void updateActiveTrails(long currentTime) {
        // Uses the iterator's remove so the list can shrink during the walk without a
        // ConcurrentModificationException; a strict > keeps a point aged exactly trailDuration for
        // one more frame.
        Iterator<TrailPoint> iterator = activeTrails.iterator();
        while (iterator.hasNext()) {
            TrailPoint point = iterator.next();
            long age = currentTime - point.timestamp;
            if (age > trailDuration) {
                // 过期的活跃点转为淡出点
                fadingTrails.add(new FadingTrailPoint(
                        point.id, point.x, point.y,
                        point.initialRadius, point.colorIndex));
                iterator.remove();
            }
        }
    }

    private void updateFadingTrails(long currentTime) {
        // Drops points older than circleDuration, again through the iterator so removal during the
        // walk is allowed.
        Iterator<FadingTrailPoint> iterator = fadingTrails.iterator();
        while (iterator.hasNext()) {
            FadingTrailPoint point = iterator.next();
            long age = currentTime - point.timestamp;
            if (age > circleDuration) {
                iterator.remove();
            }
        }
    }

    private void drawActiveTrails(Canvas canvas, long currentTime) {
        // Fewer than two points draw nothing, because the loop starts at index 1 and checks each
        // point's predecessor.
        if (activeTrails.size() < 2) {
            return;
        }

        for (int i = 1; i < activeTrails.size(); i++) {
            // A point is skipped when the point before it has outlived trailDuration.
            long age = currentTime - activeTrails.get(i - 1).timestamp;
            if (age > trailDuration) {
                continue;
            }

            TrailPoint currentPoint = activeTrails.get(i);
            float radius = currentPoint.getCurrentRadius(currentTime, trailDuration, maxRadius, minRadius);
            if (radius <= 0) continue;

            float alpha = currentPoint.getAlpha(currentTime, trailDuration);

            float drawY;
            // Only active circles get the shift; drawFadingTrails uses the raw y, so a shifted
            // point is drawn at its unshifted y once it starts fading.
            if (this.needsLayoutShift) {
                drawY = currentPoint.y + this.layoutOffset;
            } else {
                drawY = currentPoint.y;
            }

            // The palette color's alpha is floored at 0.3, matching getAlpha's own floor.
            int drawColor = getGradientColor(currentPoint.colorIndex, Math.max(0.3f, alpha));
            if (drawColor == 0x00000000) continue;

            fillPaint.setAlpha((int) (alpha * 255));
            fillPaint.setColor(drawColor);
            canvas.drawCircle(currentPoint.x, drawY, radius, fillPaint);

            // A white ring whose alpha is max(0.2, alpha) * 120, e.g. 60 at alpha 0.5.
            int strokeColor = Color.argb(
                    (int) (Math.max(0.2f, alpha) * 120),
                    255, 255, 255
            );
            strokePaint.setAlpha((int) (Math.max(0.2f, alpha) * 200));
            strokePaint.setColor(strokeColor);
            // Rings are drawn only for circles wider than 3px, 1px outside the fill.
            if (radius > 3) {
                canvas.drawCircle(currentPoint.x, drawY, radius + 1, strokePaint);
            }

        }
    }

    private void drawFadingTrails(Canvas canvas, long currentTime) {
        for (FadingTrailPoint point : fadingTrails) {
            // The radius is 0 at exactly circleDuration, an age updateFadingTrails still keeps, so
            // this skip avoids drawing an empty circle.
            float radius = point.getCurrentRadius(currentTime, circleDuration);
            if (radius <= 0) continue;

            float alpha = point.getAlpha(currentTime, circleDuration);

            // Fading colors floor alpha at 0.2 and are drawn at the unshifted y.
            int drawColor = getGradientColor(point.colorIndex, Math.max(0.2f, alpha));
            if (drawColor == 0x00000000) continue;

            fillPaint.setAlpha((int) (alpha * 200));
            fillPaint.setColor(drawColor);
            canvas.drawCircle(point.x, point.y, radius, fillPaint);
        }
    }

    public void setTrailDuration(long trailDuration) {
        this.trailDuration = trailDuration;
    }

    public void setCircleDuration(long circleDuration) {
        this.circleDuration = circleDuration;
    }

    public void setGradientColors(int[] colors) {
        // The array reference is stored as given, so later edits to the caller's array show up on
        // the next frame.
        this.gradientColors = colors;
    }
}
