/*
 * Decides once per process, on a background thread, whether error reports are kept. It stores a
 * first-launch time for each app version in preferences. For samplingWindowDays days after a
 * version is first seen, every report is kept. After that, a sampleRate fraction is kept, chosen
 * by a stable hash of version name and country code, or at random when the country is empty.
 * isSamplingEnabled returns true until the background decision finishes, and errors inside the
 * check also give true.
 */
package apm;

import android.content.Context;
import android.text.TextUtils;

import com.zaldetec.juggle.common.utils.PrefsManager;
import com.zaldetec.juggle.common.utils.ThreadPoolManager;

import diagnostics2.ExceptionReporter;
import device.CountryUtil;

import org.cocos2dx.javascript.DemokApplication;

/**
 * 版本采样管理器
 * 实现分层采样策略：版本前N天全量上报，之后按采样率随机上报
 */
public abstract class BugsnagSamplingManager {
    private static boolean samplingEnabled = true;
    private static boolean initialized = false;
    private static String versionName;
    private static int versionCode = 0;
    private static long firstLaunchTime = 0;
    /**
     * Measured in whole days and compared with <=, so with 7 full reporting lasts until 8 full
     * days have passed; it is read only when the decision runs.
     */
    public static int samplingWindowDays = 7;
    /**
     * Fraction from 0 to 1 that applies after the window; a value of 1 or more keeps all reports
     * and 0 or less keeps none.
     */
    public static float sampleRate = 1.0f; // 默认100%上报

    static int getVersionCode() {
        return versionCode;
    }

    static String getVersionName() {
        return versionName;
    }

    static long getFirstLaunchTime() {
        return firstLaunchTime;
    }

    static void setSamplingEnabled(boolean enabled) {
        samplingEnabled = enabled;
    }

    static void setVersionCode(int verCode) {
        versionCode = verCode;
    }

    static void setVersionName(String verName) {
        versionName = verName;
    }

    static void setInitialized(boolean flag) {
        initialized = flag;
    }

    static void setFirstLaunchTime(long time) {
        firstLaunchTime = time;
    }

    public static void init(Context ctx) {
        if (initialized) {
            return;
        }
        // The flag is set before the task runs, so repeated or concurrent calls do nothing; a
        // failure in the task clears it so a later init can try again.
        initialized = true;
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // 获取版本信息
                    setVersionName("1.0.4");
                    setVersionCode(1040);
                    String savedVerName = PrefsManager
                            .getInstance()
                            .getStringOrDefault("bs_version_name", "");

                    int savedVerCode = PrefsManager
                            .getInstance()
                            .getInt("bs_version_code", 0);
                    long firstTime = PrefsManager
                            .getInstance()
                            .getLong("bs_version_first_launch_time", 0L);

                    // The same stored name and code means this version has been seen before, so
                    // its stored first-launch time is reused. Otherwise the clock starts now and
                    // the new version is saved, so an update restarts the full-reporting window.
                    if (getVersionName().equals(savedVerName) && getVersionCode() == savedVerCode) {
                        setFirstLaunchTime(firstTime);
                    } else {
                        setFirstLaunchTime(System.currentTimeMillis());
                        PrefsManager.getInstance().putString2("bs_version_name", getVersionName());
                        PrefsManager.getInstance().putInt("bs_version_code", getVersionCode());
                        PrefsManager.getInstance().putLongValue("bs_version_first_launch_time", getFirstLaunchTime());
                    }
                    // Must run after firstLaunchTime is set, because the day count depends on it.
                    setSamplingEnabled(isSamplingUpload());
                } catch (Exception e) {
                    ExceptionReporter.reportException(e,"org/cocos2dx/javascript/apm/BugsnagSamplingManager$1", "run");
                    setInitialized(false);
                    SampleExceptionReporter.reportException("init", e);
                }
            }
        });
    }

    public static boolean isSamplingEnabled() {
        return samplingEnabled;
    }

    static boolean isSamplingUpload() {
        return checkSamplingUpload();
    }

    private static boolean checkSamplingUpload(){
        try{
            Context context = DemokApplication.appContext;
            // Without a context the decision cannot be made, so reports are kept.
            if(context == null){
                return true;
            }
            String country = CountryUtil.getCountryCode(context);
            float sampleRate_temp;
            if(getDaysSinceFirstLaunch() <= samplingWindowDays){
                sampleRate_temp = 1F;
            }else{
                sampleRate_temp = sampleRate;
            }
            if (sampleRate_temp >= 1.0f) {
                return true;
            }
            if (sampleRate_temp <= 0.0f) {
                return false;
            }
            return shouldSampleByUserId(country, sampleRate_temp);
        }catch (Exception e){
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/apm/BugsnagSamplingManager", "checkSamplingUploadBugsnag");
            SampleExceptionReporter.reportException("checkSamplingUploadBugsnag", e);
            return true;
        }
    }

    private static int getDaysSinceFirstLaunch() {
        try {
            if (firstLaunchTime == 0) {
                return 0;
            }
            long currentTime = System.currentTimeMillis();
            long elapsedTime = currentTime - firstLaunchTime;
            if (elapsedTime < 0) {
                return 0;
            }
            // Integer division rounds down to whole days, so 47 hours gives 1; a clock set earlier
            // than the stored launch time gives 0.
            return (int)(elapsedTime / (24 * 60 * 60 * 1000));
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/apm/BugsnagSamplingManager", "getDaysSinceFirstLaunch");
            SampleExceptionReporter.reportException("getDaysSinceFirstLaunch", e);
            return 0;
        }
    }

    /**
     * 基于用户id和采样率决定是否采样
     * @param userId 用户id
     * @param sampleRate 采样率 (0-1)
     * @return 是否应该采样
     */
    private static boolean shouldSampleByUserId(String userId, float sampleRate) {
        // The caller passes a country code here, so every user in one country on one version gets
        // the same outcome.
        if (TextUtils.isEmpty(userId)) {
            // 如果没有userId，使用随机采样
            return Math.random() < sampleRate;
        }
        try {
            String salt = versionName;
            String input = salt + "_" + userId;
            // The hash is reduced to a bucket from 0 to 9,999 and compared with sampleRate ×
            // 10,000; for example, rate 0.25 keeps buckets below 2,500. Because the version name
            // is the salt, the kept countries can change with each version.
            int hash = Math.abs(input.hashCode());
            float threshold = sampleRate * 10000.0F;
            return (hash % 10000) < threshold;
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/apm/BugsnagSamplingManager", "shouldSampleByUserId");
            SampleExceptionReporter.reportException("shouldSampleByUserId", e);
            return true;
        }
    }
}
