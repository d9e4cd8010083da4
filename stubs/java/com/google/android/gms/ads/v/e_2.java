// Stand-in for the ad SDK's banner view: an empty frame that loads like the interstitial stand-in (see README).
package com.google.android.gms.ads.v;

import android.content.Context;
import android.widget.FrameLayout;

import com.google.android.gms.ads.c_2;

public class e_2 extends FrameLayout {
    private final f_2 ad;

    public e_2(Context context) {
        super(context);
        ad = new f_2(context);
    }

    public void setAdSizes(com.google.android.gms.ads.f_2... sizes) {
    }

    public void setAdUnitId(String unitId) {
        ad.a(unitId);
    }

    public void setAdListener(c_2 listener) {
        ad.a(listener);
    }

    public void a(d_2 request) {
        ad.a(request);
    }
}
