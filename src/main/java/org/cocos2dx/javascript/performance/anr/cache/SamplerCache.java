package org.cocos2dx.javascript.performance.anr.cache;

import java.io.Serializable;

/**
 * The sample store of an ANR snapshot (AnrInfo): samples kept for maxAgeMillis, or without a
 * limit when built with no argument.
 */
public class SamplerCache implements Serializable {
    private static final long serialVersionUID = 1L;
    private final long maxAgeMillis;

    public SamplerCache() {
        this(Long.MAX_VALUE);
    }

    public SamplerCache(long maxAgeMillis) {
        this.maxAgeMillis = maxAgeMillis;
    }
}
