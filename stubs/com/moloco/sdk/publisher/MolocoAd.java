// Stand-in for Moloco's MolocoAd (a loaded ad). Its revenue is a CPM price: the system property
// stubs.ad.revenue (USD per impression, else 0.001) times 1000.
package com.moloco.sdk.publisher;

public class MolocoAd {
    private final Float revenue = (float) (Double.parseDouble(System.getProperty("stubs.ad.revenue", "0.001")) * 1000);

    public Float getRevenue() {
        return revenue;
    }
}
