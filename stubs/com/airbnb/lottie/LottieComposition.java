// Stand-in for Lottie's LottieComposition: an animation read from its JSON. Only the frame range and
// rate are read (in point "ip", out point "op", rate "fr"); the layers are not, as the renderer is
// not rebuilt.
package com.airbnb.lottie;

import org.json.JSONObject;

public class LottieComposition {
    private final float mStartFrame;
    private final float mEndFrame;
    private final float mFrameRate;

    public LottieComposition(JSONObject json) {
        mStartFrame = (float) json.optDouble("ip", 0);
        mEndFrame = (float) json.optDouble("op", 0);
        mFrameRate = (float) json.optDouble("fr", 0);
    }

    /** The first frame. */
    public float p() {
        return mStartFrame;
    }

    /** The number of frames, from the first to the last. */
    public float e() {
        return mEndFrame - mStartFrame;
    }

    public float getFrameRate() {
        return mFrameRate;
    }
}
