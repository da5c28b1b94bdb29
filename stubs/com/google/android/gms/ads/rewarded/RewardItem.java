// Stand-in for Google Mobile Ads' RewardItem (the reward a rewarded ad grants; the project only
// passes it on).
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
}
