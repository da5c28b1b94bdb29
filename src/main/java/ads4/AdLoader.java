/*
 * Sends four kinds of eCPM request (tiger, adx, aigo and grow) to a shared thread pool and passes
 * each result back through an AdCallback. Each load method builds its request object from the
 * context and params on a pool thread. It then relays either the success string or the IOException
 * message to the caller's callback. Along the way it records analytics stages through trackEvent:
 * a "_request" stage after request(...) returns, and a "_success" or "_fail" stage when the
 * RequestCallback fires. Callers reach one lazily created instance through getInstance, and
 * tracking runs only while the volatile enabled flag is true.
 */
package ads4;

import adx.ecpm.AdxEcpmApi;

import algo.AlgoEcpmApi;

import android.content.Context;

import app.ecpm.features.AdFeatures;

import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.JsonBuilder2;
import com.zaldetec.juggle.common.utils.ThreadPoolManager;
import com.zaldetec.juggle.datareport.core.api.GlDataManager;

import com.dortara.ecpm.adx.request.AdxRequestParams;

import grow.ecpm.GrowEcpmApi;

import growinfo.GrowRequestInfo;

import net.jalvovia.RequestCallback;

import tiger.AdTigerEcpmOld;

import tigerparams.RequestParams;

import java.io.IOException;

public class AdLoader {
    /**
     * Returns the single instance held by SingletonHolder, which the JVM creates on first access
     * under its thread-safe class initialization.
     */
    public static AdLoader getInstance() {
        return SingletonHolder.instance;
    }

    private AdLoader() {
    }

    /**
     * Volatile so that pool threads running trackEvent see writes made on other threads; it starts
     * true, so tracking is on by default.
     */
    private volatile boolean enabled = true;

    /**
     * Holder class whose static field is initialized only when getInstance first touches it.
     */
    private static abstract class SingletonHolder {
        private static final AdLoader instance = new AdLoader();
    }

    /**
     * Returns silently, with no callback and no tracking, when context or callback is null; params
     * is passed through unchecked. The request is built and sent on a pool thread, so the caller
     * never blocks.
     */
    public void loadTiger(Context context, RequestParams params, AdCallback callback) {
        if (context == null || callback == null) {
            return;
        }
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                new AdTigerEcpmOld(context, params).request(new RequestCallback() {
                    @Override
                    public void onFailure(IOException e) {
                        if (callback != null) {
                            // Only the exception message is forwarded, and it may be null.
                            callback.onFailure(e.getMessage());
                        }
                        trackEvent("tiger_fail");
                    }

                    @Override
                    public void onSuccess(String value) {
                        if (callback != null) {
                            callback.onSuccess(value);
                        }
                        trackEvent("tiger_success");
                    }
                });
                // Runs after request(...) returns, so whether it is logged before or after the
                // success or fail stage depends on whether request delivers its result before
                // returning.
                trackEvent("tiger_request");
            }
        });
    }

    /**
     * Follows the same flow as loadTiger, using the adx request object and "adx_" stage names.
     */
    public void loadAdx(Context context, AdxRequestParams params, AdCallback callback) {
        if (context == null || callback == null) {
            return;
        }
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                new AdxEcpmApi(context, params).request(new RequestCallback() {
                    @Override
                    public void onFailure(IOException e) {
                        if (DebugFlags.verboseLogging){
                            new StringBuilder().append("异常返回 = ").append(e.getMessage());
                        }
                        if (callback != null) {
                            callback.onFailure(e.getMessage());
                        }
                        trackEvent("adx_fail");
                    }

                    @Override
                    public void onSuccess(String value) {
                        if (DebugFlags.verboseLogging){
                            new StringBuilder().append("请求返回 = ").append(value.toString());
                        }
                        if (callback != null) {
                            callback.onSuccess(value);
                        }
                        trackEvent("adx_success");
                    }
                });
                trackEvent("adx_request");
            }
        });
    }

    /**
     * Follows the same flow as loadTiger, using the algo request object with AdFeatures params and
     * "aigo_" stage names.
     */
    public void loadAigo(Context context, AdFeatures params, AdCallback callback) {
        if (context == null || callback == null) {
            return;
        }
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                new AlgoEcpmApi(context, params).request(new RequestCallback() {
                    @Override
                    public void onFailure(IOException e) {
                        if (callback != null) {
                            callback.onFailure(e.getMessage());
                        }
                        trackEvent("aigo_fail");
                    }

                    @Override
                    public void onSuccess(String value) {
                        if (callback != null) {
                            callback.onSuccess(value);
                        }
                        trackEvent("aigo_success");
                    }
                });
                trackEvent("aigo_request");
            }
        });
    }

    /**
     * Follows the same flow as loadTiger, using the grow request object and "grow_" stage names.
     */
    public void loadGrow(Context context, GrowRequestInfo params, AdCallback callback) {
        if (context == null || callback == null) {
            return;
        }
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                new GrowEcpmApi(context, params).request(new RequestCallback() {
                    @Override
                    public void onFailure(IOException e) {
                        if (callback != null) {
                            callback.onFailure(e.getMessage());
                        }
                        trackEvent("grow_fail");
                    }

                    @Override
                    public void onSuccess(String value) {
                        if (callback != null) {
                            callback.onSuccess(value);
                        }
                        trackEvent("grow_success");
                    }
                });
                trackEvent("grow_request");
            }
        });
    }

    /**
     * Sends one "s_app_listener_catch" event whose only varying field is the stage; the code and
     * message fields are fixed. When enabled is false, nothing is sent. The method is public, so
     * other code can record any stage string.
     */
    public void trackEvent(String stage) {
        if (enabled) {
            GlDataManager.thinking.eventTracking("s_app_listener_catch",
                    new JsonBuilder2()
                            .putString("s_stage", stage)
                            .putString("s_catch_code", "v1")
                            .putString("s_catch_msg", "ecpmAi")
                            .getJson());
        }
    }

    /**
     * Receives either the raw response string or a failure message; a failed request delivers only
     * its exception message.
     */
    public interface AdCallback {
        void onSuccess(String value);

        void onFailure(String value);
    }
}
