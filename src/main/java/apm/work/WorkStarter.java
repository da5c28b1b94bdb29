package apm.work;

import android.content.Context;

import java.util.List;

import apm.config.CloudConfig;
import apm.config.ConfigManager;
import apm.storage.ApmStorage;
import app.apm.ApmLog;
import app.apm.NetworkUtils;
import app.apm.ThreadPoolManager;
import upload.JsonBuilder2;
import upload.Uploader;

/**
 * The upload loop that ApmManager.startWork starts after the tasks: every uploadInterval it sends
 * the oldest stored records, uploadOnceCount at a time, and deletes them once the host took them.
 * upload_off stops sending, net_type 1 sends on Wi-Fi only, and fewer than upload_once_count_min
 * stored records wait for the next round.
 */
public class WorkStarter {
    private static final WorkStarter instance = new WorkStarter();
    private volatile boolean started;

    public static WorkStarter getInstance() {
        return instance;
    }

    public void start(Context context) {
        if (started) {
            return;
        }
        started = true;
        ThreadPoolManager.executeDelayed(uploadRunnable, ConfigManager.getInstance().getConfig().getTaskConfig().uploadDelayTime);
    }

    private final Runnable uploadRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                uploadStored();
            } catch (Exception e) {
                ApmLog.debug("WorkStarter", "upload ex : " + e);
            }
            ThreadPoolManager.executeDelayed(this, ConfigManager.getInstance().getConfig().uploadInterval);
        }
    };

    /**
     * Returns how many records were delivered in this round.
     */
    public int uploadStored() {
        CloudConfig config = ConfigManager.getInstance().getConfig();
        if (config.uploadOff || (config.netType == 1 && !NetworkUtils.isWifiConnected())) {
            return 0;
        }
        int sent = 0;
        while (true) {
            List records = ApmStorage.getInstance().getRecords(config.uploadOnceCount);
            if (records.isEmpty() || records.size() < config.uploadOnceCountMin) {
                return sent;
            }
            if (!new Uploader().upload(JsonBuilder2.build(records))) {
                return sent;
            }
            ApmStorage.getInstance().deleteOldest(records.size());
            sent += records.size();
            if (records.size() < config.uploadOnceCount) {
                return sent;
            }
        }
    }
}
