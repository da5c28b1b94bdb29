/*
 * Base for reward loaders. start stores the activity and callback, then runs this object through
 * ThreadPoolManager so that run hands both to the subclass's doLoad. loadReward2 calls the
 * facade's loadRewardedAdTwo, forwards only failures to the stored callback and ignores successes
 * beyond building a log string.
 */
package ad.loader;

import android.app.Activity;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.common.utils.ThreadPoolManager;

import ad2.AdSdkFacade;

import app.reward2.AdLoadCallback;

public abstract class AbstractRewardLoader implements RewardLoader, Runnable {
  private Activity activity;
  private AdLoadCallback rewardListener;

  @Override
  public void start(Activity activity, AdLoadCallback listener) {
    this.activity = activity;
    this.rewardListener = listener;
    ThreadPoolManager.getInstance().execute(this);
  }

  protected void loadReward2(Activity activity2) {
    AdSdkFacade.RewardAds.loadRewardedAdTwo(activity2, new AdLoadCallback() {
      @Override
      public void onAdFailed(String adsource, String errorMsg) {
        new StringBuilder().append("loadRewardTwo fail, errorMsg:").append(errorMsg);
        // Reads the callback stored by start, so start must have run first, and a later start
        // changes which callback gets the failure.
        AbstractRewardLoader.this.rewardListener.onAdFailed(adsource, errorMsg);
      }

      @Override
      public void onAdLoaded(WAdConfig adInfo) {
        new StringBuilder().append("loadRewardTwo  load success, adsource:")
            .append(adInfo.networkName);
      }
    });
  }

  @Override
  public void run() {
    doLoad(activity, rewardListener);
  }


  protected abstract void doLoad(Activity activity2, AdLoadCallback rewardLoadListener);
}
