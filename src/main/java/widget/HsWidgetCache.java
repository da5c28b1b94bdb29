/*
 * Keeps persistent widget state as one JSON object stored under the s_widget preference:
 * per-widget display info keyed by widget id, the first-install time, the recorded cycle (loop)
 * and a game loop counter. The constructor loads or creates it, and setters change the in-memory
 * JSON before writing the whole object back through saveCache. getCycleIndex combines install days
 * with gameLoop to pick one of seven themes. A separate in-memory loading flag expires ten seconds
 * after it is set.
 */
package widget;

import com.zaldetec.juggle.common.utils.StringUtils;
import com.zaldetec.juggle.common.utils.PrefsManager;

import org.cocos2dx.javascript.JsonUtils;
import org.json.JSONException;
import org.json.JSONObject;

import diagnostics2.ExceptionReporter;

public class HsWidgetCache {
    private JSONObject cacheJson;
    /**
     * Keyed by widget id as a string, each value being WidgetData JSON; attached to cacheJson
     * under widgets_infos by updateWidgetInfo.
     */
    private JSONObject widgetInfos;
    private int version = 0;
    /**
     * Stays 0 until the first widget update stamps it; daysSince treats 0 as zero days.
     */
    private long installTime = 0;
    private int loop = 0;
    private int gameLoop = 0;
    private boolean loading = false; // 是否正在加载
    private long loadingStartTime = 0; // 开始加载时间
    private String logTag = "cache : ";

    /**
     * Holder class: the shared instance is built, and the preference read, on the first
     * getInstance call.
     */
    private abstract static class InstanceHolder {
        private static final HsWidgetCache INSTANCE = new HsWidgetCache();

        static HsWidgetCache get() {
            return INSTANCE;
        }
    }

    public HsWidgetCache() {
        try {
            String cache = PrefsManager.getInstance().getMmkv().getString("s_widget", "");
            this.cacheJson = JsonUtils.parseJsonObject(cache);
            // Missing or unparsable data starts a fresh cache at version 1 and saves it at once.
            // widgetInfos is attached to cacheJson only on the first updateWidgetInfo.
            if (cacheJson == null) {
                version = 1;
                widgetInfos = new JSONObject();
                cacheJson = new JSONObject();
                cacheJson.put("version", 1);
                cacheJson.put("loop", 0);
                saveCache();
            } else {
                version = cacheJson.optInt("version", 0);
                widgetInfos = cacheJson.optJSONObject("widgets_infos");
                installTime = cacheJson.optLong("installTime", 0);
                loop = cacheJson.optInt("loop", 0);
                gameLoop = cacheJson.optInt("gameLoop", 0);
                if (widgetInfos == null) {
                    widgetInfos = new JSONObject();
                }
            }
        } catch (Exception e) {
            // On failure, fields can stay null; the other methods check cacheJson or widgetInfos,
            // or catch the resulting exception.
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/widget/HsWidgetCache", "<init>");
        }
    }


    public static HsWidgetCache getInstance() {
        return InstanceHolder.get();
    }

    public void deleteWidget(String id) {
        try {
            // The removal reaches storage because widgetInfos is the same object stored under
            // widgets_infos once it has been loaded or attached.
            widgetInfos.remove(id);
            saveCache();
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/widget/HsWidgetCache", "deleWidget");
        }
    }

    public int getLoop() {
        return loop;
    }

    public int getWidgetCount() {
        return widgetInfos == null ? 0 : widgetInfos.length();
    }

    /**
     * Example: installed 3 days ago with gameLoop 5 gives (3 + 5) % 7 = 1, selecting the second
     * entry of each seven-entry theme array.
     */
    public int getCycleIndex() {
        //安装天数加游戏轮次，对 7 取模
        return (HsWidgetUtils.daysSince(installTime) + gameLoop) % 7;
    }

    public JSONObject getWidgetInfo(String id) {
        try {
            // A missing id makes getJSONObject throw, and a null widgetInfos throws as well; both
            // cases end in the null return.
            return widgetInfos.getJSONObject(id);
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * The flag counts only for 10000 ms after setLoading, so a flag that is never cleared stops
     * reporting true after ten seconds.
     */
    public boolean isLoading() {
        // 检查是否正在加载
        return loading && System.currentTimeMillis() - loadingStartTime < 10000;
    }

    public void saveCache() {
        if (cacheJson == null) {
            return;
        }
        try {
            PrefsManager.getInstance().getMmkv().putString("s_widget", cacheJson.toString());
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/widget/HsWidgetCache", "saveCache");
        }
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        // The timestamp is reset on both true and false.
        loadingStartTime = System.currentTimeMillis();
    }

    public void setGameLoop(int gameLoop) {
        if (cacheJson == null) return;
        try {
            // The field changes only after the JSON put and save succeed; with no cacheJson, the
            // call does nothing.
            cacheJson.put("gameLoop", gameLoop);
            saveCache();
            this.gameLoop = gameLoop;
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/widget/HsWidgetCache", "setGameLoop");
        }
    }

    public void setLoop(int loop) {
        // Unlike setGameLoop, the field is set even when cacheJson is null, in which case nothing
        // is saved.
        this.loop = loop;
        if (cacheJson == null) return;
        try {
            cacheJson.put("loop", loop);
            saveCache();
        } catch (JSONException e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/widget/HsWidgetCache", "updateLoop");
        }
    }

    public void updateWidget(int id, WidgetData data) {
        updateWidgetInfo(id, data, false);
    }

    public void updateWidgetInfo(int id, WidgetData widgetData, boolean needSave) {
        try {
            // installTime is stamped once, on the first update of any widget, and the has check
            // keeps it afterwards.
            if (cacheJson != null && !cacheJson.has("installTime")) {
                installTime = System.currentTimeMillis();
                cacheJson.put("installTime", installTime);
            }
            // An existing entry is merged field by field, skipping empty values so that a partial
            // WidgetData keeps older ones. A new id stores the full toJson output.
            if (widgetInfos != null && widgetInfos.has(id + "")) {
                JSONObject widgetInfo = widgetInfos.optJSONObject(id + "");
                if (widgetInfo != null) {
                    if (StringUtils.isNotEmpty(widgetData.getEmojiType())) {
                        widgetInfo.put("emoji_type", widgetData.getEmojiType());
                    }
                    if (StringUtils.isNotEmpty(widgetData.getText())) {
                        widgetInfo.put("text", widgetData.getText());
                    }
                    if (StringUtils.isNotEmpty(widgetData.getBackColor())) {
                        widgetInfo.put("back_color", widgetData.getBackColor());
                    }
                    if (StringUtils.isNotEmpty(widgetData.getSize())) {
                        widgetInfo.put("size", widgetData.getSize());
                    }
                }
            } else {
                if (widgetInfos == null) {
                    return;
                }
                widgetInfos.put(id + "", widgetData.toJson());
            }
            if (cacheJson == null) {
                return;
            }
            // Re-attaches widgetInfos so that a fresh cache gets it. updateWidget passes needSave
            // false, so its callers must call saveCache themselves.
            cacheJson.put("widgets_infos", widgetInfos);
            if (needSave) {
                saveCache();
            }
        } catch (JSONException e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/widget/HsWidgetCache", "updateWidget");
        }
    }
}
