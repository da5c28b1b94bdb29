// Stand-in for Glide's ArrayPool: byte arrays for decoders to reuse. This stand-in keeps no pool, so
// it has no members.
package com.bumptech.glide.load.engine.bitmap_recycle;

public interface ArrayPool {
}
