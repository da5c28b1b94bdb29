/*
 * Turns one value into a list by passing a one-element array to NonNullListBuilder.fromArray.
 */
package org.cocos2dx.javascript.model;

import app.collect.NonNullListBuilder;

import java.util.List;

public abstract class ListBridgeF7 {
    public static List toList(Object value) {
        return NonNullListBuilder.fromArray(new Object[]{value});
    }
}
