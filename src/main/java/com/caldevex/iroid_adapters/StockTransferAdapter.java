/*
 * Displays one row per Item with its name and an editable quantity, and writes each edit straight
 * back into the matching Item in the list given to the constructor. onBindViewHolder fills a row
 * and installs a fresh TextWatcher on its quantity field. On every keystroke that watcher looks up
 * the row's current adapter position and updates that Item. Because getItemList returns the same
 * list object the adapter edits, a caller reads the entered quantities from it after editing.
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

import java.util.List;

public class StockTransferAdapter extends RecyclerView.Adapter<StockTransferAdapter.MyViewHolder>{

    private FragmentActivity activity;
    private List<Item> itemList;
    private RecyclerVIewClickListener clickListener;

    public StockTransferAdapter(FragmentActivity activity, List<Item> itemList){
        Log.e("sfa", "StockTransferAdapter|iroid_adapters");
        this.activity =activity;
        this.itemList=itemList;
    }

    @Override
    public StockTransferAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_soh_entry, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final StockTransferAdapter.MyViewHolder holder,  final int position) {

        final Item item=itemList.get(position);
        holder.tvItemName.setText(item.getcItemName());
        // A reused holder still carries the watcher from its last bind. Removing it before setText
        // keeps that call from firing a write, and stops watchers from piling up on the same
        // EditText.
        if (holder.quantityWatcher != null) {
            holder.etQuantity.removeTextChangedListener(holder.quantityWatcher);
        }
        holder.etQuantity.setText(item.getQuantity());


        holder.quantityWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The position is looked up again instead of using the bound one, since rows can
                // shift after binding. NO_POSITION means the holder is being removed or is waiting
                // for layout, so nothing is written.
                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) {
                    return;
                }
                // An emptied field stores an empty string, never null.
                if (s.length()>0) {
                    itemList.get(pos).setQuantity(s.toString());
                } else{
                    itemList.get(pos).setQuantity("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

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

    static class MyViewHolder extends RecyclerView.ViewHolder{
        private TextView tvItemName;
        EditText etQuantity;
        TextWatcher quantityWatcher;

        private MyViewHolder(View itemView) {
            super(itemView);
            itemView.setTag(itemView);
            etQuantity = (EditText) itemView.findViewById(R.id.etQuantity);
            tvItemName = (TextView) itemView.findViewById(R.id.tvItemName);
        }
    }

    /**
     * Returning the position gives each row its own view type, so a holder is only reused for the
     * same row.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }



}
