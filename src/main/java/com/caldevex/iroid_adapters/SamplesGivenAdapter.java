/*
 * Shows a list of Item rows, each with a checkbox labelled by the item name and a quantity field,
 * and writes the user's edits back into the Item objects of the list given to the constructor.
 * Binding first fills both views from the item, then attaches listeners: ticking the box sets the
 * item's selection flag, and typing a quantity stores the text and also selects the item. Callers
 * read the edited state through getItemList, which returns that same list object.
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

import java.util.List;

public class SamplesGivenAdapter extends RecyclerView.Adapter<SamplesGivenAdapter.MyViewHolder> {

    private RecyclerVIewClickListener clickListener;
    private FragmentActivity activity;
    /**
     * Held by reference, so the row listeners change the caller's Item objects directly.
     */
    private List<Item> itemList;

    public SamplesGivenAdapter(FragmentActivity activity, List<Item> itemList) {
        Log.e("sfa", "SamplesGivenAdapter|" + "iroid_adapters");
        this.activity = activity;
        this.itemList = itemList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row its layout params from the
        // RecyclerView and leaves attaching the row to the RecyclerView.
        View viewItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_samples_given, parent, false);
        return new MyViewHolder(viewItem);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Captured as final so every listener created in this bind updates the Item at the
        // position bound here.
        final Item item = itemList.get(position);
        holder.cbItem.setText(item.getcItemName());
        // The text is set before this bind's watcher is added below, so the new watcher does not
        // see this initial value.
        holder.etQuantity.setText(item.getQuantity());

        holder.cbItem.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // The flag mirrors the box, so programmatic setChecked calls, including the one in
                // the quantity watcher, update the item too.
                if (b) {
                    item.setIs_selected(true);
                } else {
                    item.setIs_selected(false);
                }

            }
        });
        // Set after this item's listener is attached, so a reused holder's old listener is not told.
        holder.cbItem.setChecked(item.is_selected());
        // Stores each edit as the user types, with no separate save step.
        holder.etQuantity.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any non-empty text stores the quantity and marks the item selected, ticking its
                // box. Clearing the field stores an empty quantity but leaves the selection as it was.
                if (s.length() > 0) {
                    // itemList.get(position) is the same object as item as long as the list is
                    // unchanged since this bind.
                    itemList.get(position).setQuantity(s.toString());
                    item.setIs_selected(true);
                    holder.cbItem.setChecked(true);
                } else {
                    itemList.get(position).setQuantity("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

        });
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }


    /**
     * Returns the live list, so callers see the current selection flags and quantities.
     */
    public List<Item> getItemList() {
        return itemList;
    }

    @Override
    public int getItemViewType(int position) {
        // Using the position as the view type gives each row its own type, so RecyclerView only
        // reuses a holder for the same position; for 5 items the types are 0 to 4, and
        // onCreateViewHolder ignores the type and inflates the same layout for all of them.
        return position;
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        private EditText etQuantity;
        private CheckBox cbItem;

        private MyViewHolder(View viewItem) {
            super(viewItem);
            viewItem.setTag(viewItem);

            // Caste Layout View IDs here
            etQuantity = (EditText) viewItem.findViewById(R.id.etQuantity);
            cbItem = (CheckBox) viewItem.findViewById(R.id.cbItem);

        }
    }
}
