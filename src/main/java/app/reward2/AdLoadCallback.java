/*
 * Callback contract reporting either a loaded ad or a failure with code and message.
 */
package app.reward2;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;

public interface AdLoadCallback {

  void onAdLoaded(WAdConfig info);


  void onAdFailed(String errorCode, String errorMsg);
}
