/*
 * Returns 1 only when /sys/fs/selinux/enforce reads "0" and getenforce prints permissive or
 * disabled. If either source fails or disagrees, the result is 0.
 */
package envcheck;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.Locale;

public abstract class SelinuxChecker {
    /**
     * Returns null if the file cannot be opened or is empty.
     */
    private static String readFirstLine(String path) {
        BufferedReader br = null;
        try {
            br = new BufferedReader(new FileReader(path));
            return br.readLine();
        } catch (Throwable ignored) {
            return null;
        } finally {
            try {
                if (br != null) br.close();
            } catch (Throwable ignored) {
            }
        }
    }

    public static int getSelinuxScore() {
        int score = 0;
        String enforce = readFirstLine("/sys/fs/selinux/enforce");
        String getenforce = ShellUtils.runShellCommand("getenforce", 350);
        // The output is trimmed because drainReader ends every line with '\n', so "Permissive\n"
        // becomes "permissive".
        String enforceState = getenforce == null ? null : getenforce.trim().toLowerCase(Locale.US);
        boolean enforceZero = "0".equals(enforce);
        boolean permissiveText = "permissive".equals(enforceState) || "disabled".equals(enforceState);
        if (enforceZero && permissiveText) score += 1;
        return score;
    }
}
