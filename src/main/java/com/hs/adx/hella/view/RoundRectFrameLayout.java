/*
 * Rounds the four corners of its content by drawing the children into an off-screen layer, then
 * erasing each corner's outer region with a DST_OUT paint before the layer is drawn back. Each
 * corner has its own radius, read from attributes, with a shared radius of 10 dp by default as the
 * fallback. setRoundRadius sets all four radii at once. A radius of zero or less leaves that
 * corner square.
 */
package com.hs.adx.hella.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.hs.ads.R;

public class RoundRectFrameLayout extends FrameLayout {
	private float topLeftRadius;
	private float topRightRadius;
	private float bottomLeftRadius;
	private float bottomRightRadius;

	private Paint clipPaint;
	private Paint layerPaint;

	public RoundRectFrameLayout(Context context) {
		this(context, null);
	}

	public RoundRectFrameLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RoundRectFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		if (attrs != null) {
			TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundFrameLayout);
			// A missing per-corner attribute takes the shared radius, so setting radius to 8dp and
			// only topLeftRadius to 0 rounds three corners by 8 dp.
			float radius = typedArray.getDimension(R.styleable.RoundFrameLayout_radius,
					getResources().getDimensionPixelSize(R.dimen.hs_common_dimens_10dp));
			// 为指定参数时，使用统一参数
			topLeftRadius = typedArray.getDimension(R.styleable.RoundFrameLayout_topLeftRadius,
					radius);
			topRightRadius = typedArray.getDimension(R.styleable.RoundFrameLayout_topRightRadius,
					radius);
			bottomLeftRadius = typedArray.getDimension(R.styleable.RoundFrameLayout_bottomLeftRadius,
					radius);
			bottomRightRadius = typedArray.getDimension(R.styleable.RoundFrameLayout_bottomRightRadius,
					radius);
			typedArray.recycle();
		} else {
			// When the view is created in code, every corner gets the 10 dp dimension rounded to
			// whole pixels.
			float radius = context.getResources().getDimensionPixelSize(R.dimen.hs_common_dimens_10dp);
			bottomLeftRadius = radius;
			bottomRightRadius = radius;
			topLeftRadius = radius;
			topRightRadius = radius;
		}

		initPaints();
	}

	private void initPaints() {
		setLayerType(LAYER_TYPE_SOFTWARE, null);

		clipPaint = new Paint();
		clipPaint.setColor(Color.WHITE);
		clipPaint.setAntiAlias(true);
		clipPaint.setStyle(Paint.Style.FILL);
		// DST_OUT clears existing pixels wherever the path is drawn, so the white color only acts
		// as an opaque source and the painted area becomes transparent.
		clipPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

		layerPaint = new Paint();
		layerPaint.setXfermode(null);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// 1. 创建一个离屏图层来绘制整个控件及其子View
		canvas.saveLayer(new RectF(0, 0, canvas.getWidth(), canvas.getHeight()),
				layerPaint, Canvas.ALL_SAVE_FLAG);

		// 2. 调用父类方法绘制子View
		super.dispatchDraw(canvas);

		// 3. 绘制四个圆角
		drawTopLeftCorner(canvas);
		drawTopRightCorner(canvas);
		drawBottomLeftCorner(canvas);
		drawBottomRightCorner(canvas);

		// 4. 将离屏图层内容绘制回画布
		canvas.restore();
	}

	/**
	 * Erases the region between the corner point and the quarter circle: the path runs along both
	 * edges to the corner, then returns along the arc from the top point (-90°) counter-clockwise
	 * to the left side. With radius 10 this is the 10 x 10 square minus its quarter disc.
	 */
	private void drawTopLeftCorner(Canvas canvas) {
		if (topLeftRadius > 0) {
			Path path = new Path();
			path.moveTo(0, topLeftRadius);
			path.lineTo(0, 0);
			path.lineTo(topLeftRadius, 0);
			path.arcTo(new RectF(0, 0, topLeftRadius * 2, topLeftRadius * 2), -90, -90);
			path.close();
			canvas.drawPath(path, clipPaint);
		}
	}

	/**
	 * Mirrors the top-left shape at the right edge: the arc runs from the right side (0°)
	 * counter-clockwise to the top, and the width is read at draw time.
	 */
	private void drawTopRightCorner(Canvas canvas) {
		if (topRightRadius > 0) {
			int width = getWidth();
			Path path = new Path();
			path.moveTo(width - topRightRadius, 0);
			path.lineTo(width, 0);
			path.lineTo(width, topRightRadius);
			path.arcTo(new RectF(width - topRightRadius * 2, 0,
					width, topRightRadius * 2), 0, -90);
			path.close();
			canvas.drawPath(path, clipPaint);
		}
	}

	/**
	 * The arc runs from the bottom point (90°) clockwise to the left side, closing the region at
	 * the lower-left corner.
	 */
	private void drawBottomLeftCorner(Canvas canvas) {
		if (bottomLeftRadius > 0) {
			int height = getHeight();
			Path path = new Path();
			path.moveTo(0, height - bottomLeftRadius);
			path.lineTo(0, height);
			path.lineTo(bottomLeftRadius, height);
			path.arcTo(new RectF(0, height - bottomLeftRadius * 2,
					bottomLeftRadius * 2, height), 90, 90);
			path.close();
			canvas.drawPath(path, clipPaint);
		}
	}

	/**
	 * The arc runs from the right side (0°) clockwise to the bottom, inside an oval bounded by the
	 * width and height read at draw time.
	 */
	private void drawBottomRightCorner(Canvas canvas) {
		if (bottomRightRadius > 0) {
			int width = getWidth();
			int height = getHeight();
			Path path = new Path();
			path.moveTo(width - bottomRightRadius, height);
			path.lineTo(width, height);
			path.lineTo(width, height - bottomRightRadius);
			path.arcTo(new RectF(width - bottomRightRadius * 2,
					height - bottomRightRadius * 2,
					width, height), 0, 90);
			path.close();
			canvas.drawPath(path, clipPaint);
		}
	}

	/**
	 * Sets all four radii, overriding any per-corner attribute values, and redraws without a new
	 * measure pass.
	 */
	public void setRoundRadius(float radius) {
		this.topLeftRadius = radius;
		this.topRightRadius = radius;
		this.bottomLeftRadius = radius;
		this.bottomRightRadius = radius;
		invalidate();
	}

}
