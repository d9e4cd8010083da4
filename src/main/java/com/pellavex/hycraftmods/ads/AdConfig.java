/*
 * Keeps the remote ad settings as one JSON text in Prefs under "dataAds" and answers questions
 * from it, falling back to fixed defaults when a field is absent. Two timestamps are also kept in
 * Prefs: the last ad showing and the last content showing. canShowAds and canShowContent compare
 * the time elapsed since each timestamp with a minute count from the config, converted to
 * milliseconds. Until saveConfig has stored settings, every getter returns its default, and the
 * stored text is parsed again on each call.
 */
package com.pellavex.hycraftmods.ads;

import android.content.Context;

import java.util.Calendar;

import com.appbase.core.util.Prefs;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdConfig {
    public static String timeShowAdsKey = "timeShowAds";
    /**
     * Names both the Prefs entry holding the last content timestamp and the config field holding
     * the content interval in minutes.
     */
    public static String timeShowContentKey = "time_show_content";
    Context context;
    private String tag = "AdmobLoader";

    public AdConfig(Context context) {
        this.context = context;
    }

    /**
     * The first caller's context is kept for the life of the instance; contexts passed on later
     * calls are ignored.
     */
    public static AdConfig getInstance(Context context) {
        if (instance == null) {
            instance = new AdConfig(context);
        }
        return instance;
    }

    public static AdConfig instance;

    public static void saveConfig(JSONObject config, Context context) {
        // Stores the whole object as text under the key getConfig reads back.
        Prefs.put("dataAds", config.toString(), context);
    }

    public static long getLastContentShowTime(Context context) {
        // Passes the current time as the default, so with nothing stored the elapsed time computed
        // from it is about zero.
        return Prefs.get(timeShowContentKey, context, Calendar.getInstance().getTimeInMillis());
    }

    public static long getLastAdsShowTime(Context context) {
        return Prefs.get(timeShowAdsKey, context, Calendar.getInstance().getTimeInMillis());
    }

    public boolean canShowAds() {
        // Before any ad time has been recorded the interval is not checked, so the first ad can
        // show at once.
        if (!Prefs.contains(timeShowAdsKey, this.context)) {
            return true;
        }
        long missTime = Calendar.getInstance().getTimeInMillis() - getLastAdsShowTime(this.context);
        String str = "checkshow: " + missTime + "/" + getAdsIntervalMillis();
        // With time_show 3 the interval is 180000 ms; an ad shown 120000 ms ago gives false, and
        // an elapsed time equal to the interval also gives false.
        if (missTime <= getAdsIntervalMillis()) {
            return false;
        }
        return true;
    }

    public boolean canShowContent() {
        // Unlike canShowAds there is no check for a stored time, so before initDefaults or
        // saveContentShowTime runs, the elapsed time is about zero and the result is false for any
        // positive interval.
        long passedTime = Calendar.getInstance().getTimeInMillis() - getLastContentShowTime(context);
        String str = "timeShowContent: " + passedTime + "/" + getContentIntervalMillis();
        return passedTime > getContentIntervalMillis();
    }


    public JSONObject getConfig() {
        JSONObject config = new JSONObject();
        try {
            // If the stored text fails to parse, the empty object made above is returned, so each
            // opt getter falls back to its default.
            config = new JSONObject(Prefs.get("dataAds", context, ""));
        } catch (JSONException e) {
            String str = "JSONException: " + e.getMessage();
            e.printStackTrace();
        }
        return config;
    }

    public String getProductId() {
        String productId = "full_product";
        try {
            // The field is read as text and parsed again, which also works when it holds a real
            // JSON array; if parsing fails the default id is kept.
            JSONArray products = new JSONArray(getConfig().optString("list_product", ""));
            for (int i = 0; i < products.length(); i++) {
                JSONObject product = products.getJSONObject(i);
                // An entry without a disable field counts as disabled. The first entry with
                // disable false wins, and if that entry has no id the result is an empty string.
                // For example, entries with disable true and then false return the second id.
                if (!product.optBoolean("disable", true)) {
                    productId = product.optString("id", "");
                    break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return productId;
    }

    public String getSubId() {
        String subId = "month_5dola";
        try {
            // Same selection as getProductId, over the list_sub field.
            JSONArray subs = new JSONArray(getConfig().optString("list_sub", ""));
            for (int i = 0; i < subs.length(); i++) {
                JSONObject product = subs.getJSONObject(i);
                if (!product.optBoolean("disable", true)) {
                    subId = product.optString("id", "");
                    break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return subId;
    }

    public int getAdsIntervalMillis() {
        // Converts minutes to milliseconds: the default 1 gives 60000. The product is an int, so
        // values above 35791 wrap around.
        return getConfig().optInt("time_show", 1) * 1000 * 60;
    }

    public boolean isProduct() {
        return getConfig().optBoolean("is_product", false);
    }


    public boolean isAdsEnabled() {
        return getConfig().optBoolean("is_ads", false);
    }

    public boolean isIap() {
        return getConfig().optBoolean("iap", false);
    }

    public boolean isInHide() {
        return getConfig().optBoolean("is_in_hide", false);
    }

    public boolean isOutHide() {
        return getConfig().optBoolean("is_out_hide", false);
    }

    public boolean isApk() {
        return getConfig().optBoolean("is_apk", false);
    }

    public int getContentIntervalMillis() {
        // Same conversion as getAdsIntervalMillis, read from the time_show_content field.
        return getConfig().optInt(timeShowContentKey, 1) * 1000 * 60;
    }


    /**
     * Run on first launch: the content interval starts counting from now.
     */
    public void initDefaults() {
        saveContentShowTime();
    }

    public void saveContentShowTime() {
        Prefs.put(timeShowContentKey, Calendar.getInstance().getTimeInMillis(), context);
    }

    public void saveAdsShowTime() {
        Prefs.put(timeShowAdsKey, Calendar.getInstance().getTimeInMillis(), context);
    }

}
