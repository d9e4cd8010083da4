/*
 * String constants naming ad settings fields; each value is the lowercase, underscore form of its
 * field name.
 */
package com.pellavex.hycraftmods.keys;

public class AdKeys {
    public static String typeKey = "type";
    public static String appIdKey = "app_id";
    public static String bannerKey = "banner";
    public static String bannerListKey = "banner_list";
    public static String fullKey = "full";
    public static String videoKey = "video";
    public static String isCountrySubKey = "is_country_sub";
    public static String isCountryContentKey = "is_country_content";

}
