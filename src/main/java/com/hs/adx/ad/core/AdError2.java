/*
 * Defines an ad error type as an exception that carries an integer code and a message, together
 * with shared predefined instances grouped by code range. Codes 1xxx cover request and input
 * problems, 2xxx server, internal and timeout failures, 3xxx unknown, unsupported, download and
 * expiry errors, and 4xxx cancel and embedded-ad errors. The code and message are fixed at
 * construction, and changing the message produces a new object.
 */
package com.hs.adx.ad.core;

import android.text.TextUtils;

public class AdError2 extends Exception {
    //基础错误。
    public static final AdError2 NETWORK_ERROR = new AdError2(1000, "Network Error");
    public static final AdError2 NO_FILL = new AdError2(1001, "No Fill");
    public static final AdError2 NO_FILL_INTERVAL = new AdError2(1011, "No Fill, no need to load too frequent ");
    public static final AdError2 LOAD_TOO_FREQUENTLY = new AdError2(1002, "Ad is loading");
    public static final AdError2 DIS_CONDITION_ERROR = new AdError2(1003, "Ad Show Error");
    public static final AdError2 PARAMETER_ERROR = new AdError2(1005, "Parameter Error");
    public static final AdError2 VAST_PARSE_ERROR = new AdError2(1006, "Vast parse Error");
    public static final AdError2 CREATIVE_BLACK_LIST_ERROR = new AdError2(1007, "Creative in black list Error");

    //服务器错误
    public static final AdError2 SERVER_ERROR = new AdError2(2000, "Server Error");
    //内部错误
    public static final AdError2 INTERNAL_ERROR = new AdError2(2001, "Internal Error");
    public static final AdError2 TIMEOUT_ERROR = new AdError2(2002, "Time out");

    //未知异常
    public static final AdError2 UNKNOWN_ERROR = new AdError2(3000, "Unknown error");
    public static final AdError2 UN_SUPPORT_TYPE_ERROR = new AdError2(3003, "Unsupported create type");
    //下载视频素材失败
    public static final AdError2 DL_VIDEO_ERROR = new AdError2(3004, "Download Video Error");
    public static final AdError2 DL_IMAGE_ERROR = new AdError2(3006, "Download Image Error");
    //广告过期
    public static final AdError2 AD_EXPIRED = new AdError2(3005, "This Ad is Expired");
    public static final AdError2 CANCEL_ERROR = new AdError2(4002, "Cancel Error");
    public static final AdError2 EMBEDDED_CROSS_AD_SHOW_ERROR = new AdError2(4003, "Embedded Ad Null Error");

    private final int mErrorCode;
    private final String mErrorMsg;

    public AdError2(int code, String msg) {
        // A null or empty message becomes "unknown error", so getErrorMessage never returns null
        // or an empty string.
        String newMsg = TextUtils.isEmpty(msg) ? "unknown error" : msg;
        mErrorCode = code;
        mErrorMsg = newMsg;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public String getErrorMessage() {
        return mErrorMsg;
    }


    /**
     * Returns a new instance with the same code instead of changing this one, so shared constants
     * stay intact; for example, NO_FILL.setErrorMessage("x") yields code 1001 with message x.
     */
    public AdError2 setErrorMessage(String msg) {
        return new AdError2(mErrorCode, msg);
    }

    @Override
    public String toString() {
        // Format example: NETWORK_ERROR prints as [code = 1000, msg = Network Error].
        StringBuilder sb = new StringBuilder();
        sb.append("[")
                .append("code = ").append(mErrorCode).append(", ")
                .append("msg = ").append(mErrorMsg)
                .append("]");

        return sb.toString();
    }
}
