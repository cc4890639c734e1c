package com.talrelix.socialmedia;

import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;

import com.talrelix.socialmedia.util.MyCommonKeyword;

/**
 * The logged user's own page: MyProfileActivity with the page's session data, posts and banner.
 * The statics are this class's own, because BaseActivity and SocialPostAdapterMyProfile reach the
 * page screen through them.
 */
public class MyPageProfileActivity extends MyProfileActivity {

	public static FragmentActivity mfragmentActivity;
	public static ImageView imgBannerImage;

	/**
	 * Any value other than "social" makes the adapter's header show the page and its follower
	 * count.
	 */
	@Override
	protected String getFrom() {
		return MyCommonKeyword.FROM_PAGE;
	}

	@Override
	protected String getProfileID() {
		return myCommonSession.getPageID();
	}

	@Override
	protected void setActivity() {
		mfragmentActivity = this;
	}

	@Override
	protected ImageView getBannerImage() {
		return imgBannerImage;
	}

	@Override
	protected void storeCoverImage(String url) {
		myCommonSession.storePageCoverImage(url);
	}
}
