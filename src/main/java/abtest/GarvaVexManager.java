package abtest;

import android.content.Context;

import com.zaldetec.juggle.common.utils.VSPUtils;

import org.json.JSONObject;

import app.garvavex.GarvaVexRepo;
import garvavex.monitor.GarvaVexMonitor;

/**
 * Asks the A/B host (GarvaVexRepo.requestCheck) for this user's way numbers and keeps the answer:
 * its "data" object, keyed by experiment (e.g. {"OPTA19": {"s_opt_way_num": "OPTA19_7662"}}), is
 * what getWayNums returns and what AbTestConfigManager hands to the GarvaVex helpers.
 */
public class GarvaVexManager {
    private static final GarvaVexManager INSTANCE = new GarvaVexManager();

    private volatile JSONObject wayNums;

    private GarvaVexManager() {
    }

    public static GarvaVexManager getInstance() {
        return INSTANCE;
    }

    /**
     * The last answer, else the stored one, else null.
     */
    public JSONObject getWayNums() {
        return wayNums != null ? wayNums : AbTestConfigManager.getInstance().loadAbTestJson();
    }

    public void requestWayNums(Context context, JSONObject adways) {
        final JSONObject request = adways != null ? adways : new JSONObject();
        final long start = System.currentTimeMillis();
        GarvaVexMonitor.reportRequest(request);
        new GarvaVexRepo().requestCheck(context, request, new GarvaVexRepo.RequestCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                JSONObject data = response != null ? response.optJSONObject("data") : null;
                if (data != null) {
                    wayNums = data;
                    VSPUtils.getInstance().putString2(AbTestConfigManager.KEY_AB_TEST_JSON, data.toString());
                }
                GarvaVexMonitor.reportSuccess(request, System.currentTimeMillis() - start);
            }

            @Override
            public void onError(int statusCode, String error, JSONObject response) {
                GarvaVexMonitor.reportFailure(statusCode, error, request, System.currentTimeMillis() - start);
            }
        });
    }
}
