/*
 * Shows a searchable list of chemists from the local database, where each row can expand to show
 * contact and outlet details. onCreate picks a tablet or phone layout from the "devType"
 * preference, then branches on the "fstype" preference. For "1" it fills the list at once through
 * fillSampleList; otherwise the list stays hidden until a name is picked in the dialog opened from
 * etName, whose tag then holds the selected code that later searches filter on. Query rows are
 * copied into chemDetailsListClass objects in mItemList, which chemistListAdapter renders. Each
 * row's open or closed state is kept in mylist, read against the shared expandflag that the
 * expand-all button toggles.
 */
package com.caldevex.sfa;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.caldevex.database.LocalDatabase;
import com.caldevex.helper.CustomListAlert;
import com.caldevex.sfa_mvc.common.MultipleLoginLogoutCheck;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class chemist_list extends NavigationAct {

    /**
     * Shared database handle from the application object; every query on this screen goes through
     * it.
     */
    LocalDatabase mDb = MyApplication.mDb;
    chemistListAdapter adap;
    ListView chemlistview;
    /**
     * Raw rows from the latest list query; columns 0 to 17 follow the select order, and the
     * mapping loops and the row expand click read them by index.
     */
    List<String[]> chemlist = new ArrayList<String[]>();
    /**
     * Rows of (c_name, c_code) that feed the name selection dialog; column 1 is the code compared
     * against etName's tag.
     */
    List<String[]> chemfsname = new ArrayList<String[]>();
    /**
     * Single-chemist row refetched when a row's arrow is clicked; only row 0 is read.
     */
    List<String[]> chemistlistdetails = new ArrayList<String[]>();
    /**
     * Positions whose state is the opposite of the expandflag default: open rows when expandflag
     * is false, closed rows when it is true.
     */
    ArrayList<Integer> mylist = new ArrayList<Integer>();
    EditText et_search;
    Button btn_expanddetails;
    TextView etName;
    InputFilter[] FilterArray;
    CustomListAlert customListAlert = null;
    /**
     * Passed to the selection dialog as the checked index, starting at -1.
     */
    int itemChecked = -1;
    /**
     * True when rows open by default (after "MINIMIZE ALL" is shown), false when they start
     * closed.
     */
    Boolean expandflag = false;
    Boolean currentdoctor = false;
    SharedPreferences pref;
    LinearLayout lyt_fstype, lyt_search, lyt_nodata;
    View view1;
    public DrawerLayout mDrawerLayout;
    public ListView mDrawerList;
    boolean chemlist_flag = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The "FSCODE" preferences hold both "devType" and "fstype", which decide layout and
        // filtering throughout this screen.
        pref = getSharedPreferences("FSCODE", MODE_PRIVATE);
        // A missing devType defaults to "tab", so the tablet layout is the fallback.
        if (pref.getString("devType", "tab").equalsIgnoreCase("tab"))

        {
            getLayoutInflater().inflate(R.layout.chemist_list, frameLayout);

        } else {

            // Phone layouts are locked to portrait before the content is inflated.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

            getLayoutInflater().inflate(R.layout.chemist_list_mob, frameLayout);
        }

        MultipleLoginLogoutCheck multiplelogincheck = new MultipleLoginLogoutCheck(this);
        multiplelogincheck.getLoginStatus();

        // Re-reads the inherited frameLayout field from the inflated content_frame view.
        frameLayout = (FrameLayout) findViewById(R.id.content_frame);

        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawerList = (ListView) findViewById(R.id.left_drawer);

        TextView tvHead = (TextView) findViewById(R.id.tvGogreenHeadDash);
        tvHead.setTextColor(getResources().getColor(R.color.search_bordder));
        tvHead.setText("CHEMIST LIST");
        tvHead.setTextSize(16);

        LinearLayout lLytTopRight = (LinearLayout) findViewById(R.id.lLytTopRight);
        lLytTopRight.setVisibility(View.GONE);

        ImageView ivMenuIcon = (ImageView) findViewById(R.id.ivMenuIcon);
        ivMenuIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mDrawerLayout.openDrawer(mDrawerList);
            }
        });

        chemlistview = (ListView) findViewById(R.id.lvChemist);
        adap = new chemistListAdapter(this);
        chemlistview.setAdapter(adap);

        et_search = (EditText) findViewById(R.id.et_search);
        btn_expanddetails = (Button) findViewById(R.id.btn_expand);

        etName = (TextView) findViewById(R.id.etName);

        lyt_fstype = (LinearLayout) findViewById(R.id.lyt_fstype);
        lyt_search = (LinearLayout) findViewById(R.id.lyt_search);
        lyt_nodata = (LinearLayout) findViewById(R.id.lyt_nodata);

        // Any fstype other than "1" starts with the name picker visible and the list, search box
        // and expand button hidden, since no code has been chosen yet.
        if (!pref.getString("fstype", "1").equalsIgnoreCase("1")) {
            lyt_fstype.setVisibility(View.VISIBLE);
            lyt_search.setVisibility(View.GONE);
            chemlistview.setVisibility(View.GONE);
            btn_expanddetails.setVisibility(View.GONE);
            Log.e("dataaaaaaa", "dataaaaaaaaaaaaaaaaaa");
        } else {
            lyt_fstype.setVisibility(View.GONE);
            lyt_search.setVisibility(View.VISIBLE);
            chemlistview.setVisibility(View.VISIBLE);
            btn_expanddetails.setVisibility(View.VISIBLE);
        }

        // Compares n_type with the fstype value as a quoted string, so the database's comparison
        // rules decide which names are offered; results are sorted by c_name for the dialog.
        chemfsname = mDb.getData("select c_name,c_code from Elearn_WorkWith where n_type<='" + pref.getString("fstype", "1") + "' order by c_name");

        try {
            et_search.setHint("    " + "SEARCH");
        } catch (Exception ex) {
            et_search.setHint("    " + "SEARCH");
        }

        Log.e("doctorsizeee", chemlist.size() + "****");
        chemlistview.setTextFilterEnabled(true);

        // Only fstype "1" loads at start, because the other branch of fillSampleList reads
        // etName's tag, which is set only after a dialog selection.
        if (pref.getString("fstype", "1").equalsIgnoreCase("1")) {
            fillSampleList("");
        }

        FilterArray = new InputFilter[1];
        FilterArray[0] = new InputFilter.LengthFilter(7);

        etName.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Each click builds a new dialog over chemfsname; the result callback below
                // reloads the list for the picked code.
                customListAlert = new CustomListAlert(chemist_list.this, chemfsname, "Select Fs Name", itemChecked);
                customListAlert.setDialogResult(new CustomListAlert.OnMyDialogResult() {

                    public void finish(String empname, String fsCode, int index) {

                        // Picking the code already shown in etName's tag returns early and keeps
                        // the current list and its expansion state.
                        if (etName.getTag() != null) {
                            if (etName.getTag().toString().equalsIgnoreCase(chemfsname.get(index)[1])) {
                                return;
                            }
                        }
                        etName.setText(empname.toUpperCase());
                        etName.setTag(fsCode);

                        // All three lists are cleared before reloading so old rows and stale
                        // expanded positions are not carried into the new result.
                        chemlist.clear();
                        mItemList.clear();
                        mylist.clear();
                        Log.e("LOGINFSCODEEE", mDb.getData("SELECT C_FSCODE FROM ELEARN_USERINFO").get(0)[0] + "--");
                        Log.e("SELFSCODEEEEE", fsCode + "--");

                        // When the picked code equals the logged-in user's code (first row of
                        // ELEARN_USERINFO), every chemist is loaded; otherwise only rows whose
                        // C_FSCODE matches the pick.
                        if ((mDb.getData("SELECT C_FSCODE FROM ELEARN_USERINFO").get(0)[0]).equalsIgnoreCase(fsCode)) {

                            chemlist = mDb.getData("select distinct c_code,c_name,c_fs_name,c_subarea, C_EMAIL,c_Phone,Address,Type_Of_Outlet,C_last_visit,c_class,c_region_details,c_area_details,c_outlet_grade,C_outlet_landmark,FScode,C_fridge,C_distributor_mapped,C_date_created from Elearn_Chemist");
                        } else {

                            chemlist = mDb.getData("select distinct c_code,c_name,c_fs_name,c_subarea, C_EMAIL,c_Phone,Address,Type_Of_Outlet,C_last_visit,c_class,c_region_details,c_area_details,c_outlet_grade,C_outlet_landmark,FScode,C_fridge,C_distributor_mapped,C_date_created from Elearn_Chemist" +
                                    " WHERE C_FSCODE='" + fsCode + "'");
                        }

                        // The list shows only for a non-"1" fstype with at least one row; any
                        // other case shows the no-data panel, while lyt_fstype keeps its current
                        // visibility so another name can be picked.
                        if (!pref.getString("fstype", "1").equalsIgnoreCase("1") && chemlist.size() > 0) {
                            Log.e("doctorlistsize", "" + chemlist.size());
                            Log.e("innnnnnnnnnn", "innnnnnnnnnnnnnnnnnnn");
                            lyt_fstype.setVisibility(View.VISIBLE);
                            lyt_search.setVisibility(View.VISIBLE);
                            chemlistview.setVisibility(View.VISIBLE);
                            lyt_nodata.setVisibility(View.GONE);
                            btn_expanddetails.setVisibility(View.VISIBLE);
                        } else {
                            lyt_nodata.setVisibility(View.VISIBLE);
                            lyt_search.setVisibility(View.GONE);
                            chemlistview.setVisibility(View.GONE);
                            btn_expanddetails.setVisibility(View.GONE);
                        }
                        // Copies the 18 columns in select order into one object per row,
                        // uppercasing the subarea at index 3; reordering the select columns would
                        // shift every setter below.
                        for (int j = 0; j < chemlist.size(); j++) {
                            chemDetailsListClass cdlc = new chemDetailsListClass();

                            cdlc.setchemcode((chemlist.get(j)[0]));
                            cdlc.setchemname((chemlist.get(j)[1]));
                            cdlc.setc_tvfsname((chemlist.get(j)[2]));
                            cdlc.setc_subarea_name((chemlist.get(j)[3]).toUpperCase());

                            cdlc.set_chem_email((chemlist.get(j)[4]));
                            cdlc.setPhone((chemlist.get(j)[5]));
                            cdlc.setmAddress((chemlist.get(j)[6]));
                            cdlc.setType_Of_Outlet((chemlist.get(j)[7]));
                            cdlc.setC_last_visit((chemlist.get(j)[8]));

                            cdlc.setc_tv_class((chemlist.get(j)[9]));
                            cdlc.setc_tvregiondetails((chemlist.get(j)[10]));
                            cdlc.setc_tvareadetails((chemlist.get(j)[11]));
                            cdlc.setc_tvoutletgrade((chemlist.get(j)[12]));
                            cdlc.setc_tvoutletlandmark((chemlist.get(j)[13]));

                            cdlc.setc_tvfscode((chemlist.get(j)[14]));
                            cdlc.setc_tvfridge((chemlist.get(j)[15]));
                            cdlc.setc_tvdistributormapped((chemlist.get(j)[16]));
                            cdlc.setc_tvdatecreated((chemlist.get(j)[17]));

                            mItemList.add(cdlc);
                        }
                        // Re-setting the same adapter makes the ListView rebuild its rows from the
                        // refilled mItemList.
                        chemlistview.setAdapter(adap);
                    }
                });
            }
        });

        // Debounced search: the list is refiltered once typing pauses
        et_search.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }
            // Replaced on every keystroke, so at most one pending search exists at a time.
            private Timer timer = new Timer();
            // Typing must pause this long before a search runs.
            private final long DELAY = 800; // in ms
            private boolean isTextChange = true;

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

                if (!isTextChange) {
                    return;
                }
                // Cancelling the previous timer drops its pending search; typing "abc" with short
                // gaps runs a single search for "abc" 800 ms after the last key.
                timer.cancel();
                timer = new Timer();
                // The task keeps its own Timer so it can cancel that timer's thread once it has
                // fired.
                final Timer current = timer;
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        current.cancel();
                        // Timer tasks run on a background thread, so the view and list updates are
                        // posted to the UI thread.
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                // Expanded positions belong to the old result set, so they are
                                // dropped before the list is rebuilt.
                                mylist.clear();
                                // Reads the box's text when the timer fires, not the text at the
                                // keystroke that scheduled it.
                                fillSampleList(et_search.getText().toString());
                                Log.e("docccc", "docccc");

                            }
                        });
                    }
                }, DELAY);
            }

        });

    }

    /**
     * Data source for chemistListAdapter; getCount and getView read it by position, so it must
     * stay aligned with chemlist.
     */
    private List<chemDetailsListClass> mItemList = new ArrayList<chemDetailsListClass>();

    /**
     * Runs the chemist query for the search text, rebuilds mItemList from chemlist, toggles the
     * no-data panel and sets a new adapter. For a non-"1" fstype it needs etName's tag to be set
     * by the selection dialog.
     */
    public void fillSampleList(String text) {

        // Single quotes are doubled so a name such as O'Neil becomes O''Neil and stays inside the
        // quoted LIKE pattern.
        text = text.trim();
        text = text.replace("'", "''");

        chemlistview.setItemsCanFocus(true);
        // Both lists are cleared first so a query that returns nothing leaves an empty list.
        mItemList.clear();
        chemlist.clear();

        if (!pref.getString("fstype", "1").equalsIgnoreCase("1")) {

            // As in the dialog callback, a selected code equal to the logged-in user's code means
            // no code filter, only the text match.
            if ((mDb.getData("SELECT C_FSCODE FROM ELEARN_USERINFO").get(0)[0]).equalsIgnoreCase(etName.getTag().toString())) {
                // The inner join keeps only chemists whose c_doc_subarea has a matching
                // ELEARN_SUBAREA row; the extra 19th column A.c_name is used only for ordering and
                // is not copied. Empty text gives LIKE '%%', which matches every non-null value.
                chemlist = mDb.getData("SELECT DISTINCT B.c_code, B.c_name,B.c_fs_name,B.c_subarea,B.C_EMAIL,B.c_Phone," +
                        "B.Address,B.Type_Of_Outlet,B.C_last_visit,B.c_class,B.c_region_details,B.c_area_details," +
                        "B.c_outlet_grade,B.C_outlet_landmark,B.FScode,B.C_fridge,B.C_distributor_mapped,B.C_date_created," +
                        "A.c_name FROM ELEARN_SUBAREA A JOIN ELEARN_CHEMIST B ON A.c_code = B.c_doc_subarea " +
                        "WHERE  B.c_name LIKE '%" + text + "%' OR B.c_cat_code  LIKE '%" + text + "%' OR B.c_fs_name  LIKE '%" + text + "%' OR B.c_subarea  LIKE '%" + text + "%' ORDER BY A.C_NAME"
                );
            } else {
                // The code filter applies to the subarea's C_FSCODE, and the parentheses keep all
                // four LIKE tests under that AND.
                chemlist = mDb.getData("SELECT DISTINCT B.c_code, B.c_name,B.c_fs_name,B.c_subarea,B.C_EMAIL,B.c_Phone," +
                        "B.Address,B.Type_Of_Outlet,B.C_last_visit,B.c_class,B.c_region_details,B.c_area_details," +
                        "B.c_outlet_grade,B.C_outlet_landmark,B.FScode,B.C_fridge,B.C_distributor_mapped,B.C_date_created," +
                        "A.c_name FROM ELEARN_SUBAREA A JOIN ELEARN_CHEMIST B ON A.c_code = B.c_doc_subarea " +
                        "WHERE A.C_FSCODE ='" + etName.getTag().toString() + "' and (B.c_name LIKE '%" + text + "%' OR B.c_cat_code  LIKE '%" + text + "%' " +
                        "OR B.c_fs_name  LIKE '%" + text + "%' OR B.c_subarea  LIKE '%" + text + "%') ORDER BY A.C_NAME"
                );
            }
        } else {

            // With fstype "1" there is no code filter and no ORDER BY, so rows come back in the
            // database's own order.
            chemlist = mDb.getData("SELECT DISTINCT B.c_code, B.c_name,B.c_fs_name,B.c_subarea,B.C_EMAIL,B.c_Phone," +
                    "B.Address,B.Type_Of_Outlet,B.C_last_visit,B.c_class,B.c_region_details,B.c_area_details," +
                    "B.c_outlet_grade,B.C_outlet_landmark,B.FScode,B.C_fridge,B.C_distributor_mapped,B.C_date_created," +
                    "A.c_name FROM ELEARN_SUBAREA A JOIN ELEARN_CHEMIST B ON A.c_code = B.c_doc_subarea " +
                    "WHERE B.c_name LIKE '%" + text + "%' OR B.c_cat_code  LIKE '%" + text + "%'" +
                    " OR B.c_subarea  LIKE '%" + text + "%' OR B.c_fs_name  LIKE '%" + text + "%'");

        }
        // With no rows the expand-all button is hidden, because it has nothing to act on.
        if (chemlist.size() == 0) {
            lyt_nodata.setVisibility(View.VISIBLE);
            btn_expanddetails.setVisibility(View.GONE);
        } else {
            lyt_nodata.setVisibility(View.GONE);
            btn_expanddetails.setVisibility(View.VISIBLE);
        }

        // Same column-to-field mapping as the dialog callback, indexes 0 to 17.
        for (int i = 0; i < chemlist.size(); i++) {
            chemDetailsListClass cdlc = new chemDetailsListClass();

            cdlc.setchemcode((chemlist.get(i)[0]));
            cdlc.setchemname((chemlist.get(i)[1]));
            cdlc.setc_tvfsname((chemlist.get(i)[2]));
            cdlc.setc_subarea_name((chemlist.get(i)[3]).toUpperCase());

            cdlc.set_chem_email((chemlist.get(i)[4]));
            cdlc.setPhone((chemlist.get(i)[5]));
            cdlc.setmAddress((chemlist.get(i)[6]));
            cdlc.setType_Of_Outlet((chemlist.get(i)[7]));
            cdlc.setC_last_visit((chemlist.get(i)[8]));

            cdlc.setc_tv_class((chemlist.get(i)[9]));
            cdlc.setc_tvregiondetails((chemlist.get(i)[10]));
            cdlc.setc_tvareadetails((chemlist.get(i)[11]));
            cdlc.setc_tvoutletgrade((chemlist.get(i)[12]));
            cdlc.setc_tvoutletlandmark((chemlist.get(i)[13]));

            cdlc.setc_tvfscode((chemlist.get(i)[14]));
            cdlc.setc_tvfridge((chemlist.get(i)[15]));
            cdlc.setc_tvdistributormapped((chemlist.get(i)[16]));
            cdlc.setc_tvdatecreated((chemlist.get(i)[17]));

            mItemList.add(cdlc);
        }

        // A fresh adapter makes the ListView rebuild every row from the new mItemList.
        adap = new chemistListAdapter(this);
        chemlistview.setAdapter(adap);

    }

    /**
     * Renders mItemList rows. It ignores convertView and inflates a new row for each call, and it
     * reads the outer mylist and expandflag to decide which rows show details.
     */
    public class chemistListAdapter extends BaseAdapter {

        Context mContext;
        LayoutInflater inflator;
        String data;

        public chemistListAdapter(Context c) {
            mContext = c;
            inflator = getLayoutInflater();

        }

        /**
         * The row count is the size of mItemList, so clearing that list empties the ListView on
         * the next refresh.
         */
        public int getCount() {

            MyApplication.logite("ChemistSize", mItemList.size() + "---");
            return mItemList.size();

        }

        /**
         * Rows are read straight from mItemList by position, not through getItem or getItemId.
         */
        public Object getItem(int position) {
            return null;
        }

        public long getItemId(int position) {

            return 0;
        }

        public View getView(final int position, View convertView, ViewGroup parent) {
            View row = null;


            LayoutInflater inflater = getLayoutInflater();

            // The row layout follows the same devType choice as the screen layout.
            if (pref.getString("devType", "tab").equalsIgnoreCase("tab")) {
                row = getLayoutInflater().inflate(R.layout.row_chemist_list, parent, false);
            } else {

                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

                row = inflater.inflate(R.layout.row_chemist_list_mob, parent, false);
            }

            final ImageView ivExpand = (ImageView) row.findViewById(R.id.tv_icon);
            TextView tvName = (TextView) row.findViewById(R.id.tv_name);
            TextView tvGrade = (TextView) row.findViewById(R.id.grade1);
            TextView tvFsName = (TextView) row.findViewById(R.id.tvfsname);

            final LinearLayout lyt_chemdetails = (LinearLayout) row.findViewById(R.id.lyt_docdetails);

            LinearLayout lyt_main = (LinearLayout) row.findViewById(R.id.lyt_main);
            lyt_chemdetails.setVerticalScrollBarEnabled(true);
            final TextView tvSubarea = (TextView) row.findViewById(R.id.tvsubarea);
            final TextView tvemail = (TextView) row.findViewById(R.id.tvemail);
            final TextView tvphone = (TextView) row.findViewById(R.id.tvphone);
            final TextView tvaddress = (TextView) row.findViewById(R.id.tvaddress);
            final TextView tv_outlet_type = (TextView) row.findViewById(R.id.tv_outlet_type);

            final TextView tvlast_visit = (TextView) row.findViewById(R.id.tvlast_visit);
            final TextView tv_class = (TextView) row.findViewById(R.id.tv_class);
            final TextView tvregiondetails = (TextView) row.findViewById(R.id.tvregiondetails);
            final TextView tvareadetails = (TextView) row.findViewById(R.id.tvareadetails);
            final TextView tvoutletgrade = (TextView) row.findViewById(R.id.tvoutletgrade);

            final TextView tvoutletlandmark = (TextView) row.findViewById(R.id.tvoutletlandmark);
            final TextView tvfscode = (TextView) row.findViewById(R.id.tvfscode);
            final TextView tvfridge = (TextView) row.findViewById(R.id.tvfridge);
            final TextView tvdistributormapped = (TextView) row.findViewById(R.id.tvdistributormapped);
            final TextView tvdatecreated = (TextView) row.findViewById(R.id.tvdatecreated);

            Log.e("mylistsize", mylist.size() + "");
            // mylist holds the rows toggled against the current expand-all state
            if (expandflag == true) {
                ivExpand.setBackgroundResource(R.drawable.arrowup);

                // With expandflag true a listed position is the closed exception (down arrow);
                // with it false a listed position is the open exception. For example, expandflag
                // false and mylist [2] shows details only for row 2.
                if (mylist.contains(position)) {

                    ivExpand.setBackgroundResource(R.drawable.arrowdown);
                    lyt_chemdetails.setVisibility(View.GONE);
                } else {
                    lyt_chemdetails.setVisibility(View.VISIBLE);
                }
            } else {

                if (mylist.contains(position)) {

                    lyt_chemdetails.setVisibility(View.VISIBLE);

                } else {
                    lyt_chemdetails.setVisibility(View.GONE);
                }
            }
            // Shows the name with its code in brackets, for example "ABC [C01]".
            tvName.setText(mItemList.get(position).getchemname() + " [" + mItemList.get(position).getchemcode() + "]");
            tvFsName.setText(mItemList.get(position).getc_tvfsname());
            tvSubarea.setText((mItemList.get(position).getc_subarea_name()).toUpperCase());

            tvemail.setText(mItemList.get(position).getc_chem_email());
            tvphone.setText(mItemList.get(position).getPhone());
            tvaddress.setText(mItemList.get(position).getAddress());
            tv_outlet_type.setText(mItemList.get(position).getType_Of_Outlet());
            tvlast_visit.setText(mItemList.get(position).getC_last_visit());

            tv_class.setText(mItemList.get(position).getc_tv_class());
            tvregiondetails.setText(mItemList.get(position).getc_tvregiondetails());
            tvareadetails.setText(mItemList.get(position).getc_tvareadetails());
            tvoutletgrade.setText(mItemList.get(position).getc_tvoutletgrade());
            tvoutletlandmark.setText(mItemList.get(position).getc_tvoutletlandmark());

            tvfscode.setText(mItemList.get(position).getc_tvfscode());
            tvfridge.setText(mItemList.get(position).getc_tvfridge());
            tvdistributormapped.setText(mItemList.get(position).getc_tvdistributormapped());
            tvdatecreated.setText(mItemList.get(position).getc_tvdatecreated());

            // Refetches this chemist by the code in chemlist at the same position; the left join
            // still returns the chemist when its subarea has no match. It then flips the row and
            // rewrites its detail fields from that fresh row.
            ivExpand.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    chemistlistdetails = mDb.getData("SELECT DISTINCT B.c_code, B.c_name,B.c_fs_name,B.c_subarea,B.C_EMAIL,B.c_Phone," +
                            "B.Address,B.Type_Of_Outlet,B.C_last_visit,B.c_class,B.c_region_details,B.c_area_details," +
                            "B.c_outlet_grade,B.C_outlet_landmark,B.FScode,B.C_fridge,B.C_distributor_mapped,B.C_date_created," +
                            "A.c_name FROM ELEARN_CHEMIST B LEFT JOIN ELEARN_SUBAREA A ON A.c_code = B.c_doc_subarea where " +
                            "B.c_code='" + chemlist.get(position)[0] + "'");

                    // Closing a row adds it to mylist when rows open by default, or removes it
                    // when they close by default, so a rebuild keeps it closed.
                    if (lyt_chemdetails.getVisibility() == View.VISIBLE) {
                        if (expandflag) {
                            mylist.add(position);
                        } else {
                            if (mylist.contains(position))
                                for (int i = mylist.size() - 1; i >= 0; i--) {
                                    if (mylist.get(i) == position)
                                        mylist.remove(i);
                                }
                        }
                        for (int i = 0; i < mylist.size(); i++) {
                            Log.e("dataaaaaa", mylist.get(i) + "");
                        }
                        chemlist_flag = false;
                        lyt_chemdetails.setVisibility(View.GONE);
                        ivExpand.setBackgroundResource(R.drawable.arrowdown);
                    } else {
                        // Opening a row mirrors the collapse branch: it removes the closed
                        // exception under expand-all, or records the open exception otherwise.
                        if (expandflag) {
                            if (mylist.contains(position)) {
                                for (int i = mylist.size() - 1; i >= 0; i--) {
                                    if (mylist.get(i) == position)
                                        mylist.remove(i);
                                }
                            }
                        } else {
                            mylist.add(position);
                        }

                        Log.e("clicked_pos", position + "");
                        chemlist_flag = true;
                        ivExpand.setBackgroundResource(R.drawable.arrowup);
                        lyt_chemdetails.setVisibility(View.VISIBLE);
                    }

                    // Detail fields are overwritten from the refetched row, replacing the values
                    // bound from mItemList when the row was built.
                    tvemail.setText(chemistlistdetails.get(0)[4]);
                    tvphone.setText(chemistlistdetails.get(0)[5]);
                    tvaddress.setText(chemistlistdetails.get(0)[6]);
                    tv_outlet_type.setText(chemistlistdetails.get(0)[7]);
                    tvlast_visit.setText(chemistlistdetails.get(0)[8]);
                    tv_class.setText(chemistlistdetails.get(0)[9]);
                    tvregiondetails.setText(chemistlistdetails.get(0)[10]);
                    tvareadetails.setText(chemistlistdetails.get(0)[11]);

                    tvoutletgrade.setText(chemistlistdetails.get(0)[12]);
                    tvoutletlandmark.setText(chemistlistdetails.get(0)[13]);

                    tvfscode.setText(chemistlistdetails.get(0)[14]);
                    tvfridge.setText(chemistlistdetails.get(0)[15]);
                    tvdistributormapped.setText(chemistlistdetails.get(0)[16]);
                    tvdatecreated.setText(chemistlistdetails.get(0)[17]);
                }
            });

            // The listener is reassigned on every getView, so the one from the last row built is
            // active, but its effect is global: mylist is cleared, expandflag flips and a new
            // adapter rebuilds every row.
            btn_expanddetails.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // Clearing mylist resets every row to the new default, because exceptions
                    // recorded under the old default would invert meaning.
                    mylist.clear();
                    if (expandflag == true) {

                        expandflag = false;
                        ivExpand.setBackgroundResource(R.drawable.arrowup);
                        btn_expanddetails.setText("EXPAND ALL");
                    } else {
                        expandflag = true;
                        ivExpand.setBackgroundResource(R.drawable.arrowdown);
                        btn_expanddetails.setText("MINIMIZE ALL");
                    }
                    lyt_chemdetails.setVisibility(View.VISIBLE);

                    lyt_main.setVisibility(View.VISIBLE);
                    adap = new chemistListAdapter(chemist_list.this);
                    chemlistview.setAdapter(adap);
                }
            });

            // The freshly inflated row is returned with its listeners attached.
            return row;
        }
    }
}
