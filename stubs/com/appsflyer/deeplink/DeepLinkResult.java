// Stand-in for the AppsFlyer SDK's DeepLinkResult: the outcome of a deep-link lookup.
package com.appsflyer.deeplink;

public class DeepLinkResult {
    public enum Status { FOUND, NOT_FOUND, ERROR }

    private final DeepLink mDeepLink;
    private final Status mStatus;

    public DeepLinkResult(DeepLink deepLink, Status status) {
        mDeepLink = deepLink;
        mStatus = status;
    }

    public DeepLink getDeepLink() {
        return mDeepLink;
    }

    public Status getStatus() {
        return mStatus;
    }

    @Override
    public String toString() {
        return "DeepLinkResult{status=" + mStatus + ", deepLink=" + mDeepLink + "}";
    }
}
