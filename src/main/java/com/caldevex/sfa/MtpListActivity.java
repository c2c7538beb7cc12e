/*
 * Shows a date-filtered list screen with three lists, kept in sync with a SOAP web service through
 * a local SQLite cache. On creation the screen checks login state, sets up its header and views,
 * and starts a MtpListAsyncTask for today's date; choosing a date in the picker starts another one
 * for that date. Each task fetches rows off the UI thread, replaces the contents of Tbl_Mtp_List
 * and Tbl_Mtp_Core_Product, and then on the UI thread reads Tbl_Mtp_List back, splitting it by
 * n_type into three RecyclerViews. The date text view holds the shown date as its text and the
 * server-format date as its tag, and both the picker and the task rely on that pairing.
 */
package com.caldevex.sfa;

import android.app.Dialog;
import android.content.Context;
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

public class MtpListActivity extends NavigationAct {
    /**
     * The date shown to the user uses dashes. dateReport parses it back with this same pattern, so
     * the shown text must stay in this form.
     */
    SimpleDateFormat sdfUserFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
    /**
     * The date sent to the server uses slashes, so the same day shown as 07-09-YYYY is sent as
     * 07/09/YYYY.
     */
    SimpleDateFormat sdfDbFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
    RecyclerView recyclerMtpList, recyclerMtpList1, recyclerMtpList2;
    TextView tvReportDate;
    String dispdate, dateFormat;
    /**
     * Created anew in each task's onPreExecute and dismissed in its onPostExecute, so it always
     * refers to the most recently started task's dialog.
     */
    TransparentProgressDialog pdlg;

    LinearLayout llytHeader,llytHeader1,llytHeader2;

    WebServiceConnecting wbs = new WebServiceConnecting();


    MtpListAdapterSFA adapter;
    MtpListStockistAdapterSFA adapter1;
    MtpListChemistAdapterSFA adapter2;

    private List<MtpListModel> mtpItemList;
    private List<MtpListStockistModel> mtpItemListStockist;
    private List<MtpListChemistModel> mtpItemListChemist;


    /**
     * Raw query results, one String[] per row, with columns in the order C_SubArea, C_DoctorName,
     * n_type, N_DOC_CODE. They are replaced wholesale on each successful load.
     */
    List<String[]> mtpListAdd=new ArrayList<>();
    List<String[]> mtpListStockist=new ArrayList<>();
    List<String[]> mtpListChemist=new ArrayList<>();

    /**
     * Only set by the date picker, and only read by the "selectDate" branch of the task.
     */
    String sendDate;

    LocalDatabase mDb = MyApplication.mDb;

    private SharedPreferences pref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pref = getSharedPreferences("FSCODE", Context.MODE_PRIVATE);
        if (pref.getString("devType", "tab").equalsIgnoreCase("tab")) {
            getLayoutInflater().inflate(R.layout.act_mtp_list, frameLayout);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            getLayoutInflater().inflate(R.layout.act_mtp_list, frameLayout);
        }
        MultipleLoginLogoutCheck m = new MultipleLoginLogoutCheck(this);
        m.getLoginStatus();
        headerShow();
        initialise();
    }

    /**
     * Must run after the layout is inflated, because it looks up views by id and then fires the
     * first load.
     */
    private void initialise() {
        recyclerMtpList = (RecyclerView) findViewById(R.id.recyclerMtpList);
        recyclerMtpList1 = (RecyclerView) findViewById(R.id.recyclerMtpList1);
        recyclerMtpList2 = (RecyclerView) findViewById(R.id.recyclerMtpList2);
        // Nested scrolling is turned off on all three lists, so none of them runs its own nested
        // scroll inside the screen's layout.
        recyclerMtpList.setNestedScrollingEnabled(false);
        recyclerMtpList1.setNestedScrollingEnabled(false);
        recyclerMtpList2.setNestedScrollingEnabled(false);
        tvReportDate = (TextView) findViewById(R.id.tvReportDate);

        llytHeader=(LinearLayout)findViewById(R.id.llytHeader);
        llytHeader1=(LinearLayout)findViewById(R.id.llytHeader1);
        llytHeader2=(LinearLayout)findViewById(R.id.llytHeader2);

        // The shown text and the server tag are both derived from the same current moment. The
        // "currentDate" task reads the tag, so the tag has to be set before execute is called.
        dispdate = new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(new Date());
        dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(new Date());
        tvReportDate.setText(dispdate);
        tvReportDate.setTag(dateFormat);
        tvReportDate.setOnClickListener(onclickListner);

        new MtpListAsyncTask().execute("currentDate");
    }



    /**
     * Hides the top-right area and wires the menu icon to the drawer inherited from NavigationAct.
     */
    private void headerShow() {
        TextView tvGogreenHeadDash = (TextView) findViewById(R.id.tvGogreenHeadDash);
        tvGogreenHeadDash.setTextColor(getResources().getColor(R.color.search_bordder));
        tvGogreenHeadDash.setText("MTP LIST");
        tvGogreenHeadDash.setTextSize(16f);
        LinearLayout llytTopClick = (LinearLayout) findViewById(R.id.lLytTopRight);
        llytTopClick.setVisibility(View.GONE);

        ((ImageView) findViewById(R.id.ivMenuIcon))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mDrawerLayout.openDrawer(mDrawerList);
                    }
                });
    }

    protected View.OnClickListener onclickListner = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.tvReportDate) {
                dateReport();
            }
        }
    };

    /**
     * The picker opens on the currently shown date. If the text is empty or cannot be parsed, the
     * stack trace is printed and the calendar stays at the current time.
     */
    private void dateReport() {
        Calendar mcurrentDate = Calendar.getInstance(Locale.US);
        if (!tvReportDate.getText().toString().equals("")) {
            try {
                mcurrentDate.setTime(sdfUserFormat.parse(tvReportDate.getText().toString()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        CustomDatePicker dp = new CustomDatePicker(this);
        dp.singleChoiceAlert(mcurrentDate, new CustomDatePicker.DatePickerListner() {
            @Override
            public void OnDoneButton(Dialog datedialog, Calendar c) {
                // The text and tag are updated together, so the display and the server value
                // always name the same day. sendDate copies the tag before the "selectDate" task
                // reads it.
                datedialog.dismiss();
                tvReportDate.setText(sdfUserFormat.format(c.getTime()));
                tvReportDate.setTag(sdfDbFormat.format(c.getTime()));
                Log.e("DisplayDate", sdfUserFormat.format(c.getTime()) + "--");
                Log.e("SendServerDate", sdfDbFormat.format(c.getTime()) + "--");
                sendDate = tvReportDate.getTag().toString();
                datedialog.dismiss();
                new MtpListAsyncTask().execute("selectDate");
            }

            @Override
            public void OnCancelButton(Dialog datedialog) {
                datedialog.dismiss();
            }
        });
    }

    /**
     * Takes one argument, "currentDate" or "selectDate", to choose where the request date comes
     * from. It reports its outcome to onPostExecute through the message field rather than a return
     * value.
     */
    private class MtpListAsyncTask extends AsyncTask<String, String, Void> {
        String message = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The screen stays on while the request runs, and onPostExecute clears the flag again.
            getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            pdlg = new TransparentProgressDialog(MtpListActivity.this, R.drawable.spinner_4);
            pdlg.show();
        }

        @Override
        protected Void doInBackground(String... params) {
            // When the connectivity check against the stored company host fails, no request is
            // made and the tables are left untouched.
            if (AppFunction.checkInternet(pref.getString("company", "www.sfa-host.example"))) {
                String responseText = "";
                // "selectDate" sends sendDate from the picker, while "currentDate" sends the date
                // tag set in initialise. With any other argument responseText stays empty, and
                // since that matches neither error marker, it goes on to the parse branch.
                if (params[0].equalsIgnoreCase("selectDate")) {
                    responseText = wbs.SoapAction(new String[]{"companyID", "fscode", "indexno", "data"}, new String[]{pref.getString("companyid", "n.a"), pref.getString("fscode", "n.a"), "ShowMTPDetails",sendDate},
                            pref
                                    .getString(
                                            "company",
                                            "n.a"));
                    Log.e("mtpListDatas", responseText + "****");
                } else if (params[0].equalsIgnoreCase("currentDate")) {
                    responseText = wbs.SoapAction(new String[]{"companyID", "fscode", "indexno", "data"}, new String[]{pref.getString("companyid", "n.a"), pref.getString("fscode", "n.a"), "ShowMTPDetails",tvReportDate.getTag().toString()},
                            pref.getString("company", "n.a"));
                    Log.e("mtpListDatas", responseText + "****");
                }

                // Only these two exact response strings, compared ignoring case, count as a server
                // error. Any other text is treated as data.
                if (responseText.equalsIgnoreCase("responseError") || responseText.equalsIgnoreCase("requestError")) {
                    message = "serverError";
                    Log.e("djgjuhdfo", "onee");
                } else {
                    // Replace the locally stored MTP list and core products with the server response
                    ArrayList<HashMap<String, String>> dbOperatorData = XMLfunctions.ParseData(responseText, new String[]{"SubareaName", "DocName", "n_type","C_Doc_Code"}, "Mastersrow1", 4);
                    ArrayList<HashMap<String, String>> dbOperatorDataNew = XMLfunctions.ParseData(responseText, new String[]{"doccode", "ItmCode", "ItmName","priority"}, "Mastersrow3", 4);
                    Iterator<HashMap<String, String>> itr1 = dbOperatorData.iterator();
                    Iterator<HashMap<String, String>> itr2 = dbOperatorDataNew.iterator();
                    // Both tables are emptied before inserting, so the cache holds only the latest
                    // successful response. A response with no matching rows leaves them empty, and
                    // the UI then shows "No Records Found".
                    mDb.deleteDataInTable("Tbl_Mtp_List");
                    mDb.deleteDataInTable("Tbl_Mtp_Core_Product");
                    while (itr1.hasNext()) {
                        HashMap<String, String> dataMap = itr1.next();
                        // Sub-area and name are trimmed and upper-cased, while n_type and the code
                        // are only trimmed. The n_type value must match '1', '2' or '3' exactly
                        // for onPostExecute to pick the row up.
                        String C_SubArea = dataMap.get("SubareaName").trim().toUpperCase();
                        String C_DoctorName = dataMap.get("DocName").trim().toUpperCase();
                        String n_type = dataMap.get("n_type").trim();
                        String C_Doc_Code = dataMap.get("C_Doc_Code").trim();
                        Log.e("defgrghthtgh",C_Doc_Code);

                        mDb.insertData(5, new String[]{"C_SubArea", "C_DoctorName", "n_type", "N_DOC_CODE"}, new String[]{C_SubArea, C_DoctorName, n_type, C_Doc_Code}, "Tbl_Mtp_List");
                    }

                    while (itr2.hasNext()) {
                        HashMap<String, String> dataMapNew = itr2.next();
                        String n_DOC_CODE = dataMapNew.get("doccode").trim().toUpperCase();
                        String c_Product_Code = dataMapNew.get("ItmCode").trim().toUpperCase();
                        String c_PRODUCT_NAME = dataMapNew.get("ItmName").trim();
                        String n_PRIORITY = dataMapNew.get("priority").trim();
                        // The column order here differs from the parse order: name is passed
                        // before code. Each value lines up with the column name at the same
                        // position.
                        mDb.insertData(4, new String[]{"N_DOC_CODE", "c_product_name", "c_product_code", "n_priority"}, new String[]{n_DOC_CODE, c_PRODUCT_NAME,c_Product_Code, n_PRIORITY}, "Tbl_Mtp_Core_Product");
                    }
                    message = "success";
                }
            } else
                message = "nonetwork";
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Dismisses the dialog and clears the keep-screen-on flag before any branching, so
            // this happens for every outcome.
            pdlg.dismiss();
            getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            Log.e("Messageeee", message + "--");
            if (message.equalsIgnoreCase("nonetwork")) {
                Toast.makeText(MtpListActivity.this, "Please check your internet connection", Toast.LENGTH_SHORT).show();
            } else if (message.equalsIgnoreCase("serverError")) {
                Toast.makeText(MtpListActivity.this, "Server Error", Toast.LENGTH_SHORT).show();
            } else if (message.equalsIgnoreCase("success")) {

                mtpItemList = new ArrayList<>();
                mtpItemListStockist = new ArrayList<>();
                mtpItemListChemist = new ArrayList<>();

                mtpListAdd.clear();
                mtpListStockist.clear();
                mtpListChemist.clear();

                // Reads the cache back rather than the parsed maps, splitting rows by n_type.
                // Types 1, 2 and 3 go to the first, second and third RecyclerView respectively.
                mtpListAdd=mDb.getData("SELECT C_SubArea,C_DoctorName,n_type,N_DOC_CODE FROM Tbl_Mtp_List WHERE n_type='1'");
                mtpListStockist=mDb.getData("SELECT C_SubArea,C_DoctorName,n_type,N_DOC_CODE FROM Tbl_Mtp_List WHERE n_type='2'");
                mtpListChemist=mDb.getData("SELECT C_SubArea,C_DoctorName,n_type,N_DOC_CODE FROM Tbl_Mtp_List WHERE n_type='3'");

                // The toast only appears when all three queries come back empty. Each list below
                // still handles its own empty case.
                if(mtpListAdd.size()<=0 && mtpListStockist.size()<=0 && mtpListChemist.size()<=0){
                    Toast.makeText(MtpListActivity.this,"No Records Found",Toast.LENGTH_SHORT).show();
                }
                // An empty group hides its header and still installs an adapter over an empty
                // list, which clears rows left over from an earlier date. The layout manager is
                // only assigned in the non-empty branch, so a list that has only ever been empty
                // has none.
                if (mtpListAdd.size()<=0) {
                    llytHeader.setVisibility(View.GONE);
                    mtpItemList.clear();
                    adapter = new MtpListAdapterSFA(mtpItemList, MtpListActivity.this);
                    recyclerMtpList.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }else{
                    llytHeader.setVisibility(View.VISIBLE);
                    mtpItemList.clear();
                    // Each String[] maps to a model by column position: 0 sub-area, 1 name, 2 type
                    // and 3 code.
                    for(int i=0;i<mtpListAdd.size();i++){
                        MtpListModel model=new MtpListModel();
                        model.setSubareaName(mtpListAdd.get(i)[0]);
                        model.setDoctorName(mtpListAdd.get(i)[1]);
                        model.setType(mtpListAdd.get(i)[2]);
                        model.setDoctorCode(mtpListAdd.get(i)[3]);
                        mtpItemList.add(model);
                    }
                    recyclerMtpList.setLayoutManager(new LinearLayoutManager(MtpListActivity.this, LinearLayoutManager.VERTICAL, false));
                    adapter = new MtpListAdapterSFA(mtpItemList, MtpListActivity.this);
                    recyclerMtpList.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }


                if (mtpListStockist.size()<=0) {
                    llytHeader1.setVisibility(View.GONE);
                    mtpItemListStockist.clear();
                    adapter1 = new MtpListStockistAdapterSFA(mtpItemListStockist);
                    recyclerMtpList1.setAdapter(adapter1);
                    adapter1.notifyDataSetChanged();
                } else {
                    llytHeader1.setVisibility(View.VISIBLE);
                    mtpItemListStockist.clear();
                    // The rows in this group set only the first three columns on their model, so
                    // N_DOC_CODE is read from the table but never passed to this adapter.
                    for(int i=0;i<mtpListStockist.size();i++){
                        MtpListStockistModel model=new MtpListStockistModel();
                        model.setSubareaName(mtpListStockist.get(i)[0]);
                        model.setDoctorName(mtpListStockist.get(i)[1]);
                        model.setType(mtpListStockist.get(i)[2]);
                        mtpItemListStockist.add(model);

                    }
                    recyclerMtpList1.setLayoutManager(new LinearLayoutManager(MtpListActivity.this, LinearLayoutManager.VERTICAL, false));
                    adapter1 = new MtpListStockistAdapterSFA(mtpItemListStockist);
                    recyclerMtpList1.setAdapter(adapter1);
                    adapter1.notifyDataSetChanged();
                }



                if (mtpListChemist.size()<=0) {
                    llytHeader2.setVisibility(View.GONE);
                    mtpItemListChemist.clear();
                    adapter2 = new MtpListChemistAdapterSFA(mtpItemListChemist, MtpListActivity.this);
                    recyclerMtpList2.setAdapter(adapter2);
                    adapter2.notifyDataSetChanged();
                } else {
                    llytHeader2.setVisibility(View.VISIBLE);
                    mtpItemListChemist.clear();
                    // The same positional mapping as the first group, including the code. The
                    // activity is passed to this adapter, as it is to the first one.
                    for(int i=0;i<mtpListChemist.size();i++){
                        MtpListChemistModel model=new MtpListChemistModel();
                        model.setSubareaName(mtpListChemist.get(i)[0]);
                        model.setDoctorName(mtpListChemist.get(i)[1]);
                        model.setType(mtpListChemist.get(i)[2]);
                        model.setDoctorCode(mtpListChemist.get(i)[3]);
                        mtpItemListChemist.add(model);
                    }
                    recyclerMtpList2.setLayoutManager(new LinearLayoutManager(MtpListActivity.this, LinearLayoutManager.VERTICAL, false));
                    adapter2 = new MtpListChemistAdapterSFA(mtpItemListChemist, MtpListActivity.this);
                    recyclerMtpList2.setAdapter(adapter2);
                    adapter2.notifyDataSetChanged();
                }
            }
        }
    }


}
