/*
 * Adds up weighted signals from the other checkers into a root score and reports any positive
 * total. Boot tampering adds 2. For su, only the strongest of three signals counts: a working su
 * command adds 2, an su file or su found on the path adds 1. Root traces add up to 2, and
 * permissive SELinux, root apps and a test build add 1 each, for a maximum of 9. Reasons are
 * joined into reasonOut.
 */
package envcheck;

import android.content.Context;

import com.zaldetec.juggle.common.utils.JsonBuilder2;

import java.util.ArrayList;
import java.util.List;

public abstract class RootScoreCalculator {

    public static int getRootScore(Context context, StringBuilder reasonOut) {
        int score = 0;
        List<String> reasons = new ArrayList<>();
        if (BootStateChecker.isBootTampered()) {
            score += 2;
            reasons.add("boot--loader unlocked");
        }
        final int timeoutMs = 350;
        // The else-if chain stops at the first su signal that fires, so the su checks together add
        // at most 2, and the file and path checks run only when the command fails.
        if (SuBinaryChecker.isSuAvailableByCommand(timeoutMs)) {
            score += 2;
            reasons.add("s u executable works");
        } else if (SuBinaryChecker.suFileExists()) {
            score += 1;
            reasons.add("s u file present");
        } else if (SuBinaryChecker.suInPath()) {
            score += 1;
            reasons.add("which s u returns path");
        }
        // The trace score is capped in effect: a trace score of 3 still adds only 2.
        int traceScore = RootTraceChecker.getRootTraceScore();
        if (traceScore >= 2) {
            score += 2;
            reasons.add("ma-zy-gisk multiple signals");
        } else if (traceScore == 1) {
            score += 1;
            reasons.add("ma-zy-gisk signal");
        }
        if (SelinuxChecker.getSelinuxScore() == 1) {
            score += 1;
            reasons.add("SE--Linux permissive");
        }
        if (RootAppChecker.getRootAppScore(context) == 1) {
            score += 1;
            reasons.add("dangerous ro--ot packages");
        }
        if (DebugBuildChecker.isTestBuild() == 1) {
            score += 1;
            reasons.add("build tags test-keys");
        }
        // For example, boot tampering plus an su file gives score 3 and a reason text with the two
        // reasons joined by " | ".
        if (reasonOut != null) reasonOut.append(String.join(" | ", reasons));
        // A score of 3 or more is reported as rooted
        if (score > 0) {
            JsonBuilder2 js = new JsonBuilder2();
            js.putBoolean("is_rt", score >= 3);
            js.putObject("rt_reason", reasons);
            js.putInt("rt_score", score);
            ShellUtils.reportSafeEnv(js.getJson());
        }
        return score;
    }
}
