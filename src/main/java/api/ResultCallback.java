/*
 * Gets the result of BaseRequest.execute on an OkHttp thread.
 */
package api;

import java.io.IOException;

public interface ResultCallback {
    void onSuccess(String result);
    void onFailure(IOException e);
}
