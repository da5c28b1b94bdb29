// Stand-in for Bigo Ads' RewardVideoAdRequest (the slot to load; any slot loads here).
package sg.bigo.ads.api;

public class RewardVideoAdRequest {
    public static class Builder {
        public Builder withSlotId(String slotId) {
            return this;
        }

        public RewardVideoAdRequest build() {
            return new RewardVideoAdRequest();
        }
    }
}
