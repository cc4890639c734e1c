/*
 * Robolectric tests that drive the shop screen through its three pager tabs: provinces, the
 * product grid and the shop listing. openShop logs in, taps the home footer's cart tab and waits
 * until all three tab fragments have views. Only then can list and text pick a RecyclerView out of
 * a tab and read a bound row, waiting until the row exists. addProducts and one test post products
 * through the app's own MyCommomMethod.callService before the shop opens. tap sends a down/up pair
 * so the row click listener sees a real touch, and setUp clears static activity fields before
 * every test.
 */
package com.talrelix.socialmedia.shop;

import static com.talrelix.socialmedia.TestSupport.freshServer;
import static com.talrelix.socialmedia.TestSupport.lastToast;
import static com.talrelix.socialmedia.TestSupport.login;
import static com.talrelix.socialmedia.TestSupport.offline;
import static com.talrelix.socialmedia.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.talrelix.socialmedia.IntiGramHomeActivity;
import com.talrelix.socialmedia.MyFriendsPageProfileActivity;
import com.talrelix.socialmedia.R;
import com.talrelix.socialmedia.achivements.Parameterbean;
import com.talrelix.socialmedia.cart.CartMainActivity;
import com.talrelix.socialmedia.cart.CartTakenItemsListingActivity;
import com.talrelix.socialmedia.cart.PostDetailsActivity;
import com.talrelix.socialmedia.cart.ShopPostbean;
import com.talrelix.socialmedia.util.MyCommomMethod;
import com.talrelix.socialmedia.util.MyJsonURL;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;

/** The shop: opened from the footer cart tab, its product grid, the province filter and the shop listing. */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {

    /**
     * The media value sent as big_media_file with every product these tests post.
     */
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==";

    @Before
    public void setUp() throws Exception {
        freshServer();
        // Static activity fields on the shop, cart listing and home screens are set back to null
        // so no test starts with one left by the test before it.
        CartMainActivity.mFragmentActivity = null;
        CartTakenItemsListingActivity.mFragmentActivity = null;
        IntiGramHomeActivity.mActivity = null;
    }

    @Test
    public void cartTabOpensProvincesProductsAndShops() throws Exception {
        CartMainActivity shop = openShop("cara@example.com", "cara123");
        TabLayout tabs = shop.findViewById(R.id.tab_layout);
        // Tab order matters: list() reaches tabs by index, with 0 for provinces, 1 for products
        // and 2 for shops.
        assertEquals(3, tabs.getTabCount());
        assertEquals(shop.getString(R.string.provinces), tabs.getTabAt(0).getText().toString());
        assertEquals(shop.getString(R.string.shop_posts), tabs.getTabAt(1).getText().toString());
        assertEquals(shop.getString(R.string.shop_listing), tabs.getTabAt(2).getText().toString());
        RecyclerView provinces = list(shop, 0, R.id.super_recycler_list);
        assertEquals(3, provinces.getAdapter().getItemCount());
        assertEquals("Western Province", text(provinces, 0, R.id.textviewProvinceName));
        RecyclerView grid = list(shop, 1, R.id.recycler_view);
        assertEquals(2, grid.getAdapter().getItemCount());
        assertEquals("Chocolate cake", text(grid, 0, R.id.textview_product_name));
        RecyclerView shops = list(shop, 2, R.id.super_recycler_list);
        assertEquals(1, shops.getAdapter().getItemCount());
        assertEquals("Bob's Bakery", text(shops, 0, R.id.textview_shopName));
    }

    @Test
    public void gridPagesOnScrollOpensDetailsAndAddsToCart() throws Exception {
        // With the 2 products the other tests expect, 19 more makes 21. The first grid page holds
        // 20, so the 21st row ("Sourdough loaf", the oldest) appears only after scrolling to row
        // 19 loads the next page.
        addProducts(19);
        CartMainActivity shop = openShop("cara@example.com", "cara123");
        final RecyclerView grid = list(shop, 1, R.id.recycler_view);
        assertEquals(20, grid.getAdapter().getItemCount());
        grid.scrollToPosition(19);
        waitFor(() -> grid.getAdapter().getItemCount() == 21);
        assertEquals("Sourdough loaf", text(grid, 20, R.id.textview_product_name));

        grid.scrollToPosition(0);
        // Newest first: "Bun 18", the last one posted, is row 0.
        assertEquals("Bun 18", text(grid, 0, R.id.textview_product_name));
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent details = shadowOf(shop).getNextStartedActivity();
        assertEquals(PostDetailsActivity.class.getName(), details.getComponent().getClassName());
        PostDetailsActivity detailsScreen = Robolectric.buildActivity(PostDetailsActivity.class, details).setup().get();
        assertEquals("Bun 18", ((TextView) detailsScreen.findViewById(R.id.textview_product_name)).getText().toString());

        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imageview_cart_icon).performClick();
        final TextView badge = shop.findViewById(R.id.txt_cart_itemcount);
        // The toast and the badge update after the add call returns, so both are awaited together;
        // the badge must then read "1" and be visible.
        waitFor(() -> "Bun 18 was added to your cart".equals(lastToast()) && "1".equals(badge.getText().toString()));
        assertEquals(View.VISIBLE, badge.getVisibility());
        // A second add of the same product must be refused with the already-added message rather
        // than raising the count.
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imageview_cart_icon).performClick();
        assertEquals(shop.getString(R.string.this_product_already_added), lastToast());
    }

    @Test
    public void gridShortensADescriptionOfVeryShortLinesToReadMore() throws Exception {
        HashMap<String, String> p = new HashMap<>();
        p.put("userId", "13");
        p.put("itemName", "Tiny buns");
        p.put("itemPrice", "1.00");
        // Four one-character lines: the description is short in characters but long in lines, and
        // the grid is expected to cut it and end it with the read-more text.
        p.put("itemDesc", "a\nb\nc\nd");
        p.put("big_media_file", PNG);
        // Posted before the shop opens, so this product is the newest and shows at row 0 of the
        // grid.
        new MyCommomMethod(Robolectric.setupActivity(Activity.class)).callService(MyJsonURL.NEWSOCIALSHOPPOST, p);
        CartMainActivity shop = openShop("cara@example.com", "cara123");
        RecyclerView grid = list(shop, 1, R.id.recycler_view);
        assertEquals("Tiny buns", text(grid, 0, R.id.textview_product_name));
        waitFor(() -> text(grid, 0, R.id.custometextview_product_description).endsWith(shop.getString(R.string.read_more)));
    }

    @Test
    public void provinceShowsItsProductsAndShops() throws Exception {
        CartMainActivity shop = openShop("cara@example.com", "cara123");
        final RecyclerView provinces = list(shop, 0, R.id.super_recycler_list);
        final RecyclerView shops = list(shop, 2, R.id.super_recycler_list);
        // Tapping province row 1 is expected to switch the pager to the products tab (item 1) and
        // filter both products and shops to that province. For it, the no-record layout shows and
        // the shop list is empty.
        tap(provinces, 1);
        ViewPager pager = shop.findViewById(R.id.viewPager);
        assertEquals(1, pager.getCurrentItem());
        final View noProducts = ((FragmentPagerAdapter) pager.getAdapter()).getItem(1).getView().findViewById(R.id.layout_no_record_found);
        waitFor(() -> noProducts.getVisibility() == View.VISIBLE && shops.getAdapter().getItemCount() == 0);

        // Province row 0 brings back the 2 products and 1 shop and hides the no-record layout
        // again.
        tap(provinces, 0);
        final RecyclerView grid = list(shop, 1, R.id.recycler_view);
        waitFor(() -> grid.getAdapter().getItemCount() == 2 && shops.getAdapter().getItemCount() == 1);
        assertEquals("Chocolate cake", text(grid, 0, R.id.textview_product_name));
        assertEquals("Bob's Bakery", text(shops, 0, R.id.textview_shopName));
        assertEquals(View.GONE, noProducts.getVisibility());
    }

    @Test
    public void shopOpeningOnAProvinceWithoutProductsShowsNoRecord() throws Exception {
        // For this account the product tab is expected to be empty as soon as the shop opens,
        // before any province is tapped.
        CartMainActivity shop = openShop("ann@example.com", "ann123");
        ViewPager pager = shop.findViewById(R.id.viewPager);
        View products = ((FragmentPagerAdapter) pager.getAdapter()).getItem(1).getView();
        assertEquals(View.VISIBLE, products.findViewById(R.id.layout_no_record_found).getVisibility());
        assertEquals(0, list(shop, 1, R.id.recycler_view).getAdapter().getItemCount());
    }

    @Test
    public void shopListingFollowsUnfollowsAndOpensShopPage() throws Exception {
        CartMainActivity shop = openShop("cara@example.com", "cara123");
        RecyclerView shops = list(shop, 2, R.id.super_recycler_list);
        // The shop starts followed, so its button reads Unfollow; the first click unfollows and
        // the second follows again.
        assertEquals(shop.getString(R.string.my_friends_Unfollow), text(shops, 0, R.id.textview_follow_unfollow));
        shops.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.relativelayout_follow_button).performClick();
        waitFor(() -> ShadowToast.showedToast(shop.getString(R.string.success)));
        assertEquals(shop.getString(R.string.follow), text(shops, 0, R.id.textview_follow_unfollow));
        // The follow flag is read back through a separate call, not from the row on screen.
        assertFalse(shopItems(shop).get(0).isShopFollowed());

        // Cleared so the wait below cannot be satisfied by the success toast of the first click.
        ShadowToast.reset();
        shops.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.relativelayout_follow_button).performClick();
        waitFor(() -> ShadowToast.showedToast(shop.getString(R.string.success)));
        assertEquals(shop.getString(R.string.my_friends_Unfollow), text(shops, 0, R.id.textview_follow_unfollow));
        assertTrue(shopItems(shop).get(0).isShopFollowed());

        shops.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imageview_shop).performClick();
        Intent page = shadowOf(shop).getNextStartedActivity();
        assertEquals(MyFriendsPageProfileActivity.class.getName(), page.getComponent().getClassName());
        // The shop image opens the page profile screen with PageID "13", the same page that
        // addProducts posts as.
        assertEquals("13", page.getStringExtra("PageID"));
    }

    @Test
    public void offlineGridAddAndFollowSendNothing() throws Exception {
        CartMainActivity shop = openShop("cara@example.com", "cara123");
        RecyclerView grid = list(shop, 1, R.id.recycler_view);
        RecyclerView shops = list(shop, 2, R.id.super_recycler_list);
        // Reading a row from each list waits until both lists have bound rows, so the clicks after
        // going offline find their view holders.
        text(grid, 0, R.id.textview_product_name);
        text(shops, 0, R.id.textview_shopName);
        offline();
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imageview_cart_icon).performClick();
        assertEquals(shop.getString(R.string.no_internet_connection), lastToast());
        ShadowToast.reset();
        shops.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.relativelayout_follow_button).performClick();
        assertEquals(shop.getString(R.string.no_internet_connection), lastToast());
        // A cart count still at "0" and a shop still followed show that neither click changed
        // anything.
        assertEquals("0", CartTest.cartCount(shop));
        assertTrue(shopItems(shop).get(0).isShopFollowed());
    }

    /**
     * Builds a parameter with user id "9" and asks MyCommomMethod.getShopItems for the shop list.
     */
    private static ArrayList<ShopPostbean> shopItems(Activity activity) throws Exception {
        Parameterbean p = new Parameterbean();
        p.setUserID("9");
        return new MyCommomMethod(activity).getShopItems(p);
    }

    /** Bob's shop page 13 posts n more products through the app's shop-post call ("Bun 0" .. ); returns their ids. */
    static ArrayList<String> addProducts(int n) throws Exception {
        MyCommomMethod method = new MyCommomMethod(Robolectric.setupActivity(Activity.class));
        ArrayList<String> ids = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            HashMap<String, String> p = new HashMap<>();
            p.put("userId", "13");
            p.put("itemName", "Bun " + i);
            p.put("itemPrice", "1.00");
            p.put("itemDesc", "Soft bun");
            p.put("big_media_file", PNG);
            // Each reply carries the new product's postId inside "result"; ids are returned in
            // posting order.
            ids.add(method.callService(MyJsonURL.NEWSOCIALSHOPPOST, p).getJSONObject("result").getString("postId"));
        }
        return ids;
    }

    /** A tap on a row, as RecyclerItemClickListener sees it. */
    static void tap(RecyclerView list, int row) throws Exception {
        // A row has no view holder until it is laid out, so the wait comes before reading its
        // bounds.
        waitFor(() -> list.findViewHolderForAdapterPosition(row) != null);
        View child = list.findViewHolderForAdapterPosition(row).itemView;
        // The row's left and top are relative to the list, so the centre point is already in the
        // list's coordinates for dispatchTouchEvent.
        float x = child.getLeft() + child.getWidth() / 2f;
        float y = child.getTop() + child.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // Both events share down time t, and the up follows 50 ms later, a quick tap rather than a
        // long press.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Logs in, opens home and taps the footer cart tab; returns the shop once its tabs are up. */
    static CartMainActivity openShop(String email, String password) throws Exception {
        // Logging in from a separate plain activity comes first, so the home screen created next
        // starts as the logged-in user.
        login(Robolectric.setupActivity(Activity.class), email, password);
        IntiGramHomeActivity home = Robolectric.setupActivity(IntiGramHomeActivity.class);
        home.findViewById(R.id.tab3_cart).performClick();
        // The intent home started is passed on to the shop activity, so any extras it carries
        // reach the shop.
        Intent next = shadowOf(home).getNextStartedActivity();
        final CartMainActivity shop = Robolectric.buildActivity(CartMainActivity.class, next).setup().get();
        final ViewPager pager = shop.findViewById(R.id.viewPager);
        // list() calls getView() on any of the three fragments, so openShop returns only when the
        // adapter has 3 items and the last tab's view exists.
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3
                && ((FragmentPagerAdapter) pager.getAdapter()).getItem(2).getView() != null);
        return shop;
    }

    static RecyclerView list(CartMainActivity shop, int tab, int id) {
        ViewPager pager = shop.findViewById(R.id.viewPager);
        // Valid only after openShop; the id must be in that tab's layout, or findViewById returns
        // null.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView().findViewById(id);
    }

    static String text(RecyclerView list, int row, int id) throws Exception {
        // Waits for the row to be bound before casting the found view to TextView and returning
        // its current text.
        waitFor(() -> list.findViewHolderForAdapterPosition(row) != null);
        View item = list.findViewHolderForAdapterPosition(row).itemView;
        return ((TextView) item.findViewById(id)).getText().toString();
    }
}
