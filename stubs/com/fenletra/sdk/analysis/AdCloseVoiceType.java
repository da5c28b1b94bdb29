// Stand-in for the fenletra ad-quality SDK's AdCloseVoiceType: why an ad's sound was turned off.
package com.fenletra.sdk.analysis;

public enum AdCloseVoiceType {
    TYPE_GAME_CLOSE_SOUND,
    TYPE_LISTENER_MUSIC
}
