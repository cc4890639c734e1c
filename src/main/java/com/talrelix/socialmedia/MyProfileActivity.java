package com.talrelix.socialmedia;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.widget.ImageView;

import com.talrelix.socialmedia.Bean.SocialPostBean;
import com.talrelix.socialmedia.achivements.AchivementMainActivity;
import com.talrelix.socialmedia.achivements.OnLoadMoreListener;
import com.talrelix.socialmedia.adapter.SocialPostAdapterMyProfile;
import com.talrelix.socialmedia.util.MyCommonKeyword;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Shows the logged user's own profile and post feed. The header is drawn by
 * SocialPostAdapterMyProfile from the session; its menu and banner edit start the screens whose
 * results come back to onActivityResult here. The feed pages by post ID like
 * MyFriendsProfileActivity: refreshID holds the newest loaded post and loadmoreID the oldest.
 * MyPageProfileActivity is the same screen for the user's page and overrides only the methods at
 * the bottom.
 */
public class MyProfileActivity extends BaseActivity {

	DrawerLayout drawer;

	/**
	 * BaseActivity finishes the open profile screen through mfragmentActivity. The adapter's header
	 * hands its banner view to imgBannerImage, where a new banner is shown after the upload.
	 */
	public static FragmentActivity mfragmentActivity;
	public static ImageView imgBannerImage;

	SocialPostAdapterMyProfile mAdapter;
	private RecyclerView msocialListRecyclerView;
	private LinearLayoutManager msocialListLayoutManager;
	SwipeRefreshLayout swipeRefreshLayout;

	List<SocialPostBean> mList;
	String isProfile = "1", userID, userIDToCheckLike;
	String refreshID = "0";
	String loadmoreID = "0";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The friend's profile layout has every view this screen looks up.
		setContentView(R.layout.my_friends_profile_base);

		try {
			setActivity();

			init();
			findID();
			setHeader(drawer);
			setDrawer(drawer);
			setFooter("");

			userID = getProfileID();
			userIDToCheckLike = myCommomMethod.getUserID();
			mList = new ArrayList<SocialPostBean>();
			// The header needs no request, so it shows at once over an empty list while the posts
			// load.
			mAdapter = new SocialPostAdapterMyProfile(this, mList, msocialListRecyclerView, isProfile, true, getFrom());
			msocialListRecyclerView.setAdapter(mAdapter);

			isInternetPresent = cd.isConnectingToInternet();
			if (isInternetPresent) {
				GetSocialData task = new GetSocialData();
				StartAsyncTaskInParallel(task);
			} else {
				myCommomMethod.mToast(getResources().getString(R.string.no_internet_connection));
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public void findID() {
		try {
			drawer = (DrawerLayout) findViewById(R.id.drawer_layout);

			swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.social_swipe_refresh_layout_myprofile);
			msocialListRecyclerView = (RecyclerView) findViewById(R.id.socialPost_recycler_view_myprofile);
			msocialListRecyclerView.setHasFixedSize(true);
			msocialListLayoutManager = new LinearLayoutManager(this);
			msocialListRecyclerView.setLayoutManager(msocialListLayoutManager);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		try {
			if ((requestCode == MyCommonKeyword.REQUEST_DETAILS_PAGE || requestCode == MyCommonKeyword.REQUEST_EDIT_PAGE)
					&& resultCode == RESULT_OK) {
				// The details and edit screens return the updated post under "result". It
				// replaces the post at details_pos, which the adapter set before starting them.
				SocialPostBean result = (SocialPostBean) data.getSerializableExtra("result");
				SocialPostAdapterMyProfile.mList.set(SocialPostAdapterMyProfile.details_pos, result);
				mAdapter.notifyDataSetChanged();
			} else if (requestCode == 1 && resultCode == RESULT_OK) {
				// A banner picked from the gallery.
				InputStream in = getContentResolver().openInputStream(data.getData());
				Bitmap bitmap;
				try {
					bitmap = BitmapFactory.decodeStream(in);
				} finally {
					if (in != null) {
						in.close();
					}
				}
				new UpdateBannerImage(bitmap).execute();
			} else if (requestCode == 0 && resultCode == RESULT_OK) {
				// A banner from the camera, which wrote it to temp.jpg at the root of external
				// storage.
				Bitmap bitmap = AchivementMainActivity.decodeAndResizeFile(new File(Environment.getExternalStorageDirectory(), "temp.jpg"));
				new UpdateBannerImage(bitmap).execute();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onBackPressed() {
		DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
		// The drawer opens from the END side, so Back closes it first and only leaves the screen
		// when it is closed.
		if (drawer.isDrawerOpen(GravityCompat.END)) {
			drawer.closeDrawer(GravityCompat.END);
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * Uploads the new banner as a JPEG. On success the stored banner's URL goes into the session,
	 * so the header shows it when bound again, and the picture is shown in the banner view at once.
	 */
	private class UpdateBannerImage extends AsyncTask<String, String, String> {
		Bitmap bitmap;
		ProgressDialog barProgressDialog;

		UpdateBannerImage(Bitmap mBitmap) {
			bitmap = mBitmap;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try {
				barProgressDialog = new ProgressDialog(MyProfileActivity.this);
				barProgressDialog.setMessage(getResources().getString(R.string.please_wait));
				barProgressDialog.setCancelable(false);
				barProgressDialog.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected String doInBackground(String... params) {
			String responce = null;
			try {
				responce = myCommomMethod.updateCoverImage(getProfileID(), myCommomMethod.encodeBitmap(bitmap));
			} catch (Exception e) {
				e.printStackTrace();
			}
			return responce;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				if (barProgressDialog != null && barProgressDialog.isShowing()) {
					barProgressDialog.dismiss();
				}
				// result is the stored banner's URL, or null when the upload failed.
				if (result != null) {
					storeCoverImage(result);
					myCommomMethod.mToast(getResources().getString(R.string.success));
					getBannerImage().setImageBitmap(bitmap);
				} else {
					myCommomMethod.mToast(getResources().getString(R.string.try_again));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@TargetApi(11)
	private void StartAsyncTaskInParallel(GetSocialData task) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
		else
			task.execute(new String[0]);
	}

	@SuppressLint("NewApi")
	public class GetSocialData extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {
			try {
				mList = myCommomMethod.getSocialList("0", "0", isProfile, userID, userIDToCheckLike);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			return null;
		}

		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {

				// Handler to swipe to refresh the content
				swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
					@Override
					public void onRefresh() {
						refreshContent();
					}
				});

				// The first element carries the service status for the whole response.
				SocialPostBean mBean = mList.isEmpty() ? null : mList.get(0);
				if (mBean != null && mBean.isServiceASuccess()) {

					// The first post becomes the refresh cursor and the last post the load-more
					// cursor.
					refreshID = mList.get(0).getPostId();
					loadmoreID = mList.get(mList.size() - 1).getPostId();

					mAdapter = new SocialPostAdapterMyProfile(MyProfileActivity.this, mList, msocialListRecyclerView, isProfile, true, getFrom());
					msocialListRecyclerView.setAdapter(mAdapter);

					mAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
						@Override
						public void onLoadMore() {
							Log.e("hint", "Load More");
							try {
								isInternetPresent = cd.isConnectingToInternet();
								if (isInternetPresent) {
									FakeNetLoaderAll fl = new FakeNetLoaderAll();
									fl.execute();
								} else {
									myCommomMethod.mToast(getResources().getString(R.string.no_internet_connection));
								}
							} catch (Exception ex) {
								ex.printStackTrace();
							}
						}
					});

				} else {
					// The list is cleared so the status-only element is not shown as a post, and
					// the false flag shows the empty-state text instead of the spinner.
					mList.clear();
					mAdapter = new SocialPostAdapterMyProfile(MyProfileActivity.this, mList, msocialListRecyclerView, isProfile, false, getFrom());
					msocialListRecyclerView.setAdapter(mAdapter);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}

		}
	}

	private void refreshContent() {
		try {
			swipeRefreshLayout.setRefreshing(true);
			isInternetPresent = cd.isConnectingToInternet();
			if (isInternetPresent) {
				SwipeRefershLoader fl = new SwipeRefershLoader();
				fl.execute();
			} else {
				// When offline, the spinner is stopped after 500 ms rather than at once, while the
				// toast explains why.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						swipeRefreshLayout.setRefreshing(false);
					}
				}, 500);
				myCommomMethod.mToast(getResources().getString(R.string.no_internet_connection));
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private class SwipeRefershLoader extends AsyncTask<String, String, String> {
		List<SocialPostBean> refreshData;

		@Override
		protected String doInBackground(String... params) {
			String responce = null;
			try {
				// A refresh asks with refreshID and "1". Load more asks with loadmoreID and "0".
				refreshData = myCommomMethod.getSocialList(refreshID, "1", isProfile, userID, userIDToCheckLike);

				SocialPostBean mBean = refreshData.get(0);
				if (mBean.isServiceASuccess()) {
					responce = "true";
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			return responce;
		}

		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				swipeRefreshLayout.setRefreshing(false);
				if (result != null) {
					// The new refresh cursor is taken before the reverse, while index 0 is still
					// the newest post.
					refreshID = refreshData.get(0).getPostId();

					// Reversed, then each post is inserted at 0, which keeps server order at the
					// top of the old posts.
					Collections.reverse(refreshData);
					for (int i = 0; i < refreshData.size(); i++) {
						mList.add(0, refreshData.get(i));
					}
					mAdapter.notifyDataSetChanged();
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	private class FakeNetLoaderAll extends AsyncTask<String, String, String> {
		List<SocialPostBean> moreData;

		@Override
		protected String doInBackground(String... params) {
			String responce = null;
			try {
				moreData = myCommomMethod.getSocialList(loadmoreID, "0", isProfile, userID, userIDToCheckLike);

				SocialPostBean mBean = moreData.get(0);
				if (mBean.isServiceASuccess()) {
					responce = "true";
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			return responce;
		}

		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				if (result == null) {
					mList.add(null);
					mAdapter.notifyDataSetChanged();
				} else {
					// The cursor moves to the last post of this batch, so the next page continues
					// after it.
					loadmoreID = moreData.get(moreData.size() - 1).getPostId();
					for (int i = 0; i < moreData.size(); i++) {
						mList.add(moreData.get(i));
					}
					mAdapter.notifyDataSetChanged();
					// Only after the new posts are appended, so onLoadMore is not fired again
					// before then.
					mAdapter.setLoaded();
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	// ---- What MyPageProfileActivity overrides ----

	/**
	 * "social" makes the adapter's header show the logged user and the friend count.
	 */
	protected String getFrom() {
		return MyCommonKeyword.FROM_SOCIAL;
	}

	/**
	 * The id whose posts are listed and whose banner is changed.
	 */
	protected String getProfileID() {
		return myCommonSession.getLoggedUserID();
	}

	protected void setActivity() {
		mfragmentActivity = this;
	}

	protected ImageView getBannerImage() {
		return imgBannerImage;
	}

	protected void storeCoverImage(String url) {
		myCommonSession.storeLoggedUserCoverImage(url);
	}
}
