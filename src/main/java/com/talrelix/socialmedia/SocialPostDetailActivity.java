/*
 * Shows one social, page or shop post in full, taking it either as a serialized bean from the
 * intent or by fetching it by ID through GetSocialDetail. setDATA picks one of four layout
 * sections by the post's origin and share flag and fills it with inflated user-info, content and
 * footer views. Their listeners change the static singleBean in place, then send requests through
 * AsyncTasks on the thread pool. Option and share dialogs lead to saving, publishing, editing,
 * reporting, downloading or sharing, and an edit result replaces the bean and redraws. Back
 * navigation hands the bean back when it came in the intent.
 */
package com.talrelix.socialmedia;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources.NotFoundException;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrelix.socialmedia.Bean.SocialPostBean;
import com.talrelix.socialmedia.Bean.SocialPostShareUserBean;
import com.talrelix.socialmedia.Bean.TagUserBean;
import com.talrelix.socialmedia.DisplayView.DownloadFileActivity;
import com.talrelix.socialmedia.DisplayView.SocialCommetListingDisplay;
import com.talrelix.socialmedia.DisplayView.SocialLikeListingDisplay;
import com.talrelix.socialmedia.HashTag.ShareUsernameText;
import com.talrelix.socialmedia.Loader.PartOfImageLoader;
import com.talrelix.socialmedia.asyncTask.AddProductToCartAsyncTask;
import com.talrelix.socialmedia.asyncTask.LikeOrDislikeSocialPost;
import com.talrelix.socialmedia.asyncTask.SavePostAsyncTask;
import com.talrelix.socialmedia.asyncTask.UnpublishSocialPostAsyncTask;
import com.talrelix.socialmedia.util.CircleImageView;
import com.talrelix.socialmedia.util.ConnectionDetector;
import com.talrelix.socialmedia.util.MyCommomMethod;
import com.talrelix.socialmedia.util.MyCommonKeyword;
import com.talrelix.socialmedia.util.MyCommonSession;

import java.util.ArrayList;

/**
 * The lint suppression covers the inflate calls below that pass a null parent. Android then drops
 * the layout attributes set on each inflated root, and the views get default parameters from the
 * container they are later added to.
 */
@SuppressLint("InflateParams")
public class SocialPostDetailActivity extends AppCompatActivity {

	/**
	 * Holds the result of the connectivity check made in onCreate; it decides only whether the
	 * background fetch starts.
	 */
	public Boolean isInternetPresent = false;
	/**
	 * Connectivity helper created in onCreate; it must exist before isInternetPresent is read
	 * there.
	 */
	public ConnectionDetector cd;
	/**
	 * Set to this activity in onCreate and used by the dialogs, inflaters, resource lookups and
	 * intents below. Being static, it is shared by all instances, so a second detail screen
	 * replaces the reference held by the first.
	 */
	public static FragmentActivity mFragmentActivity;

	/**
	 * The post on screen, filled from the intent, the background fetch or an edit result. Click
	 * handlers change its flags and counts in place, and the static updateCommentCount and
	 * updateShareCount reach it without an instance. As a static field it is shared by all open
	 * detail screens.
	 */
	public static SocialPostBean singleBean = null;

	/**
	 * Assigned in onCreate and used only there to inflate the activity layout; the section views
	 * in setDATA use inflaters of their own.
	 */
	private static LayoutInflater inflater = null;
	MyCommonSession myCommonSession;
	MyCommomMethod myCommomMethod;
	/**
	 * Image loader handed to the post image and video thumbnail helpers in the two content
	 * methods.
	 */
	PartOfImageLoader loader;

	/**
	 * Shown, with pgb hidden, once the post is ready. While loading, or after a failed load, the
	 * pair is flipped so only the spinner shows.
	 */
	LinearLayout linear_view;
	ProgressBar pgb;
	/**
	 * Starts empty and is replaced by the "postID" extra whenever the intent has extras.
	 * Bundle.getString gives null when that key is absent, which selects the passed-bean path in
	 * onCreate and goBack. With no extras at all it stays empty, and onCreate then fetches with
	 * that empty ID.
	 */
	String postID = "";
	/**
	 * Passed as the from argument of showOptionDialog by all three settings icons. Its value "0"
	 * is what makes the report entry visible there, and nothing in this class changes it.
	 */
	String falgIs_myProfile = "0";
	/**
	 * Origin tag handed to SocialCommetListingDisplay and sent as the "from" extra to both share
	 * screens.
	 */
	String from = "detail";

	/**
	 * Root of the inflated activity layout, kept so setDATA can run again after the background
	 * fetch or an edit result.
	 */
	View rowView;
	/**
	 * Pointed at the footer's share count view just before the share dialog opens. This is the
	 * only place it is assigned, so it refers to the view whose share icon was tapped last.
	 */
	static TextView txt_ShareCount_update;
	/**
	 * Set while building the multi-sharer header in setDATA and read by showOptionDialog. There,
	 * true shows the publish entry even for a post the user does not own.
	 */
	boolean isPublishDisplay = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// All the setup below sits in one try, so an exception at any step skips everything after
		// it and leaves the screen partly built.
		try {
			// getSupportActionBar returns null when the theme has no action bar, and the resulting
			// exception would skip the rest of the setup.
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);

			// Setting the status bar colour needs API 21. The system-bar flag must be added and
			// the translucent flag cleared for the colour to take effect.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				Window window = getWindow();
				window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
				window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
				window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
			}

			// The layout is inflated by hand rather than passed by resource ID, so its root can be
			// kept in rowView for later redraws.
			inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			rowView = inflater.inflate(R.layout.social_post_detail_layout, null);
			setContentView(rowView);

			linear_view = (LinearLayout) findViewById(R.id.post_detail_view);
			pgb = (ProgressBar) findViewById(R.id.progressBar);

			// Has to be assigned before setDATA or any helper runs, since those read resources and
			// build dialogs through it.
			mFragmentActivity = this;
			loader = new PartOfImageLoader(this);
			myCommonSession = new MyCommonSession(SocialPostDetailActivity.this);
			myCommomMethod = new MyCommomMethod(SocialPostDetailActivity.this);
			cd = new ConnectionDetector(SocialPostDetailActivity.this);

			Bundle bundle = getIntent().getExtras();
			// Any intent with extras starts in the loading state. The null check below then
			// decides whether the bean path shows the content straight away.
			if (bundle != null) {
				postID = bundle.getString("postID");
				linear_view.setVisibility(View.GONE);
				pgb.setVisibility(View.VISIBLE);
			}

			// A null postID means the caller sent the whole post under "bean", so it is drawn at
			// once with no network call.
			if (postID == null) {
				singleBean = (SocialPostBean) getIntent().getSerializableExtra("bean");
				linear_view.setVisibility(View.VISIBLE);
				pgb.setVisibility(View.GONE);
				setDATA(rowView);
			} else {
				// Connectivity is only checked up front; failures during the fetch itself are
				// handled in GetSocialDetail.onPostExecute.
				isInternetPresent = cd.isConnectingToInternet();
				if (isInternetPresent) {
					GetSocialDetail detailTask = new GetSocialDetail();
					StartAsyncTaskInParallel(detailTask);
				} else {
					// Without a connection the spinner stays up and the content stays hidden, and
					// no retry is scheduled here.
					linear_view.setVisibility(View.GONE);
					pgb.setVisibility(View.VISIBLE);
					myCommomMethod.mToast(mFragmentActivity.getResources().getString(R.string.no_internet_connection));
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result;
		switch (item.getItemId()) {
			// The action bar's up arrow takes the same route as the back key, so both set the
			// result in the same way.
			case android.R.id.home:
				goBack();
				result = true;
				break;
			default:
				result = super.onOptionsItemSelected(item);
				break;
		}

		return result;
	}

	@SuppressWarnings("deprecation")
	private void goBack() {
		// A null postID marks a post that came from the caller as a bean, so the caller gets it
		// back as the result.
		if (postID == null) {
			try {
				Intent returnIntent = new Intent();
				// The result carries the bean in its current state, including any like, dislike,
				// save, publish or count changes made on this screen.
				returnIntent.putExtra("result", singleBean);
				setResult(RESULT_OK, returnIntent);
				SocialPostDetailActivity.this.finish();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			// When IntiGramHomeActivity's static mActivity is null, the home screen is started
			// before this one finishes. Otherwise this screen just finishes.
			if (IntiGramHomeActivity.mActivity == null) {
				try {
					Intent in = new Intent(SocialPostDetailActivity.this, IntiGramHomeActivity.class);
					startActivity(in);
					SocialPostDetailActivity.this.finish();
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				SocialPostDetailActivity.this.finish();
			}
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onBackPressed() {
		// The superclass is not called, so the activity closes only through the finish calls
		// inside goBack.
		goBack();
	}

	/**
	 * Rebuilds the post view from singleBean. It runs from onCreate, from
	 * GetSocialDetail.onPostExecute and after an edit result, so each filled container is cleared
	 * before its new child is added. Without removeAllViews a redraw would stack a second copy
	 * under the first.
	 */
	private void setDATA(View rowView) {
		// A new holder is built on each call; it only looks up views and keeps no state between
		// calls.
		ViewHolder viewHolder = new ViewHolder(rowView);

		// The checks run in order: shop, then social or page, then suggested friends. A post_from
		// matching none of them changes nothing, and a null post_from throws out to the caller.
		if (singleBean.getPost_from().equalsIgnoreCase(MyCommonKeyword.FROM_SHOP)) {

			// For a shop post only the shop section stays visible; the other three are hidden.
			viewHolder.view_social_post.setVisibility(View.GONE);
			viewHolder.view_social_post_share.setVisibility(View.GONE);
			viewHolder.view_social_post_suggestFriends.setVisibility(View.GONE);
			viewHolder.view_social_post_shop.setVisibility(View.VISIBLE);

			// Each inflate passes a null parent, so the three views stay detached until addView
			// below places them in their containers.
			LayoutInflater vi = (LayoutInflater) mFragmentActivity.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View userInfoView = vi.inflate(R.layout.social_post_listing_display_userinfo, null);

			LayoutInflater content_vi = (LayoutInflater) mFragmentActivity.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View contentView = content_vi.inflate(R.layout.social_post_listing_display_shop_msgcontent, null);

			LayoutInflater footer_vi = (LayoutInflater) mFragmentActivity.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View footerView = footer_vi.inflate(R.layout.social_post_listing_footer, null);

			// The shared helper fills the user-info view from the bean; the content and footer are
			// filled by methods of this class.
			myCommomMethod.setUserInfo(mFragmentActivity, myCommonSession, userInfoView, singleBean);
			setMessageShopContentInfo(contentView, singleBean);
			setFooterView(footerView, singleBean);

			if (viewHolder.dynamicview_social_post_user_shop != null) {
				viewHolder.dynamicview_social_post_user_shop.removeAllViews();
				viewHolder.dynamicview_social_post_user_shop.addView(userInfoView);
			}
			if (viewHolder.dynamicview_social_post_content_shop != null) {
				viewHolder.dynamicview_social_post_content_shop.removeAllViews();
				viewHolder.dynamicview_social_post_content_shop.addView(contentView);
			}
			if (viewHolder.dynamicview_social_post_footer_shop != null) {
				viewHolder.dynamicview_social_post_footer_shop.removeAllViews();
				viewHolder.dynamicview_social_post_footer_shop.addView(footerView);
			}

			// The shop section's settings icon opens the option menu. The catch covers only
			// NumberFormatException, and showOptionDialog already catches every exception itself.
			viewHolder.imgPostSetting_shop.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						showOptionDialog(singleBean, falgIs_myProfile);
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
				}
			});
		} else if (singleBean.getPost_from().equalsIgnoreCase(MyCommonKeyword.FROM_SOCIAL) || singleBean.getPost_from().equalsIgnoreCase(MyCommonKeyword.FROM_PAGE)) {

			// For social and page posts the share flag picks between the plain and the shared
			// section. Any value other than "0" or "1" leaves both as the layout set them and adds
			// no children.
			viewHolder.view_social_post_shop.setVisibility(View.GONE);
			viewHolder.view_social_post_suggestFriends.setVisibility(View.GONE);

			if (singleBean.getIsShare().equalsIgnoreCase("0")) {
				viewHolder.view_social_post.setVisibility(View.VISIBLE);
				viewHolder.view_social_post_share.setVisibility(View.GONE);

				LayoutInflater vi = (LayoutInflater) mFragmentActivity.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View userInfoView = vi.inflate(R.layout.social_post_listing_display_userinfo, null);

				LayoutInflater content_vi = (LayoutInflater) mFragmentActivity.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View contentView = content_vi.inflate(R.layout.social_post_listing_display_msgcontent, null);

				LayoutInflater footer_vi = (LayoutInflater) mFragmentActivity.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View footerView = footer_vi.inflate(R.layout.social_post_listing_footer, null);

				myCommomMethod.setUserInfo(mFragmentActivity, myCommonSession, userInfoView, singleBean);
				setMessageContentInfo(contentView, singleBean);
				setFooterView(footerView, singleBean);

				if (viewHolder.dynamicview_social_post_user != null) {
					viewHolder.dynamicview_social_post_user.removeAllViews();
					viewHolder.dynamicview_social_post_user.addView(userInfoView);
				}
				if (viewHolder.dynamicview_social_post_content != null) {
					viewHolder.dynamicview_social_post_content.removeAllViews();
					viewHolder.dynamicview_social_post_content.addView(contentView);
				}
				if (viewHolder.dynamicview_social_post_footer != null) {
					viewHolder.dynamicview_social_post_footer.removeAllViews();
					viewHolder.dynamicview_social_post_footer.addView(footerView);
				}

				viewHolder.imgPostSetting.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						try {
							showOptionDialog(singleBean, falgIs_myProfile);
						} catch (NumberFormatException e) {
							e.printStackTrace();
						}
					}
				});
			} else if (singleBean.getIsShare().equalsIgnoreCase("1")) {
				// A shared post uses the share section. It holds the original post's header,
				// content and footer, plus the sharer's caption, time, picture and name line.
				viewHolder.view_social_post.setVisibility(View.GONE);
				viewHolder.view_social_post_share.setVisibility(View.VISIBLE);

				LayoutInflater vi = (LayoutInflater) mFragmentActivity.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View userInfoView = vi.inflate(R.layout.social_post_listing_display_userinfo, null);

				LayoutInflater content_vi = (LayoutInflater) mFragmentActivity.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View contentView = content_vi.inflate(R.layout.social_post_listing_display_msgcontent, null);

				LayoutInflater footer_vi = (LayoutInflater) mFragmentActivity.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View footerView = footer_vi.inflate(R.layout.social_post_listing_footer, null);

				myCommomMethod.setUserInfo(mFragmentActivity, myCommonSession, userInfoView, singleBean);
				setMessageContentInfo(contentView, singleBean);
				setFooterView(footerView, singleBean);

				if (viewHolder.dynamicview_social_post_user_share != null) {
					viewHolder.dynamicview_social_post_user_share.removeAllViews();
					viewHolder.dynamicview_social_post_user_share.addView(userInfoView);
				}
				if (viewHolder.dynamicview_social_post_content_share != null) {
					viewHolder.dynamicview_social_post_content_share.removeAllViews();
					viewHolder.dynamicview_social_post_content_share.addView(contentView);
				}
				if (viewHolder.dynamicview_social_post_footer_share != null) {
					viewHolder.dynamicview_social_post_footer_share.removeAllViews();
					viewHolder.dynamicview_social_post_footer_share.addView(footerView);
				}

				// The sharer's own caption; null or empty hides the caption view and clears its
				// text.
				String share_text = singleBean.getShareText();

				if (share_text != null && !share_text.equalsIgnoreCase("")) {
					viewHolder.txt_share.setVisibility(View.VISIBLE);
					SpannableString ss = new SpannableString(share_text);

					// Each tagged user in the caption becomes a clickable span over its stored
					// start and end offsets. A non-numeric offset, or one past the caption's
					// length, throws and ends setDATA at this point.
					for (int k = 0; k < singleBean.getTagShareUserList().size(); k++) {
						ss.setSpan(new ShareUsernameText(mFragmentActivity.getApplicationContext(), mFragmentActivity, singleBean.getTagShareUserList().get(k).getTagUserID(), MyCommonKeyword.FROM_SOCIAL), Integer.parseInt(singleBean.getTagShareUserList().get(k).getStartPosition()), Integer.parseInt(singleBean.getTagShareUserList().get(k).getEndPosition()), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					}

					// Hashtags are marked on the same SpannableString after the user spans, so
					// both kinds of link share one text.
					myCommomMethod.hasTagDisplay(share_text, ss, mFragmentActivity);

					viewHolder.txt_share.setText(ss);
					// LinkMovementMethod is what lets taps reach the clickable spans. The
					// transparent highlight hides the colour block Android draws on a tapped span.
					viewHolder.txt_share.setMovementMethod(LinkMovementMethod.getInstance());
					viewHolder.txt_share.setHighlightColor(Color.TRANSPARENT);

				} else {
					viewHolder.txt_share.setVisibility(View.GONE);
					viewHolder.txt_share.setText("");
				}

				viewHolder.txtPostTime_share.setText(singleBean.getShareDate());

				// The last entry is the sharer named first in the header and shown with the
				// picture. When there are several entries, the ones before it are listed after the
				// title.
				ArrayList<SocialPostShareUserBean> shareUserList = singleBean.getSharedUserList();
				int total_shared_user = shareUserList.size();

				// An empty share list makes total_shared_user zero and this get(-1) throws, so a
				// shared post needs at least one entry.
				final String profile_image_share = shareUserList.get(total_shared_user - 1).getShareProfileImage();
				final String profile_ID_share = shareUserList.get(total_shared_user - 1).getShareUserID();
				final String profile_isPage = shareUserList.get(total_shared_user - 1).getIsPage();

				// The view's tag carries the user ID, so the click handler reads it back from the
				// view it receives.
				viewHolder.userImage_share.setTag(profile_ID_share);
				myCommomMethod.setUserImage(mFragmentActivity, profile_image_share, viewHolder.userImage_share, viewHolder.pgb_share);

				viewHolder.userImage_share.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						String userID = v.getTag().toString();
						myCommomMethod.reDirectToPageOrUserProfile(userID, profile_isPage, myCommonSession, mFragmentActivity);

					}
				});

				String all_shared_user;
				String str_shareByUserName = shareUserList.get(total_shared_user - 1).getShareName();
				String str_postByUserName = singleBean.getName();

				String str_shareByUserID = shareUserList.get(total_shared_user - 1).getShareUserID();
				String str_postByUserID = singleBean.getUserID();

				// Each name span gets the person's ID and a page flag: the sharer's isPage value
				// here, the poster's user type for the original post.
				String str_shareByPostFrom = shareUserList.get(total_shared_user - 1).getIsPage();
				String str_postByPostFrom = singleBean.getUserType();

				// With two or more entries, all but the last are listed after the title. With one
				// entry, the shorter title in the else branch is used.
				if (total_shared_user > 1) {
					all_shared_user = "";
					isPublishDisplay = false;
					// Builds "A, B, " from the entries before the last, each name followed by a
					// comma and a space.
					for (int k = 0; k < total_shared_user - 1; k++) {
						all_shared_user = all_shared_user + "" + shareUserList.get(k).getShareName() + ", ";

						// After the loop the flag is true when any listed entry is the logged
						// user. With a single sharer this loop is
						// skipped and the flag keeps whatever value it already had.
						if (isPublishDisplay || shareUserList.get(k).getShareUserID().equalsIgnoreCase(myCommonSession.getLoggedUserID())) {
							isPublishDisplay = true;
						} else {
							isPublishDisplay = false;
						}
					}
					String tag_msg_shared = mFragmentActivity.getResources().getString(R.string.tag_msg_shared);
					String tag_msg_shared_post_to = mFragmentActivity.getResources().getString(R.string.tag_msg_shared_post_to);

					// The title reads "<sharer> <shared> <poster><post_to> ", with one space on
					// each side of tag_msg_shared and none before tag_msg_shared_post_to. The span
					// offsets below depend on exactly this spacing.
					String share_title = str_shareByUserName + " " + tag_msg_shared + " " + str_postByUserName + tag_msg_shared_post_to + " ";
					String str_Spannable = share_title + "" + all_shared_user;

					// Drop the trailing ", " after the last name
					str_Spannable = str_Spannable.substring(0, str_Spannable.length() - 2);

					SpannableString ss = new SpannableString(str_Spannable);

					int start_first = 0;
					// The sharer's name starts the text, so its span runs from 0 to the name's
					// length.
					int end_first = str_shareByUserName.length();

					// The two extra characters are the spaces around tag_msg_shared. With a
					// 3-character sharer name and a 6-character tag_msg_shared, the first space
					// sits at 3 and the word fills 4 to 9. The second space is at 10, and the
					// poster's name starts at 3 + 6 + 2 = 11.
					int start_second = end_first + tag_msg_shared.length() + 2;
					int end_second = end_first + tag_msg_shared.length() + 2 + str_postByUserName.length();

					// Two spans make the sharer and the original poster tappable, each carrying
					// its own ID and page flag.
					ss.setSpan(new ShareUsernameText(mFragmentActivity.getApplicationContext(), mFragmentActivity, str_shareByUserID, str_shareByPostFrom), start_first, end_first, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					ss.setSpan(new ShareUsernameText(mFragmentActivity.getApplicationContext(), mFragmentActivity, str_postByUserID, str_postByPostFrom), start_second, end_second, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

					// The name list starts after tag_msg_shared_post_to and the one space that
					// follows it. With end_second at 17 and a 10-character
					// tag_msg_shared_post_to, the first listed name starts at 28.
					int start_dynamic = end_second + tag_msg_shared_post_to.length() + 1;

					for (int k = 0; k < total_shared_user - 1; k++) {
						String name = shareUserList.get(k).getShareName();
						String userID = shareUserList.get(k).getShareUserID();
						String postFrom = shareUserList.get(k).getIsPage();

						// Each span covers only the name, leaving out the comma and space after
						// it.
						int end_dynamic = start_dynamic + name.length();

						ss.setSpan(new ShareUsernameText(mFragmentActivity.getApplicationContext(), mFragmentActivity, userID, postFrom), start_dynamic, end_dynamic, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

						// The +2 skips the ", " between names. A first name ending at 33 puts the
						// next name's start at 35.
						start_dynamic = end_dynamic + 2;
					}

					viewHolder.userName_share.setText(ss);
					viewHolder.userName_share.setMovementMethod(LinkMovementMethod.getInstance());
					viewHolder.userName_share.setHighlightColor(Color.TRANSPARENT);
				} else {
					// With one sharer there is no name list, and tag_msg_shared_post ends the
					// title with nothing after it. The two span offsets are worked out exactly as
					// in the branch above.
					String tag_msg_shared = mFragmentActivity.getResources().getString(R.string.tag_msg_shared);
					String tag_msg_shared_post = mFragmentActivity.getResources().getString(R.string.tag_msg_shared_post);

					String share_title = str_shareByUserName + " " + tag_msg_shared + " " + str_postByUserName + tag_msg_shared_post;

					SpannableString ss = new SpannableString(share_title);

					int start_first = 0;
					int end_first = str_shareByUserName.length();

					int start_second = end_first + tag_msg_shared.length() + 2;
					int end_second = end_first + tag_msg_shared.length() + 2 + str_postByUserName.length();

					ss.setSpan(new ShareUsernameText(mFragmentActivity.getApplicationContext(), mFragmentActivity, str_shareByUserID, str_shareByPostFrom), start_first, end_first, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					ss.setSpan(new ShareUsernameText(mFragmentActivity.getApplicationContext(), mFragmentActivity, str_postByUserID, str_postByPostFrom), start_second, end_second, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

					viewHolder.userName_share.setText(ss);
					viewHolder.userName_share.setMovementMethod(LinkMovementMethod.getInstance());
					viewHolder.userName_share.setHighlightColor(Color.TRANSPARENT);

				}

				// The share section has its own settings icon, which opens the same option menu.
				viewHolder.imgPostSetting_share.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						try {
							showOptionDialog(singleBean, falgIs_myProfile);
						} catch (NumberFormatException e) {
							e.printStackTrace();
						}
					}
				});

			}

		} else if (singleBean.getPost_from().equalsIgnoreCase(MyCommonKeyword.FROM_SUGGESTED_FRIENDS)) {
			// A suggested-friends post shows only its own section. The friends container is
			// emptied and nothing is added back here.
			viewHolder.view_social_post.setVisibility(View.GONE);
			viewHolder.view_social_post_share.setVisibility(View.GONE);
			viewHolder.view_social_post_suggestFriends.setVisibility(View.VISIBLE);
			viewHolder.view_social_post_shop.setVisibility(View.GONE);
			viewHolder.dynamic_linear_add_friends.removeAllViews();
		}
	}

	/**
	 * Fills the shared footer layout from the bean and wires its taps. Each tap changes the bean
	 * first, redraws the counts and icons from it, and then sends the request, so the screen shows
	 * the new state before any reply. The outer catch covers only NotFoundException.
	 */
	public void setFooterView(View itemLayoutView, final SocialPostBean singleBean) {
		try {
			final TextView txtLikeCount = (TextView) itemLayoutView.findViewById(R.id.post_like_count);
			final TextView txtCommentCount = (TextView) itemLayoutView.findViewById(R.id.post_comment_count);
			final TextView txtShareCount = (TextView) itemLayoutView.findViewById(R.id.post_share_count);

			final ImageView img_like = (ImageView) itemLayoutView.findViewById(R.id.post_img_like);
			final ImageView img_dislike = (ImageView) itemLayoutView.findViewById(R.id.post_img_Dislike);
			final ImageView img_share = (ImageView) itemLayoutView.findViewById(R.id.post_img_share);

			final ImageView img_shop = (ImageView) itemLayoutView.findViewById(R.id.post_img_shop);

			RelativeLayout relative_comment_ll = (RelativeLayout) itemLayoutView.findViewById(R.id.post_comment_ll);

			// Shop posts swap the share icon and count for the cart icon; social and page posts do
			// the reverse. Other origins keep the layout's own visibility.
			if (singleBean.getPost_from().equalsIgnoreCase(MyCommonKeyword.FROM_SHOP)) {
				txtShareCount.setVisibility(View.GONE);
				img_share.setVisibility(View.GONE);

				img_shop.setVisibility(View.VISIBLE);

			} else if (singleBean.getPost_from().equalsIgnoreCase(MyCommonKeyword.FROM_SOCIAL) || singleBean.getPost_from().equalsIgnoreCase(MyCommonKeyword.FROM_PAGE)) {

				txtShareCount.setVisibility(View.VISIBLE);
				img_share.setVisibility(View.VISIBLE);

				img_shop.setVisibility(View.GONE);

			}

			// Counts show as "<label>:<count>", and a null or empty count shows as ":0". A like
			// count of "12" gives the like_count string followed by ":12".
			String comment_count = singleBean.getCommentCount();

			if (comment_count != null && !comment_count.equalsIgnoreCase("")) {
				txtCommentCount.setText(mFragmentActivity.getResources().getString(R.string.comments_count) + ":" + comment_count);
			} else {
				txtCommentCount.setText(mFragmentActivity.getResources().getString(R.string.comments_count) + ":0");
			}

			String like_count = singleBean.getLikeCount();
			if (like_count != null && !like_count.equalsIgnoreCase("")) {
				txtLikeCount.setText(mFragmentActivity.getResources().getString(R.string.like_count) + ":" + like_count);
			} else {
				txtLikeCount.setText(mFragmentActivity.getResources().getString(R.string.like_count) + ":0");
			}

			String share_count = singleBean.getShareCount();
			if (share_count != null && !share_count.equalsIgnoreCase("")) {
				txtShareCount.setText(mFragmentActivity.getResources().getString(R.string.share_count) + ":" + share_count);
			} else {
				txtShareCount.setText(mFragmentActivity.getResources().getString(R.string.share_count) + ":0");
			}

			String isLike = singleBean.getIsLike();
			String isDisLike = singleBean.getIsDislike();
			String isCartAdded = singleBean.getIsCartAdded();

			// Flags are strings: "1" gives the pink icon, and every other value, including null,
			// empty and "0", gives the gray one. The nested checks reduce to that single test, and
			// the same pattern repeats for like and dislike below.
			if (isCartAdded != null && !isCartAdded.equals("") && !isCartAdded.equals("0")) {
				if (isCartAdded.equals("1")) {
					img_shop.setImageResource(R.drawable.home_shop_carticon_pink);
				} else {
					img_shop.setImageResource(R.drawable.home_shop_carticon);
				}
			} else {
				img_shop.setImageResource(R.drawable.home_shop_carticon);
			}

			if (isLike != null && !isLike.equals("") && !isLike.equals("0")) {
				if (isLike.equals("1")) {
					img_like.setImageResource(R.drawable.home_share_pos_pink_like);
				} else {
					img_like.setImageResource(R.drawable.home_share_pos_gray_like);
				}
			} else {
				img_like.setImageResource(R.drawable.home_share_pos_gray_like);
			}

			if (isDisLike != null && !isDisLike.equals("") && !isDisLike.equals("0")) {
				if (isDisLike.equals("1")) {
					img_dislike.setImageResource(R.drawable.home_share_post_pink_unlike);
				} else {
					img_dislike.setImageResource(R.drawable.home_share_post_gray_unlike);
				}
			} else {
				img_dislike.setImageResource(R.drawable.home_share_post_gray_unlike);
			}

			// Tapping the like count opens a titleless dialog, which SocialLikeListingDisplay is
			// given along with the post ID and "like" before show is called.
			txtLikeCount.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {

					try {
						final Dialog dialog_comment = new Dialog(mFragmentActivity, R.style.popUpTheme);
						dialog_comment.requestWindowFeature(Window.FEATURE_NO_TITLE);
						dialog_comment.setContentView(R.layout.social_like_dialog);

						new SocialLikeListingDisplay(mFragmentActivity, dialog_comment, singleBean.getPostId(), "like");
						dialog_comment.show();

					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			});

			// The share count has an empty listener, so tapping it does nothing.
			txtShareCount.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
				}
			});

			img_share.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {

					try {

						// Recorded before the share dialog opens; this is the only place the
						// static field is set.
						txt_ShareCount_update = txtShareCount;
						showShareDialog(singleBean);

					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			});

			img_shop.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
				}

			});

			// A view keeps only one click listener, so this one replaces the empty listener set
			// just above.
			img_shop.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					try {
						// An already-added product ("1") shows a toast. Any other non-empty value
						// besides "0" does nothing but play the animation.
						if (singleBean.getIsCartAdded() != null && !singleBean.getIsCartAdded().equals("") && !singleBean.getIsCartAdded().equals("0")) {
							if (singleBean.getIsCartAdded().equals("1")) {
								MyCommomMethod.customToastMessage(mFragmentActivity.getResources().getString(R.string.this_product_already_added), mFragmentActivity);
							}
						} else {

							// Marks the product as added before the request, so the check just
							// after picks the pink icon.
							singleBean.setIsCartAdded("1");

							String isCartAdded1 = singleBean.getIsCartAdded();

							if (isCartAdded1 != null && !isCartAdded1.equals("") && !isCartAdded1.equals("0")) {
								if (isCartAdded1.equals("1")) {
									img_shop.setImageResource(R.drawable.home_shop_carticon_pink);
								} else {
									img_shop.setImageResource(R.drawable.home_shop_carticon);
								}
							} else {
								img_shop.setImageResource(R.drawable.home_shop_carticon);
							}

							// The request uses the logged-in user and the post ID; its outcome is
							// not read here.
							AddProductToCartAsyncTask task = new AddProductToCartAsyncTask(mFragmentActivity, myCommonSession.getLoggedUserID(), singleBean.getPostId());
							StartAsyncTaskInParallelCategory(task);

							// Two animations run on the tapped icon in this path: the cart
							// animation from the helper, then like_animation below.
							myCommomMethod.addToCartAnimation(view);
						}
						// Runs on every path that does not throw, including the already-added
						// case.
						view.startAnimation(AnimationUtils.loadAnimation(mFragmentActivity, R.anim.like_animation));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});


			// The whole comment area, not just the count, opens the comments dialog.
			relative_comment_ll.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {

					try {
						// The count is read at tap time, so a count raised by updateCommentCount
						// is what the dialog receives.
						String comment_count = singleBean.getCommentCount();
						commentDialog(singleBean.getPostId(), txtCommentCount, comment_count);

					} catch (NumberFormatException e) {
						e.printStackTrace();
					}

				}
			});

			// Liking is one-way here. A post already liked ("1") gets a toast, and any other flag
			// value is treated as not liked.
			img_like.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					try {

						if (singleBean.getIsLike() != null && !singleBean.getIsLike().equals("") && !singleBean.getIsLike().equals("0")) {
							if (singleBean.getIsLike().equals("1")) {
								MyCommomMethod.customToastMessage(mFragmentActivity.getResources().getString(R.string.this_post_is_already_liked_by_you), mFragmentActivity);
							} else {

								// A like count of "4" becomes "5". An empty or non-numeric count
								// throws NumberFormatException, which is caught below before any
								// flag or icon changes and before the animation.
								int total_like_count = Integer.parseInt(singleBean.getLikeCount());
								total_like_count += 1;
								singleBean.setLikeCount(String.valueOf(total_like_count));

								// Like and dislike are kept exclusive, so liking clears a dislike.
								// The dislike icon goes gray, though no dislike count is kept.
								singleBean.setIsLike("1");
								singleBean.setIsDislike("0");

								String like_count1 = singleBean.getLikeCount();
								if (like_count1 != null && !like_count1.equalsIgnoreCase("")) {
									txtLikeCount.setText(mFragmentActivity.getResources().getString(R.string.like_count) + ":" + like_count1);
								} else {
									txtLikeCount.setText(mFragmentActivity.getResources().getString(R.string.like_count) + ":0");
								}

								String isLike1 = singleBean.getIsLike();
								String isDisLike1 = singleBean.getIsDislike();

								if (isLike1 != null && !isLike1.equals("") && !isLike1.equals("0")) {
									if (isLike1.equals("1")) {
										img_like.setImageResource(R.drawable.home_share_pos_pink_like);
									} else {
										img_like.setImageResource(R.drawable.home_share_pos_gray_like);
									}
								} else {
									img_like.setImageResource(R.drawable.home_share_pos_gray_like);
								}

								if (isDisLike1 != null && !isDisLike1.equals("") && !isDisLike1.equals("0")) {
									if (isDisLike1.equals("1")) {
										img_dislike.setImageResource(R.drawable.home_share_post_pink_unlike);
									} else {
										img_dislike.setImageResource(R.drawable.home_share_post_gray_unlike);
									}
								} else {
									img_dislike.setImageResource(R.drawable.home_share_post_gray_unlike);
								}

								// The LIKES request is sent only after the view is updated.
								LikeOrDislikeSocialPost task = new LikeOrDislikeSocialPost(mFragmentActivity, MyCommonKeyword.LIKES, singleBean.getPostId());
								StartAsyncTaskInParallelCategory(task);

							}
						} else {

							// Handles a null, empty or "0" flag, doing exactly what the branch
							// above does for flag values other than "1".
							int total_like_count = Integer.parseInt(singleBean.getLikeCount());
							total_like_count += 1;
							singleBean.setLikeCount(String.valueOf(total_like_count));

							singleBean.setIsLike("1");
							singleBean.setIsDislike("0");

							String like_count1 = singleBean.getLikeCount();
							if (like_count1 != null && !like_count1.equalsIgnoreCase("")) {
								txtLikeCount.setText(mFragmentActivity.getResources().getString(R.string.like_count) + ":" + like_count1);
							} else {
								txtLikeCount.setText(mFragmentActivity.getResources().getString(R.string.like_count) + ":0");
							}

							String isLike1 = singleBean.getIsLike();
							String isDisLike1 = singleBean.getIsDislike();

							if (isLike1 != null && !isLike1.equals("") && !isLike1.equals("0")) {
								if (isLike1.equals("1")) {
									img_like.setImageResource(R.drawable.home_share_pos_pink_like);
								} else {
									img_like.setImageResource(R.drawable.home_share_pos_gray_like);
								}
							} else {
								img_like.setImageResource(R.drawable.home_share_pos_gray_like);
							}

							if (isDisLike1 != null && !isDisLike1.equals("") && !isDisLike1.equals("0")) {
								if (isDisLike1.equals("1")) {
									img_dislike.setImageResource(R.drawable.home_share_post_pink_unlike);
								} else {
									img_dislike.setImageResource(R.drawable.home_share_post_gray_unlike);
								}
							} else {
								img_dislike.setImageResource(R.drawable.home_share_post_gray_unlike);
							}

							LikeOrDislikeSocialPost task = new LikeOrDislikeSocialPost(mFragmentActivity, MyCommonKeyword.LIKES, singleBean.getPostId());
							StartAsyncTaskInParallelCategory(task);

						}

						view.startAnimation(AnimationUtils.loadAnimation(mFragmentActivity, R.anim.like_animation));
					} catch (NumberFormatException e) {
						e.printStackTrace();
					} catch (NotFoundException e) {
						e.printStackTrace();
					}

				}
			});

			// Disliking mirrors liking: a post already disliked gets a toast, and any other flag
			// value sets the dislike.
			img_dislike.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					try {

						if (singleBean.getIsDislike() != null && !singleBean.getIsDislike().equals("") && !singleBean.getIsDislike().equals("0")) {
							if (singleBean.getIsDislike().equals("1")) {
								MyCommomMethod.customToastMessage(mFragmentActivity.getResources().getString(R.string.this_post_is_already_disliked_by_you), mFragmentActivity);
							} else {

								// The like count drops only when the post was liked. Switching
								// from like to dislike moves a count of "5" to "4", while
								// disliking an unliked post leaves the count alone.
								if (singleBean.getIsLike() != null && !singleBean.getIsLike().equals("") && !singleBean.getIsLike().equals("0")) {
									if (singleBean.getIsLike().equals("1")) {

										int total_like_count = Integer.parseInt(singleBean.getLikeCount());
										total_like_count -= 1;

										singleBean.setLikeCount(String.valueOf(total_like_count));
									}
								}

								singleBean.setIsLike("0");
								singleBean.setIsDislike("1");

								String like_count = singleBean.getLikeCount();
								if (like_count != null && !like_count.equalsIgnoreCase("")) {
									txtLikeCount.setText(mFragmentActivity.getResources().getString(R.string.like_count) + ":" + like_count);
								} else {
									txtLikeCount.setText(mFragmentActivity.getResources().getString(R.string.like_count) + ":0");
								}

								String isLike = singleBean.getIsLike();
								String isDisLike = singleBean.getIsDislike();

								if (isLike != null && !isLike.equals("") && !isLike.equals("0")) {
									if (isLike.equals("1")) {
										img_like.setImageResource(R.drawable.home_share_pos_pink_like);
									} else {
										img_like.setImageResource(R.drawable.home_share_pos_gray_like);
									}
								} else {
									img_like.setImageResource(R.drawable.home_share_pos_gray_like);
								}

								if (isDisLike != null && !isDisLike.equals("") && !isDisLike.equals("0")) {
									if (isDisLike.equals("1")) {
										img_dislike.setImageResource(R.drawable.home_share_post_pink_unlike);
									} else {
										img_dislike.setImageResource(R.drawable.home_share_post_gray_unlike);
									}
								} else {
									img_dislike.setImageResource(R.drawable.home_share_post_gray_unlike);
								}

								// The DISLIKE request follows the view update, as in the like
								// handler.
								LikeOrDislikeSocialPost task = new LikeOrDislikeSocialPost(mFragmentActivity, MyCommonKeyword.DISLIKE, singleBean.getPostId());
								StartAsyncTaskInParallelCategory(task);

							}

						} else {

							if (singleBean.getIsLike() != null && !singleBean.getIsLike().equals("") && !singleBean.getIsLike().equals("0")) {
								if (singleBean.getIsLike().equals("1")) {

									int total_like_count = Integer.parseInt(singleBean.getLikeCount());
									total_like_count -= 1;

									singleBean.setLikeCount(String.valueOf(total_like_count));
								}
							}

							singleBean.setIsLike("0");
							singleBean.setIsDislike("1");

							String like_count = singleBean.getLikeCount();
							if (like_count != null && !like_count.equalsIgnoreCase("")) {
								txtLikeCount.setText(mFragmentActivity.getResources().getString(R.string.like_count) + ":" + like_count);
							} else {
								txtLikeCount.setText(mFragmentActivity.getResources().getString(R.string.like_count) + ":0");
							}

							String isLike = singleBean.getIsLike();
							String isDisLike = singleBean.getIsDislike();

							if (isLike != null && !isLike.equals("") && !isLike.equals("0")) {
								if (isLike.equals("1")) {
									img_like.setImageResource(R.drawable.home_share_pos_pink_like);
								} else {
									img_like.setImageResource(R.drawable.home_share_pos_gray_like);
								}
							} else {
								img_like.setImageResource(R.drawable.home_share_pos_gray_like);
							}

							if (isDisLike != null && !isDisLike.equals("") && !isDisLike.equals("0")) {
								if (isDisLike.equals("1")) {
									img_dislike.setImageResource(R.drawable.home_share_post_pink_unlike);
								} else {
									img_dislike.setImageResource(R.drawable.home_share_post_gray_unlike);
								}
							} else {
								img_dislike.setImageResource(R.drawable.home_share_post_gray_unlike);
							}

							LikeOrDislikeSocialPost task = new LikeOrDislikeSocialPost(mFragmentActivity, MyCommonKeyword.DISLIKE, singleBean.getPostId());
							StartAsyncTaskInParallelCategory(task);
						}

						view.startAnimation(AnimationUtils.loadAnimation(mFragmentActivity, R.anim.like_animation));
					} catch (NumberFormatException e) {
						e.printStackTrace();
					} catch (NotFoundException e) {
						e.printStackTrace();
					}
				}
			});

		} catch (NotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Fills the content layout of a social or page post. It sizes the image box, sets the caption
	 * with tagged-user and hashtag links, shows an image, a video thumbnail or neither by post
	 * type, and opens the viewer or player on tap. Any exception ends the method through the outer
	 * catch and leaves the remaining parts in their defaults.
	 */
	public void setMessageContentInfo(View itemLayoutView, final SocialPostBean singleBean) {

		try {
			TextView txtDesc = (TextView) itemLayoutView.findViewById(R.id.post_desc);
			TextView txtDescReadMore = (TextView) itemLayoutView.findViewById(R.id.post_desc_read_more);
			// The detail screen shows the full caption, so the read-more link stays hidden.
			txtDescReadMore.setVisibility(View.GONE);

			ProgressBar pgbVideo = (ProgressBar) itemLayoutView.findViewById(R.id.post_video_progressBar);
			ProgressBar pgbImage = (ProgressBar) itemLayoutView.findViewById(R.id.post_image_pgb);

			final ImageView imgPostImage = (ImageView) itemLayoutView.findViewById(R.id.post_image);
			// The image and video boxes start hidden and are shown below only for the matching
			// post type.
			imgPostImage.setVisibility(View.GONE);

			ImageView imgPostVideo = (ImageView) itemLayoutView.findViewById(R.id.post_video);

			RelativeLayout relative_video_url = (RelativeLayout) itemLayoutView.findViewById(R.id.post_video_ll);
			relative_video_url.setVisibility(View.GONE);

			RelativeLayout relative_image_url = (RelativeLayout) itemLayoutView.findViewById(R.id.post_image_ll);
			relative_image_url.setVisibility(View.GONE);

			// Resizing needs both sizes. A null size throws, and a non-numeric one throws in
			// parseInt; either way the rest of this method is skipped.
			if (!singleBean.getSmall_image_height().equalsIgnoreCase("") && !singleBean.getSmall_image_width().equalsIgnoreCase("")) {

				int targetWidth = myCommonSession.getDeviceWidth();

				// Scales the image box to the full device width while keeping the reported ratio.
				// Example: a 400 wide, 300 high image on a 1080-pixel-wide device gives a ratio of
				// 0.75 and a height of 810. The box is resized only when both sizes are set.
				double aspectRatio = (double) Integer.parseInt(singleBean.getSmall_image_height()) / Integer.parseInt(singleBean.getSmall_image_width());
				int targetHeight = (int) (targetWidth * aspectRatio);
				// The params class has to match the parent of post_image_ll in this layout; the
				// shop layout uses RelativeLayout params for the same box.
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(targetWidth, targetHeight);
				relative_image_url.setLayoutParams(params);

			}

			String title = singleBean.getTitle();

			if (title != null && !title.equalsIgnoreCase("")) {
				txtDesc.setVisibility(View.VISIBLE);
				SpannableString ss = new SpannableString(title);

				// Tag spans are set only when both offsets are below 200; tags further into the
				// caption stay plain text.
				for (int k = 0; k < singleBean.getTagUserList().size(); k++) {

					if (Integer.parseInt(singleBean.getTagUserList().get(k).getStartPosition()) < 200 && Integer.parseInt(singleBean.getTagUserList().get(k).getEndPosition()) < 200) {
						ss.setSpan(new ShareUsernameText(mFragmentActivity.getApplicationContext(), mFragmentActivity, singleBean.getTagUserList().get(k).getTagUserID(), MyCommonKeyword.FROM_SOCIAL), Integer.parseInt(singleBean.getTagUserList().get(k).getStartPosition()), Integer.parseInt(singleBean.getTagUserList().get(k).getEndPosition()), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					}

				}

				myCommomMethod.hasTagDisplay(title, ss, mFragmentActivity);

				txtDesc.setText(ss);
				txtDesc.setMovementMethod(LinkMovementMethod.getInstance());
				txtDesc.setHighlightColor(Color.TRANSPARENT);

			} else {
				txtDesc.setVisibility(View.GONE);
				txtDesc.setText("");

			}

			if (singleBean.getPost_type().equalsIgnoreCase("2")) {
				imgPostImage.setVisibility(View.VISIBLE);

				relative_image_url.setVisibility(View.VISIBLE);
				relative_video_url.setVisibility(View.GONE);

				// Spaces in the URLs become %20 before loading, while the click handlers below
				// pass the big image URL unchanged.
				myCommomMethod.setPostImage(loader, singleBean.getSmall_image().replace(" ", "%20"), singleBean.getBig_image().replace(" ", "%20"), imgPostImage, pgbImage);

			} else if (singleBean.getPost_type().equalsIgnoreCase("3")) {
				// For video posts the small image is shown as the thumbnail in the video box.
				relative_video_url.setVisibility(View.VISIBLE);

				imgPostImage.setVisibility(View.GONE);
				relative_image_url.setVisibility(View.GONE);

				myCommomMethod.setPostVideoImage(loader, singleBean.getSmall_image().replace(" ", "%20"), imgPostVideo, pgbVideo);
			} else {
				// Any other post type shows neither the image nor the video box.
				relative_video_url.setVisibility(View.GONE);
				imgPostImage.setVisibility(View.GONE);

				relative_image_url.setVisibility(View.GONE);
			}


			// Tapping the image opens FullScreenImageActivity with the big image URL under
			// "bigImage".
			imgPostImage.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					try {

						Intent in = new Intent(mFragmentActivity, FullScreenImageActivity.class);
						in.putExtra("bigImage", singleBean.getBig_image());
						mFragmentActivity.startActivity(in);

					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			});

			// For video posts the bean's big image field is the value sent to the player as
			// "videoUrl".
			relative_video_url.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					try {

						Intent in = new Intent(mFragmentActivity, VideoPlayActivity.class);
						in.putExtra("videoUrl", singleBean.getBig_image());
						mFragmentActivity.startActivity(in);

					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Shop counterpart of setMessageContentInfo. It fills the item name, price and description
	 * instead of a tagged caption, and uses the same sizing, media and tap rules, with the same
	 * outer catch.
	 */
	public void setMessageShopContentInfo(View itemLayoutView, final SocialPostBean singleBean) {

		try {
			TextView txtItemName = (TextView) itemLayoutView.findViewById(R.id.item_Name);
			TextView txtItemPrice = (TextView) itemLayoutView.findViewById(R.id.item_Price);
			TextView txtItemDetails = (TextView) itemLayoutView.findViewById(R.id.item_desc);
			TextView view = (TextView) itemLayoutView.findViewById(R.id.post_desc_read_more);


			ProgressBar pgbVideo = (ProgressBar) itemLayoutView.findViewById(R.id.post_video_progressBar);
			ProgressBar pgbImage = (ProgressBar) itemLayoutView.findViewById(R.id.post_image_pgb);

			final ImageView imgPostImage = (ImageView) itemLayoutView.findViewById(R.id.post_image);
			imgPostImage.setVisibility(View.GONE);

			ImageView imgPostVideo = (ImageView) itemLayoutView.findViewById(R.id.post_video);

			RelativeLayout relative_video_url = (RelativeLayout) itemLayoutView.findViewById(R.id.post_video_ll);
			relative_video_url.setVisibility(View.GONE);

			RelativeLayout relative_image_url = (RelativeLayout) itemLayoutView.findViewById(R.id.post_image_ll);
			relative_image_url.setVisibility(View.GONE);

			// The same scaling as for social posts: a width of 600 and a height of 900 on a
			// 720-pixel screen give a ratio of 1.5 and a 1080-pixel box.
			if (!singleBean.getSmall_image_height().equalsIgnoreCase("") && !singleBean.getSmall_image_width().equalsIgnoreCase("")) {

				int targetWidth = myCommonSession.getDeviceWidth();

				double aspectRatio = (double) Integer.parseInt(singleBean.getSmall_image_height()) / Integer.parseInt(singleBean.getSmall_image_width());
				int targetHeight = (int) (targetWidth * aspectRatio);
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(targetWidth, targetHeight);
				relative_image_url.setLayoutParams(params);

			}

			String ItemName = singleBean.getItemName();
			String ItemPrice = singleBean.getItemPrice();
			String ItemDesc = singleBean.getItemDetail();

			// TextView.setText shows a null name or price as empty text.
			txtItemName.setText(ItemName);
			txtItemPrice.setText(ItemPrice);

			if (ItemDesc != null && !ItemDesc.equalsIgnoreCase("")) {
				txtItemDetails.setVisibility(View.VISIBLE);
				txtItemDetails.setText(ItemDesc);
				// This overload of hasTagDisplay works on the TextView after its text is set,
				// unlike the SpannableString form used for captions.
				myCommomMethod.hasTagDisplay(txtItemDetails);

			} else {
				txtItemDetails.setVisibility(View.GONE);
				txtItemDetails.setText("");

			}

			// Post type "2" shows the image and "3" the video thumbnail; anything else shows
			// neither.
			if (singleBean.getPost_type().equalsIgnoreCase("2")) {
				imgPostImage.setVisibility(View.VISIBLE);

				relative_image_url.setVisibility(View.VISIBLE);
				relative_video_url.setVisibility(View.GONE);

				myCommomMethod.setPostImage(loader, singleBean.getSmall_image().replace(" ", "%20"), singleBean.getBig_image().replace(" ", "%20"), imgPostImage, pgbImage);

			} else if (singleBean.getPost_type().equalsIgnoreCase("3")) {
				relative_video_url.setVisibility(View.VISIBLE);

				imgPostImage.setVisibility(View.GONE);
				relative_image_url.setVisibility(View.GONE);

				myCommomMethod.setPostVideoImage(loader, singleBean.getSmall_image().replace(" ", "%20"), imgPostVideo, pgbVideo);
			} else {
				relative_video_url.setVisibility(View.GONE);
				imgPostImage.setVisibility(View.GONE);

				relative_image_url.setVisibility(View.GONE);
			}


			imgPostImage.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					try {

						Intent in = new Intent(mFragmentActivity, FullScreenImageActivity.class);
						in.putExtra("bigImage", singleBean.getBig_image());
						mFragmentActivity.startActivity(in);

					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			});

			relative_video_url.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					try {

						Intent in = new Intent(mFragmentActivity, VideoPlayActivity.class);
						in.putExtra("videoUrl", singleBean.getBig_image());
						mFragmentActivity.startActivity(in);

					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Like and dislike requests run on the shared thread pool from API 11 on, so they do not queue
	 * behind other AsyncTasks; earlier versions use plain execute. Neither path passes the task
	 * any parameters.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void StartAsyncTaskInParallelCategory(LikeOrDislikeSocialPost task) {
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB)
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
		else
			task.execute(new String[0]);
	}

	/**
	 * The same dispatch for cart requests; the overloads differ only in the task type.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void StartAsyncTaskInParallelCategory(AddProductToCartAsyncTask task) {
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB)
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
		else
			task.execute(new String[0]);
	}

	/**
	 * Opens the comments dialog for a post. SocialCommetListingDisplay is given the dialog, the
	 * count view, the current count and the from tag before show is called.
	 */
	public void commentDialog(String postID, TextView txt_comment_count, String comment_count) {

		try {
			final Dialog dialog_comment = new Dialog(mFragmentActivity, R.style.popUpTheme);
			dialog_comment.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog_comment.setContentView(R.layout.social_comments_dialog);

			new SocialCommetListingDisplay(mFragmentActivity, dialog_comment, postID, txt_comment_count, comment_count, from, "");
			dialog_comment.show();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Adds one to the comment count on singleBean only; no view is redrawn here. "7" becomes "8".
	 * An empty, non-numeric or missing count, or a null bean, is caught and leaves the count as it
	 * was.
	 */
	public static void updateCommentCount() {

		try {
			int comment_count = Integer.parseInt(singleBean.getCommentCount());
			comment_count += 1;
			singleBean.setCommentCount("" + comment_count);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * The same increment for the share count, so "2" becomes "3", with the same failure handling.
	 */
	public static void updateShareCount() {
		try {
			int share_count = Integer.parseInt(singleBean.getShareCount());
			share_count += 1;
			singleBean.setShareCount("" + share_count);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds the per-post menu. Every entry but save is hidden first, then report, download, edit
	 * and publish are turned on by the rules below, while delete stays hidden on every path. Save
	 * and publish toggle their flag on the bean and send the new value.
	 */
	private void showOptionDialog(final SocialPostBean mSingleBean, String from) {

		try {
			final Dialog dialog = new Dialog(mFragmentActivity, R.style.popUpTheme);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.social_option_menu_dialog);

			RelativeLayout dialog_main = (RelativeLayout) dialog.findViewById(R.id.dialog_main);

			// Taps on dialog_main close the menu without any action.
			dialog_main.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});

			LinearLayout linear_delete = (LinearLayout) dialog.findViewById(R.id.linear_menu_delete);
			LinearLayout linear_publish = (LinearLayout) dialog.findViewById(R.id.linear_menu_publish);
			LinearLayout linear_edit = (LinearLayout) dialog.findViewById(R.id.linear_menu_edit);
			LinearLayout linear_save = (LinearLayout) dialog.findViewById(R.id.linear_menu_save);
			LinearLayout linear_download = (LinearLayout) dialog.findViewById(R.id.linear_menu_download);
			LinearLayout linear_report = (LinearLayout) dialog.findViewById(R.id.linear_menu_report);

			final TextView txt_save = (TextView) dialog.findViewById(R.id.txt_menu_save);
			final TextView txt_publish = (TextView) dialog.findViewById(R.id.txt_menu_publish);

			linear_delete.setVisibility(View.GONE);
			linear_publish.setVisibility(View.GONE);
			linear_edit.setVisibility(View.GONE);
			linear_save.setVisibility(View.VISIBLE);
			linear_download.setVisibility(View.GONE);
			linear_report.setVisibility(View.GONE);

			// Report shows only when from is "0".
			if (from.equalsIgnoreCase("0")) {
				linear_report.setVisibility(View.VISIBLE);
			} else {
				linear_report.setVisibility(View.GONE);
			}

			// Download is hidden for post type "1" or when the media download setting is disabled
			if (mSingleBean.getPost_type().equalsIgnoreCase("1") || myCommonSession.getDownLoadMedia().equalsIgnoreCase(MyCommonKeyword.SETTING_DISABLE)) {
				linear_download.setVisibility(View.GONE);
			} else {
				linear_download.setVisibility(View.VISIBLE);
			}

			// Edit and publish options only for the post owner
			if (mSingleBean.getIsowner().equalsIgnoreCase(myCommomMethod.getUserID())) {
				linear_edit.setVisibility(View.VISIBLE);
				linear_delete.setVisibility(View.GONE);
				linear_publish.setVisibility(View.VISIBLE);
			} else {
				linear_edit.setVisibility(View.GONE);
				linear_delete.setVisibility(View.GONE);
				linear_publish.setVisibility(View.GONE);
			}

			// Applied after the owner check, so it can add publish for a non-owner but never
			// removes it.
			if (isPublishDisplay) {
				linear_publish.setVisibility(View.VISIBLE);
			}

			// The labels name the action a tap would take: a saved post offers unsave, and a
			// published post offers unpublish.
			if (mSingleBean.getIsSave().equalsIgnoreCase("1")) {
				txt_save.setText(mFragmentActivity.getResources().getString(R.string.social_option_unsave));
			} else {
				txt_save.setText(mFragmentActivity.getResources().getString(R.string.social_option_save));
			}

			if (mSingleBean.getIsPublish().equalsIgnoreCase("1")) {
				txt_publish.setText(mFragmentActivity.getResources().getString(R.string.social_option_unpublish));
			} else {
				txt_publish.setText(mFragmentActivity.getResources().getString(R.string.social_option_publish));
			}

			linear_save.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						// The flag flips between "1" and "0" on the bean before the request, and
						// the request carries the new value, so a saved post sends "0".
						if (mSingleBean.getIsSave().equalsIgnoreCase("1")) {
							mSingleBean.setIsSave("0");

							SavePostAsyncTask task = new SavePostAsyncTask(mFragmentActivity, "0", mSingleBean.getPostId());
							StartAsyncTaskInParallel(task);

						} else {
							mSingleBean.setIsSave("1");

							SavePostAsyncTask task = new SavePostAsyncTask(mFragmentActivity, "1", mSingleBean.getPostId());
							StartAsyncTaskInParallel(task);
						}
						dialog.dismiss();

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

			linear_download.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {

						// The download helper is given the activity and the big image URL, and the
						// menu closes once its constructor returns.
						new DownloadFileActivity(mFragmentActivity, mSingleBean.getBig_image());
						dialog.dismiss();

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

			linear_report.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					try {
						// The menu is closed before the report screen starts with the post ID and
						// the REPORT_FROM_POST origin.
						dialog.dismiss();

						Intent in = new Intent(mFragmentActivity, ReportPostActivity.class);
						in.putExtra("postID", mSingleBean.getPostId());
						in.putExtra("From", MyCommonKeyword.REPORT_FROM_POST);
						mFragmentActivity.startActivity(in);

					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			});

			linear_delete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The delete entry only closes the menu, and it is hidden in every case above.
					dialog.dismiss();
				}
			});

			linear_publish.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						// Publishing toggles the same way as saving: a published post ("1") is set
						// to "0" and sends "0".
						if (mSingleBean.getIsPublish().equalsIgnoreCase("1")) {
							mSingleBean.setIsPublish("0");

							UnpublishSocialPostAsyncTask task = new UnpublishSocialPostAsyncTask(mFragmentActivity, "0", mSingleBean.getPostId());
							StartAsyncTaskInParallel(task);

						} else {
							mSingleBean.setIsPublish("1");

							UnpublishSocialPostAsyncTask task = new UnpublishSocialPostAsyncTask(mFragmentActivity, "1", mSingleBean.getPostId());
							StartAsyncTaskInParallel(task);
						}
						dialog.dismiss();

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

			linear_edit.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {

						// The social editor opens unless the session marks a shop page. A missing
						// or "false" isPage, or a missing or IS_NON_SHOP_PAGE isShop, all pick
						// EditSocialPostActivity.
						if (myCommonSession.getIsPage() == null || myCommonSession.getIsPage().equalsIgnoreCase("false") || myCommonSession.getIsShop() == null || myCommonSession.getIsShop().equalsIgnoreCase(MyCommonKeyword.IS_NON_SHOP_PAGE)) {
							Intent in = new Intent(mFragmentActivity, EditSocialPostActivity.class);
							in.putExtra("bean", mSingleBean);
							in.putExtra("UserID", myCommomMethod.getUserID());
							// Started for a result on this activity, so the edited bean returns
							// through onActivityResult under REQUEST_EDIT_PAGE.
							mFragmentActivity.startActivityForResult(in, MyCommonKeyword.REQUEST_EDIT_PAGE);

						} else {
							Intent in = new Intent(mFragmentActivity, EditShopPostActivity.class);
							in.putExtra("bean", mSingleBean);
							in.putExtra("UserID", myCommomMethod.getUserID());
							mFragmentActivity.startActivityForResult(in, MyCommonKeyword.REQUEST_EDIT_PAGE);

						}
						dialog.dismiss();

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Offers two ways to share: to the user's own profile through SharePostActivity, which also
	 * gets the user ID, or to friends through SelectFriendsActivity. Both get the bean, the from
	 * tag and an empty type.
	 */
	private void showShareDialog(final SocialPostBean mSingleBean) {

		try {
			final Dialog dialog = new Dialog(mFragmentActivity, R.style.popUpTheme);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.social_share_post_dialog);

			LinearLayout linear_my_profile = (LinearLayout) dialog.findViewById(R.id.linear_share_my_profile);
			LinearLayout linear_my_friends_profile = (LinearLayout) dialog.findViewById(R.id.linear_share_friends_profile);

			RelativeLayout dialog_main = (RelativeLayout) dialog.findViewById(R.id.dialog_main);

			dialog_main.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});

			linear_my_profile.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {

						Intent in = new Intent(mFragmentActivity, SharePostActivity.class);
						in.putExtra("bean", mSingleBean);
						in.putExtra("UserID", myCommomMethod.getUserID());
						in.putExtra("from", from);
						in.putExtra("type", "");
						mFragmentActivity.startActivity(in);
						dialog.dismiss();

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

			linear_my_friends_profile.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						Intent in = new Intent(mFragmentActivity, SelectFriendsActivity.class);
						in.putExtra("bean", mSingleBean);
						in.putExtra("from", from);
						in.putExtra("type", "");
						mFragmentActivity.startActivity(in);
						dialog.dismiss();

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@SuppressWarnings("deprecation")
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void StartAsyncTaskInParallel(SavePostAsyncTask task) {

		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB)
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
		else
			task.execute(new String[0]);

	}

	@SuppressWarnings("deprecation")
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void StartAsyncTaskInParallel(UnpublishSocialPostAsyncTask task) {

		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB)
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
		else
			task.execute(new String[0]);

	}

	@SuppressWarnings("deprecation")
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void StartAsyncTaskInParallel(GetSocialDetail task) {

		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB)
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
		else
			task.execute(new String[0]);

	}

	/**
	 * After an edit returns RESULT_OK, the returned bean replaces singleBean and the view is
	 * rebuilt. data must be non-null here, since no catch surrounds this code.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == MyCommonKeyword.REQUEST_EDIT_PAGE && resultCode == RESULT_OK) {

			// The edit screen must put the changed bean under "result"; a missing extra makes
			// singleBean null, and setDATA then throws.
			singleBean = (SocialPostBean) data.getSerializableExtra("result");
			setDATA(rowView);
		}

	}

	/**
	 * Loads the post named by postID off the main thread. doInBackground returns null on success
	 * and "failed" on an exception, and onPostExecute uses that to choose between drawing the
	 * post, a no-connection toast or the server's message.
	 */
	@SuppressLint("NewApi")
	public class GetSocialDetail extends AsyncTask<String, String, String> {
		// Before starting the background thread, show the progress loader
		@SuppressLint("NewApi")
		@Override
		protected void onPreExecute() {
			// Repeats the loading state from onCreate on the main thread before the fetch begins.
			super.onPreExecute();
			try {
				linear_view.setVisibility(View.GONE);
				pgb.setVisibility(View.VISIBLE);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected String doInBackground(String... params) {
			try {

				// Runs on a worker thread and replaces the static singleBean. An exception leaves
				// singleBean as it was and is reported through the result.
				singleBean = myCommomMethod.getSocialDetailData(postID);

			} catch (Exception e) {
				e.printStackTrace();
				// Any non-null result counts as failure in onPostExecute; the string's value is
				// never read.
				return "failed";
			}
			return null;
		}


		// After the background thread completes, dismiss the progress loader
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {

				// The content is shown first and hidden again in both failure branches, so only
				// success leaves it visible.
				linear_view.setVisibility(View.VISIBLE);
				pgb.setVisibility(View.GONE);
				// An exception in the fetch is reported with the no-connection text, whatever its
				// cause.
				if (result != null) {
					myCommomMethod.mToast(mFragmentActivity.getResources().getString(R.string.no_internet_connection));
					linear_view.setVisibility(View.GONE);
					pgb.setVisibility(View.VISIBLE);
				} else if (singleBean.isServiceASuccess()) {
					// A fetched bean that the service marks as successful is drawn. Otherwise its
					// null message is shown and the spinner stays.
					setDATA(rowView);
				} else {
					myCommomMethod.mToast(singleBean.getNullmessage());
					linear_view.setVisibility(View.GONE);
					pgb.setVisibility(View.VISIBLE);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * Holds the sections and containers of the detail layout, looked up once per setDATA call. A
	 * missing ID leaves its field null, and setDATA null-checks the dynamic containers before
	 * adding to them.
	 */
	public static class ViewHolder {

		View view_social_post;
		View view_social_post_share;
		View view_social_post_shop;
		View view_social_post_suggestFriends;

		LinearLayout dynamic_linear_add_friends;

		LinearLayout dynamicview_social_post_content;
		LinearLayout dynamicview_social_post_footer;
		LinearLayout dynamicview_social_post_user;
		ImageView imgPostSetting;

		LinearLayout dynamicview_social_post_content_share;
		LinearLayout dynamicview_social_post_footer_share;
		LinearLayout dynamicview_social_post_user_share;
		TextView txt_share;
		ImageView imgPostSetting_share;

		public TextView userName_share, txtPostTime_share;
		ProgressBar pgb_share;
		CircleImageView userImage_share;

		LinearLayout dynamicview_social_post_content_shop;
		LinearLayout dynamicview_social_post_footer_shop;
		LinearLayout dynamicview_social_post_user_shop;
		ImageView imgPostSetting_shop;

		/**
		 * Each lookup is one findViewById on the activity root. A failed cast stops the try at
		 * that point and leaves the later fields null.
		 */
		public ViewHolder(View itemLayoutView) {

			try {

				view_social_post = itemLayoutView.findViewById(R.id.social_post_listing_display);
				view_social_post_share = itemLayoutView.findViewById(R.id.social_post_listing_display_share);
				view_social_post_shop = itemLayoutView.findViewById(R.id.social_post_listing_display_shop);
				view_social_post_suggestFriends = itemLayoutView.findViewById(R.id.social_post_listing_display_suggested_friends);

				dynamic_linear_add_friends = (LinearLayout) itemLayoutView.findViewById(R.id.dynamic_add_friends);

				dynamicview_social_post_content = (LinearLayout) itemLayoutView.findViewById(R.id.dynamicview_social_listing_content);
				dynamicview_social_post_footer = (LinearLayout) itemLayoutView.findViewById(R.id.dynamicview_social_listing_footer);
				dynamicview_social_post_user = (LinearLayout) itemLayoutView.findViewById(R.id.dynamicview_social_listing_userinfo);
				imgPostSetting = (ImageView) itemLayoutView.findViewById(R.id.post_setting_icon);

				dynamicview_social_post_content_share = (LinearLayout) itemLayoutView.findViewById(R.id.dynamicview_social_listing_content_share);
				dynamicview_social_post_footer_share = (LinearLayout) itemLayoutView.findViewById(R.id.dynamicview_social_listing_footer_share);
				dynamicview_social_post_user_share = (LinearLayout) itemLayoutView.findViewById(R.id.dynamicview_social_listing_userinfo_share);
				txt_share = (TextView) itemLayoutView.findViewById(R.id.post_desc_share);
				imgPostSetting_share = (ImageView) itemLayoutView.findViewById(R.id.post_setting_icon_share);

				userName_share = (TextView) itemLayoutView.findViewById(R.id.post_userName_share);
				txtPostTime_share = (TextView) itemLayoutView.findViewById(R.id.post_time_share);
				pgb_share = (ProgressBar) itemLayoutView.findViewById(R.id.socialpostlisting_progressBar_share);
				userImage_share = (CircleImageView) itemLayoutView.findViewById(R.id.socialpostlisting_profile_pic_share);

				dynamicview_social_post_content_shop = (LinearLayout) itemLayoutView.findViewById(R.id.dynamicview_social_listing_content_shop);
				dynamicview_social_post_footer_shop = (LinearLayout) itemLayoutView.findViewById(R.id.dynamicview_social_listing_footer_shop);
				dynamicview_social_post_user_shop = (LinearLayout) itemLayoutView.findViewById(R.id.dynamicview_social_listing_userinfo_shop);
				imgPostSetting_shop = (ImageView) itemLayoutView.findViewById(R.id.post_setting_icon_shop);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
