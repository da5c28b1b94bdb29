// Stand-in for Bigo Ads' InterstitialAdRequest (the slot to load; any slot loads here).
package sg.bigo.ads.api;

public class InterstitialAdRequest {
    public static class Builder {
        public Builder withSlotId(String slotId) {
            return this;
        }

        public InterstitialAdRequest build() {
            return new InterstitialAdRequest();
        }
    }
}
