// Stand-in for the ad SDK's load error: a code and a message (see README).
package com.google.android.gms.ads;

public class LoadAdError {
    final int code;
    final String message;

    public LoadAdError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
