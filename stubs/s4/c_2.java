// Stand-in for Glide's LibraryGlideModule under the obfuscated name this build's files use
// (s4.c_2): a plug-in that registers components (a). This stand-in loads no modules; the hook is
// kept for the modules the files declare.
package s4;

import android.content.Context;

public abstract class c_2 {
    public void a(Context context, com.bumptech.glide.c_2 glide, com.bumptech.glide.i_2 registry) {
    }
}
