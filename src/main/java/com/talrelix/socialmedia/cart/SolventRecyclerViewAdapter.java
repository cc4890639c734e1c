package com.talrelix.socialmedia.cart;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talrelix.socialmedia.BaseActivity;
import com.talrelix.socialmedia.R;

import java.util.ArrayList;

/**
 * Product cards of the shop grid (ShopPostFragment). The list passed in is kept, not copied: the
 * fragment appends the next page to that same list and then only notifies. Each card is bound by
 * CartAdapter.getView, which already binds this row layout (texts, images with progress, shop
 * avatar to the shop's page, cart icon to add to cart, product image to the details screen), so
 * this adapter only hands it the holder's views.
 */
public class SolventRecyclerViewAdapter extends RecyclerView.Adapter<SolventViewHolders> {

    ArrayList<Cartbean> itemList;
    CartAdapter cartAdapter;

    public SolventRecyclerViewAdapter(FragmentActivity activity, ArrayList<Cartbean> mitemList) {
        itemList = mitemList;
        // An add refreshes the cart badge of the footer bound last, the shop screen's own.
        cartAdapter = new CartAdapter(activity, R.layout.cart_dynamical_single_item, BaseActivity.customTextAGA_total_cart_items_new, mitemList);
    }

    @Override
    public SolventViewHolders onCreateViewHolder(ViewGroup parent, int viewType) {
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cart_dynamical_single_item, parent, false);
        final SolventViewHolders holder = new SolventViewHolders(layoutView);

        // CartAdapter.getView reuses a row through the Holder in its tag, so it gets this card's
        // views that way.
        CartAdapter.Holder cartHolder = cartAdapter.new Holder();
        cartHolder.imageView_product_main = holder.imageView_product_main;
        cartHolder.imageView_product_small_circle = holder.imageView_product_small_circle;
        cartHolder.imageView_cart_icon = holder.imageView_cart_icon;
        cartHolder.customTextAGA_price = holder.customTextAGA_price;
        cartHolder.customTextAGA_shopName = holder.customTextAGA_shopName;
        cartHolder.customTextAGA_productname = holder.customTextAGA_productname;
        cartHolder.customTextAGA_description = holder.customTextAGA_description;
        cartHolder.progressBar_main_product = holder.progressBar_main_product;
        cartHolder.progressBar_shop_avtar = holder.progressBar_shop_avtar;
        layoutView.setTag(cartHolder);

        // Replaces the holder's own listener, which only toasts: a tap anywhere on the card does
        // what a tap on the product image does and opens PostDetailsActivity with the bean.
        layoutView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.imageView_product_main.performClick();
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(SolventViewHolders holder, int position) {
        cartAdapter.getView(position, holder.itemView, null);
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }
}
