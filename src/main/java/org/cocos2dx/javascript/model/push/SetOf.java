/*
 * Builds an unmodifiable four-element set, rejecting null or repeated elements through
 * UniqueSetBuilder.
 */
package org.cocos2dx.javascript.model.push;

import java.util.Set;

public abstract class SetOf {

    public static Set of(Object e1, Object e2, Object e3, Object e4) {
        return UniqueSetBuilder.toUniqueSet(new Object[]{e1, e2, e3, e4});
    }
}
