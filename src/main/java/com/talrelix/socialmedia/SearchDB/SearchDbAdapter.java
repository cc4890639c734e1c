/*
 * RecyclerView adapter for saved searches. It shows each SearchBean's text, and a tap reruns that
 * search through SearchAsyncTask when ConnectionDetector reports a connection, or shows a
 * no-connection toast otherwise. It filters in place: mList is the caller's own list and the one
 * shown, while mListCopy is the full snapshot that filter reads from, so refreshList must run
 * after the data changes or filtering restores stale rows. The activity, helpers and detector are
 * static so the static ViewHolder can reach them, which means the most recently built adapter sets
 * them for all instances.
 */
package com.talrelix.socialmedia.SearchDB;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrelix.socialmedia.R;
import com.talrelix.socialmedia.asyncTask.SearchAsyncTask;
import com.talrelix.socialmedia.util.ConnectionDetector;
import com.talrelix.socialmedia.util.MyCommomMethod;
import com.talrelix.socialmedia.util.MyCommonSession;

import java.util.ArrayList;
import java.util.List;

public class SearchDbAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private final int VIEW_TYPE_ITEM = 0;

	private final int VIEW_TYPE_LOADING = 1;

	private List<SearchBean> mList;
	private List<SearchBean> mListCopy;

	static MyCommomMethod myCommomMethod;
	static FragmentActivity mFragmentActivity;

	static MyCommonSession myCommonSession;

	public static Boolean isInternetPresent = false;
	public static ConnectionDetector cd;

	public void refreshList() {
		mListCopy.clear();
		mListCopy = new ArrayList<>(mList);
	}

	@Override
	public int getItemViewType(int position) {
		// A null entry in the list marks a loading row; any other entry is a normal item.
		return mList.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
	}

	public SearchDbAdapter(FragmentActivity fragmentActivity, List<SearchBean> data, RecyclerView mRecyclerView) {
		mList = data;
		mFragmentActivity = fragmentActivity;
		myCommonSession = new MyCommonSession(fragmentActivity);
		myCommomMethod = new MyCommomMethod(fragmentActivity);
		cd = new ConnectionDetector(fragmentActivity);
		mListCopy = new ArrayList<>(mList);
	}

	/**
	 * Only mList changes, so a later filter call brings the removed row back from mListCopy unless
	 * refreshList runs first; notifyItemRangeChanged rebinds the rows that shifted up.
	 */
	public void delete(int position) { // removing the item at the
										// asked position
		Log.e("Position : ", "" + position);
		mList.remove(position);
		notifyItemRemoved(position);
		notifyItemRangeChanged(position, mList.size());
	}

	@Override
	public int getItemCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		RecyclerView.ViewHolder holder = null;
		if (viewType == VIEW_TYPE_ITEM) {
			View itemLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_layout_display,
					null);
			holder = new ViewHolder(itemLayoutView);
		} else if (viewType == VIEW_TYPE_LOADING) {
			View itemLayoutView = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.social_comment_load_more_layout, null);
			holder = new LoadingViewHolder(itemLayoutView);
		}
		return holder;

	}

	/**
	 * This is a case-insensitive substring match over mListCopy: with stored texts "Cats" and
	 * "dog", filter("AT") lowercases the query to "at" and keeps only "Cats". An empty string
	 * restores the full copy.
	 */
	public void filter(String charText) {
		if (charText.isEmpty()) {
			mList.clear();
			mList.addAll(mListCopy);
		} else {
			ArrayList<SearchBean> result = new ArrayList<SearchBean>();
			String charText2 = charText.toLowerCase();
			for (SearchBean item : mListCopy) {
				if (item.getSearchText().toLowerCase().contains(charText2)) {
					result.add(item);
				}
			}

			mList.clear();
			mList.addAll(result);
		}
		notifyDataSetChanged();
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

		if (holder instanceof ViewHolder) {

			try {

				final ViewHolder viewHolder = (ViewHolder) holder;

				// The bound bean is kept on the holder so that its click listener reads the
				// current row's text and type at tap time.
				viewHolder.singleBean = mList.get(position);

				viewHolder.searchText.setText(viewHolder.singleBean.getSearchText());

			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (holder instanceof LoadingViewHolder) {

			try {
				final LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;

				loadingViewHolder.linear.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * The click listener is set once, when the holder is created, and reads singleBean only when
	 * tapped, so a recycled holder runs the search for whichever row it last bound.
	 */
	public static class ViewHolder extends RecyclerView.ViewHolder {

		public TextView searchText;
		public SearchBean singleBean;
		ImageView goIcon;

		public ViewHolder(View itemLayoutView) {
			super(itemLayoutView);
			try {

				searchText = (TextView) itemLayoutView.findViewById(R.id.textview_search);
				goIcon = (ImageView) itemLayoutView.findViewById(R.id.img_upsearch);

				itemLayoutView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						try {

							String searchValue = singleBean.getSearchText();
							String searchType = singleBean.getSearchType();
							isInternetPresent = cd.isConnectingToInternet();
							if (isInternetPresent) {
								new SearchAsyncTask(mFragmentActivity, searchValue, searchType).execute();
							} else {
								myCommomMethod.mToast(mFragmentActivity.getResources()
										.getString(R.string.no_internet_connection));
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	static class LoadingViewHolder extends RecyclerView.ViewHolder {
		public LinearLayout linear;

		public LoadingViewHolder(View itemView) {
			super(itemView);
			linear = (LinearLayout) itemView.findViewById(R.id.load__more_data);
		}
	}
}
