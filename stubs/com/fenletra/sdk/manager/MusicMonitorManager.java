// Stand-in for the fenletra ad-quality SDK's MusicMonitorManager: reads the device's audio state
// from AudioManager. "ForInit" is the music state seen at the first init.
package com.fenletra.sdk.manager;

import android.content.Context;
import android.media.AudioManager;
import android.os.Build;

public class MusicMonitorManager {

    private static final MusicMonitorManager INSTANCE = new MusicMonitorManager();

    private volatile AudioManager audioManager;
    private volatile boolean musicActiveForInit;

    public static MusicMonitorManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        if (audioManager != null || context == null) {
            return;
        }
        audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        musicActiveForInit = isMusicActive();
    }

    public boolean isMusicActiveForInit() {
        return musicActiveForInit;
    }

    public boolean isMusicActive() {
        AudioManager am = audioManager;
        return am != null && am.isMusicActive();
    }

    /** Music playing, as Android 8 and later report it; false before Android 8. */
    public boolean isOtherMusicActiveForAndroid8() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && isMusicActive();
    }

    @SuppressWarnings("deprecation")
    public boolean isHeadsetPlugged() {
        AudioManager am = audioManager;
        return am != null && am.isWiredHeadsetOn();
    }

    public boolean isBluetoothA2dpOn() {
        AudioManager am = audioManager;
        return am != null && am.isBluetoothA2dpOn();
    }
}
