/*
 * Lists doctors from the locally stored MTP plan that are not yet marked sent, and turns a chosen
 * doctor's plan into DCR rows for a report date picked on screen. onCreate and the date picker
 * both settle the report date and then run MtpAsyncTask, which downloads the plan for sendDate and
 * rebuilds Mtplist and the DataAdapter. A row's DCR button writes a header row in Elearn_Dcr, a
 * doctor row in Elearn_Dcr_Doctor and visit rows in Elearn_Dcr_Visit. It then opens
 * ProductSelectionChik when a mandatory product, sample or gift category is still empty, or else
 * starts MtpDatasSend, which uploads every pending table before opening the same screen. The steps
 * pass work through activity fields such as sendDate, date, ConvertDcr and doctorCode, so each
 * step reads what an earlier one left there, and sendDate switches from dd/MM/yyyy for downloads
 * to yyyy-MM-dd once a button is pressed.
 */
package com.caldevex.sfa;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.database.DatabaseUtils;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.caldevex.application.AppFunction;
import com.caldevex.database.LocalDatabase;
import com.caldevex.database.WebServiceConnecting;
import com.caldevex.helper.CommonFunction;
import com.caldevex.helper.CustomAlert;
import com.caldevex.helper.CustomDatePicker;
import com.caldevex.helper.GPSTracker;
import com.caldevex.helper.TransparentProgressDialog;
import com.caldevex.sfa_mvc.common.MultipleLoginLogoutCheck;
import com.caldevex.working.DeletePendingData;
import com.caldevex.working.DownloadData;
import com.caldevex.working.SendDataNew;
import com.caldevex.working.SendEdetailClass;
import com.caldevex.working.SendPendingDataNew;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class mtpdetails extends NavigationAct {

    Bundle argsBundle, stateBundle;
    ListView lvMtp;
    TextView tvRdate;
    /**
     * date holds the entry day as yyyy-MM-dd; it is set once in onCreate, and the picker only
     * changes a local of the same name. sendDate holds the selected report day, as dd/MM/yyyy when
     * it is set for a download and as yyyy-MM-dd after a DCR button press.
     */
    String date,sendDate,dcrNo,postingDate,sendDatePass,toast_flg;
    SharedPreferences pref;
    int status;
    /**
     * The MtpDatasSend constructor sets doctorCode, and its onPostExecute reads it back to find
     * the doctor row to open after the upload.
     */
    String doctorCode,srNo="",doc_rowId,serverMessage;
    WebServiceConnecting webservice = new WebServiceConnecting();
    LocalDatabase mDb = MyApplication.mDb;
    /**
     * Each row comes from the doctor query: [0] doctor name, [1] doctor code, [2] subarea code,
     * [3] subarea name. DataAdapter reads this field on every call, so reassigning it changes what
     * the list shows.
     */
    List<String[]> Mtplist = new ArrayList<String[]>();
    DataAdapter adapt;
    TransparentProgressDialog pdlg;
    /**
     * Three fixed patterns are used: dd-MM-yyyy matches the date label text, dd/MM/yyyy is what
     * the download receives, and yyyy-MM-dd is what the local d_date and d_rep_date columns are
     * compared with.
     */
    SimpleDateFormat sdfUserFormat=new SimpleDateFormat("dd-MM-yyyy", Locale.US);
    SimpleDateFormat sdfDbFormat=new SimpleDateFormat("dd/MM/yyyy", Locale.US);
    SimpleDateFormat sdfDbFormat1=new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    SendDataNew dcrClass;
    SendPendingDataNew sendPendingDataNew;
    /**
     * Plan header rows for the clicked doctor's subarea: [0] area code, [1] subarea code, [2] work
     * type, [3] workwith. Each click reassigns it, and pageNavigate and MtpDatasSend.onPostExecute
     * read row 0 again afterwards.
     */
    List<String[]> ConvertDcr = new ArrayList<String[]>();
    List<String[]> wrkdwith = new ArrayList<String[]>();
    List<String[]> mtpdcr = new ArrayList<String[]>();
    List<String[]> mtpdcritem = new ArrayList<String[]>();
    List<String[]> mtpdcritemProduct = new ArrayList<String[]>();
    List<String[]> mtpdcritemprescribe = new ArrayList<String[]>();
    List<String[]> sucess  = new ArrayList<String[]>();
    /**
     * Holds the single-row result of the max _id query on elearn_dcr_doctor, whose value becomes
     * the key for the visit rows.
     */
    List<String[]> dcrNumberVisit  = new ArrayList<String[]>();
    String posotion ="";
    private String chk_workwith="";
    private String mcrType,_repDate;
    private String errorStatus;
    private String[] dcr_workwith_code;
    private String dcrValidateMsg ="";
    GPSTracker gpsTracker = null;
    /**
     * First holds the header number that the doctor row is attached to, then is overwritten with
     * the highest doctor row _id, which keys the visit rows.
     */
    private String dwrNumber;
    /**
     * Each of these lists holds one column of Elearn_product_sample_gift_mandatory; only the first
     * row is read, and "1" marks the category as required.
     */
    List<String[]> giftflag = new ArrayList<String[]>();
    List<String[]> productflag = new ArrayList<String[]>();
    List<String[]> sampleflag = new ArrayList<String[]>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The FSCODE preferences supply devType, lockday and company to the rest of this class.
        pref=getSharedPreferences("FSCODE", Context.MODE_PRIVATE);

        // devType defaults to "tab" when unset; any other value locks the screen to portrait and
        // uses the mobile layout.
        if(pref.getString("devType", "tab").equalsIgnoreCase("tab"))
            getLayoutInflater().inflate(R.layout.activity_mtpdetails, frameLayout);
        else
        {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            getLayoutInflater().inflate(R.layout.activity_mtpdetails_mob, frameLayout);
        }
        // The login status check runs before the header and list are set up.
        MultipleLoginLogoutCheck ss = new MultipleLoginLogoutCheck(mtpdetails.this);
        ss.getLoginStatus();
        headerShow();
        tvRdate = (TextView) findViewById(R.id.tvRdate);
        // Both date and postingDate receive today's day as yyyy-MM-dd from the default-locale
        // formatter; postingDate is only forwarded as the postdate extra.
        SimpleDateFormat s =new SimpleDateFormat(
                "yyyy-MM-dd");
        date = s.format(new java.util.Date());
        SimpleDateFormat sd =new SimpleDateFormat(
                "yyyy-MM-dd");
        postingDate = sd.format(new java.util.Date());
        LocalDatabase mDb = MyApplication.mDb;
        lvMtp  = (ListView) findViewById(R.id.lvMtp);
        adapt = new DataAdapter();
        lvMtp.setAdapter(adapt);
        // This first load shows whatever plan is already stored; MtpAsyncTask runs the same query
        // again after its download. The coalesce treats a null c_send as '0', so only rows marked
        // exactly 'send' are hidden, and grouping by doctor code leaves one row per doctor, sorted
        // by subarea name and then doctor name.
        Mtplist =mDb.getData("select distinct e.c_name, e.c_code, d.c_doc_subarea,sub.c_name from Elearn_Doctor e join Tbl_Mtp_Doc_Det d  " +
                "on e.c_code = d.c_doc_code join elearn_subarea sub on sub.c_code=d.c_doc_subarea where coalesce(c_send,'0')!='send' group by e.c_code order by sub.c_name, e.c_name asc");
         tvRdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dateChecker();
            }
        });
        // The label shows dd-MM-yyyy while its tag carries the same day as yyyy-MM-dd.
        // dateChecker(String, String) reads the tag for its visit-order query, and the button
        // handlers parse the text.
        String currentDate_usersFormatt = new SimpleDateFormat("dd-MM-yyyy").format(new Date());
        tvRdate.setText(currentDate_usersFormatt);
        Date date = null;
        try {
            date = new SimpleDateFormat("dd-MM-yyyy").parse(currentDate_usersFormatt);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String currentDate_dbFormatt = new SimpleDateFormat("yyyy-MM-dd").format(date);
        tvRdate.setTag(currentDate_dbFormatt);
        // With no connected network nothing is downloaded and the list is hidden; picking a date
        // later retries the download.
        if (isNetworkAvailable()) {

            SimpleDateFormat repdate1 = new SimpleDateFormat("dd/MM/yyyy");
             // The download receives the report day in dd/MM/yyyy form, unlike the yyyy-MM-dd form
             // used by the local queries.
             sendDate = repdate1.format(new Date());

            MtpAsyncTask mtpAsyn = new MtpAsyncTask();
            mtpAsyn.execute();

        } else {
            Toast.makeText(getApplicationContext(), "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();
            lvMtp.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Reuses the header views of the NavigationAct layout: it sets the title, hides the top-right
     * block and makes the menu icon open the inherited drawer.
     */
    public void headerShow(){


        TextView hd = (TextView) findViewById(R.id.tvGogreenHeadDash);
        hd.setTextColor(getResources().getColor(R.color.search_bordder));
        hd.setText("MTP DETAILS");
        hd.setTextSize(16);

        LinearLayout llryt = (LinearLayout) findViewById(R.id.lLytTopRight);
        llryt.setVisibility(View.GONE);

        ImageView sidemenu = (ImageView) findViewById(R.id.ivMenuIcon);
        sidemenu.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mDrawerLayout.openDrawer(mDrawerList);
            }
        });
    }


    /**
     * Back does not finish this activity or call super; it starts the dashboard with alertFlag "0"
     * on top of it.
     */
    @Override
    public void onBackPressed() {
        Intent i = new Intent(mtpdetails.this, DashBoardSFA.class);
        i.putExtra("alertFlag", "0");
        startActivity(i);
    }

    /**
     * csd is the picked day and dpd is today, both dd-MM-yyyy. It returns false, resets the label
     * to today and shows an alert when the picked day is lockday days or more in the past, or when
     * either string fails to parse. Otherwise it moves the label and tag to the picked day. The
     * visit-order lookup at the end runs in every case.
     */
    protected boolean dateChecker(String csd, String dpd) {
        boolean flag = true;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
            Date cd = sdf.parse(csd);
            Date dd = sdf.parse(dpd);
            Calendar startCal = Calendar.getInstance();
            startCal.setTime(cd);
            Calendar endCal = Calendar.getInstance();
            endCal.setTime(dd);

            // The gap counts whole days from the picked day up to today, so a day in the future
            // gives 0.
            int gap = (int) daysBetween(startCal, endCal);

            SharedPreferences settings=getSharedPreferences("FSCODE", Context.MODE_PRIVATE);
            // With lockday 3, a day 2 back passes and a day 3 back is refused. With the default 0,
            // every gap, including 0 for today, meets the test and is refused.
            if (gap >= settings.getInt("lockday", 0)) {
                tvRdate.setText(dpd);
                Log.e("lock dayyyy",String.valueOf(settings.getInt("lockday", 0)));
                // The singular wording is chosen when the gap, not the lockday value, is exactly
                // one day.
                if(daysBetween(startCal, endCal) == 1)
                {
                    isEmpty("You can't report for " + settings.getInt("lockday", 0) + " day before");
                }
                else
                {
                    isEmpty("You can't report for " + settings.getInt("lockday", 0) + " days before");
                }

                flag = false;
            }
            else
            {
                // Both strings are formatted from the picked day cd, so the tag gets yyyy-MM-dd
                // and the text dd-MM-yyyy.
                SimpleDateFormat sdf_user_formatt = new SimpleDateFormat("yyyy-MM-dd");
                String  _rep_date = (sdf_user_formatt.format(cd));
                tvRdate.setTag(_rep_date);
                SimpleDateFormat sdf_db_formatt = new SimpleDateFormat("dd-MM-yyyy");
                String rep_date = (sdf_db_formatt.format(cd));
                tvRdate.setText(rep_date);
            }
        } catch (ParseException e) {
            e.printStackTrace();
            isEmpty("Error occured. Please try again");
            flag = false;
        }

        // The tag read here is whatever the branch above left: the picked day when it passed, or
        // the previous tag when it was refused.
        try {
            String str_max = tvRdate.getTag().toString();
            // The next visit order for that report day is the largest stored N_VISIT_ORDER plus
            // one, with IFNULL giving 1 when the day has no rows. For example, stored orders 1 to
            // 4 give 5.
            String strQry = "SELECT IFNULL(MAX(N_VISIT_ORDER), 0) + 1 CURVISIT FROM ELEARN_DCR WHERE D_REP_DATE = '" + str_max + "'";
            String[] maxId = mDb.rawQuery(strQry, "CURVISIT");
            curr_visit = Integer.parseInt(maxId[0]);

        }catch (Exception e) {
            e.printStackTrace();
            curr_visit = 1;
        }
        return flag;
    }

    /**
     * Set by dateChecker(String, String): the next visit order for the tagged report day, or 1
     * when the query or its parse fails.
     */
    private int curr_visit;

    /**
     * Opens the custom picker preset to the day on the label. A day that passes the future test
     * and the lockday test triggers a new download for that day.
     */
    private void dateChecker() {
        final CustomDatePicker custom = new CustomDatePicker(this);
        Calendar s = Calendar.getInstance(Locale.US);
        // The label is dd-MM-yyyy, so after splitting on "-", index 2 is the year, index 1 the
        // month and index 0 the day. The month is lowered by one because Calendar months start at
        // 0.
        s.set(Calendar.YEAR, Integer.parseInt(tvRdate.getText().toString().trim().split("-")[2]));

        s.set(Calendar.MONTH, Integer.parseInt(tvRdate.getText().toString().trim().split("-")[1]) - 1);

        s.set(Calendar.DATE, Integer.parseInt(tvRdate.getText().toString().trim().split("-")[0]));

        final Calendar dateandtime = s;
        // dateandtime is the same Calendar object as s, so the sets further down change the preset
        // instance itself.
        custom.singleChoiceAlert(s, new CustomDatePicker.DatePickerListner() {
            @Override
            public void OnDoneButton(Dialog datedialog, Calendar c) {
                datedialog.dismiss();
                if (c.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR))
                {
                    if (c.get(Calendar.MONTH) == Calendar.getInstance().get(Calendar.MONTH)) {

                    }
                }
                // A day is refused as future when it is later in the current month, falls in a
                // later month of the current or a later year, or falls in a later year. Picking
                // day 20 while today is day 10 of the same month is refused.
                if ((c.get(Calendar.DAY_OF_MONTH) > Calendar.getInstance().get(Calendar.DAY_OF_MONTH) && c.get(Calendar.MONTH) == Calendar.getInstance().get(Calendar.MONTH) && c.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR)) || (c.get(Calendar.MONTH) > Calendar.getInstance().get(Calendar.MONTH) && c.get(Calendar.YEAR) >= Calendar.getInstance().get(Calendar.YEAR)) || (c.get(Calendar.YEAR) > Calendar.getInstance().get(Calendar.YEAR)))
                {
                    isEmpty("You can't report for the date greater than the posting date. ");
                }
                else
                {
                    // The string is built without zero padding, so day 5 of Calendar month 2
                    // becomes "5-3-" followed by the year; the lenient dd-MM-yyyy parse in
                    // dateChecker still reads it.
                    String cd = c.get(Calendar.DATE) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.YEAR);
                    SimpleDateFormat curDate = new SimpleDateFormat(
                            "dd-MM-yyyy");
                    String dpd = curDate.format(new java.util.Date());
                    // Today's day is passed as the second string so that the lockday gap is
                    // counted up to the present.
                    boolean flag = dateChecker(cd, dpd);
                    if (flag) {
                        dateandtime.set(c.YEAR, c.get(Calendar.YEAR));

                        dateandtime.set(c.MONTH, c.get(Calendar.MONTH));
                        dateandtime
                                .set(c.DATE, c.get(Calendar.DAY_OF_MONTH));
                        String repDate = new SimpleDateFormat("dd-MM-yyyy")
                                .format(c.getTime());
                        tvRdate.setText(repDate);
                        tvRdate.setTag(new SimpleDateFormat("yyyy-MM-dd").format(c
                                .getTime()));
                        lvMtp.setVisibility(View.VISIBLE);

                        Date date = null;
                        try {
                            date = sdfUserFormat.parse(tvRdate
                                    .getText().toString());
                            // The download expects dd/MM/yyyy, so the label text is reformatted
                            // here. If the parse fails, sendDate keeps its previous value.
                            sendDate = sdfDbFormat.format(date);
                            } catch (
                                ParseException e) {
                            e.printStackTrace();

                        }

                        // The network test repeats here because the connection may have changed
                        // since onCreate.
                        if (isNetworkAvailable()) {

                            MtpAsyncTask mtpAsyn = new MtpAsyncTask();
                            mtpAsyn.execute();
                        } else {
                            Toast.makeText(getApplicationContext(),
                                    "Please Check Your Internet Connection",
                                    Toast.LENGTH_SHORT).show();
                            lvMtp.setVisibility(View.INVISIBLE);
                        }

                    }
                }
            }

            @Override
            public void OnCancelButton(Dialog datedialog) {
                datedialog.dismiss();
            }
        });

    }

    /**
     * Counts days by stepping a clone of the start forward one day at a time until it is no longer
     * before the end. The result is 0 when the start is not earlier, and the cost grows with the
     * gap. Start and end three midnights apart give 3.
     */
    public long daysBetween(Calendar startDate, Calendar endDate) {
        Calendar date = (Calendar) startDate.clone();
        long daysBetween = 0;
        while (date.before(endDate)) {
            date.add(Calendar.DAY_OF_MONTH, 1);
            daysBetween++;
        }
        return daysBetween;
    }

    /**
     * String.valueOf turns null into the text "null" before escaping.
     * DatabaseUtils.sqlEscapeString wraps the value in single quotes and doubles any inner quote,
     * so ab'c becomes 'ab''c'.
     */
    private static String sqlValue(String value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    /**
     * True only when an active network exists and reports itself connected; whether the server can
     * be reached is not checked.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }


    /**
     * Downloads the plan for the current sendDate off the main thread, then reloads the doctor
     * list from the local tables.
     */
    private class MtpAsyncTask extends AsyncTask<Void, Void, Void>{
        /**
         * Field initialisers run when the task is constructed on the main thread, so date captures
         * the label text as it was at that moment.
         */
        String date = tvRdate.getText().toString();
        DownloadData downloadMaster = new DownloadData(mDb, pref, mtpdetails.this);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The spinner is stored in the shared pdlg field, which onPostExecute dismisses.
            pdlg = new TransparentProgressDialog(mtpdetails.this,
                    R.drawable.spinner_4);
            if (pdlg != null) {
                pdlg.dismiss();
            }
            pdlg.show();
        }
        @Override
        protected Void doInBackground(Void... params) {
            MyApplication.logite("mtpSendDate",sendDate+"--");
            // downloadMTPdcr runs on the background thread with sendDate in dd/MM/yyyy form.
            downloadMaster.downloadMTPdcr(sendDate);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            pdlg.dismiss();
            // The label day is saved under "mySetting" in a separate "mySettings" preference file;
            // commit writes it synchronously on the main thread.
            SharedPreferences settings = getSharedPreferences("mySettings", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            editor.putString("mySetting", date);
            editor.commit();

            // A new adapter is installed after the reload, so every row is rebuilt from the fresh
            // Mtplist.
            Mtplist =mDb.getData("select distinct e.c_name, e.c_code, d.c_doc_subarea,sub.c_name from Elearn_Doctor e join Tbl_Mtp_Doc_Det d  " +
                    "on e.c_code = d.c_doc_code join elearn_subarea sub on sub.c_code=d.c_doc_subarea where coalesce(c_send,'0')!='send' group by e.c_code order by sub.c_name, e.c_name asc");
            adapt = new DataAdapter();
            lvMtp.setAdapter(adapt);
            adapt.notifyDataSetChanged();
        }
    }

    /**
     * Builds one row per Mtplist entry with the doctor name, subarea name and a DCR button. The
     * handlers read Mtplist by position directly and do not go through getItem or getItemId.
     */
    public class DataAdapter extends BaseAdapter {
        LayoutInflater inflater = getLayoutInflater();
        @Override
        public int getCount() {
            return Mtplist.size();
        }

        @Override
        public Object getItem(int position) {
            return 0;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View vw, ViewGroup parent) {
            // A recycled row view is reused, but the holder is rebuilt and the views are looked up
            // again on every call, because the holder is never stored on the view.
            View vi = vw;
            ViewHolder holder = new ViewHolder();


            if (vi == null) {
                if(pref.getString("devType", "tab").equalsIgnoreCase("tab")) {
                    vi = getLayoutInflater().inflate(R.layout.mtpdcr, parent, false);
                }
                else
                {
                    // The mobile row layout also reapplies the portrait lock each time a new row
                    // view is inflated.
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    vi = inflater.inflate(R.layout.mtpdcr_mob, parent, false);
                }
            }

            // Both text views are tagged with the doctor code from column 1, so either view
            // identifies the doctor of its row.
            holder.tvDoc = (TextView) vi.findViewById(R.id.tvDoc);
            holder.btnDcr = (Button) vi.findViewById(R.id.btnDcr);
            holder.tvSub = (TextView) vi.findViewById(R.id.tvSub);
            holder.tvDoc.setText(Mtplist.get(position)[0]);
            holder.tvDoc.setTag(Mtplist.get(position)[1]);

            if(pref.getString("devType", "tab").equalsIgnoreCase("tab")) {
                holder.btnDcr.setText("DCR");
            }
            else
            {
                holder.btnDcr.setText("DCR");
            }

            holder.tvSub.setText(Mtplist.get(position)[3]);
            holder.tvSub.setTag(Mtplist.get(position)[1]);

            // The time is built without padding, for example 9:5:7, and it is fixed when the row
            // is bound, so the doctor row's c_time records that moment rather than the moment of
            // the click.
            Calendar calender = Calendar.getInstance();
            final String cur_time = calender.get(Calendar.HOUR_OF_DAY) + ":"
                    + calender.get(Calendar.MINUTE) + ":"
                    + calender.get(Calendar.SECOND);

            // sendDatePass becomes the label day as yyyy-MM-dd, which is the form stored in
            // elearn_dcr_doctor.d_date; on a parse failure it keeps its last value.
            try {
                Date date = sdfUserFormat.parse(tvRdate
                        .getText().toString());
                sendDatePass = sdfDbFormat1.format(date);

            }
            catch (
                    ParseException e) {
                e.printStackTrace();

            }

            Log.e("colorrrrrrdateeee",""+sendDatePass+"-----");

            // Red marks a doctor that already has a DCR entry for the selected date
            List<String[]> colorcode = mDb.getData("select c_code from elearn_dcr_doctor where c_code="+sqlValue(Mtplist.get(position)[1])+" and d_date='"+sendDatePass+"'");
            if(colorcode.size()>0)
                holder.btnDcr.setBackgroundColor(Color.RED);
            else
            holder.btnDcr.setBackgroundColor(getResources().getColor(R.color.button_color));





            // A click refuses doctors that already have a doctor row for the day, then writes the
            // header, doctor and visit rows and chooses between filling in mandatory items and
            // uploading.
            holder.btnDcr.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {


                    Date selectedDate = null;
                    try {
                        selectedDate = sdfUserFormat.parse(tvRdate
                                .getText().toString());
                        // sendDate is switched to yyyy-MM-dd here, and every query and insert for
                        // this click, as well as pageNavigate and MtpDatasSend.onPostExecute, uses
                        // that form.
                        sendDate = sdfDbFormat1.format(selectedDate);

                    }
                    catch (
                            ParseException e) {
                        e.printStackTrace();

                    }

                    // A doctor row still marked 'not sent' for this doctor and day stops the
                    // conversion; the alert only tells the user to send it from the menu.
                    List<String[]> unsentVisitRows= mDb.getData("select c_code from elearn_dcr_doctor where c_code="+sqlValue(Mtplist.get(position)[1])+" and  d_date='"+sendDate+"' and   n_send_status ='not sent' ");

                    if (unsentVisitRows.size() > 0) {
                            CustomAlert alert = new CustomAlert(mtpdetails.this);
                            alert.singleChoiceAlert("Message", "DCR for the selected Doctor is not uploaded to the server.Please use Menu Option to send the details", false);
                            alert.setDialogResult(new CustomAlert.OnCustomClickListener() {

                                @Override
                                public void onOkClickListener() {

                                }

                                @Override
                                public void onCancelClickListener() {

                                }
                            });

                    }

                    else
                    {

                        // A doctor row already marked 'sent' for the same day also stops the
                        // conversion, so each doctor gets at most one converted row per day
                        // through this screen.
                        List<String[]> duplicate= mDb.getData("select c_code from elearn_dcr_doctor where c_code="+sqlValue(Mtplist.get(position)[1])+" and d_date='"+sendDate+"' and n_send_status ='sent' ");


                        if (duplicate.size() > 0) {
                            CustomAlert alert = new CustomAlert(mtpdetails.this);
                            alert.singleChoiceAlert("Message", "DCR already uploaded to server", false);
                            alert.setDialogResult(new CustomAlert.OnCustomClickListener() {

                                @Override
                                public void onOkClickListener() {

                                }

                                @Override
                                public void onCancelClickListener() {

                                }
                            });

                        }
                        else
                    {

                        // A GPSTracker is created for this activity before the rows are written.
                        gpsTracker = new GPSTracker(mtpdetails.this);
                        // The header lookup uses the subarea code from Mtplist column 2. Only row
                        // 0 is read below, so at least one header row must exist for that subarea
                        // or get(0) throws.
                        ConvertDcr = mDb.getData("select c_area_code, c_subarea_code, c_work_type, c_workwith from Tbl_Mtp_Header where c_subarea_code =" + sqlValue(Mtplist.get(position)[2]) + " ");

                    // All workwith codes are joined with '^' in list order, so codes A, B and C
                    // give "A^B^C"; an empty table leaves chk_workwith empty.
                    wrkdwith=mDb.getData("select c_name,c_code from elearn_workwith ");
                        chk_workwith="";
                        String spr = "";

                        if(wrkdwith.size()>0) {
                            for (int i = 0; i <wrkdwith.size() ; i++) {
                                chk_workwith = chk_workwith + (spr + wrkdwith.get(i)[1]);
                                spr ="^";
                            }

                        }
                        Log.e("chk_workwithnewww",ConvertDcr.get(0)[3]);
                        // The next header number is the largest n_dwr_no plus one, and ifnull
                        // makes it 1 when Elearn_Dcr is empty; a largest value of 41 gives 42.
                        String nextDwrNo = mDb.getData("SELECT ifnull(MAX(n_dwr_no),0)+1 as number from elearn_dcr").get(0)[0];

                        // An existing header matches on work type, on stayed-at and place of work
                        // both equal to the subarea code, on today's entry day in date and on the
                        // picked report day, so a second doctor from the same plan on the same day
                        // shares that header.
                        List<String[]> update_dcr = mDb.getData("SELECT * FROM ELEARN_DCR WHERE c_work_type=" + sqlValue(ConvertDcr.get(0)[2]) + " AND c_stayed_at =" + sqlValue(ConvertDcr.get(0)[1]) + " AND  c_place_of_work=" + sqlValue(ConvertDcr.get(0)[1]) + " AND d_date='" + date + "'" + " AND d_rep_date='" + sendDate + "'");
                        if (update_dcr.size() > 0) {
                            Log.e("UPDATEMTPHEADER", "INNN");
                        } else {
                            Log.e("INSERTMTPHEADER", "INNN");
                             // The leading number equals the count of column names in this call.
                             // The new header starts with b_flag "false" and n_dcr_mcr_flag "0",
                             // the flag value that pageNavigate and onPostExecute filter on.
                             mDb.insertData(12, new String[]{"n_dwr_no", "c_work_type", "c_worked_with", "c_stayed_at", "c_place_of_work", "d_date", "b_flag", "d_rep_date", "c_mtp_var", "c_area_fb", "n_dcr_mcr_flag","n_visit_order"}, new String[]{nextDwrNo, ConvertDcr.get(0)[2], "", ConvertDcr.get(0)[1], ConvertDcr.get(0)[1], date, "false", sendDate, "", "","0",""}, "Elearn_Dcr");
                        }

                        getLocation();
                        // The plan's doctor rows are read by doctor code, and only the first one
                        // supplies the code and note for the new doctor row.
                        mtpdcr = mDb
                                .getData("select c_doc_code, c_note from Tbl_Mtp_Doc_Det  where c_doc_code=" + sqlValue(Mtplist.get(position)[1]));
                        // The doctor row is attached to the header matching this work type, place,
                        // entry date and report date: the reused one (column 1 of update_dcr is
                        // n_dwr_no) or the one just inserted with nextDwrNo.
                         dwrNumber = update_dcr.size() > 0 ? update_dcr.get(0)[1] : nextDwrNo;
                        // The doctor row stores the picked day in d_date and "not sent" in
                        // n_send_status, the values that the red colouring and both refusal checks
                        // look for on later clicks.
                        mDb.insertData(11, new String[]{"n_dwr_no","c_code", "n_edetail", "c_item_note", "n_pob", "n_visit",
                                        "d_date", "c_time", "b_flag", "n_send_status","c_multi_edet_flag"},
                                new String[]{dwrNumber,mtpdcr.get(0)[0],
                                        "0", mtpdcr.get(0)[1], "","0",
                                        sendDate,cur_time, "false","not sent",""}, "Elearn_Dcr_Doctor");


                        // Sample items are plan rows with a non-empty item code, and product items
                        // are those with a non-empty c_item_exp. A plan row with both filled
                        // appears in both lists and yields two visit rows.
                        mtpdcritem = mDb.
                                getData("select c_item_code,n_product_unit,n_type,c_item_exp from Tbl_Mtp_Item_Det where c_doc_code="+sqlValue(Mtplist.get(position)[1])+" and c_item_code !=''");

                        mtpdcritemProduct = mDb.
                                getData("select c_item_code,n_product_unit,n_type,c_item_exp from Tbl_Mtp_Item_Det where c_doc_code="+sqlValue(Mtplist.get(position)[1])+" and  c_item_exp !='' ");
                        // After this dwrNumber holds the highest _id in elearn_dcr_doctor, so the
                        // visit rows below are keyed by a doctor row id and not by the header
                        // number used for the doctor row.
                        dcrNumberVisit = mDb
                                .getData("SELECT ifnull(MAX(_id),0) as number from elearn_dcr_doctor");
                        dwrNumber = dcrNumberVisit.get(0)[0];

                        // Each product visit row carries c_item_exp in c_pdt_code, product type
                        // "1" and empty sample code and quantity.
                        for (int i = 0; i < mtpdcritemProduct.size(); i++) {

                            mDb.insertData(9, new String[]{"n_dwr_no", "c_smple_code", "n_type", "d_date", "b_flag", "c_qty", "c_pdt_code", "n_product_type", "n_send_status"}
                                    , new String[]{dwrNumber, "", "1", sendDate, "false", "", mtpdcritemProduct.get(i)[3], "1", "not sent"}
                                    , "Elearn_Dcr_visit");
                        }
                        // Each sample visit row carries the item code, the unit count as quantity
                        // and the plan's n_type as product type, with c_pdt_code left empty.
                        for (int i = 0; i < mtpdcritem.size(); i++) {
                            mDb.insertData(9, new String[]{"n_dwr_no", "c_smple_code", "n_type", "d_date", "b_flag", "c_qty", "c_pdt_code", "n_product_type", "n_send_status"}
                                    , new String[]{dwrNumber, mtpdcritem.get(i)[0], "1", sendDate, "false", mtpdcritem.get(i)[1], "", mtpdcritem.get(i)[2], "not sent"}
                                    , "Elearn_Dcr_visit");
                        }
                        // count(*) always returns one row, so get(0) below is available even when
                        // nothing matches. Samples are product type '2', gifts type '4', and
                        // products are rows with a non-empty c_pdt_code.
                        List<String[]> Sample_data = mDb.getData("select count(*) from Elearn_Dcr_Visit where n_product_type='2' and  n_dwr_no='"+dwrNumber+"'");

                        List<String[]> gift_data = mDb.getData("select count(*) from Elearn_Dcr_Visit where n_product_type='4' and  n_dwr_no='"+dwrNumber+"'");


                        List<String[]> Product_data = mDb.getData("select count(c_pdt_code) cnt from Elearn_Dcr_Visit where  n_dwr_no='"+dwrNumber+"' and c_pdt_code !=''");

                        String Samplesize = Sample_data.get(0)[0];
                        String giftsize = gift_data.get(0)[0];
                        String Productsize = Product_data.get(0)[0];
                        Log.e("samplesize",Samplesize+"--");
                        Log.e("giftsize",giftsize+"--");
                        Log.e("productsize",Productsize+"--");


                        // Each flag list must hold at least one row, because only get(0) of each
                        // is read.
                        sampleflag = mDb.getData("select SampleMan from Elearn_product_sample_gift_mandatory");

                        productflag = mDb.getData("select PdtMan from Elearn_product_sample_gift_mandatory ");
                        giftflag = mDb.getData("select GiftMan from Elearn_product_sample_gift_mandatory ");



                        // The first required category whose count is the string "0" sends the user
                        // to ProductSelectionChik to fill it in. For example, PdtMan "1" with no
                        // product rows navigates; if no required category is empty, the upload
                        // task starts instead.
                        if (productflag.get(0)[0].equalsIgnoreCase("1") && Productsize.equalsIgnoreCase("0"))
                        {
                            pageNavigate();
                        }
                        else if (sampleflag.get(0)[0].equalsIgnoreCase("1") && Samplesize.equalsIgnoreCase("0"))
                        {

                            pageNavigate();
                        }
                        else if (giftflag.get(0)[0].equalsIgnoreCase("1") && giftsize.equalsIgnoreCase("0"))
                        {
                            pageNavigate();
                        }

                        else
                        {

                            MtpDatasSend sendDcr = new MtpDatasSend(Mtplist.get(position)[1], mDb);
                            sendDcr.execute();
                        }
                    }
                }
                }


                // Opens ProductSelectionChik for the header and doctor row just written and
                // finishes this activity, so the request code 501 result is not handled here.
                private void pageNavigate() {

                    // The header is found again by work type, place of work, report day and
                    // n_dcr_mcr_flag '0', taking the first entry of the result.
                    String dcr_no = mDb.getUserData("Elearn_Dcr", "n_dwr_no", "c_work_type = "+sqlValue(ConvertDcr.get(0)[2])+" and c_place_of_work = "+sqlValue(ConvertDcr.get(0)[1])+" and d_rep_date = '"+ sendDate +"' and n_dcr_mcr_flag = '0'", "_id")[0];
                    Log.e("doctorcodeeee",dcr_no);
                    Log.e("docotr_codeeeeee",Mtplist.get(position)[1]);
                    String code;
                    try {
                        // If no doctor row matches this header number and doctor, the catch falls
                        // back to the largest doctor _id, which after the insert above is the
                        // newest doctor row.
                        code = mDb.getUserData("Elearn_Dcr_Doctor", "_id", "n_dwr_no = '"+dcr_no+"' and c_code = "+sqlValue(Mtplist.get(position)[1]), "_id")[0];
                    }catch (Exception e) {
                        code = mDb.getData("select max(_id) from Elearn_Dcr_Doctor").get(0)[0];
                    }

                    Intent in = new Intent(mtpdetails.this, ProductSelectionChik.class);
                    in.putExtra("dcr_no", dcr_no);
                    in.putExtra("doctor", Mtplist.get(position)[1]);
                    // Both repdate extras carry the date field, which is today's entry day in
                    // yyyy-MM-dd, not the picked report day.
                    in.putExtra("repdate", date);
                    in.putExtra("_repdate", date);
                    in.putExtra("postdate",postingDate);
                    in.putExtra("n_type", "1");
                    in.putExtra("entryType","dcr");
                    in.putExtra("rowid",code);
                    in.putExtra("classFlag","1");
                    in.putExtra("PSGFLAG","0");
                    in.putExtra("subarea",ConvertDcr.get(0)[1]);

                    startActivityForResult(in, 501);
                    finish();
                }

                // Looks up the _id of the header matching the clicked plan's work type, place of
                // work and report day, reading the first entry; the value is kept in a local.
                protected void getLocation() {

                    String str_docId 	=	mDb
                            .getUserData(
                                    "Elearn_Dcr", "_id",
                                    "c_work_type = "+sqlValue(ConvertDcr.get(0)[2])+" and c_place_of_work = "+sqlValue(ConvertDcr.get(0)[1])+" and d_rep_date = '"+ sendDate +"'",
                                    "_id")[0];
                }
            });
            return vi;
        }
    }

    /**
     * Holds the three views of one list row for the duration of a single getView call.
     */
    private static class ViewHolder{
       Button btnDcr;
       TextView tvDoc,tvSub;

    }

    /**
     * Uploads every pending local table in a fixed order on a background thread, records the
     * outcome in toast_flg and, when nothing remains unsent, reloads the list and opens
     * ProductSelectionChik for doctorCode.
     */
    private class MtpDatasSend extends AsyncTask<Void, Void, Void> {
        private String MESSAGE;
        String toast_flg;
        /**
         * The constructor runs on the main thread and resets the shared errorStatus, sets
         * doctorCode and creates a fresh SendDataNew sender.
         */
        private MtpDatasSend(String docCode, LocalDatabase mDb) {
            errorStatus="";
            doctorCode = docCode;
            dcrClass = new SendDataNew(mtpdetails.this, mDb);

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pdlg = new TransparentProgressDialog(mtpdetails.this,
                    R.drawable.spinner_4);
            pdlg.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // toast_flg starts as "uploadSuccess"; a failing step changes it to "fail", a rejected
            // header upload to "validaterror" and a failed reachability check to "no connection".
            toast_flg = "uploadSuccess";
            // The pending-header check runs before the connection test, and its length later
            // decides whether headers are uploaded at all.
            String[] dcrData = mDb.checkDataNotSend("Elearn_Dcr", "C_STATUS IS NULL AND B_FLAG");
            // Reachability is tested against the host stored under "company"; when it fails,
            // nothing below runs and the flag becomes "no connection".
            if (AppFunction.checkInternet(pref.getString("company", "www.fieldsales.example"))) {
                /* DCR delete Sync */
                MESSAGE = "Looking for unsent deleted data";
                publishProgress();
                // The DeletePendingData object is not kept, so its work is whatever its
                // constructor does with the activity and database.
                new DeletePendingData(mtpdetails.this, mDb);
                MESSAGE = "Looking for unsent data....";
                publishProgress();
                // Doctor location rows are sent only for doctor rows already flagged b_flag 'true'
                // whose location rows still have N_SENT 0.
                String[] docwiseLoc_rowId 	=	mDb.rawQuery("SELECT DISTINCT slide.n_dwr_no FROM Elearn_Dcr_doc_loc slide INNER JOIN elearn_dcr_doctor dwr ON dwr.n_dwr_no = slide.n_dwr_no "
                        + "WHERE dwr.b_flag = 'true' and slide.N_SENT = 0", "n_dwr_no");
                Log.e("docwiseLoc_rowId ", "docwiseLoc_rowId.length " + docwiseLoc_rowId.length);
                if (docwiseLoc_rowId.length > 0) {
                    if (docwiseLoc_rowId.length > 0) {
                        dcrClass.sendDcrDocLocation(docwiseLoc_rowId);
                    }
                }
                // Header location rows flagged 'true' are sent while their header is still
                // 'false', one header number per call.
                String[] dcrNumberLocation 	=	mDb.rawQuery("SELECT T1.N_DWR_NO AS N_AMOUNT FROM ELEARN_DCR_LOC T1 INNER JOIN ELEARN_DCR T2 ON T1.N_DWR_NO = T2.N_DWR_NO "
                        + "WHERE T1.B_FLAG = 'true' AND T2.B_FLAG = 'false'", "N_AMOUNT");
                Log.e("dcrNumberLocation ", "dcrNumberLocation " + dcrNumberLocation.length);
                if (dcrNumberLocation.length > 0) {
                    for (int i = 0; i < dcrNumberLocation.length; i++) {
                        dcrClass.sendDcrLocation(dcrNumberLocation[i]);
                    }
                }
                // Each child table below follows the same pattern: find header numbers whose
                // header is already uploaded but whose child rows are not, with c_status null or
                // 'success', then send the child _ids per number. Only a result of exactly "fail"
                // marks the run as failed.
                String[] dcrNumber = mDb.rawQuery("SELECT DISTINCT slide.n_dwr_no FROM ELEARN_DCR_DOCTOR slide INNER JOIN elearn_dcr dwr ON dwr.n_dwr_no = slide.n_dwr_no "
                        + "WHERE dwr.b_flag = 'true' and slide.b_flag = 'false' and (slide.c_status is null OR slide.c_status = 'success')", "n_dwr_no");

                if (dcrNumber.length > 0) {
                    MESSAGE = "Looking for unsent doctor data....";
                    publishProgress();

                    for (int i = 0; i < dcrNumber.length; i++) {
                        String strDcrDocDet = "";

                        // Only doctor rows of this header that are still unsent and carry no error
                        // status go into the send.
                        String[] doctorIdList = mDb.getUserData("Elearn_Dcr_Doctor", "_id",
                                "n_dwr_no = "+dcrNumber[i]+" and b_flag = 'false' and (c_status is null or c_status = 'success')", "_id");

                        if(doctorIdList.length > 0)
                            strDcrDocDet = dcrClass.sendDcrDocDet(doctorIdList);

                        if (strDcrDocDet.equalsIgnoreCase("fail"))
                        {
                            toast_flg = "fail";
                        }
                    }
                }

                // Stockist rows of uploaded headers are sent the same way as the doctor rows
                // above.
                String[] dcrStockistList = mDb.rawQuery("SELECT DISTINCT slide.n_dwr_no FROM ELEARN_DCR_STOCKIST slide INNER JOIN elearn_dcr dwr ON dwr.n_dwr_no = slide.n_dwr_no "
                        + "WHERE dwr.b_flag = 'true' and slide.b_flag = 'false' and slide.b_flag = 'false' and (slide.c_status is null OR slide.c_status = 'success')", "n_dwr_no");

                if (dcrStockistList.length > 0) {
                    MESSAGE = "Looking for unsent doctor data....";
                    publishProgress();

                    for (int i = 0; i < dcrStockistList.length; i++) {
                        String strDcrStockist = "";
                        String[] dcrNumberStockist = mDb.getUserData("Elearn_dcr_stockist", "_id",
                                "n_dwr_no = "+dcrStockistList[i]+" and b_flag = 'false' and (c_status is null or c_status = 'success')", "_id");

                        if(dcrNumberStockist.length > 0)
                            strDcrStockist = dcrClass.sendDcrStockist(dcrNumberStockist);

                        if (strDcrStockist.equalsIgnoreCase("fail"))
                        {
                            toast_flg = "fail";
                        }
                    }
                }

                // Chemist rows of uploaded headers are sent the same way.
                String[] dcrChemistList = mDb.rawQuery("SELECT DISTINCT slide.n_dwr_no FROM ELEARN_DCR_CHEM slide INNER JOIN elearn_dcr dwr ON dwr.n_dwr_no = slide.n_dwr_no "
                        + "WHERE dwr.b_flag = 'true' and slide.b_flag = 'false' and slide.b_flag = 'false' and (slide.c_status is null OR slide.c_status = 'success')", "n_dwr_no");

                if(dcrChemistList.length > 0){
                    MESSAGE = "Looking for unsent doctor data....";
                    publishProgress();

                    for (int i = 0; i < dcrChemistList.length; i++) {
                        String strDcrChemist = "";
                        String[] dcrNumberChemist = mDb.getUserData("Elearn_Dcr_chem", "_id",
                                "n_dwr_no = "+dcrChemistList[i]+" and b_flag = 'false' and (c_status is null or c_status = 'success')", "_id");

                        if(dcrNumberChemist.length > 0)
                            strDcrChemist = dcrClass.sendDcrChemist(dcrNumberChemist);

                        if (strDcrChemist.equalsIgnoreCase("fail"))
                        {
                            toast_flg = "fail";
                        }
                    }
                }

                // Rows of the other-visit table are sent the same way.
                String[] dcrOtherList = mDb.rawQuery("SELECT DISTINCT slide.n_dwr_no FROM ELEARN_DCR_OTHER slide INNER JOIN elearn_dcr dwr ON dwr.n_dwr_no = slide.n_dwr_no "
                        + "WHERE dwr.b_flag = 'true' and slide.b_flag = 'false' and slide.b_flag = 'false' and (slide.c_status is null OR slide.c_status = 'success')", "n_dwr_no");

                if(dcrOtherList.length > 0){
                    MESSAGE = "Looking for unsent doctor data....";
                    publishProgress();

                    for (int i = 0; i < dcrOtherList.length; i++) {
                        String strDcrOther = "";
                        String[] dcrNumberOther = mDb.getUserData("Elearn_Dcr_other", "_id",
                                "n_dwr_no = "+dcrOtherList[i]+" and b_flag = 'false' and (c_status is null or c_status = 'success')", "_id");

                        if(dcrNumberOther.length > 0)
                            strDcrOther = dcrClass.sendDcrOther(dcrNumberOther);

                        if (strDcrOther.equalsIgnoreCase("fail"))
                        {
                            toast_flg = "fail";
                        }
                    }
                }

                // Camp details use n_sent '0' instead of b_flag, and any result other than
                // "success" counts as a failure, which is stricter than the "fail" test used for
                // the tables above.
                String[] camp_rowId  =	mDb.rawQuery("SELECT DISTINCT slide.n_dwr_no FROM elearn_camp_details slide INNER JOIN elearn_dcr dwr ON dwr.n_dwr_no = slide.n_dwr_no "
                        + "WHERE dwr.b_flag = 'true' and slide.n_sent = '0'", "n_dwr_no");

                Log.e("camp_rowId ", "camp_rowId.length " + camp_rowId.length);
                if (camp_rowId.length > 0) {
                    String dcrCampStatus = "";
                    MESSAGE = "Looking for unsent camp details....";
                    publishProgress();

                    for (int i = 0; i < camp_rowId.length; i++) {
                        dcrCampStatus = dcrClass.sendCampDetails(camp_rowId[i],false);

                        if(!dcrCampStatus.equalsIgnoreCase("success")) {
                            toast_flg = "fail";
                        }
                    }
                }

                // Camp images are sent only when their parent camp row is already marked sent,
                // keyed by the parent's n_dwr_no.
                String[] camImage 	=	mDb.rawQuery("SELECT DISTINCT dwr.n_dwr_no FROM ELEARN_CAMP_IMAGEDET slide INNER JOIN elearn_camp_details dwr ON dwr._ID = slide.N_ROWID "
                        + "WHERE dwr.N_SENT = '1' and slide.n_sent = '0'", "n_dwr_no");

                if (camImage.length > 0) {
                    String dcrCampImageStatus = "";
                    MESSAGE = "Looking for unsent camp details....";
                    publishProgress();

                    for (int i = 0; i < camImage.length; i++) {
                        dcrCampImageStatus = dcrClass.sendCampImage(camImage[i], false);

                        if(!dcrCampImageStatus.equalsIgnoreCase("success")) {
                            toast_flg = "fail";
                        }
                    }
                }

                // Expense rows of uploaded headers are sent the same way.
                String[] dcrExpenseList = mDb.rawQuery("SELECT DISTINCT slide.n_dwr_no FROM ELEARN_DCR_EXPENSE slide INNER JOIN elearn_dcr dwr ON dwr.n_dwr_no = slide.n_dwr_no "
                        + "WHERE dwr.b_flag = 'true' and slide.b_flag = 'false' and (slide.c_status is null OR slide.c_status = 'success')", "n_dwr_no");

                if (dcrExpenseList.length > 0) {
                    MESSAGE = "Looking for unsent expense data....";
                    publishProgress();

                    for (int i = 0; i < dcrExpenseList.length; i++) {
                        String strDcrExpense = "";

                        String[] dcrNumberExpense = mDb.getUserData("Elearn_dcr_expense", "_id",
                                "n_dwr_no =\t "+dcrExpenseList[i]+" and b_flag = 'false' and (c_status is null or c_status = 'success')", "_id");

                        if(dcrNumberExpense.length > 0)
                            strDcrExpense = dcrClass.sendDcrExpense(dcrNumberExpense);

                        if (strDcrExpense.equalsIgnoreCase("fail"))
                        {
                            toast_flg = "fail";
                        }
                    }
                }

            /* sending Prescription Details */
                String[] docPresWiseList = mDb.rawQuery("SELECT DISTINCT dwr._id FROM Elearn_dcr_doc_prescribe slide INNER JOIN elearn_dcr_doctor dwr ON dwr.n_dwr_no = slide"
                        + ".n_dwr_no WHERE dwr.b_flag = 'true' and slide.b_flag = 'false' and (slide.c_status is null OR slide.c_status = 'success')", "_id");

                // Prescription rows are collected as doctor row _ids, and all of them go to the
                // server in a single call rather than per header.
                if (docPresWiseList.length > 0) {
                    MESSAGE = "Looking for unsent Doctor Role data....";
                    publishProgress();
                    String strDoctorRole = "";
                    if (docPresWiseList.length > 0)
                        strDoctorRole = dcrClass.sendDcrDocRole(docPresWiseList);
                    if (strDoctorRole.equalsIgnoreCase("fail")) {
                        toast_flg = "fail";
                    }
                }

                String[] doctorList = mDb.rawQuery("SELECT DISTINCT slide.n_dwr_no FROM Elearn_Dcr_Doctor_Workwith slide INNER JOIN elearn_dcr_doctor dwr ON dwr._id = slide.n_dwr_no WHERE dwr.b_flag = 'true' "
                                + "and slide.b_flag = 'false' and slide.n_type = '1' and slide.b_flag = 'false' and (slide.c_status is null OR slide.c_status = 'success')",
                        "n_dwr_no");
                String[] otherList = mDb.rawQuery("SELECT DISTINCT slide.n_dwr_no FROM Elearn_Dcr_Doctor_Workwith slide INNER JOIN elearn_dcr_other dwr ON dwr._id = slide.n_dwr_no "
                        + "WHERE dwr.b_flag = 'true' and slide.b_flag = 'false' and slide.n_type = '2' and slide.b_flag = 'false' and (slide.c_status is null OR slide.c_status = 'success')",
                        "n_dwr_no");
                String[] chemList = mDb.rawQuery("SELECT DISTINCT slide.n_dwr_no FROM Elearn_Dcr_Doctor_Workwith slide INNER JOIN elearn_dcr_doctor dwr ON dwr._id = slide.n_dwr_no WHERE dwr.b_flag = 'true' "
                        + "and slide.b_flag = 'false' and slide.n_type = '3' and (slide.c_status is null OR slide.c_status = 'success')", "n_dwr_no");

            /* sending chemist details */
                String[] dcrNumberChemList = mDb.rawQuery("SELECT DISTINCT slide.n_dwr_no FROM ELEARN_DCR_DOCTOR slide INNER JOIN elearn_dcr dwr ON dwr.n_dwr_no = slide.n_dwr_no "
                        + "WHERE dwr.b_flag = 'true' and slide.b_flag = 'false' and (slide.c_status is null OR slide.c_status = 'success')", "n_dwr_no");

                // The same doctor query as before selects rows whose chemist details are sent
                // through sendDcrChemDet, once per header number.
                if (dcrNumberChemList.length > 0) {
                    MESSAGE = "Looking for unsent doctor data....";
                    publishProgress();

                    for (int i = 0; i < dcrNumberChemList.length; i++) {
                        String strDcrExpense = "";
                        String[] dcrDocIdList = mDb.getUserData("Elearn_Dcr_Doctor", "_id",
                                "n_dwr_no = "+dcrNumberChemList[i]+" and b_flag = 'false' and (c_status is null or c_status = 'success')", "_id");

                        if(dcrDocIdList.length > 0)
                            strDcrExpense = dcrClass.sendDcrChemDet(dcrDocIdList);

                        if (strDcrExpense.equalsIgnoreCase("fail"))
                        {
                            toast_flg = "fail";
                        }
                    }
                }

                // The order entry _id is aliased as n_dwr_no because rawQuery reads the column by
                // that name; only orders under an uploaded header are selected.
                String[] orderMainLis = mDb.rawQuery("SELECT DISTINCT slide._id n_dwr_no FROM ELEARN_FMCG_OE slide INNER JOIN elearn_dcr dwr ON dwr.n_dwr_no = slide.n_dwr_no "
                        + "WHERE dwr.b_flag = 'true' and slide.b_flag = 'false' ", "n_dwr_no");

                if (orderMainLis.length > 0) {
                    String strOrderEntry = "";
                    MESSAGE = "Looking for unsent Order Entry data....";
                    publishProgress();
                    strOrderEntry = dcrClass.sendOrderEntry(orderMainLis);
                    if (strOrderEntry.equalsIgnoreCase("fail")) {
                        toast_flg = "fail";
                    }
                }

                // Every unsent order entry is selected here regardless of its header, so an order
                // from the previous query that is still 'false' after that send is passed again.
                String[] cfaMainLis = mDb.rawQuery("SELECT _ID AS _ID FROM Elearn_Fmcg_oe WHERE B_FLAG = 'false'", "_ID");

                if (cfaMainLis.length > 0) {
                    String strOrderEntry = "";
                    MESSAGE = "Looking for unsent Phone Order Entry data....";
                    publishProgress();
                    strOrderEntry = dcrClass.sendOrderEntry(cfaMainLis);
                    if (strOrderEntry.equalsIgnoreCase("fail")) {
                        toast_flg = "fail";
                    }
                }

                // generateUploadCamData returns a count, and any value above zero is treated as a
                // failure for that header.
                String[] camRowID = mDb.rawQuery("SELECT T1.N_DWR_NO AS N_DWR_NO FROM elearn_dsco_image T1 INNER JOIN Elearn_Dcr T2 ON T1.N_DWR_NO = T2.N_DWR_NO "
                        + "WHERE T2.B_FLAG = 'true' AND T1.N_SENT = 0", "N_DWR_NO");
                if (camRowID.length > 0) {
                    for (int i = 0; i < camRowID.length; i++) {
                        Log.e("send p data camRowID", "camRowID");
                        int upload = dcrClass.generateUploadCamData(camRowID[i]);
                        if (upload > 0) {
                            toast_flg = "fail";
                        }
                    }
                }

                // Headers are uploaded only when the earlier check found some still pending.
                if (dcrData.length > 0) {

                    // The three lists share one filter, so their entries line up by index. They
                    // are read before sendDcr, so dcrData_n_dwr_no keeps each header's number as
                    // it was before the upload.
                    String[] dcrNumberDummy	=	mDb.getUserData(
                            "Elearn_Dcr",
                            "n_dwr_no",
                            "(c_status is null or c_status = 'success') and b_flag = 'false'",
                            "_id");

                    String[] dcrRowIds	=	mDb.getUserData(
                            "Elearn_Dcr",
                            "_id",
                            "(c_status is null or c_status = 'success') and b_flag = 'false'",
                            "_id");

                    String[] dcrData_n_dwr_no	=	mDb.getUserData(
                            "Elearn_Dcr",
                            "n_dwr_no",
                            "(c_status is null or c_status = 'success') and b_flag = 'false'",
                            "_id");


                    // sendDcr may rewrite a header's n_dwr_no; the loops below reread it by _id
                    // and move child rows from the old number to the current one. When the number
                    // is unchanged, the updates write the same value back.
                    String strDcr = dcrClass.sendDcr();

                    // The reply is split on "~" into a status and a message. "validate~text" sets
                    // errorStatus to "validate" and dcrValidateMsg to "text"; a reply without "~"
                    // clears the message and leaves errorStatus as set by the constructor.
                    String[] DcrMsg = strDcr.split("~");

                    if (DcrMsg.length > 1)
                        errorStatus = DcrMsg[0];

                    if (DcrMsg.length > 1)
                        dcrValidateMsg = DcrMsg[1];
                    else
                        dcrValidateMsg = "";

                    // Only the "validate" comparison trims the status; "success" must match with
                    // no surrounding spaces.
                    String tmpToastValue = DcrMsg[0];

                    if (tmpToastValue.trim().equalsIgnoreCase("validate")) {
                        toast_flg = "validaterror";
                        Log.e("dcrclasssssss",""+toast_flg);
                    } else if (tmpToastValue.equalsIgnoreCase("success")) {
                        // For each header uploaded successfully, every child table is renumbered
                        // and then sent straight away under the current number.
                        for (int i = 0; i < dcrRowIds.length; i++) {
                            // The number is reread by the header's _id because the upload may have
                            // changed it.
                            String dcr_no = mDb.getUserData("Elearn_Dcr", "n_dwr_no", "_id = "+dcrRowIds[i], "_id")[0];
                            // Doctor and prescription rows are moved to the current number before
                            // the doctor send, which selects by that number.
                            mDb.updateData("Elearn_Dcr_Doctor", "n_dwr_no", dcr_no, "n_dwr_no = '" + dcrData_n_dwr_no[i] + "'");
                            mDb.updateData("Elearn_dcr_doc_prescribe", "n_dwr_no", dcr_no, "n_dwr_no = '" + dcrData_n_dwr_no[i] + "'");

                            //doctor call starts
                            String[] dcrNumberList = mDb.getUserData("Elearn_Dcr_Doctor", "_id",
                                    "n_dwr_no = '"+dcr_no+"' and b_flag = 'false'", "_id");

                            if (dcrNumberList.length > 0) {
                                String strDcrDocDet = "";
                                // Doctor details are sent first; prescriptions and locations
                                // follow only if this send does not return "fail".
                                strDcrDocDet = dcrClass.sendDcrDocDet(dcrNumberList);

                                Log.e("sendDcrDocDet400res", strDcrDocDet);
                                if (strDcrDocDet.equalsIgnoreCase("fail"))
                                {
                                    toast_flg = "fail";
                                }else {

                        /* sending doctor prescription */

                                    String[] strDocPresDcr = mDb
                                            .rawQuery("SELECT DISTINCT dwr._id FROM Elearn_dcr_doc_prescribe slide INNER JOIN elearn_dcr_doctor dwr ON dwr.n_dwr_no = slide.n_dwr_no "
                                                    + "WHERE dwr.b_flag = 'true' and slide.b_flag = 'false' and (slide.c_status is null OR slide.c_status = 'success')", "_id");

                                    // The global prescription query only decides whether to send,
                                    // while the call itself sends this header's doctor row ids.
                                    if (strDocPresDcr.length > 0) {
                                        String strDoctorRole = "";
                                        if (strDocPresDcr.length > 0)
                                            strDoctorRole = dcrClass.sendDcrDocRole(dcrNumberList);
                                        if (strDoctorRole.equalsIgnoreCase("fail")) {
                                            toast_flg = "fail";
                                        }
                                    }

                                          /* row ids of table Elearn_Dcr_Doctor_Workwith for type 1 */
                                    String[] workwithModel = mDb.rawQuery("SELECT DISTINCT slide.n_dwr_no FROM Elearn_Dcr_Doctor_Workwith slide INNER JOIN elearn_dcr_doctor dwr "
                                            + "ON dwr._id = slide.n_dwr_no WHERE dwr.b_flag = 'true' and slide.b_flag = 'false' and slide.n_type = '1' and " +
                                            "slide.b_flag = 'false' and (slide.c_status is null OR slide.c_status = 'success')", "n_dwr_no");

                                    // Header and doctor locations still unsent are retried after
                                    // the doctor details have gone through.
                                    String[] dcrLocationList = mDb.rawQuery("SELECT T1.N_DWR_NO AS N_AMOUNT FROM ELEARN_DCR_LOC T1 INNER JOIN ELEARN_DCR T2 ON T1.N_DWR_NO = T2.N_DWR_NO "
                                            + "WHERE T1.B_FLAG = 'true' AND T2.B_FLAG = 'false'", "N_AMOUNT");
                                    Log.e("dcrNumberLocation ", "dcrNumberLocation " + dcrLocationList.length);
                                    if (dcrLocationList.length > 0) {
                                        for (int j = 0; j < dcrLocationList.length; j++) {
                                            dcrClass.sendDcrLocation(dcrLocationList[j]);
                                        }
                                    }

                                    // Every doctor location row still at n_sent 0 is sent, not
                                    // only those belonging to this header.
                                    String[] unsentDocLocation = mDb.rawQuery("SELECT n_dwr_no from Elearn_Dcr_doc_loc where n_sent = 0", "n_dwr_no");
                                    dcrClass.sendDcrDocLocation(unsentDocLocation);
                                }
                            }

                            //doctor call ends

                            //stockist call starts
                            mDb.updateData("Elearn_dcr_stockist", "n_dwr_no", dcr_no, "n_dwr_no = '"
                                    + dcrData_n_dwr_no[i] + "'");

                            // Stockist rows are moved to the current number before they are
                            // selected, because the selection filters on that number.
                            String[] dcrNumberStockistList = mDb.getUserData("Elearn_dcr_stockist", "_id",
                                    "n_dwr_no = '"+dcr_no+"' and b_flag = 'false'", "_id");

                            if(dcrNumberStockistList.length > 0) {
                                String strDcrStockist = dcrClass.sendDcrStockist(dcrNumberStockistList);
                                if (strDcrStockist.equalsIgnoreCase("fail"))
                                {
                                    toast_flg = "fail";
                                }
                            }

                            //stockist call ends

                            //chemist call starts
                            mDb.updateData("Elearn_Dcr_chem", "n_dwr_no", dcr_no, "n_dwr_no = '" + dcrData_n_dwr_no[i] + "'");

                            String[] dcrChemIdList = mDb.getUserData("Elearn_Dcr_chem", "_id",
                                    "n_dwr_no = '"+dcr_no+"' and b_flag = 'false'", "_id");

                            if(dcrChemIdList.length > 0) {
                                String strDcrChem = dcrClass.sendDcrChemist(dcrChemIdList);
                                if (strDcrChem.equalsIgnoreCase("fail"))
                                {
                                    toast_flg = "fail";
                                }
                            }

                            //chemist call ends

                            //others call start
                            mDb.updateData("Elearn_Dcr_other", "n_dwr_no", dcr_no, "n_dwr_no = '" + dcrData_n_dwr_no[i] + "'");

                            String[] dcrNumberOtherList = mDb.getUserData("Elearn_Dcr_other", "_id",
                                    "n_dwr_no = '"+dcr_no+"' and b_flag = 'false'", "_id");

                            if(dcrNumberOtherList.length > 0) {
                                String strDcrOther = dcrClass.sendDcrOther(dcrNumberOtherList);
                                if (strDcrOther.equalsIgnoreCase("fail"))
                                {
                                    toast_flg = "fail";
                                }
                            }
                            //others call end

                            //expense call start
                            mDb.updateData("Elearn_dcr_expense", "n_dwr_no", dcr_no, "n_dwr_no = '" + dcrData_n_dwr_no[i] + "'");

                            String[] dcrNumberExpenseList = mDb.getUserData("Elearn_dcr_expense", "_id",
                                    "n_dwr_no = '"+dcr_no+"' and b_flag = 'false'", "_id");

                            String strDcrExpense = "";
                            if(dcrNumberExpenseList.length > 0) {
                                strDcrExpense = dcrClass.sendDcrExpense(dcrNumberExpenseList);
                                if (strDcrExpense.equalsIgnoreCase("fail"))
                                {
                                    toast_flg = "fail";
                                }
                            }

                            // Camp rows are renumbered, and details and images are each sent once
                            // for this header when it has unsent camp rows.
                            mDb.updateData("elearn_camp_details", "n_dwr_no", dcr_no, "n_dwr_no = '" + dcrData_n_dwr_no[i] + "'");

        /* check unsent campaign data , both campaign details and images */

                            String[] dcrNumberCampDet = mDb.getUserData("elearn_camp_details", "_id",
                                    "n_dwr_no = '"+dcr_no+"' and n_sent = '0'", "_id");

                            if(dcrNumberCampDet.length > 0) {
                                /* send the details to server */
                                String strDcrCampDet = "";
                                // The camp senders receive the header number, not the row ids
                                // found above; anything but "success" marks a failure.
                                strDcrCampDet = dcrClass.sendCampDetails(dcr_no,false);
                                if(!strDcrCampDet.equalsIgnoreCase("success")) {
                                    toast_flg = "fail";
                                }
                                /* send the images against this campaign entry to server */
                                String dcrCampImageStatus = "";
                                dcrCampImageStatus = dcrClass.sendCampImage(dcr_no, false);
                                if(!dcrCampImageStatus.equalsIgnoreCase("success")) {
                                    toast_flg = "fail";
                                }
                                //camp call end
                            }

                            mDb.updateData("Elearn_Fmcg_oe", "n_dwr_no", dcr_no, "n_dwr_no = '" + dcrData_n_dwr_no[i] + "'");

                            String[] orderEntryList = mDb.getUserData("Elearn_Fmcg_oe", "_id", "n_dwr_no = '"+dcr_no+"' and b_flag = 'false'", "_id");

                            String strOrderEntry = "";
                            if(orderEntryList.length > 0)
                            {
                                strOrderEntry = dcrClass.sendOrderEntry(orderEntryList);
                                if (strOrderEntry.equalsIgnoreCase("fail"))
                                {
                                    toast_flg = "fail";
                                }
                            }

                            // Competitor rows are renumbered and sent like the order entries.
                            mDb.updateData("competitor_info_mst", "n_dwr_no", dcr_no, "n_dwr_no = '" + dcrData_n_dwr_no[i] + "'");

                            String[] RcpaList = mDb.getUserData("competitor_info_mst", "_id", "n_dwr_no = '"+dcr_no+"' and b_flag = 'false'", "_id");

                            String strRcpaEntry = "";
                            if(RcpaList.length > 0)
                            {
                                strRcpaEntry = dcrClass.sendFmcgRcpa(RcpaList);
                                if (strRcpaEntry.equalsIgnoreCase("fail"))
                                {
                                    toast_flg = "fail";
                                }
                            }


                            // Camera image rows are renumbered with updateAnyData before their
                            // upload, which selects by the current number.
                            mDb.updateAnyData("elearn_dsco_image",
                                    new String[] { "N_DWR_NO" },
                                    new String[] { dcr_no },
                                    "n_dwr_no = '" + dcrData_n_dwr_no[i] + "'");

                            // A count above zero from the camera image upload marks the run as
                            // failed.
                            int camData = dcrClass.generateUploadCamData(dcr_no);
                            if (camData > 0) {
                                toast_flg = "fail";
                            }
                        }
                    }
                    else
                    {
                        // A header reply other than "success" or "validate" still renumbers the
                        // child rows but sends none of them, then marks the run as failed.
                        if(!toast_flg.equalsIgnoreCase("validaterror"))
                        {
                            for (int i = 0; i < dcrRowIds.length; i++) {
                                // Each header is wrapped on its own, so one failed lookup or
                                // update does not stop the renumbering of the remaining headers.
                                try
                                {
                                    String dcr_no = mDb.getUserData("Elearn_Dcr", "n_dwr_no", "_id = "+dcrRowIds[i], "_id")[0];
                                    mDb.updateData("Elearn_Dcr_Doctor", "n_dwr_no", dcr_no, "n_dwr_no = '" + dcrData_n_dwr_no[i] + "'");

                                    mDb.updateData("Elearn_dcr_stockist", "n_dwr_no", dcr_no, "n_dwr_no = '" + dcrData_n_dwr_no[i] + "'");

                                    mDb.updateData("Elearn_Dcr_chem", "n_dwr_no", dcr_no, "n_dwr_no = '" + dcrData_n_dwr_no[i] + "'");

                                    mDb.updateData("Elearn_Dcr_other", "n_dwr_no", dcr_no, "n_dwr_no = '" + dcrData_n_dwr_no[i] + "'");

                                    mDb.updateData("Elearn_dcr_expense", "n_dwr_no", dcr_no, "n_dwr_no = '" + dcrData_n_dwr_no[i] + "'");

                                    mDb.updateData("Elearn_Fmcg_oe", "n_dwr_no", dcr_no, "n_dwr_no = '" + dcrData_n_dwr_no[i] + "'");
                                }
                                catch (Exception ex)
                                {
                                    ex.printStackTrace();
                                }

                            }
                            toast_flg = "fail";
                        }
                    }
                }

                // A validation error skips the edetail upload and the location resend below.
                if(!toast_flg.equalsIgnoreCase("validaterror"))
                {
                    SendEdetailClass edetailClass = new SendEdetailClass("", mDb, pref, webservice);
                    // A result other than "uploadSuccess" replaces toast_flg, so an edetail
                    // failure can override an earlier "fail" with its own value.
                    String returnFlag = edetailClass.sendEdetailData();

                    if (!returnFlag.equalsIgnoreCase("uploadSuccess"))
                        toast_flg = returnFlag;

                    String[] doctor_not_sent = mDb.getUserData("Elearn_unsent_doc", "_id", "b_flag = 'false'", "_id");
                    String[] dcr_doc_sent = mDb.getUserData("Elearn_doc_sent", "_id", "b_flag = 'false'", "_id");

                    MESSAGE = "Sending other edetailed data to server.";
                    publishProgress();

                    // Each unsent location row is passed on its own as the one-column array
                    // returned by the query.
                    List<String[]> unsentLocationRows = mDb.getData("SELECT N_DWR_NO FROM ELEARN_DCR_DOC_LOC WHERE N_SENT=0 ");
                    for (int i = 0; i < unsentLocationRows.size(); i++) {
                        dcrClass.sendDcrDocLocation(unsentLocationRows.get(i));

                    }
                }
            }
            else {
                toast_flg = "no connection";
            }
            return null;
        }

        /**
         * The final outcome is decided from the database state rather than from the flags alone:
         * if nothing remains unsent, the run counts as a success.
         */
        @Override
        protected void onPostExecute(Void result) {
            pdlg.dismiss();
            // When checkUnsendData reports rows still pending, the flag from the upload stands;
            // otherwise it is forced to "uploadSuccess", even after an earlier "fail".
            if (CommonFunction.checkUnsendData(mDb, 0)) {
                // Rows still unsent keep the failure the upload recorded.
            } else{
                toast_flg = "uploadSuccess";
            }

            // Only a success reloads the list and navigates; for "fail", "validaterror" or "no
            // connection" the spinner closes and the screen stays as it was, with no message.
            if (toast_flg.equalsIgnoreCase("uploadSuccess"))
            {
                Toast.makeText(mtpdetails.this, "MTP Converted to DCR", Toast.LENGTH_LONG).show();

                Mtplist =mDb.getData("select distinct e.c_name, e.c_code, d.c_doc_subarea,sub.c_name from Elearn_Doctor e join Tbl_Mtp_Doc_Det d " +
                        " on e.c_code = d.c_doc_code join elearn_subarea sub on sub.c_code=d.c_doc_subarea where coalesce(c_send,'0')!='send' group by e.c_code order by sub.c_name, e.c_name asc");
                adapt = new DataAdapter();
                lvMtp.setAdapter(adapt);
                adapt.notifyDataSetChanged();

                // The header and doctor row are found as in pageNavigate, using the ConvertDcr,
                // sendDate and doctorCode values left by the click that started this task.
                String dcr_No = mDb.getUserData("Elearn_Dcr", "n_dwr_no", "c_work_type = "+sqlValue(ConvertDcr.get(0)[2])+" and c_place_of_work = "+sqlValue(ConvertDcr.get(0)[1])+" and d_rep_date = '"+ sendDate +"' and n_dcr_mcr_flag = '0'", "_id")[0];

                Log.e("doctorcodeeee",dcr_No);
                Log.e("docotr_codeeeeee",doctorCode);

                // If the doctor row for this header and doctor cannot be read, the newest doctor
                // _id is used instead.
                String code;
                try {
                    code = mDb.getUserData("Elearn_Dcr_Doctor", "_id", "n_dwr_no = '"+dcr_No+"' and c_code = "+sqlValue(doctorCode), "_id")[0];
                }catch (Exception e) {
                    code = mDb.getData("select max(_id) from Elearn_Dcr_Doctor").get(0)[0];
                }


                // The extras match those sent by pageNavigate, with repdate again carrying the
                // entry day held in date.
                Intent in = new Intent(mtpdetails.this, ProductSelectionChik.class);
                in.putExtra("dcr_no", dcr_No);
                in.putExtra("doctor", doctorCode);
                in.putExtra("repdate", date);
                in.putExtra("_repdate", date);
                in.putExtra("postdate",postingDate);
                in.putExtra("n_type", "1");
                in.putExtra("entryType","dcr");
                in.putExtra("rowid",code);
                in.putExtra("classFlag","1");
                in.putExtra("PSGFLAG","0");
                in.putExtra("subarea",ConvertDcr.get(0)[1]);

                // This activity finishes right after starting the next screen, so the result for
                // request code 501 is not delivered here.
                startActivityForResult(in, 501);
                finish();
            }
        }
    }

    /**
     * Shows the message in a single-button CustomAlert; both callbacks are empty, so closing it
     * changes nothing on this screen.
     */
    @Override
    public void isEmpty(String message) {
        CustomAlert alert = new CustomAlert(mtpdetails.this);
        alert.singleChoiceAlert("Message", message, false);
        alert.setDialogResult(new CustomAlert.OnCustomClickListener() {

            @Override
            public void onOkClickListener() {

            }

            @Override
            public void onCancelClickListener() {

            }
        });
    }
}
