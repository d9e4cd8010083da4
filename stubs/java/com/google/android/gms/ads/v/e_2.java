// Stand-in for the ad SDK's banner view: an empty frame that loads nothing real (see README).
package com.google.android.gms.ads.v;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.google.android.gms.ads.c_2;
import com.google.android.gms.ads.l;

public class e_2 extends FrameLayout {
    private String unitId;
    private c_2 listener;

    public e_2(Context context) {
        super(context);
    }

    public void setAdSizes(com.google.android.gms.ads.f_2... sizes) {
    }

    public void setAdUnitId(String unitId) {
        this.unitId = unitId;
    }

    public void setAdListener(c_2 listener) {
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
}
