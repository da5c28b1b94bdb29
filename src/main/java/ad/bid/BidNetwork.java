package ad.bid;

/**
 * The bidder that beat a channel ad, named in its loss notice (beside LossReason). MAX is the
 * only rival the callers name.
 */
public enum BidNetwork {
    APPLOVIN("applovin");

    public final String code;

    BidNetwork(String code) {
        this.code = code;
    }
}
