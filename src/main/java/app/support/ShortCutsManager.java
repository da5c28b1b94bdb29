/*
 * Publishes two launcher shortcuts, feedback and persuade, that reopen AppActivity with a
 * short_cut_action extra, or removes them, depending on the is_open_shortcuts flag. The feedback
 * one is routed to JfeedbackActivity when its intent arrives. refreshShortcuts reads the flag and
 * hands the ShortcutManager work to ThreadPoolManager, while handleShortcutIntent must receive the
 * intent AppActivity was started with for a shortcut to open its screen.
 */
package app.support;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.os.Build;

import com.zaldetec.juggle.common.utils.ThreadPoolManager;
import com.zaldetec.juggle.common.utils.VSPUtils;
import com.blockblast.vn.R;

import diagnostics2.ExceptionReporter;

import java.util.Collections;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.DemokApplication;
import org.cocos2dx.javascript.JfeedbackActivity;

public class ShortCutsManager {
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile ShortCutsManager instance;

    private ShortCutsManager() {

    }

    /**
     * Lazily creates the single instance; the second null check inside the lock stops two threads
     * that both passed the first check from each creating one.
     */
    public static ShortCutsManager getInstance() {
        if (instance == null) {
            synchronized (ShortCutsManager.class) {
                if (instance == null) {
                    instance = new ShortCutsManager();
                }
            }
        }
        return instance;
    }

    /**
     * App内部分流
     */
    public void handleShortcutIntent(Activity activity, Intent intent) {
        // 处理 Shortcut Intent
        String action = intent.getStringExtra("short_cut_action");
        // Only the feedback action opens a screen; short_cut_persuade or a missing extra starts
        // nothing. Putting the constant first keeps a null extra from throwing.
        if ("short_cut_feedback".equals(action)) {
            Intent feedbackIntent = new Intent(activity, JfeedbackActivity.class);
            feedbackIntent.putExtra("type", "contactUs");
            feedbackIntent.putExtra("channel", 1);
            activity.startActivity(feedbackIntent);
        }
    }

    /**
     * 检测shortcut的开关
     */
    public void refreshShortcuts() {
        // Defaults to true, so shortcuts are published until the flag is stored as false.
        boolean isOpenShortcuts = VSPUtils.getInstance().getMmkv().getBoolean("is_open_shortcuts", true);
        if (isOpenShortcuts) {
            addShortcuts();
        } else {
            clearShortcuts();
        }
    }

    /**
     * 清除 Shortcuts
     */
    private void clearShortcuts() {
        // ShortcutManager exists from API 25 (N_MR1); older devices skip this quietly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            ThreadPoolManager.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        Context context = DemokApplication.appContext;
                        // An empty list replaces the whole dynamic set, so both shortcuts
                        // disappear; pinned shortcuts are not affected.
                        ShortcutManager shortcutManager = context.getSystemService(ShortcutManager.class);
                        if (shortcutManager != null) {
                            // 传入空列表即可清除所有动态快捷方式
                            shortcutManager.setDynamicShortcuts(Collections.emptyList());
                        }
                    } catch (Exception e) {
                        ExceptionReporter.reportException(e, "org/cocos2dx/javascript/utils/ShortCutsManager$2", "run");
                    }

                }
            });
        }
    }

    /**
     * 添加 Shortcuts
     */
    private void addShortcuts() {
        // Runs off the calling thread; setDynamicShortcuts replaces the whole dynamic set, so
        // repeated refreshes leave these two rather than adding copies.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            ThreadPoolManager.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        Context context = DemokApplication.appContext;
                        String stringFeedback = context.getString(R.string.bugs_contact_us);
                        String stringPersuade = context.getString(R.string.stay_value_you);
                        ShortcutManager shortcutManager = context.getSystemService(ShortcutManager.class);
                        // Explicit intent to AppActivity with ACTION_VIEW, since a shortcut intent
                        // needs an action; the extra is what handleShortcutIntent later checks.
                        Intent intent = new Intent(Intent.ACTION_VIEW, null, context, AppActivity.class);
                        intent.putExtra("short_cut_action", "short_cut_feedback");
                        // The id short_cut_feedback names this shortcut to the system, so a later
                        // refresh updates the same entry.
                        ShortcutInfo shortcut = new ShortcutInfo.Builder(context, "short_cut_feedback")
                                .setShortLabel(stringFeedback)
                                .setIcon(Icon.createWithResource(context, R.mipmap.ic_cut_feedback))
                                .setIntent(intent)
                                .build();
                        Intent persuadeIntent = new Intent(Intent.ACTION_VIEW, null, context, AppActivity.class);
                        persuadeIntent.putExtra("short_cut_action", "short_cut_persuade");
                        ShortcutInfo shortcut2 = new ShortcutInfo.Builder(context, "short_cut_persuade")
                                .setShortLabel(stringPersuade)
                                .setIcon(Icon.createWithResource(context, R.mipmap.ic_cut_persuade))
                                .setIntent(persuadeIntent)
                                .build();
                        if (shortcutManager != null) {
                            // ListUtils.listOf wraps the pair into the List that
                            // setDynamicShortcuts takes.
                            shortcutManager.setDynamicShortcuts(ListUtils.listOf(shortcut, shortcut2));
                        }
                    } catch (Exception e) {
                        ExceptionReporter.reportException(e, "org/cocos2dx/javascript/utils/ShortCutsManager$1", "run");
                    }
                }
            });
        }
    }
}
