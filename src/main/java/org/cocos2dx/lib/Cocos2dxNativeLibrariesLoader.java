/*
 * Loads the app's native library, whose name is read from the manifest meta-data key
 * android.app.lib_name. In hit-test mode a background thread does the loading and other callers
 * block on a one-shot latch until it is done; otherwise each caller loads the library directly.
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.concurrent.CountDownLatch;

public class Cocos2dxNativeLibrariesLoader {
    private static final CountDownLatch mInitLatch = new CountDownLatch(1);
    private static boolean mIsHitTest = false;


    public static boolean isHitTest() {
        return mIsHitTest;
    }

    /**
     * The preload thread always loads, even in hit-test mode; other callers load only when
     * hit-test mode is off.
     */
    public static void onLoadNativeLibraries(Context context, boolean isPreloadThread) {
        if (!mIsHitTest || isPreloadThread) {
            try {
                ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                String libName = ai.metaData.getString("android.app.lib_name");
                System.loadLibrary(libName);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                mInitLatch.await();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    public static void preLoadNativeLibraries(final Context context) {
        if (mIsHitTest) {
            final Thread initThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    onLoadNativeLibraries(context, true);
                    // Runs only after the load attempt returns; Exceptions are caught inside it,
                    // so waiting callers are released even after a failed load of that kind.
                    mInitLatch.countDown();
                }
            });

            initThread.start();
        }
    }

    public static void setIsHitTest(boolean isHitTest) {
        mIsHitTest = isHitTest;
    }
}
