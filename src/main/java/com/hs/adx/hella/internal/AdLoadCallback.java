/*
 * Callback through which AdRequest2 reports a parsed ad response or a categorized failure.
 */
package com.hs.adx.hella.internal;

import org.json.JSONObject;

public interface AdLoadCallback {
    void onSuccess(PlaybackRecord errorInfo, JSONObject adData);
    void onFailure(PlaybackRecord errorInfo, String code, String message);
}
