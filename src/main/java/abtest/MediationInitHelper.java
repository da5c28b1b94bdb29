package abtest;

import android.content.Context;

import com.applovin.sdk.AppLovinSdk;

/**
 * Early start of the ad mediation SDK on the device models that CheckConfigHelper names: the
 * SDK's instance, with its settings, is made before the ad init asks for it. Only the first call
 * does anything.
 */
public class MediationInitHelper {

    private static final MediationInitHelper INSTANCE = new MediationInitHelper();

    private boolean started;

    private MediationInitHelper() {
    }

    public static MediationInitHelper getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        if (started || context == null) {
            return;
        }
        started = true;
        AppLovinSdk.getInstance(context.getApplicationContext());
    }
}
