// Stand-in for the ad SDK's rewarded ad listener (see README).
package com.google.android.gms.ads.c0;

public interface d_2 {
    void a(b_2 reward);
    void U();
    void p();
    void q();
    void b(int errorCode);
    void N();
    void O();
    void L();
}
