/*
 * Maps the strings "pic" and "video" to enum constants and back; fromString lowercases its input
 * first, so "PIC" or "Video" match, while null, empty or unknown text returns null.
 */
package app.metrics;

import android.annotation.SuppressLint;
import android.text.TextUtils;

public enum MediaType2 {
    PIC("pic"),
    VIDEO("video");

    private String mValue;

    MediaType2(String value) {
        mValue = value;
    }

    @SuppressLint("DefaultLocale")
    public static MediaType2 fromString(String media) {
        if (!TextUtils.isEmpty(media)) {
            for (MediaType2 type : MediaType2.values()) {
                if (type.mValue.equals(media.toLowerCase())) {
                    return type;
                }
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return mValue;
    }
}
