/*
 * Enumerates the reasons a bid can lose. Each constant pairs an explicit numeric code with a
 * readable description, and the code is not the ordinal, so REASON_OTHER carries 1001.
 */
package ad.bid;

public enum LossReason {
    REASON_1(1, "Internal Error"),
    REASON_2(2, "Time to show the impression was too long. The impression tracker was no longer valid"),
    REASON_100(100, "Bid was Below Auction Floor"),
    REASON_102(102, "The bid lost the auction because the bid price was not high enough."),
    REASON_OTHER(1001, "other reason");

    public int code;
    public String description;

    LossReason(int code, String description) {
        this.code = code;
        this.description = description;
    }

    public int getCode() {
        return this.code;
    }

    public String getDescription() {
        return this.description;
    }
}
