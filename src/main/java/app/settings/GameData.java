package app.settings;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

import org.cocos2dx.javascript.DemokApplication;
import org.json.JSONArray;

import apm.MessageTimeMonitor;
import diagnostics2.ExceptionReporter;

/**
 * The main-looper block monitor's message log (MessageTimeMonitor's slow messages) as a file:
 * flush writes it, AnrReporter attaches it to the next launch's ANR report, stop ends the
 * monitoring when the config turns the block monitor off.
 */
public class GameData {
    private static final GameData INSTANCE = new GameData();

    private GameData() {
    }

    public static GameData getInstance() {
        return INSTANCE;
    }

    /** "" while there is no application context. */
    public String getMsgInfoPath() {
        Context context = DemokApplication.appContext;
        return context == null ? "" : new File(context.getFilesDir(), "apm_msg_info.json").getPath();
    }

    public void flush() {
        String path = getMsgInfoPath();
        if (path.isEmpty()) {
            return;
        }
        JSONArray messages = new JSONArray();
        for (Object info : MessageTimeMonitor.getInstance().getMessageQueue()) {
            messages.put(String.valueOf(info));
        }
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write(messages.toString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "app/settings/GameData", "flush");
        }
    }

    public void stop() {
        MessageTimeMonitor.getInstance().stopMonitoring();
    }
}
