package com.caldevex.sfa;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import com.caldevex.database.LocalDatabase;
import com.caldevex.helper.CustomAlert;
import com.caldevex.helper.CustomListAlert;
import com.caldevex.services.LoginLogoutDataSending;
import com.caldevex.sfa_mvc.models.Checking_model;
import com.caldevex.sfa_mvc.models.Workedwithclass;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("NewApi")
public class SFAActivity extends Activity implements Intreface_Workedwith {
    String sendWorkedwith="";
    BaseAdapter adap;
    private  List<String[]> spnWorkType;
    private String mFsType="";
    LocalDatabase mDb = MyApplication.mDb;
    List<CharSequence> list = new ArrayList<CharSequence>();
    EditText etSearch;
    List<Checking_model> checking_models=new ArrayList<>();
    List<String[]> popList=new ArrayList<>();
    private List<Workedwithclass> mItemList = new ArrayList<>();
    String selFscodeWorked;
    private AlarmManagerBroadcastReceiver alarm;
    private Context context;
    private GeoLocationSendBackground sendLocation;
    private Activity activity;
    private SharedPreferences pref;
    private OfflineAutoSyncBackground sendOffline;
    private LoginLogoutDataSending sendLoginLogout;
    private BroadcastReceiver mNetworkReceiver;


    private void workWithDownload() {

        final View promptsView = LayoutInflater.from(this).inflate(R.layout.lyt_alertdialogtaskmob_new,null);
        final android.app.AlertDialog deleteDialog = new android.app.AlertDialog.Builder(this).create();
        deleteDialog.setView(promptsView);
        deleteDialog.setCancelable(false);
        final ListView lv_workwith = (ListView)promptsView.findViewById(R.id.lv_workwith);
        ImageView workTypeIcon=(ImageView)promptsView.findViewById(R.id.ivWorkType);
        etSearch=(EditText)promptsView.findViewById(R.id.etSearch);
        final TextView tvType=(TextView)promptsView.findViewById(R.id.tvType);
        final TextView no_record=(TextView)promptsView.findViewById(R.id.no_record);
        // Only types below the user's own c_fstype are offered. This uses the first row with
        // c_fstype > 1; get(0) throws if there is no such row, and parseInt throws if the value is
        // not numeric.
        int usertype=Integer.parseInt(mDb.getData("SELECT c_fstype FROM Elearn_UserInfo WHERE c_fstype > 1").get(0)[0]);
        // Only rows with N_Worked_Downloaded '0' are listed, sorted by name, with duplicate
        // code/name/desig rows removed.
        popList = mDb.getData("SELECT distinct c_code,c_name,c_desig from Elearn_WorkWith WHERE " +
                "n_type <" + usertype+" and N_Worked_Downloaded='0' order by c_name");

        list.clear();
        for (int i = 0; i < popList.size(); i++) {
            final Workedwithclass workedwithclass = new Workedwithclass();
            workedwithclass.setworkedWithCode(popList.get(i)[0]);
            // Display label is name plus designation, e.g. row {"X1", "Name", "ASM"} shows "Name
            // (ASM)"; the code is kept separately as the selection key.
            workedwithclass.setmworkwithName(popList.get(i)[1]+" ("+popList.get(i)[2]+")");
            workedwithclass.setmIsChecked(false);
            mItemList.add(workedwithclass);
        }
        // list holds the names in the same order as popList and mItemList, so an index means the
        // same row in all three.
        for (int i = 0; i < popList.size(); i++) {
            list.add(popList.get(i)[1]);
        }
        final CharSequence[] items = list.toArray(new CharSequence[list.size()]);
        final android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setTitle("Download Workedwith Data");
        builder.setCancelable(false);
        final boolean[] checkedItems = new boolean[items.length];
        adap = new Task_View(this);
        lv_workwith.setAdapter(adap);
        promptsView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteDialog.dismiss();
                for(int i=0;i<checking_models.size();i++){
                    if(checking_models.get(i).getCheck().equalsIgnoreCase("1")){
                        sendWorkedwith=sendWorkedwith+"^"+checking_models.get(i).getTag();
                       selFscodeWorked=selFscodeWorked+"','"+checking_models.get(i).getTag()+"','";
                    }
                }
                mItemList.clear();
                // reset the selected entries, then mark the logged-in FS as downloaded
                mDb.execSQL("UPDATE Elearn_WorkWith SET N_Worked_Downloaded='0' WHERE " +
                        "c_code IN ('"+selFscodeWorked+"')");
                // The logged-in FS code comes from preferences, with "n.a" when none is stored.
                mDb.execSQL("UPDATE Elearn_WorkWith SET N_Worked_Downloaded='1' WHERE " +
                        "c_code IN ('"+pref.getString("fscode","n.a")+"')");

                // Cancel still starts ManagerTask, passing the first ELEARN_USERINFO row (its
                // C_FSCODE) as the argument array.
                new ManagerTask().execute(mDb.getData("SELECT C_FSCODE FROM ELEARN_USERINFO").get(0));
            }
        });
        promptsView.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each checked tag is prefixed with "^", e.g. tags A1 and B2 give "^A1^B2";
                // substring(1) below strips the leading caret to send "A1^B2".
                for(int i=0;i<checking_models.size();i++){
                    if(checking_models.get(i).getCheck().equalsIgnoreCase("1")){
                        sendWorkedwith=sendWorkedwith+"^"+checking_models.get(i).getTag();
                    }
                }
                if(sendWorkedwith=="") {
                    Toast.makeText(SFAActivity.this, "Please select atleast one FS", Toast.LENGTH_SHORT).show();
                }
                else {
                    new ManagerTask().execute(new String[]{"" + sendWorkedwith.substring(1)});

                    // The dialog closes only once a selection has been handed to ManagerTask; with
                    // nothing selected it stays open behind the toast.
                    deleteDialog.dismiss();
                }
            }
        });
        workTypeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCustomAlert(tvType);
            }
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                     // An empty mFsType means no type has been picked yet, so the name search is
                     // not limited by n_type. "0" is the synthetic ALL entry and keeps the
                     // below-user-type limit; any other value matches that type exactly.
                     if (mFsType.equalsIgnoreCase("")) {
                        popList = mDb.getData("SELECT distinct c_code,c_name,c_desig from Elearn_WorkWith WHERE " +
                                "c_name like '" + s.toString().replace("'", "''") + "%' and N_Worked_Downloaded='0' order by c_name");
                    } else {
                        if (mFsType.equalsIgnoreCase("0")) {
                            popList = mDb.getData("SELECT distinct c_code,c_name,c_desig from Elearn_WorkWith WHERE " +
                                    "c_name like '" + s.toString().replace("'", "''") + "%' " +
                                    "and n_type <" + Integer.parseInt(mDb.getData("SELECT c_fstype FROM Elearn_UserInfo WHERE c_fstype > 1").get(0)[0]) + " and N_Worked_Downloaded='0' order by c_name");
                        } else {
                            popList = mDb.getData("SELECT distinct c_code,c_name,c_desig from Elearn_WorkWith WHERE " +
                                    "n_type =" + mFsType + " and c_name like '" + s.toString().replace("'", "''") + "%' and N_Worked_Downloaded='0' order by c_name");
                        }
                    }
                    // Both lists are cleared and refilled in place rather than reassigned, so
                    // anything already holding them sees the new rows.
                    list.clear();
                    mItemList.clear();
                    for (int i = 0; i < popList.size(); i++) {
                        final Workedwithclass workedwithclass = new Workedwithclass();
                        workedwithclass.setworkedWithCode(popList.get(i)[0]);
                        workedwithclass.setmworkwithName(popList.get(i)[1] + " (" + popList.get(i)[2] + ")");
                        workedwithclass.setmIsChecked(false);
                        mItemList.add(workedwithclass);
                    }
                    for (int i = 0; i < popList.size(); i++) {
                        list.add(popList.get(i)[1]);
                    }
                // The list view and the no-record label are toggled so exactly one of them is
                // visible.
                if(popList.size()>0){
                    lv_workwith.setVisibility(View.VISIBLE);
                    no_record.setVisibility(View.GONE);
                }else{
                    lv_workwith.setVisibility(View.GONE);
                    no_record.setVisibility(View.VISIBLE);
                }
                    adap.notifyDataSetChanged();
            }
        });
        deleteDialog.getWindow().setGravity(Gravity.CENTER);
        deleteDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        deleteDialog.show();

    }


    private void showCustomAlert(final TextView tvType) {
        // The first row is a synthetic ALL entry with N_TYPE 0. The UNION is sorted by N_TYPE, so
        // ALL comes first as long as real types are above 0; the UNION also drops duplicate pairs.
        spnWorkType = mDb.getData("SELECT 'ALL' C_DESIG,0  N_TYPE " +
                " UNION " +
                " SELECT DISTINCT C_DESIG,N_TYPE FROM ELEARN_WORKWITH WHERE n_type < " +Integer.parseInt(mDb.getData("SELECT c_fstype FROM Elearn_UserInfo WHERE c_fstype > 1").get(0)[0])+" and " +
                " N_Worked_Downloaded='0'" +
                " ORDER BY N_TYPE");

        new CustomListAlert(SFAActivity.this, spnWorkType, "Select type", 0).setDialogResult(new CustomListAlert.OnMyDialogResult() {
            @Override
            public void finish(String result, final String value, int position) {

                // Clearing the text fires afterTextChanged while mFsType still holds the previous
                // type, so the watcher runs one query with the old filter before this callback
                // reloads the list with the new type.
                etSearch.getText().clear();
                // Column 1 is N_TYPE as text; "0" selects the ALL branch below.
                mFsType = spnWorkType.get(position)[1];
                tvType.setText(spnWorkType.get(position)[0]);

                if (mFsType.equalsIgnoreCase("0")) {
                    popList = mDb.getData("SELECT distinct c_code,c_name,c_desig from Elearn_WorkWith WHERE " +
                            "n_type <" + Integer.parseInt(mDb.getData("SELECT c_fstype FROM Elearn_UserInfo WHERE c_fstype > 1").get(0)[0]) + " and N_Worked_Downloaded='0' order by c_name");

                }else{
                    popList = mDb.getData("SELECT distinct c_code,c_name,c_desig from Elearn_WorkWith WHERE " +
                            "n_type =" + mFsType + " and c_name like '%' and N_Worked_Downloaded='0' order by c_name");
                }
                list.clear();
                mItemList.clear();
                for (int i = 0; i < popList.size(); i++) {
                    final Workedwithclass workedwithclass = new Workedwithclass();
                    workedwithclass.setworkedWithCode(popList.get(i)[0]);
                    workedwithclass.setmworkwithName(popList.get(i)[1] + " (" + popList.get(i)[2] + ")");
                    workedwithclass.setmIsChecked(false);
                    mItemList.add(workedwithclass);
                }
                for (int i = 0; i < popList.size(); i++) {
                    list.add(popList.get(i)[1]);
                    Log.e("poplistvaluee",popList.get(i)[1]);
                }
                adap.notifyDataSetChanged();
            }
        });
    }


    public void startLocationTracker() {

        Context context = getApplicationContext();

        // These start/cancel helpers do nothing while the matching tracker field is null.
        if (alarm != null) {
            alarm.SetAlarm(context);
        }
    }

    // cancel location tracker
    public void cancelLocationTracker() {
        Context context = getApplicationContext();

        if (alarm != null) {
            alarm.CancelAlarm(context);
        }
    }

    public void startSendLocationTracker() {
        Context context = getApplicationContext();

        if (sendLocation != null) {
            sendLocation.SetAlarmSend(context);
        }
    }

    public void cancelSendLocationTracker() {
        Context context = getApplicationContext();

        if (sendLocation != null) {
            sendLocation.CancelAlarmSend(context);
        }
    }

    public void startOfflineDataSend() {
        Context context = getApplicationContext();

        if (sendOffline != null) {
            sendOffline.SetAlarmSend(context);
        }
    }

    public void cancelOfflineDataSend() {
        Context context = getApplicationContext();

        if (sendOffline != null) {
            sendOffline.CancelAlarmSend(context);
        }
    }

    private void registerNetworkBroadcastForNougat() {
        if (Build.VERSION.SDK_INT >= 24) {
            registerReceiver(mNetworkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
        if (Build.VERSION.SDK_INT >= 23) {
            registerReceiver(mNetworkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }

    }

    /**
     * Throws SettingNotFoundException when the setting is absent; callers then go ahead with the
     * download.
     */
    public int getLocationMode(Context context) throws Settings.SettingNotFoundException {
        return Settings.Secure.getInt(context.getContentResolver(),
                Settings.Secure.LOCATION_MODE);
    }

    private void enableHighAccuracy(String msg) {
        CustomAlert customAlert = new CustomAlert(this);
        customAlert.singleChoiceAlert("Attention", msg, false);
        customAlert.setDialogResult(new CustomAlert.OnCustomClickListener() {
            @Override
            public void onOkClickListener() {
                // Only opens the location settings; the download is not started here and must be
                // triggered again after the mode is changed.
                startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
            }

            @Override
            public void onCancelClickListener() {

            }
        });
    }



    /**
     * If several rows come back, the last row's flags win; with no rows every flag stays "0", so
     * only storage permissions are checked.
     */
    private void downloadcheckpermission() {
        String c_GPS="0", N_Camra="0";
        String c_voice="0";
        List<String[]> data = mDb.getData("select c_voice_rec_active,N_GPS,n_camera from Elearn_UserInfo");
        for (int i = 0; i < data.size(); i++) {
            c_voice = data.get(i)[0];
            c_GPS=data.get(i)[1];
            N_Camra=data.get(i)[2];
        }
       loginAndValPermission(N_Camra,c_GPS, c_voice);
    }

    private void loginAndValPermission(String n_Camra, String c_gps, String c_voice) {
        // When something is missing, a request is issued and this returns false; the download then
        // continues from onRequestPermissionsResult with request code 1.
        boolean val=checkNewPermission(n_Camra, c_gps, c_voice);
        if (val){
            // The location-mode check applies only when both N_Geo_Track and N_GPS are "1";
            // otherwise the download starts directly.
            if (mDb.getData("SELECT N_Geo_Track FROM ELEARN_USERINFO").get(0)[0].equalsIgnoreCase("1") && mDb.getData("SELECT N_GPS FROM ELEARN_USERINFO").get(0)[0].equalsIgnoreCase("1")) {
                try {
                    int mode=getLocationMode(context);

                    if (mode!= Settings.Secure.LOCATION_MODE_HIGH_ACCURACY) {
                        enableHighAccuracy("Change Location mode to High Accuracy");
                    } else {
                        downloadThreads();
                    }
                } catch (Settings.SettingNotFoundException e) {
                    e.printStackTrace();
                    downloadThreads();
                }
            } else {
                downloadThreads();
            }
        }
    }

    /**
     * Storage permissions are always checked; camera, both location permissions and audio only
     * when their flag is "1". Returns true only when nothing had to be requested.
     */
    public boolean checkNewPermission(String n_camra, String gps, String cvoice) {
        int result = ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int result1 = ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int result2 = ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        int result3 = ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        int result4 = ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO);
        int result5 = ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);
        List<String> listPermissionsNeeded = new ArrayList<>();
        if (result != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (result1 != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (n_camra.equalsIgnoreCase("1")) {
            if (result2 != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(Manifest.permission.CAMERA);
            }
        }
        if (gps.equalsIgnoreCase("1")) {
            if (result3 != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(Manifest.permission.ACCESS_FINE_LOCATION);
            }
        }
        if (gps.equalsIgnoreCase("1")) {
            if (result5 != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            }
        }
        if (cvoice.equalsIgnoreCase("1")) {
            if (result4 != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(Manifest.permission.RECORD_AUDIO);
            }
        }
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), 1);
            return false;
        }
        return true;

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1: {
                // Defaults are 0, which equals PERMISSION_GRANTED, so a permission left out of the
                // request (for example CAMERA when n_camera is not "1") counts as granted in the
                // check below.
                Map<String, Integer> perms = new HashMap<>();
                perms.put(Manifest.permission.CAMERA, 0);
                perms.put(Manifest.permission.READ_EXTERNAL_STORAGE, 0);
                perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, 0);
                perms.put(Manifest.permission.ACCESS_FINE_LOCATION, 0);
                perms.put(Manifest.permission.RECORD_AUDIO, 0);
                perms.put(Manifest.permission.ACCESS_COARSE_LOCATION, 0);
                // An empty result array means the request was interrupted; nothing is started and
                // the user gets no prompt.
                if (grantResults.length > 0) {
                    for (int i = 0; i < permissions.length; i++) {
                        perms.put(permissions[i], grantResults[i]);
                    }

                    if (perms.get(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                            && perms.get(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                            && perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                            && perms.get(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                            && perms.get(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
                            && perms.get(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

                        if (mDb.getData("SELECT N_Geo_Track FROM ELEARN_USERINFO").get(0)[0].equalsIgnoreCase("1") && mDb.getData("SELECT N_GPS FROM ELEARN_USERINFO").get(0)[0].equalsIgnoreCase("1")) {
                            try {
                                int mode=getLocationMode(context);

                                if (mode!= Settings.Secure.LOCATION_MODE_HIGH_ACCURACY) {
                                    enableHighAccuracy("Change Location mode to High Accuracy");
                                } else {
                                    downloadThreads();
                                }
                            } catch (Settings.SettingNotFoundException e) {
                                e.printStackTrace();
                                downloadThreads();
                            }
                        } else {
                            downloadThreads();
                        }
                    } else {
                        // Any denial sends the user to this app's system settings page; the
                        // download is not retried from here.
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        startActivity(intent);
                    }
                }
                return;
            }
        }
    }

    private void downloadThreads() {
        // A missing "New User" preference counts as a new user.
        if (pref.getBoolean("New User", true)){
            MyApplication.logite("00000", "NewUser");
            new TaskDownload().execute(new String[]{"new user"});
        }
        else {
            MyApplication.logite("00000", "OldUser");
            new TaskDownload().execute(new String[]{"old user"});
        }
    }

    private void requestPermissionsNew(String c_cam, String c_GPS, String c_voice) {
        // shouldShowRequestPermissionRationale is false both on the first request and after the
        // user chose not to be asked again; in that case the request goes straight out with code
        // 34, otherwise a snackbar explains first.
        boolean permissionAccessFineLocationApproved = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION);
        boolean permissionAccessCoarseLocationApproved = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_COARSE_LOCATION);
        if (!permissionAccessFineLocationApproved && !permissionAccessCoarseLocationApproved) {
            Log.e("PermissionCHIKKU","1111111");
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.ACCESS_COARSE_LOCATION}, 34);
        } else {
            Log.e("PermissionCHIKKU","00000");
            showSnackbar(R.string.permission_rationale, android.R.string.ok,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ActivityCompat.requestPermissions(SFAActivity.this,
                                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.ACCESS_COARSE_LOCATION},
                                    34);
                        }
                    });
        }
    }

    /**
     * Method to start login and logout tracker
     */
    public void startSendLoginLogoutTracker() {
        Context context = getApplicationContext();

        if (sendLoginLogout != null) {
            sendLoginLogout.SetAlarm(context);
        }
    }

    /**
     * Method to stop login and logout tracker
     */
    public void cancelSendLoginLogoutTracker() {
        Context context = getApplicationContext();

        if (sendLoginLogout != null) {
            sendLoginLogout.CancelAlarm(context);
        }
    }


    /**
     * Returns false only when the setting is exactly "0"; any other value counts as mock locations
     * being enabled.
     */
    public static boolean isMockSettingsON(Context context) {
        // returns true if mock location enabled, false if not enabled.
        if (Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ALLOW_MOCK_LOCATION).equals("0"))
            return false;
        else
            return true;
    }
}
