/*
 * Runs the order-entry screen for a stockist visit. It loads the dated master items together with
 * any quantity, stock-on-hand (SOH) and note already recorded for this stockist's order, shows
 * them in an editable list, and writes them back to the local database. onCreate reads the intent
 * extras and calls loadList, which picks the order number and builds two index-aligned lists:
 * itemList holds code, name and rate, and savedList holds code, qty, SOH and note. The adapter's
 * text watchers rewrite savedList entries and recompute the total. On save, the phone and SOH
 * settings are checked, then Task reconciles item rows, deletion records and the order header in
 * the background and closes the screen.
 */
package com.caldevex.sfa;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.database.DatabaseUtils;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.caldevex.database.LocalDatabase;
import com.caldevex.helper.GPSTracker;
import com.caldevex.sfa_mvc.common.MultipleLoginLogoutCheck;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The layout is inflated into NavigationAct's frameLayout, so this screen sits inside the shared
 * navigation shell.
 */
@SuppressLint("ViewHolder")
public class Stockist_Order_Activity extends NavigationAct {

    Chemist_Activity.StockAdapter adapter;
    Button btnPromotional;
    /**
     * Set only by loadList and then used by every save query, including those run by Task.
     */
    private String orderNo;
    /**
     * Each row is [c_code, c_name, c_stk_rate, _id] from Elearn_Fmcg_Master. Row i must describe
     * the same item as savedList row i; both queries use the same type and date filter and the
     * same order by n_type, _id.
     */
    List<String[]> itemList = new ArrayList<String[]>();
    /**
     * Each row is [code, qty, soh, note], with empty strings where nothing was entered. The
     * adapter watchers replace entries in place, and both save validation and Task read from this
     * list.
     */
    List<String[]> savedList = new ArrayList<String[]>();
    List<String[]> stkList = new ArrayList<String[]>();
    List<String[]> mobileNumber = new ArrayList<String[]>();
    private TextView txt_orderTotal;
    private Button btn_save;
    /**
     * Set true in Task.onPreExecute and read by totalAmount, so row redraws during a save cannot
     * re-enable Save. It is not reset because the screen finishes when the save ends.
     */
    private boolean saving = false;

    LocalDatabase mDb = MyApplication.mDb;
    /**
     * Mostly copied from the launching intent's extras in onCreate. chemCode holds the stockist
     * code, which arrives under the "doctor" key.
     */
    String dcrNo, chemCode, subArea, qty,_repDate, repDate, note, postDate, soh, phoneNo;
    ListView lvListView;
    EditText etphoneNo;
    Bundle extras;
    private LinearLayout lytPhone;
    GPSTracker gpsTracker;
    /**
     * Built with isEmpty false, so the normal display never highlights SOH fields; only sohCkeck
     * swaps in an adapter built with true.
     */
    ItemAdapter adap = new ItemAdapter(false);
    SharedPreferences pref;
    String stkPhoneFlag = "1", stkSohFlag = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("sfa", "Stockist_Order_Activity");
        pref = this.getSharedPreferences("FSCODE", Context.MODE_PRIVATE);
        extras = getIntent().getExtras();
        // When devType is unset it defaults to "tab", and tablets keep free rotation. Any other
        // stored value locks the screen to portrait.
        if (!pref.getString("devType", "tab").equalsIgnoreCase("tab")) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // The login check runs before any layout or database work for this screen.
        new MultipleLoginLogoutCheck(this).getLoginStatus();
        getLayoutInflater().inflate(R.layout.stkorderentry_mob, frameLayout);
        TextView tvStk = (TextView) findViewById(R.id.tvStk);
        TextView tvStkCode = (TextView) findViewById(R.id.tvStkCode);

        // Looks up the stockist name and removes literal "[]" sequences from it. The code passed
        // as "doctor" must exist in ELEARN_STOCKIST, because the first row is read without a size
        // check.
        List<String[]> retString = mDb.getData("SELECT DISTINCT REPLACE(C_NAME, '[]', '') FROM ELEARN_STOCKIST " +
                "WHERE C_CODE = " + sqlText(extras.getString("doctor")));

        tvStk.setText(retString.get(0)[0]);
        tvStkCode.setText(extras.getString("doctor").trim().toUpperCase(Locale.ENGLISH));
        EditText etSearch = (EditText) findViewById(R.id.et_search);

        headMenus();

        etSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Default result for the caller. It is replaced by 13 only when the promotional screen
        // returns that code.
        setResult(1);
        txt_orderTotal = (TextView) findViewById(R.id.tv_ordertotal);
        btn_save = (Button) findViewById(R.id.btn_save);
        lvListView = (ListView) findViewById(R.id.lv_order_items);
        etphoneNo = (EditText) findViewById(R.id.etphoneNo);
        lytPhone = (LinearLayout) findViewById(R.id.lytPhone);

        btnPromotional = (Button) findViewById(R.id.btnPromotional);
        // The phone row is hidden unless N_stkPhoneFlag is "1". The save handler reads the same
        // flag to decide whether a phone number is required.
        if (!pref.getString("N_stkPhoneFlag", "n.a").equalsIgnoreCase("1")) {
            lytPhone.setVisibility(View.GONE);
        }

        dcrNo = extras.getString("dcr_no");
        subArea = extras.getString("subarea");
        repDate = extras.getString("repdate");
        _repDate = extras.getString("_repdate");
        chemCode = extras.getString("doctor");
        phoneNo = extras.getString("phoneno");

        // Rows whose phone is the literal text 'NULL' are skipped. The first distinct phone found
        // fills the field, otherwise it starts empty.
        mobileNumber = mDb.getData("SELECT DISTINCT C_PHONE FROM Elearn_Stockist WHERE C_CODE ="
                + sqlText(extras.getString("doctor")) + " and  c_phone != 'NULL'");

        if (mobileNumber.size() > 0) {
            etphoneNo.setText(mobileNumber.get(0)[0]);
        } else {
            etphoneNo.setText("");
        }

        // Must run before setAdapter, because getCount and getView read itemList and savedList.
        loadList();

        lvListView.setAdapter(adap);
        // Save starts disabled. The first row drawn calls totalAmount, which enables it.
        btn_save.setEnabled(false);
        btn_save.setOnClickListener(mClickListener);
        btnPromotional.setOnClickListener(mClickListener);
        // Any change in scroll state hides the soft keyboard from the focused view and sets the
        // window to keep it hidden while the user scrolls through rows.
        lvListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                InputMethodManager mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (getWindow().getCurrentFocus() != null) {
                    mgr.hideSoftInputFromWindow(getWindow().getCurrentFocus().getWindowToken(), 0);
                }
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    /**
     * Turns the shared header into a back-arrow bar. The arrow only finishes this screen, and the
     * title is set to "ORDER ENTRY".
     */
    private void headMenus() {
        LinearLayout lLytTopRight = (LinearLayout) findViewById(R.id.lLytTopRight);
        lLytTopRight.setVisibility(View.GONE);
        ImageView ivMenuIcon = (ImageView) findViewById(R.id.ivMenuIcon);
        ivMenuIcon.setBackgroundResource(R.drawable.blue_back);
        ivMenuIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TextView tvGogreenHeadDash = (TextView) findViewById(R.id.tvGogreenHeadDash);
        tvGogreenHeadDash.setTextColor(getResources().getColor(R.color.search_bordder));
        tvGogreenHeadDash.setTextSize(16);
        tvGogreenHeadDash.setText("ORDER ENTRY");
    }

    /**
     * Chooses the order number and loads both item lists. An existing order for this report and
     * stockist is reused; otherwise the next number after the highest stored one is used, or "1"
     * when the table is empty.
     */
    private void loadList() {

        String retOrderNo = "";
        // The where clause is just "_id", which matches every row, so this only tests whether
        // Elearn_Fmcg_oe holds any order at all.
        if (mDb.getUserData("Elearn_Fmcg_oe", "_id", "_id").length > 0) {

            try {
                // A null c_chem_code marks a stockist order rather than a chemist order. When no
                // row matches, indexing [0] throws and the catch falls back to the next number;
                // for example, a highest n_orderno of 41 gives 42.
                retOrderNo = (mDb.getUserData("Elearn_Fmcg_oe", "n_orderno", "n_dwr_no = " + sqlText(dcrNo) +
                        " and c_chem_code is null  and c_stk_code = " + sqlText(chemCode), "_id")[0]);
            } catch (Exception e) {
                // no order yet for this stockist: take the next order number
                retOrderNo = mDb.rawQuery("Select (n_orderno + 1) n_orderno from Elearn_Fmcg_oe order by n_orderno desc limit 1", "n_orderno")[0];
            }
        } else {
            retOrderNo = "1";
        }

        // Only item types 1 and 2 whose date range covers the report date (_repdate) are offered,
        // ordered by type and then _id.
        itemList = mDb.getData("Elearn_Fmcg_Master", new String[]{"c_code", "c_name", "c_stk_rate", "_id"},
                "n_type in (1,2) and " + sqlText(extras.getString("_repdate")) + " BETWEEN " +
                        "d_from_date AND d_to_date", "n_type, _id");

        orderNo = retOrderNo;

        // A left join over the same master rows and order as itemList, so items never ordered
        // still get a row with empty qty, soh and note.
        savedList = mDb.getData("SELECT distinct c_code, ifnull(n_qty, '') qty, ifnull(n_soh, '') soh, ifnull(c_item_note, '') note " +
                "from elearn_fmcg_master left join (SELECT c_item_code, n_qty, n_soh, c_item_note from elearn_oe_item " +
                "where n_orderno = " + sqlText(orderNo) + ") on c_code = c_item_code where n_type in (1,2) and "
                + sqlText(extras.getString("_repdate")) + " BETWEEN d_from_date AND d_to_date order by n_type, _id");

    }

    /**
     * Works out a row's line value from its rate and qty text. For example, rate "12.5" and qty
     * "3" give 37.5, shown as "37.5". The "#.##" pattern rounds to two places and drops trailing
     * zeros: 10.333 shows "10.33" and 20.0 shows "20". An empty input gives "" and a zero input
     * gives "0". Text that is not a number throws NumberFormatException from parseDouble.
     */
    private String getTotal(String rate, String qty) {

        if (rate.equals("") || qty.equals("")) {
            return "";
        } else if (Double.parseDouble(rate) == 0 || Double.parseDouble(qty) == 0) {
            return "0";
        } else {
            Double val = Double.valueOf(rate) * Double.valueOf(qty);
            DecimalFormat df = new DecimalFormat("#.##");
            return df.format(val);
        }
    }

    /**
     * Sums qty times rate over every row that has a qty, taking the rate from itemList at the same
     * index. For example, qty 2 at rate 10 plus qty 3 at rate 1.5 gives 24.5. Rows with only an
     * SOH add nothing.
     */
    private void totalAmount() {
        Double val = 0.0;
        for (int i = 0; i < savedList.size(); i++) {
            if (savedList.get(i)[1].length() > 0) {
                val = val + (Double.parseDouble(savedList.get(i)[1]) * Double.parseDouble(itemList.get(i)[2]));
            }
        }
        DecimalFormat df = new DecimalFormat("#.##");
        txt_orderTotal.setText(df.format(val));
        // DecimalFormat always yields at least one digit, so every call enables Save unless a
        // save is running.
        if (txt_orderTotal.getText().toString().length() > 0) {
            btn_save.setEnabled(!saving);
        } else {
            btn_save.setEnabled(false);
        }
    }

    /**
     * String.valueOf turns null into the text "null". The escape doubles any single quotes and
     * wraps the value in quotes, so O'Brien becomes 'O''Brien'.
     */
    private static String sqlText(String value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    /**
     * Returns the first matching value of column fi from Elearn_oe_item, or "" when nothing
     * matches or the query throws.
     */
    public String getOrderData(String fi, String where) {
        String ret = "";
        try {
            ret = mDb.getUserData("Elearn_oe_item", fi, where, "_id")[0];
        } catch (Exception e) {
        }
        return ret;
    }

    View.OnClickListener mClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {

                case R.id.btnPromotional:
                    // Records the visit in Elearn_Dcr_Doctor with n_visit "1" and n_edetail "0".
                    // It updates the row for this report and stockist, and inserts a "not sent"
                    // row only when the update touched no rows.
                    if (mDb.updateAnyData("Elearn_Dcr_Doctor",
                            new String[]{"n_dwr_no", "c_code", "n_edetail", "n_pob", "n_visit", "d_date",
                                    "c_time", "b_flag"},
                            new String[]{dcrNo, chemCode, "0", "", "1", _repDate, "", "false"},
                            "n_dwr_no = " + sqlText(extras.getString("dcr_no")) +
                                    " and c_code = " + sqlText(chemCode)) <= 0) {
                        mDb.insertData(9, new String[]{"n_dwr_no", "c_code", "n_edetail", "n_pob",
                                        "n_visit", "d_date", "c_time", "b_flag", "n_send_status"},
                                new String[]{dcrNo, chemCode, "0", "", "1", _repDate, "", "false",
                                        "not sent"},
                                "Elearn_Dcr_Doctor");
                    }
                    // Read after the update-or-insert above, so a row normally exists and its _id
                    // is passed on as "rowid".
                    String rowId = mDb.getUserData("Elearn_Dcr_Doctor", "_id", "n_dwr_no = " + sqlText(extras.getString("dcr_no")) +
                            " and c_code = " + sqlText(chemCode), "_id")[0];
                    Intent intent = new Intent(Stockist_Order_Activity.this, Fmcg_Promo.class);
                    intent.putExtra("chemCode", chemCode);
                    intent.putExtra("entryType", extras.getString("entryType"));
                    intent.putExtra("dcr_no", dcrNo);
                    intent.putExtra("rowid", rowId);
                    intent.putExtra("fmcg_type", extras.getString("fmcg_type"));
                    intent.putExtra("_repdate", extras.getString("_repdate"));
                    intent.putExtra("subarea", subArea);
                    intent.putExtra("n_type", extras.getString("n_type"));
                    // The promotional screen is opened with request code 501, but onActivityResult
                    // looks only at the result code.
                    startActivityForResult(intent, 501);
                    break;

                case R.id.btn_save:

                    // The typed phone is stored on the stockist master before any validation, so
                    // it persists even when the checks below stop the save.
                    mDb.updateAnyData("Elearn_Stockist", new String[]{"C_Phone"},
                            new String[]{etphoneNo.getText().toString().trim()}, "c_code = " + sqlText(chemCode));
                    // When N_stkSohFlag is "1", every item row needs an SOH value; sohCkeck jumps
                    // to the first missing one and the save stops.
                    if (pref.getString("N_stkSohFlag", "n.a").equalsIgnoreCase("1")) {
                        boolean status = sohCkeck();
                        if (!status) {
                            return;
                        }
                    }

                    // When the phone is required, the text must be non-empty and exactly 10
                    // characters long. For example, "98765" is rejected.
                    if (pref.getString("N_stkPhoneFlag", "n.a").equalsIgnoreCase("1")) {
                        if (etphoneNo.getText().toString().equalsIgnoreCase("")) {
                            Toast.makeText(Stockist_Order_Activity.this, "Please Enter Phone Number", Toast.LENGTH_SHORT).show();
                        } else {
                            if (etphoneNo.getText().length() != 10) {
                                Toast.makeText(Stockist_Order_Activity.this, "Please Enter Valid Number", Toast.LENGTH_SHORT).show();
                            } else {
                                // Save is disabled before the task starts so a second tap cannot
                                // launch another save.
                                btn_save.setEnabled(false);
                                new Task().execute("save");
                            }

                        }
                    } else {
                        // When the phone is optional, an empty field passes. Otherwise the text
                        // needs at least 10 characters, so only lengths under 10 are rejected
                        // here.
                        if (!etphoneNo.getText().toString().trim().equalsIgnoreCase("") && etphoneNo.getText().length() < 10) {
                            Toast.makeText(Stockist_Order_Activity.this, "Please Enter Valid Number", Toast.LENGTH_SHORT).show();
                        } else {
                            btn_save.setEnabled(false);
                            new Task().execute("save");
                        }
                    }
                    break;
            }

        }
    };

    /**
     * Saves the order items, records removed items and the order header, then closes the screen.
     */
    public class Task extends AsyncTask<String, String, Void> {
        /**
         * Item rows already stored for this order; index 4 holds c_status.
         */
        List<String[]> dbList = new ArrayList<>();
        // Copies taken on the UI thread when the task is created, so the background work reads a
        // stable set of rows and phone number.
        List<String[]> savedList = new ArrayList<>(Stockist_Order_Activity.this.savedList);
        String phoneText = etphoneNo.getText().toString().trim();

        public Task() {

            // The inner join keeps only master items that already have a row for this order.
            // Because the query runs in the constructor, it executes on the UI thread when the
            // task is created.
            dbList = mDb.getData("SELECT distinct c_code, ifnull(n_qty, '') qty, ifnull(n_soh, '') soh, ifnull(c_item_note, '') note, ifnull(c_status, '') from elearn_fmcg_master inner join (SELECT c_item_code, " +
                    "n_qty, n_soh, c_item_note, c_status from elearn_oe_item " +
                    "where n_orderno = " + sqlText(orderNo) + ") on c_code = c_item_code order by _id");

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Any row redraw after this point leaves Save disabled; see totalAmount.
            saving = true;
            // Keeps the display awake while the background writes run; onPostExecute clears the
            // flag.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        @Override
        protected Void doInBackground(String... passing) {
            if (passing[0].equalsIgnoreCase("save")) {
                boolean status;
                // For each stored item, status becomes true if savedList still has a qty or an SOH
                // for the same code. Setting j to the size ends the inner loop early.
                for (int i = 0; i < dbList.size(); i++) {
                    status = false;
                    for (int j = 0; j < savedList.size(); j++) {
                        if (dbList.get(i)[0].equalsIgnoreCase(savedList.get(j)[0])) {
                            Log.i("savedsize", savedList.get(j)[0]);
                            Log.i("dblist", dbList.get(i)[0] + "::" + dbList.get(i)[4]);
                            if (savedList.get(j)[1].length() > 0 || savedList.get(j)[2].length() > 0) {
                                Log.i("savedsize", savedList.get(j)[0]);
                                Log.i("dblist", dbList.get(i)[0] + "exist");
                                status = true;
                                j = savedList.size();
                            }
                        }
                    }
                    // The item was cleared on screen, so its row is deleted. If its status is
                    // anything other than "not sent", meaning it had already gone out, an
                    // Elearn_del_oi record is kept so the removal can be reported later.
                    if (!status) {
                        mDb.deleteData("Elearn_oe_item", "n_orderno = " + sqlText(orderNo) + " and c_item_code = " + sqlText(dbList.get(i)[0]));
                        if (!dbList.get(i)[4].equalsIgnoreCase("not sent")) {
                            Log.i("existing", "inserted");
                            mDb.insertData(3, new String[]{"n_orderno", "c_code", "b_flag"},
                                    new String[]{orderNo, dbList.get(i)[0], "false"},
                                    "Elearn_del_oi");
                        }
                    } else {
                        // The item is still present, so any earlier deletion record for it is
                        // dropped.
                        mDb.deleteData("Elearn_del_oi", "n_orderno = " + sqlText(orderNo) + " and c_code = " + sqlText(dbList.get(i)[0]));
                    }
                }
                // Item rows still "not sent" are cleared and rewritten from savedList; sent rows
                // are updated and keep their status. Rows inserted here get c_status "not sent".
                mDb.deleteData("Elearn_oe_item", "n_orderno = " + sqlText(orderNo) + " and c_status = 'not sent'");
                // Each row with a qty or SOH is first updated, which keeps the status of
                // already-sent rows, and inserted only when no row was updated. For example, a
                // code whose "not sent" row was just deleted falls through to the insert.
                for (int i = 0; i < savedList.size(); i++) {
                    if (savedList.get(i)[1].length() > 0 || savedList.get(i)[2].length() > 0) {
                        int canUpdate = mDb.updateAnyData("Elearn_oe_item", new String[]{"n_qty", "n_soh", "c_item_note", "c_phone", "b_flag"},
                                new String[]{savedList.get(i)[1], savedList.get(i)[2], savedList.get(i)[3],
                                        phoneText, "false"}, "n_orderno = " + sqlText(orderNo) + " and c_item_code = " + sqlText(savedList.get(i)[0]));
                        if (canUpdate <= 0) {
                            mDb.insertData(8, new String[]{"n_orderno", "c_item_code", "n_qty",
                                            "n_soh", "c_item_note", "b_flag", "c_status", "c_phone"},
                                    new String[]{orderNo, savedList.get(i)[0], savedList.get(i)[1],
                                            savedList.get(i)[2], savedList.get(i)[3], "false", "not sent",
                                            phoneText}, "Elearn_oe_item");
                        }
                    }
                }
                // If the order still has item rows, the stockist's header is updated, or inserted
                // when none matched, and any pending order-deletion record for this stockist is
                // removed.
                if (mDb.getUserData("Elearn_oe_item", "_id", "n_orderno = " + sqlText(orderNo), "_id").length > 0) {

                    int canUpdate = mDb.updateAnyData("Elearn_Fmcg_oe",
                            new String[]{"b_flag"},
                            new String[]{"false"}, "n_dwr_no = " + sqlText(dcrNo) +
                                    " and c_chem_code is null and c_stk_code = " + sqlText(chemCode));
                    if (canUpdate <= 0) {
                        mDb.insertData(8, new String[]{"n_dwr_no", "n_orderno",
                                        "d_rep_date", "d_date", "c_stk_code", "n_type",
                                        "b_flag", "c_status"},
                                new String[]{dcrNo, orderNo, _repDate, extras.getString("postdate"),
                                        chemCode, extras.getString("fmcg_type"), "false", "not sent"},
                                "Elearn_Fmcg_oe");
                    }
                    mDb.deleteData("Elearn_del_order", "n_dwr_no = " + sqlText(dcrNo) + " and c_stk_code = "
                            + sqlText(chemCode) + " and (c_chem_code is null or c_chem_code = '')");

                } else if (mDb.getUserData("Elearn_Fmcg_oe", "_id", "n_orderno = " + sqlText(orderNo) + " " +
                        "and (c_status = 'sent' or c_status = 'modified')", "_id").length > 0) {

                    // The order now has no items, but its header had already gone out as sent or
                    // modified. An Elearn_del_order entry with an empty chemist code records the
                    // removal before the header and its item-deletion records are dropped.
                    mDb.insertData(5, new String[]{"n_dwr_no", "c_chem_code", "c_stk_code", "n_type", "b_flag"},
                            new String[]{dcrNo, "", chemCode, extras.getString("fmcg_type"), "false"},
                            "Elearn_del_order");
                    mDb.deleteData("Elearn_Fmcg_oe", "n_orderno = " + sqlText(orderNo));
                    mDb.deleteData("Elearn_del_oi", "n_orderno = " + sqlText(orderNo));

                } else {

                    // The order has no items and its header was never sent, so the header and
                    // item-deletion records are simply dropped.
                    mDb.deleteData("Elearn_Fmcg_oe", "n_orderno = " + sqlText(orderNo));
                    mDb.deleteData("Elearn_del_oi", "n_orderno = " + sqlText(orderNo));

                }
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            // Closing without setting a new result leaves the result code 1 set in onCreate.
            finish();
        }
    }

    /**
     * Holds the views of one list row. A fresh holder is built on every getView call, so it is
     * never shared between rows.
     */
    static class ViewHolder {
        int position;
        TextView tvName;
        TextView tvRate;
        EditText txtQty;
        EditText txtSOH;
        TextView tvTotal;
        Button btnRCPA;
        EditText txtNote;
    }

    /**
     * isEmpty is true only in the adapter that sohCkeck installs. isError lets just one row with
     * an empty SOH be highlighted and focused per adapter instance.
     */
    private class ItemAdapter extends BaseAdapter {
        boolean isEmpty = false, isError = false;

        public ItemAdapter(boolean isEmpty) {
            this.isEmpty = isEmpty;
            isError = false;
        }

        @Override
        public int getCount() {
            // Row count follows itemList, so savedList must have at least as many rows for the
            // index lookups in getView.
            return itemList.size();
        }

        @SuppressLint("ViewHolder")
        @Override
        public View getView(final int position, View arg1, ViewGroup arg2) {
            // A new row is inflated on every call instead of reusing arg1. Each row's watchers are
            // therefore attached to fresh views and capture only this position.
            View row = getLayoutInflater().inflate(R.layout.orderitem_lv, arg2,
                    false);
            final ViewHolder holder = new ViewHolder();

            holder.tvName = (TextView) row.findViewById(R.id.tv_item_name);
            holder.tvRate = (TextView) row.findViewById(R.id.tv_rate);
            holder.txtQty = (EditText) row.findViewById(R.id.txt_qty);
            holder.txtSOH = (EditText) row.findViewById(R.id.txt_SOH);
            holder.tvTotal = (TextView) row.findViewById(R.id.tv_total);
            holder.btnRCPA = (Button) row.findViewById(R.id.btn_rcpa);
            holder.txtNote = (EditText) row.findViewById(R.id.txt_total_note);
            row.setTag(holder);

            holder.btnRCPA.setVisibility(View.GONE);
            holder.tvName.setText(itemList.get(position)[1]);
            holder.tvName.setTag(itemList.get(position)[0]);
            holder.tvRate.setText(itemList.get(position)[2]);
            // The fields are filled before the watchers are added, so loading the saved values
            // does not itself trigger savedList rewrites.
            holder.txtQty.setText(savedList.get(position)[1]);
            holder.txtSOH.setText(savedList.get(position)[2]);
            holder.txtNote.setText(savedList.get(position)[3]);

            // highlight only the first empty SOH field when validation failed
            if (holder.txtSOH.getText().toString().trim().equalsIgnoreCase("") && isEmpty && !isError) {
                isError = true;
                holder.txtSOH.setBackgroundColor(ContextCompat.getColor(Stockist_Order_Activity.this,R.color.alertHeaderBody1));
                holder.txtSOH.requestFocus();
                showKeyboard(getApplicationContext());
            }

            // Shows the line value for the stored qty, using getTotal's empty and zero rules.
            holder.tvTotal.setText(
                    getTotal(holder.tvRate.getText().toString(), holder.txtQty.getText().toString()));


            holder.txtQty.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before,
                                          int count) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,
                                              int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    holder.tvTotal.setText(
                            getTotal(holder.tvRate.getText().toString(), holder.txtQty.getText().toString()));

                    // Replaces the whole entry with the current text of all three fields, taking
                    // the code from the name view's tag, so edits to qty, SOH and note stay
                    // together.
                    savedList.set(position, new String[]{holder.tvName.getTag().toString(),
                            holder.txtQty.getText().toString(),
                            holder.txtSOH.getText().toString(),
                            holder.txtNote.getText().toString()});
                    // Only qty affects the order total, so only this watcher recomputes it.
                    totalAmount();

                }
            });
            holder.txtSOH.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before,
                                          int count) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,
                                              int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Keeps savedList in step with the SOH field, which sohCkeck and the save task
                    // read.
                    savedList.set(position, new String[]{holder.tvName.getTag().toString(),
                            holder.txtQty.getText().toString(),
                            holder.txtSOH.getText().toString(),
                            holder.txtNote.getText().toString()});
                }
            });
            holder.txtNote.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before,
                                          int count) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,
                                              int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Same full-entry update as the qty watcher, for edits to the note.
                    savedList.set(position, new String[]{holder.tvName.getTag().toString(),
                            holder.txtQty.getText().toString(),
                            holder.txtSOH.getText().toString(),
                            holder.txtNote.getText().toString()});
                }

            });
            // Pressing Done on the note moves focus back to the row's qty field. Returning false
            // lets the keyboard's default Done handling continue.
            holder.txtNote.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if (actionId == EditorInfo.IME_ACTION_DONE) {

                        try {

                            holder.txtQty.requestFocus();

                        } catch (Exception e) {
                        }
                        return false;

                    }
                    return false;

                }
            });

            // Drawing any row recomputes the total, which also enables Save unless a save is running.
            totalAmount();

            return row;
        }

        @Override
        public Object getItem(int arg0) {
            return null;
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * Pauses the shared timer while this screen is visible. It leaves through exitApp if a logout
     * is pending, and returns early when location is unavailable (after prompting for settings) or
     * when the time setting has changed.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MyApplication.timer.cancel();
        if (MyApplication.isLogout) {
            MyApplication.exitApp(Stockist_Order_Activity.this, this);
            return;
        } else {
            gpsTracker = new GPSTracker(Stockist_Order_Activity.this);
            if (!gpsTracker.canGetLocation()) {
                gpsTracker.showSettingsAlert();
                return;
            } else {
                if (MyApplication.isTimeSettingChanged(Stockist_Order_Activity.this, this)) {
                    return;
                } else {
                    MyApplication.isLogout = false;
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.i("Stockist_Order_Activity", "Onpause called");
        // Restarts the shared timer that onResume cancelled, so it only runs while this screen is
        // in the background.
        MyApplication.timer.start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 13 from the promotional screen is passed to this screen's caller, and this
        // screen closes too.
        if (resultCode == 13) {
            setResult(resultCode);
            finish();
        }
    }

    /**
     * Returns false at the first row whose SOH is empty. It then installs a highlighting adapter,
     * scrolls to that row and opens the keyboard. For example, with SOH values "5", "" and "", the
     * user is sent to row 1.
     */
    private boolean sohCkeck() {

        for (int i = 0; i < savedList.size(); i++) {

            if (savedList.get(i)[2].toString().equalsIgnoreCase("")) {

                Toast.makeText(Stockist_Order_Activity.this, "Please Enter SOH!", Toast.LENGTH_SHORT).show();
                ItemAdapter iadap = new ItemAdapter(true);
                lvListView.setAdapter(iadap);
                iadap.notifyDataSetChanged();
                lvListView.setSelection(i);
                showKeyboard(getApplicationContext());
                return false;
            }

        }

        return true;
    }

    /**
     * Forces the soft keyboard open, for use right after a field has been given focus.
     */
    public void showKeyboard(Context context) {
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }
}
