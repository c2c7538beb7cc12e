package com.caldevex.sfa;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.database.DatabaseUtils;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import com.caldevex.database.LocalDatabase;
import com.caldevex.helper.CustomAlert;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * ViewHolder lint is silenced because getView inflates a fresh row each time.
 */
@SuppressLint({"InflateParams", "ViewHolder"})
public class ProductSelectionChik extends NavigationAct {
    SharedPreferences pref;
    Bundle b;
    int code;

    CheckBox chk_nosample, chk_nogift;
    ListView lv_sample;
    // true means the group is collapsed and its item rows are hidden. All three start collapsed.
    boolean sampCount = true, promotionCount = true, giftCount = true;
    private String[] samples;
    private String[] samplesBal;
    private String[] samples_code;
    LocalDatabase mDb = MyApplication.mDb;

    List<String[]> dataa = new ArrayList<String[]>();
    List<String[]> dataa1 = new ArrayList<String[]>();

    // Quotes the value as an SQL string literal and doubles any embedded single quote, so O'Neil
    // becomes 'O''Neil'. String.valueOf turns null into the four-letter text null, so a null
    // argument matches the text 'null', not SQL NULL.
    private static String sqlLiteral(String value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    // Adapter over one flat list of three groups, each led by a header row that expands or
    // collapses it. samps, promo and gift must be set before the list is drawn, because their
    // lengths place the headers.
    public class Sample extends BaseAdapter {
        String[] samps;
        String[] promo;
        String[] gift;
        LayoutInflater inflator;
        int pos;

        /**
         * Builds one of three kinds of row: a group header at position 0, samps.length+1 and
         * samps.length+promo.length+2, or an item row from the sample, promotion or gift group. A
         * new view is inflated on every call instead of reusing convertView, so listeners are
         * never carried over from another position.
         */
        @SuppressLint("NewApi")
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View rowView;
            // The devType preference chooses the tablet or phone row layout. A missing value
            // counts as tablet.
            if (pref.getString("devType", "tab").equalsIgnoreCase("tab")){
                rowView= inflator.inflate(R.layout.lvsamplelist_tab, null);
            } else{
                rowView= inflator.inflate(R.layout.lvsamplelist_mob, null);
            }
            TextView sample_name = (TextView) rowView.findViewById(R.id.sample_product);
            final EditText et_qty = (EditText) rowView.findViewById(R.id.sample_qty);
            Drawable img = getResources().getDrawable(R.drawable.ic_arrow);
            Drawable img1 = getResources().getDrawable(R.drawable.ic_arrow_top);
            final TextView stk = (TextView) rowView.findViewById(R.id.sample_avail);
            // When n_Balanceqtydisplay_dcr is "1" the stock label is hidden but still takes up its
            // space, so the columns stay aligned. This needs a row in elearn_userinfo.
            if (mDb.getData("select n_Balanceqtydisplay_dcr from elearn_userinfo").get(0)[0].equalsIgnoreCase("1")) {
                stk.setVisibility(View.INVISIBLE);
            }
            if (position == 0) {
                // Balance quantities apply only when entryType is not mcr and n_type is "1". The
                // bundle must carry both keys, or equalsIgnoreCase runs on null.
                if (!b.getString("entryType").equalsIgnoreCase("mcr") && b.getString("n_type").equalsIgnoreCase("1")) {
                    stk.setText("Bal Qty");
                    et_qty.setVisibility(View.VISIBLE);
                    // In a header row the quantity field serves as a non-focusable tap target that
                    // shows the expand arrow.
                    et_qty.setBackground(null);
                    et_qty.setFocusable(false);
                    stk.setGravity(Gravity.RIGHT);
                    sample_name.setText("Samples");
                } else {
                    sample_name.setText("Samples");
                    stk.setVisibility(View.INVISIBLE);
                    stk.setText("");
                    et_qty.setVisibility(View.VISIBLE);
                    et_qty.setBackground(null);
                    et_qty.setFocusable(false);
                    stk.setGravity(Gravity.RIGHT);
                }
                // The header writes its group into the shared code field. The save callback
                // recomputes code rather than trusting this value.
                code = 2;

                // The up arrow shows while the group is expanded and the plain arrow while it is
                // collapsed.
                if (!sampCount) {
                    et_qty.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, img1, null);
                } else {
                    et_qty.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, img, null);
                }
                et_qty.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.e("samplelength", samps.length + "");
                        // An empty group shows a toast and keeps its expanded state unchanged.
                        if (samps.length == 0) {
                            Toast.makeText(ProductSelectionChik.this, "No Records Found",
                                    Toast.LENGTH_SHORT).show();
                        } else {
                            if (sampCount) {
                                sampCount = false;
                                // Refreshing the whole list rebinds every item row, which then
                                // reads the new flag and shows or hides itself.
                                notifyDataSetChanged();

                            } else {
                                sampCount = true;
                                notifyDataSetChanged();

                            }
                        }
                    }
                });
            } else {
                // The promotions header sits just after the last sample row. With 3 samples that
                // is position 4.
                if (position == samps.length + 1) {
                    if (!b.getString("entryType").equalsIgnoreCase("mcr") && b.getString("n_type").equalsIgnoreCase("1")) {
                        et_qty.setVisibility(View.GONE);
                        stk.setText("Bal Qty");
                        et_qty.setVisibility(View.VISIBLE);
                        et_qty.setBackground(null);
                        et_qty.setFocusable(false);
                        stk.setGravity(Gravity.RIGHT);
                        sample_name.setText("Promotions");
                    } else {
                        sample_name.setText("Promotions");
                        stk.setVisibility(View.INVISIBLE);
                        stk.setText("");
                        et_qty.setVisibility(View.VISIBLE);
                        et_qty.setBackground(null);
                        et_qty.setFocusable(false);
                        stk.setGravity(Gravity.RIGHT);
                    }
                    code = 3;

                    if (!promotionCount) {
                        et_qty.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, img1, null);
                    } else {
                        et_qty.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, img, null);
                    }
                    et_qty.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Log.e("Promotionslength", promo.length + "");
                            if (promo.length == 0) {
                                Toast.makeText(ProductSelectionChik.this, "No Records Found",
                                        Toast.LENGTH_SHORT).show();
                            } else {
                                if (promotionCount) {
                                    promotionCount = false;
                                    notifyDataSetChanged();

                                } else {
                                    promotionCount = true;
                                    notifyDataSetChanged();

                                }
                            }
                        }
                    });
                } else {
                    // The gifts header follows the last promotion. With 3 samples and 2 promotions
                    // that is position 7.
                    if (position == samps.length + promo.length + 2) {
                        if (!b.getString("entryType").equalsIgnoreCase("mcr") && b.getString("n_type").equalsIgnoreCase("1")) {
                            et_qty.setVisibility(View.GONE);
                            stk.setText("Bal Qty");
                            et_qty.setVisibility(View.VISIBLE);
                            et_qty.setBackground(null);
                            et_qty.setFocusable(false);
                            stk.setGravity(Gravity.RIGHT);
                            sample_name.setText("Gifts");
                        } else {
                            sample_name.setText("Gifts");
                            stk.setVisibility(View.INVISIBLE);
                            stk.setText("");
                            et_qty.setVisibility(View.VISIBLE);
                            et_qty.setBackground(null);
                            et_qty.setFocusable(false);
                            stk.setGravity(Gravity.RIGHT);
                        }
                        code = 4;

                        if (!giftCount) {
                            et_qty.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, img1, null);
                        } else {
                            et_qty.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, img, null);
                        }
                        et_qty.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Log.e("Giftslength", gift.length + "");
                                if (gift.length == 0) {
                                    Toast.makeText(ProductSelectionChik.this, "No Records Found",
                                            Toast.LENGTH_SHORT).show();
                                } else {
                                    if (giftCount) {
                                        giftCount = false;
                                        notifyDataSetChanged();

                                    } else {
                                        giftCount = true;
                                        notifyDataSetChanged();

                                    }
                                }
                            }
                        });
                    } else {
                        // The samples arrays hold samples, promotions and gifts back to back in
                        // that order. Each item row's index is its position minus the number of
                        // header rows above it: 1 for samples, 2 for promotions, 3 for gifts.
                        // Example with 3 samples and 2 promotions: position 5 is samples[3] and
                        // position 8 is samples[5].
                        if (position <= samps.length) {
                            sample_name.setText(samples[position - 1]);
                            if (!b.getString("entryType").equalsIgnoreCase("mcr") && b.getString("n_type").equalsIgnoreCase("1")) {
                                List<String[]> list = mDb.getData("SELECT SUM(C_QTY) FROM ELEARN_DCR_VISIT WHERE C_SMPLE_CODE "
                                        + "=" + sqlLiteral(samples_code[position - 1]) + " AND N_SEND_STATUS='not sent'");
                                String q = "0";
                                // SUM over no matching rows still returns one row, whose value is
                                // null, so null is read as 0.
                                if (list.size() > 0) {
                                    q = list.get(0)[0] == null ? "0" : list.get(0)[0];
                                }
                                // Shown balance is the stored balance minus every not-yet-sent
                                // quantity for this item in ELEARN_DCR_VISIT. Example: a stored
                                // balance of 10 with 4 unsent gives 6. Both values must parse as
                                // int.
                                int balQty = Integer.parseInt(samplesBal[position - 1]) - Integer.parseInt(q);
                                stk.setGravity(Gravity.RIGHT);
                                stk.setText(String.valueOf(balQty));
                                if (mDb.getData("select n_Balanceqtydisplay_dcr from elearn_userinfo").get(0)[0].equalsIgnoreCase("1")) {
                                    stk.setVisibility(View.INVISIBLE);
                                }
                            } else {
                                stk.setVisibility(View.GONE);
                            }
                            this.pos = position - 1;

                            // A collapsed item row hides every child and drops its padding, so it
                            // takes as little height as possible.
                            if (sampCount) {
                                sample_name.setVisibility(View.GONE);
                                et_qty.setVisibility(View.GONE);
                                stk.setVisibility(View.GONE);
                                // Divider settings belong to the whole ListView, not this row, so
                                // the last row bound decides how dividers look.
                                lv_sample.setDivider(null);
                                rowView.setPadding(0, 0, 0, 0);
                                rowView.setVisibility(View.GONE);
                            } else if (!sampCount) {
                                sample_name.setVisibility(View.VISIBLE);
                                et_qty.setVisibility(View.VISIBLE);
                                if (!b.getString("entryType").equalsIgnoreCase("mcr") && b.getString("n_type").equalsIgnoreCase("1")) {
                                    stk.setVisibility(View.VISIBLE);
                                    if (mDb.getData("select n_Balanceqtydisplay_dcr from elearn_userinfo").get(0)[0].equalsIgnoreCase("1")) {
                                        stk.setVisibility(View.INVISIBLE);
                                    }
                                } else {
                                    // Outside the balance case the label is hidden but keeps its
                                    // space in expanded rows.
                                    stk.setVisibility(View.INVISIBLE);
                                }

                                lv_sample.setDividerHeight(1);
                                rowView.setPadding(10, 10, 10, 0);
                                rowView.setVisibility(View.VISIBLE);
                            }
                        } else if (position <= samps.length + promo.length + 1) {
                            // Promotion rows skip two headers, so position 5 maps to index 3 when
                            // there are 3 samples.
                            sample_name.setText(samples[position - 2]);
                            if (!b.getString("entryType").equalsIgnoreCase("mcr") && b.getString("n_type").equalsIgnoreCase("1")) {
                                List<String[]> list = mDb.getData("SELECT SUM(C_QTY) FROM ELEARN_DCR_VISIT WHERE C_SMPLE_CODE "
                                        + "=" + sqlLiteral(samples_code[position - 2]) + " AND N_SEND_STATUS='not sent'");
                                String q = "0";
                                if (list.size() > 0) {
                                    q = list.get(0)[0] == null ? "0" : list.get(0)[0];
                                }
                                int balQty = Integer.parseInt(samplesBal[position - 2]) - Integer.parseInt(q);
                                stk.setGravity(Gravity.RIGHT);
                                stk.setText(String.valueOf(balQty));
                                if (mDb.getData("select n_Balanceqtydisplay_dcr from elearn_userinfo").get(0)[0].equalsIgnoreCase("1")) {
                                    stk.setVisibility(View.INVISIBLE);
                                }
                            } else {
                                stk.setVisibility(View.GONE);
                            }
                            this.pos = position - 2;

                            if (promotionCount) {
                                sample_name.setVisibility(View.GONE);
                                et_qty.setVisibility(View.GONE);
                                stk.setVisibility(View.GONE);
                                lv_sample.setDivider(null);
                                rowView.setPadding(0, 0, 0, 0);
                                rowView.setVisibility(View.GONE);
                            } else if (!promotionCount) {
                                sample_name.setVisibility(View.VISIBLE);
                                et_qty.setVisibility(View.VISIBLE);
                                if (!b.getString("entryType").equalsIgnoreCase("mcr") && b.getString("n_type").equalsIgnoreCase("1")) {
                                    stk.setVisibility(View.VISIBLE);
                                    if (mDb.getData("select n_Balanceqtydisplay_dcr from elearn_userinfo").get(0)[0].equalsIgnoreCase("1")) {
                                        stk.setVisibility(View.INVISIBLE);
                                    }
                                } else {
                                    stk.setVisibility(View.INVISIBLE);
                                }

                                lv_sample.setDividerHeight(1);
                                rowView.setPadding(10, 10, 10, 0);
                                rowView.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // Every position past the gifts header is a gift row and skips all
                            // three headers.
                            sample_name.setText(samples[position - 3]);
                            if (!b.getString("entryType").equalsIgnoreCase("mcr") && b.getString("n_type").equalsIgnoreCase("1")) {
                                List<String[]> list = mDb.getData("SELECT SUM(C_QTY) FROM ELEARN_DCR_VISIT WHERE C_SMPLE_CODE "
                                        + "=" + sqlLiteral(samples_code[position - 3]) + " AND N_SEND_STATUS='not sent'");
                                String q = "0";
                                if (list.size() > 0) {
                                    q = list.get(0)[0] == null ? "0" : list.get(0)[0];
                                }
                                int balQty = Integer.parseInt(samplesBal[position - 3]) - Integer.parseInt(q);
                                stk.setGravity(Gravity.RIGHT);
                                stk.setText(String.valueOf(balQty));
                                if (mDb.getData("select n_Balanceqtydisplay_dcr from elearn_userinfo").get(0)[0].equalsIgnoreCase("1")) {
                                    stk.setVisibility(View.INVISIBLE);
                                }
                            } else {
                                stk.setVisibility(View.GONE);
                            }
                            this.pos = position - 3;

                            if (giftCount) {
                                sample_name.setVisibility(View.GONE);
                                et_qty.setVisibility(View.GONE);
                                stk.setVisibility(View.GONE);
                                lv_sample.setDivider(null);
                                rowView.setPadding(0, 0, 0, 0);
                                rowView.setVisibility(View.GONE);
                            } else if (!giftCount) {
                                sample_name.setVisibility(View.VISIBLE);
                                et_qty.setVisibility(View.VISIBLE);
                                if (!b.getString("entryType").equalsIgnoreCase("mcr") && b.getString("n_type").equalsIgnoreCase("1")) {
                                    stk.setVisibility(View.VISIBLE);
                                    if (mDb.getData("select n_Balanceqtydisplay_dcr from elearn_userinfo").get(0)[0].equalsIgnoreCase("1")) {
                                        stk.setVisibility(View.INVISIBLE);
                                    }
                                } else {
                                    stk.setVisibility(View.INVISIBLE);
                                }

                                lv_sample.setDividerHeight(1);
                                rowView.setPadding(10, 10, 10, 0);
                                rowView.setVisibility(View.VISIBLE);
                            }
                        }
                        // The saved quantity is filled in before the TextWatcher below is
                        // attached. That keeps the prefill from starting the debounced save. Any
                        // exception from the lookup is ignored and the field keeps its inflated
                        // content.
                        try {
                            if (position <= samps.length) {
                                et_qty.setText(mDb
                                        .rawQuery(
                                                "SELECT IFNULL(C_QTY, 0) column FROM ELEARN_DCR_VISIT WHERE n_dwr_no = "
                                                        + sqlLiteral(b.getString("rowid"))
                                                        + " and c_smple_code = "
                                                        + sqlLiteral(samples_code[position - 1])
                                                        + " and n_type = "
                                                        + sqlLiteral(b.getString("n_type")),
                                                "column"
                                        )[0]
                                );

                            } else if (position <= samps.length + promo.length + 1) {
                                et_qty.setText(mDb
                                        .rawQuery(
                                                "SELECT IFNULL(C_QTY, 0) column FROM ELEARN_DCR_VISIT WHERE n_dwr_no = "
                                                        + sqlLiteral(b.getString("rowid"))
                                                        + " and c_smple_code = "
                                                        + sqlLiteral(samples_code[position - 2])
                                                        + " and n_type = "
                                                        + sqlLiteral(b.getString("n_type")),
                                                "column"
                                        )[0]
                                );

                            } else {
                                et_qty.setText(mDb.rawQuery(
                                        "SELECT IFNULL(C_QTY, 0) column FROM ELEARN_DCR_VISIT WHERE n_dwr_no = "
                                                + sqlLiteral(b.getString("rowid"))
                                                + " and c_smple_code = "
                                                + sqlLiteral(samples_code[position - 3])
                                                + " and n_type = "
                                                + sqlLiteral(b.getString("n_type")),
                                        "column")[0]);
                            }
                        } catch (Exception ignored) {
                        }


                        // Returning false lets digits, back, enter and delete through. Soft
                        // keyboards usually deliver text without key events, so this filter mainly
                        // affects hardware keys.
                        et_qty.setOnKeyListener(new View.OnKeyListener() {

                            @Override
                            public boolean onKey(View v, int keyCode, KeyEvent event) {

                                if (event.getAction() == KeyEvent.ACTION_DOWN && (keyCode == KeyEvent.KEYCODE_0 || keyCode == KeyEvent.KEYCODE_1 || keyCode == KeyEvent.KEYCODE_2
                                        || keyCode == KeyEvent.KEYCODE_3
                                        || keyCode == KeyEvent.KEYCODE_4
                                        || keyCode == KeyEvent.KEYCODE_5
                                        || keyCode == KeyEvent.KEYCODE_6
                                        || keyCode == KeyEvent.KEYCODE_7
                                        || keyCode == KeyEvent.KEYCODE_8
                                        || keyCode == KeyEvent.KEYCODE_9)) {
                                    return false;
                                } else if (keyCode == KeyEvent.KEYCODE_BACK
                                        || keyCode == KeyEvent.KEYCODE_ENTER
                                        || keyCode == KeyEvent.KEYCODE_DEL) {
                                    return false;
                                } else {
                                    // swallow every other key so only digits reach the field
                                    return true;
                                }
                            }
                        });

                        // One watcher and one Timer per inflated row, so pending saves for
                        // different rows do not cancel each other.
                        et_qty.addTextChangedListener(new TextWatcher() {
                            Timer timer = new Timer();
                            final long DELAY = 700;

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                            }

                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                            }


                            @Override
                            public void afterTextChanged(final Editable s) {

                                // Timer.cancel() leaves a Timer that can never schedule again, so
                                // a fresh one is made on every edit. Each keystroke drops the
                                // pending save and restarts the 700 ms wait, so only the last edit
                                // in a burst reaches the database.
                                timer.cancel();
                                timer = new Timer();
                                timer.schedule(new TimerTask() {

                                    @Override
                                    public void run() {
                                        // TimerTask runs on the Timer's own thread. The save is
                                        // posted back to the UI thread because it reads the
                                        // EditText, changes checkboxes and may show dialogs.
                                        runOnUiThread(new Runnable() {

                                            @Override
                                            public void run() {
                                                // The shared code field holds whatever the last
                                                // bound header row wrote, so it is recomputed here
                                                // from this row's position. Example with 3 samples
                                                // and 2 promotions: positions 1 to 3 give 2, 5 to 6
                                                // give 3, and 8 onwards give 4.
                                                if (position > 0 && position <= samps.length) {
                                                    code = 2;
                                                } else {
                                                    if (position > samps.length + 1
                                                            && position <= samps.length
                                                            + promo.length + 1) {
                                                        code = 3;
                                                    } else {
                                                        if (position > samps.length
                                                                + promo.length + 2) {
                                                            code = 4;
                                                        } else {
                                                            code = 5;
                                                        }
                                                    }
                                                }
                                                // These reads refill the outer lists on every save.
                                                dataa = mDb.getData("select SampleMan from Elearn_product_sample_gift_mandatory");
                                                dataa1 = mDb.getData("select GiftMan from Elearn_product_sample_gift_mandatory");
                                                String code1;
                                                // Typing a sample quantity unticks the no-sample box
                                                // and typing a gift quantity unticks the no-gift
                                                // box. Promotion rows leave both boxes as they are.
                                                if (position <= samps.length) {
                                                    code1 = samples_code[position - 1];
                                                    chk_nosample.setChecked(false);
                                                } else if (position <= samps.length + promo.length + 1) {
                                                    code1 = samples_code[position - 2];
                                                } else {
                                                    code1 = samples_code[position - 3];
                                                    chk_nogift.setChecked(false);
                                                }
                                                // This runs before the zero and empty checks, so
                                                // n_enter_qty receives whatever text is in the
                                                // field, including "0" or an empty string. It is
                                                // keyed on the fscode preference, which defaults to
                                                // "n.a".
                                                if (code == 2 && !b.getString("entryType").equalsIgnoreCase("mcr") && b.getString("n_type").equalsIgnoreCase("1")) {
                                                    Log.e("ENTERSAMPQTY", et_qty.getText().toString() + "***");
                                                    mDb.updateDataWithClause("Elearn_samples", new String[]{"n_enter_qty"},
                                                            new String[]{et_qty.getText().toString()}, "c_fscode = " + sqlLiteral(pref.getString("fscode", "n.a")) + " and c_item_code = " + sqlLiteral(code1));
                                                }
                                                if (code == 4 && !b.getString("entryType").equalsIgnoreCase("mcr") && b.getString("n_type").equalsIgnoreCase("1")) {
                                                    mDb.updateDataWithClause("Elearn_samples", new String[]{"n_enter_qty"},
                                                            new String[]{et_qty.getText().toString()}, "c_fscode = " + sqlLiteral(pref.getString("fscode", "n.a")) + " and c_item_code = " + sqlLiteral(code1));
                                                }
                                                if (code == 3 && !b.getString("entryType").equalsIgnoreCase("mcr") && b.getString("n_type").equalsIgnoreCase("1")) {
                                                    mDb.updateDataWithClause("Elearn_samples", new String[]{"n_enter_qty"},
                                                            new String[]{et_qty.getText().toString()}, "c_fscode = " + sqlLiteral(pref.getString("fscode", "n.a")) + " and c_item_code = " + sqlLiteral(code1));
                                                }
                                                // Only the exact text "0" is caught here. Any other
                                                // non-empty text goes on to be saved.
                                                if (et_qty.getText().toString().equalsIgnoreCase("0")) {
                                                    CustomAlert alert = new CustomAlert(ProductSelectionChik.this);
                                                    alert.singleChoiceAlert("Message", "Qty can not be zero", false);
                                                    alert.setDialogResult(new CustomAlert.OnCustomClickListener() {

                                                        @Override
                                                        public void onOkClickListener() {
                                                            // Setting empty text restarts the debounce, and the
                                                            // next pass takes the empty-text branch below.
                                                            et_qty.setText("");
                                                        }

                                                        @Override
                                                        public void onCancelClickListener() {
                                                        }

                                                    });
                                                } else {
                                                    if (et_qty.getText().toString()
                                                            .length() > 0) {
                                                        String itemCode;
                                                        if (position <= samps.length) {
                                                            itemCode = samples_code[position - 1];
                                                            chk_nosample.setChecked(false);
                                                        } else if (position <= samps.length + promo.length + 1) {
                                                            itemCode = samples_code[position - 2];
                                                        } else {
                                                            itemCode = samples_code[position - 3];
                                                            chk_nogift.setChecked(false);
                                                        }
                                                        // The stock check needs all three: not an mcr entry,
                                                        // N_Dcr_Bal_Qty equal to "1", and n_type equal to
                                                        // "1". ELEARN_USERINFO must hold at least one row or
                                                        // get(0) throws.
                                                        String mainrecord = mDb.getData("SELECT N_Dcr_Bal_Qty FROM ELEARN_USERINFO").get(0)[0];
                                                        if (!b.getString("entryType").equalsIgnoreCase("mcr") && mainrecord.equalsIgnoreCase("1") && b.getString("n_type").equalsIgnoreCase("1")) {
                                                            if (code == 2) {
                                                                final List<String[]> list = mDb.getData("SELECT SUM(C_QTY) FROM ELEARN_DCR_VISIT WHERE C_SMPLE_CODE "
                                                                        + "=" + sqlLiteral(samples_code[position - 1]) + " AND N_SEND_STATUS='not sent'");
                                                                String q = "0";
                                                                if (list.size() > 0) {
                                                                    q = list.get(0)[0] == null ? "0" : list.get(0)[0];
                                                                }
                                                                // The balance is recomputed at save time rather than
                                                                // taken from the label, so unsent quantities added
                                                                // since the row was drawn are counted.
                                                                int balQty = Integer.parseInt(samplesBal[position - 1]) - Integer.parseInt(q);
                                                                int qtyEnter = Integer.parseInt(et_qty.getText().toString());
                                                                Log.e("balQty< qtyEnter", balQty + "<" + qtyEnter);
                                                                // A strictly greater entry triggers the alert.
                                                                // Entering exactly the remaining balance is allowed.
                                                                if (balQty < qtyEnter) {
                                                                    CustomAlert alert = new CustomAlert(ProductSelectionChik.this);
                                                                    alert.singleChoiceAlert("Message", "No available stock for this item.", false);
                                                                    alert.setDialogResult(new CustomAlert.OnCustomClickListener() {
                                                                        @Override
                                                                        public void onOkClickListener() {
                                                                            // Clearing the field fires the TextWatcher again.
                                                                            // After the delay the empty-text branch runs, which
                                                                            // calls insertDelData for this item.
                                                                            et_qty.setText("");
                                                                        }

                                                                        @Override
                                                                        public void onCancelClickListener() {
                                                                        }
                                                                    });
                                                                }
                                                            } else if (code == 3) {
                                                                final List<String[]> list = mDb.getData("SELECT SUM(C_QTY) FROM ELEARN_DCR_VISIT WHERE C_SMPLE_CODE "
                                                                        + "=" + sqlLiteral(samples_code[position - 2]) + " AND N_SEND_STATUS='not sent'");
                                                                String q = "0";
                                                                if (list.size() > 0) {
                                                                    q = list.get(0)[0] == null ? "0" : list.get(0)[0];
                                                                }

                                                                int balQty = Integer.parseInt(samplesBal[position - 2]) - Integer.parseInt(q);
                                                                // Same balance rule as for samples, using the
                                                                // promotion's index.
                                                                if (balQty < Integer.parseInt(et_qty.getText().toString())
                                                                ) {
                                                                    CustomAlert alert = new CustomAlert(ProductSelectionChik.this);
                                                                    alert.singleChoiceAlert("Message", "No available stock for this item.", false);
                                                                    alert.setDialogResult(new CustomAlert.OnCustomClickListener() {
                                                                        @Override
                                                                        public void onOkClickListener() {
                                                                            et_qty.setText("");
                                                                        }

                                                                        @Override
                                                                        public void onCancelClickListener() {
                                                                        }
                                                                    });
                                                                }
                                                            } else if (code == 4) {
                                                                final List<String[]> list = mDb.getData("SELECT SUM(C_QTY) FROM ELEARN_DCR_VISIT WHERE C_SMPLE_CODE "
                                                                        + "=" + sqlLiteral(samples_code[position - 3]) + " AND N_SEND_STATUS='not sent'");
                                                                String q = "0";
                                                                if (list.size() > 0) {
                                                                    q = list.get(0)[0] == null ? "0" : list.get(0)[0];
                                                                }
                                                                int balQty = Integer.parseInt(samplesBal[position - 3]) - Integer.parseInt(q);

                                                                // Same balance rule as for samples, using the gift's
                                                                // index.
                                                                if (balQty < Integer.parseInt(et_qty.getText().toString())
                                                                ) {
                                                                    CustomAlert alert = new CustomAlert(ProductSelectionChik.this);
                                                                    alert.singleChoiceAlert("Message", "No available stock for this item.", false);
                                                                    alert.setDialogResult(new CustomAlert.OnCustomClickListener() {
                                                                        @Override
                                                                        public void onOkClickListener() {
                                                                            et_qty.setText("");
                                                                        }

                                                                        @Override
                                                                        public void onCancelClickListener() {
                                                                        }
                                                                    });
                                                                }
                                                            }
                                                        }
                                                        // Update first, insert only when no row matched. The
                                                        // result is one ELEARN_DCR_VISIT row per visit
                                                        // rowid, item code and n_type. On update b_flag is
                                                        // reset to false.
                                                        if (mDb.updateDataWithClause("Elearn_Dcr_visit",
                                                                new String[]{"c_qty", "b_flag"}, new String[]{et_qty.getText().toString(),
                                                                        "false"}, "n_dwr_no = " + sqlLiteral(b.getString("rowid")) + " and c_smple_code = " + sqlLiteral(itemCode) + " and n_type = " + sqlLiteral(b.getString("n_type"))) <= 0) {
                                                            if (code == 2) {
                                                                // n_product_type records the group as 2 for samples,
                                                                // 3 for promotions and 4 for gifts, taken from code.
                                                                // The 8 equals the length of both the column and
                                                                // value arrays.
                                                                mDb.insertData(
                                                                        8,
                                                                        new String[]{
                                                                                "n_dwr_no",
                                                                                "c_smple_code",
                                                                                "c_qty",
                                                                                "n_type",
                                                                                "d_date",
                                                                                "b_flag",
                                                                                "n_send_status",
                                                                                "n_product_type"},
                                                                        new String[]{
                                                                                b.getString("rowid"),
                                                                                itemCode,
                                                                                et_qty.getText().toString(),
                                                                                b.getString("n_type"),
                                                                                b.getString("_repdate"),
                                                                                "false",
                                                                                "not sent",
                                                                                "2"},
                                                                        "Elearn_Dcr_visit");
                                                            }
                                                            if (code == 4) {
                                                                mDb.insertData(
                                                                        8,
                                                                        new String[]{
                                                                                "n_dwr_no",
                                                                                "c_smple_code",
                                                                                "c_qty",
                                                                                "n_type",
                                                                                "d_date",
                                                                                "b_flag",
                                                                                "n_send_status",
                                                                                "n_product_type"},
                                                                        new String[]{
                                                                                b.getString("rowid"),
                                                                                itemCode,
                                                                                et_qty.getText().toString(),
                                                                                b.getString("n_type"),
                                                                                b.getString("_repdate"),
                                                                                "false",
                                                                                "not sent",
                                                                                "4"},
                                                                        "Elearn_Dcr_visit");
                                                            }
                                                            if (code == 3) {
                                                                mDb.insertData(
                                                                        8,
                                                                        new String[]{
                                                                                "n_dwr_no",
                                                                                "c_smple_code",
                                                                                "c_qty",
                                                                                "n_type",
                                                                                "d_date",
                                                                                "b_flag",
                                                                                "n_send_status",
                                                                                "n_product_type"},
                                                                        new String[]{
                                                                                b.getString("rowid"),
                                                                                itemCode,
                                                                                et_qty.getText().toString(),
                                                                                b.getString("n_type"),
                                                                                b.getString("_repdate"),
                                                                                "false",
                                                                                "not sent",
                                                                                "3"},
                                                                        "Elearn_Dcr_visit");
                                                            }
                                                        }
                                                        // A non-empty quantity removes any
                                                        // Elearn_del_do_data row for the same visit, product
                                                        // and n_type. An empty field goes to insertDelData
                                                        // instead.
                                                        mDb.deleteData(
                                                                "Elearn_del_do_data",
                                                                "n_dwr_no = "
                                                                        + sqlLiteral(b.getString("rowid"))
                                                                        + " and c_pdt_code = "
                                                                        + sqlLiteral(itemCode)
                                                                        + " and n_type = "
                                                                        + sqlLiteral(b.getString("n_type")));
                                                    } else {
                                                        // An empty field means the quantity was cleared, so
                                                        // the item is passed to insertDelData. Failures
                                                        // there are only logged.
                                                        String itemCode;
                                                        if (position <= samps.length) {
                                                            itemCode = samples_code[position - 1];
                                                        } else if (position <= samps.length + promo.length + 1) {
                                                            itemCode = samples_code[position - 2];
                                                        } else {
                                                            itemCode = samples_code[position - 3];
                                                        }
                                                        try {
                                                            insertDelData("", itemCode);
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                }
                                            }
                                        });// run on ui thread
                                    }
                                }, DELAY);

                            }
                        });
                    }
                }
            }
            return rowView;
        }

    }


}
