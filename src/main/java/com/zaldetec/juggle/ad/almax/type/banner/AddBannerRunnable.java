/*
 * Adds the shared adapter's current banner view to the listener's activity with its layout params;
 * BannerAdListener posts it to the UI thread on the first load.
 */
package com.zaldetec.juggle.ad.almax.type.banner;

class AddBannerRunnable implements Runnable {

       final BannerAdListener bannerAdListener;

       AddBannerRunnable(BannerAdListener bannerAdListener) {
           this.bannerAdListener = bannerAdListener;
       }

       @Override
       public void run() {
           bannerAdListener.activity.addContentView(bannerAdListener.adapter.adView, bannerAdListener.params);
       }
   }
