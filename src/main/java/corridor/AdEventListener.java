/*
 * Callbacks for per-impression revenue and for server config arrival, with interstitial and
 * rewarded variants.
 */
package corridor;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;

public interface AdEventListener {
    public abstract void onInsertEveryAdRevenue(WAdConfig wAdConfig);

    public abstract void onInsertConfigFromServer(int size);

    public abstract void onRewardEveryAdRevenue(WAdConfig wAdConfig);

    public abstract void onRewardConfigFromServer(int size);
}
