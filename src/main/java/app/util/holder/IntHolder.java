/*
 * Wraps an int set at construction, and with no setter it never changes.
 */
package app.util.holder;

public class IntHolder {
    private int value;

    public IntHolder(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }
}
