// Stand-in for Pangle's PAGConfig (init options; a real SDK would use them).
package com.bytedance.sdk.openadsdk.api.init;

public class PAGConfig {
    public static class Builder {
        public Builder appId(String appId) {
            return this;
        }

        public Builder debugLog(boolean debugLog) {
            return this;
        }

        public Builder supportMultiProcess(boolean supportMultiProcess) {
            return this;
        }

        public Builder appIcon(int appIcon) {
            return this;
        }

        public PAGConfig build() {
            return new PAGConfig();
        }
    }
}
