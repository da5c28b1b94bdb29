/*
 * Reports the device as rooted only when ExposureAbHelper.tier is 1 and RootScoreCalculator
 * returns 3 or more. If the calculation throws, the error is logged and reported, the score stays
 * 0, and the result is false.
 */
package envcheck;

import android.content.Context;

import app.abtest.ExposureAbHelper;
import app.apm.ApmLog;
import com.zaldetec.juggle.common.utils.JsonBuilder2;

public abstract class RootDetector {
    public static boolean isRooted(Context context) {
        if(ExposureAbHelper.tier!=1){
            return false;
        }
        int score = 0;
        try {
            StringBuilder reason = new StringBuilder();
            score = RootScoreCalculator.getRootScore(context, reason);
        } catch (Exception e) {
            ApmLog.verbose("SChecks" + "", "err = " + e.toString());
            JsonBuilder2 jsbs = new JsonBuilder2();
            jsbs.putString("rt_err", e.toString());
            ShellUtils.reportSafeEnv(jsbs.getJson());
        }
        return score >= 3;
    }
}
