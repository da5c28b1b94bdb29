/*
 * Error codes with messages for ad loading and showing, grouped by range: 1xxx for the channel
 * implementation, 2xxx for interstitials, 3xxx for rewards and 7xxx for general failures.
 */
package com.zaldetec.juggle.ad.channels.base;

public enum AdErrorCode {
    AD_CHANNEL_IMPL_NUll(1001, "AdChannelTypeImpl null"),


    AD_LOAD_INTERS_AD_VALID(2001, "inters ad valid not load"),
    AD_LOAD_INTERS_AD_IS_LOADING(2002, "inters ad is loading not load"),
    AD_SHOW_INTERS_AD_INVALID(2003, "inters ad expire not show"),
    AD_SHOW_INTERS_MODEL_NULL(2004, "ad model null"),


    AD_LOAD_REWARD_AD_VALID(3001, "reward ad valid not load"),
    AD_LOAD_REWARD_AD_IS_LOADING(3002, "reward ad is loading not load"),
    AD_SHOW_REWARD_AD_INVALID(3003, "reward ad expire not show"),
    AD_SHOW_REWARD_MODEL_NULL(3004, "ad model null"),


    AD_CHANNEL_DEFAULT_EXCEPTION(7001, "Unknown Exception"),
    AD_CHANNEL_ACTIVITY_INVALID(7002, "activity is invalid"),
    ;
    int code;
    String message;

    AdErrorCode(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /**
     * Prefixes the message with the channel's enum name, because ChannelType does not override
     * toString. For example, ADX with AD_SHOW_INTERS_MODEL_NULL gives "ADX ad model null".
     */
    public static String getErrorMsg(ChannelType channelType, AdErrorCode errorCode) {
        return channelType + " " + errorCode.getMessage();
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
