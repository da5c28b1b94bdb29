/*
 * Copies an array into an unmodifiable HashSet, failing on null or repeated elements.
 */
package org.cocos2dx.javascript.model.push;

import java.util.Collections;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

public abstract class UniqueSetBuilder {

    public static Set toUniqueSet(Object[] input) {
        Set set = new HashSet<>(input.length);
        for (Object element :input) {
            Objects.requireNonNull(element);
            // add returns false for an equal element already present, so an input such as {US, US}
            // throws.
            if(!set.add(element)){
                throw new IllegalArgumentException("duplicate element: " + element);
            }
        }
        return Collections.unmodifiableSet(set);
    }
}
