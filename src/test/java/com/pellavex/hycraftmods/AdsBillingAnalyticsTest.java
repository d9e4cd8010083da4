/*
 * Checks ads, billing and analytics through the real activities and AdManager under Robolectric.
 * Ad settings are saved through AdConfig, and ad ids through AppPrefs. Ad outcomes are read from
 * an Outcome callback once the main looper has run its queued work. Analytics are checked by
 * searching the Android log tags for message parts. Before each test, the settings the app fetches
 * at start are allowed to arrive first, so they can't overwrite the settings a test writes
 * afterwards.
 */
package com.pellavex.hycraftmods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.appbase.core.util.Prefs;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.pellavex.hycraftmods.ads.AdConfig;
import com.pellavex.hycraftmods.ads.AdManager;
import com.pellavex.hycraftmods.ads.InterstitialCallback;
import com.pellavex.hycraftmods.ads.RewardedCallback;
import com.pellavex.hycraftmods.analytics.AnalyticsLogger;
import com.pellavex.hycraftmods.core.AppPrefs;
import com.pellavex.hycraftmods.teractivity.CategorySubActivity;
import com.pellavex.hycraftmods.teractivity.DetailItemActivity;
import com.pellavex.hycraftmods.teractivity.MainActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/**
 * A tall screen lets the lists lay out enough rows for a test to tap them.
 */
@Config(qualifiers = "h2000dp")
public class AdsBillingAnalyticsTest extends ServerTestBase {

    /** The start's own ad settings land first, so they don't overwrite each test's own. */
    @Before
    public void letTheStartFetchLand() {
        awaitStartSettings();
    }

    /**
     * One object serves as both interstitial and rewarded callback and keeps only the latest
     * outcome; null means neither ran yet.
     */
    static class Outcome implements InterstitialCallback, RewardedCallback {
        String value;

        @Override
        public void onAdClosed() {
            value = "closed";
        }

        @Override
        public void onAdSkipped() {
            value = "skipped";
        }
    }

    /**
     * Stores ad settings the same way a server answer is stored.
     */
    static void settings(String json) throws Exception {
        AdConfig.saveConfig(new JSONObject(json), app());
    }

    /**
     * True when any one log line under the tag contains all of the given parts.
     */
    static boolean logged(String tag, String... parts) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> {
            for (String part : parts) {
                if (!log.msg.contains(part)) return false;
            }
            return true;
        });
    }

    static String interstitial(RelativeLayout container) {
        Outcome outcome = new Outcome();
        AdManager.getInstance(app()).showInterstitialAd(container, outcome);
        // Idling the main looper runs the posted ad events, so the outcome is set before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        return outcome.value;
    }

    static String rewarded() {
        Outcome outcome = new Outcome();
        AdManager.getInstance(app()).showRewardedAd(new RelativeLayout(app()), outcome);
        shadowOf(Looper.getMainLooper()).idle();
        return outcome.value;
    }

    @Test
    public void interstitialShowsBeforeTheTappedPostOpens() throws Exception {
        settings("{\"is_ads\":true}");
        AppPrefs.setFullAdmob(app(), "full-1");
        CategorySubActivity activity = open(CategorySubActivity.class, map("id", "1", "name", "Maps", "type", "maps"));
        // Tapping the first post shows the interstitial in the screen's ad container and holds
        // back the detail screen until the ad ends.
        rows(activity, R.id.rcItem, 3).getChildAt(0).performClick();
        RelativeLayout container = activity.findViewById(R.id.layoutAds);
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals(1, container.getChildCount());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Running the queued work ends the ad: the detail screen starts, the container hides, and
        // the saved show time blocks another ad for now.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(DetailItemActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(View.GONE, container.getVisibility());
        assertFalse(AdConfig.getInstance(app()).canShowAds());
        assertTrue(logged("FirebaseAnalytics", "close_fullHyCraft Mods102"));
    }

    @Test
    public void interstitialIsSkippedWhenAdsAreOffTheCountryIsListedTheIdIsEmptyOrTooSoon() throws Exception {
        RelativeLayout container = new RelativeLayout(app());
        AppPrefs.setFullAdmob(app(), "full-1");
        settings("{\"is_ads\":false}");
        // Each step changes one condition and leaves the rest passing: ads off, a country list
        // that includes US (the country in the analytics logs), an empty ad id, then an ad shown
        // just now.
        assertEquals("skipped", interstitial(container));
        settings("{\"is_ads\":true}");
        AppPrefs.setCountrySub(app(), "XX#US");
        assertEquals("skipped", interstitial(container));
        AppPrefs.setCountrySub(app(), "XX#YY");
        AppPrefs.setFullAdmob(app(), "");
        assertEquals("skipped", interstitial(container));
        AppPrefs.setFullAdmob(app(), "full-1");
        AdConfig.getInstance(app()).saveAdsShowTime();
        assertEquals("skipped", interstitial(container));
        // None of the skipped cases added a view to the container.
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void bannerIsAddedOnlyWithAdsOnAndAnIdForTheRow() throws Exception {
        LinearLayout row = new LinearLayout(app());
        AppPrefs.setBannerAdmobList(app(), "banner-a");
        settings("{\"is_ads\":false}");
        AdManager.getInstance(app()).showBannerAd(row, 0);
        settings("{\"is_ads\":true}");
        // With only one banner id stored, index 1 has none, so nothing is added even with ads on;
        // the call with ads off added nothing either.
        AdManager.getInstance(app()).showBannerAd(row, 1);
        assertEquals(0, row.getChildCount());
        AdManager.getInstance(app()).showBannerAd(row, 0);
        assertEquals(1, row.getChildCount());
    }

    @Test
    public void downloadOpensTheFileAfterTheRewardedAd() throws Exception {
        settings("{\"is_ads\":true}");
        AppPrefs.setVideoAdmob(app(), "video-1");
        DetailItemActivity activity = open(DetailItemActivity.class, map("post_id", "1", "file", "http://content.example/files/p1.zip"));
        // Nothing opens until the ad's events have run.
        activity.findViewById(R.id.btnDownload).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("http://content.example/files/p1.zip", opened.getDataString());
        assertTrue(logged("FirebaseAnalytics", "close_videoHyCraft Mods102"));
    }

    @Test
    public void rewardedIsSkippedWhenAdsAreOffTheIdIsEmptyTheCountryIsListedOrItClosesBeforeTheReward() throws Exception {
        AppPrefs.setVideoAdmob(app(), "video-1");
        settings("{\"is_ads\":false}");
        assertEquals("skipped", rewarded());
        settings("{\"is_ads\":true}");
        // Here the country setting is just the code US, not a #-separated list, and it still
        // blocks the ad.
        AppPrefs.setCountrySub(app(), "US");
        assertEquals("skipped", rewarded());
        AppPrefs.setCountrySub(app(), "");
        AppPrefs.setVideoAdmob(app(), "");
        assertEquals("skipped", rewarded());
        AppPrefs.setVideoAdmob(app(), "video-1");
        assertEquals("closed", rewarded());

        // the user opens the ad and closes it before the reward: the listener hears it opened, then closed
        Outcome early = new Outcome();
        AdManager manager = AdManager.getInstance(app());
        manager.showRewardedAd(new RelativeLayout(app()), early);
        // Reflection reaches the listener the manager set on its rewarded ad, so the test can fire
        // ad events directly.
        Field video = AdManager.class.getDeclaredField("rewardedVideo");
        video.setAccessible(true);
        Field listener = RewardedVideoAd.class.getDeclaredField("listener");
        listener.setAccessible(true);
        RewardedVideoAdListener events = (RewardedVideoAdListener) listener.get(video.get(manager));
        events.onRewardedVideoAdOpened();
        events.onRewardedVideoAdClosed();
        // With no reward event between opening and closing, the outcome is skipped rather than
        // closed.
        assertEquals("skipped", early.value);
    }

    @Test
    public void billingAnswersUnpaidUntilATestOwnsTheProduct() throws Exception {
        // The disabled product is passed over, so the buy button asks for remove_ads and premium
        // asks for premium_month.
        settings("{\"iap\":true,\"list_product\":[{\"id\":\"old\",\"disable\":true},{\"id\":\"remove_ads\",\"disable\":false}],"
                + "\"list_sub\":[{\"id\":\"premium_month\",\"disable\":false}]}");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.btnRemoveAds).performClick();
        activity.findViewById(R.id.btnPremium).performClick();
        // Unpaid attempts only log a billing error naming the product; neither callback shows a
        // toast.
        assertTrue(logged("Analytics", "BILLING_ERROR_OTHER_ERROR", "remove_ads"));
        assertTrue(logged("Analytics", "BILLING_ERROR_OTHER_ERROR", "premium_month"));
        assertNull(ShadowToast.getTextOfLatestToast());
        assertFalse(app().hasPurchasedProduct());
        assertFalse(app().hasActiveSubscription());

        // After remove_ads is added to the owned set, the same tap succeeds, and only the
        // purchase, not the subscription, counts as active.
        c.b.a.a.a.c_2.owned.add("remove_ads");
        activity.findViewById(R.id.btnRemoveAds).performClick();
        assertEquals("Thank you for your purchase", ShadowToast.getTextOfLatestToast());
        assertTrue(app().hasPurchasedProduct());
        assertFalse(app().hasActiveSubscription());
    }

    @Test
    public void eventsExceptionsAndFirebaseEventsAreSent() {
        app().trackEvent("Billing", "OK", "Success");
        // Events are logged as hit parameters: hit type, category, action and label.
        assertTrue(logged("Analytics", "&t=event", "&ec=Billing", "&ea=OK", "&el=Success"));
        app().trackException(new IllegalStateException("boom"));
        assertTrue(logged("Analytics", "&t=exception", "IllegalStateException"));
        AppPrefs.setOneSignalId(app(), "user-7");
        AnalyticsLogger.getInstance(app()).logEvent("open");
        // Firebase events carry the country, the OneSignal id as uid, and a time.
        assertTrue(logged("FirebaseAnalytics", "openHyCraft Mods102", "country=US", "uid=user-7", "time="));
    }

    @Test
    public void adSettingsRules() throws Exception {
        AdConfig config = AdConfig.getInstance(app());
        // Settings that don't parse fall back to the defaults: ads off, a one-minute gap, and the
        // default product and subscription ids.
        Prefs.put("dataAds", "not json", app());
        assertFalse(config.isAdsEnabled());
        assertEquals(60000, config.getAdsIntervalMillis());
        assertEquals("full_product", config.getProductId());
        assertEquals("month_5dola", config.getSubId());

        // The assertions place the ad boundary between 110 and 130 seconds for a setting of 2, and
        // the content boundary between 170 and 190 seconds for 3.
        settings("{\"time_show\":2,\"time_show_content\":3}");
        assertTrue(config.canShowAds());
        long now = System.currentTimeMillis();
        Prefs.put(AdConfig.timeShowAdsKey, now - 110000, app());
        assertFalse(config.canShowAds());
        Prefs.put(AdConfig.timeShowAdsKey, now - 130000, app());
        assertTrue(config.canShowAds());
        // Content stays blocked until its stored time is old enough.
        assertFalse(config.canShowContent());
        Prefs.put(AdConfig.timeShowContentKey, now - 170000, app());
        assertFalse(config.canShowContent());
        Prefs.put(AdConfig.timeShowContentKey, now - 190000, app());
        assertTrue(config.canShowContent());
    }
}
