// Stand-in for the OneSignal push SDK: init is only logged (see README).
package com.onesignal;

import android.content.Context;
import android.util.Log;

public class OneSignal {
    public static Builder startInit(Context context) {
        return new Builder();
    }

    public static class Builder {
        private OSInFocusDisplayOption display = OSInFocusDisplayOption.InAppAlert;
        private boolean unsubscribeWhenDisabled;

        public Builder inFocusDisplaying(OSInFocusDisplayOption option) {
            display = option;
            return this;
        }

        public Builder unsubscribeWhenNotificationsAreDisabled(boolean unsubscribe) {
            unsubscribeWhenDisabled = unsubscribe;
            return this;
        }

        /**
         * Only logs the chosen options, whereas the real SDK starts and registers the device for
         * push here.
         */
        public void init() {
            Log.i("OneSignal", "init inFocusDisplaying=" + display
                    + " unsubscribeWhenNotificationsAreDisabled=" + unsubscribeWhenDisabled);
        }
    }

    public enum OSInFocusDisplayOption { None, InAppAlert, Notification }
}
