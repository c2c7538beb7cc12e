/*
 * Phone order entry screen: the user picks a reporting date, then a subarea, then a chemist, and
 * enters quantity, stock on hand and a note against each product rate read from the local
 * database. Rows are shown from itemList, which the search box can narrow. Entries are kept in
 * savedList, which runs parallel to the full product list filterList, so both are matched by
 * index. Save writes the order and its items to local tables, and Send first saves if anything was
 * edited, then uploads today's unflagged orders. The date must be accepted before the subarea
 * spinner appears, and a subarea must be chosen before the chemist spinner is filled.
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

@SuppressWarnings("deprecation")
@SuppressLint({"ResourceAsColor", "SimpleDateFormat"})
public class ChemistPhoneOEAct extends NavigationAct {
    // Shared application database; every query, insert, update and delete on this screen goes
    // through it.
    LocalDatabase mDb = MyApplication.mDb;
    GPSTracker gpsTracker;
    Spinner spnSubarea, spnchemist;
    EditText etSearch;
    LinearLayout lytItem, btnDatelay;
    TextView btnDate;
    private TextView txt_orderTotal;
    ImageView ivSubArea, ivChemist;
    // An empty string means "not chosen yet". The subarea listener tests selectedDate this way to
    // decide whether to load chemists.
    String selectedArea = "", selectedDate = "", selectedchemist = "";
    ItemAdapter adap = new ItemAdapter();
    // chemist and subArea rows are [code, name]. filterList and itemList rows are [code, name,
    // rate]. savedList rows are [code, qty, soh, note], in the same C_NAME order as filterList.
    List<String[]> chemist, subArea, product, itemList = new ArrayList<>(), savedList = new ArrayList<>(), filterList = new ArrayList<>();
    private Button btn_save;
    String[] areachemist;
    DatePickerDialog dateDlg;
    String date;
    ListView lvListView;
    Button btnSend;
    SharedPreferences pref;
    LinearLayout lLytPhoneOrderTotal;
    private String dcrNo;
    private String fmcgType;
    private String currentDate;
    private String orderNo;
    // Becomes true when a row field loses focus. btnSend uses it to choose between "savesend" and
    // "send". loadList, showchemist and a finished Task reset it to false.
    private boolean editFlag = false;
    // Set to 2 when a non-empty value is committed from a row. It lets a "save" run even when no
    // item rows are stored yet for the order, and is reset to 0 after each save.
    int countsize = 0;
    // Spinner labels for the subarea list. They come from the same query and ordering as subArea,
    // so their indexes line up with it.
    String[] fsSubarea;
    // Today's day, month and year, captured when showDateDialog1 builds its dialog and used to
    // bound and reset the pick.
    int iDay;
    int iMonth;
    int iYear;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.e("sfa", "ChemistPhoneOEAct");
        pref = getSharedPreferences("FSCODE", Context.MODE_PRIVATE);
        // Both branches inflate the same layout; only non-"tab" devices are forced to portrait.
        if (pref.getString("devType", "tab").equalsIgnoreCase("tab")) {
            getLayoutInflater().inflate(R.layout.phoneoe_mob, frameLayout);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            getLayoutInflater().inflate(R.layout.phoneoe_mob, frameLayout);
        }
        MultipleLoginLogoutCheck ml = new MultipleLoginLogoutCheck(this);
        ml.getLoginStatus();
        // initializeVariables must run first, because eventListener attaches listeners to the
        // views it looks up.
        initializeVariables();
        eventListener();

        /** Hide Right layout */
        LinearLayout rightLayout = (LinearLayout) findViewById(R.id.lLytTopRight);
        rightLayout.setVisibility(View.GONE);
        ImageView ivMenuIcon = (ImageView) findViewById(R.id.ivMenuIcon);
        ivMenuIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mDrawerLayout.openDrawer(mDrawerList);

            }
        });
       TextView   tvGogreenHeadDash= (TextView) findViewById(R.id.tvGogreenHeadDash);
        tvGogreenHeadDash.setTextColor(getResources().getColor(R.color.search_bordder));
        tvGogreenHeadDash.setTextSize(16);
        tvGogreenHeadDash.setText("PHONE ORDER");
    }

    protected void initializeVariables() {


        ivSubArea = (ImageView) findViewById(R.id.ivSubArea);
        ivChemist = (ImageView) findViewById(R.id.ivDoctor);

        lLytPhoneOrderTotal = (LinearLayout) findViewById(R.id.lLytPhoneOrderTotal);
        spnSubarea = (Spinner) findViewById(R.id.spnSubarea);
        spnchemist = (Spinner) findViewById(R.id.spnDoctor);
        btnDate = (TextView) findViewById(R.id.btnDate);
        btnDatelay = (LinearLayout) findViewById(R.id.btnDatelay);
        txt_orderTotal = (TextView) findViewById(R.id.tv_ordertotal);
        etSearch = (EditText) findViewById(R.id.etSearch);
        lytItem = (LinearLayout) findViewById(R.id.lytItem);
        lvListView = (ListView) findViewById(R.id.lv_order_items);
        btn_save = (Button) findViewById(R.id.btn_save);
        btnSend = (Button) findViewById(R.id.btnSend);
        // editFlag starts false here, so save stays disabled until loadList finds products for a
        // chosen chemist.
        if (!editFlag)
            btn_save.setEnabled(false);

        // Fixed values written into n_dwr_no and n_type of each order header. loadList and
        // saveData also use dcrNo to find this screen's existing orders.
        dcrNo = "-3";
        fmcgType = "3";
        // Stored as d_date on new order headers. sendData selects only headers whose d_date equals
        // this value.
        currentDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // The UNION adds a '-1' row to the field staff's subareas. Position 0 of the spinner is
        // always labelled as the prompt by SubareaAdapter.
        subArea = mDb.getData("SELECT C_CODE as c_code, C_NAME as c_name FROM Elearn_Subarea WHERE C_FSCODE = '" + pref.getString("fscode", "n.a") + "' " +
                "UNION SELECT '-1' AS c_code, 'A' AS c_name FROM ELEARN_SUBAREA ORDER BY c_name");
        fsSubarea = mDb.rawQuery("SELECT C_CODE as c_code, C_NAME as c_name FROM Elearn_Subarea WHERE C_FSCODE = '" + pref.getString("fscode", "n.a") + "' " +
                "UNION SELECT '-1' AS c_code, 'A' AS c_name FROM ELEARN_SUBAREA ORDER BY C_NAME", "c_name");
        // A single entry means only the added '-1' row came back, so a "No Data Exists" label is
        // shown and the spinner is disabled.
        if (fsSubarea.length == 1) {
            fsSubarea = new String[]{"No Data Exists"};
            spnSubarea.setEnabled(false);
        }
        SubareaAdapter ca2 = new SubareaAdapter(ChemistPhoneOEAct.this, R.layout.lyt_spinner, fsSubarea);
        spnSubarea.setAdapter(ca2);
        lLytPhoneOrderTotal.setVisibility(View.GONE);

        // These controls stay hidden until showDateDialog accepts a date and reveals the subarea
        // controls.
        spnSubarea.setVisibility(View.INVISIBLE);
        ivSubArea.setVisibility(View.INVISIBLE);
        spnchemist.setVisibility(View.INVISIBLE);
        ivChemist.setVisibility(View.INVISIBLE);

    }

    protected void eventListener() {
        btnDatelay.setOnClickListener(mClickListener);
        btn_save.setOnClickListener(mClickListener);
        btnSend.setOnClickListener(mClickListener);
        spnSubarea.setOnItemSelectedListener(mItemSelectedListener);
        spnchemist.setOnItemSelectedListener(mItemSelectedListener);
        ivSubArea.setOnClickListener(mClickListener);
        ivChemist.setOnClickListener(mClickListener);
        // Every edit re-queries the products whose name contains the typed text. Only itemList
        // changes, so saved entries remain in savedList.
        etSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                loadList(s.toString(), selectedchemist);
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
        // This cancels the app timer started in onPause. Each check below returns early, so the
        // later checks are skipped once one fails.
        MyApplication.timer.cancel();
        gpsTracker = new GPSTracker(ChemistPhoneOEAct.this);
        if (MyApplication.isLogout) {
            MyApplication.exitApp(ChemistPhoneOEAct.this,
                    ChemistPhoneOEAct.this);
            return;

        }
        if (!gpsTracker.canGetLocation()) {
            gpsTracker.showSettingsAlert();
            return;
        }
        if (MyApplication.isTimeSettingChanged(ChemistPhoneOEAct.this,
                ChemistPhoneOEAct.this)) {
            return;
        }
        MyApplication.isLogout = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.i("first", "onpause Called");
        // start timer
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


    // Renders itemList as editable order rows and commits edits from each row into savedList.
    private class ItemAdapter extends BaseAdapter {

        @Override
        public int getCount() {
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
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.orderitem_lv, parent, false);
                convertView.setId(position);
                viewHolder = new ViewHolder();
                viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_item_name);
                viewHolder.tvRate = (TextView) convertView.findViewById(R.id.tv_rate);
                viewHolder.txtQty = (EditText) convertView.findViewById(R.id.txt_qty);
                viewHolder.txtSOH = (EditText) convertView.findViewById(R.id.txt_SOH);
                viewHolder.tvTotal = (TextView) convertView.findViewById(R.id.tv_total);
                viewHolder.btnRCPA = (Button) convertView.findViewById(R.id.btn_rcpa);
                viewHolder.txtNote = (EditText) convertView.findViewById(R.id.txt_total_note);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.btnRCPA.setVisibility(View.GONE);
            viewHolder.tvName.setText(itemList.get(position)[1]);
            viewHolder.tvName.setTag(itemList.get(position)[0]);
            viewHolder.tvRate.setText(itemList.get(position)[2]);
            viewHolder.tvRate.setTag(position);
            // The row is located in filterList by item code and rate rather than by list position,
            // because a search makes the itemList position differ from the savedList index. For
            // example, a product shown at position 0 after filtering may be index 5 in filterList
            // and savedList.
            final int currentRow = listItemPosition(viewHolder.tvName.getTag().toString().trim(), viewHolder.tvRate.getText().toString().trim());
            // Saved values are written into the fields only when a matching index is found.
            if (currentRow > -1) {
                viewHolder.txtQty.setText(savedList.get(currentRow)[1]);
                viewHolder.txtSOH.setText(savedList.get(currentRow)[2]);
                viewHolder.txtNote.setText(savedList.get(currentRow)[3]);
            }
            // The line total is the rate times the quantity as shown in the field; it stays blank
            // until both are present.
            viewHolder.tvTotal.setText(getTotal(viewHolder.tvRate.getText().toString(), viewHolder.txtQty.getText().toString()));

            final ViewHolder holder = viewHolder;
            // When the quantity field loses focus, all three fields of the row are written back
            // into savedList at currentRow, and the order total is recomputed from savedList.
            holder.txtQty.setOnFocusChangeListener(new View.OnFocusChangeListener() {

                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (!hasFocus) {
                        // Guards against focus changes that arrive after the list was cleared by
                        // showchemist or loadList.
                        if (itemList.size() > 0) {
                            holder.tvTotal.setText(getTotal(holder.tvRate.getText().toString(), holder.txtQty.getText().toString()));
                            savedList.set(currentRow, new String[]{holder.tvName.getTag().toString(), holder.txtQty.getText().toString(), holder.txtSOH.getText().toString(), holder.txtNote.getText().toString()});
                            totalAmount();
                            editFlag = true;
                            if (!holder.txtQty.getText().toString().equalsIgnoreCase("")) {
                                countsize = 2;
                            }
                        }
                    }
                }
            });
            // The stock field commits the same full row, but does not change the line total or the
            // order total.
            holder.txtSOH.setOnFocusChangeListener(new View.OnFocusChangeListener() {

                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (!hasFocus) {
                        if (itemList.size() > 0) {
                            savedList.set(currentRow, new String[]{holder.tvName.getTag().toString(), holder.txtQty.getText().toString(), holder.txtSOH.getText().toString(), holder.txtNote.getText().toString()});
                            editFlag = true;
                            if (!holder.txtSOH.getText().toString().equalsIgnoreCase("")) {
                                countsize = 2;
                            }
                        }
                    }
                }
            });
            // The note field commits the full row in the same way, so whichever field loses focus
            // last stores all three values.
            holder.txtNote.setOnFocusChangeListener(new View.OnFocusChangeListener() {

                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (!hasFocus) {
                        if (itemList.size() > 0) {
                            savedList.set(currentRow, new String[]{holder.tvName.getTag().toString(), holder.txtQty.getText().toString(), holder.txtSOH.getText().toString(), holder.txtNote.getText().toString()});
                            editFlag = true;
                            if (!holder.txtNote.getText().toString().equalsIgnoreCase("")) {
                                countsize = 2;
                            }
                        }
                    }
                }
            });
            // Moving focus away from the note on Done triggers the note's focus listener, which
            // commits the row. Returning false keeps the keyboard's default handling.
            holder.txtNote.setOnEditorActionListener(new TextView.OnEditorActionListener() {

                @Override
                public boolean onEditorAction(TextView v, int actionId,
                                              KeyEvent event) {
                    // move focus back to the quantity field
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        try {

                            holder.txtQty.requestFocus();
                        } catch (Exception e) {

                        }
                    }
                    return false;
                }
            });


            return convertView;
        }

    }

    // Cached child views of one order row, kept as the row view's tag.
    private static class ViewHolder {

        TextView tvName, tvRate, tvTotal;
        Button btnRCPA;
        EditText txtQty, txtSOH, txtNote;
    }

    // Builds a system date dialog that opens on today. A pick after today shows a message and
    // resets the dialog to today. Otherwise the pick is passed to dateChecker when the shown date
    // is not already today.
    @SuppressLint("SimpleDateFormat")
    protected void showDateDialog1() {
        dateDlg = new DatePickerDialog(ChemistPhoneOEAct.this, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // Each of the three branches compares one part of the picked date with the stored
                // today values; for example, on the 15th of the current month, picking the 20th
                // hits the first branch.
                if (dayOfMonth > iDay && (monthOfYear + 1) == (iMonth + 1) && year == iYear) {
                    isEmpty("You can't report for the date greater than the posting date. Reporting date is set to current date", false);
                    dateDlg.updateDate(iYear, iMonth, iDay);
                } else if ((monthOfYear + 1) > (iMonth + 1)) {
                    isEmpty("You can't report for the date greater than the posting date. Reporting date is set to current date", false);
                    dateDlg.updateDate(iYear, iMonth, iDay);
                } else if (year > iYear) {
                    isEmpty("You can't report for the date greater than the posting date. Reporting date is set to current date", false);
                    dateDlg.updateDate(iYear, iMonth, iDay);
                } else {
                    String startDate = dayOfMonth + "-" + (monthOfYear + 1) + "-" + year;
                    String presentDate = new SimpleDateFormat("dd-MM-yyyy").format(new Date());
                    if (!presentDate.equalsIgnoreCase(btnDate.getText().toString().trim())) {
                        if (!dateChecker(startDate, presentDate)) {
                            dateDlg.updateDate(iYear, iMonth, iDay);
                        }
                    }
                }
            }

        }, 2011, 0, 1);

        // The dialog is constructed at a placeholder date and then moved to today. onDateSet can
        // only fire after show(), so iDay, iMonth and iYear are already set when it runs.
        Calendar cal = Calendar.getInstance();
        iDay = cal.get(Calendar.DAY_OF_MONTH);
        iMonth = cal.get(Calendar.MONTH);
        iYear = cal.get(Calendar.YEAR);
        dateDlg.updateDate(iYear, iMonth, iDay);
        dateDlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
        WindowManager.LayoutParams params = dateDlg.getWindow().getAttributes();
        params.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        dateDlg.getWindow().setAttributes(params);
        dateDlg.show();
    }

    // Shows a single message dialog whose OK and cancel handlers do nothing, so it only informs
    // the user. The boolean argument is not read in this body.
    public void isEmpty(String message, boolean falg) {
        CustomAlert cu = new CustomAlert(this);
        cu.singleChoiceAlert("Message", message, false);
        cu.setDialogResult(new CustomAlert.OnCustomClickListener() {

            @Override
            public void onOkClickListener() {

            }

            @Override
            public void onCancelClickListener() {

            }
        });


    }

    // Parses both dd-MM-yyyy strings and refuses the start date when it lies lockday or more days
    // before toDate. Otherwise it stores the date and reloads chemists. With lockday 3, a date
    // three days back gives 3 >= 3 and is refused, while two days back is accepted. With the
    // default lockday of 0, even today gives 0 >= 0 and is refused.
    @SuppressLint("SimpleDateFormat")
    protected boolean dateChecker(String startDate, String toDate) {
        boolean flag = false;
        try {
            Date date = new SimpleDateFormat("dd-MM-yyyy").parse(startDate);
            Date startDate1 = new SimpleDateFormat("dd-MM-yyyy").parse(toDate);
            Calendar startCal = Calendar.getInstance();
            startCal.setTime(date);
            Calendar toCal = Calendar.getInstance();
            toCal.setTime(startDate1);
            // daysBetween runs once here and again in the inner test, and each call rewrites
            // "currday".
            if (daysBetween(startCal, toCal) >= (long) (pref.getInt("lockday", 0))) {
                if (daysBetween(startCal, toCal) == 1) {
                    isEmpty("You can't report for " + (pref.getInt("lockday", 0)) + " day before", false);
                } else {
                    isEmpty("You can't report for " + (pref.getInt("lockday", 0)) + " days before", false);
                }
                flag = false;
            } else {
                // The date is kept as yyyy-MM-dd, the form matched against d_rep_date when
                // loadList looks up an existing order.
                String dateNew = new SimpleDateFormat("yyyy-MM-dd").format(date);
                btnDate.setTag(dateNew);
                selectedDate = dateNew;
                btnDate.setText(new SimpleDateFormat("dd-MM-yyyy")
                        .format(date));
                // A new date reloads the chemists of the current area, which also clears the
                // chosen chemist and any entered items.
                showchemist(selectedArea);
                flag = true;
            }
        } catch (ParseException e) {
            // On a parse failure the flag stays false, so callers treat the date as refused.
            e.printStackTrace();
            isEmpty("Error occured. Please try again", false);

        }
        return flag;
    }

    // Counts whole days by stepping a copy of startDate forward one day at a time until it is no
    // longer before endDate. If the start is on or after the end, the result is 0. Both callers
    // pass dates parsed at midnight, so the count equals the calendar-day gap. The result is also
    // committed synchronously to the "currday" preference.
    public long daysBetween(Calendar startDate, Calendar endDate) {
        Calendar date = (Calendar) startDate.clone();
        long daysBetween = 0;
        while (date.before(endDate)) {
            date.add(Calendar.DAY_OF_MONTH, 1);
            daysBetween++;
        }
        SharedPreferences.Editor edit = pref.edit();
        edit.putLong("currday", daysBetween);
        edit.commit();
        return daysBetween;
    }

    AdapterView.OnItemSelectedListener mItemSelectedListener = new AdapterView.OnItemSelectedListener() {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            switch (parent.getId()) {

                case R.id.spnDoctor:
                    // The chemist spinner shows areachemist labels, which come from the same query
                    // order as chemist, so the same position gives the code.
                    selectedchemist = chemist.get(position)[0];
                    Log.e("TESTselectedDoctor", "" + selectedchemist);
                    // Position 0 is the "Select Chemist" prompt, so the list and totals are hidden
                    // and the adapter is detached.
                    if (spnchemist.getSelectedItemPosition() == 0) {
                        etSearch.setVisibility(View.GONE);
                        lvListView.setVisibility(View.GONE);
                        lvListView.setAdapter(null);
                        lLytPhoneOrderTotal.setVisibility(View.GONE);
                    } else {
                        etSearch.setVisibility(View.VISIBLE);
                        // loadList fills itemList, filterList and savedList before the adapter is
                        // attached, so the first draw already has saved quantities.
                        loadList(selectedchemist);
                        lvListView.setVisibility(View.VISIBLE);
                        lvListView.setAdapter(adap);
                        lLytPhoneOrderTotal.setVisibility(View.VISIBLE);
                    }
                    break;

                case R.id.spnSubarea:
                    lvListView.setVisibility(View.INVISIBLE);
                    // Before a date exists the area is only remembered. After that, chemists load
                    // only when the area actually changes, so reselecting the same area keeps
                    // entered data.
                    if (!selectedDate.equalsIgnoreCase("")) {
                        if (!selectedArea.equalsIgnoreCase(subArea.get(position)[0])) {
                            selectedArea = subArea.get(position)[0];
                            Log.i("TEST", selectedArea);
                            showchemist(selectedArea);
                            spnchemist.setVisibility(View.VISIBLE);
                            ivChemist.setVisibility(View.VISIBLE);
                        }
                    } else {
                        selectedArea = subArea.get(position)[0];
                    }
                    break;

                default:
                    break;
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

    View.OnClickListener mClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {

                case R.id.btnDatelay:
                    showDateDialog();
                    break;

                case R.id.ivSubArea:
                    spnSubarea.performClick();
                    break;


                case R.id.btn_save:
                    // Clearing focus makes the focused row field fire its focus listener, which
                    // commits its value into savedList before the Task reads it.
                    lvListView.clearFocus();
                    btn_save.setEnabled(false);
                    btn_save.setBackgroundResource(R.color.loginButtonFade);
                    btnSend.setVisibility(View.VISIBLE);
                    new Task().execute("save");
                    break;

                case R.id.ivDoctor:
                    spnchemist.performClick();
                    break;

                case R.id.btnSend:
                    lvListView.clearFocus();
                    btnSend.setVisibility(View.GONE);
                    // If a row was edited since the last load, the send first saves and then
                    // uploads; otherwise it uploads what is already stored.
                    if (editFlag) {
                        new Task().execute("savesend");
                    } else {
                        new Task().execute("send");
                    }
                    break;

                default:
                    break;
            }
        }
    };

    // Spinner adapter for subareas. The array passed in sets the item count, while labels and code
    // tags are read from subArea by position.
    protected class SubareaAdapter extends ArrayAdapter<String> {

        public SubareaAdapter(Context context, int textViewResourceId,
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

            // A fresh view is inflated on every call and convertView is not reused, so each row's
            // highlight reflects the current selection.
            View v = getLayoutInflater().inflate(R.layout.lyt_spinner, parent,
                    false);

            TextView tv = (TextView) v
                    .findViewById(R.id.txtSpinnerData);
            tv.setGravity(Gravity.LEFT);
            // Position 0 shows the prompt text instead of its name, but keeps its code in the tag.
            if (position == 0) {
                tv.setText("Select Subarea");
                tv.setTag(subArea.get(position)[0]);
            } else {
                tv.setText(subArea.get(position)[1]);
                tv.setTag(subArea.get(position)[0]);
            }
            if (spnSubarea.getSelectedItemPosition() == position)
                v.setBackgroundColor(getResources().getColor(
                        R.color.listselected));
            return v;
        }
    }

    // Spinner adapter for chemists. It works like SubareaAdapter, taking labels and code tags from
    // chemist, with the item count set by areachemist.
    protected class chemistAdapter extends ArrayAdapter<String> {

        public chemistAdapter(Context context, int textViewResourceId,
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

            View v = getLayoutInflater().inflate(R.layout.lyt_spinner, parent,
                    false);

            TextView tv = (TextView) v.findViewById(R.id.txtSpinnerData);
            tv.setGravity(Gravity.LEFT);
            if (position == 0) {
                tv.setText("Select Chemist");
                tv.setTag(chemist.get(position)[0]);
            } else {
                tv.setText(chemist.get(position)[1]);
                tv.setTag(chemist.get(position)[0]);
            }


            if (spnchemist.getSelectedItemPosition() == position)
                v.setBackgroundColor(getResources().getColor(
                        R.color.listselected));

            return v;
        }
    }

    // Reloads the chemists of the given area for the current field staff code, adding a '-1' row.
    // It clears the chosen chemist and all three item lists, hides the search box and disables
    // save. Finally it gives the spinner a new adapter.
    protected void showchemist(String area) {
        editFlag = false;
        chemist = mDb.getData("SELECT C_CODE, C_NAME FROM Elearn_Chemist WHERE C_FSCODE = '" + pref.getString("fscode", "n.a") + "'  and c_doc_subarea = '" + area + "' " +
                "UNION SELECT '-1' AS C_CODE, 'A' AS C_NAME FROM ELEARN_CHEMIST ORDER BY C_NAME");
        areachemist = mDb.rawQuery("SELECT C_CODE, C_NAME as c_name FROM Elearn_Chemist WHERE C_FSCODE = '" + pref.getString("fscode", "n.a") + "' and c_doc_subarea = '" + area + "' " +
                "UNION SELECT '-1' AS C_CODE, 'A' AS c_name FROM ELEARN_CHEMIST ORDER BY C_NAME", "c_name");

        selectedchemist = "";
        filterList.clear();
        itemList.clear();
        savedList.clear();
        // The adapter is notified after the lists are cleared, so the visible rows disappear.
        adap.notifyDataSetChanged();
        etSearch.setVisibility(View.GONE);
        btn_save.setEnabled(false);
        btn_save.setBackgroundResource(R.color.loginButtonFade);
        chemistAdapter ca;
        ca = new chemistAdapter(ChemistPhoneOEAct.this,
                R.layout.lyt_spinner, areachemist);
        spnchemist.setAdapter(ca);


    }

    // Resolves the order number for this chemist and date, then loads the products with their
    // saved entries. The Save button and the totals are shown only when products exist.
    private void loadList(String chemCode) {
        editFlag = false;
        lvListView.clearFocus();
        // If Elearn_Fmcg_oe has any rows, the existing phone order for this chemist and date is
        // reused. If that lookup throws, for example because no row matches, the highest stored
        // order number plus one is used instead, so after orders up to 7 the new order is "8". An
        // empty table starts at "1".
        if (mDb.getUserData("Elearn_Fmcg_oe", "_id", "_id").length > 0) {
            try {
                orderNo = mDb.getUserData("Elearn_Fmcg_oe", "n_orderno", "n_dwr_no = '" + dcrNo + "' and c_chem_code is null " +
                        " and c_stk_code = '" + chemCode + "' and d_rep_date = '" + selectedDate + "'", "_id")[0];
            } catch (Exception e) {
                e.printStackTrace();
                orderNo = mDb.rawQuery("Select (n_orderno + 1) n_orderno from Elearn_Fmcg_oe order by n_orderno desc limit 1", "n_orderno")[0];
            }
        } else {
            orderNo = "1";
        }
        // Products load only for a real chemist code; the empty and '-1' prompt codes leave every
        // list empty.
        if (!selectedchemist.equalsIgnoreCase("") && !selectedchemist.equalsIgnoreCase("-1")) {

            filterList = mDb.getData("SELECT DISTINCT C_CODE, C_NAME, N_RATE FROM elearn_doc_item_rate WHERE N_TYPE =" + pref.getString("fstype", "1") + " ORDER BY C_NAME");
            itemList = mDb.getData("SELECT DISTINCT C_CODE, C_NAME, N_RATE FROM elearn_doc_item_rate WHERE N_TYPE =" + pref.getString("fstype", "1") + " ORDER BY C_NAME");
            // The left join yields one row per product, with that order's stored qty, soh and
            // note, or empty strings. It is sorted by C_NAME like filterList, so index i refers to
            // the same product in both lists.
            savedList = mDb.getData("SELECT distinct c_code, ifnull(n_qty, '') qty, ifnull(n_soh, '') soh, ifnull(c_item_note, '') note from elearn_doc_item_rate left join " +
                    "(SELECT c_item_code, n_qty, n_soh, c_item_note from elearn_oe_item where n_orderno = '" + orderNo + "') on c_code = c_item_code where N_TYPE =" + pref.getString("fstype", "1") + " order by C_NAME");
        } else {
            filterList.clear();
            itemList.clear();
            savedList.clear();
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
        // filterList is reset to a copy of itemList so that it stays the full reference list, even
        // after a later search replaces itemList.
        filterList = new ArrayList<String[]>(itemList);
        adap.notifyDataSetChanged();
        totalAmount();

    }

    // Returns the index in filterList of the first row whose code and rate match, counting from 0.
    // It returns -1 only when filterList is empty; if nothing matches, the loop runs to the end
    // and returns the last index.
    protected int listItemPosition(String ItemCode, String Rate) {
        int position = -1;
        for (String temp[] : filterList) {
            position++;
            if (temp[0].equalsIgnoreCase(ItemCode) && temp[2].equalsIgnoreCase(Rate)) {
                break;
            }
        }
        return position;
    }

    // Returns "" if either value is blank and "0" if either is zero. Otherwise it returns the
    // product formatted to at most two decimals; for example, rate 12.5 and quantity 3 give
    // "37.5". Non-numeric text makes parseDouble throw.
    private String getTotal(String rate, String pcs) {
        if (rate.equals("") || pcs.equals("")) {
            return "";
        } else if ((Double.parseDouble(rate) == 0) || (Double.parseDouble(pcs) == 0)) {
            return "0";
        } else {
            Double total = Double.valueOf(rate) * Double.valueOf(pcs);
            DecimalFormat df = new DecimalFormat("#.##");
            return df.format(total);
        }

    }

    // Sums quantity times rate over savedList, reading the rate from filterList at the same index.
    // For example, rows with qty 2 at rate 10.5 and a blank qty give 21. Rows with a blank
    // quantity are skipped.
    private void totalAmount() {
        Double totAmt = 0.0;
        for (int i = 0; i < savedList.size(); i++) {
            if (savedList.get(i)[1].length() > 0) {
                totAmt = totAmt + (Double.parseDouble(savedList.get(i)[1]) * Double.parseDouble(filterList.get(i)[2]));
            }
        }
        DecimalFormat df = new DecimalFormat("#.##");
        txt_orderTotal.setText(df.format(totAmt));
        Log.i("test", "" + txt_orderTotal.getVisibility());

    }

    // Runs a save, a save followed by a send, or a send alone behind a progress dialog. It then
    // reports the outcome and resets the screen.
    public class Task extends AsyncTask<String, String, String> {
        TransparentProgressDialog w;
        List<String[]> dbList = new ArrayList<String[]>();
        String sendStatus = "";

        /**
         * The constructor runs on the UI thread when the task is created. It snapshots the item
         * rows already stored for orderNo as [code, qty, soh, note, status], which saveData
         * compares against savedList.
         */
        public Task() {
            dbList = mDb.getData("SELECT distinct c_code, ifnull(n_qty, '') qty, ifnull(n_soh, '') soh, ifnull(c_item_note, '') note, ifnull(c_status, '') from elearn_doc_item_rate inner join " +
                    "(SELECT c_item_code, n_qty, n_soh, c_item_note, c_status from elearn_oe_item where n_orderno = '" + orderNo + "') on c_code = c_item_code order by _id");
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Keeps the screen on during the work; onPostExecute clears the flag again.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            w = new TransparentProgressDialog(ChemistPhoneOEAct.this, R.drawable.spinner_4);
            w.show();
        }

        @Override
        protected String doInBackground(String... params) {
            if (params[0].equalsIgnoreCase("save")) {
                // A save runs when the order already has stored items, which may need removing, or
                // when a non-empty value was entered since the last save.
                if (dbList.size() > 0 || countsize == 2) {
                    saveData(dbList);
                    sendStatus = "saved";
                } else {
                    sendStatus = "no data";
                }
                countsize = 0;
            } else if (params[0].equalsIgnoreCase("savesend")) {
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
            w.dismiss();
            editFlag = false;
            // showchemist empties the item lists and rebuilds the chemist spinner, so the user
            // starts the next order from chemist selection.
            showchemist(selectedArea);
            selectedchemist = "";
            txt_orderTotal.setText("");

        }


    }

    // Syncs the stored order with savedList in three passes: removes items no longer filled,
    // writes the filled items, then keeps or removes the order header. Items and orders that were
    // already sent are queued in deletion tables rather than silently dropped.
    protected void saveData(List<String[]> dbList) {
        for (int i = 0; i < dbList.size(); i++) {
            boolean deleteFlag = false;
            // A stored item counts as kept when its savedList row still has a quantity or stock
            // value; a note alone does not keep it.
            for (int j = 0; j < savedList.size(); j++) {
                if (dbList.get(i)[0].equalsIgnoreCase(savedList.get(j)[0])) {
                    if (savedList.get(j)[1].length() > 0 || savedList.get(j)[2].length() > 0) {
                        deleteFlag = true;
                        // Setting j to the list size ends the inner loop after the first filled
                        // match.
                        j = savedList.size();
                    }
                }
            }
            if (!deleteFlag) {
                mDb.deleteData("Elearn_oe_item", "n_orderno = '" + orderNo + "' and c_item_code = '" + dbList.get(i)[0] + "'");
                // Only items whose status is not "not sent" get a deletion entry, because only
                // those need removing remotely.
                if (!dbList.get(i)[4].equalsIgnoreCase("not sent")) {
                    mDb.insertData(3, new String[]{"n_orderno", "c_code", "b_flag"},
                            new String[]{orderNo, dbList.get(i)[0], "false"}, "Elearn_del_oi");
                }
            } else {
                // An item that is filled again loses any pending deletion entry queued for it
                // earlier.
                mDb.deleteData("Elearn_del_oi", "n_orderno = '" + orderNo + "' and c_code = '" + dbList.get(i)[0] + "'");
            }
        }
        // The order's item rows still "not sent" are cleared before being rewritten from
        // savedList; sent rows are updated below and keep their status. Afterwards the table
        // holds only the rows currently filled on screen.
        mDb.deleteData("Elearn_oe_item", "n_orderno = '" + orderNo + "' and c_status = 'not sent'");
        for (int i = 0; i < savedList.size(); i++) {
            if (savedList.get(i)[1].length() > 0 || savedList.get(i)[2].length() > 0) {
                // An existing row is updated first. When no row was updated, for example a product
                // filled for the first time, a new row is inserted with status "not sent".
                int row = mDb.updateAnyData("Elearn_oe_item", new String[]{"n_qty", "n_soh", "c_item_note", "b_flag"},
                        new String[]{savedList.get(i)[1], savedList.get(i)[2], savedList.get(i)[3], "false"}, "n_orderno = '" + orderNo + "' and c_item_code = '" + savedList.get(i)[0] + "'");
                if (row <= 0) {
                    mDb.insertData(7, new String[]{"n_orderno", "c_item_code", "n_qty", "n_soh", "c_item_note", "b_flag", "c_status"},
                            new String[]{orderNo, savedList.get(i)[0], savedList.get(i)[1], savedList.get(i)[2], savedList.get(i)[3], "false", "not sent"}, "Elearn_oe_item");
                }
            }
        }
        // If the order still has items, its header is flagged unsent or created, and any pending
        // deletion of the whole order is dropped. The deletion key joins dcrNo and orderNo with
        // "^", for example "-3^8".
        if (mDb.getUserData("Elearn_oe_item", "_id", "n_orderno = '" + orderNo + "'", "_id").length > 0) {
            int row = mDb.updateAnyData("Elearn_Fmcg_oe", new String[]{"b_flag"}, new String[]{"false"}, "n_dwr_no = '" + dcrNo + "' and n_orderno = '" + orderNo + "' and c_chem_code is null and c_stk_code = '" + selectedchemist + "'");
            if (row <= 0) {
                mDb.insertData(8, new String[]{"n_dwr_no", "n_orderno", "d_rep_date", "d_date", "c_stk_code", "n_type", "b_flag", "c_status"},
                        new String[]{dcrNo, orderNo, selectedDate, currentDate, selectedchemist, fmcgType, "false", "not sent"}, "Elearn_Fmcg_oe");
            }
            mDb.deleteData("Elearn_del_order", "n_dwr_no = '" + dcrNo + "^" + orderNo + "' and c_stk_code = '" + selectedchemist + "' and c_chem_code is null");
        } else if (mDb.getUserData("Elearn_Fmcg_oe", "_id", "n_orderno = '" + orderNo + "' and (c_status = 'sent' or c_status = 'modified')", "_id").length > 0) {
            mDb.insertData(5, new String[]{"n_dwr_no", "c_chem_code", "c_stk_code", "n_type", "b_flag"},
                    new String[]{dcrNo + "^" + orderNo, "", selectedchemist, fmcgType, "false"}, "Elearn_del_order");
            mDb.deleteData("Elearn_Fmcg_oe", "n_orderno = '" + orderNo + "'");
            mDb.deleteData("Elearn_del_oi", "n_orderno = '" + orderNo + "'");
        } else {
            mDb.deleteData("Elearn_Fmcg_oe", "n_orderno = '" + orderNo + "'");
            mDb.deleteData("Elearn_del_oi", "n_orderno = '" + orderNo + "'");
        }
    }

    // Pushes pending item and order deletions first, then sends every order header dated today
    // with b_flag 'false'. It returns "none" when there is nothing to send; otherwise it returns
    // whatever sendOrderEntry reports.
    protected String sendData() {
        String sendStatus = "";
        SendPhoneOrder spo = new SendPhoneOrder(ChemistPhoneOEAct.this, mDb);
        spo.deleteItemOrder();
        spo.deleteOrder();
        String[] oeID = mDb.rawQuery("SELECT _ID AS _ID FROM Elearn_Fmcg_oe WHERE D_DATE = '" + currentDate + "' " +
                "AND B_FLAG = 'false'", "_ID");
        if (oeID.length > 0) {
            SendDataNew sd = new SendDataNew(ChemistPhoneOEAct.this, mDb);
            sendStatus = sd.sendOrderEntry(oeID);
        } else {
            sendStatus = "none";
        }
        return sendStatus;
    }

    private void loadList(String s, String code) {
        // Single quotes are doubled so that a name containing an apostrophe stays inside the SQL
        // LIKE literal.
        String oeName = s.trim().replace("'", "''");
        lvListView.clearFocus();
        itemList.clear();
        // Only itemList is replaced. filterList and savedList keep the full list, and getView maps
        // each shown row back to them with listItemPosition.
        itemList = mDb.getData("SELECT DISTINCT C_CODE, C_NAME, N_RATE FROM elearn_doc_item_rate WHERE N_TYPE =" + pref.getString("fstype", "1") + " and c_name like '%" + oeName + "%' ORDER BY C_NAME");
        adap.notifyDataSetInvalidated();
    }

    // Opens the custom date picker on the date currently shown, or on today. An accepted pick must
    // not be after today and must pass dateChecker; it then reveals the subarea controls.
    private void showDateDialog() {
        final Calendar cal = Calendar.getInstance(Locale.US);

        // The button text is dd-MM-yyyy, so split parts 2, 1 and 0 are year, month (made 0-based)
        // and day.
        if (btnDate.getText().toString().trim().length() > 0 && !btnDate.getText().toString().equalsIgnoreCase("Select Date")) {
            cal.set(Calendar.YEAR, Integer.parseInt(btnDate.getText().toString().trim().split("-")[2]));
            cal.set(Calendar.MONTH, Integer.parseInt(btnDate.getText().toString().trim().split("-")[1]) - 1);
            cal.set(Calendar.DAY_OF_MONTH, Integer.parseInt(btnDate.getText().toString().trim().split("-")[0]));
        }

        final CustomDatePicker cd = new CustomDatePicker(this);
        cd.singleChoiceAlert(cal, new CustomDatePicker.DatePickerListner() {

            @Override
            public void OnDoneButton(Dialog datedialog, Calendar c) {
                datedialog.dismiss();
                if (c.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR)) {
                    if (c.get(Calendar.MONTH) == Calendar.getInstance().get(Calendar.MONTH)) {
                    }
                }
                // Accepts exactly the dates not after today. Any earlier year passes. An earlier
                // month of this year passes. In the current month, only days up to today pass. A
                // later month of this year fails the middle test, and a later day in this month
                // fails the first.
                if ((c.get(Calendar.DAY_OF_MONTH) <= Calendar.getInstance().get(Calendar.DAY_OF_MONTH) || c.get(Calendar.MONTH) != Calendar.getInstance().get(Calendar.MONTH) || c.get(Calendar.YEAR) != Calendar.getInstance().get(Calendar.YEAR)) && (c.get(Calendar.MONTH) <= Calendar.getInstance().get(Calendar.MONTH) || c.get(Calendar.YEAR) < Calendar.getInstance().get(Calendar.YEAR)) && (c.get(Calendar.YEAR) <= Calendar.getInstance().get(Calendar.YEAR))) {
                    String selectdate = new SimpleDateFormat("dd-MM-yyyy").format(c.getTime());
                    String presentDate = new SimpleDateFormat("dd-MM-yyyy").format(new Date());
                    // Choosing the date already shown skips dateChecker, so the chemist list and
                    // entered items are not reset.
                    if (!selectdate.equalsIgnoreCase(btnDate.getText().toString().trim())) {
                        if (dateChecker(selectdate, presentDate)) {

                            cal.set(Calendar.YEAR, c.get(Calendar.YEAR));
                            cal.set(Calendar.MONTH, c.get(Calendar.MONTH));
                            cal.set(Calendar.DAY_OF_MONTH, c.get(Calendar.DAY_OF_MONTH));
                            btnDate.setText(new SimpleDateFormat("dd-MM-yyyy").format(c.getTime()));
                            btnDate.setTag(new SimpleDateFormat("yyyy-MM-dd").format(c.getTime()));

                        }
                    }
                    // The subarea controls are shown after any in-range pick, even one that was
                    // unchanged or refused by dateChecker.
                    spnSubarea.setVisibility(View.VISIBLE);
                    ivSubArea.setVisibility(View.VISIBLE);
                } else {
                    isEmpty("You can't report for the date greater than the posting date. ");
                }
            }

            @Override
            public void OnCancelButton(Dialog dialog) {
                dialog.dismiss();
            }
        });

    }

    // Shows a one-message dialog whose handlers do nothing; this is the single-argument form used
    // by the date picker.
    @Override
    public void isEmpty(String msg) {
        CustomAlert cu = new CustomAlert(this);
        cu.singleChoiceAlert("Message", msg, false);
        cu.setDialogResult(new CustomAlert.OnCustomClickListener() {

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
}
