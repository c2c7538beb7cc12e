/*
 * Shows names with their codes in a RecyclerView, one row per entry, from two parallel string
 * lists given to the constructor. MyViewHolder finds the row's two text views once at inflation.
 * onBindViewHolder then fills both from the lists at the same index, and getItemCount bounds that
 * index by the name list.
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
import com.caldevex.sfa.R;
import com.caldevex.sfa.R;

import java.util.ArrayList;

public class PopUpListAdapter extends RecyclerView.Adapter<PopUpListAdapter.MyViewHolder> {
    private FragmentActivity activity;
    private RecyclerVIewClickListener clickListener;
    ArrayList<String> item_name = new ArrayList<>();
    ArrayList<String> item_code = new ArrayList<>();
    private String retailerCode;

    /**
     * The lists passed in replace the empty lists the fields start with. They are kept by
     * reference, not copied.
     */
    public PopUpListAdapter(FragmentActivity activity, ArrayList<String> item_name, ArrayList<String> item_code) {
        Log.e("sfa", "PopUpListAdapter|iroid_adapters");
        this.activity = activity;
        this.item_name = item_name;
        this.item_code = item_code;
    }

    @Override
    public PopUpListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_popup_item, parent, false);

        return new PopUpListAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final PopUpListAdapter.MyViewHolder holder, int position) {
        {
                   holder.tvitem.setText( item_name.get(position));
             // The code list is read at the same index as the name list, so it needs at least as
             // many entries as item_name or this throws IndexOutOfBoundsException.
             holder.tvitemcode.setText(  item_code.get(position));

        }
    }
    @Override
    public int getItemCount() {
        return item_name.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position reports its own view type, so RecyclerView hands a recycled holder back
        // only to a position with the same index.
        return position;
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        private  TextView tvitem,tvitemcode;

        private MyViewHolder(View itemView) {
            super(itemView);
            itemView.setTag(itemView);
            tvitem =  itemView.findViewById(R.id.listitems);
            tvitemcode =  itemView.findViewById(R.id.listcode);
         }
    }
}
