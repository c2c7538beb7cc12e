package com.caldevex.iroid_adapters;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caldevex.iroid_common_interfaces.OnListDialogItemClickListener;
import com.caldevex.iroid_dialog_fragments.SearchListDialogFragment;
import com.caldevex.iroid_pojo.fmcg.ListItem;
import com.caldevex.sfa.R;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Shows ListItem names inside a search dialog. Tapping one reports its name and code to the
 * dialog's target fragment and then closes the dialog.
 */
public class ListItemAdapter extends RecyclerView.Adapter<ListItemAdapter.MyViewHolder>
{

    /**
     * The list.
     */
    private List<ListItem> itemList;

    /**
     * The activity.
     */
    private FragmentActivity activity;

    /**
     * Handed back with each selection so the target fragment can tell which dialog answered.
     */
    String tag_dialog;

    SearchListDialogFragment dialogFragment;


    /**
     * Instantiates a new list item adapter.
     *
     * @param activity the activity
     * @param items    the items
     */
    public ListItemAdapter(FragmentActivity activity, SearchListDialogFragment dialogFragment, List<ListItem> items, String tag_dialog)
    {
        Log.e("sfa", "ListItemAdapter|iroid_adapters");
        this.activity = activity;
        // Sorted in place, so the caller's list is reordered and is the same instance this adapter
        // shows.
        this.itemList = sortList(items);
        this.tag_dialog = tag_dialog;
        this.dialogFragment = dialogFragment;
    }

    private static List<ListItem> sortList(List<ListItem> items)
    {
        Collections.sort(items, new Comparator<ListItem>()
        {
            @Override
            public int compare(final ListItem object1, final ListItem object2)
            {
                // Uses case-sensitive String.compareTo, so "Zinc" sorts before "apple". Every item
                // must have a non-null name.
                return object1.getName().compareTo(object2.getName());
            }
        });
        return items;
    }

    /* (non-Javadoc)
     * @see android.support.v7.widget.RecyclerView.Adapter#onCreateViewHolder(android.view.ViewGroup, int)
     */
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View rowsView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_dialog_search_list_item, parent, false);
        return new MyViewHolder(rowsView);
    }


    /* (non-Javadoc)
     * @see android.support.v7.widget.RecyclerView.Adapter#onBindViewHolder(android.support.v7.widget.RecyclerView.ViewHolder, int)
     */
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position)
    {
        ListItem listItem = itemList.get(position);

        holder.tvItemName.setText(listItem.getName());

        holder.tvItemName.setOnClickListener(new View.OnClickListener()
                                             {
                                                 @Override
                                                 public void onClick(View v)
                                                 {
                                                     // The dialog's target fragment must be set and must
                                                     // implement OnListDialogItemClickListener. Otherwise
                                                     // the cast or the call throws.
                                                     OnListDialogItemClickListener listener = (OnListDialogItemClickListener) dialogFragment.getTargetFragment();
                                                     // Reads the holder's current adapter position rather
                                                     // than the bound one, so the name and code sent
                                                     // match the row as it stands now.
                                                     listener.onListDialogSelection(itemList.get(holder.getAdapterPosition()).getName(),
                                                             itemList.get(holder.getAdapterPosition()).getCode(), tag_dialog);
                                                     // The dialog is dismissed only after the selection
                                                     // has been delivered.
                                                     dialogFragment.dismiss();
                                                 }
                                             }

        );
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
    public List<ListItem> getItemList()
    {
        return itemList;
    }

    /* (non-Javadoc)
     * @see android.support.v7.widget.RecyclerView.Adapter#getItemViewType(int)
     */
    @Override
    public int getItemViewType(int position)
    {
        // Each position is its own view type, so no holder is reused for another row.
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
            itemView.setTag(itemView);

            tvItemName = (TextView) itemView.findViewById(R.id.tvItemName);
        }
    }

}
