// Stand-in for AppLovin's AppLovinSdkInitializationConfiguration. The segment collection is kept (the
// SDK hands it back); the other options matter only to a real SDK.
package com.applovin.sdk;

import android.content.Context;

import com.applovin.mediation.MaxSegmentCollection;

import java.util.List;

public class AppLovinSdkInitializationConfiguration {
    private final MaxSegmentCollection segmentCollection;

    private AppLovinSdkInitializationConfiguration(MaxSegmentCollection segmentCollection) {
        this.segmentCollection = segmentCollection;
    }

    public static Builder builder(String sdkKey) {
        return new Builder();
    }

    public static Builder builder(String sdkKey, Context context) {
        return new Builder();
    }

    public MaxSegmentCollection getSegmentCollection() {
        return segmentCollection;
    }

    public static class Builder {
        private MaxSegmentCollection segmentCollection;

        private Builder() {
        }

        public Builder setMediationProvider(String mediationProvider) {
            return this;
        }

        public Builder setPluginVersion(String pluginVersion) {
            return this;
        }

        public Builder setSegmentCollection(MaxSegmentCollection segmentCollection) {
            this.segmentCollection = segmentCollection;
            return this;
        }

        public Builder setAdUnitIds(List<String> adUnitIds) {
            return this;
        }

        public Builder setTestDeviceAdvertisingIds(List<String> ids) {
            return this;
        }

        public Builder setExceptionHandlerEnabled(boolean enabled) {
            return this;
        }

        public AppLovinSdkInitializationConfiguration build() {
            return new AppLovinSdkInitializationConfiguration(segmentCollection);
        }
    }
}
