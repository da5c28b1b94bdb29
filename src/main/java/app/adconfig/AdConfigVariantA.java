/*
 * AdConfigBuilderA setters fill a builder, and build() hands it to the private constructor. That
 * constructor copies each builder field onto the inherited fields through the builder's static
 * readers, plus one extra flag. Setting unit matched to true on any builder also sets the
 * class-wide sharedUnitMatched, and nothing here resets it. The public no-arg constructor skips
 * the builder and leaves the flags false and noFillJudgeType at 0.
 */
package app.adconfig;

public class AdConfigVariantA extends AdConfigState {

    protected boolean extraFlag;
    public boolean getExtraFlag() {
        return extraFlag;
    }
    /**
     * Static and public, so every instance and thread shares it and any code can write it.
     * setUnitMatched only ever sets it to true.
     */
    public static boolean sharedUnitMatched;


    /**
     * Copies reload but not reloadConfig, corridor or algorithm objects, so configs built this way
     * return null from those getters unless parseConfig is called.
     */
    private AdConfigVariantA(AdConfigBuilderA builder) {
        reload = AdConfigBuilderA.isReload(builder);
        autoLoadOnClose = AdConfigBuilderA.getAutoLoadOnClose(builder);
        unitMatched = AdConfigBuilderA.getUnitMatched(builder);
        noFillJudgeType = AdConfigBuilderA.getNoFillJudgeType(builder);
        preloadFlag = AdConfigBuilderA.getPreloadFlag(builder);
        reloadFlag = AdConfigBuilderA.getReloadFlag(builder);
        closeFlag = AdConfigBuilderA.getCloseFlag(builder);
        bannerFlag = AdConfigBuilderA.getBannerFlag(builder);
        extraFlag = AdConfigBuilderA.getExtraFlag(builder);

    }

    public AdConfigVariantA() {}

    public static final class AdConfigBuilderA{
        private boolean reload;
        private boolean autoLoadOnClose;
        private boolean unitMatched;
        /**
         * Applies when setNoFillJudgeType is never called; parseConfig instead defaults a missing
         * key to 3.
         */
        private int noFillJudgeType = 1;
        private boolean preloadFlag;

        private boolean reloadFlag;

        private boolean closeFlag;

        private boolean bannerFlag;
        private boolean extraFlag;

        /**
         * Each call makes a new instance from the builder's current values. Later setter calls do
         * not change configs already built.
         */
        public AdConfigVariantA build() {
            return new AdConfigVariantA(this);
        }


        public AdConfigBuilderA setAutoLoadOnClose(boolean autoLoadOnClose) {
            this.autoLoadOnClose = autoLoadOnClose;
            return this;
        }

        /**
         * Passing false clears only this builder's flag; a true that any builder put in
         * sharedUnitMatched remains.
         */
        public AdConfigBuilderA setUnitMatched(boolean unitMatched) {
            this.unitMatched = unitMatched;
            if (unitMatched){
                sharedUnitMatched = true;
            }
            return this;
        }


        public AdConfigBuilderA setReload(boolean reload) {
            this.reload = reload;
            return this;
        }
        public AdConfigBuilderA setBannerFlag(boolean bannerFlag) {
            this.bannerFlag = bannerFlag;
            return this;
        }
        public AdConfigBuilderA setExtraFlag(boolean extraFlag) {
            this.extraFlag = extraFlag;
            return this;
        }

        public AdConfigBuilderA setPreloadFlag(boolean preloadFlag) {
            this.preloadFlag = preloadFlag;
            return this;
        }

        public AdConfigBuilderA setCloseFlag(boolean closeFlag) {
            this.closeFlag = closeFlag;
            return this;
        }
        public AdConfigBuilderA setReloadFlag(boolean reloadFlag) {
            this.reloadFlag = reloadFlag;
            return this;
        }

        public AdConfigBuilderA setNoFillJudgeType(int noFillJudgeType) {
            this.noFillJudgeType = noFillJudgeType;
            return this;
        }

        /**
         * The private constructor reads builder state only through these static readers, and each
         * returns its field unchanged.
         */
        static boolean getAutoLoadOnClose(AdConfigBuilderA builder){
            return builder.autoLoadOnClose;
        }
        static boolean getUnitMatched(AdConfigBuilderA builder){
            return builder.unitMatched;
        }
        static boolean isReload(AdConfigBuilderA builder){
            return builder.reload;
        }
        static boolean getBannerFlag(AdConfigBuilderA builder){
            return builder.bannerFlag;
        }
        static boolean getExtraFlag(AdConfigBuilderA builder){
            return builder.extraFlag;
        }
        static boolean getPreloadFlag(AdConfigBuilderA builder){
            return builder.preloadFlag;
        }
        static boolean getCloseFlag(AdConfigBuilderA builder){
            return builder.closeFlag;
        }
        static boolean getReloadFlag(AdConfigBuilderA builder){
            return builder.reloadFlag;
        }
        static int getNoFillJudgeType(AdConfigBuilderA builder){
            return builder.noFillJudgeType;
        }

    }
}
