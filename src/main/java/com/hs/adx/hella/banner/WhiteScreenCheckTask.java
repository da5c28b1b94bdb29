/*
 * A delayed task that, after the configured delay, runs the loader's white-screen check for a
 * shown banner. It does so only when the ad asks for the check, the view is still attached, and a
 * random draw falls under the sample rate.
 */
package com.hs.adx.hella.banner;

import java.util.Random;

import ad.ui.AsyncTask;
import ad.ui.ViewUtils;
import com.hs.adx.config.AdConfigHelper;
import com.hs.adx.hella.internal.AdData;
import logging.Logger2;

class WhiteScreenCheckTask extends AsyncTask.DelayedTask {
    private static final String TAG = "Hella.BannerLoader";
    final ExposureCallback exposureCallback;
    final AdData adData;
    WhiteScreenCheckTask(ExposureCallback exposureCallback,long delayTime,AdData adData){
        super(delayTime);
        this.exposureCallback=exposureCallback;
        this.adData=adData;
    }

    @Override
    public void doRun() {
        if (adData.isWsCheck() && !ViewUtils.isViewDetached(exposureCallback.view)) {
            int wsRate = AdConfigHelper.getWhiteScreenCheckSampleRate();
            if (wsRate > 0) {
                int randomInt = new Random().nextInt(100);
                Logger2.d(TAG, "#getConfigWSRate wsRate=" + wsRate + ",randomInt=" + randomInt);
                // nextInt(100) gives a value from 0 to 99, so a rate of 30 passes for 30 of those
                // values, a 30% chance; a rate of 100 or more always passes.
                if (wsRate > randomInt) {
                    exposureCallback.adapter.loader.checkWhiteScreen(adData,exposureCallback.view, exposureCallback.width, exposureCallback.height);
                }
            }
        }
    }
}
