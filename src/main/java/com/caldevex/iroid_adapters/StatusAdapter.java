/*
 * Adapts a list of Status objects for an AdapterView, showing each Status's name in the text1 view
 * of the row_mtp_check_box_copy layout. getView reuses the recycled row when one is passed in and
 * inflates a new one only when it is null.
 */
package com.caldevex.iroid_adapters;

import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.caldevex.iroid_pojo.fmcg.Status;
import com.caldevex.sfa.R;

import java.util.List;

public class StatusAdapter extends BaseAdapter {

    private FragmentActivity activity;
    private List<Status> statusList;

    public StatusAdapter(FragmentActivity activity, List<Status> statusList) {
        Log.e("sfa", "StatusAdapter|iroid_adapters");
        this.activity = activity;
        this.statusList = statusList;
    }

    public List<Status> getStatusList(){
        return statusList;
    }

    @Override
    public int getCount() {
        return statusList.size();
    }

    @Override
    public Status getItem(int position) {
        return statusList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids come from Status.hashCode, so two Status objects with equal hash codes share an id.
        return statusList.get(position).hashCode();
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = activity.getLayoutInflater().inflate(R.layout.row_mtp_check_box_copy, viewGroup, false);
        }

        Status status = statusList.get(position);

        // The inflated layout must contain a view with id android.R.id.text1; it is looked up
        // again on every call, including for reused rows.
        TextView text = (TextView) view.findViewById(android.R.id.text1);
        text.setText(status.getcName());

        return view;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }


}
