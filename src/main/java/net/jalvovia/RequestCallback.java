/*
 * Receives the parsed body on 2xx success, or an IOException otherwise.
 */
package net.jalvovia;

import java.io.IOException;

public interface RequestCallback {
    void onSuccess(String responseBody);
    void onFailure(IOException e);
}
