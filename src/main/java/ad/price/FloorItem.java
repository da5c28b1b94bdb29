package ad.price;

import ad.almax.mediation.KatAdALMaxAdapter;

/**
 * One fixed floor price for one unit of a group (fs5407 builds two: unit 0 at 2.0, unit 1 at 3.0).
 */
public final class FloorItem {

    private final int type;
    private final String adUnitId;
    private final double price;

    private FloorItem(Builder builder) {
        this.type = builder.type;
        this.adUnitId = builder.adUnitId;
        this.price = builder.price;
    }

    public static final class Builder {
        private final int type;
        private String adUnitId;
        private double price;

        public Builder(int type) {
            this.type = type;
        }

        /** The unit at index in the comma-separated unit list. */
        public Builder unit(String adUnitIds, int index) {
            this.adUnitId = KatAdALMaxAdapter.getSubStringAt(adUnitIds, ",", index);
            return this;
        }

        public Builder price(double price) {
            this.price = price;
            return this;
        }

        public FloorItem build() {
            return new FloorItem(this);
        }
    }
}
