/*
 * Covers the shopping cart from end to end. The tests add a product from the feed, watch the
 * footer badge, delete with a confirm, place orders to a typed or saved address, share products
 * with a friend who accepts or declines, and check what happens offline. Most tests begin with
 * openCart. It logs in, adds products by id through the app's own add call and opens the cart
 * listing from the home footer. Results are checked on screen through rows and the badge, and on
 * the server through items and cartCount, which call the app's request methods. OrderTest reuses
 * rows and items.
 */
package com.talrelix.socialmedia.shop;

import static com.talrelix.socialmedia.TestSupport.freshServer;
import static com.talrelix.socialmedia.TestSupport.lastToast;
import static com.talrelix.socialmedia.TestSupport.login;
import static com.talrelix.socialmedia.TestSupport.offline;
import static com.talrelix.socialmedia.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.talrelix.socialmedia.IntiGramHomeActivity;
import com.talrelix.socialmedia.R;
import com.talrelix.socialmedia.achivements.Parameterbean;
import com.talrelix.socialmedia.cart.CartMainActivity;
import com.talrelix.socialmedia.cart.CartTakenItemsListingActivity;
import com.talrelix.socialmedia.cart.Cartbean;
import com.talrelix.socialmedia.cart.SelectFriendsForProductShareActivity;
import com.talrelix.socialmedia.util.MyCommomMethod;
import com.talrelix.socialmedia.util.MyCommonKeyword;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** The cart: adding from the feed, the footer badge, my cart with delete, ordering and sharing with friends. */
@RunWith(RobolectricTestRunner.class)
public class CartTest {

    @Before
    public void setUp() throws Exception {
        // The static activity fields outlive a test. Clearing them keeps a later test from
        // reaching the previous test's screens.
        freshServer();
        CartMainActivity.mFragmentActivity = null;
        CartTakenItemsListingActivity.mFragmentActivity = null;
        SelectFriendsForProductShareActivity.mFragmentActivity = null;
        IntiGramHomeActivity.mActivity = null;
    }

    @Test
    public void feedShopPostAddsOnceAndBadgeCounts() throws Exception {
        // Logs in from a bare activity first, so the home screen built next loads the feed as that
        // user.
        login(Robolectric.setupActivity(Activity.class), "cara@example.com", "cara123");
        IntiGramHomeActivity home = Robolectric.setupActivity(IntiGramHomeActivity.class);
        final RecyclerView feed = home.findViewById(R.id.socialPost_recycler_view);
        // Waits for more than one feed item and a bound first row, because the cart icon is read
        // from row 0's view.
        waitFor(() -> feed.getAdapter() != null && feed.getAdapter().getItemCount() > 1
                && feed.findViewHolderForAdapterPosition(0) != null);
        View cartIcon = feed.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.post_img_shop);
        // The first post is a shop post, so its cart icon is shown.
        assertEquals(View.VISIBLE, cartIcon.getVisibility());
        final TextView badge = home.findViewById(R.id.txt_cart_itemcount);
        // The badge stays hidden while the cart is empty.
        assertEquals(View.GONE, badge.getVisibility());

        cartIcon.performClick();
        // The first add makes the badge visible with "1".
        waitFor(() -> "1".equals(badge.getText().toString()) && badge.getVisibility() == View.VISIBLE);
        cartIcon.performClick();
        // A second tap on the same product gives the already-added toast, and the server count
        // stays at "1".
        assertEquals(home.getString(R.string.this_product_already_added), lastToast());
        assertEquals("1", cartCount(home));
    }

    @Test
    public void myCartListsItemsAndDeletesAfterConfirming() throws Exception {
        // Products 18 and 19 are added in that order; the rows show Chocolate cake, then Sourdough
        // loaf.
        CartTakenItemsListingActivity cart = openCart("ann@example.com", "ann123", "18", "19");
        final RecyclerView rows = rows(cart);
        assertEquals("Chocolate cake", ShopTest.text(rows, 0, R.id.textview_product_name));
        assertEquals("Sourdough loaf", ShopTest.text(rows, 1, R.id.textview_product_name));
        final TextView badge = cart.findViewById(R.id.txt_cart_itemcount);
        // The badge fills in after its own load, so it is awaited rather than read at once.
        waitFor(() -> "2".equals(badge.getText().toString()));

        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.customtextview_delete).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button cancels, so the dialog must close and both rows must remain.
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Runs the queued main-looper tasks, so the dismissal has taken effect before isShowing is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(confirm.isShowing());
        assertEquals(2, rows.getAdapter().getItemCount());
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.customtextview_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming removes the first row. The test waits for both the toast naming the product
        // and the badge dropping to "1".
        waitFor(() -> "Chocolate cake was removed from your cart".equals(lastToast()) && "1".equals(badge.getText().toString()));
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("1", cartCount(cart));
    }

    @Test
    public void orderTakesHomeOrShopAddressAndLeavesCart() throws Exception {
        CartTakenItemsListingActivity cart = openCart("ann@example.com", "ann123", "18", "19");
        final RecyclerView rows = rows(cart);
        // Opens the order form of row 0.
        Dialog order = openOrder(rows);
        ((EditText) order.findViewById(R.id.edittext_size)).setText("L");
        ((EditText) order.findViewById(R.id.edittext_color)).setText("Red");
        order.findViewById(R.id.textview_complete_purchasing).performClick();
        // With size and colour filled but no address, the order is refused with the fill-address
        // toast and the form stays open.
        assertEquals(cart.getString(R.string.please_fill_address), lastToast());
        ((EditText) order.findViewById(R.id.edittext_take_address)).setText("5 Lake Road");
        order.findViewById(R.id.textview_complete_purchasing).performClick();
        // Once the address is typed, the ordered row leaves the cart and the form closes.
        waitFor(() -> rows.getAdapter().getItemCount() == 1 && !order.isShowing());
        assertEquals(cart.getString(R.string.complete_order_place), lastToast());

        final Dialog second = openOrder(rows);
        ((Spinner) second.findViewById(R.id.spinner_address_type)).setSelection(1);
        waitFor(() -> second.findViewById(R.id.textview_display_address).getVisibility() == View.VISIBLE);
        // No address is typed here; the order uses the saved address shown above.
        second.findViewById(R.id.textview_complete_purchasing).performClick();
        waitFor(() -> rows.getAdapter().getItemCount() == 0);

        // The server list holds both orders. The first carries the typed address with type 1 plus
        // colour and size; the second carries the saved address with type 2.
        ArrayList<Cartbean> orders = items(cart, MyCommonKeyword.FROM_ORDERLISTING);
        assertEquals("Chocolate cake", orders.get(0).getProductName());
        // Joins address, type id, colour and size with "|" so one assert checks all four, for
        // example "5 Lake Road|1|Red|L".
        assertEquals("5 Lake Road|1|Red|L", orders.get(0).getAddress() + "|" + orders.get(0).getAddressTypeID() + "|"
                + orders.get(0).getProductColor() + "|" + orders.get(0).getProductSize());
        assertEquals("12 Hill Road|2", orders.get(1).getAddress() + "|" + orders.get(1).getAddressTypeID());
        assertEquals("0", cartCount(cart));
    }

    @Test
    public void rowsFollowTheCartAfterAnEarlierRemoval() throws Exception {
        // A third product from ShopTest.addProducts(1) joins 18 and 19, so the cart starts with
        // three rows.
        CartTakenItemsListingActivity cart = openCart("ann@example.com", "ann123", "18", "19", ShopTest.addProducts(1).get(0));
        final RecyclerView rows = rows(cart);
        waitFor(() -> rows.getAdapter().getItemCount() == 3 && rows.findViewHolderForAdapterPosition(0) != null);
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.customtextview_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits on the server's cart rather than the rows, so the removal is finished before the
        // next order.
        waitFor(() -> items(cart, MyCommonKeyword.FROM_CART_SCREEN).size() == 2);

        // Whatever now sits in row 0 after the removal is ordered. The test then checks that the
        // rows, the cart and the order list agree with the server.
        String ordered = ShopTest.text(rows, 0, R.id.textview_product_name);
        Dialog order = openOrder(rows);
        ((EditText) order.findViewById(R.id.edittext_take_address)).setText("5 Lake Road");
        order.findViewById(R.id.textview_complete_purchasing).performClick();
        waitFor(() -> !order.isShowing());
        ArrayList<Cartbean> inCart = items(cart, MyCommonKeyword.FROM_CART_SCREEN);
        assertEquals(1, inCart.size());
        assertEquals(ordered, items(cart, MyCommonKeyword.FROM_ORDERLISTING).get(0).getProductName());
        assertEquals(1, rows.getAdapter().getItemCount());
        // The one remaining row must show the one product the server still has in the cart.
        assertEquals(inCart.get(0).getProductName(), ShopTest.text(rows, 0, R.id.textview_product_name));
    }

    @Test
    public void sharedProductIsAcceptedOrRejectedByTheFriend() throws Exception {
        CartTakenItemsListingActivity cart = openCart("ann@example.com", "ann123", "18", "19");
        Parameterbean share = new Parameterbean();
        share.setPostId("18");
        share.setSharedProductFriendIDs("8");
        // Ann shares a product with user 8 through the app's call first. Bob therefore ends up
        // with two shared items: this one and the one sent from the screen below.
        new MyCommomMethod(cart).shareProductToFriends(share);
        RecyclerView rows = rows(cart);
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.customtextview_share).performClick();
        Intent next = shadowOf(cart).getNextStartedActivity();
        final SelectFriendsForProductShareActivity select = Robolectric.buildActivity(SelectFriendsForProductShareActivity.class, next).setup().get();
        final RecyclerView friends = select.findViewById(R.id.my_friends_recycler_view);
        waitFor(() -> friends.getAdapter() != null && friends.findViewHolderForAdapterPosition(0) != null);
        select.findViewById(R.id.txt_next).performClick();
        // Pressing Next with no friend ticked only gives the select-friends toast; nothing is
        // sent.
        assertEquals(select.getString(R.string.select_friends_message), lastToast());
        assertEquals("Bob Stone", ShopTest.text(friends, 0, R.id.friend_request_name));
        friends.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.chkSelected).performClick();
        select.findViewById(R.id.txt_next).performClick();
        // Sending finishes the select screen.
        waitFor(select::isFinishing);
        assertEquals(select.getString(R.string.product_is_share), lastToast());

        // Clears the statics again, so Bob's cart opens as a new screen rather than reusing Ann's.
        CartTakenItemsListingActivity.mFragmentActivity = null;
        IntiGramHomeActivity.mActivity = null;
        // No product ids are passed, so Bob's rows hold only the items shared with him.
        CartTakenItemsListingActivity bobCart = openCart("bob@example.com", "bob123");
        final RecyclerView bobRows = rows(bobCart);
        assertEquals(2, bobRows.getAdapter().getItemCount());
        assertEquals("Chocolate cake", ShopTest.text(bobRows, 0, R.id.textview_product_name));
        final View overlay = bobRows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.layout_accept_reject_dialog);
        // A shared item shows the accept and reject overlay.
        assertEquals(View.VISIBLE, overlay.getVisibility());
        overlay.findViewById(R.id.textview_accept).performClick();
        final TextView badge = bobCart.findViewById(R.id.txt_cart_itemcount);
        // Accepting gives the added toast and sets the badge to "1". After that, the row's overlay
        // hides.
        waitFor(() -> "Chocolate cake was added to your cart".equals(lastToast()) && "1".equals(badge.getText().toString()));
        waitFor(() -> bobRows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.layout_accept_reject_dialog).getVisibility() == View.GONE);

        bobRows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.textview_reject).performClick();
        // Rejecting gives the declined toast and removes that row.
        waitFor(() -> "Sourdough loaf was declined".equals(lastToast()) && bobRows.getAdapter().getItemCount() == 1);
        ArrayList<Cartbean> inCart = items(bobCart, MyCommonKeyword.FROM_CART_SCREEN);
        assertEquals(1, inCart.size());
        // The accepted item stays in Bob's server cart with shared flag "0".
        assertEquals("Chocolate cake|0", inCart.get(0).getProductName() + "|" + inCart.get(0).getSharedProductFlag());
    }

    @Test
    public void offlineDeleteAndShareSendNothing() throws Exception {
        CartTakenItemsListingActivity cart = openCart("ann@example.com", "ann123", "18", "19");
        RecyclerView rows = rows(cart);
        ShopTest.text(rows, 0, R.id.textview_product_name);
        offline();
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.customtextview_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The delete runs its offline check on the looper; idling lets the toast appear before the
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(cart.getString(R.string.no_internet_connection), lastToast());
        // The offline delete leaves both rows.
        assertEquals(2, rows.getAdapter().getItemCount());

        ShadowToast.reset();
        // Gives the select screen an empty, non-null friend list.
        IntiGramHomeActivity.friendList = new ArrayList<>();
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.customtextview_share).performClick();
        SelectFriendsForProductShareActivity select = Robolectric.buildActivity(SelectFriendsForProductShareActivity.class,
                shadowOf(cart).getNextStartedActivity()).setup().get();
        // Opening the select screen offline shows the no-connection toast.
        assertEquals(cart.getString(R.string.no_internet_connection), lastToast());
        ShadowToast.reset();
        select.findViewById(R.id.txt_next).performClick();
        // Next, tapped offline, raises no toast and leaves the screen open, so the share is not
        // sent.
        assertEquals(null, lastToast());
        assertFalse(select.isFinishing());
        // The server cart still holds both products.
        assertEquals("2", cartCount(cart));
    }

    /** Logs in, puts the products in the cart through the app's add call, and opens my cart from the footer star. */
    static CartTakenItemsListingActivity openCart(String email, String password, String... productIds) throws Exception {
        // A plain activity is enough to log in and call the add method before any app screen
        // exists.
        Activity start = Robolectric.setupActivity(Activity.class);
        login(start, email, password);
        for (String id : productIds) {
            // The app's add call must answer "Y" for each product.
            assertEquals("Y", new MyCommomMethod(start).AddProductToCart(null, id));
        }
        IntiGramHomeActivity home = Robolectric.setupActivity(IntiGramHomeActivity.class);
        // The footer star starts the cart listing; its intent is read from the home shadow and
        // built into a real screen.
        home.findViewById(R.id.tab2_fav).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        final CartTakenItemsListingActivity cart = Robolectric.buildActivity(CartTakenItemsListingActivity.class, next).setup().get();
        waitFor(() -> rows(cart).getAdapter() != null);
        return cart;
    }

    static RecyclerView rows(Activity cart) {
        // The list sits under the recycler_view container with id super_recycler_list. OrderTest
        // uses the same lookup for the orders list.
        return cart.findViewById(R.id.recycler_view).findViewById(R.id.super_recycler_list);
    }

    private static Dialog openOrder(RecyclerView rows) throws Exception {
        waitFor(() -> rows.findViewHolderForAdapterPosition(0) != null);
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.customtextview_complete_purchase).performClick();
        // The latest dialog is the order form just opened by the row's purchase button.
        return ShadowDialog.getLatestDialog();
    }

    /**
     * from is FROM_CART_SCREEN or FROM_ORDERLISTING and picks the cart or the orders. Post id "0"
     * is sent with it.
     */
    static ArrayList<Cartbean> items(Activity activity, int from) throws Exception {
        Parameterbean p = new Parameterbean();
        p.setFromWhichScreen(from);
        p.setPostId("0");
        return new MyCommomMethod(activity).getCartProducts(p);
    }

    static String cartCount(Activity activity) throws Exception {
        // An empty Parameterbean is enough to read the count as a string, for example "2".
        return new MyCommomMethod(activity).cartItemCounter(new Parameterbean()).getCartItemCounter();
    }
}
