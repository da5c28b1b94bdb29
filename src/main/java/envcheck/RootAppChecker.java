/*
 * Scores 1 if apps linked to rooting or hooking appear to be installed, otherwise 0. Three checks
 * run in turn and the first hit wins: an exact lookup of each listed package name, a keyword
 * substring match over the PackageManager's installed-package list, and the same keyword match
 * over the output of a shell "pm list packages".
 */
package envcheck;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.List;

public abstract class RootAppChecker {
    private static boolean anyPackageInstalled(Context ctx, String[] pkgs) {
        for (String p : pkgs) {
            if (isPackageInstalled(ctx, p)) return true;
        }
        return false;
    }

    public static int getRootAppScore(Context context) {
        final String[] candidates = new String[]{
                "com.topjohnwu.magisk",
                "io.github.vvb2060.magisk",
                "com.topjohnwu.magisk.debug",
                "org.lsposed.manager",
                "org.meowcat.edxposed.manager",
                "org.meowcat.edxposed",
                "me.weishu.kernelsu",
                "me.weishu.exp",
        };
        final String[] keywords = new String[]{
                "magisk",
                "kernelsu",
                "lsposed",
                "xposed",
                "edxposed",
                "edxp"
        };
        // Exact names are checked first; each one is a single getPackageInfo call.
        if (anyPackageInstalled(context, candidates)) return 1;

        if (hasMatchingInstalledPackage(context, keywords)) return 1;

        // This shell listing is reached only when both PackageManager checks found nothing. A 1.5
        // s limit applies, and a null result from failure or timeout leaves the score at 0.
        String out = ShellUtils.runShellCommand("pm list packages", 1500);
        if (out != null) {
            final String low = out.toLowerCase(java.util.Locale.US);
            for (String k : keywords) {
                // Matching is by substring over the whole lowercased output, so any listed package
                // whose name contains a keyword counts.
                if (low.contains(k)) return 1;
            }
        }
        return 0;
    }

    private static boolean hasMatchingInstalledPackage(Context ctx, String[] keywords) {
        PackageManager pm = ctx.getPackageManager();
        List<PackageInfo> list;
        try {
            // From API 33 (TIRAMISU) the overload that takes PackageInfoFlags is used; older
            // releases use the int-flags overload.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
                list = pm.getInstalledPackages(PackageManager.PackageInfoFlags.of(0));
            } else {
                list = pm.getInstalledPackages(0);
            }
        } catch (Throwable t) {
            // If the listing fails, an empty list is used, so this check simply reports no match.
            list = java.util.Collections.emptyList();
        }
        for (PackageInfo pi : list) {
            // A null package name is treated as "" and can never match a keyword.
            String pkg = pi.packageName != null ? pi.packageName : "";
            String low = pkg.toLowerCase(java.util.Locale.US);
            for (String k : keywords) {
                if (low.contains(k)) return true;
            }
        }
        return false;
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed; that, like
     * any other throwable, is caught and gives false.
     */
    private static boolean isPackageInstalled(Context context, String packageName) {
        try {
            PackageManager pm = context.getPackageManager();
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
                pm.getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(0));
            } else {
                pm.getPackageInfo(packageName, 0);
            }
            return true;
        } catch (Throwable ignored) {
        }
        return false;
    }
}
