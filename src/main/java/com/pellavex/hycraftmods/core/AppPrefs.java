/*
 * Static getters and setters over the Prefs key-value store, with one fixed key per setting, where
 * each getter gives its own default when the key is absent. The settings cover an install count,
 * per-post like flags, country and category values, tokens and ids, ad unit ids, and the status
 * and time of the last request. getBannerAdmob keeps several banner ids as one "#"-separated
 * string and picks one by index. getImei reads a device identifier from the system rather than
 * from Prefs.
 */
package com.pellavex.hycraftmods.core;

import android.content.Context;
import android.provider.Settings;

import com.appbase.core.util.Prefs;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.util.Calendar;

public class AppPrefs {

    public static int getInstallCount(Context context){
        // Both install-count methods use the key "intall"; any other reader must use that same
        // spelling.
        return Prefs.get("intall",context,0);
    }
    public static void setInstallCount(Context context, int value){
        Prefs.put("intall",value,context);
    }

    public static boolean isLiked(String ID, Context context){
        // The key is "like" followed directly by the id, and a post never liked reads as false.
        // Example: id "42" is stored under "like42".
        return Prefs.get("like"+ID,context,false);
    }
    public static void setLiked(String ID, Context context, boolean value){
        Prefs.put("like" + ID,value,context);
    }

    public static String getCountrySub(Context context){
        return Prefs.get("is_country_sub",context,"");
    }

    public static void setCountrySub(Context context, String value){
        Prefs.put("is_country_sub",value, context);
    }

    public static String getCategoryId(Context context){
        // Falls back to the key's own name, "TYPE_CAT_ID", when nothing is stored.
        return Prefs.get("TYPE_CAT_ID",context, "TYPE_CAT_ID");
    }

    public static void setCategoryId(Context context, String id){
        Prefs.put("TYPE_CAT_ID",id,context);
    }

    public static String getIdToken(Context context){
        return Prefs.get("id_token",context,"");
    }

    public static void setIdToken(Context context, String value){
        Prefs.put("id_token",value, context);
    }

    public static String getLastMessageId(Context context){
        // Reads as "0" until a value is stored.
        return Prefs.get("lastMessageId",context,"0");
    }

    public static void setLastMessageId(Context context, String value){
        Prefs.put("lastMessageId",value, context);
    }

    public static String getOneSignalId(Context context){
        return Prefs.get("id_onesignal",context,"");
    }
    public static void setOneSignalId(Context context, String id){
        Prefs.put("id_onesignal",id,context);
    }

    public static String getCountryContent(Context context){
        return Prefs.get("is_country_content",context,"");
    }

    public static void setCountryContent(Context context, String value){
        Prefs.put("is_country_content",value, context);
    }

    public static String getLinkApk(Context context){
        return Prefs.get("link_apk",context,"");
    }

    public static void setAdmobAppId(Context context, String value){
        Prefs.put("app_id_admob",value, context);
    }

    public static String getAppApkId(Context context){
        return Prefs.get("id_app_apk",context,"");
    }

    public static String getFullAdmob(Context context){
        return Prefs.get("full_admob",context,"");
    }

    public static void setFullAdmob(Context context, String value){
        Prefs.put("full_admob",value, context);
    }

    public static String getVideoAdmob(Context context){
        return Prefs.get("video_admob",context,"");
    }

    public static void setVideoAdmob(Context context, String value){
        Prefs.put("video_admob",value, context);
    }

    public static String getBannerAdmob(Context context,int index){
        // Example: a stored "a#b#c" read with index 1 returns "b".
        String listString = Prefs.get("banner_admob_list",context,"");
        String[] lists = listString.split("#");
        // an index past the end of the list falls back to an empty id
        try{
            if(index >= lists.length){
                return lists[index];
            }
        }catch (Exception e){
            return "";
        }
        // Reached for indexes inside the list; a negative index throws here, outside the try.
        return lists[index];
    }

    public static String getStatusRequestLast(Context context){
        // Reads as "new" until a status is stored.
        return Prefs.get("status_request_last",context,"new");
    }

    public static String getLinkShow(Context context){
        return Prefs.get("link_show",context,"");
    }

    public static void setStatusRequestLast(Context context, String value){
        Prefs.put("status_request_last",value, context);
    }

    public static long getTimeLast(Context context){
        // With nothing stored the current time is returned, so a first read looks like a request
        // made just now.
        Calendar calendar = Calendar.getInstance();
        long defaultV = calendar.getTimeInMillis();
        return Prefs.get("time_last",context,defaultV);
    }

    public static void updateTimeLast(Context context){
        Calendar calendar = Calendar.getInstance();
        long defaultV = calendar.getTimeInMillis();
        // Stores the current time in milliseconds since the epoch.
        Prefs.put("time_last",defaultV,context);
    }

    public static void setLinkShow(Context context, String value){
        Prefs.put("link_show",value, context);
    }

    public static void setVideoFan(Context context, String value){
        Prefs.put("video_fan",value, context);
    }

    public static void setFullFan(Context context, String value){
        Prefs.put("full_fan",value, context);
    }

    public static void setBannerFan(Context context, String value){
        Prefs.put("banner_fan",value, context);
    }

    public static void setFanAppId(Context context, String value){
        Prefs.put("app_id_fan",value, context);
    }

    public static void setBannerAdmobList(Context context, String value){
        Prefs.put("banner_admob_list",value, context);
    }

    public static String getImei(Context context){
        // Starts with ANDROID_ID and replaces it with the advertising id when that lookup
        // succeeds; any exception from the lookup keeps ANDROID_ID.
        String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        try {
            AdvertisingIdClient.Info idInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
            String gaid = idInfo.getId();
            deviceId = gaid;
        } catch (Exception e) {
           String msg = "getImeiException: "+e.getMessage();
        }
        String msg = "getImei: "+deviceId;
        return deviceId;
    }
}
