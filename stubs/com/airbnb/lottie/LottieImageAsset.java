// Stand-in for Lottie's LottieImageAsset: an image an animation refers to.
package com.airbnb.lottie;

public class LottieImageAsset {
    private final String mId;
    private final String mFileName;

    public LottieImageAsset(String id, String fileName) {
        mId = id;
        mFileName = fileName;
    }

    /** The asset's id in the animation. */
    public String getId() {
        return mId;
    }

    /** The asset's file name. */
    public String getFileName() {
        return mFileName;
    }
}
