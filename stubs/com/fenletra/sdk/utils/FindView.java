// Stand-in for the fenletra ad-quality SDK's FindView.
package com.fenletra.sdk.utils;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Finds views in an activity's window.
 */
public abstract class FindView {

    /**
     * The first view of the given class (or a subclass) in the window's tree, depth first; null
     * when there is none or the activity has no window.
     */
    public static View findView(Activity activity, Class<?> viewClass) {
        if (activity == null || activity.getWindow() == null) {
            return null;
        }
        return find(activity.getWindow().getDecorView(), viewClass);
    }

    private static View find(View view, Class<?> viewClass) {
        if (viewClass.isInstance(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), viewClass);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
