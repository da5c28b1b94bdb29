package fileinfo;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

import apm.base.BaseLogException;
import apm.config.ConfigManager;
import apm.config.TaskConfig;
import apm.core.ApmManager;
import apm.storage.ApmStorage;
import app.apm.CommonParams;
import app.apm.NetworkUtils;
import app.apm.ProcessUtils;
import app.apm.RandomUtils;
import app.apm.ThreadPoolManager;

/**
 * The "fileinfo" task: in file_per per cent of sessions it lists the files of at least
 * min_file_size under the app's data directory (file_data_dirs) and external storage
 * (file_sd_dirs), file_dir_depth levels deep, at most once_max_count of them, and stores one
 * "fileinfo" record.
 */
public class FileInfoCollector extends BaseLogException {

    public FileInfoCollector(String name) {
        super(name);
    }

    @Override
    public void start() {
        if (started) {
            return;
        }
        started = true;
        super.start();
        if (!RandomUtils.isSampled(ConfigManager.getInstance().getConfig().getFrameDropConfig().filePer)) {
            setEnabled(false);
            return;
        }
        ThreadPoolManager.executeDelayed(new Runnable() {
            @Override
            public void run() {
                collect();
            }
        }, ConfigManager.getInstance().getConfig().getTaskConfig().taskDelayTimeSmall);
    }

    void collect() {
        Context context = ApmManager.getAppContext();
        if (!isEnabled() || context == null) {
            return;
        }
        TaskConfig config = ConfigManager.getInstance().getConfig().getTaskConfig();
        JSONArray files = new JSONArray();
        String dataRoot = context.getApplicationInfo().dataDir;
        for (Object dir : config.fileDataDirs) {
            scan(new File(dataRoot, String.valueOf(dir)), config.getFileDirDepth(), config, files);
        }
        for (Object dir : config.fileSdDirs) {
            try {
                scan(new File(NetworkUtils.getExternalStoragePath(), String.valueOf(dir)), config.getFileDirDepth(), config, files);
            } catch (Exception ignored) {
            }
        }
        if (files.length() == 0) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("tn", "fileinfo");
            jsonObject.put("pn", ProcessUtils.getProcessName());
            jsonObject.put("files", files);
            jsonObject.put("rt", System.currentTimeMillis());
            CommonParams.addCommonParams(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApmStorage.getInstance().addRecord(jsonObject.toString());
    }

    private void scan(File dir, int depth, TaskConfig config, JSONArray out) {
        File[] children = dir.listFiles();
        if (depth <= 0 || children == null) {
            return;
        }
        for (File child : children) {
            if (out.length() >= config.onceMaxCount) {
                return;
            }
            if (child.isDirectory()) {
                scan(child, depth - 1, config, out);
            } else if (child.length() >= config.minFileSize) {
                JSONObject item = new JSONObject();
                try {
                    item.put("p", child.getAbsolutePath());
                    item.put("s", child.length());
                } catch (JSONException ignored) {
                }
                out.put(item);
            }
        }
    }
}
