/*
 * Runs the comment dialog for one post. The constructor binds the dialog's views, sets up
 * @-mention autocomplete from the home screen's friend list and, when online, loads the first page
 * of comments on a background task. Three AsyncTask subclasses share the outer fields:
 * GetSocialCommentData fills mList and binds the adapter, NewSocialCommentData appends a posted
 * comment to that same list, and FakeNetLoaderAll puts older pages in front. loadmoreID carries
 * the paging cursor between them; it is read from the first bean of each response, and that bean
 * also carries the service status.
 */
package com.talrelix.socialmedia.DisplayView;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MultiAutoCompleteTextView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talrelix.socialmedia.Bean.FriendRequestBean;
import com.talrelix.socialmedia.Bean.Person;
import com.talrelix.socialmedia.Bean.SocialCommentBean;
import com.talrelix.socialmedia.HashTag.FilteredArrayAdapter;
import com.talrelix.socialmedia.HashTag.ShareUsernameText;
import com.talrelix.socialmedia.IntiGramHomeActivity;
import com.talrelix.socialmedia.Loader.PartOfImageLoader;
import com.talrelix.socialmedia.R;
import com.talrelix.socialmedia.SocialPostDetailActivity;
import com.talrelix.socialmedia.adapter.SavedPostAdapter;
import com.talrelix.socialmedia.adapter.SocialCommetsAdapter;
import com.talrelix.socialmedia.adapter.SocialPostAdapter;
import com.talrelix.socialmedia.adapter.SocialPostAdapterFriendsProfile;
import com.talrelix.socialmedia.adapter.SocialPostAdapterMyProfile;
import com.talrelix.socialmedia.util.CircleImageView;
import com.talrelix.socialmedia.util.ConnectionDetector;
import com.talrelix.socialmedia.util.DividerItemDecoration;
import com.talrelix.socialmedia.util.MyCommomMethod;
import com.talrelix.socialmedia.util.MyCommonSession;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SocialCommetListingDisplay {
	ArrayAdapter<Person> adapter;
	List<Person> mfriendList;
	ConnectionDetector cd;
	/**
	 * Checked again before each network action, so it only reflects the most recent check.
	 */
	Boolean isInternetPresent = false;
	MyCommonSession myCommonSession;
	MyCommomMethod myCommomMethod;
	/**
	 * Static, so each new dialog replaces the loader that every other holder of this field sees.
	 */
	public static PartOfImageLoader loader;
	FragmentActivity fragmentActivity;
	/**
	 * Only the value "0" hides the load-more row after a successful fetch. Any other value shows
	 * it. Nothing in this class assigns it.
	 */
	public static String isLoadMoreDisplay = "0";
	LinearLayout linearLayout_load_more_data, social_recycleview_view;
	ImageView imageview_post_comment;
	/**
	 * Paging cursor sent with every list request. "0" asks for the first page, and each successful
	 * response replaces it with the comment ID of its first bean.
	 */
	String loadmoreID = "0";
	String postID = "";
	List<SocialCommentBean> mList;
	private SocialCommetsAdapter mAdapter;
	ProgressBar progressBar_load_comment, pgbLoadMore;
	RecyclerView mRecyclerView;
	LinearLayoutManager mLayoutManager;
	TextView txt_no_comment, txt_load_more;
	String type, from;
	MultiAutoCompleteTextView editText_write_comment;
	TextView txt_comment_count;
	/**
	 * Parsed from the caller's string and incremented locally on each successful post, so the
	 * label can be rewritten without a server round trip.
	 */
	int comment_count;
	/**
	 * userList and userListID are parallel lists: the name and id of each dropdown pick share one
	 * index. Both only grow, so picks from earlier posts in the same dialog still match later
	 * text. A repeated pick adds a duplicate, and indexOf then finds the first copy.
	 */
	ArrayList<String> userList = new ArrayList<String>();
	ArrayList<String> userListID = new ArrayList<String>();
	ArrayList<String> userListIDFinal = new ArrayList<String>();
	ArrayList<String> userListNameFinal = new ArrayList<String>();
	/**
	 * Comma-joined ids and "@"-prefixed names built on each send, read by NewSocialCommentData's
	 * constructor.
	 */
	String tag_userID = "";
	String tag_userName = "";
	/**
	 * Guards the load-more row against a second tap while a page is still being fetched. It is
	 * reset at the start of FakeNetLoaderAll.onPostExecute.
	 */
	boolean isLoadingMore = false;

	public SocialCommetListingDisplay(FragmentActivity mfragmentActivity,
			Dialog dialog_comment, String mpostID, TextView mtxt_comment_count,
			String mcomment_count, String mFrom, String mtype) {
		try {
			fragmentActivity = mfragmentActivity;
			// init must run before findID, because findID's listeners and mentionFriendsInPost use
			// myCommomMethod and cd.
			init(fragmentActivity);
			// findID reads fragmentActivity, so that field is assigned first.
			findID(dialog_comment);

			type = mtype;
			from = mFrom;
			postID = mpostID;
			txt_comment_count = mtxt_comment_count;
			// The count must be a decimal integer string. Otherwise the exception skips the rest
			// of this block, and no comments are loaded.
			comment_count = Integer.parseInt(mcomment_count);
			isInternetPresent = cd.isConnectingToInternet();
			if (isInternetPresent) {
				GetSocialCommentData task = new GetSocialCommentData();
				StartAsyncTaskInParallel(task);
			} else {
				// When offline, the spinner stays visible and the list stays hidden; only the
				// toast tells the user why.
				progressBar_load_comment.setVisibility(View.VISIBLE);
				social_recycleview_view.setVisibility(View.GONE);
				myCommomMethod
						.mToast(mfragmentActivity
								.getResources()
								.getString(R.string.no_internet_connection));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void init(FragmentActivity mfragmentActivity) {
		try {
			cd = new ConnectionDetector(mfragmentActivity);
			myCommonSession = new MyCommonSession(mfragmentActivity);
			myCommomMethod = new MyCommomMethod(mfragmentActivity);
			loader = new PartOfImageLoader(mfragmentActivity);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void mentionFriendsInPost() {
		// A threshold of 1 opens suggestions after a single character of the current token.
		editText_write_comment.setThreshold(1);

		// With an empty friend list no adapter is attached, so the dropdown never appears, though
		// the listeners below are still installed.
		if (IntiGramHomeActivity.friendList.size() != 0) {
			mfriendList = new ArrayList<Person>();
			for (int k = 0; k < IntiGramHomeActivity.friendList.size(); k++) {
				FriendRequestBean bean = IntiGramHomeActivity.friendList.get(k);
				mfriendList.add(new Person(bean.get_friendRequestName(), bean
						.get_friendRequestImage(), bean.get_friendRequestId()));
			}
			// Each friend is copied into a Person, with name, image and id, for the filtering
			// adapter.
			adapter = new FilteredArrayAdapter<Person>(fragmentActivity,
					R.layout.tag_friend_layout_display, mfriendList) {
				@Override
				public View getView(int position, View convertView,
						ViewGroup parent) {
					if (convertView == null) {
						LayoutInflater l = (LayoutInflater) getContext()
								.getSystemService(
										Context.LAYOUT_INFLATER_SERVICE);
						convertView = l.inflate(
								R.layout.tag_friend_layout_display, parent,
								false);
					}
					TextView friendName = (TextView) convertView
							.findViewById(R.id.tagfriend_name);
					ProgressBar pgb = (ProgressBar) convertView.findViewById(R.id.tagfriend_profile_progressBar);
					CircleImageView friendImage = (CircleImageView) convertView
							.findViewById(R.id.tagfriend_profile_pic);
					Person p = getItem(position);
					friendName.setText(p.getName());
					String _image = p.getImage();
					myCommomMethod.setUserImage(fragmentActivity, _image, friendImage, pgb);
					return convertView;
				}

				@Override
				protected boolean keepObject(Person obj, String mask) {
					mask = mask.toLowerCase();
					// A friend matches when their name starts with the typed text, ignoring case.
					// For example, "an" matches "Anna Lee" but not "Joanna".
					return obj.getName().toLowerCase().startsWith(mask);
				}
			};
			editText_write_comment.setAdapter(adapter);
		}


		editText_write_comment.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				Layout layout = editText_write_comment.getLayout();
				int pos = editText_write_comment.getSelectionStart();
				// Moves the dropdown up to sit under the line holding the cursor rather than under
				// the whole box. With a baseline of 60 px in a 300 px-tall box, the offset is
				// -240.
				int line = layout.getLineForOffset(pos);
				int baseline = layout.getLineBaseline(line);
				int bottom = editText_write_comment.getHeight();
				editText_write_comment
						.setDropDownVerticalOffset(baseline - bottom);

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		editText_write_comment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Records the pick so the send handler can later turn the inserted name back into
				// an id.
				Person b = (Person) arg0.getItemAtPosition(arg2);
				userList.add(b.getName());
				userListID.add(b.getId());

			}
		});

		editText_write_comment.setTokenizer(new MultiAutoCompleteTextView.Tokenizer() {

			@Override
			public CharSequence terminateToken(CharSequence text) {
				int i = text.length();
				// Backs over trailing spaces. The loop stops at a non-space or at index 0, so the
				// check that follows sees no trailing space, and the else branch always runs.
				while (i > 0 && text.charAt(i - 1) == ' ') {
					i--;
				}

				if (i > 0 && text.charAt(i - 1) == ' ') {
					return text;
				} else {
					if (text instanceof Spanned) {
						// The chosen text plus one space is returned, with a ShareUsernameText
						// span over the name only, so the space after it stays plain.
						SpannableString sp = new SpannableString(text + " ");
						sp.setSpan(new ShareUsernameText(fragmentActivity
								.getApplicationContext(), fragmentActivity, "",
								""), 0, text.length(),
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						return sp;
					} else {
						SpannableString ss = new SpannableString(text + " ");
						ss.setSpan(new ShareUsernameText(fragmentActivity
								.getApplicationContext(), fragmentActivity, "",
								""), 0, text.length(),
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						return ss;

					}
				}
			}

			@Override
			public int findTokenStart(CharSequence text, int cursor) {
				int i = cursor;

				// Scans left from the cursor for the nearest '@'. In "hi @jo" with the cursor at
				// 6, i stops at 4, so the token is "jo".
				while (i > 0 && text.charAt(i - 1) != '@') {
					i--;
				}
				// Check if token really started with @, else we don't have a
				// valid token
				if (i < 1 || text.charAt(i - 1) != '@') {
					// Returning the cursor gives an empty token, so no suggestions are shown for
					// text without an '@'.
					return cursor;
				}

				return i;
			}

			@Override
			public int findTokenEnd(CharSequence text, int cursor) {
				int i = cursor;
				int len = text.length();

				// The token ends at the first space at or after the cursor, or at the end of the
				// text.
				while (i < len) {
					if (text.charAt(i) == ' ') {
						return i;
					} else {
						i++;
					}
				}

				return len;
			}

		});
	}

	private void findID(Dialog dialog_comment) {
		try {
			editText_write_comment = (MultiAutoCompleteTextView) dialog_comment
					.findViewById(R.id.edt_social_comment);
			imageview_post_comment = (ImageView) dialog_comment
					.findViewById(R.id.imageview_post_comment);
		
			social_recycleview_view = (LinearLayout) dialog_comment
					.findViewById(R.id.social_recycleview);
			linearLayout_load_more_data = (LinearLayout) dialog_comment
					.findViewById(R.id.load__more_data);
			// Hidden until a successful fetch decides, from isLoadMoreDisplay, whether older
			// comments can be requested.
			linearLayout_load_more_data.setVisibility(View.GONE);
			txt_load_more = (TextView) dialog_comment
					.findViewById(R.id.load__more_data_textview);
			pgbLoadMore = (ProgressBar) dialog_comment
					.findViewById(R.id.progressBar_loadComments);
			progressBar_load_comment = (ProgressBar) dialog_comment
					.findViewById(R.id.progressBar);
			mRecyclerView = (RecyclerView) dialog_comment
					.findViewById(R.id.social_comment_recycler_view);
			mRecyclerView.setLayoutManager(new LinearLayoutManager(fragmentActivity));
			// 1 = vertical list divider
			mRecyclerView.addItemDecoration(new DividerItemDecoration(fragmentActivity, DividerItemDecoration.VERTICAL));
			
			// Called only after editText_write_comment is bound above, since it configures that
			// view.
			mentionFriendsInPost();
			
			txt_no_comment = (TextView) dialog_comment
					.findViewById(R.id.social_comment_no_data);

			// Spinner on, list off until GetSocialCommentData finishes.
			progressBar_load_comment.setVisibility(View.VISIBLE);
			social_recycleview_view.setVisibility(View.GONE);
			imageview_post_comment.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					String comment = editText_write_comment.getText()
							.toString();
					if (comment != null && !comment.equalsIgnoreCase("")) {
						userListIDFinal.clear();
						userListNameFinal.clear();
						tag_userID = "";
						tag_userName = "";
						if (userList.size() > 0) {
							// Splitting on '@' leaves each mention at the start of a segment. For
							// "hi @Ann Lee great", the second segment splits on spaces into Ann,
							// Lee and great. The two-word name "Ann Lee" is tried first, then
							// "Ann" alone. Names of three or more words never match.
							String[] split = editText_write_comment.getText()
									.toString().split("@");
							for (int k = 0; k < split.length; k++) {
								String[] split_tagName = split[k].split(" ");
								if (split_tagName.length > 0) {
									// A one-word segment is also looked up, so a leading segment
									// such as "hi" would match a friend with that exact name.
									if (split_tagName.length == 1) {
										String tagName = split_tagName[0];
										if (userList.contains(tagName)) {
											int pos = userList
													.indexOf(tagName);
											userListIDFinal.add(userListID
													.get(pos));
											userListNameFinal.add(userList
													.get(pos));
										}
									} else {
										String tagName = split_tagName[0] + " "
												+ split_tagName[1];
										String tagNameSingle = split_tagName[0];
										if (userList.contains(tagName)) {
											int pos = userList
													.indexOf(tagName);
											userListIDFinal.add(userListID
													.get(pos));
											userListNameFinal.add(userList
													.get(pos));
										} else if (userList
												.contains(tagNameSingle)) {
											int pos = userList
													.indexOf(tagNameSingle);
											userListIDFinal.add(userListID
													.get(pos));
											userListNameFinal.add(userList
													.get(pos));
										}

									}
								}

							}
							// With ids 12 and 34 the loop builds ",12,34" and ",@Ann Lee,@Bob".
							// The substring below strips the leading comma from each.
							for (int k = 0; k < userListIDFinal.size(); k++) {
								tag_userID = tag_userID + ","
										+ userListIDFinal.get(k);
								tag_userName = tag_userName + ",@"
										+ userListNameFinal.get(k);
							}
							// drop the leading comma, if any tag was found
							if (!tag_userID.isEmpty()) {
								tag_userID = tag_userID.substring(1,
										tag_userID.length());
								tag_userName = tag_userName.substring(1,
										tag_userName.length());
							}
						}
						// tag_userID and tag_userName must be final before the task starts,
						// because the task copies these fields when it is built. The text was already copied
						// into comment, so clearing the box is safe for the post.
						myCommomMethod
								.forceHide(fragmentActivity, editText_write_comment);
						editText_write_comment.setText("");
						NewSocialCommentData task = new NewSocialCommentData(
								comment);
						StartAsyncTaskInParallel(task);
						
					}
				}
			});
			linearLayout_load_more_data.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Drops taps that arrive while a page is already being fetched, so the same
					// cursor is not requested twice and the same page is not added twice.
					if (isLoadingMore) {
						return;
					}
					isInternetPresent = cd.isConnectingToInternet();
					if (isInternetPresent) {
						isLoadingMore = true;
						// The row stays visible but swaps its label for the spinner while loading.
						linearLayout_load_more_data.setVisibility(View.VISIBLE);
						txt_load_more.setVisibility(View.GONE);
						pgbLoadMore.setVisibility(View.VISIBLE);
						FakeNetLoaderAll fl = new FakeNetLoaderAll();
						// Started with plain execute, unlike the other two tasks.
						fl.execute();
					} else {
						myCommomMethod
								.mToast(fragmentActivity
										.getResources()
										.getString(R.string.no_internet_connection));
					}
				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@TargetApi(11)
	private void StartAsyncTaskInParallel(GetSocialCommentData task) {
		// From Honeycomb on, the thread pool lets this task run alongside other AsyncTasks instead
		// of waiting in a shared serial queue.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		} else {
			task.execute();
		}
	}

	@TargetApi(11)
	private void StartAsyncTaskInParallel(NewSocialCommentData task) {
		// Same executor choice as the overload above, for posting a comment.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		} else {
			task.execute();
		}
	}

	/**
	 * it is used for getting list of comments
	 * 
	 * 
	 */
	@SuppressLint("NewApi")
	public class GetSocialCommentData extends
			AsyncTask<String, String, String> {
		@SuppressLint("NewApi")
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try {
				progressBar_load_comment.setVisibility(View.VISIBLE);
				social_recycleview_view.setVisibility(View.GONE);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected String doInBackground(String... params) {
			try {

				// Writes the shared mList field from the worker thread. onPostExecute reads it on
				// the UI thread once this returns.
				mList = myCommomMethod.getSocialCommentList(postID, loadmoreID);

			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				progressBar_load_comment.setVisibility(View.GONE);
				social_recycleview_view.setVisibility(View.VISIBLE);

				// The first bean carries the service status for the whole list. A null list, from
				// a failed call, is treated as a failure.
				if (mList == null) {
					mList = new ArrayList<SocialCommentBean>();
				}
				// An empty list counts as failure, so get(0) is only reached when there is at
				// least one bean.
				if (!mList.isEmpty() && mList.get(0).isServiceSuccess()) {
					if (isLoadMoreDisplay.equalsIgnoreCase("0")) {
						linearLayout_load_more_data.setVisibility(View.GONE);
						txt_load_more.setVisibility(View.GONE);
						pgbLoadMore.setVisibility(View.GONE);
					} else {
						linearLayout_load_more_data.setVisibility(View.VISIBLE);
						txt_load_more.setVisibility(View.VISIBLE);
						pgbLoadMore.setVisibility(View.GONE);
					}
					// The first bean's comment ID becomes the cursor for the next load-more
					// request. The whole list, first bean included, is handed to the adapter.
					loadmoreID = mList.get(0).getCommentID();

					mAdapter = new SocialCommetsAdapter(fragmentActivity,
							mList, mRecyclerView);
					mRecyclerView.setAdapter(mAdapter);

				} else {

					// An adapter is still bound to an empty mList, so a later successful post can
					// add to mList and notify mAdapter.
					mList.clear();
					mAdapter = new SocialCommetsAdapter(fragmentActivity,
							mList, mRecyclerView);
					mRecyclerView.setAdapter(mAdapter);
					txt_no_comment.setVisibility(View.VISIBLE);
					mRecyclerView.setVisibility(View.GONE);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * it is used for adding new comments
	 * 
	 * 
	 */
	@SuppressLint("NewApi")
	public class NewSocialCommentData extends
			AsyncTask<String, String, SocialCommentBean> {
		String commentText;
		String tagUserID;
		String tagUserName;

		public NewSocialCommentData(String mcommentText) {
			try {
				commentText = mcommentText;
				// The tag strings are copied here on the UI thread, so the values from this tap
				// are the ones sent.
				tagUserID = tag_userID;
				tagUserName = tag_userName;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@SuppressLint("NewApi")
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected SocialCommentBean doInBackground(String... params) {

			SocialCommentBean mbean = null;
			try {
				// Returns null if the call throws. onPostExecute then puts the text back in the
				// input box.
				mbean = myCommomMethod.postSocialComment(postID, commentText, tagUserID, tagUserName);
			} catch (Exception e) {
				e.printStackTrace();
			}

			return mbean;
		}

		@Override
		protected void onPostExecute(SocialCommentBean result) {
			super.onPostExecute(result);
			try {
				// A null result, from an exception in doInBackground, takes the else branch.
				if (result != null && result.isServiceSuccess()) {
					// These views are reset because the first post on a post with no comments must
					// hide the no-comment text and show the list.
					progressBar_load_comment.setVisibility(View.GONE);
					social_recycleview_view.setVisibility(View.VISIBLE);
					txt_no_comment.setVisibility(View.GONE);
					mRecyclerView.setVisibility(View.VISIBLE);
					mList.add(result);
					mAdapter.notifyDataSetChanged();
					mAdapter.setLoaded();
					comment_count = comment_count + 1;
					// The label becomes the localized "comments count" string, a colon and the new
					// number, such as "…:5" after the fifth comment.
					txt_comment_count.setText(fragmentActivity.getResources()
							.getString(R.string.comments_count)
							+ ":" + comment_count);
					// The static updateCommentCount is called on the screen that opened the
					// dialog, chosen by from and then type. An unrecognized value updates only
					// this dialog's label.
					if (from.equalsIgnoreCase("detail")) {
						SocialPostDetailActivity.updateCommentCount();
					} else if (from.equalsIgnoreCase("list")) {
						if (type.equalsIgnoreCase("home"))
							SocialPostAdapter.updateCommentCount();
						else if (type.equalsIgnoreCase("myProfile"))
							SocialPostAdapterMyProfile.updateCommentCount();
						else if (type.equalsIgnoreCase("Saved"))
							SavedPostAdapter.updateCommentCount();
						else if (type.equalsIgnoreCase("friendProfile"))
							SocialPostAdapterFriendsProfile.updateCommentCount();
					}
				} else {
					// Restores the text that was cleared on send, so the user can retry. Mention
					// picks in userList remain.
					editText_write_comment.setText(commentText);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * it is used for loading more comments
	 * 
	 * 
	 */
	private class FakeNetLoaderAll extends AsyncTask<String, String, String> {
		List<SocialCommentBean> moreData;

		@Override
		protected String doInBackground(String... params) {
			String responce = null;
			try {
				// A null or empty reply throws at get(0). The catch then leaves responce null, and
				// onPostExecute hides the row.
				moreData = myCommomMethod.getSocialCommentList(postID,
						loadmoreID);
				SocialCommentBean mBean = moreData.get(0);
				if (mBean.isServiceSuccess()) {
					responce = "true";
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return responce;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Reset before the try, so an exception below cannot leave further load-more taps
			// blocked.
			isLoadingMore = false;
			try {
				if (result == null) {
					// On failure the load-more row is hidden entirely, so no further pages can be
					// requested from this dialog.
					linearLayout_load_more_data.setVisibility(View.GONE);
					txt_load_more.setVisibility(View.GONE);
					pgbLoadMore.setVisibility(View.GONE);
				} else {
					if (isLoadMoreDisplay.equalsIgnoreCase("0")) {
						linearLayout_load_more_data.setVisibility(View.GONE);
						txt_load_more.setVisibility(View.GONE);
						pgbLoadMore.setVisibility(View.GONE);
					} else {
						linearLayout_load_more_data.setVisibility(View.VISIBLE);
						txt_load_more.setVisibility(View.VISIBLE);
						pgbLoadMore.setVisibility(View.GONE);
					}
					// Read before the reverse below, which would otherwise put a different bean at
					// index 0.
					loadmoreID = moreData.get(0).getCommentID();
					// Reversing and then inserting each item at index 0 keeps the page's own order
					// in front of the existing comments. [a,b,c] becomes [c,b,a]; inserting c,
					// then b, then a at the front yields a,b,c followed by the old items.
					Collections.reverse(moreData);
					for (int i = 0; i < moreData.size(); i++)
						mList.add(0, moreData.get(i));

					// The adapter already wraps mList, so a notify is enough to show the inserted
					// items.
					mAdapter.notifyDataSetChanged();
					mAdapter.setLoaded();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
