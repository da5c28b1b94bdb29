package abtest2;

import com.zaldetec.juggle.common.utils.DeviceInfoUtils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Which privacy entry the settings dialog offers: type 1 is the consent form (UMP) for players in
 * the EEA, the UK and Switzerland; type 2 is "do not sell my data" for players in the US.
 */
public class PrivacyPreferenceHelper {

    private static final Set<String> CONSENT_COUNTRIES = new HashSet<>(Arrays.asList(
            "AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE", "FI", "FR", "DE", "GR", "HU", "IE", "IT",
            "LV", "LT", "LU", "MT", "NL", "PL", "PT", "RO", "SK", "SI", "ES", "SE", "IS", "LI", "NO",
            "GB", "CH"));

    private static final PrivacyPreferenceHelper INSTANCE = new PrivacyPreferenceHelper();

    public static PrivacyPreferenceHelper getInstance() {
        return INSTANCE;
    }

    public boolean isEnabledForType1() {
        return CONSENT_COUNTRIES.contains(country());
    }

    public boolean isEnabledForType2() {
        return "US".equals(country());
    }

    private static String country() {
        String code = DeviceInfoUtils.getCountryCode();
        return code == null ? "" : code.toUpperCase(Locale.US);
    }
}
