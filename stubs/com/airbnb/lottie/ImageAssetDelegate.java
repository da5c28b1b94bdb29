// Stand-in for Lottie's ImageAssetDelegate: supplies the bitmap for an image asset.
package com.airbnb.lottie;

import android.graphics.Bitmap;

public interface ImageAssetDelegate {
    Bitmap fetchBitmap(LottieImageAsset asset);
}
