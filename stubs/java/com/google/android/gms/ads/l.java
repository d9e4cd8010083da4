// Stand-in for the ad SDK's load error: a code and a message (see README).
package com.google.android.gms.ads;

public class l {
    final int code;
    final String message;

    public l(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
