/*
 * Contract through which listeners receive the traffic result data or an error code.
 */
package abtest3;

import android.app.Activity;

import org.json.JSONObject;

public interface AbTest3Listener {

    void onResult(Activity activity, JSONObject data,String projectKey);

    void onError(int errorCode, String errorMessage);
}
