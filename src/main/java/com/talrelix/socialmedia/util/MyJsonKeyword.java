/*
 * Holds the key strings used to read and build keyed data, such as "success", "result" and
 * "userId". Except for COMMON_JSON_SUCCESS_FIELD_KEYWORD, each field's name is the same as its
 * value. All fields are public static and not final, so any code can reassign them, and each use
 * reads the field's current value rather than a constant copied in when the caller was compiled.
 */
package com.talrelix.socialmedia.util;

public class MyJsonKeyword {
    //common
    public static String COMMON_JSON_SUCCESS_FIELD_KEYWORD = "success";
    /**
     * Key lookups match the exact, case-sensitive text, so changing any value here changes which
     * key is read or written everywhere it is used.
     */
    public static  String result ="result" ;
    /**
     * The value is spelled "achivementId", and likewise "achivementTitle" and "achivementImages"
     * below; these exact strings are what get matched.
     */
    public static  String achivementId = "achivementId";
    public static  String userId = "userId";
    public static  String name = "name";
    public static  String likeCount = "likeCount";
    public static  String commentCount = "commentCount";
    public static  String isLike = "isLike";
    public static  String isDislike = "isDislike";
    public static  String achivementTitle = "achivementTitle";
    public static  String postDate = "postDate";
    public static  String achivementImages = "achivementImages";
    /**
     * Keys mix snake_case (profile_image, small_imageUrl, big_media_file) and camelCase
     * (likeCount, postDate), so each one must be used exactly as written.
     */
    public static  String profile_image = "profile_image";
    public static  String small_imageUrl = "small_imageUrl";
    public static String big_imageUrl = "big_imageUrl";
    public static String imageDescription = "imageDescription";
    public static  String likeType = "likeType";
    public static  String commentedText = "commentedText";
    public static  String commentedId = "commentedId";
    public static  String commentedPostDate = "commentedPostDate";
    public static  String isRefresh = "isRefresh";
    public static  String itemName = "itemName";
    public static  String itemPrice = "itemPrice";
    public static  String itemDesc ="itemDesc" ;
    public static  String big_media_file = "big_media_file";
    public static  String page_profile_image = "page_profile_image";
    public static  String page_name = "page_name";
    public static  String small_media_file = "small_media_file";
    public static  String shopDescription = "shopDescription";
    public static  String description = "description";
    public static  String postId = "postId";
    public static  String pageId = "pageId";
    public static  String message = "message";
    public static  String orderId = "orderId";
    public static String itemCount = "itemCount";

    public static  String isShare = "isShare";
    /**
     * This one key combines an underscore with camelCase, "share_userId", so it differs from both
     * userId and shareUsers.
     */
    public static  String share_userId = "share_userId";

    public static  String shareUsers = "shareUsers";
    public static  String page_detail = "page_detail";
    public static  String isProductExist = "isProductExist";
    public static  String isFollow = "isFollow";

    public static  String itemColor = "itemColor";
    public static  String itemSize = "itemSize";
    /**
     * The value "status" is a key name only; the status values themselves are defined elsewhere,
     * as in MyCommonKeyword.
     */
    public static  String status = "status";

    public static  String address = "address";
    public static  String addressType = "addressType";
}
