/*
 * Shows a read-only list of PreCall entries, one row each, labelled with a visit number and the
 * entry's quantity. Rows are built from the row_visit_order_entry layout and filled in
 * onBindViewHolder, and nothing is written back to the list.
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
import com.caldevex.iroid_pojo.fmcg.PreCall;
import com.caldevex.sfa.R;

import java.util.List;

public class VisitAdapter extends RecyclerView.Adapter<VisitAdapter.MyViewHolder> {

    private FragmentActivity activity;
    private List<PreCall> preCallList;
    private RecyclerVIewClickListener clickListener;

    /**
     * Keeps the caller's list rather than a copy of its contents, so item count and binding follow
     * changes to that list once the adapter is notified.
     */
    public VisitAdapter(List<PreCall> preCallsList){
        Log.e("sfa", "VisitAdapter|iroid_adapters");

        this.preCallList=preCallsList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_visit_order_entry, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder,  final int position) {

        final PreCall preCall =preCallList.get(position);
        // Labels count from one and follow list order: position 0 shows "V 1" and position 4 shows
        // "V 5".
        holder.tvVisit.setText("V "+(position+1));
        holder.tvQuantity.setText(preCall.getQuantity());


    }

    @Override
    public int getItemCount() {
        return preCallList.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder{
        private TextView tvVisit,tvQuantity;

        private MyViewHolder(View itemView) {
            super(itemView);
            itemView.setTag(itemView);
            tvQuantity = (TextView) itemView.findViewById(R.id.tvQuantity);
            tvVisit = (TextView) itemView.findViewById(R.id.tvVisit);
        }
    }

    /**
     * Each position is its own view type, so recycled holders are only handed back to the same
     * row.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }




}
