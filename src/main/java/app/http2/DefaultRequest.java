/*
 * A concrete Request2 that only stores the Context buildParams needs.
 */
package app.http2;

import android.content.Context;

public class DefaultRequest extends Request2 {
    public DefaultRequest(Context context){
        setContext(context);

    }

}
