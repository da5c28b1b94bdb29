/*
 * Serializable snapshot of an ANR: the main-thread stack, a mark time, two sampler caches (the
 * message one built with 60000L) and a message-queue text sample.
 */
package org.cocos2dx.javascript.performance.anr.info;

import java.io.Serializable;

import org.cocos2dx.javascript.performance.anr.cache.SamplerCache;

public class AnrInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    public String mainThreadStack;
    public String markTime;
    public SamplerCache messageSamplerCache = new SamplerCache(60000L);
    public SamplerCache scheduledSamplerCache = new SamplerCache();
    public StringBuilder messageQueueSample = new StringBuilder();
}
