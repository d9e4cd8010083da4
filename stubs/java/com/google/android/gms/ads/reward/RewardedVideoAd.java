// Stand-in for the ad SDK's rewarded ad: loads nothing real, showing rewards and closes at once (see README).
package com.google.android.gms.ads.reward;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

/**
 * Any non-empty unit id loads and show() fires every callback at once, whereas the real SDK
 * fetches and plays an ad.
 */
public class RewardedVideoAd {
    private RewardedVideoAdListener listener;

    public void loadAd(String unitId, AdRequest request) {
        final boolean ok = unitId != null && !unitId.isEmpty();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null && ok) {
                listener.onRewardedVideoAdLoaded();
            } else if (listener != null) {
                listener.onRewardedVideoAdFailedToLoad(3);
            }
        });
    }

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void show() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onRewardedVideoAdOpened();
                listener.onRewardedVideoStarted();
                listener.onRewarded(new RewardItem());
                listener.onRewardedVideoCompleted();
                listener.onRewardedVideoAdClosed();
            }
        });
    }
}
