// Stand-in for the fenletra ad-quality SDK's AdqKeyCommonType: the ad-quality event types the app
// uploads. The stand-in numbers them in declaration order, from 1.
package com.fenletra.sdk.analysis;

public enum AdqKeyCommonType {
    ADQ_AD_HIGH_CLICK,
    ADQ_AD_HOOK_WEBVIEW_MUTE_VOICE_PLAY,
    ADQ_BANNER_AUTO_JUMP,
    ADQ_COLLECT_AD_SAFE_CODE_INFO,
    ADQ_COLLECT_APPLOVIN_INFO,
    ADQ_COLLECT_INTER_AND_REWARD_CLICK_ADDRESS_INFO,
    ADQ_COLLECT_SOUND_RELATED_STATUS;

    public int getCode() {
        return ordinal() + 1;
    }
}
