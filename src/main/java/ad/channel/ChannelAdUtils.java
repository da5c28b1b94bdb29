/*
 * Static helpers that pick the largest of three doubles and check whether an Activity can still be
 * used.
 */
package ad.channel;

import android.app.Activity;

import diagnostics2.ExceptionReporter;

public abstract class ChannelAdUtils {
    /**
     * A NaN argument makes the result NaN; for example, (2.5, 7, 3) gives 7.
     */
    public static double maxOfThree(double a,double b,double c){
        double result = a;
        try{
            result =  Math.max(Math.max(a, b), c);
        }catch (Exception e){
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/channels/ChannelAdUtils", "MaxThree");
        }
        return result;
    }

    public static boolean isActivityAlive(Activity activity) {
        if (activity == null || activity.isFinishing()|| activity.isDestroyed()){
            return false;
        }else {
            return true;
        }
    }
}
