// Stand-in for Lottie's TextDelegate: replaces the text of an animation's text layers.
package com.airbnb.lottie;

public class TextDelegate {
    private final LottieAnimationView mAnimationView;

    public TextDelegate(LottieAnimationView animationView) {
        mAnimationView = animationView;
    }

    public String getText(String input) {
        return input;
    }
}
