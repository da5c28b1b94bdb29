/*
 * Raises the stored top grade and redraws all widget classes when the payload reports a higher
 * grade, then records the current cycle as the loop.
 */
package widget;

import android.content.Context;

import com.zaldetec.juggle.common.utils.PrefsManager;

import org.json.JSONObject;

import diagnostics2.ExceptionReporter;

public abstract class WidgetRefresher {
    public static void refresh(Context context, JSONObject payload) {
        int newTopGrade = 0;
        try {
            // A missing topGrade reads as 0; a null payload throws, is caught, and also leaves 0.
            newTopGrade = payload.optInt("topGrade");
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/widget/HsWidgetMainProcess", "refresh");
        }
        int cachedTopGrade = PrefsManager.getInstance().getMmkv().getInt("s_widget_topgrade", 0);
        // Only increases lead to a redraw: with 120 cached, a new 100 returns here and a new 150
        // continues.
        if (cachedTopGrade >= newTopGrade) return;


        PrefsManager.getInstance().getMmkv().putInt("s_widget_topgrade", newTopGrade);
        // Both stores are updated before drawing, so getTopGrade returns the new grade.
        HsWidgetUtils.topGrade = newTopGrade;
        for (Class widget : WidgetConfig.widgetClasses) {
            HsWidgetUtils.updateWidgetsForClass(context, widget);
        }
        // Set only after all classes are drawn, so each class compares against the previous loop
        // for carousel events.
        HsWidgetCache.getInstance().setLoop(HsWidgetCache.getInstance().getCycleIndex());
    }
}
