/*
 * Logs ad revenue to the AppsFlyer ad-revenue SDK through one shared instance. Call initialize
 * once with the Application context before reportAdRevenue. Each report adds the cached placement
 * to the caller's map and picks a mediation network and source name from its "ad_plan" entry.
 * Failures in either call are passed to ExceptionReporter, not thrown.
 */
package ad.revenue;

import android.app.Application;
import android.content.Context;

import diagnostics2.ExceptionReporter;

import com.appsflyer.adrevenue.AppsFlyerAdRevenue;
import com.appsflyer.adrevenue.adnetworks.generic.MediationNetwork;
import com.zaldetec.juggle.common.utils.VSPUtils;

import java.util.Currency;
import java.util.Locale;
import java.util.Map;

public class AppsFlyerAdrevenueManager {
    private AppsFlyerAdrevenueManager() {
    }

    /**
     * The nested holder is initialized by the JVM only on the first getInstance call, which gives
     * one lazily created instance without locking.
     */
    private static abstract class Holder{
        private static final AppsFlyerAdrevenueManager instance = new AppsFlyerAdrevenueManager();
    }


    public static AppsFlyerAdrevenueManager getInstance(){
        return AppsFlyerAdrevenueManager.Holder.instance;
    }

    /**
     * The empty string marks "not loaded yet", so getPlacement asks VSPUtils again for as long as
     * the cached value stays empty.
     */
    String placement="";
    public String getPlacement(){
        if("".equals(placement)){
            placement= VSPUtils.getInstance().getPlacement();
        }
        return placement;
    }

    public void initialize(Context context) {
        try {
            // The cast needs an Application; any other Context throws ClassCastException, which is
            // caught and reported below.
            AppsFlyerAdRevenue.initialize(new AppsFlyerAdRevenue.Builder((Application) context).build());
        }catch (Exception e){
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/datareport/appsflyer/adrevenue/FAppsFlyerAdrevenue", "initAdrevenueSDK");
            e.getMessage();
        }
    }


    /**
     * Changes the caller's map by adding "placement". A null map, or an "ad_plan" that is not a
     * String, throws inside the try, so nothing is logged.
     */
    public void reportAdRevenue(Map params, String adSource, double revenue){
        try {
            params.put("placement",getPlacement());
            String adPlan = (String) params.get("ad_plan");
            // When the plan matches none of the three cases, applovinmax is used and the caller's
            // adSource is passed on unchanged.
            MediationNetwork mediationNetwork = MediationNetwork.applovinmax;
            if("admob".equals(adPlan)){
                mediationNetwork = MediationNetwork.googleadmob;
                adSource= "Admob Network";
            }else if("ironsource".equals(adPlan)){
                mediationNetwork = MediationNetwork.googleadmob;
                adSource= "tencent";
            }else if("hs".equals(adPlan)){
                mediationNetwork = MediationNetwork.googleadmob;
                adSource= "yandex";
            }
            // Revenue is always sent in US dollars, from Currency.getInstance(Locale.US).
            AppsFlyerAdRevenue.logAdRevenue(adSource, mediationNetwork, Currency.getInstance(Locale.US), revenue, params);

            new StringBuilder().append("---adSource---2--------").append(adSource);

        }catch (Exception e){
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/datareport/appsflyer/adrevenue/FAppsFlyerAdrevenue", "logAdRevenue");
        }
    }


}
