/*
 * Shows one brand's competitor products as a list with an editable quantity per row, and saves the
 * quantities into local tables for the visit number and chemist passed in the intent. onCreate
 * reads the intent extras, wires the list and the button, then loadItems fills compItems and binds
 * it to ItemAdapter. The adapter's text watchers write each edit back into compItems, and the
 * scrolling flag makes them skip writes while the list moves. saveEntries then matches compItems
 * against the stored detail rows and brings the master, detail and deletion tables in line with
 * it.
 */
package com.caldevex.sfa;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.caldevex.database.LocalDatabase;
import com.caldevex.helper.CommonFunction;
import com.caldevex.helper.GPSTracker;
import com.caldevex.sfa_mvc.common.MultipleLoginLogoutCheck;

import java.util.List;

public class CompTransactionAct extends Activity {

    /**
     * Built in a field initializer with this activity as context; every database step below wraps
     * its work in open() and close().
     */
    LocalDatabase db = new LocalDatabase(this);
    Button btnSubmit;
    ListView lv;
    /**
     * Each element is {product name, quantity text}. loadItems fills it, the row watchers replace
     * elements as the user types, and saveEntries reads it.
     */
    List<String[]> compItems;
    List<String[]> compTopics;

    private String dcrNo;
    private String brandCode;
    private String chemCode;
    /**
     * Set by the list's scroll listener and read by every row watcher, so text set on recycled
     * rows during a scroll is not saved as an edit.
     */
    boolean scrolling = false;
    SharedPreferences pref;
    GPSTracker gpsTracker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("sfa", "CompTransactionAct");

        // devType, with default "tab", picks the tablet or phone layout; the adapter checks the
        // same key when it inflates rows.
        pref = getSharedPreferences("FSCODE", MODE_PRIVATE);
        if (pref.getString("devType", "tab").equalsIgnoreCase("tab")) {
            setContentView(R.layout.act_comp_trans);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            setContentView(R.layout.actcomptrans_mob);
        }

        new MultipleLoginLogoutCheck(CompTransactionAct.this).getLoginStatus();

        // Set before any other work, so the caller gets result 1 however this screen is closed.
        setResult(1);

        // getExtras() returns null when the intent has no extras, so the caller must always pass
        // dcrNo, brandCode and chemCode.
        Bundle extras = getIntent().getExtras();
        dcrNo = extras.getString("dcrNo");
        brandCode = extras.getString("brandCode");
        chemCode = extras.getString("chemCode");

        initializeStuff();

        loadItems();
    }
    @Override
    public void onUserInteraction() {
        // Both branches restart the session timeout; a running timer is cancelled first so that
        // only one countdown runs.
        if(MyApplication.countDownTimer == null){
            CommonFunction.sessionTout(this);
        }
        else {
            MyApplication.countDownTimer.cancel();
            CommonFunction.sessionTout(this);
        }
    }

    private void initializeStuff() {
        lv = (ListView) findViewById(R.id.lv);
        btnSubmit = (Button) findViewById(R.id.btn_submit);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                saveEntries();
            }
        });
        lv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Any change in scroll state hides the soft keyboard for the view that has focus.
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // check if no view has focus:
                if(getWindow().getCurrentFocus()!=null) {
                    inputManager.hideSoftInputFromWindow(
                            getWindow().getCurrentFocus().getWindowToken(), 0
                    );
                }
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    scrolling = false;
                } else {
                    scrolling = true;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    /**
     * Only rows whose quantity is non-empty and not 0 count as entries, here and in the two loops
     * below. Each quantity goes through Integer.parseInt.
     */
    private void saveEntries() {
        boolean isEntryBlank = true;
        for(int i = 0; i < compItems.size(); i++) {
            if(!compItems.get(i)[1].equals("") && Integer.parseInt(compItems.get(i)[1]) != 0) {
                isEntryBlank = false;
                break;
            }
        }
        db.open();
        // Reuses the serial number of the master row for this visit and chemist if one exists.
        // Otherwise the next one is max + 1, for example 7 gives 8, and an empty table gives 0 + 1
        // = 1.
        List<String[]> chkSrno = db.getUserData("select n_srno from competitor_info_mst where n_dwr_no = " +DatabaseUtils.sqlEscapeString(dcrNo) +" and c_chem_code = " +DatabaseUtils.sqlEscapeString(chemCode));
        String srNo;
        if(chkSrno.size() > 0) {
            srNo = chkSrno.get(0)[0];
        } else {
            List<String[]> srnoResult = db.getUserData("select ifnull(max(n_srno),0) + 1 from competitor_info_mst");
            srNo = srnoResult.get(0)[0];
        }
        List<String[]> existingProds = db.getData("select c_comp_prod_name, n_soh, c_status from competitor_info_det WHERE N_SRNO = " +DatabaseUtils.sqlEscapeString(srNo) +" and c_brand_code = " +DatabaseUtils.sqlEscapeString(brandCode) +" order by _id");
        db.close();
        // The prompt appears only when nothing is filled in and nothing was saved before. Clearing
        // every quantity of a saved brand still goes through the save path, so the old rows get
        // removed.
        if(isEntryBlank && existingProds.size() <= 0) {
            new AlertDialog.Builder(CompTransactionAct.this)
                    .setTitle("Attention!")
                    .setMessage("Please fill details")
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .show();
        } else {
            db.open();
            // Previously saved products that are no longer filled in are removed and, if already sent, recorded as deleted
            for(int i = 0; i < existingProds.size(); i++) {
                // Set to true only when this stored product still has a non-zero quantity in the
                // list.
                boolean check = false;
                for (int j = 0; j < compItems.size(); j++) {
                    if(existingProds.get(i)[0].equalsIgnoreCase(compItems.get(j)[0])) {
                        if(!compItems.get(j)[1].equals("") && Integer.parseInt(compItems.get(j)[1]) != 0) {
                            // Moving j to the end stops the inner loop at the first match.
                            j = compItems.size();
                            check = true;
                        }
                    }
                }
                if(!check) {
                    db.deleteData("competitor_info_det", "n_srno = " +DatabaseUtils.sqlEscapeString(srNo) +" and c_comp_prod_name = " +DatabaseUtils.sqlEscapeString(existingProds.get(i)[0]));
                    if(!existingProds.get(i)[2].equalsIgnoreCase("not sent")) {
                        Log.i("existing", "inserted");
                        db.insertData(4, new String[] {"n_dwr_no","c_brand_code","c_product_name","b_flag"}, new String[] {srNo,brandCode, existingProds.get(i)[0], "false"}, "competitor_det_del");
                    }
                } else {
                   // The product is kept, so any pending deletion record for it under this serial
                   // number and brand is dropped.
                   db.deleteData("competitor_det_del","n_dwr_no = "+DatabaseUtils.sqlEscapeString(srNo)+" and c_product_name = "+DatabaseUtils.sqlEscapeString(existingProds.get(i)[0])+" and c_brand_code = "+DatabaseUtils.sqlEscapeString(brandCode));
                }
            }

            // Clears all detail rows for this serial number and brand, then rebuilds them from the
            // non-zero list entries.
            db.deleteRows("competitor_info_det","n_srno = "+DatabaseUtils.sqlEscapeString(srNo)+" and c_brand_code = "+DatabaseUtils.sqlEscapeString(brandCode));
            for(int i = 0; i < compItems.size(); i++) {
                if(!compItems.get(i)[1].equals("") && Integer.parseInt(compItems.get(i)[1]) != 0) {
                    int c = 0;
                    // Updates the row for this product first, and inserts a new row with status
                    // "not sent" only when the update reports no rows changed.
                    c = db.updateAnyData("competitor_info_det", new String[]{"c_brand_code","c_comp_prod_name","n_soh","b_flag"}, new String[]{brandCode, compItems.get(i)[0], compItems.get(i)[1],"false"}, "n_srno = "+DatabaseUtils.sqlEscapeString(srNo)+" and c_comp_prod_name = "+DatabaseUtils.sqlEscapeString(compItems.get(i)[0]));
                    if (c <= 0)
                        db.insertData(6, new String[] {"n_srno","c_brand_code","c_comp_prod_name", "n_soh","b_flag","c_status"}, new String[]{srNo,brandCode,compItems.get(i)[0], compItems.get(i)[1], "false","not sent"}, "competitor_info_det");
                }
            }

            // Checks whether any detail row for this serial number and brand remains after the
            // rebuild.
            boolean flag = false;
            if(db.getUserData("competitor_info_det", "_id", "n_srno = "+DatabaseUtils.sqlEscapeString(srNo)+" and c_brand_code = "+DatabaseUtils.sqlEscapeString(brandCode),
                    "_id").length > 0) {
                flag = true;
            }
            if (flag) {
                int c = 0;
                // Marks the master row for this visit and chemist as unsent, or inserts one with
                // the serial number found above if none exists.
                c = db.updateAnyData("competitor_info_mst", new String[] {"b_flag"}, new String[] {"false"}, "n_dwr_no = " +DatabaseUtils.sqlEscapeString(dcrNo) +" and c_chem_code = "+DatabaseUtils.sqlEscapeString(chemCode));
                if(c <= 0)
                    db.insertData(5, new String[] {"n_srno","n_dwr_no","c_chem_code","b_flag", "c_status"}, new String[]{srNo,dcrNo,chemCode,"false", "not sent"}, "competitor_info_mst");

                // Detail rows exist again, so any pending master deletion for this visit and
                // chemist is removed.
                db.deleteData("competitor_info_del", "n_dwr_no = " +DatabaseUtils.sqlEscapeString(dcrNo) +" and c_code = " +DatabaseUtils.sqlEscapeString(chemCode));
            } else {
                // No detail rows remain. Both branches clear this brand's rows; when the master
                // was never sent or modified, the deletion records for the brand are cleared as
                // well.
                if(db.getUserData("competitor_info_mst", "_id", "n_srno = "+DatabaseUtils.sqlEscapeString(srNo)+" and (c_status = 'sent' or c_status = 'modified')",
                        "_id").length > 0) {
                    db.deleteRows("competitor_info_det", "n_srno = " +DatabaseUtils.sqlEscapeString(srNo) +" and c_brand_code = "+DatabaseUtils.sqlEscapeString(brandCode));
                } else {
                    db.deleteRows("competitor_info_det", "n_srno = " +DatabaseUtils.sqlEscapeString(srNo) +" and c_brand_code = "+DatabaseUtils.sqlEscapeString(brandCode));
                    db.deleteData("competitor_det_del", "n_dwr_no = "+DatabaseUtils.sqlEscapeString(srNo)+" and c_brand_code = "+DatabaseUtils.sqlEscapeString(brandCode));
                }
            }

            db.close();
            // Pressing OK calls onBackPressed, which closes the screen with the result set in
            // onCreate.
            new AlertDialog.Builder(CompTransactionAct.this)
                    .setTitle("RCPA")
                    .setMessage("Details Saved!")
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            onBackPressed();
                        }
                    })
                    .show();
        }
    }

    private void loadItems() {
        // The LEFT JOIN lists every competitor product of the brand, with 0 where no detail row
        // matches. When no master row exists for this visit and chemist, the subquery yields null
        // and every row shows 0.
        String sql = "SELECT cm.c_product_name, ifnull(det.n_soh,0) FROM competitor_mst cm LEFT JOIN competitor_info_det det ON det.c_comp_prod_name = cm.c_product_name AND det.n_srno = " +
                "(select n_srno from competitor_info_mst where n_dwr_no = " +DatabaseUtils.sqlEscapeString(dcrNo) +" and c_chem_code = " +DatabaseUtils.sqlEscapeString(chemCode) +") " +
                "WHERE cm.c_brand_code = " +DatabaseUtils.sqlEscapeString(brandCode);
        db.open();
        compItems = db.getUserData(sql);
        db.close();
        ItemAdapter myadapter = new ItemAdapter();
        lv.setAdapter(myadapter);
    }

    /**
     * Binds compItems by position; getItem and getItemId return placeholders.
     */
    private class ItemAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return compItems.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            LayoutInflater myll = getLayoutInflater();
            // The watcher is attached only when a view is first inflated, so a recycled view never
            // gets a second one.
            final boolean freshView = convertView == null;
            if (convertView == null) {
                if (pref.getString("devType", "tab").equalsIgnoreCase("tab")) {
                    convertView = myll.inflate(R.layout.sample_list, null);
                } else {
                    convertView = myll.inflate(R.layout.lvsamplelist_mob, null);
                }

            }

            TextView product = (TextView) convertView.findViewById(R.id.sample_product);
            final EditText txtSOH = (EditText) convertView.findViewById(R.id.sample_qty);

            // Set text
            product.setText(compItems.get(position)[0]);
            // The tag is updated before setText, so the field's single watcher writes to the row
            // it now shows. While the list is scrolling those writes are skipped.
            txtSOH.setTag(position);
            txtSOH.setText(compItems.get(position)[1]);
            if (freshView) txtSOH.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (!scrolling) {
                        // Reads the tag when the text changes, so the edit goes to the row the
                        // field shows now, and stores a new {name, text} pair.
                        compItems.set((int) txtSOH.getTag(), new String[] {compItems.get((int) txtSOH.getTag())[0], s.toString()});
                    }
                }
            });

            return convertView;
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // The app timer is stopped while this screen is in front, and onPause starts it again.
        MyApplication.timer.cancel();
        gpsTracker = new GPSTracker(CompTransactionAct.this);
        // Checks logout, then location availability, then the time setting; each failing check
        // ends the method early.
        if (MyApplication.isLogout) {
            MyApplication.exitApp(CompTransactionAct.this, CompTransactionAct.this);
            return;
        }
        if (!gpsTracker.canGetLocation()) {
            gpsTracker.showSettingsAlert();
            return;
        }
        if(MyApplication.isTimeSettingChanged(CompTransactionAct.this,CompTransactionAct.this)) return;
        MyApplication.isLogout = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.i("CompTransactionAct","Onpause called");
        MyApplication.timer.start();
    }

}
