package com.caldevex.sfa;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import com.caldevex.database.LocalDatabase;
import com.caldevex.helper.CustomAlert1;

import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressLint({"InflateParams", "ViewHolder"}) 

public class ProductSelectionChemist extends NavigationAct {

    // Copied when the activity object is built. A later reassignment of MyApplication.mDb does not
    // reach this field.
    LocalDatabase mDb = MyApplication.mDb;
    LinearLayout lLytHeadBar,lLytproductTab, searchllyt ,searchllyt2;

    CheckBox chk_nogift,chk_nosample;
    private EditText et_search,et_search2;
    LinearLayout lytcheack;

    LinearLayout llytClinic,llytPobHead;
    FrameLayout fm;
    View viewPob,viewClinic;
    TextView txtProductSelector, txtSampleSelector;
    View viewWorkedWithSelector;
    // These values are forwarded to NewDcrDocSel as given, separately from the same-named bundle
    // extras.
    String dcr_no, subarea, repdate;
    ListView lv_product, lv_sample;
    // Must be set before the alert's buttons are pressed. Every OK-path query reads its extras.
    Bundle b ;

    // Quotes a value for inline SQL by wrapping it in single quotes and doubling any embedded
    // quote, so O'Neil becomes 'O''Neil'. String.valueOf turns a null extra into the text null, so
    // the query compares against the four-letter string rather than SQL NULL.
    private static String sqlLiteral(String value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    // Shows a non-cancelable single-choice alert with the given message. OK discards this visit's
    // unsent data and leaves the screen. Cancel restores the tab that `count` names.
    public void isEmpty(String value, final String count) {
        final CustomAlert1 cdd = new CustomAlert1(
                ProductSelectionChemist.this);
        cdd.singleChoiceAlert("Message", value, false);
        cdd.setDialogResult(new CustomAlert1.OnCustomClickListener() {
            @Override
            public void onOkClickListener() {

                // Drop the order stored for this visit, if any
                try {
                    // The lookup and both order deletes share one try. If no order row matches,
                    // get(0) throws and neither order delete runs. Items go before the header
                    // because the order number is only found through the header row. Note that
                    // `value` here shadows the message parameter.
                    String value = mDb.getData("select distinct n_orderno from Elearn_Fmcg_oe where c_stk_code="+ sqlLiteral(b.getString("doctor"))+" and n_dwr_no="+sqlLiteral(b.getString("dcr_no"))).get(0)[0];
                    mDb.deleteQuery("delete from Elearn_oe_item where n_orderno="+sqlLiteral(value));
                    mDb.deleteQuery("delete from Elearn_Fmcg_oe where c_stk_code="+ sqlLiteral(b.getString("doctor"))+" and n_dwr_no="+sqlLiteral(b.getString("dcr_no")));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Here n_dwr_no is matched against the "rowid" extra, not "dcr_no" as in the order
                // tables above. Only rows still 'not sent' are removed, one statement per product
                // type 1 to 4.
                mDb.deleteQuery("delete  from Elearn_Dcr_Visit where n_product_type='1' and n_send_status='not sent'"+" and "+
                        "n_dwr_no=" + sqlLiteral(b.getString("rowid")));
                mDb.deleteQuery("delete  from Elearn_Dcr_Visit where n_product_type='2' and n_send_status='not sent'"+" and "+
                        "n_dwr_no=" + sqlLiteral(b.getString("rowid")));
                mDb.deleteQuery("delete  from Elearn_Dcr_Visit where n_product_type='3' and n_send_status='not sent'"+" and "+
                        "n_dwr_no=" + sqlLiteral(b.getString("rowid")));
                mDb.deleteQuery("delete  from Elearn_Dcr_Visit where n_product_type='4' and n_send_status='not sent'"+" and "+
                        "n_dwr_no=" + sqlLiteral(b.getString("rowid")));

                // Rows already sent stay. Only 'not sent' and 'modified' rows for this visit id
                // are deleted.
                mDb.deleteQuery("delete from Elearn_Dcr_Doctor where (n_send_status='not sent' OR n_send_status='modified') and _id=" + sqlLiteral(b.getString("rowid")));
                // Removes every slide row for this doctor code, whatever its dwr number or send
                // status.
                mDb.deleteQuery("delete from Elearn_dwr_slide where c_doc_code=" + sqlLiteral(b.getString("doctor")));
                mDb.deleteQuery("delete from Elearn_Dcr_other where (n_send_status='not sent' OR n_send_status='modified') and _id=" + sqlLiteral(b.getString("rowid")));
                // Work-with rows are kept and flagged with n_status 1 instead of being deleted.
                mDb.updateAnyData("Elearn_Dcr_Doctor_Workwith", new String[]{"n_status"},
                        new String[]{"1"}, "n_dwr_no = " + sqlLiteral(b.getString("rowid")));

                    // These bundle reads sit outside the try. A missing PSGFLAG, or a missing
                    // classFlag when PSGFLAG is not "1", throws after the deletes above have
                    // already run.
                    if (b.getString("PSGFLAG").equalsIgnoreCase("1")) {
                        MyApplication.logite("CHIKKU+PSG", "1");

                        // Uses the default locale and time zone, giving a four-digit year, then
                        // two-digit month and day, joined by hyphens. It is sent as "postdate".
                        SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd");
                        String yourDate = dateformat.format(new Date());
                        Toast.makeText(ProductSelectionChemist.this,"Details Saved.",Toast.LENGTH_SHORT).show();

                        Intent intent1 = new Intent(ProductSelectionChemist.this, NewDcrDocSel.class);
                        intent1.putExtra("dcr_no", dcr_no);
                        intent1.putExtra("subarea", subarea);
                        intent1.putExtra("n_type", "1");
                        intent1.putExtra("repdate", repdate);
                        intent1.putExtra("mtpClassFlag", "0");
                        intent1.putExtra("entryType", b.getString("entryType"));
                        intent1.putExtra("_repdate", b.getString("_repdate"));
                        intent1.putExtra("postdate", yourDate);
                        // This branch keeps the activity open behind NewDcrDocSel, which is
                        // launched with request code 501.
                        startActivityForResult(intent1, 501);

                        // The competitor entry screen opens only when the user flag and the
                        // doctor's N_TYPE are both "1". Both lookups call get(0) uncaught, so an
                        // empty elearn_userinfo or an unknown doctor code throws. It is started
                        // after NewDcrDocSel, so it lands on top of it.
                        if (!mDb.getData("select n_androiddcr_rcpa_flag from elearn_userinfo").get(0)[0].equalsIgnoreCase("1") || !mDb.getData("SELECT N_TYPE FROM ELEARN_DOCTOR WHERE C_CODE="+sqlLiteral(b.getString("doctor"))).get(0)[0].equalsIgnoreCase("1")){}else {
                            Intent intent9 = new Intent(ProductSelectionChemist.this, CompetitorProductEntry.class);
                            intent9.putExtra("dcr_rcpa", "1");
                            intent9.putExtra("doctor_code", b.getString("doctor"));
                            intent9.putExtra("_repdate", b.getString("_repdate"));
                            startActivity(intent9);
                        }

                    } else {
                        if (b.getString("classFlag").equalsIgnoreCase("1")) {

                            MyApplication.logite("CHIKKU+PSG", "2");

                            SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd");
                            String yourDate = dateformat.format(new Date());
                            Intent intent = new Intent(ProductSelectionChemist.this, NewDcrDocSel.class);
                            intent.putExtra("dcr_no", dcr_no);
                            intent.putExtra("subarea", subarea);
                            intent.putExtra("n_type", "1");
                            intent.putExtra("repdate", repdate);
                            // mtpClassFlag is "1" on this path and "0" on the PSG path. Everything
                            // else passed matches.
                            intent.putExtra("mtpClassFlag", "1");
                            intent.putExtra("entryType", b.getString("entryType"));
                            intent.putExtra("_repdate", b.getString("_repdate"));
                            intent.putExtra("postdate", yourDate);
                            startActivityForResult(intent, 501);
                            // finish() only schedules teardown, so the RCPA check below still runs
                            // and can start another screen.
                            finish();

                            if (!mDb.getData("select n_androiddcr_rcpa_flag from elearn_userinfo").get(0)[0].equalsIgnoreCase("1") || !mDb.getData("SELECT N_TYPE FROM ELEARN_DOCTOR WHERE C_CODE="+sqlLiteral(b.getString("doctor"))).get(0)[0].equalsIgnoreCase("1")){

                            }else {
                                Intent intent9 = new Intent(ProductSelectionChemist.this, CompetitorProductEntry.class);
                                intent9.putExtra("dcr_rcpa", "1");
                                intent9.putExtra("doctor_code", b.getString("doctor"));
                                intent9.putExtra("_repdate", b.getString("_repdate"));
                                startActivity(intent9);
                            }

                        } else {

                            MyApplication.logite("CHIKKU+PSG", "3");
                            Toast.makeText(ProductSelectionChemist.this,"Details Saved.",Toast.LENGTH_SHORT).show();

                            // No date picker is opened on this path. The screen closes, and RCPA
                            // may still open.
                            finish();
                            MyApplication.logite("RCPA-NAVIGATE", "8");
                            if (!mDb.getData("select n_androiddcr_rcpa_flag from elearn_userinfo").get(0)[0].equalsIgnoreCase("1") || !mDb.getData("SELECT N_TYPE FROM ELEARN_DOCTOR WHERE C_CODE="+sqlLiteral(b.getString("doctor"))).get(0)[0].equalsIgnoreCase("1")){

                            }else {
                                Intent intent = new Intent(ProductSelectionChemist.this, CompetitorProductEntry.class);
                                intent.putExtra("dcr_rcpa", "1");
                                intent.putExtra("doctor_code", b.getString("doctor"));
                                intent.putExtra("_repdate", b.getString("_repdate"));
                                startActivity(intent);
                            }
                        }

                    }

            }

            @Override
            public void onCancelClickListener() {

                // "1" and "4" restore the product list. "2", "3", "5", "6", "8" and "9" restore
                // the sample list. "7" restores the clinic panel. Any other value changes nothing,
                // and a null count throws.
                if (count.equalsIgnoreCase("1")) {

                    lytcheack.setVisibility(View.GONE);
                    lv_sample.setVisibility(View.GONE);
                    lv_product.setVisibility(View.VISIBLE);
                    searchllyt.setVisibility(View.VISIBLE);
                    searchllyt2.setVisibility(View.GONE);
                    et_search.setText("");
                    et_search2.setText("");
                    fm.setVisibility(View.GONE);
                    llytClinic.setVisibility(View.GONE);
                    llytPobHead.setVisibility(View.GONE);
                    viewClinic.setVisibility(View.INVISIBLE);
                    viewPob.setVisibility(View.INVISIBLE);

                    viewWorkedWithSelector.setVisibility(View.INVISIBLE);
                    viewPob.setVisibility(View.INVISIBLE);
                    viewPob.setVisibility(View.INVISIBLE);

                    // The selected tab gets the background colour and textdoc1. The other tab gets
                    // alertHeader and textdoc. Branches swap the pair.
                    txtSampleSelector.setTextColor(getResources().getColor(R.color.alertHeader));
                    txtSampleSelector.setBackgroundResource(R.drawable.textdoc);
                    txtProductSelector.setTextColor(getResources().getColor(R.color.background));
                    txtProductSelector.setBackgroundResource(R.drawable.textdoc1);

                } else if (count.equalsIgnoreCase("2")) {

                    lytcheack.setVisibility(View.GONE);
                    lv_sample.setVisibility(View.VISIBLE);
                    lv_product.setVisibility(View.GONE);
                    searchllyt.setVisibility(View.GONE);
                    searchllyt2.setVisibility(View.VISIBLE);
                    et_search.setText("");
                    et_search2.setText("");
                    fm.setVisibility(View.GONE);
                    llytClinic.setVisibility(View.GONE);
                    llytPobHead.setVisibility(View.GONE);
                    viewPob.setVisibility(View.INVISIBLE);
                    viewClinic.setVisibility(View.INVISIBLE);
                    viewWorkedWithSelector.setVisibility(View.INVISIBLE);

                    txtSampleSelector.setTextColor(getResources().getColor(R.color.background));
                    txtSampleSelector.setBackgroundResource(R.drawable.textdoc1);
                    txtProductSelector.setTextColor(getResources().getColor(R.color.alertHeader));
                    txtProductSelector.setBackgroundResource(R.drawable.textdoc);

                } else if (count.equalsIgnoreCase("3")) {

                    lytcheack.setVisibility(View.GONE);
                    lv_sample.setVisibility(View.VISIBLE);
                    lv_product.setVisibility(View.GONE);
                    searchllyt.setVisibility(View.GONE);
                    searchllyt2.setVisibility(View.VISIBLE);
                    fm.setVisibility(View.GONE);
                    et_search.setText("");
                    et_search2.setText("");
                    llytClinic.setVisibility(View.GONE);
                    llytPobHead.setVisibility(View.GONE);
                    viewPob.setVisibility(View.INVISIBLE);
                    viewClinic.setVisibility(View.INVISIBLE);
                    viewWorkedWithSelector.setVisibility(View.INVISIBLE);

                    txtSampleSelector.setTextColor(getResources().getColor(R.color.background));
                    txtSampleSelector.setBackgroundResource(R.drawable.textdoc1);
                    txtProductSelector.setTextColor(getResources().getColor(R.color.alertHeader));
                    txtProductSelector.setBackgroundResource(R.drawable.textdoc);

                } else if (count.equalsIgnoreCase("4")) {

                    lytcheack.setVisibility(View.GONE);
                    lv_sample.setVisibility(View.GONE);
                    lv_product.setVisibility(View.VISIBLE);
                    searchllyt.setVisibility(View.VISIBLE);
                    searchllyt2.setVisibility(View.GONE);
                    et_search.setText("");
                    et_search2.setText("");
                    fm.setVisibility(View.GONE);
                    llytClinic.setVisibility(View.GONE);
                    llytPobHead.setVisibility(View.GONE);
                    viewClinic.setVisibility(View.INVISIBLE);
                    viewPob.setVisibility(View.INVISIBLE);

                    viewWorkedWithSelector.setVisibility(View.INVISIBLE);
                    viewPob.setVisibility(View.INVISIBLE);
                    viewPob.setVisibility(View.INVISIBLE);

                    txtSampleSelector.setTextColor(getResources().getColor(R.color.alertHeader));
                    txtSampleSelector.setBackgroundResource(R.drawable.textdoc);
                    txtProductSelector.setTextColor(getResources().getColor(R.color.background));
                    txtProductSelector.setBackgroundResource(R.drawable.textdoc1);

                } else if (count.equalsIgnoreCase("5")) {

                    lytcheack.setVisibility(View.GONE);
                    lv_sample.setVisibility(View.VISIBLE);
                    lv_product.setVisibility(View.GONE);
                    fm.setVisibility(View.GONE);
                    llytClinic.setVisibility(View.GONE);
                    llytPobHead.setVisibility(View.GONE);
                    searchllyt.setVisibility(View.GONE);
                    searchllyt2.setVisibility(View.VISIBLE);
                    et_search.setText("");
                    et_search2.setText("");
                    viewPob.setVisibility(View.INVISIBLE);
                    viewClinic.setVisibility(View.INVISIBLE);
                    viewWorkedWithSelector.setVisibility(View.INVISIBLE);

                    txtSampleSelector.setTextColor(getResources().getColor(R.color.background));
                    txtSampleSelector.setBackgroundResource(R.drawable.textdoc1);
                    txtProductSelector.setTextColor(getResources().getColor(R.color.alertHeader));
                    txtProductSelector.setBackgroundResource(R.drawable.textdoc);

                } else if (count.equalsIgnoreCase("6")) {

                    lytcheack.setVisibility(View.GONE);
                    lv_sample.setVisibility(View.VISIBLE);
                    lv_product.setVisibility(View.GONE);
                    searchllyt.setVisibility(View.GONE);
                    searchllyt2.setVisibility(View.VISIBLE);
                    et_search.setText("");
                    et_search2.setText("");
                    fm.setVisibility(View.GONE);
                    llytClinic.setVisibility(View.GONE);
                    llytPobHead.setVisibility(View.GONE);
                    viewPob.setVisibility(View.INVISIBLE);
                    viewClinic.setVisibility(View.INVISIBLE);
                    viewWorkedWithSelector.setVisibility(View.INVISIBLE);

                    txtSampleSelector.setTextColor(getResources().getColor(R.color.background));
                    txtSampleSelector.setBackgroundResource(R.drawable.textdoc1);
                    txtProductSelector.setTextColor(getResources().getColor(R.color.alertHeader));
                    txtProductSelector.setBackgroundResource(R.drawable.textdoc);

                } else if (count.equalsIgnoreCase("7")) {
                    // The two checkboxes are made INVISIBLE, not GONE, so they keep their space in
                    // the layout.
                    Log.e("performclick", "performclick");
                    chk_nogift.setVisibility(View.INVISIBLE);
                    chk_nosample.setVisibility(View.INVISIBLE);
                    lv_sample.setVisibility(View.GONE);
                    lv_product.setVisibility(View.GONE);
                    searchllyt.setVisibility(View.GONE);
                    searchllyt2.setVisibility(View.GONE);
                    fm.setVisibility(View.GONE);
                    et_search.setText("");
                    et_search2.setText("");
                    llytClinic.setVisibility(View.VISIBLE);
                    llytPobHead.setVisibility(View.GONE);
                    viewPob.setVisibility(View.INVISIBLE);
                    viewClinic.setVisibility(View.VISIBLE);
                    viewWorkedWithSelector.setVisibility(View.INVISIBLE);
                    viewPob.setVisibility(View.INVISIBLE);


                    lytcheack.setVisibility(View.GONE);
                    // Only this branch hides the head bar and the product tab. Other branches
                    // leave them as they are, so coming back from "7" needs them made visible
                    // again.
                    lLytHeadBar.setVisibility(View.GONE);
                    lLytproductTab.setVisibility(View.GONE);
                    fm.setVisibility(View.GONE);
                    llytClinic.setVisibility(View.VISIBLE);
                    llytPobHead.setVisibility(View.GONE);
                    viewPob.setVisibility(View.INVISIBLE);
                    viewClinic.setVisibility(View.VISIBLE);
                    viewWorkedWithSelector.setVisibility(View.INVISIBLE);
                    viewPob.setVisibility(View.INVISIBLE);

                }else if (count.equalsIgnoreCase("8")) {

                    lytcheack.setVisibility(View.GONE);
                    lv_sample.setVisibility(View.VISIBLE);
                    lv_product.setVisibility(View.GONE);
                    searchllyt.setVisibility(View.GONE);
                    searchllyt2.setVisibility(View.VISIBLE);
                    fm.setVisibility(View.GONE);

                    et_search.setText("");
                    et_search2.setText("");
                    llytClinic.setVisibility(View.GONE);
                    llytPobHead.setVisibility(View.GONE);
                    viewPob.setVisibility(View.INVISIBLE);
                    viewClinic.setVisibility(View.INVISIBLE);
                    viewWorkedWithSelector.setVisibility(View.INVISIBLE);

                    txtSampleSelector.setTextColor(getResources().getColor(R.color.background));
                    txtSampleSelector.setBackgroundResource(R.drawable.textdoc1);
                    txtProductSelector.setTextColor(getResources().getColor(R.color.alertHeader));
                    txtProductSelector.setBackgroundResource(R.drawable.textdoc);

                }  else if (count.equalsIgnoreCase("9")) {
                    lytcheack.setVisibility(View.GONE);
                    lv_sample.setVisibility(View.VISIBLE);
                    lv_product.setVisibility(View.GONE);
                    searchllyt.setVisibility(View.GONE);
                    searchllyt2.setVisibility(View.VISIBLE);
                    fm.setVisibility(View.GONE);
                    llytClinic.setVisibility(View.GONE);
                    llytPobHead.setVisibility(View.GONE);
                    et_search.setText("");
                    et_search2.setText("");
                    viewPob.setVisibility(View.INVISIBLE);
                    viewClinic.setVisibility(View.INVISIBLE);
                    viewWorkedWithSelector.setVisibility(View.INVISIBLE);

                    txtSampleSelector.setTextColor(getResources().getColor(R.color.background));
                    txtSampleSelector.setBackgroundResource(R.drawable.textdoc1);
                    txtProductSelector.setTextColor(getResources().getColor(R.color.alertHeader));
                    txtProductSelector.setBackgroundResource(R.drawable.textdoc);

                }
            }

        });


    }

}
