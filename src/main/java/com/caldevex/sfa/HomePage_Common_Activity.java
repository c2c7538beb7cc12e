package com.caldevex.sfa;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.caldevex.database.LocalDatabase;
import com.caldevex.helper.CustomAlert;
import com.caldevex.helper.CustomDatePicker;
import com.caldevex.helper.CustomListAlert;
import com.caldevex.helper.CustomWorkedAlert;
import com.caldevex.helper.GPSTracker;
import com.caldevex.iroid_utils.DialogUtils;
import com.caldevex.sfa_mvc.common.MultipleLoginLogoutCheck;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * DCR/MCR home. The user opens a reporting day (date, work type, sub-area, worked with) and goes
 * on to the visit screens of that day; each visit button creates or reuses the Elearn_Dcr row of
 * the day first. Started by the login redirect (popupFlag "1": the birthday, anniversary and
 * campaign pop-ups are shown as on DashBoardSFA), by Activity_First for result and by
 * Activity_Dashboard (popupFlag "0"), with entryType "dcr" or "mcr".
 */
public class HomePage_Common_Activity extends NavigationAct {
    LocalDatabase mDb = MyApplication.mDb;
    SharedPreferences pref;
    Bundle intentExtras;
    GPSTracker gpsTracker;
    TextView tvDate, tvWorkType, tvSubarea, tvWorkWith;
    Button btnDoctor, btnOthers, btnMultiEdet, btnChemist, btnStockist, btnCamp, btnExpense, btnSummary;
    /**
     * True for an MCR (manager call report): the header gets n_dcr_mcr_flag 1 and the worked with
     * is the one field staff whose sub-areas and doctors are reported.
     */
    boolean isMcr;
    /**
     * Worked-with codes joined by "^", the form c_worked_with takes and the visit screens split.
     */
    String workWithCodes = "";
    private List<String[]> spnList = new ArrayList<String[]>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pref = getSharedPreferences("FSCODE", Context.MODE_PRIVATE);

        // Any devType other than "tab" gets the phone layout and is locked to portrait.
        if (pref.getString("devType", "tab").equalsIgnoreCase("tab"))
            getLayoutInflater().inflate(R.layout.act_homepage_common_tab, frameLayout);
        else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            getLayoutInflater().inflate(R.layout.act_homepage_common_mob, frameLayout);
        }
        new MultipleLoginLogoutCheck(HomePage_Common_Activity.this).getLoginStatus();

        intentExtras = getIntent().getExtras();
        isMcr = intentExtras.getString("entryType").equalsIgnoreCase("mcr");
        gpsTracker = new GPSTracker(HomePage_Common_Activity.this);

        headMenus();
        findViews();

        // Text in dd-MM-yyyy for display, tag in yyyy-MM-dd for the header row and the queries.
        Date today = new Date();
        tvDate.setText(new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(today));
        tvDate.setTag(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(today));

        if (!isMcr) {
            tvWorkWith.setHint("WORKED WITH (OPTIONAL)");
        }
        showVisitButtons("");

        if ("1".equalsIgnoreCase(intentExtras.getString("popupFlag"))) {
            loginPopups();
        }
    }

    private void headMenus() {
        String type = isMcr ? "MCR" : "DCR";
        if (pref.getString("companyType", "").equalsIgnoreCase("FMCG")) {
            type = isMcr ? "MSR" : "DSR";
        }
        MyApplication.headMenus(this, type + " ENTRY");
    }

    private void findViews() {
        tvDate = (TextView) findViewById(R.id.tvHomeDate);
        tvWorkType = (TextView) findViewById(R.id.tvHomeWorkType);
        tvSubarea = (TextView) findViewById(R.id.tvHomeSubarea);
        tvWorkWith = (TextView) findViewById(R.id.tvHomeWorkWith);
        btnDoctor = (Button) findViewById(R.id.btnHomeDoctor);
        btnOthers = (Button) findViewById(R.id.btnHomeOthers);
        btnMultiEdet = (Button) findViewById(R.id.btnHomeMultiEdet);
        btnChemist = (Button) findViewById(R.id.btnHomeChemist);
        btnStockist = (Button) findViewById(R.id.btnHomeStockist);
        btnCamp = (Button) findViewById(R.id.btnHomeCamp);
        btnExpense = (Button) findViewById(R.id.btnHomeExpense);
        btnSummary = (Button) findViewById(R.id.btnHomeSummary);

        // Visit labels follow the company's names for the call types when they are set.
        try {
            btnDoctor.setText(MyApplication.dscaType("doctor").toUpperCase());
            btnOthers.setText(MyApplication.dscaType("others").toUpperCase());
            btnChemist.setText(MyApplication.dscaType("chemist").toUpperCase());
            btnStockist.setText(MyApplication.dscaType("stockist").toUpperCase());
        } catch (Exception e) {
            e.printStackTrace();
        }

        tvDate.setOnClickListener(mClickListener);
        tvWorkType.setOnClickListener(mClickListener);
        tvSubarea.setOnClickListener(mClickListener);
        tvWorkWith.setOnClickListener(mClickListener);
        btnDoctor.setOnClickListener(mClickListener);
        btnOthers.setOnClickListener(mClickListener);
        btnMultiEdet.setOnClickListener(mClickListener);
        btnChemist.setOnClickListener(mClickListener);
        btnStockist.setOnClickListener(mClickListener);
        btnCamp.setOnClickListener(mClickListener);
        btnExpense.setOnClickListener(mClickListener);
        btnSummary.setOnClickListener(mClickListener);
    }

    View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tvHomeDate:
                    pickDate();
                    break;
                case R.id.tvHomeWorkType:
                    pickWorkType();
                    break;
                case R.id.tvHomeSubarea:
                    pickSubarea();
                    break;
                case R.id.tvHomeWorkWith:
                    pickWorkWith();
                    break;
                default:
                    startVisit(v.getId());
                    break;
            }
        }
    };

    /**
     * Opens the picker on the date shown. Dates after today are refused, and so is a date lying
     * lockday days back or more (lockdayMcr for an MCR), as in mtpdetails.
     */
    private void pickDate() {
        final CustomDatePicker custom = new CustomDatePicker(this);
        Calendar s = Calendar.getInstance(Locale.US);
        try {
            s.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(tvDate.getTag().toString()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        custom.singleChoiceAlert(s, new CustomDatePicker.DatePickerListner() {
            @Override
            public void OnDoneButton(Dialog datedialog, Calendar c) {
                datedialog.dismiss();
                Calendar picked = Calendar.getInstance();
                picked.clear();
                picked.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
                Calendar today = Calendar.getInstance();
                Calendar now = Calendar.getInstance();
                now.clear();
                now.set(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));

                if (picked.after(now)) {
                    isEmpty("You can't report for the date greater than the posting date. ");
                    return;
                }
                int lockDays = lockDays();
                long gap = daysBetween(picked, now);
                if (gap >= lockDays) {
                    isEmpty("You can't report for " + lockDays + (gap == 1 ? " day before" : " days before"));
                    return;
                }
                tvDate.setText(new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(picked.getTime()));
                tvDate.setTag(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(picked.getTime()));
            }

            @Override
            public void OnCancelButton(Dialog datedialog) {
                datedialog.dismiss();
            }
        });
    }

    /**
     * Lock days from the preferences DownloadData.downloadLockDays writes ("lockday" for a DCR,
     * "lockdayMcr" for an MCR). Until then the user table stands in: c_lockdays, or for a manager
     * c_dcr_lockdays, the columns that download fills with the "lockday" value.
     */
    private int lockDays() {
        int stored = 0;
        try {
            stored = Integer.parseInt(mDb.getUserData("Elearn_UserInfo",
                    pref.getString("fstype", "1").equalsIgnoreCase("1") ? "c_lockdays" : "c_dcr_lockdays", "_id = 1", "_id")[0]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pref.getInt(isMcr ? "lockdayMcr" : "lockday", stored);
    }

    public long daysBetween(Calendar startDate, Calendar endDate) {
        Calendar date = (Calendar) startDate.clone();
        long daysBetween = 0;
        while (date.before(endDate)) {
            date.add(Calendar.DAY_OF_MONTH, 1);
            daysBetween++;
        }
        return daysBetween;
    }

    private void pickWorkType() {
        spnList = mDb.getData("SELECT DISTINCT c_name, c_code FROM Elearn_WorkType ORDER BY c_name");
        CustomListAlert alert = new CustomListAlert(this, spnList, "Select Work Type", selectedIndex(tvWorkType));
        alert.setDialogResult(new CustomListAlert.OnMyDialogResult() {
            @Override
            public void finish(String result, String tag, int position) {
                tvWorkType.setText(result);
                tvWorkType.setTag(tag);
                showVisitButtons(tag);
            }
        });
    }

    /**
     * Sub-areas of the logged-in field staff; for an MCR, those of the field staff worked with.
     */
    private void pickSubarea() {
        String fscode = pref.getString("fscode", "n.a");
        if (isMcr) {
            if (workWithCodes.length() == 0) {
                isEmpty("Select Worked With");
                return;
            }
            fscode = workWithCodes;
        }
        MyApplication.pick(this, tvSubarea,
                MyApplication.query("SELECT DISTINCT c_name, c_code FROM Elearn_Subarea WHERE c_fscode = ? ORDER BY c_name", fscode), "Select Sub Area");
    }

    /**
     * An MCR picks the one field staff reported on (a lower type than the manager); a DCR may tick
     * any of the people the user worked with.
     */
    private void pickWorkWith() {
        if (isMcr) {
            spnList = MyApplication.query("SELECT DISTINCT c_name, c_code FROM Elearn_WorkWith WHERE n_type < ? ORDER BY c_name",
                    pref.getString("fstype", "1"));
            CustomListAlert alert = new CustomListAlert(this, spnList, "Select Worked With", selectedIndex(tvWorkWith));
            alert.setDialogResult(new CustomListAlert.OnMyDialogResult() {
                @Override
                public void finish(String result, String tag, int position) {
                    if (!tag.equalsIgnoreCase(workWithCodes)) {
                        // Another field staff has other sub-areas.
                        tvSubarea.setText("");
                        tvSubarea.setTag(null);
                    }
                    tvWorkWith.setText(result);
                    tvWorkWith.setTag(tag);
                    workWithCodes = tag;
                }
            });
        } else {
            spnList = mDb.getData("SELECT DISTINCT c_name, c_code FROM Elearn_WorkWith ORDER BY c_name");
            List<String> names = new ArrayList<String>();
            String[] codes = new String[spnList.size()];
            for (int i = 0; i < spnList.size(); i++) {
                names.add(spnList.get(i)[0]);
                codes[i] = spnList.get(i)[1];
            }
            CustomWorkedAlert alert = new CustomWorkedAlert(this, names, codes, "Select Worked With", names, new boolean[0]);
            alert.setDialogResult(new CustomWorkedAlert.OnMyDialogResult() {
                @Override
                public void finish(ArrayList<String> strCode, List<String> strNames, boolean[] booleanArray) {
                    String codeText = "", nameText = "";
                    for (int i = 0; i < strCode.size(); i++) {
                        codeText = codeText + (i == 0 ? "" : "^") + strCode.get(i);
                        nameText = nameText + (i == 0 ? "" : ", ") + strNames.get(i);
                    }
                    workWithCodes = codeText;
                    tvWorkWith.setText(nameText);
                }
            });
        }
    }

    private int selectedIndex(TextView tv) {
        int index = -1;
        if (tv.getTag() != null) {
            for (int i = 0; i < spnList.size(); i++) {
                if (spnList.get(i)[1].equalsIgnoreCase(tv.getTag().toString()))
                    index = i;
            }
        }
        return index;
    }

    /**
     * The work type's flags say which visits it allows: n_docflag doctors (single and
     * multi-doctor e-detail), n_otherflag others, n_chemflag chemists, n_stkflag stockists,
     * n_campflag camps. Expense, and for an MCR the summary, go with every work type.
     */
    private void showVisitButtons(String workTypeCode) {
        String[] flags = {"0", "0", "0", "0", "0"};
        boolean picked = workTypeCode.length() > 0;
        if (picked) {
            List<String[]> row = MyApplication.query("SELECT n_docflag, n_otherflag, n_chemflag, n_stkflag, n_campflag FROM Elearn_WorkType WHERE c_code = ?", workTypeCode);
            if (row.size() > 0)
                flags = row.get(0);
        }
        btnDoctor.setVisibility("1".equals(flags[0]) ? View.VISIBLE : View.GONE);
        btnMultiEdet.setVisibility("1".equals(flags[0]) ? View.VISIBLE : View.GONE);
        btnOthers.setVisibility("1".equals(flags[1]) ? View.VISIBLE : View.GONE);
        btnChemist.setVisibility("1".equals(flags[2]) ? View.VISIBLE : View.GONE);
        btnStockist.setVisibility("1".equals(flags[3]) ? View.VISIBLE : View.GONE);
        btnCamp.setVisibility("1".equals(flags[4]) ? View.VISIBLE : View.GONE);
        btnExpense.setVisibility(picked ? View.VISIBLE : View.GONE);
        btnSummary.setVisibility(picked && isMcr ? View.VISIBLE : View.GONE);
    }

    /**
     * Returns the n_dwr_no of the day's header, inserting it when this date, entry type, work type
     * and sub-area have none yet; null (with a message) while the form is incomplete. A new number
     * is the highest n_dwr_no plus one, as in mtpdetails; SendDataNew replaces it with the
     * server's number when the header (107/107M) is sent.
     */
    private String openDay() {
        if (tvWorkType.getTag() == null) {
            isEmpty("Select Work Type");
            return null;
        }
        if (isMcr && workWithCodes.length() == 0) {
            isEmpty("Select Worked With");
            return null;
        }
        if (tvSubarea.getTag() == null) {
            isEmpty("Select Sub Area");
            return null;
        }
        String repDate = tvDate.getTag().toString();
        String workType = tvWorkType.getTag().toString();
        String subarea = tvSubarea.getTag().toString();
        String flag = isMcr ? "1" : "0";

        List<String[]> header = MyApplication.query("SELECT n_dwr_no, b_flag FROM Elearn_Dcr WHERE d_rep_date = ? AND n_dcr_mcr_flag = ? AND c_work_type = ? AND c_place_of_work = ? ORDER BY _id",
                repDate, flag, workType, subarea);
        if (header.size() > 0) {
            // An unsent header takes the worked with chosen now, if one was chosen.
            if (header.get(0)[1].equalsIgnoreCase("false") && workWithCodes.length() > 0) {
                ContentValues values = new ContentValues();
                values.put("c_worked_with", workWithCodes);
                mDb.mdb.update("Elearn_Dcr", values, "n_dwr_no = ?", new String[]{header.get(0)[0]});
            }
            return header.get(0)[0];
        }

        String dcrNo = mDb.getData("SELECT ifnull(MAX(n_dwr_no),0)+1 as number from elearn_dcr").get(0)[0];
        String visitOrder = MyApplication.query("SELECT IFNULL(MAX(N_VISIT_ORDER), 0) + 1 FROM ELEARN_DCR WHERE D_REP_DATE = ?", repDate).get(0)[0];
        String entryDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        mDb.insertData(13,
                new String[]{"n_dwr_no", "c_work_type", "c_worked_with", "c_stayed_at", "c_place_of_work", "d_rep_date",
                        "c_mtp_var", "c_area_fb", "n_visit_order", "d_date", "n_dcr_mcr_flag", "b_flag", "N_Self_Tick"},
                new String[]{dcrNo, workType, workWithCodes, subarea, subarea, repDate,
                        "", "", visitOrder, entryDate, flag, "false", "0"},
                "Elearn_Dcr");
        return dcrNo;
    }

    /**
     * Opens the day, then the visit screen of the button with the extras that screen reads.
     */
    private void startVisit(int id) {
        String dcrNo = openDay();
        if (dcrNo == null)
            return;
        String subarea = tvSubarea.getTag().toString();
        String repdate = tvDate.getText().toString();
        String _repdate = tvDate.getTag().toString();
        String postdate = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        String entryType = intentExtras.getString("entryType");
        boolean fmcg = pref.getString("companyType", "").equalsIgnoreCase("FMCG");
        // The first worked-with code is the field staff whose masters an MCR shows.
        String workedWith = workWithCodes.split("\\^", -1)[0];

        Intent intent;
        switch (id) {
            case R.id.btnHomeDoctor:
                intent = new Intent(this, NewDcrDocSel.class);
                intent.putExtra("n_type", "1");
                intent.putExtra("c_code", tvWorkType.getTag().toString());
                intent.putExtra("mtpClassFlag", "0");
                intent.putExtra("postdate", postdate);
                break;
            case R.id.btnHomeOthers:
                intent = new Intent(this, NewDcrOtherSelection.class);
                intent.putExtra("workType", tvWorkType.getTag().toString());
                break;
            case R.id.btnHomeMultiEdet:
                intent = new Intent(this, MultiEdetailAct.class);
                intent.putExtra("n_type", "1");
                intent.putExtra("rowid", "0");
                intent.putExtra("postdate", postdate);
                intent.putExtra("worked_with", workedWith);
                break;
            case R.id.btnHomeChemist:
                // An MCR's chemists are the manager's screen, whose POB opens the product-wise order
                // (by the work type's n_chemorder, or for n_mcr_chemistPOB 2).
                intent = new Intent(this, isMcr ? Chemist_MSR_Act.class : fmcg ? Chemist_Fmcg_Activity.class : Chemist_Activity.class);
                intent.putExtra("visittype", "chemist");
                intent.putExtra("n_type", "3");
                intent.putExtra("chem_worktype", tvWorkType.getTag().toString());
                break;
            case R.id.btnHomeStockist:
                if (fmcg) {
                    intent = new Intent(this, Stockist_Fmcg_Activity.class);
                    intent.putExtra("n_type", "4");
                    intent.putExtra("fmcg_type", "1");
                    intent.putExtra("postdate", postdate);
                } else {
                    intent = new Intent(this, Stockist_Activity.class);
                    intent.putExtra("workedwith", workedWith);
                }
                break;
            case R.id.btnHomeCamp:
                intent = new Intent(this, ActCamp.class);
                break;
            case R.id.btnHomeExpense:
                intent = new Intent(this, ExpenceEntryAct.class);
                break;
            case R.id.btnHomeSummary:
                intent = new Intent(this, Act_SummeryDetails.class);
                intent.putExtra("SUBAREANAME", subarea);
                intent.putExtra("FSNAMEEE", tvWorkWith.getText().toString());
                intent.putExtra("REPDATEEE", _repdate);
                intent.putExtra("WORKEDWITH", workedWith);
                intent.putExtra("WORKTYPE", tvWorkType.getTag().toString());
                break;
            default:
                return;
        }
        intent.putExtra("dcr_no", dcrNo);
        intent.putExtra("subarea", subarea);
        intent.putExtra("repdate", repdate);
        intent.putExtra("_repdate", _repdate);
        intent.putExtra("entryType", entryType);
        startActivityForResult(intent, 501);
    }

    /**
     * Today's chemist, stockist and doctor birthdays and anniversaries, then the campaign doctors,
     * as DashBoardSFA shows them after login.
     */
    private void loginPopups() {
        String date_birth = new SimpleDateFormat("dd/MM/", Locale.US).format(new Date());

        wishes("Chemist Birthday/Anniversary", mDb.getData("SELECT C_Name,d_dob,C_SubArea,'Birthday' from Elearn_Chemist " +
                "where d_dob like '" + date_birth + "%' " +
                " UNION  " +
                "SELECT  C_Name,d_dow,C_SubArea," +
                "'Anniversary'from Elearn_Chemist where d_dow like '" + date_birth + "%'"), "\\(");

        wishes("Stockist Birthday/Anniversary", mDb.getData("SELECT C_Name,d_dob,c_subarea_name,'Birthday' from Elearn_Stockist " +
                "where d_dob like '" + date_birth + "%' " +
                " UNION  " +
                "SELECT  C_Name,d_dow,c_subarea_name," +
                "'Anniversary'from Elearn_Stockist where d_dow like '" + date_birth + "%'"), "\\[");

        wishes("Doctor Birthday/Anniversary", mDb.getData("SELECT C_DoctorName,C_DOB,C_SubArea,'Birthday' from DATABASE_DOCTOR_LIST " +
                "where C_DOB like '" + date_birth + "%' " +
                "UNION " +
                "SELECT  C_DoctorName,C_DOW,C_SubArea," +
                "'Anniversary'from DATABASE_DOCTOR_LIST where C_DOW like '" + date_birth + "%'"), null);

        List<String[]> campDoctorListArray = mDb.getData("SELECT DISTINCT B.c_name,C.C_NAME FROM Tbl_DATABASE_MTPLIST_DOCTOR A " +
                "JOIN ELEARN_DOCTOR B ON A.N_DOC_CODE=B.c_code " +
                "JOIN ELEARN_SUBAREA C ON B.C_DOC_SUBAREA = C.C_CODE " +
                "WHERE A.N_CAMP_FLAG='1' AND DATE(JULIANDAY(DATE('NOW'))) " +
                "BETWEEN A.D_Camp_From_Date AND A.D_Camp_To_Date ");
        if (campDoctorListArray.size() > 0) {
            ArrayList<String> campDoctors = new ArrayList<>();
            ArrayList<String> campDoctorsSubarea = new ArrayList<>();
            for (String[] row : campDoctorListArray) {
                campDoctors.add(row[0]);
                campDoctorsSubarea.add(row[1]);
            }
            DialogUtils.popUpDialog(HomePage_Common_Activity.this, "Campaign Doctors", campDoctors, campDoctorsSubarea, "Campaign Doctors");
        }
    }

    /**
     * One pop-up of [name, date, sub-area, "Birthday"/"Anniversary"] rows: the name, cut at the
     * first match of cut when given, with the sub-area in brackets.
     */
    private void wishes(String title, List<String[]> rows, String cut) {
        if (rows.size() == 0)
            return;
        ArrayList<String> names = new ArrayList<>();
        ArrayList<String> kinds = new ArrayList<>();
        for (String[] row : rows) {
            names.add((cut == null ? row[0] : row[0].split(cut)[0]) + "(" + row[2] + ")");
            kinds.add(row[3]);
        }
        DialogUtils.popUpDialog(HomePage_Common_Activity.this, title, names, kinds, title + " ");
    }

    /**
     * A visit screen returning 13 (logout) closes this screen too and passes 13 on, so
     * Activity_First closes in turn.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 13) {
            setResult(resultCode);
            finish();
        }
    }

    /**
     * Opened from the DCR list, back returns there. As the landing screen after login, back asks
     * to exit and logs out as DashBoardSFA does.
     */
    @Override
    public void onBackPressed() {
        if (!"1".equalsIgnoreCase(intentExtras.getString("popupFlag"))) {
            finish();
            return;
        }
        CustomAlert alert = new CustomAlert(this);
        alert.singleChoiceAlert("Message", "Do you want Exit?", true);
        alert.setDialogResult(new CustomAlert.OnCustomClickListener() {
            @Override
            public void onOkClickListener() {
                String user_id = mDb.getUserData("Elearn_UserInfo", "c_userid", "_id = 1", "_id")[0];
                String android_id = Settings.Secure.getString(getContentResolver(),
                        Settings.Secure.ANDROID_ID);
                String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
                String methodArray = Build.MANUFACTURER + " " + Build.MODEL + " " + Build.VERSION.RELEASE + " " + AlarmManagerBroadcastReceiver.versionCodeName(Build.VERSION.SDK_INT);
                mDb.insertData(8, new String[]{"c_userid", "N_latitude", "N_longitude", "c_deviceId", "C_APP_VERSION", "C_LOGIN_LOGOUT", "c_status", "n_currentTime"},
                        new String[]{user_id, String.valueOf(gpsTracker.getLatitude()), String.valueOf(gpsTracker.getLongitude()), methodArray + "(" + android_id + ")", "ANDROID-" + 783, "0", "0", date}, "Tbl_Login_Logout");
                Intent intent = new Intent(HomePage_Common_Activity.this, SFAActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }

            @Override
            public void onCancelClickListener() {

            }
        });
    }
}
