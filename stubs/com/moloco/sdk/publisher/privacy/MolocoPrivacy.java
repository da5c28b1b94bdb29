// Stand-in for Moloco's MolocoPrivacy. The settings matter only to a real ad network, so nothing keeps
// them here.
package com.moloco.sdk.publisher.privacy;

public class MolocoPrivacy {
    public static void setPrivacy(PrivacySettings privacySettings) {
    }

    public static class PrivacySettings {
        public PrivacySettings(Boolean ageRestrictedUser, Boolean consentForDataUsage, Boolean consentForAdsPersonalization) {
        }
    }
}
