/*
 * Backs the profile menu list in the navigation drawer. Each row shows a ProfileMenuBean's name,
 * and a click runs an action chosen by the row's position, not by the bean. Positions 0 to 8 map
 * to fixed actions: switching between profile and page mode, then opening the friends, saved
 * posts, orders, settings, help, report, interested-ads and about screens. A click that completes
 * without an exception closes the drawer on its end side. Page mode is read from and written to
 * MyCommonSession as the strings "true" and "false".
 */
package com.talrelix.socialmedia.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talrelix.socialmedia.AboutUsActivity;
import com.talrelix.socialmedia.BaseActivity;
import com.talrelix.socialmedia.Bean.ProfileMenuBean;
import com.talrelix.socialmedia.CreatePageActivity;
import com.talrelix.socialmedia.DisplayView.InterestedAdsDisplay;
import com.talrelix.socialmedia.HelpActivity;
import com.talrelix.socialmedia.IntiGramHomeActivity;
import com.talrelix.socialmedia.MyFriendsListActivity;
import com.talrelix.socialmedia.R;
import com.talrelix.socialmedia.ReportPostActivity;
import com.talrelix.socialmedia.SavedSocialPostActivity;
import com.talrelix.socialmedia.SettingActivity;
import com.talrelix.socialmedia.cart.OrderedListingActivity;
import com.talrelix.socialmedia.util.MyCommonSession;

import java.util.ArrayList;

public class DrawerProfileMenuAdapter extends BaseAdapter {

    public FragmentActivity context;
    /**
     * Menu entries are kept in display order, and their count sets getCount. The
     * position-to-action mapping in getView depends on this order.
     */
    public ArrayList<ProfileMenuBean> title;
    public LayoutInflater inflater;
    DrawerLayout drawer;
    MyCommonSession myCommonSession;

    public DrawerProfileMenuAdapter(FragmentActivity context,
                                    ArrayList<ProfileMenuBean> arrayList_title, DrawerLayout mDrawer) {

        myCommonSession = new MyCommonSession(context);
        drawer = mDrawer;
        this.context = context;
        title = arrayList_title;

        // LayoutInflater Inflaterobject
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public int getCount() {
        // Return the number of menu items
        return title.size();
    }

    @Override
    public Object getItem(int position) {
        // No item object or row ID is exposed, because clicks are handled by listeners set inside
        // getView.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @SuppressLint("NewApi")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // View Holder Object To Contain Static tab View inside That
        // Which Makes ListView Smooth and Using Less Memory

        try {

            ViewHolder holder;
            // Holder reuse: a freshly inflated row stores its holder as the view's tag, and a
            // recycled convertView hands it back, so findViewById runs once per row view.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.nav_drawer_profile_layout_item, null);

                // Locate the TextView in nav_drawer_profile_layout_item.xml
                holder.txtViewTitle = (TextView) convertView.findViewById(R.id.menu_text);

                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final ProfileMenuBean bean = title.get(position);

            // Only a non-null, non-empty name is written to the TextView.
            if (bean.get_name() != null && !bean.get_name().equals("")) {

                holder.txtViewTitle.setText(bean.get_name());
            }

            // Capture menu item click
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {

                        // Position 0 toggles mode. With isPage null or "false": if the session has
                        // no page name, CreatePageActivity opens; otherwise activities are
                        // cleared, isPage becomes "true" and the home data reloads. With "true":
                        // the same clear and reload happens, with isPage set to "false". Any other
                        // stored value does nothing.
                        if (position == 0) {
                            //switch between MyProfile and MyPage

                            if (myCommonSession.getIsPage() == null || myCommonSession.getIsPage().equalsIgnoreCase("false")) {
                                if (myCommonSession.getPageName() == null) {
                                    Intent in = new Intent(context, CreatePageActivity.class);
                                    context.startActivity(in);
                                } else {
                                    BaseActivity.clearAllActivity();
                                    myCommonSession.storeIsPage("true");
                                    IntiGramHomeActivity.loadData();
                                }
                            } else if (myCommonSession.getIsPage().equalsIgnoreCase("true")) {
                                BaseActivity.clearAllActivity();
                                myCommonSession.storeIsPage("false");
                                IntiGramHomeActivity.loadData();
                            }
                        } else if (position == 1) {
                            // A friends list that is already open is finished through its static
                            // reference before a new one is started.
                            if (MyFriendsListActivity.mActivity != null) {
                                MyFriendsListActivity.mActivity.finish();
                            }
                            Intent in = new Intent(context, MyFriendsListActivity.class);
                            context.startActivity(in);
                        } else if (position == 2) {
                            Intent in = new Intent(context, SavedSocialPostActivity.class);
                            context.startActivity(in);
                        } else if (position == 3) {
                            Intent in = new Intent(context, OrderedListingActivity.class);
                            context.startActivity(in);
                        } else if (position == 4) {
                            Intent in = new Intent(context, SettingActivity.class);
                            context.startActivity(in);
                        } else if (position == 5) {
                            Intent in = new Intent(context, HelpActivity.class);
                            context.startActivity(in);
                        } else if (position == 6) {
                            Intent in = new Intent(context, ReportPostActivity.class);
                            // Empty postID and From extras are passed when the report screen is
                            // opened from this menu.
                            in.putExtra("postID", "");
                            in.putExtra("From", "");
                            context.startActivity(in);
                        } else if (position == 7) {
                            // InterestedAdsDisplay is only constructed here; no activity is
                            // started for this entry.
                            new InterestedAdsDisplay(context);
                        } else if (position == 8) {
                            Intent in = new Intent(context, AboutUsActivity.class);
                            context.startActivity(in);
                        }

                        // This runs after every branch, including positions above 8, as long as
                        // nothing threw first.
                        drawer.closeDrawer(Gravity.END);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

        } catch (Exception e) {

            e.printStackTrace();
        }

        return convertView;
    }

    public static class ViewHolder {
        TextView txtViewTitle;
    }

}
