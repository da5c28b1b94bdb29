/*
 * Holds sampling percentages and a version time read from the "task_per_cent" object; CloudConfig
 * passes fpsPer on to callers as SampleConfig.fpsRate.
 */
package apm.config;

import org.json.JSONException;
import org.json.JSONObject;

public class FrameDropConfig {
    public int filePer = 10;
    public int fpsPer = 10;
    public int sampleRate = 10;
    public long versionTime = 0L;

    /**
     * Absent keys keep their values, and a JSONException on one key keeps the earlier ones and
     * skips the rest. The "frame_drop_per" key feeds sampleRate.
     */
    public void applyConfig(JSONObject task_per_cent) {
        try {
            if (task_per_cent.has("file_per")) {
                filePer = task_per_cent.getInt("file_per");
            }
            if (task_per_cent.has("fps_per")) {
                fpsPer = task_per_cent.getInt("fps_per");
            }
            if (task_per_cent.has("frame_drop_per")) {
                sampleRate = task_per_cent.getInt("frame_drop_per");
            }
            if (task_per_cent.has("frame_drop_ver_time")) {
                versionTime = task_per_cent.getLong("frame_drop_ver_time");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
