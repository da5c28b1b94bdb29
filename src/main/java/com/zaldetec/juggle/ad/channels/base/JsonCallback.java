/*
 * Receives a request outcome as a success flag, a message and JSON data.
 */
package com.zaldetec.juggle.ad.channels.base;

import org.json.JSONObject;

public interface JsonCallback {
    void onJsonResult(boolean isSuccess, String message, JSONObject data);
}
