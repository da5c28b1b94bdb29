package corridor2;

import android.text.TextUtils;

/**
 * The price corridor of one ad unit: built with the unit id and the corridor's low price, it
 * turns each revenue report of that unit into a corridor of [low price, eCPM] for the callback.
 */
public class AeCorridor {

    /** Receives the unit id, the high price (the shown ad's eCPM) and the low price. */
    public interface Callback {
        void onCorridor(String unitId, double highPrice, double lowPrice);
    }

    private final int type;
    private final String unitId;
    private final double lowPrice;

    private AeCorridor(AeCorridorBuilder builder) {
        this.type = builder.type;
        this.unitId = builder.unitId;
        this.lowPrice = builder.lowPrice;
    }

    /**
     * Revenue of any other unit, or of a corridor built without a unit id, is ignored.
     */
    public void dispatch(String adUnitId, double revenue, Callback callback) {
        if (!TextUtils.isEmpty(unitId) && unitId.equals(adUnitId)) {
            callback.onCorridor(adUnitId, revenue * 1000, lowPrice);
        }
    }

    @Override
    public String toString() {
        return "AeCorridor{type=" + type + ", unitId='" + unitId + "', lowPrice=" + lowPrice + '}';
    }

    public static final class AeCorridorBuilder {
        private final int type;
        private String unitId;
        private double lowPrice;

        public AeCorridorBuilder(int type) {
            this.type = type;
        }

        public AeCorridorBuilder setUnitId(String unitId) {
            this.unitId = unitId;
            return this;
        }

        public AeCorridorBuilder setLowPrice(double lowPrice) {
            this.lowPrice = lowPrice;
            return this;
        }

        public AeCorridor build() {
            return new AeCorridor(this);
        }
    }
}
