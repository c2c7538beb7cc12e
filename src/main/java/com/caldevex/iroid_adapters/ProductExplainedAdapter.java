/*
 * Lets the user tick products and type a remark for each in a RecyclerView, writing both back into
 * the Item objects of the list. Each bind shows the item's name, checked state and remark, then
 * attaches fresh listeners. Typing any text marks the item selected and ticks its box, and the
 * checkbox listener keeps is_selected in step with the box. A second watcher copies the remark
 * text into the item. The watchers are held in MyViewHolder so the next bind of the holder can
 * detach them, and getItemList gives the caller the edited items.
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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.caldevex.iroid_common_interfaces.RecyclerVIewClickListener;
import com.caldevex.iroid_pojo.fmcg.Item;
import com.caldevex.sfa.R;
import com.caldevex.sfa.R;

import java.util.List;

public class ProductExplainedAdapter extends RecyclerView.Adapter<ProductExplainedAdapter.MyViewHolder> {
    private FragmentActivity activity;
    private List<Item> itemList;
    private RecyclerVIewClickListener clickListener;


    public ProductExplainedAdapter(FragmentActivity activity, List<Item> itemList) {
        Log.e("sfa", "ProductExplainedAdapter|iroid_adapters");
        this.activity = activity;
        this.itemList = itemList;
    }

    @Override
    public ProductExplainedAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_product_explained, parent, false);

        return new ProductExplainedAdapter.MyViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final ProductExplainedAdapter.MyViewHolder holder, final int position) {
        {
            Item item = itemList.get(position);
            holder.cbItem.setText(item.getcItemName());
            holder.cbItem.setChecked(item.is_selected());
            // On a holder's first bind both watcher fields are still null. Removing the watchers
            // before setText means restoring the stored remark fires neither this item's watchers
            // nor those left by an earlier bind. Without this step, restoring the text could
            // overwrite another item's remark.
            holder.etRemarks.removeTextChangedListener(holder.selectWatcher);
            holder.etRemarks.removeTextChangedListener(holder.remarkWatcher);
            holder.etRemarks.setText(item.getRemark());
            holder.etRemarks.addTextChangedListener(holder.selectWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Only non-empty text selects the item; clearing the remark leaves the
                    // checkbox and the flag as they are. setChecked(true) also fires the checkbox
                    // listener attached below, which sets the same flag.
                    if (s.length() > 0) {
                        item.setIs_selected(true);
                        holder.cbItem.setChecked(true);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            holder.cbItem.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        item.setIs_selected(true);
                    } else {
                        item.setIs_selected(false);
                    }
                }
            });
            // Unlike setOnCheckedChangeListener, addTextChangedListener adds to the watchers
            // already on the EditText, so the watchers of the previous bind are removed above.
            holder.etRemarks.addTextChangedListener(holder.remarkWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (s.length() > 0) {
                        // Clearing the field stores an empty string as the remark.
                        itemList.get(position).setRemark(s.toString());
                    } else {
                        itemList.get(position).setRemark("");
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }
    }

    public List<Item> getItemList() {
        return itemList;
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position reports its own view type, so a recycled holder returns only to a position
        // with the same index.
        return position;
    }

    /**
     * Besides the two views, the holder keeps the watchers it last received so that a rebind can
     * remove them.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        private EditText etRemarks;
        private CheckBox cbItem;
        private TextWatcher selectWatcher;
        private TextWatcher remarkWatcher;

        private MyViewHolder(View itemView) {
            super(itemView);
            itemView.setTag(itemView);
            etRemarks = itemView.findViewById(R.id.etRemarks);
            cbItem = itemView.findViewById(R.id.cbItem);

        }
    }
}
