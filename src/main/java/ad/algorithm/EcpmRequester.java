/*
 * Single requestEcpm entry point that lets EcpmRequesterFactory return either manager.
 */
package ad.algorithm;

import org.cocos2dx.javascript.AppActivity;
import org.json.JSONObject;

public interface EcpmRequester {

    void requestEcpm(String requestScene, String inner_channel, JSONObject algorRequestData, AppActivity activity, EcpmCallback callback);

}
