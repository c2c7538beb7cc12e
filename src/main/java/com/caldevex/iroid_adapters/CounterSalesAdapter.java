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

/**
 * The Class CounterSalesAdapter.
 */
public class CounterSalesAdapter extends RecyclerView.Adapter<CounterSalesAdapter.MyViewHolder>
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
     * Instantiates a new counter sales adapter.
     *
     * @param activity the activity
     * @param items    the items
     */
    public CounterSalesAdapter(FragmentActivity activity, List<Item> items)
    {
        // Logged at error level every time the adapter is constructed.
        Log.e("sfa", "CounterSalesAdapter|iroid_adapters");
        this.activity = activity;
        this.itemList = items;
    }

    /* (non-Javadoc)
     * @see android.support.v7.widget.RecyclerView.Adapter#onCreateViewHolder(android.view.ViewGroup, int)
     */
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View rowsView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_soh_entry, parent, false);
        return new MyViewHolder(rowsView);
    }


    /* (non-Javadoc)
     * @see android.support.v7.widget.RecyclerView.Adapter#onBindViewHolder(android.support.v7.widget.RecyclerView.ViewHolder, int)
     */
    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position)
    {
        Item item = itemList.get(position);
        holder.tvItemName.setText(item.getcItemName());
        // Shows the stored quantity string as it is, including whatever earlier edits wrote back.
        holder.etQuantity.setText(item.getQuantity());
        // The watcher copies each edit into the Item at the bound position, so getItemList holds
        // the quantities as typed.
        holder.etQuantity.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                // Cleared text is stored as an empty string, not null.
                if (s.length() > 0)
                {
                    itemList.get(position).setQuantity(s.toString());
                }
                else
                {
                    itemList.get(position).setQuantity("");
                }


            }

            @Override
            public void afterTextChanged(Editable s)
            {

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
        // Returns the same list instance the constructor received, so the quantities entered in
        // the rows are read from here.
        return itemList;
    }

    /* (non-Javadoc)
     * @see android.support.v7.widget.RecyclerView.Adapter#getItemViewType(int)
     */
    @Override
    public int getItemViewType(int position)
    {
        // Each position is its own view type, so RecyclerView never hands one row's holder to
        // another position and creates a holder for every row.
        return position;
    }

    /**
     * The Class MyViewHolder.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder
    {

        EditText etQuantity;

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
            // The tag is the row view itself, not the holder.
            itemView.setTag(itemView);
            etQuantity = (EditText)itemView.findViewById(R.id.etQuantity);
            tvItemName = (TextView) itemView.findViewById(R.id.tvItemName);
        }
    }

}
