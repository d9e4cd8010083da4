package com.pellavex.hycraftmods.core;

import android.content.Context;
import android.os.Build;
import android.os.PowerManager;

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
            httpGet.setData(c.e.a.e.a_2.a(httpGet.getResponse()));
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
            AdConfig.saveConfig(new JSONObject(httpGet.getResponse()), context);
            JSONObject config = new JSONObject(httpGet.getResponse());
            String adsList = config.optString("list_ads", "");
            // Without an ads list the ids are read from the top-level object
            if (adsList.isEmpty() || adsList.equals("null")) {
                AppPrefs.setAdmobBanner(context, config.optString(AdKeys.BANNER, ""));
                AppPrefs.setAdmobAppId(context, config.optString(AdKeys.APP_ID, ""));
                AppPrefs.setAdmobInterstitial(context, config.optString(AdKeys.INTERSTITIAL, ""));
                AppPrefs.setAdmobRewarded(context, config.optString(AdKeys.REWARDED, ""));
            } else {
                JSONArray ads = new JSONArray(adsList);
                for (int i = 0; i < ads.length(); i++) {
                    JSONObject adItem = ads.getJSONObject(i);
                    if (adItem.optString(AdKeys.TYPE, "").equals("admob")) {
                        AppPrefs.setAdmobBanner(context, adItem.optString(AdKeys.BANNER, ""));
                        AppPrefs.setAdmobAppId(context, adItem.optString(AdKeys.APP_ID, ""));
                        AppPrefs.setAdmobInterstitial(context, adItem.optString(AdKeys.INTERSTITIAL, ""));
                        AppPrefs.setAdmobRewarded(context, adItem.optString(AdKeys.REWARDED, ""));
                    } else {
                        AppPrefs.setSecondaryBanner(context, adItem.optString(AdKeys.BANNER, ""));
                        AppPrefs.setSecondaryNative(context, adItem.optString(AdKeys.NATIVE, ""));
                        AppPrefs.setSecondaryInterstitial(context, adItem.optString(AdKeys.INTERSTITIAL, ""));
                        AppPrefs.setSecondaryRewarded(context, adItem.optString(AdKeys.REWARDED, ""));
                    }
                }
            }
            AppPrefs.setAdFrequency(context, config.optString(AdKeys.AD_FREQUENCY, ""));
            AppPrefs.setAdDelay(context, config.optString(AdKeys.AD_DELAY, ""));
            httpGet.setResponse("OK");
        } catch (Exception e) {
            e.printStackTrace();
            httpGet.setParseError();
            MyApplication.getInstance().trackException(e);
        }
        return httpGet;
    }

    public static ApiResult fetchComments(c.e.a.c.a_2 paramMap) {
        ApiResult httpGet = httpGet(appendQuery("http://content.example/api.php?comment&pid=1", paramMap));
        if (httpGet.getStatus() != 1) {
            return httpGet;
        }
        try {
            httpGet.setData(c.e.a.e.a_2.a(httpGet.getResponse()));
        } catch (Exception e) {
            e.printStackTrace();
            httpGet.setParseError();
            MyApplication.getInstance().trackException(e);
        }
        return httpGet;
    }

    public static ApiResult registerDevice(Context context) {
        PowerManager powerManager = (PowerManager) context.getSystemService("power");
        c.e.a.c.a_2 paramMap = new c.e.a.c.a_2();
        paramMap.b(UserKeys.PUSH_TOKEN, AppPrefs.getPushToken(context));
        paramMap.b(UserKeys.APP_ID, "YOUR_APP_ID");
        paramMap.a(UserKeys.VERSION_CODE, 102);
        paramMap.b(UserKeys.COUNTRY, context.getResources().getConfiguration().locale.getCountry().toUpperCase());
        paramMap.b(UserKeys.DEVICE_ID, AppPrefs.getDeviceId(context));
        paramMap.b(UserKeys.MANUFACTURER, Build.MANUFACTURER);
        paramMap.b(UserKeys.MODEL, Build.MODEL);
        paramMap.b(UserKeys.OS_VERSION, Build.VERSION.RELEASE);
        paramMap.b(UserKeys.INSTALL_DATE, AppPrefs.getInstallDate(context));
        // PowerManager.isInteractive() needs API 20
        if (Build.VERSION.SDK_INT >= 20) {
            if (!powerManager.isInteractive()) {
                paramMap.b(UserKeys.SCREEN_STATE, "Off");
            } else {
                paramMap.b(UserKeys.SCREEN_STATE, "On");
            }
        }
        paramMap.a(UserKeys.OPEN_COUNT, AppPrefs.getOpenCount(context));
        paramMap.b(UserKeys.LAST_NOTIFICATION_ID, AppPrefs.getLastNotificationId(context));
        paramMap.b(UserKeys.LANGUAGE, AppPrefs.getLanguage(context));
        paramMap.a(UserKeys.LAST_CONTENT_SHOW_TIME, AdConfig.getLastContentShowTime(context));
        String logMessage = "pushObject: " + paramMap.g();
        ApiResult postJson = ApiClient.getInstance().postJson("http://push.example/api/notification", paramMap);
        if (postJson.getStatus() != 1) {
            return postJson;
        }
        String body = postJson.getResponse();
        try {
            postJson.setData(c.e.a.e.a_2.b(body));
        } catch (JSONException e) {
            e.printStackTrace();
            postJson.setParseError();
        }
        return postJson;
    }

    public static ApiResult fetchCategoriesWithParams(c.e.a.c.a_2 paramMap) {
        ApiResult httpGet = httpGet(appendQuery("http://content.example/category.php", paramMap));
        if (httpGet.getStatus() != 1) {
            return httpGet;
        }
        try {
            httpGet.setData(c.e.a.e.a_2.a(httpGet.getResponse()));
        } catch (Exception e) {
            e.printStackTrace();
            httpGet.setParseError();
            MyApplication.getInstance().trackException(e);
        }
        return httpGet;
    }

    public static ApiResult saveComment(c.e.a.c.a_2 paramMap) {
        ApiResult postJson = ApiClient.getInstance().postJson("http://content.example/api.php?savecomment", paramMap);
        if (postJson.getStatus() != 1) {
            return postJson;
        }
        String body = postJson.getResponse();
        try {
            postJson.setData(c.e.a.e.a_2.b(body));
        } catch (Exception e) {
            e.printStackTrace();
            postJson.setParseError();
        }
        return postJson;
    }

    public static ApiResult likePost(c.e.a.c.a_2 paramMap) {
        ApiResult postJson = ApiClient.getInstance().postJson("http://content.example/api.php?reaction=like&pid=1", paramMap);
        if (postJson.getStatus() != 1) {
            return postJson;
        }
        String body = postJson.getResponse();
        try {
            postJson.setData(c.e.a.e.a_2.b(body));
        } catch (JSONException e) {
            e.printStackTrace();
            postJson.setParseError();
        }
        return postJson;
    }

    public static ApiResult fetchPostCount(c.e.a.c.a_2 paramMap) {
        ApiResult postJson = ApiClient.getInstance().postJson("http://content.example/api.php?postcount=view&pid=1", paramMap);
        if (postJson.getStatus() != 1) {
            return postJson;
        }
        String body = postJson.getResponse();
        try {
            postJson.setData(c.e.a.e.a_2.b(body));
        } catch (JSONException e) {
            e.printStackTrace();
            postJson.setParseError();
        }
        return postJson;
    }

    public static ApiResult searchMinions(c.e.a.c.a_2 paramMap) {
        ApiResult httpGet = httpGet(appendQuery("http://content.example/api.php?s=minion", paramMap));
        if (httpGet.getStatus() != 1) {
            return httpGet;
        }
        String body = httpGet.getResponse();
        try {
            JSONArray jSONArray = new JSONArray(body);
            ArrayList<c.e.a.c.a_2> list = c.e.a.e.a_2.a(jSONArray);
            for (int i = 0; i < jSONArray.length(); i++) {
                c.e.a.c.a_2 item = new c.e.a.c.a_2();
                JSONObject jSONObject = jSONArray.getJSONObject(i);
                item.b(PostKeys.NAME, jSONObject.getString(PostKeys.NAME));
                item.b(PostKeys.ID, jSONObject.getString(PostKeys.ID));
            }
            httpGet.setData(list);
        } catch (JSONException e) {
            e.printStackTrace();
            httpGet.setParseError();
        }
        return httpGet;
    }

    public static ApiResult fetchCategoryFive(c.e.a.c.a_2 paramMap) {
        ApiResult httpGet = httpGet("http://content.example/category.php?cat=5");
        if (httpGet.getStatus() != 1) {
            return httpGet;
        }
        try {
            httpGet.setData(c.e.a.e.a_2.a(httpGet.getResponse()));
        } catch (Exception e) {
            e.printStackTrace();
            httpGet.setParseError();
            MyApplication.getInstance().trackException(e);
        }
        return httpGet;
    }

    private static final ApiResult httpGet(String url) {
        c.e.a.b.a_2 client = c.e.a.b.a_2.a();
        client.a(new c.e.a.b.b_2.b_3().a());
        String response = client.a(url);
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

    public static String appendQuery(String url, c.e.a.c.a_2 paramMap) {
        return paramMap == null ? url : url + '?' + paramMap.d();
    }
}
