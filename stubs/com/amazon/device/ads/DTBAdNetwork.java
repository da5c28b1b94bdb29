// Stand-in for Amazon Publisher Services' DTBAdNetwork (the mediation that will render the bid).
package com.amazon.device.ads;

public enum DTBAdNetwork {
    MAX,
    ADMOB,
    OTHER
}
