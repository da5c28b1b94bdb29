/*
 * Adds a result that names the channel and carries a string, a JSON config and an extra object.
 */
package com.zaldetec.juggle.ad.channels.base;

import org.json.JSONObject;

public interface ExtendedJsonCallback extends JsonCallback {
    void requestJsonResult(ChannelType channelType, boolean success, String healthSdkInfo, JSONObject healthSdkConfig, Object extra);
}
