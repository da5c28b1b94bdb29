/*
 * Packs exactly seven objects, in argument order, into an array and returns the List that
 * NonNullListBuilder.fromArray builds from it.
 */
package app.floor;

import java.util.List;

import app.collect.NonNullListBuilder;

public abstract class VarargsListHelper {


    public static List listOf(
            Object element1,
            Object element2,
            Object element3,
            Object element4,
            Object element5,
            Object element6,
            Object element7) {
        return NonNullListBuilder.fromArray(new Object[]{element1, element2, element3, element4, element5, element6, element7});
    }

}
