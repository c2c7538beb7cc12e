/*
 * Lists PreCall records in a RecyclerView with the item_precall_item layout. Each row shows date,
 * item name, quantity, the record's getSoh value and its reason name, with no computed value. Each
 * bind reads the record at its position and copies those five strings into the views MyViewHolder
 * found when the row was inflated. Nothing is written back to the list.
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

public class PrecallItemAdapterCopy extends RecyclerView.Adapter<PrecallItemAdapterCopy.MyViewHolder> {
    private FragmentActivity activity;
    private List<PreCall> preCallList;
    private RecyclerVIewClickListener clickListener;
    private String retailerCode;

    public PrecallItemAdapterCopy(FragmentActivity activity, List<PreCall> preCallList) {
        Log.e("sfa", "PrecallItemAdapterCopy|iroid_adapters");
        this.activity = activity;
        this.preCallList = preCallList;
    }

    @Override
    public PrecallItemAdapterCopy.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_precall_item, parent, false);

        return new PrecallItemAdapterCopy.MyViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final PrecallItemAdapterCopy.MyViewHolder holder, int position) {
        {
            // The position lies within preCallList as long as the list is not changed without
            // notifying the adapter, since getItemCount reports its size.
            PreCall preCall = preCallList.get(position);
            holder.tvDate.setText(preCall.getDate());
            Log.e("ITEM NAME", preCall.getDate());
            holder.tvItemName.setText(preCall.getItemName());
            holder.tvQuantity.setText(preCall.getQuantity());
            holder.tvSoh.setText(preCall.getSoh());
            holder.tvReasonFonNonPurchase.setText(preCall.getReasonForPurchaseName());
        }
    }

    /**
     * Callers get the adapter's own list, so edits made through it change what later binds show.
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
        // Each position reports its own view type, so a recycled holder is handed back only to a
        // position with the same index.
        return position;
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tvDate, tvItemName, tvQuantity, tvSoh, tvReasonFonNonPurchase;

        private MyViewHolder(View itemView) {
            super(itemView);
            itemView.setTag(itemView);
            tvDate = itemView.findViewById(R.id.tvdate);
            tvItemName = itemView.findViewById(R.id.tvItemName);
            tvSoh = itemView.findViewById(R.id.tvSoh);
            tvQuantity = itemView.findViewById(R.id.tvQuantity);
             tvReasonFonNonPurchase = itemView.findViewById(R.id.tvReasonFonNonPurchase);
         }
    }
}
