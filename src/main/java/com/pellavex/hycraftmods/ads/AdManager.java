/*
 * Shows banner, interstitial and rewarded ads, each only after checks on AdConfig and on the ad
 * unit ids and country list read from AppPrefs. The interstitial and rewarded paths put a loading
 * placeholder in the caller's container, load the ad and show it as soon as it loads, then clear
 * the container. The caller learns the outcome through InterstitialCallback or RewardedCallback:
 * onAdSkipped fires when no ad was shown or when a rewarded ad closed without a reward. Closing an
 * interstitial stores the show time in AdConfig, which starts the wait that canShowAds enforces.
 */
package com.pellavex.hycraftmods.ads;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.pellavex.hycraftmods.R;
import com.pellavex.hycraftmods.analytics.AnalyticsLogger;
import com.pellavex.hycraftmods.core.AppPrefs;
import com.pellavex.hycraftmods.core.DataLoadTask;

import lib.helper.base.callback.ResponseListener;

public class AdManager {
    private PublisherInterstitialAd interstitial;
    Context context;
    private RewardedVideoAd rewardedVideo;
    /**
     * Set by onRewarded and cleared by onRewardedVideoAdOpened; onRewardedVideoAdClosed reads it
     * to choose which callback to fire.
     */
    boolean rewardedLoaded;

    public AdManager(Context context) {
        this.context = context;
    }

    public void fetchConfig() {
        // The overrides only defer to the base ResponseListener, so handling of the result is left
        // to it and to DataLoadTask.
        new DataLoadTask(new ResponseListener() {
            @Override
            public void onSuccess(int responseCode, Object response, String responseMessage) {
                super.onSuccess(responseCode, response, responseMessage);
            }

            @Override
            public void onFail(int responseCode, String responseMessage) {
                super.onFail(responseCode, responseMessage);
                String str = "onFail: " + responseMessage;
            }
        }, 2, context).load();
    }

    public void initialize(Context context) {
        MobileAds.initialize(context);
    }


    /**
     * Adds nothing when ads are disabled or the id stored for index is empty. The
     * onAdFailedToLoad override hides the container and onAdLoaded shows it.
     */
    public void showBannerAd(ViewGroup containerView, int index) {
        if (!AdConfig.getInstance(this.context).isAdsEnabled()) {
            return;
        }
        String idAdmob = AppPrefs.getBannerAdmob(this.context, index);
        String str = index + " id Banner " + index + ": " + idAdmob;
        if (idAdmob.isEmpty()) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(this.context);
        View parentView = inflater.inflate(R.layout.activity_ads, null);
        LinearLayout bannerLayout = (LinearLayout) parentView.findViewById(R.id.lnBannerView);
        // The wrapper layout joins the container before the load starts, so after a failed load it
        // stays inside a container that the listener hides.
        containerView.addView(parentView);
        PublisherAdView bannerView = new PublisherAdView(this.context);
        bannerView.setAdSizes(AdSize.BANNER);
        bannerView.setAdUnitId(idAdmob);
        bannerView.loadAd(new PublisherAdRequest.Builder().build());
        bannerLayout.addView(bannerView);
        // The listener only toggles the container's visibility; the banner view stays in place
        // after either outcome.
        bannerView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                containerView.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                containerView.setVisibility(View.VISIBLE);
            }
        });
    }

    public void showInterstitialAd(ViewGroup containerView, InterstitialCallback callback) {
        // Checks run in this order: ads enabled, country list, time since the last closed
        // interstitial, then the unit id. Each failed check calls onAdSkipped once and returns
        // before anything is added to the container.
        if (!AdConfig.getInstance(this.context).isAdsEnabled()) {
            callback.onAdSkipped();
            return;
        }
        String country = this.context.getResources().getConfiguration().locale.getCountry();
        String str = "country: " + country;
        // Countries in the "#"-separated list get no ads
        String[] split = AppPrefs.getCountrySub(this.context).split("#");
        // With a stored list "VN#US" the split gives two entries, and a device whose locale
        // country is US is skipped; the comparison is exact and case-sensitive.
        for (int i = 0; i < split.length; i++) {
            if (country.equals(split[i])) {
                String str2 = "Dừng country: " + country;
                callback.onAdSkipped();
                return;
            }
        }
        // The wait runs from the last closed interstitial; rewarded ads neither check nor update
        // this time.
        if (!AdConfig.getInstance(this.context).canShowAds()) {
            callback.onAdSkipped();
            return;
        }
        String idAdmob = AppPrefs.getFullAdmob(this.context);
        String str3 = "id_full: " + idAdmob;
        if (idAdmob.isEmpty()) {
            callback.onAdSkipped();
            return;
        }
        // hidePlaceholder removes this placeholder again.
        showPlaceholder(this.context, containerView);

        // Replaces any interstitial from an earlier call; only the latest is referenced, and each
        // load shows its own ad.
        interstitial = new PublisherInterstitialAd(this.context);
        final PublisherInterstitialAd ad = interstitial;
        interstitial.setAdUnitId(idAdmob);
        interstitial.loadAd(buildAdRequest());
        interstitial.setAdListener(new AdListener() {

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                hidePlaceholder(containerView);
                callback.onAdSkipped();
                AnalyticsLogger.getInstance(AdManager.this.context).logEvent("false_full");
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                callback.onAdClosed();
                // The time is stored only on close, so failed loads do not start a new wait and
                // the interval runs from when the ad is dismissed.
                AdConfig.getInstance(AdManager.this.context).saveAdsShowTime();
                AnalyticsLogger.getInstance(AdManager.this.context).logEvent("close_full");
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                hidePlaceholder(containerView);
                // The ad is shown as soon as it loads, after hidePlaceholder has cleared the
                // container; the caller hears nothing more until onAdClosed.
                ad.show();
                AnalyticsLogger.getInstance(AdManager.this.context).logEvent("show_full");
            }
        });
    }


    /**
     * Unlike showInterstitialAd, this path has no canShowAds check and stores no show time, and
     * the unit id is checked before the country list.
     */
    public void showRewardedAd(ViewGroup containerView, RewardedCallback callback) {
        String str;
        if (!AdConfig.getInstance(this.context).isAdsEnabled()) {
            callback.onAdSkipped();
            return;
        }
        String idAdmob = AppPrefs.getVideoAdmob(this.context);
        String str2 = "id_VideoAdsmob: " + idAdmob;
        if (idAdmob.isEmpty()) {
            callback.onAdSkipped();
            str = "idVideos_isEmpty: " + idAdmob;
        } else {
            String country = this.context.getResources().getConfiguration().locale.getCountry();
            String str3 = "country: " + country;
            String[] split = AppPrefs.getCountrySub(this.context).split("#");
            for (int i = 0; i < split.length; i++) {
                if (country.equals(split[i])) {
                    String str4 = "Dừng country: " + country;
                    callback.onAdSkipped();
                    return;
                }
            }
            showPlaceholder(this.context, containerView);
            rewardedVideo = MobileAds.getRewardedVideoAdInstance(this.context);

            rewardedVideo.loadAd(idAdmob, new AdRequest.Builder().build());
            rewardedVideo.setRewardedVideoAdListener(new RewardedVideoAdListener() {
                @Override
                public void onRewarded(RewardItem reward) {
                    // rewardedLoaded is a field that is not reset at the start of showRewardedAd.
                    // Its value carries over from the last rewarded ad until a reward or an opening
                    // changes it.
                    rewardedLoaded = true;
                }

                @Override
                public void onRewardedVideoAdLoaded() {
                    hidePlaceholder(containerView);
                    // Shows the ad immediately on load, as the interstitial path does.
                    rewardedVideo.show();
                    AnalyticsLogger.getInstance(AdManager.this.context).logEvent("show_video");
                }

                @Override
                public void onRewardedVideoAdOpened() {
                    // Opening clears the flag, so the close handler reports onAdClosed only when
                    // onRewarded fires during this showing.
                    rewardedLoaded = false;
                }

                @Override
                public void onRewardedVideoStarted() {

                }

                @Override
                public void onRewardedVideoAdFailedToLoad(int errorCode) {
                    callback.onAdSkipped();
                    hidePlaceholder(containerView);
                    AnalyticsLogger.getInstance(AdManager.this.context).logEvent("false_video");
                }


                @Override
                public void onRewardedVideoAdLeftApplication() {
                }

                @Override
                public void onRewardedVideoCompleted() {
                }

                @Override
                public void onRewardedVideoAdClosed() {
                    // Closed before the reward was earned: the caller hears that the ad was skipped.
                    if (!rewardedLoaded) {
                        callback.onAdSkipped();
                        return;
                    }
                    callback.onAdClosed();
                    AnalyticsLogger.getInstance(AdManager.this.context).logEvent("close_video");
                }
            });

        }
    }

    /**
     * Each call inflates and adds a new placeholder view; hidePlaceholder removes them.
     */
    private static void showPlaceholder(Context context, ViewGroup container) {
        // Made visible again because hidePlaceholder or a failed banner load sets the container to
        // GONE.
        container.setVisibility(View.VISIBLE);
        LayoutInflater inflater = LayoutInflater.from(context);
        View placeholder = inflater.inflate(R.layout.dialog_ads, null);
        container.addView(placeholder);
    }

    private PublisherAdRequest buildAdRequest() {
        PublisherAdRequest.Builder builder = new PublisherAdRequest.Builder();
        // Only interstitial requests carry this test device entry; banner and rewarded requests
        // are built without it.
        builder.addTestDevice("F42CDB25054C4AC960C57DEC5ADB0F9C");
        return builder.build();
    }

    /**
     * Hides the container and removes the placeholders added to it.
     */
    private static void hidePlaceholder(ViewGroup container) {
        container.setVisibility(View.GONE);
        // removeAllViews drops every child, including any view the caller had placed in the
        // container, not only placeholders.
        container.removeAllViews();
    }

    /**
     * Keeps the first context it receives; contexts passed later are ignored.
     */
    public static AdManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdManager(context);
        }
        return instance;
    }

    public static AdManager instance;
}
