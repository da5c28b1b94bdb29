/*
 * Builds a crash record for ad-related failures, keeps it locally, and sends it on a later run.
 * Callers set the current ad data and ad scene through static fields shared by every instance.
 * saveExceptionInfo adds device, app and ad details to a JSON object and stores it as one string
 * under "adx_exception_info". Each save replaces any earlier record that was not sent.
 * uploadToServer reads that string back, posts it through ExceptionUploader, and then empties the
 * stored value, so a save must happen before an upload has anything to send.
 */
package ad.exception;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import ad.ui.AppInfo;
import ad.ui.ContextRegistry;
import ad.ui.KeyValueStore;
import com.hs.adx.config.AdConfigHelper;
import com.hs.adx.hella.internal.AdData;
import device.CountryUtil;
import logging.Logger2;
import app.store.ProgramIdStore;

import org.json.JSONObject;

public class ExceptionHelper {

    /**
     * Created lazily by getInstance, which checks for null again inside the class lock so
     * concurrent first calls do not build two instances.
     */
    private static ExceptionHelper instance;
    /**
     * Held statically so it outlives any one caller; takeAdData resets it, so each ad goes into at
     * most one saved record.
     */
    private static AdData currentAdData;

    /**
     * Unlike the ad data, the scene is not cleared by a save, so it stays in later records until
     * setAdScene replaces it.
     */
    private static String adScene;

    /**
     * Returns the empty string when nothing is stored, and uploadToServer treats that as having
     * nothing to send.
     */
    private String loadExceptionInfo() {
        return KeyValueStore.getInstance().getString("adx_exception_info", "");
    }

    public static ExceptionHelper getInstance() {
        if (instance == null) {
            synchronized (ExceptionHelper.class) {
                if (instance == null) {
                    instance = new ExceptionHelper();
                }
            }
        }
        return instance;
    }

    /**
     * An empty string here acts as clearing the record; if the store throws, the error is
     * swallowed and the previous value stays.
     */
    private void storeExceptionInfo(String adScene) {
        try {
            KeyValueStore.getInstance().putString("adx_exception_info", adScene);
        } catch (Exception ignore) {
        }
    }

    public void setAdData(AdData adData2) {
        currentAdData = adData2;
    }

    /**
     * Hands over the current ad data and resets it to null, so a second call returns null until
     * setAdData is called again.
     */
    public AdData takeAdData() {
        AdData currentAdData2;
        try {
            currentAdData2 = currentAdData;
            currentAdData = null;
            return currentAdData2;
        } catch (Exception e) {
            return null;
        }
    }

    public String getAdScene() {
        return adScene;
    }

    public boolean hasAdData() {
        return currentAdData != null;
    }

    public void clearAdData() {
        currentAdData = null;
    }

    /**
     * 设置当前广告场景
     */
    public void setAdScene(String adScene2) {
        Logger2.debug("HsExceptionHelper", "setAdScene=" + adScene2);
        adScene = adScene2;
    }

    /**
     * storeExceptionInfo("") runs whenever parsing and upload return without throwing. Because
     * upload reports a null or non-200 response only through logs, such a response still clears
     * the stored record.
     */
    public void uploadToServer() {
        if (!AdConfigHelper.isCrashSwitchOpen()) {
            Logger2.warn("HsExceptionHelper", "no upload exception to server, switch is closed");
            return;
        }

        String exceptionInfo = loadExceptionInfo();
        Logger2.warn("HsExceptionHelper", "uploadToServer exceptionInfo=" + exceptionInfo);
        if (TextUtils.isEmpty(exceptionInfo)) {
            return;
        }
        try {
            // Stored text that is not valid JSON throws here and is caught below, so the record
            // stays in place.
            JSONObject object = new JSONObject(exceptionInfo);
            ExceptionUploader uploader = new ExceptionUploader();
            uploader.upload(object);
            storeExceptionInfo("");
        } catch (Exception e) {
            Logger2.warn("HsExceptionHelper", "uploadToServer exception=" + e.getMessage());
        }
    }

    /**
     * A null argument becomes an empty object, and each put replaces any key of the same name the
     * caller already set. The ad fields are added only when takeAdData yields data, and that call
     * consumes it. With no scene set, putting null removes "ad_scene". If any step throws, for
     * example a null ad type, nothing is stored.
     */
    public void saveExceptionInfo(JSONObject object) {
        if (object == null) {
            object = new JSONObject();
        }
        try {
            Context context = ContextRegistry.getAppContext();
            object.put("os", "android");
            AdData adData = takeAdData();
            if (null != adData) {
                Logger2.debug("HsExceptionHelper", "saveExceptionInfo adData is not null");
                object.put("dsp_name", adData.getNetworkName());
                object.put("placement_id", adData.getAdUnitId());
                object.put("creative_id", adData.getCreativeId());
                object.put("material_type", adData.getMaterialType());
                object.put("ad_type", adData.getAdType3().getName());
            } else {
                Logger2.debug("HsExceptionHelper", "saveExceptionInfo adData is null");
            }
            object.put("ad_scene", getAdScene());
            object.put("vendor", Build.MANUFACTURER);
            object.put("model", Build.MODEL);
            object.put("os_version", Build.VERSION.RELEASE);
            object.put("gaid", CountryUtil.getGaid(context));
            object.put("distinct_id", ProgramIdStore.getDistinctId());
            object.put("version_name", AppInfo.getVersionName(context));
            object.put("sdk_version", AppInfo.getSdkVersion());
            object.put("country", AdConfigHelper.getCountryCode());
            // Seconds, not milliseconds: 1700000000123 ms divided by 1000 gives 1700000000.
            long s_crash_time = System.currentTimeMillis() / 1000;
            object.put("s_crash_time", s_crash_time);
            Logger2.debug("HsExceptionHelper", "saveExceptionInfo=" + object);
            storeExceptionInfo(object.toString());
        } catch (Exception e) {
            Logger2.warn("HsExceptionHelper", "saveExceptionInfo exception=" + e.getMessage());
        }
    }
}
