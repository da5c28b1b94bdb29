// Stand-in for Glide's Initializable: a resource that prepares itself before first use.
package com.bumptech.glide.load.engine;

public interface Initializable {
    void initialize();
}
