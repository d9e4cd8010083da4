/*
 * Field names for comment records; postIdKey and imageKey share their strings with PostKeys.
 */
package com.pellavex.hycraftmods.keys;

public class CommentKeys {
    public static String commentKey = "comment";
    public static String commentDateKey = "comment_date";
    public static String postIdKey = "post_id";
    public static String childsKey = "childs";
    public static String imageKey = "image";
}
