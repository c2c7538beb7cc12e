/*
 * An inner list adapter that renders one card per core-product model, showing its priority and
 * product name. The holder looks up both text views once, and each bind reads the entry at that
 * position.
 */
package com.caldevex.sfa_adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caldevex.sfa.R;
import com.caldevex.sfa_mvc.models.MtpCoreDocModel;

import java.util.List;

public class MtpCoreProductAdapter extends RecyclerView.Adapter<MtpCoreProductAdapter.MyViewHolder> {

    private List<MtpCoreDocModel> mtpListDatas;

    public MtpCoreProductAdapter(List<MtpCoreDocModel> datas) {
        mtpListDatas = datas;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.card_mtp_list_stk, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // The priority is written into tvSubAreaName and the product name into tvDocName, so the
        // card's ids do not match the values shown.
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
            // The row view is set as its own tag.
            view.setTag(view);

            tvSubAreaName = view.findViewById(R.id.tvSubAreaName);
            tvDocName = view.findViewById(R.id.tvDocName);


        }
    }
}
