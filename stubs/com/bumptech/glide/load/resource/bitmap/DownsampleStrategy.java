// Stand-in for Glide's DownsampleStrategy. Sizes are fitted by the options' override and fit, so
// the strategy is only recorded.
package com.bumptech.glide.load.resource.bitmap;

public class DownsampleStrategy {
}
