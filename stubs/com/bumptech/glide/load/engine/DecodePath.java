// Stand-in for Glide's DecodePath: one way from a data class through a resource class to a
// transcoded class, with the decoders and transcoder for it. The stand-in loader decodes on its
// own, so a path only records these.
package com.bumptech.glide.load.engine;

import java.util.List;

public class DecodePath {
    private final Class<?> dataClass;
    private final Class<?> resourceClass;
    private final Class<?> transcodeClass;
    private final List<?> decoders;
    private final Object transcoder;

    public DecodePath(Class<?> dataClass, Class<?> resourceClass, Class<?> transcodeClass,
            List<?> decoders, Object transcoder, Object listPool) {
        this.dataClass = dataClass;
        this.resourceClass = resourceClass;
        this.transcodeClass = transcodeClass;
        this.decoders = decoders;
        this.transcoder = transcoder;
    }
}
