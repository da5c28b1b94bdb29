/*
 * When run, it loads the fallback banner with the activity, config and callbacks its listener
 * holds.
 */
package app.floor;

class AdUnit1TimeoutTask implements Runnable {
    final AdUnit1TimedLoadListener owner;
    AdUnit1TimeoutTask(AdUnit1TimedLoadListener arg) {
        owner = arg;
    }

    @Override
    public void run() {
        AdBannerHelper.loadAdUnit2(owner.activity, owner.config, owner.callback, owner.loadCallback);
    }
}
