/*
 * Lists the Elearn_Other entries for one sub-area, narrowed by a search box, and marks the ones
 * already recorded in Elearn_Dcr_other for the current report number. Each row's buttons create or
 * update the report row for that entry, link it to the report's worked-with codes, and open a
 * follow-up screen for a visit, e-detail, competitor products, work-contact questions or a photo.
 * The delete button removes the entry and its dependent rows, and may queue a deletion for the
 * server. The shown rows (docList) and selected codes (SelDocList) live in fields, which
 * fillSampleList, deleteDoctor and onResume reload before the adapter is notified. Saving sends
 * rows whose b_flag is 'false' through SendDcrOtherDet, and updateDoctorList resets that flag so
 * edited rows are picked up again.
 */
package com.caldevex.sfa;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.caldevex.camera.DgCamActivity;
import com.caldevex.database.LocalDatabase;
import com.caldevex.helper.CustomAlert;
import com.caldevex.helper.GPSTracker;
import com.caldevex.sfa_mvc.common.MultipleLoginLogoutCheck;
import com.caldevex.workcontact_module.WorkContactQuestion;
import com.caldevex.working.SendDcrOtherDet;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Activity for Selecting Other from the List Data.
 */
@SuppressLint("SimpleDateFormat")
public class NewDcrOtherSelection extends NavigationAct {

    /**
     * Request code used for both the camera and the storage permission requests made from a row's
     * camera button.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    /**
     * Created in onCreate before the first fillSampleList call, because its constructor fills
     * item_code and fillSampleList reads it.
     */
    private docAdapter adap;
    private EditText et_search;
    private ListView lvDoctors;

    private Button btnSave;

    private String workwith_code;
    /**
     * Worked-with codes split from workwith_code on '^'. It stays null when workwith_code is
     * empty, so every loop over it first checks workwith_code.length() > 0.
     */
    private String dcr_workwith_code[];
    /**
     * Overwritten on every getView call with the active e-detail titles for that row's category.
     */
    private String title_codes[];

    LinearLayout layout;
    /**
     * Rows shown in the list, each as {code, name, category code}, in the column order of the
     * query in fillSampleList. The adapter reads this field directly.
     */
    List<String[]> docList = new ArrayList<String[]>();

    /**
     * Codes already stored in Elearn_Dcr_other for this report number. Each entry is a one-element
     * array holding c_code.
     */
    List<String[]> SelDocList = new ArrayList<String[]>();
    /**
     * Names of all Elearn_Other entries in the sub-area. Only its length is used: fillSampleList
     * loads nothing when it is empty.
     */
    String item_code[];

    GPSTracker gpsTracker;

    Bundle intentExtras;

    Intent intent;

    /**
     * Today's date in dd-MM-yyyy, the same pattern used to parse repDate, so the two can be
     * compared by day in getView.
     */
    String date = null;

    LocalDatabase mDb = MyApplication.mDb;

    String dcrNo, subArea;

    /**
     * Both come from the intent extras. repDate is parsed as dd-MM-yyyy for the e-detail day
     * check, while _repDate is what gets written to d_date and matched in updateDoctorList.
     */
    String repDate, _repDate;
    /**
     * Row _id in Elearn_Dcr_other of the most recently acted-on entry. It also serves as the
     * n_dwr_no key for the worked-with rows and is passed on as the "rowid" extra.
     */
    String doc_rowId;

    InputFilter[] FilterArray;
    /**
     * Value of C_AddMarks_MCR from the first ELEARN_USERINFO row. A value of "1" is one of the
     * conditions for showing the work-contact button.
     */
    String addMarksFlag = "";

    /**
     * Set by deleteDoctor according to which branch ran, then shown in an alert once the delete
     * completes.
     */
    private String delete_msg;
    SharedPreferences pref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("sfa", "NewDcrOtherSelection");
        // The "FSCODE" preferences hold the device type, the field-staff type and the feature
        // flags read throughout this screen.
        pref = getSharedPreferences("FSCODE", Context.MODE_PRIVATE);

        // Any devType other than "tab" (case-insensitive) gets the mobile layout, locked to
        // portrait. getView applies the same test to choose the row layout.
        String devtype = pref.getString("devType","tab");
        if(devtype.equalsIgnoreCase("tab")){
            getLayoutInflater().inflate(R.layout.dcrdocselection_tab, frameLayout);
        }else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            getLayoutInflater().inflate(R.layout.dcrdocselection_mob, frameLayout);
        }

        MultipleLoginLogoutCheck multiLogCheck = new MultipleLoginLogoutCheck(NewDcrOtherSelection.this);
        multiLogCheck.getLoginStatus();

        // Reads only the first row. If ELEARN_USERINFO is empty, get(0) throws before the screen
        // is built.
        List<String[]> data = mDb.getData("SELECT C_AddMarks_MCR FROM ELEARN_USERINFO");
        String[] projection = data.get(0);
        addMarksFlag=projection[0];

        // Sets result code 1 by default. onActivityResult overrides it with 13 when a child screen
        // returns that code.
        setResult(1);

        headMenus();

        getWindow().getAttributes().format = PixelFormat.RGBA_8888;
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        intentExtras = getIntent().getExtras();

        SimpleDateFormat curDate = new SimpleDateFormat("dd-MM-yyyy");
        date = curDate.format(new Date());

        // The extras dcr_no, subarea, repdate and _repdate, plus entryType used later, are
        // expected to be present. Several of them go straight into SQL text and string
        // comparisons.
        dcrNo = intentExtras.getString("dcr_no");
        subArea = intentExtras.getString("subarea");
        repDate = intentExtras.getString("repdate");
        _repDate = intentExtras.getString("_repdate");

        lvDoctors = (ListView) findViewById(R.id.lv_doctors);

        btnSave = (Button) findViewById(R.id.btn_save);
        et_search = (EditText) findViewById(R.id.et_search);

        TextView header = (TextView) findViewById(R.id.txt_docselheader);

        // If the "others" label lookup fails for any reason, the header falls back to a fixed
        // text, and the search hint below does the same.
        try {
            header.setText(MyApplication.dscaType("others").toUpperCase() + " LIST");
        } catch (Exception e) {
            header.setText("DOCTOR LIST");
        }

        try {
            et_search.setHint("SEARCH " + MyApplication.dscaType("others").toUpperCase());
        } catch (Exception e) {
            et_search.setHint("SEARCH OTHER");
        }

        // The report number is placed in the clause unquoted, so it is compared as it is stored.
        // The same query is repeated in onResume and at the end of deleteDoctor.
        SelDocList = mDb.getData("Elearn_Dcr_other", new String[]{"c_code"}, "n_dwr_no = " + dcrNo, null);


        // Takes the first c_worked_with value for this report, ordered by _id.
        workwith_code = mDb.getUserData("Elearn_Dcr", "c_worked_with", "n_dwr_no = " + intentExtras.getString("dcr_no"), "_id")[0];

        // Both branches do the same thing for a non-empty value. Splitting with limit -1 keeps
        // trailing empty entries, so "A^B^" gives {"A","B",""} and an empty code gets its own
        // worked-with row later.
        if (!pref.getString("fstype", "1").equalsIgnoreCase("1") && intentExtras.getString("entryType").equalsIgnoreCase("mcr")) {
            if (workwith_code.length() > 0) {
                dcr_workwith_code = workwith_code.split("\\^", -1);
            }
        } else {
            if (workwith_code.length() > 0) {
                dcr_workwith_code = workwith_code.split("\\^", -1);
            }
        }

        // Must come before fillSampleList(""), because the constructor loads item_code.
        adap = new docAdapter(this);

        // Save only runs once the parent report itself is uploaded. A b_flag of "false" on the
        // Elearn_Dcr row means the report is still pending, so the user is told to send it from
        // the menu first.
        btnSave.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String status = mDb.getUserData("Elearn_Dcr", "b_flag", "n_dwr_no = '"
                        + intentExtras.getString("dcr_no") + "'", "_id")[0];

                if (status.equalsIgnoreCase("false")) {

                    Log.e("enthuuu", status);
                    if (intentExtras.getString("entryType").equalsIgnoreCase("mcr")) {

                        isEmpty("MCR for the selected Other is not uploaded to Server. Please use \"Menu\" option to send the details.");
                    } else {
                        isEmpty("DCR for the selected Other is not uploaded to Server. Please use \"Menu\" option to send the details.");
                    }

                } else {

                    // Pending entry rows are sent first. Queued deletions in Elearn_del_dsco
                    // (n_type 2) are sent only when no pending entry rows remain, so a single tap
                    // sends one of the two sets.
                    String[] updateId = mDb.getUserData("Elearn_Dcr_other", "_id", "n_dwr_no = '"
                            + dcrNo + "' and b_flag = 'false'", "_id");

                    if (updateId.length > 0) {

                        new SendDcrOtherDet(NewDcrOtherSelection.this, mDb, NewDcrOtherSelection.this).execute(updateId);
                    } else {

                        String[] deletedOthers = mDb.getUserData("Elearn_del_dsco", "_id", "n_dwr_no = '"
                                + dcrNo + "' and b_flag = 'false' and n_type = 2", "_id");

                        if (deletedOthers.length > 0) {

                            new SendDcrOtherDet(NewDcrOtherSelection.this, mDb, NewDcrOtherSelection.this).execute(deletedOthers);
                        } else {
                            Toast.makeText(NewDcrOtherSelection.this, "No data To send", Toast.LENGTH_LONG).show();
                        }
                    }
                }
            }
        });

        lvDoctors.setTextFilterEnabled(true);
        lvDoctors.setAdapter(adap);

        // Loads the full, unfiltered list once the adapter is attached.
        fillSampleList("");

        FilterArray = new InputFilter[1];
        FilterArray[0] = new InputFilter.LengthFilter(7);

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Runs a new database query on every keystroke, using the full current text of the box
            // rather than just the changed characters.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String strSrchStr = et_search.getText().toString();
                fillSampleList(strSrchStr);
            }
        });

    }

    /**
     * Hides the right-hand part of the shared header, turns the menu icon into a back arrow that
     * closes this screen, and sets the heading text.
     */
    private void headMenus() {
        LinearLayout lytHeadRt = (LinearLayout) findViewById(R.id.lLytTopRight);
        lytHeadRt.setVisibility(View.GONE);

        ImageView iconIv = (ImageView) findViewById(R.id.ivMenuIcon);
        iconIv.setBackgroundResource(R.drawable.blue_back);
        iconIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        TextView tvHeading = (TextView) findViewById(R.id.tvGogreenHeadDash);
        tvHeading.setTextColor(getResources().getColor(R.color.search_bordder));
        tvHeading.setTextSize(16);
        tvHeading.setText("OTHERS LIST");
    }

    /**
     * The app-wide timer is paused while this screen is in front and restarted in onPause.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MyApplication.timer.cancel();
        if (MyApplication.isLogout) {
            MyApplication.exitApp(this, this);
        }
        // Without location access, a settings prompt is shown and the method returns early, so the
        // selected list is not refreshed and isLogout is left as it was.
        gpsTracker = new GPSTracker(this);

        if (!gpsTracker.canGetLocation()) {
            gpsTracker.showSettingsAlert();
            return;
        }else {

            // A return of true from isTimeSettingChanged also stops the refresh.
            if (MyApplication.isTimeSettingChanged(this, this)) {
                return;
            }

            // Reloads the selected codes so rows changed in a child screen show their new state.
            // onActivityResult runs before onResume, so its list rebuild is followed by this
            // refresh.
            SelDocList = mDb.getData("Elearn_Dcr_other", new String[]{"c_code"}, "n_dwr_no = " + dcrNo, null);
            adap.notifyDataSetChanged();
            MyApplication.isLogout = false;
        }


    }

    /**
     * Shows msg in a single-button alert. Both callbacks are empty, so the dialog only informs the
     * user.
     */
    @Override
    public void isEmpty(String msg) {
        CustomAlert customAlert = new CustomAlert(NewDcrOtherSelection.this);
        customAlert.singleChoiceAlert("Message",msg,false);
        customAlert.setDialogResult(new CustomAlert.OnCustomClickListener() {
            @Override
            public void onCancelClickListener() {

            }

            @Override
            public void onOkClickListener() {

            }
        });
    }

    /**
     * Single quotes are doubled for the SQL literal, so a search for O'Hara becomes O''Hara inside
     * LIKE '%...%'. Leading and trailing spaces are dropped first.
     */
    public void fillSampleList(String filter) {
        filter = filter.trim();
        filter = filter.replace("'", "''");
        lvDoctors.setItemsCanFocus(true);

        // Clearing first means the list stays empty when the sub-area has no entries.
        docList.clear();
        if (item_code.length > 0) {

            docList.clear();

            String wherecls = "c_doc_subarea = '" + subArea + "' and c_name like '%" + filter + "%'";

            // The LEFT JOIN keeps every entry of the sub-area. N_DWR_NO is null for entries not in
            // this report, and in SQLite nulls sort last under DESC, so already-recorded entries
            // come first and each group is sorted by name.
            String query = "SELECT T1.C_CODE, T1.C_NAME, T1.C_CAT_CODE" + " FROM "
                + "Elearn_Other T1 LEFT JOIN ELEARN_DCR_OTHER T2 ON T1.C_CODE = T2.C_CODE AND T2.N_DWR_NO = '" + dcrNo
                + "' WHERE " + wherecls + " ORDER BY N_DWR_NO DESC, C_NAME";

            // Replaces the list object rather than filling it. The adapter reads the docList field
            // on every call, so it sees the new rows.
            docList = mDb.getData(query);

            adap.notifyDataSetChanged();
        }
    }

    /**
     * Binds one docList row per list item and wires all of its buttons. Whether a row counts as
     * selected comes from SelDocList at bind time and is stored as a Boolean tag on the name view,
     * which the click handlers read later.
     */
    @SuppressLint("SimpleDateFormat")
    public class docAdapter extends BaseAdapter {

        Context mContext;

        public docAdapter(Context c) {
            mContext = c;

            // Runs once, when the adapter is created, so item_code reflects the sub-area as it was
            // when the screen opened.
            item_code = mDb.getUserData("Elearn_Other", "c_name", "c_doc_subarea = '" + subArea + "'", "_id");
        }

        @Override
        public int getCount() {
            return docList.size();
        }

        /**
         * Returns the position itself, not the row data. Callers that need the row read docList
         * directly.
         */
        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        @SuppressLint("SimpleDateFormat")
        public View getView(final int position, View convertView, ViewGroup parent) {

            View gridView;

            // Recycled views are reused as they are. Every visibility, tag and listener below is
            // therefore set again on each bind, so state from an earlier row does not carry over.
            if (convertView == null) {
                LayoutInflater inflater = getLayoutInflater();

                String devtype = pref.getString("devType","tab");
                if(devtype.equalsIgnoreCase("tab")){
                    gridView = inflater.inflate(R.layout.docrowlist_tab, parent, false);
                }else {
                    gridView = inflater.inflate(R.layout.docrowlist_mob, parent, false);
                }

            } else {
                gridView = convertView;
            }

            final TextView tvwDocName = (TextView) gridView.findViewById(R.id.tv_doc_name);
            final TextView tvwCat = (TextView) gridView.findViewById(R.id.tv_cat_code);

            final ImageButton imbtnEdetail = (ImageButton) gridView.findViewById(R.id.imb_edetail);
            final ImageButton imbtnVisit = (ImageButton) gridView.findViewById(R.id.imb_visit);
            final Button imbtnPrecall = (Button) gridView.findViewById(R.id.imb_precall);
            final ImageButton imbtnCamera = (ImageButton) gridView.findViewById(R.id.imb_camera);
            final TextView tVCam = (TextView) gridView.findViewById(R.id.tvCamera);
            final Button btncompetitorproduct = (Button) gridView.findViewById(R.id.btnAddSubmit);
            final TextView tVRcpa = (TextView) gridView.findViewById(R.id.tvRcpa);
            final Button btnWorkContact = (Button) gridView.findViewById(R.id.imb_workContact);
            // The precall button and the RCPA label are always hidden on this screen.
            imbtnPrecall.setVisibility(View.GONE);
            tVRcpa.setVisibility(View.GONE);

            final ImageButton imbtnDelete = (ImageButton) gridView.findViewById(R.id.imb_del_doctor);

            tvwDocName.setText(docList.get(position)[1]);
            tvwCat.setText(docList.get(position)[2]);

            // Starts as false and becomes true when this row's code matches any code in SelDocList
            // (case-insensitive). The click handlers use the tag to choose between insert and
            // update.
            tvwDocName.setTag(false);
            boolean isSelected = false;

            for (int j = 0; j < SelDocList.size(); j++) {

                if (docList.get(position)[0].equalsIgnoreCase(SelDocList.get(j)[0])) {
                    tvwDocName.setTag(true);
                    isSelected = true;
                }
            }

            // Looks up active titles (c_title_active '0') for the row's category whose from/to
            // dates include today's local date. A non-empty result is one of the conditions for
            // showing the e-detail button.
            title_codes = mDb.getUserData("Elearn_Master", "c_title_code",
                    "c_title_active = '0' AND date(julianday(date('now', 'localtime'))) BETWEEN d_from_date AND d_to_date AND c_doc_cat ='"
                            + docList.get(position)[2] + "'", "c_title_name");

            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
            Date format_date = null;
            Date format_repdate = null;
            long count_days1 = 0;

            try {

                // Gives the number of whole days from the report date forward to today. A report
                // dated two days before today gives 2, and a report dated today or later gives 0.
                // If parsing fails, the count stays 0.
                format_date = sdf.parse(date);
                format_repdate = sdf.parse(repDate);
                Calendar rep = Calendar.getInstance();
                rep.setTime(format_repdate);

                Calendar now = Calendar.getInstance();
                now.setTime(format_date);

                count_days1 = daysBetween(rep, now);

            } catch (ParseException e) {
                e.printStackTrace();
            }

            // E-detail is offered only for a report dated today or later. The preference check
            // below can still hide it.
            if (title_codes.length > 0 && count_days1 <= 0) {

                imbtnEdetail.setVisibility(View.VISIBLE);

            } else {

                imbtnEdetail.setVisibility(View.INVISIBLE);
            }

            // These flag checks run after the title check, so a "0" preference hides the button
            // whatever that check decided.
            if (pref.getString("c_dcrvisit_flag", "0").equalsIgnoreCase("0")) {
                imbtnVisit.setVisibility(View.INVISIBLE);
            }

            if (pref.getString("c_edetail_flag", "0").equalsIgnoreCase("0")) {
                imbtnEdetail.setVisibility(View.INVISIBLE);
            }

            if (isSelected) {

                tvwDocName.setTextColor(Color.parseColor("#50D2C2"));
                tvwCat.setTextColor(Color.parseColor("#50D2C2"));
                // The work-contact button needs three things: the add-marks flag is "1", the entry
                // type is "mcr", and the report has worked-with codes. The last condition also
                // guarantees that dcr_workwith_code[0] exists when the button is tapped.
                if(addMarksFlag.equalsIgnoreCase("1") && intentExtras.getString("entryType").equalsIgnoreCase("mcr") && workwith_code.length() > 0){
                    btnWorkContact.setVisibility(View.VISIBLE);
                }else {
                    btnWorkContact.setVisibility(View.GONE);
                }
                if (pref.getString("n_camera", "0").equalsIgnoreCase("1")) {
                    imbtnCamera.setVisibility(View.VISIBLE);
                    tVCam.setVisibility(View.VISIBLE);

                } else {
                    imbtnCamera.setVisibility(View.GONE);
                    tVCam.setVisibility(View.GONE);
                }

                // A selected row implies SelDocList is non-empty, so a selected row gets the
                // green, clickable check.
                if (SelDocList.size() > 0) {
                    imbtnDelete.setVisibility(View.VISIBLE);
                    imbtnDelete.setClickable(true);
                    imbtnDelete.setBackgroundResource(R.drawable.checkgreen);
                } else {
                    imbtnDelete.setVisibility(View.VISIBLE);
                    imbtnDelete.setClickable(false);
                    imbtnDelete.setBackgroundResource(R.drawable.checkash);
                }

            } else {
                // Unselected rows get a grey, non-clickable check. The camera is made INVISIBLE
                // rather than GONE, so it keeps its space in the row.
                btnWorkContact.setVisibility(View.GONE);
                imbtnCamera.setVisibility(View.INVISIBLE);
                tVCam.setVisibility(View.INVISIBLE);
                tvwDocName.setTextColor(Color.parseColor("#000000"));
                tvwCat.setTextColor(Color.parseColor("#000000"));

                imbtnDelete.setVisibility(View.VISIBLE);
                imbtnDelete.setClickable(false);
                imbtnDelete.setBackgroundResource(R.drawable.checkash);
            }
            btnWorkContact.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Rebuilds the question-type lookup tables from scratch on every tap: seven
                    // types, with option texts only for types 1 to 3. The follow-up screen reads
                    // them afterwards.
                    mDb.deleteDataInTable("Tbl_WrkQuestionType");
                    mDb.deleteDataInTable("Tbl_WrkQuestionType_Det");

                    mDb.execSQL("insert into Tbl_WrkQuestionType (n_QuestionTypeCode,c_description,n_deleted,c_ControlType,n_ValidationType)" +
                            " values (1,'Yes/No',0,'Option',Null)");
                    mDb.execSQL("insert into Tbl_WrkQuestionType (n_QuestionTypeCode,c_description,n_deleted,c_ControlType,n_ValidationType)" +
                            " values (2,'True/Flase',0,'Option',Null)");
                    mDb.execSQL("insert into Tbl_WrkQuestionType (n_QuestionTypeCode,c_description,n_deleted,c_ControlType,n_ValidationType)" +
                            " values (3,'Rating Options',0,'Option',Null)");
                    mDb.execSQL("insert into Tbl_WrkQuestionType (n_QuestionTypeCode,c_description,n_deleted,c_ControlType,n_ValidationType)" +
                            " values (4,'Star Rating',0,'Star',Null)");
                    mDb.execSQL("insert into Tbl_WrkQuestionType (n_QuestionTypeCode,c_description,n_deleted,c_ControlType,n_ValidationType)" +
                            " values (5,'Text Data',0,'Text','N')");
                    mDb.execSQL("insert into Tbl_WrkQuestionType (n_QuestionTypeCode,c_description,n_deleted,c_ControlType,n_ValidationType)" +
                            " values (6,'Choice',0,'Choice',Null)");
                    mDb.execSQL("insert into Tbl_WrkQuestionType (n_QuestionTypeCode,c_description,n_deleted,c_ControlType,n_ValidationType)" +
                            " values (7,'Multiple Choice',0,'MultipleChoice',Null)");

                    mDb.execSQL("insert into Tbl_WrkQuestionType_Det (n_QuestionTypeCode,n_rowid,c_description,n_deleted)" +
                            " values (1,1,'Yes',0)");
                    mDb.execSQL("insert into Tbl_WrkQuestionType_Det (n_QuestionTypeCode,n_rowid,c_description,n_deleted)" +
                            " values (1,2,'No',0)");
                    mDb.execSQL("insert into Tbl_WrkQuestionType_Det (n_QuestionTypeCode,n_rowid,c_description,n_deleted)" +
                            " values (2,1,'True',0)");
                    mDb.execSQL("insert into Tbl_WrkQuestionType_Det (n_QuestionTypeCode,n_rowid,c_description,n_deleted)" +
                            " values (2,2,'False',0)");
                    mDb.execSQL("insert into Tbl_WrkQuestionType_Det (n_QuestionTypeCode,n_rowid,c_description,n_deleted)" +
                            " values (3,1,'Poor',0)");
                    mDb.execSQL("insert into Tbl_WrkQuestionType_Det (n_QuestionTypeCode,n_rowid,c_description,n_deleted)" +
                            " values (3,2,'Average',0)");
                    mDb.execSQL("insert into Tbl_WrkQuestionType_Det (n_QuestionTypeCode,n_rowid,c_description,n_deleted)" +
                            " values (3,3,'Good',0)");
                    mDb.execSQL("insert into Tbl_WrkQuestionType_Det (n_QuestionTypeCode,n_rowid,c_description,n_deleted)" +
                            " values (3,4,'Very Good',0)");
                    mDb.execSQL("insert into Tbl_WrkQuestionType_Det (n_QuestionTypeCode,n_rowid,c_description,n_deleted)" +
                            " values (3,5,'Excellent',0)");

                    // Passes only the first worked-with code, together with this entry's code,
                    // dscaType "5" and group "00".
                    Intent intent = new Intent(NewDcrOtherSelection.this, WorkContactQuestion.class);
                    Bundle b = new Bundle();
                    intent.putExtra("workedWith", dcr_workwith_code[0]);
                    intent.putExtra("DocCode", docList.get(position)[0]);
                    intent.putExtra("dscaType", "5");
                    intent.putExtra("dcr_No", intentExtras.getString("dcr_no"));
                    intent.putExtra("group_code", "00");
                    intent.putExtra("repdate", _repDate);
                    startActivity(intent);
                }
            });

            btncompetitorproduct.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {

                    Calendar c = Calendar.getInstance();
                    // Fields are not zero-padded, so 9:05:07 is stored as "9:5:7".
                    String timeNow = c.get(Calendar.HOUR_OF_DAY) + ":" + c.get(Calendar.MINUTE) + ":"
                            + c.get(Calendar.SECOND);

                    // For an entry not yet selected, the code first tries to update an existing
                    // row. A return of 0 means no row matched, and a new row is inserted with
                    // n_visit "1" and n_send_status "not sent". In every insertData call here, the
                    // leading number equals the number of columns passed.
                    if (!(Boolean) tvwDocName.getTag()) {

                        int i = mDb.updateAnyData("Elearn_Dcr_other",
                                new String[] {
                                        "n_dwr_no",
                                        "c_code",
                                        "n_edetail",
                                        "c_item_note",
                                        "n_pob",
                                        "n_visit",
                                        "d_date",
                                        "c_time",
                                        "b_flag" },
                                new String[] {dcrNo, docList.get(position)[0],"0", "","","0", _repDate,timeNow, "false" },
                                "n_dwr_no = '" + intentExtras.getString("dcr_no") + "' and c_code = '"
                                        + docList.get(position)[0] + "'");
                        if (i <= 0)

                        {
                            mDb.insertData(10, new String[] { "n_dwr_no", "c_code", "n_edetail", "c_item_note",
                                            "n_pob", "n_visit", "d_date", "c_time", "b_flag","n_send_status" },
                                    new String[] { dcrNo, docList.get(position)[0],"0", "","","1", _repDate, timeNow, "false","not sent" },
                                    "Elearn_Dcr_other");
                        }
                    } else {
                        // For an entry already selected, the row is marked visited and "modified",
                        // and deleteDoctor later uses that status to decide whether to queue a
                        // server deletion.
                        mDb.updateDataWithClause(
                                "Elearn_Dcr_other",
                                new String[] {"n_visit","n_send_status"},
                                new String[] {"1","modified" },
                                "n_dwr_no = '" + intentExtras.getString("dcr_no") + "' and c_code = '"
                                        + docList.get(position)[0] + "'");

                    }

                    // Read after the upsert, so a row is expected to exist. Its _id becomes the
                    // key of the worked-with rows.
                    doc_rowId = mDb.getUserData("Elearn_Dcr_other", "_id", "n_dwr_no = '" + intentExtras.getString("dcr_no")
                            + "' and c_code = '" + docList.get(position)[0] + "'", "_id")[0];

                    if (workwith_code.length() > 0) {
                        // For each worked-with code, the link row (n_type 2) is marked unsent, or
                        // inserted if missing, so repeated taps do not create duplicate links.
                        for (int i = 0; i < dcr_workwith_code.length; i++) {

                            int j = mDb.updateAnyData("Elearn_Dcr_Doctor_Workwith", new String[] { "b_flag" },
                                    new String[] { "false" }, "n_dwr_no = '" + doc_rowId + "' and c_code = '"
                                            + dcr_workwith_code[i] + "' and n_type = '" + "2" + "'");

                            if (j <= 0) {

                                mDb.insertData(5, new String[] { "n_dwr_no", "c_code", "n_status", "n_type", "b_flag" },
                                        new String[] { doc_rowId, dcr_workwith_code[i], "1", "2", "false" },
                                        "Elearn_Dcr_Doctor_Workwith");
                            }
                        }
                    }

                    // Opens the competitor-product screen with request code 501. On return,
                    // onActivityResult rebuilds the list, or passes result 13 up and closes.
                    intent = new Intent(NewDcrOtherSelection.this, ProductSelectionChik.class);

                    intent.putExtra("dcr_no", intentExtras.getString("dcr_no"));
                    intent.putExtra("doctor", docList.get(position)[0]);
                    intent.putExtra("repdate", intentExtras.getString("repdate"));
                    intent.putExtra("_repdate", intentExtras.getString("_repdate"));
                    intent.putExtra("n_type", "2");
                    intent.putExtra("rowid", doc_rowId);
                    intent.putExtra("entryType", intentExtras.getString("entryType"));
                    intent.putExtra("className", "NewDcrOtherSelection");
                    intent.putExtra("PSGFLAG", "0");
                    intent.putExtra("classFlag", "0");
                    startActivityForResult(intent, 501);
                }
            });

            imbtnEdetail.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {

                    Calendar c = Calendar.getInstance();
                    String timeNow = c.get(Calendar.HOUR_OF_DAY) + ":" + c.get(Calendar.MINUTE) + ":"
                            + c.get(Calendar.SECOND);

                    // This upsert sets n_visit "0" and n_send_status "0" on insert, unlike the
                    // visit path. The update just below sets n_edetail to "1" whether or not the
                    // row already existed.
                    if (!(Boolean) tvwDocName.getTag()) {

                        int i = mDb.updateAnyData("Elearn_Dcr_other",
                                new String[] {
                                        "n_dwr_no",
                                        "c_code",
                                        "n_edetail",
                                        "c_item_note",
                                        "n_pob",
                                        "n_visit",
                                        "d_date",
                                        "c_time",
                                        "b_flag" },
                                new String[] {dcrNo, docList.get(position)[0],"0", "","","0", _repDate,timeNow, "false" },
                                "n_dwr_no = '" + intentExtras.getString("dcr_no") + "' and c_code = '"
                                        + docList.get(position)[0] + "'");
                        if (i <= 0)

                        {
                            Log.e("dweNumberrrr", dcrNo);
                            mDb.insertData(10, new String[] { "n_dwr_no", "c_code", "n_edetail", "c_item_note",
                                            "n_pob", "n_visit", "d_date", "c_time", "b_flag","n_send_status" },
                                    new String[] { dcrNo, docList.get(position)[0],"0", "","","0", _repDate, timeNow, "false" ,"0"},
                                    "Elearn_Dcr_other");
                        }
                    }

                    mDb.updateDataWithClause(
                            "Elearn_Dcr_other",
                            new String[] { "n_edetail" },
                            new String[] { "1" },
                            "n_dwr_no = '" + intentExtras.getString("dcr_no")
                                    + "' and c_code = '"
                                    + docList.get(position)[0] + "'");

                    doc_rowId = mDb.getUserData("Elearn_Dcr_other", "_id",
                            "n_dwr_no = '" + intentExtras.getString("dcr_no")
                                    + "' and c_code = '" + docList.get(position)[0] + "'", "_id")[0];

                    if (workwith_code.length() > 0) {
                        for (int i = 0; i < dcr_workwith_code.length; i++) {

                            int j = mDb.updateAnyData(
                                    "Elearn_Dcr_Doctor_Workwith",
                                    new String[] { "b_flag" },
                                    new String[] { "false" },
                                    "n_dwr_no = '" + doc_rowId
                                            + "' and c_code = '"
                                            + dcr_workwith_code[i]
                                            + "' and n_type = '" + "2" + "'");

                            if (j <= 0) {

                                mDb.insertData(

                                        5,
                                        new String[] { "n_dwr_no", "c_code",
                                                "n_status", "n_type", "b_flag" },
                                        new String[] { doc_rowId,
                                                dcr_workwith_code[i], "1", "2",
                                                "false" },
                                        "Elearn_Dcr_Doctor_Workwith");

                            }

                        }
                    }

                    // Marks every row for the report date as unsent before opening the e-detail
                    // screen, so the Save button finds them.
                    updateDoctorList();
                    intent = new Intent(NewDcrOtherSelection.this, Edetail_Product_Selection_Activity.class);

                    intent.putExtra("dcr_no", intentExtras.getString("dcr_no"));
                    intent.putExtra("doctor", docList.get(position)[0]);
                    intent.putExtra("repdate", intentExtras.getString("repdate"));
                    intent.putExtra("_repdate", intentExtras.getString("_repdate"));

                    intent.putExtra("n_type", "2");
                    intent.putExtra("rowid", doc_rowId);
                    intent.putExtra("entryType", intentExtras.getString("entryType"));
                    intent.putExtra("className", "NewDcrOtherSelection");

                    // The worktype value comes from the "workType" extra, which is not otherwise
                    // read on this screen.
                    intent.putExtra("worktype", intentExtras.getString("workType"));

                    startActivityForResult(intent, 501);

                }

            });

            imbtnVisit.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {

                    Calendar c1 = Calendar.getInstance();
                    String timeNow = c1.get(Calendar.HOUR_OF_DAY) + ":" + c1.get(Calendar.MINUTE) + ":"
                            + c1.get(Calendar.SECOND);

                    // Same upsert as the competitor button: an existing row is marked visited and
                    // "modified", and a missing one is inserted as visited and "not sent".
                    if (!(Boolean) tvwDocName.getTag()) {

                        int i = mDb.updateAnyData("Elearn_Dcr_other",
                                new String[] {
                                        "n_dwr_no",
                                        "c_code",
                                        "n_edetail",
                                        "c_item_note",
                                        "n_pob",
                                        "n_visit",
                                        "d_date",
                                        "c_time",
                                        "b_flag" },
                                new String[] {dcrNo, docList.get(position)[0],"0", "","","0", _repDate,timeNow, "false" },
                                "n_dwr_no = '" + intentExtras.getString("dcr_no") + "' and c_code = '"
                                        + docList.get(position)[0] + "'");
                        if (i <= 0)

                        {
                            mDb.insertData(10, new String[] { "n_dwr_no", "c_code", "n_edetail", "c_item_note",
                                            "n_pob", "n_visit", "d_date", "c_time", "b_flag" ,"n_send_status"},
                                    new String[] { dcrNo, docList.get(position)[0],"0", "","","1", _repDate, timeNow, "false" ,"not sent"},
                                    "Elearn_Dcr_other");
                        }
                    } else {
                        mDb.updateDataWithClause(
                                "Elearn_Dcr_other",
                                new String[] {"n_visit","n_send_status"},
                                new String[] { "1","modified" },
                                "n_dwr_no = '" + intentExtras.getString("dcr_no") + "' and c_code = '"
                                        + docList.get(position)[0] + "'");

                    }

                    doc_rowId = mDb.getUserData("Elearn_Dcr_other", "_id", "n_dwr_no = '" + intentExtras.getString("dcr_no")
                            + "' and c_code = '" + docList.get(position)[0] + "'", "_id")[0];

                    if (workwith_code.length() > 0) {
                        for (int i = 0; i < dcr_workwith_code.length; i++) {

                            int j = mDb.updateAnyData("Elearn_Dcr_Doctor_Workwith", new String[] { "b_flag" },
                                    new String[] { "false" }, "n_dwr_no = '" + doc_rowId + "' and c_code = '"
                                            + dcr_workwith_code[i] + "' and n_type = '" + "2" + "'");

                            if (j <= 0) {

                                mDb.insertData(5, new String[] { "n_dwr_no", "c_code",
                                                "n_status", "n_type", "b_flag" },
                                        new String[] { doc_rowId, dcr_workwith_code[i], "1", "2", "false" },
                                        "Elearn_Dcr_Doctor_Workwith");

                            }
                        }
                    }

                    // Opens the product-selection screen for the visit with request code 501 and
                    // the same identifying extras as the other row actions.
                    intent = new Intent(NewDcrOtherSelection.this, ProductSelectionActivity.class);

                    intent.putExtra("dcr_no", intentExtras.getString("dcr_no"));
                    intent.putExtra("doctor", docList.get(position)[0]);
                    intent.putExtra("repdate", intentExtras.getString("repdate"));
                    intent.putExtra("_repdate", intentExtras.getString("_repdate"));
                    intent.putExtra("n_type", "2");
                    intent.putExtra("rowid", doc_rowId);
                    intent.putExtra("entryType", intentExtras.getString("entryType"));

                    startActivityForResult(intent, 501);
                }
            });

            imbtnPrecall.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(NewDcrOtherSelection.this, Activity_Precall.class);

                    intent.putExtra("dcr_no", intentExtras.getString("dcr_no"));
                    intent.putExtra("doctor", docList.get(position)[0]);
                    intent.putExtra("repdate", intentExtras.getString("repdate"));
                    intent.putExtra("_repdate", intentExtras.getString("_repdate"));

                    intent.putExtra("n_type", "2");
                    // Sends the shared doc_rowId field, which holds whatever the most recent
                    // visit, e-detail or competitor tap set.
                    intent.putExtra("rowid", doc_rowId);

                    startActivityForResult(intent, 501);
                }
            });

            // Enabled state follows only whether any entry is selected in this report, not this
            // row's own state.
            if (SelDocList.size() > 0) {
                imbtnDelete.setEnabled(true);
            }else{
                imbtnDelete.setEnabled(false);
            }


            try {
                // An entry whose row has n_visit "0" (for example one created only for e-detail)
                // gets the chkbx1 background and a non-clickable check. If the lookup fails, such
                // as when no row exists, the exception is only logged and the state set above
                // stays.
                String isVisited = mDb.getUserData("Elearn_Dcr_other", "n_visit", "n_dwr_no = "+dcrNo +" and c_code = '"+docList.get(position)[0]+"'", "_id")[0];

                if(isVisited.equalsIgnoreCase("0")){
                    imbtnDelete.setVisibility(View.VISIBLE);
                    imbtnDelete.setClickable(false);
                    imbtnDelete.setBackgroundResource(R.drawable.chkbx1);
                }
            }catch(Exception e){
                Log.e("isVisited","exception");
            }

            imbtnDelete.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {

                    // Only rows whose tag is true go on to the confirmation, so tapping an
                    // unselected row's check does nothing.
                    if ((Boolean) tvwDocName.getTag()){

                        if (SelDocList.size() > 0) {
                            CustomAlert customAlert = new CustomAlert(NewDcrOtherSelection.this);
                            customAlert.singleChoiceAlert("Message", "Delete selected Other details?", false);
                            customAlert.setDialogResult(new CustomAlert.OnCustomClickListener() {
                                @Override
                                public void onCancelClickListener() {

                                }

                                @Override
                                public void onOkClickListener() {
                                    // The order matters: deleteDoctor removes the rows and reloads
                                    // SelDocList, updateDoctorList marks the remaining rows for
                                    // the date as unsent, then the adapter redraws and delete_msg
                                    // is shown.
                                    deleteDoctor(position);
                                    updateDoctorList();
                                    adap.notifyDataSetChanged();

                                    NewDcrOtherSelection.this.isEmpty(delete_msg);
                                }
                            });
                        } else {
                            NewDcrOtherSelection.this.isEmpty("Cannot Delete The Other. At Least One Other Must Be Selected.");
                        }

                    }
                }
            });

            imbtnCamera.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Camera permission is checked before storage, and only one permission is
                    // requested per tap. The photo screen opens only when both are already
                    // granted.
                    int result = ContextCompat.checkSelfPermission(NewDcrOtherSelection.this, WRITE_EXTERNAL_STORAGE);
                    int result1 = ContextCompat.checkSelfPermission(NewDcrOtherSelection.this, CAMERA);
                    if (result1 != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(NewDcrOtherSelection.this,
                                new String[]{CAMERA},
                                PERMISSION_REQUEST_CODE);
                    } else if (result != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(NewDcrOtherSelection.this,
                                new String[]{WRITE_EXTERNAL_STORAGE},
                                PERMISSION_REQUEST_CODE);
                    } else {
                        takePhoto(docList.get(position)[0]);

                    }

                }
            });

            return gridView;

        }
    }

    /**
     * Counts whole-day steps from a clone, so the caller's startDate is left unchanged. It returns
     * 0 when startDate is not before endDate. With both dates at midnight three days apart, the
     * loop runs three times and returns 3.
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
     * Removes one entry from the report. An entry that was e-detailed keeps its row, with n_visit
     * reset to "0". Any other entry has its row and worked-with links deleted. In both cases the
     * entry's visit products, prescriptions, Elearn_Dwr rows, slides and samples are deleted
     * afterwards.
     */
    public void deleteDoctor(int position) {

        // Throws if the entry has no row for this report. The delete button is reached only for
        // selected rows, which do have one.
        String doc_rowId = mDb.getData(
                "select _id from elearn_dcr_other where n_dwr_no = " + dcrNo + " and c_code = '" + docList.get(position)[0] + "'").get(0)[0];

        String n_edetail = mDb.getUserData("Elearn_Dcr_other", "n_edetail", "n_dwr_no = " + dcrNo + " and c_code = '" + docList.get(position)[0] + "'", "_id")[0];

        if (n_edetail.equalsIgnoreCase("1")){

            mDb.updateData("Elearn_Dcr_other", "n_visit", "0",  "n_dwr_no = " + dcrNo + " and c_code = '" + docList.get(position)[0] + "'");

            try {
                String send_status = mDb.getUserData("Elearn_Dcr_visit", "n_send_status", "n_dwr_no = '" + doc_rowId + "' and n_type = '2'", "_id")[0];
                // Visit products already sent or modified are copied into elearn_del_do_data with
                // b_flag 'false' before they are deleted, so the deletion can be reported to the
                // server. Any other status, or a failed lookup, only changes the message.
                if (send_status.equalsIgnoreCase("modified") || send_status.equalsIgnoreCase("sent")) {

                    mDb.copyData("insert into elearn_del_do_data(n_dwr_no, c_pdt_code, c_smple_code, n_type, b_flag) "
                            + " select n_dwr_no, c_pdt_code, c_smple_code, n_type, 'false' from elearn_dcr_visit where n_dwr_no = '"
                            + doc_rowId + "' and n_type = '2' order by _id");

                    delete_msg = "Selected Other DCR details deleted. Edetails data is not deleted. Please Click On Send Data To Update Details on Server";
                } else {
                    delete_msg = "Selected Other DCR details deleted. Edetails data is not deleted.";
                }
            }catch (Exception e){
                delete_msg = "Selected Other DCR details deleted. Edetails data is not deleted.";
            }
        }else {

            try {
                String send_status = mDb.getUserData("Elearn_Dcr_other", "n_send_status", "_id = "+doc_rowId+"", "_id")[0];

                // Only rows that were sent or modified are queued in Elearn_del_dsco (n_type 2).
                // Rows that were never sent, with status "not sent" or "0", are deleted locally
                // only. This queue is what the Save button sends once no pending entry rows
                // remain.
                if (send_status.equalsIgnoreCase("modified") || send_status.equalsIgnoreCase("sent")) {

                    mDb.insertData(4, new String[] { "n_dwr_no", "c_code", "n_type","b_flag" }, new String[] { dcrNo+"", docList.get(position)[0], "2", "false" }, "Elearn_del_dsco");
                    delete_msg = "Selected Other details deleted. Please Click On Send Data To Update Details on Server";
                }else {
                    delete_msg = "Selected Other details deleted";
                }
            }catch (Exception e){
                delete_msg = "Selected Doctor details deleted";
            }

            // The row and its worked-with links are removed in this branch only, since the
            // e-detail branch keeps the row.
            mDb.deleteData("Elearn_Dcr_other", "n_dwr_no = " + dcrNo + " and c_code = '" + docList.get(position)[0] + "'");

            mDb.deleteData("Elearn_Dcr_Doctor_Workwith", "n_dwr_no = '" + doc_rowId + "' and n_type = '2'");

        }

        mDb.deleteData("Elearn_Dcr_visit", "n_dwr_no = '" + doc_rowId + "' and n_type = '2'");

        mDb.deleteData("Elearn_dcr_doc_prescribe", "n_dwr_no = '"+dcrNo+"' and c_doc_code ='"+docList.get(position)[0]+"'");

        mDb.deleteData("Elearn_Dwr", "n_dwr_no = " + dcrNo + " and c_doc_code = '" + docList.get(position)[0] + "'");

        mDb.deleteData("Elearn_dwr_slide", "n_dwr_no = " + dcrNo + " and c_doc_code = '" + docList.get(position)[0] + "'");

        // Sample detail rows are keyed by the sample row's _id, so that id is read before the
        // sample row is deleted. If there is no sample row, get(0) throws and both deletes are
        // skipped silently.
        try{
            String uuid = mDb.getData("select _id from elearn_dcr_samples where n_dwr_no = " + dcrNo + " and c_doc_code = '" + docList.get(position)[0] + "'").get(0)[0];
            mDb.deleteData("Elearn_dcr_doc_samples", "n_dwr_no = '" + uuid + "'");

            mDb.deleteData("Elearn_dcr_samples", "n_dwr_no = " + dcrNo + " and c_doc_code = '" + docList.get(position)[0] + "'");
        }catch(Exception e){ }

        // Reloads the selection so the adapter, the delete enabling and the count checks reflect
        // the removal.
        SelDocList = mDb.getData("Elearn_Dcr_other", new String[]{"c_code"}, "n_dwr_no = " + dcrNo, null);

    }

    /**
     * Sets b_flag to 'false' on every row for the report date in the entry, visit, Elearn_Dwr,
     * slide, item-note, prescription and sample tables, so the next send picks them up. Apart from
     * Elearn_Dcr_other, each table is limited to n_type 2.
     */
    public void updateDoctorList() {

        mDb.updateDataWithClause("Elearn_Dcr_other", new String[] { "b_flag" }, new String[] { "false" },
                "d_date = '" + intentExtras.getString("_repdate") + "'");

        mDb.updateDataWithClause("Elearn_Dcr_visit", new String[] { "b_flag" }, new String[] { "false" },
                "d_date = '" + intentExtras.getString("_repdate") + "' and n_type = '2'");

        mDb.updateDataWithClause("Elearn_Dwr", new String[] { "b_flag" }, new String[] { "false" },
                "d_date = '" + intentExtras.getString("_repdate") + "' and n_type = '2'");

        mDb.updateDataWithClause("Elearn_dwr_slide", new String[] { "b_flag" }, new String[] { "false" },
                "d_slide_date = '" + intentExtras.getString("_repdate") + "' and n_type = '2'");

        mDb.updateDataWithClause("Elearn_item_note", new String[] { "b_flag" }, new String[] { "false" },
                "d_date = '" + intentExtras.getString("_repdate") + "' and n_type = '2'");

        mDb.updateDataWithClause("Elearn_dcr_doc_prescribe", new String[] { "b_flag" }, new String[] { "false" },
                "d_date = '" + intentExtras.getString("_repdate") + "' and n_type = '2'");

        mDb.updateDataWithClause("Elearn_dcr_samples", new String[] { "b_flag" }, new String[] { "false" },
                "d_date = '" + intentExtras.getString("_repdate") + "' and n_type = '2'");

        try {

            // Sample detail rows have no date column of their own, so they are found through the
            // _id values of that date's sample rows. Any failure here is ignored.
            String[] doc_smple_id = mDb.getUserData("Elearn_dcr_samples", "_id",
                    "d_date = '" + intentExtras.getString("_repdate") + "' and n_type = '2'", "_id");

            for (int i = 0; i < doc_smple_id.length; i++) {

                mDb.updateDataWithClause("Elearn_dcr_doc_samples", new String[] { "b_flag" },
                        new String[] { "false" }, "n_dwr_no = '" + doc_smple_id[i] + "'");
            }

        } catch (Exception e) {

        }

    }

    /**
     * Restarts the app-wide timer that onResume cancels.
     */
    @Override
    protected void onPause() {
        super.onPause();
        Log.i("NewDcrOtherSelection", "Onpause called");
        MyApplication.timer.start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result 13 is passed up to this screen's caller, and this screen closes. Any other result
        // rebuilds the list with an empty filter, while the text in the search box is left as
        // typed.
        if (resultCode == 13) {
            setResult(resultCode);
            finish();
        } else {
            fillSampleList("");
        }

    }
    /**
     * Opens the camera screen with the report number and the entry's code as dsca_code. It starts
     * without a request code, so no result comes back here.
     */
    private void takePhoto(String doctorCode) {
        Intent intent = new Intent(NewDcrOtherSelection.this, DgCamActivity.class);
        intent.putExtra("dcr_no", intentExtras.getString("dcr_no"));
        intent.putExtra("dsca_code", doctorCode);
        startActivity(intent);
    }
}
