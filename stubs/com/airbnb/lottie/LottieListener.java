// Stand-in for Lottie's LottieListener: receives a load result or failure.
package com.airbnb.lottie;

public interface LottieListener<T> {
    void onResult(T result);
}
