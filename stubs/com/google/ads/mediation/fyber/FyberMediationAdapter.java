// Stand-in for the Google Mobile Ads mediation adapter for DT Exchange (Fyber); only its type is used.
package com.google.ads.mediation.fyber;

public class FyberMediationAdapter {
}
