/*
 * Holds per-ad-type loading switches and reads them from remote JSON through a Builder.
 * Builder.build registers an AdFlagsA (interstitial) or AdFlagsB (reward) with AdServiceRegistry,
 * then copies the builder's values into an immutable AEConfig. buildFromJson does the same after
 * deriving the retry and cache flags from ad-unit id strings, passing the segments string to
 * AdSdkFacade and recording monitor counters. The only mutable state on a built config is the
 * listener list, which callers fill through addBusinessListener after building.
 */
package com.zaldetec.juggle.ad.business.manager.max.config;

import androidx.annotation.Keep;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.StringUtils;

import corridor.AdEventListener;

import banner.ObjectListHelper;

import banner.ObjectListWrapper;

import ad2.AdSdkFacade;

import app.flags.AdServiceRegistry;

import app.ads.flags.AdFlagsA;

import app.ads.flags.AdFlagsB;

import app.monitor.MonitorCounter;

import diagnostics2.ExceptionReporter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

@Keep
public final class AEConfig {

    /**
     * Both disable flags start true in the Builder, and buildFromJson turns each one off when its
     * matching ad-unit id string is anything other than "n".
     */
    private final boolean disableAutoRetry;
    private final boolean disableSequentialCache;
    private final boolean isSdkInitLoad;
    private final boolean isSupportAdx;
    private final boolean isSupportPangle;
    /**
     * "n" marks the absence of an ad-unit id list; any other value is kept exactly as read from
     * JSON.
     */
    private final String disableAutoRetryAdUnitIds;
    private final String disableB2bAdUnitIds;
    /**
     * Taken from is_first in the second JSON object passed to buildFromJson, and 0 when that key
     * is absent.
     */
    private final int isFirst;
    /**
     * Null until the first addBusinessListener call, and never set by the Builder.
     */
    private List<AdEventListener> listBusinessListener;

    private AEConfig(Builder builder) {
        disableAutoRetry = builder.disableAutoRetry;
        disableSequentialCache = builder.disableSequentialCache;
        isSdkInitLoad = builder.isSdkInitLoad;
        isSupportPangle = builder.isSupportPangle;
        isSupportAdx = builder.isSupportAdx;
        disableAutoRetryAdUnitIds = builder.disableAutoRetryAdUnitIds;
        disableB2bAdUnitIds = builder.disableB2bAdUnitIds;
        isFirst = builder.isFirst;
    }

    /**
     * Creates the list lazily with capacity 4. Duplicates and null listeners are appended as
     * given, and nothing here removes an entry.
     */
    public void addBusinessListener(AdEventListener adEventListener) {
        if (listBusinessListener == null) {
            listBusinessListener = new ArrayList<>(4);
        }
        listBusinessListener.add(adEventListener);
    }

    public String disableAutoRetryAdUnitIds() {
        return disableAutoRetryAdUnitIds;
    }

    public String disableB2bAdUnitIds() {
        return disableB2bAdUnitIds;
    }

    /**
     * Returns the live list, or null if no listener was ever added, so callers must check for
     * null.
     */
    public List<AdEventListener> getListBusinessListener() {
        return listBusinessListener;
    }

    public boolean isDisableAutoRetry() {
        return disableAutoRetry;
    }

    public boolean isDisableSequentialCache() {
        return disableSequentialCache;
    }

    public int isFirst() {
        return isFirst;
    }

    public boolean isSdkInitLoad() {
        return isSdkInitLoad;
    }

    public boolean isSupportAdx() {
        return isSupportAdx;
    }

    public boolean isSupportPangle() {
        return isSupportPangle;
    }

    /**
     * Prints only the five boolean flags; the id strings, isFirst and the listeners are left out.
     */
    @Override
    public String toString() {
        return "AEConfig{" +
                "disableAutoRetry='" + disableAutoRetry + '\'' +
                ", disableSequentialCache='" + disableSequentialCache + '\'' +
                ", isSdkInitLoad=" + isSdkInitLoad +
                ", isSupportPangle='" + isSupportPangle + '\'' +
                ", isSupportAdx='" + isSupportAdx + '\'' +
                '}';
    }

    /**
     * Collects values for one ad type. Both build and buildFromJson register that type's flags
     * with AdServiceRegistry as a side effect, so each call to either one calls the registry
     * again.
     */
    public static final class Builder {
        private final WAdConfig.AdType adType;
        private boolean disableAutoRetry = true;
        private boolean disableSequentialCache = true;
        /**
         * sdk初始化时，是否预加载广告；true 默认预加载
         */
        private boolean isSdkInitLoad = true;
        private boolean isSupportPangle = false;
        private boolean isSupportAdx = false;
        /**
         * Both id strings start as "n", the marker buildFromJson compares against, so an untouched
         * builder reports no ad-unit lists.
         */
        private String disableAutoRetryAdUnitIds = "n";
        private String disableB2bAdUnitIds = "n";
        private int isFirst;
        /**
         * Set by addSegmentByString once at least one key:value pair reaches AdSdkFacade. It stays
         * true for the life of this builder and decides whether the "ba" counter is recorded.
         */
        private boolean segmentAdded;

        public Builder(WAdConfig.AdType adType) {
            this.adType = adType;
        }

        /**
         * Parses comma-separated key:value integer pairs. For "1:5,2:7" it calls
         * removeListeners(1, [5]) and then removeListeners(2, [7]); a lone "3:9" gives
         * removeListeners(3, [9]). Items without a colon are skipped, and only the first two colon
         * parts are read. An item like "5:" or a non-integer part throws; the exception is
         * reported and swallowed, and pairs handled before it stay applied.
         */
        private void addSegmentByString(String segments) {
            try {
                if (StringUtils.isNotEmpty(segments)) {
                    final String segmentsTrim = segments.trim();
                    if (segmentsTrim.contains(",")) {
                        final String[] split = segmentsTrim.split(",");
                        for (String item : split) {
                            if (item.contains(":")) {
                                final String[] subSplit = item.split(":");
                                AdSdkFacade.removeListeners(Integer.parseInt(subSplit[0]), ObjectListWrapper.asList(Integer.parseInt(subSplit[1])));
                                segmentAdded = true;
                            }
                        }
                    } else if (segmentsTrim.contains(":")) {
                        final String[] split = segmentsTrim.split(":");
                        AdSdkFacade.removeListeners(Integer.parseInt(split[0]), ObjectListHelper.asList(Integer.parseInt(split[1])));
                        segmentAdded = true;
                    }
                }
            } catch (Exception e) {
                ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/business/manager/max/config/AEConfig$Builder", "addSegmentByString");
                if (DebugFlags.verboseLogging) {
                }
            }
        }

        /**
         * Each condition records its own interstitial counter, so one build records anywhere from
         * none to all four markers. An id string counts whenever it differs from "n", and that
         * includes null.
         */
        private void reportInterstitialEvents(boolean segmentAdded, String disableAutoRetryAdUnitIds, String disableB2bAdUnitIds, boolean isSdkInitLoad) {
            // 插屏：a是否分层; b一直重试;c二次缓存;d启动灌入
            if (segmentAdded) {
                MonitorCounter.recordInsert("ba");
            }
            if (!"n".equals(disableAutoRetryAdUnitIds)) {
                MonitorCounter.recordInsert("bb");
            }
            if (!"n".equals(disableB2bAdUnitIds)) {
                MonitorCounter.recordInsert("bc");
            }
            if (isSdkInitLoad) {
                MonitorCounter.recordInsert("bd");
            }
        }

        /**
         * Unlike the interstitial variant, this tests the id strings for null rather than for the
         * "n" marker, so a value of "n" still records "bb" and "bc".
         */
        private void reportRewardEvents(boolean segmentAdded, String disableAutoRetryAdUnitIds, String disableB2bAdUnitIds, boolean isSdkInitLoad) {
            // 激励：a是否分层; b重试广告位;c二次缓存广告位;d启动灌入
            if (segmentAdded) {
                MonitorCounter.recordReward("ba");
            }
            if (disableAutoRetryAdUnitIds != null) {
                MonitorCounter.recordReward("bb");
            }
            if (disableB2bAdUnitIds != null) {
                MonitorCounter.recordReward("bc");
            }
            if (isSdkInitLoad) {
                MonitorCounter.recordReward("bd");
            }
        }

        /**
         * Passes the key and list straight to AdSdkFacade.removeListeners without touching
         * segmentAdded, so no "ba" counter follows from it. Returns this builder for chaining.
         */
        public Builder addSecureSegment(Integer key, List placementId) {
            AdSdkFacade.removeListeners(key, placementId);
            new StringBuilder().append("AEConfig ddSegmentSecure，key:").append(key).append(" values:").append(placementId);
            return Builder.this;
        }

        /**
         * Only interstitialAd and rewardAd register flags; any other ad type just produces the
         * config. isSupportAdx keeps its default of false, because the Builder has no setter for
         * it.
         */
        public AEConfig build() {
            if (adType == WAdConfig.AdType.interstitialAd) {
                AdFlagsA adFlags = new AdFlagsA(isSupportPangle, isSupportAdx, isSdkInitLoad);
                AdServiceRegistry.setPrimaryService(adFlags);
            } else if (adType == WAdConfig.AdType.rewardAd) {
                AdFlagsB adFlags = new AdFlagsB(isSupportPangle, isSupportAdx, isSdkInitLoad);
                AdServiceRegistry.setSecondaryService(adFlags);
            }
            return new AEConfig(this);
        }

        /**
         * Reads settings from jsonObject and is_first from jsonObjectSk, then builds from a fresh
         * Builder of the same ad type rather than from this one. The fresh builder is never given
         * isSupportAdx, so the returned config keeps its default, while the registered flags use
         * this builder's value.
         */
        public AEConfig buildFromJson(JSONObject jsonObject, JSONObject jsonObjectSk) {
            // A missing is_sdk_init_load keeps the value already set. A missing is_support_pangle
            // becomes true, not the Builder's default of false.
            this.isSdkInitLoad = jsonObject.optBoolean("is_sdk_init_load", this.isSdkInitLoad);
            this.isSupportPangle = jsonObject.optBoolean("is_support_pangle", true);
            this.disableAutoRetryAdUnitIds = jsonObject.optString("disable_auto_retry_ad_unit_ids", "n");
            // A disable flag stays set only when its id string is "n" and the flag was already
            // true. With defaults, an absent key leaves disableAutoRetry true, while "unitA" makes
            // it false; once cleared, a later call on this builder cannot set it back.
            this.disableAutoRetry = "n".equals(this.disableAutoRetryAdUnitIds) && this.disableAutoRetry;
            this.disableB2bAdUnitIds = jsonObject.optString("disable_b2b_ad_unit_ids", "n");
            this.disableSequentialCache = "n".equals(disableB2bAdUnitIds) && this.disableSequentialCache;
            int isFirstValue = jsonObjectSk.optInt("is_first", 0);
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("AEConfig buildFromJson，disableAutoRetryAdUnitIds:").append(this.disableAutoRetryAdUnitIds)
                        .append(" disableB2bAdUnitIds:").append(this.disableB2bAdUnitIds).append(" disableSequentialCache:")
                        .append(this.disableSequentialCache).append(" disableAutoRetry:").append(this.disableAutoRetry)
                        .append(" isFirstValue:").append(isFirstValue).append(" isSupportPangle:").append(this.isSupportPangle);
            }
            // Copies the derived values into the new builder. Its setters only assign fields, so
            // registration happens once, further down.
            AEConfig.Builder builder = new AEConfig.Builder(adType)
                    .setIsSupportPangle(this.isSupportPangle)
                    .setIsSdkInitLoad(this.isSdkInitLoad)
                    .setDisableAutoRetry(this.disableAutoRetry)
                    .setIsFirst(isFirstValue)
                    .setDisableSequentialCache(this.disableSequentialCache)
                    .setDisableAutoRetryAdUnitIds(this.disableAutoRetryAdUnitIds)
                    .setDisableB2bAdUnitIds(this.disableB2bAdUnitIds);
            // optString without a fallback returns an empty string when the key is absent, and
            // that string produces no removeListeners calls.
            final String segments = jsonObject.optString("segments");
            addSegmentByString(segments);
            // Registration and counters read this builder's fields, including segmentAdded as set
            // by the parse just above, so the parse must run first.
            if (adType == WAdConfig.AdType.interstitialAd) {
                AdFlagsA adFlagsA = new AdFlagsA(this.isSupportPangle, this.isSupportAdx, this.isSdkInitLoad);
                AdServiceRegistry.setPrimaryService(adFlagsA);
                reportInterstitialEvents(segmentAdded, disableAutoRetryAdUnitIds, disableB2bAdUnitIds, isSdkInitLoad);
            } else if (adType == WAdConfig.AdType.rewardAd) {
                AdFlagsB adFlagsB = new AdFlagsB(this.isSupportPangle, this.isSupportAdx, this.isSdkInitLoad);
                AdServiceRegistry.setSecondaryService(adFlagsB);
                reportRewardEvents(segmentAdded, disableAutoRetryAdUnitIds, disableB2bAdUnitIds, isSdkInitLoad);
            }
            return new AEConfig(builder);
        }

        public Builder setDisableAutoRetry(boolean disableAutoRetry) {
            this.disableAutoRetry = disableAutoRetry;
            return Builder.this;
        }

        public Builder setDisableAutoRetryAdUnitIds(String disableAutoRetryAdUnitIds) {
            this.disableAutoRetryAdUnitIds = disableAutoRetryAdUnitIds;
            return Builder.this;
        }

        public Builder setDisableB2bAdUnitIds(String disableB2bAdUnitIds) {
            this.disableB2bAdUnitIds = disableB2bAdUnitIds;
            return Builder.this;
        }

        public Builder setDisableSequentialCache(boolean disableSequentialCache) {
            this.disableSequentialCache = disableSequentialCache;
            return Builder.this;
        }

        public Builder setIsFirst(int isFirst) {
            this.isFirst = isFirst;
            return Builder.this;
        }

        public Builder setIsSdkInitLoad(boolean isSdkInitLoad) {
            this.isSdkInitLoad = isSdkInitLoad;
            return Builder.this;
        }

        public Builder setIsSupportPangle(boolean isSupportPangle) {
            this.isSupportPangle = isSupportPangle;
            return Builder.this;
        }

        /** Serial (back-to-back) loading: on clears disableSequentialCache, off sets it. */
        public Builder setSerialLoad(boolean serialLoad) {
            return setDisableSequentialCache(!serialLoad);
        }

        /** Auto-load after a failure is MAX's auto retry: on clears disableAutoRetry. */
        public Builder setAutoLoad(boolean autoLoad) {
            return setDisableAutoRetry(!autoLoad);
        }

        /** Same switch as setAutoLoad, under the name the fs5407 group uses. */
        public Builder setRetry(boolean retry) {
            return setDisableAutoRetry(!retry);
        }
    }
}
