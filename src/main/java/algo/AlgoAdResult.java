/*
 * Parses the ecpm API response into an AlgoAdResult holding ecpm values, bid factor, request and
 * experiment ids, ad unit and service version. The outer JSON must carry status 1; its data field
 * is then parsed and copied field by field. unwrapData performs the same unwrapping but returns
 * the raw data object.
 */
package algo;

import com.dortara.ecpm.utils.ErrorReporter;

import org.json.JSONObject;

/**
 * API响应结果
 */
public class AlgoAdResult {

    private double ecpm1;
    private double ecpmLast;
    private double ecpm;
    private double bidFactor;
    private String reqId;
    private int expId;
    private String adUnitId;
    private String serviceVersion;


    /**
     * 解包API响应的data字段
     * 先读取 'status' 判断是否成功，然后读取 'data' 字段并解析为JSONObject，
     * 失败或错误时返回null
     *
     * @param rawJson 原始API响应文本（期望为JSON格式）
     * @return 解包后的data对应的JSONObject，出错为null
     */
    public static JSONObject unwrapData(String rawJson) {
        if (rawJson == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(rawJson);

            // 检查状态码
            int status = json.optInt("status");
            // Any status other than 1, including a missing one that optInt reads as 0, returns
            // null.
            if (status == 1) {
                // 获取data字段
                String charData = json.optString("data");
                return new JSONObject(charData);
            }
        } catch (Exception e) {
            ErrorReporter.reportException("AlgoAdResult.transformFromJson", e);
        }

        return null;
    }
    /**
     * Never returns null; with a non-1 status or a parse failure the result keeps Java defaults
     * (0.0, 0 and null), and errors are only reported.
     */
    public static AlgoAdResult parseFromJson(String rawJson) {
        AlgoAdResult result = new AlgoAdResult();

        try {
            JSONObject json = new JSONObject(rawJson);

            // 检查状态码
            int status = json.optInt("status");
            if (status == 1) {
                // 获取data字段
                String charData = json.optString("data");
                JSONObject data = new JSONObject(charData);
                JSONObject formatdata = data;

                // optDouble without a default gives NaN for a missing or non-numeric key, so
                // absent ecpm values show up as NaN rather than 0.
                result.setEcpm1(formatdata.optDouble("ecpm_1"));
                result.setEcpmLast(formatdata.optDouble("ecpm_last"));
                result.setEcpm(formatdata.optDouble("ecpm"));
                result.setBidFactor(formatdata.optDouble("bid_factor"));
                result.setReqId(formatdata.optString("req_id"));
                // expid falls back to 0 and the string fields to an empty string when absent;
                // adUnitId is read by that camelCase key, unlike the snake_case keys around it.
                result.setExpId(formatdata.optInt("expid"));
                result.setAdUnitId(formatdata.optString("adUnitId"));
                result.setServiceVersion(formatdata.optString("service_version"));
            }
        } catch (Exception e) {
            ErrorReporter.reportException("AlgoAdResult.transformFromJson", e);
        }

        return result;
    }

    public double getBidFactor() {
        return bidFactor;
    }

    public double getEcpm() {
        return ecpm;
    }
    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setBidFactor(double bidFactor) {
        this.bidFactor = bidFactor;
    }

    public void setEcpm(double ecpm) {
        this.ecpm = ecpm;
    }

    public void setEcpm1(double ecpm1) {
        this.ecpm1 = ecpm1;
    }

    public void setEcpmLast(double ecpmLast) {
        this.ecpmLast = ecpmLast;
    }

    public void setExpId(int expId) {
        this.expId = expId;
    }

    public void setReqId(String reqId) {
        this.reqId = reqId;
    }


    public void setServiceVersion(String serviceVersion) {
        this.serviceVersion = serviceVersion;
    }


}
