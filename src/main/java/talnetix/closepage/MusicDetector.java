/*
 * Wraps the system AudioManager to report whether audio is playing. The constructor obtains the
 * manager once and snapshots isMusicActive into musicActive. getMusicActive returns that snapshot,
 * while isMusicActive2 queries live. hasMusicContentPlaying looks for music-typed playback streams
 * on API 26 and above. The live queries catch exceptions, including a missing manager, and report
 * false.
 */
package talnetix.closepage;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.AudioPlaybackConfiguration;
import android.os.Build;

import com.fenletra.sdk.utils.L;

import java.util.List;

public class MusicDetector {
    private AudioManager audioManager = null;

    public boolean musicActive = false;

    public MusicDetector(Context context) {
        try {
            initAudioManager(context);
            // If the manager can't be obtained, the exception is logged and musicActive keeps its
            // false default.
            musicActive = audioManager.isMusicActive();
        } catch (Exception ex) {
            L.d("MusicDetector audioManager：Exception=" + ex.getMessage());
        }


    }

    public AudioManager getAudioManager() {
        return audioManager;
    }

    public AudioManager initAudioManager(Context context) {
        // Cached after the first lookup, so later calls return the first manager whatever context
        // they pass.
        if (audioManager == null) {
            audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        }
        return audioManager;
    }

    public boolean isBluetoothA2dpOn() {
        boolean bluetoothA2dpOn = false;
        try {
            //A2DP是高质量蓝牙立体声的意思，比HEADSET的音质好。
            bluetoothA2dpOn = audioManager.isBluetoothA2dpOn();
        } catch (Exception ex) {
            L.e("isBluetoothA2dpOn：Exception=" + ex.getMessage());
            return false;
        }
        return bluetoothA2dpOn;
    }

    public boolean isMusicActive2() {
        boolean musicActive = false;
        try {
            musicActive = audioManager.isMusicActive();
        } catch (Exception ex) {
            L.e("isMusicActive：Exception=" + ex.getMessage());
            return false;
        }
        return musicActive;
    }

    public boolean getMusicActive() {
        return musicActive;
    }

    public boolean hasMusicContentPlaying() {
        try {
            // Below Android O no configurations are read, so the result is false.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                List<AudioPlaybackConfiguration> configs = audioManager.getActivePlaybackConfigurations();
                for (AudioPlaybackConfiguration config : configs) {
                    AudioAttributes attr = config.getAudioAttributes();
                    // Streams with null attributes are skipped; speech or movie content types
                    // don't count.
                    if (attr != null && AudioAttributes.CONTENT_TYPE_MUSIC == attr.getContentType()) {
                        return true;
                    }
                }
            }
        } catch (Exception ex) {
            L.d("isMusicActive：Exception=" + ex.getMessage());
            return false;
        }
        return false;
    }
}
