// Part of the Bigo Ads stand-in: an ad's bid. The price is a CPM: the system property stubs.ad.revenue
// (USD per impression, else 0.001) times 1000. Win and loss notices need no answer here.
package sg.bigo.ads.api;

public class AdBid {
    private final double price = Double.parseDouble(System.getProperty("stubs.ad.revenue", "0.001")) * 1000;

    public double getPrice() {
        return price;
    }

    public void notifyWin(Double secondPrice, String secondBidder) {
    }

    public void notifyLoss(Double firstPrice, String firstBidder, int lossReason) {
    }
}
