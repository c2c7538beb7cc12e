/*
 * Lists entries in the same card layout as the other list adapters, showing only a name and
 * sub-area. No database query is made, and the nested product list and its container are hidden on
 * every bind. Each holder finds its four views once, when it is created.
 */
package com.caldevex.sfa_adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caldevex.sfa.R;
import com.caldevex.sfaadapter.MtpListStockistModel;

import java.util.List;

public class MtpListStockistAdapterSFA extends RecyclerView.Adapter<MtpListStockistAdapterSFA.MyViewHolder> {
    private List<MtpListStockistModel> mtpListDatas;

    public MtpListStockistAdapterSFA(List<MtpListStockistModel> datas) {
        mtpListDatas = datas;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.card_mtp_list, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.tvDocName.setText(mtpListDatas.get(position).getDoctorName());
        holder.tvSubAreaName.setText(mtpListDatas.get(position).getSubareaName());
        // Hiding both on each bind keeps the card's nested section out of view at every position,
        // whatever the layout's default visibility is.
        holder.recyclerDocChem.setVisibility(View.GONE);
        holder.llytCoreData.setVisibility(View.GONE);
    }


    @Override
    public int getItemCount() {
        return mtpListDatas.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView tvSubAreaName, tvDocName;
        private RecyclerView recyclerDocChem;
        private LinearLayout llytCoreData;

        private MyViewHolder(View view) {
            super(view);
            view.setTag(view);

            tvSubAreaName = view.findViewById(R.id.tvSubAreaName);
            tvDocName = view.findViewById(R.id.tvDocName);
            recyclerDocChem = view.findViewById(R.id.recyclerDocChem);
            llytCoreData = view.findViewById(R.id.llytCoreData);
        }
    }
}
