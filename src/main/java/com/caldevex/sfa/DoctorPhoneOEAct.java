/*
 * Runs a phone order screen. The user picks a reporting date, a sub-area and a doctor, enters
 * quantity, SOH and note values for each item, and the order is then stored in local tables and
 * later sent. Control flows from the date picker through dateChecker to showDoctor. The sub-area
 * and doctor spinners then feed loadList, which resolves the order number and fills itemList,
 * filterList and savedList. ItemAdapter displays itemList, and its focus-loss listeners copy edits
 * into savedList, which is paired by index with filterList. Save and Send run Task, which calls
 * saveData and sendData off the main thread and then resets the screen through showDoctor.
 */
package com.caldevex.sfa;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.caldevex.database.LocalDatabase;
import com.caldevex.helper.CustomAlert;
import com.caldevex.helper.CustomDatePicker;
import com.caldevex.helper.GPSTracker;
import com.caldevex.helper.TransparentProgressDialog;
import com.caldevex.sfa_mvc.common.MultipleLoginLogoutCheck;
import com.caldevex.working.SendDataNew;
import com.caldevex.working.SendPhoneOrder;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The lint suppression covers the SimpleDateFormat instances built without an explicit Locale,
 * which are used throughout for the dd-MM-yyyy and yyyy-MM-dd conversions.
 */
@SuppressLint({"ResourceAsColor", "SimpleDateFormat"})
public class DoctorPhoneOEAct extends NavigationAct {

    // The database is shared application-wide, so every query here reads and writes the same local
    // tables that SendPhoneOrder and SendDataNew later read.
    LocalDatabase mDb = MyApplication.mDb;
    LinearLayout lytItem;
    SharedPreferences pref;
    LinearLayout btnDatelay, lLytPhoneOrderTotal;
    // selectedDate holds the reporting date as yyyy-MM-dd, stays empty until dateChecker accepts a
    // date, and is compared directly against d_from_date and d_to_date in SQL.
    String date, selectedArea = "", selectedDate = "", selectedDoctor = "";
    ImageView ivSubArea, ivDoctor;
    TextView btnDate;
    // subArea and doctor hold [code, name] rows in the same order as the label arrays fsSubarea
    // and areaDoctor, so a spinner position indexes both.
    List<String[]> subArea, product, doctor;
    String[] areaDoctor, fsSubarea;
    Spinner spnSubarea, spnDoctor;
    EditText etSearch;
    Button btnSend;
    ListView lvListView;
    ItemAdapter adap = new ItemAdapter();
    // itemList is what the ListView shows and shrinks under a search; filterList keeps the full
    // item list of [code, name, rate]; savedList holds the entered [code, qty, soh, note] for each
    // row of filterList at the same index.
    List<String[]> itemList = new ArrayList<>(), savedList = new ArrayList<>(), filterList = new ArrayList<>();
    private Button btn_save;
    GPSTracker gpsTracker;
    // editFlag becomes true once any item field loses focus after editing, which makes Send save
    // before sending; loadList, showDoctor and Task reset it.
    private boolean editFlag = false;
    // orderNo is resolved in loadList and used by every order query and write; dcrNo, fmcgType and
    // currentDate are fixed in initializeVariables and written into each new order header.
    private String orderNo, dcrNo, fmcgType, currentDate;
    private TextView txt_orderTotal;
    // countsize is set to 2 when an edited field is left non-empty. It lets a Save go ahead for an
    // order that has no stored item rows yet, and Task resets it to 0 after each save.
    int countsize = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("sfa", "DoctorPhoneOEAct");
        pref = getSharedPreferences("FSCODE", Context.MODE_PRIVATE);
        // Both branches inflate the same layout; only a device type other than "tab" (the default)
        // also locks the screen to portrait.
        String devType = pref.getString("devType", "tab");
        if (devType.equalsIgnoreCase("tab")) {
            getLayoutInflater().inflate(R.layout.phoneoe_mob, frameLayout);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            getLayoutInflater().inflate(R.layout.phoneoe_mob, frameLayout);
        }

        // FOR MULTIPLE LOGINLOGOUT CHECK ACTIVITY
        new MultipleLoginLogoutCheck(DoctorPhoneOEAct.this).getLoginStatus();
        // Views must be looked up before eventListener attaches listeners to them, so this order
        // of calls is required.
        initializeVariables();

        eventListener();
        LinearLayout lLytTopRight = (LinearLayout) findViewById(R.id.lLytTopRight);
        lLytTopRight.setVisibility(View.GONE);
        ImageView iv = (ImageView) findViewById(R.id.ivMenuIcon);
        iv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                mDrawerLayout.openDrawer(mDrawerList);
            }
        });

        TextView text_dash = (TextView) findViewById(R.id.tvGogreenHeadDash);
        text_dash.setTextColor(getResources().getColor(R.color.search_bordder));
        text_dash.setTextSize(16);
        text_dash.setText("PHONE ORDER");
    }

    protected void initializeVariables() {
        ivSubArea = (ImageView) findViewById(R.id.ivSubArea);
        ivDoctor = (ImageView) findViewById(R.id.ivDoctor);
        lLytPhoneOrderTotal = (LinearLayout) findViewById(R.id.lLytPhoneOrderTotal);
        spnSubarea = (Spinner) findViewById(R.id.spnSubarea);
        spnDoctor = (Spinner) findViewById(R.id.spnDoctor);
        btnDate = (TextView) findViewById(R.id.btnDate);
        btnDatelay = (LinearLayout) findViewById(R.id.btnDatelay);
        txt_orderTotal = (TextView) findViewById(R.id.tv_ordertotal);
        etSearch = (EditText) findViewById(R.id.etSearch);
        lytItem = (LinearLayout) findViewById(R.id.lytItem);
        lvListView = (ListView) findViewById(R.id.lv_order_items);
        btn_save = (Button) findViewById(R.id.btn_save);
        btnSend = (Button) findViewById(R.id.btnSend);
        // editFlag is still false here, so Save starts disabled and is enabled only once loadList
        // finds items.
        if (!editFlag)
            btn_save.setEnabled(false);
        dcrNo = "-3";
        fmcgType = "3";
        // currentDate becomes the d_date of new order headers, and sendData selects only headers
        // with this d_date.
        currentDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // The UNION adds a placeholder row with code '-1' and name 'A'. Both adapters render
        // position 0 as a prompt, so the placeholder depends on sorting first by name. UNION also
        // drops any duplicate rows.
        subArea = mDb.getData("SELECT C_CODE as c_code, C_NAME as c_name FROM "
                + "Elearn_Subarea WHERE C_FSCODE = '"
                + pref.getString("fscode", "n.a")
                + "' UNION SELECT '-1' AS c_code, 'A' AS c_name "
                + "FROM ELEARN_SUBAREA ORDER BY c_name");
        // This repeats the subArea query but keeps only names, giving the label array. Its order
        // matches subArea, so spinner positions line up with subArea rows.
        fsSubarea = mDb.rawQuery(
                "SELECT C_CODE as c_code, C_NAME as c_name FROM "
                        + "Elearn_Subarea WHERE C_FSCODE = '"
                        + pref.getString("fscode", "n.a")
                        + "' UNION SELECT '-1' AS c_code, 'A' AS c_name "
                        + "FROM ELEARN_SUBAREA ORDER BY C_NAME", "c_name");
        // A single entry means only the placeholder came back. The labels become one "No Data
        // Exists" entry and the spinner is disabled.
        if (fsSubarea.length == 1) {
            fsSubarea = new String[] { "No Data Exists" };
            spnSubarea.setEnabled(false);
        }
        spnSubarea.setAdapter(new SubareaAdapter(this, R.layout.lyt_spinner,
                fsSubarea));
        // The controls below the date stay hidden until a date is chosen. showDateDialog reveals
        // the sub-area controls, and picking a sub-area reveals the doctor controls.
        lLytPhoneOrderTotal.setVisibility(View.GONE);
        spnSubarea.setVisibility(View.INVISIBLE);
        ivSubArea.setVisibility(View.INVISIBLE);
        spnDoctor.setVisibility(View.INVISIBLE);
        ivDoctor.setVisibility(View.INVISIBLE);
    }

    protected void eventListener() {
        // All buttons and icons share mClickListener, which dispatches on the view id.
        btnDatelay.setOnClickListener(mClickListener);

        btn_save.setOnClickListener(mClickListener);
        btnSend.setOnClickListener(mClickListener);
        spnSubarea.setOnItemSelectedListener(mItemSelectedListener);
        spnDoctor.setOnItemSelectedListener(mItemSelectedListener);
        ivSubArea.setOnClickListener(mClickListener);
        ivDoctor.setOnClickListener(mClickListener);

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void afterTextChanged(Editable text) {
                // Every keystroke re-queries the item names through the two-argument loadList.
                // That call replaces only itemList, so entered values in savedList survive
                // filtering.
                loadList(text.toString(), selectedDoctor);
            }
        });

    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // MyApplication.timer is cancelled while this screen is in front and started again in
        // onPause.
        MyApplication.timer.cancel();
        gpsTracker = new GPSTracker(DoctorPhoneOEAct.this);
        // A pending logout or unavailable GPS ends the resume early. The first exits the app, and
        // the second shows the location settings prompt.
        if (MyApplication.isLogout) {
            MyApplication.exitApp(DoctorPhoneOEAct.this,
                    DoctorPhoneOEAct.this);
            return;
        } else if (!gpsTracker.canGetLocation()) {
            gpsTracker.showSettingsAlert();
            return;
        }
        // isTimeSettingChanged is checked last, and a true result also stops the method before the
        // logout flag is cleared.
        if (MyApplication.isTimeSettingChanged(DoctorPhoneOEAct.this,
                DoctorPhoneOEAct.this))
            return;
        MyApplication.isLogout = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.i("first", "onpause Called");
        MyApplication.timer.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    DatePickerDialog dateDlg = null;
    int iDay, iMonth, iYear;

    protected void showDateDialog1() {
        dateDlg = new DatePickerDialog(this,
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {

                        if ((dayOfMonth > iDay
                                && monthOfYear + 1 == iMonth + 1 && year == iYear)
                                || (monthOfYear + 1 > iMonth + 1 && year <= iYear)
                                || (year > iYear)) {

                            isEmpty("You can't report for the date greater than the posting date. Reporting date is set to current date",
                                    false);
                            dateDlg.updateDate(iYear, iMonth, iDay);

                        } else {
                            String seldate = (dayOfMonth) + "-"
                                    + (monthOfYear + 1) + "-" + year;

                            SimpleDateFormat sdf = new SimpleDateFormat(
                                    "dd-MM-yyyy");
                            String today = sdf.format(new Date());

                            if (today.equalsIgnoreCase(btnDate.getText()
                                    .toString().trim())) {
                            } else {
                                if (!dateChecker(seldate, today)) {
                                    dateDlg.updateDate(iYear, iMonth, iDay);
                                }
                            }
                        }
                    }
                }, 2011, 0, 1);

        final Calendar c = Calendar.getInstance();
        iDay = c.get(Calendar.DAY_OF_MONTH);
        iMonth = c.get(Calendar.MONTH);
        iYear = c.get(Calendar.YEAR);

        dateDlg.updateDate(iYear, iMonth, iDay);
        dateDlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
        WindowManager.LayoutParams params = dateDlg.getWindow()
                .getAttributes();
        params.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;

        dateDlg.getWindow().setAttributes(params);
        dateDlg.show();

    }

    // Shows a one-button "Message" dialog with the given text. Both callbacks are empty, so
    // dismissing the dialog causes no further action.
    public void isEmpty(String text, boolean ifOrder) {
        CustomAlert alert = new CustomAlert(DoctorPhoneOEAct.this);
        alert.singleChoiceAlert("Message", text, false);
        alert.setDialogResult(new CustomAlert.OnCustomClickListener() {
            @Override
            public void onOkClickListener() {
            }

            @Override
            public void onCancelClickListener() {
            }
        });
    }

    // Both strings are parsed as dd-MM-yyyy at midnight, so daysBetween counts whole days. A date
    // is accepted only if it is fewer than "lockday" days before today. For example, with lockday
    // 3, a date 2 days back passes and one 3 days back is refused. Because the gap is never
    // negative, a missing lockday (0) refuses every date. The method returns true only on
    // acceptance, and a parse failure shows an error and returns false.
    protected boolean dateChecker(String seldate, String today) {
        boolean check = false;
        try {
            Date selDate = new SimpleDateFormat("dd-MM-yyyy")
                    .parse(seldate);
            Date todayDate = new SimpleDateFormat("dd-MM-yyyy").parse(today);

            Calendar calSelDate = Calendar.getInstance();
            calSelDate.setTime(selDate);
            Calendar calTodayDate = Calendar.getInstance();
            calTodayDate.setTime(todayDate);

            // The message wording depends on the gap in days, but the number shown is the lockday
            // value.
            if (daysBetween(calSelDate, calTodayDate) >= pref.getInt(
                    "lockday", 0)) {
                if (daysBetween(calSelDate, calTodayDate) == 1)
                    isEmpty("You can't report for "
                            + pref.getInt("lockday", 0) + " day before", false);
                else
                    isEmpty("You can't report for "
                            + pref.getInt("lockday", 0) + " days before", false);
            } else {
                // The date is stored twice: yyyy-MM-dd in the tag and selectedDate for SQL, and
                // dd-MM-yyyy as the visible text that showDateDialog parses back.
                SimpleDateFormat dF = new SimpleDateFormat(
                        "yyyy-MM-dd");
                String dateFormat = dF.format(selDate);
                btnDate.setTag(dateFormat);
                selectedDate = dateFormat;
                dF = new SimpleDateFormat("dd-MM-yyyy");
                dateFormat = dF.format(selDate);
                btnDate.setText(dateFormat);
                // Reloading doctors for the current area is required because doctor validity
                // depends on selectedDate. This also clears any loaded item lists.
                showDoctor(selectedArea);
                check = true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
            isEmpty("Error occured. Please try again", false);
        }
        return check;
    }

    // Steps a copy of startDate forward one day at a time until it is no longer before endDate.
    // For example, from the 10th to the 13th at the same time it returns 3. If startDate is on or
    // after endDate it returns 0. Each call also commits the result to the "currday" preference as
    // a side effect.
    public long daysBetween(Calendar startDate, Calendar endDate) {

        Calendar date = (Calendar) startDate.clone();
        long daysBetween = 0;
        while (date.before(endDate)) {
            date.add(Calendar.DAY_OF_MONTH, 1);
            daysBetween++;
        }
        SharedPreferences.Editor edt = pref.edit();
        edt.putLong("currday", daysBetween);
        edt.commit();
        return daysBetween;
    }

    // Doctors are kept only if they belong to this field user and sub-area and if selectedDate
    // falls within their d_from_date to d_to_date range. The same placeholder UNION as the
    // sub-area query gives position 0. The doctor rows and the label array come from identical
    // queries, so positions match.
    protected void showDoctor(String area) {
        editFlag = false;
        doctor = mDb
                .getData("SELECT C_CODE, " + "C_NAME FROM "
                        + "Elearn_Doctor WHERE " + "C_FSCODE = '"
                        + pref.getString("fscode", "n.a") + "' and '"
                        + selectedDate
                        + "' BETWEEN d_from_date AND d_to_date and "
                        + "c_doc_subarea = '" + area + "' "
                        + "UNION SELECT '-1' AS C_CODE, "
                        + "'A' AS C_NAME FROM ELEARN_DOCTOR ORDER BY C_NAME");
        areaDoctor = mDb.rawQuery("SELECT C_CODE, "
                + "C_NAME as c_name FROM Elearn_Doctor WHERE "
                + "C_FSCODE = '" + pref.getString("fscode", "n.a")
                + "' and '" + selectedDate
                + "' BETWEEN d_from_date AND d_to_date and "
                + "c_doc_subarea = '" + area + "' "
                + "UNION SELECT '-1' AS C_CODE, "
                + "'A' AS c_name FROM ELEARN_DOCTOR ORDER BY C_NAME", "c_name");

        // Changing area or date abandons the current doctor and item entries. Clearing all three
        // lists keeps savedList and filterList from pairing stale rows by index.
        selectedDoctor = "";
        filterList.clear();
        itemList.clear();
        savedList.clear();
        adap.notifyDataSetChanged();
        etSearch.setVisibility(View.GONE);
        btn_save.setEnabled(false);
        btn_save.setBackgroundResource(R.color.loginButtonFade);
        // The new adapter resets the doctor spinner to its first row, the "Select Doctor" prompt.
        spnDoctor.setAdapter(new DoctorAdapter(this, R.layout.lyt_spinner,
                areaDoctor));
    }

    // Finds or assigns the order number for this doctor and date, then loads the full item list
    // with any values already stored for that order.
    private void loadList(String doctcode) {
        editFlag = false;
        // Clearing focus fires the focused field's focus-loss listener now, before the lists
        // behind it are replaced.
        lvListView.clearFocus();
        // An empty Elearn_Fmcg_oe table leaves the order number at "1".
        String fileds[] = mDb.getUserData("Elearn_Fmcg_oe", "_id", "_id");
        String num = "1";
        if (fileds.length > 0) {
            try {
                // Indexing [0] of an empty result throws, and that throw is what switches to the
                // fallback. The fallback takes the highest stored n_orderno plus one. For example,
                // with stored orders 5 and 7, a new doctor gets 8.
                num = mDb.getUserData(
                        "Elearn_Fmcg_oe",
                        "n_orderno",
                        "n_dwr_no = '"
                                + dcrNo
                                + "' and c_chem_code is null "
                                + " and c_stk_code = '"
                                + doctcode
                                + "' and d_rep_date = '" + selectedDate
                                + "'", "_id")[0];
            } catch (Exception e) {
                e.printStackTrace();
                num = mDb.rawQuery(
                        "Select (n_orderno + 1) n_orderno from Elearn_Fmcg_oe order by "
                                + "n_orderno desc limit 1", "n_orderno")[0];
            }
        }
        orderNo = num;


        // A missing or placeholder doctor code leaves all three lists empty, so the list and Save
        // stay off.
        if (selectedDoctor.equalsIgnoreCase("")
                || selectedDoctor.equalsIgnoreCase("-1")) {
            filterList.clear();
            itemList.clear();
            savedList.clear();
        } else {
            // filterList and itemList come from the same query, filtered by the "fstype"
            // preference and sorted by name.
            filterList = mDb
                    .getData("SELECT DISTINCT C_CODE, C_NAME, N_RATE FROM elearn_doc_item_rate WHERE N_TYPE ="+pref.getString("fstype", "1")+" ORDER BY C_NAME");
            itemList = mDb
                    .getData("SELECT DISTINCT C_CODE, C_NAME, N_RATE FROM elearn_doc_item_rate WHERE N_TYPE ="+pref.getString("fstype", "1")+" ORDER BY C_NAME");
            // The LEFT JOIN gives every item a row, with empty strings where this order has no
            // stored value. The same C_NAME order makes row i of savedList the item at row i of
            // filterList.
            savedList = mDb
                    .getData("SELECT distinct c_code, ifnull(n_qty, '') qty, "
                            + "ifnull(n_soh, '') soh, ifnull(c_item_note, '') note from "
                            + "elearn_doc_item_rate left join (SELECT c_item_code, n_qty, "
                            + "n_soh, c_item_note from "
                            + "elearn_oe_item where n_orderno = '"
                            + orderNo
                            + "') on c_code = c_item_code where N_TYPE ="
                            + pref.getString("fstype", "1") + " order by C_NAME");
        }
        if (itemList.size() > 0) {
            btn_save.setEnabled(true);
            btn_save.setBackgroundResource(R.color.loginButttonColor);
            etSearch.setVisibility(View.VISIBLE);
            lLytPhoneOrderTotal.setVisibility(View.VISIBLE);
        } else {
            btn_save.setEnabled(false);
            btn_save.setBackgroundResource(R.color.loginButtonFade);
            etSearch.setVisibility(View.GONE);
            lLytPhoneOrderTotal.setVisibility(View.GONE);
        }
        // filterList becomes a separate copy, so a later search that replaces itemList leaves the
        // full list intact for index lookups.
        filterList = new ArrayList<>(itemList);
        adap.notifyDataSetChanged();
        // Recomputes the order total from the values just loaded, so a reopened order shows its
        // stored total.
        totalAmount();
    }

    // Scans filterList for the row with this code and rate and returns its index, the slot in
    // savedList that holds the row's values. An empty filterList returns -1.
    protected int listItemPosition(String code, String rate) {
        int c = -1;
        for (String[] s : filterList) {
            c++;
            if (s[0].equalsIgnoreCase(code) && s[2].equalsIgnoreCase(rate))
                break;
        }
        return c;
    }

    // Caches a row's child views in the row's tag, so recycled rows skip the findViewById calls.
    private static class ViewHolder {
        TextView tvName, tvRate, tvTotal;
        EditText txtQty, txtSOH, txtNote;
        Button btnRCPA;
    }

    // Empty input on either side returns "", a zero on either side returns "0", and anything else
    // returns the product with at most two decimals. For example, "12.5" and "3" give "37.5", and
    // "10" and "4" give "40".
    private String getTotal(String val1, String val2) {
        if (!val1.equals("") && !val2.equals("")) {
            if (Double.parseDouble(val1) == 0 || Double.parseDouble(val2) == 0)
                return "0";
            Double total = (Double.valueOf(val1) * Double.valueOf(val2));
            DecimalFormat df = new DecimalFormat("#.##");
            return df.format(total);
        } else
            return "";
    }

    // Shows itemList, which may be a search subset. Each row maps back to its savedList slot
    // through listItemPosition, so entered values follow the item rather than its display
    // position.
    private class ItemAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return itemList.size();
        }

        @Override
        public Object getItem(int arg0) {
            return itemList.get(arg0);
        }

        @Override
        public long getItemId(int pos) {
            return pos;
        }

        @Override
        public View getView(int pos, View child, ViewGroup parent) {
            ViewHolder holder;
            if (child == null) {
                child = getLayoutInflater().inflate(R.layout.orderitem_lv,
                        parent, false);
                child.setId(pos);
                holder = new ViewHolder();
                holder.tvName = (TextView) child
                        .findViewById(R.id.tv_item_name);
                holder.tvRate = (TextView) child.findViewById(R.id.tv_rate);
                holder.txtQty = (EditText) child.findViewById(R.id.txt_qty);
                holder.txtSOH = (EditText) child.findViewById(R.id.txt_SOH);
                holder.tvTotal = (TextView) child.findViewById(R.id.tv_total);
                holder.btnRCPA = (Button) child.findViewById(R.id.btn_rcpa);
                holder.txtNote = (EditText) child.findViewById(R.id.txt_total_note);
                child.setTag(holder);
            } else
                holder = (ViewHolder) child.getTag();
            // Views are recycled, so every field and listener is rebound on each call for the item
            // now at this position.
            holder.btnRCPA.setVisibility(View.GONE);
            holder.tvName.setText(itemList.get(pos)[1]);
            holder.tvName.setTag(itemList.get(pos)[0]);
            holder.tvRate.setText(itemList.get(pos)[2]);
            holder.tvRate.setTag(pos);
            // The code and rate read back from the views just set are used to find this item's
            // slot in filterList, and so in savedList.
            final int currentRow = listItemPosition(holder.tvName.getTag().toString().trim(), holder.tvRate.getText().toString().trim());

            // Stored or already entered values are restored only when a slot is found.
            if (currentRow > -1) {
                holder.txtQty.setText(savedList.get(currentRow)[1]);
                holder.txtSOH.setText(savedList.get(currentRow)[2]);
                holder.txtNote.setText(savedList.get(currentRow)[3]);
            }

            holder.tvTotal.setText(getTotal(holder.tvRate.getText().toString(), holder.txtQty.getText().toString()));

            final ViewHolder finalHolder = holder;
            // When the quantity loses focus, the row total is recomputed, the row's four current
            // values are written into savedList, and the order total is refreshed. The row is also
            // marked as edited.
            holder.txtQty.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (!hasFocus) {
                        if (itemList.size() > 0) {
                            finalHolder.tvTotal.setText(getTotal(finalHolder.tvRate.getText().toString(), finalHolder.txtQty.getText().toString()));
                            savedList.set(currentRow, new String[]{
                                    finalHolder.tvName.getTag().toString(), finalHolder.txtQty.getText().toString(),
                                    finalHolder.txtSOH.getText().toString(), finalHolder.txtNote.getText().toString()});
                            totalAmount();
                            editFlag = true;
                            if (!finalHolder.txtQty.getText().toString().equalsIgnoreCase("")) {
                                countsize = 2;
                            }
                        }
                    }
                }
            });

            // SOH changes do not affect any amount, so unlike the quantity listener this one only
            // stores the row and marks it edited.
            holder.txtSOH.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (!hasFocus) {
                        if (itemList.size() > 0) {
                            savedList.set(currentRow, new String[]{
                                    finalHolder.tvName.getTag().toString(),
                                    finalHolder.txtQty.getText().toString(),
                                    finalHolder.txtSOH.getText().toString(),
                                    finalHolder.txtNote.getText().toString()});
                            editFlag = true;
                            if (!finalHolder.txtSOH.getText().toString().equalsIgnoreCase("")) {
                                countsize = 2;
                            }
                        }
                    }
                }
            });

            // The note is stored the same way as SOH, and a non-empty note also allows a save
            // through countsize.
            holder.txtNote.setOnFocusChangeListener(new View.OnFocusChangeListener() {

                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    if (!hasFocus) {
                        if (itemList.size() > 0) {
                            savedList.set(currentRow, new String[]{
                                    finalHolder.tvName.getTag().toString(),
                                    finalHolder.txtQty.getText().toString(),
                                    finalHolder.txtSOH.getText().toString(),
                                    finalHolder.txtNote.getText().toString()});
                            editFlag = true;
                            if (!finalHolder.txtNote.getText().toString().equalsIgnoreCase("")) {
                                countsize = 2;
                            }
                        }
                    }
                }
            });

            // Pressing Done in the note moves focus to the quantity field. The note then loses
            // focus, and its listener stores the row. Returning false lets the keyboard's default
            // handling run as well.
            holder.txtNote.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId,
                                              KeyEvent event) {
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        try {
                            finalHolder.txtQty.requestFocus();
                        } catch (Exception e) {
                        }
                    }
                    return false;
                }
            });
            return child;
        }
    }

    // Adds qty × rate for every savedList row with a quantity, taking the rate from filterList at
    // the same index. For example, rows with qty "2" at rate "15.5" and an empty qty give 31.
    private void totalAmount() {
        Double total = 0.0;
        for (int i = 0; i < savedList.size(); i++)
            if (savedList.get(i)[1].length() > 0) {
                total += Double.parseDouble(savedList.get(i)[1])
                        * Double.parseDouble(filterList.get(i)[2]);
            }
        DecimalFormat df = new DecimalFormat("#.##");
        txt_orderTotal.setText(df.format(total));
        Log.i("test", "" + txt_orderTotal.getVisibility());
    }

    View.OnClickListener mClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ivSubArea:
                    spnSubarea.performClick();
                    break;

                case R.id.ivDoctor:
                    spnDoctor.performClick();
                    break;

                case R.id.btnDatelay:
                    showDateDialog();
                    break;

                case R.id.btn_save:
                    // Clearing focus commits the field being edited into savedList before Task
                    // reads it.
                    lvListView.clearFocus();
                    btn_save.setEnabled(false);
                    btn_save.setBackgroundResource(R.color.loginButtonFade);
                    // Saving disables Save and reveals Send. Send then runs a "savesend" if edits
                    // followed, or just a "send".
                    btnSend.setVisibility(View.VISIBLE);
                    new Task().execute("save");
                    break;

                case R.id.btnSend:
                    lvListView.clearFocus();
                    btnSend.setVisibility(View.GONE);
                    if (editFlag) {
                        new Task().execute("savesend");
                    } else {
                        new Task().execute("send");
                    }
                    break;
            }
        }
    };

    AdapterView.OnItemSelectedListener mItemSelectedListener = new AdapterView.OnItemSelectedListener() {

        @Override
        public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
                                   long arg3) {

            switch (arg0.getId()) {
                case R.id.spnSubarea:
                    // Selecting a sub-area hides the item list; it comes back only after a doctor
                    // is chosen.
                    lvListView.setVisibility(View.INVISIBLE);
                    // Before a date is chosen, the area is only remembered, and dateChecker loads
                    // its doctors later. Reselecting the current area does nothing, so its doctor
                    // and entries are kept.
                    if (selectedDate.equalsIgnoreCase("")) {
                        selectedArea = subArea.get(arg2)[0];
                    } else if (!selectedArea.equalsIgnoreCase(subArea.get(arg2)[0])) {
                        selectedArea = subArea.get(arg2)[0];
                        Log.i("TEST", selectedArea);
                        showDoctor(selectedArea);
                        spnDoctor.setVisibility(View.VISIBLE);
                        ivDoctor.setVisibility(View.VISIBLE);
                    }
                    break;

                case R.id.spnDoctor:
                    // The doctor code is read from the doctor rows at the spinner position.
                    // Position 0 is the placeholder, which hides the list and detaches the
                    // adapter.
                    selectedDoctor = doctor.get(arg2)[0];
                    Log.e("TESTselectedDoctor", "" + selectedDoctor);
                    if (spnDoctor.getSelectedItemPosition() == 0) {
                        etSearch.setVisibility(View.GONE);
                        lvListView.setVisibility(View.GONE);
                        lvListView.setAdapter(null);
                        lLytPhoneOrderTotal.setVisibility(View.GONE);

                    } else {
                        etSearch.setVisibility(View.VISIBLE);
                        // Calling loadList before attaching the adapter makes the first layout use
                        // the new lists and order number.
                        loadList(selectedDoctor);
                        lvListView.setVisibility(View.VISIBLE);
                        lvListView.setAdapter(adap);
                        lLytPhoneOrderTotal.setVisibility(View.VISIBLE);
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> arg0) {
        }
    };

    // Returns the stored status of the item in add, or "not sent" when it has none.
    private String storedStatus(List<String[]> add, String code) {
        // The status is the fifth column of Task's dbList rows. The first matching row with a
        // non-empty status decides.
        for (String[] s : add)
            if (s[0].equalsIgnoreCase(code) && s[4].length() > 0)
                return s[4];
        return "not sent";
    }

    // add holds the rows already stored for this order. The first pass compares them with
    // savedList: an item that no longer has a quantity or SOH is deleted, and unless its status is
    // "not sent", a removal is queued in Elearn_del_oi. An item that is still present loses any
    // queued removal. For example, if a sent item A has its qty and SOH cleared, A's row is
    // removed and a queue row with A and b_flag false is added.
    protected void saveData(List<String[]> add) {
        for (int i = 0; i < add.size(); i++) {
            boolean found = false;
            for (int j = 0; j < savedList.size(); j++) {
                if (add.get(i)[0].equalsIgnoreCase(savedList.get(j)[0])
                        && (savedList.get(j)[1].length() > 0 || savedList.get(j)[2]
                        .length() > 0)) {
                    found = true;
                    // Setting j to the size ends the inner loop at the first match.
                    j = savedList.size();
                }
            }
            if (!found) {
                mDb.deleteData("Elearn_oe_item", "n_orderno = '" + orderNo
                        + "' and c_item_code = '" + add.get(i)[0] + "'");
                if (!add.get(i)[4].equalsIgnoreCase("not sent"))
                    mDb.insertData(3, new String[]{"n_orderno", "c_code",
                            "b_flag"}, new String[]{orderNo, add.get(i)[0],
                            "false"}, "Elearn_del_oi");
            } else {
                mDb.deleteData("Elearn_del_oi", "n_orderno = '" + orderNo
                        + "' and c_code = '" + add.get(i)[0] + "'");
            }
        }
        // All item rows of the order are removed before rewriting. Each kept item then normally
        // misses the update below and is inserted again with its stored status, or "not sent".
        mDb.deleteData("Elearn_oe_item", "n_orderno = '" + orderNo + "'");
        // Only rows with a quantity or SOH are written; a note alone does not create an item row.
        for (int i = 0; i < savedList.size(); i++) {
            if (savedList.get(i)[1].length() > 0
                    || savedList.get(i)[2].length() > 0) {
                int poscnt = mDb.updateAnyData("Elearn_oe_item",
                        new String[]{"n_qty", "n_soh", "c_item_note", "b_flag"}, new String[]{
                                savedList.get(i)[1], savedList.get(i)[2], savedList.get(i)[3],
                                "false"}, "n_orderno = '" + orderNo
                                + "' and c_item_code = '" + savedList.get(i)[0] + "'");
                if (poscnt <= 0) {
                    // Inserting with storedStatus keeps a previously sent item's status instead of
                    // resetting it to "not sent".
                    mDb.insertData(7, new String[]{"n_orderno", "c_item_code",
                            "n_qty", "n_soh", "c_item_note", "b_flag", "c_status"},
                            new String[]{orderNo, savedList.get(i)[0],
                                    savedList.get(i)[1], savedList.get(i)[2],
                                    savedList.get(i)[3],
                                    "false",
                                    storedStatus(add, savedList.get(i)[0])}, "Elearn_oe_item");
                }
            }
        }
        // If the order still has items, the header is flagged unsent, or created with status "not
        // sent". Any order removal queued in Elearn_del_order under the dcrNo^orderNo key is then
        // dropped.
        if (mDb.getUserData("Elearn_oe_item", "_id", "n_orderno = '" + orderNo
                + "'", "_id").length > 0) {
            int poscnt = mDb
                    .updateAnyData(
                            "Elearn_Fmcg_oe",
                            new String[]{"b_flag"},
                            new String[]{"false"},
                            "n_dwr_no = '"
                                    + dcrNo
                                    + "' and c_chem_code is null "
                                    + "and c_stk_code = '"
                                    + selectedDoctor + "' and n_orderno = '" + orderNo + "'");
            if (poscnt <= 0) {
                mDb.insertData(8, new String[]{"n_dwr_no", "n_orderno",
                        "d_rep_date", "d_date", "c_stk_code", "n_type", "b_flag",
                        "c_status"}, new String[]{dcrNo, orderNo, selectedDate,
                        currentDate, selectedDoctor, fmcgType, "false", "not sent"},
                        "Elearn_Fmcg_oe");
            }
            mDb.deleteData("Elearn_del_order",
                    "n_dwr_no = '" + dcrNo + "^" + orderNo
                            + "' and c_stk_code = '" + selectedDoctor
                            + "' and c_chem_code is null");
        } else {
            // With no items left, a header that was already sent or modified is queued for removal
            // under the dcrNo^orderNo key. Either way, the local header and its item removal queue
            // are then deleted.
            if (mDb.getUserData(
                    "Elearn_Fmcg_oe",
                    "_id",
                    "n_orderno = '" + orderNo
                            + "' and (c_status = 'sent' or c_status = 'modified')",
                    "_id").length > 0) {
                mDb.insertData(5, new String[]{"n_dwr_no", "c_chem_code",
                        "c_stk_code", "n_type", "b_flag"}, new String[]{
                        dcrNo + "^" + orderNo, "", selectedDoctor, fmcgType,
                        "false"}, "Elearn_del_order");
                mDb.deleteData("Elearn_Fmcg_oe", "n_orderno = '" + orderNo + "'");
                mDb.deleteData("Elearn_del_oi", "n_orderno = '" + orderNo + "'");
            } else {
                mDb.deleteData("Elearn_Fmcg_oe", "n_orderno = '" + orderNo + "'");
                mDb.deleteData("Elearn_del_oi", "n_orderno = '" + orderNo + "'");
            }
        }
    }

    // Runs the two SendPhoneOrder delete steps first, then collects the ids of today's headers
    // that are still flagged false and passes them to SendDataNew. It returns "none" when there
    // are none; otherwise it returns the status string from sendOrderEntry, which Task interprets.
    protected String sendData() {
        SendPhoneOrder spo = new SendPhoneOrder(DoctorPhoneOEAct.this, mDb);
        spo.deleteItemOrder();
        spo.deleteOrder();
        String id[] = mDb.rawQuery("SELECT _ID AS _ID FROM "
                + "Elearn_Fmcg_oe WHERE D_DATE = '" + currentDate
                + "' AND B_FLAG = 'false'", "_ID");
        if (id.length > 0) {
            SendDataNew sda = new SendDataNew(DoctorPhoneOEAct.this, mDb);
            return sda.sendOrderEntry(id);
        } else
            return "none";
    }

    private void loadList(String search, String doctcode) {
        // Doubling single quotes keeps a typed apostrophe from ending the SQL string literal. The
        // trimmed text is then matched anywhere in the name.
        String text = search.trim().replace("'", "''");
        lvListView.clearFocus();
        // Only itemList changes. filterList and savedList keep every item, so values entered for
        // items hidden by the search remain and are still saved.
        itemList.clear();
        itemList = mDb
                .getData("SELECT DISTINCT C_CODE, C_NAME, N_RATE FROM elearn_doc_item_rate WHERE N_TYPE ="
                        + pref.getString("fstype", "1") + " and c_name like '%" + text + "%' ORDER BY C_NAME");
        adap.notifyDataSetInvalidated();
    }

    // Runs one save, save-and-send or send action, chosen by the single parameter. The outcome is
    // reported through the sendStatus field rather than the returned value.
    public class Task extends AsyncTask<String, String, String> {

        TransparentProgressDialog dialog;
        String sendStatus = "";
        List<String[]> dbList = new ArrayList<>();

        public Task() {
            // The constructor runs on the thread that creates the Task, so it reads this order's
            // stored item rows before any writes. The inner join keeps only stored items, with
            // status as the fifth column that saveData and storedStatus read.
            dbList = mDb
                    .getData("SELECT distinct c_code, "
                            + "ifnull(n_qty, '') qty, "
                            + "ifnull(n_soh, '') soh, "
                            + "ifnull(c_item_note, '') note, "
                            + "ifnull(c_status, '') "
                            + "from elearn_doc_item_rate inner join (SELECT "
                            + "c_item_code, n_qty, n_soh, c_item_note, c_status from "
                            + "elearn_oe_item where n_orderno = '"
                            + orderNo + "') on c_code = c_item_code order by _id");
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The screen is kept on while the progress dialog is shown, and the flag is cleared
            // again in onPostExecute.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            dialog = new TransparentProgressDialog(DoctorPhoneOEAct.this, R.drawable.spinner_4);
            dialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            if (params[0].equalsIgnoreCase("save")) {
                // A save writes only if the order already has stored items or a field was filled
                // in since the last save. Otherwise it reports "no data".
                if (dbList.size() > 0 || countsize == 2) {
                    saveData(dbList);
                    sendStatus = "saved";
                } else {
                    sendStatus = "no data";
                }
                countsize = 0;

            } else if (params[0].equalsIgnoreCase("savesend")) {
                // "savesend" saves first so that the edits are included in the unsent headers that
                // sendData collects.
                saveData(dbList);
                sendStatus = sendData();
            } else if (params[0].equalsIgnoreCase("send")) {
                sendStatus = sendData();
            }
            return params[0];
        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            // "fail" and "none" come from sendData and "saved" and "no data" from the save branch.
            // Any other string counts as a successful send.
            if (sendStatus.equalsIgnoreCase("saved")) {
                isEmpty("Data saved successfully.", false);
            } else if (sendStatus.equalsIgnoreCase("no data")) {
                isEmpty("No data to save.", false);
            } else if (sendStatus.equalsIgnoreCase("fail")) {
                isEmpty("Connection lost while sending data. Please try again later.", false);
            } else if (sendStatus.equalsIgnoreCase("none")) {
                isEmpty("No data to send.", false);
            } else {
                isEmpty("Data sent successfully", true);
            }

            dialog.dismiss();
            editFlag = false;
            // After every action, the doctor list for the area is reloaded, which clears the lists
            // and the selection, and the shown total is blanked.
            showDoctor(selectedArea);
            selectedDoctor = "";
            txt_orderTotal.setText("");
        }
    }

    private void showDateDialog() {
        final Calendar dateandtime = Calendar.getInstance(Locale.US);
        // An existing dd-MM-yyyy text is split on '-' to preset the picker. The month part is
        // lowered by one because Calendar months start at 0, so month 3 becomes index 2.
        if (btnDate.getText().toString().trim().length() > 0 && !btnDate.getText().toString().equalsIgnoreCase("Select Date")) {
            dateandtime.set(Calendar.YEAR, Integer.parseInt(btnDate.getText().toString().trim().split("-")[2]));
            dateandtime.set(Calendar.MONTH, Integer.parseInt(btnDate.getText().toString().trim().split("-")[1]) - 1);
            dateandtime.set(Calendar.DAY_OF_MONTH, Integer.parseInt(btnDate.getText().toString().trim().split("-")[0]));
        }
        new CustomDatePicker(this).singleChoiceAlert(dateandtime,
                new CustomDatePicker.DatePickerListner() {

                    @Override
                    public void OnDoneButton(Dialog datedialog, Calendar c) {

                        datedialog.dismiss();

                        if (c.get(Calendar.YEAR) == Calendar.getInstance().get(
                                Calendar.YEAR)) {
                            if ((c.get(Calendar.MONTH)) == Calendar.getInstance().get(
                                    Calendar.MONTH)) {
                            }
                        }

                        // A future date is refused. That covers a later day in the current month
                        // and year, a later month in the current or a later year, and any later
                        // year.
                        if ((c.get(Calendar.DAY_OF_MONTH) > Calendar.getInstance().get(
                                Calendar.DAY_OF_MONTH)
                                && c.get(Calendar.MONTH) == Calendar.getInstance().get(
                                Calendar.MONTH) && c.get(Calendar.YEAR) == Calendar
                                .getInstance().get(Calendar.YEAR))
                                || (c.get(Calendar.MONTH) > Calendar.getInstance()
                                .get(Calendar.MONTH) && c.get(Calendar.YEAR) >= Calendar
                                .getInstance().get(Calendar.YEAR))
                                || c.get(Calendar.YEAR) > Calendar.getInstance().get(
                                Calendar.YEAR)) {

                            isEmpty("You can't report for the date greater than the posting date. ");

                        } else {
                            String seldate = new SimpleDateFormat("dd-MM-yyyy")
                                    .format(c.getTime());
                            SimpleDateFormat sdf = new SimpleDateFormat(
                                    "dd-MM-yyyy");

                            String today = sdf.format(new Date());

                            // Picking the date already shown does nothing. Otherwise dateChecker
                            // applies the lockday rule and, on success, sets the text, tag and
                            // doctors.
                            if (seldate.equalsIgnoreCase(btnDate.getText()
                                    .toString().trim())) {
                            } else {
                                if (dateChecker(seldate, today)) {
                                    dateandtime.set(Calendar.YEAR,
                                            c.get(Calendar.YEAR));
                                    dateandtime.set(Calendar.MONTH,
                                            c.get(Calendar.MONTH));
                                    dateandtime.set(Calendar.DAY_OF_MONTH,
                                            c.get(Calendar.DAY_OF_MONTH));

                                    btnDate.setText(new SimpleDateFormat("dd-MM-yyyy")
                                            .format(c.getTime()));
                                    btnDate.setTag(new SimpleDateFormat("yyyy-MM-dd")
                                            .format(c.getTime()));
                                }
                            }
                            // The sub-area controls are shown after any non-future pick, even one
                            // the lockday rule refused.
                            spnSubarea.setVisibility(View.VISIBLE);
                            ivSubArea.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void OnCancelButton(Dialog datedialog) {
                        datedialog.dismiss();
                    }
                });
    }

    @Override
    public void isEmpty(String msg) {
        CustomAlert alert = new CustomAlert(DoctorPhoneOEAct.this);
        alert.singleChoiceAlert("Message", msg, false);
        alert.setDialogResult(new CustomAlert.OnCustomClickListener() {
            @Override
            public void onOkClickListener() {
            }

            @Override
            public void onCancelClickListener() {
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    // Labels come from the doctor rows rather than the array handed to the constructor. This
    // relies on both queries returning the same order. Position 0 always shows the "Select Doctor"
    // prompt.
    protected class DoctorAdapter extends ArrayAdapter<String> {

        public DoctorAdapter(Context context, int textViewResourceId,
                             String[] objects) {
            super(context, textViewResourceId, objects);
        }

        @Override
        public View getDropDownView(int position, View convertView,
                                    ViewGroup parent) {
            return getCustomView(position, convertView, parent);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return getCustomView(position, convertView, parent);
        }

        public View getCustomView(int position, View convertView,
                                  ViewGroup parent) {
            // A fresh row is inflated on every call, and convertView is not reused, so the
            // highlight below never carries over to another position.
            View row = getLayoutInflater().inflate(R.layout.lyt_spinner, parent,
                    false);
            TextView txtSpinnerData = (TextView) row
                    .findViewById(R.id.txtSpinnerData);
            txtSpinnerData.setGravity(Gravity.LEFT);
            if (position == 0) {
                txtSpinnerData.setText("Select Doctor");
                txtSpinnerData.setTag(doctor.get(position)[0]);
            } else {
                txtSpinnerData.setText(doctor.get(position)[1]);
                txtSpinnerData.setTag(doctor.get(position)[0]);
            }
            if (spnDoctor.getSelectedItemPosition() == position) {
                row.setBackgroundColor(getResources().getColor(
                        R.color.listselected));
            }
            return row;
        }

    }

    // Works the same way as DoctorAdapter but reads the subArea rows. When only "No Data Exists"
    // is listed, position 0 still shows the "Select Subarea" prompt from the placeholder row.
    protected class SubareaAdapter extends ArrayAdapter<String> {

        public SubareaAdapter(Context context, int textViewResourceId,
                              String[] objects) {
            super(context, textViewResourceId, objects);
        }

        @Override
        public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {
            return getCustomView(position, cnvtView, prnt);
        }

        @Override
        public View getView(int pos, View cnvtView, ViewGroup prnt) {
            return getCustomView(pos, cnvtView, prnt);
        }

        public View getCustomView(int position, View convertView,
                                  ViewGroup parent) {
            View row = getLayoutInflater().inflate(R.layout.lyt_spinner, parent,
                    false);
            TextView txtSpinnerData = (TextView) row
                    .findViewById(R.id.txtSpinnerData);
            txtSpinnerData.setGravity(Gravity.LEFT);
            if (position == 0) {
                txtSpinnerData.setText("Select Subarea");
                txtSpinnerData.setTag(subArea.get(position)[0]);
            } else {
                txtSpinnerData.setText(subArea.get(position)[1]);
                txtSpinnerData.setTag(subArea.get(position)[0]);
            }
            if (spnSubarea.getSelectedItemPosition() == position) {
                row.setBackgroundColor(getResources().getColor(
                        R.color.listselected));
            }
            return row;
        }

    }


}
