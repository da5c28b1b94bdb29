// Stand-in for the Unity Ads SDK's listener for collected SCAR signals (scrambled name fa.b_2), handed in
// by the Unity Ads SDK: it gets the signals as one JSON object text (query key to query), or the error
// when no signal could be had.
package fa;

public interface b_2 {
    void onSignalsCollected(String signals);

    void onSignalsCollectionFailed(String error);
}
