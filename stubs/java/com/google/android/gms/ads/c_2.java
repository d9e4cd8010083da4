// Stand-in for the ad SDK's ad listener: empty callbacks for callers to override (see README).
package com.google.android.gms.ads;

public class c_2 {
    public void a(l loadAdError) {
    }

    public void a() {
    }

    public void d() {
    }
}
