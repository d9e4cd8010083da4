// Stand-in for the ad SDK's ad listener: empty callbacks for callers to override (see README).
package com.google.android.gms.ads;

public class AdListener {
    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }

    public void onAdClosed() {
    }

    public void onAdLoaded() {
    }
}
