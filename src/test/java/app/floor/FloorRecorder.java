package app.floor;

/**
 * Keeps the floor a helper last handed to its callback: NaN before any call, 0 after a clear.
 */
public class FloorRecorder implements FloorPriceCallback {

    public double floor = Double.NaN;

    @Override
    public void onPriceCleared() {
        floor = 0;
    }

    @Override
    public void onPriceSet(double d, double d2) {
        floor = d2;
    }
}
