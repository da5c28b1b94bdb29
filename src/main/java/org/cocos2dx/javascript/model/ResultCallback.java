/*
 * Callback pair that receives a JSONObject on either success or failure.
 */
package org.cocos2dx.javascript.model;

import org.json.JSONObject;

public interface ResultCallback {
    void onFailure(JSONObject response);

    void onSuccess(JSONObject response);
}
