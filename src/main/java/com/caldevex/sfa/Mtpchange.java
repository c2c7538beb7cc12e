/*
 * Lets the user request a change to the MTP for a chosen date. The request pairs a subarea and
 * doctors already planned on that date with a subarea and doctors to use instead. dataDisplay
 * fills four checkbox lists from the local database when the screen opens and again whenever a new
 * date is accepted. When online, a download task first refreshes the local tables and then calls
 * dataDisplay again. The checkbox listeners keep the chosen codes in shared fields, and the add
 * button joins them into one pipe-separated request, checks it against requests already stored,
 * and either sends it by SOAP or stores it on the device.
 */
package com.caldevex.sfa;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.caldevex.database.LocalDatabase;
import com.caldevex.database.WebServiceConnecting;
import com.caldevex.helper.CustomAlert;
import com.caldevex.helper.CustomDatePicker;
import com.caldevex.helper.TransparentProgressDialog;
import com.caldevex.sfa_mvc.common.MultipleLoginLogoutCheck;
import com.caldevex.working.DownloadData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The click handlers, the four adapters and both tasks all read and write the fields below, so
 * their state is shared across the whole screen. dataDisplay resets the selection fields, and
 * acknowledging an isEmpty alert resets the string builders.
 */
public class Mtpchange extends NavigationAct {
    SharedPreferences pref;
    TransparentProgressDialog pdlg;

    TextView tvRdate;
    ListView plSubarea, stpsub, pldoc, mapDoct;
    Button btnAddSource;
    Button btnGoBack;
    DataAdapter1 adapt1;
    DataAdapter2 adapt2;
    DataAdapter3 adapt3;
    DataAdapter4 adapt4;
    private List<mtpatpadapt> mStpAdapt;
    private List<mtp_doc> mPlanedSubarea;
    private List<mtpStpSub> mStpSubArea;
    private List<mtpmapdoc> mmapdoc;
    /**
     * planeddoc and mapdoc collect the '~'-joined codes on each add click. flag and flag1 are the
     * separators: they are empty before the first item and '~' after it, so the first code gets no
     * leading tilde. All four go back to empty only in isEmpty's OK handler.
     */
    String planeddoc = "", mapdoc = "", flag = "", flag1 = "";
    /**
     * These hold the code of the one row checked in the planned-subarea list and in the second
     * subarea list. An empty value means no row is checked in that list.
     */
    String PlanedSubareaCOde = "", StpSubareaCOde = "";
    List<String[]> Mtplist = new ArrayList<String[]>();
    List<String[]> MtpDataList = new ArrayList<String[]>();
    List<String[]> Stplist = new ArrayList<String[]>();
    List<String[]> Stpadaptlist = new ArrayList<String[]>();
    List<String[]> mapdoclist = new ArrayList<String[]>();
    /**
     * These hold the doctor codes ticked in mapDoct and in pldoc. Each list is cleared whenever
     * the subarea above it changes, so codes left over from a previously chosen subarea are
     * dropped.
     */
    List<String> selectedmapdoc = new ArrayList<String>();
    List<String> selectedPlandoc = new ArrayList<String>();
    /**
     * Holds the pipe-separated request built by the add button. insertdata and MtpchangeAsyncTask
     * read it afterwards.
     */
    String data;
    String date1;
    /**
     * Holds the chosen date in dd/MM/yyyy form, which is the form the D_DATE comparisons in the
     * queries use. It must always agree with tvRdate's tag, because some queries read this field
     * and others read the tag.
     */
    String dateFormat;
    String dispdate;
    String dispdate1;
    /**
     * selectdate uses this to parse the displayed dd-MM-yyyy text back into a Calendar.
     */
    SimpleDateFormat sdfUserFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
    SimpleDateFormat sdfDbFormat = new SimpleDateFormat("dd/MM/yyyy",
            Locale.US);
    /**
     * The add button's checks set these two flags. Only acknowledging an isEmpty alert clears them
     * again.
     */
    Boolean equal = false;
    Boolean validationflag = false;
    String toast_flg;
    WebServiceConnecting wbs = new WebServiceConnecting();

    LocalDatabase mDb = MyApplication.mDb;
    SimpleDateFormat sdfUserFormat1 = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
    SimpleDateFormat sdfDbFormat1 = new SimpleDateFormat("dd/MM/yyyy", Locale.US);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // devType defaults to tab, so a missing preference gives the landscape tablet layout.
        pref = getSharedPreferences("FSCODE", Context.MODE_PRIVATE);
        String devType = pref.getString("devType", "tab");

        if (devType.equalsIgnoreCase("tab")) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            getLayoutInflater().inflate(R.layout.mtpchangenew, frameLayout);
        } else {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            getLayoutInflater().inflate(R.layout.mtpchange_mob, frameLayout);
        }
        new MultipleLoginLogoutCheck(this).getLoginStatus();
        headerShow();

        tvRdate = (TextView) findViewById(R.id.tvRdate);
        plSubarea = (ListView) findViewById(R.id.plSubarea);
        stpsub = (ListView) findViewById(R.id.stpsub);
        pldoc = (ListView) findViewById(R.id.pldoc);
        mapDoct = (ListView) findViewById(R.id.mapDoct);
        btnAddSource = (Button) findViewById(R.id.btnAddSource);
        btnGoBack = (Button) findViewById(R.id.btnGoBack);
        // Today's date is kept in three forms: dispdate for display, date1 for the d_date column
        // of stored requests, and dateFormat for querying the planned tables.
        dispdate = new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(new Date());
        date1 = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(new Date());

        tvRdate.setText(dispdate);
        // The tag carries the query form of the date beside the display text. dataDisplay and
        // dataDisplayMappedDoc read the tag.
        tvRdate.setTag(dateFormat);

        // To check Internet Connection is available or not

        if (isNetworkAvailable()) {
            // The download runs off the UI thread, and its onPostExecute rebuilds the lists once
            // the local tables have been refreshed.
            new MtpAsyncTask().execute();
        } else {
            Toast.makeText(getApplicationContext(), "Please Check Your Internet Connection",
                    Toast.LENGTH_SHORT).show();
        }

        tvRdate.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                selectdate();
            }
        });

        btnAddSource.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Sorting makes the joined codes independent of the order in which boxes were
                // ticked, so the same selection always builds the same string and the duplicate
                // check below can match it. For example, ticking D2 and then D1 gives D1~D2.
                Collections.sort(selectedPlandoc);
                Collections.sort(selectedmapdoc);
                for (int k = 0; k < selectedPlandoc.size(); k++) {
                    planeddoc = planeddoc + flag + selectedPlandoc.get(k);
                    flag = "~";
                }
                for (int k = 0; k < selectedmapdoc.size(); k++) {
                    mapdoc = mapdoc + flag1 + selectedmapdoc.get(k);

                    flag1 = "~";
                }

                // The request has six fields: planned subarea, planned doctors, date, new subarea,
                // new doctors, and the date again. Planned subarea S1 with doctors D1 and D2, plus
                // new subarea S2 with doctor D7, gives S1|D1~D2|date|S2|D7|date, with the shown
                // date text in both date slots.
                data = PlanedSubareaCOde + "|" + planeddoc + "|"
                        + tvRdate.getText().toString() + "|" + StpSubareaCOde + "|"
                        + mapdoc + "|" + tvRdate.getText().toString();

                // Every stored request counts here, whether it was sent or kept only on the
                // device, and the comparison ignores case.
                MtpDataList = mDb.getData("SELECT c_data FROM Tbl_Mtp_cHANGE");

                for (int k = 0; k < MtpDataList.size(); k++) {

                    if (MtpDataList.get(k)[0].equalsIgnoreCase(data)) {
                        equal = true;

                    }

                }
                // validationflag becomes true when the chosen new subarea is also one of the
                // subareas already planned on this date.
                for (int i = 0; i < mPlanedSubarea.size(); i++) {
                    if (mPlanedSubarea.get(i).getDocCode().equalsIgnoreCase(StpSubareaCOde)) {
                        validationflag = true;
                    }
                }

                // The invalid check comes before the duplicate check. A new subarea that is
                // already planned on the date is refused unless at least one doctor was ticked for
                // it.
                if (validationflag && mapdoc.equalsIgnoreCase("")) {
                    isEmpty("Request Is Invalid");
                } else if (equal) {
                    isEmpty("Request Alredy send");
                } else {
                    insertdata();

                }

            }
        });

        btnGoBack.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Fills the lists at once from data already stored locally. The download task calls
        // dataDisplay again when it finishes.
        dataDisplay();
    }

    /**
     * Sets the header title and colour, hides the top-right layout, and makes the menu icon open
     * the navigation drawer through fields inherited from NavigationAct.
     */
    public void headerShow() {
        TextView tvHead = (TextView) findViewById(R.id.tvGogreenHeadDash);
        int color = getResources().getColor(R.color.search_bordder);
        tvHead.setTextColor(color);
        tvHead.setText("MTP CHANGE");
        tvHead.setTextSize(16);
        final LinearLayout lLytTopRight = (LinearLayout) findViewById(R.id.lLytTopRight);
        lLytTopRight.setVisibility(View.GONE);
        final ImageView imgDrawer = (ImageView) findViewById(R.id.ivMenuIcon);
        imgDrawer.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                mDrawerLayout.openDrawer(mDrawerList);
            }

        });
    }

    /**
     * getActiveNetworkInfo returns null when no network is active, and that case counts as
     * offline.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Sends the request when online. When offline it stores the request with status 0 so it stays
     * on the device. Both of those paths end in isEmpty1, whose OK button closes the screen.
     */
    private void insertdata() {

        Log.e("dataa", data);
        // The request goes ahead as long as at least one of the two subarea codes is set.
        if (PlanedSubareaCOde.equalsIgnoreCase("") && StpSubareaCOde.equalsIgnoreCase("")) {
            isEmpty("No Data To Save");
        } else {
            if (isNetworkAvailable()) {
                // c_status "1" marks a row the server accepted, and "0" marks a row kept only on
                // the device. Either way the row gets today's date in yyyy-MM-dd form from date1,
                // not the picked date.
                new MtpchangeAsyncTask().execute();
                Log.e("internet", "internet");

            } else {
                Log.e("internet", "no internet");
                mDb.insertData(3, new String[]{"C_data", "c_status", "d_date"},
                        new String[]{data, "0", date1}, "Tbl_Mtp_cHANGE");
                isEmpty1("Saved Sucsessfully! But Not Send To Server");
            }

        }

    }

    public void dataDisplay() {
        mStpAdapt = new ArrayList<mtpatpadapt>();
        mPlanedSubarea = new ArrayList<mtp_doc>();
        Mtplist.clear();
        // Each Mtplist row holds the subarea name, the subarea code and the MTP row id, and only
        // the first two are used. This query filters on dateFormat, while the next one filters on
        // the tag.
        Mtplist = mDb.getData("SELECT distinct B.c_name AS SUBNAME,A.c_planSubArea AS SUBCODE,A.n_MTPRowID AS MTPNO" +
                " FROM TBL_MTP_PLANNED_SUBAREA A JOIN ELEARN_SUBAREA B ON A.c_planSubArea = B.c_code " +
                "WHERE D_DATE ='" + dateFormat + "' order by B.c_name");
        Log.e("MTPSIZEEEE", "" + dateFormat);
        // Each row holds a flag, a name and a code. Flag A marks subareas planned on the date, and
        // flag B marks mapped subareas not planned on it. Ordering by flag puts the planned
        // subareas first.
        Stpadaptlist = mDb.getData("select distinct tmp.flg,sub.c_name,sub.c_code from (select distinct 'A' flg,c_planSubarea" +
                " subarea from tbl_mtp_planned_subarea WHERE D_DATE ='" + tvRdate.getTag().toString() +
                "' union  select distinct 'B' flg,c_docSubarea subarea from tbl_mtp_mapped_subarea where c_docSubarea " +
                "not in (select c_planSubarea from tbl_mtp_planned_subarea WHERE D_DATE='" + tvRdate.getTag().toString() +
                "' )) tmp join ELEARN_SUBAREA sub on sub.c_code=tmp.subarea order by  tmp.flg,sub.c_name");
        // Row ids are the positions in the list, and every row starts unchecked.
        for (int i = 0; i < Mtplist.size(); i++) {
            mtp_doc docItems = new mtp_doc();
            docItems.setmRowId(i);
            docItems.setDocCode(Mtplist.get(i)[1]);
            docItems.setDocName(Mtplist.get(i)[0]);
            docItems.setmIsChecked(false);
            mPlanedSubarea.add(docItems);
        }
        for (int i = 0; i < Stpadaptlist.size(); i++) {
            mtpatpadapt ModelNamesList = new mtpatpadapt();
            ModelNamesList.setmRowId(i);
            ModelNamesList.setFlag(Stpadaptlist.get(i)[0]);
            ModelNamesList.setDocCode(Stpadaptlist.get(i)[2]);
            ModelNamesList.setDocName(Stpadaptlist.get(i)[1]);
            ModelNamesList.setmIsChecked(false);
            mStpAdapt.add(ModelNamesList);
        }
        adapt1 = new DataAdapter1();
        plSubarea.setAdapter(adapt1);
        adapt3 = new DataAdapter3();
        stpsub.setAdapter(adapt3);
        // Both doctor lists are rebuilt with an empty code, since no subarea is chosen in the
        // fresh lists yet.
        dataDisplayStpSubarea("");
        dataDisplayMappedDoc("");
        // Clearing the selections and codes matches the new adapters, whose rows are all
        // unchecked. Without this, codes from the previous date could go into the next request.
        selectedmapdoc.clear();
        selectedPlandoc.clear();
        PlanedSubareaCOde = "";
        StpSubareaCOde = "";
    }

    /**
     * Loads the doctors planned in the given subarea on the chosen date, grouped so that each
     * doctor code appears once, and binds a fresh DataAdapter2 to pldoc. These rows are the only
     * source of selectedPlandoc.
     */
    private void dataDisplayStpSubarea(String code) {
        mStpSubArea = new ArrayList<mtpStpSub>();
        Stplist = mDb.getData("SELECT distinct c_planDoctor as doccode,C.c_name AS docname FROM " +
                "tbl_mtp_planned_doc A JOIN tbl_mtp_planned_subarea B ON A.N_MTPROWID = B.N_MTPROWID " +
                "JOIN ELEARN_DOCTOR C ON C.c_code = A.c_planDoctor " +
                "WHERE c_docSubArea ='" + code + "' and B.d_date ='" + dateFormat + "' " +
                "group by doccode order by C.c_name");
        for (int i = 0; i < Stplist.size(); i++) {
            mtpStpSub ModelNamesList = new mtpStpSub();
            ModelNamesList.setmRowId(i);
            ModelNamesList.setSubcode(Stplist.get(i)[0]);
            ModelNamesList.setSubName(Stplist.get(i)[1]);
            ModelNamesList.setmIsChecked(false);
            mStpSubArea.add(ModelNamesList);

        }
        adapt2 = new DataAdapter2();
        pldoc.setAdapter(adapt2);
    }

    /**
     * Shows a one-button alert. Acknowledging it resets both validation flags and the joined-code
     * builders, so the next add click starts from empty strings.
     */
    @Override
    public void isEmpty(String message) {
        CustomAlert alert = new CustomAlert(this);
        String msg = message;
        alert.singleChoiceAlert("Message", msg, false);
        alert.setDialogResult(new CustomAlert.OnCustomClickListener() {

            @Override
            public void onOkClickListener() {
                validationflag = false;
                equal = false;
                planeddoc = "";
                mapdoc = "";
                flag = "";
                flag1 = "";

            }

            @Override
            public void onCancelClickListener() {

            }
        });

    }

    /**
     * Shows the same kind of alert, but its OK button closes the activity. It is used after a
     * request has been stored or sent.
     */
    public void isEmpty1(String message) {
        CustomAlert alert = new CustomAlert(this);
        String msg = message;
        alert.singleChoiceAlert("Message", msg, false);
        alert.setDialogResult(new CustomAlert.OnCustomClickListener() {

            @Override
            public void onOkClickListener() {
                finish();

            }

            @Override
            public void onCancelClickListener() {

            }
        });

    }

    /**
     * Lists the flag a doctors, who are planned in the given subarea on the chosen date, followed
     * by the flag b doctors of that subarea in the doctor table who are not planned there. Each
     * group is sorted by name. DataAdapter4 draws flag a rows blue and makes them unclickable.
     */
    private void dataDisplayMappedDoc(String code) {
        Log.e("SelSubbCode", code+"***");
        mmapdoc = new ArrayList<mtpmapdoc>();
        mapdoclist = mDb.getData("select distinct tmp.flg,docmst.c_code,docmst.c_name from (SELECT 'a' flg,c_planDoctor as doccode FROM tbl_mtp_planned_doc A JOIN tbl_mtp_planned_subarea B ON A.N_MTPROWID = B.N_MTPROWID " +
                "WHERE c_docSubArea  ='" + code + "' and b.d_date='" + tvRdate.getTag().toString() + "' union select 'b' flg,mapdoc.c_code from elearn_doctor mapdoc " +
                "where mapdoc.c_code not in (SELECT c_planDoctor FROM tbl_mtp_planned_doc A JOIN tbl_mtp_planned_subarea B ON A.N_MTPROWID = B.N_MTPROWID WHERE A.c_docSubArea ='" + code + "' and b.d_date='" +
                tvRdate.getTag().toString() + "')and  mapdoc.c_doc_subarea='" + code + "')tmp join elearn_doctor " +
                "docmst on docmst.c_code=tmp.doccode order by tmp.flg,docmst.c_name");
        for (int i = 0; i < mapdoclist.size(); i++) {
            mtpmapdoc ModelNamesList = new mtpmapdoc();
            ModelNamesList.setmRowId(i);
            ModelNamesList.setFlag(mapdoclist.get(i)[0]);
            ModelNamesList.setDocCode(mapdoclist.get(i)[1]);
            ModelNamesList.setDocName(mapdoclist.get(i)[2]);
            ModelNamesList.setmIsChecked(false);
            mmapdoc.add(ModelNamesList);

        }
        adapt4 = new DataAdapter4();
        mapDoct.setAdapter(adapt4);
    }

    /**
     * Opens a date picker that starts at the displayed date. A past date is refused with an alert;
     * any other date becomes the new query date, and the screen is rebuilt for it.
     */
    public void selectdate() {
        // dateFormat is taken from the tag here and filled in again when a date is accepted in
        // OnDoneButton.
        dateFormat = tvRdate.getTag().toString();
        Calendar c = Calendar.getInstance(Locale.US);

        // A parse failure is only logged, which leaves the calendar at the current time.
        if (!tvRdate.getText().toString().equals("")) {
            try {
                c.setTime(sdfUserFormat.parse(tvRdate.getText()
                        .toString()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        CustomDatePicker dt = new CustomDatePicker(this);
        dt.singleChoiceAlert(c, new CustomDatePicker.DatePickerListner() {


            @Override
            public void OnDoneButton(Dialog datedialog, Calendar c) {
                datedialog.dismiss();
                // Refuses a past date. Say today is day 15 of month 5: day 10 of month 5 this year
                // fails the first test, month 3 of this year fails the second, and any earlier
                // year fails the third. Month 3 of next year passes all three tests.
                if (((c.get(Calendar.DAY_OF_MONTH) < Calendar.getInstance().get(Calendar.DAY_OF_MONTH)) && (c.get(Calendar.MONTH) == Calendar.getInstance().get(Calendar.MONTH) && c.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR)))
                        || (c.get(Calendar.MONTH) < Calendar.getInstance().get(Calendar.MONTH) && c.get(Calendar.YEAR) <= Calendar.getInstance().get(Calendar.YEAR))
                        || (c.get(Calendar.YEAR) < Calendar.getInstance().get(Calendar.YEAR))) {

                    isEmpty("You can't Change the mtp in previous date   ");
                } else {
                    SimpleDateFormat displayFormat = new SimpleDateFormat("dd-MM-yyyy",
                            Locale.US);
                    SimpleDateFormat dbFormat = new SimpleDateFormat("dd/MM/yyyy",
                            Locale.US);

                    // The text is set in dd-MM-yyyy form and the tag in dd/MM/yyyy form. dateFormat
                    // copies the tag, and the queries read either dateFormat or the tag, so both
                    // must hold the same date.
                    tvRdate.setText(displayFormat.format(c.getTime()));
                    tvRdate.setTag(dbFormat.format(c.getTime()));
                    dateFormat = tvRdate.getTag().toString();
                    Log.e("dateeeeeeeeeeeeeee", dateFormat);
                    datedialog.dismiss();
                    // The lists and selections are rebuilt for the new date, which also drops any
                    // choices made for the old date.
                    dataDisplay();
                }
            }

            @Override
            public void OnCancelButton(Dialog datedialog) {
                datedialog.dismiss();
            }
        });
    }

    /**
     * Sends the request by SOAP on a background thread and then stores it locally, marked with the
     * server's outcome.
     */
    private class MtpchangeAsyncTask extends AsyncTask<Void, Void, Void> {

        TransparentProgressDialog pdlg;
        String savedMTPChangeRequest;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // This dialog is the task's own field, not the activity's pdlg.
            pdlg = new TransparentProgressDialog(Mtpchange.this, R.drawable.spinner_4);
            pdlg.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // webservice parameters and values
            String[] soapParameter = new String[]{"companyID",
                    "fscode", "indexno", "data",};
            // The values pair by position with soapParameter, and a missing preference sends n.a.
            // The method name travels as the indexno value, and the company preference is passed
            // as SoapAction's third argument.
            String[] soapValue = new String[]{pref.getString("companyid", "n.a"),
                    pref.getString("fscode", "n.a"),
                    "SaveMTPChangeRequest", data};
            savedMTPChangeRequest = wbs.SoapAction(soapParameter, soapValue, pref.getString("company", "n.a"));
            Log.e("mtpchange_Data", data);
            Log.e("mtpchange_Return", savedMTPChangeRequest);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            pdlg.dismiss();
            // The alert's OK closes the screen. The reply is judged as SendDataNew.mtpChangeRequest
            // does, and SoapAction's serverError reply fails too.
            boolean failed = savedMTPChangeRequest.equalsIgnoreCase("responseError") || savedMTPChangeRequest.equalsIgnoreCase("requestError")
                    || savedMTPChangeRequest.equalsIgnoreCase("Server Error") || savedMTPChangeRequest.equalsIgnoreCase("serverError");
            mDb.insertData(3, new String[]{"C_data", "c_status", "d_date"},
                    new String[]{data, failed ? "0" : "1", date1}, "Tbl_Mtp_cHANGE");
            isEmpty1(failed ? "Request not accepted by the server!" : "Request sent successfully!");
        }
    }

    private static class ViewHolder {
        CheckBox check1;

    }

    /**
     * Binds mPlanedSubarea to plSubarea as single-choice checkboxes. getView inflates a fresh row
     * on every call and ignores convertView. getItem and getItemId return 0, so the position is
     * the only row identity.
     */
    public class DataAdapter1 extends BaseAdapter {
        LayoutInflater inflater;
        CheckBox check1;


        public DataAdapter1() {
            inflater = getLayoutInflater();

        }

        @Override
        public int getCount() {

            return mPlanedSubarea.size();
        }

        @Override
        public Object getItem(int arg0) {

            return 0;
        }

        @Override
        public long getItemId(int arg0) {

            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View itemView;
            if (pref.getString("devType", "tab")
                    .equalsIgnoreCase("tab")) {
                itemView = getLayoutInflater().inflate(R.layout.mtpchange1,
                        parent, false);
            } else {
                // On phones, every row bind sets portrait orientation again.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                itemView = inflater.inflate(R.layout.mtpchange1_mob,
                        parent, false);
            }

            check1 = (CheckBox) itemView.findViewById(R.id.check1);

            check1.setText(mPlanedSubarea.get(position).getDocName());
            check1.setTag(mPlanedSubarea.get(position).getDocCode());
            // setChecked runs before the listener is attached to this fresh view, so restoring the
            // saved state does not fire the callback.
            check1.setChecked(mPlanedSubarea.get(position).getmIschecked());
            if (mPlanedSubarea.get(position).getmIschecked()) {
                check1.setTextColor(Color.parseColor("#FF0000"));

            }
            // Clears every row and then checks only the tapped one, so at most one planned subarea
            // is selected, and the notify call redraws the others unchecked. Any change empties
            // selectedPlandoc and reloads pldoc, either for the new code or for an empty code when
            // the row is unticked.
            check1.setOnCheckedChangeListener(new OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView,
                                             boolean isChecked) {
                    for (int i = 0; i < mPlanedSubarea.size(); i++) {
                        mPlanedSubarea.get(i).setmIsChecked(false);

                    }
                    if (isChecked) {
                        selectedPlandoc.clear();
                        mPlanedSubarea.get(position).setmIsChecked(true);
                        PlanedSubareaCOde = mPlanedSubarea.get(position)
                                .getDocCode();
                        dataDisplayStpSubarea(mPlanedSubarea.get(position)
                                .getDocCode());
                    } else {
                        selectedPlandoc.clear();
                        PlanedSubareaCOde = "";
                        mPlanedSubarea.get(position).setmIsChecked(false);
                        dataDisplayStpSubarea("");
                    }
                    Log.e("PlanedSubareaCOde", PlanedSubareaCOde);
                    adapt1.notifyDataSetChanged();
                }

            });

            return itemView;
        }

    }

    /**
     * Multi-choice list of the planned doctors shown in pldoc. Ticking a row adds its code to
     * selectedPlandoc, and unticking removes it.
     */
    public class DataAdapter2 extends BaseAdapter {
        LayoutInflater inflater;

        public DataAdapter2() {
            inflater = getLayoutInflater();
        }

        @Override
        public int getCount() {

            return mStpSubArea.size();
        }

        @Override
        public Object getItem(int arg0) {

            return 0;
        }

        @Override
        public long getItemId(int arg0) {

            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View itemView;
            if (pref.getString("devType", "tab")
                    .equalsIgnoreCase("tab")) {
                itemView = getLayoutInflater().inflate(R.layout.mtpchange1,
                        parent, false);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                itemView = inflater.inflate(R.layout.mtpchange1_mob,
                        parent, false);
            }

            CheckBox check1 = (CheckBox) itemView
                    .findViewById(R.id.check1);

            check1.setText(mStpSubArea.get(position).getSubName());
            check1.setTag(mStpSubArea.get(position).getSubcode());

            check1.setChecked(mStpSubArea.get(position).getmIschecked());
            if (mStpSubArea.get(position).getmIschecked()) {
                check1.setTextColor(Color.parseColor("#FF0000"));

            }
            check1.setOnCheckedChangeListener(new OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView,
                                             boolean isChecked) {
                    if (isChecked) {
                        mStpSubArea.get(position).setmIsChecked(true);
                        selectedPlandoc.add(mStpSubArea.get(position)
                                .getSubcode());
                        // Blue marks the tap at once. After the redraw, getView draws a checked
                        // row in red.
                        buttonView.setTextColor(Color.parseColor("#4694e2"));
                    } else {
                        // remove(Object) drops one matching entry, so a code added once is taken
                        // out once.
                        selectedPlandoc.remove(mStpSubArea.get(position)
                                .getSubcode());
                        mStpSubArea.get(position).setmIsChecked(false);
                    }
                    adapt2.notifyDataSetChanged();
                }

            });

            Log.e("selectedmapdocsize", "" + selectedPlandoc.size());

            return itemView;
        }

    }

    /**
     * Single-choice list of subareas for the new plan. Flag A rows are drawn blue, and a checked
     * row is drawn green, which overrides the blue.
     */
    public class DataAdapter3 extends BaseAdapter {
        LayoutInflater inflater;

        public DataAdapter3() {
            inflater = getLayoutInflater();

        }

        @Override
        public int getCount() {

            return mStpAdapt.size();
        }

        @Override
        public Object getItem(int arg0) {

            return 0;
        }

        @Override
        public long getItemId(int arg0) {

            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View itemView;
            if (pref.getString("devType", "tab")
                    .equalsIgnoreCase("tab")) {
                itemView = getLayoutInflater().inflate(R.layout.mtpchange1,
                        parent, false);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                itemView = inflater.inflate(R.layout.mtpchange1_mob,
                        parent, false);
            }
            CheckBox check1 = (CheckBox) itemView
                    .findViewById(R.id.check1);


            if (mStpAdapt.get(position).getFlag().equalsIgnoreCase("A")) {
                check1.setTextColor(Color.parseColor("#4694e2"));
            }
            if (mStpAdapt.get(position).getmIschecked()) {
                check1.setTextColor(Color.parseColor("#32CD32"));
            }
            check1.setText(mStpAdapt.get(position).getDocName());
            check1.setTag(mStpAdapt.get(position).getDocCode());

            check1.setChecked(mStpAdapt.get(position).getmIschecked());
            check1.setOnCheckedChangeListener(new OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView,
                                             boolean isChecked) {
                    // Follows the same one-checked-row rule as DataAdapter1. Choosing a subarea
                    // clears selectedmapdoc, stores the code in StpSubareaCOde, and reloads
                    // mapDoct for that subarea.
                    for (int i = 0; i < mStpAdapt.size(); i++) {
                        mStpAdapt.get(i).setmIsChecked(false);
                    }
                    if (isChecked) {
                        selectedmapdoc.clear();
                        StpSubareaCOde = mStpAdapt.get(position).getDocCode();
                        mStpAdapt.get(position).setmIsChecked(true);

                        dataDisplayMappedDoc(mStpAdapt.get(position)
                                .getDocCode());
                    } else {

                        selectedmapdoc.clear();
                        StpSubareaCOde = "";
                        mStpAdapt.get(position).setmIsChecked(false);

                        dataDisplayMappedDoc("");

                    }
                    adapt3.notifyDataSetChanged();
                }

            });

            Log.e("StpSubareaCOde", StpSubareaCOde);
            return itemView;
        }

    }

    /**
     * Multi-choice list of doctors for the new subarea, built from mmapdoc. Like the other
     * adapters, it inflates a new row on every call.
     */
    public class DataAdapter4 extends BaseAdapter {
        LayoutInflater inflater;


        public DataAdapter4() {
            inflater = getLayoutInflater();
        }

        @Override
        public int getCount() {

            return mmapdoc.size();
        }

        @Override
        public Object getItem(int arg0) {

            return 0;
        }

        @Override
        public long getItemId(int arg0) {

            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View itemView;
            if (pref.getString("devType", "tab")
                    .equalsIgnoreCase("tab")) {
                itemView = getLayoutInflater().inflate(R.layout.mtpchange1,
                        parent, false);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                itemView = inflater.inflate(R.layout.mtpchange1_mob,
                        parent, false);
            }

            CheckBox   check1 = (CheckBox) itemView
                    .findViewById(R.id.check1);
            check1.setText(mmapdoc.get(position).getDocName());
            if (mmapdoc.get(position).getFlag().equalsIgnoreCase("a")) {

                check1.setTextColor(Color.parseColor("#4694e2"));
                // Flag a doctors, who are already planned in the chosen subarea, are drawn blue
                // and set as not clickable.
                check1.setClickable(false);
            }
            if (mmapdoc.get(position).getmIschecked()) {
                check1.setTextColor(Color.parseColor("#32CD32"));
            }
            check1.setTag(mmapdoc.get(position).getDocCode());
            check1.setChecked(mmapdoc.get(position).getmIschecked());

            check1.setOnCheckedChangeListener(new OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView,
                                             boolean isChecked) {
                    // Ticking a row adds the doctor code to selectedmapdoc, which the add button
                    // joins with ~ into mapdoc. Unticking removes one matching entry.
                    if (isChecked) {
                        mmapdoc.get(position).setmIsChecked(true);
                        selectedmapdoc
                                .add(mmapdoc.get(position).getDocCode());
                    } else {
                        selectedmapdoc.remove(mmapdoc.get(position)
                                .getDocCode());
                        mmapdoc.get(position).setmIsChecked(false);
                    }
                    adapt4.notifyDataSetChanged();
                }

            });

            Log.e("selectedmapdocsize", "" + selectedmapdoc.size());
            return itemView;
        }
    }

    /**
     * Refreshes the local MTP tables through DownloadData on a background thread while the
     * activity's progress dialog is shown, then rebuilds every list from the refreshed tables.
     */
    private class MtpAsyncTask extends AsyncTask<Void, Void, Void> {

        String date = tvRdate.getText().toString();
        /**
         * Built when the task object is created, on the UI thread, before execute is called.
         */
        DownloadData downloadMaster = new DownloadData(mDb,
                pref, Mtpchange.this);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pdlg = new TransparentProgressDialog(Mtpchange.this, R.drawable.spinner_4);
            pdlg.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            downloadMaster.downloadMtpChange();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            pdlg.dismiss();
            dataDisplay();
        }
    }

    /**
     * Pressing back simply finishes the activity.
     */
    @Override
    public void onBackPressed() {
        finish();
    }
}
