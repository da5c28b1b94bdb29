/*
 * Forces its height to be its width times a ratio and measures the children against an exact
 * width-by-height box; a ratio of zero or less falls back to normal FrameLayout measuring.
 */
package com.hs.adx.hella.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.hs.ads.R;

public class RectFrameLayout extends FrameLayout {

	/**
	 * loadAttributes replaces this initial value with the rect_radio attribute, or with 0.4 when
	 * that attribute is absent, so the value is kept only when no styled array is returned.
	 */
	private float ratio = 0.523560218F;

	public RectFrameLayout(Context context) {
		this(context, null);
	}

	public RectFrameLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RectFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		loadAttributes(attrs);
	}

	private void loadAttributes(AttributeSet attrs) {
		TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.RectFrame);
		if (typedArray != null) {
			ratio = typedArray.getFloat(R.styleable.RectFrame_rect_radio, 0.4F);
			typedArray.recycle();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (this.ratio <= 0.0F) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		} else {
			int width = MeasureSpec.getSize(widthMeasureSpec);
			// Height comes from the raw width size whatever the spec mode is; with a width of 1000
			// px and a ratio of 0.4, the children get an exact 1000 x 400 box.
			int height = (int) ((float) MeasureSpec.getSize(widthMeasureSpec) * this.ratio);
			widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
			int count = this.getChildCount();
			int maxWidth = 0;

			for (int i = 0; i < count; ++i) {
				View child = this.getChildAt(i);
				if (this.getConsiderGoneChildrenWhenMeasuring() || child.getVisibility() != GONE) {
					this.measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
					maxWidth = Math.max(maxWidth, child.getMeasuredWidth());
				}
			}

			Rect padding = new Rect();
			int measuredWidth;
			if (this.getForeground() != null) {
				this.getForeground().getPadding(padding);
			}

			measuredWidth = padding.left + padding.right + maxWidth + this.getPaddingLeft() + this.getPaddingRight();
			measuredWidth = Math.max(measuredWidth, this.getSuggestedMinimumWidth());
			Drawable drawable = this.getForeground();
			if (drawable != null) {
				measuredWidth = Math.max(measuredWidth, drawable.getMinimumWidth());
			}

			// widthMeasureSpec is EXACTLY at this point, so resolveSize returns the spec width and
			// the child-based width above never changes the result: 1000 px gives a final size of
			// 1000 x 400.
			measuredWidth = resolveSize(measuredWidth, widthMeasureSpec);
			this.setMeasuredDimension(measuredWidth, (int) ((float) measuredWidth * this.ratio));
		}
	}

	/**
	 * A new layout is requested only when the value changes; a value of zero or less switches back
	 * to default measuring.
	 */
	public void setRatio(float ratio) {
		if (this.ratio != ratio) {
			this.ratio = ratio;
			requestLayout();
		}
	}
}
