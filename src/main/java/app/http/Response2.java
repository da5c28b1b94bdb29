/*
 * Declares what a caller can get from an HTTP response: content type, body stream, a success check
 * and an error message, plus close.
 */
package app.http;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

public interface Response2 extends Closeable {

    String getContentType();

    InputStream getInputStream() throws IOException;

    boolean isSuccessful();

    String getErrorMessage();
}
