/*
 * Offers a static initialization entry point whose body does nothing with the context.
 */
package app.support;

import android.content.Context;

public abstract class ReporterInitializer {


    public static void initialize(Context context) {
    }
}
