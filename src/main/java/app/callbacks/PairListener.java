/*
 * Single callback that delivers an int slot and an int userAuth.
 */
package app.callbacks;

public interface PairListener {
    void onPair(int slot, int userAuth);
}
