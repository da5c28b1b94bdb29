// Stand-in for Lottie's LottieDrawable. The renderer is not rebuilt: it draws a plain form of the
// composition at the current frame, fitted to its bounds, bottom layer first: solid layers as
// filled rectangles, text layers' text (through the TextDelegate) centred, each scaled about the
// centre by the layer's scale at that frame.
package com.airbnb.lottie;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import java.util.List;

public class LottieDrawable extends Drawable {
    public static final int INFINITE = ValueAnimator.INFINITE;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LottieComposition mComposition;
    private TextDelegate mTextDelegate;
    private float mFrame;

    void setComposition(LottieComposition composition) {
        mComposition = composition;
        mFrame = composition.getStartFrame();
        invalidateSelf();
    }

    void setTextDelegate(TextDelegate delegate) {
        mTextDelegate = delegate;
        invalidateSelf();
    }

    void setFrame(float frame) {
        mFrame = frame;
        invalidateSelf();
    }

    float getFrame() {
        return mFrame;
    }

    @Override
    public int getIntrinsicWidth() {
        return mComposition == null ? -1 : mComposition.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return mComposition == null ? -1 : mComposition.getHeight();
    }

    @Override
    public void draw(Canvas canvas) {
        if (mComposition == null || mComposition.getWidth() <= 0 || mComposition.getHeight() <= 0) {
            return;
        }
        Rect bounds = getBounds();
        float w = mComposition.getWidth();
        float h = mComposition.getHeight();
        canvas.save();
        canvas.translate(bounds.left, bounds.top);
        canvas.scale(bounds.width() / w, bounds.height() / h);
        List<LottieComposition.Layer> layers = mComposition.getLayers();
        for (int i = layers.size() - 1; i >= 0; i--) {
            LottieComposition.Layer layer = layers.get(i);
            float scale = layer.scaleAt(mFrame);
            canvas.save();
            canvas.scale(scale, scale, w / 2, h / 2);
            if (layer.type == LottieComposition.Layer.SOLID) {
                mPaint.setColor(Color.parseColor(layer.solidColor));
                canvas.drawRect((w - layer.solidWidth) / 2, (h - layer.solidHeight) / 2,
                        (w + layer.solidWidth) / 2, (h + layer.solidHeight) / 2, mPaint);
            } else if (layer.type == LottieComposition.Layer.TEXT) {
                String text = mTextDelegate != null ? mTextDelegate.getText(layer.text) : layer.text;
                mPaint.setColor(layer.textColor);
                mPaint.setTextSize(layer.textSize);
                mPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(text, w / 2, h / 2 - (mPaint.ascent() + mPaint.descent()) / 2, mPaint);
            }
            canvas.restore();
        }
        canvas.restore();
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
