/*
 * Lists Items with an editable quantity each and writes every keystroke straight into the matching
 * Item, so getItemList returns the entered quantities without a separate save step.
 * onBindViewHolder fills the name and quantity, then swaps the holder's TextWatcher for one tied
 * to that holder. getItemViewType returns the position, so each row is its own view type.
 */
package com.caldevex.iroid_adapters;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.caldevex.iroid_common_interfaces.RecyclerVIewClickListener;
import com.caldevex.iroid_pojo.fmcg.Item;
import com.caldevex.sfa.R;
import com.caldevex.sfa.R;

import java.util.List;

public class SohEntryAdapter extends RecyclerView.Adapter<SohEntryAdapter.MyViewHolder> {

    private FragmentActivity activity;
    private List<Item> itemList;

    private RecyclerVIewClickListener clickListener;

    public SohEntryAdapter(FragmentActivity activity, List<Item> itemList) {
        Log.e("sfa", "SohEntryAdapter|iroid_adapters");
        this.activity = activity;
        this.itemList = itemList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.row_soh_entry, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final Item item = itemList.get(position);
        holder.tvItemName.setText(item.getcItemName());
        // Removal comes before setText because setText fires attached watchers; without it,
        // showing this item's quantity would write it into the item the holder showed before.
        if (holder.quantityWatcher != null) {
            holder.etQuantity.removeTextChangedListener(holder.quantityWatcher);
        }
        holder.etQuantity.setText(item.getQuantity());

        // addTextChangedListener adds rather than replaces, so the watcher from the previous bind
        // is removed first. The watcher writes through holder.getAdapterPosition, so it updates
        // the current item.
        holder.quantityWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence cs, int i, int i1, int i2) {
                // Non-empty text is stored exactly as typed, with no parsing; clearing the field
                // stores an empty string.
                if (cs.length() > 0) {
                    itemList.get(holder.getAdapterPosition()).setQuantity(cs.toString());
                } else {
                    itemList.get(holder.getAdapterPosition()).setQuantity("");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };
        holder.etQuantity.addTextChangedListener(holder.quantityWatcher);
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    public List<Item> getItemList() {
        return itemList;
    }

    /**
     * Each position is its own view type, so RecyclerView reuses a holder only for the same
     * position, at the cost of one holder per row.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        EditText etQuantity;
        /**
         * The watcher attached by the last bind, kept so the next bind can remove it; it is null
         * until the first bind.
         */
        TextWatcher quantityWatcher;
        private TextView tvItemName;

        private MyViewHolder(View view) {
            super(view);
            view.setTag(view);
            etQuantity = (EditText) view.findViewById(R.id.etQuantity);
            tvItemName = (TextView) view.findViewById(R.id.tvItemName);
        }
    }
}
