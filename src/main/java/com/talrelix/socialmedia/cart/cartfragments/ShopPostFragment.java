/*
 * Shows cart products in a two-column staggered grid with endless loading. The first page comes
 * from the "bean" argument, or from update, which resets the grid and runs the fetch task in mode
 * 1. When the scroll listener asks for more, the task runs in mode 2: it sends the product ID of
 * the last loaded item as the post ID and appends the results. Loaded items live in one public
 * static list shared by every instance. The scroll listeners read that list, and the adapter is
 * built over it, so new pages are added to that same list and the adapter is told each inserted
 * position.
 */
package com.talrelix.socialmedia.cart.cartfragments;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.talrelix.socialmedia.R;
import com.talrelix.socialmedia.achivements.Parameterbean;
import com.talrelix.socialmedia.cart.Cartbean;
import com.talrelix.socialmedia.cart.EndlessRecyclerViewScrollListener;
import com.talrelix.socialmedia.cart.SolventRecyclerViewAdapter;
import com.talrelix.socialmedia.util.MyCommomMethod;
import com.talrelix.socialmedia.util.MyCommonKeyword;
import com.talrelix.socialmedia.util.MyCommonSession;
import com.talrelix.socialmedia.util.PaddingItemDecoration;

import java.util.ArrayList;

public class ShopPostFragment extends Fragment implements ShoplistInterface{
    RecyclerView recyclerView;
    View view_home = null;
    MyCommomMethod myCommomMethod = null;
    MyCommonSession myCommonSession = null;
    /**
     * This list is public and static, so all instances share it. A successful first page replaces
     * the reference rather than copying items into it.
     */
    public static  ArrayList<Cartbean> cartbeanArrayList_globle = new ArrayList<>();
    /**
     * onCreateView puts the session's user ID into this object. update later swaps in the caller's
     * object, and from then on the fetch sends the caller's values.
     */
    Parameterbean parameterbean = new Parameterbean();
    SolventRecyclerViewAdapter solventRecyclerViewAdapter = null;
    private StaggeredGridLayoutManager gaggeredGridLayoutManager;
    ProgressBar view_load_more = null;
    ProgressBar view_progress = null;
    RelativeLayout relativeLayout_no_shop_post_found= null;
    public ShopPostFragment() {}
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        try {
            view_home = inflater.inflate(R.layout.cart_shoplisting, container, false);
            myCommomMethod = new MyCommomMethod(getActivity());
            myCommonSession=new MyCommonSession(getActivity());
            parameterbean.setUserID(myCommonSession.getLoggedUserID());
           recyclerView = (RecyclerView) view_home.findViewById(R.id.recycler_view);
            recyclerView.addItemDecoration(new PaddingItemDecoration());
            recyclerView.setHasFixedSize(true);
            recyclerView.setVisibility(View.VISIBLE);
            // Two vertical columns are used. The staggered layout lets cards of different heights
            // pack without row gaps.
            gaggeredGridLayoutManager=new StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(gaggeredGridLayoutManager);
            view_progress=(ProgressBar)view_home.findViewById(R.id.progressBar_progress);
            view_load_more=(ProgressBar)view_home.findViewById(R.id.progressBar_load_more);
            relativeLayout_no_shop_post_found=(RelativeLayout)view_home.findViewById(R.id.layout_no_record_found);
            // Both spinners stay hidden until a fetch starts.
            view_load_more.setVisibility(View.GONE);
            view_progress.setVisibility(View.GONE);
            Bundle bundle = getArguments();
            // Without arguments, no adapter is set until update runs, and the static list keeps
            // whatever an earlier instance left in it.
            if (bundle != null) {
                cartbeanArrayList_globle = (ArrayList<Cartbean>) bundle.getSerializable("bean");
               if(cartbeanArrayList_globle==null)
                {
                    cartbeanArrayList_globle=new ArrayList<>();
                    solventRecyclerViewAdapter = new SolventRecyclerViewAdapter(getActivity(), cartbeanArrayList_globle);
                    recyclerView.setAdapter(solventRecyclerViewAdapter);
                }else if(cartbeanArrayList_globle.size()==0)
               {
                   solventRecyclerViewAdapter = new SolventRecyclerViewAdapter(getActivity(), cartbeanArrayList_globle);
                   recyclerView.setAdapter(solventRecyclerViewAdapter);
               }else
               {
                   // The first entry's success flag gates the whole list. On failure the list is
                   // cleared and the no-record layout replaces the grid.
                   Cartbean bean = cartbeanArrayList_globle.get(0);
                   if(bean.isServiceSuccess()==true) {
                       solventRecyclerViewAdapter = new SolventRecyclerViewAdapter(getActivity(), cartbeanArrayList_globle);
                       recyclerView.setAdapter(solventRecyclerViewAdapter);
                   }else
                   {
                       cartbeanArrayList_globle.clear();
                       relativeLayout_no_shop_post_found.setVisibility(View.VISIBLE);
                       recyclerView.setVisibility(View.GONE);
                       solventRecyclerViewAdapter = new SolventRecyclerViewAdapter(getActivity(), cartbeanArrayList_globle);
                       recyclerView.setAdapter(solventRecyclerViewAdapter);
                   }
               }
                }

            // Paging uses the last loaded item as a cursor. With 20 items, the 20th item's product
            // ID becomes the post ID. If the list is empty, the post ID keeps its previous value.
            recyclerView  .addOnScrollListener(new EndlessRecyclerViewScrollListener(gaggeredGridLayoutManager) {
                @Override
                public void onLoadMore(int page, int totalItemsCount) {
                    if(cartbeanArrayList_globle.size()!=0) {
                        Cartbean cartbean = cartbeanArrayList_globle.get(cartbeanArrayList_globle.size() - 1);
                        parameterbean.setPostId(cartbean.getProductID());
                    }
                    parameterbean.setRefresh_flag(0);
                    // Mode 2 shows the bottom spinner and appends results to the existing list.
                    new GetShopCartProductsListing(2).execute("");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }


        return view_home;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void update(Parameterbean parameterbean) {
        // update works in order. It replaces the parameters, binds an adapter over a new empty
        // list so the grid clears, looks the views up again, installs a fresh layout manager and
        // scroll listener, and then fetches the first page.
        this.parameterbean = parameterbean;
        cartbeanArrayList_globle=new ArrayList<>();
        cartbeanArrayList_globle.clear();
        solventRecyclerViewAdapter=null;
        solventRecyclerViewAdapter = new SolventRecyclerViewAdapter(getActivity(), cartbeanArrayList_globle);
        recyclerView.setAdapter(solventRecyclerViewAdapter);
       recyclerView =null;
        view_progress=null;
        view_load_more=null;
        relativeLayout_no_shop_post_found=null;
        // The grid stays GONE until a first page succeeds in onPostExecute.
        recyclerView = (RecyclerView) view_home.findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setVisibility(View.GONE);
        view_progress=(ProgressBar)view_home.findViewById(R.id.progressBar_progress);
        view_load_more=(ProgressBar)view_home.findViewById(R.id.progressBar_load_more);
        relativeLayout_no_shop_post_found=(RelativeLayout)view_home.findViewById(R.id.layout_no_record_found);
        // The new scroll listener is bound to this new layout manager, so both are created
        // together.
        gaggeredGridLayoutManager=new StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(gaggeredGridLayoutManager);
        recyclerView .addOnScrollListener(new EndlessRecyclerViewScrollListener(gaggeredGridLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                if(cartbeanArrayList_globle.size()!=0) {
                    Cartbean achivementbean_bottom = cartbeanArrayList_globle.get(cartbeanArrayList_globle.size() - 1);
                    parameterbean.setPostId(achivementbean_bottom.getProductID());
                }
                parameterbean.setRefresh_flag(0);
                new GetShopCartProductsListing(2).execute("");
            }
        });


        solventRecyclerViewAdapter=null;
         // The first-page fetch sends post ID "0" instead of a last-item ID.
         parameterbean.setPostId("0");

        // Mode 1 shows the central spinner and replaces the list with the result.
        new GetShopCartProductsListing(1).execute();
    }


    public class GetShopCartProductsListing extends AsyncTask<String, String, ArrayList<Cartbean>> {

        /**
         * The mode value means 1 for the first page, which replaces the list, and 2 for the next
         * page, which appends to it. Any other value fetches nothing.
         */
        int calledFirstTIme = 0;

        GetShopCartProductsListing(int calledFirstTIme) {
            this.calledFirstTIme = calledFirstTIme;
        }

        protected void onPreExecute() {
            super.onPreExecute();
            try {
                // Only one spinner is visible at a time: the central one for a first page and the
                // bottom one when loading more.
                if (calledFirstTIme == 1) {
                    view_load_more.setVisibility(View.GONE);
                    view_progress.setVisibility(View.VISIBLE);
                } else if (calledFirstTIme == 2) {
                    view_load_more.setVisibility(View.VISIBLE);
                    view_progress.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        protected ArrayList<Cartbean> doInBackground(String... params) {
            // Stays null when the mode is neither 1 nor 2 or when the call throws. onPostExecute
            // then hides the spinners and, for the first page, shows the no-record layout.
            ArrayList<Cartbean> cartbeanArrayList_inner = null;
            try {

                if (calledFirstTIme == 1) {
                    // Both modes send the same request. The mode only changes how onPostExecute
                    // handles the result.
                    parameterbean.setFromWhichScreen(MyCommonKeyword.FROM_SHOP_POST_LISTING);
                    cartbeanArrayList_inner = myCommomMethod.getCartProducts(parameterbean);
                } else if (calledFirstTIme == 2) {
                    parameterbean.setFromWhichScreen(MyCommonKeyword.FROM_SHOP_POST_LISTING);
                    cartbeanArrayList_inner = myCommomMethod.getCartProducts(parameterbean);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return cartbeanArrayList_inner;
        }

        @Override
        protected void onPostExecute(ArrayList<Cartbean> mcartbeanArrayList) {
            super.onPostExecute(mcartbeanArrayList);
            try {
                // The spinners are hidden first, so an empty or null result cannot leave them shown.
                view_load_more.setVisibility(View.GONE);
                view_progress.setVisibility(View.GONE);
                if (mcartbeanArrayList == null || mcartbeanArrayList.isEmpty()) {
                    if (calledFirstTIme == 1) {
                        relativeLayout_no_shop_post_found.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }
                    return;
                }
                // The first entry's success flag judges the whole page.
                Cartbean cartbean = mcartbeanArrayList.get(0);

                if (calledFirstTIme == 1) {
                    if (cartbean.isServiceSuccess()==true) {
                        relativeLayout_no_shop_post_found.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        // The result becomes the shared static list, so later pages append to it
                        // and the scroll listener reads its last item.
                        cartbeanArrayList_globle = mcartbeanArrayList;
                        solventRecyclerViewAdapter = new SolventRecyclerViewAdapter(getActivity(), cartbeanArrayList_globle);
                        recyclerView.setAdapter(solventRecyclerViewAdapter);
                    } else {
                        relativeLayout_no_shop_post_found.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                        if(cartbean.getErrorMessage()==null)
                        {}
                    }
                } else if (calledFirstTIme == 2) {
                    if (cartbean.isServiceSuccess()) {
                        // size starts at the last index and is incremented before each notify, so
                        // each notice names the new item's position. With 10 items, size is 9;
                        // after the first add the list holds 11 and position 10 is notified.
                        int size = cartbeanArrayList_globle.size() - 1;
                        for (Cartbean cartbean1 : mcartbeanArrayList) {
                            cartbeanArrayList_globle.add(cartbean1);
                            size = size + 1;
                            solventRecyclerViewAdapter.notifyItemInserted(size);
                        }
                    } else {
                        // A failed load-more keeps the grid visible and only shows a toast.
                        MyCommomMethod.customToastMessage(getResources().getString(R.string.no_more_product_found), getActivity());
                    }
                }
            } catch (Exception e) {
                // Errors are only printed. One example is notifying an adapter left null by update
                // when no first page succeeded.
                e.printStackTrace();
            }
        }
    }


}
