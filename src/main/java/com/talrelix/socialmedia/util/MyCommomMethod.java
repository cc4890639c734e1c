/*
 * Gathers two kinds of shared code: view helpers and a client for the web service. The view
 * helpers fill post headers, load images with a fallback drawable, mark hashtags and route profile
 * taps. Every request goes through call, which drops null values, and then callService, which adds
 * the acting id as userId when none is given, POSTs the form and parses the JSON reply. Replies
 * become beans through small static parsers, and list endpoints go through resultList, so a screen
 * always gets at least one bean that carries the reply's status and message. The acting identity,
 * user or page, is read from MyCommonSession on each call, and login, register and the page calls
 * write it back.
 */
package com.talrelix.socialmedia.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.URLUtil;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.talrelix.socialmedia.CheckShopApprovedService;
import com.talrelix.socialmedia.ForgotPassWordActivity;
import com.talrelix.socialmedia.MyFriendsPageProfileActivity;
import com.talrelix.socialmedia.MyFriendsProfileActivity;
import com.talrelix.socialmedia.MyPageProfileActivity;
import com.talrelix.socialmedia.MyProfileActivity;
import com.talrelix.socialmedia.R;
import com.talrelix.socialmedia.Bean.CityBean;
import com.talrelix.socialmedia.Bean.FriendRequestBean;
import com.talrelix.socialmedia.Bean.NotificationBean;
import com.talrelix.socialmedia.Bean.PageInfoBean;
import com.talrelix.socialmedia.Bean.ProfileUserBean;
import com.talrelix.socialmedia.Bean.SocialCommentBean;
import com.talrelix.socialmedia.Bean.SocialPostBean;
import com.talrelix.socialmedia.Bean.SocialPostShareUserBean;
import com.talrelix.socialmedia.Bean.SuggestedFriendsBean;
import com.talrelix.socialmedia.Bean.TagUserBean;
import com.talrelix.socialmedia.Bean.UserMediaBean;
import com.talrelix.socialmedia.DisplayView.SocialCommetListingDisplay;
import com.talrelix.socialmedia.Loader.PartOfImageLoader;
import com.talrelix.socialmedia.SearchDB.SearchDataSource;
import com.talrelix.socialmedia.achivements.AchivementCommentbean;
import com.talrelix.socialmedia.achivements.Achivementbean;
import com.talrelix.socialmedia.achivements.Imagescrollbean;
import com.talrelix.socialmedia.achivements.LikeDislikebean;
import com.talrelix.socialmedia.achivements.Parameterbean;
import com.talrelix.socialmedia.achivements.Responcebean;
import com.talrelix.socialmedia.asyncTask.SearchAsyncTask;
import com.talrelix.socialmedia.cart.Cartbean;
import com.talrelix.socialmedia.cart.ShopPostbean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * UI helpers shared by the screens, and every call to the web service (MyJsonURL). The wire format
 * is written down at the top of stubs/webservice/standin/StandInServer.java.
 */
public class MyCommomMethod {

    /**
     * Matches # followed by one or more Unicode letters, digits or underscores. So "#café_2" is
     * one tag, a lone "#" is no tag, and "#tag!" stops before the "!".
     */
    private static final Pattern HASHTAG = Pattern.compile("#[\\p{L}\\p{N}_]+");

    /**
     * Used for toasts, the content resolver and, cast to FragmentActivity, the hashtag spans.
     */
    private Activity activity;
    /**
     * Read on every request for the acting id, and written by login, register and the page calls.
     */
    private MyCommonSession session;

    /**
     * Any Activity serves the web-service calls, but hasTagDisplay(TextView) also needs it to be a
     * FragmentActivity.
     */
    public MyCommomMethod(Activity activity) {
        this.activity = activity;
        this.session = new MyCommonSession(activity);
    }

    /*****************************
     * UI HELPERS
     *****************************/

    public void mToast(String msg) {
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * A toast on a dark rounded background. Built with the activity, so it still shows while that
     * activity finishes.
     */
    public static void customToastMessage(String msg, Activity act) {
        TextView text = new TextView(act);
        text.setText(msg);
        text.setTextColor(Color.WHITE);
        text.setGravity(Gravity.CENTER);
        // Padding is 12 dp in pixels. At density 2 it is 24 px top and bottom and 48 px left and
        // right, and the corner radius is 48 px.
        int padding = (int) (12 * act.getResources().getDisplayMetrics().density);
        text.setPadding(padding * 2, padding, padding * 2, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xDD333333);
        background.setCornerRadius(padding * 2);
        text.setBackground(background);
        // setView replaces the default toast layout, so msg reaches the screen only through this
        // TextView.
        Toast toast = new Toast(act);
        toast.setView(text);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

    public static void commonSetTextByCheckingEmptyText(String text, TextView tv) {
        // null and "" both clear the view.
        tv.setText(isEmpty(text) ? "" : text);
    }

    /**
     * Shows "count label", e.g. "12 Likes". An empty count shows as "0" when zeroWhenEmpty is set.
     */
    public static void commonSetTextByCheckingEmptyText(String label, String count, TextView tv, boolean zeroWhenEmpty) {
        // count "" with zeroWhenEmpty true gives "0 Likes". With zeroWhenEmpty false the value
        // part is empty, and only the space and the label remain.
        String value = isEmpty(count) ? (zeroWhenEmpty ? "0" : "") : count;
        tv.setText(value + " " + label);
    }

    public static boolean isImageUrlValid(String url) {
        // Checks only the URL's form through URLUtil, not whether anything can be fetched from it.
        return URLUtil.isValidUrl(url);
    }

    public static void forceHide(Activity act, EditText et) {
        // The soft input mode keeps the keyboard from reopening when the window regains focus. The
        // next call closes the keyboard that is showing for et's window.
        act.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        InputMethodManager imm = (InputMethodManager) act.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(et.getWindowToken(), 0);
    }

    /**
     * Adds a clickable span over every #word of text into ss; a tap searches that hashtag.
     */
    public void hasTagDisplay(String text, SpannableString ss, final FragmentActivity act) {
        // find walks the text left to right, so each tag gets its own span over exactly its match.
        Matcher matcher = HASHTAG.matcher(text);
        while (matcher.find()) {
            // The tag keeps its leading #, and that is the text stored in the history and
            // searched.
            final String tag = matcher.group();
            ss.setSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(ds.linkColor);
                    ds.setUnderlineText(false);
                }

                @Override
                public void onClick(View widget) {
                    // Runs at tap time with the activity given here, not the helper's own.
                    searchHashTag(act, tag);
                }
            }, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * Hashtag spans for the view's current text. An editable field keeps its own movement method.
     */
    public void hasTagDisplay(TextView tv) {
        // SpannableString copies the current text together with any spans it already has, and the
        // view's text is replaced only after the new spans are added.
        SpannableString ss = new SpannableString(tv.getText());
        // Throws ClassCastException when the helper's activity is not a FragmentActivity.
        hasTagDisplay(ss.toString(), ss, (FragmentActivity) activity);
        tv.setText(ss);
        if (!(tv instanceof EditText)) {
            // Without LinkMovementMethod, a plain TextView shows the coloured tags but ignores
            // taps on them.
            tv.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * Starts a hashtag search the way SearchActivity starts a user search: stored in the search
     * history, then run by SearchAsyncTask.
     */
    private void searchHashTag(FragmentActivity act, String tag) {
        // Checked before anything is stored, so a tap while offline leaves the search history
        // unchanged.
        if (!new ConnectionDetector(act).isConnectingToInternet()) {
            mToast(act.getResources().getString(R.string.no_internet_connection));
            return;
        }
        SearchDataSource datasource = new SearchDataSource(act);
        // The data source is opened and closed around the single insert, and only then does the
        // search task start.
        datasource.open();
        datasource.createSearch(tag, MyCommonKeyword.SEARCH_TYPE_HASHTAG);
        datasource.close();
        new SearchAsyncTask(act, tag, MyCommonKeyword.SEARCH_TYPE_HASHTAG).execute();
    }

    public void setUserImage(FragmentActivity act, String url, ImageView img, ProgressBar pgb) {
        // A new PartOfImageLoader is made on each call. An empty url shows defult_profileimg and
        // hides the spinner.
        showImage(new PartOfImageLoader(act), url, img, pgb, R.drawable.defult_profileimg);
    }

    public void setPostImage(PartOfImageLoader loader, String smallUrl, String bigUrl, ImageView img, ProgressBar pgb) {
        // Prefers the small image. smallUrl "" with bigUrl set loads the big one, and both empty
        // show no_thumb_found.
        showImage(loader, isEmpty(smallUrl) ? bigUrl : smallUrl, img, pgb, R.drawable.no_thumb_found);
    }

    public void setPostVideoImage(PartOfImageLoader loader, String thumbUrl, ImageView img, ProgressBar pgb) {
        // An empty thumbUrl shows no_thumb_found instead of loading.
        showImage(loader, thumbUrl, img, pgb, R.drawable.no_thumb_found);
    }

    /**
     * Fills the post header (social_post_listing_display_userinfo) with the post author's name,
     * avatar and date; a tap on name or avatar opens the author's profile.
     */
    public void setUserInfo(final FragmentActivity act, final MyCommonSession session, View userInfoView, final SocialPostBean bean) {
        TextView userName = (TextView) userInfoView.findViewById(R.id.post_userName);
        TextView postTime = (TextView) userInfoView.findViewById(R.id.post_time);
        ProgressBar pgb = (ProgressBar) userInfoView.findViewById(R.id.socialpostlisting_progressBar);
        ImageView userImage = (ImageView) userInfoView.findViewById(R.id.socialpostlisting_profile_pic);
        userName.setText(bean.getName());
        postTime.setText(bean.getPostDate());
        setUserImage(act, bean.getProfile_image(), userImage, pgb);
        // One listener serves both the name and the avatar, and it reads the bean's id and type
        // when tapped.
        View.OnClickListener openProfile = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reDirectToPageOrUserProfile(bean.getUserID(), bean.getUserType(), session, act);
            }
        };
        userName.setOnClickListener(openProfile);
        userImage.setOnClickListener(openProfile);
    }

    /**
     * Shows the acting identity: the page in page mode, else the logged user.
     */
    public void setUserInfoAsPerPageAndAccount(TextView name, ImageView img, ProgressBar pgb, PartOfImageLoader loader) {
        // isPageMode decides both the name and the picture, so the two always come from the same
        // identity.
        boolean page = isPageMode(session);
        name.setText(page ? session.getPageName() : session.getLoggedName());
        showImage(loader, page ? session.getPageImage() : session.getLoggedUserImage(), img, pgb, R.drawable.defult_profileimg);
    }

    /**
     * type "page" or "shop" names a page, anything else ("social") a user. The acting identity's
     * own id opens its own profile screen.
     */
    public void reDirectToPageOrUserProfile(String id, String type, MyCommonSession session, FragmentActivity act) {
        Intent in;
        // Checked first. In user mode the acting id is the logged user's id, so a post by the
        // user's own page, whose id differs, still opens MyFriendsPageProfileActivity.
        if (id.equals(actingId(session))) {
            in = new Intent(act, isPageMode(session) ? MyPageProfileActivity.class : MyProfileActivity.class);
        } else if (MyCommonKeyword.FROM_PAGE.equalsIgnoreCase(type) || MyCommonKeyword.FROM_SHOP.equalsIgnoreCase(type)) {
            in = new Intent(act, MyFriendsPageProfileActivity.class);
            in.putExtra("PageID", id);
        } else {
            in = new Intent(act, MyFriendsProfileActivity.class);
            in.putExtra("friendID", id);
        }
        // Started from the given activity, which stays under the new screen.
        act.startActivity(in);
    }

    /**
     * A quick flip of the tapped cart icon. It animates the view's properties, so the caller's own
     * view animation on the same view still runs.
     */
    public void addToCartAnimation(View v) {
        // Reset first: after one run rotationY stays at 360, and animating to 360 again would not
        // move.
        v.setRotationY(0f);
        // One full turn around the vertical axis in 400 ms.
        v.animate().rotationY(360f).setDuration(400).start();
    }

    /**
     * The id the app acts as: the page id in page mode, else the logged user id.
     */
    public String getUserID() {
        // Also the userId that callService adds to every request that carries none.
        return actingId(session);
    }

    private static String actingId(MyCommonSession session) {
        return isPageMode(session) ? session.getPageID() : session.getLoggedUserID();
    }

    private static boolean isPageMode(MyCommonSession session) {
        // "true" or "1" mean page mode, and "False" in any case does not. A null flag means user
        // mode.
        return session.getIsPage() != null && !session.getIsPage().equalsIgnoreCase("false");
    }

    private static boolean isEmpty(String text) {
        // Whitespace counts as a value: " " is not empty.
        return text == null || text.equals("");
    }

    private static void showImage(PartOfImageLoader loader, String url, ImageView img, ProgressBar pgb, int defaultImage) {
        // Nothing is requested for an empty url. Otherwise pgb is handed to the loader together
        // with the view.
        if (isEmpty(url)) {
            img.setImageResource(defaultImage);
            pgb.setVisibility(View.GONE);
        } else {
            loader.DisplayImage(url, img, pgb);
        }
    }

    /*****************************
     * WEB SERVICE: low level
     *****************************/

    /**
     * POSTs params form-urlencoded (UTF-8) to url, adding userId when params has none, and returns
     * the reply object {success, message, result}.
     */
    public JSONObject callService(String url, HashMap<String, String> params) throws Exception {
        // This writes into the caller's map, so the acting id stays in params after the call. A
        // caller that put its own userId keeps it. A userId key with a null value also blocks
        // this, and is then left out of the body, so no userId is sent.
        if (!params.containsKey(MyJsonKeyword.userId)) {
            params.put(MyJsonKeyword.userId, getUserID());
        }
        // HashMap gives no order, so the fields go out in no fixed order.
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Null values are left out entirely rather than sent as empty.
            if (entry.getValue() == null) {
                continue;
            }
            if (body.length() > 0) {
                body.append('&');
            }
            // URLEncoder turns spaces into + and escapes & and =. For example, name "A&B C"
            // becomes name=A%26B+C.
            body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
        }
        // Blocks the calling thread until a reply arrives or a timeout expires. On Android's main
        // thread this throws NetworkOnMainThreadException, so callers run it in the background.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            // 30 s to connect and 60 s per read. Either one expiring throws SocketTimeoutException
            // out of this method.
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(60000);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            // getOutputStream connects. The body is written in full and closed before
            // getInputStream reads the reply.
            OutputStream out = connection.getOutputStream();
            out.write(body.toString().getBytes("UTF-8"));
            out.close();
            // An HTTP error status (400 and up) makes getInputStream throw an IOException, so such
            // replies never reach the JSON parser.
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
            StringBuilder reply = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                // A newline is put back after each line, and the JSON parser ignores it as
                // whitespace.
                reply.append(line).append('\n');
            }
            reader.close();
            // Throws JSONException when the body is not a single JSON object.
            return new JSONObject(reply.toString());
        } finally {
            // Runs on success and on every exception, releasing the connection.
            connection.disconnect();
        }
    }

    /**
     * Calls url with the given key, value pairs; pairs whose value is null are left out.
     */
    private JSONObject call(String url, String... keysAndValues) throws Exception {
        HashMap<String, String> params = new HashMap<>();
        // Steps through the pairs. An odd trailing key has no value and is skipped, because i + 1
        // must still be in range: ("a", "1", "b") sends only a=1.
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            // A null value drops its key, so callService can still add the acting id when a
            // caller's userId is null.
            if (keysAndValues[i + 1] != null) {
                params.put(keysAndValues[i], keysAndValues[i + 1]);
            }
        }
        // Every request built here therefore also gets the acting id unless a userId pair with a
        // value was given.
        return callService(url, params);
    }

    private static boolean isSuccess(JSONObject reply) {
        // Compared with MyCommonKeyword.TRUE, ignoring case. A missing success field reads as ""
        // and counts as failure.
        return MyCommonKeyword.TRUE.equalsIgnoreCase(reply.optString(MyJsonKeyword.COMMON_JSON_SUCCESS_FIELD_KEYWORD));
    }

    private static String message(JSONObject reply) {
        // optString gives "" when the key is missing.
        return reply.optString(MyJsonKeyword.message);
    }

    /** The server's message, or null when it is empty. */
    private static String messageOrNull(JSONObject reply) {
        return isEmpty(message(reply)) ? null : message(reply);
    }

    /** "Y" on success, else the server's message. */
    private static String yOrMessage(JSONObject reply) {
        // On success the caller sees MyCommonKeyword.TRUE, and on failure the message text, which
        // may be "".
        return isSuccess(reply) ? MyCommonKeyword.TRUE : message(reply);
    }

    /** The result's count, or "N" on failure. */
    private static String count(JSONObject reply) {
        // A successful reply without a count gives "", not the failure value.
        return isSuccess(reply) ? resultObject(reply).optString("count") : MyCommonKeyword.FALSE;
    }

    private static JSONObject resultObject(JSONObject reply) {
        // A missing or non-object result becomes an empty object, so the parsers read "" for every
        // field instead of failing.
        JSONObject result = reply.optJSONObject(MyJsonKeyword.result);
        return result != null ? result : new JSONObject();
    }

    private interface Parser<T> {
        /**
         * The reply is passed along with each item, so every bean can copy the reply's status and
         * message.
         */
        T parse(JSONObject item, JSONObject reply) throws Exception;
    }

    private static <T> ArrayList<T> toList(JSONArray items, JSONObject reply, Parser<T> parser) throws Exception {
        ArrayList<T> list = new ArrayList<>();
        // A null array gives an empty list. An element that is not an object makes getJSONObject
        // throw.
        for (int i = 0; items != null && i < items.length(); i++) {
            list.add(parser.parse(items.getJSONObject(i), reply));
        }
        return list;
    }

    /**
     * The reply's result array as beans. Without items the list holds one status bean (flag
     * false, message set).
     */
    private static <T> ArrayList<T> resultList(JSONObject reply, Parser<T> parser) throws Exception {
        // A failed reply's result is ignored even when it is present.
        ArrayList<T> list = toList(isSuccess(reply) ? reply.optJSONArray(MyJsonKeyword.result) : null, reply, parser);
        // Reached on failure, and also on success with an empty or missing array. So callers test
        // the first bean's flag, not the list size.
        if (list.isEmpty()) {
            // The built reply has success set to FALSE, so this status bean always reports
            // failure, with the real reply's message. For example, {success TRUE, message "No
            // posts", result []} gives one bean with its flag off and the message "No posts".
            JSONObject failure = new JSONObject().put(MyJsonKeyword.COMMON_JSON_SUCCESS_FIELD_KEYWORD, MyCommonKeyword.FALSE)
                    .put(MyJsonKeyword.message, message(reply));
            // An empty item makes every text field of this bean "" and its nested lists empty.
            list.add(parser.parse(new JSONObject(), failure));
        }
        return list;
    }

    /** A picture as base64 JPEG, for the image fields of the requests. */
    public String encodeBitmap(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Quality 90. NO_WRAP keeps the text on one line, so it is encoded as a single form value.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /*****************************
     * WEB SERVICE: bean parsers
     *****************************/

    private static SocialPostBean toSocialPostBean(JSONObject o, JSONObject reply) throws Exception {
        // Every field is read with optString, so a missing key gives "" and never throws.
        SocialPostBean bean = new SocialPostBean();
        // Status and message come from the reply, so every post in one list carries the same flag
        // and message.
        bean.setIsServiceASuccess(isSuccess(reply));
        bean.setNullmessage(message(reply));
        bean.setPostId(o.optString(MyJsonKeyword.postId));
        bean.setPost_from(o.optString("post_from"));
        bean.setIsShare(o.optString(MyJsonKeyword.isShare));
        bean.setUserID(o.optString(MyJsonKeyword.userId));
        bean.setUserType(o.optString("userType"));
        bean.setName(o.optString(MyJsonKeyword.name));
        bean.setProfile_image(o.optString(MyJsonKeyword.profile_image));
        bean.setPostDate(o.optString(MyJsonKeyword.postDate));
        bean.setTitle(o.optString("title"));
        bean.setPost_type(o.optString("post_type"));
        bean.setSmall_image(o.optString("small_image"));
        bean.setBig_image(o.optString("big_image"));
        bean.setSmall_image_width(o.optString("small_image_width"));
        bean.setSmall_image_height(o.optString("small_image_height"));
        bean.setItemName(o.optString(MyJsonKeyword.itemName));
        bean.setItemPrice(o.optString(MyJsonKeyword.itemPrice));
        bean.setItemDetail(o.optString(MyJsonKeyword.itemDesc));
        bean.setLikeCount(o.optString(MyJsonKeyword.likeCount));
        bean.setCommentCount(o.optString(MyJsonKeyword.commentCount));
        bean.setShareCount(o.optString("shareCount"));
        bean.setIsLike(o.optString(MyJsonKeyword.isLike));
        bean.setIsDislike(o.optString(MyJsonKeyword.isDislike));
        bean.setIsSave(o.optString("isSave"));
        bean.setIsCartAdded(o.optString("isCartAdded"));
        bean.setIsPublish(o.optString("isPublish"));
        bean.setIsPublishDisplay(o.optString("isPublishDisplay"));
        bean.setIsowner(o.optString("isowner"));
        bean.setShareText(o.optString("shareText"));
        bean.setShareDate(o.optString("shareDate"));
        bean.setLoadMoreId(o.optString("loadMoreId"));
        // Nested arrays are parsed with the same reply. A missing array gives an empty list, never
        // null.
        bean.setSharedUserList(toList(o.optJSONArray(MyJsonKeyword.shareUsers), reply, MyCommomMethod::toShareUserBean));
        bean.setTagUserList(toList(o.optJSONArray("tagUserList"), reply, MyCommomMethod::toTagUserBean));
        bean.setTagShareUserList(toList(o.optJSONArray("tagShareUserList"), reply, MyCommomMethod::toTagUserBean));
        bean.setSuggestedFriendsList(toList(o.optJSONArray("suggestedFriendsList"), reply, MyCommomMethod::toSuggestedFriendsBean));
        return bean;
    }

    /**
     * Keeps no status, and takes the reply only to fit Parser.
     */
    private static SocialPostShareUserBean toShareUserBean(JSONObject o, JSONObject reply) {
        SocialPostShareUserBean bean = new SocialPostShareUserBean();
        bean.setShareUserID(o.optString("shareUserID"));
        bean.setShareName(o.optString("shareName"));
        bean.setShareProfileImage(o.optString("shareProfileImage"));
        bean.setIsPage(o.optString("isPage"));
        return bean;
    }

    /**
     * Like toShareUserBean, it keeps no status. The positions stay text, as the server sends them.
     */
    private static TagUserBean toTagUserBean(JSONObject o, JSONObject reply) {
        TagUserBean bean = new TagUserBean();
        bean.setTagUserID(o.optString("tagUserID"));
        bean.setTagUserName(o.optString("tagUserName"));
        bean.setStartPosition(o.optString("startPosition"));
        bean.setEndPosition(o.optString("endPosition"));
        return bean;
    }

    private static SuggestedFriendsBean toSuggestedFriendsBean(JSONObject o, JSONObject reply) {
        SuggestedFriendsBean bean = new SuggestedFriendsBean();
        // Only the status is taken from the reply, and no message is kept.
        bean.setIsServiceSuccess(isSuccess(reply));
        bean.set_suggestFriendId(o.optString("suggestFriendId"));
        bean.set_suggestFriendName(o.optString("suggestFriendName"));
        bean.set_suggestFriendImage(o.optString("suggestFriendImage"));
        return bean;
    }

    private static SocialCommentBean toSocialCommentBean(JSONObject o, JSONObject reply) throws Exception {
        SocialCommentBean bean = new SocialCommentBean();
        bean.setIsServiceSuccess(isSuccess(reply));
        // The id is read from commentedId, the same key that getSocialCommentList sends its cursor
        // under.
        bean.setCommentID(o.optString(MyJsonKeyword.commentedId));
        bean.setCommentContent(o.optString(MyJsonKeyword.commentedText));
        bean.setName(o.optString(MyJsonKeyword.name));
        bean.setProfile_pic(o.optString(MyJsonKeyword.profile_image));
        bean.setPosted_date(o.optString(MyJsonKeyword.commentedPostDate));
        bean.setUserID(o.optString(MyJsonKeyword.userId));
        bean.setUserType(o.optString("userType"));
        bean.setTagUserList(toList(o.optJSONArray("tagUserList"), reply, MyCommomMethod::toTagUserBean));
        return bean;
    }

    /**
     * The same fields as toSocialCommentBean, but without a tag list.
     */
    private static AchivementCommentbean toAchivementCommentbean(JSONObject o, JSONObject reply) {
        AchivementCommentbean bean = new AchivementCommentbean();
        bean.setIsServiceSuccess(isSuccess(reply));
        bean.setCommentID(o.optString(MyJsonKeyword.commentedId));
        bean.setCommentContent(o.optString(MyJsonKeyword.commentedText));
        bean.setName(o.optString(MyJsonKeyword.name));
        bean.setProfile_pic(o.optString(MyJsonKeyword.profile_image));
        bean.setPosted_date(o.optString(MyJsonKeyword.commentedPostDate));
        bean.setUserID(o.optString(MyJsonKeyword.userId));
        bean.setUserType(o.optString("userType"));
        return bean;
    }

    /** FRIEND and PROFILE objects. */
    private static FriendRequestBean toFriendRequestBean(JSONObject o, JSONObject reply) {
        // One parser serves friend requests, friend lists, likers, search hits and a single
        // friend's detail. Each caller reads only the fields its endpoint fills, and the rest stay
        // "".
        FriendRequestBean bean = new FriendRequestBean();
        bean.setIsServiceSuccess(isSuccess(reply));
        bean.set_Nullmessage(message(reply));
        bean.set_friendRequestId(o.optString("friendRequestId"));
        bean.set_friendRequestName(o.optString("friendRequestName"));
        bean.set_friendRequestImage(o.optString("friendRequestImage"));
        bean.set_friendFollow(o.optString("friendFollow"));
        bean.set_friendID(o.optString("friendID"));
        bean.set_friendName(o.optString("friendName"));
        bean.set_friendProfilePic(o.optString("friendProfilePic"));
        bean.set_friendType(o.optString("friendType"));
        bean.set_friendBannerPic(o.optString("friendBannerPic"));
        bean.set_friendStatus(o.optString("friendStatus"));
        bean.set_noOfFriends(o.optString("noOfFriends"));
        bean.set_isfollow(o.optString(MyJsonKeyword.isFollow));
        bean.set_isBlock(o.optString("isBlock"));
        bean.set_isfriend(o.optString("isfriend"));
        bean.set_isAccessAcount(o.optString("isAccessAcount"));
        return bean;
    }

    private static NotificationBean toNotificationBean(JSONObject o, JSONObject reply) {
        NotificationBean bean = new NotificationBean();
        bean.setIsServiceSuccess(isSuccess(reply));
        bean.set_notificationId(o.optString("notificationId"));
        bean.set_notificationType(o.optString("notificationType"));
        bean.set_notificationTitle(o.optString("notificationTitle"));
        bean.set_notificationImage(o.optString("notificationImage"));
        bean.set_notificationDate(o.optString("notificationDate"));
        return bean;
    }

    private static UserMediaBean toUserMediaBean(JSONObject o, JSONObject reply) {
        UserMediaBean bean = new UserMediaBean();
        bean.setIsServiceSuccess(isSuccess(reply));
        bean.set_smallUrl(o.optString("smallUrl"));
        bean.set_smallUrl_width(o.optString("smallUrl_width"));
        bean.set_smallUrl_height(o.optString("smallUrl_height"));
        bean.set_BigUrl(o.optString("BigUrl"));
        bean.set_BigUrl_width(o.optString("BigUrl_width"));
        bean.set_BigUrl_height(o.optString("BigUrl_height"));
        bean.set_postType(o.optString("postType"));
        return bean;
    }

    private static Achivementbean toAchivementbean(JSONObject o, JSONObject reply) throws Exception {
        Achivementbean bean = new Achivementbean();
        bean.setIsServiceASuccess(isSuccess(reply));
        bean.setAchivementId(o.optString(MyJsonKeyword.achivementId));
        bean.setName(o.optString(MyJsonKeyword.name));
        bean.setProfile_image(o.optString(MyJsonKeyword.profile_image));
        bean.setPostDate(o.optString(MyJsonKeyword.postDate));
        bean.setAchivementTitle(o.optString(MyJsonKeyword.achivementTitle));
        bean.setLikeCount(o.optString(MyJsonKeyword.likeCount));
        bean.setCommentCount(o.optString(MyJsonKeyword.commentCount));
        bean.setIsLike(o.optString(MyJsonKeyword.isLike));
        bean.setIsDislike(o.optString(MyJsonKeyword.isDislike));
        // Images are nested under achivementImages. A missing array gives an empty list.
        bean.setImagescrollbeanArrayList(toList(o.optJSONArray(MyJsonKeyword.achivementImages), reply, MyCommomMethod::toImagescrollbean));
        return bean;
    }

    private static Imagescrollbean toImagescrollbean(JSONObject o, JSONObject reply) {
        Imagescrollbean bean = new Imagescrollbean();
        bean.setSmallimageURL(o.optString(MyJsonKeyword.small_imageUrl));
        bean.setBigimageURL(o.optString(MyJsonKeyword.big_imageUrl));
        bean.setImageDescription(o.optString(MyJsonKeyword.imageDescription));
        return bean;
    }

    /**
     * Also used for specializations, which have the same id and name shape.
     */
    private static CityBean toCityBean(JSONObject o, JSONObject reply) {
        CityBean bean = new CityBean();
        bean.setIsServiceSuccess(isSuccess(reply));
        bean.set_id(o.optString("id"));
        bean.set_name(o.optString(MyJsonKeyword.name));
        return bean;
    }

    private static ShopPostbean toShopPostbean(JSONObject o, JSONObject reply) {
        ShopPostbean bean = new ShopPostbean();
        bean.setIsServiceSuccess(isSuccess(reply));
        bean.setPageID(o.optString(MyJsonKeyword.pageId));
        bean.setShopName(o.optString(MyJsonKeyword.page_name));
        bean.setShopImageURL(o.optString(MyJsonKeyword.page_profile_image));
        bean.setShopDescription(o.optString(MyJsonKeyword.shopDescription));
        // Only the text "1" means followed. "0", "" or a missing key mean not followed.
        bean.setIsShopFollowed("1".equals(o.optString(MyJsonKeyword.isFollow)));
        return bean;
    }

    /** ITEM objects: a product, a cart entry or an order. */
    private static Cartbean toCartbean(JSONObject o, JSONObject reply) {
        Cartbean bean = new Cartbean();
        bean.setIsServiceSuccess(isSuccess(reply));
        // null rather than "" when the server gave no message.
        bean.setErrorMessage(messageOrNull(reply));
        // Both orderId and postId are kept, because one bean type serves products, cart entries
        // and orders.
        bean.setOrderID(o.optString(MyJsonKeyword.orderId));
        bean.setProductID(o.optString(MyJsonKeyword.postId));
        bean.setProductName(o.optString(MyJsonKeyword.itemName));
        bean.setProductPrice(o.optString(MyJsonKeyword.itemPrice));
        bean.setProductDescription(o.optString(MyJsonKeyword.itemDesc));
        // The picture is read from big_media_file, the same key that newSocialShopPost uploads it
        // under.
        bean.setProductImageUrl(o.optString(MyJsonKeyword.big_media_file));
        bean.setShopID(o.optString(MyJsonKeyword.pageId));
        bean.setShopName(o.optString(MyJsonKeyword.page_name));
        bean.setShopAvtartURL(o.optString(MyJsonKeyword.page_profile_image));
        bean.setUserID(o.optString(MyJsonKeyword.userId));
        bean.setLoggedUsername(o.optString("loggedUsername"));
        bean.setLoggedUserProfilePic(o.optString("loggedUserProfilePic"));
        bean.setOrderStatus(o.optString(MyJsonKeyword.status));
        bean.setAddress(o.optString(MyJsonKeyword.address));
        bean.setAddressTypeID(o.optString(MyJsonKeyword.addressType));
        bean.setProductColor(o.optString(MyJsonKeyword.itemColor));
        bean.setProductSize(o.optString(MyJsonKeyword.itemSize));
        // Defaults to 1 when quantity is missing or not a number.
        bean.setQuantity(o.optInt("quantity", 1));
        bean.setSharedProductFlag(o.optString(MyJsonKeyword.isShare));
        bean.setShareProductUserName(o.optString("shareProductUserName"));
        bean.setShareProductUserProfilePic(o.optString("shareProductUserProfilePic"));
        // Only "1" marks the product as still existing.
        bean.setIsProductExits("1".equals(o.optString(MyJsonKeyword.isProductExist)));
        return bean;
    }

    /** Status, the server message (null when empty) and, when the reply has one, the cart count. */
    private static Responcebean toResponcebean(JSONObject reply) {
        Responcebean bean = new Responcebean();
        bean.setIsServiceSuccess(isSuccess(reply));
        bean.setErrorMessage(messageOrNull(reply));
        JSONObject result = resultObject(reply);
        // Set only when present, so a reply without itemCount leaves the bean's own default
        // counter.
        if (result.has(MyJsonKeyword.itemCount)) {
            bean.setCartItemCounter(result.optString(MyJsonKeyword.itemCount));
        }
        return bean;
    }

    /*****************************
     * WEB SERVICE: account
     *****************************/

    /**
     * On success the user, and the user's page if any, are stored in the session; the app starts
     * in user mode.
     */
    public String login(String email, String password) throws Exception {
        // The device token stored in the session goes with the credentials.
        JSONObject reply = call(MyJsonURL.LOGIN, "email", email, "password", password,
                "deviceTocken", session.getDeviceTocken());
        // The session changes only on success. A failed login leaves any earlier user in place.
        if (isSuccess(reply)) {
            // The USER object is the reply's result object.
            storeLoggedUser(resultObject(reply));
        }
        return yOrMessage(reply);
    }

    /** Stores a USER object as the logged user, in user mode, with the user's page if any. */
    private void storeLoggedUser(JSONObject user) {
        session.storeLoggedUserID(user.optString(MyJsonKeyword.userId));
        session.storeLoggedEmail(user.optString("email"));
        session.storeLoggedName(user.optString(MyJsonKeyword.name));
        session.storeLoggedUserImage(user.optString(MyJsonKeyword.profile_image));
        session.storeLoggedUserCoverImage(user.optString("cover_image"));
        session.storeLoggedUserstatus(user.optString(MyJsonKeyword.status));
        session.storeEnableNotification(user.optString("enableNotification"));
        session.storePrivacy(user.optString("privacy"));
        // The server keeps no download-media setting; the post menus read it, so a first login
        // stores the default (on) until Settings changes it.
        if (session.getDownLoadMedia() == null) {
            session.storeDownLoadMedia(MyCommonKeyword.SETTING_ENABLE);
        }
        // Written before storePageDetail, which stores the page without touching this flag.
        session.storeIsPage("false");
        JSONObject page = user.optJSONObject(MyJsonKeyword.page_detail);
        // A page_detail whose pageId is empty counts as no page, and nothing of it is stored.
        if (page != null && !isEmpty(page.optString(MyJsonKeyword.pageId))) {
            storePageDetail(page);
        }
    }

    /** Stores every Page key of the session from a PAGE object. */
    private void storePageDetail(JSONObject page) {
        // Writes the page's keys only. The isPage flag is left as it is, so storing a page never
        // changes the mode.
        session.storePageID(page.optString(MyJsonKeyword.pageId));
        session.storePageName(page.optString(MyJsonKeyword.page_name));
        session.storePageImage(page.optString(MyJsonKeyword.page_profile_image));
        session.storePageCoverImage(page.optString("pageBannerPic"));
        session.storePageStatus(page.optString("pageStatus"));
        session.storePageSpecialization(page.optString("pageSpecialization"));
        session.storePageDesc(page.optString(MyJsonKeyword.description));
        session.storePageAddress(page.optString("pageAddress"));
        session.storePageState(page.optString("pageState"));
        session.storePageType(page.optString("pageType"));
        // isShop is stored as the server's text, without mapping.
        session.storeIsShop(page.optString("isShop"));
    }

    public String logout() throws Exception {
        // Only the acting id goes as userId, so in page mode the page id is sent.
        return yOrMessage(call(MyJsonURL.LOGOUT));
    }

    public String forgotPassword(String email) throws Exception {
        JSONObject reply = call(MyJsonURL.FORGOT_PASSWORD, "email", email);
        // Set before the status is known, so the screen gets the server's message on failure and
        // on success.
        ForgotPassWordActivity.str_message = message(reply);
        return yOrMessage(reply);
    }

    public String updatePassword(String oldPass, String newPass) throws Exception {
        return yOrMessage(call(MyJsonURL.CHANGE_PASSWORD, "oldPassword", oldPass, "newPassword", newPass));
    }

    public String interestInAds() throws Exception {
        return yOrMessage(call(MyJsonURL.INTEREST_ADS));
    }

    /**
     * "N" while the admin has not decided; otherwise "Y" with CheckShopApprovedService.status and
     * .specialization set from the reply.
     */
    public String getAdminResponce() throws Exception {
        // Uses the session's page id whatever the mode.
        JSONObject reply = call(MyJsonURL.CHECK_PAGE_IS_APPROVED, MyJsonKeyword.pageId, session.getPageID());
        if (!isSuccess(reply)) {
            // A failed check reads the same as an undecided one.
            return MyCommonKeyword.FALSE;
        }
        // Written only on success, so a failed check leaves the earlier values in place.
        CheckShopApprovedService.status = resultObject(reply).optString(MyJsonKeyword.status);
        CheckShopApprovedService.specialization = resultObject(reply).optString("pageSpecialization");
        return MyCommonKeyword.TRUE;
    }

    /*****************************
     * WEB SERVICE: social posts
     *****************************/

    public ArrayList<SocialPostBean> getSocialList(String cursorPostId, String isRefresh, String isProfile, String userId, String userIdToCheckLike) throws Exception {
        // call drops null arguments, and callService then replaces a null userId with the acting
        // id.
        return resultList(call(MyJsonURL.GETSOCIALPOSTLIST, MyJsonKeyword.postId, cursorPostId, MyJsonKeyword.isRefresh, isRefresh,
                "isProfile", isProfile, MyJsonKeyword.userId, userId, "userIdToCheckLike", userIdToCheckLike), MyCommomMethod::toSocialPostBean);
    }

    public ArrayList<SocialPostBean> getSavedPostList(String loadMoreId, String userId) throws Exception {
        // loadMoreId is sent only when not null.
        return resultList(call(MyJsonURL.GET_SAVE_SOCIALPOSTLIST, "loadMoreId", loadMoreId, MyJsonKeyword.userId, userId),
                MyCommomMethod::toSocialPostBean);
    }

    public SocialPostBean getSocialDetailData(String postId) throws Exception {
        JSONObject reply = call(MyJsonURL.GETSOCIALPOST_DETAIL, MyJsonKeyword.postId, postId);
        // A failed reply gives a bean with empty fields and its success flag off.
        return toSocialPostBean(resultObject(reply), reply);
    }

    public SocialPostBean sharePost(String userIds, String postId, String desc, String tagUserIds, String tagUserNames) throws Exception {
        // share_userId carries every chosen user id in one field, and the tag ids and names each
        // go in one field as well.
        JSONObject reply = call(MyJsonURL.SHARE_POST, MyJsonKeyword.share_userId, userIds, MyJsonKeyword.postId, postId,
                MyJsonKeyword.description, desc, "tagUserID", tagUserIds, "tagUserName", tagUserNames);
        return toSocialPostBean(resultObject(reply), reply);
    }

    public SocialPostBean editPost(String userId, String postId, String desc, String tagUserIds, String tagUserNames) throws Exception {
        JSONObject reply = call(MyJsonURL.EDIT_POST, MyJsonKeyword.userId, userId, MyJsonKeyword.postId, postId,
                MyJsonKeyword.description, desc, "tagUserID", tagUserIds, "tagUserName", tagUserNames);
        return toSocialPostBean(resultObject(reply), reply);
    }

    public SocialPostBean editShopPost(String userId, String postId, String itemName, String itemPrice, String itemDetail) throws Exception {
        // Each field is sent only when not null, so null leaves that field out of the request.
        JSONObject reply = call(MyJsonURL.EDIT_SHOP_POST, MyJsonKeyword.userId, userId, MyJsonKeyword.postId, postId,
                MyJsonKeyword.itemName, itemName, MyJsonKeyword.itemPrice, itemPrice, MyJsonKeyword.itemDesc, itemDetail);
        return toSocialPostBean(resultObject(reply), reply);
    }

    public String likeORDislikeSocialPost(int likeType, String postId) throws Exception {
        // likeType goes as its decimal text, so 1 becomes "1".
        return yOrMessage(call(MyJsonURL.LIKE_DISLIKE_SOCIAL_POST, MyJsonKeyword.likeType, String.valueOf(likeType), MyJsonKeyword.postId, postId));
    }

    public String saveSocialPost(String flag, String postId) throws Exception {
        // The flag is sent as given, under isSave.
        return yOrMessage(call(MyJsonURL.SAVE_SOCIALPOST, "isSave", flag, MyJsonKeyword.postId, postId));
    }

    public String unpublishSocialPost(String flag, String postId) throws Exception {
        return yOrMessage(call(MyJsonURL.HIDE_SOCIALPOST, "isPublish", flag, MyJsonKeyword.postId, postId));
    }

    /** Files a report on a post, user or page. */
    public String reportPost(String userId, String id, String from, String title, String desc) throws Exception {
        // userId is sent as given, and a null one is replaced by the acting id.
        return yOrMessage(call(MyJsonURL.REPORT, MyJsonKeyword.userId, userId, "id", id, "from", from,
                "title", title, MyJsonKeyword.description, desc));
    }

    public ArrayList<UserMediaBean> getUserMediaList(String userId, String offset) throws Exception {
        // offset is sent as text and dropped when null.
        return resultList(call(MyJsonURL.GET_USER_MEDIA_FILES, MyJsonKeyword.userId, userId, "offset", offset),
                MyCommomMethod::toUserMediaBean);
    }

    /*****************************
     * WEB SERVICE: comments, likes, shares
     *****************************/

    /** Also sets SocialCommetListingDisplay.isLoadMoreDisplay ("0" when no older comments). */
    public ArrayList<SocialCommentBean> getSocialCommentList(String postId, String cursorCommentId) throws Exception {
        JSONObject reply = call(MyJsonURL.GET_SOCIAL_COMMENT_LIST, MyJsonKeyword.postId, postId, MyJsonKeyword.commentedId, cursorCommentId);
        // Read before resultList, so it is set even when the list is empty or the call failed. A
        // reply without the key gives "0".
        SocialCommetListingDisplay.isLoadMoreDisplay = reply.optString("isLoadMoreDisplay", "0");
        return resultList(reply, MyCommomMethod::toSocialCommentBean);
    }

    public SocialCommentBean postSocialComment(String postId, String text, String tagUserIds, String tagUserNames) throws Exception {
        JSONObject reply = call(MyJsonURL.NEW_SOCIAL_COMMENT, MyJsonKeyword.postId, postId, MyJsonKeyword.commentedText, text,
                "tagUserID", tagUserIds, "tagUserName", tagUserNames);
        // The new comment is the reply's result object, with the reply's status.
        return toSocialCommentBean(resultObject(reply), reply);
    }

    public ArrayList<FriendRequestBean> getSocialLikeShareList(String postId, String type) throws Exception {
        // type selects which list the server returns, and the rows come back friend-shaped.
        return resultList(call(MyJsonURL.GET_SOCIAL_LIKESHARE_LIST, MyJsonKeyword.postId, postId, "type", type),
                MyCommomMethod::toFriendRequestBean);
    }

    /*****************************
     * WEB SERVICE: friends, notifications, search
     *****************************/

    public ArrayList<FriendRequestBean> getMyFriendsList(String offset) throws Exception {
        return resultList(call(MyJsonURL.GET_MY_FRIENDSLIST, "offset", offset), MyCommomMethod::toFriendRequestBean);
    }

    public ArrayList<FriendRequestBean> getMyAllFriendsList() throws Exception {
        // The only friends list sent without an offset.
        return resultList(call(MyJsonURL.GET_ALL_FRIENDSLIST), MyCommomMethod::toFriendRequestBean);
    }

    public ArrayList<FriendRequestBean> getMyFriendsRequestList(String offset) throws Exception {
        return resultList(call(MyJsonURL.FRIEND_REQUEST_LIST, "offset", offset), MyCommomMethod::toFriendRequestBean);
    }

    public ArrayList<SuggestedFriendsBean> getSuggestFriendsList(String offset) throws Exception {
        return resultList(call(MyJsonURL.SUGGEST_FRIENDS, "offset", offset), MyCommomMethod::toSuggestedFriendsBean);
    }

    public ArrayList<NotificationBean> getNotificationList(String offset) throws Exception {
        return resultList(call(MyJsonURL.NOTIFICATION_LIST, "offset", offset), MyCommomMethod::toNotificationBean);
    }

    public String playFriendRequest(String requestType, String fromUserId, String toUserId) throws Exception {
        // Both user ids are sent explicitly. A null fromUserId lets callService send the acting
        // id.
        return yOrMessage(call(MyJsonURL.FRIEND_REQUEST, "requestType", requestType, "fromUserId", fromUserId, "toUserId", toUserId));
    }

    public FriendRequestBean getFriendsDetail(String friendId) throws Exception {
        JSONObject reply = call(MyJsonURL.GETFRIENDS_DETAIL, "friendID", friendId);
        // A failed reply gives a bean with empty fields, its flag off and the message kept.
        return toFriendRequestBean(resultObject(reply), reply);
    }

    /** The count, or "N" on failure. */
    public String getMyFriendsCount() throws Exception {
        return count(call(MyJsonURL.GETMYFRIENDSCOUNT));
    }

    public String blockUser(String friendId, String value) throws Exception {
        // value is sent as given.
        return yOrMessage(call(MyJsonURL.BLOCKUSER, "friendID", friendId, "value", value));
    }

    public ArrayList<FriendRequestBean> searchUser(String text, String type) throws Exception {
        // Results are friend-shaped beans, whatever type asks for.
        return resultList(call(MyJsonURL.SEARCH, "searchText", text, "searchType", type), MyCommomMethod::toFriendRequestBean);
    }

    /*****************************
     * WEB SERVICE: pages
     *****************************/

    public PageInfoBean getFriendsPageDetail(String pageId) throws Exception {
        // Parsed inline, because PageInfoBean has no shared parser.
        JSONObject reply = call(MyJsonURL.GETFRIENDS_PAGE_DETAIL, MyJsonKeyword.pageId, pageId);
        JSONObject o = resultObject(reply);
        PageInfoBean bean = new PageInfoBean();
        bean.setIsServiceSuccess(isSuccess(reply));
        bean.set_Nullmessage(message(reply));
        bean.set_pageID(o.optString(MyJsonKeyword.pageId));
        bean.set_pageName(o.optString(MyJsonKeyword.page_name));
        bean.set_pageProfilePic(o.optString(MyJsonKeyword.page_profile_image));
        bean.set_pageBannerPic(o.optString("pageBannerPic"));
        bean.set_pageStatus(o.optString("pageStatus"));
        bean.set_pageSpecialization(o.optString("pageSpecialization"));
        bean.set_isfollow(o.optString(MyJsonKeyword.isFollow));
        bean.set_noOfFOllowers(o.optString("noOfFOllowers"));
        bean.set_isDisableNotification(o.optString("isDisableNotification"));
        bean.set_isRemoveFormShop(o.optString("isRemoveFormShop"));
        return bean;
    }

    public String FollowPage(String requestType, String fromUserId, String toPageId) throws Exception {
        // userId is sent explicitly, so callService adds nothing here unless fromUserId is null.
        return yOrMessage(call(MyJsonURL.FOLLOW_PAGE, "requestType", requestType, MyJsonKeyword.userId, fromUserId, MyJsonKeyword.pageId, toPageId));
    }

    /** from PAGE_OPTION_REMOVEPAGE sets the shop-list flag; otherwise the page notification flag. */
    public String removePageFromShopList(String pageId, String value, String from) throws Exception {
        // equalsIgnoreCase with a null from returns false, so null goes to
        // DISABLE_PAGE_NOTIFICATION.
        String url = MyCommonKeyword.PAGE_OPTION_REMOVEPAGE.equalsIgnoreCase(from) ? MyJsonURL.REMOVE_FORM_SHOP : MyJsonURL.DISABLE_PAGE_NOTIFICATION;
        return yOrMessage(call(url, MyJsonKeyword.pageId, pageId, "value", value));
    }

    /** The count, or "N" on failure. */
    public String getMyFollowersCount() throws Exception {
        return count(call(MyJsonURL.GETMYFOLLOWERSCOUNT));
    }

    /*****************************
     * WEB SERVICE: achievements
     *****************************/

    public ArrayList<Achivementbean> getAllAchivements(Parameterbean p) throws Exception {
        // The refresh flag goes as its text form.
        return resultList(call(MyJsonURL.GET_ACHIVEMENTS, MyJsonKeyword.userId, p.getUserID(), MyJsonKeyword.achivementId, p.getAchivementId(),
                MyJsonKeyword.isRefresh, String.valueOf(p.getRefresh_flag())), MyCommomMethod::toAchivementbean);
    }

    /** Sends each picked image (JPEG, base64) with its description; the add-image tile is skipped. */
    public Achivementbean addAchivement(Parameterbean p) throws Exception {
        // Built by hand rather than through call, because the field names carry the image index.
        HashMap<String, String> params = new HashMap<>();
        // Without an id, callService adds the acting id.
        if (p.getUserID() != null) {
            params.put(MyJsonKeyword.userId, p.getUserID());
        }
        params.put(MyJsonKeyword.achivementTitle, p.getAchivementGeneralDescription());
        // count numbers only real images, so the keys run on from 0. A list of [add tile, A, B]
        // sends image0, imageDescription0, image1, imageDescription1 and imageCount 2.
        int count = 0;
        for (Imagescrollbean image : p.getImagescrollbeanArrayList()) {
            if (!image.isUsedForAddImage()) {
                params.put("image" + count, encodeBitmap(image.getMybitmap()));
                // A null description is put in the map and then left out of the body by
                // callService.
                params.put(MyJsonKeyword.imageDescription + count, image.getImageDescription());
                count++;
            }
        }
        // Equals the number of image fields sent.
        params.put("imageCount", String.valueOf(count));
        JSONObject reply = callService(MyJsonURL.ADD_NEW_ACHIVEMENT, params);
        // The saved achievement is the reply's result object.
        return toAchivementbean(resultObject(reply), reply);
    }

    public Achivementbean getAchivementByID(Parameterbean p) throws Exception {
        // Both ids are sent only when not null.
        JSONObject reply = call(MyJsonURL.getAchievement_detail, MyJsonKeyword.userId, p.getUserID(), MyJsonKeyword.achivementId, p.getAchivementId());
        return toAchivementbean(resultObject(reply), reply);
    }

    public ArrayList<AchivementCommentbean> getAchevementcommentlisting(Parameterbean p) throws Exception {
        // The comment id is sent as commentedId, and dropped when null.
        return resultList(call(MyJsonURL.GETACHIVECOMMENTLIST, MyJsonKeyword.userId, p.getUserID(), MyJsonKeyword.achivementId, p.getAchivementId(),
                MyJsonKeyword.commentedId, p.getCommentID()), MyCommomMethod::toAchivementCommentbean);
    }

    public AchivementCommentbean addSingleComment(Parameterbean p) throws Exception {
        JSONObject reply = call(MyJsonURL.NEW_ACHIVE_COMMENT, MyJsonKeyword.userId, p.getUserID(), MyJsonKeyword.achivementId, p.getAchivementId(),
                MyJsonKeyword.commentedText, p.getAchivementCommenttext());
        // Parsed like a listed comment, from the reply's result object.
        return toAchivementCommentbean(resultObject(reply), reply);
    }

    public LikeDislikebean likeORDislikeAchivementPost(Parameterbean p) throws Exception {
        // likeType is passed as given, so it is already text.
        JSONObject reply = call(MyJsonURL.LIKE_DISLIKE_ACHIVEMENT_POST, MyJsonKeyword.userId, p.getUserID(), MyJsonKeyword.achivementId, p.getAchivementId(),
                MyJsonKeyword.likeType, p.getLikeType());
        LikeDislikebean bean = new LikeDislikebean();
        // Only the status is kept, and the reply's result is not read.
        bean.setIsServiceSuccess(isSuccess(reply));
        return bean;
    }

    /*****************************
     * WEB SERVICE: shop, cart, orders
     *****************************/

    public ArrayList<CityBean> getCity() throws Exception {
        // Sends only the acting id.
        return resultList(call(MyJsonURL.CITY_LIST), MyCommomMethod::toCityBean);
    }

    public ArrayList<ShopPostbean> getShopItems(Parameterbean p) throws Exception {
        // stateID is left out when null.
        return resultList(call(MyJsonURL.GETSHOPLISTING, MyJsonKeyword.userId, p.getUserID(), "stateID", p.getStateID()),
                MyCommomMethod::toShopPostbean);
    }

    /** Products (shop listing), the cart, or the orders, chosen by p.getFromWhichScreen(). */
    public ArrayList<Cartbean> getCartProducts(Parameterbean p) throws Exception {
        JSONObject reply;
        // Any screen value other than the cart and the order listing fetches products.
        if (p.getFromWhichScreen() == MyCommonKeyword.FROM_CART_SCREEN) {
            reply = call(MyJsonURL.GETALLSHOPPOSTFROMCART, MyJsonKeyword.userId, p.getUserID());
        } else if (p.getFromWhichScreen() == MyCommonKeyword.FROM_ORDERLISTING) {
            // p.getPostId() is sent as orderId here and as postId for products.
            reply = call(MyJsonURL.ORDERLISTING, MyJsonKeyword.userId, p.getUserID(), MyJsonKeyword.orderId, p.getPostId(),
                    MyJsonKeyword.isRefresh, String.valueOf(p.getRefresh_flag()));
        } else {
            reply = call(MyJsonURL.GETALLPRODUCTS, MyJsonKeyword.userId, p.getUserID(), "stateID", p.getStateID(),
                    MyJsonKeyword.postId, p.getPostId(), MyJsonKeyword.isRefresh, String.valueOf(p.getRefresh_flag()));
        }
        // All three replies parse into Cartbean.
        return resultList(reply, MyCommomMethod::toCartbean);
    }

    public Responcebean addProductToCartAtServer(Parameterbean p) throws Exception {
        // The same request as AddProductToCart, but this one returns the status, the message and
        // the cart counter instead of a string.
        return toResponcebean(call(MyJsonURL.ADDSHOPPOSTTOCART, MyJsonKeyword.userId, p.getUserID(), MyJsonKeyword.postId, p.getPostId()));
    }

    /** "Y" on success, else the server's message. */
    public String AddProductToCart(String userId, String postId) throws Exception {
        // Both ids are sent as given, and a null userId is replaced by the acting id.
        return yOrMessage(call(MyJsonURL.ADDSHOPPOSTTOCART, MyJsonKeyword.userId, userId, MyJsonKeyword.postId, postId));
    }

    /** p.getPostId() carries the cart entry (order) id. */
    public Responcebean deleteProductToCartAtServer(Parameterbean p) throws Exception {
        return toResponcebean(call(MyJsonURL.DELETESHOPPOSTTOCART, MyJsonKeyword.userId, p.getUserID(), MyJsonKeyword.orderId, p.getPostId()));
    }

    public Responcebean cartItemCounter(Parameterbean p) throws Exception {
        // The counter is in the reply's result under itemCount.
        return toResponcebean(call(MyJsonURL.GETCARTITEMCOUNT, MyJsonKeyword.userId, p.getUserID()));
    }

    public Responcebean placeOrderToServer(Parameterbean p) throws Exception {
        // Address, address type, colour and size are each sent only when not null.
        return toResponcebean(call(MyJsonURL.COMPLETEPURCHASE, MyJsonKeyword.userId, p.getUserID(), MyJsonKeyword.orderId, p.getPostId(),
                MyJsonKeyword.address, p.getOfficeAddress(), MyJsonKeyword.addressType, p.getOfficeAddressType(),
                MyJsonKeyword.itemColor, p.getProductColor(), MyJsonKeyword.itemSize, p.getProductSize()));
    }

    public Responcebean acceptOrRejectSharedProduct(Parameterbean p) throws Exception {
        // The flag is sent as its text form.
        return toResponcebean(call(MyJsonURL.acceptOrrejectShareProduct, MyJsonKeyword.userId, p.getUserID(), MyJsonKeyword.orderId, p.getPostId(),
                "acceptOrRejectflagForProduct", String.valueOf(p.getAcceptOrRejectflagForProduct())));
    }

    public Responcebean shareProductToFriends(Parameterbean p) throws Exception {
        // share_userId carries the chosen friends' ids in one field, as sharePost does.
        return toResponcebean(call(MyJsonURL.SHAREDFRIENDTOPOST, MyJsonKeyword.userId, p.getUserID(), MyJsonKeyword.postId, p.getPostId(),
                MyJsonKeyword.share_userId, p.getSharedProductFriendIDs()));
    }

    public Cartbean getOrderByOrderID(Parameterbean p) throws Exception {
        JSONObject reply = call(MyJsonURL.order_detail, MyJsonKeyword.userId, p.getUserID(), MyJsonKeyword.orderId, p.getPostId());
        // A failed reply gives a bean with empty fields, its flag off and the message kept.
        return toCartbean(resultObject(reply), reply);
    }

    public Responcebean cancelOrder(Parameterbean p) throws Exception {
        // Returns status and message, plus the cart counter when the reply has one.
        return toResponcebean(call(MyJsonURL.cancelOrder, MyJsonKeyword.userId, p.getUserID(), MyJsonKeyword.orderId, p.getPostId()));
    }

    /*****************************
     * WEB SERVICE: register, own profile and page, new posts (helper-6)
     *****************************/

    /**
     * On success the new user is stored in the session as login does; the app starts in user
     * mode.
     */
    public String register(String name, String email, String password) throws Exception {
        // Handles the session as login does: the user is stored only on success, from the reply's
        // result.
        JSONObject reply = call(MyJsonURL.REGISTER, MyJsonKeyword.name, name, "email", email, "password", password,
                "deviceTocken", session.getDeviceTocken());
        if (isSuccess(reply)) {
            storeLoggedUser(resultObject(reply));
        }
        return yOrMessage(reply);
    }

    public ProfileUserBean getUserProfile() throws Exception {
        // Sends only the acting id, and the reply's result is the profile.
        return toProfileUserBean(call(MyJsonURL.GET_USER_PROFILE));
    }

    /**
     * Saves name and status, and the picture when image (base64 JPEG) is not null, through
     * updateCoverImage, the task the server documents for profile changes. Returns the saved
     * profile.
     */
    public ProfileUserBean updateProfile(String name, String status, String image) throws Exception {
        // Sent to the banner URL, with the picture under profile_image rather than cover_image.
        return toProfileUserBean(call(MyJsonURL.UPDATEBANNERIMAGE, MyJsonKeyword.name, name, MyJsonKeyword.status, status,
                MyJsonKeyword.profile_image, image));
    }

    private static ProfileUserBean toProfileUserBean(JSONObject reply) {
        JSONObject o = resultObject(reply);
        ProfileUserBean bean = new ProfileUserBean();
        bean.setIsServiceSuccess(isSuccess(reply));
        // The message is kept even on success.
        bean.set_ErrorMessage(message(reply));
        bean.set_UserID(o.optString(MyJsonKeyword.userId));
        bean.set_UserName(o.optString(MyJsonKeyword.name));
        bean.set_UserEmail(o.optString("email"));
        bean.set_UserStatus(o.optString(MyJsonKeyword.status));
        bean.set_UserImage(o.optString(MyJsonKeyword.profile_image));
        return bean;
    }

    /**
     * postType "1" text, "2" image, "3" video; media is the base64 image or video (null for
     * text), thumb the video's frame as base64 (or null). Tags as in editPost.
     */
    public SocialPostBean newSocialPost(String desc, String tagUserIds, String tagUserNames, String postType, String media, String thumb) throws Exception {
        // A null media or thumb is left out of the request.
        JSONObject reply = call(MyJsonURL.NEWSOCIALPOST, MyJsonKeyword.description, desc, "tagUserID", tagUserIds,
                "tagUserName", tagUserNames, "post_type", postType, MyJsonKeyword.big_media_file, media,
                MyJsonKeyword.small_media_file, thumb);
        return toSocialPostBean(resultObject(reply), reply);
    }

    /** A product of the acting (approved shop) page; media is its photo as base64, or null. */
    public SocialPostBean newSocialShopPost(String itemName, String itemPrice, String itemDesc, String media) throws Exception {
        JSONObject reply = call(MyJsonURL.NEWSOCIALSHOPPOST, MyJsonKeyword.itemName, itemName, MyJsonKeyword.itemPrice, itemPrice,
                MyJsonKeyword.itemDesc, itemDesc, MyJsonKeyword.big_media_file, media);
        // A failed reply gives a bean with empty fields and its flag off.
        return toSocialPostBean(resultObject(reply), reply);
    }

    /**
     * The logged user's page. specialization and state are ids from getSpecialization/getCity
     * (null sends nothing); isShop is MyCommonKeyword.IS_SHOP_PAGE or IS_NON_SHOP_PAGE. On success
     * the page is stored in the session (a shop page comes back pending).
     */
    public String newCreatePage(String pageName, String specialization, String state, String desc, String address, String isShop) throws Exception {
        JSONObject reply = call(MyJsonURL.NEWCREATEPAGE, MyJsonKeyword.page_name, pageName, "pageSpecialization", specialization,
                "pageState", state, MyJsonKeyword.description, desc, "pageAddress", address, "isShop", isShop);
        if (isSuccess(reply)) {
            // The reply's result is read as a PAGE object. The mode stays unchanged, so the app
            // keeps acting as the user.
            storePageDetail(resultObject(reply));
        }
        return yOrMessage(reply);
    }

    /**
     * Edits the session's page as newCreatePage creates one; image is a new page picture as
     * base64, or null. On success the saved page is stored in the session.
     */
    public String editCreatePage(String pageName, String specialization, String state, String desc, String address, String image) throws Exception {
        // The page id comes from the session, so the session's current page is edited whatever the
        // mode.
        JSONObject reply = call(MyJsonURL.EDITCREATEPAGE, MyJsonKeyword.pageId, session.getPageID(), MyJsonKeyword.page_name, pageName,
                "pageSpecialization", specialization, "pageState", state, MyJsonKeyword.description, desc,
                "pageAddress", address, MyJsonKeyword.page_profile_image, image);
        if (isSuccess(reply)) {
            storePageDetail(resultObject(reply));
        }
        return yOrMessage(reply);
    }

    /** The page specializations, as getCity gives the provinces. */
    public ArrayList<CityBean> getSpecialization() throws Exception {
        return resultList(call(MyJsonURL.SPECIALIZATON_LIST), MyCommomMethod::toCityBean);
    }

    /** A picked file (a video) as base64, read through the content resolver. */
    public String encodeUri(Uri uri) throws Exception {
        // Reads the whole file into memory before encoding. Base64 text is about a third larger
        // than the bytes, so a 30 MB video becomes about 40 MB of text.
        InputStream in = activity.getContentResolver().openInputStream(uri);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Reads in 8 KB chunks, and read returns -1 at the end.
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        in.close();
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /*****************************
     * WEB SERVICE: own banner, contacts, app access, settings, delete post
     *****************************/

    /**
     * Stores a new banner (base64 JPEG) for the user or page id given. Returns the stored banner's
     * URL (cover_image, or pageBannerPic for a page), or null when the server refuses it.
     */
    public String updateCoverImage(String userId, String coverImage) throws Exception {
        JSONObject reply = call(MyJsonURL.UPDATEBANNERIMAGE, MyJsonKeyword.userId, userId, "cover_image", coverImage);
        if (!isSuccess(reply)) {
            // A refused update returns null, with no message.
            return null;
        }
        JSONObject result = resultObject(reply);
        // Prefers pageBannerPic. getString throws when the chosen key is missing, so a success
        // without either key ends in an exception.
        return result.has("pageBannerPic") ? result.getString("pageBannerPic") : result.getString("cover_image");
    }

    /** contacts is a comma list of the phone numbers and email addresses read from the phone. */
    public String uploadContact(String contacts) throws Exception {
        // The whole list goes as one field.
        return yOrMessage(call(MyJsonURL.UPLOAD_CONTACT, "contacts", contacts));
    }

    public String appAccessReport() throws Exception {
        return yOrMessage(call(MyJsonURL.APPACCESS_REPORT));
    }

    /** value is MyCommonKeyword.SETTING_ENABLE "1" or SETTING_DISABLE "0". */
    public String enableNotification(String value) throws Exception {
        // value is sent as given.
        return yOrMessage(call(MyJsonURL.ENABLE_NOTIFICATION, "value", value));
    }

    /** value "1" makes the account private, "0" public. */
    public String privacyAccount(String value) throws Exception {
        // value is sent as given.
        return yOrMessage(call(MyJsonURL.PRIVACYACCOUNT, "value", value));
    }

    public String deleteSocialPost(String postId) throws Exception {
        // Only the post id and the acting id are sent.
        return yOrMessage(call(MyJsonURL.DELETE_SOCIALPOST, MyJsonKeyword.postId, postId));
    }
}
