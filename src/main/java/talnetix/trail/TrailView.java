/*
 * Overlay view that draws a fading touch trail plus bouncing dots for touch-down and touch-up.
 * addPoint appends trail points (capped at 100), and the touch methods append dots in their
 * configured colors. These calls invalidate only when the draw loop isn't already running. Each
 * onDraw ages and shrinks points, drops expired points and dots, draws dots then trail, and
 * re-invalidates while anything remains. Coordinates are stored raw; a vertical offset chosen from
 * screen size and status-bar height is applied only at draw time.
 */
package talnetix.trail;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Shader;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TrailView extends View {
    /**
     * Oldest first; updateTrailPoints rewrites each radius and removes points older than
     * trailDuration.
     */
    private List<TrailPoint> points = new ArrayList<>();
    private List<TrailDot> dots = new ArrayList<>();

    private int[] gradientColors;
    private Paint linePaint;
    private Paint dotPaint;

    // 红色用于TouchDown
    private int touchDownColor = 0xFFFF0000;
    // 蓝色用于TouchUp
    private int touchUpColor = 0xFF0000FF;

    /**
     * Sets both each point's lifetime and the length of its fade and shrink.
     */
    private long trailDuration = 800; // 轨迹点存在时间（毫秒）
    private long circleDuration = 600; // 圆点存在时间（毫秒）

    /**
     * A trail point's radius falls linearly from maxRadius to minRadius over its lifetime.
     */
    private float maxRadius = 25f;
    private float minRadius = 8f;

    /**
     * True while onDraw keeps re-invalidating itself; the add methods then skip their own
     * invalidate.
     */
    private boolean drawing = false;

    // 用于坐标调整的屏幕信息
    private int screenWidth;
    private int screenHeight;
    private int statusBarHeight = 0;
    private int navBarHeight = 0;
    /**
     * Set only by updateOffset; when false, offsetY is not applied.
     */
    private boolean needsOffset = false;
    private float offsetY = 0f;


    public TrailView(Context context) {
        super(context);
        init();
    }


    /**
     * The starting radius is replaced by updateTrailPoints before the point is first drawn.
     */
    private static class TrailPoint {
        float x, y;
        long timestamp;
        float radius;

        TrailPoint(float x, float y) {
            this.x = x;
            this.y = y;
            this.timestamp = System.currentTimeMillis();
            // 初始大小，动态调整在更新时处理
            this.radius = 20f;
        }
    }

    /**
     * The 60 px base radius is multiplied by the bounce factor in drawDots; the color is fixed
     * when the dot is created.
     */
    private static class TrailDot {
        float x, y;
        long timestamp;
        float radius;
        boolean active;
        int color;

        TrailDot(float x, float y, int color) {
            this.x = x;
            this.y = y;
            this.timestamp = System.currentTimeMillis();
            // 配合弹性动画的基础半径
            this.radius = 60f;
            this.active = true;

            this.color = color;
        }
    }

    private void removeExpiredDots(long currentTime) {
        Iterator<TrailDot> iterator = dots.iterator();
        while (iterator.hasNext()) {
            TrailDot dot = iterator.next();
            // The comparison is strict, so a dot exactly circleDuration old survives one more
            // frame at scale 0.
            if (currentTime - dot.timestamp > circleDuration) {
                iterator.remove();
            }
        }
    }

    private void drawTrail(Canvas canvas, long currentTime) {
        // With fewer than two points this returns before the point loop, so a lone point is not
        // drawn at all.
        if (points.size() < 2) return;

        // 绘制渐变流动轨迹线
        for (int i = 1; i < points.size(); i++) {
            TrailPoint p1 = points.get(i - 1);
            TrailPoint p2 = points.get(i);

            // 应用坐标偏移
            float adjustedY1 = needsOffset ? (p1.y + offsetY) : p1.y;
            float adjustedY2 = needsOffset ? (p2.y + offsetY) : p2.y;

            // 检查线段长度，避免过短的线段
            float distance = (float) Math.sqrt((p2.x - p1.x) * (p2.x - p1.x) +
                    (adjustedY2 - adjustedY1) * (adjustedY2 - adjustedY1));

            if (distance > 0) {
                // 计算渐变动画偏移 - 产生流动感
                int colorOffset = (int) ((currentTime / 50 + i) % gradientColors.length);

                // 创建线段渐变
                LinearGradient gradient = new LinearGradient(
                        p1.x, adjustedY1,
                        p2.x, adjustedY2,
                        gradientColors[colorOffset],
                        gradientColors[(colorOffset + 1) % gradientColors.length],
                        Shader.TileMode.CLAMP
                );
                linePaint.setShader(gradient);

                // 根据轨迹点的半径计算线条粗细
                float avgRadius = (p1.radius + p2.radius) * 0.5f;
                linePaint.setStrokeWidth(avgRadius);
                linePaint.setStrokeCap(Paint.Cap.ROUND);
                canvas.drawLine(p1.x, adjustedY1, p2.x, adjustedY2, linePaint);
            }
        }

        // 绘制渐变轨迹点
        linePaint.setShader(null);
        for (int i = 0; i < points.size(); i++) {
            TrailPoint point = points.get(i);

            // 应用坐标偏移
            float adjustedY = needsOffset ? (point.y + offsetY) : point.y;

            // 计算淡出效果
            float timeProgress = (float) (currentTime - point.timestamp) / trailDuration;
            // The fade is quadratic: halfway through the 800 ms life, alpha is 0.75, about 191 of
            // 255.
            float alpha = 1.0f - (timeProgress * timeProgress); // 二次方淡出
            int alphaInt = (int) (255 * alpha);

            // 使用渐变色
            int colorOffset = (int) ((currentTime / 100 + i) % gradientColors.length);
            int baseColor = gradientColors[colorOffset];
            int finalColor = Color.argb(alphaInt,
                    Color.red(baseColor),
                    Color.green(baseColor),
                    Color.blue(baseColor));
            linePaint.setColor(finalColor);

            // 绘制动态大小的圆点
            canvas.drawCircle(point.x, adjustedY, point.radius, linePaint);

            // 添加发光效果
            if (point.radius > minRadius + 5) {
                // The glow needs a radius above 13, which with defaults lasts until about 565 ms;
                // it uses a third of the alpha at 1.5 times the radius.
                linePaint.setAlpha(alphaInt / 3);
                canvas.drawCircle(point.x, adjustedY, point.radius * 1.5f, linePaint);
            }
        }
    }

    private void updateTrailPoints(long currentTime) {
        // 更新轨迹点的透明度和大小
        Iterator<TrailPoint> iterator = points.iterator();
        while (iterator.hasNext()) {
            TrailPoint point = iterator.next();
            long age = currentTime - point.timestamp;

            if (age > trailDuration) {
                iterator.remove();
            } else {
                // 随时间逐渐缩小
                float progress = (float) age / trailDuration;
                // At age 400 ms of 800, the radius is 25 - 17 × 0.5 = 16.5.
                point.radius = maxRadius - (maxRadius - minRadius) * progress;
            }
        }
    }

    private void drawDots(Canvas canvas, long currentTime) {
        for (TrailDot dot : dots) {
            // 1. 计算当前动画进度(0-1)
            float progress = (float) (currentTime - dot.timestamp) / circleDuration;

            // 2. 应用坐标偏移
            float adjustedY = needsOffset ? (dot.y + offsetY) : dot.y;

            // 3. 计算弹性缩放因子 - 模拟弹跳效果
            float scaleFactor;
            // Progress 0.15 gives scale 0.5, 0.45 gives 0.95 and 0.8 gives 0.45, a 27 px radius.
            if (progress < 0.3f) {
                // 快速增大
                scaleFactor = progress / 0.3f;
            } else if (progress < 0.6f) {
                // 小幅回弹
                scaleFactor = 1.0f - ((progress - 0.3f) / 0.3f) * 0.1f;
            } else {
                // 快速衰减消失
                scaleFactor = 0.9f - ((progress - 0.6f) / 0.4f) * 0.9f;
            }
            float radius = dot.radius * scaleFactor;

            // 4. 计算渐变透明度
            int alpha;
            if (progress < 0.5f) {
                alpha = 255; // 保持完全不透明
            } else {
                // Alpha holds at 255 for the first half, then falls linearly; at progress 0.8 it
                // is 102.
                alpha = (int)((1.0f - (progress - 0.5f) / 0.5f) * 255);
            }
            int finalColor = Color.argb(alpha, 
                Color.red(dot.color),
                Color.green(dot.color),
                Color.blue(dot.color));
            dotPaint.setColor(finalColor);

            // 5. 绘制主圆点
            canvas.drawCircle(dot.x, adjustedY, radius, dotPaint);

            // 6. 绘制进度指示器
            if (progress < 0.4f) {
                // Fill style is used only for the inner indicator and restored to stroke, so the
                // main dot stays an outline on the next iteration.
                dotPaint.setStyle(Paint.Style.FILL);
                dotPaint.setAlpha(alpha / 3);  // 半透明
                canvas.drawCircle(dot.x, adjustedY, radius * 0.3f, dotPaint);
                dotPaint.setStyle(Paint.Style.STROKE);
            }
        }
    }

    /**
     * 更新偏移调整标记
     * 根据屏幕尺寸判断是否需要调整坐标
     */
    private void updateOffset() {
        // 多种调整方案，根据不同情况选择
        if (screenHeight == 2340 && screenWidth == 1080) {
            // 情况1: 标准2340高度 - 不需要调整
            needsOffset = false;
            offsetY = 0f;
        } else if (screenHeight == 2400 && screenWidth == 1080) {
            // 情况2: 2400高度 - 按状态栏高度向上调整
            needsOffset = true;
            // A 1080x2400 screen is shifted up by the status-bar height.
            offsetY = -statusBarHeight;
        } else {
            // 情况3: 通用方案 - 根据宽高比判断
            float ratio = (float) screenHeight / screenWidth;
            // Other sizes shift only when taller than 2.1 and a status-bar height is known; for
            // example, 1440x3200 (ratio 2.22) shifts, 1080x1920 (1.78) does not.
            if (ratio > 2.1f) {
                if (statusBarHeight > 0) {
                    needsOffset = true;
                    offsetY = -statusBarHeight;
                } else {
                    needsOffset = false;
                    offsetY = 0f;
                }
            } else {
                needsOffset = false;
                offsetY = 0f;
            }
        }
        new StringBuilder().append("坐标调整检测: 屏幕高宽比=").append((float) screenHeight / screenWidth)
                .append(", 需要调整=").append(needsOffset).append(", 偏移量=").append(offsetY);
    }

    /**
     * Reads the real display size and system bar heights before updateOffset, which depends on
     * them, then sets up colors and paints. The status bar falls back to 24 dp only if the lookup
     * throws.
     */
    private void init() {
        setBackgroundColor(Color.TRANSPARENT);

        // 获取屏幕信息
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();

        // 获取真实屏幕尺寸（包括异形屏区域）
        Point realSize = new Point();
        display.getRealSize(realSize);

        screenWidth = realSize.x;
        screenHeight = realSize.y;

        // 获取状态栏高度
        try {
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            // An identifier of 0 means not found and leaves the height at 0, which disables the
            // ratio-based offset.
            if (resourceId > 0) {
                statusBarHeight = getResources().getDimensionPixelSize(resourceId);
            }
        } catch (Exception e) {
            new StringBuilder().append("获取状态栏高度失败: ").append(e.getMessage());
            // 如果无法获取，使用默认值
            statusBarHeight = (int) (24 * getResources().getDisplayMetrics().density);
        }

        // 获取导航栏高度
        try {
            int resourceId = getResources().getIdentifier("navigation_bar_height", "dimen", "android");
            if (resourceId > 0) {
                navBarHeight = getResources().getDimensionPixelSize(resourceId);
            }
        } catch (Exception e) {
            new StringBuilder().append("获取导航栏高度失败: ").append(e.getMessage());
            // 如果无法获取，使用默认值
            navBarHeight = 0;
        }

        // 更新偏移调整标记
        updateOffset();

        String.format("屏幕尺寸: %dx%d, 状态栏: %d, 导航栏: %d, 需要调整: %s, 偏移量: %.1f", screenWidth, screenHeight, statusBarHeight, navBarHeight, needsOffset, offsetY);

        // 定义渐变颜色数组 - 柔和流动的颜色
        gradientColors = new int[]{
                Color.parseColor("#FF6B6B"), // 珊瑚红
                Color.parseColor("#4ECDC4"), // 薄荷青
                Color.parseColor("#45B7D1"), // 天空蓝
                Color.parseColor("#96CEB4"), // 薄荷绿
                Color.parseColor("#FFEAA7"), // 浅黄
                Color.parseColor("#DDA0DD")  // 梅红
        };

        // 初始化轨迹线画笔
        linePaint = new Paint();
        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setAntiAlias(true);
        linePaint.setDither(true);

        // 初始化圆点画笔
        dotPaint = new Paint();
        dotPaint.setStyle(Paint.Style.STROKE);
        dotPaint.setAntiAlias(true);
        dotPaint.setDither(true);
        dotPaint.setStrokeWidth(4f);

        // 启用硬件加速
        setLayerType(LAYER_TYPE_HARDWARE, null);
    }

    /**
     * drawing stays true until the next onDraw finds both lists empty and stops the loop.
     */
    public void clearTrail() {
        points.clear();
        dots.clear();
        invalidate();
    }

    public void addTouchDown(float x, float y) {
        // The dot takes the touch-down color at this moment; later color changes affect only new
        // dots.
        dots.add(new TrailDot(x, y, touchDownColor));
        if (!drawing) {
            invalidate();
        }

    }

    public void clearPoints() {
        points.clear();
        invalidate();
    }

    public void addTouchUp(float x, float y) {
        dots.add(new TrailDot(x, y, touchUpColor));
        if (!drawing) {
            invalidate();
        }
    }

    public void addPoint(float x, float y) {
        // 偏移后的坐标仅用于调试信息，存储的是原始坐标
        float adjustedY = needsOffset ? (y + offsetY) : y;
        String.format("添加轨迹点: 原始(%.1f, %.1f) -> 调整后(%.1f, %.1f)", x, y, x, adjustedY);

        // The raw y is stored; the offset is added again on every draw.
        points.add(new TrailPoint(x, y));

        // 限制轨迹点数量以提高性能
        if (points.size() > 100) {
            // Dropping index 0 removes the oldest point, keeping the newest 100.
            points.remove(0);
        }

        if (!drawing) {
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // One timestamp per frame keeps aging, removal and drawing consistent.
        long currentTime = System.currentTimeMillis();

        // 更新轨迹点状态
        updateTrailPoints(currentTime);

        // 移除过期的圆点
        removeExpiredDots(currentTime);

        if (points.isEmpty() && dots.isEmpty()) {
            // With nothing left, no invalidate is issued, so the loop stops until an add method
            // restarts it.
            drawing = false;
            return;
        }

        // 绘制点击圆点
        drawDots(canvas, currentTime);

        // 绘制轨迹
        drawTrail(canvas, currentTime);

        // Marks the loop as running so add methods don't queue extra redraws.
        drawing = true;

        // 继续动画
        invalidate();
    }

    // 可配置的渐变颜色
    public void setGradientColors(int[] colors) {
        // The array is kept by reference and read modulo its length from the next frame on.
        this.gradientColors = colors;
    }

    // 配置TouchDown的颜色
    public void setTouchDownColor(int color) {
        this.touchDownColor = color;
    }

    // 配置TouchUp的颜色
    public void setTouchUpColor(int color) {
        this.touchUpColor = color;
    }

    // 可配置的轨迹持续时间
    public void setTrailDuration(long duration) {
        // Ages are recomputed every frame, so the new duration also applies to existing points.
        this.trailDuration = duration;
    }

    // 可配置的圆点持续时间
    public void setCircleDuration(long duration) {
        // Also applies to existing dots, since progress is recomputed from their timestamps each
        // frame.
        this.circleDuration = duration;
    }
}
