// Stand-in for Glide's Registry under the obfuscated name this build's files use
// (com.bumptech.glide.i_2): keeps the decoders and encoders modules register (q bucketed decoder,
// p decoder, o encoder) and the image header parsers (g). The stand-in's loader decodes with the
// platform instead, so the entries are only kept.
package com.bumptech.glide;

import java.util.ArrayList;
import java.util.List;

public final class i_2 {
    private final List<Object[]> mEntries = new ArrayList<>();
    private final List<Object> mHeaderParsers = new ArrayList<>();

    public List<Object> g() {
        return mHeaderParsers;
    }

    public i_2 q(String bucket, Class<?> dataClass, Class<?> resourceClass, Object decoder) {
        mEntries.add(new Object[] {bucket, dataClass, resourceClass, decoder});
        return this;
    }

    public i_2 p(Class<?> dataClass, Class<?> resourceClass, Object decoder) {
        return q(null, dataClass, resourceClass, decoder);
    }

    public i_2 o(Class<?> resourceClass, Object encoder) {
        mEntries.add(new Object[] {"encoder", resourceClass, null, encoder});
        return this;
    }

    public List<Object[]> getEntries() {
        return new ArrayList<>(mEntries);
    }
}
