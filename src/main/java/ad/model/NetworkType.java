/*
 * Maps online and offline to the numeric types 1 and 2.
 */
package ad.model;

public enum NetworkType {

    ONLINE(1),
    OFFLINE(2);

    private final int type;

    NetworkType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
