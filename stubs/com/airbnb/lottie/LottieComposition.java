// Stand-in for Lottie's LottieComposition: an animation read from its JSON. Read are the frame
// range and rate (in point "ip", out point "op", rate "fr"), the size ("w", "h") and, of the
// layers, what the plain LottieDrawable stand-in draws: solid layers (type 1: colour "sc", size
// "sw"/"sh"), text layers (type 5: the first text document's text "t", size "s", fill "fc") and
// a layer's scale ("ks.s", fixed or keyframed in percent).
package com.airbnb.lottie;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LottieComposition {
    private final float mStartFrame;
    private final float mEndFrame;
    private final float mFrameRate;
    private final int mWidth;
    private final int mHeight;
    private final List<Layer> mLayers = new ArrayList<>();

    public LottieComposition(JSONObject json) {
        mStartFrame = (float) json.optDouble("ip", 0);
        mEndFrame = (float) json.optDouble("op", 0);
        mFrameRate = (float) json.optDouble("fr", 0);
        mWidth = json.optInt("w");
        mHeight = json.optInt("h");
        JSONArray layers = json.optJSONArray("layers");
        for (int i = 0; layers != null && i < layers.length(); i++) {
            JSONObject layer = layers.optJSONObject(i);
            if (layer != null) {
                mLayers.add(new Layer(layer));
            }
        }
    }

    /** The first frame. */
    public float getStartFrame() {
        return mStartFrame;
    }

    /** The number of frames, from the first to the last. */
    public float getDurationFrames() {
        return mEndFrame - mStartFrame;
    }

    public float getFrameRate() {
        return mFrameRate;
    }

    /** The playing time from the first frame to the last, in milliseconds. */
    public long getDuration() {
        return mFrameRate > 0 ? (long) (getDurationFrames() / mFrameRate * 1000) : 0;
    }

    int getWidth() {
        return mWidth;
    }

    int getHeight() {
        return mHeight;
    }

    /** Top layer first, as in the JSON. */
    List<Layer> getLayers() {
        return Collections.unmodifiableList(mLayers);
    }

    static final class Layer {
        static final int SOLID = 1;
        static final int TEXT = 5;

        final int type;
        final String solidColor;
        final float solidWidth;
        final float solidHeight;
        final String text;
        final float textSize;
        final int textColor;
        /** Scale keyframes: frame and percent; one entry when fixed, none when absent. */
        private final List<float[]> scale = new ArrayList<>();

        Layer(JSONObject json) {
            type = json.optInt("ty", -1);
            solidColor = json.optString("sc", "#000000");
            solidWidth = (float) json.optDouble("sw", 0);
            solidHeight = (float) json.optDouble("sh", 0);
            JSONObject doc = null;
            JSONObject t = json.optJSONObject("t");
            JSONObject d = t == null ? null : t.optJSONObject("d");
            JSONArray k = d == null ? null : d.optJSONArray("k");
            if (k != null && k.length() > 0 && k.optJSONObject(0) != null) {
                doc = k.optJSONObject(0).optJSONObject("s");
            }
            text = doc == null ? "" : doc.optString("t");
            textSize = doc == null ? 0 : (float) doc.optDouble("s", 0);
            JSONArray fc = doc == null ? null : doc.optJSONArray("fc");
            textColor = fc == null ? 0xFF000000 : 0xFF000000 | channel(fc, 0) << 16 | channel(fc, 1) << 8 | channel(fc, 2);
            JSONObject ks = json.optJSONObject("ks");
            JSONObject s = ks == null ? null : ks.optJSONObject("s");
            if (s != null) {
                JSONArray value = s.optJSONArray("k");
                if (s.optInt("a") == 1 && value != null) {
                    for (int i = 0; i < value.length(); i++) {
                        JSONObject key = value.optJSONObject(i);
                        JSONArray start = key == null ? null : key.optJSONArray("s");
                        if (start != null) {
                            scale.add(new float[] {(float) key.optDouble("t"), (float) start.optDouble(0, 100)});
                        }
                    }
                } else if (value != null) {
                    scale.add(new float[] {0, (float) value.optDouble(0, 100)});
                }
            }
        }

        private static int channel(JSONArray rgb, int index) {
            return Math.round((float) rgb.optDouble(index, 0) * 255) & 0xFF;
        }

        /** The layer's scale at a frame, 1 for 100 %, linear between keyframes. */
        float scaleAt(float frame) {
            if (scale.isEmpty()) {
                return 1f;
            }
            float[] previous = scale.get(0);
            if (frame <= previous[0]) {
                return previous[1] / 100f;
            }
            for (float[] next : scale) {
                if (frame <= next[0]) {
                    float f = next[0] == previous[0] ? 1 : (frame - previous[0]) / (next[0] - previous[0]);
                    return (previous[1] + (next[1] - previous[1]) * f) / 100f;
                }
                previous = next;
            }
            return previous[1] / 100f;
        }
    }
}
