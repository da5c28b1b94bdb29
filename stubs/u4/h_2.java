// Stand-in for Glide's Target under the obfuscated name this build's files use (u4.h_2): receives
// the loaded resource (d), the placeholder when cleared (c), or the error drawable on failure (h).
package u4;

import android.graphics.drawable.Drawable;

public interface h_2<R> {
    void d(R resource, v4.b_2<? super R> transition);

    void c(Drawable placeholder);

    void h(Drawable errorDrawable);
}
