// Stand-in for Glide's BitmapPool under the obfuscated name this build's files use (j4.d_2).
package j4;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

public interface d_2 extends BitmapPool {
}
