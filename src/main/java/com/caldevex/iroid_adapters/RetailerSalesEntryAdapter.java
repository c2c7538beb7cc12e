/*
 * Shows each Item's name and ordered quantity in a RecyclerView and lets the user enter a supplied
 * quantity, which is written back into the Item in the list. Each bind restores the stored
 * supplied quantity into the EditText. It then attaches a new watcher that copies later edits to
 * the item at the holder's current adapter position. The watcher is kept on MyViewHolder so the
 * next bind can detach it. getItemList returns the same list, so the caller reads the entered
 * quantities from it.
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

public class RetailerSalesEntryAdapter extends RecyclerView.Adapter<RetailerSalesEntryAdapter.MyViewHolder> {
    private FragmentActivity activity;
    private List<Item> itemList;
    private RecyclerVIewClickListener clickListener;


    public RetailerSalesEntryAdapter(FragmentActivity activity, List<Item> itemList) {
        Log.e("sfa", "RetailerSalesEntryAdapter|iroid_adapters");
        this.activity = activity;
        this.itemList = itemList;
    }

    @Override
    public RetailerSalesEntryAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_retailer_sales_entry, parent, false);

        return new RetailerSalesEntryAdapter.MyViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final RetailerSalesEntryAdapter.MyViewHolder holder, int position) {
        {
            final Item item = itemList.get(position);
            holder.tvItemName.setText(item.getcItemName());
            // The stored value is set before the watcher below is attached, so this bind's watcher
            // does not see it. The watcher from an earlier bind of the same holder is removed first.
            if (holder.suppliedQuantityWatcher != null) {
                holder.etSuppliedQuantity.removeTextChangedListener(holder.suppliedQuantityWatcher);
            }
            holder.etSuppliedQuantity.setText(item.getSupplied_quantity());
            holder.tvOrderedQuantity.setText(item.getOrdered_quantity());
            // Assigning the field as the watcher is created lets the next bind's null check find
            // and remove exactly this watcher.
            holder.suppliedQuantityWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // Text is stored as typed, without parsing, so partial input such as "1." is
                    // kept as it is.
                    if (s.length() > 0) {
                        // The position is read when the text changes, not at bind time.
                        // getAdapterPosition returns NO_POSITION (-1) while the holder's position
                        // is unknown, so such changes are not stored.
                        itemList.get(holder.getAdapterPosition()).setSupplied_quantity(s.toString());
                    } else {
                        // An emptied field stores "" rather than null.
                        itemList.get(holder.getAdapterPosition()).setSupplied_quantity("");
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            };
            holder.etSuppliedQuantity.addTextChangedListener(holder.suppliedQuantityWatcher);
        }
    }

    /**
     * Returns the adapter's own list, so the caller sees entered quantities without copying them.
     */
    public List<Item> getItemList() {
        return itemList;
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position reports its own view type, so RecyclerView gives a recycled holder back
        // only to a position with the same index.
        return position;
    }

    /**
     * The EditText and watcher are package-private, unlike the text views. The adapter reads and
     * replaces the watcher on every bind.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tvOrderedQuantity,tvItemName;
        EditText etSuppliedQuantity;
        TextWatcher suppliedQuantityWatcher;

        private MyViewHolder(View itemView) {
            super(itemView);
            itemView.setTag(itemView);
            tvOrderedQuantity = itemView.findViewById(R.id.tvOrderedQuantity);
            etSuppliedQuantity = itemView.findViewById(R.id.etSuppliedQuantity);
            tvItemName = itemView.findViewById(R.id.tvItemName);
        }
    }
}
