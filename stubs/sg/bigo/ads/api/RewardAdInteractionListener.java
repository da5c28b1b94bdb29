// Stand-in for Bigo Ads' RewardAdInteractionListener (show events plus the earned reward).
package sg.bigo.ads.api;

public interface RewardAdInteractionListener extends AdInteractionListener {
    void onAdRewarded();
}
