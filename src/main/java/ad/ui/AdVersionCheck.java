/*
 * Checks that ad data carries a playable whose UI version is at least 1001, treating null ad data
 * or a null playable as unsupported.
 */
package ad.ui;

import com.hs.adx.hella.internal.AdData;
import com.hs.adx.hella.internal.PlayableData;

public abstract class AdVersionCheck {

    public static boolean isAdVersionValid(AdData adData) {
        return (adData != null) ? isVersionSupported(adData.getPlayable()) : false;
    }

    public static boolean isVersionSupported(PlayableData playableData) {
        if (playableData == null) {
            return false;
        }
        return playableData.getUiVer() >= 1001;
    }
}
