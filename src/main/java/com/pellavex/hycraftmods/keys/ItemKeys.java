/*
 * Field names for item records; idKey and disableKey match the strings AdConfig reads from product
 * entries.
 */
package com.pellavex.hycraftmods.keys;

public class ItemKeys {
    public static String idKey = "id";
    public static String typeKey = "type";
    public static String nameKey = "name";
    public static String imageKey = "image";
    public static String thumbnailKey = "thumbnail";
    public static String countKey = "count";
    public static String menusKey = "menus";
    public static String disableKey = "disable";
}
