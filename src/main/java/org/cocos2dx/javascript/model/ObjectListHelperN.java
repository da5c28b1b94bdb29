package org.cocos2dx.javascript.model;

import app.collect.NonNullListBuilder;

import java.util.List;

public abstract class ObjectListHelperN {
    public static List toList(Object obj) { return NonNullListBuilder.fromArray(new Object[]{obj}); }
}
