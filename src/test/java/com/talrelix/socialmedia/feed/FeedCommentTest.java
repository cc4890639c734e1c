/*
 * Tests the comment dialog of a social feed row, using login, reset, feed and row helpers from
 * FeedTest. One test pages in older comments and guards against a doubled load-more. It then posts
 * a comment with an @mention and follows the mention's span to the mentioned user's profile.
 * mention() types the text and picks the first suggestion from the field's drop-down.
 */
package com.talrelix.socialmedia.feed;

import static com.talrelix.socialmedia.TestSupport.text;
import static com.talrelix.socialmedia.TestSupport.waitFor;
import static com.talrelix.socialmedia.feed.FeedTest.home;
import static com.talrelix.socialmedia.feed.FeedTest.loginAs;
import static com.talrelix.socialmedia.feed.FeedTest.openFeed;
import static com.talrelix.socialmedia.feed.FeedTest.row;
import static com.talrelix.socialmedia.feed.FeedTest.tapForDialog;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.view.View;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.MultiAutoCompleteTextView;
import android.widget.TextView;

import com.talrelix.socialmedia.HashTag.ShareUsernameText;
import com.talrelix.socialmedia.MyFriendsProfileActivity;
import com.talrelix.socialmedia.R;
import com.talrelix.socialmedia.util.MyCommomMethod;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/** The comment dialog of a feed row: list, older comments, a new comment with an @mention. */
@RunWith(RobolectricTestRunner.class)
public class FeedCommentTest {

    @Before
    public void setUp() throws Exception {
        // FeedTest.reset restores the shared server and static state before each test.
        FeedTest.reset();
    }

    /** Types text ending in "@" + the start of a friend's name and picks the first suggestion. */
    static void mention(MultiAutoCompleteTextView edit, String typed) throws Exception {
        edit.requestFocus();
        edit.setText(typed);
        edit.setSelection(typed.length());
        // Waits until the filter has finished and left exactly one match for the typed prefix.
        waitFor(() -> edit.getAdapter().getCount() == 1);
        // The filter has run; Robolectric gives the window no focus, so open the drop-down it would show.
        edit.showDropDown();
        // mPopup is the private ListPopupWindow of the field; reflection reaches the list view it
        // shows.
        ListView suggestions = ((ListPopupWindow) ReflectionHelpers.getField(edit, "mPopup")).getListView();
        // Clicking item 0 with a view built by the adapter makes the field replace the typed token
        // with the suggestion.
        suggestions.performItemClick(suggestions.getAdapter().getView(0, null, suggestions), 0, 0);
    }

    @Test
    public void listLoadOlderAndCommentWithMention() throws Exception {
        // 1 seed comment + 21: more than one page of 20
        final MyCommomMethod ann = loginAs("ann@example.com", "ann123");
        for (int i = 0; i < 21; i++) {
            // Posts 21 comments on post "14", which already has one seeded comment.
            ann.postSocialComment("14", "Comment " + i, "", "");
        }
        RecyclerView feed = openFeed();
        View row = row(feed, "Good morning everyone!");
        assertEquals("Comments:22", text(row, R.id.post_comment_count));
        Dialog dialog = tapForDialog(row.findViewById(R.id.post_comment_ll));
        final RecyclerView comments = dialog.findViewById(R.id.social_comment_recycler_view);
        waitFor(() -> comments.getAdapter() != null && comments.getAdapter().getItemCount() == 20);

        // A second tap before the first page arrives must not load that page again.
        dialog.findViewById(R.id.load__more_data).performClick();
        dialog.findViewById(R.id.load__more_data).performClick();
        // Queues an empty task on AsyncTask's serial executor and waits up to 15 seconds for it.
        // Tasks run in order, so the load-more work queued before it has finished by then.
        FutureTask<Void> loaded = new FutureTask<>(() -> null);
        AsyncTask.SERIAL_EXECUTOR.execute(loaded);
        loaded.get(15, TimeUnit.SECONDS);
        // Waiting for at least 22 and then asserting exactly 22 means a page loaded twice fails
        // the test: 20 first-page items plus 2 older ones.
        waitFor(() -> comments.getAdapter().getItemCount() >= 22);
        assertEquals(22, comments.getAdapter().getItemCount());
        // The oldest comment, the seeded one, appears first once the older page arrives.
        assertEquals("Morning Ann!", text(row(comments, 0), R.id.textview_comment_text));
        // The load-more control is hidden once no older comments remain.
        assertEquals(View.GONE, dialog.findViewById(R.id.load__more_data).getVisibility());

        MultiAutoCompleteTextView edit = dialog.findViewById(R.id.edt_social_comment);
        mention(edit, "Thanks @Bo");
        // The token "@Bo" is replaced by the friend's full name and a trailing space.
        assertEquals("Thanks @Bob Stone ", edit.getText().toString());
        dialog.findViewById(R.id.imageview_post_comment).performClick();
        // The posted comment appears at once, raises the row count to 23, and is confirmed on the
        // server.
        waitFor(() -> comments.getAdapter().getItemCount() == 23);
        assertEquals("Comments:23", text(row, R.id.post_comment_count));
        assertEquals("23", ann.getSocialDetailData("14").getCommentCount());

        // The new comment is last, at index 22. Its text carries exactly one ShareUsernameText
        // span, and clicking it starts the profile for user "8".
        TextView posted = row(comments, 22).findViewById(R.id.textview_comment_text);
        ShareUsernameText[] tags = ((Spanned) posted.getText()).getSpans(0, posted.length(), ShareUsernameText.class);
        assertEquals(1, tags.length);
        tags[0].onClick(posted);
        Intent profile = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(MyFriendsProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("8", profile.getStringExtra("friendID"));
    }
}
