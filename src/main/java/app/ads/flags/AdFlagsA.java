/*
 * Holds three booleans set once by the constructor. There are no setters, so each getter returns
 * its constructor argument, in first, second, third order.
 */
package app.ads.flags;

public final class AdFlagsA {
    private boolean firstFlag;
    private boolean secondFlag;
    private boolean thirdFlag;

    public AdFlagsA(boolean firstFlag, boolean secondFlag, boolean thirdFlag) {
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
