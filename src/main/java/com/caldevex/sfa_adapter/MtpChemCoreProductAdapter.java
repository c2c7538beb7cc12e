/*
 * An inner list adapter that shows each model's priority and product name in one inflated card per
 * entry. The holder finds the two text views once, and each bind copies both values in by
 * position.
 */
package com.caldevex.sfa_adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caldevex.database.LocalDatabase;
import com.caldevex.sfa.MyApplication;
import com.caldevex.sfa.R;
import com.caldevex.sfa_mvc.models.mtpCoreChemModel;

import java.util.List;

public class MtpChemCoreProductAdapter extends RecyclerView.Adapter<MtpChemCoreProductAdapter.MyViewHolder> {
    private List<mtpCoreChemModel> mtpListDatas;

    public MtpChemCoreProductAdapter(List<mtpCoreChemModel> datas) {
        mtpListDatas = datas;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.card_mtp_list_stk, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // The priority goes into the view with id tvSubAreaName and the product name into
        // tvDocName, reusing the card layout's ids for different content.
        holder.tvSubAreaName.setText(mtpListDatas.get(position).getPriority());
        holder.tvDocName.setText(mtpListDatas.get(position).getproductName());
    }


    @Override
    public int getItemCount() {
        return mtpListDatas.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView tvSubAreaName, tvDocName;

        private MyViewHolder(View view) {
            super(view);
            // Each row view stores itself as its own tag.
            view.setTag(view);

            tvSubAreaName = view.findViewById(R.id.tvSubAreaName);
            tvDocName = view.findViewById(R.id.tvDocName);


        }
    }

    /**
     * Read from MyApplication.mDb once, when the adapter is built.
     */
    LocalDatabase mDb = MyApplication.mDb;
}
