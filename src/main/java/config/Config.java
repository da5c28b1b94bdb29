package config;

/**
 * Fixed settings of the ad SDK and its creative downloads. Times are in milliseconds.
 */
public abstract class Config {
    private static final long DEFAULT_EXPIRE_TIME = 60 * 60 * 1000L;
    private static final long OFFLINE_EXPIRED_TIME = 3 * 24 * 60 * 60 * 1000L;
    private static final int MAX_RETRY_COUNT = 3;
    private static final int PIC_POOL_SIZE = 20;
    private static final int VIDEO_POOL_SIZE = 5;

    /**
     * How long a loaded ad stays usable when its adapter gives no expiry: one hour.
     */
    public static long getDefaultExpireTime() {
        return DEFAULT_EXPIRE_TIME;
    }

    /**
     * How long an ad saved for offline use stays usable when it carries no lifetime: three days,
     * the age at which the offline files are deleted.
     */
    public static long getOfflineExpiredTime() {
        return OFFLINE_EXPIRED_TIME;
    }

    public static int getMaxRetryCount() {
        return MAX_RETRY_COUNT;
    }

    public static int getPicPoolSize() {
        return PIC_POOL_SIZE;
    }

    public static int getVideoPoolSize() {
        return VIDEO_POOL_SIZE;
    }

    public static boolean isVideoEnabled() {
        return true;
    }
}
