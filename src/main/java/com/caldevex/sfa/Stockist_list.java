/*
 * Shows a searchable list of stockists read from the local database, with each row expandable to
 * show address, phone and last visit. When the saved fstype preference is "1", all stockists are
 * listed at once and the search box filters them by name. For any other fstype the list stays
 * hidden until a name is picked from the Elearn_WorkWith picker behind etName, whose code is kept
 * as etName's tag and scopes every later query. Each path refills stockistList, rebuilds mItemList
 * from its columns and calls notifyDataSetChanged so the adapter redraws from mItemList. Row
 * expansion is shared state in expandflag and mylist, which getView reads and which the row arrow
 * and the expand-all button change.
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
import android.widget.RadioButton;
import android.widget.TextView;

import com.caldevex.database.LocalDatabase;
import com.caldevex.helper.CustomListAlert;
import com.caldevex.sfa_mvc.common.MultipleLoginLogoutCheck;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class Stockist_list extends NavigationAct {
    LocalDatabase mDb = MyApplication.mDb;
    /**
     * Picker rows: index 0 is the display name, index 1 the code that is compared with and stored
     * as etName's tag.
     */
    List<String[]> doctor = new ArrayList<String[]>();
    ListView stocklist;
    TextView etName, tvfsName;
    StockistListAdapter adap;
    private RadioButton singledoor, doubledoor, both, none;
    SharedPreferences pref;
    LinearLayout tv_fstype, lyt_list, lyt_nodata, lyt_search;
    /**
     * Raw query rows in column order code, name, address, phone, last visited; the arrow handler
     * reads the code at a row's position here, so this list must stay in the same order as
     * mItemList.
     */
    List<String[]> stockistList = new ArrayList<String[]>();
    List<String[]> docListnew = new ArrayList<String[]>();
    List<String[]> stockistlistdetails = new ArrayList<String[]>();
    List<String[]> doclistdetails = new ArrayList<String[]>();
    EditText et_search;
    Button btn_expanddetails;
    /**
     * Positions whose detail panel differs from the default set by expandflag: they are the
     * expanded rows while expandflag is false and the collapsed rows while it is true.
     */
    ArrayList<Integer> mylist = new ArrayList<Integer>();
    boolean stockist_flag = false;
    public DrawerLayout mDrawerLayout;
    public ListView mDrawerList;

    InputFilter[] FilterArray;
    CustomListAlert customListAlert = null;
    int itemChecked = -1;
    /**
     * expandflag false means rows start collapsed; after the expand-all button sets it true, rows
     * start expanded.
     */
    Boolean expandflag = false, currentdoctor = false;
    /**
     * Backing list for the adapter; getCount and getView read only this list.
     */
    private List<StockistlistDetails> mItemList = new ArrayList<StockistlistDetails>();
    View view1;
    /**
     * Latest debounce timer, kept in a field so onDestroy can cancel it.
     */
    private Timer searchTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // These preferences supply devType, which picks the layout, and fstype, which picks the
        // listing mode.
        pref = getSharedPreferences("FSCODE", Context.MODE_PRIVATE);
        // A missing devType counts as tablet; any other value gets the mobile layout locked to
        // portrait.
        if (pref.getString("devType", "tab").equalsIgnoreCase("tab")) {
            getLayoutInflater().inflate(R.layout.stockist_list, frameLayout);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            getLayoutInflater().inflate(R.layout.stockist_list_mob, frameLayout);
        }

        MultipleLoginLogoutCheck lc = new MultipleLoginLogoutCheck(this);
        lc.getLoginStatus();

        frameLayout = (FrameLayout) findViewById(R.id.content_frame);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawerList = (ListView) findViewById(R.id.left_drawer);
        headMenus();

        stocklist = (ListView) findViewById(R.id.stocklist);
        adap = new StockistListAdapter(Stockist_list.this);
        stocklist.setAdapter(adap);
        lyt_list = (LinearLayout) findViewById(R.id.lyt_list);
        tv_fstype = (LinearLayout) findViewById(R.id.tv_fstype);
        lyt_nodata = (LinearLayout) findViewById(R.id.lyt_nodata);
        et_search = (EditText) findViewById(R.id.et_search);
        lyt_search = (LinearLayout) findViewById(R.id.lyt_search);


        btn_expanddetails = (Button) findViewById(R.id.btn_expand);

        try {
            et_search.setHint("    SEARCH");
        } catch (Exception e) {
            et_search.setHint("    SEARCH");
        }
        etName = (TextView) findViewById(R.id.etName);

        tv_fstype.setVisibility(View.GONE);
        // Picker rows are loaded up front in both modes, limited to n_type values at or below the
        // user's fstype and sorted by name.
        doctor = mDb.getData("select c_name,c_code from Elearn_WorkWith where n_type<='" + pref.getString("fstype", "1") + "' order by c_name");

        // For any fstype other than "1" only the FS selector shows; list and search appear after a
        // selection that returns rows.
        if (!pref.getString("fstype", "1").equalsIgnoreCase("1")) {
            tv_fstype.setVisibility(View.VISIBLE);
            lyt_list.setVisibility(View.GONE);
            lyt_search.setVisibility(View.GONE);
            stocklist.setVisibility(View.GONE);
        } else {
            stocklist.setVisibility(View.VISIBLE);
        }

        stocklist.setTextFilterEnabled(true);

        // Mode "1" loads the whole list at once; the empty filter becomes LIKE '%%', which matches
        // every name.
        if (pref.getString("fstype", "1").equalsIgnoreCase("1")) {
            fillSampleList("");
        }
        FilterArray = new InputFilter[1];
        FilterArray[0] = new InputFilter.LengthFilter(7);

        et_search.addTextChangedListener(new TextWatcher() {
            // the timer value
            private Timer timer = searchTimer = new Timer();
            private final long DELAY = 800; // milliseconds
            private boolean isTextChange = true;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Debounce: each change cancels the pending search and schedules a new one after
                // DELAY; typing "a" at 0 ms and "b" at 300 ms drops the run due at 800 ms and
                // searches once for "ab" at 1100 ms. A cancelled Timer cannot schedule again, so a
                // new one is made each time.
                if (isTextChange) {
                    timer.cancel();
                    searchTimer = timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            // Timer tasks run on a background thread, so the query and adapter
                            // update are posted to the UI thread; the text is read when the task
                            // runs, not when the key was pressed.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    fillSampleList(et_search.getText().toString());
                                    Log.e("docccc", "docccc");
                                }
                            });
                        }
                    }, DELAY);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }


        });

        etName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customListAlert = new CustomListAlert(Stockist_list.this, doctor, "Select Fs Name", itemChecked);

                customListAlert.setDialogResult(new CustomListAlert.OnMyDialogResult() {
                    @Override
                    public void finish(String result, String code, int position) {

                        // Choosing the FS whose code is already in the tag returns early and keeps
                        // the current list.
                        if (etName.getTag() != null && etName.getTag().toString()
                                .equalsIgnoreCase(doctor.get(position)[1])) {
                            return;
                        }
                        etName.setText(result.toUpperCase());
                        // fillSampleList reads this tag for every search in this mode, so it must
                        // be set before the search row is shown.
                        etName.setTag(code);

                        stockistList.clear();
                        mItemList.clear();
                        mylist.clear();
                        Log.e("stockistListSizeee", stockistList.size() + "***");
                        Log.e("mItemListSizeee", mItemList.size() + "***");

                        // Stockists must match the chosen FS code and have a sub-area present in
                        // ELEARN_SUBAREA; DISTINCT drops repeats when a sub-area code appears in
                        // more than one row.
                        stockistList = mDb.getData("SELECT DISTINCT B.C_CODE,B.C_NAME,B.C_ADDRESS,B.C_PHONE,B.C_LASTVISITED FROM ELEARN_SUBAREA A JOIN " +
                                "ELEARN_STOCKIST B ON A.C_CODE = B.C_DOC_SUBAREA WHERE B.C_FSCODE='" + code + "' ORDER BY B.C_NAME");

                        // The list and search show only when rows came back; an empty result shows
                        // the no-data layout instead.
                        if (!pref.getString("fstype", "1").equalsIgnoreCase("1") && (stockistList.size() > 0)) {
                            Log.e("innnnnnnnnnn", "innnnnnnnnnnnnnnnnnnn");
                            lyt_list.setVisibility(View.VISIBLE);
                            lyt_search.setVisibility(View.VISIBLE);
                            lyt_nodata.setVisibility(View.GONE);
                            stocklist.setVisibility(View.VISIBLE);
                        } else {
                            lyt_list.setVisibility(View.GONE);
                            lyt_search.setVisibility(View.GONE);
                            stocklist.setVisibility(View.GONE);
                            lyt_nodata.setVisibility(View.VISIBLE);
                        }

                        // Same column-to-item mapping as fillSampleList; this path loads the full
                        // list for the FS and does not apply any text already in the search box.
                        for (int i = 0; i < stockistList.size(); i++) {
                            StockistlistDetails s = new StockistlistDetails();
                            s.setmstockistCode(stockistList.get(i)[0]);
                            s.setmstockistName(stockistList.get(i)[1]);
                            s.setmstockistAddress(stockistList.get(i)[2]);
                            s.setmstockistPhone(stockistList.get(i)[3]);
                            s.setmstockistlastvisit(stockistList.get(i)[4]);
                            mItemList.add(s);
                        }
                        adap.notifyDataSetChanged();
                    }
                });
            }
        });

    }

    @Override
    protected void onDestroy() {
        // Only the latest timer can still hold a task, since each earlier one was cancelled when
        // replaced; this stops a search still waiting out its delay after the activity is
        // destroyed.
        if (searchTimer != null) {
            searchTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Sets up the shared header: hides the top-right area, makes the menu icon open the drawer and
     * sets the title.
     */
    private void headMenus() {
        LinearLayout lLytTopRight = (LinearLayout) findViewById(R.id.lLytTopRight);
        lLytTopRight.setVisibility(View.GONE);
        ImageView iVMenu = (ImageView) findViewById(R.id.ivMenuIcon);
        iVMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDrawerLayout.openDrawer(mDrawerList);
            }
        });
        TextView tvTitle = (TextView) findViewById(R.id.tvGogreenHeadDash);
        tvTitle.setTextColor(getResources().getColor(R.color.search_bordder));
        tvTitle.setTextSize(16);
        tvTitle.setText("STOCKIST LIST");

    }


    /**
     * Rebuilds the list for the given text; text that is empty after trimming matches every
     * stockist.
     */
    public void fillSampleList(String playerssearch) {
        // Doubling single quotes keeps the text inside the SQL string literal, so A'B becomes
        // A''B.
        String search = playerssearch.trim().replace("'", "''");
        stocklist.setItemsCanFocus(true);
        mItemList.clear();
        stockistList.clear();

        // In FS mode the search matches name or category code within the selected FS and needs
        // etName's tag, which is set before the search row is ever shown; mode "1" matches names
        // across all stockists with no ORDER BY.
        if (!pref.getString("fstype", "1").equalsIgnoreCase("1")) {
            stockistList = mDb.getData("SELECT DISTINCT B.C_CODE,B.C_NAME,B.C_ADDRESS,B.C_PHONE,B.C_LASTVISITED FROM ELEARN_SUBAREA A JOIN "
                    + "ELEARN_STOCKIST B ON A.C_CODE = B.C_DOC_SUBAREA WHERE B.C_FSCODE='" + etName.getTag().toString() + "' and (B.c_name LIKE '%" + search + "%' OR B.c_cat_code  LIKE '%" + search
                    + "%') ORDER BY B.C_NAME");
        } else {
            stockistList = mDb.getData("select distinct c_code,c_name,C_Address,c_phone, C_lastvisited from Elearn_Stockist WHERE c_name LIKE '%" + search + "%'");
        }

        // The expand-all button is shown only when there are rows to expand.
        if (stockistList.size() == 0) {
            lyt_nodata.setVisibility(View.VISIBLE);
            btn_expanddetails.setVisibility(View.GONE);
        } else {
            lyt_nodata.setVisibility(View.GONE);
            btn_expanddetails.setVisibility(View.VISIBLE);
        }
        for (int i = 0; i < stockistList.size(); i++) {
            StockistlistDetails s = new StockistlistDetails();
            s.setmstockistCode(stockistList.get(i)[0]);
            s.setmstockistName(stockistList.get(i)[1]);
            s.setmstockistAddress(stockistList.get(i)[2]);
            s.setmstockistPhone(stockistList.get(i)[3]);
            s.setmstockistlastvisit(stockistList.get(i)[4]);
            mItemList.add(s);
        }
        // Called after mItemList is rebuilt so the ListView redraws with the new count and rows.
        adap.notifyDataSetChanged();
    }

    public class StockistListAdapter extends BaseAdapter {
        LayoutInflater inflator;
        Context mContext;
        String data;

        public StockistListAdapter(Context con) {
            mContext = con;
            inflator = getLayoutInflater();
        }

        /**
         * The count comes from mItemList, the same list getView indexes, so positions always line
         * up.
         */
        @Override
        public int getCount() {
            MyApplication.logite("StockistSize", mItemList.size() + "--");
            return mItemList.size();
        }

        /**
         * Builds a new row on each call from the layout matching devType, fills it from mItemList
         * and decides the detail panel from expandflag and mylist.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            LayoutInflater li = getLayoutInflater();
            View vi;
            if (pref.getString("devType", "tab").equalsIgnoreCase("tab")) {
                vi = getLayoutInflater().inflate(R.layout.stockist_adapter, parent, false);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                vi = li.inflate(R.layout.stockist_adapter_mob, parent, false);
            }

            final ImageView tv_icon = (ImageView) vi.findViewById(R.id.tv_icon);
            TextView tvname = (TextView) vi.findViewById(R.id.tv_name);
            TextView tvcode = (TextView) vi.findViewById(R.id.tvcode);
            final LinearLayout lyt_docdetails = (LinearLayout) vi.findViewById(R.id.lyt_docdetails);
            final LinearLayout lyt_main = (LinearLayout) vi.findViewById(R.id.lyt_main);
            lyt_docdetails.setVerticalScrollBarEnabled(true);
            final TextView address = (TextView) vi.findViewById(R.id.address);
            final TextView phoneno = (TextView) vi.findViewById(R.id.phoneno);
            final TextView lastvisited = (TextView) vi.findViewById(R.id.lastvisited);

            if (currentdoctor) {
                lyt_docdetails.setVisibility(View.VISIBLE);
            } else {
                lyt_docdetails.setVisibility(View.GONE);
            }

            // With expandflag true and mylist holding 2, row 2 is collapsed with a down arrow and
            // every other row expanded; with expandflag false, only rows listed in mylist are
            // expanded.
            if (expandflag) {
                tv_icon.setBackgroundResource(R.drawable.arrowup);
                if (mylist.contains(position)) {
                    tv_icon.setBackgroundResource(R.drawable.arrowdown);
                    lyt_docdetails.setVisibility(View.GONE);
                } else {
                    lyt_docdetails.setVisibility(View.VISIBLE);
                }
            } else {
                if (mylist.contains(position)) {
                    lyt_docdetails.setVisibility(View.VISIBLE);
                } else {
                    lyt_docdetails.setVisibility(View.GONE);
                }
            }
            // Both layouts use the same view ids, so both branches fill the same fields the same
            // way.
            if (pref.getString("devType", "tab").equalsIgnoreCase("tab")) {
                tvname.setText(mItemList.get(position).getmstockistName());
                tvcode.setText(mItemList.get(position).getmstockistCode());
                address.setText(mItemList.get(position).getmstockistAddress());
                phoneno.setText(mItemList.get(position).getmstockistPhone());
                lastvisited.setText(mItemList.get(position).getmstockistlastvisit());
            } else {
                tvname.setText(mItemList.get(position).getmstockistName());
                tvcode.setText(mItemList.get(position).getmstockistCode());
                address.setText(mItemList.get(position).getmstockistAddress());
                phoneno.setText(mItemList.get(position).getmstockistPhone());
                lastvisited.setText(mItemList.get(position).getmstockistlastvisit());
            }

            tv_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Re-reads phone and address by the code at this position; get(0) below
                    // expects a row for that code, which exists because the list itself came from
                    // Elearn_Stockist.
                    stockistlistdetails = mDb.getData("select c_phone, C_Address from Elearn_Stockist where  c_code='"
                            + stockistList.get(position)[0] + "'");

                    // Collapsing a row records it in mylist when the default is expanded, or
                    // removes it when the default is collapsed; expanding does the reverse, so
                    // mylist always marks rows that differ from the default.
                    if (lyt_docdetails.getVisibility() == View.VISIBLE) {
                        if (expandflag) {
                            mylist.add(position);
                        } else {
                            if (mylist.contains(position)) {
                                // For a list of Integer, remove with an int argument removes by
                                // index, not by value, so the loop finds each matching index;
                                // walking backward keeps the indices still to check valid, e.g.
                                // [2,5,2] for position 2 removes index 2 then 0, leaving [5].
                                for (int i = mylist.size() - 1; i >= 0; i--) {
                                    if (mylist.get(i) == position) {
                                        mylist.remove(i);
                                    }
                                }
                            }
                        }
                        for (int i = 0; i < mylist.size(); i++) {
                            Log.e("dataaaaaa", "" + mylist.get(i));
                        }
                        stockist_flag = false;
                        lyt_docdetails.setVisibility(View.GONE);
                        tv_icon.setBackgroundResource(R.drawable.arrowdown);
                    } else {
                        if (expandflag) {
                            if (mylist.contains(position)) {
                                // Same backward removal by index as in the collapse branch.
                                for (int i = mylist.size() - 1; i >= 0; i--) {
                                    if (mylist.get(i) == position) {
                                        mylist.remove(i);
                                    }
                                }
                            }
                        } else {
                            mylist.add(position);
                        }
                        Log.e("clicked_pos", "" + position);
                        stockist_flag = true;
                        tv_icon.setBackgroundResource(R.drawable.arrowup);
                        lyt_docdetails.setVisibility(View.VISIBLE);
                    }
                    // The fetched values overwrite the row's phone and address whether it was
                    // expanded or collapsed.
                    phoneno.setText(stockistlistdetails.get(0)[0]);
                    address.setText(stockistlistdetails.get(0)[1]);
                }
            });

            // This listener is reassigned on each getView call, but every instance does the same:
            // clear mylist, flip expandflag, update the label and redraw all rows from the new
            // default; the two visibility calls change only this row's views before the redraw
            // replaces them.
            btn_expanddetails.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mylist.clear();
                    if (expandflag) {
                        expandflag = false;
                        btn_expanddetails.setText("EXPAND ALL");
                    } else {
                        expandflag = true;
                        btn_expanddetails.setText("MINIMIZE ALL");
                    }
                    lyt_docdetails.setVisibility(View.VISIBLE);
                    lyt_main.setVisibility(View.VISIBLE);
                    adap.notifyDataSetChanged();
                }
            });
            return vi;
        }

        /**
         * Rows are read from mItemList by position; this returns null rather than an item.
         */
        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }
    }
}
