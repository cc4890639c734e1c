package com.talrelix.socialmedia.cart;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Base for adapters whose holders extend the nested CustomRecycleViewHolder.
 */
public abstract class CustomRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static class CustomRecycleViewHolder extends RecyclerView.ViewHolder {

        public CustomRecycleViewHolder(View itemView) {
            super(itemView);
        }
    }
}
