/*
 * Holds immutable banner loading settings, built through BannerConfigBuilder. The builder starts
 * with auto retry disabled, the sequential cache not disabled and a refresh time of 10, and has a
 * setter only for the refresh time. Building also changes global state: a non-default refresh time
 * is pushed into the MaxBannerAdAdapter singleton before the config object is created.
 */
package banner;

import app.util.holder.IntHolder;

import com.zaldetec.juggle.ad.almax.type.banner.MaxBannerAdAdapter;

/**
 * Configuration used while loading banner ads.
 */
public final class BannerConfig{
    private final boolean disableAutoRetry;
    private final boolean disableSequentialCache;
    private final int biddingBannerRefreshTime;

    public boolean getDisableAutoRetry() {
        return this.disableAutoRetry;
    }

    public boolean getDisableSequentialCache() {
        return this.disableSequentialCache;
    }

    @Override
    public String toString() {
        return "AEBannerConfig{disableAutoRetry='" + this.disableAutoRetry + '\'' + ", disableSequentialCache='" + this.disableSequentialCache + '\'' + ", biddingBannerRefreshTime=" + this.biddingBannerRefreshTime + '}';
    }

    /**
     * Copies the builder's values through its static accessors, so later builder changes do not
     * affect this config.
     */
    private BannerConfig(BannerConfig.BannerConfigBuilder builder) {
        this.disableAutoRetry = BannerConfig.BannerConfigBuilder.getDisableAutoRetry(builder);
        this.disableSequentialCache = BannerConfig.BannerConfigBuilder.getDisableSequentialCache(builder);
        this.biddingBannerRefreshTime = BannerConfig.BannerConfigBuilder.getBiddingBannerRefreshTime(builder);
    }

    public static final class BannerConfigBuilder {

        private boolean disableAutoRetry = true;
        private boolean disableSequentialCache = false;
        private int biddingBannerRefreshTime = 10;

        /**
         * Package-level static readers that let the outer constructor reach the builder's private
         * fields.
         */
        static int getBiddingBannerRefreshTime(BannerConfig.BannerConfigBuilder builder) {
            return builder.biddingBannerRefreshTime;
        }

        static boolean getDisableAutoRetry(BannerConfig.BannerConfigBuilder builder) {
            return builder.disableAutoRetry;
        }

        static boolean getDisableSequentialCache(BannerConfig.BannerConfigBuilder builder) {
            return builder.disableSequentialCache;
        }

        public BannerConfig.BannerConfigBuilder setBiddingBannerRefreshTime(int biddingBannerRefreshTime) {
            this.biddingBannerRefreshTime = biddingBannerRefreshTime;
            return this;
        }

        public BannerConfig build() {
            // Only a value other than 10 installs a refresh provider wrapped in IntHolder.
            // Building with 10 leaves the adapter's current provider as it is. For example,
            // setBiddingBannerRefreshTime(30).build() sets a provider holding 30.
            if (biddingBannerRefreshTime != 10) {
                MaxBannerAdAdapter.getInstance().setRefreshProvider(new IntHolder(biddingBannerRefreshTime));
            }
            return new BannerConfig(this);
        }
    }
}
