/*
 * Fetches the doctors visited for one field staff code, date, work type and sub-area (all taken
 * from the launching Intent) and shows them as a list. onCreate picks the tablet or mobile layout
 * from the "devType" preference, sets up the title and back button, then initialise starts
 * DocListAsyncTask. On a background thread the task calls the SOAP method "bindmcrSummaryDrList",
 * turns the parallel XML columns of each "Table" record into McrDataStorage objects, and records
 * any failure in the shared status and serverMessage fields. On the UI thread onPostExecute hands
 * the result to setList, which either binds CustomListAdapter or shows an alert whose OK button
 * closes the screen.
 */
package com.caldevex.sfa;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.caldevex.application.AppFunction;
import com.caldevex.database.LocalDatabase;
import com.caldevex.database.WebServiceConnecting;
import com.caldevex.helper.CommonFunction;
import com.caldevex.helper.CustomAlert;
import com.caldevex.helper.TransparentProgressDialog;
import com.caldevex.sfa_mvc.common.MultipleLoginLogoutCheck;

import java.util.ArrayList;
import java.util.List;

/**
 * List of visited doctors fetched from the server
 */

public class McrDocVisitedList extends Activity {

    /**
     * One web service client per activity, used only from DocListAsyncTask.doInBackground.
     */
    WebServiceConnecting webservice = new WebServiceConnecting();
    CustomListAdapter adapter;
    TransparentProgressDialog pdlg;
    /**
     * Replaced by setList on success, and the adapter holds this same list reference.
     */
    List<McrDataStorage> mcrDocVisitedData = new ArrayList<McrDataStorage>();
    ListView lv_docList;
    SharedPreferences pref;
    /**
     * Zero, the int default, means the fetch succeeded. doInBackground sets it to 1 when there is
     * no network or the server fails, and setList reads it afterwards; serverMessage holds the
     * text that the failure alert shows.
     */
    int status;
    String serverMessage;
    /**
     * Application-wide database handle, read here only for the company code.
     */
    LocalDatabase mDb = MyApplication.mDb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("sfa", "McrDocVisitedList");
        pref = getSharedPreferences("FSCODE", Context.MODE_PRIVATE);
        // "devType" defaults to "tab" when unset, so any stored value other than "tab" (any case)
        // selects the mobile layout and locks portrait orientation.
        if (pref.getString("devType", "tab").equalsIgnoreCase("tab")) {

            setContentView(R.layout.act_mcr_doc_visited_list);
        } else {

            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            setContentView(R.layout.mob_mcr_doc_visited_list);
        }
        new MultipleLoginLogoutCheck(McrDocVisitedList.this).getLoginStatus();

        //custom tool bar TextView

        TextView tv_customTitle = (TextView) findViewById(R.id.tvGogreenHead);
        tv_customTitle.setTextColor(this.getResources().getColor(R.color.search_bordder));
        tv_customTitle.setTextSize(16);
        tv_customTitle.setText("VISITED DR LIST");
        ImageView iv_topBack = (ImageView) findViewById(R.id.ivTopBack);
        iv_topBack.setVisibility(View.VISIBLE);
        iv_topBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();

            }
        });

        // Must run after setContentView, because initialise looks up lv_docList, which setList
        // later binds.
        initialise();
        setListeners();

    }

    /**
     * Session Time Out Method
     */
    @Override
    public void onUserInteraction() {
        // Each user interaction calls sessionTout again; an existing countdown is cancelled first,
        // and when none exists yet sessionTout is called directly.
        if (MyApplication.countDownTimer == null) {
            CommonFunction.sessionTout(McrDocVisitedList.this);
        } else {
            MyApplication.countDownTimer.cancel();
            CommonFunction.sessionTout(McrDocVisitedList.this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // pdlg is null until the task's onPreExecute runs, hence the check; dismissing here keeps
        // the dialog from outliving the visible activity.
        if (pdlg != null) {
            pdlg.dismiss();
        }
    }

    /**
     * Getting ID's of Views and loading the doctor list
     */
    private void initialise() {
        lv_docList = (ListView) findViewById(R.id.lv_mcrDrList);
        pref = getSharedPreferences("FSCODE", Context.MODE_PRIVATE);

        // The task reads pref and the Intent extras, so it is started only after pref has been
        // assigned.
        new DocListAsyncTask().execute();
    }

    /**
     * Setting of List method
     */
    private void setList(List<McrDataStorage> mcrDocVisitedData) {

        // Runs on the UI thread after the background work. With status 0 and an empty list, the
        // ListView is simply bound empty and no message appears.
        if (status == 0) {

            this.mcrDocVisitedData = mcrDocVisitedData;
            adapter = new CustomListAdapter(McrDocVisitedList.this, this.mcrDocVisitedData);
            lv_docList.setAdapter(adapter);

        } else {
            // Failure path: the server or network message is shown, and pressing OK finishes the
            // activity, so the user returns to the previous screen.
            final CustomAlert alert = new CustomAlert(McrDocVisitedList.this);
            alert.singleChoiceAlert("Message", serverMessage, false);
            alert.setDialogResult(new CustomAlert.OnCustomClickListener(){
                @Override
                public void onOkClickListener() {

                    McrDocVisitedList.this.finish();
                }

                @Override
                public void onCancelClickListener() {

                }
            });


        }

    }

    /**
     * Setting of listeners,clicks methods
     */
    private void setListeners() {
    }

    /**
     * Background Thread for Doctor List
     */
    private class DocListAsyncTask extends AsyncTask<String, Void, List<McrDataStorage>> {

        /**
         * Accumulates rows during doInBackground; it stays empty on every failure path and is
         * returned either way.
         */
        List<McrDataStorage> lists = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // onPreExecute runs on the UI thread before doInBackground, so the spinner is visible
            // for the whole request.
            pdlg = new TransparentProgressDialog(
                    McrDocVisitedList.this,
                    R.drawable.spinner_4);
            pdlg.show();
        }

        @Override
        protected void onPostExecute(List<McrDataStorage> results) {
            super.onPostExecute(results);

            // setList relies on status and serverMessage already written by doInBackground; the
            // dialog is dismissed only after the list or alert is set up.
            setList(results);
            pdlg.dismiss();
        }

        @Override
        protected List<McrDataStorage> doInBackground(String... urls) {

            // Extras that are absent come back as null and are sent to the server unchanged.
            Intent intent = getIntent();
            String str_fsCode = intent.getStringExtra("fscode");
            String str_date = intent.getStringExtra("date");
            String str_workType = intent.getStringExtra("workType");
            String str_subArea = intent.getStringExtra("subArea");

            boolean isConnected = AppFunction.checkInternet(pref.getString("company", "portal.example"));
            // The company code is read from the Elearn_UserInfo row with _id 1; compId[0] assumes
            // that row exists.
            String[] compId = mDb.getUserData("Elearn_UserInfo", "c_company_code", "_id = 1", "_id");
            String comp = compId[0];

            if (isConnected) {

                // Parameter names and values are matched by position in the two arrays. The last
                // two arguments are the stored company preference and the SOAP method name.
                String response = webservice.MobileSoapAction(
                        new String[]{"compid", "fscode", "date", "worktype", "subareacode", "securitycode"},
                        new String[]{comp, str_fsCode, str_date, str_workType, str_subArea, "123456"},
                        pref.getString("company", "n.a"), "bindmcrSummaryDrList");

                // These two sentinel strings mark a failed request or response; any other reply is
                // parsed as XML.
                if (response.equalsIgnoreCase("responseError") || response.equalsIgnoreCase("requestError")) {

                    status = 1;
                    serverMessage = "No Server Reply!";

                } else {
                    // Each call returns one value of the named field per "Table" record, so index
                    // i across the four arrays describes the same doctor. For example, two records
                    // give name.length 2 and two McrDataStorage entries.
                    String[] name = XMLfunctions.ParseData(response, "C_Name", "Table");
                    String[] code = XMLfunctions.ParseData(response, "C_Code", "Table");
                    String[] grade = XMLfunctions.ParseData(response, "c_description", "Table");
                    String[] cat = XMLfunctions.ParseData(response, "Category", "Table");


                    for (int i = 0; i < name.length; i++) {
                        McrDataStorage mcrDataStorage = new McrDataStorage();
                        // All four values are stored upper-cased, so the list displays them in
                        // capitals.
                        mcrDataStorage.setDrCode(code[i].toUpperCase());
                        mcrDataStorage.setDrName(name[i].toUpperCase());
                        mcrDataStorage.setGrade(grade[i].toUpperCase());
                        mcrDataStorage.setCategory(cat[i].toUpperCase());

                        lists.add(mcrDataStorage);
                    }
                }

            } else {
                status = 1;
                serverMessage = "Please Check Your Internet Connection";
            }


            return lists;
        }
    }

    /**
     * Custom Adapter of List
     */
    private class CustomListAdapter extends BaseAdapter {

        /**
         * Replaced by the constructor argument, so it shares the activity's list rather than
         * copying it.
         */
        List<McrDataStorage> listDrData = new ArrayList<>();
        Activity activity;
        LayoutInflater inflater;

        public CustomListAdapter(Activity activity, List<McrDataStorage> listDrData) {
            this.activity = activity;
            this.listDrData = listDrData;
        }

        @Override
        public int getCount() {
            return listDrData.size();
        }

        @Override
        public Object getItem(int position) {
            return listDrData.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the item id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            View row;
            // Each call inflates a fresh row from the layout that matches the device type;
            // convertView is not used.
            inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (pref.getString("devType", "tab").equalsIgnoreCase("tab")) {
                row = inflater.inflate(R.layout.mcr_doc_visited_single_row, null);
            } else {
                row = inflater.inflate(R.layout.mob_mcr_doc_visited_single_row, null);
            }

            TextView tv_code = (TextView) row.findViewById(R.id.tv_mcrDrCodeDisplay);
            TextView tv_name = (TextView) row.findViewById(R.id.tv_mcrDrNameDisplay);
            TextView tv_grade = (TextView) row.findViewById(R.id.tv_mcrGradeDisplay);
            TextView tv_cat = (TextView) row.findViewById(R.id.tv_mcrCategoryDisplay);

            tv_code.setText(listDrData.get(position).getDrCode());
            tv_name.setText(listDrData.get(position).getDrName());
            tv_grade.setText(listDrData.get(position).getGrade());
            tv_cat.setText(listDrData.get(position).getCategory());

            // Rows alternate colours by position: 0, 2, 4 use report_list, and 1, 3, 5 use
            // background.
            if (position % 2 == 0) {
                row.setBackgroundColor(getResources().getColor(R.color.report_list));
            } else {
                row.setBackgroundColor(getResources().getColor(R.color.background));
            }


            return row;
        }
    }

    /**
     * Store and get Doctor Data
     */
    public class McrDataStorage {
        /**
         * Filled by doInBackground and read by getView, one object per doctor row.
         */
        String drName, drCode, grade, category;

        public String getDrName() {
            return drName;
        }

        public void setDrName(String drName) {
            this.drName = drName;
        }

        public String getDrCode() {
            return drCode;
        }

        public void setDrCode(String drCode) {
            this.drCode = drCode;
        }

        public String getGrade() {
            return grade;
        }

        public void setGrade(String grade) {
            this.grade = grade;
        }

        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }
    }
}
