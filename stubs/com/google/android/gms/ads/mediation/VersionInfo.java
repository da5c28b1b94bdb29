// Stand-in for Google Mobile Ads' VersionInfo (an adapter's version; nothing here reads it).
package com.google.android.gms.ads.mediation;

public class VersionInfo {
    public VersionInfo(int major, int minor, int micro) {
    }
}
