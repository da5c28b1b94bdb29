// Stand-in for the fenletra ad-quality SDK's AdqJsonBuilder.
package com.fenletra.sdk.analysis;

import com.fenletra.sdk.common.sdk.JsonBuilder;
import com.fenletra.sdk.common.wadconfig.AdqWAdConfig;

/**
 * Starts the JSON of an ad-quality event. With an ad, its network and ad type are filled in; the
 * caller adds the rest.
 */
public abstract class AdqJsonBuilder {

    public static JsonBuilder getJsonBuilder() {
        return new JsonBuilder();
    }

    public static JsonBuilder getJsonBuilder(AdqWAdConfig config) {
        JsonBuilder builder = getJsonBuilder();
        if (config != null) {
            builder.putString("networkName", config.networkName);
            builder.putString("adType", config.adType == null ? "" : config.adType.name());
        }
        return builder;
    }
}
