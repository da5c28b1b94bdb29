/*
 * Concrete request that binds the Android context at construction, so buildParams can read device
 * details.
 */
package network;

import android.content.Context;

public class DefaultRequest extends Request2 {
    public DefaultRequest(Context context) {
        super();
        setContext(context);
    }
}
