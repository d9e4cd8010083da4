// Stand-in for the ad SDK's banner/interstitial ad request: carries nothing (see README).
package com.google.android.gms.ads.v;

public class d_2 {
    public static class a_2 {
        public a_2 a(String testDeviceId) {
            return this;
        }

        public d_2 a() {
            return new d_2();
        }
    }
}
