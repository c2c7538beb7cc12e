package com.caldevex.iroid_adapters;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caldevex.iroid_common_interfaces.RecyclerVIewClickListener;
import com.caldevex.iroid_dialog_fragments.SchemeItemDialogFragment;
import com.caldevex.iroid_pojo.fmcg.Item;
import com.caldevex.sfa.R;

import java.util.List;

/**
 * Lists items by name. Tapping a name opens the scheme dialog for that item and this adapter's
 * retailer.
 */
public class ItemSchemeAdapter extends RecyclerView.Adapter<ItemSchemeAdapter.MyViewHolder>
{

    /**
     * The list.
     */
    private List<Item> itemList;

    /**
     * The activity.
     */
    private FragmentActivity activity;

    private RecyclerVIewClickListener clickListener;

    /**
     * Passed unchanged to every scheme dialog opened from this list.
     */
    private String retailerCode;

    /**
     * Instantiates a new item scheme adapter.
     *
     * @param activity the activity
     * @param items    the items
     */
    public ItemSchemeAdapter(FragmentActivity activity, List<Item> items, String retailerCode)
    {
        Log.e("sfa", "ItemSchemeAdapter|iroid_adapters");
        this.activity = activity;
        this.itemList = items;
        this.retailerCode = retailerCode;
    }

    /* (non-Javadoc)
     * @see android.support.v7.widget.RecyclerView.Adapter#onCreateViewHolder(android.view.ViewGroup, int)
     */
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View rowsView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_scheme_details, parent, false);
        return new MyViewHolder(rowsView);
    }


    /* (non-Javadoc)
     * @see android.support.v7.widget.RecyclerView.Adapter#onBindViewHolder(android.support.v7.widget.RecyclerView.ViewHolder, int)
     */
    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position)
    {
        // Final so the click listener can use the item bound to this row.
        final Item item = itemList.get(position);
        holder.tvItemName.setText(item.getcItemName());
        holder.tvItemName.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The item is captured when the row is bound, so the dialog gets the code of the
                // row that was tapped. The retailer code is the same for every row.
                SchemeItemDialogFragment schemeDialog = SchemeItemDialogFragment.newInstance(retailerCode, item.getcItemCode());
                Log.e("ITEM SCHEMA 2", " " + retailerCode + " " + item.getcItemCode());
                // Shown through the activity's support fragment manager under the tag
                // tag_scheme_item_dialog.
                schemeDialog.show(activity.getSupportFragmentManager(), "tag_scheme_item_dialog");
            }
        });

    }

    /* (non-Javadoc)
     * @see android.support.v7.widget.RecyclerView.Adapter#getItemCount()
     */
    @Override
    public int getItemCount()
    {
        return itemList.size();
    }

    /**
     * Gets the item list.
     *
     * @return the item list
     */
    public List<Item> getItemList()
    {
        return itemList;
    }

    /* (non-Javadoc)
     * @see android.support.v7.widget.RecyclerView.Adapter#getItemViewType(int)
     */
    @Override
    public int getItemViewType(int position)
    {
        // Each position is its own view type, so holders are never shared between rows.
        return position;
    }

    /**
     * The Class MyViewHolder.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder
    {

        /**
         * The item name.
         */
        private TextView tvItemName;

        /**
         * Instantiates a new my view holder.
         *
         *
         * @param itemView the item view
         */
        private MyViewHolder(View itemView)
        {
            super(itemView);
            // The tag is the row view itself.
            itemView.setTag(itemView);

            tvItemName = (TextView) itemView.findViewById(R.id.tvItemName);
        }
    }

}
