/*
 * Covers a feed post opened in full: through its read-more link, from a notification, as image or
 * video media, through a hashtag span, and as a post shared with two friends. setUp resets the
 * server and clears three static fields that outlive activities. It then seeds data with
 * MyCommomMethod: a comment on post 14 as one account, then a long text post as a second account,
 * which stays logged in. openHome creates the home activity and waits for the feed to fill. at
 * finds a post's feed index by id, and hashtag picks out the hashtag span at a text offset.
 */
package com.talrelix.socialmedia.post;

import static com.talrelix.socialmedia.TestSupport.freshServer;
import static com.talrelix.socialmedia.TestSupport.lastToast;
import static com.talrelix.socialmedia.TestSupport.loginAs;
import static com.talrelix.socialmedia.TestSupport.offline;
import static com.talrelix.socialmedia.TestSupport.row;
import static com.talrelix.socialmedia.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.talrelix.socialmedia.FullScreenImageActivity;
import com.talrelix.socialmedia.HashTag.ShareUsernameText;
import com.talrelix.socialmedia.IntiGramHomeActivity;
import com.talrelix.socialmedia.LoginActivity;
import com.talrelix.socialmedia.R;
import com.talrelix.socialmedia.SearchActivity;
import com.talrelix.socialmedia.SearchResultActivity;
import com.talrelix.socialmedia.SocialPostDetailActivity;
import com.talrelix.socialmedia.VideoPlayActivity;
import com.talrelix.socialmedia.adapter.SocialPostAdapter;
import com.talrelix.socialmedia.util.MyCommomMethod;
import com.talrelix.socialmedia.util.MyCommonKeyword;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Base64;

/**
 * A post opened in detail (read more, notification), its media full screen, and its hashtags; and offline.
 */
@RunWith(RobolectricTestRunner.class)
public class PostDetailTest {

    /**
     * Long enough that the feed row shows it cut off with "...": the 24-character opening, the
     * 42-character sentence six times and the 8-character ending make 284 characters.
     */
    private static final String LONG_TEXT = "A long walk by the sea. " + "The waves were loud and the sky was grey. ".repeat(6) + "The end.";

    private IntiGramHomeActivity home;
    private RecyclerView feed;

    @Before
    public void setUp() throws Exception {
        freshServer();
        IntiGramHomeActivity.friendList = null;
        IntiGramHomeActivity.mActivity = null;
        SearchActivity.mList = null;
        loginAs("bob@example.com", "bob123");
        // Each helper is built on a fresh LoginActivity after its loginAs, so the comment goes out
        // as the first account; the second loginAs leaves that account signed in for every test.
        new MyCommomMethod(Robolectric.setupActivity(LoginActivity.class)).postSocialComment("14", "Nice one", null, null);
        loginAs("ann@example.com", "ann123");
        new MyCommomMethod(Robolectric.setupActivity(LoginActivity.class)).newSocialPost(LONG_TEXT, null, null, "1", null, null);
    }

    private void openHome() throws Exception {
        home = Robolectric.setupActivity(IntiGramHomeActivity.class);
        feed = home.findViewById(R.id.socialPost_recycler_view);
        // Waiting for more than one item, not just for an adapter, makes sure the feed data has
        // arrived before rows are read by index.
        waitFor(() -> feed.getAdapter() != null && feed.getAdapter().getItemCount() > 1);
    }

    @Test
    public void readMoreOpensTheDetailAndBackUpdatesTheRow() throws Exception {
        openHome();
        // Row 0 is the newest post, the long text made in setUp, so its description is shown cut
        // short.
        View row = row(feed, 0);
        assertTrue(((TextView) row.findViewById(R.id.post_desc)).getText().toString().endsWith("..."));
        row.findViewById(R.id.post_desc_read_more).performClick();
        // Read more must start the detail for a result under REQUEST_DETAILS_PAGE, which is how
        // the home screen learns of changes made in the detail.
        ShadowActivity.IntentForResult forResult = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(MyCommonKeyword.REQUEST_DETAILS_PAGE, forResult.requestCode);
        Intent open = forResult.intent;

        SocialPostDetailActivity detail = Robolectric.buildActivity(SocialPostDetailActivity.class, open).setup().get();
        assertEquals(LONG_TEXT, ((TextView) detail.findViewById(R.id.post_desc)).getText().toString());
        // A like given in the detail changes the post, and going back must finish the detail with
        // RESULT_OK.
        detail.findViewById(R.id.post_img_like).performClick();
        detail.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        // Robolectric does not deliver results between activities by itself; receiveResult hands
        // the detail's result intent to the home activity as the reply to the open intent.
        shadowOf(home).receiveResult(open, Activity.RESULT_OK, shadowOf(detail).getResultIntent());

        // The like must show in the static adapter list, on the row's count text ending in ":1",
        // and, after a wait, in the server's own copy of the post.
        assertEquals("1", SocialPostAdapter.mList.get(0).getLikeCount());
        assertTrue(((TextView) row(feed, 0).findViewById(R.id.post_like_count)).getText().toString().endsWith(":1"));
        waitFor(() -> "1".equals(new MyCommomMethod(home).getSocialDetailData(SocialPostAdapter.mList.get(0).getPostId()).getLikeCount()));
    }

    @Test
    public void notificationOpensThePostById() throws Exception {
        openHome();
        home.findViewById(R.id.header_NotificationIcon).performClick();
        final RecyclerView notes = home.findViewById(R.id.notification_recycler_view);
        waitFor(() -> notes.getAdapter() != null && notes.getAdapter().getItemCount() > 0);
        // The newest notification is expected to point at post 14, the post commented on in setUp,
        // so its tap must open the detail by that id.
        row(notes, 0).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals("14", open.getStringExtra("postID"));

        final SocialPostDetailActivity detail = Robolectric.buildActivity(SocialPostDetailActivity.class, open).setup().get();
        // The intent carries only the id, so the test waits for the post view to become visible
        // before reading the text the detail shows.
        waitFor(() -> detail.findViewById(R.id.post_detail_view).getVisibility() == View.VISIBLE);
        assertEquals("Good morning everyone!", ((TextView) detail.findViewById(R.id.post_desc)).getText().toString());
        detail.onBackPressed();
        assertTrue(detail.isFinishing());
    }

    @Test
    public void imageOpensFullScreenAndVideoPlays() throws Exception {
        // These bytes are not a real video; only the URL passed on to the player is compared, and
        // playback is never checked.
        byte[] clip = "not really a video".getBytes();
        // Posted under the account still logged in from setUp, this clip is the newest post and so
        // lands at feed row 0.
        new MyCommomMethod(Robolectric.setupActivity(LoginActivity.class)).newSocialPost("My clip", null, null, "3",
                Base64.getEncoder().encodeToString(clip), null);
        openHome();
        row(feed, 0).findViewById(R.id.post_video_ll).performClick();
        Intent play = shadowOf(home).getNextStartedActivity();
        assertEquals(SocialPostAdapter.mList.get(0).getBig_image(), play.getStringExtra("videoUrl"));
        VideoView video = Robolectric.buildActivity(VideoPlayActivity.class, play).setup().get().findViewById(R.id.video_play_view);
        // The VideoView must be given exactly the URL that came in the intent.
        assertEquals(play.getStringExtra("videoUrl"), shadowOf(video).getVideoURIString());

        // Post 15's row is found by id rather than by a fixed index, because posts added in setUp
        // and in this test shift feed positions.
        int bobsPhoto = at("15");
        row(feed, bobsPhoto).findViewById(R.id.post_image).performClick();
        Intent full = shadowOf(home).getNextStartedActivity();
        assertEquals(SocialPostAdapter.mList.get(bobsPhoto).getBig_image(), full.getStringExtra("bigImage"));
        final FullScreenImageActivity screen = Robolectric.buildActivity(FullScreenImageActivity.class, full).setup().get();
        // Waiting until the progress bar is gone means the image load has ended before the
        // drawable is checked.
        waitFor(() -> screen.findViewById(R.id.full_screen_image_pgb).getVisibility() == View.GONE);
        assertTrue(((ImageView) screen.findViewById(R.id.full_screen_image)).getDrawable() != null);
    }

    @Test
    public void hashtagIsStyledAndSearchesOnTap() throws Exception {
        openHome();
        TextView text = row(feed, at("16")).findViewById(R.id.post_desc);
        Spanned shown = (Spanned) text.getText();
        // The span must cover exactly the four characters of "#art": it starts at the found index
        // and ends at that index plus 4.
        int at = shown.toString().indexOf("#art");
        ClickableSpan tag = hashtag(shown, at);
        assertEquals(at + 4, shown.getSpanEnd(tag));
        // A bare TextPaint with only linkColor set shows that updateDrawState copies the link
        // colour into the paint's colour.
        TextPaint paint = new TextPaint();
        paint.linkColor = 0xff00aaff;
        tag.updateDrawState(paint);
        assertEquals(0xff00aaff, paint.getColor());

        // Tapping the tag runs a search; the result screen must be started with "#art" as the
        // query, and the first entry in the static search list must be user 9.
        tag.onClick(text);
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent results = shadowOf(home).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), results.getComponent().getClassName());
        assertEquals("#art", results.getStringExtra("searchText"));
        assertEquals("9", SearchActivity.mList.get(0).get_friendID());
    }

    @Test
    public void offlineDetailByIdAndHashtagTapSendNothing() throws Exception {
        openHome();
        offline();
        SocialPostDetailActivity detail = Robolectric.buildActivity(SocialPostDetailActivity.class,
                new Intent(home, SocialPostDetailActivity.class).putExtra("postID", "14")).setup().get();
        assertEquals(home.getString(R.string.no_internet_connection), lastToast());
        // Offline, the detail opened by id keeps its progress bar visible because the post was
        // never fetched.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.progressBar).getVisibility());

        TextView text = row(feed, at("16")).findViewById(R.id.post_desc);
        Spanned shown = (Spanned) text.getText();
        // The loop drains every intent started so far, so the final null check sees only what the
        // offline hashtag tap would start.
        while (shadowOf(home).getNextStartedActivity() != null) {
            // earlier screens (the permission prompt) are not what this checks
        }
        hashtag(shown, shown.toString().indexOf("#art")).onClick(text);
        assertEquals(home.getString(R.string.no_internet_connection), lastToast());
        assertEquals(null, shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void sharedToTwoFriendsLinksEachListedName() throws Exception {
        loginAs("bob@example.com", "bob123");
        // The session switches back to the first account, which shares post 14 with users 7 and 9;
        // the id of the returned share post opens the detail.
        String shareId = new MyCommomMethod(Robolectric.setupActivity(LoginActivity.class)).sharePost("7,9", "14", "For you two", "", "").getPostId();
        final SocialPostDetailActivity detail = Robolectric.buildActivity(SocialPostDetailActivity.class,
                new Intent().putExtra("postID", shareId)).setup().get();
        waitFor(() -> detail.findViewById(R.id.post_detail_view).getVisibility() == View.VISIBLE);
        Spanned title = (Spanned) ((TextView) detail.findViewById(R.id.post_userName_share)).getText();
        // The title names the sharer, the owner of the shared post, and then each recipient,
        // separated by a comma.
        assertEquals("Bob Stone shared Ann Lee's post with Ann Lee, Cara Diaz", title.toString());
        int at = title.toString().indexOf("Cara Diaz");
        // Each listed name carries its own ShareUsernameText span; the second name's span must
        // start and end exactly at that name.
        ShareUsernameText cara = title.getSpans(at, at + 1, ShareUsernameText.class)[0];
        assertEquals(at, title.getSpanStart(cara));
        assertEquals(at + "Cara Diaz".length(), title.getSpanEnd(cara));
    }

    /** Feed index of the post with this id. */
    private static int at(String postId) {
        // Steps through SocialPostAdapter.mList from index 0 until the id matches, so the id must
        // be present in the list.
        int i = 0;
        while (!postId.equals(SocialPostAdapter.mList.get(i).getPostId())) {
            i++;
        }
        return i;
    }

    /**
     * Name links are ClickableSpans too, so this returns the first clickable span over the
     * character at that offset that is not a ShareUsernameText; if there is none, the test fails
     * with the offset in the message.
     */
    private static ClickableSpan hashtag(Spanned text, int at) {
        for (ClickableSpan span : text.getSpans(at, at + 1, ClickableSpan.class)) {
            if (!(span instanceof ShareUsernameText)) {
                return span;
            }
        }
        throw new AssertionError("no hashtag span at " + at);
    }
}
