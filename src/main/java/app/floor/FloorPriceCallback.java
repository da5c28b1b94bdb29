/*
 * Receives floor-price set and clear events; the default methods forward to onPriceSet and
 * onPriceCleared.
 */
package app.floor;

public interface FloorPriceCallback {
    void onPriceCleared();

    void onPriceSet(double d, double d2);

    default void setFloorPrice(double d, double d2) {
        onPriceSet(d, d2);
    }

    default void clearFloorPrice() {
        onPriceCleared();
    }
}
