/*
 * Lists PreCall records in a RecyclerView, one row each with date, item name, quantity, a computed
 * value and supplied quantity. MyViewHolder looks up the row's five text views once, when
 * onCreateViewHolder inflates the layout. onBindViewHolder reads the record at the bound position,
 * writes its fields into those views and computes the value from quantity and rate. getItemList
 * hands back the same list the adapter reads, so changes to it show up once the adapter is
 * notified.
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
import com.caldevex.iroid_pojo.fmcg.PreCall;
import com.caldevex.sfa.R;
import com.caldevex.sfa.R;

import java.util.List;

public class PrecallItemAdapter extends RecyclerView.Adapter<PrecallItemAdapter.MyViewHolder> {
    private FragmentActivity activity;
    private List<PreCall> preCallList;
    private RecyclerVIewClickListener clickListener;
    private String retailerCode;

    public PrecallItemAdapter(FragmentActivity activity, List<PreCall> preCallList) {
        Log.e("sfa", "PrecallItemAdapter|iroid_adapters");
        this.activity = activity;
        this.preCallList = preCallList;
    }

    @Override
    public PrecallItemAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_precall_item_copy, parent, false);

        return new PrecallItemAdapter.MyViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final PrecallItemAdapter.MyViewHolder holder, int position) {
        {
            PreCall preCall = preCallList.get(position);
            holder.tvDate.setText(preCall.getDate());
            Log.e("ITEM NAME", preCall.getDate());
            holder.tvItemName.setText(preCall.getItemName());
            holder.tvQuantity.setText(preCall.getQuantity());
            // Value is quantity times rate, e.g. quantity "3" and rate "12.5" give "37.50".
            // Quantity may have a decimal part. An empty quantity or a null on
            // either side leaves the cell blank.
            if (preCall.getQuantity() != null && !preCall.getQuantity().trim().isEmpty() && preCall.getRate() != null) {
                // String.format rounds the product to two decimals and uses the device's default
                // locale for the decimal separator.
                holder.tvValue.setText(String.format("%.2f", (Double.parseDouble(preCall.getQuantity()) * Double.parseDouble(preCall.getRate()))));
            } else {
                holder.tvValue.setText("");
            }

            holder.tvSuppliedQty.setText(preCall.getSuppliedQty());
        }
    }

    /**
     * Returns the list held by the adapter itself, not a copy.
     */
    public List<PreCall> getItemList() {
        return preCallList;
    }

    @Override
    public int getItemCount() {
        return preCallList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position is its own view type, so the recycle pool never shares a holder between
        // rows at different indexes.
        return position;
    }

    /**
     * Keeps the row's text views so each bind does not search the layout again.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tvDate, tvItemName, tvQuantity, tvValue, tvSuppliedQty;

        private MyViewHolder(View itemView) {
            super(itemView);
            itemView.setTag(itemView);
            tvDate = itemView.findViewById(R.id.tvdate);
            tvItemName = itemView.findViewById(R.id.tvItemName);
            tvQuantity = itemView.findViewById(R.id.tvQuantity);
            tvValue = itemView.findViewById(R.id.tvValue);
            tvSuppliedQty = itemView.findViewById(R.id.tvSuppliedQty);
        }
    }
}
