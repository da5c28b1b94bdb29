/*
 * Base for interstitial loaders. start stores the activity and listener in fields and hands this
 * object to ThreadPoolManager, whose run passes both to the subclass's doLoad. loadInterstitial is
 * a helper for subclasses that calls the facade's loadInterstitialOne with a listener that only
 * logs, so the stored listener hears nothing from it. Each call to start overwrites the fields
 * that the next run reads.
 */
package ad.loader;

import android.app.Activity;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.ThreadPoolManager;

import ad2.AdSdkFacade;

import app.ads.interstitial.AdLoadListener2;

public abstract class AbstractInterstitialLoader implements InterstitialLoader, Runnable {
  private Activity activity;
  private AdLoadListener2 listener;


  @Override
  public void start(Activity activity, AdLoadListener2 listener) {
    this.activity = activity;
    // Both fields are set before execute, so run reads this call's values.
    this.listener = listener;
    ThreadPoolManager.getInstance().execute(this);
  }

  protected void loadInterstitial(Activity activity2) {
    // Neither outcome here is forwarded to the listener passed to start.
    AdSdkFacade.InterstitialAds.loadInterstitialOne(activity2, new AdLoadListener2() {
      @Override
      public void onLoadFailed(String adsource, String errorMsg) {
        if (DebugFlags.verboseLogging) {
          new StringBuilder().append("loadInterOne-----onInterstitialLoadFail errorMsg:")
              .append(errorMsg).append(", adUnitId : ").append(adsource);
        }
      }

      @Override
      public void onLoadSuccess(WAdConfig adInfo) {
        if (DebugFlags.verboseLogging) {
          new StringBuilder().append("loadInterOne-----onInterstitialLoadSuccess, adUnitId: ")
              .append(adInfo.adUnitId);
        }
      }
    });
  }

  @Override
  public void run() {
        doLoad(activity, listener);
    }


  protected abstract void doLoad(Activity activity2, AdLoadListener2 adInterListener);
}
