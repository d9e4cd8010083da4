// Stand-in for the store's billing processor: answers unpaid, nothing is owned unless a test marks it (see README).
package c.b.a.a.a;

import android.app.Activity;
import android.content.Context;

import java.util.HashSet;
import java.util.Set;

public class c_2 {
    // The only way a product becomes owned; only tests add to it.
    public static final Set<String> owned = new HashSet<>();

    private final c_3 handler;
    private boolean initialised;

    private c_2(c_3 handler) {
        this.handler = handler;
    }

    public static boolean a(Context context) {
        return true;
    }

    public static c_2 a(Context context, String licenseKey, String merchantId, c_3 handler) {
        return new c_2(handler);
    }

    public void c() {
        initialised = true;
        handler.a();
    }

    public boolean d() {
        return initialised;
    }

    public boolean e() {
        return true;
    }

    public boolean f() {
        return true;
    }

    public boolean g() {
        return true;
    }

    public boolean a(Activity activity, String productId) {
        if (owned.contains(productId)) {
            handler.a(productId, new g(productId));
            return true;
        }
        handler.a(110, new Exception("not purchased: " + productId));
        return false;
    }

    public boolean b(Activity activity, String subscriptionId) {
        return a(activity, subscriptionId);
    }

    public g b(String productId) {
        return owned.contains(productId) ? new g(productId) : null;
    }

    public boolean c(String productId) {
        return owned.contains(productId);
    }

    public boolean d(String subscriptionId) {
        return owned.contains(subscriptionId);
    }

    public interface c_3 {
        void a();
        void b();
        void a(int errorCode, Throwable error);
        void a(String productId, g details);
    }
}
