// Stand-in for Amazon Publisher Services' DTBAdNetworkInfo (the mediation that will render the bid).
package com.amazon.device.ads;

public class DTBAdNetworkInfo {
    public DTBAdNetworkInfo(DTBAdNetwork network) {
    }
}
