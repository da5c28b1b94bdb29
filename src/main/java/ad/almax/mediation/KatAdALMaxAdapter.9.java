package ad.almax.mediation;

import android.text.TextUtils;

import diagnostics2.ExceptionReporter;
import com.zaldetec.juggle.ad.almax.base.AdPlatform;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.StringUtils;
import flags.FeatureFlags;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import org.json.JSONObject;

public class KatAdALMaxAdapter implements AdPlatform {

    private static boolean adSdkReady;

    /**
     * Interstitial layer config: entries "ecpm_adUnitId" joined by '#'.
     */
    public static String lastAdUnitId;

    public static final LinkedHashMap<Double, String> adxExtraMap = new LinkedHashMap<>();

    public static AtomicBoolean bannerLoading;
    public static boolean allowed;

    /**
     * Rewarded layer config: entries "ecpm_adUnitId" joined by '#'.
     */
    public static String lastNetworkName;
    /**
     * Comma-joined ids from both the interstitial and rewarded methods, appended on every call, so
     * repeats are possible.
     */
    String selectedAdIds = "";
    public static final LinkedHashMap<Double, String> cachedAlgorithmMap = new LinkedHashMap<>();

    public void addLayerSelectInitAdIdsByInters(List<String> allAdIds) {
        try {
            // A null or empty config leaves the list and the maps untouched.
            if (!StringUtils.isNotEmpty(lastAdUnitId)) {
                return;
            }
            // Example: "1.5_abc#2.0_def" adds abc and def to the list, maps 1.5 to abc and 2.0 to
            // def, and makes selectedAdIds "abc,def". Empty pieces from "##" are skipped below.
            String[] split = lastAdUnitId.split("#");
            int len = split.length;
            for (int i1 = 0; i1 < len; ++i1) {
                String str = split[i1];
                String[] apid;
                if (StringUtils.isNotEmpty(str) && str.contains("_")) {
                    apid = str.split("_");
                    // An entry must have exactly one underscore and a non-empty id. "1.5_" splits
                    // to length 1 because trailing empty strings are dropped, and "a_b_c" splits
                    // to length 3, so both are skipped.
                    if(apid.length == 2 && StringUtils.isNotEmpty(apid[1])){
                        // The id is added before the eCPM is parsed. A bad eCPM still leaves the
                        // id in the list and in selectedAdIds, just not in the map.
                        allAdIds.add(apid[1]);
                        try {
                            if(TextUtils.isEmpty(this.selectedAdIds)){
                                this.selectedAdIds = apid[1];
                            }else{
                                this.selectedAdIds = this.selectedAdIds + "," + apid[1];
                            }
                        }catch(Exception te1){
                            ExceptionReporter.reportException(te1, "com/zaldetec/juggle/ad/almax/mediation/KatAdALMaxAdapter", "addLayerSelectInitAdIdsByInters");
                        }
                        try{
                            // Double.valueOf throws on a non-numeric eCPM, and the local catch
                            // lets the loop go on. A repeated eCPM replaces the earlier id but
                            // keeps its original insertion position. This static map is never
                            // cleared here, so it builds up across calls.
                            adxExtraMap.put(Double.valueOf(apid[0]), apid[1]);
                        }catch (Exception te2){
                            ExceptionReporter.reportException(te2, "com/zaldetec/juggle/ad/almax/mediation/KatAdALMaxAdapter", "addLayerSelectInitAdIdsByInters");
                        }
                    }
                }
            }
            if(DebugFlags.isDebug){
                new StringBuilder("addLayerSelectInitAdIdsByInters layerIntersEcpmAdUnitMap: ").append(adxExtraMap.toString());
            }
        }catch(Exception e){
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/mediation/KatAdALMaxAdapter", "addLayerSelectInitAdIdsByInters");
            if(DebugFlags.isDebug){
                new StringBuilder("addLayerInterSelectInitAdIds error: ").append(e);
            }
        }
    }

    public void addLayerSelectInitAdIdsByReward(List<String> allAdIds) {
        try {
            if (!StringUtils.isNotEmpty(lastNetworkName)) {
                return;
            }
            String[] split = lastNetworkName.split("#");
            int len = split.length;
            for (int i1 = 0; i1 < len; ++i1) {
                String str = split[i1];
                String[] apid;
                if (StringUtils.isNotEmpty(str) && str.contains("_")) {
                    apid = str.split("_");
                    if(apid.length == 2 && StringUtils.isNotEmpty(apid[1])){
                        allAdIds.add(apid[1]);
                        try {
                            if(TextUtils.isEmpty(this.selectedAdIds)){
                                this.selectedAdIds = apid[1];
                            }else{
                                this.selectedAdIds = this.selectedAdIds + "," + apid[1];
                            }
                        }catch(Exception te1){
                            ExceptionReporter.reportException(te1, "com/zaldetec/juggle/ad/almax/mediation/KatAdALMaxAdapter", "addLayerSelectInitAdIdsByReward");
                        }
                        try{
                            cachedAlgorithmMap.put(Double.valueOf(apid[0]), apid[1]);
                        }catch (Exception te2){
                            ExceptionReporter.reportException(te2, "com/zaldetec/juggle/ad/almax/mediation/KatAdALMaxAdapter", "addLayerSelectInitAdIdsByReward");
                        }
                    }
                }
            }
            if(DebugFlags.isDebug){
                new StringBuilder("addLayerSelectInitAdIdsByReward layerRewardEcpmAdUnitMap: ").append(cachedAlgorithmMap.toString());
            }
        }catch(Exception e){
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/mediation/KatAdALMaxAdapter", "addLayerSelectInitAdIdsByReward");
            if(DebugFlags.isDebug){
                new StringBuilder("addLayerSelectInitAdIdsByReward error: ").append(e);
            }
        }
    }

    /**
     * Adds the interstitial median eCPM to the report when either experiment flag is on.
     */
    public static void reportInsertMedianEcpm(JSONObject p, double med) {
        try {
            // The rewarded report writes the same "imp_med" key. org.json rejects NaN or infinite
            // values with an exception, which is reported here.
            if (FeatureFlags.isExtra89003() || FeatureFlags.isExtra89007()) {
                p.put("imp_med", med);
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/mediation/KatAdALMaxAdapter", "reportInsertMedianEcpm");
        }
    }

    /**
     * Adds the rewarded median eCPM to the report when either experiment flag is on.
     */
    public static void reportRewardMedianEcpm(JSONObject p, double med) {
        try {

            if (FeatureFlags.isRvExtra89003() || FeatureFlags.isRvExtra89007()) {
                p.put("imp_med", med);
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/mediation/KatAdALMaxAdapter", "reportRewardMedianEcpm");
        }
    }

    /**
     * The holder class loads on the first getInstance call, so the JVM creates INSTANCE lazily and
     * only once.
     */
    private abstract static class InstanceHolder {

        private static final KatAdALMaxAdapter INSTANCE = new KatAdALMaxAdapter();

        static KatAdALMaxAdapter getInstance() {
            return INSTANCE;
        }
    }
}
