package org.cocos2dx.javascript;

import static android.os.Build.VERSION_CODES.UPSIDE_DOWN_CAKE;

import android.app.ActivityManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;

/**
 * The ActivityManager of every test (src/test/resources/robolectric.properties): a phone sold
 * with 4 GB. Robolectric's own reports 0 bytes of RAM, which CheckConfigHelper.classifyDevice
 * labels "lowram" at the program's start, turning every ad off. A 4 GB phone's kernel keeps part
 * of it, so the total reads about 3.7 GiB: below 4.0 for both of the code's "4 GB or less" checks
 * (AbTestFlags.isPreloadAllowed, PrivacyPolicyManager), as on such a phone, and labelled "normal".
 * A memory info that a test sets through setMemoryInfo still wins.
 */
@Implements(ActivityManager.class)
public class ShadowDeviceActivityManager extends ShadowActivityManager {
    protected static final long GIB = 1L << 30;

    /** The total RAM that the device reports, in bytes. */
    protected long totalMem() {
        return 37 * GIB / 10;
    }

    /** What the device sells as its RAM. */
    protected long advertisedMem() {
        return 4 * GIB;
    }

    /** The free RAM at start, in bytes. */
    protected long availMem() {
        return 3 * GIB / 2;
    }

    @Implementation
    @Override
    protected void getMemoryInfo(ActivityManager.MemoryInfo outInfo) {
        super.getMemoryInfo(outInfo);
        fill(outInfo);
    }

    @Implementation(minSdk = UPSIDE_DOWN_CAKE, methodName = "getMemoryInfo")
    @Override
    protected void getMemoryInfoU(ActivityManager.MemoryInfo outInfo) {
        super.getMemoryInfoU(outInfo);
        if (fill(outInfo)) {
            outInfo.advertisedMem = advertisedMem();
        }
    }

    private boolean fill(ActivityManager.MemoryInfo outInfo) {
        if (outInfo.totalMem != 0) {
            return false;
        }
        outInfo.totalMem = totalMem();
        outInfo.availMem = availMem();
        outInfo.threshold = GIB / 4;
        outInfo.lowMemory = outInfo.availMem <= outInfo.threshold;
        return true;
    }
}
