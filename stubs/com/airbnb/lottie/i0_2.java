// Stand-in for Lottie's drawable under the obfuscated name this build's files use
// (com.airbnb.lottie.i0_2): the same thing as LottieDrawable.
package com.airbnb.lottie;

public class i0_2 extends LottieDrawable {
}
