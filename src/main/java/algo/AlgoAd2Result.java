/*
 * Parses the response of the bid-factor API into an AlgoAd2Result holding status, message and a
 * nested RtBidFactorData. parseFromJson reads the outer JSON and, only when status is "1", parses
 * the data field into RtBidFactorData through its setters. The data field can arrive as a nested
 * object or as a JSON-encoded string. The nested class also offers unwrapData, which returns the
 * raw data object instead. Both paths report failures through ErrorReporter rather than throwing.
 */
package algo;

import com.dortara.ecpm.utils.ErrorReporter;

import org.json.JSONObject;

public class AlgoAd2Result {
    private String status;
    private String message;
    /**
     * Stays null unless parseFromJson found status "1" and a non-empty data field.
     */
    private RtBidFactorData data;
    
    /**
     * RT出价因子API的data字段数据结构
     */
    public static class RtBidFactorData {
        /**
         * 算法出价因子
         */
        private double bidFactor;
        
        /**
         * 算法重试率
         */
        private double retryRate;
        
        /**
         * 出价因子标记
         */
        private String bidFactorMark;
        
        /**
         * 算法版本号
         */
        private String bidFactorVersion;
        
        /**
         * 出价因子权重
         */
        private double bidFactorWeight;
        
        /**
         * 历史ECPM标签
         */
        private String hisEcpmTag;
        
        /**
         * 历史广告类型展示标签
         */
        private String hisAdtypeImpTag;
        
        /**
         * 维度键
         */
        private String dimensionKey;
        
        /**
         * 最终的算法出价因子
         */
        private double bidFactorFinal;
        
        /**
         * 最终的算法重试率
         */
        private double retryRateFinal;
        
        /**
         * 广告位ID
         */
        private String adUnitId;
        
        /**
         * 服务版本号
         */
        private String serviceVersion;
        
        /**
         * 额外信息
         */
        private String extra;
        
        /**
         * 构造函数
         */
        public RtBidFactorData() {
        }
        
        // Getters and Setters
        public double getBidFactor() {
            return bidFactor;
        }

        public void setBidFactor(double bidFactor) {
            this.bidFactor = bidFactor;
        }
        
        public void setRetryRate(double retryRate) {
            this.retryRate = retryRate;
        }
        
        public void setBidFactorMark(String bidFactorMark) {
            this.bidFactorMark = bidFactorMark;
        }
        
        public void setBidFactorVersion(String bidFactorVersion) {
            this.bidFactorVersion = bidFactorVersion;
        }
        
        public void setBidFactorWeight(double bidFactorWeight) {
            this.bidFactorWeight = bidFactorWeight;
        }
        
        public void setHisEcpmTag(String hisEcpmTag) {
            this.hisEcpmTag = hisEcpmTag;
        }
        
        public void setHisAdtypeImpTag(String hisAdtypeImpTag) {
            this.hisAdtypeImpTag = hisAdtypeImpTag;
        }
        
        public void setDimensionKey(String dimensionKey) {
            this.dimensionKey = dimensionKey;
        }
        
        /**
         * Final values are read from their own keys (rt_bid_factor_final, rt_retry_rate_final),
         * not computed from the raw factor and retry rate.
         */
        public double getBidFactorFinal() {
            return bidFactorFinal;
        }
        
        public void setBidFactorFinal(double bidFactorFinal) {
            this.bidFactorFinal = bidFactorFinal;
        }
        
        public double getRetryRateFinal() {
            return retryRateFinal;
        }
        
        public void setRetryRateFinal(double retryRateFinal) {
            this.retryRateFinal = retryRateFinal;
        }
        
        public void setAdUnitId(String adUnitId) {
            this.adUnitId = adUnitId;
        }
        
        public void setServiceVersion(String serviceVersion) {
            this.serviceVersion = serviceVersion;
        }
        
        public void setExtra(String extra) {
            this.extra = extra;
        }
        
        /**
         * Uses the JSON key names of the response rather than the field names, so the output can
         * be matched against the raw API data.
         */
        @Override
        public String toString() {
            return "RtBidFactorData{" +
                    "rt_bid_factor=" + bidFactor +
                    ", rt_retry_rate=" + retryRate +
                    ", rt_bid_factor_mark='" + bidFactorMark + '\'' +
                    ", rt_bid_factor_version='" + bidFactorVersion + '\'' +
                    ", rt_bid_factor_weight=" + bidFactorWeight +
                    ", rt_his_ecpm_tag='" + hisEcpmTag + '\'' +
                    ", rt_his_adtype_imp_tag='" + hisAdtypeImpTag + '\'' +
                    ", rt_dimension_key='" + dimensionKey + '\'' +
                    ", rt_bid_factor_final=" + bidFactorFinal +
                    ", rt_retry_rate_final=" + retryRateFinal +
                    ", ad_unit_id='" + adUnitId + '\'' +
                    ", rt_service_version='" + serviceVersion + '\'' +
                    ", rt_extra='" + extra + '\'' +
                    '}';
        }


    /**
     * 解包API响应的data字段
     * 先读取 'status' 判断是否成功，然后读取 'data' 字段并解析为JSONObject，
     * 失败或错误时返回null
     *
     * @param rawJson 原始API响应文本（期望为JSON格式）
     * @return 解包后的data对应的JSONObject，出错为null
     */
    public static JSONObject unwrapData(String rawJson) {
        // Null input returns null without reporting an error.
        if (rawJson == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(rawJson);

            // 检查状态码
            int status = json.optInt("status");
            // optInt yields 0 when status is absent or not numeric, so such responses fall through
            // to the null return; a status of 2, for example, is rejected the same way.
            if (status == 1) {
                // 获取data字段
                String charData = json.optString("data");
                // optString returns the nested object's text when data is an object, or the string
                // itself when data is a JSON-encoded string, so both shapes parse here; a missing
                // data gives an empty string, which fails to parse and is reported.
                return new JSONObject(charData);
            }
        } catch (Exception e) {
            // Any parse error is reported and the method falls through to return null.
            ErrorReporter.reportException("AlgoAdResult.transformFromJson", e);
        }

        return null;
    }
    }

    
    /**
     * 构造函数
     */
    public AlgoAd2Result() {
    }
    

    
    /**
     * Always returns a non-null result; on malformed input the exception is reported and whatever
     * fields were set before the failure are kept, so callers must check getData for null.
     */
    public static AlgoAd2Result parseFromJson(String jsonString) {
        AlgoAd2Result result = new AlgoAd2Result();
        
        try {
            JSONObject json = new JSONObject(jsonString);
            
            // 解析status和message
            String status = json.optString("status");
            // Status is kept as text; a numeric 1 in the JSON also reads as "1" through optString,
            // so both forms pass the check below.
            result.setStatus(status);
            result.setMessage(json.optString("message", ""));
            
            // 如果status为"1"且存在data字段，则解析data对象
            if ("1".equals(status) && json.has("data")) {
                String dataString = json.optString("data");
                // An empty data string would fail to parse, so it is skipped and data stays null
                // rather than an error being reported.
                if (dataString != null && !dataString.isEmpty()) {
                    JSONObject dataObj = new JSONObject(dataString);
                    
                    // 创建RtBidFactorData对象并解析各个字段
                    RtBidFactorData rtData = new RtBidFactorData();
                    // Each missing key falls back to 0.0 for numbers or an empty string for text,
                    // so an absent field cannot be told apart from a real zero or empty value.
                    rtData.setBidFactor(dataObj.optDouble("rt_bid_factor", 0.0));
                    rtData.setRetryRate(dataObj.optDouble("rt_retry_rate", 0.0));
                    rtData.setBidFactorMark(dataObj.optString("rt_bid_factor_mark", ""));
                    rtData.setBidFactorVersion(dataObj.optString("rt_bid_factor_version", ""));
                    rtData.setBidFactorWeight(dataObj.optDouble("rt_bid_factor_weight", 0.0));
                    rtData.setHisEcpmTag(dataObj.optString("rt_his_ecpm_tag", ""));
                    rtData.setHisAdtypeImpTag(dataObj.optString("rt_his_adtype_imp_tag", ""));
                    rtData.setDimensionKey(dataObj.optString("rt_dimension_key", ""));
                    rtData.setBidFactorFinal(dataObj.optDouble("rt_bid_factor_final", 0.0));
                    rtData.setRetryRateFinal(dataObj.optDouble("rt_retry_rate_final", 0.0));
                    rtData.setAdUnitId(dataObj.optString("ad_unit_id", ""));
                    rtData.setServiceVersion(dataObj.optString("rt_service_version", ""));
                    rtData.setExtra(dataObj.optString("rt_extra", ""));
                    
                    // Data is attached only after every field is read, so a failure partway
                    // through leaves data null instead of half filled.
                    result.setData(rtData);
                }
            }
        } catch (Exception e) {
            // The exception is swallowed after reporting, so the return below still runs.
            ErrorReporter.reportException("AlgoAd2Result.transformFromJson", e);
        }
        
        return result;
    }

    public RtBidFactorData getData() {
        return data;
    }
    
    public void setData(RtBidFactorData data) {
        this.data = data;
    }
    
    public void setMessage(String message) {
        this.message = message;
    }
    
    public void setStatus(String status) {
        this.status = status;
    }
    
    @Override
    public String toString() {
        return "AlgoAd2Result{" +
                "status='" + status + '\'' +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }
}
