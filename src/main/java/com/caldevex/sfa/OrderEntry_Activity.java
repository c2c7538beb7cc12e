/*
 * Order entry screen for one chemist, against one distributor, within one daily report. onCreate
 * reads the intent extras and finds the distributors whose date range covers the report date. It
 * then calls loadList, which picks the order number and builds itemList and savedList so that the
 * same index holds the same item in both. ItemAdapter draws each row from both lists, and its text
 * watchers write edits back into savedList, set editted and recompute the total. Save, or a change
 * of distributor, runs Task, which copies savedList and the phone number, matches them against
 * Elearn_oe_item and updates the order header and deletion tables. When Task ends, the screen
 * either finishes or, if saveNext is set, loads the newly chosen distributor.
 */
package com.caldevex.sfa;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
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

/**
 * ItemAdapter.getView inflates a new row on every call and never reuses the recycled view, and
 * this annotation silences the lint warning about that.
 */
@SuppressLint("ViewHolder")
public class OrderEntry_Activity extends NavigationAct {

    /**
     * These values come from the intent extras. _repDate is written into Elearn_Dcr_Doctor and
     * Elearn_Fmcg_oe rows, while the date-range queries read the "_repdate" extra directly.
     */
    String dcrNo, subArea, repDate,_repDate;
    private TextView txt_retailer, txt_retCode, txt_distributor, txt_promo;
    private TextView txt_orderTotal;
    private EditText etMobileNo;
    private LinearLayout lytPhone;
    private Button btn_save;
    String chemCode, phoneNo, postDate;
    ListView lvListView;
    /**
     * loadList recreates both arrays on each load, sized to match savedList.
     */
    private boolean[] state;
    private String[] reasonArray;
    Chemist_Activity.StockAdapter adapter;
    String soh, qty, note;
    /**
     * loadList sets this to the order for the current DCR, chemist and distributor, or to the next
     * free number. Every Elearn_oe_item query and write in Task uses it.
     */
    private String orderNo;
    /**
     * When true, onPostExecute switches to the distributor at itemchecked and reloads, instead of
     * finishing. onPostExecute resets it to false.
     */
    private boolean saveNext = false;
    Bundle extras;
    int flag1 = 1;
    /**
     * Holds the distributor names shown in the chooser dialog. A position picked there is used as
     * an index into stkList.
     */
    String[] stockist;
    LocalDatabase mDb = MyApplication.mDb;
    String chemPhoneFlag = "1";
    String chemSohFlag = "1";
    /**
     * This adapter is built with isEmpty false. sohCkeck replaces it with one built with isEmpty
     * true, and onPostExecute calls notifyDataSetChanged on whichever adapter this field then
     * holds.
     */
    ItemAdapter adap = new ItemAdapter(false);

    WindowManager.LayoutParams windowParams;
    /**
     * Index into stkList of the distributor on screen. The chooser updates it before starting
     * Task, so onPostExecute reads the new index.
     */
    private int itemchecked = 0;
    GPSTracker gpsTracker;

    List<String[]> itemList = new ArrayList<>();    // Items from Elearn_Fmcg_Master
    List<String[]> savedList = new ArrayList<>();   // Contains details to be maintained in local database.
    /**
     * Each row holds a distributor code at index 0 and its name, with "[]" removed, at index 1.
     */
    List<String[]> stkList = new ArrayList<>();
    List<String[]> mobileNumber = new ArrayList<>();
    /**
     * Stores devType, N_chemPhoneFlag and N_chemSohFlag. The flags are compared with "1", and a
     * missing key reads as "n.a", which counts as off.
     */
    SharedPreferences pref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("sfa", "OrderEntry_Activity");

        pref = getSharedPreferences("FSCODE", MODE_PRIVATE);
        extras = getIntent().getExtras();
        // The orientation is locked to portrait unless devType is "tab". A missing devType
        // defaults to "tab", which leaves the orientation free.
        if (!pref.getString("devType", "tab").equalsIgnoreCase("tab")) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        getLayoutInflater().inflate(R.layout.chemorderentry_mob, frameLayout);


        MultipleLoginLogoutCheck m = new MultipleLoginLogoutCheck(this);
        m.getLoginStatus();
        EditText et_search;

        et_search = (EditText) findViewById(R.id.et_search);

        headMenus();

        et_search.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The caller gets result 1 unless a child screen returns 13, which onActivityResult passes
        // on.
        setResult(1);
        txt_retailer = (TextView) findViewById(R.id.tv_retailer_name);
        txt_retCode = (TextView) findViewById(R.id.tv_retailer_code);
        txt_distributor = (TextView) findViewById(R.id.tv_distributor_name);
        txt_promo = (TextView) findViewById(R.id.tv_promo);
        txt_orderTotal = (TextView) findViewById(R.id.tv_ordertotal);
        btn_save = (Button) findViewById(R.id.btn_save);
        lvListView = (ListView) findViewById(R.id.lv_order_items);
        etMobileNo = (EditText) findViewById(R.id.etMobileNo);
        lytPhone = (LinearLayout) findViewById(R.id.lytPhone);
        // The phone field is shown only when N_chemPhoneFlag is "1".
        if(!pref.getString("N_chemPhoneFlag", "n.a").equalsIgnoreCase("1")){
            lytPhone.setVisibility(View.GONE);
        }

        // These reads need extras to be present. The "doctor" extra holds the chemist code used in
        // every query below.
        dcrNo = extras.getString("dcr_no");
        subArea = extras.getString("subarea");
        repDate = extras.getString("repdate");
        _repDate = extras.getString("_repdate");
        chemCode = extras.getString("doctor");
        phoneNo = extras.getString("phoneno");
        // get(0) needs the chemist row to exist. quote escapes the code and wraps it in single
        // quotes.
        String chemName = mDb.getData("SELECT REPLACE(C_NAME, '[]', '') FROM ELEARN_CHEMIST WHERE C_CODE = " + quote(chemCode)).get(0)[0];
        String subAreaName = mDb.getUserData("Elearn_Subarea", "c_name", "c_code = " + quote(subArea), "_id")[0];

        // First choice: distributors of this subarea with no FS code whose d_from_date to
        // d_to_date range contains the report date, sorted by name.
        stkList = mDb.getData("SELECT DISTINCT C_CODE, REPLACE(C_NAME, '[]', '') FROM ELEARN_STOCKIST WHERE C_DOC_SUBAREA = " + quote(subArea) + " AND C_FSCODE IS NULL " + " and " + quote(extras.getString("_repdate")) + " BETWEEN d_from_date AND d_to_date ORDER BY C_NAME");
        // stockist is filled in the same order as stkList, so a chooser position matches a stkList
        // index.
        stockist = new String[stkList.size()];
        for (int i = 0; i < stkList.size(); i++) {
            stockist[i] = stkList.get(i)[1];
        }
        // With no such distributor, the query is rerun for distributors that do have an FS code,
        // and stockist is refilled from the c_name column of the same query.
        if (stkList.size() <= 0) {
            stkList = mDb.getData("SELECT DISTINCT C_CODE, REPLACE(C_NAME, '[]', '') FROM ELEARN_STOCKIST WHERE C_DOC_SUBAREA = " + quote(extras.getString("subarea")) + " AND C_FSCODE IS NOT NULL" + " and " + quote(extras.getString("_repdate")) + " BETWEEN d_from_date AND d_to_date ORDER BY C_NAME");
            stockist = mDb.rawQuery("SELECT DISTINCT c_code, REPLACE(C_NAME, '[]', '') FROM ELEARN_STOCKIST WHERE C_DOC_SUBAREA = " + quote(extras.getString("subarea")) + " AND C_FSCODE IS NOT NULL" + " and " + quote(extras.getString("_repdate")) + " BETWEEN d_from_date AND d_to_date ORDER BY C_NAME", "c_name");
        }

        // With no distributor, the item list is never loaded and no adapter is set, so the list
        // stays empty, promo is disabled and save stays disabled.
        if (stkList.size() <= 0) {
            txt_distributor.setText("No Distributer Available");
            txt_promo.setEnabled(false);
        } else {
            txt_promo.setEnabled(true);
            txt_retailer.setText(chemName + "[" + subAreaName + "]");
            txt_retCode.setText(chemCode);

            // check for phone number exists or not for chemist_
            mobileNumber = mDb.getData("SELECT C_PHONE FROM Elearn_Chemist WHERE C_CODE = " + quote(chemCode) + " and  c_phone != 'NULL'");
            // If the chemist has a stored phone, the first one found is prefilled; otherwise the
            // field is cleared.
            if (mobileNumber.size() > 0) {
                etMobileNo.setText(mobileNumber.get(0)[0]);
            } else {
                etMobileNo.setText("");
            }
            // The label shows "name[code]". The code is kept in the tag, and all later queries and
            // writes read the distributor from that tag.
            txt_distributor.setText(stkList.get(0)[1] + "[" + stkList.get(0)[0] + "]");
            txt_distributor.setTag(stkList.get(0)[0]);
            // loadList runs before setAdapter, so getView finds savedList filled when the first
            // rows are drawn.
            itemchecked = 0;
            loadList();
            lvListView.setAdapter(adap);
        }
        // Save starts disabled. totalAmount enables it once the list is drawn or edited.
        btn_save.setEnabled(false);
        btn_save.setOnClickListener(mClickListener);
        txt_promo.setOnClickListener(mClickListener);
        // The chooser only opens when there is more than one distributor to pick from.
        if (stkList.size() > 1) {
            txt_distributor.setOnClickListener(mClickListener);
        }
        // Any change in scroll state hides the keyboard and keeps it hidden, so a focused quantity
        // field does not keep it open while the list moves.
        lvListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (getWindow().getCurrentFocus() != null) {
                    imm.hideSoftInputFromWindow(getWindow().getCurrentFocus()
                            .getWindowToken(), 0);
                }
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });

    }

    /**
     * Sets up the header: the top-right area is hidden, the menu icon becomes a back button that
     * finishes the screen, and the title reads "ORDER ENTRY".
     */
    private void headMenus() {
        LinearLayout lLytTopRight = (LinearLayout) findViewById(R.id.lLytTopRight);
        lLytTopRight.setVisibility(View.GONE);
        ImageView ivMenuIcon = (ImageView) findViewById(R.id.ivMenuIcon);
        ivMenuIcon.setBackgroundResource(R.drawable.blue_back);
        ivMenuIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        TextView tvGogreenHeadDash = (TextView) findViewById(R.id.tvGogreenHeadDash);
        tvGogreenHeadDash.setTextColor(getResources().getColor(R.color.search_bordder));
        tvGogreenHeadDash.setTextSize(16);
        tvGogreenHeadDash.setText("ORDER ENTRY");
    }

    /* Loads Order entry items */
    private void loadList() {
        Log.e("loadList", "loadList");
        // If Elearn_Fmcg_oe has any rows, the existing order for this DCR, chemist and distributor
        // is reused. If that lookup fails or finds nothing, the catch takes the highest order
        // number plus one; for example, a highest n_orderno of 7 gives "8". An empty table gives
        // "1".
        if (mDb.getUserData("Elearn_Fmcg_oe", "_id", "_id").length > 0) {
            try {
                orderNo = mDb.getUserData("Elearn_Fmcg_oe", "n_orderno", "n_dwr_no = " + quote(dcrNo) + " and c_chem_code = " + quote(chemCode) + " and c_stk_code = " + quote(txt_distributor.getTag().toString()), "_id")[0];
            } catch (Exception e) {
                orderNo = mDb.rawQuery("Select (n_orderno + 1) n_orderno from Elearn_Fmcg_oe order by n_orderno desc limit 1", "n_orderno")[0];
            }
        } else {
            orderNo = "1";
        }
        // Each row holds code, name, chemist rate, _id and brand code, for n_type 1 or 2 and valid
        // on the report date. It uses the same filter and the same "n_type, _id" order as the
        // savedList query, which keeps the two lists aligned.
        itemList = mDb.getData("Elearn_Fmcg_Master", new String[]{"c_code", "c_name", "c_chem_rate", "_id", "c_brand_code"}, "n_type in (1,2)" + " and " + quote(extras.getString("_repdate")) + " BETWEEN d_from_date AND d_to_date", "n_type, _id");
        Log.e("itemList FMCG MASTER", "" + itemList.size());
        // The left join gives one row per item listed in itemList, with empty strings where no
        // quantity, SOH or note is stored for this order. getView and totalAmount read savedList
        // and itemList at the same index, so both lists must hold the same items in the same order.
        savedList = mDb.getData("SELECT distinct c_code, ifnull(n_qty, '') qty, ifnull(n_soh, '') soh, ifnull(c_item_note, '') note,c_phone from elearn_fmcg_master left join (SELECT c_item_code, n_qty, n_soh, c_item_note,c_phone from elearn_oe_item where n_orderno = '" + orderNo + "') on c_code = c_item_code where n_type in (1,2) and " + quote(extras.getString("_repdate")) + " BETWEEN d_from_date AND d_to_date order by n_type, _id");
        // Each reload replaces these arrays with new ones sized to savedList.
        state = new boolean[savedList.size()];
        reasonArray = new String[savedList.size()];
        for (int i = 0; i < savedList.size(); i++) {
            String values = "";
            for (int j = 0; j < savedList.get(i).length; j++) {
                values += savedList.get(i)[j] + ", ";
            }
        }
    }

    /**
     * String.valueOf turns null into "null" before escaping. sqlEscapeString wraps the value in
     * single quotes and doubles any quote inside it, so O'Neil becomes 'O''Neil'.
     */
    private static String quote(String value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    /**
     * Returns rate times quantity, formatted with at most two decimals: "12.5" and "3" give
     * "37.5", and "2" and "1.235" give "2.47". It returns "0" if either value is zero and "" if
     * either is blank. Text that is not a number makes parseDouble throw.
     */
    private String getTotal(String strRate, String strQty) {
        if (!strRate.equals("") && !strQty.equals("")) {
            if (Double.parseDouble(strRate) != 0 && Double.parseDouble(strQty) != 0) {
                Double total = Double.valueOf(strRate) * Double.valueOf(strQty);
                DecimalFormat df = new DecimalFormat("#.##");
                return df.format(total);
            } else {
                return "0";
            }
        } else {
            return "";
        }
    }

    /**
     * Updates Total Amount of Order Entry Items.
     */
    private void totalAmount() {
        // Sums quantity times rate over rows that have a quantity, reading the rate from itemList
        // at the same index. For example, quantity 2 at rate 10, a blank row and quantity 3 at
        // rate 1.5 give 24.5.
        Double iValue = 0.0;
        for (int i = 0; i < savedList.size(); i++) {
            if (savedList.get(i)[1].length() > 0) {
                iValue = iValue + Double.parseDouble(savedList.get(i)[1]) * Double.parseDouble(itemList.get(i)[2]);
            }
        }
        DecimalFormat df = new DecimalFormat("#.##");
        txt_orderTotal.setText(df.format(iValue));

        // DecimalFormat always produces at least one digit (a sum of 0.0 shows as "0"), so this
        // text is never empty and every call to totalAmount enables save.
        if (txt_orderTotal.getText().toString().length() > 0) {
            btn_save.setEnabled(true);
        } else {
            btn_save.setEnabled(false);
        }
    }

    /**
     * Returns the first value, by _id, of itemColumn in Elearn_oe_item for the given where clause,
     * or "" if the lookup throws.
     */
    public String getOrderData(String itemColumn, String whereClause) {
        String value = "";
        try {
            value = mDb.getUserData("Elearn_oe_item", itemColumn, whereClause, "_id")[0];
        } catch (Exception e) {
        }
        return value;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * One listener serves the save button, the distributor label and the promo label, telling them
     * apart by view id.
     */
    View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // The phone number is written to Elearn_Chemist before any check runs, so it is
                // stored even when the SOH or phone check then stops the save.
                case (R.id.btn_save):
                    //update mobile number in elearn_chemist data base
                  mDb.updateAnyData("Elearn_Chemist", new String[]{"C_Phone"},
                            new String[]{etMobileNo.getText().toString().trim()},
                            "c_code = " + quote(chemCode));
                    // When N_chemSohFlag is "1", every item must have an SOH value; otherwise
                    // sohCkeck highlights the first blank one and the save stops.
                    if (pref.getString("N_chemSohFlag", "n.a").equalsIgnoreCase("1")) {
                        if (!sohCkeck()) {
                            return;
                        }
                    }
                    // When the phone is required, the untrimmed text must be exactly 10 characters
                    // long.
                    if (pref.getString("N_chemPhoneFlag", "n.a").equalsIgnoreCase("1")) {
                        if (etMobileNo.getText().toString().equalsIgnoreCase("")) {
                            Toast.makeText(OrderEntry_Activity.this, "Please Enter Phone Number", Toast.LENGTH_SHORT).show();
                        } else {
                            if (etMobileNo.getText().length() != 10) {
                                Toast.makeText(OrderEntry_Activity.this, "Please Enter Valid Number", Toast.LENGTH_SHORT).show();
                            } else {
                                // The button is disabled before the task starts, so a second tap
                                // cannot start a second save. saveNext is false here, so the
                                // screen finishes when the task ends.
                                btn_save.setEnabled(false);
                                new Task().execute("save");
                            }
                        }
                    } else {
                        // When the phone is optional, a blank field is accepted. Otherwise the
                        // untrimmed text must be at least 10 characters: 9 characters are
                        // rejected, while 10 or 11 pass.
                        if (!etMobileNo.getText().toString().trim().equalsIgnoreCase("")) {
                            if (etMobileNo.getText().length() < 10) {
                                Toast.makeText(OrderEntry_Activity.this, "Please Enter Valid Number", Toast.LENGTH_SHORT).show();
                            } else {
                                btn_save.setEnabled(false);
                                new Task().execute("save");
                            }
                        } else {
                            btn_save.setEnabled(false);
                            new Task().execute("save");
                        }
                    }
                    break;

                case R.id.tv_distributor_name:
                    // Single-choice list of distributor names, with the current distributor
                    // preselected.
                    AlertDialog dialog1 = new AlertDialog.Builder(OrderEntry_Activity.this)
                            .setTitle("Select Distributor")
                            .setIcon(R.drawable.ggsfa04)
                            .setSingleChoiceItems(stockist, itemchecked, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Picking the current distributor again only closes
                                            // the dialog. For a new pick, unsaved edits trigger
                                            // the save prompt; with no edits, a "don't save" task
                                            // runs with saveNext set, so its onPostExecute loads
                                            // the new distributor.
                                            if (which != itemchecked) {
                                                itemchecked = which;
                                                if (editted) {
                                                    OrderEntry_Activity.this.showAlert();
                                                } else {
                                                    saveNext = true;
                                                    new Task().execute("don't save");
                                                }
                                            }
                                            dialog.dismiss();
                                        }
                                    }
                            ).create();
                    // Both the no-title feature and the right-side, vertically centred position
                    // are set before show.
                    dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    windowParams = dialog1.getWindow().getAttributes();
                    windowParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
                    dialog1.getWindow().setAttributes(windowParams);
                    dialog1.show();
                    break;

                case R.id.tv_promo:
                    // Adds or updates the Elearn_Dcr_Doctor row for this DCR and chemist, with the
                    // distributor code stored in c_item_note. A new row is inserted with
                    // n_send_status "not sent" only when the update changes no row.
                    if (stkList.size() > 0) {
                        int update = mDb.updateAnyData("Elearn_Dcr_Doctor", new String[]{"n_dwr_no", "c_code", "n_edetail", "c_item_note", "n_pob", "n_visit", "d_date", "c_time", "b_flag"}, new String[]{dcrNo, chemCode, "0", txt_distributor.getTag().toString(), "", "1", _repDate, "", "false"}, "n_dwr_no = " + quote(extras.getString("dcr_no")) + " and c_code = " + quote(chemCode) + " and c_item_note = " + quote(txt_distributor.getTag().toString()));
                        if (update <= 0) {
                            mDb.insertData(10, new String[]{"n_dwr_no", "c_code", "n_edetail", "c_item_note", "n_pob", "n_visit", "d_date", "c_time", "b_flag", "n_send_status"}, new String[]{dcrNo, chemCode, "0", txt_distributor.getTag().toString(), "", "1", _repDate, "", "false", "not sent"}, "Elearn_Dcr_Doctor");
                        }
                        // Looked up by DCR, chemist and distributor, taking the first row by _id.
                        String rowId = mDb.getUserData("Elearn_Dcr_Doctor", "_id", "n_dwr_no = " + quote(extras.getString("dcr_no")) + " and c_code = " + quote(chemCode) + " and c_item_note = " + quote(txt_distributor.getTag().toString()), "_id")[0];
                        Intent i = new Intent(OrderEntry_Activity.this, Fmcg_Promo.class)
                                .putExtra("chemCode", chemCode)
                                .putExtra("entryType", extras.getString("entryType"))
                                .putExtra("dcr_no", dcrNo)
                                .putExtra("rowid", rowId)
                                .putExtra("fmcg_type", extras.getString("fmcg_type"))
                                .putExtra("_repdate", extras.getString("_repdate"))
                                .putExtra("subarea", subArea)
                                .putExtra("n_type", extras.getString("n_type"));
                        // Request code 501 is not checked; onActivityResult only looks at result
                        // code 13.
                        startActivityForResult(i, 501);
                    }
                    break;

            }

        }
    };

    // alert dialog
    public void showAlert() {
        // The prompt cannot be dismissed by back or by an outside tap. Both buttons set saveNext,
        // so the new distributor loads afterwards. A save still writes to the previous
        // distributor, because orderNo and the label's tag only change in onPostExecute.
        AlertDialog dialog = new AlertDialog.Builder(OrderEntry_Activity.this)
                .setTitle("Note").setIcon(R.drawable.ggsfa04)
                .setMessage("Save Current Order?")
                .setPositiveButton("Yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                saveNext = true;
                                new Task().execute("save");

                            }
                        })
                .setNegativeButton("Cancel",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                saveNext = true;
                                new Task().execute("don't save");
                            }
                        }).create();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        attributes.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setAttributes(attributes);
        dialog.show();
    }

    /**
     * Set by the row text watchers and cleared by onPostExecute after a distributor switch. The
     * watchers are added after the initial setText calls, so filling a row does not set it.
     */
    private boolean editted = false;

    /**
     * With isEmpty true, the first row drawn whose SOH is blank gets a coloured background, focus
     * and the keyboard. isError makes sure only one row per adapter instance is marked.
     */
    private class ItemAdapter extends BaseAdapter {
        boolean isEmpty = false;
        boolean isError = false;

        public ItemAdapter(boolean isEmpty) {
            this.isEmpty = isEmpty;
            isError = false;
        }

        /**
         * The row count comes from itemList, while getView also reads savedList at the same
         * position, so savedList must be at least as long.
         */
        public int getCount() {
            return itemList.size();
        }

        public Object getItem(int position) {
            return null;
        }

        public long getItemId(int position) {
            return 0;
        }

        /**
         * Inflates a fresh row on every call and fills it with the name, rate and code from
         * itemList and the quantity, SOH and note from savedList at the same position.
         */
        public View getView(final int pos, View child, ViewGroup parent) {
            ViewHolder holder;
            LayoutInflater layoutInflater = getLayoutInflater();
            child = layoutInflater.inflate(R.layout.orderitem_lv, parent, false);
            holder = new ViewHolder();
            View row = child;
            holder.tvName = (TextView) row.findViewById(R.id.tv_item_name);
            holder.tvRate = (TextView) row.findViewById(R.id.tv_rate);
            holder.txtQty = (EditText) row.findViewById(R.id.txt_qty);
            holder.txtSOH = (EditText) row.findViewById(R.id.txt_SOH);
            holder.tvTotal = (TextView) row.findViewById(R.id.tv_total);
            holder.btnRCPA = (Button) row.findViewById(R.id.btn_rcpa);
            holder.txtNote = (EditText) row.findViewById(R.id.txt_total_note);
            row.setTag(holder);

            holder.tvName.setText(itemList.get(pos)[1]);
            holder.tvName.setTag(itemList.get(pos)[0]);
            holder.tvRate.setText(itemList.get(pos)[2]);
            holder.txtQty.setText(savedList.get(pos)[1]);
            holder.txtSOH.setText(savedList.get(pos)[2]);
            holder.txtNote.setText(savedList.get(pos)[3]);
            if(holder.txtSOH.getText().toString().trim().equalsIgnoreCase("") && isEmpty && !isError){
                isError = true;
                holder.txtSOH.setBackgroundColor(ContextCompat.getColor(OrderEntry_Activity.this, R.color.alertHeaderBody1));
                holder.txtSOH.requestFocus();
                showKeyboard(getApplicationContext());
            }
            // Uses the same rule as getTotal: a blank quantity shows an empty total.
            holder.tvTotal.setText(getTotal(holder.tvRate.getText().toString(), holder.txtQty.getText().toString()));
            String total = holder.txtQty.getText().toString();

            // The RCPA button is shown only when competitor_mst has a row for the item's brand
            // code.
            if (mDb.getUserData("competitor_mst", "n_priority", "c_brand_code = '" + itemList.get(pos)[4] + "'", "n_priority").length <= 0) {
                holder.btnRCPA.setVisibility(View.INVISIBLE);
            } else {
                holder.btnRCPA.setVisibility(View.VISIBLE);
            }

            // After each change to the quantity, the row total is redrawn, the savedList entry is
            // replaced, editted is set and the order total is recalculated.
            holder.txtQty.addTextChangedListener(new TextWatcher() {

                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                public void afterTextChanged(Editable s) {
                    holder.tvTotal.setText(getTotal(holder.tvRate.getText().toString(), holder.txtQty.getText().toString()));
                    // The replacement array has four elements (code, qty, SOH, note) and no phone
                    // column. Task, totalAmount and sohCkeck read no index above 3.
                    savedList.set(pos, new String[]{holder.tvName.getTag().toString(), holder.txtQty.getText().toString(), holder.txtSOH.getText().toString(), holder.txtNote.getText().toString()});
                    editted = true;
                    totalAmount();
                }
            });

            // Opens the competitor entry screen for this DCR, chemist and item brand.
            holder.btnRCPA.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivityForResult(new Intent(OrderEntry_Activity.this, CompTransactionAct.class)
                            .putExtra("dcrNo", dcrNo)
                            .putExtra("chemCode", chemCode)
                            .putExtra("brandCode", itemList.get(pos)[4]), 501);
                }
            });

            // SOH edits update savedList and editted but not the total, since the total depends
            // only on quantity and rate.
            holder.txtSOH.addTextChangedListener(new TextWatcher() {
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                public void afterTextChanged(Editable s) {
                    savedList.set(pos, new String[]{holder.tvName.getTag().toString(), holder.txtQty.getText().toString(), holder.txtSOH.getText().toString(), holder.txtNote.getText().toString()});
                    editted = true;
                }
            });

            holder.txtNote.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    savedList.set(pos, new String[]{holder.tvName.getTag().toString(), holder.txtQty.getText().toString(), holder.txtSOH.getText().toString(), holder.txtNote.getText().toString()});
                    editted = true;
                }
            });

            // The Done key on a note moves focus to the same row's quantity field. Returning false
            // lets the default Done handling run as well.
            holder.txtNote.setOnEditorActionListener(new TextView.OnEditorActionListener() {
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
            // Runs on every row draw, so the total and the save button follow the current
            // savedList.
            totalAmount();
            return row;
        }
    }

    /**
     * Holds the views of one row. getView builds a new holder per row, and position is never set.
     */
    static class ViewHolder {
        TextView tvName, tvRate, tvTotal;
        EditText txtQty, txtSOH, txtNote;
        Button btnRCPA;
        int position;
    }

    /**
     * Cancels the MyApplication.timer that onPause starts. If the logout flag is set, the app
     * exits. If no location is available, the settings prompt is shown and the rest is skipped, as
     * it is when isTimeSettingChanged returns true.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MyApplication.timer.cancel();
        if (MyApplication.isLogout) {
            MyApplication.exitApp(this, this);
            return;
        }
        gpsTracker = new GPSTracker(this);
        if (!gpsTracker.canGetLocation()) {
            gpsTracker.showSettingsAlert();
            return;
        }
        if (MyApplication.isTimeSettingChanged(this, this))
            return;
        MyApplication.isLogout = false;
    }

    @Override
    protected void onPause() {
        // Starts the shared timer when the screen leaves the foreground; onResume cancels it
        // again.
        super.onPause();
        Log.i("OrderEntry_Activity", "Onpause called");
        MyApplication.timer.start();
    }

    /**
     * Built on the UI thread and run with "save" or "don't save". Only "save" writes to the
     * database, and onPostExecute then either finishes the screen or loads the distributor at
     * itemchecked.
     */
    public class Task extends AsyncTask<String, String, Void> {
        List<String[]> dbList = new ArrayList<String[]>();
        // Copy of the screen's entries and phone number, taken when the task is created.
        List<String[]> savedList;
        String phone;

        public Task() {
            // The items stored for this order, each row holding code, qty, SOH, note and c_status
            // (blank if null).
            dbList = mDb.getData("SELECT distinct c_code, ifnull(n_qty, '') qty, ifnull(n_soh, '') soh, ifnull(c_item_note, '') note, ifnull(c_status, '') from elearn_fmcg_master inner join (SELECT c_item_code, n_qty, n_soh, c_item_note, c_status from elearn_oe_item where n_orderno = '" + orderNo + "') on c_code = c_item_code order by _id");
            // Only the list is copied, not the arrays in it. The watchers replace whole arrays
            // through savedList.set, so edits made after this point do not reach the copy.
            savedList = new ArrayList<>(OrderEntry_Activity.this.savedList);
            phone = etMobileNo.getText().toString().trim();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Keeps the screen on while the task runs; onPostExecute clears the flag.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        @Override
        protected Void doInBackground(String... params) {
            // A "don't save" task does no work in the background and goes straight to
            // onPostExecute.
            if (params[0].equalsIgnoreCase("save")) {
                // A stored item is kept if the screen has the same code with a quantity or an SOH.
                // Otherwise its row is deleted, and, unless it was still "not sent", (orderNo,
                // code) goes into Elearn_del_oi. For example, a "sent" item whose qty and SOH were
                // both cleared becomes a deletion record. Items that are kept lose any pending
                // deletion record.
                for (int i = 0; i < dbList.size(); i++) {
                    boolean flag = false;
                    for (int j = 0; j < savedList.size(); j++) {
                        if (dbList.get(i)[0].equalsIgnoreCase(savedList.get(j)[0]) && (savedList.get(j)[1].length() > 0 || savedList.get(j)[2].length() > 0)) {
                            flag = true;
                            // Setting j to the size ends the inner loop at the first match.
                            j = savedList.size();
                        }
                    }
                    if (!flag) {
                        mDb.deleteData("Elearn_oe_item", "n_orderno = '" + orderNo + "' and c_item_code = '" + dbList.get(i)[0] + "'");
                        if (!dbList.get(i)[4].equalsIgnoreCase("not sent")) {
                            Log.i("existing", "inserted");
                            mDb.insertData(3, new String[]{"n_orderno", "c_code", "b_flag"}, new String[]{orderNo, dbList.get(i)[0], "false"}, "Elearn_del_oi");
                        }
                    } else {
                        mDb.deleteData("Elearn_del_oi", "n_orderno = '" + orderNo + "' and c_code = '" + dbList.get(i)[0] + "'");
                    }
                }
                // Item rows of the order still "not sent" are cleared here; the rest are updated or
                // rebuilt from savedList below. The rows written are the current entries with a
                // quantity or an SOH, each stamped with the phone number from the screen.
                mDb.deleteData("Elearn_oe_item", "n_orderno = '" + orderNo + "' and c_status = 'not sent'");
                // An update keeps the row's existing c_status. Rows still "not sent" were deleted
                // just above, so they find nothing to update and are inserted again with status
                // "not sent".
                for (int i = 0; i < savedList.size(); i++) {
                    if (savedList.get(i)[1].length() > 0 || savedList.get(i)[2].length() > 0) {
                        int updateOrder = mDb.updateAnyData("Elearn_oe_item", new String[]{"n_qty", "n_soh", "c_item_note", "c_phone", "b_flag"}, new String[]{savedList.get(i)[1], savedList.get(i)[2], savedList.get(i)[3], phone, "false"}, "n_orderno = '" + orderNo + "' and c_item_code = '" + savedList.get(i)[0] + "'");
                        if (updateOrder <= 0) {
                            mDb.insertData(8, new String[]{"n_orderno", "c_item_code", "n_qty", "n_soh", "c_item_note", "b_flag", "c_phone", "c_status"}, new String[]{orderNo, savedList.get(i)[0], savedList.get(i)[1], savedList.get(i)[2], savedList.get(i)[3], "false", phone, "not sent"}, "Elearn_oe_item");
                        }
                    }
                }

                // If the order still has item rows, the header's b_flag is set to false, or a "not
                // sent" header is inserted if none exists, and any pending order deletion for this
                // DCR, chemist and distributor is removed.
                if (mDb.getUserData("Elearn_oe_item", "_id", "n_orderno = '" + orderNo + "'", "_id").length > 0) {
                    int update = mDb.updateAnyData("Elearn_Fmcg_oe", new String[]{"b_flag"}, new String[]{"false"}, "n_dwr_no = " + quote(dcrNo) + " and c_chem_code = " + quote(chemCode) + " and c_stk_code = " + quote(txt_distributor.getTag().toString()));
                    if (update <= 0) {
                        mDb.insertData(9, new String[]{"n_dwr_no", "n_orderno", "d_rep_date", "d_date", "c_stk_code", "c_chem_code", "n_type", "b_flag", "c_status"}, new String[]{dcrNo, orderNo, _repDate, extras.getString("postdate"), txt_distributor.getTag().toString(), chemCode, extras.getString("fmcg_type"), "false", "not sent"}, "Elearn_Fmcg_oe");
                    }
                    mDb.deleteData("Elearn_del_order", "n_dwr_no = " + quote(dcrNo) + " and c_chem_code = " + quote(chemCode) + " and c_stk_code = " + quote(txt_distributor.getTag().toString()));
                } else if (mDb.getUserData("Elearn_Fmcg_oe", "_id", "n_orderno = '" + orderNo + "' and (c_status = 'sent' or c_status = 'modified')", "_id").length > 0) {
                    if (mDb.getUserData("Elearn_Dcr_Doctor", "_id", "n_dwr_no = " + quote(dcrNo) + " and c_code = " + quote(chemCode), "_id").length > 0) {
                        mDb.updateAnyData("Elearn_Fmcg_oe", new String[]{"b_flag"}, new String[]{"true"}, "n_dwr_no = " + quote(dcrNo) + " and c_chem_code = " + quote(chemCode) + " and c_stk_code = " + quote(txt_distributor.getTag().toString()));
                    } else {
                        mDb.insertData(5, new String[]{"n_dwr_no", "c_chem_code", "c_stk_code", "n_type", "b_flag"}, new String[]{dcrNo, chemCode, txt_distributor.getTag().toString(), extras.getString("fmcg_type"), "false"}, "Elearn_del_order");
                        mDb.deleteData("Elearn_Fmcg_oe", "n_orderno = '" + orderNo + "'");
                        mDb.deleteData("Elearn_del_oi", "n_orderno = '" + orderNo + "'");
                    }
                } else {
                    // Neither case applies, so the header and its pending item deletions are just
                    // removed.
                    mDb.deleteData("Elearn_Fmcg_oe", "n_orderno = '" + orderNo + "'");
                    mDb.deleteData("Elearn_del_oi", "n_orderno = '" + orderNo + "'");
                }
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            // Finishing here leaves result 1 for the caller. In the switch case, loadList
            // recomputes orderNo and the lists for the new distributor tag before the adapter
            // redraws.
            if (!saveNext) {
                finish();
            } else {
                saveNext = false;
                editted = false;
                txt_distributor.setText(stkList.get(itemchecked)[1] + "[" + stkList.get(itemchecked)[0] + "]");
                txt_distributor.setTag(stkList.get(itemchecked)[0]);
                loadList();
                adap.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 13 from a child screen is passed on to this screen's caller and closes this
        // screen. Other results are ignored, and the list is not reloaded.
        if (resultCode == 13) {
            setResult(resultCode);
            finish();
        }
    }

    /**
     * Returns true when every savedList entry has an SOH, including when the list is empty. At the
     * first blank entry it shows a toast, swaps in an adapter in isEmpty mode so getView marks the
     * blank field, scrolls to that row, shows the keyboard and returns false.
     */
    private boolean sohCkeck() {
        for (int i = 0; i < savedList.size(); i++) {
            if (savedList.get(i)[2].toString().equalsIgnoreCase("")) {
                Toast.makeText(OrderEntry_Activity.this, "Please Enter SOH!", Toast.LENGTH_SHORT).show();
                ItemAdapter adapter = new ItemAdapter(true);
                adap = adapter;
                lvListView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                lvListView.setSelection(i);
                showKeyboard(getApplicationContext());
                return false;
            }
        }
        return true;
    }

    /* Show's keyboard on screen.  */
    public void showKeyboard(Context con) {
        // toggleSoftInput with SHOW_FORCED toggles the keyboard's visibility rather than only
        // opening it.
        InputMethodManager inputMethodManager = (InputMethodManager) con.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

}
