/*
 * Holds shared constants: Y/N flags, numeric limits, and the string and int codes that other code
 * compares against for search modes, screen origins, friend and page states, notification kinds
 * and cart actions. Most fields are public static but not final, so any code can reassign them at
 * runtime and every reader then sees the new value. Many codes reuse the same value across groups.
 * For example, "1" stands for friends, approved page, shop page, page follow and enabled setting,
 * so a value only has meaning inside its own group.
 */
package com.talrelix.socialmedia.util;

public class MyCommonKeyword {

    /**
     * Boolean flags are carried as the one-letter strings "Y" and "N", not as booleans.
     */
    public final static String TRUE = "Y";
    public final static String FALSE = "N";

    /**
     * This is a static final int with a constant value, so it is a compile-time constant that the
     * compiler copies into callers; changing it needs those callers recompiled.
     */
    public  static final int CHARACTER_COUNT = 200;
    public  static final int DISLIKE = 0;
    public  static final int LIKES = 1;
    /**
     * Both limits are doubles with no unit given in this class; COMPRESS_SIZE_LIMIT (10.0) is
     * larger than FILE_SIZE (8.0).
     */
    public final static double COMPRESS_SIZE_LIMIT = 10.00;
    public static final double FILE_SIZE = 8.00;

    /**
     * SEARCH_TYPE_USER and REPORT_FROM_USER both hold "user", so the string alone cannot tell a
     * search type from a report source.
     */
    public static String SEARCH_TYPE_USER = "user";
    public static String SEARCH_TYPE_HASHTAG = "hashTag";
    public static String SEARCH_TYPE_PHOTO = "photo";
    public static String SEARCH_TYPE_VIDEO = "video";

    public static String FROM_SOCIAL = "social";
    public static String FROM_PAGE = "page";
    public static String FROM_SHOP = "shop";
    public static String FROM_SUGGESTED_FRIENDS = "suggestedFriends";

    public static String FOOTER_FROM = "from";
    public static String FOOTER_FROM_HOME = "home";
    public static String FOOTER_FROM_FAV = "fav";
    public static String FOOTER_FROM_CART = "cart";
    public static String FOOTER_FROM_NEW_POST = "newpost";
    /**
     * The stored value is "acivement", so comparisons must go through this constant rather than a
     * retyped literal.
     */
    public static String FOOTER_FROM_ACHIVEMENT = "acivement";
    public static String FOOTER_FROM_CHAT= "chat";

    public static String REPORT_FROM_POST = "post";
    public static String REPORT_FROM_USER = "user";
    public static String REPORT_FROM_PAGE = "page";

    /**
     * Request codes run from "1" to "8" but are not declared in numeric order: UNFRIEND is "5"
     * although it comes after FOLLOW "6" and UNFOLLOW "7".
     */
    public static String REQUEST_TYPE_SEND_SUGGEST_FRIEND_REQUEST = "1";
    public static String REQUEST_TYPE_ACCEPT_FRIEND_REQUEST = "2";
    public static String REQUEST_TYPE_REJECT_FRIEND_REQUEST = "3";
    public static String REQUEST_TYPE_IGNORE_SUGGEST_FRIEND_REQUEST = "4";
    public static String REQUEST_TYPE_FOLLOW = "6";
    public static String REQUEST_TYPE_UNFOLLOW = "7";
    public static String REQUEST_TYPE_UNFRIEND = "5";
    public static String REQUEST_TYPE_CANCEL_FRIEND_REQUEST = "8";


    /**
     * Relation codes "0" to "3" form their own set and share digits with the request codes above,
     * so the two sets must not be mixed in one comparison.
     */
    public static String FRIEND_RELATION_TYPE_FRIENDS = "1";
    public static String FRIEND_RELATION_TYPE_UNFRIENDS = "0";

    public static String FRIEND_RELATION_TYPE_RESPOND_REQUEST = "2";
    public static String FRIEND_RELATION_TYPE_CANCEL_REQUEST = "3";

    public static String NOTIFICATION_TYPE_USER = "0";
    public static String NOTIFICATION_TYPE_POST = "1";
    public static String NOTIFICATION_TYPE_ACHIEVEMENT = "2";
    public static String NOTIFICATION_TYPE_SHARE_PRODUCT = "3";
    public static String NOTIFICATION_TYPE_PURCHASED_ITEM = "4";
    public static String NOTIFICATION_TYPE_PAGE= "5";
    public static String NOTIFICATION_TYPE_SHOP_PAGE_APPROVE = "6";


    public static String PAGE_STATUS_APPROVED = "1";
    public static String PAGE_STATUS_PENDING = "2";
    public static String PAGE_STATUS_DELETE = "3";
    public static String PAGE_STATUS_REJECT = "4";


    public static String PAGE_OPTION_NOTIFICATION = "notification";
    public static String PAGE_OPTION_REMOVEPAGE = "removePage";

    public static String  IS_SHOP_PAGE = "1";
    public static String  IS_NON_SHOP_PAGE = "0";

    public static String SETTING_ENABLE = "1";
    public static String SETTING_DISABLE = "0";

    public static String  IS_PAGE_FOLLOW= "1";
    public static String  IS_PAGE_UNFOLLOW= "0";

    public static int REQUEST_EDIT_PAGE = 501;
    public static int REQUEST_DETAILS_PAGE = 500;

    public static String SHOP_ID = "1";

    public  static int CALLED_TIME_ACHIVEMENT_ADD = 1;

    public  static int ADD_CART_ITEM = 1;
    public  static int DELETE_CART_ITEM = 2;

    public  static int FROM_CART_SCREEN = 1;
    public  static int FROM_SHOP_POST_LISTING = 2;
    public  static int FROM_ORDERLISTING = 3;

    /**
     * These publish and save codes are final, unlike the request and status codes above, so they
     * cannot be reassigned.
     */
    public static final String POST_UNPUBLISH_TYPE = "0";
    public static final String POST_PUBLISH_TYPE = "1";
    public static final String POST_UNSAVE_TYPE = "0";
    public static final String POST_SAVE_TYPE = "1";
    //social user likes / shares activity
    public static final String SOCIAL_POST_LIKELIST = "like";
    public static final String SOCIAL_POST_SHARELIST = "share";

    public  static int ACCEPTED_SHARED_PRODUCT = 1;
    public  static int REJECTED_SHARED_PRODUCT = 2;

    public  static int ADDRESS_HOME = 1;
    public  static int ADDRESS_SHOP = 2;

    public  static int ORDER_DETAILS_FROM_PUSH = 2;
    public  static int ORDER_DETAILS_FROM_LISTING = 1;


    /**
     * Each field name here equals its own lowercase value.
     */
    public static final String complete = "complete";
    public static final String delivered = "delivered";
    public static final String cancelled = "cancelled";
}
