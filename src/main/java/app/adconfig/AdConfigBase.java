/*
 * Holds the flags, no-fill type and ad unit shared by every ad config, behind read-only getters.
 * AdBaseConfig.parseConfig or the variant constructors write them.
 */
package app.adconfig;

abstract class AdConfigBase {
    protected boolean reload;
    protected boolean autoLoadOnClose;
    protected boolean unitMatched;
    // 无填充判断类型 1：放宽  2：最初  3:取消
    protected int noFillJudgeType;
    protected String adUnit;
    public int getNoFillJudgeType() {
        return noFillJudgeType;
    }

    public boolean isAutoLoadOnClose() {
        return autoLoadOnClose;
    }

    public boolean isUnitMatched() {
        return unitMatched;
    }

    public boolean isReload() {
        return reload;
    }
}
