// Stand-in for Moloco's MediationInfo (the name of the mediation that calls the SDK).
package com.moloco.sdk.publisher;

public class MediationInfo {
    public MediationInfo(String name) {
    }
}
