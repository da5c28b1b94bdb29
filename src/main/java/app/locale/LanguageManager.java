/*
 * Picks the StringProvider for the UI from a stored preference and the device locale. A map filled
 * once at class load holds one shared provider per code, and both getters fall back to a new
 * EnglishStrings for any code not in it.
 */
package app.locale;

import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;

import com.zaldetec.juggle.common.utils.VSPUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public abstract class LanguageManager {
    private static final Map providers = new HashMap();

    static {
        providers.put("en", new EnglishStrings());
        providers.put("es", new SpanishStrings());
        providers.put("pt", new PortugueseStrings());
        providers.put("ko", new KoreanStrings());
    }

    public static String getLanguageCode() {
        String lg = VSPUtils.getInstance().getStringOrDefault("native_language", "en");
        String deviceLg = getDeviceLanguage();
        // Korean wins when either the stored value or the device says ko; otherwise the device
        // language is returned. Example: stored es on a pt device gives pt, and stored en on a ko
        // device gives ko.
        if(TextUtils.equals(lg, "ko") || TextUtils.equals(deviceLg, "ko")){
            return "ko";
        }
        return deviceLg;
    }

    public static StringProvider getStrings() {
        String lgCode = getLanguageCode();
        Map worst = providers;
        return worst != null && worst.containsKey(lgCode) ? (StringProvider) worst.get(lgCode) : new EnglishStrings();
    }

    public static StringProvider getDeviceStrings() {
        String lgCode = getDeviceLanguage();
        Map worst = providers;
        return worst != null && worst.containsKey(lgCode) ? (StringProvider) worst.get(lgCode) : new EnglishStrings();
    }

    public static String getDeviceLanguage() {
        // From API 24 the first entry of the user's locale list is used; older versions read the
        // default Locale.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? LocaleList.getDefault().get(0).getLanguage() : Locale.getDefault().getLanguage();
    }

    public static void setLanguage(String lg) {
        VSPUtils.getInstance().putString2("native_language", lg);
    }
}
