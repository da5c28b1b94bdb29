// Stand-in for the IAB Open Measurement SDK's Owner (who reports an event).
package com.iab.omid.library.hungrystudio.adsession;

public enum Owner {
    NATIVE, JAVASCRIPT, NONE
}
