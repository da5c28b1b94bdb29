/*
 * Decides once per process whether this install falls in an experiment bucket, and fetches the
 * traffic result for a fixed project key, passing it to registered listeners. The bucket is a
 * 0–999 hash of the analytics user id, cached in key-value storage so it stays stable across
 * launches, and is compared with a stored target. init loads saved csr parameters into the public
 * ecpm, adNum, gameNum and aDay fields before it sends the request, because AbTest3TrafficModel
 * reads those fields from this singleton when it builds the request body. No result is kept for
 * listeners added after a response is handled.
 */
package abtest3;

import android.app.Activity;
import android.text.TextUtils;

import api.ResultCallback;
import com.zaldetec.juggle.common.utils.JsonBuilder2;
import com.zaldetec.juggle.common.utils.VSPUtils;
import com.zaldetec.juggle.datareport.core.api.GlDataManager;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public class AbTest3Manager {

    /**
     * Copy-on-write, so a listener can be added while a response is being dispatched without
     * breaking the loop; a listener added during a dispatch is not called for that response.
     */
    private final List<AbTest3Listener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Set at the end of init whether or not init succeeded, so init never retries within a
     * process.
     */
    private volatile boolean initialized = false;

    /**
     * Filled only by init from the saved csr parameters and read by AbTest3TrafficModel for the
     * request attributes; a key missing from the saved JSON leaves NaN in the double fields and 0
     * in aDay.
     */
    public double ecpm;
    public double adNum;
    public double gameNum;
    public int aDay;

    private volatile boolean abtestCalculated = false;
    private volatile boolean inGroup = false;


    private volatile boolean csrSaved = false;

    private AbTest3Manager() {
    }

    /**
     * Holder idiom: INSTANCE is built on the first getInstance call, and class initialization
     * makes that construction happen once, even across threads.
     */
    private abstract static class SingletonHolder {
        private static final AbTest3Manager INSTANCE = new AbTest3Manager();
    }

    public static AbTest3Manager getInstance() {
        return SingletonHolder.INSTANCE;
    }


    /**
     * Maps a string to a bucket in 0–999 (not 0–99), or to 1000 for null or empty input, which
     * lies outside every hashed bucket. The mask clears the sign bit, so the remainder is never
     * negative, even for Integer.MIN_VALUE, which masks to 0. Example: "ab".hashCode() is 97*31+98
     * = 3105, so the result is 105. String.hashCode is fixed by the language, so a given uid
     * always lands in the same bucket.
     */
    public static int hashToPercent(String str) {
        if (str == null || str.isEmpty()) return 1000;

        int hash = str.hashCode();
        hash = hash & Integer.MAX_VALUE;

        return hash % 1000;
    }


    /**
     * Both a missing value and a read failure give 0, which puts no one in the group, since
     * buckets are never negative.
     */
    public int getAb3Target() {
        try {
            return  VSPUtils.getInstance().getMmkv().getInt("abtest3_target", 0);
        } catch (Exception e) {
            diagnostics2.ExceptionReporter.reportException(e, "org/cocos2dx/javascript/abtest3/AbTest3Manager","ab3Target");
            return 0;
        }
    }


    /**
     * Tracks the decision, threshold and bucket in one event; failures are reported and swallowed,
     * so the caller still gets its answer.
     */
    private void reportInAbTest3(boolean isFromAb,int target, int percent) {
        try {
            GlDataManager.thinking.eventTracking("s_ad_calculate_is_from_ab",
                    new JsonBuilder2()
                            .putBoolean("is_from_ab", isFromAb)
                            .putInt("ab_target", target)
                            .putInt("ab_percent", percent)
                            .putString("uid", GlDataManager.thinking.distinctId())
                            .getJson());
        } catch (Exception e) {
            diagnostics2.ExceptionReporter.reportException(e, "org/cocos2dx/javascript/abtest3/AbTest3Manager","reportInAbTest3");
        }
    }


    /**
     * After the first successful call the cached inGroup is returned, so the storage reads and the
     * report happen once per process. The bucket comes from storage if one was saved. Otherwise it
     * is hashed from the user id and saved, except for an empty id: then 1000 is used and not
     * saved, so a later launch that has an id can still be bucketed. Example: bucket 105 with
     * target 200 is in the group, and with target 100 it is not.
     */
    public boolean isInAbTest3ExperimentGroup() {

        try {
            String uid = GlDataManager.thinking.distinctId();
          
            if (!abtestCalculated) {

                int percent = VSPUtils.getInstance().getMmkv().getInt("abtest3_cache_percent_num", -1);

                // A negative value, including the -1 default, means no bucket has been saved yet.
                if (percent < 0) {

                    if (uid == null || uid.isEmpty()) {
                        percent = 1000;
                    } else {
                        percent = hashToPercent(uid);
                        VSPUtils.getInstance().getMmkv().putInt("abtest3_cache_percent_num", percent);
                    }
                }

                // A target of 1000 includes every hashed bucket; only 1001 or more also includes
                // the unsaved bucket 1000 used for an empty id.
                int target = getAb3Target();
                inGroup = percent < target;

                abtestCalculated = true;
                reportInAbTest3(inGroup, target, percent);
            }

            return inGroup;
        } catch (Exception e) {
            // On failure the answer is false; has_calculate records whether a decision had already
            // been cached.
            diagnostics2.ExceptionReporter.reportException(e, "org/cocos2dx/javascript/abtest3/AbTest3Manager","isInAbTest3ExperimentGroup");
            GlDataManager.thinking.eventTracking("s_app_listener_catch", new JsonBuilder2()
                    .putString("s_stage", "abtest3_isabtest3experimentgroup_exception")
                    .putString("s_catch_code", "7981")
                    .putString("s_catch_msg", "isInAbTest3ExperimentGroup method failed: " + e.getMessage())
                    .putString("project_key", "AdClientGP")
                    .putString("exception_type", e.getClass().getSimpleName())
                    .putBoolean("has_calculate", abtestCalculated)
                    .getJson());
            return false; 
        }
    }

  
    /**
     * Only the first call in a process writes. init reads the same key and runs once per process,
     * so values saved after init reach ecpm and the related fields only in a later process.
     */
    public void saveCsrParams(String csrParams) {
        try {
            if (!csrSaved) {
                VSPUtils.getInstance().getMmkv().putString("abtest3_csr_params", csrParams);
                csrSaved = true;
            }
        } catch (Exception e) {
            diagnostics2.ExceptionReporter.reportException(e, "org/cocos2dx/javascript/abtest3/AbTest3Manager","saveCsrParams");
        }
    }


    /**
     * Duplicates are not filtered, so a listener added twice receives each callback twice.
     */
    public void addListener(AbTest3Listener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }


    /**
     * A saved csr string that is not valid JSON throws before requestAbTest. No request is then
     * sent in that process, and because initialized is set below, none is retried.
     */
    public void init(final Activity activity) {
        if (initialized) {
            return;
        }

        try {

            String csrParams = VSPUtils.getInstance().getStringOrDefault("abtest3_csr_params", "");
            if (!TextUtils.isEmpty(csrParams)) {
                JSONObject csrJson = new JSONObject(csrParams);
                ecpm = csrJson.optDouble("ecpm");
                adNum = csrJson.optDouble("adnum");
                gameNum = csrJson.optDouble("gamenum");
                aDay = csrJson.optInt("aday");
            }

            final String projectKey = "AdClientGP";
            requestAbTest(activity, projectKey);

        } catch (Exception e) {
            diagnostics2.ExceptionReporter.reportException(e, "org/cocos2dx/javascript/abtest3/AbTest3Manager","getAbtestTrafficResult");
            GlDataManager.thinking.eventTracking("s_app_listener_catch", new JsonBuilder2()
                    .putString("s_stage", "abtest3_init_failure")
                    .putString("s_catch_code", "7965")
                    .putString("s_catch_msg", "AbTest3Manager init failed: " + e.getMessage())
                    .putString("project_key", "AdClientGP")
                    .getJson());
        }

        initialized = true;
    }

    /**
     * Dispatches the response to every registered listener and catches each listener's exceptions
     * separately, so one failing listener does not stop the rest.
     */
    private void requestAbTest(final Activity activity, final String projectKey) {
        new AbTest3TrafficModel(projectKey).execute(new ResultCallback() {
            @Override
            public void onSuccess(String result) {

                try {
                    // An empty string from AbTest3TrafficModel.parseResponse after a read failure
                    // makes this throw, which lands in the outer catch: a 7960 event is tracked
                    // and no listener is notified.
                    JSONObject jsonObject = new JSONObject(result);
                 
                    int status = 0;
                    if (jsonObject.has("status")) {
                        status = jsonObject.optInt("status");
                    }

                    // data is fetched inside each listener's own try, so if data is present but is
                    // not an object, every listener fails separately and one 7974 event is tracked
                    // per listener.
                    if (jsonObject.has("data")) {
                        if (!listeners.isEmpty()) {
                            for (AbTest3Listener listener : listeners) {
                                try {
                                    listener.onResult(activity, jsonObject.getJSONObject("data"), projectKey);
                                } catch (Exception e) {
                                    diagnostics2.ExceptionReporter.reportException(e, "org/cocos2dx/javascript/abtest3/AbTest3Manager$1","onSuccess");
                                    GlDataManager.thinking.eventTracking("s_app_listener_catch", new JsonBuilder2()
                                            .putString("s_stage", "abtest3_listener_callback_failure")
                                            .putString("s_catch_code", "7974")
                                            .putString("s_catch_msg", "AbTest3Manager listener.onResult failed: " + e.getMessage())
                                            .putString("project_key", projectKey)
                                            .getJson());
                                }
                            }
                        }
                    } else {
                        // A response without data counts as an error: one 7973 event is tracked,
                        // then each listener gets onError with 7973.
                        try {
                            GlDataManager.thinking.eventTracking("s_ad_abtest_request_fail", new JsonBuilder2()
                                    .putString("code", "7973")
                                    .putString("error_message", "AbTest3Manager response missing data field")
                                    .getJson());
                        } catch (Exception e) {
                            diagnostics2.ExceptionReporter.reportException(e, "org/cocos2dx/javascript/abtest3/AbTest3Manager$1","onSuccess");
                        }
                        if (!listeners.isEmpty()) {
                            for (AbTest3Listener listener : listeners) {
                                try {
                                    listener.onError(7973, "服务端响应缺少data字段");
                                } catch (Exception e) {
                                    diagnostics2.ExceptionReporter.reportException(e, "org/cocos2dx/javascript/abtest3/AbTest3Manager$1","onSuccess");
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    diagnostics2.ExceptionReporter.reportException(e, "org/cocos2dx/javascript/abtest3/AbTest3Manager$1","onSuccess");
                    GlDataManager.thinking.eventTracking("s_app_listener_catch", new JsonBuilder2()
                            .putString("s_stage", "abtest_failure_ex")
                            .putString("s_catch_code", "7960")
                            .putString("s_catch_msg", projectKey)
                            .getJson());
                }
            }

            @Override
            public void onFailure(IOException e) {
                GlDataManager.thinking.eventTracking("s_ad_abtest_request_fail", new JsonBuilder2()
                        .putString("code", "7966")
                        .putString("msg", e.getMessage())
                        .putString("project_key", projectKey)
                        .getJson());
                if (!listeners.isEmpty()) {
                    for (AbTest3Listener listener : listeners) {
                        try {
                            listener.onError(7966, e.getMessage());
                        } catch (Exception ex) {
                            diagnostics2.ExceptionReporter.reportException(ex, "org/cocos2dx/javascript/abtest3/AbTest3Manager$1","onFailure");
                        }
                    }
                }
            }
        });
    }


}
