// Stand-in for the ad SDK's MobileAds entry point: initialises nothing real (see README).
package com.google.android.gms.ads;

import android.content.Context;

public class n {
    public static void b(Context context) {
    }

    public static com.google.android.gms.ads.c0.c_2 a(Context context) {
        return new com.google.android.gms.ads.c0.c_2();
    }
}
