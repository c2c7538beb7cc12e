/*
 * Shows MTP plan days as check boxes and writes each box's state into the MtpPlanDay list, which
 * the caller reads back through getMtpPlanDayList. The adapter remembers the last checked box and
 * its position. Checking another box unchecks that box and clears its item's flag before recording
 * the new one. Selection is written straight to the item objects held in the caller's list.
 */
package com.caldevex.iroid_adapters;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.caldevex.iroid_common_interfaces.RecyclerVIewClickListener;
import com.caldevex.iroid_pojo.fmcg.MtpPlanDay;
import com.caldevex.sfa.R;

import java.util.List;

/**
 * Adapter Class for the single-choice list of MTP plan days
 */
public class MtpAdapter extends RecyclerView.Adapter<MtpAdapter.MyViewHolder> {
    /**
     * The last checked box and its position in this adapter's list.
     */
    private int lastCheckedPos;
    private CheckBox lastChecked;
    private FragmentActivity activity;
    private List<MtpPlanDay> mtpPlanDayList;
    private RecyclerVIewClickListener clickListener;

    public MtpAdapter(FragmentActivity activity, List<MtpPlanDay> mtpPlanDayList) {
        Log.e("sfa", "MtpAdapter|iroid_adapters");
        this.activity = activity;
        this.mtpPlanDayList = mtpPlanDayList;
    }

    public List<MtpPlanDay> getMtpPlanDayList() {
        return mtpPlanDayList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater
                .from(parent.getContext());
        View inflateView = inflater.inflate(R.layout.row_mtp_check_box,
                parent, false);
        return new MyViewHolder(inflateView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // objItem is captured so the click below updates the item bound here.
        final MtpPlanDay objItem = mtpPlanDayList.get(position);
        holder.cbPlace.setChecked(objItem.isSelected());
        holder.cbPlace.setText(objItem.getcName());
        // The tag holds the bound position, which the click listener reads back.
        holder.cbPlace.setTag(Integer.valueOf(position));
        // An item that comes in already selected is the one a later check must uncheck.
        if (objItem.isSelected()) {
            lastChecked = holder.cbPlace;
            lastCheckedPos = position;
        }

        // For example, item 0 is bound as selected and box 1 is then checked: box 0 is unchecked,
        // item 0 is deselected, box 1 and position 1 are recorded, and item 1 is selected.
        // Unchecking box 1 then clears lastChecked and deselects item 1, while lastCheckedPos
        // keeps 1.
        holder.cbPlace.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                CheckBox cb = (CheckBox) v;
                int clickedPos = ((Integer) cb.getTag()).intValue();

                if (cb.isChecked()) {
                    // The size check guards the stored position before touching the model.
                    if (lastChecked != null) {
                        lastChecked.setChecked(false);
                        // Deselect the previously checked item, not the one just clicked
                        if (lastCheckedPos < mtpPlanDayList.size()) {
                            mtpPlanDayList.get(lastCheckedPos).setSelected(false);
                        }
                    }

                    lastChecked = cb;
                    lastCheckedPos = clickedPos;
                } else
                    lastChecked = null;

                objItem.setSelected(cb.isChecked());
            }
        });

    }

    @Override
    public int getItemCount() {
        return mtpPlanDayList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    static class MyViewHolder extends RecyclerView.ViewHolder{
        private CheckBox cbPlace;

        private MyViewHolder(View inflateView) {
            super(inflateView);
            inflateView.setTag(inflateView);

            cbPlace = (CheckBox) inflateView.findViewById(R.id.cbPlace);

        }
    }

}
