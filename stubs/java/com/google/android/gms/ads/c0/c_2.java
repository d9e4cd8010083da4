// Stand-in for the ad SDK's rewarded ad: loads nothing real, showing rewards and closes at once (see README).
package com.google.android.gms.ads.c0;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.e_2;

public class c_2 {
    private d_2 listener;

    public void a(String unitId, e_2 request) {
        final boolean ok = unitId != null && !unitId.isEmpty();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null && ok) {
                listener.U();
            } else if (listener != null) {
                listener.b(3);
            }
        });
    }

    public void a(d_2 listener) {
        this.listener = listener;
    }

    public void y() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.p();
                listener.q();
                listener.a(new b_2());
                listener.O();
                listener.L();
            }
        });
    }
}
