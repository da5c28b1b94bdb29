/*
 * Forwards each paid-impression value the ads SDK reports for a loaded rewarded ad to the owning
 * manager's revenue reporting.
 */
package ad.reward.admob;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;

class PaidEventListener implements OnPaidEventListener {
    final RewardLoadCallback callback;

    PaidEventListener(RewardLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onPaidEvent(AdValue adValue) {
        TwoAdmobRewardAdManager.getTag();
        this.callback.manager.onPaidRevenue(adValue);
    }
}
