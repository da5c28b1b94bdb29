package com.zaldetec.juggle.ad.channels.base;

/**
 * Adds no methods to AdEventListener.
 */
public interface ExtendedAdListener extends AdEventListener {
}
