/*
 * Looks for traces of root tooling in the process's mount table, its memory maps and a fixed list
 * of filesystem paths, and returns a score from 0 to 3. Unreadable files and paths that cannot be
 * checked count as no hit.
 */
package envcheck;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

public abstract class RootTraceChecker {

    private static boolean anyFileExists(String[] paths) {
        for (String p : paths) {
            try {
                File f = new File(p);
                if (f.exists()) return true;
            } catch (Throwable ignored) {
            }
        }
        return false;
    }

    /**
     * Each line is lowercased before matching, so the keywords must be lowercase; any read error
     * returns false.
     */
    private static boolean fileContainsAny(String path, String[] kws) {
        BufferedReader br = null;
        try {
            br = new BufferedReader(new FileReader(path));
            String line;
            while ((line = br.readLine()) != null) {
                final String lower = line.toLowerCase(java.util.Locale.US);
                for (String k : kws) {
                    if (lower.contains(k)) return true;
                }
            }
        } catch (Throwable ignored) {
        } finally {
            try {
                if (br != null) br.close();
            } catch (Throwable ignored) {
            }
        }
        return false;
    }

    public static int getRootTraceScore() {
        int score = 0;

        final String[] mountKeywords = new String[]{"/data/adb", "magisk", "zygisk", "kernelsu", "/ksu/"};
        // /proc/mounts is read only when /proc/self/mounts has no hit, and a hit in either adds a
        // single point.
        if (fileContainsAny("/proc/self/mounts", mountKeywords) ||
                fileContainsAny("/proc/mounts", mountKeywords)) score++;

        final String[] mapsKeywords = new String[]{"/zygisk/", "libzygisk.so", "/magisk/", "/lsposed/", "/riru/", "/ksu/", "libksu.so"};
        final String[] pathFiles = new String[]{
                "/sbin/.magisk", "/init.magisk.rc", "/metadata/magisk",
                "/data/adb/magisk", "/data/adb/modules", "/data/adb/ksu",
                "/data/adb/ksu/bin/su", "/dev/zgsu", "/sys/fs/ksu/version"
        };
        // The maps file is always read, but it only adds to the score through the condition below.
        boolean haveMapsHit = fileContainsAny("/proc/self/maps", mapsKeywords);
        boolean havePathHit = anyFileExists(pathFiles);
        if (havePathHit) score++;
        // A maps hit only counts when another signal was found
        if (haveMapsHit && (score >= 1 || havePathHit)) score++;
        return score;
    }
}
