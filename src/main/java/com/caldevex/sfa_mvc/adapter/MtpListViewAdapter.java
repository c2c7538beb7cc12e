/*
 * Shows one expandable card per MtpListViewModel with doctor, sub-area, item and sample names,
 * where tapping an arrow shows or hides a details section. The expanded state lives in each
 * model's viewVisible flag, so binding restores it for recycled views and every tap writes it
 * back. The arrow is rotated to 180 degrees when expanded and to 360 degrees, which looks the same
 * as 0, when collapsed.
 */
package com.caldevex.sfa_mvc.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caldevex.sfa.R;
import com.caldevex.sfa_mvc.models.MtpListViewModel;

import java.util.List;

public class MtpListViewAdapter extends RecyclerView.Adapter<MtpListViewAdapter.MyViewHolder> {

    private List<MtpListViewModel> mtpListDatas;

    public MtpListViewAdapter(List<MtpListViewModel> mtpListDatas) {
        this.mtpListDatas = mtpListDatas;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.card_mtp_view_list, viewGroup, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        holder.tvDocName.setText(mtpListDatas.get(position).getDoctorName());
        // toUpperCase without an argument uses the device's default locale.
        holder.tvSubAreaName.setText(mtpListDatas.get(position).getSubAreaName().toUpperCase());
        holder.tvProduct.setText(mtpListDatas.get(position).getItemName());
        holder.tvSampGiftPromo.setText(mtpListDatas.get(position).getSampleName());

        // Both branches set visibility and rotation, because a recycled holder may still carry the
        // previous row's state.
        if (mtpListDatas.get(position).isViewVisible()) {
            holder.llytDetails.setVisibility(View.VISIBLE);
            holder.imvArrowDown.animate().rotation(180);
        } else {
            holder.imvArrowDown.animate().rotation(360);
            holder.llytDetails.setVisibility(View.GONE);

        }

        holder.imvArrowDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The current view visibility decides the toggle; binding keeps it in step with
                // the model, so both agree when the arrow is tapped.
                if (holder.llytDetails.getVisibility() == View.VISIBLE) {
                    holder.imvArrowDown.animate().rotation(360);
                    holder.llytDetails.setVisibility(View.GONE);
                    mtpListDatas.get(position).setViewVisible(false);
                } else {
                    holder.imvArrowDown.animate().rotation(180);
                    holder.llytDetails.setVisibility(View.VISIBLE);
                    mtpListDatas.get(position).setViewVisible(true);
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return mtpListDatas.size();
    }

    /**
     * Being static, the holder keeps no reference to the adapter and only caches the row's views.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tvSubAreaName, tvDocName, tvProduct, tvSampGiftPromo;
        private ImageView imvArrowDown;
        LinearLayout llytDetails;

        private MyViewHolder(View itemView) {
            super(itemView);
            itemView.setTag(itemView);

            tvSubAreaName = (TextView) itemView.findViewById(R.id.tvSubAreaName);
            tvDocName = (TextView) itemView.findViewById(R.id.tvDocName);
            tvProduct = (TextView) itemView.findViewById(R.id.tvProduct);
            tvSampGiftPromo = (TextView) itemView.findViewById(R.id.tvSampGiftPromo);
            llytDetails = (LinearLayout) itemView.findViewById(R.id.llytDetails);
            imvArrowDown = (ImageView) itemView.findViewById(R.id.imvArrowDown);
        }
    }
}
