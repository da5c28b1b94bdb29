/*
 * Picks the requester by scene: "block_session_control" gives the session manager, and any other
 * value, null included, gives the inter-cut manager.
 */
package ad.algorithm;

import android.text.TextUtils;

public abstract class EcpmRequesterFactory {

    public static EcpmRequester select(String requestScene){

        if (TextUtils.equals(requestScene, "block_session_control")) {
            return AlgorithmAdSessionCutManager.getInstance();
        } else {
            return AlgorithmInterCutManager.getInstance();
        }

    }

}
