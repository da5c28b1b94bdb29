package tigerparams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parameters of the arm-tiger config request, filled by ArmTigerRequestType and sent by
 * tiger.AdTigerEcpmOld. The history arrays start empty.
 */
public class RequestParams {
    public String mediaSource = "";
    public String platform = "Android";
    public String distinctId = "";
    public String unitId = "";
    public String adType = "";
    public JSONArray interLoadSuccessLow = new JSONArray();
    public JSONArray interLoadSuccessMedium = new JSONArray();
    public JSONArray interLoadSuccessHigh = new JSONArray();
    public JSONArray interLoadSuccessFour = new JSONArray();
    public JSONArray rewardLoadSuccessLow = new JSONArray();
    public JSONArray rewardLoadSuccessMedium = new JSONArray();
    public JSONArray rewardLoadSuccessHigh = new JSONArray();
    public JSONArray rewardLoadSuccessFour = new JSONArray();
    public JSONArray interRetryNumsLow = new JSONArray();
    public JSONArray interRetryNumsMedium = new JSONArray();
    public JSONArray interRetryNumsHigh = new JSONArray();
    public JSONArray interRetryNumsFour = new JSONArray();
    public JSONArray rewardRetryNumsLow = new JSONArray();
    public JSONArray rewardRetryNumsMedium = new JSONArray();
    public JSONArray rewardRetryNumsHigh = new JSONArray();
    public JSONArray rewardRetryNumsFour = new JSONArray();
    public JSONArray interRetryTimeLow = new JSONArray();
    public JSONArray interRetryTimeMedium = new JSONArray();
    public JSONArray interRetryTimeHigh = new JSONArray();
    public JSONArray interRetryTimeFour = new JSONArray();
    public JSONArray rewardRetryTimeLow = new JSONArray();
    public JSONArray rewardRetryTimeMedium = new JSONArray();
    public JSONArray rewardRetryTimeHigh = new JSONArray();
    public JSONArray rewardRetryTimeFour = new JSONArray();
    public JSONArray interEcpm = new JSONArray();
    public JSONArray rewardEcpm = new JSONArray();

    /**
     * The request body: every field under its snake_case name.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("media_source", mediaSource);
        json.put("platform", platform);
        json.put("distinct_id", distinctId);
        json.put("unit_id", unitId);
        json.put("ad_type", adType);
        json.put("inter_load_success_low", interLoadSuccessLow);
        json.put("inter_load_success_medium", interLoadSuccessMedium);
        json.put("inter_load_success_high", interLoadSuccessHigh);
        json.put("inter_load_success_four", interLoadSuccessFour);
        json.put("reward_load_success_low", rewardLoadSuccessLow);
        json.put("reward_load_success_medium", rewardLoadSuccessMedium);
        json.put("reward_load_success_high", rewardLoadSuccessHigh);
        json.put("reward_load_success_four", rewardLoadSuccessFour);
        json.put("inter_retry_nums_low", interRetryNumsLow);
        json.put("inter_retry_nums_medium", interRetryNumsMedium);
        json.put("inter_retry_nums_high", interRetryNumsHigh);
        json.put("inter_retry_nums_four", interRetryNumsFour);
        json.put("reward_retry_nums_low", rewardRetryNumsLow);
        json.put("reward_retry_nums_medium", rewardRetryNumsMedium);
        json.put("reward_retry_nums_high", rewardRetryNumsHigh);
        json.put("reward_retry_nums_four", rewardRetryNumsFour);
        json.put("inter_retry_time_low", interRetryTimeLow);
        json.put("inter_retry_time_medium", interRetryTimeMedium);
        json.put("inter_retry_time_high", interRetryTimeHigh);
        json.put("inter_retry_time_four", interRetryTimeFour);
        json.put("reward_retry_time_low", rewardRetryTimeLow);
        json.put("reward_retry_time_medium", rewardRetryTimeMedium);
        json.put("reward_retry_time_high", rewardRetryTimeHigh);
        json.put("reward_retry_time_four", rewardRetryTimeFour);
        json.put("inter_ecpm", interEcpm);
        json.put("reward_ecpm", rewardEcpm);
        return json;
    }
}
