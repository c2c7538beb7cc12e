/*
 * Lists PreviousOrder entries in a RecyclerView as numbered rows of item name and quantity. Each
 * bind reads the entry at the bound position and fills the text views MyViewHolder found at
 * inflation. It then numbers the row from that position. getItemList returns the list the rows are
 * read from.
 */
package com.caldevex.iroid_adapters;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caldevex.iroid_common_interfaces.RecyclerVIewClickListener;
import com.caldevex.iroid_pojo.fmcg.PreviousOrder;
import com.caldevex.sfa.R;
import com.caldevex.sfa.R;

import java.util.List;

public class PreviousOrderAdapter extends RecyclerView.Adapter<PreviousOrderAdapter.MyViewHolder> {
    private FragmentActivity activity;
    private List<PreviousOrder> itemList;
    private RecyclerVIewClickListener clickListener;
    private String retailerCode;

    public PreviousOrderAdapter(FragmentActivity activity, List<PreviousOrder> itemList) {
        Log.e("sfa", "PreviousOrderAdapter|iroid_adapters");
        this.activity = activity;
        this.itemList = itemList;
    }

    @Override
    public PreviousOrderAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_previous_order, parent, false);

        return new PreviousOrderAdapter.MyViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final PreviousOrderAdapter.MyViewHolder holder, int position) {
        {
            PreviousOrder itemsModel = itemList.get(position);
            holder.tvItemName.setText(itemsModel.getItemName());
            holder.tvQuantity.setText(itemsModel.getQuantity());
            // The serial number is one-based, so position 0 shows "1". Building it as a String
            // matters, because TextView.setText with a bare int would look the number up as a
            // string resource id.
            String slNo = "" + (position + 1);
            holder.tvSlNo.setText(slNo);
        }
    }

    /**
     * Returns the adapter's own list rather than a copy.
     */
    public List<PreviousOrder> getItemList() {
        return itemList;
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position reports its own view type, so holders are not reused across different
        // indexes through the recycle pool.
        return position;
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tvSlNo,tvItemName,tvQuantity;

        private MyViewHolder(View itemView) {
            super(itemView);
            itemView.setTag(itemView);
            tvSlNo = itemView.findViewById(R.id.tvSlNo);
            tvItemName = itemView.findViewById(R.id.tvItemName);
            tvQuantity = itemView.findViewById(R.id.tvQuantity);
        }
    }
}
