/*
 * Holds reload settings (max attempts, retry limit, delay, tag) and an optional ReloadLogic that
 * carries a retry count, a list of per-attempt intervals and an override ReloadConfig. When the
 * max strategy is selected, applyConfig copies the override into the outer settings.
 * getRetryInterval and getRetryDelay map a 1-based attempt number onto the interval list and
 * return -1 whenever no interval applies.
 */
package app.ad.config;

import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.StringUtils;

import diagnostics2.ExceptionReporter;

import java.util.List;

public class AEReload {
    private int maxAttempts;

    private int retryLimit;
    private long delayMillis;
    private String reloadTag;
    private ReloadLogic logic;


    public AEReload(int maxAttempts, int retryLimit, long delayMillis, String reloadTag, ReloadLogic logic) {
        this.maxAttempts = maxAttempts;
        this.retryLimit = retryLimit;
        this.delayMillis = delayMillis;
        this.reloadTag = reloadTag;
        this.logic = logic;
    }

    public String getReloadTag() {
        return reloadTag;
    }

    public int getRetryLimit() {
        return retryLimit;
    }

    public ReloadLogic getLogic() {
        return logic;
    }

    public long getDelayMillis() {
        return delayMillis;
    }

    public int getMaxAttempts() {
        return maxAttempts;
    }


    /**
     * Returns -1 as a sentinel when no ReloadLogic was supplied.
     */
    public int getCurrentRetryCount() {
        ReloadLogic logic = getLogic();
        if (logic != null) {
            return logic.getRetryCount();
        }
        return -1;
    }

    /**
     * Does nothing when isMaxStrategy is false or when the logic or its config is null. Each field
     * is overridden on its own. A ReloadConfig whose numeric setters were never called holds 0,
     * which passes the >= 0 checks and overwrites the outer value with 0; only an explicit
     * negative keeps the current setting. A tag rejected by StringUtils.isNotEmpty also keeps the
     * current one. The private ReloadConfig fields can be read here because both classes are
     * nested in AEReload.
     */
    public void applyConfig(boolean isMaxStrategy) {
        // Only non-empty / non-negative values of the logic's config replace the current ones
        if (isMaxStrategy) {
            ReloadLogic reloadLogic = getLogic();
            if (reloadLogic != null) {
                ReloadLogic.ReloadConfig reloadConfig = reloadLogic.getConfig();
                if (reloadConfig != null) {
                    if (StringUtils.isNotEmpty(reloadConfig.reloadTag)) {
                        this.reloadTag = reloadConfig.reloadTag;
                    }
                    if (reloadConfig.delayMillis >= 0) {
                        this.delayMillis = reloadConfig.delayMillis;
                    }
                    if (reloadConfig.retryLimit >= 0) {
                        this.retryLimit = reloadConfig.retryLimit;
                    }
                    if (reloadConfig.maxAttempts >= 0) {
                        this.maxAttempts = reloadConfig.maxAttempts;
                    }
                }
            }

        }
    }


    /**
     * retryCount and config are set through setters after construction. retryIntervals is set only
     * through the one-argument constructor.
     */
    public static class ReloadLogic {
        private int retryCount;

        // 每次重试的间隔时间
        private List retryIntervals;


        private ReloadConfig config;

        /**
         * Widens the interval to long. Any negative result, including a negative value stored in
         * the list, comes back as -1.
         */
        public long getRetryDelay(int iRetryAttempt) {
            int iRetryInterval = getRetryInterval(iRetryAttempt);
            if (iRetryInterval < 0) {
                return -1;
            }

            return iRetryInterval;
        }

        public int getRetryCount() {
            return retryCount;
        }

        public ReloadConfig getConfig() {
            return config;
        }


        /**
         * True only for a non-null, non-empty list. The element values themselves are not checked.
         */
        public boolean hasValidRetryIntervals() {
            boolean isValid = retryIntervals != null && !retryIntervals.isEmpty();
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("[hasValidRetryIntervals] 检查重试间隔配置 -> isValid=").append(isValid)
                        .append(", retryIntervals=")
                        .append(retryIntervals != null ? retryIntervals.toString() : "null");
            }
            return isValid;
        }

        public void setRetryCount(int retryCount) {
            this.retryCount = retryCount;
        }

        public void setConfig(ReloadConfig config) {
            this.config = config;
        }

        /**
         * Override values read by applyConfig. Numeric fields are 0 and the tag is null until
         * their setters run.
         */
        public static class ReloadConfig {
            private int maxAttempts;
            private int retryLimit;
            private long delayMillis;

            private String reloadTag;

            public void setReloadTag(String reloadTag) {
                this.reloadTag = reloadTag;
            }

            public void setRetryLimit(int retryLimit) {
                this.retryLimit = retryLimit;
            }

            public void setDelayMillis(long delayMillis) {
                this.delayMillis = delayMillis;
            }

            public void setMaxAttempts(int maxAttempts) {
                this.maxAttempts = maxAttempts;
            }
        }

        /**
         * Leaves retryIntervals null, so hasValidRetryIntervals is false and every interval lookup
         * returns -1.
         */
        public ReloadLogic() {

        }

        public ReloadLogic(List retryIntervals) {
            this.retryIntervals = retryIntervals;
        }

        public int getRetryInterval(int iRetryAttempt) {
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("[getRetryInterval] 开始获取重试间隔 -> iRetryAttempt=").append(iRetryAttempt);
            }

            // Worked example with three intervals: attempt 1 reads element 0 and attempt 3 reads
            // element 2, while attempts 0 and 4 fall outside and give -1. Each element is cast to
            // int through Integer, so a list holding any other type throws and ends in the catch
            // below.
            try {
                if (!hasValidRetryIntervals()) {
                    return -1;
                }

                // 计算索引（从1开始，转换为从0开始的索引）
                int retryIndex = iRetryAttempt - 1;

                // 检查索引范围
                if (retryIndex < 0 || retryIndex >= retryIntervals.size()) {
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append("[getRetryInterval] 索引超出范围 -> retryIndex=").append(retryIndex)
                                .append(", size=").append(retryIntervals.size()).append(", 返回-1");
                    }
                    return -1;
                }

                // 获取对应位置的间隔时间
                int intervalMillis = (int) retryIntervals.get(retryIndex);

                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("[getRetryInterval] 第").append(iRetryAttempt)
                            .append("次重试, 成功获取间隔 -> intervalMillis=").append(intervalMillis).append("毫秒");
                }

                return intervalMillis;

            } catch (Exception exception) {
                // A thrown exception maps to the same -1 as a missing interval, so callers cannot
                // tell the two cases apart.
                ExceptionReporter.reportException(exception,
                        "com/zaldetec/juggle/ad/almax/abeach/sdk/fullscreen/base/AEReload$AEReloadLogic",
                        "getRetryInterval");
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("[getRetryInterval] 获取重试间隔异常 -> ")
                            .append(exception.getClass().getName()).append(": ").append(exception.getMessage());
                }
                return -1;
            }
        }
    }

}
