/*
 * Lists the items of a sales return, each with an editable quantity and a return reason chosen
 * from a dialog. Edits are written straight into the Item objects of the list passed in, which
 * getItemList returns to the caller. Each holder keeps its own quantity watcher, detaching it
 * before a rebind writes text back into the field. Choosing a reason goes through
 * ReasonForReturnListDialogFragment, with this adapter as its listener, and ends in
 * notifyItemChanged for that row.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.caldevex.iroid_common_interfaces.OnListItemListDialogClickListener;
import com.caldevex.iroid_common_interfaces.RecyclerVIewClickListener;
import com.caldevex.iroid_dialog_fragments.ReasonForReturnListDialogFragment;
import com.caldevex.iroid_pojo.fmcg.Item;
import com.caldevex.iroid_pojo.fmcg.ReasonForReturn;
import com.caldevex.sfa.R;

import java.util.ArrayList;
import java.util.List;

public class SalesReturnAdapter extends RecyclerView.Adapter<SalesReturnAdapter.MyViewHolder> implements OnListItemListDialogClickListener {
    private List<Item> itemList;
    private FragmentActivity activity;
    private RecyclerVIewClickListener clickListener;
    private ArrayList<ReasonForReturn> reasonForReturnList;


    /**
     * The holder stores its watcher so onBindViewHolder can detach it before the next rebind.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        private EditText etQuantity;
        private TextView tvItemName,tvReasonForReturn;
        private ImageView ivReasonForReturn;
        private TextWatcher quantityWatcher;

        private MyViewHolder(View view) {
            super(view);
            view.setTag(view);
            etQuantity = (EditText) view.findViewById(R.id.etQuantity);
            tvItemName = (TextView) view.findViewById(R.id.tvItemName);
            ivReasonForReturn = (ImageView) view.findViewById(R.id.ivReasonForReturn);
            tvReasonForReturn = (TextView) view.findViewById(R.id.tvReasonForReturn);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so holders are only reused for their own position.
        return position;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_sales_return, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final Item item = itemList.get(position);
        holder.tvItemName.setText(item.getcItemName());
        // Without detaching, setText would fire the old watcher. A rebind of an item that has a
        // reason but no quantity would then call setEntered(false), wiping the flag
        // onListListDialogSelected just set, and watchers would pile up on each rebind.
        if (holder.quantityWatcher != null) {
            holder.etQuantity.removeTextChangedListener(holder.quantityWatcher);
        }
        holder.etQuantity.setText(item.getQuantity());
        holder.tvReasonForReturn.setText(item.getReason_for_return());

        holder.ivReasonForReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getAdapterPosition is read at click time, so the dialog gets the row's current
                // position.
                showListDialog("tag_get_reason_for_return_dialog", holder.getAdapterPosition());
            }
        });


        holder.quantityWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Non-empty text is stored as the quantity with entered set to true. Cleared text
                // stores null and sets entered to false, even when a reason was already chosen.
                if (charSequence.length() > 0) {
                    itemList.get(holder.getAdapterPosition()).setQuantity(charSequence.toString());
                    itemList.get(holder.getAdapterPosition()).setEntered(true);
                } else {
                    itemList.get(holder.getAdapterPosition()).setQuantity(null);
                    itemList.get(holder.getAdapterPosition()).setEntered(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };
        holder.etQuantity.addTextChangedListener(holder.quantityWatcher);
    }

    private void showListDialog(String tag, int position) {
        // When no reason list was supplied, tapping the icon does nothing.
        if (reasonForReturnList != null) {
            ReasonForReturnListDialogFragment reasonForReturnListDialogFragment = ReasonForReturnListDialogFragment.newInstance(reasonForReturnList, position);
            reasonForReturnListDialogFragment.setListener(this);
            reasonForReturnListDialogFragment.show(activity.getSupportFragmentManager(), tag);
        }

    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    /**
     * The item list is kept by reference, so quantity and reason edits change the caller's Item
     * objects.
     */
    public SalesReturnAdapter(FragmentActivity activity, List<Item> items, ArrayList<ReasonForReturn> reasonForReturnList) {
        Log.e("sfa", "SalesReturnAdapter" + "|iroid_adapters");
        this.activity = activity;
        this.itemList = items;
        this.reasonForReturnList = reasonForReturnList;
    }


    /**
     * Returns the same list the adapter edits, with all entered quantities and reasons applied.
     */
    public List<Item> getItemList() {
        return itemList;
    }


    @Override
    public void onListListDialogSelected(String itemCName, String itemCCode, int position) {
        itemList.get(position).setReason_for_return(itemCName);
        itemList.get(position).setReason_for_return_code(itemCCode);
        itemList.get(position).setEntered(true);
        notifyItemChanged(position);

    }
}
