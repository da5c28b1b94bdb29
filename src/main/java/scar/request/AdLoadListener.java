package scar.request;

/**
 * Told when a SCAR loader's ad has loaded; the adapter then keeps the loader under its placement.
 */
public interface AdLoadListener {
    void onAdLoaded();
}
