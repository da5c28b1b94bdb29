/*
 * Records data-tracking events for APM. track checks that the task is enabled and the event name
 * is non-empty, stamps the current time, and hands a DataReport to the thread pool. Each report
 * builds a JSON record holding the event, its time and its offset from app start. It then adds
 * common parameters and stores the serialized record in ApmStorage.
 */
package app.tracking;

import android.text.TextUtils;

import apm.lifecycle.LaunchTimer;
import apm.storage.ApmStorage;
import apm.base.BaseLogException;

import app.apm.CommonParams;
import app.apm.ThreadPoolManager;

import org.json.JSONException;
import org.json.JSONObject;

public class DataTrackingTask extends BaseLogException {

    public final String tag;

    public class DataReport implements Runnable {

        private final String eventName;

        private final JSONObject eventValue;

        private final long time;

        public DataReport(String eventName, JSONObject eventValue, long time) {
            this.eventName = eventName;
            this.eventValue = eventValue;
            this.time = time;
        }

        @Override // java.lang.Runnable
        public void run() {
            JSONObject record = new JSONObject();
            JSONObject content = new JSONObject();
            try {
                content.put("e_n", this.eventName);
                JSONObject value = this.eventValue;
                // A null value is stored as the string "NULL", so the e_v field is present in
                // every content object.
                if (value == null) {
                    content.put("e_v", "NULL");
                } else {
                    content.put("e_v", value);
                }
                record.put("tn", "data_tracking");
                record.put("content", content);
                record.put("rt", this.time);
                // Milliseconds since app start: for example, an rt of 10500 with a start of 10000
                // gives 500.
                record.put("app_rt", this.time - LaunchTimer.appStartTimeMillis);
                CommonParams.addCommonParams(record);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            ApmStorage.getInstance().addRecord(record.toString());
        }
    }

    public DataTrackingTask(String name) {
        super(name);
        this.tag = "DataTrackingTask";
    }

    public void track(String eventName, JSONObject eventValue) {
        if (isEnabled() && !TextUtils.isEmpty(eventName)) {
            // The time is taken on the caller's thread, so any queue delay before run does not
            // change rt.
            long now = System.currentTimeMillis();
            ThreadPoolManager.execute2(new DataReport(eventName, eventValue, now));
        }
    }

    @Override // apm.task.BaseLogException
    public void start() {
        // The started flag makes start idempotent, so only the first call reaches super.start().
        if (this.started) {
            return;
        }
        this.started = true;
        super.start();
    }
}
