/*
 * Shows the MTP list for a chosen day, split into doctor, stockist and chemist tabs by row type.
 * On start the report date is set to today, and a background task fetches that day's data over
 * SOAP. The task rewrites the local Tbl_Mtp_List and Tbl_Mtp_Core_Product tables from the parsed
 * XML, then on the UI thread reads Tbl_Mtp_List back by n_type into three model lists. A tab click
 * puts a new adapter over one of those lists into the single RecyclerView, and picking another
 * date reruns the same task. Tabs and task share the list fields, so a tab shows only what the
 * last successful load left.
 */
package com.caldevex.sfa_mvc.ui.activities;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.caldevex.application.AppFunction;
import com.caldevex.database.LocalDatabase;
import com.caldevex.database.WebServiceConnecting;
import com.caldevex.helper.CustomDatePicker;
import com.caldevex.helper.TransparentProgressDialog;
import com.caldevex.sfa.MyApplication;
import com.caldevex.sfa.NavigationAct;
import com.caldevex.sfa.R;
import com.caldevex.sfa.XMLfunctions;
import com.caldevex.sfa_adapter.MtpListAdapterSFA;
import com.caldevex.sfa_adapter.MtpListChemistAdapterSFA;
import com.caldevex.sfa_adapter.MtpListStockistAdapterSFA;
import com.caldevex.sfa_mvc.common.MultipleLoginLogoutCheck;
import com.caldevex.sfaadapter.MtpListChemistModel;
import com.caldevex.sfaadapter.MtpListModel;
import com.caldevex.sfaadapter.MtpListStockistModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/****************************Class Definition ***********************/

public class MTPNewListActivity extends NavigationAct implements View.OnClickListener {

    /***********************Field Definitions******************/

    LocalDatabase mDb = MyApplication.mDb;
    /**
     * Doctor rows (n_type '1') as models. Replaced by a fresh list on each successful load and
     * handed directly to the doctor adapter; null until the first load succeeds.
     */
    private List<MtpListModel> mtpItemList;
    /**
     * Stockist rows (n_type '2'), built the same way and read by the second tab.
     */
    private List<MtpListStockistModel> mtpItemListStockist;
    /**
     * Chemist rows (n_type '3'), built the same way and read by the third tab.
     */
    private List<MtpListChemistModel> mtpItemListChemist;
    WebServiceConnecting wbs = new WebServiceConnecting();
    TransparentProgressDialog pdlg;
    /**
     * dateFormat and dispdate hold today in the db and display patterns at start; sendDate holds a
     * picked date in the db pattern and is set only by the date picker.
     */
    String dateFormat, dispdate, sendDate;
    TextView tvReportDate, tvDoctor, tvStockist, tvChemist;
    RecyclerView recyclerMtpList;
    MtpListAdapterSFA adapter;
    MtpListStockistAdapterSFA stockistAdapter;
    MtpListChemistAdapterSFA chemistAdapter;
    /**
     * Pattern of the visible date text; dateReport parses the shown text back with it to seed the
     * picker.
     */
    SimpleDateFormat sdfUserFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
    /**
     * Pattern of the date kept in tvReportDate's tag and sent as the data parameter of the SOAP
     * call.
     */
    SimpleDateFormat sdfDbFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
    /**
     * Raw rows read back from Tbl_Mtp_List in onPostExecute, one String[] per row in SELECT column
     * order, later turned into the model lists.
     */
    List<String[]> mtpListAdd = new ArrayList<>();
    List<String[]> mtpListStockist = new ArrayList<>();
    List<String[]> mtpListChemist = new ArrayList<>();
    View viewDoctor, viewStockist, viewChemist;
    private SharedPreferences pref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // pref must be set before initialize(), because the load started
        // there reads it on the background thread.
        pref = getSharedPreferences("FSCODE", MODE_PRIVATE);
        // Any devType other than tab (the default when unset) locks the screen to portrait; both
        // paths inflate the same layout into the base class frame.
        String device = pref.getString("devType", "tab");
        if (device.equalsIgnoreCase("tab")) {
            getLayoutInflater().inflate(R.layout.activity_mtpnew_list, frameLayout);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            getLayoutInflater().inflate(R.layout.activity_mtpnew_list, frameLayout);
        }
        MultipleLoginLogoutCheck checkDetails = new MultipleLoginLogoutCheck(MTPNewListActivity.this);
        checkDetails.getLoginStatus();
        headerShow();
        initialize();

    }


    /*************************Init Method*************************/

    private void initialize() {
        /***********************Defining Ids******************/

        tvReportDate = (TextView) findViewById(R.id.tvReportDate);
        recyclerMtpList = (RecyclerView) findViewById(R.id.recyclerMtpList);
        tvDoctor = (TextView) findViewById(R.id.tvDoctor);
        tvStockist = (TextView) findViewById(R.id.tvStockist);
        tvChemist = (TextView) findViewById(R.id.tvChemist);
        viewDoctor = findViewById(R.id.viewDoctor);
        viewStockist = findViewById(R.id.viewStockist);
        viewChemist = findViewById(R.id.viewChemist);


        /***********************Initialize Date************************/

        SimpleDateFormat dateFormatUser = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        // Today is built in both formats: the dd-MM-yyyy text is shown, and the dd/MM/yyyy value
        // becomes the view's tag, which the "currentDate" load reads as its date.
        dispdate = dateFormatUser.format(new Date());
        SimpleDateFormat dateFormatDB = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        dateFormat = dateFormatDB.format(new Date());
        tvReportDate.setText(dispdate);
        tvReportDate.setTag(dateFormat);

        /******************Defining Click Listener***************/

        tvReportDate.setOnClickListener(this);
        tvDoctor.setOnClickListener(this);
        tvStockist.setOnClickListener(this);
        tvChemist.setOnClickListener(this);

        /*********************Call For MTP List Data****************/

        new MtpListAsyncTask().execute("currentDate");

    }



/*****************************Different Methods Goes On Here*************************/

    private void headerShow() {
        TextView tvGogreenHeadDash = (TextView) findViewById(R.id.tvGogreenHeadDash);
        tvGogreenHeadDash.setTextColor(getResources().getColor(R.color.search_bordder));
        tvGogreenHeadDash.setText("MTP LIST");
        tvGogreenHeadDash.setTextSize(16f);
        LinearLayout lLytTopRight = (LinearLayout) findViewById(R.id.lLytTopRight);
        lLytTopRight.setVisibility(View.GONE);
        ImageView ivMenuIcon = (ImageView) findViewById(R.id.ivMenuIcon);
        ivMenuIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDrawerLayout.openDrawer(mDrawerList);
            }
        });
    }


    /*********************Onclick Listener**********************/

    @Override
    public void onClick(View view) {
        // Each tab id maps to a launchAdapter selection: doctor 1, stockist 2, chemist 3.
        switch (view.getId()) {
            case R.id.tvReportDate:
                dateReport();
                break;
            case R.id.tvDoctor:
                launchAdapter(1);
                break;
            case R.id.tvStockist:
                launchAdapter(2);
                break;
            case R.id.tvChemist:
                launchAdapter(3);
                break;
        }
    }

    /**********************Date Edit Click******************/


    private void dateReport() {
        Calendar dlgselecteddate = Calendar.getInstance(Locale.US);
        // Seeds the picker with the shown date; empty or unparsable text leaves the calendar at
        // the current time, and the parse error is only printed.
        if (!tvReportDate.getText().toString().equals("")) {
            try {
                dlgselecteddate.setTime(sdfUserFormat.parse(tvReportDate.getText().toString()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        CustomDatePicker cp = new CustomDatePicker(this);
        cp.singleChoiceAlert(dlgselecteddate, new CustomDatePicker.DatePickerListner() {
            @Override
            public void OnDoneButton(Dialog datedialog, Calendar c) {
                datedialog.dismiss();
                // The picked day is written in both patterns, text for display and tag for the
                // request; sendDate copies the tag so the "selectDate" branch sends it.
                tvReportDate.setText(sdfUserFormat.format(c.getTime()));
                tvReportDate.setTag(sdfDbFormat.format(c.getTime()));
                sendDate = tvReportDate.getTag().toString();
                datedialog.dismiss();
                // A new task is created per pick, because an AsyncTask instance can be executed
                // only once.
                new MtpListAsyncTask().execute("selectDate");
            }

            @Override
            public void OnCancelButton(Dialog datedialog) {
                datedialog.dismiss();
            }
        });

    }


    /***********************Method For Tab Click****************/

    private void launchAdapter(int selection) {

        // The chosen tab's indicator view is painted hash_orange and the other two reset to
        // background. A new layout manager and a new adapter over the matching model list then
        // replace whatever the RecyclerView showed.
        if (selection == 1) {
            viewStockist.setBackground(getResources().getDrawable(R.color.background));
            viewChemist.setBackground(getResources().getDrawable(R.color.background));
            viewDoctor.setBackground(getResources().getDrawable(R.color.hash_orange));
            recyclerMtpList.setLayoutManager(new LinearLayoutManager(MTPNewListActivity.this, LinearLayoutManager.VERTICAL, false));
            adapter = new MtpListAdapterSFA(mtpItemList, MTPNewListActivity.this);
            recyclerMtpList.setAdapter(adapter);
            adapter.notifyDataSetChanged();

        } else if (selection == 2) {
            viewDoctor.setBackground(getResources().getDrawable(R.color.background));
            viewChemist.setBackground(getResources().getDrawable(R.color.background));
            viewStockist.setBackground(getResources().getDrawable(R.color.hash_orange));
            recyclerMtpList.setLayoutManager(new LinearLayoutManager(MTPNewListActivity.this, LinearLayoutManager.VERTICAL, false));
            stockistAdapter = new MtpListStockistAdapterSFA(mtpItemListStockist);
            recyclerMtpList.setAdapter(stockistAdapter);
            stockistAdapter.notifyDataSetChanged();

        } else if (selection == 3) {
            viewStockist.setBackground(getResources().getDrawable(R.color.background));
            viewDoctor.setBackground(getResources().getDrawable(R.color.background));
            viewChemist.setBackground(getResources().getDrawable(R.color.hash_orange));
            recyclerMtpList.setLayoutManager(new LinearLayoutManager(MTPNewListActivity.this, LinearLayoutManager.VERTICAL, false));
            chemistAdapter = new MtpListChemistAdapterSFA(mtpItemListChemist, MTPNewListActivity.this);
            recyclerMtpList.setAdapter(chemistAdapter);
            chemistAdapter.notifyDataSetChanged();
        }
    }



    /***********************Async Class*****************/

    private class MtpListAsyncTask extends AsyncTask<String, String, Void> {

        /**
         * Result code handed from doInBackground to onPostExecute: "nonetwork", "serverError" or
         * "success". If it stays empty, onPostExecute shows nothing.
         */
        String message = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The screen is kept on and a spinner dialog shown for the whole load; onPostExecute
            // undoes both.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            pdlg = new TransparentProgressDialog(MTPNewListActivity.this, R.drawable.spinner_4);
            pdlg.show();
        }

        @Override
        protected Void doInBackground(String... selection) {
            String result = "";
            // The network check is given the company value from prefs. Without a connection
            // nothing is fetched, and the local tables keep their previous rows.
            if (AppFunction.checkInternet(pref.getString("company", "www.portal.example"))) {

                // Both branches send the same four SOAP parameters and differ only in the date
                // source: sendDate for a picked date, the tag for the first load.
                if (selection[0].equalsIgnoreCase("selectDate")) {

                    // The last argument is the same company value from prefs that the network
                    // check uses.
                    result = wbs.SoapAction(new String[]{"companyID", "fscode", "indexno", "data"}, new String[]{pref.getString("companyid", "n.a"), pref.getString("fscode", "n.a"), "ShowMTPDetails", sendDate}, pref.getString("company", "n.a"));
                    Log.e("mtpListDatas", result + "****");
                } else if (selection[0].equalsIgnoreCase("currentDate")) {

                    result = wbs.SoapAction(new String[]{"companyID", "fscode", "indexno", "data"}, new String[]{pref.getString("companyid", "n.a"), pref.getString("fscode", "n.a"), "ShowMTPDetails", tvReportDate.getTag().toString()}, pref.getString("company", "n.a"));
                    Log.e("mtpListDatas", result + "****");
                }
                // The SOAP helper's two error strings become "serverError" and leave the tables
                // untouched; any other result is parsed as XML.
                if (result.equalsIgnoreCase("responseError") || result.equalsIgnoreCase("requestError")) {
                    message = "serverError";

                } else {

                    // Mastersrow1 elements give one MTP row each with five fields; Mastersrow3
                    // elements give the core products per doctor code with four.
                    ArrayList<HashMap<String, String>> mApiVersionData = XMLfunctions.ParseData(result, new String[]{"SubareaName", "DocName", "n_type", "C_Doc_Code", "campFlag"}, "Mastersrow1", 5);
                    ArrayList<HashMap<String, String>> mApiVersionDataProduct = XMLfunctions.ParseData(result, new String[]{"doccode", "ItmCode", "ItmName", "priority"}, "Mastersrow3", 4);

                    Iterator<HashMap<String, String>> iter = mApiVersionData.iterator();
                    Iterator<HashMap<String, String>> iterProduct = mApiVersionDataProduct.iterator();

                    // Both tables are emptied before inserting, so after a success they hold only
                    // this response. A response with no rows leaves them empty and leads to "No
                    // Records Found".
                    mDb.deleteDataInTable("Tbl_Mtp_List");
                    mDb.deleteDataInTable("Tbl_Mtp_Core_Product");

                    while (iter.hasNext()) {
                        HashMap<String, String> mapApiVersion = iter.next();
                        // Area and name are trimmed and upper-cased, while type, code and flag are
                        // only trimmed. n_type is stored as given and later decides the tab.
                        String subAreaName = mapApiVersion.get("SubareaName").trim().toUpperCase();
                        String docName = mapApiVersion.get("DocName").trim().toUpperCase();
                        String doctorType = mapApiVersion.get("n_type").trim();
                        String doctorCode = mapApiVersion.get("C_Doc_Code").trim();
                        String mtpFlag = mapApiVersion.get("campFlag").trim();

                        // The count passed first matches the five column names and five values,
                        // which are given in the same order.
                        mDb.insertData(5, new String[]{"C_SubArea", "C_DoctorName", "n_type", "N_DOC_CODE", "mtpflag"}, new String[]{subAreaName, docName, doctorType, doctorCode, mtpFlag}, "Tbl_Mtp_List");
                    }

                    while (iterProduct.hasNext()) {
                        HashMap<String, String> mapApiVersion = iterProduct.next();
                        // Here the doctor code and product code are upper-cased, while the product
                        // name is only trimmed.
                        String docCode = mapApiVersion.get("doccode").trim().toUpperCase();
                        String productCode = mapApiVersion.get("ItmCode").trim().toUpperCase();
                        String productName = mapApiVersion.get("ItmName").trim();
                        String priority = mapApiVersion.get("priority").trim();

                        mDb.insertData(4, new String[]{"N_DOC_CODE", "c_product_name", "c_product_code", "n_priority"}, new String[]{docCode, productName, productCode, priority}, "Tbl_Mtp_Core_Product");
                    }
                    // Set only after every row of both lists has been inserted.
                    message = "success";
                }
            } else {
                message = "nonetwork";
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aChar) {
            super.onPostExecute(aChar);
            // The dialog and keep-screen-on flag from onPreExecute are released before any message
            // is shown.
            pdlg.dismiss();
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            if (message.equalsIgnoreCase("nonetwork")) {
                Log.e("Messageeee", message + "--");
                Toast.makeText(MTPNewListActivity.this, "Please check your internet connection", Toast.LENGTH_SHORT).show();
            } else if (message.equalsIgnoreCase("serverError")) {
                Toast.makeText(MTPNewListActivity.this, "Server Error", Toast.LENGTH_SHORT).show();
            } else if (message.equalsIgnoreCase("success")) {

                // Fresh model lists replace the old ones, so adapters built earlier keep pointing
                // at the previous data until launchAdapter builds new ones.
                mtpItemList = new ArrayList<>();
                mtpItemListStockist = new ArrayList<>();
                mtpItemListChemist = new ArrayList<>();

                mtpListAdd.clear();
                mtpListStockist.clear();
                mtpListChemist.clear();

                // Rows are split by n_type: '1' goes to doctors together with the mtpflag column,
                // '2' to stockists and '3' to chemists without it. For example, a row stored with
                // n_type '2' appears only under the stockist tab. Rows of any other type are
                // stored but appear in no tab.
                mtpListAdd = mDb.getData("SELECT C_SubArea,C_DoctorName,n_type,N_DOC_CODE,mtpflag FROM Tbl_Mtp_List WHERE n_type='1'");
                mtpListStockist = mDb.getData("SELECT C_SubArea,C_DoctorName,n_type,N_DOC_CODE FROM Tbl_Mtp_List WHERE n_type='2'");
                mtpListChemist = mDb.getData("SELECT C_SubArea,C_DoctorName,n_type,N_DOC_CODE FROM Tbl_Mtp_List WHERE n_type='3'");

                // The toast appears only when all three queries return nothing; the lists are
                // still rebuilt empty and the doctor tab is shown.
                if (mtpListAdd.size() > 0 || mtpListStockist.size() > 0 || mtpListChemist.size() > 0) {

                } else {
                    Toast.makeText(MTPNewListActivity.this, "No Records Found", Toast.LENGTH_SHORT).show();

                }

                if (mtpListAdd.size() <= 0) {
                    mtpItemList.clear();
                } else {
                    mtpItemList.clear();
                    for (int i = 0; i < mtpListAdd.size(); i++) {
                        MtpListModel model = new MtpListModel();
                        model.setSubareaName(mtpListAdd.get(i)[0]);
                        model.setDoctorName(mtpListAdd.get(i)[1]);
                        model.setType(mtpListAdd.get(i)[2]);
                        model.setDoctorCode(mtpListAdd.get(i)[3]);
                        model.setMtp_flag(mtpListAdd.get(i)[4]);
                        mtpItemList.add(model);
                    }
                }


                if (mtpListStockist.size() <= 0) {
                    mtpItemListStockist.clear();
                } else {
                    mtpItemListStockist.clear();
                    for (int i = 0; i < mtpListStockist.size(); i++) {
                        // Stockist models take only area, name and type from the four selected
                        // columns.
                        MtpListStockistModel model = new MtpListStockistModel();
                        model.setSubareaName(mtpListStockist.get(i)[0]);
                        model.setDoctorName(mtpListStockist.get(i)[1]);
                        model.setType(mtpListStockist.get(i)[2]);
                        mtpItemListStockist.add(model);
                    }
                }

                if (mtpListChemist.size() <= 0) {
                    mtpItemListChemist.clear();
                } else {
                    mtpItemListChemist.clear();
                    for (int i = 0; i < mtpListChemist.size(); i++) {
                        // Chemist models also keep the code from column 3.
                        MtpListChemistModel model = new MtpListChemistModel();
                        model.setSubareaName(mtpListChemist.get(i)[0]);
                        model.setDoctorName(mtpListChemist.get(i)[1]);
                        model.setType(mtpListChemist.get(i)[2]);
                        model.setDoctorCode(mtpListChemist.get(i)[3]);
                        mtpItemListChemist.add(model);
                    }
                }
                // Every successful load ends on the doctor tab, whatever tab was active before.
                launchAdapter(1);
            }


        }
    }


}
