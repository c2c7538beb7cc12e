/*
 * Loads one server report for the fscode, date and sub-area passed in the starting intent, and
 * shows its rows in three lists on one screen. onCreate picks a tablet or phone layout from the
 * devType preference, then calls initialise, which binds the views and starts DocListAsyncTask.
 * The task fetches and parses rows in the background into three shared String[] lists by their
 * type column. On the UI thread it then builds one adapter per list, reveals each section that has
 * rows, and sizes each ListView to its full content height. Failures reach the screen through the
 * status and serverMessage fields as a toast.
 */
package com.caldevex.sfa;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.caldevex.application.AppFunction;
import com.caldevex.database.LocalDatabase;
import com.caldevex.database.WebServiceConnecting;
import com.caldevex.helper.CommonFunction;
import com.caldevex.helper.TransparentProgressDialog;
import com.caldevex.sfa_mvc.common.MultipleLoginLogoutCheck;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DocDetailsList extends Activity {

    LinearLayout ll_docMain, ll_chemMain, ll_stokMain;
    ListView lv_docList, lv_chemList, lv_stokList;
    /**
     * Rows of the three sections. Each String[] holds code, name, description, type and order, in
     * that order. The background task fills these lists before onPostExecute creates the adapters
     * that read them.
     */
    List<String[]> docCountArray = new ArrayList<String[]>();
    List<String[]> cheCountArray = new ArrayList<String[]>();
    List<String[]> stoCountArray = new ArrayList<String[]>();
    CustomListAdapter docAdapter;
    CustomListChemAdapter chemAdapter;
    CustomListStokAdapter stokAdapter;
    WebServiceConnecting webservice = new WebServiceConnecting();
    /**
     * Set by the background task when the server gives an error marker or there is no connection;
     * status 1 makes onPostExecute show serverMessage as a toast.
     */
    String serverMessage;
    int status;
    SharedPreferences pref;
    LocalDatabase mDb = MyApplication.mDb;
    /**
     * Held as a field so that both onPostExecute and onStop can dismiss the spinner.
     */
    TransparentProgressDialog pdlg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("sfa", "DocDetailsList");
        pref = getSharedPreferences("FSCODE", Context.MODE_PRIVATE);
        // devType defaults to tab, so any value other than tab (case ignored) selects the phone
        // layout locked to portrait. The adapters and the height helper read the same preference
        // to stay consistent with this choice.
        String device_info = pref.getString("devType", "tab");
        if (device_info.equalsIgnoreCase("tab")) {

            setContentView(R.layout.activity_doc_details_list);
        } else {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            setContentView(R.layout.mob_doc_list_act);
        }
        MultipleLoginLogoutCheck multipleLoginLogoutCheck = new MultipleLoginLogoutCheck(this);
        multipleLoginLogoutCheck.getLoginStatus();
        TextView tv = (TextView) findViewById(R.id.tvGogreenHead);
        tv.setTextColor(getResources().getColor(R.color.search_bordder));
        tv.setTextSize(16);
        tv.setText("VISITERS LIST");
        ImageView iv = (ImageView) findViewById(R.id.ivTopBack);
        iv.setVisibility(View.VISIBLE);
        // The header's back arrow closes the screen the same way as the system back key.
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        initialise();
    }

    @Override
    public void onUserInteraction() {
        // Each touch or key cancels the shared countdown timer when one exists, and then calls
        // sessionTout either way, so sessionTout is reached on every interaction whether or not a
        // timer was running.
        if (MyApplication.countDownTimer == null) {
            CommonFunction.sessionTout(DocDetailsList.this);
        } else {
            MyApplication.countDownTimer.cancel();
            CommonFunction.sessionTout(DocDetailsList.this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The null check covers a stop that happens before onPreExecute has created the dialog.
        if (pdlg != null)
            pdlg.dismiss();
    }

    private void initialise() {
        ll_docMain = (LinearLayout) findViewById(R.id.id_ll_docMain);
        ll_chemMain = (LinearLayout) findViewById(R.id.id_ll_chemMain);
        ll_stokMain = (LinearLayout) findViewById(R.id.id_ll_stokMain);
        lv_docList = (ListView) findViewById(R.id.lv_docList);
        lv_chemList = (ListView) findViewById(R.id.lv_chemList);
        lv_stokList = (ListView) findViewById(R.id.lv_stokList);
        // pref was already set in onCreate and is read again here. DocListAsyncTask reads it in
        // the background, so it has to be assigned before execute is called.
        pref = getSharedPreferences("FSCODE", Context.MODE_PRIVATE);
        new DocListAsyncTask().execute();
    }

    /**
     * Runs the report request off the UI thread. Results travel through the activity's list,
     * status and serverMessage fields rather than the Void return value, and execute is called
     * with no arguments.
     */
    private class DocListAsyncTask extends AsyncTask<String, String, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pdlg = new TransparentProgressDialog(DocDetailsList.this, R.drawable.spinner_4);
            pdlg.show();
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // The spinner is dismissed before anything else, so it also goes away on error. The
            // adapters are still built after an error and show whatever the lists hold at that
            // point.
            pdlg.dismiss();
            if (status == 1) {
                Toast.makeText(DocDetailsList.this, serverMessage, Toast.LENGTH_LONG).show();
            }
            Log.e("dataaSsssize", docCountArray.size() + "");

            // Adapters are created only now, after the lists are filled, because each constructor
            // checks its list's size once to make its section visible. An empty list leaves its
            // section as the layout set it.
            docAdapter = new CustomListAdapter(DocDetailsList.this);
            chemAdapter = new CustomListChemAdapter(DocDetailsList.this);
            stokAdapter = new CustomListStokAdapter(DocDetailsList.this);
            lv_docList.setAdapter(docAdapter);
            lv_chemList.setAdapter(chemAdapter);
            lv_stokList.setAdapter(stokAdapter);
            // Heights are set after setAdapter because the helper reads the adapter back from the
            // ListView and returns without changing anything when none is set.
            setListViewHeightBasedOnChildren(lv_docList);
            setListViewHeightBasedOnChildren(lv_chemList);
            setListViewHeightBasedOnChildren(lv_stokList);
            docAdapter.notifyDataSetChanged();
            chemAdapter.notifyDataSetChanged();
            stokAdapter.notifyDataSetChanged();

        }

        @Override
        protected Void doInBackground(String... arg0) {
            // Reads the report keys from the starting intent. If date or subArea is missing,
            // string concatenation puts the text null into the data value.
            Intent intent = getIntent();
            String fscode = intent.getStringExtra("fscode");
            String dt = intent.getStringExtra("date");
            String sub_area = intent.getStringExtra("subArea");
            if (AppFunction.checkInternet(pref.getString("company", "www.fieldapp.example"))) {
                // Names and values are paired by position: the companyid preference, fscode, the
                // fixed index RPT_DCRDET, and date and sub-area joined by a bar (date D and
                // sub-area S give D|S). The company preference is passed as the last argument, the
                // same value the connectivity check uses.
                String result = webservice.SoapAction(new String[]{"companyID", "fscode", "indexno", "data"},
                        new String[]{pref.getString("companyid", "n.a"), fscode, "RPT_DCRDET", dt + "|" + sub_area}, pref.getString("company", "n.a"));
                MyApplication.logite("DETAILS-RESULT", result + "-");
                // Either error marker sets the toast message, but parsing below still runs on that
                // returned text.
                if (result.equalsIgnoreCase("responseError") || result.equalsIgnoreCase("requestError")) {
                    status = 1;
                    serverMessage = "No Server Reply!";
                }

                // Each parsed row is read as a map keyed by the five listed column names, and its
                // trimmed values are copied into a String[] in that same order.
                List<HashMap<String, String>> parseResult = XMLfunctions.ParseData(result, new String[]{"c_dsc_code", "c_name", "c_description",
                        "n_type", "ordr"}, "Mastersrow", 5);
                // The lists are cleared just before refilling, so a repeated run does not append
                // to old rows. The offline branch skips this step and leaves the lists as they
                // were.
                docCountArray.clear();
                cheCountArray.clear();
                stoCountArray.clear();
                // types 1 and 4 go to the doctor list, 2 to stockists, 3 to chemists
                for (HashMap<String, String> item : parseResult) {
                    String dscCode = item.get("c_dsc_code").trim();
                    String name = item.get("c_name").trim();
                    String desc = item.get("c_description").trim();
                    String type = item.get("n_type").trim();
                    String order = item.get("ordr").trim();
                    String[] value = new String[]{dscCode, name, desc, type, order};
                    // The type values tested are distinct, so a row lands in at most one list, and
                    // a row whose type is none of 1 to 4 lands in none.
                    if (type.equals("1") || type.equals("4")) {
                        docCountArray.add(value);
                    }
                    if (type.equals("2")) {
                        stoCountArray.add(value);
                    }
                    if (type.equals("3")) {
                        cheCountArray.add(value);
                    }
                }
            } else {
                status = 1;
                serverMessage = "Please Check Your Internet Connection";
            }
            return null;
        }

    }

    /**
     * Adapter for the doctor section. The chemist and stockist adapters below differ from it only
     * in the list they read and the section container they reveal.
     */
    private class CustomListAdapter extends BaseAdapter {
        Activity activity;
        String message = "";
        LayoutInflater inflater;

        public CustomListAdapter(Activity activity) {
            super();
            Log.e("dataaDocSize", docCountArray.size() + "");
            // This only ever sets VISIBLE; nothing in the adapter hides the section again.
            if (docCountArray.size() > 0) {
                ll_docMain.setVisibility(View.VISIBLE);
            }
            this.activity = activity;
        }

        @Override
        public int getCount() {
            return docCountArray.size();
        }

        @Override
        public Object getItem(int position) {
            return docCountArray.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int pos, View view, ViewGroup viewGroup) {
            View v;
            // Inflates a new row view on every call, choosing the tablet or phone row layout by
            // devType.
            inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            String device_info = pref.getString("devType", "tab");
            if (device_info.equalsIgnoreCase("tab")) {
                v = inflater.inflate(R.layout.doc_list_single_row, null);
            } else {
                v = inflater.inflate(R.layout.mob_doc_list_single_row, null);
            }
            TextView num = (TextView) v.findViewById(R.id.tv_DocCodeDisplay);
            TextView docName = (TextView) v.findViewById(R.id.tv_DocNameDisplay);
            TextView qualification = (TextView) v.findViewById(R.id.tv_GradeDisplay);

            // Columns 0 to 2 of the row array (code, name and description) fill the three text
            // views; type and order are not displayed.
            num.setText(docCountArray.get(pos)[0]);
            docName.setText(docCountArray.get(pos)[1]);
            qualification.setText(docCountArray.get(pos)[2]);
            // Even positions use report_list and odd positions use background, so rows 0, 2 and 4
            // share one colour and rows 1 and 3 the other.
            if ((pos % 2) == 0) {
                v.setBackgroundColor(getResources().getColor(R.color.report_list));
            } else
                v.setBackgroundColor(getResources().getColor(R.color.background));

            return v;
        }
    }

    private class CustomListChemAdapter extends BaseAdapter {
        Activity activity;
        String message = "";
        LayoutInflater inflater;

        public CustomListChemAdapter(Activity activity) {
            super();
            Log.e("dataaCheSize", cheCountArray.size() + "");
            if (cheCountArray.size() > 0) {
                ll_chemMain.setVisibility(View.VISIBLE);
            }
            this.activity = activity;
        }

        @Override
        public int getCount() {
            return cheCountArray.size();
        }

        @Override
        public Object getItem(int position) {
            return cheCountArray.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int pos, View view, ViewGroup viewGroup) {
            View v;
            inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            String device_info = pref.getString("devType", "tab");
            if (device_info.equalsIgnoreCase("tab")) {
                v = inflater.inflate(R.layout.doc_list_single_row, null);
            } else {
                v = inflater.inflate(R.layout.mob_doc_list_single_row, null);
            }
            TextView num = (TextView) v.findViewById(R.id.tv_DocCodeDisplay);
            TextView docName = (TextView) v.findViewById(R.id.tv_DocNameDisplay);
            TextView qualification = (TextView) v.findViewById(R.id.tv_GradeDisplay);

            num.setText(cheCountArray.get(pos)[0]);
            docName.setText(cheCountArray.get(pos)[1]);
            qualification.setText(cheCountArray.get(pos)[2]);
            if ((pos % 2) == 0) {
                v.setBackgroundColor(getResources().getColor(R.color.report_list));
            } else
                v.setBackgroundColor(getResources().getColor(R.color.background));
            return v;
        }

    }

    private class CustomListStokAdapter extends BaseAdapter {
        Activity activity;
        String message = "";
        LayoutInflater inflater;

        public CustomListStokAdapter(Activity activity) {
            super();
            Log.e("dataaStoSize", stoCountArray.size() + "");
            if (stoCountArray.size() > 0) {
                ll_stokMain.setVisibility(View.VISIBLE);
            }
            this.activity = activity;
        }

        @Override
        public int getCount() {
            return stoCountArray.size();
        }

        @Override
        public Object getItem(int position) {
            return stoCountArray.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int pos, View view, ViewGroup viewGroup) {
            View v;
            inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            String device_info = pref.getString("devType", "tab");
            if (device_info.equalsIgnoreCase("tab")) {
                v = inflater.inflate(R.layout.doc_list_single_row, null);
            } else {
                v = inflater.inflate(R.layout.mob_doc_list_single_row, null);
            }
            TextView num = (TextView) v.findViewById(R.id.tv_DocCodeDisplay);
            TextView docName = (TextView) v.findViewById(R.id.tv_DocNameDisplay);
            TextView qualification = (TextView) v.findViewById(R.id.tv_GradeDisplay);

            num.setText(stoCountArray.get(pos)[0]);
            docName.setText(stoCountArray.get(pos)[1]);
            qualification.setText(stoCountArray.get(pos)[2]);
            if ((pos % 2) == 0) {
                v.setBackgroundColor(getResources().getColor(R.color.report_list));
            } else
                v.setBackgroundColor(getResources().getColor(R.color.background));
            return v;
        }

    }

    /**
     * Replaces the ListView's layout height with one computed from all its rows, so every row is
     * laid out at once instead of scrolling inside a fixed-height list.
     */
    protected void setListViewHeightBasedOnChildren(ListView listView) {

        ListAdapter listAdapter = listView.getAdapter();

        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        View view = null;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            // Each row is built through the adapter and measured with measure(0, 0), an
            // unspecified spec of size 0, so it reports its natural height.
            view = listAdapter.getView(i, null, listView);
            view.measure(0, 0);
            totalHeight += view.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        String device_info = pref.getString("devType", "tab");
        if (device_info.equalsIgnoreCase("tab")) {
            // Tablet: the sum of row heights plus one divider between each pair of rows. For
            // example, 3 rows of 60 px with a 2 px divider give 180 + 2 * 2 = 184.
            params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        } else {
            // Phone: 70% of the row total using integer division, with no divider term. For
            // example, 3 rows of 60 px give 180 * 7 / 10 = 126.
            params.height = (totalHeight * 7) / 10;
        }
        listView.setLayoutParams(params);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

}
