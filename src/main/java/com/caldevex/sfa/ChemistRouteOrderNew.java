/*
 * Lets a field user pick a beat and edit the visit order of the chemists in it, then save that
 * order locally and to the server. On start a background task downloads the beat list over SOAP
 * into limits and preselects the first beat; the beat picker can change it. View fetches the
 * beat's chemists as JSON into mItemListnew, and the list adapter shows one editable order field
 * per chemist, with each keystroke written back into that list. Update rewrites the local
 * route-order rows and uploads a pipe-joined order string, but only if it differs from data_2, the
 * string built when the report loaded. So beats must be loaded before one can be chosen, and a
 * report must be shown before Update appears.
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

/**
 * The base class supplies frameLayout, which receives the inflated layout, and the drawer fields
 * that the menu icon opens.
 */
public class ChemistRouteOrderNew extends NavigationAct {
    // Bottomview
    Button btnUpdate, btnView, btnBack;

    // ListView
    ListView lvchemRoute;
    ChemRouteAdapter adapter;

    // Progress
    TransparentProgressDialog pdlg;

    // TextView
    TextView tvBeat, tvDes, tvNoRecords, tvRetailerName;

    RelativeLayout rlyReport;
    LinearLayout llyReport;
    /**
     * beatCode is the selected beat's code and is sent as the report's data parameter. data_2 is
     * the order string as loaded and data_3 the one built on update; comparing them skips uploads
     * that change nothing.
     */
    String beatCode, data_2, data_3;
    /**
     * Filled with the chosen beat's text and tag each time a beat is picked.
     */
    Bundle beatBundle = new Bundle();
    private SharedPreferences pref;
    /**
     * Each entry is {NAME, CODE}, both uppercased by the beat download; the picker lists these and
     * the first entry is preselected.
     */
    List<String[]> limits = new ArrayList<String[]>();

    LocalDatabase mDb = MyApplication.mDb;
    /**
     * Two parallel copies are built from the same report rows. The adapter displays mItemListnew,
     * edits write into it and saveSent reads it, while mItemList keeps the loaded values.
     */
    private List<routeOrder> mItemList = new ArrayList<routeOrder>();
    private List<routeOrdernew> mItemListnew = new ArrayList<routeOrdernew>();
    private EditText etVisitOrder;
    private View view1, view2;
    ArrayList<String> visitOrderList;
    WebServiceConnectingJsonNew webServJsonNew = new WebServiceConnectingJsonNew();
    /**
     * Field initializers run in declaration order, so mDb must stay declared above this line. The
     * company code is read once from the first user row and sent as compid with both SOAP calls.
     */
    String companycode = mDb.getUserData("Elearn_UserInfo",
            "c_company_code", "_id"
                    + " = 1", "_id")[0];


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("sfa", "ChemRouteOrder");

        // Tablet and mobile use separate layouts; mobile is locked to portrait
        pref = getSharedPreferences("FSCODE", MODE_PRIVATE);
        // Anything other than "tab" selects the mobile layout, here and in the adapter's row
        // layout.
        String devType = pref.getString("devType", "tab");
        if (devType.equalsIgnoreCase("tab")) {
            getLayoutInflater().inflate(R.layout.act_rote_order_tab, frameLayout);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            getLayoutInflater().inflate(R.layout.act_route_order_mob, frameLayout);
        }

        MultipleLoginLogoutCheck check = new MultipleLoginLogoutCheck(this);
        check.getLoginStatus();

        // Must run after the layout is inflated, since every view it looks up lives in that
        // layout.
        findView();

        // The first task run only loads beats; onPostExecute then fills tvBeat with the first one.
        new ChemRouteAsyncTask().execute(new String[]{"download beat"});

        TextView tvGogreenHead = (TextView) findViewById(R.id.tvGogreenHeadDash);
        tvGogreenHead.setTextColor(getResources().getColor(R.color.search_bordder));
        tvGogreenHead.setTextSize(16.0f);
        tvGogreenHead.setText("EDIT RETAILER ROUTE ORDER");

        ImageView ivMenu = (ImageView) findViewById(R.id.ivMenuIcon);
        ivMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDrawerLayout.openDrawer(mDrawerList);
            }
        });

        LinearLayout llyRight = (LinearLayout) findViewById(R.id.lLytTopRight);
        llyRight.setVisibility(View.GONE);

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

        // Text set in code fires this watcher too, so preselecting or picking a beat also hides
        // any report on screen.
        tvBeat.addTextChangedListener(watcher);
        visitOrderList = new ArrayList<String>();

    }

    /**
     * Changing the beat hides the current report and the Update button, so a list loaded for one
     * beat is not edited or saved under another.
     */
    TextWatcher watcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

            view1.setVisibility(View.GONE);
            view2.setVisibility(View.GONE);
            llyReport.setVisibility(View.GONE);
            rlyReport.setVisibility(View.GONE);
            btnUpdate.setVisibility(View.GONE);

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Routes all button and beat-label taps; tapping tvBeat or tvDes both open the same beat
     * picker.
     */
    protected View.OnClickListener clickListner = new View.OnClickListener() {

        public void onClick(View view) {
            switch (view.getId()) {

                case R.id.btnView:
                    // A report needs a beat tag, which is set only by the beat download or the
                    // picker.
                    if (validate()) {
                        new ChemRouteAsyncTask()
                                .execute(new String[]{"display report"});
                    }
                    break;

                case R.id.btnBack:
                    finish();
                    break;

                case R.id.btnUpdate:
                    // Not validated here: Update is made visible only after a successful report,
                    // which already required a selected beat.
                    new ChemRouteAsyncTask()
                            .execute(new String[]{"update data"});
                    break;

                case R.id.tvBeat:
                    beatSelection(0);
                    break;

                case R.id.tvDes:
                    beatSelection(0);
                    break;
            }

        }

    };

    /**
     * Reads mItemListnew at each call, so replacing that list requires building a new adapter, as
     * onPostExecute does.
     */
    public class ChemRouteAdapter extends BaseAdapter {
        String[] ItemValue;

        LayoutInflater inflater = getLayoutInflater();

        /**
         * Shows a one-button message whose buttons do nothing.
         */
        public void isEmpty(String msg) {
            final CustomAlert customAlert = new CustomAlert(
                    ChemistRouteOrderNew.this);
            customAlert.singleChoiceAlert("Message", msg, false);
            customAlert
                    .setDialogResult(new CustomAlert.OnCustomClickListener() {
                        public void onOkClickListener() {

                        }

                        public void onCancelClickListener() {
                        }
                    });
        }

        public String[] getAllValues() {
            return ItemValue;
        }

        /**
         * Chooses between the list and the "no records" label from the list size at construction
         * time; later changes to the list do not update this choice.
         */
        public ChemRouteAdapter() {
            if (mItemListnew.size() == 0) {
                tvNoRecords.setVisibility(View.VISIBLE);
                lvchemRoute.setVisibility(View.GONE);
                llyReport.setVisibility(View.GONE);
            } else {

                tvNoRecords.setVisibility(View.GONE);
                lvchemRoute.setVisibility(View.VISIBLE);
            }

        }

        @Override
        public int getCount() {
            return mItemListnew.size();
        }

        public Object getItem(int position) {
            return null;
        }

        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View vi = convertView;
            if (pref.getString("devType", "tab").equalsIgnoreCase("tab")) {
                vi = inflater.inflate(R.layout.lv_chemroute_order, parent, false);
            } else {
                vi = inflater.inflate(R.layout.lv_chemroute_order_mob, parent, false);
            }

            // This field is overwritten by each bound row, so it ends up pointing at the most
            // recently bound row's EditText.
            etVisitOrder = (EditText) vi.findViewById(R.id.etVisitOrder);
            tvRetailerName = (TextView) vi.findViewById(R.id.tvRetailerName);

            // The watcher is attached before setText below, so the initial setText also fires it
            // and writes the same value back into the item.
            etVisitOrder.addTextChangedListener(new TextWatcher() {

                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");


                String currentDateandTime = sdf.format(new Date());

                public void onTextChanged(CharSequence s, int start, int before,
                                          int count) {
                    Log.e("poseditroute", ((position)) + "---");

                    // The full current text is stored on every keystroke, into the item at the
                    // captured position.
                    mItemListnew.get(position).setRouteorder(s.toString());
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,
                                              int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // A lone "0" is not a valid visit order
                    String editText = s.toString().trim();
                    // Clearing fires onTextChanged again, so typing "0" first stores "0" and then
                    // "". A value such as "10" is kept because its length is 2.
                    if (editText.length() == 1 && editText.equals("0")) {
                        s.clear();
                    }
                }
            });

            etVisitOrder.setText(mItemListnew.get(position).getRouteorder());
            tvRetailerName.setText(mItemListnew.get(position).getRoutename());
            // The tag carries the chemist code, while the text shows the name.
            tvRetailerName.setTag(mItemListnew.get(position).getRoutecode());


            return vi;

        }

    }

    /**
     * Each run takes one command: "download beat", "display report" or "update data". The
     * background work records its outcome in message, and onPostExecute switches on it to update
     * the screen.
     */
    protected class ChemRouteAsyncTask extends AsyncTask<String, String, Void> {
        WebServiceConnecting webservice = new WebServiceConnecting();
        String message = "";
        // The rows a report reads, filled in the background and shown in onPostExecute
        List<routeOrder> rows;
        /**
         * Replaces mItemListnew only when a report succeeded; it stays null for other commands.
         */
        List<routeOrdernew> rowsnew;


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The screen is kept on while the call runs, and onPostExecute clears this flag.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            pdlg = new TransparentProgressDialog(ChemistRouteOrderNew.this,
                    R.drawable.spinner_4);
            pdlg.show();
        }


        @Override
        protected Void doInBackground(String... params) {
            // Connectivity is tested against the host stored under "company"; without it only
            // "nonetwork" is reported.
            boolean isNetworkAvailable = AppFunction.checkInternet(pref.
                    getString("company", "www.fieldsales.example"));

            boolean isConnected = isNetworkAvailable;

            if (isConnected) {
                if (params[0].equalsIgnoreCase("download beat")) {
                    String beatname = "", beatcode = "";
                    String soapAction = "getSubareaSTP";
                    String[] keys = {"compid", "fscode", "securitycode"};
                    String[] values = {companycode, pref.getString("fscode", "n.a"), "SECURITY_CODE_PLACEHOLDER"};
                    String result = webservice.MobileSoapAction(keys, values,
                            pref.getString("company", "n.a"), soapAction);
                    // The SOAP helper returns these two literals on failure, and anything else is
                    // parsed as XML.
                    if (!(result.equalsIgnoreCase("responseError") || result.equalsIgnoreCase("requestError"))) {
                        String[] key = {"subarea", "c_name"};
                        // Each "Table" row yields one beat. message is set only inside this loop,
                        // so zero rows leave it empty and onPostExecute shows no outcome.
                        for (HashMap<String, String> limit : XMLfunctions.ParseData(result, key, "Table", 2)) {
                            beatcode = limit.get("subarea").trim();
                            beatname = limit.get("c_name").trim();
                            String[] beatList = new String[]{beatname.toUpperCase(),
                                    beatcode.toUpperCase()};
                            limits.add(beatList);
                            message = "beat sucess";

                        }
                        for (int i = 0; i < limits.size(); i++) {
                            String list = "";
                            for (int j = 0; j < limits.get(i).length; j++) {
                                list += (limits.get(i)[j] + ", ");
                            }
                        }

                    } else {
                        message = "server error";
                    }
                }
                if (params[0].equalsIgnoreCase("display report")) {

                    // indexno names the server query and data carries the selected beat code.
                    String[] ParaNames = {"companyID",
                            "fscode", "indexno", "data"};
                    String[] ParaValues = {
                            pref.getString("companyid", "n.a"),
                            pref.getString("fscode", "n.a"),
                            "getChemistUndersubarea",
                            beatCode};

                    String result = webServJsonNew.SoapAction(ParaNames,
                            ParaValues, pref.getString("company", "n.a"));
                    Log.e("displayDataResulttt", result + "***");
                    //{"data":[],"status":[{"success":"true","error":""}]}
                    try {
                        JSONObject jsonObj = new JSONObject(result);
                        JSONArray status = jsonObj.getJSONArray("status");
                        JSONObject jsonObj1 = status.getJSONObject(0);
                        // Only status[0].success decides the outcome; the error text is used only
                        // when it is not "true".
                        if (jsonObj1.getString("success").trim().equalsIgnoreCase("true")) {
                            rows = new ArrayList<routeOrder>();
                            rowsnew = new ArrayList<routeOrdernew>();
                            JSONArray dataArray = jsonObj.getJSONArray("data");
                            if (dataArray.length() == 0) {
                                // An empty data array leaves rows empty but not null, so
                                // onPostExecute still replaces the list and shows the "no records"
                                // state.
                                message = "no records rpt";
                            } else {
                                for (int i = 0; i < dataArray.length(); i++) {
                                    JSONObject jsonObj2 = dataArray.getJSONObject(i);
                                    routeOrder chemistdet = new routeOrder();
                                    routeOrdernew chemistdetnew = new routeOrdernew();
                                    String c_code = jsonObj2.getString("c_code").trim();
                                    String c_name = jsonObj2.getString("c_name")
                                            .trim();
                                    String c_sort = jsonObj2.getString("c_sort").trim();
                                    // 999999 / 99999 mean no order assigned
                                    if (c_sort.equalsIgnoreCase("999999")) {
                                        c_sort = "";
                                    } else if (c_sort.equalsIgnoreCase("99999")) {
                                        c_sort = "";
                                    }

                                    chemistdet.setRoutecode(c_code);
                                    chemistdet.setRoutename(c_name);
                                    chemistdet.setRouteorder(c_sort);

                                    chemistdetnew.setRoutecode(c_code);
                                    chemistdetnew.setRoutename(c_name);
                                    chemistdetnew.setRouteorder(c_sort);

                                    rows.add(chemistdet);
                                    rowsnew.add(chemistdetnew);
                                }
                                // Built as "order~code" pairs joined by "|". For example, sorts
                                // "3" and "" with codes C1 and C2 give "3~C1|~C2".
                                data_2 = "";
                                Log.e("chemistsize", rows.size() + "*****");
                                for (int i = 0; i < rows.size(); i++) {

                                    if (i > 0) {
                                        data_2+= "|";
                                    }
                                    Log.e("chemistDet", rows.get(i).getRouteorder() + "*****");
                                    data_2 += rows.get(i).getRouteorder() + "~"
                                            + rows.get(i).getRoutecode();

                                }

                                message = "report success";
                            }

                        } else {
                            // The toast must be posted to the UI thread because doInBackground
                            // runs off it.
                            String errmsg = jsonObj1.getString("error").trim();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(ChemistRouteOrderNew.this, errmsg + "", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    } catch (Exception e) {
                        // A parse failure leaves message unchanged, so no outcome branch in
                        // onPostExecute runs.
                        e.printStackTrace();
                    }
                }
                if (params[0].equalsIgnoreCase("update data")) {
                    // Runs on the background thread and reads tvBeat's tag and the edited list
                    // from there.
                    saveSent();
                }
            } else {
                message = "nonetwork";
            }
            return null;
        }

        /**
         * The beat's local rows are deleted and reinserted before the upload check, so the local
         * table holds the edited order even when nothing is sent.
         */
        private void saveSent() {
            mDb.deleteData("Elearn_RouteOrder",
                    "C_BeatCode" + " = '" + tvBeat.getTag().toString() + "'");

            String keys[] = {"C_code", "N_order", "C_BeatCode"};
            data_3 = "";
            for (int i = 0; i < mItemListnew.size(); i++) {

                if (i > 0) {
                    // Same "order~code|order~code" layout as data_2, so an unedited list produces
                    // an identical string.
                    data_3 += "|";
                }
                data_3 += mItemListnew.get(i).getRouteorder() + "~"
                        + mItemListnew.get(i).getRoutecode();
                Log.e("dataaaaaaaaa", data_3 + "**");
                String[] values = {
                        mItemListnew.get(i).getRoutecode(),
                        mItemListnew.get(i).getRouteorder(),
                        tvBeat.getTag().toString()};

                mDb.insertData(3, keys, values, "Elearn_RouteOrder");

            }
            // If the strings match, for example "3~C1|~C2" both times, the server call is skipped.
            if (data_3.equalsIgnoreCase(data_2)) {
                message = "No data to update";
            } else {

                String action = "SaveChemVisitOrder";
                String[] keystosend = {
                        "compid", "fscode", "details", "securitycode"};
                String[] valuestosend = {
                        companycode,
                        pref.getString("fscode", "n.a"), data_3,
                        "SECURITY_CODE_PLACEHOLDER"};

                String result = webservice.MobileSoapAction(keystosend,
                        valuestosend, pref.getString("company", "n.a"),
                        action);

                // Success is recognised only by this exact reply text; any other reply reports a
                // server error.
                if (result.equalsIgnoreCase("Updated Successfully")) {
                    message = "data updated finish";
                } else {
                    Log.e("anydatatoupdate", message + "******");
                    message = "data not updated";
                }
            }
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            pdlg.dismiss();
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            // A report's rows replace the shown ones here, on the thread the list reads them on.
            if (rows != null) {
                mItemList = rows;
                mItemListnew = rowsnew;
            }
            // The adapter is rebuilt after every command so its constructor re-evaluates the empty
            // state against the current list.
            adapter = new ChemRouteAdapter();
            lvchemRoute.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            if (message.equalsIgnoreCase("nonetwork")) {
                if (!isFinishing()) {
                    final CustomAlert customAlert = new CustomAlert(
                            ChemistRouteOrderNew.this);
                    customAlert.singleChoiceAlert("Message",
                            "Please Check Internet Connection", false);
                    customAlert
                            .setDialogResult(new CustomAlert.OnCustomClickListener() {
                                public void onOkClickListener() {
                                    finish();
                                }

                                public void onCancelClickListener() {
                                }
                            });
                }
            } else if (message.equalsIgnoreCase("beat sucess")) {

                // The first downloaded beat becomes the selection. Its setText triggers the
                // watcher, which hides any report.
                tvBeat.setText(limits.get(0)[0]);
                tvBeat.setTag(limits.get(0)[1]);
                beatCode = limits.get(0)[1];

            } else if (message.equalsIgnoreCase("server error")) {
                isEmpty("Server Error");
            } else if (message.equalsIgnoreCase("No data to update")) {
                isEmpty("No data to update");
            } else if (message.equalsIgnoreCase("report success")) {
                // Update becomes available only once a report has loaded, which keeps data_2 as
                // the baseline for saveSent.
                btnUpdate.setVisibility(View.VISIBLE);
                adapter = new ChemRouteAdapter();
                lvchemRoute.setAdapter(adapter);
                view1.setVisibility(View.VISIBLE);
                view2.setVisibility(View.VISIBLE);
                llyReport.setVisibility(View.VISIBLE);
                rlyReport.setVisibility(View.VISIBLE);
            } else if (message.equalsIgnoreCase("no records rpt")) {
                view1.setVisibility(View.GONE);
                view2.setVisibility(View.GONE);
                llyReport.setVisibility(View.GONE);
                rlyReport.setVisibility(View.VISIBLE);
                tvNoRecords.setVisibility(View.VISIBLE);
                lvchemRoute.setVisibility(View.GONE);

            } else if (message.equalsIgnoreCase("data updated finish")) {
                isEmpty("Updated Successfully");
                view1.setVisibility(View.GONE);
                view2.setVisibility(View.GONE);
                llyReport.setVisibility(View.GONE);
                lvchemRoute.setVisibility(View.GONE);
                btnUpdate.setVisibility(View.GONE);

            } else if (message.equalsIgnoreCase("data not updated")) {
                isEmpty("Server Error");
            }
        }
    }

    /**
     * The task's messages use this outer method, while the adapter has its own copy of the same
     * dialog.
     */
    public void isEmpty(String msg) {
        final CustomAlert customAlert = new CustomAlert(
                ChemistRouteOrderNew.this);
        customAlert.singleChoiceAlert("Message", msg, false);
        customAlert.setDialogResult(new CustomAlert.OnCustomClickListener() {
            public void onOkClickListener() {

            }

            public void onCancelClickListener() {
            }
        });
    }

    /**
     * Only the beat tag is checked. Tapping OK on the warning calls blank, which reopens the
     * picker when no beat text is set.
     */
    private boolean validate() {
        try {
            String strVal = "";

            if (tvBeat.getTag() == null) {
                strVal = " Select Beat";
            }
            if (strVal.equals("")) {
                return true;
            } else {
                final CustomAlert customAlert = new CustomAlert(this);
                customAlert.singleChoiceAlert("Message", strVal, false);
                customAlert
                        .setDialogResult(new CustomAlert.OnCustomClickListener() {
                            public void onOkClickListener() {
                                blank();
                            }

                            public void onCancelClickListener() {

                            }
                        });

                return false;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }

    /**
     * Re-triggers the beat label's click handler, which opens the beat picker.
     */
    private void blank() {
        if (tvBeat.getText().toString().length() == 0
                || tvBeat.getText().toString() == null
                || tvBeat.getText().toString().equalsIgnoreCase("")) {
            tvBeat.performClick();
        }
    }


    /**
     * Only mode 0 does anything. The picker lists limits, and the chosen name becomes the text
     * while its code becomes the tag and beatCode.
     */
    private void beatSelection(final int i) {
        if (i == 0) {

            final CustomListAlert customListAlert = new CustomListAlert(this, limits,
                    "Select Beat", -1);
            customListAlert.setDialogResult(new CustomListAlert.OnMyDialogResult() {
                public void finish(String result, String subTag, int index) {

                    // Setting the text fires the watcher, so a report loaded for the previous beat
                    // is hidden before it can be saved under the new one.
                    tvBeat.setText(result);
                    tvBeat.setTag(subTag);
                    beatCode = subTag;
                    beatBundle.putString("beat", tvBeat.getText().toString());
                    beatBundle.putString("beat_tag", tvBeat.getTag().toString());
                }
            });
        }
    }

    /**
     * Checks only the EditText of the most recently bound row, not the whole list.
     */
    protected void validation() {
        if (etVisitOrder.getText().toString().equalsIgnoreCase("")
                || etVisitOrder.getText().toString().equalsIgnoreCase(null)) {
            isEmpty("No data to update");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (pdlg != null) {
            pdlg.dismiss();
        }
    }
}
