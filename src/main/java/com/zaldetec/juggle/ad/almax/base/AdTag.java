/*
 * Marker interface with no members, for types that implement it.
 */
package com.zaldetec.juggle.ad.almax.base;

public interface AdTag {
}
