package com.hs.adx.hella.banner;

import android.app.Activity;
import android.content.Context;
import android.view.View;

/**
 * The view whose tree observer tracks a banner's visibility: the activity's content view when
 * the context is an activity, else the root of the banner's own view tree.
 */
public abstract class RootViewFinder {

    public static View findRootView(Context context, View view) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.getWindow() != null) {
                View content = activity.getWindow().getDecorView().findViewById(android.R.id.content);
                if (content != null) {
                    return content;
                }
            }
        }
        if (view == null) {
            return null;
        }
        View root = view.getRootView();
        return root != null ? root : view;
    }
}
