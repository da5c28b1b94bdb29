/*
 * Draws one short tap-feedback animation over a transparent, non-interactive view. startRipple
 * replaces any current ripple and invalidates. onDraw then hands it to drawRipple, which derives
 * progress from elapsed wall-clock time over rippleDuration and draws fading rings, three layered
 * circles, a highlight and a crosshair. It keeps invalidating until progress reaches 1, then drops
 * the ripple so drawing stops. setColorScheme picks which of the four three-color sets the circles
 * use.
 */
package talnetix.trail;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

public class RippleView extends View {
    private Paint fillPaint;
    private Paint strokePaint;
    /**
     * Null when idle; only one ripple exists at a time.
     */
    private RippleState ripple;

    // 动画时长
    private long rippleDuration = 250;

    // 颜色方案
    private static final int[][] colorSchemes = {
        {
            0xFFFF6B6B,
                0xFFFF4757,
                0xFFFF3838
        },
        {
            0xFFE84393,
                0xFFFD79A8,
                0xFFFF9FF3
        },
        {
            0xFFFF9F43,
                0xFFFF7F3F,
                0xFFFF6B6B
        },
        {
            0xFFC44569,
                0xFFE66767,
                0xFFF78FB3
        }
    };

    // 当前颜色方案
    private int[] colors = colorSchemes[0];

    /**
     * Position and start of the running ripple; startTime uses currentTimeMillis, so the animation
     * follows wall-clock time.
     */
    private static class RippleState {
        float x, y;
        long startTime;
        boolean active;

        RippleState(float x, float y) {
            this.x = x;
            this.y = y;
            this.startTime = System.currentTimeMillis();
            this.active = true;
        }
    }

    public RippleView(Context context) {
        super(context);
        initPaints();
    }

    private void initPaints() {
        setBackgroundColor(Color.TRANSPARENT);

        // 初始化填充画笔
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setDither(true);
        fillPaint.setStyle(Paint.Style.FILL);

        // 初始化描边画笔
        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setDither(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(2f);

        // 设置RippleView为纯视觉效果，不阻挡任何触摸事件
        setClickable(false);
        setFocusable(false);
        setFocusableInTouchMode(false);
    }

    private void drawRipple(Canvas canvas, RippleState state) {
        long currentTime = System.currentTimeMillis();
        long elapsedTime = currentTime - state.startTime;

        // 计算动画进度 (0.0 到 1.0)
        float progress = Math.min(1.0f, (float) elapsedTime / rippleDuration);

        // On the final frame nothing is drawn and no invalidate is issued, which ends the redraw
        // loop.
        if (progress >= 1.0f) {
            ripple = null;
            return;
        }

        // 优化的缩放动画 - 简洁有力
        float scale;
        // Scale rises from 0.3 to 1.0 over the first 70% and then eases to 0.91. At progress 0.5
        // (125 ms) the scale is 0.8, the radius 36 and the dot radius 6.4.
        if (progress < 0.7f) {
            // 前70%时间：快速扩展
            scale = 0.3f + progress * 1.0f;
        } else {
            // 后30%时间：轻微收缩
            scale = 1.0f - (progress - 0.7f) * 0.3f;
        }

        // 基础半径 - 适中的大小
        float baseRadius = 45f;
        float radius = baseRadius * scale;
        float innerRadius = scale * 8f; // 内部圆点半径

        // 绘制外层圆环
        drawOuterRings(canvas, state, progress);

        // 基础圆圈 - 主颜色
        fillPaint.setColor(colors[0]);
        // setAlpha after setColor overrides the color's own alpha, so this order matters for each
        // layer.
        fillPaint.setAlpha(180);
        canvas.drawCircle(state.x, state.y, radius, fillPaint);

        // 中层圆圈 - 增加渐变效果
        fillPaint.setColor(colors[1]);
        fillPaint.setAlpha(220);
        canvas.drawCircle(state.x, state.y, radius * 0.7f, fillPaint);

        // 内部圆点 - 第三颜色
        fillPaint.setColor(colors[2]);
        fillPaint.setAlpha(255);
        canvas.drawCircle(state.x, state.y, innerRadius, fillPaint);

        // 添加中心高光效果
        fillPaint.setColor(0xFFFFFFFF); // 白色高光
        fillPaint.setAlpha(150);
        // The highlight sits up and left of center by 15% of the dot radius.
        canvas.drawCircle(state.x - innerRadius * 0.15f, state.y - innerRadius * 0.15f, innerRadius * 0.3f, fillPaint);

        // 简洁的十字线效果
        drawCrosshair(canvas, state, radius);

        // 继续动画
        invalidate();
    }

    /**
     * Each crosshair arm reaches 1.5 times the ripple radius from the center.
     */
    private void drawCrosshair(Canvas canvas, RippleState state, float radius) {
        Paint crosshairPaint = new Paint();
        crosshairPaint.setColor(0xFFFFFFFF); // 白色十字线
        crosshairPaint.setAlpha(200);
        crosshairPaint.setStrokeWidth(2f);
        crosshairPaint.setStyle(Paint.Style.STROKE);

        float crossSize = radius * 1.5f;

        // 水平线
        canvas.drawLine(state.x - crossSize, state.y, state.x + crossSize, state.y, crosshairPaint);

        // 垂直线
        canvas.drawLine(state.x, state.y - crossSize, state.x, state.y + crossSize, crosshairPaint);

        // 中心点
        crosshairPaint.setStyle(Paint.Style.FILL);
        crosshairPaint.setAlpha(180);
        canvas.drawCircle(state.x, state.y, 3f, crosshairPaint);
    }

    private void drawOuterRings(Canvas canvas, RippleState state, float progress) {
        // 绘制外层渐隐圆环效果
        int ringCount = 2;
        for (int i = 0; i < ringCount; i++) {
            // Ring i runs 0.3 ahead of the main progress, so the second ring is skipped once
            // progress passes 0.7. At progress 0.5, ring 0 has radius 43.75 and alpha 60, and ring
            // 1 has radius 55 and alpha 24.
            float ringDelay = i * 0.3f;
            float ringProgress = progress + ringDelay;

            if (ringProgress > 1.0f) continue;

            float ringRadius = (1.0f + ringProgress * 1.5f) * 25f;
            int alpha = (int) (120 * (1.0f - ringProgress));

            // 使用主色方案中的颜色
            strokePaint.setColor(colors[0]);
            strokePaint.setAlpha(alpha);

            canvas.drawCircle(state.x, state.y, ringRadius, strokePaint);
        }
    }

    public void startRipple(float x, float y) {
        // A new tap replaces the running ripple and restarts the timing from now.
        ripple = new RippleState(x, y);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (ripple != null && ripple.active) {
            drawRipple(canvas, ripple);
        }
    }

    // 可配置的颜色方案
    public void setColorScheme(int schemeIndex) {
        // Out-of-range indexes are ignored and the current colors kept.
        if (schemeIndex >= 0 && schemeIndex < colorSchemes.length) {
            this.colors = colorSchemes[schemeIndex];
        }
    }
}
