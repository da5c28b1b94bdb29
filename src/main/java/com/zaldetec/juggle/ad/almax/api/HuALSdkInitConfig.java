package com.zaldetec.juggle.ad.almax.api;

import java.util.List;
import java.util.Map;

/**
 * The AppLovin start settings that the ad process hands over (read with Gson).
 */
public class HuALSdkInitConfig {

    private String mediationProvider;
    private Map<Integer, List<Integer>> segmentMap;
    private boolean setExHandler;
    private boolean exHandlerEnabled;
    private boolean setAdUnitIds;
    private List<String> selectiveAdUnitIds;
    private String pluginVersion;
    private List<String> testDevAdIds;
    private boolean verboseLogging;
    private boolean mute;
    private boolean shouldFailAdDisplayIfDontKeepActivitiesIsEnabled;
    private boolean creativeDebuggerEnabled;
    private String userIdentifier;
    private Map<String, String> extraParameter;

    public String getMediationProvider() {
        return mediationProvider;
    }

    public Map<Integer, List<Integer>> getSegmentMap() {
        return segmentMap;
    }

    public boolean isSetExHandler() {
        return setExHandler;
    }

    public boolean isExHandlerEnabled() {
        return exHandlerEnabled;
    }

    public boolean isSetAdUnitIds() {
        return setAdUnitIds;
    }

    public List<String> getSelectiveAdUnitIds() {
        return selectiveAdUnitIds;
    }

    public String getPluginVersion() {
        return pluginVersion;
    }

    public List<String> getTestDevAdIds() {
        return testDevAdIds;
    }

    public boolean isVerboseLogging() {
        return verboseLogging;
    }

    public boolean isMute() {
        return mute;
    }

    public boolean isShouldFailAdDisplayIfDontKeepActivitiesIsEnabled() {
        return shouldFailAdDisplayIfDontKeepActivitiesIsEnabled;
    }

    public boolean isCreativeDebuggerEnabled() {
        return creativeDebuggerEnabled;
    }

    public String getUserIdentifier() {
        return userIdentifier;
    }

    public Map<String, String> getExtraParameter() {
        return extraParameter;
    }
}
