// Stand-in for the AppsFlyer ad-revenue SDK's MediationNetwork: the networks the project names.
package com.appsflyer.adrevenue.adnetworks.generic;

public enum MediationNetwork {
    applovinmax, googleadmob
}
