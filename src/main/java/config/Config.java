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
    private static final long ENCODE_DURATION = 15 * 1000L;
    private static final int ENCODE_WIDTH = 720;
    private static final int ENCODE_HEIGHT = 1280;
    private static final int ENCODE_BIT_RATE = 2 * 1000 * 1000;
    private static final int ENCODE_FRAME_RATE = 30;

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

    /**
     * The settings an encoder is built with (app.download.EncoderFactory): 15 s of portrait
     * 720x1280 at 2 Mbit/s and 30 frames a second.
     */
    public static long getDuration() {
        return ENCODE_DURATION;
    }

    public static int getWidth() {
        return ENCODE_WIDTH;
    }

    public static int getHeight() {
        return ENCODE_HEIGHT;
    }

    public static int getBitRate() {
        return ENCODE_BIT_RATE;
    }

    public static int getFrameRate() {
        return ENCODE_FRAME_RATE;
    }
}
