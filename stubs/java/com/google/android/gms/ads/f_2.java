// Stand-in for the ad SDK's ad size: a width and a height (see README).
package com.google.android.gms.ads;

public class f_2 {
    public static final f_2 k = new f_2(320, 50);

    final int width;
    final int height;

    public f_2(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
