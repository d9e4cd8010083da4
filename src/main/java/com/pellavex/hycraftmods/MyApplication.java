/*
 * Application subclass that, in onCreate, sets up Universal Image Loader, Firebase messaging, the
 * Google Analytics trackers, the ad manager and its config, a repeating update alarm, OneSignal
 * and the c_2 object held in billing, and then publishes itself through a static instance.
 * subscribe and purchaseProduct store the caller's ModActionCallback in a shared field, and the
 * listener registered on c_2 in onCreate later reports success to it. hasPurchasedProduct and
 * hasActiveSubscription walk product or subscription lists from the AdConfig JSON and ask billing
 * about each enabled entry. The tracking helpers send events, screen views and non-fatal
 * exceptions through one APP tracker.
 */
package com.pellavex.hycraftmods;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;

import c.b.a.a.a.c_2;
import c.b.a.a.a.g;

import com.appbase.core.util.Prefs;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.StandardExceptionParser;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.firebase.messaging.FirebaseMessaging;
import com.pellavex.hycraftmods.ads.AdConfig;
import com.pellavex.hycraftmods.ads.AdManager;
import com.pellavex.hycraftmods.ads.AnalyticsTrackers;
import com.pellavex.hycraftmods.core.AppPrefs;
import com.pellavex.hycraftmods.modaction.ModActionCallback;
import com.pellavex.hycraftmods.updatecontent.UpdateWorker;
import com.onesignal.OneSignal;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyApplication extends Application {
    /**
     * Assigned partway through onCreate, so getInstance returns null to anything that calls it
     * earlier in onCreate.
     */
    private static MyApplication instance;
    c_2 billing;
    /**
     * Holds the callback from the most recent subscribe or purchaseProduct call. Each call
     * overwrites it, and the success listener built in onCreate calls onSuccess on whichever
     * callback is stored at that moment.
     */
    ModActionCallback callback;

    /**
     * Default options for every image load, installed in onCreate. Images are cached in memory
     * only, never on disk, and decoded as ARGB_8888 at 4 bytes per pixel. The view is cleared
     * before each load, 0 leaves no loading placeholder, and the 500 ms fade runs only for images
     * that come from the network, not from the disk or memory caches.
     */
    public static DisplayImageOptions getImageOptions() {
        DisplayImageOptions.Builder imageOptionsBuilder = new DisplayImageOptions.Builder();
        imageOptionsBuilder.showImageOnLoading(0);
        imageOptionsBuilder.cacheInMemory(true);
        imageOptionsBuilder.resetViewBeforeLoading(true);
        imageOptionsBuilder.cacheInMemory(true);
        imageOptionsBuilder.cacheOnDisk(false);
        imageOptionsBuilder.bitmapConfig(Bitmap.Config.ARGB_8888);
        imageOptionsBuilder.displayer(new FadeInBitmapDisplayer(500, true, false, false));
        return imageOptionsBuilder.build();
    }

    public static synchronized MyApplication getInstance() {
        return instance;
    }

    /**
     * onCreate initializes AnalyticsTrackers before it tracks anything, so the tracking helpers
     * depend on onCreate having run first.
     */
    public synchronized Tracker getTracker() {
        return AnalyticsTrackers.getInstance().getTracker(AnalyticsTrackers.Target.APP);
    }

    /**
     * Starts a subscription flow for the sub id from AdConfig. The callback is stored first so the
     * success listener can reach it. A false result from c_2.a(this), billing.e() or billing.f()
     * reports onFailed. When ensureBillingReady returns false, the callback gets neither onFailed
     * nor onSuccess from this call, so the caller has to try again later.
     */
    public void subscribe(Activity activity, ModActionCallback modActionCallback) {
        this.callback = modActionCallback;
        if (!c_2.a(this)) {
            modActionCallback.onFailed();
        } else if (!ensureBillingReady()) {
            // Billing is not connected yet; ensureBillingReady() has started connecting it
        } else {
            if (!this.billing.e()) {
                modActionCallback.onFailed();
            } else if (!this.billing.f()) {
                modActionCallback.onFailed();
            } else {
                String subId = AdConfig.getInstance(this).getSubId();
                String logMessage = "call subscribe->" + subId;
                // This call does not report success. onSuccess arrives later through the listener
                // registered in onCreate.
                this.billing.b(activity, subId);
            }
        }
    }

    /**
     * Sends a non-fatal exception hit whose description comes from StandardExceptionParser, using
     * the current thread's name. A null exception sends nothing.
     */
    public void trackException(Exception exception) {
        if (exception != null) {
            String logMessage = "trackException: " + exception.getMessage();
            Tracker tracker = getTracker();
            HitBuilders.ExceptionBuilder exceptionBuilder = new HitBuilders.ExceptionBuilder();
            exceptionBuilder.setDescription(new StandardExceptionParser(this, null).getDescription(Thread.currentThread().getName(), exception));
            exceptionBuilder.setFatal(false);
            tracker.send(exceptionBuilder.build());
        }
    }

    /**
     * The screen name stays set on the shared tracker, so later event and exception hits carry it
     * as well. dispatchLocalHits sends queued hits immediately instead of waiting for the periodic
     * dispatch.
     */
    public void trackScreen(String screenName) {
        String logMessage = "screenName: " + screenName;
        Tracker tracker = getTracker();
        tracker.setScreenName(screenName);
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
        GoogleAnalytics.getInstance(this).dispatchLocalHits();
    }

    public void trackEvent(String category, String action, String label) {
        String logMessage = "trackEvent: " + category + " | " + action + " | " + label;
        Tracker tracker = getTracker();
        HitBuilders.EventBuilder eventBuilder = new HitBuilders.EventBuilder();
        eventBuilder.setCategory(category);
        eventBuilder.setAction(action);
        eventBuilder.setLabel(label);
        tracker.send(eventBuilder.build());
    }

    /**
     * Subscribes the device to the "all" topic, then fetches the instance token asynchronously.
     * Only a successful result is saved through AppPrefs.setIdToken, which registerDevice later
     * reads. A failed task leaves the stored token unchanged.
     */
    public void registerFcmToken() {
        FirebaseMessaging.getInstance().subscribeToTopic("all");
        FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
            @Override
            public void onComplete(Task<InstanceIdResult> task) {
                if (!task.isSuccessful()) {
                    task.getException();
                    return;
                }
                AppPrefs.setIdToken(MyApplication.this.getApplicationContext(), task.getResult().getToken());
            }
        });
    }

    /**
     * Same flow as subscribe, but it uses AdConfig's product id and billing.a instead of the sub
     * id and billing.b.
     */
    public void purchaseProduct(Activity activity, ModActionCallback modActionCallback) {
        this.callback = modActionCallback;
        if (!c_2.a(this)) {
            modActionCallback.onFailed();
        } else if (!ensureBillingReady()) {
            // Billing is not connected yet; ensureBillingReady() has started connecting it
        } else {
            if (!this.billing.e()) {
                modActionCallback.onFailed();
            } else if (!this.billing.f()) {
                modActionCallback.onFailed();
            } else {
                String productId = AdConfig.getInstance(this).getProductId();
                String logMessage = "call subscribe product->" + productId;
                this.billing.a(activity, productId);
            }
        }
    }

    /**
     * Returns true only when billing.d() is true. Otherwise it calls billing.c() and returns
     * false, so callers give up for now and can retry on a later call.
     */
    public boolean ensureBillingReady() {
        c_2 billingProcessor = this.billing;
        if (billingProcessor == null || !billingProcessor.d()) {
            this.billing.c();
            return false;
        }
        return true;
    }

    /**
     * Returns false when in-app purchase is off in AdConfig or billing is not ready. Otherwise it
     * calls billing.g() and returns true at the first enabled list_product entry for which
     * billing.c(id) is true.
     */
    public boolean hasPurchasedProduct() {
        JSONObject product;
        if (!AdConfig.getInstance(this).isIap() || !ensureBillingReady()) {
            return false;
        }
        this.billing.g();
        try {
            // An empty or missing list_product string makes the JSONArray constructor throw
            // JSONException, so the method returns false.
            JSONArray products = new JSONArray(AdConfig.getInstance(this).getConfig().optString("list_product", ""));
            for (int i = 0; i < products.length(); i++) {
                product = products.getJSONObject(i);
                String productId = product.optString("id", "");
                // An entry without a "disable" field counts as disabled. For example, {"id":"a"}
                // is skipped and only {"id":"a","disable":false} is checked.
                if (!product.optBoolean("disable", true)) {
                    try {
                        // The details lookup uses AdConfig's product id for every entry, while the
                        // check below uses the entry's own id.
                        g details = this.billing.b(AdConfig.getInstance(getApplicationContext()).getProductId());
                        String timeLog = "purchaseTime: " + details.f.d.e;
                        String stateLog = "purchaseState: " + details.f.d.f;
                        String renewLog = "autoRenewing: " + details.f.d.i;
                        String purchasedLog = productId + " isPurchased: " + this.billing.c(productId);
                        // If the details report no auto-renewing, the method returns false
                        // immediately, even if later entries remain. Any exception in this block
                        // is swallowed and the billing.c check still runs.
                        if (!details.f.d.i) {
                            return false;
                        }
                    } catch (Exception ignored) {
                    }
                    if (this.billing.c(productId)) {
                        return true;
                    }
                }
            }
            return false;
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Mirrors hasPurchasedProduct over list_sub, using AdConfig's sub id for the details lookup
     * and billing.d(id) for the final check.
     */
    public boolean hasActiveSubscription() {
        JSONObject subscription;
        if (!AdConfig.getInstance(this).isIap() || !ensureBillingReady()) {
            return false;
        }
        this.billing.g();
        try {
            JSONArray subscriptions = new JSONArray(AdConfig.getInstance(this).getConfig().optString("list_sub", ""));
            for (int i = 0; i < subscriptions.length(); i++) {
                subscription = subscriptions.getJSONObject(i);
                String subId = subscription.optString("id", "");
                if (!subscription.optBoolean("disable", true)) {
                    try {
                        g details = this.billing.b(AdConfig.getInstance(getApplicationContext()).getSubId());
                        String timeLog = "purchaseTime: " + details.f.d.e;
                        String stateLog = "purchaseState: " + details.f.d.f;
                        String renewLog = "autoRenewing: " + details.f.d.i;
                        String subscribedLog = subId + " isSubscribed: " + this.billing.d(subId);
                        if (!details.f.d.i) {
                            return false;
                        }
                    } catch (Exception ignored) {
                    }
                    if (this.billing.d(subId)) {
                        return true;
                    }
                }
            }
            return false;
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void onCreate() {
        // Image Loader and AnalyticsTrackers are set up before the install event is tracked,
        // because trackEvent needs the APP tracker.
        super.onCreate();
        ImageLoaderConfiguration.Builder configBuilder = new ImageLoaderConfiguration.Builder(getApplicationContext());
        configBuilder.defaultDisplayImageOptions(getImageOptions());
        configBuilder.denyCacheImageMultipleSizesInMemory();
        ImageLoader.getInstance().init(configBuilder.build());
        registerFcmToken();
        AnalyticsTrackers.initialize(this);
        AnalyticsTrackers.getInstance().getTracker(AnalyticsTrackers.Target.APP);
        AdManager.getInstance(this).initialize(this);
        AdManager.getInstance(this).fetchConfig();
        // Runs only on the first launch. initDefaults fills AdConfig, and the count is raised from
        // 0 to 1 so this block is skipped on every later launch.
        if (AppPrefs.getInstallCount(this) == 0) {
            AdConfig.getInstance(this).initDefaults();
            AppPrefs.setInstallCount(this, AppPrefs.getInstallCount(this) + 1);
        }
        UpdateWorker.scheduleRepeatingAlarm(this);
        // Must be set before billing is created, because its error listener reports through
        // getInstance().
        instance = this;
        // The install event is sent only once per installation
        if (!Prefs.contains("app_install", this)) {
            Prefs.put("app_install", "ok", this);
            trackEvent("install", "install", "install");
        }
        // Notifications that arrive while the app is in the foreground are shown as system
        // notifications. The device is unsubscribed when the user turns notifications off.
        OneSignal.Builder builder = OneSignal.startInit(this);
        builder.inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification);
        builder.unsubscribeWhenNotificationsAreDisabled(true);
        builder.init();
        // Created with the apikey and id_app string resources. The listener's two no-argument
        // methods do nothing, and only its error and success methods act.
        this.billing = c_2.a(this, getString(R.string.apikey), getString(R.string.id_app), new c_2.c_3() {
            @Override
            public void a() {
            }

            @Override
            public void b() {
            }

            // Maps each known error code to a "Billing" event whose label appends the error
            // message, or nothing when error is null. For example, 112 with the message "timeout"
            // sends BILLING_ERROR_SKUDETAILS_FAILED labelled "Failed to call getSkuDetails
            // timeout". Codes other than 100–104 and 110–113 are ignored.
            @Override
            public void a(int errorCode, Throwable error) {
                String message;
                String action;
                String logMessage = "onBillingError: " + errorCode;
                if (error != null) {
                    message = error.getMessage();
                } else {
                    message = "";
                }
                if (errorCode != 100) {
                    if (errorCode != 101) {
                        switch (errorCode) {
                            case 110:
                                getInstance().trackEvent("Billing", "BILLING_ERROR_OTHER_ERROR", "Error in purchase " + message);
                                return;
                            case 111:
                                getInstance().trackEvent("Billing", "BILLING_ERROR_CONSUME_FAILED", "Error in consumePurchase " + message);
                                return;
                            case 112:
                                getInstance().trackEvent("Billing", "BILLING_ERROR_SKUDETAILS_FAILED", "Failed to call getSkuDetails " + message);
                                return;
                            case 113:
                                getInstance().trackEvent("Billing", "BILLING_ERROR_BIND_PLAY_STORE_FAILED", "error in bindPlayServices " + message);
                                return;
                            default:
                                switch (errorCode) {
                                    case 102:
                                        getInstance().trackEvent("Billing", "BILLING_ERROR_INVALID_SIGNATURE", "Public key signature doesn't match! " + message);
                                        return;
                                    case 103:
                                        action = "BILLING_ERROR_LOST_CONTEXT";
                                        getInstance().trackEvent("Billing", action, action);
                                        return;
                                    case 104:
                                        getInstance().trackEvent("Billing", "BILLING_ERROR_INVALID_MERCHANT_ID", "Invalid or tampered merchant id! " + message);
                                        return;
                                    default:
                                        return;
                                }
                        }
                    } else {
                        action = "BILLING_ERROR_FAILED_TO_INITIALIZE_PURCHASE";
                        getInstance().trackEvent("Billing", action, action);
                        return;
                    }
                } else {
                    getInstance().trackEvent("Billing", "BILLING_ERROR_FAILED_LOAD_PURCHASES", "Error in loadPurchasesByType " + message);
                }
            }

            // Logs a "Billing" OK event, then calls onSuccess on the callback stored by the last
            // subscribe or purchaseProduct call, if there is one.
            @Override
            public void a(String productId, g details) {
                String productLog = "productId: " + productId;
                String responseLog = "responseData: " + details.f.b;
                String purchaseLog = "purchaseData: " + details.f.d;
                MyApplication.getInstance().trackEvent("Billing", "OK", "Success");
                MyApplication myApplication = MyApplication.this;
                ModActionCallback modActionCallback = myApplication.callback;
                if (modActionCallback != null) {
                    modActionCallback.onSuccess();
                }
            }
        });
        // Called right after creation. ensureBillingReady calls c() again whenever billing.d() is
        // still false.
        this.billing.c();
    }
}
