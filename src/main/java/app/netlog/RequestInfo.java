/*
 * Serializable request details for a NetRecord: URL, encoding, method, headers and post body.
 * toString returns an empty string and filter returns false.
 */
package app.netlog;

import java.io.Serializable;

public class RequestInfo implements Serializable {
    public String url;
    public String encode;
    public String method;
    public String headers;
    public String postData;

    @Override
    public String toString() {
        return "";
    }

    public boolean filter(String filter) {
        return false;
    }
}
