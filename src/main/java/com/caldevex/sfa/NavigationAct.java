/*
 * Builds and runs the app's main navigation drawer. nav() assembles menu labels from
 * comma-separated strings in default shared preferences, NavigationBarAdapter draws one row per
 * label, and a tap goes through openActivity into navigationDirectionData, which matches the label
 * text and starts the matching screen. One entry opens a worked-with checklist whose check boxes
 * write a download flag straight into Elearn_WorkWith. Its OK button hands the chosen codes to
 * ManagerTask, which runs twelve download threads and waits for all of them. Sign out, the
 * once-per-process circular prompt and the PDF viewer are also handled here.
 */
package com.caldevex.sfa;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.FileProvider;
import android.support.v4.widget.DrawerLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.caldevex.application.AppFunction;
import com.caldevex.helper.CustomAlert;
import com.caldevex.helper.CustomListAlert;
import com.caldevex.helper.GPSTracker;
import com.caldevex.helper.TransparentProgressDialog;
import com.caldevex.iroid_activities.fmcg.FmcgCounterSalesActivity;
import com.caldevex.iroid_activities.fmcg.FmcgExpiryTrackingActivity;
import com.caldevex.iroid_activities.fmcg.FmcgMtpActivity;
import com.caldevex.iroid_activities.fmcg.FmcgRetailerActivityActivity;
import com.caldevex.iroid_activities.fmcg.FmcgRetailerSalesEntryActivity;
import com.caldevex.iroid_activities.fmcg.FmcgSOHEntryActivity;
import com.caldevex.iroid_activities.fmcg.FmcgSalesReturnActivity;
import com.caldevex.iroid_activities.fmcg.FmcgStockTransferActivity;
import com.caldevex.iroid_activities.material_request.MaterialRequestActivity;
import com.caldevex.iroid_activities.material_request.MaterialRequestApprovalActivity;
import com.caldevex.iroid_activities.material_request.MaterialRequestConfirmationActivity;
import com.caldevex.sfa_mvc.models.Checking_model;
import com.caldevex.sfa_mvc.models.Workedwithclass;
import com.caldevex.sfa_mvc.ui.activities.MTPNewListActivity;
import com.caldevex.sfa_mvc.ui.activities.MtpListViewActivity;
import com.caldevex.surveymodule.SurveyAct;
import com.caldevex.working.MangerDownloadData;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Implements Intreface_Workedwith so submitclick can hand in a selection. The FSCODE preferences
 * (pref) hold user settings such as fstype, fscode and companyType. The default preferences
 * (sPref) hold the menu strings and the header text.
 */
public class NavigationAct extends FragmentActivity implements Intreface_Workedwith {

    public DrawerLayout mDrawerLayout;
    public ListView mDrawerList;
    GPSTracker gpsTracker;
    public FrameLayout frameLayout;
    /**
     * Keys into the default shared preferences read by nav(). NAVIGATION_DATA holds the drawer
     * labels, MENUOPTION1 the report names and MENUOPTIONLIST the list names. The last two keys
     * hold the header name and place. Each list value is one comma-separated string.
     */
    public static String NAVIGATION_DATA = "navigation_data";
    public static String MENUOPTIONLIST = "menuoptionList";
    public static String MENUOPTION1 = "menuoption1";
    public static String NAVIGATION_NAME = "name";
    public static String NAVIGATION_PLACE = "place";
    /**
     * Hold the split report names and list names. nav() replaces both on every call, so their
     * contents follow the preferences as they were at that call.
     */
    protected String[] menuoption1 = null;
    protected String[] menuoptionList = null;
    Boolean subarea = false;
    Boolean doctor = false;
    /**
     * Static, so the last tapped drawer index is shared by every instance of this activity.
     * openActivity writes it before dispatching.
     */
    protected static int position;
    protected LinearLayout lLytDrawer;
    private ActionBarDrawerToggle actionBarDrawerToggle;
    /**
     * Only a starting value. nav() replaces it with the labels built from preferences before the
     * adapter first draws. NavigationBarAdapter and openActivity both index into whatever array it
     * holds at that time.
     */
    private String[] listArray = {"DCRssss","Phone Order","Apply Leave","Reports","Message Inbox","Additional Doctor Entry"};
    private String mTitle;
    /**
     * Each entry is {label, index as text}, the row shape CustomListAlert receives for the Reports
     * and List pickers. The lists are static, so every instance of this activity rebuilds and
     * reads the same two lists.
     */
    static List<String[]> reportData = new ArrayList<>();
    static List<String[]> listDisplayData = new ArrayList<>();
    /**
     * Static, so it survives the activity being recreated and resets only when the process starts
     * again. nav() clears it after showing the circular prompt.
     */
    private static boolean isLaunch = true;
    private SharedPreferences pref;
    BaseAdapter adap;
    Bundle bundle = new Bundle();
    NavigationBarAdapter nbAdap;
    EditText etSearch;
    private List<String[]> spnWorkType;
    /**
     * Default shared preferences. nav() reads this at once, so onCreate must assign it before
     * calling nav().
     */
    SharedPreferences sPref;
    private OfflineAutoSyncBackground sendOffline;
    /**
     * Rows of the worked-with checklist drawn by Task_View. Opening the dialog, choosing a type
     * and each search keystroke all clear and rebuild it, with every row unchecked.
     */
    private List<Workedwithclass> mItemList = new ArrayList<>();
    /**
     * Worked-with type filter chosen in showCustomAlert. It is empty until a type is picked, "0"
     * for the ALL row, and otherwise an n_type value pasted into the search queries.
     */
    private String mFsType = "";
    /**
     * The caret-joined codes collected when a dialog button is pressed, for example "^A^B" after
     * codes A and B. selFscodeWorked below holds the matching IN-list text. Both are reset to ""
     * after each button press.
     */
    String sendWorkedwith = "";
    String selFscodeWorked;
    Intreface_Workedwith workedwithnew;
    List<CharSequence> list = new ArrayList<>();
    /**
     * Latest query result of {c_code, c_name, c_desig} rows behind the checklist. Both mItemList
     * and list are rebuilt from it.
     */
    List<String[]> popList = new ArrayList<>();
    ListView lvBenefits;

    /**
     * Gets one entry per ticked box, holding the code as its tag and "1" as its check. Unticking
     * removes every entry with that code, and opening the dialog empties the list.
     */
    List<Checking_model> checking_models = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_navigation);
        Log.e("NavTrace", "NavigationAct");
        // Per-user values come from the private FSCODE file, kept apart from the default
        // preferences that hold the menu strings.
        pref = getSharedPreferences("FSCODE", Context.MODE_PRIVATE);
        gpsTracker = new GPSTracker(NavigationAct.this);
        nbAdap = new NavigationBarAdapter();

        // Created here so the start and stop helpers used by enableAutoSync have an instance.
        // Those helpers still guard against null.
        sendOffline = new OfflineAutoSyncBackground();

        frameLayout = (FrameLayout) findViewById(R.id.content_frame);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawerList = (ListView) findViewById(R.id.left_drawer);

        // The header is added before nav() calls setAdapter, because on older platform releases
        // ListView refuses addHeaderView once an adapter is set. Passing false for selectable
        // keeps header taps out of the item listener. The header's row offset is removed again in
        // the click handler.
        ViewGroup header = (ViewGroup) getLayoutInflater().inflate(R.layout.custom_navigation_header, mDrawerList, false);
        mDrawerList.addHeaderView(header, null, false);
        mDrawerList.setHeaderDividersEnabled(true);
        sPref = PreferenceManager.getDefaultSharedPreferences(this);
        nav();
    }

    /**
     * Shows a one-button message dialog. Despite its name it tests nothing and returns at once.
     * The OK listener is empty, so a tap simply closes the dialog.
     */
    public void isEmpty(String message){
        AlertDialog.Builder dlgAlert;
        dlgAlert = new AlertDialog.Builder(this);
        dlgAlert.setTitle("Message");
        dlgAlert.setIcon(R.drawable.ggsfa04);
        dlgAlert.setMessage(message);
        dlgAlert.setNeutralButton("OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int which) {

                    }
                });
        dlgAlert.show();
    }

    /**
     * Rebuilds all drawer state from preferences: drawer labels, picker rows for reports and
     * lists, header text, adapter and listeners. It is called from onCreate, so the menu reflects
     * the preferences read at creation.
     */
    public void nav(){
        String NavigationData = sPref.getString(NAVIGATION_DATA, "");
        String new_user = pref.getString("fstype", "1");
        String dStatus = pref.getString("N_Download_Worked_Data", "1");
        if( !new_user.equalsIgnoreCase("1")){
            if(dStatus.equalsIgnoreCase("1")) {
                // The tail is appended with no leading comma, so the stored NAVIGATION_DATA must
                // end with one. Example: "DCR,Reports," with fstype "2" and N_Download_Worked_Data
                // "1" gives seven labels ending in SIGN OUT. An empty stored value gives just the
                // four fixed labels. The download entry appears only when fstype is not "1" and
                // the flag is "1".
                NavigationData = NavigationData + "DOWNLOAD WORKED WITH DATA,ON BOARDING,Alert,UTILITY,SIGN OUT";
            }else{
                NavigationData = NavigationData + "ON BOARDING,Alert,UTILITY,SIGN OUT";
            }
        }else{
            NavigationData = NavigationData + "ON BOARDING,Alert,UTILITY,SIGN OUT";
        }
        // String.split drops trailing empty strings, so the stored trailing comma adds no empty
        // label. An empty input still yields one empty string.
        String[] listdata = NavigationData.split("[,]");
        Log.e("NAVIGATION_SIZEE###", "" + listdata.length);
        String res = sPref.getString(MENUOPTION1, "");
        // With nothing stored, the split gives [""], so reportData ends up with one entry {"",
        // "0"} instead of being empty. A value of just "," splits to nothing and leaves reportData
        // empty.
        String[] listdata2 = res.split("[,]");
        menuoption1 = null;
        menuoption1 = new String[listdata2.length];
        menuoption1 = listdata2;
        // Example: "DCR Summary Report,Dr Missed List" becomes {"DCR Summary Report","0"} and {"Dr
        // Missed List","1"}. The Reports picker later matches on the first element only.
        reportData = new ArrayList<String[]>(menuoption1.length);
        if (menuoption1.length > 0) {
            for (int i = 0; i < menuoption1.length; i++) {
                String[] typeName = new String[2];
                typeName[0] = menuoption1[i];
                typeName[1] = "" + i;
                reportData.add(typeName);
            }
        }

        String res1 = sPref.getString(MENUOPTIONLIST, "");
        String[] listdata1 = res1.split("[,]");
        menuoptionList = null;
        menuoptionList = new String[listdata1.length];
        menuoptionList = listdata1;
        listDisplayData = new ArrayList<String[]>(menuoptionList.length);

        if (menuoptionList.length > 0) {
            for (int i = 0; i < menuoptionList.length; i++) {
                String[] typeName = new String[2];
                typeName[0] = menuoptionList[i];
                typeName[1] = "" + i;
                listDisplayData.add(typeName);
            }
        }

        // From here on listArray holds the full label list. NavigationBarAdapter's count and
        // openActivity's lookups both depend on it, so it must be set before setAdapter below.
        listArray =null;
        listArray = new String[listdata.length];
        listArray = listdata;
        Typeface tfLight = Typeface.createFromAsset(getApplicationContext().getAssets(), "Roboto-Light.ttf");
        Typeface tfMedium = Typeface.createFromAsset(getApplicationContext().getAssets(), "Roboto-Medium.ttf");
        TextView name = (TextView) findViewById(R.id.navHeaderName);
        TextView place = (TextView) findViewById(R.id.navHeaderPlace);
        name.setTypeface(tfMedium);
        place.setTypeface(tfMedium);
        // Header text comes from the default preferences and is blank when the keys are missing.
        name.setText(sPref.getString(NAVIGATION_NAME, ""));
        place.setText(sPref.getString(NAVIGATION_PLACE, ""));

        mDrawerList.setAdapter(nbAdap);
        nbAdap.notifyDataSetChanged();

        mDrawerList.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
            long arg3)
            {

                // skip the header row
                int selectedPosition = arg2
                -mDrawerList.getHeaderViewsCount();
                // ListView positions count the header row, so a tap on the first label arrives as
                // 1 and becomes index 0 into listArray.
                openActivity(selectedPosition);
            }
        });

        // On open and close the toggle only asks for the options menu to be rebuilt. The slide and
        // state overrides just pass through to the base class.
        actionBarDrawerToggle = new ActionBarDrawerToggle(NavigationAct.this, mDrawerLayout,
        R.drawable.ic_launcher, R.string.open_drawer, R.string.close_drawer)
        {

            @Override
            public void onDrawerClosed(View view)
            {
                invalidateOptionsMenu(); // creates call to
                // onPrepareOptionsMenu()
                super.onDrawerClosed(view);
            }

            @Override
            public void onDrawerOpened(View drawerView)
            {
                invalidateOptionsMenu(); // creates call to
                // onPrepareOptionsMenu()
                super.onDrawerOpened(drawerView);
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset)
            {
                super.onDrawerSlide(drawerView, slideOffset);
            }

            @Override
            public void onDrawerStateChanged(int newState)
            {
                super.onDrawerStateChanged(newState);
            }
        };

        // Registering the toggle as the drawer's listener is what makes the open and close
        // callbacks above run.
        mDrawerLayout.setDrawerListener(actionBarDrawerToggle);
        if (isLaunch)
        {
            // The first screen after the app starts shows the new circular of the login once.
            showCircularAlertDialog();
            isLaunch = false;
        }
    }

    /**
     * Closes the drawer, records the index in the static position field, then dispatches on the
     * label at that index. Every case from 0 to 33 does the same lookup. An index above 33 (a menu
     * longer than 34 labels) or below 0 does nothing beyond closing the drawer.
     */
    public void openActivity(int position)
    {

        mDrawerLayout.closeDrawer(mDrawerList);
        this.position = position;

        switch (position)
        {
            case 0:
            navigationDirectionData(listArray[position]);
            break;
            case 1:
            navigationDirectionData(listArray[position]);
            break;
            case 2:
            navigationDirectionData(listArray[position]);
            break;
            case 3:
            navigationDirectionData(listArray[position]);
            break;
            case 4:
            navigationDirectionData(listArray[position]);
            break;
            case 5:
            navigationDirectionData(listArray[position]);
            break;
            case 6:
            navigationDirectionData(listArray[position]);
            break;
            case 7:
            navigationDirectionData(listArray[position]);
            break;
            case 8:
            navigationDirectionData(listArray[position]);
            break;
            case 9:
            navigationDirectionData(listArray[position]);
            break;
            case 10:
            navigationDirectionData(listArray[position]);
            break;
            case 11:
            navigationDirectionData(listArray[position]);
            break;
            case 12:
            navigationDirectionData(listArray[position]);
            break;
            case 13:
            navigationDirectionData(listArray[position]);
            break;
            case 14:
            navigationDirectionData(listArray[position]);
            break;
            case 15:
            navigationDirectionData(listArray[position]);
            break;
            case 16:
            navigationDirectionData(listArray[position]);
            break;
            case 17:
            navigationDirectionData(listArray[position]);
            break;
            case 18:
            navigationDirectionData(listArray[position]);
            break;
            case 19:
            navigationDirectionData(listArray[position]);
            break;
            case 20:
            navigationDirectionData(listArray[position]);
            break;
            case 21:
            navigationDirectionData(listArray[position]);
            break;
            case 22:
            navigationDirectionData(listArray[position]);
            break;
            case 23:
            navigationDirectionData(listArray[position]);
            break;
            case 24:
            navigationDirectionData(listArray[position]);
            break;
            case 25:
            navigationDirectionData(listArray[position]);
            break;
            case 26:
            navigationDirectionData(listArray[position]);
            break;
            case 27:
            navigationDirectionData(listArray[position]);
            break;
            case 28:
            navigationDirectionData(listArray[position]);
            break;
            case 29:
            navigationDirectionData(listArray[position]);
            break;
            case 30:
            navigationDirectionData(listArray[position]);
            break;
            case 31:
            navigationDirectionData(listArray[position]);
            break;
            case 32:
            navigationDirectionData(listArray[position]);
            break;
            case 33:
            navigationDirectionData(listArray[position]);
            break;
        }  //switch

    }//openActivity


    /**
     * Maps a drawer label or picker label to its screen. Labels compare without regard to case,
     * and branches are tested top to bottom, so the first match wins and later branches with the
     * same text are never reached. Most launches add NEW_TASK, CLEAR_TOP and NO_HISTORY, so the
     * started screen is dropped from the back stack once the user leaves it. Branches that call
     * enableAutoSync first re-read the auto-sync setting before opening their screen.
     */
    public void navigationDirectionData(String name){
        SharedPreferences Pref = NavigationAct.this.getSharedPreferences("FSCODE", Context.MODE_PRIVATE);


        // Phone order needs both master tables for this user's fscode. When the key is absent the
        // query uses "n.a", finds no rows, and the combined not-downloaded message is shown.
        if(name.equalsIgnoreCase("PHONE ORDER")){
            subarea = false;
            doctor = false;

            String query = "SELECT C_CODE as c_code FROM Elearn_Subarea" + " WHERE C_FSCODE = '" +  Pref.getString("fscode","n.a") + "'";
            List<String[]> lstSbarea = MyApplication.mDb.getData(query);
            if(lstSbarea.size()>0){
                subarea = true;
            }

            String query1 = "SELECT C_CODE as c_code FROM Elearn_Doctor" + " WHERE C_FSCODE = '" +  Pref.getString("fscode","n.a") + "'";
            List<String[]> lstDoctor = MyApplication.mDb.getData(query1);
            if(lstDoctor.size()>0){
                doctor = true;
            }

            // Uses non-short-circuit & on Boolean values, and each pair of results picks one
            // message. Example: sub-area rows present but no doctor rows gives "Doctor Not
            // Downloaded Completely". The order screen opens, with request code 11, only when both
            // tables have rows.
            if(!subarea & doctor){
                isEmpty("SubArea Not Downloaded Completely");
            }else if(subarea & !doctor){
                isEmpty("Doctor Not Downloaded Completely");
            }else if(!subarea & !doctor){
                isEmpty("Doctor And SubArea Not Downloaded Completely");
            }else{
                Intent dIntent1 = new Intent(NavigationAct.this, DoctorPhoneOEAct.class);
                dIntent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                dIntent1.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                startActivityForResult(dIntent1,11);
            }
        }
        else
        if(name.equalsIgnoreCase("Edetail")){
            // Started for a result with request code 11, like the phone-order, DCR and MCR
            // screens.
            Intent dIntent = new Intent(NavigationAct.this, Activity_Dcr_Cat.class);
            dIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            dIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            startActivityForResult(dIntent,11);
        }
        else
        if (name.equalsIgnoreCase("DCR") || name.equalsIgnoreCase("DSR"))
        {
            // Opens the same screen as the MCR branch below. Only the entryType extra differs:
            // "dcr" here and "mcr" there.
            enableAutoSync();
            Intent dIntent = new Intent(NavigationAct.this, Activity_First.class);
            dIntent.putExtra("entryType", "dcr");
            dIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            dIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            startActivityForResult(dIntent,11);
            return;
        }
        else if (name.equalsIgnoreCase("MCR") || name.equalsIgnoreCase("MSR"))
        {
            enableAutoSync();
            Intent mIntent = new Intent(NavigationAct.this, Activity_First.class);
            mIntent.putExtra("entryType", "mcr");
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            startActivityForResult(mIntent,11);
            return;
        }
        else if (name.equalsIgnoreCase("Apply Leave"))
        {
            enableAutoSync();
            Intent fFlgIntent = new Intent(NavigationAct.this, LeaveApplication.class);
            fFlgIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            fFlgIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            startActivity(fFlgIntent);
            return;
        }
        else if (name.equalsIgnoreCase("Leave Approval"))
        {
            enableAutoSync();
            Intent kIntent = new Intent(NavigationAct.this, LeaveApproval.class);
            kIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            kIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            startActivity(kIntent);
            return;
        }
        else
        if (name.equalsIgnoreCase("Stockist Fulfilment"))
        {
            Intent ssIntent = new Intent(NavigationAct.this, Stockist_main.class);
            ssIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            ssIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            startActivity(ssIntent);
            return;
        }
        else if (name.equalsIgnoreCase("Message Inbox"))
        {
            Intent msgIntent = new Intent(NavigationAct.this, MessageInbox.class);
            msgIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            msgIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            startActivity(msgIntent);
        }
        else if (name.equalsIgnoreCase("Additional Doctor Entry"))
        {
            enableAutoSync();
            Intent addoctorIntent = new Intent(NavigationAct.this, AdditionalDoctor.class);
            addoctorIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            addoctorIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            startActivity(addoctorIntent);
            return;
        }
        else if (name.equalsIgnoreCase("New Retailer"))
        {
            Intent mapChem = new Intent(NavigationAct.this, Add_Chemist.class);
            mapChem.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mapChem.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            startActivity(mapChem);
        }
        else if (name.equalsIgnoreCase("Edit Retailer Route Order"))
        {
            Intent edrtlIntent = new Intent(NavigationAct.this, ChemRouteOrder.class);
            edrtlIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            edrtlIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            startActivity(edrtlIntent);
        }
        else if (name.equalsIgnoreCase("Library"))
        {
            Intent elrnIntent = new Intent(NavigationAct.this, Library.class);
            elrnIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            elrnIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            startActivity(elrnIntent);
        }
        else if (name.equalsIgnoreCase("Alert") && !Pref.getString("companyType", "").equalsIgnoreCase("FMCG"))
        {
            // Taken only when companyType is not FMCG. For FMCG users the label falls through to
            // the later Alert branch, which opens Alert instead of Alertpopups.
            enableAutoSync();
            Intent alert = new Intent(NavigationAct.this, Alertpopups.class);
            alert.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            alert.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            alert.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            alert.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            startActivity(alert);
        }
        else if (name.equalsIgnoreCase("SALES ENTRY"))
        {
            Intent salesIntent = new Intent(NavigationAct.this, SalesEntry.class);
            // Passes today's date formatted dd-MM-yyyy and stockcode "0". Because this branch
            // comes first, every SALES ENTRY label is handled here.
            salesIntent.putExtra("salesdate", new SimpleDateFormat("dd-MM-yyyy").format(new Date()));
            salesIntent.putExtra("stockcode", "0");
            salesIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            salesIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            startActivity(salesIntent);
        }
        else if (name.equalsIgnoreCase("Primary Phone Order"))
        {
            Intent dIntent1 = new Intent(NavigationAct.this, PhoneOrderEntry.class);
            // Primary and secondary phone orders open the same screen. The label itself goes in as
            // the PhoneOrderEntry extra, so the two requests carry different values.
            dIntent1.putExtra("PhoneOrderEntry", name);
            dIntent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            dIntent1.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            startActivity(dIntent1);
        } else if (name.equalsIgnoreCase("Secondary Phone Order"))
        {
            Intent dIntent1 = new Intent(NavigationAct.this, PhoneOrderEntry.class);
            dIntent1.putExtra("PhoneOrderEntry", name);
            dIntent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            dIntent1.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            startActivity(dIntent1);
        }
        else if (name.equalsIgnoreCase("SIGN OUT"))
        {
            // Sign out asks for confirmation first. Only the OK path writes a logout record and
            // leaves; cancel changes nothing.
            CustomAlert alert = new CustomAlert(NavigationAct.this);
            alert.singleChoiceAlert("Message", "Do you want Exit?", true);
            alert.setDialogResult(new CustomAlert.OnCustomClickListener()
            {
                @Override
                public void onOkClickListener()
                {
                    //*****Log Out*****
                    String strUserId = MyApplication.mDb.getUserData("Elearn_UserInfo",
                    "c_userid", "_id = 1", "_id")[0];
                    // The device field is built from manufacturer, model, release and SDK code
                    // name, with the secure ANDROID_ID in brackets, and is stored in c_deviceId.
                    String deviceID = Settings.Secure.getString(
                    getContentResolver(),
                    Settings.Secure.ANDROID_ID);
                    SimpleDateFormat timeFormat = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                    String currentDateandTime = timeFormat.format(new Date());
                    String os_Version = Build.MANUFACTURER + " "
                    + Build.MODEL + " " + Build.VERSION.RELEASE
                    + " "
                    + AlarmManagerBroadcastReceiver.versionCodeName(android.os.Build.VERSION.SDK_INT);
                    // app version code
                    int versionCode = 783;
                    // Writes the logout row to Tbl_Login_Logout: the user id from the
                    // Elearn_UserInfo row with _id 1, coordinates from the tracker created in
                    // onCreate, version "ANDROID-783", C_LOGIN_LOGOUT and c_status both "0", and a
                    // local yyyy-MM-dd HH:mm:ss timestamp. Column names and values are paired by
                    // position, so both arrays must keep the same order.
                    MyApplication.mDb.insertData(8,
                    new String[]	{
                            "c_userid",
                            "N_latitude",
                            "N_longitude",
                            "c_deviceId",
                            "C_APP_VERSION",
                            "C_LOGIN_LOGOUT",
                            "c_status",
                            "n_currentTime"},
                    new String[]	{
                            strUserId,
                            String.valueOf(gpsTracker.getLatitude()),
                            String.valueOf(gpsTracker.getLongitude()),
                            os_Version + "(" + deviceID + ")",
                            "ANDROID-" + versionCode, "0", "0",
                            currentDateandTime},
                    "Tbl_Login_Logout");
                    // NEW_TASK with CLEAR_TASK empties the current task before SFAActivity starts,
                    // so Back cannot return to this menu after signing out.
                    Intent refresh = new Intent(NavigationAct.this, SFAActivity.class);
                    refresh.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(refresh);

                }

                @Override
                public void onCancelClickListener()
                {

                }
            });

        }

        else if (name.equalsIgnoreCase("UTILITY"))
        {
            enableAutoSync();
            // The only launch in this method with request code 12; the other launches that ask for
            // a result use 11.
            Intent dDatabase = new Intent(NavigationAct.this, MenuDialog.class);
            dDatabase.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            dDatabase.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            startActivityForResult(dDatabase,12);
        }
        else if (name.equalsIgnoreCase("RCPA"))
        {
            enableAutoSync();
            Intent mcrIntent = new Intent(NavigationAct.this,
            CompetitorProductEntry.class);
            mcrIntent.putExtra("dcr_rcpa", "0");
            mcrIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mcrIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            startActivity(mcrIntent);
        }
        else if (name.equalsIgnoreCase("INSTITUTION MASTER"))
        {
            Intent mapChem = new Intent(NavigationAct.this, InstitutionMaster.class);
            mapChem.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mapChem.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            startActivity(mapChem);
        }
        else if (name.equalsIgnoreCase("MODERN MASTER"))
        {
            Intent mapChem = new Intent(NavigationAct.this, ModernTradeMaster.class);
            mapChem.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mapChem.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            startActivity(mapChem);
        }
        else if (name.equalsIgnoreCase("ON BOARDING"))
        {
            Intent mapChem = new Intent(NavigationAct.this, OnBoardingAct.class);
            mapChem.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mapChem.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            startActivity(mapChem);
        }
        else if (name.equalsIgnoreCase("SALES ENTRY"))
        {
            Intent mapChem = new Intent(NavigationAct.this, SalesEntry.class);
            mapChem.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mapChem.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            startActivity(mapChem);
        }
        else if (name.equalsIgnoreCase("Alert"))
        {
            Intent mapChem = new Intent(NavigationAct.this, Alert.class);
            mapChem.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mapChem.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            startActivity(mapChem);
        }
        else if (name.equalsIgnoreCase("List"))
        {
            enableAutoSync();
            // Shows the names from MENUOPTIONLIST. A choice whose text is none of the three list
            // labels below opens nothing.
            new CustomListAlert(NavigationAct.this, listDisplayData,
            "Select List", -1).setDialogResult(new CustomListAlert.OnMyDialogResult()
            {
                @Override
                public void finish(String selectedType, String selectedTypeValue, int postion)
                {
                    if (selectedType.equalsIgnoreCase("Doctor List"))
                    {
                        Intent dIntent = new Intent(NavigationAct.this, Doctor_list.class);
                        dIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        dIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        startActivity(dIntent);
                        return;
                    }
                    if (selectedType.equalsIgnoreCase("Chemist List"))
                    {
                        Intent dIntent = new Intent(NavigationAct.this, chemist_list.class);
                        dIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        dIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        startActivity(dIntent);
                        return;
                    }
                    if (selectedType.equalsIgnoreCase("Stockist List"))
                    {
                        Intent dIntent = new Intent(NavigationAct.this, Stockist_list.class);
                        dIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        dIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        startActivity(dIntent);
                        return;
                    }
                }
            });
        }
        else if (name.equalsIgnoreCase("Reports"))
        {
            enableAutoSync();
            // Matches the chosen report name against fixed titles. A name stored in MENUOPTION1
            // that matches none of them opens nothing. The listener keeps one intent field that
            // every branch reuses.
            new CustomListAlert(NavigationAct.this, reportData,
            "Select Report", -1).setDialogResult(new CustomListAlert.OnMyDialogResult()
            {
                Intent intent;
                @Override
                public void finish(String selectedType, String selectedTypeValue, int postion)
                {
                    if (selectedType.equalsIgnoreCase("DCR Summary Report"))
                    {
                        // Unlike the other reports, this one starts with no extra flags, so it
                        // keeps its place on the back stack.
                        intent = new Intent(NavigationAct.this,
                        DcrSummaryRpt.class);
                        startActivity(intent);
                        return;
                    }
                    if(selectedType.equalsIgnoreCase("MCR Summary Report")){
                        intent = new Intent(NavigationAct.this,
                        McrSummaryAct.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        startActivity(intent);
                        return;
                    }
                    if (selectedType.equalsIgnoreCase("Dr Missed List"))
                    {
                        intent = new Intent(NavigationAct.this,
                        DrMissedList.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        startActivity(intent);
                        return;
                    }
                    if (selectedType.equalsIgnoreCase("Dr Visit Status Report"))
                    {
                        intent = new Intent(NavigationAct.this,
                        DrVisitStatusRpt.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        startActivity(intent);
                        return;

                    }
                    if (selectedType.equalsIgnoreCase("Precall Analysis"))
                    {
                        intent = new Intent(NavigationAct.this,
                        PreCallAnalysis.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        startActivity(intent);
                        return;

                    }
                    if (selectedType.equalsIgnoreCase("Last Visited Report"))
                    {
                        intent = new Intent(NavigationAct.this,
                        LastVisitAct.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        startActivity(intent);
                        return;
                    }
                    if (selectedType.equalsIgnoreCase("Order Summary Report"))
                    {
                        intent = new Intent(NavigationAct.this,
                        OrderSummReport.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        startActivity(intent);
                        return;
                    }
                    if (selectedType.equalsIgnoreCase("FS Wise POB Report"))
                    {
                        intent = new Intent(NavigationAct.this,
                        FsWisePobReport.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        startActivity(intent);
                        return;
                    }
                    if (selectedType.equalsIgnoreCase("Product Wise POB Report"))
                    {
                        intent = new Intent(NavigationAct.this,
                        ProductWisePobReport.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        startActivity(intent);
                        return;
                    }
                    if (selectedType.equalsIgnoreCase("Visit Status Report"))
                    {
                        intent = new Intent(NavigationAct.this,
                        VisitStatusReport.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        startActivity(intent);
                        return;
                    }
                }
            });
        }
        else if (name.equalsIgnoreCase("MTP BEAT CHANGE"))
        {
            Intent mapChem = new Intent(NavigationAct.this, FmcgMtpActivity.class);
            mapChem.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mapChem.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            startActivity(mapChem);
        }
        else if (name.equalsIgnoreCase("Retailer Activity"))
        {
            Intent mapChem = new Intent(NavigationAct.this,
            FmcgRetailerActivityActivity.class);
            mapChem.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mapChem.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            startActivity(mapChem);
        }
        else if (name.equalsIgnoreCase("SALES RETURN"))
        {
            Intent mapChem = new Intent(NavigationAct.this,
            FmcgSalesReturnActivity.class);
            mapChem.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mapChem.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            startActivity(mapChem);
        }
        else if (name.equalsIgnoreCase("Expiry Tracking"))
        {
            Intent mapChem = new Intent(NavigationAct.this, FmcgExpiryTrackingActivity.class);
            mapChem.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mapChem.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            startActivity(mapChem);
        }
        else if (name.equalsIgnoreCase("DISTRIBUTOR SOH"))
        {
            Intent mapChem = new Intent(NavigationAct.this, FmcgSOHEntryActivity.class);
            mapChem.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mapChem.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            startActivity(mapChem);
        }
        else if (name.equalsIgnoreCase("RETAILER SALES ENTRY"))
        {
            Intent mapChem = new Intent(NavigationAct.this,FmcgRetailerSalesEntryActivity.class);
            mapChem.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mapChem.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            startActivity(mapChem);
        }
        else if (name.equalsIgnoreCase("Counter Sales"))
        {
            Intent mapChem = new Intent(NavigationAct.this,FmcgCounterSalesActivity.class);
            mapChem.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mapChem.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            startActivity(mapChem);
        }
        else if (name.equalsIgnoreCase("Stock transfer"))
        {
            Intent mapChem = new Intent(NavigationAct.this,FmcgStockTransferActivity.class);
            mapChem.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mapChem.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            startActivity(mapChem);
        }
        else if (name.equalsIgnoreCase("Material Request"))
        {
            Intent mapChem = new Intent(NavigationAct.this,MaterialRequestActivity.class);
            mapChem.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mapChem.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            startActivity(mapChem);
        }
        else if (name.equalsIgnoreCase("Material Request Approval"))
        {
            startActivity(new Intent(NavigationAct.this, MaterialRequestApprovalActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_HISTORY));
        }
        else if (name.equalsIgnoreCase("Material Request Confirmation"))
        {
            startActivity(new Intent(NavigationAct.this, MaterialRequestConfirmationActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_HISTORY));
        }
        else if (name.equalsIgnoreCase("MTP LIST"))
        {
            enableAutoSync();
            Intent mapChem = new Intent(NavigationAct.this,MTPNewListActivity.class);
            mapChem.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mapChem.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            startActivity(mapChem);
        }

        else if (name.equalsIgnoreCase("MTP VIEW"))
        {
            enableAutoSync();
            Intent mapChem = new Intent(NavigationAct.this,MtpListViewActivity.class);
            mapChem.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mapChem.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            startActivity(mapChem);
        }
        else if (name.equalsIgnoreCase("MTP CHANGE"))
        {
            enableAutoSync();
            Intent mapChem = new Intent(NavigationAct.this,Mtpchange.class);
            mapChem.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mapChem.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            startActivity(mapChem);
        }
        else if (name.equalsIgnoreCase("MTP DETAILS"))
        {
            enableAutoSync();
            Intent mapChem = new Intent(NavigationAct.this,mtpdetails.class);
            mapChem.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mapChem.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            startActivity(mapChem);
        }
        else if(name.equalsIgnoreCase("DOWNLOAD WORKED WITH DATA")){

            // Opens the worked-with checklist; the download itself starts only from that dialog's
            // OK button.
            workWithDownload();
        }
        else if(name.equalsIgnoreCase("Survey")){

            // Both tables are emptied first, so the seed rows below replace the old ones instead
            // of adding to them. Repeated taps leave the same seven types and nine detail rows.
            MyApplication.mDb.deleteDataInTable("Tbl_SurveyQuestionType");
            MyApplication.mDb.deleteDataInTable("Tbl_SurveyQuestionType_Det");

            MyApplication.mDb.execSQL("insert into Tbl_SurveyQuestionType" +
            " (n_QuestionTypeCode,c_description,n_deleted,c_ControlType,n_ValidationType) " +
            "values (1,'Yes/No',0,'Option',Null)");
            MyApplication.mDb.execSQL("insert into Tbl_SurveyQuestionType " +
            "(n_QuestionTypeCode,c_description,n_deleted,c_ControlType,n_ValidationType) " +
            "values (2,'True/Flase',0,'Option',Null)");
            MyApplication.mDb.execSQL("insert into Tbl_SurveyQuestionType" +
            " (n_QuestionTypeCode,c_description,n_deleted,c_ControlType,n_ValidationType) " +
            "values (3,'Rating Options',0,'Option',Null)");
            MyApplication.mDb.execSQL("insert into Tbl_SurveyQuestionType" +
            " (n_QuestionTypeCode,c_description,n_deleted,c_ControlType,n_ValidationType) " +
            "values (4,'Star Rating',0,'Star',Null)");
            MyApplication.mDb.execSQL("insert into Tbl_SurveyQuestionType" +
            " (n_QuestionTypeCode,c_description,n_deleted,c_ControlType,n_ValidationType)" +
            " values (5,'Numeric Data',0,'Text','N')");
            MyApplication.mDb.execSQL("insert into Tbl_SurveyQuestionType" +
            " (n_QuestionTypeCode,c_description,n_deleted,c_ControlType,n_ValidationType)" +
            " values (6,'Single Choice',0,'Choice',Null)");
            MyApplication.mDb.execSQL("insert into Tbl_SurveyQuestionType" +
            " (n_QuestionTypeCode,c_description,n_deleted,c_ControlType,n_ValidationType)" +
            " values (7,'Multiple Choice',0,'Choice',Null)");

            // Detail rows exist only for types 1 to 3: two for Yes/No, two for True/False and five
            // rating levels. n_rowid numbers them within each type.
            MyApplication.mDb.execSQL("insert into Tbl_SurveyQuestionType_Det (n_QuestionTypeCode,n_rowid,c_description,n_deleted) values (1,1,'Yes',0)");
            MyApplication.mDb.execSQL("insert into Tbl_SurveyQuestionType_Det (n_QuestionTypeCode,n_rowid,c_description,n_deleted) values (1,2,'No',0)");
            MyApplication.mDb.execSQL("insert into Tbl_SurveyQuestionType_Det (n_QuestionTypeCode,n_rowid,c_description,n_deleted) values (2,1,'True',0)");
            MyApplication.mDb.execSQL("insert into Tbl_SurveyQuestionType_Det (n_QuestionTypeCode,n_rowid,c_description,n_deleted) values (2,2,'False',0)");
            MyApplication.mDb.execSQL("insert into Tbl_SurveyQuestionType_Det (n_QuestionTypeCode,n_rowid,c_description,n_deleted) values (3,1,'Poor',0)");
            MyApplication.mDb.execSQL("insert into Tbl_SurveyQuestionType_Det (n_QuestionTypeCode,n_rowid,c_description,n_deleted) values (3,2,'Average',0)");
            MyApplication.mDb.execSQL("insert into Tbl_SurveyQuestionType_Det (n_QuestionTypeCode,n_rowid,c_description,n_deleted) values (3,3,'Good',0)");
            MyApplication.mDb.execSQL("insert into Tbl_SurveyQuestionType_Det (n_QuestionTypeCode,n_rowid,c_description,n_deleted) values (3,4,'Excellent',0)");
            MyApplication.mDb.execSQL("insert into Tbl_SurveyQuestionType_Det (n_QuestionTypeCode,n_rowid,c_description,n_deleted) values (3,5,'Extra-Ordinary',0)");
            Intent inte = new Intent(NavigationAct.this,
            SurveyAct.class);
            // setFlags replaces any earlier flags and leaves only CLEAR_TOP, so this screen keeps
            // its history, unlike most branches.
            inte.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(inte);

        }
        else if (name.equalsIgnoreCase("CHEMIST PHONE ORDER"))
        {
            // The same completeness check as PHONE ORDER, except the second table is
            // Elearn_Chemist. The doctor flag and the messages keep the doctor wording while
            // holding the chemist result.
            subarea = false;
            doctor = false;
            String query = "SELECT C_CODE as c_code FROM Elearn_Subarea" + " WHERE C_FSCODE = '" +  Pref.getString("fscode","n.a") + "'";
            List<String[]> lstSbarea = MyApplication.mDb.getData(query);
            if(lstSbarea.size()>0){
                subarea = true;
            }

            String query1 = "SELECT C_CODE as c_code FROM Elearn_Chemist" + " WHERE C_FSCODE = '" +  Pref.getString("fscode","n.a") + "'";
            List<String[]> lstDoctor = MyApplication.mDb.getData(query1);
            if(lstDoctor.size()>0){
                doctor = true;
            }

            if(!subarea & doctor){
                isEmpty("SubArea Not Downloaded Completely");
            }else if(subarea & !doctor){
                isEmpty("Doctor Not Downloaded Completely");
            }else if(!subarea & !doctor){
                isEmpty("Doctor And SubArea Not Downloaded Completely");
            }else{
                Intent dIntent1 = new Intent(NavigationAct.this, ChemistPhoneOEAct.class);
                dIntent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                dIntent1.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                startActivityForResult(dIntent1,11);
            }
        }
        else if (name.equalsIgnoreCase("CIRCULAR"))
        {
            // Opens Messageclass with no extra flags.
            Intent inte = new Intent(NavigationAct.this,
            Messageclass.class);
            startActivity(inte);
        }
    }

    @Override
    public void submitclick(String selectedwith,String selFscode) {
        // Callback from Intreface_Workedwith. It stores the selection in the same fields the
        // dialog buttons append to, so whatever is set here becomes the prefix of the next OK or
        // cancel result.
        sendWorkedwith=selectedwith;
        selFscodeWorked=selFscode;
    }

    private void workWithDownload(){

        // Builds the worked-with checklist, which cannot be dismissed by tapping outside. Its
        // buttons, search box and type picker share mItemList, popList, list and checking_models
        // with Task_View and showCustomAlert, so all of them act on the same fields.
        View dialogView = LayoutInflater.from(this).inflate(R.layout.lyt_alertdialogtaskmob_new, null);

        final AlertDialog deleteDialog = new AlertDialog.Builder(this).create();
        deleteDialog.setView(dialogView);
        deleteDialog.setCancelable(false);

        final ListView lv_workwith = (ListView) dialogView.findViewById(R.id.lv_workwith);
        ImageView ivWorkType = (ImageView) dialogView.findViewById(R.id.ivWorkType);
        etSearch = (EditText) dialogView.findViewById(R.id.etSearch);
        final TextView tvType = (TextView) dialogView.findViewById(R.id.tvType);
        final TextView no_record = (TextView) dialogView.findViewById(R.id.no_record);
        // Takes c_fstype from the first user row with a value above 1. If no row qualifies, get(0)
        // throws; a non-numeric value makes parseInt throw.
        int ftype = Integer.parseInt(MyApplication.mDb.getData("SELECT c_fstype FROM Elearn_UserInfo WHERE c_fstype > 1").get(0)[0]);
        // Lists colleagues with a lower n_type whose data is not yet flagged as downloaded, sorted
        // by name. Rows ticked earlier carry flag '1' and stay out of this list until cancel
        // resets them.
        popList = MyApplication.mDb.getData("SELECT distinct c_code,c_name,c_desig from Elearn_WorkWith WHERE n_type <" + ftype+ " and N_Worked_Downloaded='0' order by c_name");
        list.clear();
        mItemList.clear();
        // Clearing checking_models here stops ticks from an earlier opening from being sent again,
        // even though their database flags may still be '1'.
        checking_models.clear();
        // Example: the row {"C7","North","RM"} becomes an unchecked item with code C7 and label
        // "North (RM)".
        for (int i=0;i<popList.size();i++){
            Workedwithclass list1 = new Workedwithclass();
            list1.setworkedWithCode(popList.get(i)[0]);
            list1.setmworkwithName(popList.get(i)[1]+" ("+popList.get(i)[2]+")");
            list1.setmIsChecked(false);
            mItemList.add(list1);

        }
        for (int i=0; i<popList.size(); i++) {
            list.add(popList.get(i)[1]);
            Log.e("poplistvaluee",popList.get(i)[1]);
        }
        CharSequence listArray[] = list.toArray(new CharSequence[list.size()]);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Download Workedwith Data");
        builder.setCancelable(false);
        boolean[] checkedTypes = new boolean[listArray.length];
        // Task_View reads mItemList directly, so every later rebuild only needs
        // notifyDataSetChanged.
        adap = new Task_View(this);

        lv_workwith.setAdapter(adap);

        // Cancel undoes the flags set while ticking. It turns every ticked code into the IN list
        // and writes N_Worked_Downloaded back to '0', so those people reappear the next time the
        // list is queried.
        dialogView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteDialog.dismiss();
                for(int i=0;i<checking_models.size();i++){
                    if(checking_models.get(i).getCheck().equalsIgnoreCase("1"))
                    {
                        sendWorkedwith  = sendWorkedwith+"^"+checking_models.get(i).getTag();
                        selFscodeWorked = selFscodeWorked+"','"+checking_models.get(i).getTag()+"','";
                    }
                }
                // Of the two buttons only cancel empties mItemList. The OK path leaves the current
                // rows in place until the dialog is opened again.
                mItemList.clear();
                // Example: ticks on A and B with an empty starting value give IN
                // ('','A','','B',''). The empty entries match no code, so only A and B are reset.
                MyApplication.mDb.execSQL("UPDATE Elearn_WorkWith SET N_Worked_Downloaded='0' WHERE c_code IN ('"+selFscodeWorked+"')");
                sendWorkedwith = "";
                selFscodeWorked = "";
            }
        });

        dialogView.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is written to the database here. The flags were already set to '1' when
                // the boxes were ticked, so the chosen rows stay hidden from the next listing.
                for(int i=0;i<checking_models.size();i++){
                    if(checking_models.get(i).getCheck().equalsIgnoreCase("1"))
                    {

                        sendWorkedwith  = sendWorkedwith+"^"+checking_models.get(i).getTag();
                        // Each code is wrapped in separators meant for an SQL IN list. Starting
                        // from s with codes A and B, this gives s','A','','B',' and, once wrapped
                        // as ('...'), becomes ('s','A','','B',''). Until submitclick or a button
                        // handler sets it, selFscodeWorked is null and contributes the text null.
                        selFscodeWorked = selFscodeWorked+"','"+checking_models.get(i).getTag()+"','";
                    }
                }
                if(sendWorkedwith == "")
                {

                    Toast.makeText(NavigationAct.this, "Please select atleast one FS", Toast.LENGTH_SHORT).show();
                }
                else
                {
                    // substring(1) drops the leading caret, so ticks on A and B send "A^B" as the
                    // task's single parameter. The strings are reset and the dialog is closed
                    // while the download runs.
                    new ManagerTask().execute(new String[]{String.valueOf(sendWorkedwith.substring(1))});
                    sendWorkedwith = "";
                    selFscodeWorked = "";
                    deleteDialog.dismiss();
                }
            }
        });

        // The type icon opens the designation picker, which sets mFsType and reloads the list.
        ivWorkType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCustomAlert(tvType);
            }
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence sequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence sequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // quotes are doubled so the typed text stays inside the SQL literal
                String searchText = editable.toString().replace("'", "''");
                // There are three query shapes. With no type chosen, the name prefix is matched
                // across every n_type. With "0" (ALL), only types below the user's c_fstype are
                // matched. Otherwise only the chosen n_type is matched. Typing "No" matches names
                // starting with "No".
                if (mFsType.equalsIgnoreCase("")) {
                    popList = MyApplication.mDb.getData("SELECT distinct c_code,c_name,c_desig from Elearn_WorkWith WHERE c_name like '" + searchText + "%' and N_Worked_Downloaded='0' order by c_name");
                } else {
                    if (mFsType.equalsIgnoreCase("0")) {
                        int ftype = Integer.parseInt(MyApplication.mDb.getData("SELECT c_fstype FROM Elearn_UserInfo WHERE c_fstype > 1").get(0)[0]);
                        popList = MyApplication.mDb.getData("SELECT distinct c_code,c_name,c_desig from Elearn_WorkWith WHERE c_name like '" + searchText + "%' and n_type <" + ftype + " and N_Worked_Downloaded='0' order by c_name");
                    } else {
                        popList = MyApplication.mDb.getData("SELECT distinct c_code,c_name,c_desig from Elearn_WorkWith WHERE n_type =" + mFsType + " and c_name like '" + searchText + "%' and N_Worked_Downloaded='0' order by c_name");
                    }
                }
                // Rebuilt items start unchecked. Ticked rows already carry flag '1' and drop out
                // of the results, while checking_models still holds them for OK.
                list.clear();
                mItemList.clear();
                for (int i = 0; i < popList.size(); i++) {
                    Workedwithclass list1 = new Workedwithclass();
                    list1.setworkedWithCode(popList.get(i)[0]);
                    list1.setmworkwithName(popList.get(i)[1]+" ("+popList.get(i)[2]+")");
                    list1.setmIsChecked(false);
                    mItemList.add(list1);
                }
                for (int i = 0; i < popList.size(); i++) {
                    list.add(popList.get(i)[1]);
                }
                // An empty result hides the list and shows the no-record text. The adapter refresh
                // below runs in both cases.
                if (popList.size() > 0) {
                    lv_workwith.setVisibility(View.VISIBLE);
                    no_record.setVisibility(View.GONE);
                } else {
                    lv_workwith.setVisibility(View.GONE);
                    no_record.setVisibility(View.VISIBLE);
                }
                adap.notifyDataSetChanged();
            }
        });
        // Centers the dialog and gives its window a transparent background, so only the inflated
        // layout's own drawing shows.
        deleteDialog.getWindow().setGravity(Gravity.CENTER);
        deleteDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        deleteDialog.show();
    }

    /**
     * Fills the type picker and, once a type is chosen, reloads the checklist for that type.
     */
    private void showCustomAlert(final TextView tvType) {

        int ftype = Integer.parseInt(MyApplication.mDb.getData("SELECT c_fstype FROM Elearn_UserInfo WHERE c_fstype > 1").get(0)[0]);
        // The UNION adds a synthetic {'ALL', 0} row to the distinct designation and type pairs
        // still pending. Sorting by N_TYPE puts ALL ahead of any type above 0.
        spnWorkType =	MyApplication.mDb.getData
        ("SELECT 'ALL' C_DESIG,0  N_TYPE  UNION  " +
        "SELECT DISTINCT C_DESIG,N_TYPE FROM ELEARN_WORKWITH WHERE n_type < "+ftype+" and  N_Worked_Downloaded='0' ORDER BY N_TYPE");


        new CustomListAlert(this, spnWorkType, "Select type", 0).setDialogResult(new CustomListAlert.OnMyDialogResult() {
            @Override
            public void finish(String selectedType, String selectedTypeValue, int pos) {

                // Clearing the search runs the text watcher once with the previous mFsType. The
                // queries that follow overwrite popList and the list with the new type's rows.
                etSearch.getText().clear();
                // Column 1 holds the type as text, for example "0" for ALL. The picker's pos
                // indexes spnWorkType directly.
                mFsType = spnWorkType.get(pos)[1];
                tvType.setText(spnWorkType.get(pos)[0]);

                if (mFsType.equalsIgnoreCase("0")) {
                    int ftype = Integer.parseInt(MyApplication.mDb.getData("SELECT c_fstype FROM Elearn_UserInfo WHERE c_fstype > 1").get(0)[0]);
                    popList = MyApplication.mDb.getData("SELECT distinct c_code,c_name,c_desig from Elearn_WorkWith WHERE n_type <" + ftype + " and N_Worked_Downloaded='0' order by c_name");
                } else {
                    // like '%' keeps only rows with a non-null c_name. Unlike the ALL branch, this
                    // branch does not limit types to those below the user's own c_fstype.
                    popList = MyApplication.mDb.getData("SELECT distinct c_code,c_name,c_desig from Elearn_WorkWith WHERE n_type =" + mFsType + " and c_name like '%' and N_Worked_Downloaded='0' order by c_name");
                }
                list.clear();
                mItemList.clear();
                for (int i = 0; i < popList.size(); i++) {
                    Workedwithclass list1 = new Workedwithclass();
                    list1.setworkedWithCode(popList.get(i)[0]);
                    list1.setmworkwithName(popList.get(i)[1] + " (" + popList.get(i)[2] + ")");
                    list1.setmIsChecked(false);
                    mItemList.add(list1);
                }
                for (int i = 0; i < popList.size(); i++) {
                    list.add(popList.get(i)[1]);
                }
                adap.notifyDataSetChanged();
            }
        });
    }

    /**
     * Adapter for the worked-with checklist that reads mItemList from the activity. getItem and
     * getItemId return placeholders; rows are addressed by position only.
     */
    public class Task_View extends BaseAdapter {
        Context mContext;
        LayoutInflater inflator;
        String data;

        public Task_View(Context context) {
            this.mContext = context;

        }

        @Override
        public int getCount() {
            // The count follows mItemList, which searches and type changes rebuild in place.
            return mItemList.size();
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

            // A fresh row is inflated on every call, so each check box has no listener yet when
            // its state is restored below.
            convertView = ((LayoutInflater) NavigationAct.this
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.row_taskviewworkedwith, parent, false);
            final CheckBox chkbox = (CheckBox) convertView.findViewById(R.id.chk_workwith);
            final Workedwithclass model = mItemList.get(position);
            chkbox.setTag(model.getworkedWithCode());
            chkbox.setText(model.getworkwithrName());

            // Restoring the state before attaching the listener keeps this call from firing it.
            // Firing it would add a duplicate checking_models entry and rerun the update.
            chkbox.setChecked(mItemList.get(position).getmIschecked());

            chkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    mItemList.get(position).setmIsChecked(isChecked);

                    if (isChecked) {

                        // Ticking records the code for the OK and cancel handlers and flags it '1'
                        // at once, so a later search or type change no longer lists it.
                        Checking_model ap = new Checking_model();
                        ap.setTag(model.getworkedWithCode());
                        ap.setCheck("1");
                        checking_models.add(ap);
                        MyApplication.mDb.execSQL("UPDATE Elearn_WorkWith SET N_Worked_Downloaded='1' WHERE c_code IN ('"+model.getworkedWithCode()+"')");
                    }
                    // Walks backwards so that a removal does not shift entries not yet visited.
                    // Example: tags [A, B, A] and unticking A removes index 2, then index 0,
                    // leaving [B]. The flag then goes back to '0'.
                    if (!isChecked)
                    { for(int i=checking_models.size()-1;i>=0;i--){
                        if(checking_models.get(i).getTag().equalsIgnoreCase(model.getworkedWithCode()))
                        {
                            checking_models.remove(i);
                        }
                    }
                        MyApplication.mDb.execSQL("UPDATE Elearn_WorkWith SET N_Worked_Downloaded='0' WHERE c_code IN ('"+model.getworkedWithCode()+"')");
                        model.setmIsChecked(false);
                    }

                }
            });

            return convertView;
        }
    }

    /**
     * Drawer adapter over listArray; row ids are the positions themselves.
     */
    public class NavigationBarAdapter extends BaseAdapter {
        LayoutInflater inflater = getLayoutInflater();

        @Override
        public int getCount() {
            // The count follows whatever listArray holds when the list asks, so replacing the
            // array must be followed by notifyDataSetChanged.
            return listArray.length;
        }

        @Override
        public Object getItem(int arg0) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Rows are recycled: the title is set and the icon cleared on every call, and an icon
            // is set only when a label matches one of the checks below.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.custom_navigation_drawer_row,
                        parent, false);
            }

            TextView txtTitle = (TextView) convertView.findViewById(R.id.tvNavigationText);
            ImageView imgIcon = (ImageView) convertView.findViewById(R.id.ivNavigationIcon);
            imgIcon.setBackgroundResource(0);

            Typeface font_light = Typeface.createFromAsset(getApplicationContext().getAssets(), "Roboto-Light.ttf");
            Typeface font_medium = Typeface.createFromAsset(getApplicationContext().getAssets(), "Roboto-Medium.ttf");
            Log.e("listArraySizeeee",listArray.length+"||");
            Log.e("listArrayText",listArray[position]+"||");
            txtTitle.setText(listArray[position].toUpperCase());
            // Only the displayed text changes. The label in listArray stays "Message Inbox", so
            // dispatch and icon matching still use that text.
            if (listArray[position].equalsIgnoreCase("Message Inbox")) {
                txtTitle.setText("NOTIFICATION DETAILS");
            }

            if (listArray[position].equalsIgnoreCase("DCR")
                    || listArray[position].equalsIgnoreCase("DSR")) {
                imgIcon.setBackgroundResource(R.drawable.dcr_icon);
            }

            if (listArray[position].equalsIgnoreCase("MCR")
                    || listArray[position].equalsIgnoreCase("MSR")) {
                imgIcon.setBackgroundResource(R.drawable.mcr_icon);
            }

            if (listArray[position].equalsIgnoreCase("Apply Leave")) {
                imgIcon.setBackgroundResource(R.drawable.apply_icon);
            }

            if (listArray[position].equalsIgnoreCase("Leave Approval")) {
                imgIcon.setBackgroundResource(R.drawable.approval_icon);
            }

            if (listArray[position].equalsIgnoreCase("Message Inbox")) {
                imgIcon.setBackgroundResource(R.drawable.msg_icon);
            }

            if (listArray[position].equalsIgnoreCase("Additional Doctor Entry")) {
                imgIcon.setBackgroundResource(R.drawable.add_dr);
            }

            if (listArray[position].equalsIgnoreCase("Phone Order")) {
                imgIcon.setBackgroundResource(R.drawable.ph_icon);
            }

            if (listArray[position].equalsIgnoreCase("Reports")) {
                imgIcon.setBackgroundResource(R.drawable.reports_icon);
            }

            if(listArray[position].equalsIgnoreCase("New Retailer")){
                imgIcon.setBackgroundResource(R.drawable.retailer_icon);
            }

            if(listArray[position].equalsIgnoreCase("Edit Retailer Route Order")){
                imgIcon.setBackgroundResource(R.drawable.edit_ret_icon);
            }

            if(listArray[position].equalsIgnoreCase("Primary Phone Order") ||
            listArray[position].equalsIgnoreCase("Secondary Phone Order")){
                imgIcon.setBackgroundResource(R.drawable.phone_icon);
            }
            if (listArray[position].equalsIgnoreCase("Edetail")) {
                imgIcon.setBackgroundResource(R.drawable.e_edet);
            }
            if (listArray[position].equalsIgnoreCase("MTP BEAT CHANGE"))  {
                imgIcon.setBackgroundResource(R.drawable.approval_icon);
            }
            if (listArray[position].equalsIgnoreCase("Retailer Activity"))  {
                imgIcon.setBackgroundResource(R.drawable.approval_icon);
            }
            if (listArray[position].equalsIgnoreCase("SALES RETURN"))  {
                imgIcon.setBackgroundResource(R.drawable.approval_icon);
            }
            if (listArray[position].equalsIgnoreCase("Expiry Tracking"))  {
                imgIcon.setBackgroundResource(R.drawable.approval_icon);
            }
            if (listArray[position].equalsIgnoreCase("DISTRIBUTOR SOH"))  {
                imgIcon.setBackgroundResource(R.drawable.approval_icon);
            }
            if (listArray[position].equalsIgnoreCase("RETAILER SALES ENTRY"))  {
                imgIcon.setBackgroundResource(R.drawable.approval_icon);
            }
            if (listArray[position].equalsIgnoreCase("Counter Sales"))  {
                imgIcon.setBackgroundResource(R.drawable.approval_icon);
            }
            if (listArray[position].equalsIgnoreCase("Stock transfer"))  {
                imgIcon.setBackgroundResource(R.drawable.approval_icon);
            }
            if (listArray[position].equalsIgnoreCase("Material Request"))  {
                imgIcon.setBackgroundResource(R.drawable.approval_icon);
            }
            if (listArray[position].equalsIgnoreCase("UTILITY")) {
                imgIcon.setBackgroundResource(R.drawable.ic_utility);
            }

            if (listArray[position].equalsIgnoreCase("SIGN OUT")) {
                imgIcon.setBackgroundResource(R.drawable.logoff_new);
            }
            if (listArray[position].equalsIgnoreCase("ON BOARDING")) {
                imgIcon.setBackgroundResource(R.drawable.approval_icon);
            }
            if (listArray[position].equalsIgnoreCase("INSTITUTION MASTER")) {
                imgIcon.setBackgroundResource(R.drawable.approval_icon);
            }
            if (listArray[position].equalsIgnoreCase("Stockist Fulfilment")) {
                imgIcon.setBackgroundResource(R.drawable.approval_icon);
            }
            if (listArray[position].equalsIgnoreCase("CHEMIST PHONE ORDER")) {
                imgIcon.setBackgroundResource(R.drawable.approval_icon);
            }
            if (listArray[position].equalsIgnoreCase("RCPA")) {
                imgIcon.setBackgroundResource(R.drawable.approval_icon);
            }
            if (listArray[position].equalsIgnoreCase("Alert")) {
                imgIcon.setBackgroundResource(R.drawable.iconalert);
            }

            if (listArray[position].equalsIgnoreCase("SALES ENTRY")) {
                imgIcon.setBackgroundResource(R.drawable.approval_icon);
            }

            if (listArray[position].equalsIgnoreCase("Library")) {
                imgIcon.setBackgroundResource(R.drawable.ic_utility);
            }

            if (listArray[position].equalsIgnoreCase("List")) {
                imgIcon.setBackgroundResource(R.drawable.iconlist);
            }
            if (listArray[position].equalsIgnoreCase("MTP LIST")) {
                imgIcon.setBackgroundResource(R.drawable.iconlist);
            }
            if (listArray[position].equalsIgnoreCase("MTP VIEW")) {
                imgIcon.setBackgroundResource(R.drawable.iconlist);
            }
            if (listArray[position].equalsIgnoreCase("MTP DETAILS")) {
                imgIcon.setBackgroundResource(R.drawable.iconlist);
            }
            if (listArray[position].equalsIgnoreCase("MTP CHANGE")) {
                imgIcon.setBackgroundResource(R.drawable.iconlist);
            }
            if (listArray[position].equalsIgnoreCase("DOWNLOAD WORKED WITH DATA")) {
                imgIcon.setBackgroundResource(R.drawable.iconlist);
            }

            // This check follows the iconlist check for the same label, so DOWNLOAD WORKED WITH
            // DATA ends up showing ph_icon.
            if (listArray[position].equalsIgnoreCase("DOWNLOAD WORKED WITH DATA")) {
                imgIcon.setBackgroundResource(R.drawable.ph_icon);
            }
            if (listArray[position].equalsIgnoreCase("CIRCULAR")) {
                imgIcon.setBackgroundResource(R.drawable.approval_icon);
            }

            return convertView;
        }
    }

    /**
     * Downloads master data for the selected worked-with codes off the main thread. Its single
     * parameter is the caret-joined code string from the checklist. Status strings go into
     * toast_flg, which onPostExecute turns into a message.
     */
    public class ManagerTask extends AsyncTask<String, Void, Void>
    {

        TransparentProgressDialog pdlg;
        DownLoadClass DlC = new DownLoadClass();
        /**
         * downloadMaster gets the app database, the FSCODE preferences and this activity. Each
         * download thread calls one of its methods.
         */
        MangerDownloadData downloadMaster = new MangerDownloadData(MyApplication.mDb,pref,NavigationAct.this);

        String message = "";
        Calendar c = Calendar.getInstance();
        String tempStatus = "success";
        boolean flag=false;
        int network_error_count=0;


        String toast_flg="";
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Keeps the screen on for the whole download; onPostExecute clears the flag.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            pdlg = new TransparentProgressDialog(NavigationAct.this, R.drawable.spinner_4);
            pdlg.show();
        }

        @Override
        protected Void doInBackground(final String... params1)
        {
            // Checks that the host in the company preference is reachable. When it is not, no
            // thread starts and toast_flg becomes "nonetwork".
            if (AppFunction.checkInternet(pref.getString("company", "www.sfa-server.example")))
            {
                // Twelve threads, one data set each, all started at once and all sharing
                // downloadMaster and toast_flg. Each does work only while N_Download_Worked_Data
                // is "1". Otherwise every thread ends at once, toast_flg stays "" and the task
                // reports success.
                final Thread[] threads = new Thread[12];

                // sample
                threads[0] = new Thread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if(pref.getString("N_Download_Worked_Data", "1").equalsIgnoreCase("1")){
                            String tempStatus = downloadMaster.downloadSample_Mgr(params1[0],"noupdate");
                            if(!tempStatus.equalsIgnoreCase("success")){
                                // The status text is overwritten at once with a fixed value.
                                // "olduser/error" and "newuser/error" both contain "error", which
                                // is all onPostExecute tests.
                                toast_flg=tempStatus;
                                toast_flg="olduser/error";
                                flag=false;

                            }
                        }
                    }
                });
                threads[0].start();

                threads[1] = new Thread(new Runnable() {

                    @Override
                    public void run() {
                        if(pref.getString("N_Download_Worked_Data", "1").equalsIgnoreCase("1")){
                            String tempStatus = downloadMaster.downloadDocRoleMst_Mgr(params1[0],"noupdate");
                            if(!tempStatus.equalsIgnoreCase("success")){
                                toast_flg=tempStatus;
                                toast_flg="olduser/error";
                            }
                        }
                    }
                });
                threads[1].start();

                threads[2] = new Thread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if(pref.getString("N_Download_Worked_Data", "1").equalsIgnoreCase("1")){
                            String tempStatus = downloadMaster.downloadOthers_Mgr(params1[0],"noupdate");

                            if(!tempStatus.equalsIgnoreCase("success")){
                                toast_flg=tempStatus;
                                toast_flg="olduser/error";
                            }
                        }
                    }
                });
                threads[2].start();

                threads[3] = new Thread(new Runnable()
                {

                    @Override
                    public void run()
                    {
                        if(pref.getString("N_Download_Worked_Data", "1").equalsIgnoreCase("1")){
                            String tempStatus = downloadMaster.downloadStockist_Mgr(params1[0],"noupdate");
                            if(!tempStatus.equalsIgnoreCase("success")){
                                toast_flg=tempStatus;
                                toast_flg="newuser/error";
                            }
                        }

                    }
                });
                threads[3].start();
                threads[4] = new Thread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if(pref.getString("N_Download_Worked_Data", "1").equalsIgnoreCase("1")){
                            String tempStatus = downloadMaster.downloadDoctor_Mgr(params1[0],"noupdate");
                            if(!tempStatus.equalsIgnoreCase("success")){
                                toast_flg=tempStatus;
                                toast_flg="olduser/error";
                            }
                        }

                    }
                });
                threads[4].start();

                threads[5] = new Thread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if(pref.getString("N_Download_Worked_Data", "1").equalsIgnoreCase("1")){
                            String tempStatus = downloadMaster.downloadSubarea_Mgr(params1[0],"noupdate");
                            if(!tempStatus.equalsIgnoreCase("success"))
                            {
                                toast_flg=tempStatus;
                                toast_flg="newuser/error";
                                flag=false;
                            }
                            else
                            {
                                flag=true;
                            }
                        }


                    }
                });
                threads[5].start();
                threads[6] = new Thread(new Runnable()
                {

                    @Override
                    public void run()
                    {
                        //download chemist
                        if(pref.getString("N_Download_Worked_Data", "1").equalsIgnoreCase("1")){
                            String tempStatus = downloadMaster.downloadChemist_Mgr(params1[0],"noupdate");


                            if(!tempStatus.equalsIgnoreCase("success"))
                            {
                                toast_flg=tempStatus;
                                toast_flg="newuser/error";
                                flag=false;
                            }
                            else
                            {
                                flag=true;
                            }
                        }

                    }
                });
                threads[6].start();
                threads[7] = new Thread(new Runnable()
                {

                    @Override
                    public void run()
                    {
                        if(pref.getString("N_Download_Worked_Data", "1").equalsIgnoreCase("1")){
                            String tempStatus = downloadMaster.downloadEPdt_Mgr(params1[0],"noupdate");
                            if(!tempStatus.equalsIgnoreCase("success"))
                            {
                                toast_flg=tempStatus;
                                toast_flg="olduser/error";
                            }
                        }


                    }
                });
                threads[7].start();
                threads[8] = new Thread(new Runnable() {

                    @Override
                    public void run() {
                        if(pref.getString("N_Download_Worked_Data", "1").equalsIgnoreCase("1")){
                            String tempStatus = downloadMaster.download_docDetails_Mgr(params1[0], "noupdate");
                            if (!tempStatus.equalsIgnoreCase("success"))
                            {
                                toast_flg = tempStatus;
                                toast_flg = "newuser/error";
                            }
                        }
                    }
                });
                threads[8].start();

                threads[9] = new Thread(new Runnable() {

                    @Override
                    public void run() {
                        if(pref.getString("N_Download_Worked_Data", "1").equalsIgnoreCase("1")){
                            String tempStatus = downloadMaster.downloadDcrPdt_Mgr(params1[0], "noupdate");
                            if (!tempStatus.equalsIgnoreCase("success"))
                            {
                                toast_flg = tempStatus;
                                toast_flg = "newuser/error";
                            }
                        }
                    }
                });
                threads[9].start();

                threads[10] = new Thread(new Runnable() {

                    @Override
                    public void run() {
                        if(pref.getString("N_Download_Worked_Data", "1").equalsIgnoreCase("1")){
                            String tempStatus = downloadMaster.downloadSurveyDoctorMapping(params1[0], "noupdate");
                            if (!tempStatus.equalsIgnoreCase("success"))
                            {
                                toast_flg = tempStatus;
                                toast_flg = "newuser/error";
                            }
                        }
                    }
                });
                threads[10].start();

                threads[11] = new Thread(new Runnable() {

                    @Override
                    public void run() {
                        if(pref.getString("N_Download_Worked_Data", "1").equalsIgnoreCase("1")){
                            String tempStatus = downloadMaster.downloadChemDocMapMgr(params1[0], "noupdate");
                            if (!tempStatus.equalsIgnoreCase("success"))
                            {
                                toast_flg = tempStatus;
                                toast_flg = "newuser/error";
                            }
                        }
                    }
                });
                threads[11].start();

                // wait until every download thread has terminated
                boolean isRunning = false;
                while (!isRunning)
                {
                    // Each pass assumes completion and is undone by any thread not yet TERMINATED.
                    // doInBackground therefore returns only after all twelve have ended.
                    isRunning = true;
                    for (int i = 0; i < 12; i++)
                    {
                        if (threads[i] != null
                        && threads[i].getState() != Thread.State.TERMINATED)
                        {
                            isRunning = false;
                        }
                    }
                }

            }else{
                toast_flg = "nonetwork";

            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result)
        {
            super.onPostExecute(result);
            // Runs on the main thread after the wait above, so toast_flg holds whatever the last
            // failing thread wrote.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            pdlg.dismiss();

            Log.e("ManagerTask","toast_flg: "+toast_flg);
            // "nonetwork" is tested first. Any value containing "error" shows the retry message.
            // "" means every thread either succeeded or skipped its work.
            if(toast_flg.equalsIgnoreCase("nonetwork")){
                Toast.makeText(NavigationAct.this,"Please check your internet connection",Toast.LENGTH_SHORT).show();
            }
            else if(toast_flg.contains("error")) {

                final CustomAlert alert = new CustomAlert(NavigationAct.this);
                alert.singleChoiceAlert("Message", "Connection lost while downloading data!!!!. Please download the remaining data manually after some time.", false);
                alert.setDialogResult(new CustomAlert.OnCustomClickListener() {
                    @Override
                    public void onOkClickListener() {
                        // Acknowledging the error clears "New User" and "Pending Data" with a
                        // synchronous commit.
                        SharedPreferences.Editor setPref = pref.edit();
                        setPref.putBoolean("New User", false);
                        setPref.putBoolean("Pending Data", false);


                        setPref.commit();
                    }

                    @Override
                    public void onCancelClickListener() {

                    }
                });


            }
            else {
                // On success the dashboard opens with alertFlag "0"; this activity is not
                // finished.
                pageRedirect();
                Toast.makeText(NavigationAct.this,"Download completed",Toast.LENGTH_SHORT).show();

            }
        }
    }


    public void pageRedirect(){
        Intent pagechange = new Intent(NavigationAct.this, DashBoardSFA.class);
        pagechange.putExtra("alertFlag", "0");
        startActivity(pagechange);
    }



    /**
     * Cancels the background send of offline data through sendOffline; startOfflineDataSend below
     * schedules it. Both use the application context.
     */
    public void cancelOfflineDataSend(){
        Context context = getApplicationContext();
        if (sendOffline != null){
            sendOffline.CancelAlarmSend(context);
        }
    }

    public void startOfflineDataSend(){
        Context context = getApplicationContext();
        if (sendOffline != null){
            sendOffline.SetAlarmSend(context);
        }
    }

    /**
     * Reads N_Auto_Sync from the first ELEARN_USERINFO row: "1" schedules offline sending and any
     * other value cancels it. With no user row, get(0) throws.
     */
    private void enableAutoSync() {
        String autoSync = MyApplication.mDb.getData("SELECT N_Auto_Sync FROM ELEARN_USERINFO").get(0)[0];
        if (autoSync.equalsIgnoreCase("1")) {
            startOfflineDataSend();
        } else {
            cancelOfflineDataSend();
        }
    }

    /**
     * Shows the circular prompt, which nav() calls only while isLaunch is set. File types "1" and
     * "2" get picture and video icons and open CircularNewDisplay; "3" gets a document icon and
     * opens the stored PDF.
     */
    private void showCircularAlertDialog() {

        final String Filetype = pref.getString("circularfile_type", "n.a");

        // equalsIgnoreCase(null) is always false for a string, so only an empty stored value skips
        // the dialog. A missing key gives "n.a", which still shows the dialog with no icon; OK
        // then only closes it.
        if (Filetype.equalsIgnoreCase("") || Filetype.equalsIgnoreCase(null)) {
            //Do nothing
        }else{
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(NavigationAct.this);
            View dialogView = getLayoutInflater().inflate(R.layout.circular_display_mand,null);

            Button btnOk = (Button)dialogView.findViewById(R.id.btnDialog);
            ImageView ivIcon = (ImageView)dialogView.findViewById(R.id.imgIcon);

            // set dialog icon based on file type

            if (Filetype.equalsIgnoreCase("1")){
                ivIcon.setBackgroundResource(R.drawable.circularjpg);
            }else if(Filetype.equalsIgnoreCase("2")){
                ivIcon.setBackgroundResource(R.drawable.circularvideo);
            }else if(Filetype.equalsIgnoreCase("3")){
                ivIcon.setBackgroundResource(R.drawable.circulardoc);
            }

            builder.setView(dialogView);
            final android.app.AlertDialog alertDialog = builder.create();
            alertDialog.show();
            // Sizes are in pixels: 700 by 500 when devType is "tab" or unset, otherwise 500 by
            // 500. They are applied after show(), once the dialog window exists.
            if(pref.getString("devType","tab").equalsIgnoreCase("tab")){
                alertDialog.getWindow().setLayout(700, 500);
            }else{
                alertDialog.getWindow().setLayout(500, 500);
            }
            alertDialog.getWindow().setGravity(Gravity.CENTER);
            alertDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            // Makes the button the only way to close the dialog.
            alertDialog.setCancelable(false);

            btnOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();

                    if (Filetype.equalsIgnoreCase("1") || Filetype.equalsIgnoreCase("2")){
                        Intent i = new Intent(NavigationAct.this, CircularNewDisplay.class);
                        startActivity(i);

                    }else if (Filetype.equalsIgnoreCase("3")){
                        viewPDF("document.pdf");
                    }


                }
            });
        }
    }


    /**
     * Copies a file from the app's SFACIRCULAR folder into a temporary file in the external cache,
     * then opens it in a PDF viewer through FileProvider. The name must end in a four-character
     * extension and be at least seven characters long. "document.pdf" gives prefix "document" and
     * suffix ".pdf"; a prefix under three characters makes createTempFile throw.
     */
    public void viewPDF(String FileName) {

        try {
            // copy the stored file to the external cache dir
            File fileToView = File.createTempFile(FileName.substring
            (0, FileName.length() - 4), FileName.substring(
            FileName.length() - 4), getExternalCacheDir());

            // listFiles returns null when the folder is absent. The loop then throws
            // NullPointerException, which the generic catch turns into "Error Fetching File".
            File[] fileArr = new File(getFilesDir().getAbsolutePath()+File.separator+"SFACIRCULAR").listFiles();
            // If no name matches, the temporary file stays empty and is still handed to the
            // viewer.
            for(File file: fileArr){
                if(file.isFile() && file.getName().equalsIgnoreCase(FileName))
                    AppFunction.copyFile(file, fileToView);
            }
            // The authority is the package name plus ".provider" and must match the FileProvider
            // the app declares. Otherwise getUriForFile throws IllegalArgumentException, which the
            // generic catch handles.
            Uri fileURI = FileProvider.getUriForFile(NavigationAct.this,getApplicationContext().getPackageName()+".provider",fileToView);
            Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
            pdfIntent.setDataAndType(fileURI, "application/pdf");
            pdfIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Grants the receiving viewer read access to the content URI for this launch.
            pdfIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The inner catch keeps a missing viewer from reaching the file-error messages below.
            try {
                startActivityForResult(pdfIntent,1);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this, "No Application Available to View PDF", Toast.LENGTH_SHORT).show();
            }
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "Error Fetching File", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Error Fetching File", Toast.LENGTH_SHORT).show();
        }
    }

}
