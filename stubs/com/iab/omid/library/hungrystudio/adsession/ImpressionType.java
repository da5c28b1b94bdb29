// Stand-in for the IAB Open Measurement SDK's ImpressionType (when an impression counts).
package com.iab.omid.library.hungrystudio.adsession;

public enum ImpressionType {
    BEGIN_TO_RENDER, VIEWABLE, ONE_PIXEL
}
