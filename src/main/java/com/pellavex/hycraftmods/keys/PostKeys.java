/*
 * Field names for a post record; each value is the lowercase, underscore form of its field name,
 * and postIdKey matches CommentKeys.postIdKey.
 */
package com.pellavex.hycraftmods.keys;

public class PostKeys {
    public static String postIdKey = "post_id";
    public static String nameKey = "name";
    public static String imageKey = "image";
    public static String descriptionKey = "description";
    public static String thumbnailKey = "thumbnail";
    public static String fileKey = "file";
    public static String versionKey = "version";
    public static String downloadKey = "download";
    public static String postLikeKey = "post_like";
    public static String viewsKey = "views";
}
