// Stand-in for Pangle's PAGClientBidding (win and loss notices of client-side bidding).
package com.bytedance.sdk.openadsdk.api;

public interface PAGClientBidding {
    void win(Double auctionPrice);

    void loss(Double secondPrice, String lossReason, String winBidder);
}
