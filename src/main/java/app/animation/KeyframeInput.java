/*
 * Mutable holder for one frame's keyframe data; setValues overwrites all seven fields and returns
 * the same object, which ValueCallback.computeValue refills on every call.
 */
package app.animation;

public class KeyframeInput {
    private float startFrame;
    private float endFrame;
    private Object startValue;
    private Object endValue;
    private float startProgress;
    private float endProgress;
    private float frameOffset;

    public float getEndFrame() {
        return endFrame;
    }

    public Object getEndValue() {
        return endValue;
    }

    public float getEndProgress() {
        return endProgress;
    }

    public float getStartProgress() {
        return startProgress;
    }

    public float getFrameOffset() {
        return frameOffset;
    }

    public float getStartFrame() {
        return startFrame;
    }

    public Object getStartValue() {
        return startValue;
    }

    /**
     * ValueCallback passes linearKeyframeProgress as startProgress, interpolatedKeyframeProgress
     * as endProgress and overallProgress as frameOffset.
     */
    public KeyframeInput setValues(float startFrame, float endFrame, Object startValue, Object endValue, float startProgress,
                              float endProgress, float frameOffset) {
        this.startFrame = startFrame;
        this.endFrame = endFrame;
        this.startValue = startValue;
        this.endValue = endValue;
        this.startProgress = startProgress;
        this.endProgress = endProgress;
        this.frameOffset = frameOffset;

        return this;
    }
}
