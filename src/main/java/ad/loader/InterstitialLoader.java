/*
 * Interstitial loading contract: start begins a load reporting to a load listener, and show
 * displays for a placement id.
 */
package ad.loader;

import android.app.Activity;

import app.ads.interstitial.AdLoadListener2;
import app.ads.interstitial.ShowListener;

public abstract interface InterstitialLoader {
  public void start(Activity activity, AdLoadListener2 listener);
  public void show(Activity activity, String placementId, ShowListener listener);
}
