// Stand-in for Glide's GlideBuilder: the settings a module applies before Glide starts.
package com.bumptech.glide;

public final class GlideBuilder {
}
