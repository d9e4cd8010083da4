// Stand-in for the ad SDK's rewarded ad listener (see README).
package com.google.android.gms.ads.reward;

public interface RewardedVideoAdListener {
    void onRewarded(RewardItem reward);
    void onRewardedVideoAdLoaded();
    void onRewardedVideoAdOpened();
    void onRewardedVideoStarted();
    void onRewardedVideoAdFailedToLoad(int errorCode);
    void onRewardedVideoAdLeftApplication();
    void onRewardedVideoCompleted();
    void onRewardedVideoAdClosed();
}
