/*
 * Process-wide singleton holding Moloco channel settings: the channel name, extra info,
 * interstitial and reward unit ids and comma-separated unit lists, floor and bid prices, ad
 * statuses, load cost, request time and an auction token. Values are written through setters and
 * read back through getters without validation. Every field is volatile, so a single read sees the
 * latest write from any thread, but a group of fields is not updated atomically. MolocoAdManager
 * reads the first entry of each unit list to choose what to load.
 */
package app.moloco;

import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.StringUtils;

import diagnostics2.ExceptionReporter;

public class MolocoHelper {

    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly constructed
     * object.
     */
    private static volatile MolocoHelper instance;

    private volatile String channel;
    private volatile String extraInfo;

    private volatile String interstitialAdUnitId;
    private volatile String interstitialAdUnits;
    private volatile long loadCostMillis;
    /**
     * Floor prices start at 0 until a setter runs.
     */
    private volatile int interstitialFloorPrice = 0;
    private volatile int interstitialAdStatus;

    private volatile String rewardAdUnitId;
    private volatile String rewardAdUnits;
    private volatile int rewardFloorPrice = 0;
    private volatile int rewardAdStatus;

    private volatile long requestTime;
    private volatile int interstitialBidPrice;
    private volatile int rewardBidPrice;
    private volatile String auctionToken;


    private MolocoHelper() {
    }

    public static MolocoHelper getInstance() {
        try {
            // The first check avoids locking once the instance exists. The second check, under the
            // class lock, stops two threads that both saw null from creating two instances.
            if (instance == null) {
                synchronized (MolocoHelper.class) {
                    if (instance == null) {
                        instance = new MolocoHelper();
                    }
                }
            }
        } catch (Throwable throwable) {
            // Any Throwable is reported and then rethrown, so a construction failure still reaches
            // the caller.
            ExceptionReporter.reportException(throwable, "com/zaldetec/juggle/ad/channels/moloco/utils/MolocoHelper", "getInstance");
            throw throwable;
        }

        return instance;
    }

    public String getInterstitialAdUnitId() {
        return this.interstitialAdUnitId;
    }

    public String getChannel() {
        return this.channel;
    }

    public String getFirstInterstitialAdUnit() {
        // With "a,b" this returns "a"; with an empty or null list it returns "".
        return this.getInterstitialAdUnitByIndex(",", 0);
    }

    public String getInterstitialAdUnits() {
        return this.interstitialAdUnits;
    }

    public int getInterstitialFloorPrice() {
        return this.interstitialFloorPrice;
    }

    public int getRewardBidPrice() {
        return this.rewardBidPrice;
    }

    public long getRequestTime() {
        return this.requestTime;
    }

    public int getInterstitialBidPrice() {
        return this.interstitialBidPrice;
    }

    public String getAuctionToken() {
        return this.auctionToken;
    }

    /**
     * Returns the whole list when it lacks the separator, whatever the index; otherwise it returns
     * the part at index, or "" if index is past the end. Example: "u1,u2,u3" with index 1 gives
     * "u2", and index 3 gives "". String.split drops trailing empty parts, so "u1,u2," has two
     * parts. split also treats separator as a regular expression, while contains checks it
     * literally.
     */
    public String getInterstitialAdUnitByIndex(String separator, int index) {
        String result = "";

        try {
            if (StringUtils.isNotEmpty(this.interstitialAdUnits)) {
                if (!this.interstitialAdUnits.contains(separator)) {
                    return this.interstitialAdUnits;
                }

                String[] parts = this.interstitialAdUnits.split(separator);
                if (parts.length > index) {
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append("getMolocoIntersAdUnitIdByIndex molocoInsertAdUnits:").append(this.interstitialAdUnits)
                                .append(",index:").append(index).append(",\u8fd4\u56de\u7684\u503c:").append(parts[index]);
                    }
                    return parts[index];
                }
            }
        } catch (Exception e) {
            // A negative index makes parts[index] throw; the exception is reported here and "" is
            // returned.
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/channels/moloco/utils/MolocoHelper", "getMolocoIntersAdUnitIdByIndex");
        }

        return result;
    }

    public String getRewardAdUnitId() {
        return this.rewardAdUnitId;
    }

    /**
     * Same splitting rules as getInterstitialAdUnitByIndex, applied to the reward unit list.
     */
    public String getRewardAdUnitByIndex(String separator, int index) {
        String result = "";

        try {
            if (StringUtils.isNotEmpty(this.rewardAdUnits)) {
                if (!this.rewardAdUnits.contains(separator)) {
                    return this.rewardAdUnits;
                }

                String[] parts = this.rewardAdUnits.split(separator);
                if (parts.length > index) {
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append("getMolocoRewardAdUnitIdByIndex molocoRewardAdUnits:").append(this.rewardAdUnits)
                                .append(",index:").append(index).append(",\u8fd4\u56de\u7684\u503c:").append(parts[index]);
                    }
                    return parts[index];
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/channels/moloco/utils/MolocoHelper", "getMolocoRewardAdUnitIdByIndex");
        }

        return result;
    }

    public String getFirstRewardAdUnit() {
        return this.getRewardAdUnitByIndex(",", 0);
    }

    public String getRewardAdUnits() {
        return this.rewardAdUnits;
    }

    public int getRewardFloorPrice() {
        return this.rewardFloorPrice;
    }

    public int getRewardAdStatus() {
        return this.rewardAdStatus;
    }

    public long getLoadCostMillis() {
        return this.loadCostMillis;
    }

    public int getInterstitialAdStatus() {
        return this.interstitialAdStatus;
    }

    public String getExtraInfo() {
        return this.extraInfo;
    }

    public boolean isMolocoChannel() {
        return StringUtils.equals(this.channel, "moloco");
    }

    public void setInterstitialAdUnitId(String interstitialAdUnitId) {
        this.interstitialAdUnitId = interstitialAdUnitId;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setInterstitialAdUnits(String interstitialAdUnits) {
        this.interstitialAdUnits = interstitialAdUnits;
    }

    public void setInterstitialFloorPrice(int interstitialFloorPrice) {
        this.interstitialFloorPrice = interstitialFloorPrice;
    }

    public void setRewardBidPrice(int rewardBidPrice) {
        this.rewardBidPrice = rewardBidPrice;
    }

    public void setRequestTime(long requestTime) {
        this.requestTime = requestTime;
    }

    public void setInterstitialBidPrice(int interstitialBidPrice) {
        this.interstitialBidPrice = interstitialBidPrice;
    }

    public void setAuctionToken(String auctionToken) {
        this.auctionToken = auctionToken;
    }

    public void setRewardAdUnitId(String rewardAdUnitId) {
        this.rewardAdUnitId = rewardAdUnitId;
    }

    public void setRewardAdUnits(String rewardAdUnits) {
        this.rewardAdUnits = rewardAdUnits;
    }

    public void setRewardFloorPrice(int rewardFloorPrice) {
        this.rewardFloorPrice = rewardFloorPrice;
    }

    public void setRewardAdStatus(int rewardAdStatus) {
        this.rewardAdStatus = rewardAdStatus;
    }

    public void setLoadCostMillis(long loadCostMillis) {
        this.loadCostMillis = loadCostMillis;
    }

    public void setInterstitialAdStatus(int interstitialAdStatus) {
        this.interstitialAdStatus = interstitialAdStatus;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }
}
