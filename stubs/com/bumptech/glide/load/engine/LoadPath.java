// Stand-in for Glide's LoadPath: the decode paths for one data, resource and transcode class
// triple. The stand-in loader decodes on its own, so a path only records these.
package com.bumptech.glide.load.engine;

import java.util.List;

public class LoadPath {
    private final Class<?> dataClass;
    private final Class<?> resourceClass;
    private final Class<?> transcodeClass;
    private final List<DecodePath> decodePaths;

    public LoadPath(Class<?> dataClass, Class<?> resourceClass, Class<?> transcodeClass,
            List<DecodePath> decodePaths, Object listPool) {
        this.dataClass = dataClass;
        this.resourceClass = resourceClass;
        this.transcodeClass = transcodeClass;
        this.decodePaths = decodePaths;
    }
}
