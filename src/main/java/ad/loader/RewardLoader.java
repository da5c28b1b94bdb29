/*
 * Rewarded ad contract: start loads with a load callback, and show displays for a reward and scene
 * id.
 */
package ad.loader;

import android.app.Activity;

import app.reward2.AdEventCallback;
import app.reward2.AdLoadCallback;

public abstract interface RewardLoader {
  public void start(Activity activity, AdLoadCallback listener);
  public void show(Activity activity, String rewardId, String sceneId, AdEventCallback listener);
}
