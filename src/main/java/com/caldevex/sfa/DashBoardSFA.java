/*
 * Shows the field user's dashboard inside the navigation frame and, when started with alertFlag
 * "1", pops up reminders for the current day. onCreate runs four local queries in turn, for
 * chemist, stockist and doctor birthdays or anniversaries and then campaign doctors, copying each
 * non-empty result into a pair of parallel name and label lists for DialogUtils.popUpDialog.
 * Pressing back asks to exit; once the user confirms, a logout row with location and device
 * details is stored and the app restarts at SFAActivity in a fresh task.
 */
package com.caldevex.sfa;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caldevex.database.LocalDatabase;
import com.caldevex.helper.CustomAlert;
import com.caldevex.helper.GPSTracker;
import com.caldevex.iroid_utils.DialogUtils;
import com.caldevex.sfa_mvc.common.MultipleLoginLogoutCheck;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DashBoardSFA extends NavigationAct {
    LocalDatabase mDb = MyApplication.mDb;
    Bundle intentExtras;
    GPSTracker gpsTracker;
    /**
     * Each query result is copied into a pair of parallel lists, display names and labels, which
     * stay index-aligned for the popup; both are cleared before refilling.
     */
    private List<String[]> birth_doclist = new ArrayList<>();
    private List<String[]> ChemistWishes = new ArrayList<>();
    ArrayList<String> birthdaynew = new ArrayList<>();
    ArrayList<String> chemName = new ArrayList<>();
    ArrayList<String> chembirthdaynew = new ArrayList<>();
    private List<String[]> StockistWishes = new ArrayList<>();
    ArrayList<String> stkName = new ArrayList<>();
    ArrayList<String> stkbirthdaynew = new ArrayList<>();
    String date_birth = "";
    ArrayList<String> Doc_name = new ArrayList<>();
    ArrayList<String> campDoctors=new ArrayList<>();
    ArrayList<String> campDoctorsSubarea=new ArrayList<>();
    private List<String[]> campDoctorListArray = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated into the parent's frameLayout rather than set as content, so the navigation
        // drawer stays around it.
        getLayoutInflater().inflate(R.layout.act_dash_board_sfa, frameLayout);

        intentExtras = getIntent().getExtras();

        LinearLayout topRight = (LinearLayout) findViewById(R.id.lLytTopRight);
        topRight.setVisibility(View.GONE);

        ImageView topLeftImage = (ImageView) findViewById(R.id.ivMenuIcon);
        topLeftImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDrawerLayout.openDrawer(mDrawerList);

            }
        });
        new MultipleLoginLogoutCheck(DashBoardSFA.this).getLoginStatus();

        gpsTracker = new GPSTracker(DashBoardSFA.this);


        List<String[]> userInotlist = new ArrayList<>();
        // Requires at least one user-info row; the first supplies name, designation and area,
        // shown as "name(designation)".
        userInotlist = mDb.getData("SELECT C_USERNAME,C_DESIG,C_AREANAME FROM ELEARN_USERINFO");

        TextView FsName = (TextView) findViewById(R.id.tvFsName);
        TextView AreaName = (TextView) findViewById(R.id.tvAreaName);
        FsName.setText(userInotlist.get(0)[0] + "(" + userInotlist.get(0)[1] + ")");
        AreaName.setText(userInotlist.get(0)[2]);

        FsName.setVisibility(View.GONE);
        AreaName.setVisibility(View.GONE);

        TextView titleTxt = (TextView) findViewById(R.id.tvGogreenHeadDash);
        titleTxt.setTextColor(getResources().getColor(R.color.search_bordder));
        titleTxt.setTextSize(16);
        titleTxt.setText("DASH BOARD");
        // The launching intent must carry an alertFlag extra; any value other than "1", ignoring
        // case, skips every reminder.
        if (intentExtras.getString("alertFlag").equalsIgnoreCase("1")) {
            // Only day and month are formatted, e.g. 5 March gives "05/03/", and the LIKE pattern
            // "05/03/%" matches stored dates beginning with that text in any year, so dates must
            // be stored day first with slashes.
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/", Locale.US);
            date_birth = sdf.format(new Date());
            //for chemist
            ChemistWishes = mDb.getData("SELECT C_Name,d_dob,C_SubArea,'Birthday' from Elearn_Chemist " +
                    "where d_dob like '" + date_birth + "%' " +
                    " UNION  " +
                    "SELECT  C_Name,d_dow,C_SubArea," +
                    "'Anniversary'from Elearn_Chemist where d_dow like '" + date_birth + "%'");
            // The fourth column labels each row 'Birthday' or 'Anniversary'; UNION drops exact
            // duplicates, while someone with both dates today appears twice with different labels.
            if (ChemistWishes.size() > 0) {
                chemName.clear();
                chembirthdaynew.clear();
                for (int i = 0; i < ChemistWishes.size(); i++) {
                    // Keeps the text before the first "(" and appends the subarea, e.g. "ABC (12)"
                    // in subarea "North" becomes "ABC (North)"; stockists are cut at the first "["
                    // instead.
                    chemName.add(i, ChemistWishes.get(i)[0].split("\\(")[0] + "(" + ChemistWishes.get(i)[2] + ")");
                    chembirthdaynew.add(i, ChemistWishes.get(i)[3]);
                }

                // A popup opens only for a non-empty list, so up to four can appear one after
                // another.
                DialogUtils.popUpDialog(DashBoardSFA.this, "Chemist Birthday/Anniversary", chemName, chembirthdaynew, "Chemist Birthday/Anniversary ");
            }


            //for stockist
            StockistWishes = mDb.getData("SELECT C_Name,d_dob,c_subarea_name,'Birthday' from Elearn_Stockist " +
                    "where d_dob like '" + date_birth + "%' " +
                    " UNION  " +
                    "SELECT  C_Name,d_dow,c_subarea_name," +
                    "'Anniversary'from Elearn_Stockist where d_dow like '" + date_birth + "%'");
            if (StockistWishes.size() > 0) {
                stkName.clear();
                stkbirthdaynew.clear();
                for (int i = 0; i < StockistWishes.size(); i++) {
                    stkName.add(i, StockistWishes.get(i)[0].split("\\[")[0] + "(" + StockistWishes.get(i)[2] + ")");
                    stkbirthdaynew.add(i, StockistWishes.get(i)[3]);
                }

                DialogUtils.popUpDialog(DashBoardSFA.this, "Stockist Birthday/Anniversary", stkName, stkbirthdaynew, "Stockist Birthday/Anniversary ");
            }


           birth_doclist=mDb.getData("SELECT C_DoctorName,C_DOB,C_SubArea,'Birthday' from DATABASE_DOCTOR_LIST " +
                    "where C_DOB like '" + date_birth + "%' " +
                    "UNION " +
                    "SELECT  C_DoctorName,C_DOW,C_SubArea," +
                    "'Anniversary'from DATABASE_DOCTOR_LIST where C_DOW like '" + date_birth + "%'");
            if (birth_doclist.size() > 0) {
                Doc_name.clear();
                birthdaynew.clear();
                for (int i = 0; i < birth_doclist.size(); i++) {
                    // Doctor names are used whole, without cutting, before the subarea is
                    // appended.
                    Doc_name.add(i, birth_doclist.get(i)[0] + "(" + birth_doclist.get(i)[2] + ")");
                    birthdaynew.add(i, birth_doclist.get(i)[3]);
                }

                DialogUtils.popUpDialog(DashBoardSFA.this, "Doctor Birthday/Anniversary", Doc_name, birthdaynew, "Doctor Birthday/Anniversary ");
            }




            // Finds distinct doctors with the campaign flag whose campaign window includes today;
            // DATE(JULIANDAY(DATE('NOW'))) gives today's UTC date as 'YYYY-MM-DD' and BETWEEN
            // compares text, so the from and to dates must be stored in that same form.
            String query="SELECT DISTINCT B.c_name,C.C_NAME FROM Tbl_DATABASE_MTPLIST_DOCTOR A " +
                    "JOIN ELEARN_DOCTOR B ON A.N_DOC_CODE=B.c_code " +
                    "JOIN ELEARN_SUBAREA C ON B.C_DOC_SUBAREA = C.C_CODE " +
                    "WHERE A.N_CAMP_FLAG='1' AND DATE(JULIANDAY(DATE('NOW'))) " +
                    "BETWEEN A.D_Camp_From_Date AND A.D_Camp_To_Date ";

            campDoctorListArray=mDb.getData(query);
            if (campDoctorListArray.size() > 0) {
                campDoctors.clear();
                campDoctorsSubarea.clear();
                for (int i = 0; i < campDoctorListArray.size(); i++) {
                    // Here the second list carries the subarea name instead of a Birthday or
                    // Anniversary label.
                    campDoctors.add(i, campDoctorListArray.get(i)[0]);
                    campDoctorsSubarea.add(i, campDoctorListArray.get(i)[1]);
                }

                DialogUtils.popUpDialog(DashBoardSFA.this, "Campaign Doctors", campDoctors, campDoctorsSubarea, "Campaign Doctors");
            }






        }
    }

    @Override
    public void onBackPressed() {
        CustomAlert alert = new CustomAlert(this);
        alert.singleChoiceAlert("Message", "Do you want Exit?", true);
        alert.setDialogResult(new CustomAlert.OnCustomClickListener() {
            @Override
            public void onOkClickListener() {
                // The logout row uses the user id from the user-info row with _id 1, the tracker's
                // current latitude and longitude, and the local time as yyyy-MM-dd HH:mm:ss.
                String user_id = mDb.getUserData("Elearn_UserInfo", "c_userid", "_id = 1", "_id")[0];
                String android_id = Settings.Secure.getString(getContentResolver(),
                        Settings.Secure.ANDROID_ID);
                SimpleDateFormat currenttimeformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                String date = currenttimeformat.format(new Date());
                // Device description: manufacturer, model and release, followed by the name of the
                // VERSION_CODES field whose value equals SDK_INT.
                String methodArray = Build.MANUFACTURER + " " + Build.MODEL + " " + Build.VERSION.RELEASE + " " + AlarmManagerBroadcastReceiver.versionCodeName(Build.VERSION.SDK_INT);
                // The leading 8 matches the number of column names and of values, which pair by
                // position; the device column adds the ANDROID_ID in parentheses after the
                // description.
                mDb.insertData(8, new String[]{"c_userid", "N_latitude", "N_longitude", "c_deviceId", "C_APP_VERSION", "C_LOGIN_LOGOUT", "c_status", "n_currentTime"},
                        new String[]{user_id, String.valueOf(gpsTracker.getLatitude()), String.valueOf(gpsTracker.getLongitude()), methodArray + "(" + android_id + ")", "ANDROID-" + 783, "0", "0", date}, "Tbl_Login_Logout");
                Intent intent = new Intent(DashBoardSFA.this, SFAActivity.class);
                // NEW_TASK with CLEAR_TASK removes every activity in the task, this dashboard
                // included, so back from SFAActivity cannot return here.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }

            @Override
            public void onCancelClickListener() {

            }
        });
    }
}
