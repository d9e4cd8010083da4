package com.pellavex.hycraftmods;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pellavex.hycraftmods.ads.AdConfig;
import com.pellavex.hycraftmods.ads.AdManager;
import com.pellavex.hycraftmods.ads.AnalyticsTrackers;
import com.pellavex.hycraftmods.analytics.AnalyticsLogger;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/**
 * Runs each test in Robolectric with the app started from the manifest, and clears the app's
 * singletons afterwards, since Robolectric keeps one JVM.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class TestBase {

    protected static MyApplication app() {
        return (MyApplication) RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper, where tasks answer after their worker thread, until done holds. */
    protected static void await(BooleanSupplier done) {
        // Ten seconds at most, then the test fails.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            // Posted answers run only when the main looper is idled; the sleep gives worker
            // threads time.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    @After
    public void resetSingletons() throws Exception {
        // The field is private, so it is cleared by reflection.
        Field trackers = AnalyticsTrackers.class.getDeclaredField("instance");
        trackers.setAccessible(true);
        trackers.set(null, null);
        AdManager.instance = null;
        AdConfig.instance = null;
        AnalyticsLogger.instance = null;
        // Lets the next test's application configure the image loader again.
        ImageLoader.getInstance().destroy();
        // owned is static, so purchases marked in one test would carry into the next.
        c.b.a.a.a.c_2.owned.clear();
    }
}
