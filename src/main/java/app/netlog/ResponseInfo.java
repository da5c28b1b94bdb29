/*
 * Serializable response details for a NetRecord: status, URL, headers and MIME type. toString
 * returns an empty string.
 */
package app.netlog;

import java.io.Serializable;

public class ResponseInfo implements Serializable {
    public int status;
    public String url;
    public String headers;
    public String mimeType;

    @Override
    public String toString() {
        return "";
    }
}
