/*
 * Parses the bid-floor response JSON into an AdxResult with the code, message, flags, times and
 * trace id. On success it also holds an AdxData with a list of bid-floor items, each with its own
 * ecpm entries. fromJson never throws, because failures are caught at each level, so callers
 * always get an object, though its data may be null and its list null or partial. Each nested
 * parser skips entries that are not JSON objects.
 */
package adx.ecpm;

import com.zaldetec.juggle.common.utils.DebugFlags;
import com.dortara.ecpm.utils.ErrorReporter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdxResult {
    private int code;
    private String message = "";
    private boolean encryption;
    private long requestTime;
    private long serverTime;
    private String traceId = "";
    /**
     * Null unless the response code was 0 and data was a JSON object.
     */
    private AdxData data;

    public int getCode() {
        return this.code;
    }

    public AdxData getData() {
        return this.data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(AdxData data) {
        this.data = data;
    }

    public void setEncryption(boolean encryption) {
        this.encryption = encryption;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setRequestTime(long requestTime) {
        this.requestTime = requestTime;
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public static class EcpmItem {
        public double ecpm;
        public int requestInterval;

        @Override
        public String toString() {
            return "ECPMItem{ecpm=" + this.ecpm + ", request_interval=" + this.requestInterval + "}";
        }
    }

    public static class BidFloorItemData {
        public int level;
        public int loadFailCount;
        public double adCoefficient;
        /**
         * Null when the item has no ecpm key, and empty when the key exists but is not an array.
         */
        public List<EcpmItem> ecpmItems;

        @Override
        public String toString() {
            return "BidFloorItemData{ecpmItems=" + this.ecpmItems + ", level=" + this.level + ", load_fail_count=" + this.loadFailCount + ", ac=" + this.adCoefficient + "}";
        }
    }

    public static class AdxData {
        private String xRequestId = "";
        private List<BidFloorItemData> bidFloorArray;
        private String extraJson = "{}";

        public List<BidFloorItemData> getBidFloorArray() {
            return this.bidFloorArray;
        }

        public String getXRequestId() {
            return this.xRequestId;
        }

        public void setBidFloorArray(List<BidFloorItemData> bidFloorArray) {
            this.bidFloorArray = bidFloorArray;
        }

        public void setXRequestId(String xRequestId) {
            this.xRequestId = xRequestId;
        }

        @Override
        public String toString() {
            return "AdxData{x_request_id='" + this.xRequestId + "', bid_floor_array=" + this.bidFloorArray + "}";
        }
    }

    /**
     * A missing code reads as 0, the same as success, so a response without a code still has its
     * data parsed. Malformed JSON leaves every field at its default and data null. A failure
     * inside the bid-floor array is caught on its own, so data is still set, with a null list.
     */
    public static AdxResult fromJson(String json) {
        AdxResult adxResult = new AdxResult();
        try {
            JSONObject jsonObject = new JSONObject(json);
            int code = jsonObject.optInt("code");
            adxResult.setCode(code);
            adxResult.setMessage(jsonObject.optString("message", ""));
            adxResult.setEncryption(jsonObject.optBoolean("encryption", false));
            adxResult.setRequestTime(jsonObject.optLong("s_r_t", 0));
            adxResult.setServerTime(jsonObject.optLong("s_s_t", 0));
            adxResult.setTraceId(jsonObject.optString("trace_id", ""));
            if (code == 0 && jsonObject.has("data")) {
                JSONObject dataObject = jsonObject.optJSONObject("data");
                if (dataObject != null) {
                    AdxData adxData = new AdxData();
                    adxData.setXRequestId(dataObject.optString("x-request-id", ""));
                    try {
                        if (dataObject.has("bid_floor_array")) {
                            adxData.setBidFloorArray(parseBidFloorArray(dataObject.optJSONArray("bid_floor_array")));
                        }
                    } catch (Exception e) {
                        if (DebugFlags.verboseLogging) {
                            new StringBuilder().append(" setBid_floor_array error: ").append(e);
                        }
                    }
                    adxResult.setData(adxData);
                }
            }
        } catch (Exception e) {
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append(" transformFromJson error: ").append(e);
            }
            ErrorReporter.reportException("AdxAdResult.transformFromJson", e);
        }
        return adxResult;
    }

    /**
     * Returns an empty list for null input. Elements that are not objects are skipped, so
     * [{"level":2},5,{"ac":1.5}] gives two items.
     */
    public static List<BidFloorItemData> parseBidFloorArray(JSONArray jsonArray) {
        List<BidFloorItemData> bidFloorItems = new ArrayList<BidFloorItemData>();
        if (jsonArray != null) {
            try {
                for (int i = 0; i < jsonArray.length(); ++i) {
                    BidFloorItemData bidFloorItem = parseBidFloorItem(jsonArray.optJSONObject(i));
                    if (bidFloorItem != null) {
                        bidFloorItems.add(bidFloorItem);
                    }
                }
            } catch (Exception e) {
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append(" createBidFloorItemDataList error: ").append(e);
                }
            }
        }
        return bidFloorItems;
    }

    /**
     * Absent keys keep Java defaults (level 0, load_fail_count 0, ac 0.0, null list). The
     * fallbacks -1, 5 and -1 apply only when a key exists with a value that cannot be converted,
     * so {} gives level 0 while {"level":"x"} gives level -1. Returns null only for null input or
     * an exception.
     */
    public static BidFloorItemData parseBidFloorItem(JSONObject json) {
        if (json != null) {
            try {
                BidFloorItemData item = new BidFloorItemData();
                if (json.has("level")) {
                    item.level = json.optInt("level", -1);
                }
                if (json.has("load_fail_count")) {
                    item.loadFailCount = json.optInt("load_fail_count", 5);
                }
                if (json.has("ac")) {
                    item.adCoefficient = json.optDouble("ac", -1);
                }
                if (json.has("ecpm")) {
                    item.ecpmItems = parseEcpmErrorItems(json.optJSONArray("ecpm"));
                }
                return item;
            } catch (Exception e) {
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append(" createBidFloorItemData error: ").append(e);
                }
            }
        }
        return null;
    }

    /**
     * Works like parseBidFloorArray: an empty list for null input, and elements that are not
     * objects are skipped.
     */
    public static List<EcpmItem> parseEcpmErrorItems(JSONArray jsonArray) {
        List<EcpmItem> ecpmItems = new ArrayList<EcpmItem>();
        if (jsonArray != null) {
            try {
                for (int i = 0; i < jsonArray.length(); ++i) {
                    EcpmItem ecpmItem = parseEcpmItem(jsonArray.optJSONObject(i));
                    if (ecpmItem != null) {
                        ecpmItems.add(ecpmItem);
                    }
                }
            } catch (Exception e) {
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append(" createEcpmItemList error: ").append(e);
                }
            }
        }
        return ecpmItems;
    }

    /**
     * An absent ecpm stays 0.0, but a present non-numeric one becomes NaN, since optDouble without
     * a fallback returns NaN. request_interval becomes 0 in both cases.
     */
    public static EcpmItem parseEcpmItem(JSONObject json) {
        if (json != null) {
            try {
                EcpmItem item = new EcpmItem();
                if (json.has("ecpm")) {
                    item.ecpm = json.optDouble("ecpm");
                }
                if (json.has("request_interval")) {
                    item.requestInterval = json.optInt("request_interval");
                }
                return item;
            } catch (Exception e) {
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append(" createEcpmItem error: ").append(e);
                }
            }
        }
        return null;
    }
}
