package com.caldevex.sfa;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import com.caldevex.database.LocalDatabase;
import com.caldevex.helper.GPSTracker;
import java.util.ArrayList;
import java.util.List;

/**
 * Visit entry screen driven by the extras bundle b, which supplies rowid, n_type, doctor,
 * entryType, classFlag and the report dates used throughout.
 */
@SuppressLint({ "InflateParams", "ViewHolder" })
public class ProductSelectionChemist extends NavigationAct {
    private EditText et_search, et_search2, et_pob;
    ListView lv_product, lv_sample;
    TextView txtProductSelector, txtSampleSelector, tvGogreenHead;
    LinearLayout lLytproductTab, lytcheack, lLytHeadBar, searchllyt, searchllyt2,
            llytPobHead, llytClinic;
    View viewPob, viewClinic, viewWorkedWithSelector;
    ImageView ivMenuIcon;
    private Product pdt;

    FrameLayout fm;
    CheckBox chk;
    String dcr_no;
    Bundle b;
    SharedPreferences pref;
    GPSTracker gpsTracker;
    LinearLayout tv1;

    boolean click = false;

    List<String[]> wrkdwith = new ArrayList<String[]>();

    private List<String[]> work_codelist = new ArrayList<String[]>();
    private List<String[]> dcr_workwith = new ArrayList<String[]>();

    String[] doc_other_data;

    LocalDatabase mDb = MyApplication.mDb;

    List<String> selectedworkedwith = new ArrayList<String>();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result 13 is passed up to the caller and this screen finishes in every branch. Only the
        // second branch may go on to open competitor entry.
        if (resultCode == 13) {
            MyApplication.logite("RCPA-NAVIGATE", "9");
            if (!pref.getString("fstype", "1").equalsIgnoreCase("1") && b.getString("entryType").equalsIgnoreCase("mcr")) {
                setResult(resultCode);
                finish();
            } else {
                setResult(resultCode);
                finish();
                // get(0) assumes elearn_userinfo has at least one row. An empty table throws here,
                // after finish() has already been called.
                String[] rcpa_value = mDb.getData("select n_androiddcr_rcpa_flag from elearn_userinfo").get(0);
                // the doctor type is only looked up when the RCPA flag is set
                if (rcpa_value[0].equalsIgnoreCase("1")
                        && mDb.getData("SELECT N_TYPE FROM ELEARN_DOCTOR WHERE C_CODE='" + b.getString("doctor") + "'").get(0)[0].equalsIgnoreCase("1")) {
                    // finish() above only schedules closing, so this activity can still start the
                    // next screen.
                    Intent dcrRcpa = new Intent(ProductSelectionChemist.this, CompetitorProductEntry.class);
                    dcrRcpa.putExtra("dcr_rcpa", "1");
                    dcrRcpa.putExtra("doctor_code", b.getString("doctor"));
                    dcrRcpa.putExtra("_repdate", b.getString("_repdate"));
                    startActivity(dcrRcpa);
                }
            }
        } else {
            // An n_type of "1" means the name comes from Elearn_Doctor, any other value from
            // Elearn_Other. Index [0] is the first matching c_name.
            String name = b.getString("n_type").equalsIgnoreCase("1") ?
                    mDb.getUserData("Elearn_Doctor", "c_name", "c_code = '"
                            + b.getString("doctor") + "'", "_id")[0]
                    : mDb.getUserData("Elearn_Other", "c_name", "c_code = '"
                    + b.getString("doctor") + "'", "_id")[0];
            if (!pref.getString("fstype", "1").equalsIgnoreCase("1") && b.getString("entryType").equalsIgnoreCase("mcr")) {
                tv1.setVisibility(View.GONE);
                // When n_mcr_oe is "1", the screen is reset to the bare product list. Otherwise
                // the adapter is only refreshed.
                if (mDb.getUserData("Elearn_UserInfo", "n_mcr_oe", "_id = 1", "_id")[0].equalsIgnoreCase("1")) {
                    pdt.notifyDataSetChanged();
                    click = false;
                    lytcheack.setVisibility(View.GONE);
                    lLytHeadBar.setVisibility(View.GONE);
                    lLytproductTab.setVisibility(View.GONE);
                    lv_sample.setVisibility(View.GONE);
                    lv_product.setVisibility(View.VISIBLE);
                    searchllyt.setVisibility(View.VISIBLE);
                    searchllyt2.setVisibility(View.GONE);
                    fm.setVisibility(View.GONE);
                    llytClinic.setVisibility(View.GONE);
                    llytPobHead.setVisibility(View.GONE);
                    et_search.setText("");
                    et_search2.setText("");
                    viewClinic.setVisibility(View.INVISIBLE);
                    viewPob.setVisibility(View.INVISIBLE);
                    viewWorkedWithSelector.setVisibility(View.INVISIBLE);
                    viewPob.setVisibility(View.INVISIBLE);
                    txtSampleSelector.setTextColor(getResources().getColor(R.color.alertHeader));
                    txtSampleSelector.setBackgroundResource(R.drawable.textdoc);

                    txtProductSelector.setTextColor(getResources().getColor(R.color.background));
                    txtProductSelector.setBackgroundResource(R.drawable.textdoc1);

                    String name1 = b.getString("n_type").equalsIgnoreCase("1") ?
                            mDb.getUserData("Elearn_Doctor", "c_name", "c_code = '" + b.getString("doctor") + "'", "_id")[0]
                            : mDb.getUserData("Elearn_Other", "c_name", "c_code = '" + b.getString("doctor") + "'", "_id")[0];

                    tvGogreenHead.setText(name.toUpperCase());
                } else {
                    pdt.notifyDataSetChanged();
                }
            } else {
                if (mDb.getUserData("Elearn_UserInfo", "n_doc_oe", "_id = 1", "_id")[0].equalsIgnoreCase("1")) {
                    pdt.notifyDataSetChanged();
                    click = false;
                    lytcheack.setVisibility(View.GONE);
                    lLytHeadBar.setVisibility(View.GONE);
                    lLytproductTab.setVisibility(View.GONE);
                    lv_sample.setVisibility(View.GONE);
                    lv_product.setVisibility(View.VISIBLE);
                    searchllyt.setVisibility(View.VISIBLE);
                    searchllyt2.setVisibility(View.GONE);
                    fm.setVisibility(View.GONE);
                    et_search.setText("");
                    et_search2.setText("");
                    llytClinic.setVisibility(View.GONE);
                    llytPobHead.setVisibility(View.GONE);
                    viewClinic.setVisibility(View.INVISIBLE);
                    viewPob.setVisibility(View.INVISIBLE);
                    viewWorkedWithSelector.setVisibility(View.INVISIBLE);
                    viewPob.setVisibility(View.INVISIBLE);
                    txtSampleSelector.setTextColor(getResources().getColor(R.color.alertHeader));
                    txtSampleSelector.setBackgroundResource(R.drawable.textdoc);

                    txtProductSelector.setTextColor(getResources().getColor(R.color.background));
                    txtProductSelector.setBackgroundResource(R.drawable.textdoc1);
                    // The click listener is replaced every time this branch runs. A click clears
                    // work_codelist before it opens the drawer.
                    ImageView iv_msgicon = (ImageView) findViewById(R.id.ivMenuIcon);
                    iv_msgicon.setBackgroundResource(R.drawable.blue_nav);

                    String name2 = b.getString("n_type").equalsIgnoreCase("1") ?
                            mDb.getUserData("Elearn_Doctor", "c_name", "c_code = '" + b.getString("doctor") + "'", "_id")[0]
                            : mDb.getUserData("Elearn_Other", "c_name", "c_code = '" + b.getString("doctor") + "'", "_id")[0];

                    tvGogreenHead.setText(name2.toUpperCase());
                    iv_msgicon.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            work_codelist.clear();
                            mDrawerLayout.openDrawer(mDrawerList);
                        }
                    });
                } else {
                    pdt.notifyDataSetChanged();
                }
            }
        }
    }

    // Removes one product or sample from this visit. A non-empty pdt_code selects the product
    // path, which also removes its slide, dwr and item-note rows keyed by dcr_no. An empty
    // pdt_code keys the visit row on smple_code instead.
    public void insertDelData(String pdt_code, String smple_code) {

        String where;
        String where1;
        String where2;
        if (pdt_code.length() > 0) {
            where = "n_dwr_no = '" + b.getString("rowid") + "' and c_pdt_code = '"
                    + pdt_code + "' and n_type = " + b.getString("n_type");
            where1 = "select COUNT(*) from Elearn_dwr_slide where" + " " + "n_dwr_no = " + "'" + dcr_no + "'" + " and " + "c_item_code = " + "'" + pdt_code + "'";
            where2 = "select COUNT(*) from Elearn_Dwr where" + " " + "n_dwr_no = " + "'" + dcr_no + "'" + " and " + "c_item_code = " + "'" + pdt_code + "'";
            String where3 = "select COUNT(*) from Elearn_item_note where" + " " + "n_dwr_no = " + "'" + dcr_no + "'" + " and " + "c_item_code = " + "'" + pdt_code + "'";
            // COUNT(*) always returns one row, so get(0) is safe. The counts come back as text and
            // are compared with "0".
            String[] dwr = mDb.getData(where1).get(0);
            String[] dwr1 = mDb.getData(where2).get(0);
            String[] dwr2 = mDb.getData(where3).get(0);


            Log.e("cooooo", dwr[0]);
            Log.e("cooooo1", dwr1[0]);
            Log.e("cooooo2", dwr2[0]);
            if (!dwr[0].equalsIgnoreCase("0")) {
                mDb.deleteData("Elearn_dwr_slide", "n_dwr_no = '" + dcr_no
                        + "'" + " and "
                        + "c_item_code = " + "'" + pdt_code + "'");

            }
            if (!dwr1[0].equalsIgnoreCase("0")) {
                Log.e("cooooo3", "AAAA");
                mDb.deleteData("Elearn_Dwr", "n_dwr_no = '" + dcr_no + "'" + " and " + "c_item_code = " + "'" + pdt_code + "'");
            }
            if (!dwr2[0].equalsIgnoreCase("0")) {
                mDb.deleteData("Elearn_item_note", "n_dwr_no = '" + dcr_no + "'" + " and " + "c_item_code = " + "'" + pdt_code + "'");

            }
        } else {
            where = "n_dwr_no = '" + b.getString("rowid") + "' and c_smple_code = '"
                    + smple_code + "' and n_type = " + b.getString("n_type");
        }

        // The status must be read before the delete at the end of this method, because afterwards
        // the row no longer exists.
        String status = mDb.getUserData("Elearn_Dcr_visit",
                "n_send_status", where, "_id")[0];

        // Rows that are already "modified" or "sent" get a record in Elearn_del_do_data with
        // b_flag "false" before they are deleted locally. Unsent rows are deleted without a
        // record.
        if (status.equalsIgnoreCase("modified") || status.equalsIgnoreCase("sent")) {
            mDb.insertData(5, new String[]{"n_dwr_no", "c_pdt_code", "c_smple_code", "n_type", "b_flag"},
                    new String[]{b.getString("rowid"), pdt_code, smple_code, b.getString("n_type"), "false"},
                    "Elearn_del_do_data");
        }

        mDb.deleteData("Elearn_Dcr_visit", where);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The timer is stopped while this screen is in front and restarted in onPause.
        MyApplication.timer.cancel();
        if(MyApplication.isLogout){
            MyApplication.exitApp(ProductSelectionChemist.this, ProductSelectionChemist.this);
            return;
        }

        // Each failed check returns early. isLogout is reset only when every check passes.
        gpsTracker = new GPSTracker(this);
        if(!gpsTracker.canGetLocation()) {
            gpsTracker.showSettingsAlert();
            return;
        }
        if(MyApplication.isTimeSettingChanged(this, this)){
            return;
        }
        MyApplication.isLogout = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        MyApplication.timer.start();
    }

    private void setPobValue() {
        // rowid is concatenated without quotes, so it must be numeric text. Only n_pob (index 0)
        // is shown.
        doc_other_data = mDb.getRowData("Elearn_Dcr_Doctor", new String[]{"n_pob", "c_item_note", "c_time"},
                "_id = " + b.getString("rowid"), "_id");

        Log.e("pobvalueeeeee", doc_other_data.length + "");

        et_pob.setText(doc_other_data[0]);
    }

    // Opens order entry with request code 501. Its result returns to onActivityResult, where any
    // code other than 13 takes the refresh path.
    protected void productPob() {
        Intent intent = new Intent(this, Activity_DoctorOE.class);
        intent.putExtra("dcr_no", b.getString("dcr_no"));
        intent.putExtra("subarea", b.getString("subarea"));
        intent.putExtra("doctor", b.getString("doctor"));
        intent.putExtra("repdate", b.getString("repdate"));
        intent.putExtra("_repdate", b.getString("_repdate"));
        intent.putExtra("postdate", b.getString("postdate"));
        intent.putExtra("entryType", b.getString("entryType"));
        intent.putExtra("whichPage", "doctor");
        intent.putExtra("postdate", b.getString("postdate"));
        // Worked-with extras are sent only for MCR entries.
        if (b.getString("entryType").equalsIgnoreCase("mcr")) {
            intent.putExtra("workedWith", b.getString("workedWith"));
            intent.putExtra("workedWithType", b.getString("workedWithType"));
        }
        intent.putExtra("postdate", b.getString("postdate"));

        intent.putExtra("fmcg_type", "3");

        startActivityForResult(intent, 501);
    }

    // ======================================WORK WITH
    // ADAPTER=======================================

    public class WorkWith extends BaseAdapter {
        int size;
        Context mContext;
        LayoutInflater inflator;
        String[] doc_workwith, dcr_workwith_name;

        public WorkWith(Context _mContxt) {
            mContext = _mContxt;
            inflator = getLayoutInflater();
            // Saved rows for this visit and n_type, as (c_code, n_status) pairs.
            dcr_workwith = mDb.getData("Elearn_Dcr_Doctor_Workwith", new String[]{"c_code", "n_status"},
                    "n_dwr_no = '" + b.getString("rowid") + "' and n_type = " + b.getString("n_type"), "_id");

            String[] data = {"1", "1"};
            work_codelist.add(data);

            work_codelist.clear();
            // Each pair is copied into a new array, so status edits in work_codelist leave
            // dcr_workwith unchanged.
            for (int i = 0; i < dcr_workwith.size(); i++) {
                Log.e("dcr_workwith_data", dcr_workwith.get(i)[0]);
                String data_work[] = {dcr_workwith.get(i)[0], dcr_workwith.get(i)[1]};
                work_codelist.add(data_work);
            }

            wrkdwith = mDb.getData("select  c_name,c_code from Elearn_WorkWith where n_type>'" + pref.getString("fstype", "1") + "'" + " order by c_name");
        }

        public int getCount() {
            // Must use the same classFlag test as getView, so that pos always indexes the list
            // that was counted.
            if (b.getString("classFlag").equalsIgnoreCase("1")) {
                size = wrkdwith.size();
                Log.e("sizeworkedwith", wrkdwith.size() + "");
            } else {
                size = dcr_workwith.size();
            }
            return size;
        }

        public Object getItem(int pos) {
            return null;
        }

        public long getItemId(int pos) {
            return 0;
        }

        // inflates a fresh row with one checkbox per worked-with person
        public View getView(final int pos, View convertView, ViewGroup parent) {
            // A fresh row is inflated on every call, so each checkbox starts with no listener and
            // no recycled state.
            final View view = inflator.inflate(R.layout.lvworkwith_mob, null);
            final CheckBox chk = (CheckBox) view.findViewById(R.id.chk);
            if (b.getString("classFlag").equalsIgnoreCase("1")) {
                chk.setText(wrkdwith.get(pos)[0]);
                chk.setTag(wrkdwith.get(pos)[1]);
                chk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton arg0, boolean flag) {
                        if (flag) {
                            // remove() drops only the first matching code, so a code added twice
                            // needs two unchecks to clear.
                            selectedworkedwith.add(wrkdwith.get(pos)[1]);
                        } else {
                            selectedworkedwith.remove(wrkdwith.get(pos)[1]);
                        }
                    }
                });
            } else {
                try {
                    chk.setText(mDb.getUserData("Elearn_WorkWith", "c_name", "c_code = '" + dcr_workwith.get(pos)[0]
                            + "'", "_id")[0]);

                    // The checked state is set before the listener is attached, so restoring the
                    // saved status does not fire onCheckedChanged.
                    if (mDb.getUserData("Elearn_Dcr_Doctor_Workwith", "n_status", "n_dwr_no = '"
                            + b.getString("rowid") + "' and c_code = '" + dcr_workwith.get(pos)[0]
                            + "' and n_type = " + b.getString("n_type"), "_id")[0].equalsIgnoreCase("1")) {
                        chk.setChecked(true);
                    } else {
                        chk.setChecked(false);
                    }

                    chk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton arg0, boolean flag) {
                            // The status is flipped only in work_codelist ("1" checked, "0"
                            // unchecked). The database row is not written here.
                            if (chk.isChecked()) {

                                for (int i = 0; i < work_codelist.size(); i++) {
                                    if (dcr_workwith.get(pos)[0] == work_codelist.get(i)[0]) {
                                        work_codelist.get(i)[1] = "1";
                                    }
                                }
                            } else {
                                Log.e("dcr_workwithsize1", dcr_workwith.size() + "");
                                for (int i = 0; i < dcr_workwith.size(); i++) {
                                    Log.e("dcr_workwith_data11", dcr_workwith.get(i)[0]);
                                    Log.e("dcr_workwith_data22", work_codelist.get(i)[0]);
                                    Log.e("dcr_workwith_data33", work_codelist.get(i)[1]);
                                    if (dcr_workwith.get(pos)[0] == work_codelist.get(i)[0]) {
                                        work_codelist.get(i)[1] = "0";
                                    }
                                }
                            }
                        }
                    });
                } catch (Exception e) {
                    // Any failed lookup for this row hides its checkbox instead of failing the
                    // whole list.
                    chk.setVisibility(View.GONE);
                }
            }

            return view;
        }
    }

    // ==========================================SAMPLE
    // ADAPTER===================================

    public class Sample extends BaseAdapter {
        int pos;
        Context mContext;
        LayoutInflater inflator;
        String[] samps, sampsEnter, sampsBal, gift, giftEnter, giftBal, promo, promoEnter, promoBal;
    }

}
