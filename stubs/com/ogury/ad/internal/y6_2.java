// Stand-in for an internal class of the Ogury ads SDK (its back-stack hook, obfuscated name kept as the
// project calls it). No Ogury ad runs here, so the hook has nothing to do.
package com.ogury.ad.internal;

public class y6_2 {
    public static void a(y6_2 owner) {
    }
}
