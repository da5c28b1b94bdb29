package app.filter;

/**
 * A step that may handle an object before it goes on; process answers whether it did.
 * FilterFactory makes one for a data source.
 */
public interface Filter {
    boolean process(Object initialObj, Callback callback);

    /**
     * Told when a filter that handled an object has finished with it.
     */
    interface Callback {
    }
}
