package app.util.holder;

/**
 * Holds one int that only the constructor assigns.
 */
public class IntHolder {
    private int value;

    public IntHolder(int i) {
        this.value = i;
    }

    public int getValue() {
        return this.value;
    }
}
