/*
 * Field names for user and device records, each value being the lowercase, underscore form of its
 * field name, such as "name_phone" for namePhoneKey.
 */
package com.pellavex.hycraftmods.keys;

public class UserKeys {
    /**
     * countryKey and uidKey hold the same strings as the EventKeys constants, so user records and
     * analytics events name these fields alike.
     */
    public static String countryKey = "country";
    public static String uidKey = "uid";
    public static String namePhoneKey = "name_phone";
    public static String modelPhoneKey = "model_phone";
    public static String applicationIdKey = "application_id";
    public static String versionPhoneKey = "version_phone";
    public static String versionCodeKey = "version_code";
    public static String statusScreenKey = "status_screen";
    public static String lastLinkKey = "last_link";
    public static String lastMessageIdKey = "last_message_id";
    public static String lastTimeRequestKey = "last_time_request";
    public static String lastStatusKey = "last_status";
    public static String appIdKey = "app_id";
    public static String typeKey = "type";
    public static String linkKey = "link";
    public static String messageIdKey = "message_id";
    public static String statusKey = "status";
    public static String idTokenKey = "id_token";
    public static String installedAtKey = "installed_at";
}
