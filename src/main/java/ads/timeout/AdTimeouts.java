/*
 * Supplies ad timeout values in milliseconds: two fixed constants, 8000 and 30000, plus
 * per-ad-type values taken from AdConfigHelper. getConfiguredTimeout reads the retry interval and
 * getConfiguredDelay reads the retry setting.
 */
package ads.timeout;

/**
 * 广告超时时间工具类
 */
public abstract class AdTimeouts {

    /** 短超时（8 秒） */
    public static int getShortTimeout() {
        return 8000;
    }

    /** 长超时（30 秒） */
    public static int getLongTimeout() {
        return 30000;
    }

    /**
     * 获取广告配置的超时时间
     */
    public static int getConfiguredTimeout(String adType) {
        return com.hs.adx.config.AdConfigHelper.getAdRetryInterval(adType);
    }

    /**
     * 获取广告重试延迟
     */
    public static int getConfiguredDelay(String adType) {
        return com.hs.adx.config.AdConfigHelper.getAdRetry(adType);
    }

    /**
     * 默认超时（30 秒）
     */
    public static int getDefaultTimeout() {
        return 30000;
    }
}
