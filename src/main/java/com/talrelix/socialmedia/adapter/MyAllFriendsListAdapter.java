package com.talrelix.socialmedia.adapter;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talrelix.socialmedia.Bean.FriendRequestBean;
import com.talrelix.socialmedia.Loader.PartOfImageLoader;
import com.talrelix.socialmedia.R;
import com.talrelix.socialmedia.util.CircleImageView;
import com.talrelix.socialmedia.util.MyCommomMethod;

import java.util.List;

/**
 * Adapter for picking friends with checkboxes. Selection is kept on each FriendRequestBean, so it
 * survives view recycling and can be read back through getList().
 */
public class MyAllFriendsListAdapter extends
		RecyclerView.Adapter<MyAllFriendsListAdapter.ViewHolder> {

	private List<FriendRequestBean> stList;
	FragmentActivity mFragmentActivity;
	PartOfImageLoader loader;

	MyCommomMethod myCommomMethod;

	public MyAllFriendsListAdapter(FragmentActivity activity,
			List<FriendRequestBean> students) {
		this.stList = students;
		this.mFragmentActivity = activity;
		loader = new PartOfImageLoader(activity);
		myCommomMethod = new MyCommomMethod(activity);
	}

	// Create new views (invoked by the layout manager)
	@Override
	public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		// create a new view
		View itemLayoutView = LayoutInflater.from(viewGroup.getContext())
				.inflate(R.layout.select_friendslist_layout_display, null);

		// create ViewHolder

		ViewHolder viewHolder = new ViewHolder(itemLayoutView);
		return viewHolder;
	}

	// Replace the contents of a view (invoked by the layout manager)
	@Override
	public void onBindViewHolder(final ViewHolder viewHolder, final int pos) {
		// - get data from your itemsData at this position
		// - replace the contents of the view with that itemsData

		final int position = pos;
		final int p = pos;
		viewHolder.friendName.setText(stList.get(position)
				.get_friendRequestName());
		viewHolder.singleBean = stList.get(position);
		// Checked state is restored from the bean on every bind, because holders are reused for
		// other rows.
		viewHolder.chkSelected.setChecked(stList.get(position).isSelected());
		// The tag holds this row's bean, so the click handler updates the bean the checkbox was
		// last bound to.
		viewHolder.chkSelected.setTag(stList.get(position));

		String _image = stList.get(position).get_friendRequestImage();
		myCommomMethod.setUserImage(mFragmentActivity, _image,
				viewHolder.friendImage, viewHolder.pgb);

		viewHolder.chkSelected.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				CheckBox cb = (CheckBox) v;
				FriendRequestBean contact = (FriendRequestBean) cb.getTag();

				contact.setIsSelected(cb.isChecked());
				// The flag is also set through the list index captured at bind time.
				stList.get(p).setIsSelected(cb.isChecked());

			}
		});

	}

	// return the size arraylist
	@Override
	public int getItemCount() {
		// The list must be non-null here; this adapter has no null check.
		return stList.size();
	}

	// Function to Return the Arraylist
	public List<FriendRequestBean> getList() {
		// Returns the list the adapter displays, so callers see the selection flags set by the
		// checkboxes.
		return stList;
	}

	// Provide a reference to the views for each itemsData item
	// Access the itemsData item views to use for display and event
	// handling
	public static class ViewHolder extends RecyclerView.ViewHolder {

		public TextView friendName;
		public CheckBox chkSelected;

		public FriendRequestBean singleBean;
		ProgressBar pgb;
		CircleImageView friendImage;

		public ViewHolder(View itemLayoutView) {
			super(itemLayoutView);
			friendName = (TextView) itemLayoutView
					.findViewById(R.id.friend_request_name);
			pgb = (ProgressBar) itemLayoutView
					.findViewById(R.id.friend_request_profile_progressBar);
			friendImage = (CircleImageView) itemLayoutView
					.findViewById(R.id.friend_request_profile_pic);
			chkSelected = (CheckBox) itemLayoutView
					.findViewById(R.id.chkSelected);

		}
	}
}
