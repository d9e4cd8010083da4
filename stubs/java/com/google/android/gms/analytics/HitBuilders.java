// Stand-in for the analytics SDK's hit builders: plain parameter maps (see README).
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * Only the setters used here exist; the SDK's builders also take values, dimensions and metrics.
 */
public class HitBuilders {
    public static class ExceptionBuilder {
        private final Map<String, String> hit = new HashMap<>();

        public ExceptionBuilder setDescription(String description) {
            hit.put("&exd", description);
            return this;
        }

        public ExceptionBuilder setFatal(boolean fatal) {
            hit.put("&exf", fatal ? "1" : "0");
            return this;
        }

        public Map<String, String> build() {
            hit.put("&t", "exception");
            return new HashMap<>(hit);
        }
    }

    public static class ScreenViewBuilder {
        public Map<String, String> build() {
            Map<String, String> hit = new HashMap<>();
            hit.put("&t", "screenview");
            return hit;
        }
    }

    public static class EventBuilder {
        private final Map<String, String> hit = new HashMap<>();

        public EventBuilder setCategory(String category) {
            hit.put("&ec", category);
            return this;
        }

        public EventBuilder setAction(String action) {
            hit.put("&ea", action);
            return this;
        }

        public EventBuilder setLabel(String label) {
            hit.put("&el", label);
            return this;
        }

        public Map<String, String> build() {
            hit.put("&t", "event");
            return new HashMap<>(hit);
        }
    }
}
