/*
 * Tests the orders listing and the order details screen. home logs Ann in and places each product
 * as an order through the app's add and place calls, then opens home. openOrders reaches the
 * listing through drawer menu item 3. The listing first shows 20 rows and loads more when scrolled
 * to its last loaded row. The quantity line ":= n" follows the row count. The server returned by
 * freshServer lets a test mark an order delivered directly.
 */
package com.talrelix.socialmedia.shop;

import static com.talrelix.socialmedia.TestSupport.freshServer;
import static com.talrelix.socialmedia.TestSupport.lastToast;
import static com.talrelix.socialmedia.TestSupport.login;
import static com.talrelix.socialmedia.TestSupport.offline;
import static com.talrelix.socialmedia.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talrelix.socialmedia.IntiGramHomeActivity;
import com.talrelix.socialmedia.R;
import com.talrelix.socialmedia.achivements.Parameterbean;
import com.talrelix.socialmedia.cart.Cartbean;
import com.talrelix.socialmedia.cart.OrderDetailsActivity;
import com.talrelix.socialmedia.cart.OrderedListingActivity;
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
import java.util.Arrays;

import standin.StandInServer;

/** My orders: the listing from the drawer with paging, refresh and count; details from a row or a notification; cancel. */
@RunWith(RobolectricTestRunner.class)
public class OrderTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // Kept so a test can change an order's status on the server without going through a
        // screen.
        server = freshServer();
        IntiGramHomeActivity.mActivity = null;
        OrderedListingActivity.mFragmentActivity = null;
        OrderDetailsActivity.mFragmentActivity = null;
    }

    @Test
    public void ordersPageRefreshAndCount() throws Exception {
        ArrayList<String> products = new ArrayList<>(Arrays.asList("18", "19"));
        products.addAll(ShopTest.addProducts(20));
        // 22 product ids in all; the first 21 are ordered now and products.get(21) is ordered
        // later.
        IntiGramHomeActivity home = home(products.subList(0, 21).toArray(new String[0]));
        final OrderedListingActivity orders = openOrders(home);
        final RecyclerView rows = CartTest.rows(orders);
        final TextView count = orders.findViewById(R.id.textview_order_quantity);
        // The first page holds 20 of the 21 orders.
        assertEquals(20, rows.getAdapter().getItemCount());
        assertEquals(orders.getString(R.string.total_ordered_quantites) + " := 20", count.getText().toString());
        orders.onRefresh();
        // A refresh with nothing new only gives the no-update toast.
        waitFor(() -> orders.getString(R.string.no_update_orders_found).equals(lastToast()));
        rows.scrollToPosition(19);
        // Scrolling to row 19, the last loaded one, asks for the next page and brings the 21st
        // order.
        waitFor(() -> rows.getAdapter().getItemCount() == 21);
        assertEquals(orders.getString(R.string.total_ordered_quantites) + " := 21", count.getText().toString());
        // The entry at index 20 is product 18, the first one ordered.
        assertEquals("18", OrderedListingActivity.cartbeanArrayList_orders.get(20).getProductID());

        order(orders, products.get(21));
        orders.onRefresh();
        // This time the refresh finds the 22nd order placed after loading.
        waitFor(() -> rows.getAdapter().getItemCount() == 22);
        assertEquals(orders.getString(R.string.total_ordered_quantites) + " := 22", count.getText().toString());
        rows.scrollToPosition(0);
        assertEquals("Bun 19", ShopTest.text(rows, 0, R.id.textview_product_name));
    }

    @Test
    public void ordersKeepPagingPastTheSecondPage() throws Exception {
        // 41 orders of product 18 arrive as pages of 20, 20 and 1.
        String[] products = new String[41];
        Arrays.fill(products, "18");
        final OrderedListingActivity orders = openOrders(home(products));
        final RecyclerView rows = CartTest.rows(orders);
        assertEquals(20, rows.getAdapter().getItemCount());
        rows.scrollToPosition(19);
        waitFor(() -> rows.getAdapter().getItemCount() == 40);
        rows.scrollToPosition(39);
        waitFor(() -> rows.getAdapter().getItemCount() == 41);
        assertEquals(orders.getString(R.string.total_ordered_quantites) + " := 41",
                ((TextView) orders.findViewById(R.id.textview_order_quantity)).getText().toString());
    }

    @Test
    public void detailsFromNotificationAndRowThenCancel() throws Exception {
        IntiGramHomeActivity home = home("18", "19");
        ArrayList<Cartbean> placed = CartTest.items(home, MyCommonKeyword.FROM_ORDERLISTING);
        // Marks the second placed order delivered, which gives a notification for it.
        server.setOrderStatus(placed.get(1).getOrderID(), "delivered");

        home.findViewById(R.id.header_NotificationIcon).performClick();
        final RecyclerView notes = home.findViewById(R.id.notification_recycler_view);
        waitFor(() -> notes.getAdapter() != null && notes.findViewHolderForAdapterPosition(0) != null);
        notes.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent fromNote = shadowOf(home).getNextStartedActivity();
        // The notification's intent carries the order id under "id".
        assertEquals(placed.get(1).getOrderID(), fromNote.getStringExtra("id"));
        Robolectric.buildActivity(OrderDetailsActivity.class, fromNote).setup();
        // The details show in a dialog, found among the shown dialogs by its layout.
        final Dialog delivered = orderDialog();
        waitFor(() -> "Sourdough loaf".equals(text(delivered, R.id.textview_product_name)));
        assertEquals(home.getString(R.string.delivered), text(delivered, R.id.customtextview_order_status));
        // A delivered order offers no cancel action.
        assertEquals(View.GONE, delivered.findViewById(R.id.textview_cancel_order).getVisibility());

        OrderedListingActivity orders = openOrders(home);
        RecyclerView rows = CartTest.rows(orders);
        assertEquals(home.getString(R.string.delivered), ShopTest.text(rows, 1, R.id.customtextview_order_status));
        // Tapping row 0 starts the details screen for that order.
        ShopTest.tap(rows, 0);
        Intent fromRow = shadowOf(orders).getNextStartedActivity();
        final OrderDetailsActivity details = Robolectric.buildActivity(OrderDetailsActivity.class, fromRow).setup().get();
        final Dialog pending = orderDialog();
        waitFor(() -> "Chocolate cake".equals(text(pending, R.id.textview_product_name)));
        assertEquals("5 Lake Road", text(pending, R.id.textview_display_address));
        pending.findViewById(R.id.textview_cancel_order).performClick();
        // Cancelling finishes the details screen and starts the listing again.
        waitFor(details::isFinishing);
        assertEquals("Your order has been cancelled", lastToast());
        Intent again = shadowOf(details).getNextStartedActivity();
        assertEquals(OrderedListingActivity.class.getName(), again.getComponent().getClassName());
        // The server now reports the first order as "cancelled".
        assertEquals("cancelled", CartTest.items(home, MyCommonKeyword.FROM_ORDERLISTING).get(0).getOrderStatus());
        OrderedListingActivity newList = Robolectric.buildActivity(OrderedListingActivity.class, again).setup().get();
        waitFor(() -> CartTest.rows(newList).getAdapter() != null);
        // The listing started by details shows the cancelled label in row 0.
        assertEquals(home.getString(R.string.cancelled), ShopTest.text(CartTest.rows(newList), 0, R.id.customtextview_order_status));
    }

    @Test
    public void offlineRefreshAndMoreSendNothing() throws Exception {
        IntiGramHomeActivity home = home("18");
        final OrderedListingActivity orders = openOrders(home);
        // The second order is placed after the list loaded, so the list keeps one row.
        order(orders, "19");
        offline();
        // Offline, both refresh and load-more only toast no connection.
        orders.onRefresh();
        assertEquals(orders.getString(R.string.no_internet_connection), lastToast());
        ShadowToast.reset();
        // onMoreAsked is called directly with these arguments as they stand.
        orders.onMoreAsked(1, 10, 0);
        assertEquals(orders.getString(R.string.no_internet_connection), lastToast());
        shadowOf(Looper.getMainLooper()).idle();
        // After idling, the list still has its single row.
        assertEquals(1, CartTest.rows(orders).getAdapter().getItemCount());
    }

    /** Ann orders the products (to her home address) through the app's calls, then opens home. */
    private static IntiGramHomeActivity home(String... productIds) throws Exception {
        Activity start = Robolectric.setupActivity(Activity.class);
        login(start, "ann@example.com", "ann123");
        for (String id : productIds) {
            // Each product is added and ordered before the next is added, so the cart holds one
            // item at a time.
            order(start, id);
        }
        return Robolectric.setupActivity(IntiGramHomeActivity.class);
    }

    private static void order(Activity activity, String productId) throws Exception {
        MyCommomMethod method = new MyCommomMethod(activity);
        assertEquals("Y", method.AddProductToCart(null, productId));
        Parameterbean p = new Parameterbean();
        // Uses the order id of cart entry 0 as the post id. This relies on the cart holding only
        // the product just added.
        p.setPostId(CartTest.items(activity, MyCommonKeyword.FROM_CART_SCREEN).get(0).getOrderID());
        p.setOfficeAddress("5 Lake Road");
        // Type "1" is the typed address, as the cart order form stores it.
        p.setOfficeAddressType("1");
        assertEquals(true, method.placeOrderToServer(p).isServiceSuccess());
    }

    /** The header profile icon opens the drawer; its menu item 3 starts my orders. */
    private static OrderedListingActivity openOrders(IntiGramHomeActivity home) throws Exception {
        home.findViewById(R.id.header_ProfileIcon).performClick();
        final ListView menu = home.findViewById(R.id.profile_listview);
        // The drawer menu must have more than 3 children before item 3 can be tapped.
        waitFor(() -> menu.getChildCount() > 3);
        menu.getChildAt(3).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        final OrderedListingActivity orders = Robolectric.buildActivity(OrderedListingActivity.class, next).setup().get();
        waitFor(() -> CartTest.rows(orders).getAdapter() != null);
        return orders;
    }

    private static Dialog orderDialog() {
        Dialog found = null;
        // The loop does not stop at the first match, so the last matching dialog is kept and a
        // newer details dialog wins over an older one still showing.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.linerlayout_order_listing) != null) {
                found = d;
            }
        }
        return found;
    }

    private static String text(Dialog dialog, int id) {
        // Reads the text of a TextView in the dialog; an id that is not a TextView makes the cast
        // throw.
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
