package app.h5;

import android.app.Activity;

/**
 * A small H5 game page opened from a push ({"from":"1","url":…}).
 */
public class H5GameWebLayout extends UrlWebLayout {
    public H5GameWebLayout(Activity activity, String jsonParam) {
        super(activity, jsonParam);
    }
}
