/*
 * Same builder pattern as AdConfigVariantA, without the extra flag, and final so it cannot be
 * extended. Its static sharedUnitMatched is separate from AdConfigVariantA's. A match set on one
 * builder type does not show in the other class's flag.
 */
package app.adconfig;

public final class AdConfigVariantB extends AdConfigState {
    /**
     * Shared by all instances, writable from any code, and only ever set to true, by
     * setUnitMatched.
     */
    public static boolean sharedUnitMatched;


    /**
     * Copies every builder field, including noFillJudgeType, which defaults to 1 when never set.
     * The reload, corridor and algorithm objects stay null.
     */
    private AdConfigVariantB(AdConfigBuilderB builder) {
        reload = AdConfigBuilderB.isReload(builder);
        autoLoadOnClose = AdConfigBuilderB.getAutoLoadOnClose(builder);
        noFillJudgeType = AdConfigBuilderB.getNoFillJudgeType(builder);
        unitMatched = AdConfigBuilderB.getUnitMatched(builder);
        preloadFlag = AdConfigBuilderB.getPreloadFlag(builder);
        reloadFlag = AdConfigBuilderB.getReloadFlag(builder);
        closeFlag = AdConfigBuilderB.getCloseFlag(builder);
        bannerFlag = AdConfigBuilderB.getBannerFlag(builder);
    }

    /**
     * Leaves every flag false and noFillJudgeType 0, unlike a builder-made config, which gets 1.
     */
    public AdConfigVariantB() {}

    public static final class AdConfigBuilderB{
        private boolean reload;
        private boolean autoLoadOnClose;
        private boolean unitMatched;
        private boolean preloadFlag;
        private boolean reloadFlag;
        private boolean closeFlag;
        private boolean bannerFlag;
        // 无填充判断类型 1：放宽  2：最初  3:取消
        private int noFillJudgeType = 1;


        /**
         * Returns a new instance on each call, so one builder can produce several configs from its
         * values at that moment.
         */
        public AdConfigVariantB build() {
            return new AdConfigVariantB(this);
        }


        public AdConfigBuilderB setAutoLoadOnClose(boolean autoLoadOnClose) {
            this.autoLoadOnClose = autoLoadOnClose;
            return this;
        }

        /**
         * Passing false resets only this builder's flag and leaves the static one as it was.
         */
        public AdConfigBuilderB setUnitMatched(boolean unitMatched) {
            this.unitMatched = unitMatched;
            if (unitMatched){
                sharedUnitMatched = true;
            }
            return this;
        }


        public AdConfigBuilderB setReload(boolean reload) {
            this.reload = reload;
            return this;
        }
        public AdConfigBuilderB setBannerFlag(boolean bannerFlag) {
            this.bannerFlag = bannerFlag;
            return this;
        }


        public AdConfigBuilderB setPreloadFlag(boolean preloadFlag) {
            this.preloadFlag = preloadFlag;
            return this;
        }

        public AdConfigBuilderB setCloseFlag(boolean closeFlag) {
            this.closeFlag = closeFlag;
            return this;
        }
        public AdConfigBuilderB setReloadFlag(boolean reloadFlag) {
            this.reloadFlag = reloadFlag;
            return this;
        }

        public AdConfigBuilderB setNoFillJudgeType(int noFillJudgeType) {
            this.noFillJudgeType = noFillJudgeType;
            return this;
        }

        /**
         * The private constructor reads builder state only through these static readers.
         */
        static boolean getAutoLoadOnClose(AdConfigBuilderB builder){
            return builder.autoLoadOnClose;
        }
        static boolean getUnitMatched(AdConfigBuilderB builder){
            return builder.unitMatched;
        }
        static boolean isReload(AdConfigBuilderB builder){
            return builder.reload;
        }
        static boolean getBannerFlag(AdConfigBuilderB builder){
            return builder.bannerFlag;
        }
        static boolean getPreloadFlag(AdConfigBuilderB builder){
            return builder.preloadFlag;
        }
        static boolean getCloseFlag(AdConfigBuilderB builder){
            return builder.closeFlag;
        }
        static boolean getReloadFlag(AdConfigBuilderB builder){
            return builder.reloadFlag;
        }
        static int getNoFillJudgeType(AdConfigBuilderB builder){
            return builder.noFillJudgeType;
        }

    }
}
