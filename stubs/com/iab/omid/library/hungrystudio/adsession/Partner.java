// Stand-in for the IAB Open Measurement SDK's Partner (the integration's name and version).
package com.iab.omid.library.hungrystudio.adsession;

public final class Partner {
    private Partner() {
    }

    public static Partner createPartner(String name, String version) {
        if (name == null || name.isEmpty() || version == null || version.isEmpty()) {
            throw new IllegalArgumentException("Partner name and version cannot be empty");
        }
        return new Partner();
    }
}
