/*
 * Keeps the views of one product card in a recycler list and shows a short toast with the card's
 * adapter position when it is tapped. The constructor looks each view up once, so binding code can
 * reuse these references each time the holder is recycled instead of searching the layout again.
 */
package com.talrelix.socialmedia.cart;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.etsy.android.grid.util.DynamicHeightImageView;
import com.talrelix.socialmedia.R;
import com.talrelix.socialmedia.util.CircleImageView;
import com.talrelix.socialmedia.util.CustomTextAGA;

public class SolventViewHolders extends RecyclerView.ViewHolder implements View.OnClickListener {
    /**
     * The fields are package-private so code in the same package can fill them in when binding.
     * Each one stays null until the constructor runs, and stays null after it if the layout has no
     * view with that id.
     */
    DynamicHeightImageView imageView_product_main = null;
    CircleImageView imageView_product_small_circle = null;
    ImageView imageView_cart_icon = null;
    CustomTextAGA customTextAGA_price = null;
    CustomTextAGA customTextAGA_shopName = null;
    CustomTextAGA customTextAGA_productname = null;
    CustomTextAGA customTextAGA_description = null;

    ProgressBar progressBar_main_product = null;
    ProgressBar progressBar_shop_avtar = null;

    public SolventViewHolders(View itemView) {
        super(itemView);
        // The whole card is the click target. Because the holder is its own listener, each
        // recycled holder keeps a single listener, and onClick reads the position when the tap
        // happens rather than when the card was bound.
        itemView.setOnClickListener(this);
        imageView_product_main = (DynamicHeightImageView) itemView.findViewById(R.id.large_imageview);
        imageView_product_small_circle = (CircleImageView) itemView.findViewById(R.id.imageview_shop_avtar);
        imageView_cart_icon = (ImageView) itemView.findViewById(R.id.imageview_cart_icon);
        customTextAGA_price = (CustomTextAGA) itemView.findViewById(R.id.textview_product_price);
        customTextAGA_shopName = (CustomTextAGA) itemView.findViewById(R.id.textview_shopName);
        customTextAGA_productname = (CustomTextAGA) itemView.findViewById(R.id.textview_product_name);
        customTextAGA_description = (CustomTextAGA) itemView.findViewById(R.id.custometextview_product_description);
        progressBar_main_product = (ProgressBar) itemView.findViewById(R.id._progressBar_main_product);
        progressBar_shop_avtar = (ProgressBar) itemView.findViewById(R.id.progressbar_small_image);
    }


    @Override
    public void onClick(View view) {
        // getPosition is read at tap time, so tapping the fourth card shows "Clicked Position =
        // 3".
        Toast.makeText(view.getContext(), "Clicked Position = " + getPosition(), Toast.LENGTH_SHORT).show();
    }
}
