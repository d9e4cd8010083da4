// Stand-in for the analytics SDK's exception parser: a short plain description (see README).
package com.google.android.gms.analytics;

import android.content.Context;

import java.util.Collection;

public class StandardExceptionParser {
    /**
     * Ignores the packages the SDK uses to pick a frame.
     */
    public StandardExceptionParser(Context context, Collection<String> additionalPackages) {
    }

    public String getDescription(String threadName, Throwable t) {
        StackTraceElement[] stack = t.getStackTrace();
        String where = stack.length > 0 ? stack[0].toString() : "unknown";
        return t.getClass().getSimpleName() + " (@" + where + ") {" + threadName + "}";
    }
}
