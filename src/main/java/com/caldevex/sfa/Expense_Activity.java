/*
 * Lets the user enter expense amounts and notes for one daily report, identified by the "dcr_no"
 * extra, against a remaining limit for each expense head. Every edit is written straight to the
 * local database, and the save button only sends rows that are still unsent. onCreate must set
 * intentExtras, exp_type and date before it builds ListAdapter, because the adapter's constructor
 * and each row read all three. The constructor builds parallel arrays indexed by list position
 * plus the state flags. Each row's watchers and checkbox then keep Elearn_dcr_expense, the
 * availability tables and Elearn_del_exp in step.
 */
package com.caldevex.sfa;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.caldevex.database.LocalDatabase;
import com.caldevex.helper.CustomAlert;
import com.caldevex.helper.GPSTracker;
import com.caldevex.sfa_mvc.common.MultipleLoginLogoutCheck;
import com.caldevex.working.SendDcrExpense;

import java.util.List;

@SuppressLint("InflateParams")
public class Expense_Activity extends NavigationAct {
    /**
     * Parallel arrays indexed by list position. exp_item, exp_code and limit_mst come from
     * Elearn_expense_mst in the same upper(c_name) order, so index i in each names the same head.
     * limit holds the remaining amount per head, which the adapter builds from them.
     */
    String[] exp_item, exp_code, limit, limit_mst;
    Bundle intentExtras;
    ListView expenseList;
    private Button save;
    /**
     * One flag per head, true while that head has a row in Elearn_dcr_expense for this report. The
     * adapter constructor sets it, and the checkbox listener keeps it current.
     */
    private boolean[] state;
    GPSTracker gpsTracker;

    /**
     * date is the report date of this DCR; the daily table matches it whole, while the monthly
     * table matches its characters 4 to 7 with LIKE. exp_type is the user's c_exp_limit value.
     */
    String date, avail_limit,exp_type;
    LocalDatabase mDb = MyApplication.mDb;
    SharedPreferences pref;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("sfa", "Expense_Activity");
        pref = getSharedPreferences("FSCODE", Context.MODE_PRIVATE);
        // Any device whose stored type is not "tab" (the default) is locked to portrait.
        String devType = pref.getString("devType", "tab");
        if (!devType.equalsIgnoreCase("tab"))
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // The layout goes into the inherited frameLayout instead of becoming the content view, so
        // the navigation shell of NavigationAct stays around it.
        getLayoutInflater().inflate(R.layout.expense_mob, frameLayout);
        new MultipleLoginLogoutCheck(this).getLoginStatus();
        setResult(1);
        headMenus();
        // Both "dcr_no" and "click" are read from these extras throughout the activity and the
        // adapter.
        intentExtras = getIntent().getExtras();
        Log.e("ExpenseAct", "--->>> Now"+intentExtras.getString("dcr_no"));
        expenseList = findViewById(R.id.lv_expense);
        save = findViewById(R.id.btn_save);

        // A value of "1" makes the adapter constructor use the monthly availability table; any
        // other value makes it use the per-date table. The fscode from preferences, default "n.a",
        // is placed inside quotes in the clause.
        exp_type = mDb.getRowData("Elearn_UserInfo",new String[]{"c_exp_limit"},
                "c_fscode = '"+pref.getString("fscode","n.a")+"'","_id")[0];

        MyApplication.logite("ExpenseType",exp_type+"-");
        // This must run before the adapter is created, since its constructor slices this string
        // and every row uses it as a key.
        date = mDb.getRowData("Elearn_Dcr", new String[]{"d_rep_date"}, "n_dwr_no = " + dcrNoLiteral(), "_id")[0];

        ListAdapter adapter = new ListAdapter(this);
        expenseList.setAdapter(adapter);

        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A dcr_no of "0" means there is no report to send, so nothing is queried.
                if (intentExtras.getString("dcr_no").equalsIgnoreCase("0")) {
                    Toast.makeText(Expense_Activity.this, "No data to send", Toast.LENGTH_LONG).show();
                } else {
                    String value = mDb.getUserData("Elearn_Dcr", "b_flag", "n_dwr_no = " + dcrNoLiteral(), "_id")[0];
                    // While the report row's b_flag is "false", the entries stay local and the
                    // user is only told to send them through the utility.
                    if (value.equalsIgnoreCase("false")) {
                        isEmpty("Saved Successfully. You can send data by utility");
                    } else {
                        // Unsent expense rows take priority. Deletion rows are sent only when no
                        // expense row is pending, so one click sends at most one of the two sets.
                        String[] dcr_expense = mDb.getUserData("Elearn_dcr_expense", "_id", "n_dwr_no = " + dcrNoLiteral() + " and b_flag = 'false'", "_id");
                        if (dcr_expense.length > 0)
                            new SendDcrExpense(Expense_Activity.this,mDb,Expense_Activity.this).execute(dcr_expense);
                        else {
                            String[] del_exp = mDb.getUserData("Elearn_del_exp", "_id", "n_dwr_no = "+dcrNoLiteral()+" and b_flag = 'false'", "_id");
                            if (del_exp.length > 0)
                                new SendDcrExpense(Expense_Activity.this, mDb, Expense_Activity.this).execute(del_exp);
                            else
                                Toast.makeText(Expense_Activity.this, "No data to send", Toast.LENGTH_LONG).show();
                        }
                    }
                }
            }
        });

        setResult(1);
    }

    /**
     * Hides the top-right block, turns the menu icon into a back button that closes the activity,
     * and sets the header title.
     */
    private void headMenus() {
        ((LinearLayout) findViewById(R.id.lLytTopRight)).setVisibility(View.GONE);
        ImageView ivMenuIcon = findViewById(R.id.ivMenuIcon);
        ivMenuIcon.setBackgroundResource(R.drawable.blue_back);
        ivMenuIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        /*
         * Head Texts
         */
        TextView tvGogreenHeadDash = findViewById(R.id.tvGogreenHeadDash);
        tvGogreenHeadDash.setTextColor(getResources().getColor(R.color.search_bordder));
        tvGogreenHeadDash.setTextSize(16);
        tvGogreenHeadDash.setText("EXPENSE ENTRY");

    }

    /**
     * Quotes the report number for SQL, doubling any quote inside it. String.valueOf turns a
     * missing extra into the text "null", which becomes the literal 'null'.
     */
    private String dcrNoLiteral() {
        return DatabaseUtils.sqlEscapeString(String.valueOf(intentExtras.getString("dcr_no")));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void isEmpty(String msg) {
        CustomAlert mCustomAlert = new CustomAlert(Expense_Activity.this);
        mCustomAlert.singleChoiceAlert("Message", msg, false);
        mCustomAlert.setDialogResult(new CustomAlert.OnCustomClickListener() {
            @Override
            public void onOkClickListener() {
            }

            @Override
            public void onCancelClickListener() {
            }
        });
    }

    /**
     * Builds one row per expense head. Each row writes to the database on every amount, note or
     * checkbox change, so no separate save step exists for rows.
     */
    public class ListAdapter extends BaseAdapter {
        Context mContext;
        LayoutInflater inflator;
        double tempAmount = 0.0;
        String[] checked_expense;
        String x;
        boolean keyboardShown;

        public ListAdapter(Context context) {
            mContext = context;
            inflator = getLayoutInflater();
            // All three queries sort by upper(c_name), which keeps the name, code and master
            // amount of a head at the same index.
            exp_item = mDb.getUserData("Elearn_expense_mst", "c_name", "upper(c_name)");
            exp_code = mDb.getUserData("Elearn_expense_mst", "c_code", "upper(c_name)");
            limit_mst = mDb.getUserData("Elearn_expense_mst", "n_amount", "upper(c_name)");
            
            if(exp_type.equalsIgnoreCase("1")){
                // Monthly mode counts availability rows whose date contains characters 4 to 7 of
                // the report date. x is read once here and checked again in getView to decide on
                // seeding, but it is not refreshed after seeding.
                x = mDb.rawQuery("SELECT COUNT(N_AMOUNT) COUNT FROM ELEARN_AVAIL_MONTHLY WHERE D_DATE LIKE '%"+
                        date.substring(4,8)+"%'","COUNT")[0];

                if (Double.parseDouble(x) > 0){
                    // limit is indexed by list position, so each head takes the stored row of its
                    // own code, or its master amount when it has none.
                    limit = limit_mst.clone();
                    for (int i = 0; i < exp_code.length; i++) {
                        List<String[]> row = MyApplication.query("SELECT n_amount FROM Elearn_avail_monthly"
                                + " WHERE c_code = ? AND D_DATE LIKE ? ORDER BY _id", exp_code[i], "%" + date.substring(4, 8) + "%");
                        if (!row.isEmpty())
                            limit[i] = row.get(0)[0];
                    }
                }else
                    limit = limit_mst;
            }else{
                // Daily mode counts only rows for the exact report date, then overrides each head
                // with the first stored row for its code, as the monthly branch does.
                x = mDb.rawQuery("SELECT COUNT(N_AMOUNT) COUNT FROM ELEARN_AVAIL_EXPENSE WHERE D_DATE = '"+date+"'","COUNT")[0];

                if (Double.parseDouble(x) > 0){
                    limit = limit_mst.clone();
                    for (int i = 0; i < exp_code.length; i++) {
                        List<String[]> row = MyApplication.query("SELECT n_amount FROM Elearn_avail_expense"
                                + " WHERE c_code = ? AND d_date = ? ORDER BY _id", exp_code[i], date);
                        if (!row.isEmpty())
                            limit[i] = row.get(0)[0];
                    }
                }else
                    limit = limit_mst;
            }

            // These are the codes already saved for this report; they decide which heads start
            // checked.
            checked_expense = mDb.getUserData("Elearn_dcr_expense", "c_code", "n_dwr_no = " + dcrNoLiteral(), "_id");
            state = new boolean[exp_code.length];
            // Head i is checked when its code matches any saved code, ignoring case. Duplicate
            // saved codes still yield a single true.
            for (int i = 0; i < exp_code.length; i++) {
                boolean check = false;
                for (int j = 0; j < checked_expense.length; j++) {
                    if (exp_code[i].equalsIgnoreCase(checked_expense[j]))
                        check = true;
                }
                if (check)
                    state[i] = true;
                else
                    state[i] = false;
            }
        }

        @Override
        public int getCount() {
            // The row count is the number of heads, so exp_code drives the list length and every
            // array is read at the same position.
            return exp_code.length;
        }

        @Override
        public Object getItem(int arg0) {
            return null;
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A fresh view is inflated on every call and convertView is ignored. Each call
            // therefore attaches new listeners to a new view, and those listeners capture this
            // position.
            convertView = inflator.inflate(R.layout.lvexpense_mob, null);
            final CheckBox chk = convertView.findViewById(R.id.chk_expense);
            final EditText et_amount = convertView.findViewById(R.id.et_amount);
            final EditText et_limit = convertView.findViewById(R.id.et_limit);
            final EditText et_notes = convertView.findViewById(R.id.et_note);
            et_amount.requestFocus();
            et_amount.setTextColor(getResources().getColor(R.color.black));
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            // keyboardShown is an adapter field, so the soft keyboard is forced open once, for the
            // first row drawn, not for every row.
            if (!keyboardShown) {
                keyboardShown = true;
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
            }

            MyApplication.logite("POSITION",position+"-");
            et_amount.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    return (event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER) && btnEnter(v);
                }

                private boolean btnEnter(View v) {
                    et_amount.clearFocus();
                    et_notes.requestFocus();
                    return true;
                }
            });

            // No availability rows stored yet: seed them from the current limits
            if (Double.parseDouble(x) == 0.0) {
                if(exp_type.equalsIgnoreCase("0")){
                    MyApplication.logite("TRACE-1",limit[position]+"-");
                    // The existence check keeps redraws from inserting again. x stays "0" for the
                    // adapter's whole life, so every later getView for this head enters this
                    // branch. Here "0" selects the daily table and any other exp_type selects the
                    // monthly one.
                    if (MyApplication.query("SELECT _id FROM Elearn_avail_expense WHERE c_code = ? AND d_date = ?",
                            exp_code[position], date).isEmpty())
                        mDb.insertData(3, new String[]{"c_code", "n_amount", "d_date"},
                                new String[]{exp_code[position], limit[position], date}, "Elearn_avail_expense");
                }else{
                    if (MyApplication.query("SELECT _id FROM Elearn_avail_monthly WHERE c_code = ? AND D_DATE LIKE ?",
                            exp_code[position], "%" + date.substring(4,8) + "%").isEmpty())
                        mDb.insertData(3, new String[]{"c_code", "n_amount", "d_date"},
                                new String[]{exp_code[position], limit[position], date}, "Elearn_avail_monthly");
                }
            }

            // A head whose remaining limit is zero or below gets a disabled amount field.
            if (Double.parseDouble(limit[position]) <= 0)
                et_amount.setEnabled(false);
            else
                et_amount.setEnabled(true);

            expenseList.setDividerHeight(1);

            // When "click" is non-empty, only the head whose name equals it (ignoring case) stays
            // visible. Every other row is hidden and the list divider is removed. An empty "click"
            // shows all heads.
            if (!intentExtras.get("click").toString().equalsIgnoreCase("")) {
                if (intentExtras.get("click").toString().equalsIgnoreCase(exp_item[position])) {
                    convertView.setVisibility(View.VISIBLE);
                    chk.setVisibility(View.VISIBLE);
                    et_amount.setVisibility(View.VISIBLE);
                    et_limit.setVisibility(View.VISIBLE);
                    et_notes.setVisibility(View.VISIBLE);
                    convertView.setPadding(0,0,0,0);
                } else {
                    convertView.setVisibility(View.GONE);
                    expenseList.setDivider(null);
                    chk.setVisibility(View.GONE);
                    et_amount.setVisibility(View.GONE);
                    et_limit.setVisibility(View.GONE);
                    et_notes.setVisibility(View.GONE);
                    convertView.setPadding(0,0,0,0);

                }
            }
            chk.setText(exp_item[position]);

            // setChecked here runs before the change listener is attached further down, so it
            // writes nothing to the database.
            if (state[position]) {
                chk.setChecked(true);
                // IFNULL makes a stored null amount read as 0, so the field shows 0 rather than
                // staying empty.
                String txt = mDb.rawQuery("SELECT IFNULL(n_amount, 0) sales FROM ELEARN_DCR_EXPENSE WHERE n_dwr_no = " +
                        dcrNoLiteral() + " AND c_code = '" + exp_code[position] + "'", "sales")[0];

                MyApplication.logite("VALUE-TRACE",txt+"-");
                if (txt.length() > 0)
                    et_amount.setText(txt);

                if (txt.length() > 0) {
                    // Stored availability already has the saved amount taken off, so the shown
                    // limit adds it back, while the tag keeps limit minus amount. Example:
                    // availability 300 and a saved amount of 200 show 500.0, with tag 100.0.
                    et_limit.setText(String.valueOf(Double.parseDouble(limit[position]) + Double.parseDouble(txt)));
                    et_limit.setTag(String.valueOf(Double.parseDouble(limit[position]) - Double.parseDouble(txt)));
                    MyApplication.logite("TRACE-CHECK",String.valueOf(Double.parseDouble(limit[position]) +"--"+Double.parseDouble(txt))+"-");
                } else {
                    et_limit.setText(limit[position]);
                    et_limit.setTag(limit[position]);
                    MyApplication.logite("TRACE-4",limit[position]+"-");
                }

                String os = mDb.rawQuery("SELECT IFNULL(c_item_note, '') os FROM ELEARN_DCR_EXPENSE WHERE n_dwr_no = " +
                        dcrNoLiteral() + " AND c_code = '" + exp_code[position] + "'", "os")[0];
                if (os.length() > 0)
                    et_notes.setText(os);
            } else {
                chk.setChecked(false);
                // Unchecked heads show the plain limit and leave the tag unset; the tag gets a
                // value once the amount text changes.
                et_limit.setText(limit[position]);
                MyApplication.logite("TRACE-5",limit[position]+"-");
            }

            // Reject digit keys once the entered amount would exceed the limit
            et_amount.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if ((event.getAction() == KeyEvent.ACTION_DOWN)
                            && ((keyCode == KeyEvent.KEYCODE_0) || (keyCode == KeyEvent.KEYCODE_1) || (keyCode == KeyEvent.KEYCODE_2)
                            || (keyCode == KeyEvent.KEYCODE_3) || (keyCode == KeyEvent.KEYCODE_4) || (keyCode == KeyEvent.KEYCODE_5)
                            || (keyCode == KeyEvent.KEYCODE_6) || (keyCode == KeyEvent.KEYCODE_7) || (keyCode == KeyEvent.KEYCODE_8)
                            || (keyCode == KeyEvent.KEYCODE_9))) {
                        // The check sees the text before the pressed key is applied, so it
                        // compares the limit with the existing amount. When that amount is already
                        // over, the field resets to tempAmount and the key is swallowed.
                        if (et_amount.getText().length() > 0) {
                            try {
                                if((Double.parseDouble(et_limit.getText().toString()) - Double.parseDouble(et_amount.getText().toString())) < 0){
                                    et_amount.setText(String.valueOf(tempAmount));
                                    MyApplication.logite("TRACE-6",tempAmount+"-");
                                    return true;
                                }

                                return false;
                            } catch (NumberFormatException e) {
                                return false;
                            }
                        } else if (((keyCode == KeyEvent.KEYCODE_0) || (keyCode == KeyEvent.KEYCODE_NUMPAD_DOT)
                                || (keyCode == KeyEvent.KEYCODE_PERIOD)) && (et_amount.getText().length() == 0)) {
                            if (keyCode == KeyEvent.KEYCODE_PERIOD) {
                                et_amount.setText("0.");
                                return false;
                            } else
                                return true;
                        } else
                            return false;
                    }
                    // Enter moves focus from the amount to the note field.
                    if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
                        et_amount.clearFocus();
                        et_notes.requestFocus();
                        return true;
                    }
                    // Every other key, on both down and up, is consumed unless it is back, enter
                    // or delete. Letters and symbols sent as key events therefore never reach the
                    // field.
                    return !(keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ENTER
                            || keyCode == KeyEvent.KEYCODE_DEL);
                }
            });
            et_amount.addTextChangedListener(new TextWatcher() {
                // Holds the text as it was before each edit, captured in beforeTextChanged, so an
                // edit that goes over the limit can be undone.
                String prior = "";

                @Override
                public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

                    if (et_amount.getText().toString().length() > 0) {
                        try {
                            // Example: with a limit of 500, typing 600 shows "Limit Exceeds" and
                            // puts back the amount that was in the field before the edit.
                            if ((Double.parseDouble(et_limit.getText().toString()) - Double.parseDouble(et_amount.getText().toString())) < 0) {
                                Expense_Activity.this.isEmpty("Limit Exceeds");
                                // setText runs this watcher again on the restored text, and that
                                // second pass stores the restored amount or clears the head.
                                et_amount.setText(prior);
                            } else {
                                double result = Double.parseDouble(et_limit.getText().toString()) - Double.parseDouble(et_amount.getText().toString());
                                // The tag carries the availability left after this amount, and it
                                // is the value written to the availability table below. Example: a
                                // limit of 500 and an amount of 120 give a tag of 380.0.
                                et_limit.setTag(String.valueOf(result));

                                // chk is not clickable, so typing an amount is how a head gets
                                // checked. If the box was unchecked, setChecked fires the checkbox
                                // listener, which writes the expense and availability rows before
                                // the updates below run.
                                if (!chk.isChecked())
                                    chk.setChecked(true);

                                if (chk.isChecked()) {
                                    // The update runs first and an insert follows only when no row
                                    // matched, which keeps one row per head per report. b_flag
                                    // "false" marks the row as unsent for the save button.
                                    int rowsAffected = mDb.updateDataWithClause("Elearn_dcr_expense",
                                            new String[]{"n_amount", "b_flag"},
                                            new String[]{et_amount.getText().toString(), "false"},
                                            "n_dwr_no = " + dcrNoLiteral()+" and " +
                                                    "c_code = '"+exp_code[position]+"'");
                                    if (rowsAffected <= 0) {
                                        mDb.insertData(5, new String[]{"n_dwr_no", "c_code", "n_amount", "b_flag", "n_send_status"},
                                                new String[]{intentExtras.getString("dcr_no"), exp_code[position], et_amount.getText().toString(),
                                                        "false", "not sent"}, "Elearn_dcr_expense");
                                    }

                                    // Here "0" selects the daily table keyed by the full date; any
                                    // other exp_type updates the monthly row matched on date
                                    // characters 4 to 7.
                                    if(exp_type.equalsIgnoreCase("0")){
                                        MyApplication.logite("CHECK-4",et_limit.getTag().toString()+"-");
                                        rowsAffected = mDb.updateDataWithClause("Elearn_avail_expense", new String[]{"n_amount"},
                                                new String[]{et_limit.getTag().toString()}, "c_code = '" + exp_code[position] +
                                                        "' and d_date = '" + date + "'");
                                        if (rowsAffected <= 0) {
                                            mDb.insertData(3, new String[]{"c_code", "n_amount", "d_date"},
                                                    new String[]{exp_code[position], et_limit.getTag().toString(), date}, "Elearn_avail_expense");
                                        }
                                    }else{
                                        rowsAffected = mDb.updateDataWithClause("Elearn_avail_monthly", new String[]{"n_amount"},
                                                new String[]{et_limit.getTag().toString()}, "c_code = '" + exp_code[position] +
                                                        "' and D_DATE LIKE '%"+date.substring(4,8)+"%'");
                                        if (rowsAffected <= 0) {
                                            mDb.insertData(3, new String[]{"c_code", "n_amount", "d_date"},
                                                    new String[]{exp_code[position], et_limit.getTag().toString(), date}, "Elearn_avail_monthly");
                                        }
                                    }


                                    // Entering an amount again cancels any pending deletion for
                                    // this head, so a deleted-then-restored entry is not sent as a
                                    // deletion.
                                    if (mDb.getUserData("Elearn_del_exp", "_id", "n_dwr_no = " + dcrNoLiteral() +
                                            " and c_code = '" + exp_code[position] + "'", "_id").length > 0) {
                                        mDb.deleteData("Elearn_del_exp", "n_dwr_no = " + dcrNoLiteral() +
                                                " and c_code = '" + exp_code[position] + "'");
                                    }
                                }
                            }
                        } catch (NumberFormatException ignored) {
                        }
                    } else {
                        // Clearing the amount unchecks the head, and the checkbox listener then
                        // deletes its row and restores availability.
                        if (chk.isChecked())
                            chk.setChecked(false);
                    }

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    prior = s.toString();
                    if (et_amount.getText().toString().length() > 0) {
                        try {
                            // tempAmount is an adapter field shared by all rows, so it holds the
                            // amount parsed in whichever row changed most recently.
                            tempAmount = Double.parseDouble(et_amount.getText().toString());
                        } catch (NumberFormatException ignored) {
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (et_amount.getText().length() > 0) {
                        try {
                            // A second guard after the edit: a value still over the limit is
                            // replaced by tempAmount, formatted as a double, for example "120.0".
                            if((Double.parseDouble(et_limit.getText().toString()) - Double.parseDouble(et_amount.getText().toString())) < 0){
                                et_amount.setText(String.valueOf(tempAmount));
                            }
                        } catch (NumberFormatException ignored) {
                        }
                    }
                }
            });

            et_notes.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Notes are stored only while the head is checked and has an amount; otherwise
                    // typed notes stay on screen only.
                    if (chk.isChecked() && et_amount.getText().toString().length() > 0) {
                        int rowsAffected = mDb.updateDataWithClause("Elearn_dcr_expense", new String[]{"c_item_note", "b_flag"},
                                new String[]{et_notes.getText().toString(), "false"}, "n_dwr_no = " + dcrNoLiteral() +
                                        " and c_code = '" + exp_code[position] + "'");
                        if (rowsAffected <= 0) {
                            mDb.insertData(5, new String[]{"n_dwr_no", "c_code", "c_item_note", "b_flag", "n_send_status"},
                                    new String[]{intentExtras.getString("dcr_no"), exp_code[position], et_notes.getText().toString(),
                                            "false", "not sent"}, "Elearn_dcr_expense");
                        }

                        if (mDb.getUserData("Elearn_del_exp", "_id", "n_dwr_no = " + dcrNoLiteral() +
                                " and c_code = '" + exp_code[position] + "'", "_id").length > 0) {
                            mDb.deleteData("Elearn_del_exp", "n_dwr_no = " + dcrNoLiteral() +
                                    " and c_code = '" + exp_code[position] + "'");
                        }
                    }
                }
            });

            // The box cannot be toggled by touch; it follows the amount field, which checks and
            // unchecks it in code.
            chk.setClickable(false);
            chk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        state[position] = true;
                        // Two update-or-insert passes run here. The first makes sure a row exists
                        // for this head; the second writes the current amount and note. Both mark
                        // the row unsent.
                        int rowsAffected = mDb.updateDataWithClause("Elearn_dcr_expense",
                                new String[]{"c_code", "b_flag"},
                                new String[]{exp_code[position], "false"}, "n_dwr_no = " + dcrNoLiteral() +
                                        " and c_code = '" + exp_code[position] + "'");

                        if (rowsAffected <= 0) {
                            mDb.insertData(6, new String[]{"n_dwr_no", "c_code", "n_amount", "c_item_note", "b_flag", "n_send_status"},
                                    new String[]{intentExtras.getString("dcr_no"), exp_code[position], et_amount.getText().toString(),
                                            et_notes.getText().toString(), "false", "not sent"}, "Elearn_dcr_expense");
                        }

                        rowsAffected = mDb.updateDataWithClause("Elearn_dcr_expense",
                                new String[]{"n_amount", "c_item_note", "b_flag"},
                                new String[]{et_amount.getText().toString(), et_notes.getText().toString(), "false"},
                                "n_dwr_no = " + dcrNoLiteral() + " and c_code = '" + exp_code[position] + "'");
                        if (rowsAffected <= 0) {
                            mDb.insertData(6, new String[]{"n_dwr_no", "c_code", "n_amount", "c_item_note", "b_flag", "n_send_status"},
                                    new String[]{intentExtras.getString("dcr_no"), exp_code[position], et_amount.getText().toString(),
                                            et_notes.getText().toString(), "false", "not sent"}, "Elearn_dcr_expense");
                        }
                        if (mDb.getUserData("Elearn_del_exp", "_id", "n_dwr_no = " + dcrNoLiteral() +
                                " and c_code = '" + exp_code[position] + "'", "_id").length > 0) {
                            mDb.deleteData("Elearn_del_exp", "n_dwr_no = " + dcrNoLiteral() +
                                    " and c_code = '" + exp_code[position] + "'");
                        }
                        // Availability is set from the tag that the amount watcher computed just
                        // before checking the box.
                        if(exp_type.equalsIgnoreCase("0")) {
                            rowsAffected = mDb.updateDataWithClause("Elearn_avail_expense", new String[]{"n_amount"},
                                    new String[]{et_limit.getTag().toString()}, "c_code = '" + exp_code[position] +
                                            "' and d_date = '" + date + "'");
                            if (rowsAffected <= 0) {
                                mDb.insertData(3, new String[]{"c_code", "n_amount", "d_date"},
                                        new String[]{exp_code[position], et_limit.getTag().toString(), date}, "Elearn_avail_expense");
                            }
                        }else{
                            rowsAffected = mDb.updateDataWithClause("Elearn_avail_monthly", new String[]{"n_amount"},
                                    new String[]{et_limit.getTag().toString()}, "c_code = '" + exp_code[position] +
                                            "' and D_DATE LIKE '%"+date.substring(4,8)+"%'");
                            if (rowsAffected <= 0) {
                                mDb.insertData(3, new String[]{"c_code", "n_amount", "d_date"},
                                        new String[]{exp_code[position], et_limit.getTag().toString(), date}, "Elearn_avail_monthly");
                            }
                        }
                    } else {
                        state[position] = false;
                        // Rows already sent or modified are recorded in Elearn_del_exp so the save
                        // button can send a deletion. Rows never sent are simply removed. Only the
                        // first status returned is read.
                        String status = mDb.getUserData("Elearn_dcr_expense", "n_send_status",
                                "n_dwr_no = " + dcrNoLiteral() + " and c_code = '" + exp_code[position] + "'", "_id")[0];
                        if (status.equalsIgnoreCase("modified") || status.equalsIgnoreCase("sent"))
                            mDb.insertData(3, new String[]{"n_dwr_no", "c_code", "b_flag"},
                                    new String[]{intentExtras.getString("dcr_no"), exp_code[position], "false"}, "Elearn_del_exp");
                        mDb.deleteData("Elearn_dcr_expense", "n_dwr_no = " + dcrNoLiteral() +
                                " and c_code = '" + exp_code[position] + "'");

                        // Availability is restored from the limit text, which for a saved head
                        // already includes the amount added back. When no availability row
                        // matches, the master limit for this position is inserted instead.
                        if(exp_type.equalsIgnoreCase("0")) {
                            int rowsAffected = mDb.updateDataWithClause("Elearn_avail_expense", new String[]{"n_amount"},
                                    new String[]{et_limit.getText().toString()}, "c_code = '" + exp_code[position] +
                                            "' and d_date = '" + date + "'");
                            if (rowsAffected <= 0) {
                                mDb.insertData(3, new String[]{"c_code", "n_amount", "d_date"},
                                        new String[]{exp_code[position], limit[position], date}, "Elearn_avail_expense");
                            }
                        }else{
                            int rowsAffected = mDb.updateDataWithClause("Elearn_avail_monthly", new String[]{"n_amount"},
                                    new String[]{et_limit.getText().toString()}, "c_code = '" + exp_code[position] +
                                            "' and D_DATE LIKE '%"+date.substring(4,8)+"%'");
                            if (rowsAffected <= 0) {
                                mDb.insertData(3, new String[]{"c_code", "n_amount", "d_date"},
                                        new String[]{exp_code[position], limit[position], date}, "Elearn_avail_monthly");
                            }
                        }
                    }
                }
            });
            return convertView;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The shared timer is cancelled while the activity is in front and started again in
        // onPause, so it runs only while the activity is paused.
        MyApplication.timer.cancel();
        // A logout flag that is still set when the activity returns closes the app instead of
        // resuming.
        if (MyApplication.isLogout) {
            MyApplication.exitApp(Expense_Activity.this, Expense_Activity.this);
        } else {
            gpsTracker = new GPSTracker(Expense_Activity.this);
            // Without location access, the settings alert is shown. isLogout is cleared only when
            // location is available and the time setting has not changed.
            if (!gpsTracker.canGetLocation()) {
                gpsTracker.showSettingsAlert();
            } else if (!MyApplication.isTimeSettingChanged(Expense_Activity.this, Expense_Activity.this)) {
                MyApplication.isLogout = false;
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.i("webView", "Onpause called");
        MyApplication.timer.start();
    }
}
