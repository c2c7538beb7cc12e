/*
 * Feeds an AdapterView from a caller-supplied list of MtpPlanDay entries. It inflates
 * row_mtp_check_box_copy rows and shows each entry's getcName text in the row's android.R.id.text1
 * view. The list is held by reference and handed back through getMtpPlanDayList.
 */
package com.caldevex.iroid_adapters;

import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.caldevex.iroid_pojo.fmcg.MtpPlanDay;
import com.caldevex.sfa.R;

import java.util.List;

public class MtpListAdapter extends BaseAdapter {
    private List<MtpPlanDay> mtpPlanDayList;
    private FragmentActivity activity;

    public MtpListAdapter(FragmentActivity activity, List<MtpPlanDay> mtpPlanDayList) {
        Log.e("sfa", "MtpListAdapter|iroid_adapters");
        this.activity = activity;
        this.mtpPlanDayList = mtpPlanDayList;
    }

    /**
     * Returns the same list the adapter reads from, so changes made through it alter what getCount
     * and getView see.
     */
    public List<MtpPlanDay> getMtpPlanDayList() {
        return mtpPlanDayList;
    }

    @Override
    public int getCount() {
        return mtpPlanDayList.size();
    }

    @Override
    public MtpPlanDay getItem(int position) {
        return mtpPlanDayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id comes from the entry's hashCode, so entries that hash alike share an id.
        return mtpPlanDayList.get(position).hashCode();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position reports its own type number.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A recycled row is reused as it is; only its text is rewritten below.
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.row_mtp_check_box_copy, parent, false);
        }
        MtpPlanDay mtpPlanDay = mtpPlanDayList.get(position);

        TextView textView = (TextView) convertView.findViewById(android.R.id.text1);
        textView.setText(mtpPlanDay.getcName());
        return convertView;
    }
}
