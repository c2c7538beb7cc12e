/*
 * Shows a list of models in a RecyclerView with one inflated row per entry, filling three text
 * views with a date, a customer name and a sub-area. The holder looks the views up once when it is
 * created, and each bind only copies the entry's three values into them.
 */
package com.caldevex.sfa_adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caldevex.sfa.R;
import com.caldevex.sfaadapter.DcrPopupList_Model;

import java.util.List;

public class DcrPopupList_Adapter extends RecyclerView.Adapter<DcrPopupList_Adapter.MyViewHolder> {

    /**
     * Kept by reference, so getItemCount and binding always read the caller's current list. After
     * changing that list, the caller must notify the adapter.
     */
    List<DcrPopupList_Model> modelList;
    Context context;

    public DcrPopupList_Adapter(List<DcrPopupList_Model> modelList, Context context) {
        this.context = context;
        this.modelList = modelList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row its layout params but leaves
        // attaching the row to the RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_dcr_missed_call_pop, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        DcrPopupList_Model model = modelList.get(position);

        holder.tv_date.setText(model.getMissedDate());
        holder.tv_custName.setText(model.getCustName());
        holder.tv_subArea.setText(model.getSubarea());
    }

    @Override
    public int getItemCount() {
        return modelList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tv_date, tv_custName, tv_subArea;


        public MyViewHolder(View itemView) {
            super(itemView);

            tv_date = itemView.findViewById(R.id.tv_missedCallDate);
            tv_custName = itemView.findViewById(R.id.tv_custName);
            tv_subArea = itemView.findViewById(R.id.tv_subArea);
        }
    }
}
