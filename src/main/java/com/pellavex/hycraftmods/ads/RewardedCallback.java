/*
 * onAdClosed means a reward was earned; onAdSkipped covers the other outcomes.
 */
package com.pellavex.hycraftmods.ads;

public interface RewardedCallback {
    void onAdClosed();
    void onAdSkipped();
}
