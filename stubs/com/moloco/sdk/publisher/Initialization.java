// Stand-in for Moloco's Initialization (the outcome of init).
package com.moloco.sdk.publisher;

public enum Initialization {
    SUCCESS,
    FAILURE
}
