/*
 * Shows admin messages from Tbl_Admin_Message. On view creation it picks a tablet layout or a
 * portrait-locked phone layout from the stored devType. loadData then counts circulars (sType '2')
 * to show or hide a circular label, and warns when some still have msgStatus '0'. It fills a
 * RecyclerView with each row whose sType is not 1 and whose msgStatus is '1'.
 */
package com.caldevex.sfa_mvc.ui.fragment;

import android.app.Fragment;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.caldevex.database.LocalDatabase;
import com.caldevex.sfa.MyApplication;
import com.caldevex.sfa.R;
import com.caldevex.sfa_mvc.adapter.MessageAdapter;
import com.caldevex.sfa_mvc.models.MessageLists;

import java.util.ArrayList;
import java.util.List;

public class MessageFrag extends Fragment {
    LocalDatabase mDb = MyApplication.mDb;
    LinearLayoutManager linearLayoutManager;
    TextView tvCircular;
    RecyclerView rvmsg;
    List<MessageLists> mMsgList = new ArrayList<MessageLists>();
    List<String[]> mtList = new ArrayList<String[]>();
    List<String[]> circularList = new ArrayList<String[]>();
    List<String[]> circularDwnld = new ArrayList<String[]>();
    MessageAdapter messageAdapter;
    SharedPreferences pref;
    View view;

    public MessageFrag() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Without a stored devType the tablet layout is used; any other value picks the phone
        // layout and forces portrait.
        pref = getActivity().getSharedPreferences("FSCODE", getActivity().MODE_PRIVATE);
        String devType = pref.getString("devType", "tab");
        if (devType.equalsIgnoreCase("tab")) {
            view = inflater.inflate(R.layout.fragment_message, container, false);
        } else {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

            view = inflater.inflate(R.layout.fragment_message_mob, container, false);
        }


        // inint must come before loadData, which writes to tvCircular and rvmsg.
        inint(view);
        loadData();
        return view;

    }


    private void inint(View v) {
        tvCircular = (TextView) v.findViewById(R.id.tvCircular);
        rvmsg = (RecyclerView) v.findViewById(R.id.rvmsg);


    }

    private void loadData() {
        // Only the row counts of these two queries are used, so the selected column does not
        // matter.
        circularList = mDb.getData("select sType from Tbl_Admin_Message where sType='2'");
        circularDwnld = mDb.getData("select sType from Tbl_Admin_Message where msgStatus='0' and sType='2'");
        // One or more circulars with msgStatus '0' raise the toast, and the message list below
        // still loads.
        if (circularDwnld.size() > 0) {
            Toast.makeText(getActivity(), "All Circulars are not downloaded. Please go to Menu option and download manually", Toast.LENGTH_SHORT).show();
        }
        if (circularList.size() > 0) {
            tvCircular.setVisibility(View.VISIBLE);
        } else {
            tvCircular.setVisibility(View.GONE);
        }

        // Circulars (sType '2') appear here only once their msgStatus is '1'. The column indexes
        // below follow this select order.
        mtList = mDb.getData("select frmdate,todate,c_filename,sStartpage,sType,C_Message from Tbl_Admin_Message " +
                "where sType<>1 " +
                "and msgStatus='1'");
        Log.e("sizeeeeeOflist", mtList.size() + "");
        // Cleared so that a second onCreateView on the same instance does not append to the old
        // rows.
        mMsgList.clear();
        for (int i = 0; i < mtList.size(); i++) {
            MessageLists mList = new MessageLists();
            mList.setmFromDate(mtList.get(i)[0]);
            mList.setmToDate(mtList.get(i)[1]);
            mList.setmFilePath(mtList.get(i)[2]);
            mList.setmStartPage(mtList.get(i)[3]);
            mList.setnType(mtList.get(i)[4]);
            mList.setC_Message(mtList.get(i)[5]);
            mMsgList.add(mList);
        }
        // With no rows no adapter is set, so the RecyclerView shows nothing.
        if (mMsgList.size() > 0) {
            linearLayoutManager = new LinearLayoutManager(getActivity());
            messageAdapter = new MessageAdapter(getActivity(), mMsgList);
            rvmsg.setLayoutManager(linearLayoutManager);
            rvmsg.setAdapter(messageAdapter);
        }

    }


}
