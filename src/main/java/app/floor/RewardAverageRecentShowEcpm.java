/*
 * Keeps a lazily created singleton list of recent rewarded-ad show eCPMs, newest first, and
 * returns their mean. The list is persisted as a comma-separated string under a key made of a
 * fixed prefix plus the current threshold value. The constructor sets the maximum size and loads
 * the list once; addRewardEcpm inserts at the head, trims the oldest entries and writes the list
 * back; getRewardAverageShowEcpm averages a snapshot. checkClearRewardAverageSession empties only
 * the stored string, not the list held by an existing instance. Exceptions are reported and
 * swallowed, leaving defaults such as an empty list or 0.0.
 */
package app.floor;

import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.VSPUtils;

import diagnostics2.ExceptionReporter;
import app.extra.ExtraRecentShowEcpmAverageHelper;
import app.flags.FeatureFlags2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class RewardAverageRecentShowEcpm {
    /**
     * Holds Double values with the newest at index 0; as a copy-on-write list it can be copied or
     * iterated without a concurrent modification error.
     */
    private List recentEcpmList = new CopyOnWriteArrayList();
    private static volatile RewardAverageRecentShowEcpm instance;
    /**
     * Upper bound on stored values: 3 unless the feature flag supplies a positive count.
     */
    private int maxCount = 3;
    /**
     * Ensures the stored list is loaded at most once per instance.
     */
    private boolean initialized = false;

    private RewardAverageRecentShowEcpm() {
        try {
            if(FeatureFlags2.isRv78008ForEcpmAverage()){
                int rewardRecentCount = ExtraRecentShowEcpmAverageHelper.rewardRecentCount;
                // A count of zero or below leaves the default of 3.
                if(rewardRecentCount > 0){
                    maxCount = rewardRecentCount;
                }
            }
            if(DebugFlags.verboseLogging){
                new StringBuilder("mRewardRecentMaxCountAverage: ").append(maxCount);
            }
            initRecentShowEcpm();
        }catch (Exception exception){
            ExceptionReporter.reportException(exception,"com/zaldetec/juggle/ad/almax/helper/BusinessRewardAverageRecentShowEcpm","<init>");
            if(DebugFlags.verboseLogging){
                StringBuilder logMsg=new StringBuilder("construct error: ");
                logMsg.append(exception);
            }
        }
    }

    /**
     * Acts only when the feature flag is on. State 1 clears the stored list if cross-day clearing
     * is enabled, and cross-session clearing clears it for any state. With both enabled and state
     * 1 the clear runs twice, writing the same empty string.
     */
    public static void checkClearRewardAverageSession(int state){
        try {
            if(FeatureFlags2.isRv78008ForEcpmAverage()){
                boolean rewardCrossDayClear = ExtraRecentShowEcpmAverageHelper.rewardCrossDayClear;
                if(rewardCrossDayClear && state == 1){
                    clearRewardEcpmCache();
                }

                boolean rewardCrossSessionClear = ExtraRecentShowEcpmAverageHelper.rewardCrossSessionClear;
                if(rewardCrossSessionClear){
                    clearRewardEcpmCache();
                }
            }
        }catch (Exception exception){
            ExceptionReporter.reportException(exception,"com/zaldetec/juggle/ad/almax/helper/BusinessRewardAverageRecentShowEcpm","checkClearRewardAverageSession");
            if(DebugFlags.verboseLogging){
                StringBuilder logMsg=new StringBuilder("checkClearRewardAverageSession error: ");
                logMsg.append(exception);
            }
        }
    }

    private static void clearRewardEcpmCache() {
        if(DebugFlags.verboseLogging){
        }
        String recentEcpmKey = getRecentEcpmKey();
        // An empty string is what loadRewardEcpmList treats as no stored values.
        VSPUtils.getInstance().putString2(recentEcpmKey,"");
    }

    public static RewardAverageRecentShowEcpm getInstance() {
        // Double-checked locking on the volatile field: the outer check skips the lock once the
        // instance exists, and the inner one stops two waiting threads from both constructing. A
        // Throwable from construction is reported and rethrown.
        if (instance == null) {
            synchronized (RewardAverageRecentShowEcpm.class) {
                try {
                    if (instance == null) {
                        instance = new RewardAverageRecentShowEcpm();
                    }
                }catch (Throwable t){
                    ExceptionReporter.reportException(t,"com/zaldetec/juggle/ad/almax/helper/BusinessRewardAverageRecentShowEcpm","getInstance");
                    throw t;
                }
            }
        }
        return instance;
    }

    private static String getRecentEcpmKey() {
        // The key depends on the threshold value, so each threshold has its own stored list.
        StringBuilder logBuilder=new StringBuilder("key_reward_show_ecpm_average");
        logBuilder.append(VSPUtils.getInstance().getThresholdValue());
        return logBuilder.toString();
    }

    private synchronized List loadRewardEcpmList() {
        List<Double> numberStrings = new CopyOnWriteArrayList<>();
        try {
            String ecpmKey = getRecentEcpmKey();
            String val = VSPUtils.getInstance().getStringOrDefault(ecpmKey, "");

            // A missing key reads as the empty default and gives an empty list.
            if(val.isEmpty()){
                return numberStrings;
            }

            // Example: "1.5,0.8" gives [1.5, 0.8]; "1.5,x,0.8" reports the bad part and still
            // gives [1.5, 0.8].
            String[] parts = val.split(",");
            for (String part : parts) {
                try {
                    numberStrings.add(Double.parseDouble(part));
                } catch (Exception e) {
                    ExceptionReporter.reportException(e,"com/zaldetec/juggle/ad/almax/helper/BusinessRewardAverageRecentShowEcpm","getRewardRecentEcpmList");
                }
            }
        }catch (Exception e){
            ExceptionReporter.reportException(e,"com/zaldetec/juggle/ad/almax/helper/BusinessRewardAverageRecentShowEcpm","getRewardRecentEcpmList");
            if(DebugFlags.verboseLogging){
                StringBuilder logMsg=new StringBuilder("getRewardRecentEcpmList error: ");
                logMsg.append(e);
            }
        }
        return numberStrings;
    }



    private void initRecentShowEcpm() {
        try {
            // Once loaded, later calls keep the in-memory list even if storage has since been
            // cleared.
            if (!initialized) {
                recentEcpmList = loadRewardEcpmList();
                initialized = true;
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e,"com/zaldetec/juggle/ad/almax/helper/BusinessRewardAverageRecentShowEcpm","initRecentShowEcpm");
            if(DebugFlags.verboseLogging){
                StringBuilder logMsg=new StringBuilder("initRecentShowEcpm error: ");
                logMsg.append(e);
            }
        }
    }

    private synchronized void saveRewardEcpmList() {
        try {
            if (recentEcpmList != null) {
                StringBuilder sb = new StringBuilder();
                // Joins values with commas and no trailing separator, so [6.0, 5.0] becomes
                // "6.0,5.0", the form loadRewardEcpmList parses back.
                for (int i = 0; i < recentEcpmList.size(); i++) {
                    sb.append(recentEcpmList.get(i));
                    if (i < recentEcpmList.size() - 1) {
                        sb.append(",");
                    }
                }

                String ecpmListKey = getRecentEcpmKey();
                VSPUtils.getInstance().putString2(ecpmListKey,sb.toString());
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e,"com/zaldetec/juggle/ad/almax/helper/BusinessRewardAverageRecentShowEcpm","saveRewardEcpmList");
            if(DebugFlags.verboseLogging){
                StringBuilder logMsg=new StringBuilder("saveRewardEcpmList error: ");
                logMsg.append(e);
            }
        }
    }


    private synchronized void trimRewardEcpmList() {
        try {
            if (recentEcpmList == null || recentEcpmList.size() <= maxCount) {
                return;
            }
            // Removes from the tail, which holds the oldest values because new ones go to index 0.
            // Example with maxCount 3: [6,5,4,3] becomes [6,5,4].
            while (recentEcpmList.size() > maxCount) {
                recentEcpmList.remove(recentEcpmList.size() - 1);
            }
        }catch (Exception e){
            ExceptionReporter.reportException(e,"com/zaldetec/juggle/ad/almax/helper/BusinessRewardAverageRecentShowEcpm","trimRewardEcpmList");
            if(DebugFlags.verboseLogging){
                StringBuilder logMsg=new StringBuilder("trimRewardEcpmList error: ");
                logMsg.append(e);
            }
        }
    }

    public synchronized void addRewardEcpm(double ecpm) {
        if(DebugFlags.verboseLogging){
            StringBuilder logMsg=new StringBuilder("addRewardEcpm : ");
            logMsg.append(ecpm);
        }
        try {
            if(recentEcpmList == null){
                initRecentShowEcpm();
            }
            if (recentEcpmList != null) {
                // Insert, trim, then save, so what is saved here has at most maxCount values.
                recentEcpmList.add(0, ecpm);
                trimRewardEcpmList();
                saveRewardEcpmList();
            }
        }catch (Exception e){
            ExceptionReporter.reportException(e,"com/zaldetec/juggle/ad/almax/helper/BusinessRewardAverageRecentShowEcpm","addRewardEcpm");
            if(DebugFlags.verboseLogging){
                StringBuilder logMsg=new StringBuilder("addRewardEcpm error: ");
                logMsg.append(e);
            }
        }
    }

    public synchronized double getRewardAverageShowEcpm() {
        try {
            if (recentEcpmList == null || recentEcpmList.isEmpty()) {
                return 0.0;
            }

            // Sums over a copy, so [6.0, 5.0, 4.0] averages to 5.0; an empty list already returned
            // 0.0 above rather than dividing by zero.
            ArrayList<Double> copy = new ArrayList<>(recentEcpmList);

            double sum = 0.0;
            for (double val : copy) {
                sum += val;
            }
            return sum / copy.size();
        }catch (Exception e){
            ExceptionReporter.reportException(e,"com/zaldetec/juggle/ad/almax/helper/BusinessRewardAverageRecentShowEcpm","getRewardAverageShowEcpm");
            if(DebugFlags.verboseLogging){
                StringBuilder logMsg=new StringBuilder("getRewardAverageShowEcpm error: ");
                logMsg.append(e);
            }
        }
        return 0.0;
    }
}
