// Stand-in for the ad SDK's banner view: an empty frame that loads like the interstitial stand-in (see README).
package com.google.android.gms.ads.doubleclick;

import android.content.Context;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;

public class PublisherAdView extends FrameLayout {
    private final PublisherInterstitialAd ad;

    public PublisherAdView(Context context) {
        super(context);
        ad = new PublisherInterstitialAd(context);
    }

    public void setAdSizes(AdSize... sizes) {
    }

    /**
     * The SDK needs an ad size set before loadAd; this stub ignores sizes.
     */
    public void setAdUnitId(String unitId) {
        ad.setAdUnitId(unitId);
    }

    public void setAdListener(AdListener listener) {
        ad.setAdListener(listener);
    }

    public void loadAd(PublisherAdRequest request) {
        ad.loadAd(request);
    }
}
