/*
 * STAND-IN for the app's web service (the PHP "com_jewebservices" component the app talks to).
 * It is not the real service: a small, JDK-only (com.sun.net.httpserver) server that keeps all
 * state in memory, loads a small seed file at start, and computes every answer from the request
 * and that state. It binds to 127.0.0.1 only.
 *
 *   Run:   java stubs/webservice/standin/StandInServer.java <port> stubs/webservice/seed.txt
 *   Tests: StandInServer s = StandInServer.start(0, "stubs/webservice/seed.txt");  // 0 = a free port
 *          System.setProperty("socialmedia.host", s.hostName());  // before MyJsonURL loads
 *          ... s.port(); s.approvePage(pageId) / s.rejectPage(pageId) play the administrator (shop
 *          pages start pending); s.setOrderStatus(orderId, "delivered"); s.stop() (also deletes uploads).
 *   The seed file's format is described at its top.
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
 *                      the first home page ("0" cursor) holds one "suggestedFriends" card (when
 *                      there are suggestions) at index 1 whose postId repeats the post before it
 *                      (no card when the feed is empty, so the app shows its no-posts text)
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
 *                      fromUserId (acting user; default userId), toUserId (the other user) -> {};
 *                      "1" to a user who already sent you a request accepts it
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

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

public class StandInServer {

    static final int N = 20;
    static final String USER = "social", PAGE = "page";
    static final DateTimeFormatter FMT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final Set<String> LIST_TASKS = new HashSet<>(Arrays.asList("getSocialPost_list", "getSavedSocialPost_list",
            "getSocialPostCommentList", "getSocialPostLikeShareList", "getUserMediaFiles", "friend_request_list",
            "suggest_friends", "getAllFriendsList", "getMyFriendsList", "searchTalreLix", "notification_list",
            "getSpecialization", "getState", "getallProducts", "getshopListing", "getallShopPostFromCart", "orderListing",
            "getAchievement", "getAchiveCommentList"));

    /** Tasks that act as userId (everything but account creation, login, pickers and the administrator). */
    static final Set<String> USER_TASKS = new HashSet<>(Arrays.asList(
            "logout", "change_password", "getUserProfile", "updateCoverImage", "upload_contact", "appAccess_report",
            "enableNotification", "privacyAccount", "interestInAds", "newSocialPost", "newSocialShopPost",
            "getSocialPost_list", "getSavedSocialPost_list", "getSocialPost_detail", "like_dislike_SocialPost",
            "getSocialPostCommentList", "newSocialPostComment", "getSocialPostLikeShareList", "save_SocialPost",
            "deleteSocialPost", "publishSocialPost", "shareSocialPost", "editSocialPost", "editShopPost",
            "post_report", "getUserMediaFiles", "friend_request", "friend_request_list", "suggest_friends",
            "getAllFriendsList", "getMyFriendsList", "getMyFriendsCount", "getMyFollowersCount", "getFriendProfile",
            "blockUser", "searchTalreLix", "notification_list", "newCreatePage", "editCreatePage", "getPageDetail",
            "pageFollow", "removeForShop", "disablePageNotification", "checkPageIsApproved", "getallProducts",
            "getshopListing", "addShopPostToCart", "deleteShopPostToCart", "getallShopPostFromCart",
            "getCartItemCount", "completePurchase", "orderListing", "order_detail", "cancelOrder",
            "shareProductToFriends", "acceptOrrejectShareProduct", "getAchievement", "getAchievement_detail",
            "newAchievement", "like_dislike_achievement", "getAchiveCommentList", "newAchiveComment"));

    // ------------------------------------------------------------------ state

    /** A user or a page; the page fields are used only by pages, the account fields only by users. */
    static final class Actor {
        String id = "", kind = USER, name = "", image = "", cover = "", status = "";
        String email = "", password = "", deviceTocken = "", enableNotification = "1", privacy = "0", interestInAds = "0", pageId = "";
        String ownerId = "", description = "", spec = "", address = "", state = "", isShop = "0", pageType = "1";
        boolean page() { return PAGE.equals(kind); }
    }

    /** Something that can be liked, disliked and commented on: a post or an achievement. */
    static class Votable {
        String id = "", owner = "", date = "";
        final Map<String, String> votes = new LinkedHashMap<>();
        final List<Comment> comments = new ArrayList<>();
    }

    static final class Post extends Votable {
        String from = USER, type = "1", title = "", small = "", big = "", w = "", h = "", itemName = "", itemPrice = "", itemDesc = "";
        String shareText = "", shareDate = "";
        boolean published = true, deleted;
        Post orig;
        int shares;
        List<String> shareUsers = new ArrayList<>();
        List<String[]> tags = new ArrayList<>(), shareTags = new ArrayList<>();
        Post base() { return orig != null ? orig : this; }
    }

    static final class Achievement extends Votable {
        String title = "";
        final List<String[]> images = new ArrayList<>(); // {small, big, description}
    }

    static final class Comment { String id, actor, text, date; List<String[]> tags; }

    /** A cart entry; it becomes an order on completePurchase. */
    static final class Entry {
        String id, buyer, shareFrom = "", status = "", address = "", addressType = "", color = "", size = "", orderDate = "";
        Post product;
        boolean ordered, waiting;
    }

    final Map<String, Actor> actors = new LinkedHashMap<>();
    final Map<String, Post> posts = new LinkedHashMap<>();
    final Map<String, Achievement> achievements = new LinkedHashMap<>();
    final Map<String, Entry> entries = new LinkedHashMap<>();
    final List<String[]> notifs = new ArrayList<>();   // {id, to, type, target, title, image, date}
    final List<String[]> states = new ArrayList<>(), specs = new ArrayList<>(); // {id, name}
    final List<String[]> saves = new ArrayList<>();    // {id, actor, postId}
    final List<String[]> reports = new ArrayList<>();  // {id, actor, targetId, from, title, description}
    final List<String[]> accessLog = new ArrayList<>(); // {actor, date}
    final Map<String, List<String>> contacts = new HashMap<>();
    /** Relations stored as "a>b": friends (both directions), requests (from>to), follows, blocks, ignored suggestions,
     *  pages removed from a user's shop list, pages whose notifications a user turned off. */
    final Set<String> friends = new HashSet<>(), requests = new LinkedHashSet<>(), follows = new LinkedHashSet<>(),
            blocks = new HashSet<>(), ignored = new HashSet<>(), shopRemoved = new HashSet<>(), pageNotifOff = new HashSet<>();
    long seq, fileSeq;

    final HttpServer http;
    final ExecutorService pool = Executors.newFixedThreadPool(4);
    final Path uploads;

    // ------------------------------------------------------------------ public API

    public static void main(String[] args) throws Exception {
        if (args.length < 1) {
            System.err.println("usage: java stubs/webservice/standin/StandInServer.java <port> [seed file]");
            System.exit(2);
        }
        StandInServer s = start(Integer.parseInt(args[0]), args.length > 1 ? args[1] : null);
        Runtime.getRuntime().addShutdownHook(new Thread(s::deleteUploads));
        System.out.println("Stand-in web service on " + s.hostName() + "<task>  (uploads in " + s.uploads + ")");
    }

    /** Starts a server on 127.0.0.1 (port 0 = a free port) loaded from the seed file (null = empty). */
    public static StandInServer start(int port, String seedPath) throws IOException {
        StandInServer s = new StandInServer(port);
        if (seedPath != null) s.loadSeed(Paths.get(seedPath));
        s.http.start();
        return s;
    }

    public int port() { return http.getAddress().getPort(); }

    /** The value for MyJsonURL.HOST_NAME (system property socialmedia.host). */
    public String hostName() { return "http://127.0.0.1:" + port() + "/index.php?option=com_jewebservices&task="; }

    /** Stops the server and deletes the stored uploads. */
    public void stop() {
        http.stop(0);
        pool.shutdownNow();
        deleteUploads();
    }

    void deleteUploads() {
        try (java.util.stream.Stream<Path> files = Files.list(uploads)) {
            files.forEach(f -> f.toFile().delete());
        } catch (IOException ignored) {
            // already gone
        }
        uploads.toFile().delete();
    }

    /** The administrator approves a pending shop page. */
    public synchronized void approvePage(String pageId) { decidePage(pageId, true); }

    /** The administrator rejects a pending shop page; it stays as a non-shop page. */
    public synchronized void rejectPage(String pageId) { decidePage(pageId, false); }

    /** The shop or administrator changes an order's status ("complete", "delivered", "cancelled" or ""). */
    public synchronized void setOrderStatus(String orderId, String status) {
        Entry e = entries.get(orderId);
        need(e != null && e.ordered, "No such order");
        e.status = status;
        notify(e.buyer, "4", e.id, e.product.owner, actor(e.product.owner).name + ": your order of " + e.product.itemName + " is " + (status.isEmpty() ? "pending" : status));
    }

    private StandInServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        uploads = Files.createTempDirectory("standin-uploads");
    }

    // ------------------------------------------------------------------ HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/uploads/")) {
                serveUpload(ex, path.substring("/uploads/".length()));
                return;
            }
            Map<String, String> params = new HashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), params);
            try (InputStream in = ex.getRequestBody()) {
                parseForm(new String(in.readAllBytes(), StandardCharsets.UTF_8), params);
            }
            Map<String, Object> reply;
            if (!path.endsWith("/index.php")) {
                reply = reply(false, "Not found", new LinkedHashMap<>());
            } else {
                synchronized (this) {
                    reply = answer(params.getOrDefault("task", ""), params);
                }
            }
            send(ex, 200, "application/json; charset=utf-8", json(reply).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "application/json; charset=utf-8", json(reply(false, "Server error: " + e, new LinkedHashMap<>())).getBytes(StandardCharsets.UTF_8));
        }
    }

    private void serveUpload(HttpExchange ex, String name) throws IOException {
        Path f = uploads.resolve(name);
        if (!name.matches("[A-Za-z0-9_.-]+") || !Files.isRegularFile(f)) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = name.endsWith(".png") ? "image/png" : name.endsWith(".jpg") ? "image/jpeg" : name.endsWith(".gif") ? "image/gif"
                : name.endsWith(".mp4") ? "video/mp4" : "application/octet-stream";
        send(ex, 200, type, Files.readAllBytes(f));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i), v = i < 0 ? "" : pair.substring(i + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    // ------------------------------------------------------------------ JSON (tiny writer)

    static Map<String, Object> o(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static String json(Object v) {
        StringBuilder b = new StringBuilder();
        write(b, v);
        return b.toString();
    }

    static void write(StringBuilder b, Object v) {
        if (v instanceof Map) {
            b.append('{');
            boolean first = true;
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                if (!first) b.append(',');
                first = false;
                write(b, String.valueOf(e.getKey()));
                b.append(':');
                write(b, e.getValue());
            }
            b.append('}');
        } else if (v instanceof List) {
            b.append('[');
            boolean first = true;
            for (Object x : (List<?>) v) {
                if (!first) b.append(',');
                first = false;
                write(b, x);
            }
            b.append(']');
        } else {
            String s = v == null ? "" : String.valueOf(v); // every scalar is a string on this wire
            b.append('"');
            for (char c : s.toCharArray()) {
                if (c == '"' || c == '\\') b.append('\\').append(c);
                else if (c == '\n') b.append("\\n");
                else if (c == '\r') b.append("\\r");
                else if (c == '\t') b.append("\\t");
                else if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
                else b.append(c);
            }
            b.append('"');
        }
    }

    static Map<String, Object> reply(boolean ok, String message, Object result) {
        return o("success", ok ? "Y" : "N", "message", message, "result", result);
    }

    static Map<String, Object> ok(String message, Object result) { return reply(true, message, result); }

    static Map<String, Object> ok(String message) { return reply(true, message, new LinkedHashMap<>()); }

    static Map<String, Object> list(List<?> items, String emptyMessage) {
        return items.isEmpty() ? reply(false, emptyMessage, items) : reply(true, items.size() + " found", items);
    }

    /** A refused request: answered with success "N" and the message. */
    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;

        Fail(String m) { super(m, null, false, false); }
    }

    static void need(boolean cond, String message) {
        if (!cond) throw new Fail(message);
    }

    // ------------------------------------------------------------------ small helpers

    String nextId() { return String.valueOf(++seq); }

    static String now() { return LocalDateTime.now().format(FMT); }

    static String flag(boolean b) { return b ? "1" : "0"; }

    static long num(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    static List<String> csv(String s) {
        List<String> r = new ArrayList<>();
        for (String x : s.split(",")) if (!x.trim().isEmpty()) r.add(x.trim());
        return r;
    }

    static boolean rel(Set<String> set, String a, String b) { return set.contains(a + ">" + b); }

    static void setRel(Set<String> set, String a, String b, boolean on) {
        if (on) set.add(a + ">" + b); else set.remove(a + ">" + b);
    }

    /** Ids b with a>b in the set, in insertion order. */
    static List<String> targets(Set<String> set, String a) {
        List<String> r = new ArrayList<>();
        for (String k : set) if (k.startsWith(a + ">")) r.add(k.substring(a.length() + 1));
        return r;
    }

    /** Ids a with a>b in the set. */
    static List<String> sources(Set<String> set, String b) {
        List<String> r = new ArrayList<>();
        for (String k : set) if (k.endsWith(">" + b)) r.add(k.substring(0, k.length() - b.length() - 1));
        return r;
    }

    boolean isFriend(String a, String b) { return rel(friends, a, b); }

    boolean blockedEither(String a, String b) { return rel(blocks, a, b) || rel(blocks, b, a); }

    Actor actor(String id) {
        Actor a = actors.get(id == null ? "" : id.trim());
        need(a != null && !(a.page() && "3".equals(a.pageType)), "Unknown user or page: " + id);
        return a;
    }

    Actor actorOrBlank(String id) {
        Actor a = id == null ? null : actors.get(id);
        return a != null ? a : new Actor();
    }

    Actor pageOf(Actor user) {
        Actor p = actors.get(user.pageId);
        return p != null && !"3".equals(p.pageType) ? p : null;
    }

    boolean approvedShop(Actor a) { return a.page() && "1".equals(a.isShop) && "1".equals(a.pageType); }

    static <T> T first(List<T> l, Predicate<T> p) {
        for (T t : l) if (p.test(t)) return t;
        return null;
    }

    static <T> List<T> filter(java.util.Collection<T> c, Predicate<T> p) {
        return c.stream().filter(p).collect(Collectors.toList());
    }

    /** Newest first, by numeric id. */
    static <T> List<T> newestFirst(List<T> l, Function<T, String> id) {
        List<T> r = new ArrayList<>(l);
        r.sort(Comparator.comparingLong((T t) -> num(id.apply(t))).reversed());
        return r;
    }

    static boolean firstPage(String cursor) { return num(cursor) <= 0; }

    /** Cursor paging over a newest-first list: first page, N older than the cursor ("0"), or the newest N newer ("1"). */
    static <T> List<T> page(List<T> newestFirst, Function<T, String> id, String cursor, String isRefresh) {
        long c = num(cursor);
        List<T> r = c <= 0 ? newestFirst
                : filter(newestFirst, t -> "1".equals(isRefresh) ? num(id.apply(t)) > c : num(id.apply(t)) < c);
        return new ArrayList<>(r.subList(0, Math.min(N, r.size())));
    }

    static <T> List<T> offsetPage(List<T> l, String offset, boolean cumulative) {
        int from = (int) Math.max(0, num(offset)), to = Math.min(l.size(), from + N);
        return from >= l.size() ? (cumulative ? new ArrayList<>(l) : new ArrayList<>()) : new ArrayList<>(l.subList(cumulative ? 0 : from, to));
    }

    void notify(String to, String type, String target, String from, String title) {
        if (to == null || to.isEmpty() || to.equals(from) || !actors.containsKey(to)) return;
        notifs.add(new String[] {nextId(), to, type, target, title, actorOrBlank(from).image, now()});
    }

    /** Tags for the @names in text, offsets found in order (a name not in the text is dropped). */
    static List<String[]> tags(String text, String ids, String names) {
        List<String> i = csv(ids), n = csv(names);
        List<String[]> r = new ArrayList<>();
        int from = 0;
        for (int k = 0; k < Math.min(i.size(), n.size()); k++) {
            String name = n.get(k).startsWith("@") ? n.get(k) : "@" + n.get(k);
            int at = text.indexOf(name, from);
            if (at < 0) at = text.indexOf(name);
            if (at < 0) continue;
            r.add(new String[] {i.get(k), name, String.valueOf(at), String.valueOf(at + name.length())});
            from = at + name.length();
        }
        return r;
    }

    static List<Object> tagJson(List<String[]> tags) {
        List<Object> r = new ArrayList<>();
        for (String[] t : tags) r.add(o("tagUserID", t[0], "tagUserName", t[1], "startPosition", t[2], "endPosition", t[3]));
        return r;
    }

    void notifyTags(List<String[]> tags, String from, String postId) {
        for (String[] t : tags) notify(t[0], "1", postId, from, actorOrBlank(from).name + " mentioned you");
    }

    // ------------------------------------------------------------------ images

    /** Stores a base64 upload; returns {url, width, height} (width/height "" when not an image), or null when empty. */
    String[] store(String b64) throws IOException {
        if (b64 == null || b64.trim().isEmpty()) return null;
        String s = b64.trim();
        if (s.startsWith("data:") && s.contains(",")) s = s.substring(s.indexOf(',') + 1);
        s = s.replaceAll("[\\r\\n\\t]", "").replace(' ', '+');
        byte[] data;
        try {
            data = s.contains("-") || s.contains("_") ? Base64.getUrlDecoder().decode(s) : Base64.getDecoder().decode(s);
        } catch (IllegalArgumentException e) {
            throw new Fail("The file is not valid base64");
        }
        String ext = data.length > 3 && (data[0] & 0xff) == 0x89 && data[1] == 'P' ? ".png"
                : data.length > 2 && (data[0] & 0xff) == 0xff && (data[1] & 0xff) == 0xd8 ? ".jpg"
                : data.length > 3 && data[0] == 'G' && data[1] == 'I' && data[2] == 'F' ? ".gif"
                : data.length > 8 && data[4] == 'f' && data[5] == 't' && data[6] == 'y' && data[7] == 'p' ? ".mp4" : ".bin";
        String name = "u" + (++fileSeq) + ext;
        Files.write(uploads.resolve(name), data);
        BufferedImage img = null;
        try {
            img = ImageIO.read(uploads.resolve(name).toFile());
        } catch (Exception ignored) {
            // not an image (a video or an unknown file): no size
        }
        return new String[] {url(name), img == null ? "" : "" + img.getWidth(), img == null ? "" : "" + img.getHeight()};
    }

    String storedUrl(String b64) throws IOException {
        String[] r = store(b64);
        return r == null ? null : r[0];
    }

    String url(String name) { return "http://127.0.0.1:" + port() + "/uploads/" + name; }

    /** A solid PNG (seed pictures and video thumbnails without one). */
    String solidPng(String hex, int w, int h) throws IOException {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(new Color(Integer.parseInt(hex.replace("#", ""), 16)));
        g.fillRect(0, 0, w, h);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        String name = "s" + (++fileSeq) + ".png";
        Files.write(uploads.resolve(name), out.toByteArray());
        return url(name);
    }

    // ------------------------------------------------------------------ reply objects

    Map<String, Object> userJson(Actor u, String viewer) {
        Actor pg = pageOf(u);
        return o("userId", u.id, "name", u.name, "email", u.email, "profile_image", u.image, "cover_image", u.cover,
                "status", u.status, "enableNotification", u.enableNotification, "privacy", u.privacy, "interestInAds", u.interestInAds,
                "noOfFriends", "" + targets(friends, u.id).size(), "page_detail", pg == null ? o() : pageJson(pg, viewer));
    }

    Map<String, Object> pageJson(Actor pg, String viewer) {
        return o("pageId", pg.id, "page_name", pg.name, "page_profile_image", pg.image, "pageBannerPic", pg.cover,
                "pageStatus", pg.status, "pageSpecialization", pg.spec, "description", pg.description, "pageAddress", pg.address,
                "pageState", pg.state, "pageType", pg.pageType, "isShop", pg.isShop, "userId", pg.ownerId,
                "isFollow", flag(rel(follows, viewer, pg.id)), "noOfFOllowers", "" + sources(follows, pg.id).size(),
                "isDisableNotification", flag(!rel(pageNotifOff, viewer, pg.id)), "isRemoveFormShop", flag(!rel(shopRemoved, viewer, pg.id)));
    }

    Map<String, Object> friendJson(Actor x, String viewer) {
        return o("friendRequestId", x.id, "friendRequestName", x.name, "friendRequestImage", x.image,
                "friendFollow", flag(rel(follows, viewer, x.id)), "friendID", x.id, "friendName", x.name,
                "friendProfilePic", x.image, "friendType", x.kind);
    }

    Map<String, Object> suggestJson(Actor x) {
        return o("suggestFriendId", x.id, "suggestFriendName", x.name, "suggestFriendImage", x.image);
    }

    Map<String, Object> postJson(Post p, String viewer) {
        Post b = p.base();
        Actor a = actorOrBlank(b.owner);
        List<Object> shareUsers = new ArrayList<>();
        for (String id : p.shareUsers) {
            Actor s = actorOrBlank(id);
            shareUsers.add(o("shareUserID", s.id, "shareName", s.name, "shareProfileImage", s.image, "isPage", s.kind));
        }
        return o("postId", p.id, "post_from", p.from, "isShare", flag(p.orig != null), "userId", a.id, "userType", a.kind,
                "name", a.name, "profile_image", a.image, "postDate", b.date, "title", b.title, "post_type", b.type,
                "small_image", b.small, "big_image", b.big, "small_image_width", b.w, "small_image_height", b.h,
                "itemName", b.itemName, "itemPrice", b.itemPrice, "itemDesc", b.itemDesc,
                "likeCount", votes(p, "1"), "commentCount", "" + p.comments.size(), "shareCount", "" + p.shares,
                "isLike", flag("1".equals(p.votes.get(viewer))), "isDislike", flag("0".equals(p.votes.get(viewer))),
                "isSave", flag(saveOf(viewer, p.id) != null), "isCartAdded", flag(cartEntry(viewer, b) != null),
                "isPublish", flag(p.published), "isPublishDisplay", String.valueOf(p.owner.equals(viewer)), "isowner", p.owner,
                "shareText", p.shareText, "shareDate", p.shareDate, "shareUsers", shareUsers,
                "tagUserList", tagJson(b.tags), "tagShareUserList", tagJson(p.shareTags),
                "suggestedFriendsList", new ArrayList<>(), "loadMoreId", "");
    }

    Map<String, Object> commentJson(Comment c) {
        Actor a = actorOrBlank(c.actor);
        return o("commentedId", c.id, "commentedText", c.text, "name", a.name, "profile_image", a.image,
                "commentedPostDate", c.date, "userId", a.id, "userType", a.kind, "tagUserList", tagJson(c.tags));
    }

    Map<String, Object> itemJson(Post prod, Entry e, String viewer) {
        Actor shop = actorOrBlank(prod.owner), buyer = actorOrBlank(e == null ? null : e.buyer),
                sharer = actorOrBlank(e == null ? null : e.shareFrom);
        return o("orderId", e == null ? "" : e.id, "postId", prod.id, "itemName", prod.itemName, "itemPrice", prod.itemPrice,
                "itemDesc", prod.itemDesc, "big_media_file", prod.big, "small_media_file", prod.small,
                "pageId", shop.id, "page_name", shop.name, "page_profile_image", shop.image,
                "userId", buyer.id, "loggedUsername", buyer.name, "loggedUserProfilePic", buyer.image,
                "status", e == null ? "" : e.status, "address", e == null ? "" : e.address, "addressType", e == null ? "" : e.addressType,
                "itemColor", e == null ? "" : e.color, "itemSize", e == null ? "" : e.size, "quantity", "1",
                "isShare", flag(e != null && e.waiting), "shareProductUserName", sharer.name, "shareProductUserProfilePic", sharer.image,
                "isProductExist", flag(cartEntry(viewer, prod) != null), "orderDate", e == null ? "" : e.orderDate);
    }

    Map<String, Object> achievementJson(Achievement a, String viewer) {
        Actor u = actorOrBlank(a.owner);
        List<Object> images = new ArrayList<>();
        for (String[] i : a.images) images.add(o("small_imageUrl", i[0], "big_imageUrl", i[1], "imageDescription", i[2]));
        return o("achivementId", a.id, "userId", u.id, "userType", u.kind, "name", u.name, "profile_image", u.image,
                "postDate", a.date, "achivementTitle", a.title, "likeCount", votes(a, "1"), "commentCount", "" + a.comments.size(),
                "isLike", flag("1".equals(a.votes.get(viewer))), "isDislike", flag("0".equals(a.votes.get(viewer))),
                "achivementImages", images);
    }

    static String votes(Votable v, String type) {
        return "" + v.votes.values().stream().filter(type::equals).count();
    }

    String[] saveOf(String actor, String postId) { return first(saves, s -> s[1].equals(actor) && s[2].equals(postId)); }

    /** The actor's cart entry (not yet ordered, accepted or waiting) for a product, or null. */
    Entry cartEntry(String actor, Post product) {
        return first(new ArrayList<>(entries.values()), e -> !e.ordered && e.buyer.equals(actor) && e.product == product);
    }

    // ------------------------------------------------------------------ shared rules

    boolean canSee(Post p, String viewer) {
        Post b = p.base();
        return !p.deleted && !b.deleted && (p.published || p.owner.equals(viewer)) && (b.published || b.owner.equals(viewer))
                && !blockedEither(p.owner, viewer) && !blockedEither(b.owner, viewer);
    }

    /** Whether a post belongs in the home feed of u: own, friends', followed actors', own page's, shared to u or tagging u. */
    boolean inFeed(Post p, String u) {
        return p.owner.equals(u) || isFriend(u, p.owner) || rel(follows, u, p.owner) || p.shareUsers.contains(u)
                || actorOrBlank(u).pageId.equals(p.owner) || tagged(p.base().tags, u) || tagged(p.shareTags, u);
    }

    static boolean tagged(List<String[]> tags, String u) {
        return tags.stream().anyMatch(t -> t[0].equals(u));
    }

    Post post(String id, String viewer) {
        Post p = posts.get(id);
        need(p != null && canSee(p, viewer), "This post is not available");
        return p;
    }

    Post ownPost(String id, String actor) {
        Post p = post(id, actor);
        need(p.owner.equals(actor), "Only the owner can change this post");
        return p;
    }

    Achievement achievement(String id) {
        Achievement a = achievements.get(id);
        need(a != null, "This achievement is not available");
        return a;
    }

    List<Actor> suggestions(String u) {
        return filter(actors.values(), x -> !x.page() && !x.id.equals(u) && !isFriend(u, x.id) && !rel(requests, u, x.id)
                && !rel(requests, x.id, u) && !rel(ignored, u, x.id) && !blockedEither(u, x.id));
    }

    /** Sets the actor's vote ("1" like, "0" dislike); the opposite vote is replaced, a repeat changes nothing. */
    boolean vote(Votable v, String actor, String likeType) {
        need("1".equals(likeType) || "0".equals(likeType), "likeType must be 1 or 0");
        return !likeType.equals(v.votes.put(actor, likeType));
    }

    Comment addComment(Votable v, String actor, String text, List<String[]> tags) {
        need(!text.trim().isEmpty(), "Please write a comment");
        Comment c = new Comment();
        c.id = nextId();
        c.actor = actor;
        c.text = text;
        c.date = now();
        c.tags = tags;
        v.comments.add(c);
        return c;
    }

    /** Comments page: cursor "0" = newest N, else N older than the cursor; oldest first, plus isLoadMoreDisplay. */
    Map<String, Object> commentPage(Votable v, String cursor) {
        List<Comment> older = firstPage(cursor) ? v.comments : filter(v.comments, c -> num(c.id) < num(cursor));
        int from = Math.max(0, older.size() - N);
        List<Object> out = new ArrayList<>();
        for (Comment c : older.subList(from, older.size())) out.add(commentJson(c));
        Map<String, Object> r = list(out, "No comments yet");
        r.put("isLoadMoreDisplay", flag(from > 0));
        return r;
    }

    void decidePage(String pageId, boolean approve) {
        Actor pg = actor(pageId);
        need(pg.page(), "Not a page: " + pageId);
        pg.pageType = approve ? "1" : "4";
        pg.isShop = approve ? "1" : "0";
        notify(pg.ownerId, "6", pg.id, pg.id, "Your shop page " + pg.name + (approve ? " was approved" : " was rejected"));
    }

    Entry entry(Map<String, String> p, String actor, boolean shopMaySee) {
        String id = p.getOrDefault("orderId", "").trim();
        if (id.isEmpty()) id = p.getOrDefault("postId", "").trim();
        Entry e = entries.get(id);
        need(e != null && (e.buyer.equals(actor) || shopMaySee && e.ordered && e.product.owner.equals(actor)), "No such cart item or order");
        return e;
    }

    String cartCount(String actor) {
        return "" + entries.values().stream().filter(e -> !e.ordered && !e.waiting && e.buyer.equals(actor)).count();
    }

    void applyPageFields(Actor pg, Map<String, String> p) throws IOException {
        if (has(p, "page_name")) pg.name = p.get("page_name").trim();
        if (has(p, "description")) pg.description = p.get("description");
        if (has(p, "pageSpecialization")) {
            String s = p.get("pageSpecialization").trim();
            String[] byId = first(specs, x -> x[0].equals(s));
            pg.spec = byId != null ? byId[1] : s;
        }
        if (has(p, "pageAddress")) pg.address = p.get("pageAddress");
        if (has(p, "pageState")) pg.state = p.get("pageState").trim();
        if (has(p, "pageStatus")) pg.status = p.get("pageStatus");
        String img = storedUrl(p.get("page_profile_image")), banner = storedUrl(p.get("pageBannerPic"));
        if (img != null) pg.image = img;
        if (banner != null) pg.cover = banner;
    }

    static boolean has(Map<String, String> p, String k) { return p.containsKey(k); }

    static String g(Map<String, String> p, String k) {
        String v = p.get(k);
        return v == null ? "" : v.trim();
    }

    static String or(Map<String, String> p, String k, String dflt) {
        String v = g(p, k);
        return v.isEmpty() ? dflt : v;
    }

    // ------------------------------------------------------------------ tasks

    Map<String, Object> answer(String task, Map<String, String> p) {
        try {
            return task(task, p);
        } catch (Fail f) {
            return reply(false, f.getMessage(), LIST_TASKS.contains(task) ? new ArrayList<>() : new LinkedHashMap<>());
        } catch (IOException e) {
            return reply(false, "Could not store the file: " + e.getMessage(), new LinkedHashMap<>());
        }
    }

    Map<String, Object> task(String task, Map<String, String> p) throws IOException {
        switch (task) {
            case "register": case "login": case "forgot_password":
            case "getSpecialization": case "getState":
            case "admin_approvePage": case "admin_rejectPage": case "admin_orderStatus":
                return noActorTask(task, p);
            default:
        }
        need(USER_TASKS.contains(task), "Unknown task: " + task);
        String u = g(p, "userId");
        Actor me = actor(u);
        switch (task) {
            // ---------------- account
            case "logout":
                me.deviceTocken = "";
                return ok("You are logged out");
            case "change_password":
                need(me.password.equals(g(p, "oldPassword")), "The old password is wrong");
                need(!g(p, "newPassword").isEmpty(), "Please enter a new password");
                me.password = g(p, "newPassword");
                return ok("Your password has been changed");
            case "getUserProfile":
                return ok("", me.page() ? pageJson(me, u) : userJson(me, u));
            case "updateCoverImage": {
                String cover = storedUrl(p.get("cover_image")), img = storedUrl(p.get("profile_image"));
                if (cover != null) me.cover = cover;
                if (img != null) me.image = img;
                if (has(p, "name") && !g(p, "name").isEmpty()) me.name = g(p, "name");
                if (has(p, "status")) me.status = p.get("status");
                return ok("Your profile has been updated", me.page() ? pageJson(me, u) : userJson(me, u));
            }
            case "upload_contact":
                contacts.computeIfAbsent(u, k -> new ArrayList<>()).addAll(csv(g(p, "contacts")));
                return ok("Contacts uploaded", o("count", "" + contacts.get(u).size()));
            case "appAccess_report":
                accessLog.add(new String[] {u, now()});
                return ok("Access recorded");
            case "enableNotification":
                me.enableNotification = "1".equals(g(p, "value")) ? "1" : "0";
                return ok("Notifications " + ("1".equals(me.enableNotification) ? "enabled" : "disabled"));
            case "privacyAccount":
                me.privacy = "1".equals(g(p, "value")) ? "1" : "0";
                return ok("Your account is now " + ("1".equals(me.privacy) ? "private" : "public"));
            case "interestInAds":
                me.interestInAds = "1";
                return ok("Thank you, we will show you ads that match your interests");

            // ---------------- posts
            case "newSocialPost": case "newSocialShopPost": {
                boolean shop = task.equals("newSocialShopPost");
                need(!shop || approvedShop(me), "Only an approved shop page can add products");
                Post np = new Post();
                np.id = nextId();
                np.owner = u;
                np.date = now();
                np.from = shop ? "shop" : me.page() ? PAGE : USER;
                np.title = g(p, "description");
                np.tags = tags(np.title, g(p, "tagUserID"), g(p, "tagUserName"));
                String[] media = store(p.get("big_media_file"));
                np.type = shop ? "2" : or(p, "post_type", media == null ? "1" : "2");
                need(!"1".equals(np.type) || !np.title.isEmpty(), "Please write something to post");
                need("1".equals(np.type) || media != null, "Please attach the photo or video");
                if (media != null) {
                    np.big = media[0];
                    String[] thumb = "3".equals(np.type) ? store(p.get("small_media_file")) : media;
                    if (thumb == null) thumb = new String[] {solidPng("404040", 320, 240), "320", "240"};
                    np.small = thumb[0];
                    np.w = thumb[1];
                    np.h = thumb[2];
                }
                if (shop) {
                    np.itemName = g(p, "itemName");
                    np.itemPrice = g(p, "itemPrice");
                    np.itemDesc = g(p, "itemDesc");
                    need(!np.itemName.isEmpty() && !np.itemPrice.isEmpty(), "Please enter the item name and price");
                }
                posts.put(np.id, np);
                notifyTags(np.tags, u, np.id);
                if (me.page()) {
                    for (String f : sources(follows, u)) {
                        if (!rel(pageNotifOff, f, u)) notify(f, "5", u, u, me.name + " has a new post");
                    }
                }
                return ok(shop ? "Your product has been posted" : "Your post has been published", postJson(np, u));
            }
            case "getSocialPost_list": {
                String v = or(p, "userIdToCheckLike", u), cursor = g(p, "postId");
                boolean profile = "1".equals(g(p, "isProfile"));
                if (profile && !u.equals(v)) {
                    need(!blockedEither(u, v), "This profile is not available");
                    need(me.page() || !"1".equals(me.privacy) || isFriend(u, v), "This account is private");
                }
                List<Post> all = newestFirst(filter(posts.values(), x -> canSee(x, v) && (profile ? x.owner.equals(u) : inFeed(x, u))), x -> x.id);
                List<Post> pg = page(all, x -> x.id, cursor, g(p, "isRefresh"));
                List<Object> out = new ArrayList<>();
                for (Post x : pg) out.add(postJson(x, v));
                List<Actor> sugg = profile || !firstPage(cursor) || pg.isEmpty() ? new ArrayList<>() : suggestions(u);
                if (!sugg.isEmpty()) {
                    Post card = new Post();
                    card.id = pg.get(0).id;
                    card.from = "suggestedFriends";
                    Map<String, Object> m = postJson(card, v);
                    m.put("suggestedFriendsList", sugg.subList(0, Math.min(N, sugg.size())).stream().map(this::suggestJson).collect(Collectors.toList()));
                    out.add(Math.min(1, out.size()), m);
                }
                return list(out, firstPage(cursor) ? "No posts yet" : "No more posts");
            }
            case "getSavedSocialPost_list": {
                List<String[]> mine = newestFirst(filter(saves, s -> s[1].equals(u) && posts.containsKey(s[2]) && canSee(posts.get(s[2]), u)), s -> s[0]);
                List<Object> out = new ArrayList<>();
                for (String[] s : page(mine, s -> s[0], g(p, "loadMoreId"), "0")) {
                    Map<String, Object> m = postJson(posts.get(s[2]), u);
                    m.put("loadMoreId", s[0]);
                    out.add(m);
                }
                return list(out, "No saved posts");
            }
            case "getSocialPost_detail":
                return ok("", postJson(post(g(p, "postId"), u), u));
            case "like_dislike_SocialPost": {
                Post x = post(g(p, "postId"), u);
                if (vote(x, u, g(p, "likeType")) && "1".equals(g(p, "likeType"))) {
                    notify(x.owner, "1", x.id, u, me.name + " likes your post");
                }
                return ok("1".equals(g(p, "likeType")) ? "Liked" : "Disliked", o("postId", x.id, "likeCount", votes(x, "1"),
                        "dislikeCount", votes(x, "0"), "isLike", flag("1".equals(x.votes.get(u))), "isDislike", flag("0".equals(x.votes.get(u)))));
            }
            case "getSocialPostCommentList":
                return commentPage(post(g(p, "postId"), u), g(p, "commentedId"));
            case "newSocialPostComment": {
                Post x = post(g(p, "postId"), u);
                String text = p.getOrDefault("commentedText", "");
                Comment c = addComment(x, u, text, tags(text, g(p, "tagUserID"), g(p, "tagUserName")));
                notify(x.owner, "1", x.id, u, me.name + " commented on your post");
                notifyTags(c.tags, u, x.id);
                return ok("Comment posted", commentJson(c));
            }
            case "getSocialPostLikeShareList": {
                Post x = post(g(p, "postId"), u);
                Set<String> ids = new LinkedHashSet<>();
                if ("share".equals(g(p, "type"))) {
                    for (Post s : posts.values()) if (s.orig == x.base() && !s.deleted) ids.add(s.owner);
                } else {
                    x.votes.forEach((who, t) -> { if ("1".equals(t)) ids.add(who); });
                }
                List<Object> out = new ArrayList<>();
                for (String id : ids) if (actors.containsKey(id)) out.add(friendJson(actors.get(id), u));
                return list(out, "share".equals(g(p, "type")) ? "No shares yet" : "No likes yet");
            }
            case "save_SocialPost": {
                Post x = post(g(p, "postId"), u);
                String[] s = saveOf(u, x.id);
                if ("1".equals(g(p, "isSave"))) {
                    if (s == null) saves.add(new String[] {nextId(), u, x.id});
                    return ok("Post saved");
                }
                saves.remove(s);
                return ok("Post removed from saved posts");
            }
            case "deleteSocialPost":
                ownPost(g(p, "postId"), u).deleted = true;
                return ok("Post deleted");
            case "publishSocialPost": {
                Post x = ownPost(g(p, "postId"), u);
                x.published = "1".equals(g(p, "isPublish"));
                return ok(x.published ? "Post published" : "Post hidden");
            }
            case "shareSocialPost": {
                Post x = post(g(p, "postId"), u), base = x.base();
                Post s = new Post();
                s.id = nextId();
                s.owner = u;
                s.date = now();
                s.from = base.from;
                s.orig = base;
                s.shareText = p.getOrDefault("description", "");
                s.shareDate = s.date;
                s.shareTags = tags(s.shareText, g(p, "tagUserID"), g(p, "tagUserName"));
                for (String id : csv(g(p, "share_userId"))) if (!id.equals(u) && actors.containsKey(id) && !s.shareUsers.contains(id)) s.shareUsers.add(id);
                s.shareUsers.add(u);
                posts.put(s.id, s);
                base.shares++;
                if (x != base) x.shares++;
                notify(base.owner, "1", base.id, u, me.name + " shared your post");
                for (String f : s.shareUsers) notify(f, "1", s.id, u, me.name + " shared a post with you");
                notifyTags(s.shareTags, u, s.id);
                return ok("Post shared", postJson(s, u));
            }
            case "editSocialPost": {
                Post x = ownPost(g(p, "postId"), u);
                String text = p.getOrDefault("description", "");
                List<String[]> t = tags(text, g(p, "tagUserID"), g(p, "tagUserName"));
                if (x.orig != null) {
                    x.shareText = text;
                    x.shareTags = t;
                } else {
                    x.title = text;
                    x.tags = t;
                }
                return ok("Post updated", postJson(x, u));
            }
            case "editShopPost": {
                Post x = ownPost(g(p, "postId"), u);
                need(x.orig == null && "shop".equals(x.from), "This is not a product post");
                need(!g(p, "itemName").isEmpty() && !g(p, "itemPrice").isEmpty(), "Please enter the item name and price");
                x.itemName = g(p, "itemName");
                x.itemPrice = g(p, "itemPrice");
                x.itemDesc = p.getOrDefault("itemDesc", "");
                return ok("Product updated", postJson(x, u));
            }
            case "post_report": {
                need(!g(p, "title").isEmpty() || !g(p, "description").isEmpty(), "Please describe the problem");
                String id = nextId();
                reports.add(new String[] {id, u, g(p, "id"), g(p, "from"), g(p, "title"), g(p, "description")});
                return ok("Thank you, your report has been sent", o("reportId", id));
            }
            case "getUserMediaFiles": {
                List<Post> media = newestFirst(filter(posts.values(), x -> x.owner.equals(u) && x.orig == null && canSee(x, u)
                        && ("2".equals(x.type) || "3".equals(x.type))), x -> x.id);
                List<Object> out = new ArrayList<>();
                for (Post x : offsetPage(media, g(p, "offset"), true)) {
                    out.add(o("smallUrl", x.small, "smallUrl_width", x.w, "smallUrl_height", x.h, "BigUrl", x.big,
                            "BigUrl_width", "2".equals(x.type) ? x.w : "", "BigUrl_height", "2".equals(x.type) ? x.h : "", "postType", x.type));
                }
                return list(out, "No photos or videos yet");
            }

            // ---------------- friends, search, notifications
            case "friend_request":
                return friendRequest(g(p, "requestType"), actor(or(p, "fromUserId", u)), actor(g(p, "toUserId")));
            case "friend_request_list": {
                List<Object> out = new ArrayList<>();
                for (String id : offsetPage(newestFirst(sources(requests, u), x -> x), g(p, "offset"), false)) out.add(friendJson(actor(id), u));
                return list(out, "No friend requests");
            }
            case "suggest_friends":
                return list(offsetPage(suggestions(u), g(p, "offset"), false).stream().map(this::suggestJson).collect(Collectors.toList()), "No suggestions");
            case "getAllFriendsList": case "getMyFriendsList": {
                List<String> ids = targets(friends, u);
                ids.sort(Comparator.comparing(id -> actorOrBlank(id).name.toLowerCase()));
                if (task.equals("getMyFriendsList")) ids = offsetPage(ids, g(p, "offset"), false);
                return list(ids.stream().map(id -> friendJson(actorOrBlank(id), u)).collect(Collectors.toList()), "No friends yet");
            }
            case "getMyFriendsCount":
                return ok("", o("count", "" + targets(friends, u).size()));
            case "getMyFollowersCount":
                return ok("", o("count", "" + sources(follows, actor(or(p, "pageId", u)).id).size()));
            case "getFriendProfile": {
                Actor f = actor(g(p, "friendID"));
                need(!rel(blocks, f.id, u), "This profile is not available");
                Map<String, Object> m = friendJson(f, u);
                String relation = isFriend(u, f.id) ? "1" : rel(requests, f.id, u) ? "2" : rel(requests, u, f.id) ? "3" : "0";
                m.putAll(o("friendBannerPic", f.cover, "friendStatus", f.status, "noOfFriends", "" + targets(friends, f.id).size(),
                        "isFollow", flag(rel(follows, u, f.id)), "isBlock", flag(rel(blocks, u, f.id)), "isfriend", relation,
                        "isAccessAcount", flag(f.id.equals(u) || f.page() || !"1".equals(f.privacy) || isFriend(u, f.id))));
                return ok("", m);
            }
            case "blockUser": {
                Actor f = actor(g(p, "friendID"));
                need(!f.id.equals(u), "You cannot block yourself");
                boolean block = "1".equals(g(p, "value"));
                setRel(blocks, u, f.id, block);
                if (block) {
                    for (Set<String> s : Arrays.asList(friends, requests, follows)) {
                        setRel(s, u, f.id, false);
                        setRel(s, f.id, u, false);
                    }
                }
                return ok(block ? f.name + " is blocked" : f.name + " is unblocked");
            }
            case "searchTalreLix": {
                String q = g(p, "searchText").toLowerCase(), type = or(p, "searchType", "user");
                need(!q.isEmpty(), "Please enter something to search");
                Set<Actor> found = new LinkedHashSet<>();
                if (type.equals("user")) {
                    found.addAll(filter(actors.values(), a -> a.name.toLowerCase().contains(q) && !(a.page() && "3".equals(a.pageType))));
                } else {
                    String needle = type.equals("hashTag") && !q.startsWith("#") ? "#" + q : q;
                    for (Post x : newestFirst(new ArrayList<>(posts.values()), x -> x.id)) {
                        Post b = x.base();
                        boolean kind = type.equals("photo") ? "2".equals(b.type) : !type.equals("video") || "3".equals(b.type);
                        if (x.orig == null && canSee(x, u) && kind && b.title.toLowerCase().contains(needle)) found.add(actorOrBlank(x.owner));
                    }
                }
                List<Object> out = new ArrayList<>();
                for (Actor a : found) if (!a.id.equals(u) && !blockedEither(u, a.id)) out.add(friendJson(a, u));
                return list(out, "No results for \"" + g(p, "searchText") + "\"");
            }
            case "notification_list": {
                List<String[]> mine = newestFirst(filter(notifs, n -> n[1].equals(u)), n -> n[0]);
                List<Object> out = new ArrayList<>();
                for (String[] n : offsetPage(mine, g(p, "offset"), false)) {
                    out.add(o("notificationId", n[3], "notificationType", n[2], "notificationTitle", n[4], "notificationImage", n[5], "notificationDate", n[6]));
                }
                return list(out, "No notifications");
            }

            // ---------------- pages
            case "newCreatePage": {
                need(!me.page(), "A page cannot create a page");
                need(pageOf(me) == null, "You already have a page");
                need(!g(p, "page_name").isEmpty(), "Please enter the page name");
                Actor pg = new Actor();
                pg.id = nextId();
                pg.kind = PAGE;
                pg.ownerId = u;
                applyPageFields(pg, p);
                pg.isShop = "1".equals(g(p, "isShop")) ? "1" : "0";
                pg.pageType = "1".equals(pg.isShop) ? "2" : "1";
                actors.put(pg.id, pg);
                me.pageId = pg.id;
                return ok("1".equals(pg.isShop) ? "Your shop page waits for the administrator's approval" : "Your page has been created", pageJson(pg, u));
            }
            case "editCreatePage": {
                Actor pg = actor(or(p, "pageId", u));
                need(pg.page() && (pg.ownerId.equals(u) || pg.id.equals(u)), "Only the owner can edit this page");
                applyPageFields(pg, p);
                need(!pg.name.isEmpty(), "Please enter the page name");
                return ok("Your page has been updated", pageJson(pg, u));
            }
            case "getPageDetail": {
                Actor pg = actor(g(p, "pageId"));
                need(pg.page(), "This page is not available");
                return ok("", pageJson(pg, u));
            }
            case "pageFollow": {
                Actor pg = actor(g(p, "pageId"));
                need(pg.page(), "This page is not available");
                boolean on = "1".equals(g(p, "requestType"));
                if (on && !rel(follows, u, pg.id)) notify(pg.id, "0", u, u, me.name + " follows your page");
                setRel(follows, u, pg.id, on);
                return ok(on ? "You follow " + pg.name : "You no longer follow " + pg.name);
            }
            case "removeForShop": case "disablePageNotification": {
                Actor pg = actor(g(p, "pageId"));
                need(pg.page(), "This page is not available");
                boolean on = "1".equals(g(p, "value"));
                setRel(task.equals("removeForShop") ? shopRemoved : pageNotifOff, u, pg.id, !on);
                return ok(task.equals("removeForShop") ? (on ? "Added to your shop list" : "Removed from your shop list")
                        : (on ? "Page notifications on" : "Page notifications off"));
            }
            case "checkPageIsApproved": {
                String id = or(p, "pageId", u);
                Actor pg = actors.get(id);
                if (pg == null || !pg.page() || "3".equals(pg.pageType)) return ok("The page was deleted", o("pageId", id, "status", "3", "pageSpecialization", ""));
                need(!"2".equals(pg.pageType), "Your page is waiting for the administrator's decision");
                return ok("1".equals(pg.pageType) ? "Your page is approved" : "Your page was rejected",
                        o("pageId", pg.id, "status", pg.pageType, "pageSpecialization", pg.spec));
            }

            // ---------------- shop, cart, orders
            case "getallProducts": {
                String state = g(p, "stateID");
                List<Post> all = newestFirst(filter(posts.values(), x -> x.orig == null && "shop".equals(x.from) && canSee(x, u)
                        && approvedShop(actorOrBlank(x.owner)) && (state.isEmpty() || state.equals(actorOrBlank(x.owner).state))), x -> x.id);
                List<Object> out = new ArrayList<>();
                for (Post x : page(all, x -> x.id, g(p, "postId"), g(p, "isRefresh"))) out.add(itemJson(x, null, u));
                return list(out, firstPage(g(p, "postId")) ? "No products found" : "No more products");
            }
            case "getshopListing": {
                String state = g(p, "stateID");
                List<Object> out = new ArrayList<>();
                for (Actor a : actors.values()) {
                    if (approvedShop(a) && !rel(shopRemoved, u, a.id) && (state.isEmpty() || state.equals(a.state))) {
                        out.add(o("pageId", a.id, "page_name", a.name, "page_profile_image", a.image, "shopDescription", a.description,
                                "isFollow", flag(rel(follows, u, a.id))));
                    }
                }
                return list(out, "No shops found");
            }
            case "addShopPostToCart": {
                Post x = post(g(p, "postId"), u).base();
                need("shop".equals(x.from), "This post is not a product");
                need(cartEntry(u, x) == null, "This product is already in your cart");
                Entry e = newEntry(u, x);
                return ok(x.itemName + " was added to your cart", o("orderId", e.id, "itemCount", cartCount(u)));
            }
            case "deleteShopPostToCart": {
                Entry e = entry(p, u, false);
                need(!e.ordered, "This item is already ordered");
                entries.remove(e.id);
                return ok(e.product.itemName + " was removed from your cart", o("itemCount", cartCount(u)));
            }
            case "getallShopPostFromCart": {
                List<Object> out = new ArrayList<>();
                for (Entry e : newestFirst(filter(entries.values(), e -> !e.ordered && e.buyer.equals(u)), e -> e.id)) out.add(itemJson(e.product, e, u));
                return list(out, "Your cart is empty");
            }
            case "getCartItemCount":
                return ok("", o("itemCount", cartCount(u)));
            case "completePurchase": {
                Entry e = entry(p, u, false);
                need(!e.ordered, "This item is already ordered");
                need(!e.waiting, "Please accept the shared product first");
                need(!g(p, "address").isEmpty(), "Please enter the address");
                need("1".equals(g(p, "addressType")) || "2".equals(g(p, "addressType")), "Please choose the address type");
                e.ordered = true;
                e.status = "";
                e.address = g(p, "address");
                e.addressType = g(p, "addressType");
                e.color = g(p, "itemColor");
                e.size = g(p, "itemSize");
                e.orderDate = now();
                notify(e.product.owner, "4", e.id, u, me.name + " ordered " + e.product.itemName);
                return ok("Your order has been placed", itemJson(e.product, e, u));
            }
            case "orderListing": {
                List<Entry> mine = newestFirst(filter(entries.values(), e -> e.ordered && (e.buyer.equals(u) || e.product.owner.equals(u))), e -> e.id);
                String cursor = or(p, "orderId", g(p, "postId"));
                List<Object> out = new ArrayList<>();
                for (Entry e : page(mine, e -> e.id, cursor, g(p, "isRefresh"))) out.add(itemJson(e.product, e, u));
                return list(out, firstPage(cursor) ? "No orders yet" : "1".equals(g(p, "isRefresh")) ? "No new orders" : "No more orders");
            }
            case "order_detail": {
                Entry e = entry(p, u, true);
                need(e.ordered, "This item is not ordered yet");
                return ok("", itemJson(e.product, e, u));
            }
            case "cancelOrder": {
                Entry e = entry(p, u, false);
                need(e.ordered, "This item is not ordered yet");
                need(e.status.isEmpty(), "This order is already " + e.status);
                e.status = "cancelled";
                notify(e.product.owner, "4", e.id, u, me.name + " cancelled the order of " + e.product.itemName);
                return ok("Your order has been cancelled", itemJson(e.product, e, u));
            }
            case "shareProductToFriends": {
                Post x = post(g(p, "postId"), u).base();
                need("shop".equals(x.from), "This post is not a product");
                int n = 0;
                for (String f : csv(g(p, "share_userId"))) {
                    if (f.equals(u) || !isFriend(u, f) || cartEntry(f, x) != null) continue;
                    Entry e = newEntry(f, x);
                    e.shareFrom = u;
                    e.waiting = true;
                    notify(f, "3", "", u, me.name + " shared " + x.itemName + " with you");
                    n++;
                }
                need(n > 0, "Please choose friends who do not have this product in their cart");
                return ok("The product was shared with " + n + (n == 1 ? " friend" : " friends"));
            }
            case "acceptOrrejectShareProduct": {
                Entry e = entry(p, u, false);
                need(e.waiting, "This product is not waiting for your answer");
                String f = g(p, "acceptOrRejectflagForProduct");
                need("1".equals(f) || "2".equals(f), "acceptOrRejectflagForProduct must be 1 or 2");
                if ("1".equals(f)) e.waiting = false; else entries.remove(e.id);
                return ok("1".equals(f) ? e.product.itemName + " was added to your cart" : e.product.itemName + " was declined");
            }

            // ---------------- achievements
            case "getAchievement": {
                List<Achievement> all = newestFirst(filter(achievements.values(), a -> !blockedEither(a.owner, u)), a -> a.id);
                String cursor = g(p, "achivementId");
                List<Object> out = new ArrayList<>();
                for (Achievement a : page(all, a -> a.id, cursor, g(p, "isRefresh"))) out.add(achievementJson(a, u));
                return list(out, firstPage(cursor) ? "No achievements yet" : "1".equals(g(p, "isRefresh")) ? "No new achievements" : "No more achievements");
            }
            case "getAchievement_detail":
                return ok("", achievementJson(achievement(g(p, "achivementId")), u));
            case "newAchievement": {
                Achievement a = new Achievement();
                a.id = nextId();
                a.owner = u;
                a.date = now();
                a.title = p.getOrDefault("achivementTitle", "");
                int n = (int) num(g(p, "imageCount"));
                for (int i = 0; i < Math.max(n, 0); i++) {
                    String img = storedUrl(p.get("image" + i));
                    if (img != null) a.images.add(new String[] {img, img, p.getOrDefault("imageDescription" + i, "")});
                }
                need(!a.title.trim().isEmpty() || !a.images.isEmpty(), "Please add a description or a photo");
                achievements.put(a.id, a);
                for (String f : targets(friends, u)) notify(f, "2", a.id, u, me.name + " added an achievement");
                return ok("Your achievement has been posted", achievementJson(a, u));
            }
            case "like_dislike_achievement": {
                Achievement a = achievement(g(p, "achivementId"));
                if (vote(a, u, g(p, "likeType")) && "1".equals(g(p, "likeType"))) notify(a.owner, "2", a.id, u, me.name + " likes your achievement");
                return ok("1".equals(g(p, "likeType")) ? "Liked" : "Disliked", o("achivementId", a.id, "likeCount", votes(a, "1"),
                        "dislikeCount", votes(a, "0"), "isLike", flag("1".equals(a.votes.get(u))), "isDislike", flag("0".equals(a.votes.get(u)))));
            }
            case "getAchiveCommentList":
                return commentPage(achievement(g(p, "achivementId")), g(p, "commentedId"));
            case "newAchiveComment": {
                Achievement a = achievement(g(p, "achivementId"));
                Comment c = addComment(a, u, p.getOrDefault("commentedText", ""), new ArrayList<>());
                notify(a.owner, "2", a.id, u, me.name + " commented on your achievement");
                return ok("Comment posted", commentJson(c));
            }
            default:
                return reply(false, "Unknown task: " + task, new LinkedHashMap<>());
        }
    }

    Entry newEntry(String buyer, Post product) {
        Entry e = new Entry();
        e.id = nextId();
        e.buyer = buyer;
        e.product = product;
        entries.put(e.id, e);
        return e;
    }

    Map<String, Object> noActorTask(String task, Map<String, String> p) throws IOException {
        switch (task) {
            case "register": {
                String email = g(p, "email").toLowerCase();
                need(!g(p, "name").isEmpty(), "Please enter your name");
                need(email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"), "Please enter a valid email address");
                need(!g(p, "password").isEmpty(), "Please enter a password");
                need(byEmail(email) == null, "This email address is already registered");
                Actor a = new Actor();
                a.id = nextId();
                a.name = g(p, "name");
                a.email = email;
                a.password = g(p, "password");
                a.status = p.getOrDefault("status", "");
                a.deviceTocken = g(p, "deviceTocken");
                String img = storedUrl(p.get("profile_image"));
                a.image = img != null ? img : "";
                actors.put(a.id, a);
                return ok("Registration successful", userJson(a, a.id));
            }
            case "login": {
                Actor a = byEmail(g(p, "email"));
                need(a != null, "No account uses this email address");
                need(a.password.equals(g(p, "password")), "The password is wrong");
                if (has(p, "deviceTocken")) a.deviceTocken = g(p, "deviceTocken");
                return ok("Welcome " + a.name, userJson(a, a.id));
            }
            case "forgot_password": {
                Actor a = byEmail(g(p, "email"));
                need(a != null, "No account uses this email address");
                return ok("A mail with instructions to reset your password was sent to " + a.email);
            }
            case "getSpecialization": case "getState": {
                List<Object> out = new ArrayList<>();
                for (String[] x : task.equals("getState") ? states : specs) out.add(o("id", x[0], "name", x[1]));
                return list(out, "Nothing found");
            }
            case "admin_approvePage": case "admin_rejectPage":
                decidePage(g(p, "pageId"), task.equals("admin_approvePage"));
                return ok("Page " + (task.equals("admin_approvePage") ? "approved" : "rejected"), pageJson(actor(g(p, "pageId")), ""));
            default: // admin_orderStatus
                setOrderStatus(g(p, "orderId"), g(p, "status"));
                Entry e = entries.get(g(p, "orderId"));
                return ok("Order status set", itemJson(e.product, e, e.buyer));
        }
    }

    Actor byEmail(String email) {
        return first(new ArrayList<>(actors.values()), a -> !a.page() && a.email.equalsIgnoreCase(email.trim()));
    }

    Map<String, Object> friendRequest(String type, Actor a, Actor b) {
        need(!a.id.equals(b.id), "You cannot do this with yourself");
        boolean users = !a.page() && !b.page();
        switch (type) {
            case "1":
                need(users, "Friend requests are between users");
                need(!blockedEither(a.id, b.id), "You cannot send a request to this user");
                need(!isFriend(a.id, b.id), "You are already friends");
                need(!rel(requests, a.id, b.id), "The request is already sent");
                if (rel(requests, b.id, a.id)) return friendRequest("2", a, b);
                setRel(requests, a.id, b.id, true);
                setRel(ignored, a.id, b.id, false);
                notify(b.id, "0", a.id, a.id, a.name + " sent you a friend request");
                return ok("Friend request sent");
            case "2":
                need(rel(requests, b.id, a.id), "There is no request from " + b.name);
                setRel(requests, b.id, a.id, false);
                setRel(friends, a.id, b.id, true);
                setRel(friends, b.id, a.id, true);
                notify(b.id, "0", a.id, a.id, a.name + " accepted your friend request");
                return ok("You and " + b.name + " are now friends");
            case "3":
                need(rel(requests, b.id, a.id), "There is no request from " + b.name);
                setRel(requests, b.id, a.id, false);
                return ok("Request rejected");
            case "4":
                setRel(ignored, a.id, b.id, true);
                return ok(b.name + " will not be suggested again");
            case "5":
                need(isFriend(a.id, b.id), "You are not friends");
                setRel(friends, a.id, b.id, false);
                setRel(friends, b.id, a.id, false);
                return ok("You and " + b.name + " are no longer friends");
            case "6":
                need(!blockedEither(a.id, b.id), "You cannot follow this user");
                if (!rel(follows, a.id, b.id)) notify(b.id, "0", a.id, a.id, a.name + " follows you");
                setRel(follows, a.id, b.id, true);
                return ok("You follow " + b.name);
            case "7":
                setRel(follows, a.id, b.id, false);
                return ok("You no longer follow " + b.name);
            case "8":
                need(rel(requests, a.id, b.id), "There is no request to cancel");
                setRel(requests, a.id, b.id, false);
                return ok("Request cancelled");
            default:
                throw new Fail("Unknown requestType: " + type);
        }
    }

    // ------------------------------------------------------------------ seed

    /** Reads the seed file (its format is described at its top). Labels name records for later lines. */
    void loadSeed(Path file) throws IOException {
        Map<String, String> ids = new HashMap<>();
        Function<String, String> id = label -> {
            String v = ids.get(label.trim());
            if (v == null) throw new IllegalArgumentException("seed: unknown label " + label);
            return v;
        };
        int lineNo = 0;
        for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
            lineNo++;
            if (line.trim().isEmpty() || line.trim().startsWith("#")) continue;
            String[] f = line.split("\\|", -1);
            for (int i = 0; i < f.length; i++) f[i] = f[i].trim();
            try {
                switch (f[0]) {
                    case "state": case "spec": {
                        String nid = nextId();
                        ids.put(f[1], nid);
                        (f[0].equals("state") ? states : specs).add(new String[] {nid, f[2]});
                        break;
                    }
                    case "user": { // user|label|email|password|name|status|color
                        Actor a = new Actor();
                        a.id = nextId();
                        a.email = f[2];
                        a.password = f[3];
                        a.name = f[4];
                        a.status = f[5];
                        a.image = solidPng(f[6], 96, 96);
                        a.cover = solidPng(f[6], 480, 160);
                        actors.put(a.id, a);
                        ids.put(f[1], a.id);
                        break;
                    }
                    case "page": { // page|label|owner|name|spec|state|isShop|description|address|color
                        Actor pg = new Actor();
                        pg.id = nextId();
                        pg.kind = PAGE;
                        pg.ownerId = id.apply(f[2]);
                        pg.name = f[3];
                        pg.spec = first(specs, s -> s[0].equals(id.apply(f[4])))[1];
                        pg.state = id.apply(f[5]);
                        pg.isShop = f[6];
                        pg.pageType = "1";
                        pg.description = f[7];
                        pg.address = f[8];
                        pg.image = solidPng(f[9], 96, 96);
                        pg.cover = solidPng(f[9], 480, 160);
                        actors.put(pg.id, pg);
                        actors.get(pg.ownerId).pageId = pg.id;
                        ids.put(f[1], pg.id);
                        break;
                    }
                    case "friend":
                        setRel(friends, id.apply(f[1]), id.apply(f[2]), true);
                        setRel(friends, id.apply(f[2]), id.apply(f[1]), true);
                        break;
                    case "request":
                        setRel(requests, id.apply(f[1]), id.apply(f[2]), true);
                        notify(id.apply(f[2]), "0", id.apply(f[1]), id.apply(f[1]), actors.get(id.apply(f[1])).name + " sent you a friend request");
                        break;
                    case "follow":
                        setRel(follows, id.apply(f[1]), id.apply(f[2]), true);
                        break;
                    case "post": case "product": {
                        // post|label|author|text|imageColor or -|tagged labels (comma list)
                        // product|label|shopPage|itemName|itemPrice|itemDesc|imageColor
                        Post x = new Post();
                        x.id = nextId();
                        x.owner = id.apply(f[2]);
                        x.date = now();
                        String color;
                        if (f[0].equals("product")) {
                            x.from = "shop";
                            x.itemName = f[3];
                            x.itemPrice = f[4];
                            x.itemDesc = f[5];
                            color = f[6];
                        } else {
                            x.from = actors.get(x.owner).page() ? PAGE : USER;
                            x.title = f[3];
                            color = f[4];
                            StringBuilder tagIds = new StringBuilder(), tagNames = new StringBuilder();
                            for (String t : csv(f.length > 5 ? f[5] : "")) {
                                tagIds.append(id.apply(t)).append(',');
                                tagNames.append('@').append(actors.get(id.apply(t)).name).append(',');
                            }
                            x.tags = tags(x.title, tagIds.toString(), tagNames.toString());
                        }
                        if (!color.equals("-")) {
                            x.type = "2";
                            x.big = x.small = solidPng(color, 320, 240);
                            x.w = "320";
                            x.h = "240";
                        }
                        posts.put(x.id, x);
                        ids.put(f[1], x.id);
                        break;
                    }
                    case "like": // like|actor|post label|1 or 0
                        posts.get(id.apply(f[2])).votes.put(id.apply(f[1]), f[3]);
                        break;
                    case "comment": // comment|actor|post label|text
                        addComment(posts.get(id.apply(f[2])), id.apply(f[1]), f[3], new ArrayList<>());
                        break;
                    case "achievement": { // achievement|label|author|title|color:description;color:description
                        Achievement a = new Achievement();
                        a.id = nextId();
                        a.owner = id.apply(f[2]);
                        a.date = now();
                        a.title = f[3];
                        for (String img : f[4].split(";")) {
                            String[] cd = img.split(":", 2);
                            String url = solidPng(cd[0], 320, 240);
                            a.images.add(new String[] {url, url, cd.length > 1 ? cd[1] : ""});
                        }
                        achievements.put(a.id, a);
                        ids.put(f[1], a.id);
                        break;
                    }
                    default:
                        throw new IllegalArgumentException("unknown record " + f[0]);
                }
            } catch (RuntimeException e) {
                throw new IOException(file + ":" + lineNo + ": " + e.getMessage(), e);
            }
        }
    }
}
