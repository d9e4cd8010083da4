// Stand-in for the ad SDK's interstitial ad: loads and shows nothing real (see README).
package com.google.android.gms.ads.doubleclick;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public class PublisherInterstitialAd {
    private String unitId;
    private AdListener listener;

    public PublisherInterstitialAd(Context context) {
    }

    public void setAdUnitId(String unitId) {
        this.unitId = unitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Unlike the SDK, this makes no request: the load succeeds exactly when a unit id is set.
     */
    public void loadAd(PublisherAdRequest request) {
        final boolean ok = unitId != null && !unitId.isEmpty();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null && ok) {
                listener.onAdLoaded();
            } else if (listener != null) {
                listener.onAdFailedToLoad(new LoadAdError(1, "missing ad unit id"));
            }
        });
    }

    public void show() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onAdClosed();
            }
        });
    }
}
