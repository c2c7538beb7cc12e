/*
 * Shows MTP list rows for a chosen date, starting with today. The date label holds the date in two
 * forms. Its text is dd-MM-yyyy for display, and its tag is dd/MM/yyyy, which is sent to the
 * service and later used to read the stored rows. Tapping the label calls CommonFunctions with the
 * fragment, which implements IDateSelectionCallback through onDateSelected. Each request builds an
 * MtpListController with the fragment as its IMtpListControllerCallback. Both "Success" and
 * "ServerError" rebuild the list from commonDbFetch.
 */
package com.caldevex.sfa_mvc.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caldevex.sfa.R;
import com.caldevex.sfa_mvc.adapter.MtpListViewAdapter;
import com.caldevex.sfa_mvc.common.CommonFunctions;
import com.caldevex.sfa_mvc.common.commonDbFetch;
import com.caldevex.sfa_mvc.controller.mtplistview.MtpListController;
import com.caldevex.sfa_mvc.network.models.XmlDatas;
import com.caldevex.sfa_mvc.ui.callbacks.common.IDateSelectionCallback;
import com.caldevex.sfa_mvc.ui.callbacks.mtplist.IMtpListControllerCallback;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Shows the MTP list for one date. Each date choice calls the service, clears the local table once
 * a reply has come, then reads the table back for that date.
 */
public class MtpListViewFragment extends Fragment implements IDateSelectionCallback,View.OnClickListener,IMtpListControllerCallback {
    private TextView tvReportDate;
    private RecyclerView recyclerMtpList;
    private MtpListViewAdapter adapter;
    public MtpListViewFragment(){}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.frag_mtp_list_view, container, false);
        initViews(v);
        initListners();
        loadMtpListService();
        return v;
    }

    private void loadMtpListService() {
        // The same day is shown as dd-MM-yyyy but tagged dd/MM/yyyy. The tag, not the text, is
        // what onMtpListResponse reads back, so it must be set before the service call.
        tvReportDate.setText(new SimpleDateFormat("dd-MM-yyyy").format(new Date()));
        tvReportDate.setTag(new SimpleDateFormat("dd/MM/yyyy").format(new Date()));
        callService(new SimpleDateFormat("dd/MM/yyyy").format(new Date()));

    }

    private void initViews(View v) {
        tvReportDate=(TextView)v.findViewById(R.id.tvReportDate);
        recyclerMtpList=(RecyclerView)v.findViewById(R.id.recyclerMtpList);

    }

    private void loadPage() {
        tvReportDate.setText(new SimpleDateFormat("dd-MM-yyyy").format(new Date()));
        tvReportDate.setTag(new SimpleDateFormat("dd/MM/yyyy").format(new Date()));
        commonDbFetch commonDbFetch=new commonDbFetch();
        recyclerMtpList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        adapter=new MtpListViewAdapter(commonDbFetch.getMtpListByDate(new SimpleDateFormat("dd/MM/yyyy").format(new Date())));
        recyclerMtpList.setAdapter(adapter);
    }

    private void initListners() {
        tvReportDate.setOnClickListener(this);

    }
    private void calenderShow() {
        // Hands over the fragment, which implements IDateSelectionCallback through onDateSelected.
        CommonFunctions.getDateFromCalender(this);
    }
    @Override
    public void onDateSelected(String displayDate, String serverDate) {
        // The server form goes in the tag so that the response handler reads that same date once
        // the reply comes.
        tvReportDate.setText(displayDate);
        tvReportDate.setTag(serverDate);
        callService(serverDate);
    }

    @Override
    public void onClick(View v) {
        // Only the date label has this listener, and the id check keeps any other view from
        // opening the calendar.
        if(v.getId()==R.id.tvReportDate){
            calenderShow();
        }
    }

    @Override
    public void onMtpListResponse(String response) {
        // Both outcomes redraw from the local table, showing whatever it holds for the tagged date
        // at that point. Any other response string leaves the list as it was.
        if(response.equalsIgnoreCase("Success")){
            commonDbFetch commonDbFetch=new commonDbFetch();
            recyclerMtpList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
            // The tag holds the dd/MM/yyyy form, the same string that callService sent.
            adapter=new MtpListViewAdapter(commonDbFetch.getMtpListByDate(tvReportDate.getTag().toString()));
            recyclerMtpList.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
        else if(response.equalsIgnoreCase("ServerError")){
            commonDbFetch commonDbFetch=new commonDbFetch();
            recyclerMtpList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
            adapter=new MtpListViewAdapter(commonDbFetch.getMtpListByDate(tvReportDate.getTag().toString()));
            recyclerMtpList.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }

    }

    private void callService(String date) {
        // Declared final so that the anonymous controller subclass below can use it.
        final commonDbFetch commonDbFetch=new commonDbFetch();
        // Each call builds a new XmlDatas and controller, so no earlier request object is reused.
        XmlDatas xml=new XmlDatas();
        xml.setData(date);
        xml.setIndex("ShowMTPDetails");
        // The fragment goes in as the IMtpListControllerCallback, whose onMtpListResponse handles
        // the result, along with the host activity.
        MtpListController controller=new MtpListController(this,getActivity()){
            @Override
            public void xmlServiceCallingResponse(String result) {
                // The clear runs only once a reply has come (the task passes no failed result on),
                // just before its rows are stored, so a failed call keeps the old rows.
                commonDbFetch.deleteMtpListTable();
                super.xmlServiceCallingResponse(result);
            }
        };
        // Only starts the request; the list is redrawn later in onMtpListResponse, not here.
        controller.loadMtpListView(xml);
    }
}
