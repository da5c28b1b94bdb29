// Stand-in for Glide's AppGlideModule under the name this build's files use
// (imageloading.GlideModuleBase): the app's Glide module, which may change the builder's options.
// This stand-in loads no modules.
package imageloading;

import android.content.Context;

import com.bumptech.glide.d_2;

public abstract class GlideModuleBase extends s4.c_2 {
    public boolean isManifestParsingEnabled() {
        return true;
    }

    public void applyOptions(Context context, d_2 builder) {
    }
}
