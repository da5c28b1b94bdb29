/*
 * The same three-boolean shape as AdFlagsA, but a distinct type, so one cannot be passed where the
 * other is expected.
 */
package app.ads.flags;

public final class AdFlagsB {
    private boolean firstFlag;
    private boolean secondFlag;
    private boolean thirdFlag;

    public AdFlagsB(boolean firstFlag, boolean secondFlag, boolean thirdFlag) {
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
        this.thirdFlag = thirdFlag;
    }

    public boolean getThirdFlag() {
        return thirdFlag;
    }

    public boolean getSecondFlag() {
        return secondFlag;
    }

    public boolean getFirstFlag() {
        return firstFlag;
    }
}
