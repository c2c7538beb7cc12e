/*
 * Shows a product-wise POB report. The user picks an FS, a type (primary or secondary) and a date
 * range, and a background task fetches rows from a SOAP web service and lists each one as a
 * product name and a POB value. On start, the task runs once in "fsname" mode to load the FS
 * choices into limits and preselect the first one. The View button runs it in "report" mode, which
 * reads the fields fs, type, fromdate and todate. The text views show dates as dd-MM-yyyy, while
 * their tags and the date fields keep yyyy-MM-dd for the service. A text watcher hides the report
 * whenever a filter changes, and the back key first offers a list of other reports before leaving
 * for the dashboard.
 */
package com.caldevex.sfa;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.caldevex.application.AppFunction;
import com.caldevex.database.LocalDatabase;
import com.caldevex.database.WebServiceConnecting;
import com.caldevex.helper.CommonFunction;
import com.caldevex.helper.CustomAlert;
import com.caldevex.helper.CustomDatePicker;
import com.caldevex.helper.CustomListAlert;
import com.caldevex.helper.TransparentProgressDialog;
import com.caldevex.sfa_mvc.common.MultipleLoginLogoutCheck;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Each filter's state is kept in two places: the text view (text for display, tag for the code or
 * date sent) and a string field that the background task reads. Every picker therefore updates
 * both.
 */
public class ProductWisePobReport extends Activity {
    private TextView tvFs;
    private TextView tvType;
    private TextView tvFromDate;
    private TextView tvToDate;
    private Button btnView;
    private Button btnBack;
    private TextView tvNoRecords;
    /**
     * view1 and view2 are shown only after a successful report and are hidden again by the watcher
     * or by a failed fetch.
     */
    private View view1;
    private View view2;
    private RelativeLayout rlyReport;
    private LinearLayout llyReport;

    private SharedPreferences pref;
    ListView listview;
    PobReportAdapter adapter;

    /**
     * fs and type are the values sent to the report call. fs comes from the chosen FS code, and
     * type is "2" for primary or "3" for secondary.
     */
    String fs, type, fsName, fsCode;
    String[] productName, pob;
    WebServiceConnecting wbs = new WebServiceConnecting();
    /**
     * The FS and type pickers fill this bundle with the chosen labels and codes under the keys
     * fsType, fsType_tag, Type and Type_tag.
     */
    Bundle filterBundle = new Bundle();
    /**
     * Dates in yyyy-MM-dd as sent to the service. todate becomes an empty string when the To
     * picker clears its date.
     */
    String fromdate = "", todate = "";
    SimpleDateFormat sdfUserFormat = new SimpleDateFormat("dd-MM-yyyy",
            Locale.US);
    SimpleDateFormat sdfDbFormat = new SimpleDateFormat("yyyy-MM-dd",
            Locale.US);
    /**
     * FS choices as {name, code} pairs, both upper case. The fsname task fills the list with a
     * leading ALL entry coded -999, and the FS picker shows it.
     */
    List<String[]> limits = new ArrayList<String[]>();
    /**
     * Current report rows, each a "product|pob" string. The array starts empty, so the adapter
     * built in onResume shows the no-records text until a report arrives.
     */
    String[] reportDet = {};
    LocalDatabase mDb = MyApplication.mDb;
    TransparentProgressDialog pdlg;

    /**
     * True until the first back press, which shows the report chooser instead of leaving the
     * screen.
     */
    boolean flags = true;

    /**
     * Picks the tablet or mobile layout from the stored devType, which defaults to tab; the mobile
     * layout is also locked to portrait. findViews then wires the filter views, sets their
     * defaults and starts the FS list load.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("sfa", "ProductWisePobReport");
        pref = getSharedPreferences("FSCODE", Context.MODE_PRIVATE);
        if (pref.getString("devType", "tab").equalsIgnoreCase("tab")) {
            setContentView(R.layout.act_product_wise_pob_report_tab);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            setContentView(R.layout.act_product_wise_pob_report_mob);
        }
        new MultipleLoginLogoutCheck(ProductWisePobReport.this).getLoginStatus();
        findViews();

        TextView tvHead = (TextView) findViewById(R.id.tvGogreenHead);
        tvHead.setTextColor(getResources().getColor(R.color.search_bordder));
        tvHead.setTextSize(16);
        tvHead.setText("PRODUCT WISE POB");

        ImageView ivBack = (ImageView) findViewById(R.id.ivTopBack);
        ivBack.setVisibility(View.VISIBLE);
        // The top back icon goes through onBackPressed, so it follows the same two-step
        // chooser-then-leave logic as the back key.
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Every touch restarts the session timeout: the running timer, if there is one, is cancelled
     * before sessionTout is called again.
     */
    @Override
    public void onUserInteraction() {
        if (MyApplication.countDownTimer == null) {
            CommonFunction.sessionTout(this);
        } else {
            MyApplication.countDownTimer.cancel();
            CommonFunction.sessionTout(this);
        }
    }

    /**
     * Closes the progress dialog when the activity leaves the foreground. pdlg stays null until
     * the first task starts, hence the check.
     */
    @Override
    public void onPause() {
        super.onPause();

        if (pdlg != null)
            pdlg.dismiss();
    }

    // Any change to the filters hides the previous report.
    TextWatcher watcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            view1.setVisibility(View.GONE);
            view2.setVisibility(View.GONE);

            llyReport.setVisibility(View.GONE);
            rlyReport.setVisibility(View.GONE);

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * Looks up the views, attaches the shared click listener, starts the FS list fetch and sets
     * the defaults: both dates today and type PRIMARY with code 2.
     */
    private void findViews() {
        tvFs = (TextView) findViewById(R.id.tvFs);
        tvType = (TextView) findViewById(R.id.tvType);
        tvFromDate = (TextView) findViewById(R.id.tvFromDate);
        tvToDate = (TextView) findViewById(R.id.tvToDate);
        btnView = (Button) findViewById(R.id.btnView);
        btnBack = (Button) findViewById(R.id.btnBack);
        listview = (ListView) findViewById(R.id.lvPobReport);
        tvNoRecords = (TextView) findViewById(R.id.tvNoRecords);
        view1 = findViewById(R.id.view1);
        view2 = findViewById(R.id.view2);
        rlyReport = (RelativeLayout) findViewById(R.id.rlyReport);
        llyReport = (LinearLayout) findViewById(R.id.llyReport);

        tvFs.setOnClickListener(mclickClickListener);
        tvType.setOnClickListener(mclickClickListener);
        tvToDate.setOnClickListener(mclickClickListener);
        tvFromDate.setOnClickListener(mclickClickListener);
        btnView.setOnClickListener(mclickClickListener);
        btnBack.setOnClickListener(mclickClickListener);

        // The FS list result is applied later on the main thread in onPostExecute, after the
        // defaults below are already set.
        new PobReportAsynctask().execute("fsname");

        // Today's date is written twice, display format in the text and database format in the
        // tag, which is the same pair the date pickers write.
        String todayDate = new SimpleDateFormat("dd-MM-yyyy").format(new Date());
        String todayDates = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        tvFromDate.setText(todayDate);
        tvToDate.setText(todayDate);
        tvFromDate.setTag(todayDates);
        tvToDate.setTag(todayDates);
        fromdate = tvFromDate.getTag().toString();
        todate = tvToDate.getTag().toString();

        tvType.setText("PRIMARY");
        tvType.setTag("2");
        type = "2";

        // The watchers are attached after the defaults, so the setText calls above do not trigger
        // them.
        tvFs.addTextChangedListener(watcher);
        tvType.addTextChangedListener(watcher);
        tvFromDate.addTextChangedListener(watcher);
        tvToDate.addTextChangedListener(watcher);

    }

    /**
     * Sends each filter view to its picker. showType takes 1 for the FS list and 0 for the type
     * list.
     */
    protected View.OnClickListener mclickClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tvFs:
                    showType(1);
                    break;
                case R.id.tvType:
                    showType(0);
                    break;
                case R.id.tvFromDate:
                    showDateDialog1();
                    break;
                case R.id.tvToDate:
                    // The To picker needs a From date to compare against, so it opens only when
                    // the From view has both a tag and text.
                    if (tvFromDate.getTag() != null
                            && tvFromDate.getText() != null)
                        showDateDialog();
                    else
                        isEmpty("Please Select From Date");
                    break;
                case R.id.btnView:
                    // The report is requested only when every filter tag is set; otherwise
                    // validation shows which items are missing.
                    boolean result = validation();
                    if (result)
                        new PobReportAsynctask().execute("report");


                    break;
                case R.id.btnBack:
                    // Opens the dashboard with alertFlag 0 without finishing this activity.
                    Intent ic = new Intent(ProductWisePobReport.this,
                            DashBoardSFA.class);
                    ic.putExtra("alertFlag", "0");
                    startActivity(ic);
                    break;
                default:
                    break;
            }
        }

    };

    /**
     * Builds one message from each filter whose tag is null; an empty message means all four are
     * set. For example, after the To picker cleared its date, msg is "\n Select To Date" and the
     * method returns false. When the user presses OK, blank opens the picker for the first empty
     * field.
     */
    private boolean validation() {
        try {
            String msg = "";
            if (tvFs.getTag() == null)
                msg = msg + " Select Fs";
            if (tvType.getTag() == null)
                msg = msg + "\n Select Type";
            if (tvFromDate.getTag() == null)
                msg = msg + "\n Select From Date";
            if (tvToDate.getTag() == null)
                msg = msg + "\n Select To Date";

            if (msg.equals("")) {
                return true;
            } else {
                CustomAlert alert = new CustomAlert(ProductWisePobReport.this);
                alert.singleChoiceAlert("Message", msg, false);
                alert.setDialogResult(new CustomAlert.OnCustomClickListener() {

                    @Override
                    public void onOkClickListener() {
                        blank();
                    }

                    @Override
                    public void onCancelClickListener() {

                    }
                });

                return false;
            }

        } catch (Exception e) {
            e.printStackTrace();
            return false;

        }
    }

    /**
     * Simulates a click on the first filter, in screen order, whose text is empty, so at most one
     * picker opens. It tests the text, whereas validation tests the tag.
     */
    private void blank() {
        if (tvFs.getText().toString().length() == 0
                || tvFs.getText().toString() == null
                || tvFs.getText().toString().equalsIgnoreCase("")) {
            tvFs.performClick();
        }else if (tvType.getText().toString().length() == 0
                || tvType.getText().toString() == null
                || tvType.getText().toString().equalsIgnoreCase("")) {
            tvType.performClick();
        } else if (tvFromDate.getText().toString().length() == 0
                || tvFromDate.getText().toString() == null
                || tvFromDate.getText().toString().equalsIgnoreCase("")) {
            tvFromDate.performClick();
        } else if (tvToDate.getText().toString().length() == 0
                || tvToDate.getText().toString() == null
                || tvToDate.getText().toString().equalsIgnoreCase("")) {
            tvToDate.performClick();
        }
    }

    /**
     * Shows a list dialog for the type (val 0) or for the FS (val 1). The chosen name goes into
     * the view text in upper case, and its code goes into the tag and the matching field.
     */
    private void showType(final int val) {

        switch (val) {

            case 0:
                // Type codes: PRIMARY sends 2 and SECONDARY sends 3.
                List<String[]> typeList = new ArrayList<String[]>();

                String typeName = "PRIMARY", typeValue = "2";
                String typeName1 = "SECONDARY", typeValue1 = "3";
                String[] typ = {typeName, typeValue};
                typeList.add(typ);
                String[] typ1 = {typeName1, typeValue1};
                typeList.add(typ1);
                CustomListAlert typeListAlert = new CustomListAlert(
                        ProductWisePobReport.this, typeList, "Select Type", -1);
                typeListAlert
                        .setDialogResult(new CustomListAlert.OnMyDialogResult() {
                            @Override
                            public void finish(String nameResult,
                                               String valueResult, int position) {
                                // Setting the text triggers the watcher, which hides any report on
                                // screen until View is pressed again.
                                tvType.setText(nameResult.toUpperCase());
                                tvType.setTag(valueResult.toUpperCase());
                                type = valueResult.toUpperCase();
                                filterBundle.putString("Type", tvType.getText()
                                        .toString());
                                filterBundle.putString("Type_tag", tvType
                                        .getTag().toString());
                            }
                        });

                break;

            case 1:
                List<String[]> fsList = new ArrayList<String[]>();
                String[] fss = {"All", "-999"};
                fsList.add(fss);
                // The FS choices come from limits, so the list is empty until the fsname task has
                // filled it.
                CustomListAlert fsListAlert = new CustomListAlert(
                        ProductWisePobReport.this, limits, "Select FS", -1);
                fsListAlert
                        .setDialogResult(new CustomListAlert.OnMyDialogResult() {
                            @Override
                            public void finish(String nameResult,
                                               String valueResult, int position) {
                                tvFs.setText(nameResult.toUpperCase());
                                // The tag is upper-cased but fs keeps the code as returned. Codes
                                // in limits are already upper case, so the two match.
                                tvFs.setTag(valueResult.toUpperCase());
                                fs = valueResult;
                                filterBundle.putString("fsType", tvFs.getText()
                                        .toString());
                                filterBundle.putString("fsType_tag", tvFs
                                        .getTag().toString());
                            }
                        });

                break;

            default:
                break;
        }
    }

    /**
     * Opens the picker at the current From date, or at today if the text is empty or does not
     * parse as dd-MM-yyyy. Done writes both formats and fromdate; Cancel leaves the old value. The
     * order of the two dates is checked only when a To date is picked.
     */
    private void showDateDialog1() {
        Calendar date = Calendar.getInstance(Locale.US);
        if (!tvFromDate.getText().toString().equals(""))
            try {
                date.setTime(sdfUserFormat.parse(tvFromDate.getText()
                        .toString()));
            } catch (Exception e1) {
                e1.printStackTrace();
            }

        CustomDatePicker datePicker = new CustomDatePicker(this);
        datePicker.singleChoiceAlert(date,
                new CustomDatePicker.DatePickerListner() {

                    @Override
                    public void OnDoneButton(Dialog datedialog, Calendar c) {
                        datedialog.dismiss();
                        tvFromDate.setText(sdfUserFormat.format(c.getTime()));
                        tvFromDate
                                .setTag(sdfDbFormat.format(c.getTime()));

                        datedialog.dismiss();
                        fromdate = tvFromDate.getTag()
                                .toString();
                    }

                    @Override
                    public void OnCancelButton(Dialog datedialog) {
                        datedialog.dismiss();
                    }
                });
    }

    /**
     * Works like the From picker, but Done also compares the two dates, and Cancel clears the To
     * date, so validation fails until a new one is picked.
     */
    private void showDateDialog() {
        Calendar date = Calendar.getInstance(Locale.US);
        if (!tvToDate.getText().toString().equals(""))
            try {
                date.setTime(sdfUserFormat.parse(tvToDate.getText()
                        .toString()));
            } catch (Exception e1) {
                e1.printStackTrace();
            }

        CustomDatePicker datePicker = new CustomDatePicker(this);
        datePicker.singleChoiceAlert(date,
                new CustomDatePicker.DatePickerListner() {

                    @Override
                    public void OnDoneButton(Dialog datedialog, Calendar c) {
                        tvToDate.setText(sdfUserFormat.format(c.getTime()));
                        tvToDate
                                .setTag(sdfDbFormat.format(c.getTime()));
                        todate = tvToDate.getTag()
                                .toString();

                        // The tags hold the dates in the database format.
                        Calendar c1 = Calendar.getInstance();
                        Calendar c2 = Calendar.getInstance();
                        // If a tag fails to parse, that calendar keeps the current time, and the
                        // comparison uses now for that side.
                        try {
                            c1.setTime(sdfDbFormat.parse(tvFromDate.getTag()
                                    .toString()));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        try {
                            c2.setTime(sdfDbFormat.parse(tvToDate
                                    .getTag().toString()));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        // after is strict, so equal dates pass. With From one day after To, c1 is
                        // after c2, so the To date and todate are cleared and the message is
                        // shown.
                        if (c1.after(c2)) {
                            isEmpty("To Date Should Not Be Less Than From Date!.");
                            tvToDate.setText("");
                            tvToDate.setTag(null);
                            todate = "";
                        }

                        datedialog.dismiss();

                    }

                    @Override
                    public void OnCancelButton(Dialog datedialog) {
                        datedialog.dismiss();
                        tvToDate.setText("");
                        tvToDate.setTag(null);
                        todate = "";
                    }
                });
    }

    /**
     * Shows the given text in a single-choice alert whose buttons have no follow-up action.
     */
    public void isEmpty(String message) {
        CustomAlert alert = new CustomAlert(ProductWisePobReport.this);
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

    /**
     * Renders reportDet into the list. The constructor also switches between the list and the
     * no-records text, so a new adapter is built whenever reportDet changes.
     */
    public class PobReportAdapter extends BaseAdapter {
        LayoutInflater inflater = getLayoutInflater();

        public PobReportAdapter() {
            if (reportDet.length == 0) {
                tvNoRecords.setVisibility(View.VISIBLE);
                listview.setVisibility(View.GONE);
            } else {
                tvNoRecords.setVisibility(View.GONE);
                listview.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public int getCount() {
            // Reads reportDet directly, so replacing the array needs a new adapter or a
            // data-change call to reach the list.
            return reportDet.length;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // Rows are not recycled: each call inflates a fresh row from the tablet or mobile
            // layout, chosen by the same devType test as onCreate.
            View rowView = null;
            if (pref.getString("devType", "tab")
                    .equalsIgnoreCase("tab")) {
                rowView = inflater.inflate(R.layout.lv_pob_report, parent,
                        false);
            } else {
                rowView = inflater.inflate(R.layout.lv_pob_report_mob, parent,
                        false);
            }

            TextView tvProductName = (TextView) rowView
                    .findViewById(R.id.tvProductList);
            TextView tvPob = (TextView) rowView
                    .findViewById(R.id.tvPobList);
            // A row is split on the pipe; for example "ABC|12" shows ABC and 12. A row with no
            // pipe has no second part, so the index error is caught and the POB cell keeps its
            // layout text.
            tvProductName.setText(reportDet[position].split("\\|")[0]);
            try {
                tvPob.setText(reportDet[position].split("\\|")[1]);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Even positions get the report_list colour and odd ones the background colour, which
            // stripes the list.
            if (position%2==0) {
                rowView.setBackgroundColor(getResources().getColor(R.color.report_list));
            }else {
                rowView.setBackgroundColor(getResources().getColor(R.color.background));
            }
            return rowView;
        }

    }

    /**
     * Binds a fresh adapter on each resume, so the list and no-records visibility match the
     * current reportDet.
     */
    @Override
    protected void onResume() {
        super.onResume();
        adapter = new PobReportAdapter();
        listview.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * One task class handles both calls, chosen by its first argument: "fsname" loads the FS list
     * and "report" loads the report. doInBackground only records an outcome in toast_flg; all view
     * changes happen in onPostExecute on the main thread.
     */
    private class PobReportAsynctask extends AsyncTask<String, String, Void> {

        String toast_flg = "";
        String[] newReportDet = {};

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Keeps the screen on while the call runs; onPostExecute clears the flag.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            pdlg = new TransparentProgressDialog(ProductWisePobReport.this,
                    R.drawable.spinner_4);
            pdlg.show();
        }

        @Override
        protected Void doInBackground(String... arg0) {

            // The connectivity check uses the stored company value. Without a connection,
            // toast_flg becomes NoNetwork and no service call is made.
            if (AppFunction.checkInternet(pref.getString(
                    "company", "company.example"))) {
                // Takes the first value returned for c_company_code from the local user table, row
                // _id 1.
                String compId = mDb.getUserData("Elearn_UserInfo",
                        "c_company_code", "_id = 1", "_id")[0];

                if (arg0[0].equalsIgnoreCase("fsname")) {
                    String[] paramname = {"compId", "fscode", "securityCode"};
                    String[] value = {compId, pref.getString("fscode",
                            "n.a"), "YOUR_SECURITY_CODE"};
                    String methodname = "getFSList";
                    String fs = wbs.MobileSoapAction(paramname, value,
                            pref.getString("company", "n.a"), methodname);
                    Log.e("fsnameResultPOB", fs + "**");

                    // Either of these two result strings is treated as a failed call.
                    if (fs.equalsIgnoreCase("responseError")
                            || fs.equalsIgnoreCase("requestError"))
                        toast_flg = "ServerError";
                    else {
                        String[] fields = new String[]{"FSCODE", "FSNAME"};
                        // The response is parsed into one map per Table element, keyed by FSCODE
                        // and FSNAME.
                        List<HashMap<String, String>> FsNameCode = XMLfunctions
                                .ParseData(fs, fields, "Table", 2);

                        // ALL with code -999 is added before the service entries, so onPostExecute
                        // preselects it.
                        String[] allEntry = { "ALL", "-999" };
                        limits.add(allEntry);
                        for (HashMap<String, String> map : FsNameCode) {
                            String codeNo = map.get("FSCODE").trim();
                            String[] arr = {
                                    (map.get("FSNAME").trim()).toUpperCase(),
                                    codeNo.toUpperCase()};
                            limits.add(arr);
                            // The success flag is set only inside the loop, so a response with no
                            // entries leaves toast_flg empty and nothing is preselected.
                            toast_flg = "fsname sucess";
                        }
                        for (int i = 0; i < limits.size(); i++) {
                            String msg = "";
                            for (int j = 0; j < limits.get(i).length; j++) {
                                msg = msg + limits.get(i)[j] + ", ";
                            }
                        }

                    }
                }
                // Sends the login FS, the chosen FS, both dates in yyyy-MM-dd and the type code,
                // all read from fields on this background thread.
                if (arg0[0].equalsIgnoreCase("report")) {

                    String[] paramname = {"compId", "loginfs", "fs",
                            "datefrom", "dateto", "type", "securityCode"};
                    String[] value = {compId,
                            pref.getString("fscode", "n.a"), fs,
                            fromdate, todate, type, "YOUR_SECURITY_CODE"};
                    String methodname = "BindProductPOB";
                    String POB_Det = wbs.MobileSoapAction(paramname,
                            value, pref.getString("company", "n.a"),
                            methodname);

                    // A failed report call is shown as no records rather than as a server error.
                    if (POB_Det.equalsIgnoreCase("responseError")
                            || POB_Det.equalsIgnoreCase("requestError")) {
                        toast_flg = "norecords";
                    } else {

                        // Rows are separated by "~", so "A|5~B|7" gives two rows. An empty
                        // response gives one empty row, because split on an empty string returns
                        // one element. The length check covers a response made only of separators,
                        // where split returns no elements.
                        newReportDet = POB_Det.split("\\~");
                        if (newReportDet.length <= 0){
                            newReportDet = new String[]{};
                        }
                        toast_flg = "reportsuccess";
                    }

                }
            } else
                toast_flg = "NoNetwork";

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            pdlg.dismiss();
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

            // If toast_flg is still empty, as when the FS list parsed to no entries, none of these
            // branches runs.
            if (toast_flg.equalsIgnoreCase("NoNetwork")) {
                // The alert is shown only while the activity is not finishing. Pressing OK closes
                // this screen.
                if (!ProductWisePobReport.this.isFinishing()) {
                    //showing the dialog
                    CustomAlert alert = new CustomAlert(ProductWisePobReport.this);
                    alert.singleChoiceAlert("Message", "Please Check Your Internet Connection", false);
                    alert.setDialogResult(new CustomAlert.OnCustomClickListener() {

                        @Override
                        public void onOkClickListener() {
                            ProductWisePobReport.this.finish();

                        }

                        @Override
                        public void onCancelClickListener() {

                        }
                    });

                }
            } else if (toast_flg.equals("ServerError")) {
                isEmpty("Server Error");
            } else if (toast_flg.equalsIgnoreCase("reportsuccess")) {

                // The new rows replace reportDet only on success. The new adapter binds them and
                // also sets the visibility of the list and the no-records text.
                reportDet = newReportDet;
                adapter = new PobReportAdapter();
                listview.setAdapter(adapter);

                view1.setVisibility(View.VISIBLE);
                view2.setVisibility(View.VISIBLE);

                llyReport.setVisibility(View.VISIBLE);
                rlyReport.setVisibility(View.VISIBLE);
            } else if (toast_flg.equalsIgnoreCase("norecords")) {
                // For a failed report, the header views are hidden but rlyReport stays visible so
                // the no-records text can show.
                view1.setVisibility(View.GONE);
                view2.setVisibility(View.GONE);

                llyReport.setVisibility(View.GONE);
                rlyReport.setVisibility(View.VISIBLE);

                tvNoRecords.setVisibility(View.VISIBLE);
                listview.setVisibility(View.GONE);
            } else if (toast_flg.equalsIgnoreCase("fsname sucess")) {
                // Preselects the first entry, the ALL item coded -999. Setting the text triggers
                // the watcher, which hides the report area.
                tvFs.setText(limits.get(0)[0]);
                tvFs.setTag(limits.get(0)[1]);
                fs = limits.get(0)[1];
            }
        }
    }

    /**
     * The first press shows the report chooser and clears flags. Later presses finish through
     * super and then open the dashboard. Picking from the chooser starts the chosen report without
     * leaving this screen.
     */
    @Override
    public void onBackPressed() {
        if (flags) {
            reportsSelection(ProductWisePobReport.this);
            flags = false;
        } else {
            super.onBackPressed();
            // super.onBackPressed finishes this activity, and then the dashboard is started with
            // alertFlag 0.
            openDashboard();
        }
    }

    private void openDashboard() {
        Intent i = new Intent(ProductWisePobReport.this, DashBoardSFA.class);
        i.putExtra("alertFlag", "0");
        startActivity(i);
    }

    /**
     * Lists NavigationAct.reportData and starts the activity whose name matches the choice,
     * ignoring case. A name with no match does nothing, and choosing this same report starts a new
     * instance on top.
     */
    public void reportsSelection(final Context context) {
        final CustomListAlert clAlert = new CustomListAlert(context,
                NavigationAct.reportData, "Select Report", -1);
        clAlert.setDialogResult(new CustomListAlert.OnMyDialogResult() {

            Intent intent;

            @Override
            public void finish(String nameResult, String valueResult,
                               int position) {
                if (nameResult.equalsIgnoreCase("DCR Summary Report")) {
                    intent = new Intent(context, DcrSummaryRpt.class);
                    startActivity(intent);
                } else if (nameResult.equalsIgnoreCase("MCR Summary Report")) {
                    intent = new Intent(context, McrSummaryAct.class);
                    startActivity(intent);
                } else if (nameResult.equalsIgnoreCase("Dr Missed List")) {
                    intent = new Intent(context, DrMissedList.class);
                    startActivity(intent);
                } else if (nameResult.equalsIgnoreCase("Dr Visit Status Report")) {
                    intent = new Intent(context, DrVisitStatusRpt.class);
                    startActivity(intent);
                } else if (nameResult.equalsIgnoreCase("Precall Analysis")) {
                    intent = new Intent(context, PreCallAnalysis.class);
                    startActivity(intent);
                } else if (nameResult.equalsIgnoreCase("Last Visited Report")) {
                    intent = new Intent(context, LastVisitAct.class);
                    startActivity(intent);
                } else if (nameResult.equalsIgnoreCase("Order Summary Report")) {
                    intent = new Intent(context, OrderSummReport.class);
                    startActivity(intent);
                }  else if (nameResult.equalsIgnoreCase("FS Wise POB Report")) {
                    intent = new Intent(context, FsWisePobReport.class);
                    startActivity(intent);
                } else if (nameResult.equalsIgnoreCase("Product Wise POB Report")) {
                    intent = new Intent(context, ProductWisePobReport.class);
                    startActivity(intent);
                } else if (nameResult.equalsIgnoreCase("Visit Status Report")) {
                    intent = new Intent(context, VisitStatusReport.class);
                    startActivity(intent);
                }
            }

        });
    }


}
