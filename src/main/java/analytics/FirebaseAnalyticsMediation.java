/*
 * Forwards the generic analytics mediation calls to Firebase Analytics through a lazily created
 * singleton. initSDK must run first: it sets the analytics field, and every other call returns
 * without effect while that field is null. Super properties are kept as a Map and pushed to
 * Firebase as default event parameters. Consent is granted for all four consent types as part of
 * initialization.
 */
package analytics;

import android.content.Context;
import android.os.Bundle;

import com.zaldetec.juggle.common.utils.MapJsonUtils;
import com.zaldetec.juggle.datareport.core.api.LizDataInitConfig;
import com.zaldetec.juggle.datareport.core.mediation.ADataFuncMediation;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.EnumMap;
import java.util.Map;

public class FirebaseAnalyticsMediation extends ADataFuncMediation {


    public static FirebaseAnalyticsMediation getInstance() {
        return FirebaseAnalyticsMediation.InstanceHolder.INSTANCE;
    }

    /**
     * The holder class loads only on the first getInstance, which creates the single instance once
     * under the JVM's class-initialization locking.
     */
    private abstract static class InstanceHolder {
        private static final FirebaseAnalyticsMediation INSTANCE = new FirebaseAnalyticsMediation();
    }

    private Map superProperties = null;
    private FirebaseAnalytics analytics;

    private FirebaseAnalyticsMediation() {
    }

    @Override
    public void initSDK(Context context, LizDataInitConfig config) {
        FirebaseApp.initializeApp(context);
        analytics = FirebaseAnalytics.getInstance(context);
        updateConsent(true);
    }

    @Override
    public String getPlatformName() {
        return "FireBase";
    }

    @Override
    public String getPlatformVersion() {
        return "FireBaseVersion";
    }

    @Override
    public void eventTracking(String eventName, Object eventProperties) {
        if (analytics == null) {
            return;
        }
        if (eventProperties == null) {
            analytics.logEvent(eventName, new Bundle());
        } else {
            // Non-null properties must already be a Bundle; any other type throws
            // ClassCastException.
            analytics.logEvent(eventName, (Bundle) eventProperties);
        }

    }

    @Override
    public void setSuperProperties(Map superProperties) {
        if (analytics == null) {
            return;
        }
        Bundle properties = MapJsonUtils.toBundle(superProperties);
        // The map is stored only when it converts to a Bundle, so a failed conversion leaves the
        // previous defaults and the stored map in place.
        if (properties != null) {
            analytics.setDefaultEventParameters(properties);
            this.superProperties = superProperties;
        }
    }

    @Override
    public void unsetSuperProperty(String key) {
        if (analytics == null) {
            return;
        }
        if (superProperties != null && superProperties.containsKey(key)) {
            superProperties.remove(key);
            // Defaults are cleared before the remaining map is reapplied, because Firebase merges
            // new default parameters into existing ones and would otherwise keep the removed key.
            analytics.setDefaultEventParameters(null);
            setSuperProperties(superProperties);
        }
    }

    @Override
    public void clearSuperProperties() {
        if (analytics == null) {
            return;
        }
        analytics.setDefaultEventParameters(null);
    }


    public void updateConsent(boolean agreed) {
        if (analytics != null) {
            FirebaseAnalytics.ConsentStatus consentStatus;
            Map<FirebaseAnalytics.ConsentType, FirebaseAnalytics.ConsentStatus> consentSettings = new EnumMap<>(FirebaseAnalytics.ConsentType.class);
            // One status is applied alike to analytics storage, ad storage, ad user data and ad
            // personalization; nothing is sent while analytics is null.
            if (agreed) {
                consentStatus = FirebaseAnalytics.ConsentStatus.GRANTED;
            } else {
                consentStatus = FirebaseAnalytics.ConsentStatus.DENIED;
            }
            consentSettings.put(FirebaseAnalytics.ConsentType.ANALYTICS_STORAGE, consentStatus);
            consentSettings.put(FirebaseAnalytics.ConsentType.AD_STORAGE, consentStatus);
            consentSettings.put(FirebaseAnalytics.ConsentType.AD_USER_DATA, consentStatus);
            consentSettings.put(FirebaseAnalytics.ConsentType.AD_PERSONALIZATION, consentStatus);
            analytics.setConsent(consentSettings);
        }
    }
}
