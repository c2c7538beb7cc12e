/*
 * Lists the rows of Tbl_Admin_Message whose sType is '2' in a RecyclerView. onCreateView picks a
 * tablet layout or a portrait-locked phone layout from the stored devType, binds the views, then
 * reads the table into CircularModel objects for CircularAdapter. The fragment passes itself to
 * the adapter as its ICircularInterface. Its refresh detaches and reattaches it, so the view is
 * rebuilt and the table is read again.
 */
package com.caldevex.sfa_mvc.ui.fragment;

import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.caldevex.database.LocalDatabase;
import com.caldevex.interfaces.ICircularInterface;
import com.caldevex.sfa.MyApplication;
import com.caldevex.sfa.R;
import com.caldevex.sfa_mvc.adapter.CircularAdapter;
import com.caldevex.sfa_mvc.models.CircularModel;

import java.util.ArrayList;
import java.util.List;

public class FragCircularMst extends Fragment implements ICircularInterface {
    RecyclerView rvCircular;
    List<String[]> circularlist = new ArrayList<String[]>();
    LocalDatabase mDb = MyApplication.mDb;
    List<CircularModel> mList = new ArrayList<CircularModel>();
    LinearLayoutManager linearLayoutManager;
    CircularAdapter adapter;
    Button btnDownloadAll;
    ICircularInterface iCircularInterface;
    SharedPreferences pref;

    public FragCircularMst() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // A missing devType counts as "tab", so only a stored value other than "tab" selects the
        // phone layout and locks the screen to portrait.
        pref = getActivity().getSharedPreferences("FSCODE", getActivity().MODE_PRIVATE);
        String devType = pref.getString("devType", "tab");
        View v;
        if (devType.equalsIgnoreCase("tab")) {
            v = inflater.inflate(R.layout.fragment_frad_circular_mst, container, false);
        } else {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            v = inflater.inflate(R.layout.fragment_frad_circular_mst_mob, container, false);

        }
        // inin must run first, because fun writes to rvCircular.
        inin(v);
        fun();
        return v;

    }

    private void fun() {
        iCircularInterface = this;
        // The select order sets the index read for each model field below, from 0 for the from
        // date to 7 for the subject.
        circularlist = mDb.getData("select frmdate,todate,c_filename,sStartpage,sType,msgStatus,c_code,C_Subject" +
                " from Tbl_Admin_Message where sType='2'");
        // mList is a field, so clearing it first keeps rows from doubling when refresh reruns
        // onCreateView on the same instance.
        mList.clear();


        for (int i = 0; i < circularlist.size(); i++) {
            CircularModel model = new CircularModel();
            model.setFromDate(circularlist.get(i)[0]);
            model.setToDate(circularlist.get(i)[1]);
            model.setFilename(circularlist.get(i)[2]);
            model.setHtmldFle(circularlist.get(i)[3]);
            model.setType(circularlist.get(i)[4]);
            model.setStatus(circularlist.get(i)[5]);
            model.setCode(circularlist.get(i)[6]);
            model.setSubject(circularlist.get(i)[7]);

            mList.add(model);


        }
        linearLayoutManager = new LinearLayoutManager(getActivity());
        rvCircular.setLayoutManager(linearLayoutManager);
        // The fragment passes itself as the ICircularInterface, whose refresh method below
        // rebuilds the whole list.
        adapter = new CircularAdapter(getActivity(), mList, mDb, getActivity(),iCircularInterface);
        rvCircular.setAdapter(adapter);
        adapter.notifyDataSetChanged();

    }

    private void inin(View v) {
        rvCircular = (RecyclerView) v.findViewById(R.id.rvCircular);
        btnDownloadAll = (Button) v.findViewById(R.id.tvDownloadAll);

    }

    @Override
    public void refresh() {
        Log.e("KITTYYYYYYY","KITTTYYYYY");
        // Detaching and then reattaching in one transaction destroys and recreates the view. That
        // reruns onCreateView, which reads the table again.
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.detach(this);
        ft.attach(this).commit();
    }
}
