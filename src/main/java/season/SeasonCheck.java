/*
 * Caches two server-driven values for the season feature in static fields backed by the
 * PrefsManager store: the is_close_season flag and the season JSON. Each value is read from disk
 * on first use in the process and served from memory after that. saveCache writes memory and disk
 * together, and saveKeyValue updates one key through it. isInProgress uses the cached s_time_end
 * to decide whether the season is still running.
 */
package season;

import com.zaldetec.juggle.common.utils.JsonBuilder2;
import com.zaldetec.juggle.common.utils.PrefsManager;
import com.zaldetec.juggle.common.utils.StringUtils;

import org.cocos2dx.javascript.JsonUtils;
import org.cocos2dx.javascript.season.SeasonData;
import org.json.JSONObject;

import diagnostics2.ExceptionReporter;

/**
 * 服务端是否关闭接口数据【缓存】
 */
public abstract class SeasonCheck {
    //<editor-fold desc="isClose">
    private static boolean unusualReported = false;
    /**
     * isClosed reads the disk flag only on its first call. Later calls use SeasonState.closed,
     * which other code can change during the process.
     */
    private static boolean serverCacheChecked = false;

    /**
     * 服务器是否关闭该接口及能力
     */
    public static boolean isClosed() {
        boolean closed;

        //本次服务器Cache比对结果
        if (!serverCacheChecked) {
            closed = PrefsManager.getInstance().getMmkv().getBoolean("is_close_season", false);
            SeasonState.closed = closed;
            serverCacheChecked = true;
            //服务器已关闭该功能（磁盘缓存）
            if (closed && !unusualReported) {
                // unusualReported lets at most one s_season_unusual event out per process: code
                // 102 if the disk flag was set at the first check, 101 if closed is seen later
                // from memory.
                unusualReported = true;
                SeasonData.uploadSdkEvent("s_season_unusual", SeasonErrorCode.CONFIG_SERVER_CLOSE_CACHE.toJson());
            }
        } else {
            closed = SeasonState.closed;
            //服务器已关闭该功能
            if (closed && !unusualReported) {
                unusualReported = true;
                SeasonData.uploadSdkEvent("s_season_unusual", SeasonErrorCode.CONFIG_SERVER_CLOSE.toJson());
            }
        }
        return closed;

    }
    //</editor-fold>

    //<editor-fold desc="cachedSeason">
    //简单：优先取内存中的缓存数据
    private static boolean cacheLoaded;
    public static JSONObject cachedSeason;

    /**
     * 获取缓存
     */
    public static JSONObject getCache() {
        // cacheLoaded is set even when parsing yields null, so a missing or unparsable value is
        // not read again; the cache stays empty until cachedSeason is assigned, for example by
        // saveCache.
        if (!cacheLoaded) {
            JSONObject adTestPage = JsonUtils.parseJsonObject(PrefsManager.getInstance().getMmkv().getString("season", ""));
            cachedSeason = adTestPage;
            cacheLoaded = true;
            return adTestPage;
        }
        return cachedSeason;
    }

    /**
     * 缓存是否可用
     */
    public static boolean hasCache() {
        return getCache() != null;
    }


    /**
     * 活动是否在进行中
     * 只填充了缓存数据后才有用
     */
    public static boolean isInProgress() {
        if (!hasCache()) return false;
        try {
            JSONObject adTestPage = getCache();
            if (!adTestPage.has("s_time_end")) return false;
            long timeSeconds = TimeUtils.currentTimeSeconds();
            long end = adTestPage.getLong("s_time_end");
            // s_time_end is in seconds, and the end second itself counts as in progress: with end
            // 1000, now 1000 gives true and 1001 gives false.
            if (timeSeconds <= end) {
                return true;
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/season/SeasonCheck", "isInProgress");
            return false;
        }
        return false;
    }

    /**
     * 保存缓存
     */
    public static void saveCache(JSONObject val) {
        if (val == null) return;
        String log = val.toString();
        // A null value or empty serialization is ignored, so an existing cache is not replaced by
        // nothing.
        if (StringUtils.isEmpty(log)) return;
        cachedSeason = val;
        PrefsManager.getInstance().getMmkv().putString("season", log);
    }

    public static void saveKeyValue(String key, Object value) {
        if (StringUtils.isEmpty(key)) return;
        if (value == null) return;
        // Without a loaded cache the key is dropped rather than used to start a new object.
        if (!hasCache()) return;
        JSONObject adTestPage = getCache();
        JsonBuilder2 adTestPageBuilder = new JsonBuilder2(adTestPage);
        adTestPageBuilder.putObject(key, value);
        saveCache(adTestPageBuilder.getJson());
    }
    //</editor-fold>
}
