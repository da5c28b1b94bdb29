/*
 * Puts three objects, in argument order, into a list through ListFactory.of.
 */
package app.floor;

import java.util.List;

import collect.ListFactory;

public abstract class ListOfThree {
    public static List create(Object first, Object second, Object third) {
        return ListFactory.of(new Object[]{first, second, third});
    }
}
