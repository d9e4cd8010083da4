// Stand-in for the ad SDK's ad request: carries nothing (see README).
package com.google.android.gms.ads;

public class e_2 {
    public static class a_2 {
        public e_2 a() {
            return new e_2();
        }
    }
}
