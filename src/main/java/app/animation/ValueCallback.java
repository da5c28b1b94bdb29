package app.animation;

import androidx.annotation.Nullable;

import animation.Animatable2;

public class ValueCallback<T> {
    /**
     * A single instance is shared by every computeValue call, so getValue must not keep the
     * KeyframeInput after it returns.
     */
    private final KeyframeInput sample = new KeyframeInput();
    @Nullable
    private Animatable2 keyframeInput;
    @Nullable
    protected T value;

    public ValueCallback() {
        value = null;
    }

    public ValueCallback(@Nullable T value) {
        this.value = value;
    }

    /**
     * Default implementation returns the constant value.
     * Subclasses override it to compute a value from the frame information.
     */
    @Nullable
    public T getValue(KeyframeInput keyframeInput) {
        return value;
    }

    /**
     * Fills the shared frame information and passes it to getValue.
     */
    public final T computeValue(float startFrame, float endFrame, T startValue, T endValue, float linearKeyframeProgress,
                         float interpolatedKeyframeProgress, float overallProgress) {
        // Linear progress lands in startProgress, interpolated progress in endProgress and overall
        // progress in frameOffset.
        return getValue(
                sample.setValues(startFrame, endFrame, startValue, endValue, linearKeyframeProgress,
                        interpolatedKeyframeProgress, overallProgress));
    }

    public final void setKeyframe(Animatable2 keyframeInput) {
        this.keyframeInput = keyframeInput;
    }
}
