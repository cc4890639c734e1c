/*
 * Hosts the three-tab cart screen (provinces, shop posts, shop listing) and loads its data once on
 * creation. onCreate seeds the static parameterbean from the session, binds the views and starts
 * GetProductsForCart. That task fetches cities, shop items and cart products in the background,
 * then builds the pager and tabs. The static updateViewPager callback switches the province: it
 * rewrites parameterbean and calls notifyDataSetChanged, which makes
 * MyPagerAdapter.getItemPosition push the new parameters into the post and listing fragments.
 * Lists, adapter, pager and parameters are static, so every instance shares them.
 */
package com.talrelix.socialmedia.cart;

import android.app.ProgressDialog;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;

import com.talrelix.socialmedia.BaseActivity;
import com.talrelix.socialmedia.Bean.CityBean;
import com.talrelix.socialmedia.R;
import com.talrelix.socialmedia.achivements.Parameterbean;
import com.talrelix.socialmedia.cart.cartfragments.ProvinceListFragment;
import com.talrelix.socialmedia.cart.cartfragments.ShopListingFragment;
import com.talrelix.socialmedia.cart.cartfragments.ShopPostFragment;
import com.talrelix.socialmedia.cart.database.DatabaseHandler;
import com.talrelix.socialmedia.util.MyCommonKeyword;

import java.util.ArrayList;
import java.util.List;

public class CartMainActivity extends BaseActivity
{
    /**
     * Filled by GetProductsForCart and handed to ShopPostFragment; each load assigns a new list to
     * the field rather than refilling the old one.
     */
    public static ArrayList<Cartbean> cartbeanArrayList_main = new ArrayList<>();
    public static ArrayList<ShopPostbean> shopPostbeanArrayList_main = new ArrayList<>();
    public static MyPagerAdapter myPagerAdapter = null;
    public static FragmentActivity mFragmentActivity;
    public static UpdateViewPager updateViewPager = null;
    /**
     * Static so that the static updateViewPager callback can move it; findID assigns it.
     */
    static ViewPager pager;
    /**
     * Shared request parameters: user, state, post ID and source screen are written here. The
     * server calls read them, and so do the fragments through getItemPosition.
     */
    static Parameterbean parameterbean = new Parameterbean();
    DrawerLayout drawer;
    NavigationView navigationView;
    TabLayout tabLayout;
    CartAdapter cartAdapter = null;
    DatabaseHandler databaseHandler = null;
    ArrayList<CityBean> arrayListCity = new ArrayList<>();

    static {
        // Selecting a city sets the state to the city's ID and the post ID to "0".
        // notifyDataSetChanged then makes the adapter re-query each fragment's position, which
        // refreshes the post and listing fragments. setCurrentItem(1) shows the shop posts tab,
        // which setupViewPager adds second.
        updateViewPager = new UpdateViewPager() {

            @Override
            public void updateViewPager(CityBean cityBean,ShopPostbean shopPostbean) {

                // A null city leaves the parameters and the pager untouched.
                if(cityBean!=null){

                    parameterbean.setStateID(cityBean.get_id());
                    parameterbean.setPostId("0");
                    myPagerAdapter.notifyDataSetChanged();
                    pager.setCurrentItem(1);
                }
            }
        };
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.cart_main_base);
            // Kept in a static field, so it refers to the most recently created instance.
            mFragmentActivity = this;
            init();
            // myCommonSession is read only after init(); these two values seed the shared
            // parameters before any load.
            parameterbean.setUserID(myCommonSession.getLoggedUserID());
            parameterbean.setStateID(myCommonSession.getPageState());
            // findID must run before setHeader and setDrawer, because it is what assigns drawer.
            findID();

            setHeader(drawer);
            setDrawer(drawer);
            setFooter(MyCommonKeyword.FOOTER_FROM_CART);
            databaseHandler = new DatabaseHandler(this);
            // Loads all tab data; the pager and the tabs exist only once this task's onPostExecute
            // has run.
            new GetProductsForCart(1).execute("");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * find ID
     **/
    public void findID() {
        try {

            drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
            navigationView = (NavigationView) findViewById(R.id.nav_view);
            tabLayout = (TabLayout) findViewById(R.id.tab_layout);
            pager = (ViewPager) findViewById(R.id.viewPager);
            // With three pages, a limit of 3 keeps every fragment alive, so switching tabs does
            // not recreate them.
            pager.setOffscreenPageLimit(3);

            pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
            tabLayout.setTabGravity(TabLayout.GRAVITY_CENTER);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setupViewPager() {

        try {
            // Each call builds a new adapter and replaces the static one that updateViewPager
            // notifies.
            myPagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
            ProvinceListFragment provinceListFragment = new ProvinceListFragment();
            Bundle bundle_province = new Bundle();
            // All three fragments read their data under the key "bean".
            bundle_province.putSerializable("bean", arrayListCity);
            provinceListFragment.setArguments(bundle_province);

            ShopListingFragment shopListingFragment = new ShopListingFragment();
            Bundle bundle_shoplisting = new Bundle();
            bundle_shoplisting.putSerializable("bean", shopPostbeanArrayList_main);
            shopListingFragment.setArguments(bundle_shoplisting);


            ShopPostFragment shopPostFragment = new ShopPostFragment();
            Bundle bundle_shop_post = new Bundle();
            bundle_shop_post.putSerializable("bean", cartbeanArrayList_main);
            shopPostFragment.setArguments(bundle_shop_post);


            // The order of these calls sets the page indices: provinces 0, shop posts 1, shop
            // listing 2. updateViewPager relies on index 1.
            myPagerAdapter.addFragment(provinceListFragment,getResources().getString(R.string.provinces));
            myPagerAdapter.addFragment(shopPostFragment,getResources().getString(R.string.shop_posts));
            myPagerAdapter.addFragment(shopListingFragment,getResources().getString(R.string.shop_listing));
            pager.setAdapter(myPagerAdapter);

        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

    }

    private class MyPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        /**
         * ViewPager calls this for each fragment during notifyDataSetChanged. Returning the
         * fragment's own index keeps it in place instead of recreating it. The call also serves as
         * the refresh hook: it reloads the user ID and passes the shared parameters to the post
         * and listing fragments. Objects not in the list get POSITION_NONE and are removed.
         */
        @Override
        public int getItemPosition(Object object)
        {
            int index = mFragmentList.indexOf(object);
            parameterbean.setUserID(myCommonSession.getLoggedUserID());
            if (index >= 0) {
                //do your refresh here
                if (object instanceof ShopPostFragment) {
                    ShopPostFragment myFragment = (ShopPostFragment)object;
                    if(myFragment!=null){
                        myFragment.update(parameterbean);
                    }
                } else if (object instanceof ShopListingFragment) {
                    ShopListingFragment myFragment = (ShopListingFragment)object;
                    if(myFragment!=null){
                        myFragment.update(parameterbean);
                    }
                }
                return index;

            } else {
                return POSITION_NONE;
            }

        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }

    }

    /**
     * Loads everything the three tabs show and then builds the pager. The progress dialog cannot
     * be cancelled, so the screen stays blocked until the load finishes.
     */
    public class GetProductsForCart extends AsyncTask<String, String, ArrayList<Cartbean>> {
        ProgressDialog barProgressDialog;
        int calledFirstTimeSecondTime = 0;

        GetProductsForCart(int mcalledFirstTimeSecondTime) {
            calledFirstTimeSecondTime = mcalledFirstTimeSecondTime;
        }

        @Override
        protected ArrayList<Cartbean> doInBackground(String... params) {
            try {
                // The three calls run in order. If one throws, the later ones are skipped and
                // their fields keep their earlier contents.
                arrayListCity = myCommomMethod.getCity();
                shopPostbeanArrayList_main = myCommomMethod.getShopItems(parameterbean);
                // The source screen and post ID "0" are set after the shop items call, so in this
                // pass only the cart products request sees them.
                parameterbean.setFromWhichScreen(MyCommonKeyword.FROM_SHOP_POST_LISTING);
                parameterbean.setPostId("0");
                cartbeanArrayList_main = myCommomMethod.getCartProducts(parameterbean);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return cartbeanArrayList_main;
        }

        @Override
        protected void onPostExecute(ArrayList<Cartbean> cartbeanArrayList) {
            super.onPostExecute(cartbeanArrayList);
            try {
                if (barProgressDialog != null && barProgressDialog.isShowing()) {
                    barProgressDialog.dismiss();
                }
                // The adapter is set before setupWithViewPager so that the tabs are created from
                // its page titles.
                setupViewPager();
                tabLayout.setupWithViewPager(pager);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                barProgressDialog = new ProgressDialog(CartMainActivity.this);
                barProgressDialog.setMessage(getResources().getString(R.string.please_wait));
                barProgressDialog.setCancelable(false);
                barProgressDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
