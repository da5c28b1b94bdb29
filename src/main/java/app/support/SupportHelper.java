package app.support;

import android.content.Context;
import android.content.Intent;

/**
 * Small helpers for the game bridge's cross-promotion calls.
 */
public abstract class SupportHelper {

    /**
     * Starts the launcher activity of an installed package. Returns false when the package has no
     * launch intent or the start fails.
     */
    public static boolean openApp(Context context, String packageName) {
        try {
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            if (intent == null) {
                return false;
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
