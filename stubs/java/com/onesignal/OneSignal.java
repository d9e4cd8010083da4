// Stand-in for the OneSignal push SDK: init is only logged (see README).
package com.onesignal;

import android.content.Context;
import android.util.Log;

public class OneSignal {
    public static Builder l(Context context) {
        return new Builder();
    }

    public static class Builder {
        private OSInFocusDisplayOption display = OSInFocusDisplayOption.InAppAlert;
        private boolean unsubscribeWhenDisabled;

        public Builder inFocusDisplaying(OSInFocusDisplayOption option) {
            display = option;
            return this;
        }

        public Builder a(boolean unsubscribeWhenNotificationsAreDisabled) {
            unsubscribeWhenDisabled = unsubscribeWhenNotificationsAreDisabled;
            return this;
        }

        public void a() {
            Log.i("OneSignal", "init inFocusDisplaying=" + display
                    + " unsubscribeWhenNotificationsAreDisabled=" + unsubscribeWhenDisabled);
        }
    }

    public enum OSInFocusDisplayOption { None, InAppAlert, Notification }
}
