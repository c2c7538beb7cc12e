/*
 * Shows an editable visit order for the retailers of one beat and sends the changed order back to
 * the server. onCreate picks the tablet or mobile layout and starts ChemRouteAsyncTask in its
 * "download beat" mode, which fills limits and preselects the first beat. The View button runs
 * "display report", which loads the beat's retailers into mItemListnew and records their order as
 * loaded in data_2. The list rows write each edit back into mItemListnew, and the Update button
 * runs "update data", which rebuilds the string as data_3 and uploads it only when it differs from
 * data_2. Update therefore depends on a report having been loaded first.
 */
package com.caldevex.sfa;

import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.caldevex.application.AppFunction;
import com.caldevex.database.LocalDatabase;
import com.caldevex.database.WebServiceConnecting;
import com.caldevex.database.WebServiceConnectingJsonNew;
import com.caldevex.helper.CustomAlert;
import com.caldevex.helper.CustomListAlert;
import com.caldevex.helper.TransparentProgressDialog;
import com.caldevex.sfa_mvc.common.MultipleLoginLogoutCheck;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChemRouteOrder extends NavigationAct {

    TextView tvBeat;
    Button btnView, btnBack;
    ListView lvchemRoute;
    TransparentProgressDialog pdlg;
    RelativeLayout rlyReport;
    LinearLayout llyReport;
    Button btnUpdate;
    ChemRouteAdapter adapter;
    TextView tvNoRecords;
    TextView tvRetailerName;
    private View view1, view2;
    Bundle bundle = new Bundle();
    /**
     * Each entry is {beat name, beat code}, both upper-cased. The "download beat" mode fills it,
     * the beat picker lists it, and onPostExecute reads entry 0 as the default beat.
     */
    List<String[]> limits = new ArrayList<String[]>();
    LocalDatabase mDb = MyApplication.mDb;
    /**
     * The adapter reads and edits only mItemListnew. This list receives the parallel copy built
     * from the same JSON rows.
     */
    private List<routeOrder> mItemList = new ArrayList<routeOrder>();
    private List<routeOrdernew> mItemListnew = new ArrayList<routeOrdernew>();
    TextView tvDes;
    WebServiceConnectingJsonNew webServJsonNew = new WebServiceConnectingJsonNew();
    String beatCode;
    /**
     * Read once, when the activity object is built, from the first column of the Elearn_UserInfo
     * row with _id = 1. It is sent as compid to both SOAP actions.
     */
    String companycode = mDb.getUserData("Elearn_UserInfo", "c_company_code", "_id = 1", "_id")[0];
    ArrayList<String> visitOrderList;
    /**
     * Both strings use the form "order~code|order~code". data_2 is the order as loaded, and data_3
     * is the order as saved; saveSent skips the upload when the two are equal.
     */
    String data_2, data_3;

    private SharedPreferences pref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.e("sfa", "ChemRouteOrder");

        // These preferences supply devType, fscode, companyid and the company host that every
        // request uses.
        pref = getSharedPreferences("FSCODE", MODE_PRIVATE);

        // When devType is absent it counts as "tab". Any other value selects the mobile layout and
        // locks the screen to portrait. getView repeats the same test to choose the row layout.
        if (pref.getString("devType", "tab").equalsIgnoreCase("tab")) {
            getLayoutInflater().inflate(R.layout.act_rote_order_tab, frameLayout);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            getLayoutInflater().inflate(R.layout.act_route_order_mob, frameLayout);
        }

        MultipleLoginLogoutCheck mCheckLogi = new MultipleLoginLogoutCheck(this);

        mCheckLogi.getLoginStatus();

        findView();

        // The report cannot be loaded until this call has filled limits and set beatCode, or until
        // the user picks a beat.
        new ChemRouteAsyncTask().execute("download beat");

        TextView hView = (TextView) findViewById(R.id.tvGogreenHeadDash);
        hView.setTextColor(getResources().getColor(R.color.search_bordder));
        hView.setTextSize(16);
        hView.setText("EDIT RETAILER ROUTE ORDER");

        ImageView ivMenuIcon = (ImageView) findViewById(R.id.ivMenuIcon);
        ivMenuIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mDrawerLayout.openDrawer(mDrawerList);
            }
        });

        LinearLayout top_RightBar = (LinearLayout) findViewById(R.id.lLytTopRight);
        top_RightBar.setVisibility(View.GONE);

    }

    protected void findView() {
        tvBeat = (TextView) findViewById(R.id.tvBeat);
        btnView = (Button) findViewById(R.id.btnView);
        btnUpdate = (Button) findViewById(R.id.btnUpdate);
        btnBack = (Button) findViewById(R.id.btnBack);
        lvchemRoute = (ListView) findViewById(R.id.lvchemRoute);
        tvNoRecords = (TextView) findViewById(R.id.tvNoRecords);
        view1 = findViewById(R.id.view1);
        view2 = findViewById(R.id.view2);
        rlyReport = (RelativeLayout) findViewById(R.id.rlyReport);
        llyReport = (LinearLayout) findViewById(R.id.llyReport);
        tvDes = (TextView) findViewById(R.id.tvDes);

        tvDes.setOnClickListener(clickListner);
        btnView.setOnClickListener(clickListner);
        btnUpdate.setOnClickListener(clickListner);
        btnBack.setOnClickListener(clickListner);
        tvBeat.setOnClickListener(clickListner);
        // The watcher is attached to tvBeat itself, so a beat set from code (the default pick in
        // onPostExecute) also hides any report shown at that moment.
        tvBeat.addTextChangedListener(watcher);
        // Not read anywhere in the code shown.
        visitOrderList = new ArrayList<String>();
    }

    /**
     * Changing the beat hides the current report and the Update button, so one beat's retailers
     * are never shown or saved under another beat's name.
     */
    TextWatcher watcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            view1.setVisibility(View.GONE);
            view2.setVisibility(View.GONE);
            llyReport.setVisibility(View.GONE);
            rlyReport.setVisibility(View.GONE);
            btnUpdate.setVisibility(View.GONE);


        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    protected View.OnClickListener clickListner = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            switch (v.getId()) {

                case R.id.btnBack:

                    finish();

                    break;

                // Uploads whatever is in mItemListnew, so it has an effect only after a report has
                // been loaded.
                case R.id.btnUpdate:

                    new ChemRouteAsyncTask().execute("update data");

                    break;

                case R.id.btnView:

                    // validate only checks that a beat tag exists; it shows a message and returns
                    // false when none does.
                    if (validate()) {
                        new ChemRouteAsyncTask().execute("display report");
                    }
                    break;

                case R.id.tvBeat:
                    beatSelection(0);
                    break;

                // The description label opens the same picker as the beat field.
                case R.id.tvDes:
                    beatSelection(0);
                    break;

                default:
                    break;
            }

        }

    };

    /**
     * Runs one mode per instance, chosen case-insensitively by params[0]: "download beat",
     * "display report" or "update data". The background step stores its outcome as a keyword in
     * msg, and onPostExecute turns that keyword into dialogs and visibility changes. Every click
     * creates a new instance because an AsyncTask can execute only once.
     */
    protected class ChemRouteAsyncTask extends AsyncTask<String, String, Void> {
        WebServiceConnecting webservice = new WebServiceConnecting();
        String msg = "";
        // The rows a report reads, filled in the background and shown in onPostExecute
        List<routeOrder> rows;
        List<routeOrdernew> rowsnew;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Keeps the screen awake while the request runs; onPostExecute removes the flag again.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            pdlg = new TransparentProgressDialog(ChemRouteOrder.this, R.drawable.spinner_4);
            pdlg.show();
        }

        @Override
        protected Void doInBackground(String... params) {

            // With no connection, no mode runs and msg becomes "nonetwork", which leads to a
            // dialog that closes the activity.
            boolean checkNet = AppFunction.checkInternet(pref.getString("company", "www.fieldsales.example"));
            if (checkNet == true) {

                if (params[0].equalsIgnoreCase("download beat")) {
                    String response = webservice.MobileSoapAction(new String[]{"compid", "fscode", "securitycode"}, new String[]{companycode, pref.getString("fscode", "n.a"), "YOUR_SECURITY_CODE"}, pref.getString("company", "n.a"),
                            "getSubareaSTP");
                    // These two strings are how MobileSoapAction reports a failed call here. Any
                    // other text is parsed as the XML table.
                    if (response.equalsIgnoreCase("responseError") || response.equalsIgnoreCase("requestError")) {
                        msg = "server error";

                    } else {

                        // Each map holds the subarea code and the c_name of one beat.
                        ArrayList<HashMap<String, String>> Data = XMLfunctions.ParseData(response, new String[]{"subarea", "c_name"}, "Table", 2);

                        for (HashMap<String, String> HashMapitem : Data) {

                            String beat = HashMapitem.get("subarea").trim();
                            String beatName = HashMapitem.get("c_name").trim();

                            String[] limits_interm = new String[]{beatName.toUpperCase(), beat.toUpperCase()};
                            limits.add(limits_interm);

                            // msg is set only inside the loop, so an empty table leaves msg empty
                            // and onPostExecute shows no beat and no message.
                            msg = "beat sucess";
                        }

                        for (int i = 0; i < limits.size(); i++) {

                            String s = "";

                            for (int t = 0; t < limits.get(i).length; t++) {
                                s += limits.get(i)[t] + ", ";
                            }
                        }

                    }
                }

                if (params[0].equalsIgnoreCase("display report")) {

                    // Asks the JSON service for the retailers of the beat in beatCode, using the
                    // indexno "getChemistUndersubarea".
                    String response = webServJsonNew.SoapAction(new String[]{"companyID", "fscode", "indexno", "data"}, new String[]{pref.getString("companyid", "n.a"), pref.getString("fscode", "n.a"), "getChemistUndersubarea", beatCode}, pref.getString("company", "n.a"));

                    Log.e("displayDataResulttt", response + "***");
                    try {
                        JSONObject menuJson1 = new JSONObject(response);
                        JSONArray jsonArray = menuJson1.getJSONArray("status");
                        JSONObject c = jsonArray.getJSONObject(0);
                        String status_inner = c.getString("success").trim();// GETTING VALUE FROM INSIDE status
                        // The response carries a "status" array whose first object holds
                        // "success"; only "true", in any case, counts as success.
                        if (status_inner.trim().equalsIgnoreCase("true")) {        //SUCCESS IS TRUE

                            // Fresh lists are built here and swapped into the fields in
                            // onPostExecute, so the adapter never sees a list that is still
                            // filling.
                            rows = new ArrayList<routeOrder>();
                            rowsnew = new ArrayList<routeOrdernew>();

                            JSONObject menuJson = new JSONObject(response);
                            JSONArray arrays = menuJson.getJSONArray("data");
                            // An empty "data" array sets "no records rpt", and the no-records
                            // panel appears.
                            if (arrays.length() == 0) {

                                msg = "no records rpt";

                            } else {

                                for (int k = 0; k < arrays.length(); k++) {
                                    JSONObject values = arrays.getJSONObject(k);
                                    routeOrder details = new routeOrder();
                                    routeOrdernew details1 = new routeOrdernew();

                                    String chemistCode = values.getString("c_code").trim();
                                    String chemistName = values.getString("c_name").trim();
                                    String visitOrder = values.getString("c_sort").trim();

                                    // Both of these sort values are shown as an empty order box,
                                    // and they reach data_2 as empty.
                                    if (visitOrder.equalsIgnoreCase("999999")) {
                                        visitOrder = "";
                                    } else if (visitOrder.equalsIgnoreCase("99999")) {
                                        visitOrder = "";
                                    }

                                    details.setRoutecode(chemistCode);
                                    details.setRoutename(chemistName);
                                    details.setRouteorder(visitOrder);

                                    details1.setRoutecode(chemistCode);
                                    details1.setRoutename(chemistName);
                                    details1.setRouteorder(visitOrder);

                                    rows.add(details);
                                    rowsnew.add(details1);

                                }

                                data_2 = "";

                                Log.e("chemistsize", rows.size() + "*****");

                                // For example, rows (order "1", code "C1") and (order "", code
                                // "C2") give data_2 = "1~C1|~C2".
                                for (int y = 0; y < rows.size(); y++) {

                                    if (y > 0) {
                                        data_2 = data_2 + "|";
                                    }
                                    Log.e("chemistDet", rows.get(y).getRouteorder() + "*****");

                                    data_2 = data_2 + rows.get(y).getRouteorder() + "~" + rows.get(y).getRoutecode();
                                }

                                msg = "report success";
                            }
                        } else {
                            // The error text is posted to the UI thread because a Toast cannot be
                            // shown from doInBackground. msg stays empty, so the panels stay as
                            // they were.
                            final String error = c.getString("error").trim();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(ChemRouteOrder.this, "" + error, Toast.LENGTH_SHORT).show();
                                }
                            });
                        }

                    } catch (Exception e) {
                        // A malformed response or a missing key ends up here. msg keeps its empty
                        // value and no message is shown.
                        e.printStackTrace();
                    }
                }
                if (params[0].equalsIgnoreCase("update data")) {
                    saveSent();
                }
            } else {

                msg = "nonetwork";
            }

            return null;
        }

        /**
         * Rewrites the local Elearn_RouteOrder rows for the current beat from mItemListnew, then
         * uploads the new order if it changed. The local table is rewritten even when the upload
         * is skipped.
         */
        private void saveSent() {

            // Escape quotes so the beat code cannot break out of the SQL literal
            mDb.deleteData("Elearn_RouteOrder", "C_BeatCode = '" + tvBeat.getTag().toString().replace("'", "''") + "'");

            data_3 = "";

            // Items keep the order of the report rows, so an unedited list rebuilds data_2
            // exactly. If C2 from the example above is given order "2", data_3 becomes
            // "1~C1|2~C2", which differs and is uploaded.
            for (int x = 0; x < mItemListnew.size(); x++) {
                if (x > 0) {
                    data_3 = data_3 + "|";
                }

                data_3 = data_3 + mItemListnew.get(x).getRouteorder() + "~" + mItemListnew.get(x).getRoutecode();

                // The first argument, 3, matches the three column names passed with it.
                mDb.insertData(3, new String[]{"C_code", "N_order", "C_BeatCode"},
                        new String[]{mItemListnew.get(x).getRoutecode(), mItemListnew.get(x).getRouteorder(), tvBeat.getTag().toString()}, "Elearn_RouteOrder");
            }
            Log.e("routeorderUpdate111", data_2 + "**");

            // The comparison ignores case and uses data_2 from the most recent report.
            if (data_3.equalsIgnoreCase(data_2)) {

                msg = "No data to update";
            } else {

                String response = webservice.MobileSoapAction(new String[]{"compid", "fscode", "details", "securitycode"}, new String[]{companycode, pref.getString("fscode", "n.a"), data_3, "YOUR_SECURITY_CODE"}, pref.getString("company", "n.a"),
                        "SaveChemVisitOrder");
                // Only this exact reply text, in any case, counts as a saved order; any other
                // reply sets "data not updated".
                if (response.equalsIgnoreCase("Updated Successfully")) {

                    msg = "data updated finish";
                } else {
                    Log.e("anydatatoupdate", msg + "******");
                    msg = "data not updated";
                }
            }
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // The dialog is closed and the keep-awake flag is cleared for every mode and outcome.
            pdlg.dismiss();
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            // A report's rows replace the shown ones here, on the thread the list reads them on.
            if (rows != null) {
                // rows stays null unless a report succeeded, so the "download beat" and "update
                // data" modes keep the current list.
                mItemList = rows;
                mItemListnew = rowsnew;
            }
            // The adapter is rebuilt after every mode. Its constructor switches between the list
            // and the no-records text according to mItemListnew.
            adapter = new ChemRouteAdapter();
            lvchemRoute.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            if (msg.equalsIgnoreCase("nonetwork")) {

                // The check keeps the dialog from opening on an activity that is already closing.
                // Pressing OK closes the screen.
                if (!isFinishing()) {
                    CustomAlert alert = new CustomAlert(ChemRouteOrder.this);
                    alert.singleChoiceAlert("Message", "Please Check Internet Connection", false);
                    alert.setDialogResult(new CustomAlert.OnCustomClickListener() {

                        @Override
                        public void onOkClickListener() {
                            finish();

                        }

                        @Override
                        public void onCancelClickListener() {

                        }
                    });
                }

            } else if (msg.equalsIgnoreCase("beat sucess")) {
                // Preselects the first beat. setText fires the watcher, which hides any earlier
                // report, and beatCode is set so that View can load this beat directly.
                tvBeat.setText(limits.get(0)[0]);
                tvBeat.setTag(limits.get(0)[1]);
                beatCode = limits.get(0)[1];
            } else if (msg.equalsIgnoreCase("server error")) {
                isEmpty("Server Error");
            } else if (msg.equalsIgnoreCase("No data to update")) {
                isEmpty("No data to update");
            } else if (msg.equalsIgnoreCase("report success")) {
                // Update is shown only after a successful report, because saveSent compares
                // against the data_2 that the report produced.
                btnUpdate.setVisibility(View.VISIBLE);
                adapter = new ChemRouteAdapter();
                lvchemRoute.setAdapter(adapter);
                view1.setVisibility(View.VISIBLE);
                view2.setVisibility(View.VISIBLE);
                llyReport.setVisibility(View.VISIBLE);
                rlyReport.setVisibility(View.VISIBLE);
            } else if (msg.equalsIgnoreCase("no records rpt")) {
                view1.setVisibility(View.GONE);
                view2.setVisibility(View.GONE);
                llyReport.setVisibility(View.GONE);
                // The report container stays visible so that the no-records text inside it can be
                // seen.
                rlyReport.setVisibility(View.VISIBLE);
                tvNoRecords.setVisibility(View.VISIBLE);
                lvchemRoute.setVisibility(View.GONE);

            } else if (msg.equalsIgnoreCase("data updated finish")) {
                // After a successful upload, the list and Update button are hidden. The user must
                // press View again to edit further.
                isEmpty("Updated Successfully");

                view1.setVisibility(View.GONE);
                view2.setVisibility(View.GONE);
                llyReport.setVisibility(View.GONE);
                lvchemRoute.setVisibility(View.GONE);
                btnUpdate.setVisibility(View.GONE);
            } else if (msg.equalsIgnoreCase("data not updated")) {
                isEmpty("Server Error");
            }
        }
    }

    @Override
    public void isEmpty(String str) {
        CustomAlert alert = new CustomAlert(ChemRouteOrder.this);
        alert.singleChoiceAlert("Message", str, false);
        alert.setDialogResult(new CustomAlert.OnCustomClickListener() {

            @Override
            public void onOkClickListener() {

            }

            @Override
            public void onCancelClickListener() {

            }
        });

    }

    private boolean validate() {
        try {
            String map = "";

            // The tag is set only by the default beat in onPostExecute or by the picker, so a null
            // tag means no beat has been chosen.
            if (tvBeat.getTag() == null) {
                map = map + " Select Beat";
            }

            if (map.equals("")) {
                return true;
            }

            CustomAlert alert = new CustomAlert(ChemRouteOrder.this);
            alert.singleChoiceAlert("Message", map, false);
            alert.setDialogResult(new CustomAlert.OnCustomClickListener() {
                @Override
                public void onOkClickListener() {
                    // Pressing OK reopens the beat picker when the beat text is empty.
                    blank();
                }

                @Override
                public void onCancelClickListener() {

                }
            });

            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

    }

    private void blank() {
        if ((tvBeat.getText().toString().length() == 0) || (tvBeat.getText().toString() == null) || tvBeat.getText().toString().equalsIgnoreCase("")) {
            tvBeat.performClick();
        }
    }

    /**
     * Only n == 0 does anything, and both callers pass 0. The picked beat's name becomes the text,
     * and its code becomes the tag and beatCode.
     */
    private void beatSelection(int n) {
        //--------------spinner selection-------------
        if (n == 0) {

            new CustomListAlert(ChemRouteOrder.this, limits, "Select Beat", -1).setDialogResult(new CustomListAlert.OnMyDialogResult() {

                @Override
                public void finish(String result, String TagName, int posi) {
                    tvBeat.setText(result);
                    tvBeat.setTag(TagName);
                    beatCode = TagName;

                    // The chosen name and code are also kept in bundle under "beat" and
                    // "beat_tag".
                    bundle.putString("beat", tvBeat.getText().toString());
                    bundle.putString("beat_tag", tvBeat.getTag().toString());

                }
            });
        }
    }

    /**
     * Binds one row per entry in mItemListnew. Each row has an order box whose edits are written
     * straight back to that entry.
     */
    public class ChemRouteAdapter extends BaseAdapter {

        LayoutInflater inflater = getLayoutInflater();
        String[] ItemValue;

        public void isEmpty(String str) {
            CustomAlert alert = new CustomAlert(ChemRouteOrder.this);
            alert.singleChoiceAlert("Message", str, false);
            alert.setDialogResult(new CustomAlert.OnCustomClickListener() {

                @Override
                public void onCancelClickListener() {

                }

                @Override
                public void onOkClickListener() {

                }
            });
        }

        public ChemRouteAdapter() {

            // An empty list shows the no-records text and hides the list and the report header.
            if (mItemListnew.size() == 0) {
                tvNoRecords.setVisibility(View.VISIBLE);
                lvchemRoute.setVisibility(View.GONE);
                llyReport.setVisibility(View.GONE);

            } else {
                tvNoRecords.setVisibility(View.GONE);
                lvchemRoute.setVisibility(View.VISIBLE);
            }
        }

        public String[] getAllValues() {
            return ItemValue;
        }

        @Override
        public int getCount() {
            return mItemListnew.size();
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

            // A new row is inflated on every call rather than reusing convertView, so each order
            // box has exactly one watcher, bound to its own position.
            View childView;
            if (pref.getString("devType", "tab").equalsIgnoreCase("tab")) {
                childView = inflater.inflate(R.layout.lv_chemroute_order, parent, false);
            } else {

                childView = inflater.inflate(R.layout.lv_chemroute_order_mob, parent, false);
            }

            EditText etVisitOrder = (EditText) childView.findViewById(R.id.etVisitOrder);
            tvRetailerName = (TextView) childView.findViewById(R.id.tvRetailerName);

            etVisitOrder.addTextChangedListener(new TextWatcher() {
                // The time is captured once, when the watcher is created, and appears in every log
                // line for that row.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
                String currentDateandTime = sdf.format(new Date());

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    Log.e("poseditroute", position + "---" + s.toString() + "||" + currentDateandTime);
                    // Every keystroke is stored in the item, which is what saveSent later reads.
                    mItemListnew.get(position).setRouteorder(s.toString());
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {

                    String valueEdt_location = s.toString().trim();

                    // A lone "0" is cleared, so an order cannot be 0, while values such as "05"
                    // are kept. Clearing fires onTextChanged again, which stores "".
                    if (valueEdt_location.length() == 1) {
                        if (valueEdt_location.equals("0")) {
                            s.clear();
                        }
                    }
                }
            });
            // The watcher is attached first, so this initial text also passes through it. It
            // writes the same value back, or "" if the stored order was "0".
            etVisitOrder.setText(mItemListnew.get(position).getRouteorder());

            tvRetailerName.setText(mItemListnew.get(position).getRoutename());

            // The tag holds the retailer code that belongs to the row.
            tvRetailerName.setTag(mItemListnew.get(position).getRoutecode());

            return childView;
        }
    }
}
