// Stand-in for Vungle (Liftoff Monetize)'s internal AdPayload model, which the project reads by
// reflection from a shown Vungle ad. No Vungle ad is ever shown here, so nothing builds one.
package com.vungle.ads.internal.model;

import java.util.Map;

public class AdPayload {
    private final AdUnit adUnit;

    public AdPayload(AdUnit adUnit) {
        this.adUnit = adUnit;
    }

    public AdUnit adUnit() {
        return adUnit;
    }

    public static class AdUnit {
        private final TemplateSettings templateSettings;
        private final String adMarketId;
        private final String deeplinkUrl;
        private final String advAppId;

        public AdUnit(TemplateSettings templateSettings, String adMarketId, String deeplinkUrl, String advAppId) {
            this.templateSettings = templateSettings;
            this.adMarketId = adMarketId;
            this.deeplinkUrl = deeplinkUrl;
            this.advAppId = advAppId;
        }

        public TemplateSettings getTemplateSettings() {
            return templateSettings;
        }

        public String getAdMarketId() {
            return adMarketId;
        }

        public String getDeeplinkUrl() {
            return deeplinkUrl;
        }

        public String getAdvAppId() {
            return advAppId;
        }
    }

    public static class TemplateSettings {
        private final Map<String, String> normalReplacements;

        public TemplateSettings(Map<String, String> normalReplacements) {
            this.normalReplacements = normalReplacements;
        }

        public Map<String, String> getNormalReplacements() {
            return normalReplacements;
        }
    }
}
