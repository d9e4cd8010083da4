/*
 * Static wrappers around the content, settings and push endpoints. Each request goes through
 * httpGet or ApiClient.postJson and yields an ApiResult; these methods treat status 1 as a usable
 * response and return any other status untouched. A usable body is parsed with JsonParser into the
 * result's data, and a parse failure marks the result as a parse error, with some methods also
 * reporting it through MyApplication.trackException. fetchAdsConfig instead writes ad settings
 * into AdConfig and AppPrefs, and registerDevice posts device and app state read from AppPrefs.
 */
package com.pellavex.hycraftmods.core;

import android.content.Context;
import android.os.Build;
import android.os.PowerManager;

import com.appbase.core.model.ParamMap;
import com.appbase.core.net.HttpClient;
import com.appbase.core.net.RequestOptions;
import com.appbase.core.util.JsonParser;
import com.pellavex.hycraftmods.MyApplication;
import com.pellavex.hycraftmods.ads.AdConfig;
import com.pellavex.hycraftmods.keys.AdKeys;
import com.pellavex.hycraftmods.keys.PostKeys;
import com.pellavex.hycraftmods.keys.UserKeys;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiService {
    public static ApiResult fetchCategories() {
        ApiResult httpGet = httpGet("http://content.example/category.php");
        if (httpGet.getStatus() != 1) {
            return httpGet;
        }
        try {
            // The category body must be a JSON array. Anything else throws and becomes a parse
            // error that is also sent to analytics.
            httpGet.setData(JsonParser.parseList(httpGet.getResponse()));
        } catch (Exception e) {
            e.printStackTrace();
            httpGet.setParseError();
            MyApplication.getInstance().trackException(e);
        }
        return httpGet;
    }

    public static ApiResult fetchAdsConfig(Context context) {
        ApiResult httpGet = httpGet("http://settings.example/setting/admob/get_adsid.php?app_id=YOUR_APP_ID");
        if (httpGet.getStatus() != 1) {
            return httpGet;
        }
        try {
            // The whole JSON is saved to AdConfig first, so AdConfig keeps the settings even if
            // reading the ads list below fails.
            AdConfig.saveConfig(new JSONObject(httpGet.getResponse()), context);
            JSONObject config = new JSONObject(httpGet.getResponse());
            String adsList = config.optString("list_ads", "");
            // Without an ads list the ids are read from the top-level object
            if (adsList.isEmpty() || adsList.equals("null")) {
                AppPrefs.setBannerAdmobList(context, config.optString(AdKeys.bannerListKey, ""));
                AppPrefs.setAdmobAppId(context, config.optString(AdKeys.appIdKey, ""));
                AppPrefs.setFullAdmob(context, config.optString(AdKeys.fullKey, ""));
                AppPrefs.setVideoAdmob(context, config.optString(AdKeys.videoKey, ""));
            } else {
                // Entries of type "admob" fill the AdMob prefs, and every other type fills the Fan
                // prefs. When two entries share a type, the later one overwrites the earlier.
                // Admob entries read the banner list key, while the others read the single banner
                // key.
                JSONArray ads = new JSONArray(adsList);
                for (int i = 0; i < ads.length(); i++) {
                    JSONObject adItem = ads.getJSONObject(i);
                    if (adItem.optString(AdKeys.typeKey, "").equals("admob")) {
                        AppPrefs.setBannerAdmobList(context, adItem.optString(AdKeys.bannerListKey, ""));
                        AppPrefs.setAdmobAppId(context, adItem.optString(AdKeys.appIdKey, ""));
                        AppPrefs.setFullAdmob(context, adItem.optString(AdKeys.fullKey, ""));
                        AppPrefs.setVideoAdmob(context, adItem.optString(AdKeys.videoKey, ""));
                    } else {
                        AppPrefs.setBannerFan(context, adItem.optString(AdKeys.bannerKey, ""));
                        AppPrefs.setFanAppId(context, adItem.optString(AdKeys.appIdKey, ""));
                        AppPrefs.setFullFan(context, adItem.optString(AdKeys.fullKey, ""));
                        AppPrefs.setVideoFan(context, adItem.optString(AdKeys.videoKey, ""));
                    }
                }
            }
            // The country flags always come from the top-level object, whichever branch ran.
            AppPrefs.setCountrySub(context, config.optString(AdKeys.isCountrySubKey, ""));
            AppPrefs.setCountryContent(context, config.optString(AdKeys.isCountryContentKey, ""));
            // On success the raw body is replaced by "OK", so callers read the settings from the
            // stored prefs rather than from this result.
            httpGet.setResponse("OK");
        } catch (Exception e) {
            e.printStackTrace();
            httpGet.setParseError();
            MyApplication.getInstance().trackException(e);
        }
        return httpGet;
    }

    public static ApiResult fetchComments(ParamMap paramMap) {
        // The base URL already contains '?', so appendQuery joins with '&'. A map whose query is
        // page=2 gives ...?comment&pid=1&page=2.
        ApiResult httpGet = httpGet(appendQuery("http://content.example/api.php?comment&pid=1", paramMap));
        if (httpGet.getStatus() != 1) {
            return httpGet;
        }
        try {
            httpGet.setData(JsonParser.parseList(httpGet.getResponse()));
        } catch (Exception e) {
            e.printStackTrace();
            httpGet.setParseError();
            MyApplication.getInstance().trackException(e);
        }
        return httpGet;
    }

    public static ApiResult registerDevice(Context context) {
        // "power" is the value of Context.POWER_SERVICE.
        PowerManager powerManager = (PowerManager) context.getSystemService("power");
        ParamMap paramMap = new ParamMap();
        // Sends the token stored by MyApplication.registerFcmToken. Until that call succeeds, it
        // sends whatever AppPrefs.getIdToken returns for an unsaved token.
        paramMap.put(UserKeys.idTokenKey, AppPrefs.getIdToken(context));
        paramMap.put(UserKeys.appIdKey, "YOUR_APP_ID");
        paramMap.put(UserKeys.versionCodeKey, 102);
        // The locale's country code is upper-cased, for example "us" becomes "US".
        paramMap.put(UserKeys.countryKey, context.getResources().getConfiguration().locale.getCountry().toUpperCase());
        paramMap.put(UserKeys.uidKey, AppPrefs.getImei(context));
        paramMap.put(UserKeys.namePhoneKey, Build.MANUFACTURER);
        paramMap.put(UserKeys.modelPhoneKey, Build.MODEL);
        paramMap.put(UserKeys.versionPhoneKey, Build.VERSION.RELEASE);
        paramMap.put(UserKeys.installedAtKey, AppPrefs.getInstallCount(context));
        // PowerManager.isInteractive() needs API 20
        if (Build.VERSION.SDK_INT >= 20) {
            // On API levels below 20 the screen status key is left out of the payload.
            if (!powerManager.isInteractive()) {
                paramMap.put(UserKeys.statusScreenKey, "Off");
            } else {
                paramMap.put(UserKeys.statusScreenKey, "On");
            }
        }
        paramMap.put(UserKeys.lastStatusKey, AppPrefs.getStatusRequestLast(context));
        paramMap.put(UserKeys.lastMessageIdKey, AppPrefs.getLastMessageId(context));
        paramMap.put(UserKeys.lastLinkKey, AppPrefs.getLinkShow(context));
        paramMap.put(UserKeys.lastTimeRequestKey, AdConfig.getLastContentShowTime(context));
        String logMessage = "pushObject: " + paramMap.toJson();
        ApiResult postJson = ApiClient.getInstance().postJson("https://push.example/api/notification", paramMap);
        if (postJson.getStatus() != 1) {
            return postJson;
        }
        String body = postJson.getResponse();
        try {
            // Only JSONException is caught here, so any other exception from parsing reaches the
            // caller.
            postJson.setData(JsonParser.parseObject(body));
        } catch (JSONException e) {
            e.printStackTrace();
            postJson.setParseError();
        }
        return postJson;
    }

    public static ApiResult fetchCategoriesWithParams(ParamMap paramMap) {
        // Without '?' in the base URL, the query is joined with '?', giving category.php?page=2.
        ApiResult httpGet = httpGet(appendQuery("http://content.example/category.php", paramMap));
        if (httpGet.getStatus() != 1) {
            return httpGet;
        }
        try {
            httpGet.setData(JsonParser.parseList(httpGet.getResponse()));
        } catch (Exception e) {
            e.printStackTrace();
            httpGet.setParseError();
            MyApplication.getInstance().trackException(e);
        }
        return httpGet;
    }

    public static ApiResult saveComment(ParamMap paramMap) {
        ApiResult postJson = ApiClient.getInstance().postJson("http://content.example/api.php?savecomment", paramMap);
        if (postJson.getStatus() != 1) {
            return postJson;
        }
        String body = postJson.getResponse();
        try {
            // This method catches any Exception, while likePost and fetchPostCount catch only
            // JSONException.
            postJson.setData(JsonParser.parseObject(body));
        } catch (Exception e) {
            e.printStackTrace();
            postJson.setParseError();
        }
        return postJson;
    }

    public static ApiResult likePost(ParamMap paramMap) {
        ApiResult postJson = ApiClient.getInstance().postJson("http://content.example/api.php?reaction=like&pid=1", paramMap);
        if (postJson.getStatus() != 1) {
            return postJson;
        }
        String body = postJson.getResponse();
        try {
            postJson.setData(JsonParser.parseObject(body));
        } catch (JSONException e) {
            e.printStackTrace();
            postJson.setParseError();
        }
        return postJson;
    }

    public static ApiResult fetchPostCount(ParamMap paramMap) {
        ApiResult postJson = ApiClient.getInstance().postJson("http://content.example/api.php?postcount=view&pid=1", paramMap);
        if (postJson.getStatus() != 1) {
            return postJson;
        }
        String body = postJson.getResponse();
        try {
            postJson.setData(JsonParser.parseObject(body));
        } catch (JSONException e) {
            e.printStackTrace();
            postJson.setParseError();
        }
        return postJson;
    }

    /**
     * Every element must be an object with the name and post id keys, or getString throws and the
     * whole result becomes a parse error. The data is the list from parseList.
     */
    public static ApiResult searchMinions(ParamMap paramMap) {
        ApiResult httpGet = httpGet(appendQuery("http://content.example/api.php?s=minion", paramMap));
        if (httpGet.getStatus() != 1) {
            return httpGet;
        }
        String body = httpGet.getResponse();
        try {
            JSONArray jSONArray = new JSONArray(body);
            ArrayList<ParamMap> list = JsonParser.parseList(jSONArray);
            for (int i = 0; i < jSONArray.length(); i++) {
                ParamMap item = new ParamMap();
                JSONObject jSONObject = jSONArray.getJSONObject(i);
                item.put(PostKeys.nameKey, jSONObject.getString(PostKeys.nameKey));
                item.put(PostKeys.postIdKey, jSONObject.getString(PostKeys.postIdKey));
            }
            httpGet.setData(list);
        } catch (JSONException e) {
            e.printStackTrace();
            httpGet.setParseError();
        }
        return httpGet;
    }

    public static ApiResult fetchCategoryFive(ParamMap paramMap) {
        // Always requests the fixed cat=5 URL and appends no query.
        ApiResult httpGet = httpGet("http://content.example/category.php?cat=5");
        if (httpGet.getStatus() != 1) {
            return httpGet;
        }
        try {
            httpGet.setData(JsonParser.parseList(httpGet.getResponse()));
        } catch (Exception e) {
            e.printStackTrace();
            httpGet.setParseError();
            MyApplication.getInstance().trackException(e);
        }
        return httpGet;
    }

    /**
     * Uses default RequestOptions. A null body becomes a network error, and any other body, even
     * an empty one, is stored for the caller to parse.
     */
    private static final ApiResult httpGet(String url) {
        HttpClient client = HttpClient.create();
        client.setOptions(new RequestOptions.Builder().build());
        String response = client.get(url);
        String urlLog = "url: " + url;
        String responseLog = "Respone: " + response;
        ApiResult res = new ApiResult();
        if (response == null) {
            res.setNetworkError();
            return res;
        }
        res.setResponse(response);
        return res;
    }

    public static String appendQuery(String url, ParamMap paramMap) {
        // A null map returns the URL unchanged. Otherwise the query follows '&' if the URL already
        // has '?', or '?' if it does not.
        return paramMap == null ? url : url + (url.indexOf('?') < 0 ? '?' : '&') + paramMap.toQuery();
    }
}
