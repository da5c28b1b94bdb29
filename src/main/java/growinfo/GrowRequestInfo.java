package growinfo;

import java.util.UUID;

/**
 * Parameters of one grow request, read by grow.ecpm.GrowEcpmApi with GrowInfoBuilder and by
 * grow.ecpm2.GrowEcpmApi. A fresh instance carries a new request id; every other field keeps its
 * default.
 */
public class GrowRequestInfo {
    public String requestId = UUID.randomUUID().toString();
    public String testId = "";
    public String distinctId = "";
    public int adwayNum;
    public String os = "android";
    public String mabId = "";
    public String adUnitId = "";
    public String adFormat = "";
    public double lastEcpm;
}
