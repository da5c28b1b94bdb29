// Part of the Pangle stand-in: what interstitial and rewarded ads share. A load succeeds for any slot;
// a loaded ad shows once. Its media extra info holds a request id and a CPM "price" (the system
// property stubs.ad.revenue, USD per impression, else 0.001, times 1000). Win and loss notices need no answer.
package com.bytedance.sdk.openadsdk.api;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public abstract class PAGFullScreenAdStub implements PAGClientBidding {
    protected static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Map<String, Object> mediaExtraInfo = new HashMap<>();
    private boolean shown;

    protected PAGFullScreenAdStub() {
        mediaExtraInfo.put("request_id", UUID.randomUUID().toString());
        mediaExtraInfo.put("price", Double.parseDouble(System.getProperty("stubs.ad.revenue", "0.001")) * 1000);
    }

    public Map<String, Object> getMediaExtraInfo() {
        return mediaExtraInfo;
    }

    /** True the first time only: an ad shows once. */
    protected boolean markShown() {
        boolean first = !shown;
        shown = true;
        return first;
    }

    @Override
    public void win(Double auctionPrice) {
    }

    @Override
    public void loss(Double secondPrice, String lossReason, String winBidder) {
    }
}
