// Stand-in for Glide's GlideException under the obfuscated name this build's files use
// (com.bumptech.glide.load.engine.s_2): why a load failed.
package com.bumptech.glide.load.engine;

public class s_2 extends Exception {
    public s_2(String message, Throwable cause) {
        super(message, cause);
    }
}
