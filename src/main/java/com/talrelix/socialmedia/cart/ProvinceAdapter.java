/*
 * Adapter that puts each CityBean's name into a row inflated from cart_province_dynamical_list.
 * All rows share one view type, and each holder looks up its text view once when it is created.
 * The caller owns the list, and a null list counts as zero rows.
 */
package com.talrelix.socialmedia.cart;

import android.content.res.Resources;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talrelix.socialmedia.Bean.CityBean;
import com.talrelix.socialmedia.R;
import com.talrelix.socialmedia.util.CustomTextAGA;
import com.talrelix.socialmedia.util.MyCommomMethod;

import java.util.ArrayList;

public class ProvinceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final int VIEW_TYPE_ITEM = 0;
    FragmentActivity activity = null;

    /**
     * Stored as the caller's list, not a copy; after changing it, the caller has to notify this
     * adapter.
     */
    ArrayList<CityBean> subCategorybeanArrayList = null;

    public ProvinceAdapter(FragmentActivity mactivity, ArrayList<CityBean> subCategorybeans) {

        this.activity = mactivity;
        this.subCategorybeanArrayList = subCategorybeans;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(activity).inflate(R.layout.cart_province_dynamical_list, parent,
                false);
        // The row is inflated with attachToRoot false because RecyclerView attaches it itself.
        return new ProvinceAdapter.CustomViewHolder(v);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            CityBean cityBean = subCategorybeanArrayList.get(position);

            // The cast holds because onCreateViewHolder only ever returns CustomViewHolder.
            final ProvinceAdapter.CustomViewHolder customViewHolder = (ProvinceAdapter.CustomViewHolder) holder;

            MyCommomMethod.commonSetTextByCheckingEmptyText(cityBean.get_name(), customViewHolder.customTextAGA_province_name);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of throwing.
        return subCategorybeanArrayList != null ? subCategorybeanArrayList.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        return VIEW_TYPE_ITEM;
    }


    public class CustomViewHolder extends RecyclerView.ViewHolder {

        protected CustomTextAGA customTextAGA_province_name = null;

        public CustomViewHolder(View view){
            super(view);
            // Looked up once per holder, so each bind only sets the text.
            customTextAGA_province_name = (CustomTextAGA)view.findViewById(R.id.textviewProvinceName);

        }
    }
}
