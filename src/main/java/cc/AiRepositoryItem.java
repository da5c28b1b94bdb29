/*
 * Holds one AI repository record and answers per-placement questions from its itemsByPlacement
 * map. getPlacementPid looks up the RepositoryEntry for an int placement and returns its value.
 * hasPlacement only tests whether the key is present. Both methods catch any exception, pass it to
 * ExceptionReporter and PushUtils with a tag, and return an empty default instead of throwing.
 */
package cc;

import java.util.Map;

import org.cocos2dx.javascript.model.push.PushUtils;
import diagnostics2.ExceptionReporter;

/**
 * AI 仓库中的单个配置项，按广告位保存对应的 PID 条目。
 */
public class AiRepositoryItem {
    public int status;
    public boolean enabled;
    public String pid;
    /**
     * Raw map; int placements autobox to Integer keys, so entries stored under Long or String keys
     * are never found.
     */
    public Map itemsByPlacement;

    public AiRepositoryItem() {
    }

    /**
     * A missing entry gives "", but an entry whose value is null is returned as null.
     */
    private String extractPid(RepositoryEntry entry) {
        String pid = "";
        if (entry != null) {
            pid = entry.value;
        }

        return pid;
    }

    public String getPlacementPid(int placement) {
        try {
            if (this.itemsByPlacement != null) {
                // A value that is not a RepositoryEntry throws ClassCastException here, which the
                // catch below turns into "".
                RepositoryEntry entry =
                        (RepositoryEntry) this.itemsByPlacement.get(placement);
                return extractPid(entry);
            } else {
                return "";
            }
        } catch (Exception ex) {
            ExceptionReporter.reportException(ex,
                    "org/cocos2dx/javascript/decision/model/AiRepositoryItem",
                    "getPlacementPid");
            PushUtils.trackPushResult("decision_error25", ex.getMessage());
            return "";
        }
    }

    public boolean isActive() {
        // Only status 1 counts as active; 0, negatives and any other value do not.
        return this.status == 1;
    }

    public boolean hasPlacement(int placement) {
        try {
            return this.itemsByPlacement != null
                    ? this.itemsByPlacement.containsKey(placement)
                    : false;
        } catch (Exception ex) {
            ExceptionReporter.reportException(ex,
                    "org/cocos2dx/javascript/decision/model/AiRepositoryItem",
                    "isMaxAdBreak");
            PushUtils.trackPushResult("decision_error54", ex.getMessage());
            return false;
        }
    }
}
