/*
 * Shows pending friend requests as rows with a name and profile picture, each with confirm and
 * reject controls, and a tap on the row opens the requester's profile. The constructor keeps the
 * caller's list, the RecyclerView and an empty-state TextView. Rows are read from that same list,
 * and rows are removed from it directly. Confirm and reject both build a PlayWithFriendAsyncTask
 * for the row and then call delete. delete shrinks the list, notifies the RecyclerView and, once
 * nothing remains, hides the list and shows the empty view.
 */
package com.talrelix.socialmedia.adapter;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talrelix.socialmedia.Bean.FriendRequestBean;
import com.talrelix.socialmedia.Loader.PartOfImageLoader;
import com.talrelix.socialmedia.MyFriendsProfileActivity;
import com.talrelix.socialmedia.R;
import com.talrelix.socialmedia.asyncTask.PlayWithFriendAsyncTask;
import com.talrelix.socialmedia.util.CircleImageView;
import com.talrelix.socialmedia.util.MyCommonKeyword;
import com.talrelix.socialmedia.util.MyCommonSession;

import java.util.List;

public class DrawerFriendRequestAdapter extends RecyclerView.Adapter<DrawerFriendRequestAdapter.ViewHolder> {

    /**
     * This is the caller's own list reference, so removals made in delete are also seen by whoever
     * passed the list in.
     */
    private List<FriendRequestBean> mList;
    FragmentActivity mFragmentActivity;
    PartOfImageLoader loader;
    MyCommonSession myCommonSession;
    /**
     * The empty view and the RecyclerView are kept only so delete can swap their visibility when
     * the last request is removed.
     */
    TextView m_EmptyView;
    RecyclerView mRecyclerView;

    public DrawerFriendRequestAdapter(FragmentActivity mContext, List<FriendRequestBean> list, RecyclerView myRecyclerView, TextView txt_EmptyView) {

        mList = list;
        mFragmentActivity = mContext;
        // One image loader is created per adapter and reused for every row's picture.
        loader = new PartOfImageLoader(mFragmentActivity);
        myCommonSession = new MyCommonSession(mFragmentActivity);
        m_EmptyView = txt_EmptyView;
        mRecyclerView = myRecyclerView;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Create a new view.
        View itemLayoutView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.nav_drawer_friend_request_layout_display, null);
        ViewHolder viewHolder = new ViewHolder(itemLayoutView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {

        // - get data from your itemsData at this position
        // - replace the contents of the view with that itemsData
        viewHolder.friendName.setText(mList.get(position).get_friendRequestName());
        // The bean is stored on the holder so the row-level click listener set up in ViewHolder
        // can read the request ID of the bean currently bound.
        viewHolder.singleBean = mList.get(position);

        String _image = mList.get(position).get_friendRequestImage();

        // A null or empty image URL skips loading: the spinner is hidden and the default profile
        // drawable is set, so a recycled row in this branch does not keep an earlier picture.
        if (_image != null && !_image.equalsIgnoreCase("")) {
            loader.DisplayImage(_image, viewHolder.friendImage, viewHolder.pgb);

        } else {
            viewHolder.pgb.setVisibility(View.GONE);
            viewHolder.friendImage.setImageDrawable(mFragmentActivity.getResources().getDrawable(R.drawable.defult_profileimg));
        }

        viewHolder.txt_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    // Builds the accept request from the logged-in user's ID, this request's ID
                    // and the row position, then removes the row locally straight after, without
                    // waiting for any result.
                    new PlayWithFriendAsyncTask(mFragmentActivity, MyCommonKeyword.REQUEST_TYPE_ACCEPT_FRIEND_REQUEST, myCommonSession.getLoggedUserID(), mList.get(position).get_friendRequestId(), position);
                    delete(position);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        viewHolder.txt_reject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    // Same as confirm but with the reject request type, and the row is likewise
                    // removed straight after.
                    new PlayWithFriendAsyncTask(mFragmentActivity, MyCommonKeyword.REQUEST_TYPE_REJECT_FRIEND_REQUEST, myCommonSession.getLoggedUserID(), mList.get(position).get_friendRequestId(), position);
                    delete(position);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // return the size of your itemsData (invoked by the layout manager)
        return mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView friendName;
        public TextView txt_confirm;
        public TextView txt_reject;
        CircleImageView friendImage;
        ProgressBar pgb;
        public FriendRequestBean singleBean; // This Bean contains details of a single object.

        public ViewHolder(View v) {
            super(v);
            friendName = (TextView) v.findViewById(R.id.friend_request_name);
            txt_confirm = (TextView) v.findViewById(R.id.friend_request_confirm);
            txt_reject = (TextView) v.findViewById(R.id.friend_request_delete);
            pgb = (ProgressBar) v.findViewById(R.id.friend_request_profile_progressBar);
            friendImage = (CircleImageView) v.findViewById(R.id.friend_request_profile_pic);

            // SET OnCLickListener to each ITEM
            v.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    try {

                        // The ID comes from the bound singleBean rather than from an adapter
                        // position, and it is passed to the profile screen as the "friendID"
                        // extra.
                        String ID = singleBean.get_friendRequestId();

                        Intent resultIntent = new Intent(mFragmentActivity, MyFriendsProfileActivity.class);
                        resultIntent.putExtra("friendID", ID);
                        mFragmentActivity.startActivity(resultIntent);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

        }
    }

    /**
     * Removes the row at position from the shared list and notifies the RecyclerView.
     * notifyItemRangeChanged rebinds the rows from position onward so their click handlers capture
     * the shifted positions. For example, with three requests, deleting position 1 leaves two and
     * calls notifyItemRangeChanged(1, 2). When the list reaches zero, the empty-state view is
     * shown and the list is hidden. Any exception, such as one from an out-of-range position, is
     * printed and swallowed.
     */
    public void delete(int position) { //removes the row
        try {
            Log.e("Position : ", "" + position);
            mList.remove(position);

            notifyItemRemoved(position);
            notifyItemRangeChanged(position, mList.size());

            if (mList.size() == 0) {
                m_EmptyView.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
