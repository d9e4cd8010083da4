// Stand-in for the ad SDK's interstitial ad: loads and shows nothing real (see README).
package com.google.android.gms.ads.v;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.c_2;
import com.google.android.gms.ads.l;

public class f_2 {
    private String unitId;
    private c_2 listener;

    public f_2(Context context) {
    }

    public void a(String unitId) {
        this.unitId = unitId;
    }

    public void a(c_2 listener) {
        this.listener = listener;
    }

    public void a(d_2 request) {
        final boolean ok = unitId != null && !unitId.isEmpty();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null && ok) {
                listener.d();
            } else if (listener != null) {
                listener.a(new l(1, "missing ad unit id"));
            }
        });
    }

    public void a() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.a();
            }
        });
    }
}
