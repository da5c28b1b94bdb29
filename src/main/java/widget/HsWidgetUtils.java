/*
 * Renders the top-grade home-screen widgets and reports their events. updateWidgetsForClass draws
 * the cached top grade as up to six digit images and picks background, face and text images by the
 * cycle index from HsWidgetCache. It also records each widget id in that cache and sends install
 * or carousel events through trackEventStage. The top grade and the enabled switch are read lazily
 * from preferences and held in static fields, and daysSince supplies the day count behind the
 * cycle index.
 */
package widget;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.view.View;
import android.widget.RemoteViews;

import com.zaldetec.juggle.common.utils.StringUtils;
import com.zaldetec.juggle.common.utils.PrefsManager;
import com.zaldetec.juggle.common.utils.JsonBuilder2;
import com.zaldetec.juggle.datareport.core.api.GlDataManager;
import com.blockblast.vn.R;

import java.util.Calendar;

import org.cocos2dx.javascript.widget.HsMediumWidget;
import org.cocos2dx.javascript.widget.HsSmallWidget;
import org.json.JSONObject;

import diagnostics2.ExceptionReporter;

public abstract class HsWidgetUtils {
    /**
     * 0 means not loaded: getTopGrade rereads the preference while the value stays 0, and
     * WidgetRefresher writes it directly.
     */
    public static int topGrade = 0;
    private static boolean widgetEnabledLoaded;

    /**
     * Counts calendar days, ignoring time of day; returns 0 for an unset or future installTime.
     */
    public static int daysSince(long installTime) {
        if (installTime == 0) return 0;

        Calendar installDate = Calendar.getInstance();
        installDate.setTimeInMillis(installTime);
        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(System.currentTimeMillis());

        if (installDate.after(now)) {
            return 0;
        }

        int days = 0;
        // Year by year, adds the days left in the install year, including the current day, then
        // moves to the first day of the next year. Example: installed on day 364 of a 365-day
        // year, and now day 2 of the next year, gives 365 - 364 + 1 = 2, then 2 - 1 = 1, for a
        // total of 3.
        while (installDate.get(Calendar.YEAR) < now.get(Calendar.YEAR)) {
            days += installDate.getActualMaximum(Calendar.DAY_OF_YEAR) - installDate.get(Calendar.DAY_OF_YEAR) + 1;
            installDate.add(Calendar.YEAR, 1);
            installDate.set(Calendar.DAY_OF_YEAR, 1);
        }
        days += now.get(Calendar.DAY_OF_YEAR) - installDate.get(Calendar.DAY_OF_YEAR);

        return days;
    }


    public static int getDigitDrawable(char digit) {
        // Maps a digit character to its drawable, for example '7' to digitIds[7]; the index is in
        // range only for the characters 0 to 9.
        int index = Character.getNumericValue(digit);
        int[] res = WidgetConfig.WidgetImageIds.digitIds;
        return res[index];
    }

    public static int getTopGrade() {
        if (topGrade == 0) {
            topGrade = PrefsManager.getInstance().getMmkv().getInt("s_widget_topgrade", 0);
        }
        return topGrade;
    }

    public static boolean isWidgetEnabled() {
        if (!widgetEnabledLoaded) {
            // Read once per process with a default of true; later calls return
            // WidgetConfig.enabled without rereading.
            WidgetConfig.enabled = PrefsManager.getInstance().getMmkv().getBoolean("is_open_widget", true);
            widgetEnabledLoaded = true;
        }
        return WidgetConfig.enabled;
    }


    /**
     * Entry point that does nothing while widgets are disabled; exceptions thrown by the refresh
     * are reported here.
     */
    public static void refreshByMainProcess(Activity activity, JSONObject payload) {
        try {
            if (!isWidgetEnabled()) {
                return;
            }
            WidgetRefresher.refresh(activity, payload);
        } catch (Exception ex) {
            ExceptionReporter.reportException(ex, "org/cocos2dx/javascript/widget/HsWidgetUtils", "refreshByMainProcess");
        }
    }

    public static void setBasicProperties(String source) {
        JSONObject basicPro = new JSONObject();
        try {
            basicPro.put("s_from_source", source);
            GlDataManager.thinking.setEventBasicPropertiesByJson(basicPro);
        } catch (Exception ex) {
            ExceptionReporter.reportException(ex, "org/cocos2dx/javascript/widget/HsWidgetUtils", "setBasicProperties");
        }
    }


    /**
     * Adds topGrade and the cached widget count, as widget_status, to the given JSON before
     * tracking; a null JSON sends nothing.
     */
    public static void trackEventStage(String stage, JSONObject json) {
        if (json == null) {
            return;
        }
        JsonBuilder2 builder = new JsonBuilder2(json);
        builder.putInt("topGrade", getTopGrade());

        int count = HsWidgetCache.getInstance().getWidgetCount();

        // A delete event reports the count minus one, for example 2 when 3 widgets are cached;
        // with 0 cached, widget_status is left out.
        if (StringUtils.isEqual(stage, "s_widget_del")) {
            if (count > 0) {
                builder.putInt("widget_status", count - 1);
            }
        } else {
            builder.putInt("widget_status", count);
        }
        try {
            GlDataManager.thinking.eventTracking(stage, builder.getJson());
        } catch (Exception ex) {
            ExceptionReporter.reportException(ex, "org/cocos2dx/javascript/widget/HsWidgetUtils", "trackEventStage");
        }
    }

    public static void updateWidgetsForClass(Context context, Class widgetClass) {
        try {
            AppWidgetManager manager = AppWidgetManager.getInstance(context);
            if (manager == null) {
                return;
            }

            ComponentName provider = new ComponentName(context, widgetClass);
            // When no widgets of this class are placed, nothing is drawn, cached or tracked.
            int[] widgetIds = manager.getAppWidgetIds(provider);
            if (widgetIds == null || widgetIds.length == 0) {
                return;
            }

            String grade = String.valueOf(getTopGrade());
            // The layout comes from ThemeMaps.layoutIds, so each class passed here needs an entry
            // there.
            RemoteViews content = new RemoteViews(context.getPackageName(), WidgetConfig.ThemeMaps.layoutIds.get(widgetClass));


            // Resets the six digit slots before drawing: slot 0 shows digit 0 and only its paired
            // view is hidden, while slots 1 to 5 are fully hidden. This keeps slots beyond the new
            // grade's length hidden.
            content.setImageViewResource(WidgetConfig.DigitViewIds.imageViewIds[0], WidgetConfig.WidgetImageIds.digitIds[0]);
            content.setViewVisibility(WidgetConfig.DigitViewIds.visibilityViewIds[0], View.GONE);

            for (int i = 1; i < 6; i++) {
                content.setImageViewResource(WidgetConfig.DigitViewIds.imageViewIds[i], WidgetConfig.WidgetImageIds.digitIds[0]);
                content.setViewVisibility(WidgetConfig.DigitViewIds.imageViewIds[i], View.GONE);
                content.setViewVisibility(WidgetConfig.DigitViewIds.visibilityViewIds[i], View.GONE);
            }
            // Grades of up to six digits show one digit per slot, for example 1234 fills slots 0
            // to 3, with each shown image made visible and its paired view invisible. Seven or
            // more digits show 999999.
            if (grade.length() < 7) {
                for (int i = 0; i < grade.length(); i++) {
                    char single = grade.charAt(i);
                    if (i < WidgetConfig.DigitViewIds.imageViewIds.length) {
                        content.setImageViewResource(WidgetConfig.DigitViewIds.imageViewIds[i], getDigitDrawable(single));
                        content.setViewVisibility(WidgetConfig.DigitViewIds.imageViewIds[i], View.VISIBLE);
                        content.setViewVisibility(WidgetConfig.DigitViewIds.visibilityViewIds[i], View.INVISIBLE);
                    }
                }
            } else {
                for (int i = 0; i < 6; i++) {
                    content.setImageViewResource(WidgetConfig.DigitViewIds.imageViewIds[i], WidgetConfig.WidgetImageIds.digitIds[9]);
                    content.setViewVisibility(WidgetConfig.DigitViewIds.imageViewIds[i], View.VISIBLE);
                    content.setViewVisibility(WidgetConfig.DigitViewIds.visibilityViewIds[i], View.INVISIBLE);
                }
            }


            // The current cycle selects one of seven images of each kind. The loop stored by the
            // previous refresh is compared per widget to detect a theme change.
            int currentCycle = HsWidgetCache.getInstance().getCycleIndex();
            int previisousCycle = HsWidgetCache.getInstance().getLoop();

            int background = WidgetConfig.WidgetImageIds.backgroundIds[currentCycle];
            int face = WidgetConfig.WidgetImageIds.faceIds[currentCycle];
            int text = WidgetConfig.WidgetImageIds.textIds[currentCycle];

            content.setImageViewResource(R.id.widget_face, face);
            content.setImageViewResource(R.id.widget_txt, text);
            // Small widgets get the background as an image source; other classes get it as the
            // view background.
            if (widgetClass.equals(HsSmallWidget.class)) {
                content.setImageViewResource(R.id.backgroundHorizontalConstraint, background);
                content.setImageViewResource(R.id.backgroundVerticalConstraint, background);
            } else {
                content.setInt(R.id.backgroundHorizontalConstraint, "setBackgroundResource", background);
                content.setInt(R.id.backgroundVerticalConstraint, "setBackgroundResource", background);
            }
            for (int widgetId : widgetIds) {
                // Read before updateWidget, so a null result marks a widget id not yet cached,
                // which leads to the install event.
                JSONObject lastInfo = HsWidgetCache.getInstance().getWidgetInfo(widgetId + "");
                WidgetData data = new WidgetData();
                // The short drawable names from ThemeMaps, not the resource ids, are stored and
                // reported.
                data.withEmojiType(WidgetConfig.ThemeMaps.drawableNames.get(face)).
                        withText(WidgetConfig.ThemeMaps.drawableNames.get(text)).
                        withBackColor(WidgetConfig.ThemeMaps.drawableNames.get(background)).
                        withId(widgetId + "");
                if (widgetClass.equals(HsSmallWidget.class)) {
                    data.withSize("22");
                } else if (widgetClass.equals(HsMediumWidget.class)) {
                    data.withSize("42");
                }
                // updateWidget does not save, hence the explicit saveCache for each widget.
                HsWidgetCache.getInstance().updateWidget(widgetId, data);
                HsWidgetCache.getInstance().saveCache();
                if (lastInfo == null) {
                    trackEventStage("s_widget_install", HsWidgetCache.getInstance().getWidgetInfo(widgetId + ""));
                } else {
                    // A carousel event is reported only for already cached widgets, and only when
                    // the cycle differs from the stored loop.
                    if (currentCycle != previisousCycle) {
                        trackEventStage("s_widget_carousel", HsWidgetCache.getInstance().getWidgetInfo(widgetId + ""));
                    }
                }
            }


            // A single partial update applies the same views to every widget id of this class.
            manager.partiallyUpdateAppWidget(widgetIds, content);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/widget/HsWidgetUtils", "updateAll");
            // Failures are reported and also tracked as s_widget_exception with stage update and
            // code 1040.
            trackEventStage("s_widget_exception", new JsonBuilder2()
                    .putString("s_stage", "update").
                    putString("s_catch_msg", e.toString()).
                    putString("s_catch_code", "1040").getJson());
        }
    }
}
