/*
 * Registers a fixed list of test device IDs with the Google Mobile Ads SDK, but only when the
 * platform is "admob" and both debug flags are on; null, empty or any other platform string leaves
 * the ads request configuration untouched.
 */
package app.ads2;

import android.text.TextUtils;

import com.zaldetec.juggle.common.utils.DebugFlags;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;

import java.util.Arrays;
import java.util.List;

public abstract class AdMobTestDevices {

    public static void configureTestDevices(String adPlatform) {
        if (TextUtils.isEmpty(adPlatform)) {
            return;
        }
        if (DebugFlags.verboseLogging && DebugFlags.crashReportEnabled && "admob".equals(adPlatform)) {
            List<String> testDeviceIds = Arrays.asList(
                    "53C12B39BC30DBB99884714635A3EE22",
                    "9F7E1514068A196F2371BF9474CFECEA",
                    "CC2C209E63CD22C7AA6A89D082596359",
                    "DE87D79FBC71A86DB61438EF2E5037B9",
                    "710ED58AA94533D18BA97A9F8E7B90AB",
                    "8E0E70DAC4E5C5C6D32A52579F06F9E8");
            // A fresh builder is used, so the configuration passed to the SDK carries only these
            // test device IDs.
            MobileAds.setRequestConfiguration(new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build());
        }
    }
}
