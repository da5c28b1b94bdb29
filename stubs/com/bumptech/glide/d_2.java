// Stand-in for Glide's GlideBuilder under the obfuscated name this build's files use
// (com.bumptech.glide.d_2): the settings a module applies before Glide starts.
package com.bumptech.glide;

public final class d_2 {
}
