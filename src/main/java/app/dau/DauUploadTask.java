/*
 * Uploads a single JSON record of tracking identifiers again and again, scheduled on a shared
 * thread pool with priority 10. start schedules the first run after a delay with random jitter.
 * Each run uploads, schedules itself again at the configured interval and marks later sends with
 * stype 2. The chain stops once the task reports itself disabled.
 */
package app.dau;

import apm.config.ConfigManager;
import apm.core.ApmManager;
import app.apm.ThreadPoolManager;
import apm.base.BaseLogException;
import upload.JsonBuilder2;
import upload.Uploader;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;

public class DauUploadTask extends BaseLogException {
    public final String tag = "UploadDauTask";

    /**
     * 1 for the first send after start, 2 for rescheduled sends; buildPayload reads it when it
     * builds each record.
     */
    private int sendType = 1;


    private Runnable uploadRunnable = new Runnable() {
        @Override
        public void run() {
            if (!DauUploadTask.this.isEnabled()) {
                // Clearing started when disabled lets a later start call begin a new chain.
                started = false;
                return;
            }

            upload();

            ThreadPoolManager.prepare();
            ThreadPoolManager.executeDelayedWithPriority(uploadRunnable , ConfigManager.getInstance().getConfig().getUploadConfig().getInterval(), 10);
            // Set after the first upload, so only that upload carries stype 1.
            sendType = 2;

        }
    };

    public DauUploadTask(String tag) {
        super(tag);
    }

    private List buildPayload() {
        final List entities = new LinkedList();

        JSONObject payload = new JSONObject();
        try {
            payload.put("tn", "dau");
            payload.put("stype", sendType);
            payload.put("ad_id", ApmManager.getInstance().getTracker().getAdId());
            payload.put("ab_id", ApmManager.getInstance().getTracker().getAbId());
            payload.put("g_id", ApmManager.getInstance().getTracker().getGid());
            payload.put("utag", ApmManager.getInstance().getTracker().getUtag());

            payload.put("ad_s", ApmManager.getInstance().getCollector().getAdS());
        } catch (Exception e) {
            // Fields put before a failure stay in the object, and that partial object is still
            // sent.
            e.printStackTrace();
        }

        entities.add(payload.toString());
        return entities;
    }

    private void upload() {
        JSONObject payload = JsonBuilder2.build(buildPayload());

        // One attempt plus up to two retries, each with a fresh uploader
        int retry = 2;
        boolean isSuccess = new Uploader().upload(payload);
        while (retry > 0 && !isSuccess) {
            isSuccess = new Uploader().upload(payload);
            retry--;
        }

    }

    @Override
    public void start() {
        // The guard stops a second start from creating a parallel chain of scheduled uploads.
        if (started) {
            return;
        }
        started = true;

        super.start();
        sendType = 1;
        // First upload after the configured start delay plus up to one second of jitter
        int delay = ConfigManager.getInstance().getConfig().getUploadConfig().startDelay + (int) Math.round(Math.random() * 1000);
        ThreadPoolManager.executeDelayedWithPriority(uploadRunnable , delay, 10);

    }
}
