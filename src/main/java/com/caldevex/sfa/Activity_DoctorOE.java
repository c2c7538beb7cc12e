/*
 * Lets a rep record product-wise order quantities, stock on hand and notes for one doctor or
 * chemist within a daily call report, and keeps them in the local database. onCreate reads the
 * call details from the intent extras and calls loadList. loadList fills three lists: itemList
 * holds the rows shown and is narrowed by the search box, filterList holds the full item list, and
 * savedList holds the entered values; the last two line up by index. ItemAdapter binds each row
 * and copies an edited row back into savedList when one of its fields loses focus, then
 * totalAmount recomputes and stores the order total. The save button runs Task, which reconciles
 * savedList with the stored order lines and header and then leaves through onBackPressed.
 */
package com.caldevex.sfa;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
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
import com.caldevex.helper.CommonFunction;
import com.caldevex.helper.GPSTracker;
import com.caldevex.sfa_mvc.common.MultipleLoginLogoutCheck;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class Activity_DoctorOE extends Activity {
    String postDate, repDate, dcrNo, subArea, qty, soh, note, nType,
            _repDate, chemCode;
    LinearLayout lLytHeadBar;
    LinearLayout lLytproductTab;
    Bundle extras;
    private TextView txt_orderTotal, txtDocName, txtDocCode;
    Chemist_Activity.StockAdapter adapter;
    /**
     * Rows currently shown, each {item code, name, rate}. Every search replaces this list, so a
     * row position here is not an index into savedList.
     */
    List<String[]> itemList = new ArrayList<String[]>();
    /**
     * One entry per item in filterList order, each {item code, qty, SOH, note}, with empty strings
     * where nothing is stored. The focus listeners overwrite entries, and Task saves the ones that
     * have a quantity or SOH.
     */
    List<String[]> savedList = new ArrayList<String[]>();
    private Button btn_save;
    /**
     * Unfiltered item list with the same shape as itemList. listItemPosition looks rows up here,
     * and totalAmount reads rates from it using savedList indexes.
     */
    List<String[]> filterList = new ArrayList<String[]>();
    SharedPreferences pref;
    EditText etSearch;
    TextView tvGogreenHead;
    LocalDatabase mDb = MyApplication.mDb;
    ImageView ivMenuIcon;
    ListView lvListView;
    /**
     * Built in normal mode. qtyCheck swaps in a separate adapter built with true to flag a missing
     * quantity.
     */
    ItemAdapter adap = new ItemAdapter(false);
    /**
     * Found or allocated by loadList. Every order-line and order-header query in this class is
     * keyed on it.
     */
    private String orderNo;
    /**
     * Set when a save starts and never reset in this class, so totalAmount cannot re-enable the
     * button while Task runs or before the screen closes.
     */
    private boolean isSaving = false;

    GPSTracker gpsTracker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.e("sfa", "Activity_DoctorOE");
        // A stored device type other than tab (case ignored) selects the phone layout and locks
        // the screen to portrait. tab is the default when nothing is stored.
        pref = getSharedPreferences("FSCODE", Context.MODE_PRIVATE);
        String deviceType = pref.getString("devType", "tab");

        if (deviceType.equalsIgnoreCase("tab")) {
            setContentView(R.layout.orderentry_tab);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            setContentView(R.layout.orderentry_mob);
        }

        new MultipleLoginLogoutCheck(this).getLoginStatus();

        // Result code 1 is set at creation, and nothing else in this class changes it, so the
        // caller receives it whichever path finishes the screen.
        this.setResult(1);
        txt_orderTotal = (TextView) findViewById(R.id.tv_ordertotal);
        txtDocName = (TextView) findViewById(R.id.txt_docname);
        txtDocCode = (TextView) findViewById(R.id.txt_doccode);

        TextView dcrDoctor = (TextView) findViewById(R.id.txt_dscdoc);
        TextView dcrDoctorTitle = (TextView) findViewById(R.id.txt_dscname);
        TextView dcrDoctorCode = (TextView) findViewById(R.id.txt_dsccode);

        LinearLayout llytDocNmaeCode = (LinearLayout) findViewById(R.id.llytDocNmaeCode);

        btn_save = (Button) findViewById(R.id.btn_save);
        lvListView = (ListView) findViewById(R.id.lv_order_items);
        etSearch = (EditText) findViewById(R.id.etItemSearch);

        lLytHeadBar = (LinearLayout) findViewById(R.id.lLytHeadBar);
        lLytproductTab = (LinearLayout) findViewById(R.id.lLytproductTab);

        tvGogreenHead = (TextView) findViewById(R.id.tvGogreenHead);
        tvGogreenHead.setTextColor(getResources().getColor(R.color.search_bordder));
        tvGogreenHead.setText("PRODUCT WISE POB");
        ImageView ivTopBack = (ImageView) findViewById(R.id.ivTopBack);
        ivTopBack.setVisibility(View.VISIBLE);
        ivTopBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        extras = getIntent().getExtras();

        llytDocNmaeCode.setVisibility(View.GONE);

        // If the configured label lookup throws, fixed doctor labels are shown instead.
        try {
            dcrDoctor.setText(MyApplication.dscaType("doctor") + " SALES ENTRY");
            dcrDoctorTitle.setText(MyApplication.dscaType("doctor") + " NAME");
            dcrDoctorCode.setText(MyApplication.dscaType("doctor") + " CODE");
        } catch (Exception e) {
            dcrDoctor.setText("Doctor Sales Entry");
            dcrDoctorTitle.setText("Doctor Name");
            dcrDoctorCode.setText("Doctor Code");
        }

        // These extras feed the queries in loadList, totalAmount, Task and onBackPressed.
        // whichPage and entryType must also be present, because they are compared without null
        // checks.
        dcrNo = extras.getString("dcr_no");
        subArea = extras.getString("subarea");
        repDate = extras.getString("repdate");
        _repDate = extras.getString("_repdate");

        chemCode = extras.getString("doctor");



        Log.e("DDADADADAD", extras.getString("_repdate") + "inininin3");


        // loadList must run before the adapter is attached, because getView looks rows up in
        // filterList and savedList, which loadList fills.
        loadList();

        lvListView.setAdapter(adap);
        // Save stays disabled until the first totalAmount call, and every row bind makes that
        // call.
        btn_save.setEnabled(false);
        btn_save.setOnClickListener(mClickListener);

        // Any change in scroll state hides the soft keyboard and keeps it hidden for the window.
        lvListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (getWindow().getCurrentFocus() != null)
                    imm.hideSoftInputFromWindow(getWindow().getCurrentFocus().getWindowToken(), 0);
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit reruns the item query with the search text. Only itemList changes, so
                // values already entered stay in savedList.
                loadList(s.toString());
            }
        });
    }

    @Override
    public void onUserInteraction() {
        // Every touch restarts the shared session timeout, cancelling the running timer first when
        // one exists.
        if (MyApplication.countDownTimer == null) {
            CommonFunction.sessionTout(Activity_DoctorOE.this);
        } else {
            MyApplication.countDownTimer.cancel();
            CommonFunction.sessionTout(Activity_DoctorOE.this);
        }
    }

    /**
     * Caches a row's views so that a recycled row skips the lookups.
     */
    private static class ViewHolder {
        TextView tvName, tvRate,
                tvTotal;
        EditText txtQty, txtSOH, txtNote;
        Button btnRCPA;
    }

    /**
     * Binds itemList rows and maps each one to its savedList entry through listItemPosition.
     */
    private class ItemAdapter extends BaseAdapter {
        /**
         * b selects the missing-quantity mode used by qtyCheck. isError then limits the highlight
         * to the first blank quantity row this adapter binds.
         */
        public ItemAdapter(boolean b) {
            isEmpty = b;
            isError = false;
        }

        boolean isEmpty = false, isError = false;

        @Override
        public int getCount() {
            // The row count follows the search-filtered itemList, so every row has an item to
            // bind.
            return itemList.size();
        }

        @Override
        public Object getItem(int position) {
            return itemList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            final ViewHolder holder;
            // A fresh row is inflated and its views are cached in the tag. A recycled row reuses
            // the cached holder.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.orderitem_lv,
                        parent, false);
                convertView.setId(position);
                holder = new ViewHolder();
                holder.tvName = (TextView) convertView
                        .findViewById(R.id.tv_item_name);
                holder.tvRate = (TextView) convertView
                        .findViewById(R.id.tv_rate);

                holder.txtQty = (EditText) convertView
                        .findViewById(R.id.txt_qty);
                holder.txtSOH = (EditText) convertView
                        .findViewById(R.id.txt_SOH);
                holder.tvTotal = (TextView) convertView
                        .findViewById(R.id.tv_total);

                holder.btnRCPA = (Button) convertView
                        .findViewById(R.id.btn_rcpa);

                holder.txtNote = (EditText) convertView
                        .findViewById(R.id.txt_total_note);


                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // The RCPA button is hidden on every row of this screen.
            holder.btnRCPA.setVisibility(View.GONE);
            if (itemList.size() > position) {
                // The item code goes in the name tag and the rate goes in the rate text. Both are
                // read back below to find the savedList entry.
                holder.tvName.setText(itemList.get(position)[1]);
                holder.tvName.setTag(itemList.get(position)[0]);
                holder.tvRate.setText(itemList.get(position)[2]);
                holder.tvRate.setTag(position);

            }

            // to select same item and set values
            final int currentRow = listItemPosition(holder.tvName.getTag()
                    .toString().trim(), holder.tvRate.getText().toString()
                    .trim());

            // The lookup key is item code plus rate text, so two rates for one code map to
            // separate entries. When nothing matches, the last entry is used.
            if (currentRow < savedList.size()) {
                holder.txtQty.setText(savedList.get(currentRow)[1]);
                holder.txtSOH.setText(savedList.get(currentRow)[2]);
                holder.txtNote.setText(savedList.get(currentRow)[3]);
            }

            // In missing-quantity mode, the first bound row with a blank quantity is tinted,
            // focused and given the keyboard. isError stops later rows from doing the same.
            if (holder.txtQty.getText().toString().trim().equalsIgnoreCase("") && isEmpty && !isError) {
                isError = true;
                holder.txtQty.setBackgroundColor(ContextCompat.getColor(Activity_DoctorOE.this, R.color.alertHeaderBody1));
                holder.txtQty.requestFocus();
                showKeyboard(getApplicationContext());
            }

            // The line total is rate times quantity, e.g. rate 12.5 and quantity 3 show 37.5 (see
            // getTotal).
            holder.tvTotal.setText(getTotal(holder.tvRate.getText().toString(),
                    holder.txtQty.getText().toString()));

            // Leaving the quantity field refreshes the line total, rewrites the whole savedList
            // entry for this item and recomputes the order total.
            holder.txtQty.setOnFocusChangeListener(new View.OnFocusChangeListener() {

                @Override
                public void onFocusChange(View v, boolean hasFocus) {

                    if (!hasFocus) {
                        holder.tvTotal.setText(getTotal(holder.tvRate.getText().toString(), holder.txtQty.getText().toString()));
                        savedList.set(currentRow, new String[]{
                                holder.tvName.getTag().toString(),
                                holder.txtQty.getText().toString(),
                                holder.txtSOH.getText().toString(),
                                holder.txtNote.getText().toString()});
                        totalAmount();
                    }

                }
            });
            // Leaving the SOH or note field only rewrites the savedList entry, because the total
            // does not depend on either.
            holder.txtSOH.setOnFocusChangeListener(new View.OnFocusChangeListener() {

                @Override
                public void onFocusChange(View v, boolean hasFocus) {

                    if (!hasFocus) {
                        savedList.set(currentRow, new String[]{
                                holder.tvName.getTag().toString(),
                                holder.txtQty.getText().toString(),
                                holder.txtSOH.getText().toString(),
                                holder.txtNote.getText().toString()});
                    }
                }
            });
            holder.txtNote.setOnFocusChangeListener(new View.OnFocusChangeListener() {

                @Override
                public void onFocusChange(View v, boolean hasFocus) {

                    if (!hasFocus) {
                        savedList.set(currentRow, new String[]{
                                holder.tvName.getTag().toString(),
                                holder.txtQty.getText().toString(),
                                holder.txtSOH.getText().toString(),
                                holder.txtNote.getText().toString()});
                    }
                }
            });

            holder.txtQty.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before,
                                          int count) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });

            holder.txtSOH.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before,
                                          int count) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });

            holder.txtNote.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before,
                                          int count) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {


                }
            });

            // Pressing Done in the note field moves focus to this row's quantity field, so the
            // note loses focus and commits. Returning false leaves the default Done handling in
            // place.
            holder.txtNote.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        try {
                            holder.txtQty.requestFocus();

                        } catch (Exception e) {

                        }
                    }
                    return false;
                }
            });



            // Runs on every row bind, so the stored total and the save button state are refreshed
            // each time the list draws a row.
            totalAmount();

            return convertView;
        }
    }

    /**
     * A row with SOH or a note but no quantity fails the check: a toast is shown, the list
     * switches to a missing-quantity adapter, scrolls to position i of savedList and opens the
     * keyboard. A row whose SOH and note are both blank passes whatever its quantity.
     */
    private boolean qtyCheck() {

        for (int i = 0; i < savedList.size(); i++) {

            if (savedList.get(i)[2].toString().equalsIgnoreCase("") && savedList.get(i)[3].toString().equalsIgnoreCase("")) {
            } else {
                if (savedList.get(i)[1].toString().equalsIgnoreCase("")) {
                    Toast.makeText(Activity_DoctorOE.this, "Please Enter QTY!", Toast.LENGTH_SHORT).show();
                    ItemAdapter b = new ItemAdapter(true);
                    lvListView.setAdapter(b);
                    b.notifyDataSetChanged();
                    lvListView.setSelection(i);
                    showKeyboard(getApplicationContext());
                    return false;
                }

            }

        }

        return true;
    }

    /**
     * Toggles the soft keyboard with a forced show.
     */
    public void showKeyboard(Context ctx) {
        InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    private void loadList() {

        // The header name comes from the chemist or doctor master, chosen by the whichPage extra.
        // Index 0 assumes a matching row exists.
        String name = extras.getString("whichPage").equalsIgnoreCase("chemist") ?
                mDb.getUserData("Elearn_Chemist", "c_name", "c_code = '" + sqlText(chemCode) + "'", "_id")[0] :
                mDb.getUserData("Elearn_Doctor", "c_name", "c_code = '" + sqlText(chemCode) + "'", "_id")[0];


        // An existing header for this call and code is reused. If that lookup throws, the number
        // one above the highest stored order is used, e.g. 41 gives 42. With no headers at all,
        // the order number is 1.
        if (mDb.getUserData("Elearn_Fmcg_oe", "_id", "_id").length > 0) {

            try {
                orderNo = mDb.getUserData("Elearn_Fmcg_oe", "n_orderno",
                        "n_dwr_no = '" + sqlText(dcrNo)
                                + "' and c_chem_code is null  and c_stk_code = '"
                                + sqlText(chemCode) + "'", "_id")[0];
            } catch (Exception e) {
                e.printStackTrace();
                orderNo = mDb.rawQuery("Select (n_orderno + 1) n_orderno from Elearn_Fmcg_oe order by n_orderno desc limit 1", "n_orderno")[0];
            }

        } else {
            orderNo = "1";
        }

        // MCR entry lists items of the user's own type plus the worked-with type; otherwise only
        // the user's type is listed. The savedList query uses the same filter and ordering as the
        // item query so entries line up by index. Its left join gives every item a row, with empty
        // strings where no line is stored.
        if (extras.getString("entryType").equalsIgnoreCase("mcr")) {
            filterList = mDb.getData("SELECT DISTINCT C_CODE, C_NAME, N_RATE FROM elearn_doc_item_rate WHERE N_TYPE IN ("
                    + pref.getString("fstype", "1") + ", " + sqlNumber(extras.getString("workedWithType")) + ") ORDER BY C_NAME");

            itemList = mDb.getData("SELECT DISTINCT C_CODE, C_NAME, N_RATE FROM elearn_doc_item_rate WHERE N_TYPE IN ("
                    + pref.getString("fstype", "1") + ", " + sqlNumber(extras.getString("workedWithType")) + ") ORDER BY C_NAME");

            savedList = mDb.getData("SELECT DISTINCT c_code, ifnull(n_qty, '') qty, ifnull(n_soh, '') soh, ifnull(c_item_note, '') note " +
                    "from elearn_doc_item_rate left join (SELECT c_item_code, n_qty, n_soh, c_item_note from elearn_oe_item " +
                    "where n_orderno = '" + orderNo + "') on c_code = c_item_code " +
                    "where N_TYPE IN (" + pref.getString("fstype", "1") + ", " + sqlNumber(extras.getString("workedWithType")) + ")" +
                    "order by C_NAME");

        } else {
            filterList = mDb.getData("SELECT DISTINCT C_CODE, C_NAME, N_RATE FROM elearn_doc_item_rate WHERE N_TYPE ="
                    + pref.getString("fstype", "1") + " ORDER BY C_NAME");

            itemList = mDb.getData("SELECT DISTINCT C_CODE, C_NAME, N_RATE FROM elearn_doc_item_rate WHERE N_TYPE ="
                    + pref.getString("fstype", "1") + " ORDER BY C_NAME");

            savedList = mDb.getData("SELECT distinct c_code, ifnull(n_qty, '') qty, ifnull(n_soh, '') soh, ifnull(c_item_note, '') note " +
                    "from elearn_doc_item_rate left join (SELECT c_item_code, n_qty, n_soh, c_item_note from elearn_oe_item " +
                    "where n_orderno = '" + orderNo + "') on c_code = c_item_code where N_TYPE =" + pref.getString("fstype", "1") +
                    " order by C_NAME");
        }

        // The search box is shown only when there are items.
        if (itemList.size() > 0) {
            etSearch.setVisibility(View.VISIBLE);
        } else {
            etSearch.setVisibility(View.INVISIBLE);
        }

        // A separate copy, so the clear in loadList(String) and later search results never alter
        // this full list.
        filterList = new ArrayList<String[]>(itemList);

        txtDocName.setText(name);
        txtDocCode.setText(chemCode);

    }

    /**
     * An empty rate or quantity gives an empty total, and a zero in either gives "0". Otherwise
     * the product is rounded to at most two decimals without trailing zeros, e.g. 10.333 times 3
     * gives 30.999, shown as 31. Non-numeric text throws NumberFormatException.
     */
    private String getTotal(String rate, String txtTotal) {
        if (rate.equals("") || txtTotal.equals(""))
            return "";
        if (Double.parseDouble(rate) == 0 || Double.parseDouble(txtTotal) == 0)
            return "0";
        Double total = Double.valueOf(rate) * Double.valueOf(txtTotal);

        DecimalFormat formatE = new DecimalFormat("#.##");

        return formatE.format(total);
    }

    View.OnClickListener mClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            if (v.getId() == R.id.btn_save) {
                // Focus is cleared first so the field being edited commits to savedList. The
                // button is then disabled and kept disabled so a second tap cannot start a second
                // save on the same order.
                lvListView.clearFocus();
                isSaving = true;
                btn_save.setEnabled(false);
                new Task().execute("save");
            }
        }
    };

    /**
     * Sums quantity times rate over savedList, pairing entry i with filterList entry i, so both
     * lists must keep the same length and order. For example, 2 at 15.5 plus 3 at 10 gives 61;
     * blank quantities are skipped. The formatted total is written as n_total_pob to the chemist
     * or doctor call row for this code and report.
     */
    private void totalAmount() {
        Double total = 0.00;
        for (int i = 0; i < savedList.size(); i++) {
            if (savedList.get(i)[1].length() > 0) {

                total = total
                        + (Double
                        .parseDouble(savedList.get(i)[1]) * Double
                        .parseDouble(filterList.get(i)[2]));
            }
        }

        DecimalFormat f = new DecimalFormat("#.##");
        txt_orderTotal.setText(f.format(total));

        if (extras.getString("whichPage").equalsIgnoreCase("chemist")) {
            mDb.updateData("Elearn_Dcr_chem", "n_total_pob", f.format(total),
                    "c_code='" + sqlText(chemCode) + "' and n_dwr_no = '" + sqlText(dcrNo) + "'");

        } else {
            mDb.updateData("Elearn_Dcr_Doctor", "n_total_pob",
                    f.format(total), "c_code='" + sqlText(chemCode) + "' and n_dwr_no = '" + sqlText(dcrNo) + "'");
        }
        // DecimalFormat always yields at least "0", so any call to totalAmount enables saving
        // unless a save is already running.
        if (txt_orderTotal.getText().toString().length() > 0 && !isSaving) {
            btn_save.setEnabled(true);

        } else {
            btn_save.setEnabled(false);
        }

    }

    /**
     * Saves the order off the UI thread and closes the screen when done. The constructor runs on
     * the creating thread and takes a snapshot of the order's stored lines (code, qty, SOH, note
     * and status) before anything is changed.
     */
    public class Task extends AsyncTask<String, String, Void> {

        List<String[]> dbList = new ArrayList<String[]>();

        public Task() {

            dbList = mDb.getData("SELECT distinct c_code, ifnull(n_qty, '') qty, " +
                    "ifnull(n_soh, '') soh, ifnull(c_item_note, '') note, ifnull(c_status, '') from elearn_doc_item_rate " +
                    "inner join (SELECT c_item_code, n_qty, n_soh, c_item_note, c_status from " +
                    "elearn_oe_item where n_orderno = '" + orderNo + "') on c_code = c_item_code order by _id");

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Keeps the screen on until onPostExecute clears the flag.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);


        }

        @Override
        protected Void doInBackground(String... params) {

            // Only the "save" command does anything.
            if (params[0].equalsIgnoreCase("save")) {


                // to delete line items

                boolean flag = false;
                // A stored line is kept when savedList has the same code with a quantity or SOH.
                // Setting j to the list size ends the inner scan at the first such match.
                for (int i = 0; i < dbList.size(); i++) {
                    flag = false;
                    for (int j = 0; j < savedList.size(); j++) {
                        if (dbList.get(i)[0]
                                .equalsIgnoreCase(savedList.get(j)[0])) {
                            if (savedList.get(j)[1].length() > 0 || savedList.get(j)[2].length() > 0) {

                                j = savedList.size();
                                flag = true;
                            }
                        }
                    }

                    // A dropped line is deleted. If its status is anything other than not sent, a
                    // delete record goes to Elearn_del_oi with b_flag false. A kept line has any
                    // pending delete record for it removed.
                    if (!flag) {
                        mDb.deleteData(
                                "Elearn_oe_item", "n_orderno = '"
                                        + orderNo + "' and c_item_code = '" + dbList.get(i)[0] + "'");

                        if (!dbList.get(i)[4].equalsIgnoreCase("not sent")) {
                            mDb.insertData(
                                    3,
                                    new String[]{
                                            "n_orderno",
                                            "c_code", "b_flag"},
                                    new String[]{orderNo,
                                            dbList.get(i)[0], "false"},
                                    "Elearn_del_oi");
                        }

                    } else {
                        mDb.deleteData("Elearn_del_oi", "n_orderno = '"
                                + orderNo + "' and c_code = '"
                                + dbList.get(i)[0] + "'");
                    }

                }


                // Every line of this order still "not sent" is cleared before the loop reinserts
                // the current ones; sent lines are updated and keep their status. This makes
                // savedList the single source of the order's lines.
                mDb.deleteData("Elearn_oe_item", "n_orderno = '" + orderNo + "' and c_status = 'not sent'");

                // Each line with a quantity or SOH is written. The update reaches lines that
                // survived the earlier delete, whose status is not "not sent", and resets b_flag
                // to false. When no row changes, the line is inserted with status not sent.
                for (int i = 0; i < savedList.size(); i++) {
                    if (savedList.get(i)[1].length() > 0 || savedList.get(i)[2].length() > 0) {
                        if (mDb.updateAnyData(
                                "Elearn_oe_item", new String[]{
                                        "n_qty", "n_soh",
                                        "c_item_note", "b_flag"}, new String[]{
                                        savedList.get(i)[1], savedList.get(i)[2],
                                        savedList.get(i)[3], "false"},
                                "n_orderno = '" + orderNo + "' and c_item_code = '"
                                        + savedList.get(i)[0] + "'") <= 0) {

                            mDb.insertData(
                                    7,
                                    new String[]{
                                            "n_orderno",
                                            "c_item_code",
                                            "n_qty",
                                            "n_soh",
                                            "c_item_note", "b_flag", "c_status"},
                                    new String[]{orderNo,
                                            savedList.get(i)[0], savedList.get(i)[1],
                                            savedList.get(i)[2], savedList.get(i)[3], "false", "not sent"},
                                    "Elearn_oe_item");
                        }


                    }
                }
                Log.e("orderNoorderNo", orderNo);


                // Check record is present or not in Fmcg
                if (mDb.getUserData("Elearn_oe_item", "_id",
                        "n_orderno = '" + orderNo
                                + "'", "_id").length > 0) {
                    // With at least one line present, the order header for this call and code is
                    // marked unsynced, or inserted when no header matched. Chemist headers get
                    // type 2 and doctor headers get the fmcg_type extra; d_date comes from the
                    // postdate extra.
                    Log.e("tttttt", "1");

                    // Update record
                    int flag1 = mDb
                            .updateAnyData(
                                    "Elearn_Fmcg_oe",
                                    new String[]{"b_flag"},
                                    new String[]{"false"},
                                    "n_dwr_no = '"
                                            + sqlText(dcrNo)
                                            + "' and c_chem_code is null and c_stk_code = '" + sqlText(chemCode) + "'");
                    if (flag1 <= 0) {
                        // insert in fmcg
                        MyApplication.logite("REP_DATE_CHK", _repDate + "-"
                        );

                        if (extras.getString("whichPage").equalsIgnoreCase("chemist")) {
                            mDb.insertData(8,
                                    new String[]{"n_dwr_no",
                                            "n_orderno",
                                            "d_rep_date",
                                            "d_date",
                                            "c_stk_code",
                                            "n_type", "b_flag", "c_status"},
                                    new String[]{dcrNo,
                                            orderNo,
                                            _repDate, extras.getString("postdate"),
                                            chemCode, "2", "false", "not sent"},
                                    "Elearn_Fmcg_oe");
                        } else {
                            mDb.insertData(8,
                                    new String[]{"n_dwr_no",
                                            "n_orderno",
                                            "d_rep_date",
                                            "d_date",
                                            "c_stk_code",
                                            "n_type", "b_flag", "c_status"},
                                    new String[]{dcrNo,
                                            orderNo,
                                            _repDate, extras.getString("postdate"),
                                            chemCode, extras.getString("fmcg_type"), "false", "not sent"},
                                    "Elearn_Fmcg_oe");
                        }


                    }
                    // Any pending delete-order record for this call and code is dropped, because
                    // the order has lines again.
                    mDb.deleteData("Elearn_del_order",
                            "n_dwr_no = '" + sqlText(dcrNo)
                                    + "' and c_stk_code = '" + sqlText(chemCode) + "' and (c_chem_code is null or c_chem_code = '')");
                    Log.e("tttttt", "4");

                } else {
                    // With no lines left, a header that was already sent or modified leaves a
                    // delete-order record behind. In both branches, the header and its pending
                    // line deletes are removed.
                    Log.e("tttttt", "5");
                    if (mDb.getUserData("Elearn_Fmcg_oe", "_id",
                            "n_orderno = '" + orderNo
                                    + "' and (c_status = 'sent' or c_status = 'modified')", "_id").length > 0) {
                        mDb.insertData(
                                5,
                                new String[]{
                                        "n_dwr_no",
                                        "c_chem_code", "c_stk_code", "n_type", "b_flag"},
                                new String[]{dcrNo,
                                        "", chemCode, extras.getString("fmcg_type"), "false"},
                                "Elearn_del_order");

                        mDb.deleteData("Elearn_Fmcg_oe",
                                "n_orderno = '" + orderNo + "'");

                        mDb.deleteData("Elearn_del_oi",
                                "n_orderno = '" + orderNo + "'");
                    } else {
                        mDb.deleteData("Elearn_Fmcg_oe",
                                "n_orderno = '" + orderNo + "'");

                        mDb.deleteData("Elearn_del_oi",
                                "n_orderno = '" + orderNo + "'");
                    }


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

            // Clears keep-screen-on, confirms the save and leaves through onBackPressed, which may
            // open the next screen.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            Toast.makeText(getBaseContext(), "Details Saved", Toast.LENGTH_SHORT).show();

            onBackPressed();
        }

    }

    /**
     * Returns the first value of column in Elearn_oe_item matching where, ordered by _id. Any
     * exception yields an empty string.
     */
    public String getOrderData(String column, String where) {
        try {

            return mDb.getUserData("Elearn_oe_item", column, where, "_id")[0];
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    public void onBackPressed() {

        // A doctor call row with no order header and neither n_edetail nor n_visit equal to 1 is
        // deleted on the way out. This check also runs for chemist visits, against the doctor
        // table.
        if (mDb.getData("select _id from elearn_fmcg_oe where c_stk_code = '" + sqlText(chemCode) + "' and n_dwr_no = '" + sqlText(dcrNo) + "'").size() <= 0
                && mDb.getData("Select _id from elearn_dcr_doctor where c_code = '" +
                sqlText(chemCode) + "' and n_dwr_no = '" + sqlText(dcrNo) + "' and (n_edetail = 1 or n_visit = 1)").size() <= 0) {
            mDb.deleteData("Elearn_Dcr_Doctor", "c_code = '" +
                    sqlText(chemCode) + "' and n_dwr_no = '" + sqlText(dcrNo) + "'");
        }

        // For a chemist MCR entry where the user setting n_mcr_chemistPOB is 2, the next chemist
        // screen opens with the call details forwarded. In every case this screen finishes.
        if (extras.getString("whichPage").equalsIgnoreCase("chemist") &&
                mDb.getData("Elearn_UserInfo", new String[]{"n_mcr_chemistPOB"}, "_id = 1", "_id").get(0)[0]
                        .equalsIgnoreCase("2") && extras.getString("entryType").equalsIgnoreCase("mcr")) {
            Intent i = new Intent(Activity_DoctorOE.this, Chemist_MSR_Act.class);

            i.putExtra("visittype", "chemist");
            i.putExtra("chem_worktype", extras.getString("chem_worktype"));

            i.putExtra("n_type", "3");
            i.putExtra("dcr_no", dcrNo);
            i.putExtra("entryType", extras.getString("entryType"));
            i.putExtra("repdate", repDate);
            i.putExtra("_repdate", _repDate);
            i.putExtra("subarea", subArea);
            startActivity(i);

            finish();
        } else {
            finish();
        }


    }

    private void loadList(String s) {
        // Quotes are doubled for the SQL literal, e.g. O'Neil becomes O''Neil, and an empty search
        // matches every item of the allowed types. Only itemList is replaced; filterList and
        // savedList keep their entries.
        s = s.trim().replace("'", "''");
        itemList.clear();
        if (extras.getString("entryType").equalsIgnoreCase("mcr")) {
            itemList = mDb.getData("SELECT DISTINCT C_CODE, C_NAME, N_RATE FROM " +
                    "elearn_doc_item_rate WHERE N_TYPE IN (" + pref.getString("fstype", "1") + ", "
                    + sqlNumber(extras.getString("workedWithType")) + ") and c_name like '%" + s + "%' ORDER BY C_NAME");
        } else {

            itemList = mDb.getData("SELECT DISTINCT C_CODE, C_NAME, N_RATE FROM elearn_doc_item_rate " +
                    "WHERE c_name like '%" + s + "%' and N_TYPE ="
                    + pref.getString("fstype", "1") + " ORDER BY C_NAME");
        }

        adap.notifyDataSetChanged();
    }

    /**
     * Doubles single quotes for use inside a quoted SQL literal. null stays null, which string
     * concatenation then writes as the word null.
     */
    private static String sqlText(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Renders a value for an unquoted SQL slot. null becomes the SQL null literal, and an integer
     * is normalised, e.g. " 007" becomes 7. Anything else, including values too large for a long,
     * becomes a quoted, escaped string.
     */
    private static String sqlNumber(String value) {
        if (value == null) {
            return "null";
        }
        try {
            return String.valueOf(Long.parseLong(value.trim()));
        } catch (NumberFormatException e) {
            return "'" + sqlText(value) + "'";
        }
    }

    // Returns the index of the matching item, or the last index when nothing matches
    protected int listItemPosition(String iName, String rate) {
        // Starts at -1 so the increment at the top of the loop gives the current index. An empty
        // filterList returns -1.
        int counter = -1;
        for (String[] s : filterList) {

            counter++;
            // Code and rate are both compared as text ignoring case, so 12.5 and 12.50 do not
            // match.
            if (s[0].equalsIgnoreCase(iName)
                    && s[2].equalsIgnoreCase(
                    rate)) {
                break;

            }

        }
        return counter;
    }

    @Override
    protected void onResume() {
        // The global timer is paused while this screen is in front and restarted in onPause.
        super.onResume();
        MyApplication.timer.cancel();
        gpsTracker = new GPSTracker(Activity_DoctorOE.this);

        // A pending logout exits the app. Missing location access shows the settings prompt, and a
        // changed time setting stops the remaining steps.
        if (MyApplication.isLogout) {
            MyApplication.exitApp(this, Activity_DoctorOE.this);
            return;
        }

        if (!gpsTracker.canGetLocation()) {
            gpsTracker.showSettingsAlert();
            return;
        }
        if (MyApplication.isTimeSettingChanged(this,
                Activity_DoctorOE.this)) {
            return;
        }

        MyApplication.isLogout = false;

    }

    @Override
    protected void onPause() {
        super.onPause();
        MyApplication.timer.start();
    }
}
