/*
 * Holds the web service endpoint URLs as public static strings, each built by appending a task
 * name to HOST_NAME. Every concatenation runs once, at class initialization, in declaration order,
 * so HOST_NAME must stay declared above the rest. The socialmedia.host system property only takes
 * effect if it is set before the class is first touched.
 */
package com.talrelix.socialmedia.util;

public class MyJsonURL {

    //Server

	public static String HOST_NAME = System.getProperty("socialmedia.host", "https://social-app.example/index.php?option=com_jewebservices&task=");

    /**
     * These fields are not final, so callers can reassign them, but reassigning HOST_NAME after
     * initialization does not rebuild this or any later URL, since each one already holds the
     * finished string.
     */
    public static String ENABLE_NOTIFICATION = HOST_NAME + "enableNotification";

    public static String LOGOUT = HOST_NAME + "logout";

    public static String PRIVACYACCOUNT = HOST_NAME + "privacyAccount";

    /**
     * The appended task name differs from the field name; the server only ever sees the appended
     * text, never the field name.
     */
    public static String SEARCH = HOST_NAME + "searchTalreLix";

    public static String GETMYFRIENDSCOUNT = HOST_NAME + "getMyFriendsCount";

    public static String GETMYFOLLOWERSCOUNT = HOST_NAME + "getMyFollowersCount";

    public static String APPACCESS_REPORT = HOST_NAME + "appAccess_report";

    /**
     * The field says FORM while the task sent is removeForShop; the string on the right is what
     * the server receives.
     */
    public static String REMOVE_FORM_SHOP = HOST_NAME + "removeForShop";

    public static String DISABLE_PAGE_NOTIFICATION = HOST_NAME + "disablePageNotification";

    public static String BLOCKUSER = HOST_NAME + "blockUser";


	public static String SPECIALIZATON_LIST = HOST_NAME + "getSpecialization";

	/**
	 * Named for cities, yet the task appended is getState.
	 */
	public static String CITY_LIST = HOST_NAME + "getState";

	public static String REGISTER = HOST_NAME + "register";

	/**
	 * Named for a banner image, but the request goes to the updateCoverImage task.
	 */
	public static String UPDATEBANNERIMAGE = HOST_NAME + "updateCoverImage";

	public static String CHANGE_PASSWORD = HOST_NAME + "change_password";

	public static String LOGIN = HOST_NAME + "login";

	public static String GET_USER_PROFILE = HOST_NAME + "getUserProfile";

	public static String FORGOT_PASSWORD = HOST_NAME + "forgot_password";

	public static String UPLOAD_CONTACT = HOST_NAME + "upload_contact";

	public static String SUGGEST_FRIENDS = HOST_NAME + "suggest_friends";

	public static String FRIEND_REQUEST_LIST = HOST_NAME + "friend_request_list";

	public static String GET_ALL_FRIENDSLIST = HOST_NAME + "getAllFriendsList";

	public static String GET_MY_FRIENDSLIST = HOST_NAME + "getMyFriendsList";

	public static String NOTIFICATION_LIST = HOST_NAME + "notification_list";

	public static String FRIEND_REQUEST = HOST_NAME + "friend_request";

	public static String NEWSOCIALPOST = HOST_NAME + "newSocialPost";

	public static String NEWSOCIALSHOPPOST = HOST_NAME + "newSocialShopPost";

	public static String GETSOCIALPOSTLIST = HOST_NAME + "getSocialPost_list";

	public static String GET_SAVE_SOCIALPOSTLIST = HOST_NAME + "getSavedSocialPost_list";

	public static String GETSOCIALPOST_DETAIL = HOST_NAME + "getSocialPost_detail";

    public static String LIKE_DISLIKE_SOCIAL_POST = HOST_NAME + "like_dislike_SocialPost";

    public static String GET_SOCIAL_COMMENT_LIST = HOST_NAME + "getSocialPostCommentList";

    public static String GET_SOCIAL_LIKESHARE_LIST = HOST_NAME + "getSocialPostLikeShareList";

    public static String NEW_SOCIAL_COMMENT= HOST_NAME + "newSocialPostComment";

    public static String SAVE_SOCIALPOST  = HOST_NAME + "save_SocialPost";

    public static String DELETE_SOCIALPOST   = HOST_NAME + "deleteSocialPost";

    /**
     * The field name says hide, yet the appended task is publishSocialPost.
     */
    public static String HIDE_SOCIALPOST  = HOST_NAME + "publishSocialPost";

    public static String SHARE_POST  = HOST_NAME + "shareSocialPost";

    public static String EDIT_POST  = HOST_NAME + "editSocialPost";

    public static String REPORT	 = HOST_NAME + "post_report";

    /**
     * Sends the getFriendProfile task; the page counterpart below sends getPageDetail.
     */
    public static String GETFRIENDS_DETAIL    = HOST_NAME + "getFriendProfile";

    public static String GET_USER_MEDIA_FILES    = HOST_NAME + "getUserMediaFiles";

    public static String INTEREST_ADS    = HOST_NAME + "interestInAds";

    public static String NEWCREATEPAGE    = HOST_NAME + "newCreatePage";

    public static String EDITCREATEPAGE    = HOST_NAME + "editCreatePage";

    public static String CHECK_PAGE_IS_APPROVED = HOST_NAME + "checkPageIsApproved";

    public static String GETFRIENDS_PAGE_DETAIL = HOST_NAME + "getPageDetail";

    public static String FOLLOW_PAGE = HOST_NAME + "pageFollow";

    public static String EDIT_SHOP_POST = HOST_NAME + "editShopPost";


    /**
     * Lowercase field names such as this one, cancelOrder and order_detail hold URLs exactly like
     * the uppercase constants; the casing changes nothing.
     */
    public static String getAchievement_detail = HOST_NAME + "getAchievement_detail";

    public static String ADD_NEW_ACHIVEMENT = HOST_NAME + "newAchievement";

    public static String GET_ACHIVEMENTS = HOST_NAME + "getAchievement";

    public static String LIKE_DISLIKE_ACHIVEMENT_POST = HOST_NAME + "like_dislike_achievement";

    public static String NEW_ACHIVE_COMMENT = HOST_NAME + "newAchiveComment";

    public static String GETACHIVECOMMENTLIST = HOST_NAME + "getAchiveCommentList";

    public static String GETALLPRODUCTS = HOST_NAME + "getallProducts";

    public static String GETSHOPLISTING = HOST_NAME + "getshopListing";

    /**
     * A combined accept-or-reject task, separate from the ACCEPTSHAREDPRODUCT and
     * REJECTSHAREDPRODUCT endpoints declared further down.
     */
    public static String acceptOrrejectShareProduct = HOST_NAME + "acceptOrrejectShareProduct";

    public static String cancelOrder = HOST_NAME + "cancelOrder";

    public static String ORDERLISTING = HOST_NAME + "orderListing";

    public static String ADDSHOPPOSTTOCART = HOST_NAME + "addShopPostToCart";

    public static String DELETESHOPPOSTTOCART = HOST_NAME + "deleteShopPostToCart";

    public static String GETALLSHOPPOSTFROMCART = HOST_NAME + "getallShopPostFromCart";

    public static String ACCEPTSHAREDPRODUCT = HOST_NAME + "acceptSharedProduct";

    public static String REJECTSHAREDPRODUCT = HOST_NAME + "rejectSharedProduct";

    /**
     * Despite the field name, the task appended here is shareProductToFriends.
     */
    public static String SHAREDFRIENDTOPOST = HOST_NAME + "shareProductToFriends";

    public static String COMPLETEPURCHASE = HOST_NAME + "completePurchase";

    public static String GETCARTITEMCOUNT = HOST_NAME + "getCartItemCount";

    public static String order_detail= HOST_NAME + "order_detail";


}
