/*
 * Shows a vertical list of CityBean entries passed in under the "bean" argument. A tapped entry
 * goes to CartMainActivity.updateViewPager, with null in place of the shop post. Rows are shown
 * only when the first entry reports service success; otherwise the list is emptied. A load-more
 * request only hides its progress view, and nothing further is fetched.
 */
package com.talrelix.socialmedia.cart.cartfragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talrelix.socialmedia.Bean.CityBean;
import com.talrelix.socialmedia.R;
import com.talrelix.socialmedia.cart.CartMainActivity;
import com.talrelix.socialmedia.cart.ProvinceAdapter;
import com.talrelix.socialmedia.cart.RecyclerItemClickListener;
import com.talrelix.socialmedia.customviews.OnMoreListener;
import com.talrelix.socialmedia.customviews.SuperRecyclerView;
import com.talrelix.socialmedia.util.PaddingItemDecoration;

import java.util.ArrayList;

public class ProvinceListFragment extends Fragment implements OnMoreListener {
    SuperRecyclerView mRecyclerView;
    View view_home = null;
    ProvinceAdapter provinceAdapter = null;
    ArrayList<CityBean> provincebeanArrayList = null;
    TextView textView_empty_content = null;
    /**
     * This field is static, so every instance shares it. Each onCreateView replaces it with the
     * activity of the fragment being created.
     */
    static FragmentActivity fragmentActivity = null;

    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        try {
            view_home = inflater.inflate(R.layout.cart_provinces_list, container, false);
            mRecyclerView = (SuperRecyclerView) view_home.findViewById(R.id.recycler_view);

            textView_empty_content = (TextView) view_home.findViewById(R.id.textView);

            // The empty text is set before the arguments are checked, so it is in place in every
            // case.
            textView_empty_content.setText(getResources().getString(R.string.no_provinces_found));
            fragmentActivity = getActivity();
            Bundle bundle = getArguments();
            // With no arguments, no layout manager, adapter or click handler is installed, and the
            // bare view is returned.
            if (bundle != null) {
                provincebeanArrayList = (ArrayList<CityBean>) bundle.getSerializable("bean");
                mRecyclerView.setLayoutManager(new LinearLayoutManager(fragmentActivity));
                mRecyclerView.addItemDecoration(new PaddingItemDecoration());
                mRecyclerView.setOnMoreListener(this);


                // Three cases are handled. A missing list becomes a new empty list, an empty list
                // is bound as it is, and otherwise the first entry decides.
                if (provincebeanArrayList == null) {
                    provincebeanArrayList = new ArrayList<>();
                    provinceAdapter = new ProvinceAdapter(fragmentActivity, provincebeanArrayList);
                    mRecyclerView.setAdapter(provinceAdapter);
                } else if (provincebeanArrayList.size() == 0) {
                    provinceAdapter = new ProvinceAdapter(fragmentActivity, provincebeanArrayList);
                    mRecyclerView.setAdapter(provinceAdapter);
                } else {
                    // The success flag of the first entry stands for the whole response. For
                    // example, five entries whose first flag is false are cleared, and the adapter
                    // then sees 0 rows.
                    CityBean bean = provincebeanArrayList.get(0);

                    if (bean.isServiceSuccess() == true) {
                        provinceAdapter = new ProvinceAdapter(fragmentActivity, provincebeanArrayList);
                        mRecyclerView.setAdapter(provinceAdapter);
                    } else {
                        // Clearing before the adapter is built means a failed response never
                        // appears as a row.
                        provincebeanArrayList.clear();
                        provinceAdapter = new ProvinceAdapter(fragmentActivity, provincebeanArrayList);
                        mRecyclerView.setAdapter(provinceAdapter);
                    }
                }

                mRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(fragmentActivity, new RecyclerItemClickListener.OnItemClickListener() {
                    public void onItemClick(View view, int position) {
                        // The position indexes the same list the adapter was built over, so a
                        // tapped row and the entry passed on always match.
                        CityBean provinceBean_temp = provincebeanArrayList.get(position);
                        CartMainActivity.updateViewPager.updateViewPager(provinceBean_temp, null);
                    }

                }));
            }

        } catch (Exception e) {
            // A failure is only printed. view_home is still returned, possibly without an adapter,
            // or null if inflation itself failed.
            e.printStackTrace();
        }
        return view_home;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


    @Override
    public void onMoreAsked(int numberOfItems, int numberBeforeMore, int currentItemPos) {
        try {
            // The load-more indicator is hidden at once because no further page is requested.
            mRecyclerView.getMoreProgressView().setVisibility(View.INVISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
