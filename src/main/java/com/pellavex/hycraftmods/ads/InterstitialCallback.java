/*
 * Tells the caller of showInterstitialAd whether the ad closed or was skipped.
 */
package com.pellavex.hycraftmods.ads;

public interface InterstitialCallback {
    void onAdClosed();
    void onAdSkipped();
}
