/*
 * Lists shop posts vertically. The list starts from the "bean" argument and is replaced by a
 * background fetch each time update is called with new parameters. Both paths follow the same
 * rule: rows are shown only if the first entry reports service success; otherwise the list is
 * cleared and the no-record text is set. The list field is shared by the click handler, the fetch
 * task and the adapter, so each replacement rebinds a new adapter, and taps always index the
 * current list. A tapped row goes to CartMainActivity.updateViewPager with a null city.
 */
package com.talrelix.socialmedia.cart.cartfragments;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talrelix.socialmedia.R;
import com.talrelix.socialmedia.achivements.Parameterbean;
import com.talrelix.socialmedia.cart.CartMainActivity;
import com.talrelix.socialmedia.cart.RecyclerItemClickListener;
import com.talrelix.socialmedia.cart.ShopPostAdapter;
import com.talrelix.socialmedia.cart.ShopPostbean;
import com.talrelix.socialmedia.customviews.OnMoreListener;
import com.talrelix.socialmedia.customviews.SuperRecyclerView;
import com.talrelix.socialmedia.util.MyCommomMethod;
import com.talrelix.socialmedia.util.PaddingItemDecoration;

import java.util.ArrayList;

public class ShopListingFragment extends Fragment implements ShopPostListInterface, OnMoreListener {
    SuperRecyclerView mRecyclerView;
    View view_home = null;
    ShopPostAdapter shopPostAdapter = null;
    /**
     * These default parameters are used until update replaces them with the caller's object.
     */
    Parameterbean parameterbean = new Parameterbean();
    MyCommomMethod myCommomMethod = null;
    /**
     * The list starts empty so the click handler and the fetch fallback have a list even when no
     * arguments arrive.
     */
    ArrayList<ShopPostbean> shopPostbeanArrayList = new ArrayList<>();
    /**
     * This field is static and shared by all instances. onDestroy clears it only while it still
     * points at this instance's activity.
     */
    static FragmentActivity fragmentActivity = null;
    TextView textView_no_record_found = null;


    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        try {
            view_home = inflater.inflate(R.layout.cart_shop_post_listing, container, false);
            myCommomMethod = new MyCommomMethod(getActivity());
            // get reference to the SuperRecyclerView component for the vertical list
            mRecyclerView = (SuperRecyclerView) view_home.findViewById(R.id.recycler_view);
            // The no-record text sits inside the recycler's empty view, not in the fragment's own
            // layout, so it is looked up through getEmptyView.
            textView_no_record_found = (TextView) mRecyclerView.getEmptyView().findViewById(R.id.textView);
            fragmentActivity = getActivity();
            mRecyclerView.setLayoutManager(new LinearLayoutManager(fragmentActivity));
            mRecyclerView.addItemDecoration(new PaddingItemDecoration());
            mRecyclerView.setOnMoreListener(this);
            Bundle bundle = getArguments();
            // Without arguments, no adapter is set here, but the click listener below is still
            // added.
            if (bundle != null) {
                shopPostbeanArrayList = (ArrayList<ShopPostbean>) bundle.getSerializable("bean");
                if (shopPostbeanArrayList == null) {
                    shopPostbeanArrayList = new ArrayList<>();
                    shopPostAdapter = new ShopPostAdapter(fragmentActivity, shopPostbeanArrayList);
                    mRecyclerView.setAdapter(shopPostAdapter);
                    textView_no_record_found.setText(getResources().getString(R.string.no_shop_post_found));
                } else if (shopPostbeanArrayList.size() == 0) {
                    shopPostAdapter = new ShopPostAdapter(fragmentActivity, shopPostbeanArrayList);
                    mRecyclerView.setAdapter(shopPostAdapter);
                    textView_no_record_found.setText(getResources().getString(R.string.no_shop_post_found));
                } else {
                    // As in the city list, only the first entry's success flag is checked. A false
                    // flag empties all rows.
                    ShopPostbean bean = shopPostbeanArrayList.get(0);
                    if (bean.isServiceSuccess() == true) {
                        shopPostAdapter = new ShopPostAdapter(fragmentActivity, shopPostbeanArrayList);
                        mRecyclerView.setAdapter(shopPostAdapter);
                    } else {
                        textView_no_record_found.setText(getResources().getString(R.string.no_shop_post_found));
                        shopPostbeanArrayList.clear();
                        shopPostAdapter = new ShopPostAdapter(fragmentActivity, shopPostbeanArrayList);
                        mRecyclerView.setAdapter(shopPostAdapter);
                    }
                }
            }


            // The field is read at tap time, so after a fetch replaces shopPostbeanArrayList,
            // positions resolve against the new list.
            mRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(fragmentActivity, new RecyclerItemClickListener.OnItemClickListener() {
                public void onItemClick(View view, int position) {
                    ShopPostbean shopPostbean = shopPostbeanArrayList.get(position);
                    CartMainActivity.updateViewPager.updateViewPager(null, shopPostbean);
                }
            }));

        } catch (Exception e) {
            e.printStackTrace();
        }
        return view_home;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // The comparison leaves another instance's activity in place. If a second instance ran
        // onCreateView after this one, the static field holds its activity and is not cleared.
        if (fragmentActivity == getActivity()) {
            fragmentActivity = null;
        }
        super.onDestroy();
    }

    @Override
    public void update(Parameterbean parameterbean) {
        try {
            this.parameterbean = parameterbean;
            // A new task is created on every call because an AsyncTask instance can be executed
            // only once.
            new GetShopListing().execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMoreAsked(int numberOfItems, int numberBeforeMore, int currentItemPos) {
        // Paging is not used here; the indicator is simply hidden.
        mRecyclerView.getMoreProgressView().setVisibility(View.INVISIBLE);
    }

    public class GetShopListing extends AsyncTask<String, String, ArrayList<ShopPostbean>> {

        protected void onPreExecute() {
            super.onPreExecute();
        }

        protected ArrayList<ShopPostbean> doInBackground(String... params) {
            // If the fetch throws, the current list is returned, so onPostExecute rebinds the rows
            // already shown.
            ArrayList<ShopPostbean> result = shopPostbeanArrayList;
            try {
                result = myCommomMethod.getShopItems(parameterbean);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(ArrayList<ShopPostbean> shopPostbeanArrayList) {
            super.onPostExecute(shopPostbeanArrayList);
            try {
                // For a null or empty result, get(0) throws. The catch below then leaves the
                // previous list and adapter untouched.
                ShopPostbean shopPostbean = shopPostbeanArrayList.get(0);
                // The field is assigned before the flag check so the click handler indexes the new
                // list. In the failure branch this same list is cleared, so the field and the
                // adapter are both empty.
                ShopListingFragment.this.shopPostbeanArrayList = shopPostbeanArrayList;
                if (shopPostbean.isServiceSuccess() == true) {
                    shopPostAdapter = new ShopPostAdapter(fragmentActivity, shopPostbeanArrayList);
                    mRecyclerView.setAdapter(shopPostAdapter);
                } else {
                    // This runs on the main thread, so views can be updated directly.
                    textView_no_record_found.setText(getResources().getString(R.string.no_shop_post_found));
                    shopPostbeanArrayList.clear();
                    shopPostAdapter = new ShopPostAdapter(fragmentActivity, shopPostbeanArrayList);
                    mRecyclerView.setAdapter(shopPostAdapter);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
