/*
 * Holds one ad result's eCPM value with the object and network names it belongs to, as a
 * Serializable value read through getters.
 */
package com.zaldetec.juggle.ad.almax.base;

import java.io.Serializable;

public class AdEcpmInfo implements Serializable {
    String objName;
    double ecpm;
    String networkName;

    public AdEcpmInfo(String objName, double ecpm, String networkName) {
        this.objName = objName;
        this.ecpm = ecpm;
        this.networkName = networkName;
    }

    public double getEcpm() {
        return ecpm;
    }

    public String getNetworkName() {
        return networkName;
    }

    public String getObjName() {
        return objName;
    }

    @Override
    public String toString() {
        // Only networkName is wrapped in quotes; objName and ecpm print bare, so a null objName
        // shows as null.
        return "AdEcpmInfo{" +
                "ecpm=" + ecpm +
                ",objName=" + objName +
                ", networkName='" + networkName + '\'' +
                '}';
    }
}
