/*
 * Serializable record of one logged network exchange: request id, start and end time, platform,
 * request and response details, body and byte lengths. Its GET, POST and filter checks all return
 * false.
 */
package app.netlog;

import java.io.Serializable;

public class NetRecord implements Serializable {
    public int mRequestId;
    public long startTime; //请求时间
    public long endTime;
    public String mPlatform;
    public RequestInfo mRequest;
    public ResponseInfo mResponse;
    public String mResponseBody;
    public long requestLength;
    public long responseLength;

    public boolean isGetRecord() {

        return false;
    }

    public boolean isPostRecord() {
        return false;
    }

    public boolean filter(String filter) {
        return false;
    }
}
