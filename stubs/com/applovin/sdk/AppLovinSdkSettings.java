// Stand-in for AppLovin's AppLovinSdkSettings. Extra parameters are kept (the project reads them
// back); the other settings matter only to a real SDK.
package com.applovin.sdk;

import java.util.HashMap;
import java.util.Map;

public class AppLovinSdkSettings {
    private final Map<String, String> extraParameters = new HashMap<>();

    public void setExtraParameter(String key, String value) {
        extraParameters.put(key, value);
    }

    public Map<String, String> getExtraParameters() {
        return extraParameters;
    }

    public void setMuted(boolean muted) {
    }

    public void setVerboseLogging(boolean verboseLogging) {
    }

    public void setCreativeDebuggerEnabled(boolean creativeDebuggerEnabled) {
    }

    public void setShouldFailAdDisplayIfDontKeepActivitiesIsEnabled(boolean enabled) {
    }

    public void setUserIdentifier(String userIdentifier) {
    }
}
