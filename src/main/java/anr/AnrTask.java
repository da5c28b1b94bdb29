/*
 * Builds an ANR report as a JSON object and inserts its string form into ApmStorage, unless
 * isEnabled() returns false. The JSON holds the process name, the stack trace, the creation time,
 * the time since launch and the common parameters. start() uses the isStarted flag so that
 * super.start() runs once.
 */
package anr;

import apm.base.BaseLogException;
import apm.lifecycle.LaunchTimer;
import apm.storage.ApmStorage;
import app.apm.CommonParams;
import app.apm.ProcessUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class AnrTask extends BaseLogException {
    public final String taskName;

    public AnrTask(String threadName) {
        super(threadName);
        this.taskName = "AnrTask";
    }

    public void reportAnr(String stackTrace) {
        if (!isEnabled()) {
            return;
        }

        JSONObject json = new JSONObject();
        long createTime = System.currentTimeMillis();
        try {
            json.put("tn", "anr");
            json.put("pn", ProcessUtils.getProcessName());
            json.put("stack", stackTrace);
            json.put("rt", createTime);
            // Milliseconds since LaunchTimer.appStartTimeMillis; for example, a start time of 1000
            // and an ANR at 4500 give 3500.
            json.put("app_rt", createTime - LaunchTimer.appStartTimeMillis);
            CommonParams.addCommonParams(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ApmStorage storage = ApmStorage.getInstance();
        storage.insertRecord(json.toString());
    }

    /**
     * start only once.
     */
    @Override
    public void start() {
        if (isStarted) return;
        isStarted = true;
        super.start();
    }
}
