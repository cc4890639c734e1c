/*
 * STAND-IN for the app's web service (the PHP "com_jewebservices" component the app talks to).
 * It is not the real service: a small, JDK-only (com.sun.net.httpserver) server that keeps all
 * state in memory, loads a small seed file at start, and computes every answer from the request
 * and that state. It binds to 127.0.0.1 only.
 *
 *   Run:   java stubs/webservice/standin/StandInServer.java <port> stubs/webservice/seed.txt
 *   Tests: StandInServer s = StandInServer.start(0, "stubs/webservice/seed.txt"); ... s.port(); s.stop();
 *          s.approvePage(pageId) / s.rejectPage(pageId) play the administrator (shop pages start pending).
 *
 * =============================== WIRE FORMAT (the single truth) ===============================
 * Request : POST (or GET) http://127.0.0.1:<port>/index.php?option=com_jewebservices&task=<task>
 *           body application/x-www-form-urlencoded, UTF-8 (query parameters are read too).
 *           Every request carries userId = the acting id (logged user id, or the page id in page
 *           mode) unless the row says otherwise.
 * Reply   : {"success":"Y"|"N", "message":"<text>", "result": <object|array>}
 *           Failure: success "N", a readable message, result {} (or [] for list tasks).
 *           Lists: result is an array (empty array + success "N" + message when nothing is found).
 *           All ids, counts and flags are strings. Ids are increasing numeric strings from ONE
 *           counter shared by users, pages, posts, comments, cart entries ... (so a page id never
 *           equals a user id). Dates are "yyyy-MM-dd HH:mm:ss".
 * Images  : sent as base64 (standard or URL-safe alphabet, data: prefix allowed) in a form field;
 *           stored and served by GET http://127.0.0.1:<port>/uploads/<file>. Reply fields carry
 *           those URLs.
 * Actors  : a user or a page. Type strings used in userType, isPage and friendType:
 *           "social" = a user, "page" = a page (MyCommonKeyword.FROM_SOCIAL / FROM_PAGE).
 * Paging  : N = 20 items a page everywhere.
 *           cursor+isRefresh lists (newest first): cursor "0"/""/absent = newest N;
 *             isRefresh "0" = the N items older than the cursor id; "1" = the (newest) N items
 *             newer than the cursor id.
 *           offset lists: items offset .. offset+N-1 (getUserMediaFiles: CUMULATIVE, items 0 ..
 *             offset+N-1, because its caller replaces the whole list with each reply).
 *           comment lists (cursor commentedId): "0" = the newest N comments, else the N comments
 *             older than the cursor; returned OLDEST FIRST (chronological); the reply has an extra
 *             top-level field "isLoadMoreDisplay": "1" when still older comments exist, else "0".
 *
 * ---- Reply objects (field names are final) ----
 * USER    userId, name, email, profile_image, cover_image, status (the user's status text),
 *         enableNotification, privacy, interestInAds ("1"/"0"), noOfFriends,
 *         page_detail (the user's PAGE object, or {} when the user has no page)
 * PAGE    pageId, page_name, page_profile_image, pageBannerPic, pageStatus (status text),
 *         pageSpecialization (name), description, pageAddress, pageState (state id from getState),
 *         pageType (MyCommonKeyword.PAGE_STATUS_*: "1" approved, "2" pending, "3" deleted,
 *         "4" rejected), isShop ("1" shop page / "0"), userId (owner user id),
 *         isowner ("1" when the requester owns it / "0"),
 *         isFollow ("1"/"0", requester follows it), noOfFOllowers,
 *         isDisableNotification ("1" = requester gets its notifications (default) / "0" = off),
 *         isRemoveFormShop ("1" = page is in requester's shop list (default) / "0" = removed)
 * POST    postId, post_from ("social" user post, "page" page post, "shop" product post,
 *         "suggestedFriends" feed card), isShare ("0" original / "1" share), userId, userType,
 *         name, profile_image (author of the ORIGINAL post), postDate, title (post text),
 *         post_type ("1" text, "2" image, "3" video), small_image, big_image (image URL; for a
 *         video big_image is the video URL and small_image its thumbnail), small_image_width,
 *         small_image_height ("" when unknown), itemName, itemPrice, itemDesc (shop posts; else ""),
 *         likeCount, commentCount, shareCount, isLike, isDislike, isSave, isCartAdded ("1"/"0" for
 *         the viewer), isPublish ("1" published / "0" hidden), isPublishDisplay ("true" when the
 *         viewer owns the row, else "false"), isowner (the OWNER ID of the row: the sharer for a
 *         share, the author otherwise; callers compare it with their acting id),
 *         shareText, shareDate (share rows; else ""), shareUsers (array of SHAREUSER: the selected
 *         friends first, the sharer LAST; [] for originals), tagUserList (TAG array over title),
 *         tagShareUserList (TAG array over shareText), suggestedFriendsList (SUGGEST array; only
 *         in "suggestedFriends" cards, else []), loadMoreId (saved list: the save record id;
 *         else "")
 * TAG      tagUserID, tagUserName (with the leading '@'), startPosition, endPosition (offsets into
 *          the text: "Hi @Ann" -> start "3", end "7")
 * SHAREUSER shareUserID, shareName, shareProfileImage, isPage ("social"/"page")
 * SUGGEST  suggestFriendId, suggestFriendName, suggestFriendImage
 * COMMENT  commentedId, commentedText, name, profile_image, commentedPostDate, userId, userType,
 *          tagUserList (TAG array over commentedText; [] for achievement comments)
 * FRIEND   friendRequestId, friendRequestName, friendRequestImage (= the other actor's id, name,
 *          image), friendFollow ("1" requester follows them / "0"), friendID, friendName,
 *          friendProfilePic (same values again), friendType ("social"/"page")
 * PROFILE  FRIEND + friendBannerPic, friendStatus, noOfFriends, isFollow ("1"/"0"), isBlock
 *          ("1" requester blocked them), isfriend (FRIEND_RELATION_TYPE_*: "1" friends, "0" none,
 *          "2" they sent the requester a request, "3" the requester sent them one),
 *          isAccessAcount ("1" posts visible / "0" private account and not a friend)
 * NOTIF    notificationId (the TARGET id: user id for "0", post id "1", achievement id "2",
 *          "" for "3", order(cart entry) id "4", page id "5", page id "6"), notificationType
 *          (MyCommonKeyword.NOTIFICATION_TYPE_* "0".."6"), notificationTitle, notificationImage
 *          (the acting actor's image), notificationDate
 * MEDIA    smallUrl, smallUrl_width, smallUrl_height, BigUrl, BigUrl_width, BigUrl_height,
 *          postType ("2" image / "3" video)
 * SHOP     pageId, page_name, page_profile_image, shopDescription, isFollow
 * ITEM     (Cartbean: a product, a cart entry or an order) orderId (the cart entry id; "" for a
 *          bare product), postId (product id), itemName, itemPrice, itemDesc, big_media_file,
 *          small_media_file (product image URLs), pageId, page_name, page_profile_image (the shop),
 *          userId, loggedUsername, loggedUserProfilePic (the buyer), status ("" pending/in cart,
 *          "complete", "cancelled", "delivered"), address, addressType ("1" home / "2" shop),
 *          itemColor, itemSize, quantity ("1"), isShare ("1" = shared by a friend, awaiting
 *          accept/reject; else "0"), shareProductUserName, shareProductUserProfilePic (the friend
 *          who shared it; else ""), isProductExist ("1" when the product is in the requester's
 *          cart / "0"), orderDate
 * CITY     id, name                      (getState and getSpecialization)
 * ACHIEVE  achivementId, userId, userType, name, profile_image, postDate, achivementTitle,
 *          likeCount, commentCount, isLike, isDislike, achivementImages (array of
 *          {small_imageUrl, big_imageUrl, imageDescription})
 *
 * ---- Tasks: task -> request fields (besides userId) -> result ----
 * Comma lists ("5,9,42") are used for several ids. tagUserID / tagUserName: comma lists of tagged
 * actor ids and names ("@Ann,@Bob"); offsets are computed by the server from the text.
 * ACCOUNT
 *  register            name, email, password, [status], [profile_image b64], [deviceTocken]
 *                      (no userId) -> USER; refused when the email is taken
 *  login               email, password, [deviceTocken] (no userId) -> USER; wrong password or
 *                      unknown email -> N + message
 *  logout              -> {}
 *  forgot_password     email (no userId) -> {}; message says where the reset mail went; unknown
 *                      email -> N
 *  change_password     oldPassword, newPassword -> {}; wrong old password -> N
 *  getUserProfile      -> USER (of userId)
 *  updateCoverImage    every field optional: cover_image b64, profile_image b64, name, status
 *                      -> USER (or PAGE when userId is a page; cover = pageBannerPic)
 *  upload_contact      contacts (comma list of emails/phones) -> {count}
 *  appAccess_report    -> {}
 *  enableNotification  value "1"/"0" -> {}
 *  privacyAccount      value "1" private / "0" public -> {}
 *  interestInAds       -> {}; message is the text to show
 * POSTS
 *  newSocialPost       description (text), [tagUserID, tagUserName], post_type ("1","2","3"),
 *                      [big_media_file b64 (image or video)], [small_media_file b64 (video
 *                      thumbnail)] -> POST (post_from "social", or "page" when userId is a page)
 *  newSocialShopPost   userId = an APPROVED shop page; itemName, itemPrice, itemDesc,
 *                      big_media_file b64, [description] -> POST (post_from "shop")
 *  getSocialPost_list  postId (cursor), isRefresh, isProfile ("0" home feed of userId / "1" posts
 *                      of profile userId), userIdToCheckLike (viewer; default userId) -> [POST];
 *                      the first home page ("0" cursor) holds one "suggestedFriends" card at index
 *                      1 (at 0 when the feed is empty) whose postId repeats the post before it
 *  getSavedSocialPost_list loadMoreId (cursor, "0" first; older saves after it) -> [POST]
 *  getSocialPost_detail postId -> POST
 *  like_dislike_SocialPost postId, likeType ("1" like / "0" dislike; replaces the opposite vote;
 *                      repeating it changes nothing) -> {postId, likeCount, dislikeCount, isLike,
 *                      isDislike}
 *  getSocialPostCommentList postId, commentedId (cursor) -> [COMMENT] + isLoadMoreDisplay
 *  newSocialPostComment postId, commentedText, [tagUserID, tagUserName] -> COMMENT
 *  getSocialPostLikeShareList postId, type ("like" / "share") -> [FRIEND] (likers / sharers)
 *  save_SocialPost     postId, isSave "1"/"0" -> {}
 *  deleteSocialPost    postId (owner only) -> {}
 *  publishSocialPost   postId, isPublish "1"/"0" (owner only) -> {}
 *  shareSocialPost     postId, share_userId (comma list: selected friend ids then the sharer's own
 *                      id, or just the own id), description (share text), [tagUserID,
 *                      tagUserName] -> the new share POST; original's shareCount +1
 *  editSocialPost      postId, description, [tagUserID, tagUserName] (owner only; edits
 *                      shareText for a share row) -> POST
 *  editShopPost        postId, itemName, itemPrice, itemDesc (owner only) -> POST
 *  post_report         id, from ("post"/"user"/"page"/""), title, description -> {reportId}
 *  getUserMediaFiles   offset (userId = whose media) -> [MEDIA] (cumulative, see Paging)
 * FRIENDS, SEARCH, NOTIFICATIONS
 *  friend_request      requestType ("1" send, "2" accept, "3" reject, "4" ignore suggestion,
 *                      "5" unfriend, "6" follow, "7" unfollow, "8" cancel my request),
 *                      fromUserId (acting user; default userId), toUserId (the other user) -> {}
 *  friend_request_list offset -> [FRIEND] (requests sent TO userId)
 *  suggest_friends     offset -> [SUGGEST]
 *  getAllFriendsList   -> [FRIEND] (all friends, unpaged)
 *  getMyFriendsList    offset -> [FRIEND]
 *  getMyFriendsCount   -> {count}
 *  getMyFollowersCount [pageId] (default userId; a page or a user) -> {count}
 *  getFriendProfile    friendID -> PROFILE
 *  blockUser           friendID, value "1" block / "0" unblock -> {}
 *  searchTalreLix      searchText, searchType ("user": users and pages whose name contains the
 *                      text; "hashTag"/"photo"/"video": authors of posts whose text contains it /
 *                      of image / of video posts) -> [FRIEND]
 *  notification_list   offset -> [NOTIF] (newest first)
 * PAGES
 *  newCreatePage       page_name, [description, pageSpecialization (id or name), pageAddress,
 *                      pageState (state id), pageStatus, isShop "1"/"0", page_profile_image b64,
 *                      pageBannerPic b64] (userId = the owner user; one page per user) -> PAGE
 *                      (shop pages start pending: pageType "2"; others "1")
 *  editCreatePage      pageId (default userId), any PAGE input field of newCreatePage -> PAGE
 *  getPageDetail       pageId -> PAGE
 *  pageFollow          pageId, requestType "1" follow / "0" unfollow -> {}
 *  removeForShop       pageId, value "1" in my shop list / "0" removed -> {}
 *  disablePageNotification pageId, value "1" notifications on / "0" off -> {}
 *  checkPageIsApproved pageId -> N (message) while pending; otherwise {pageId, status (pageType),
 *                      pageSpecialization}; status "3" for a page that no longer exists
 *  getSpecialization   (no userId) -> [CITY]
 *  getState            (no userId) -> [CITY]
 * SHOP, CART, ORDERS (orderId = a cart entry id; postId is also accepted in its place)
 *  getallProducts      [stateID] (province filter), postId (cursor), isRefresh -> [ITEM]
 *  getshopListing      [stateID] -> [SHOP] (approved shop pages, not removed from my shop list)
 *  addShopPostToCart   postId (product) -> {orderId, itemCount}; N when already in the cart
 *  deleteShopPostToCart orderId -> {itemCount}
 *  getallShopPostFromCart -> [ITEM] (whole cart, unpaged, incl. shared ones waiting)
 *  getCartItemCount    -> {itemCount} (accepted entries not yet ordered)
 *  completePurchase    orderId, address, addressType, [itemColor, itemSize] -> ITEM (status "")
 *  orderListing        orderId (cursor), isRefresh -> [ITEM] (my orders; a shop page gets the
 *                      orders of its products)
 *  order_detail        orderId -> ITEM
 *  cancelOrder         orderId (buyer, status "" only) -> ITEM (status "cancelled")
 *  shareProductToFriends postId (product), share_userId (comma list of friend ids) -> {}
 *                      (each friend gets a cart entry with isShare "1")
 *  acceptOrrejectShareProduct orderId, acceptOrRejectflagForProduct "1" accept / "2" reject -> {}
 * ACHIEVEMENTS
 *  getAchievement      achivementId (cursor; ""/"0"/absent = first page), isRefresh -> [ACHIEVE]
 *  getAchievement_detail achivementId -> ACHIEVE
 *  newAchievement      achivementTitle, imageCount, image0..image<n-1> (b64),
 *                      imageDescription0.. -> ACHIEVE
 *  like_dislike_achievement achivementId, likeType "1"/"0" -> {achivementId, likeCount,
 *                      dislikeCount, isLike, isDislike}
 *  getAchiveCommentList achivementId, commentedId (cursor) -> [COMMENT] + isLoadMoreDisplay
 *  newAchiveComment    achivementId, commentedText -> COMMENT
 * ADMINISTRATOR (no app screen; for manual runs)
 *  admin_approvePage / admin_rejectPage  pageId -> PAGE
 *  admin_orderStatus   orderId, status ("complete"/"delivered"/"cancelled"/"") -> ITEM
 * Unknown task -> N "Unknown task".
 * ==============================================================================================
 */
package standin;
