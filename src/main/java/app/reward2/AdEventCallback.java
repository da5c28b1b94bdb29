/*
 * Callback contract for an ad's display lifecycle: start, shown, error with message, revenue with
 * a video-completion flag, and close.
 */
package app.reward2;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;

public interface AdEventCallback {

  void onAdStart(WAdConfig info);

  void onAdShown(WAdConfig info);


  void onAdError(WAdConfig info, String errorMsg);


  void onAdRevenue(WAdConfig info, Boolean isVideoCompleted);


  void onAdClose(WAdConfig info);
}
