// Stand-in for the Firebase instance id SDK: a random token per process (see README).
package com.google.firebase.iid;

import c.c.b.b.h.h;

import java.util.UUID;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();
    private static final String TOKEN = UUID.randomUUID().toString().replace("-", "");

    public static FirebaseInstanceId m() {
        return INSTANCE;
    }

    public h<InstanceIdResult> f() {
        return new h<>(new InstanceIdResult(TOKEN), null);
    }
}
