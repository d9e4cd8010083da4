/*
 * Checks what MyApplication does on start: it logs an install analytics event, saves app_install,
 * counts one install, stores a non-empty id token, and app.billing.d() returns true.
 */
package com.pellavex.hycraftmods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.appbase.core.util.Prefs;
import com.pellavex.hycraftmods.core.AppPrefs;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class AppStartTest extends TestBase {

    @Test
    public void startTracksInstallCountsLaunchSavesTokenAndStartsBilling() {
        MyApplication app = app();
        assertTrue(ShadowLog.getLogsForTag("Analytics").stream().anyMatch(log -> log.msg.contains("install")));
        // The install key is only checked for presence, not for its value.
        assertTrue(Prefs.contains("app_install", app));
        assertEquals(1, AppPrefs.getInstallCount(app));
        assertFalse(AppPrefs.getIdToken(app).isEmpty());
        assertTrue(app.billing.d());
    }
}
