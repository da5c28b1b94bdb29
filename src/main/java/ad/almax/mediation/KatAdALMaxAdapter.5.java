package ad.almax.mediation;

import android.app.Activity;
import android.text.TextUtils;

import app.adconfig.AdConfigVariantB;
import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.ad.almax.base.AdCallback;
import com.zaldetec.juggle.ad.almax.base.AdPlatform;
import com.zaldetec.juggle.ad.almax.type.banner.ThreeBannerAdAdapter;
import com.zaldetec.juggle.common.utils.StringUtils;
import com.zaldetec.juggle.common.utils.VSPUtils;
import app.ad.config.AEAlgorithm;
import diagnostics2.ExceptionReporter;
import app.flags.AdGateSwitches;
import app.floor.MaxAdHelper;
import ad.almax.helper.ApplovinStatsReportHelper;
import app.ads.interstitial.FourOrnInterstitialManager;
import app.ads.interstitial.OneOrnInterstitialAdMaxManager;
import app.ads.interstitial.OrnInterstitialAdMaxManager;
import app.ads.interstitial.TwoOrnInterstitialAdMaxManager;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class KatAdALMaxAdapter implements AdPlatform {

    private WAdConfig adConfig;

    /**
     * Static, so one value is shared by all instances. It is read through isAllowed(), which gates
     * two group H placements.
     */
    private static boolean allowed;
    public static String currentAdUnitId;
    public static boolean adSdkReady;
    /**
     * Volatile so a write from one thread is seen by reads on others; it does not make a read
     * followed by a write atomic.
     */
    public static volatile boolean busy = false;
    /**
     * Decides whether the banner load methods call the adapter on the calling thread (true) or
     * post to the UI thread (false).
     */
    public static boolean autoRetryEnabled = false;
    public AdCallback adCallback;

    /**
     * Passed unchanged to the init-state report. It starts at 0, and that is what gets reported if
     * nothing has set it.
     */
    public long lastLoadTime = 0;
    /**
     * Forwards bannerState with lastLoadTime and the current adConfig, which may be null.
     */
    public void reportBannerState(Boolean bannerState, Activity activity) {
        ApplovinStatsReportHelper.reportInitStates(bannerState, lastLoadTime, adConfig);
    }

    public static boolean isAllowed() {
        return allowed;
    }

    public boolean isGroupEPlacement(String placement) {
        if (StringUtils.isEqual(placement, "bx3603")) {
            return true;
        }
        return false;
    }

    /**
     * Returns without touching the banner when the refresh plan is off. Otherwise the adapter call
     * is posted to the UI thread.
     */
    public void showBanner(Activity activity) {
        if (!isBannerRefreshPlan()) {
            return;
        }
        activity.runOnUiThread(() -> ThreeBannerAdAdapter.getInstance().destroyAds(activity));
    }

    /**
     * bx3806 is also group G's only placement, so it matches both F and G.
     */
    public boolean isGroupFPlacement(String strPlacement) {
        if (StringUtils.isEqual(strPlacement, "bx3510") ||
                StringUtils.isEqual(strPlacement, "bx3602") ||
                StringUtils.isEqual(strPlacement, "bx3605") ||
                StringUtils.isEqual(strPlacement, "bx3609") ||
                StringUtils.isEqual(strPlacement, "bx3806")) {
            return true;
        }
        return false;
    }

    public boolean isGroupGPlacement(String strPlacement) {
        if (StringUtils.isEqual(strPlacement, "bx3806")) {
            return true;
        }
        return false;
    }

    public boolean isGroupHPlacement(String strPlacement) {
        // && binds tighter than ||, so bx4903us and bx4903other match only while isAllowed() is
        // true, and every other entry matches whatever isAllowed() returns. To gate another
        // placement the same way, pair it with && isAllowed() on its own term, or wrap the list in
        // parentheses.
        if (StringUtils.isEqual(strPlacement, "bx4902us") ||
                StringUtils.isEqual(strPlacement, "bx4902other") ||
                StringUtils.isEqual(strPlacement, "bx4903us") && isAllowed() ||
                StringUtils.isEqual(strPlacement, "bx4903other") && isAllowed() ||
                StringUtils.isEqual(strPlacement, "bx4904us") ||
                StringUtils.isEqual(strPlacement, "bx4904nous") ||
                StringUtils.isEqual(strPlacement, "bx4902us_bx4908") ||
                StringUtils.isEqual(strPlacement, "bx4902other_bx4908")||
                StringUtils.isEqual(strPlacement, "bx4908other")||
                StringUtils.isEqual(strPlacement, "bx4907us")||
                StringUtils.isEqual(strPlacement, "bx4907other")||
                StringUtils.isEqual(strPlacement, "bx4909us")||
                StringUtils.isEqual(strPlacement, "bx4909other")||
                StringUtils.isEqual(strPlacement, "bx4902us_bx5026")||
                StringUtils.isEqual(strPlacement, "bx4902other_bx5026")||
                StringUtils.isEqual(strPlacement, "bx4902us_bx5027")||
                StringUtils.isEqual(strPlacement, "bx4902other_bx5027")||
                StringUtils.isEqual(strPlacement, "bx4902us_bx5028")||
                StringUtils.isEqual(strPlacement, "bx4902other_bx5028")||
                StringUtils.isEqual(strPlacement, "bx5102other")||
                StringUtils.isEqual(strPlacement, "bx5202other")||
        StringUtils.isEqual(strPlacement, "bx5203other")||
        StringUtils.isEqual(strPlacement, "bx5204other")||
        StringUtils.isEqual(strPlacement, "bx5205other")||
        StringUtils.isEqual(strPlacement, "bx5208other")||
        StringUtils.isEqual(strPlacement, "bx5209other")||
        StringUtils.isEqual(strPlacement, "bx5206other")||
        StringUtils.isEqual(strPlacement, "bx5207other")||
        StringUtils.isEqual(strPlacement, "bx203201in") || StringUtils.isEqual(strPlacement, "bx5301other") || StringUtils.isEqual(strPlacement, "bx5301jkc") || StringUtils.isEqual(strPlacement, "bx5316other") || StringUtils.isEqual(strPlacement, "bx5316jkc") || StringUtils.isEqual(strPlacement, "bx5303other") || StringUtils.isEqual(strPlacement, "bx5303jkc") || StringUtils.isEqual(strPlacement, "bx5307other") || StringUtils.isEqual(strPlacement, "bx5307jkc") || StringUtils.isEqual(strPlacement, "bx5309other") || StringUtils.isEqual(strPlacement, "bx5309jkc") || StringUtils.isEqual(strPlacement, "bx5301jkc_5351jkc") || StringUtils.isEqual(strPlacement, "bx5301other_5351other") || StringUtils.isEqual(strPlacement, "bx5301jkc_5352jkc") || StringUtils.isEqual(strPlacement, "bx5301other_5352other") || StringUtils.isEqual(strPlacement, "bx5301jkc_5353jkc") || StringUtils.isEqual(strPlacement, "bx5301other_5353other")) {
            return true;
        }

        return false;
    }

    public boolean isGroupIPlacement(String strPlacement) {
        if (StringUtils.isEqual(strPlacement, "bx4104") || StringUtils.isEqual(strPlacement, "bx4405")) {
            return true;
        }
        return false;
    }

    public boolean isGroupJPlacement(String strPlacement) {
        if (StringUtils.isEqual(strPlacement, "bx4104")) {
            return true;
        }
        return false;
    }

    /**
     * Same precedence rule as group H: bx5424 and bx5425 match only while VSPUtils.verboseLogs is
     * false. A flip of that flag at runtime changes the result for those two placements alone.
     * Many entries here are also in group A, and every group C placement is in this list too.
     */
    private boolean isGroupDPlacement(String strPlacement) {
        if (StringUtils.isEqual("bx5302useu", strPlacement) ||
                StringUtils.isEqual("bx5302other", strPlacement) ||
                StringUtils.isEqual(strPlacement, "bx6725") ||
                StringUtils.isEqual(strPlacement, "bx9958eu") ||
                StringUtils.isEqual("bx9958jkc", strPlacement) ||
                StringUtils.isEqual(strPlacement, "bx6602lowecpm") ||
                StringUtils.isEqual(strPlacement, "bx6606lowecpm") ||
                StringUtils.isEqual("bx6608lowecpm", strPlacement) ||
                StringUtils.isEqual("bx5304useu", strPlacement) ||
                StringUtils.isEqual("bx5304other", strPlacement) ||
                StringUtils.isEqual("bx5305useu", strPlacement) ||
                StringUtils.isEqual("bx5305other", strPlacement) ||
                StringUtils.isEqual("bx5523", strPlacement) ||
                StringUtils.isEqual("bx5524", strPlacement) ||
                StringUtils.isEqual("bx5422useu", strPlacement) ||
                StringUtils.isEqual("bx5422other", strPlacement) ||
                StringUtils.isEqual("bx5423useu", strPlacement) ||
                StringUtils.isEqual("bx5423other", strPlacement) ||
                StringUtils.isEqual("bx5306useu", strPlacement) ||
                StringUtils.isEqual("bx5306other", strPlacement) ||
                StringUtils.isEqual("bx5308useu", strPlacement) ||
                StringUtils.isEqual("bx5308other", strPlacement) ||
                StringUtils.isEqual(strPlacement, "bx5310useu") ||
                StringUtils.isEqual(strPlacement, "bx5310other") ||
                StringUtils.isEqual(strPlacement, "bx5311useu") ||
                StringUtils.isEqual(strPlacement, "bx5311other") ||
                StringUtils.isEqual(strPlacement, "bx5406other") ||
                StringUtils.isEqual(strPlacement, "bx5407other") ||
                StringUtils.isEqual(strPlacement, "bx5312useu") ||
                StringUtils.isEqual(strPlacement, "bx5312other") ||
                StringUtils.isEqual(strPlacement, "bx5313useu") ||
                StringUtils.isEqual(strPlacement, "bx5313other") ||
                StringUtils.isEqual(strPlacement, "bx5314useu") ||
                StringUtils.isEqual(strPlacement, "bx5314other") ||
                StringUtils.isEqual(strPlacement, "bx5315useu") ||
                StringUtils.isEqual(strPlacement, "bx5315other") ||
                StringUtils.isEqual(strPlacement, "bx5424") && !VSPUtils.verboseLogs ||
                StringUtils.isEqual(strPlacement, "bx5425") && !VSPUtils.verboseLogs ||
                StringUtils.isEqual(strPlacement, "bx5426") ||
                StringUtils.isEqual(strPlacement, "bx5501other") ||
                StringUtils.isEqual(strPlacement, "bx5502other") ||
                StringUtils.isEqual(strPlacement, "bx5525other") ||
                StringUtils.isEqual(strPlacement, "bx5503") ||
                StringUtils.isEqual(strPlacement, "bx5504") ||
                StringUtils.isEqual(strPlacement, "bx5506other") ||
                StringUtils.isEqual(strPlacement, "bx5529") ||
                StringUtils.isEqual(strPlacement, "bx5522other") ||
                StringUtils.isEqual(strPlacement, "bx5701other") ||
                StringUtils.isEqual(strPlacement, "bx5602other") ||
                StringUtils.isEqual(strPlacement, "bx5603other") ||
                StringUtils.isEqual(strPlacement, "bx5604other") ||
                StringUtils.isEqual(strPlacement, "bx5903t3f4") ||
                StringUtils.isEqual(strPlacement, "bx5622other") ||
                StringUtils.isEqual(strPlacement, "bx5623other")||
                StringUtils.isEqual(strPlacement, "bx6001other")||
                StringUtils.isEqual(strPlacement, "bx6002other")||
                StringUtils.isEqual(strPlacement, "bx6003other")||
                StringUtils.isEqual(strPlacement, "bx6010other")||
                StringUtils.isEqual(strPlacement, "bx6005other")||
                StringUtils.isEqual(strPlacement, "bx6008other")||
                StringUtils.isEqual(strPlacement, "bx6004other")||
                StringUtils.isEqual(strPlacement, "bx6006")||
                StringUtils.isEqual(strPlacement, "bx6006other")||
                StringUtils.isEqual(strPlacement, "bx6007")||
                StringUtils.isEqual(strPlacement, "bx6007other")||
                StringUtils.isEqual(strPlacement, "bx6009net")||
                StringUtils.isEqual(strPlacement, "bx6024other")||
                StringUtils.isEqual(strPlacement, "bx6022other")||
                StringUtils.isEqual(strPlacement, "bx6023other")||
                StringUtils.isEqual(strPlacement, "bx6027other")||
                StringUtils.isEqual(strPlacement, "bx6025")||
                StringUtils.isEqual(strPlacement, "bx6026")||
                StringUtils.isEqual(strPlacement, "bx6101other") || StringUtils.isEqual(strPlacement, "bx6306ru")
                || StringUtils.isEqual(strPlacement, "bx6101jkc") || StringUtils.isEqual(strPlacement, "bx6102us") || StringUtils.isEqual(strPlacement, "bx6102other") ||
                StringUtils.isEqual(strPlacement, "bx6128other")||
                StringUtils.isEqual(strPlacement, "bx6124other")||
                StringUtils.isEqual(strPlacement, "bx6125other")||
                StringUtils.isEqual(strPlacement, "bx6124lowecpm")||
                StringUtils.isEqual(strPlacement, "bx6125lowecpm")||
                StringUtils.isEqual(strPlacement, "bx6132other")||
                StringUtils.isEqual(strPlacement, "bx6133other")||
                StringUtils.isEqual(strPlacement, "bx5933t3f4")||
                StringUtils.isEqual(strPlacement, "bx5936t3f4")||
                StringUtils.isEqual(strPlacement, "bx5937t3f4")||
                StringUtils.isEqual(strPlacement, "bx5951br")||
                StringUtils.isEqual(strPlacement, "bx5981br")||
                StringUtils.isEqual(strPlacement, "bx5952br")||
                StringUtils.isEqual(strPlacement, "bx5953br")||
                StringUtils.isEqual(strPlacement, "bx6221jkc") || StringUtils.isEqual(strPlacement, "bx6401jkc") ||
                StringUtils.isEqual(strPlacement, "bx6221lowecpm")||
                StringUtils.isEqual(strPlacement, "bx6204lowecpm")||
                StringUtils.isEqual(strPlacement, "bx6205lowecpm")||
                StringUtils.isEqual(strPlacement, "bx6223us")||
                StringUtils.isEqual(strPlacement, "bx6223eji")||
                StringUtils.isEqual(strPlacement, "bx6223other")||
                StringUtils.isEqual(strPlacement, "bx5956t3f4")||
                StringUtils.isEqual(strPlacement, "bx6405")||
                StringUtils.isEqual(strPlacement, "bx6505")||
                StringUtils.isEqual(strPlacement, "bx5957t3f4")||
                StringUtils.isEqual(strPlacement, "bx6406")||
                StringUtils.isEqual("bx9959other",strPlacement) ||
                StringUtils.isEqual("bx9959lowecpm_thirteen",strPlacement)||
                StringUtils.isEqual("bx9959jkc",strPlacement)||
                StringUtils.isEqual(strPlacement, "bx9959us")||
                StringUtils.isEqual(strPlacement, "bx9958uscaau")||
                StringUtils.isEqual(strPlacement, "bx9958other")||
                StringUtils.isEqual(strPlacement, "bx5961in") ||
                StringUtils.isEqual(strPlacement, "bx5981in") ||
                StringUtils.isEqual(strPlacement, "bx6306phmxbr") ||
                StringUtils.isEqual(strPlacement, "bx6425") ||
                StringUtils.isEqual("bx6601", strPlacement) ||
                StringUtils.isEqual(strPlacement, "bx6507") ||
                StringUtils.isEqual(strPlacement, "bx6502") ||
                StringUtils.isEqual(strPlacement, "bx6503") ||
                StringUtils.isEqual(strPlacement, "bx6523") ||
                StringUtils.isEqual(strPlacement, "bx9958lowecpm") ||
                StringUtils.isEqual(strPlacement, "bx6605lowecpm")||
                StringUtils.isEqual(strPlacement, "bx6705")) {
            return true;
        }

        return false;
    }

    /**
     * Every group B and group C placement is also in this list, so any placement true for B or C
     * is true for A as well. Keep that relation when adding to B or C, or callers that test A
     * first will treat the new placement differently. Some entries also belong to group D, and
     * bx5701us is listed twice, which does not change the result.
     */
    public static boolean isGroupAPlacement(String strPlacement) {
        if (StringUtils.isEqual("bx5401_5502", strPlacement) ||
                StringUtils.isEqual("bx5502jkc", strPlacement) ||
                StringUtils.isEqual(strPlacement, "bx6725") ||
                StringUtils.isEqual(strPlacement, "bx9958eu") ||
                StringUtils.isEqual("bx9958jkc", strPlacement) ||
                StringUtils.isEqual("bx5502other", strPlacement) ||
                StringUtils.isEqual(strPlacement, "bx6602lowecpm") ||
                StringUtils.isEqual(strPlacement, "bx6604lowecpm") ||
                StringUtils.isEqual(strPlacement, "bx6606lowecpm") ||
                StringUtils.isEqual("bx6608lowecpm", strPlacement) ||
                StringUtils.isEqual(strPlacement, "bx5701us") ||
                StringUtils.isEqual(strPlacement, "bx5701us") ||
                StringUtils.isEqual(strPlacement, "bx5701eu") ||
                StringUtils.isEqual(strPlacement, "bx5701jkc") ||
                StringUtils.isEqual(strPlacement, "bx5701other") ||
                StringUtils.isEqual(strPlacement, "bx5602us") ||
                StringUtils.isEqual(strPlacement, "bx5602eu") ||
                StringUtils.isEqual(strPlacement, "bx5602jkc") ||
                StringUtils.isEqual(strPlacement, "bx5602other") ||
                StringUtils.isEqual(strPlacement, "bx5603us") ||
                StringUtils.isEqual(strPlacement, "bx5603eu") ||
                StringUtils.isEqual(strPlacement, "bx5603jkc") ||
                StringUtils.isEqual(strPlacement, "bx5603other") ||
                StringUtils.isEqual(strPlacement, "bx5604us") ||
                StringUtils.isEqual(strPlacement, "bx5604eu") ||
                StringUtils.isEqual(strPlacement, "bx5604jkc") ||
                StringUtils.isEqual(strPlacement, "bx5604other") ||
                StringUtils.isEqual(strPlacement, "bx5905t3f4") ||
                StringUtils.isEqual(strPlacement, "bx5903t3f4") ||
                StringUtils.isEqual(strPlacement, "bx5622us") ||
                StringUtils.isEqual(strPlacement, "bx5622eu") ||
                StringUtils.isEqual(strPlacement, "bx5622jkc") ||
                StringUtils.isEqual(strPlacement, "bx5622other") ||
                StringUtils.isEqual(strPlacement, "bx5623us") ||
                StringUtils.isEqual(strPlacement, "bx5623eu") ||
                StringUtils.isEqual(strPlacement, "bx5623jkc") ||
                StringUtils.isEqual(strPlacement, "bx5623other") ||
                StringUtils.isEqual(strPlacement, "bx5305other")||
                StringUtils.isEqual(strPlacement, "bx6001other")||
                StringUtils.isEqual(strPlacement, "bx6002uejkc")||
                StringUtils.isEqual(strPlacement, "bx6003uejkc")||
                StringUtils.isEqual(strPlacement, "bx6002other")||
                StringUtils.isEqual(strPlacement, "bx6003other")||
                StringUtils.isEqual(strPlacement, "bx6010us")||
                StringUtils.isEqual(strPlacement, "bx6010eu")||
                StringUtils.isEqual(strPlacement, "bx6010jkc")||
                StringUtils.isEqual(strPlacement, "bx6010other")||
                StringUtils.isEqual(strPlacement, "bx6005us")||
                StringUtils.isEqual(strPlacement, "bx6005eu")||
                StringUtils.isEqual(strPlacement, "bx6005jkc")||
                StringUtils.isEqual(strPlacement, "bx6005other")||
                StringUtils.isEqual(strPlacement, "bx6008us")||
                StringUtils.isEqual(strPlacement, "bx6008eu")||
                StringUtils.isEqual(strPlacement, "bx6008jkc")||
                StringUtils.isEqual(strPlacement, "bx6008other")||
                StringUtils.isEqual(strPlacement, "bx6004us")||
                StringUtils.isEqual(strPlacement, "bx6004eu")||
                StringUtils.isEqual(strPlacement, "bx6004jkc")||
                StringUtils.isEqual(strPlacement, "bx6004other")||
                StringUtils.isEqual(strPlacement, "bx6006")||
                StringUtils.isEqual(strPlacement, "bx6006other")||
                StringUtils.isEqual(strPlacement, "bx6007")||
                StringUtils.isEqual(strPlacement, "bx6007other")||
                StringUtils.isEqual(strPlacement, "bx6009net")||
                StringUtils.isEqual(strPlacement, "bx6024us")||
                StringUtils.isEqual(strPlacement, "bx6024eu")||
                StringUtils.isEqual(strPlacement, "bx6024jkc")||
                StringUtils.isEqual(strPlacement, "bx6024other")||
                StringUtils.isEqual(strPlacement, "bx6025")||
                StringUtils.isEqual(strPlacement, "bx6026")||
                StringUtils.isEqual(strPlacement, "bx6022")||
                StringUtils.isEqual(strPlacement, "bx6023")||
                StringUtils.isEqual(strPlacement, "bx6022other")||
                StringUtils.isEqual(strPlacement, "bx6023other")||
                StringUtils.isEqual(strPlacement, "bx6027us")||
                StringUtils.isEqual(strPlacement, "bx6027eu")||
                StringUtils.isEqual(strPlacement, "bx6027jkc")||
                StringUtils.isEqual(strPlacement, "bx6027other")||
                StringUtils.isEqual(strPlacement, "bx6101us")||
                StringUtils.isEqual(strPlacement, "bx9965us")||
                StringUtils.isEqual(strPlacement, "bx9963us")||
                StringUtils.isEqual(strPlacement, "bx6101other") ||
                StringUtils.isEqual(strPlacement, "bx6306ru")||
                StringUtils.isEqual(strPlacement, "bx6101jkc")||
                StringUtils.isEqual(strPlacement, "bx6102us")||
                StringUtils.isEqual(strPlacement, "bx6102other")||
                StringUtils.isEqual(strPlacement, "bx6105us")||
                StringUtils.isEqual(strPlacement, "bx6105other")||
                StringUtils.isEqual(strPlacement, "bx6128other")||
                StringUtils.isEqual(strPlacement, "bx6124us")||
                StringUtils.isEqual(strPlacement, "bx6124eujkc")||
                StringUtils.isEqual(strPlacement, "bx6124other")||
                StringUtils.isEqual(strPlacement, "bx6125us")||
                StringUtils.isEqual(strPlacement, "bx6125eujkc")||
                StringUtils.isEqual(strPlacement, "bx6125other")||
                StringUtils.isEqual(strPlacement, "bx6124lowecpm")||
                StringUtils.isEqual(strPlacement, "bx6125lowecpm")||
                StringUtils.isEqual(strPlacement, "bx6132us")||
                StringUtils.isEqual(strPlacement, "bx6132eu")||
                StringUtils.isEqual(strPlacement, "bx6132jkc")||
                StringUtils.isEqual(strPlacement, "bx6132other")||
                StringUtils.isEqual(strPlacement, "bx6133us")||
                StringUtils.isEqual(strPlacement, "bx6133eu")||
                StringUtils.isEqual(strPlacement, "bx6133jkc")||
                StringUtils.isEqual(strPlacement, "bx6133other")||
                StringUtils.isEqual(strPlacement, "bx5933t3f4")||
                StringUtils.isEqual(strPlacement, "bx5935t3f4")||
                StringUtils.isEqual(strPlacement, "bx5936t3f4")||
                StringUtils.isEqual(strPlacement, "bx5937t3f4")||
                StringUtils.isEqual(strPlacement, "bx5951t3f3")||
                StringUtils.isEqual(strPlacement, "bx5981mx")||
                StringUtils.isEqual(strPlacement, "bx5951br")||
                StringUtils.isEqual(strPlacement, "bx5981br")||
                StringUtils.isEqual(strPlacement, "bx5954t3f4")||
                StringUtils.isEqual(strPlacement, "bx5955t3f4")||
                StringUtils.isEqual(strPlacement, "bx6206us")||
                StringUtils.isEqual(strPlacement, "bx6206other")||
                StringUtils.isEqual(strPlacement, "bx6221eu")||
                StringUtils.isEqual(strPlacement, "bx6221jkc")||
                StringUtils.isEqual(strPlacement, "bx6401jkc") ||
                StringUtils.isEqual(strPlacement, "bx6221lowecpm")||
                StringUtils.isEqual(strPlacement, "bx6204lowecpm")||
                StringUtils.isEqual(strPlacement, "bx6205lowecpm")||
                StringUtils.isEqual(strPlacement, "bx6223us")||
                StringUtils.isEqual(strPlacement, "bx6223eji")||
                StringUtils.isEqual(strPlacement, "bx6223other")||
                StringUtils.isEqual(strPlacement, "bx5952t3f3")||
                StringUtils.isEqual(strPlacement, "bx5952br")||
                StringUtils.isEqual(strPlacement, "bx5953in")||
                StringUtils.isEqual(strPlacement, "bx5953mx")||
                StringUtils.isEqual(strPlacement, "bx5953id")||
                StringUtils.isEqual(strPlacement, "bx5953br")||
                StringUtils.isEqual(strPlacement, "bx5956t3f4")||
                StringUtils.isEqual(strPlacement, "bx6405")||
                StringUtils.isEqual(strPlacement, "bx6505")||
                StringUtils.isEqual(strPlacement, "bx5957t3f4")||
                StringUtils.isEqual(strPlacement, "bx6406")||
                StringUtils.isEqual("bx9959other",strPlacement) ||
                StringUtils.isEqual("bx9959lowecpm_thirteen",strPlacement)||
                StringUtils.isEqual("bx9959jkc",strPlacement)||
                StringUtils.isEqual(strPlacement, "bx9959us") ||
                StringUtils.isEqual(strPlacement, "bx9958uscaau")||
                StringUtils.isEqual(strPlacement, "bx9958other")||
                StringUtils.isEqual(strPlacement, "bx5961in")||
                StringUtils.isEqual(strPlacement, "bx5981in")||
                StringUtils.isEqual(strPlacement, "bx5961id") ||
                StringUtils.isEqual(strPlacement, "bx5981id") ||
                StringUtils.isEqual(strPlacement, "bx5961br")||
                StringUtils.isEqual(strPlacement, "bx5981brnotwifi")||
                StringUtils.isEqual(strPlacement, "bx6306phmxbr") ||
                StringUtils.isEqual(strPlacement, "bx6402us") ||
                StringUtils.isEqual(strPlacement, "bx6402jkc") ||
                StringUtils.isEqual(strPlacement, "bx6402t8fh") ||
                StringUtils.isEqual(strPlacement, "bx6402other") ||
                StringUtils.isEqual(strPlacement, "bx6407") ||
                StringUtils.isEqual(strPlacement, "bx6426") ||
                StringUtils.isEqual(strPlacement, "bx6428us") ||
                StringUtils.isEqual(strPlacement, "bx6428eu") ||
                StringUtils.isEqual(strPlacement, "bx6425") ||
                StringUtils.isEqual("bx6601", strPlacement) ||
                StringUtils.isEqual(strPlacement, "bx6427us") ||
                StringUtils.isEqual(strPlacement, "bx6427eu") ||
                StringUtils.isEqual(strPlacement, "bx6507") ||
                StringUtils.isEqual(strPlacement, "bx6502") ||
                StringUtils.isEqual(strPlacement, "bx6503") ||
                StringUtils.isEqual(strPlacement, "bx6522") ||
                StringUtils.isEqual(strPlacement, "bx6523") ||
                StringUtils.isEqual(strPlacement, "bx9958lowecpm") ||
                StringUtils.isEqual(strPlacement, "bx6605lowecpm")||
                StringUtils.isEqual(strPlacement, "bx6705")) {
            return true;
        }
        return false;
    }

    /**
     * All three placements are also in group A and in group D, so group C never matches a
     * placement the other two reject.
     */
    public static boolean isGroupCPlacement(String strPlacement) {
        if (StringUtils.isEqual(strPlacement, "bx6425") ||
                StringUtils.isEqual("bx6601", strPlacement) ||
                StringUtils.isEqual(strPlacement, "bx6507")) {
            return true;
        }
        return false;
    }

    /**
     * The reference is final but the contents are not. Entries keep insertion order, and the map
     * is shared by every instance through the static field.
     */
    public static final LinkedHashMap adxExtraMap = new LinkedHashMap();

    /**
     * Builds its result only from the stored session id. Returns "" when no session id is stored
     * or JSON building fails, never "{}". Example: a stored session id s1 gives
     * {"session_id":"s1"}.
     */
    public static String getSaveAdxExtraMap() {
        String retS = "";
        try {
            String sessionIdS = VSPUtils.getInstance().getStringOrDefault("session_id", "");

            // An empty id skips the JSON entirely, so callers get "" rather than an object with an
            // empty field.
            if (!TextUtils.isEmpty(sessionIdS)) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("session_id", sessionIdS);
                retS = jsonObject.toString();
            }
        } catch (JSONException e) {
            // The report labels are fixed strings. Renaming or moving the class or method does not
            // change them, and reports are found under these labels.
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/mediation/KatAdALMaxAdapter", "getSaveAdxExtraMap");
        }

        return retS;
    }

    /**
     * Every entry here is also in group A. Adding a placement here without adding it there breaks
     * the rule that group B is a subset of group A.
     */
    public static boolean isGroupBPlacement(String strPlacement) {
        if (StringUtils.isEqual("bx6022", strPlacement) ||
                StringUtils.isEqual("bx6023", strPlacement) ||
                StringUtils.isEqual(strPlacement, "bx6101us") ||
                StringUtils.isEqual(strPlacement, "bx6105us") ||
                StringUtils.isEqual(strPlacement, "bx6105other") ||
                StringUtils.isEqual(strPlacement, "bx9965us") ||
                StringUtils.isEqual(strPlacement, "bx9963us") ||
                StringUtils.isEqual(strPlacement, "bx6407") ||
                StringUtils.isEqual(strPlacement, "bx6426") ||
                StringUtils.isEqual(strPlacement, "bx6428us") ||
                StringUtils.isEqual(strPlacement, "bx6428eu") ||
                StringUtils.isEqual(strPlacement, "bx6427us") ||
                StringUtils.isEqual(strPlacement, "bx6427eu")) {
            return true;
        }
        return false;
    }

    /**
     * Returns -1 when the config, its algorithm or its logic object is null, when
     * "price_array_index" is absent, or when the value cannot be read as an int. Any exception is
     * reported and also gives -1. Example: {"price_array_index": 2} gives 2, and
     * {"price_array_index": "x"} gives -1. Callers must treat -1 as "no index" before using it on
     * an array.
     */
    public static int getRewardPriceArrayIndex(AdConfigVariantB adConfig) {
        int index = -1;
        if (adConfig != null) {
            try {
                AEAlgorithm data = adConfig.getAlgorithm();
                if (data != null) {
                    JSONObject extraObj = data.getAlLogic();
                    if (extraObj != null && extraObj.has("price_array_index")) {
                        // optInt converts numeric strings and truncates doubles, so "3" gives 3
                        // and 2.7 gives 2.
                        index = extraObj.optInt("price_array_index", -1);
                    }
                }
            } catch (Exception e) {
                ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/mediation/KatAdALMaxAdapter", "getRewardPriceArrayIndex");
            }
        }
        return index;
    }

    /**
     * No-op while adConfig is null. Otherwise adConfig.interstitial and its max must be non-null,
     * or this throws NullPointerException. The id and isInterReset are always set together.
     */
    public void setInterstitialAdUnitId(String adUnitId) {
        if (adConfig != null) {
            adConfig.interstitial.max.adUnitId = adUnitId;
            adConfig.interstitial.max.isInterReset = true;
        }
    }

    /**
     * No-op while adConfig is null. Otherwise adConfig.reward and its max must be non-null, or
     * this throws NullPointerException. The id and isRewardReset are always set together.
     */
    public void setRewardAdUnitId(String adUnitId) {
        if (adConfig != null) {
            adConfig.reward.max.adUnitId = adUnitId;
            adConfig.reward.max.isRewardReset = true;
        }
    }

    /**
     * Returns silently when the refresh plan is off, no config is set, or the banner has no ad
     * unit id. With autoRetryEnabled the load runs on the calling thread. Otherwise it goes
     * through runOnUiThread, which runs at once on the UI thread and is queued from any other
     * thread.
     */
    public void loadBannerIfConfigured(Activity activity, callback.AdCallback adAdCallback) {
        if (!isBannerRefreshPlan()) {
            return;
        }
        if (adConfig == null) {
            return;
        }
        if (adConfig.banner.adUnitId == null) {
            return;
        }
        if (autoRetryEnabled) {
            new StringBuilder()
                    .append("----------load banner-------")
                    .append(Thread.currentThread());
            // Runs on whatever thread called in, so with autoRetryEnabled the caller must already
            // be on a thread the banner adapter accepts.
            ThreeBannerAdAdapter.getInstance().loadAds(activity, adConfig, adAdCallback, adCallback);
        } else {
            activity.runOnUiThread(() -> {
                new StringBuilder()
                        .append("----------load banner-------")
                        .append(Thread.currentThread());
                ThreeBannerAdAdapter.getInstance().loadAds(activity, adConfig, adAdCallback, adCallback);
            });
        }
    }

    /**
     * Unlike loadBannerIfConfigured, this does not check banner.adUnitId, and it calls init rather
     * than loadAds. The thread rule is the same: direct call with autoRetryEnabled, runOnUiThread
     * otherwise.
     */
    public void loadBanner(Activity activity, callback.AdCallback adAdCallback) {
        if (!isBannerRefreshPlan()) {
            return;
        }
        if (adConfig ==  null) {
            return;
        }
        if (autoRetryEnabled) {
            new StringBuilder()
                    .append("----------load banner-------")
                    .append(Thread.currentThread());
            ThreeBannerAdAdapter.getInstance().init(activity, adConfig, adAdCallback, adCallback);
        } else {
            activity.runOnUiThread(() -> {
                new StringBuilder()
                        .append("----------load banner-------")
                        .append(Thread.currentThread());
                ThreeBannerAdAdapter.getInstance().init(activity, adConfig, adAdCallback, adCallback);
            });
        }
    }

    /**
     * While the full-screen gate is on, the answer comes only from
     * MaxAdHelper.isInterstitialBlockedAll(), and none of the four managers is asked. Any
     * exception from the gate or a manager is reported and turns into false, so a failing manager
     * reads as "not ready".
     */
    public boolean isInterstitialReady() {
        try {
            if (AdGateSwitches.isFullScreenGateEnabled()) {
                return MaxAdHelper.isInterstitialBlockedAll();
            }
            if (TwoOrnInterstitialAdMaxManager.getInstance().isAdReady() ||
                    OrnInterstitialAdMaxManager.getInstance().isAdReady() ||
                    OneOrnInterstitialAdMaxManager.getInstance().isAdReady() ||
                    FourOrnInterstitialManager.getInstance().isAdReady()) {
                return true;
            }
            return false;
        } catch (Exception e) {
            // The label differs from the method name; search reports by "interstitialAdIsReady".
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/mediation/KatAdALMaxAdapter", "interstitialAdIsReady");
            return false;
        }
    }

    /**
     * Differs from isInterstitialReady in two ways: the gate branch uses
     * isInterstitialBlockedPartial(), and FourOrnInterstitialManager is not consulted. A caller
     * switching between the two can get different answers for the same state.
     */
    public boolean isInterstitialReadyOld() {
        try {
            if (AdGateSwitches.isFullScreenGateEnabled()) {
                return MaxAdHelper.isInterstitialBlockedPartial();
            }
            if (TwoOrnInterstitialAdMaxManager.getInstance().isAdReady() ||
                    OrnInterstitialAdMaxManager.getInstance().isAdReady() ||
                    OneOrnInterstitialAdMaxManager.getInstance().isAdReady()) {
                return true;
            }
            return false;
        } catch (Exception e) {
            // Reported as "interstitialAdIsReadyOld", not under the method name.
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/mediation/KatAdALMaxAdapter", "interstitialAdIsReadyOld");
            return false;
        }
    }

    /**
     * True if any one of the four managers reports its flag. An exception is reported and yields
     * false, so callers cannot tell "idle" from "failed to check".
     */
    public boolean isInterstitialLoading() {
        try {
            if (TwoOrnInterstitialAdMaxManager.getInstance().getReadyFlag() ||
                    OrnInterstitialAdMaxManager.getInstance().getLoadingFlag() ||
                    OneOrnInterstitialAdMaxManager.getInstance().getRetryShown() ||
                    FourOrnInterstitialManager.getInstance().isLoadingState()) {
                return true;
            }
            return false;
        } catch (Exception e) {
            // Reported as "interstitialAdIsLoading", not under the method name.
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/mediation/KatAdALMaxAdapter", "interstitialAdIsLoading");
            return false;
        }
    }

    /**
     * Same check as isInterstitialLoading without FourOrnInterstitialManager, so a load running
     * only there reads as false here.
     */
    public boolean isInterstitialLoadingOld() {
        try {
            if (TwoOrnInterstitialAdMaxManager.getInstance().getReadyFlag() ||
                    OrnInterstitialAdMaxManager.getInstance().getLoadingFlag() ||
                    OneOrnInterstitialAdMaxManager.getInstance().getRetryShown()) {
                return true;
            }
            return false;
        } catch (Exception e) {
            // Reported as "interstitialAdHasLoadingOld", which matches neither the method name nor
            // the other labels.
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/mediation/KatAdALMaxAdapter", "interstitialAdHasLoadingOld");
            return false;
        }
    }
}
