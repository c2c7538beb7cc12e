/*
 * Displays the line items of one order in a list. An AsyncTask shows a spinner, checks
 * connectivity and requests the order from the web service, using the date, code and type passed
 * in the launching intent. It splits the reply into records that DataCollector parses. setList
 * then fills the ListView through CustomListAdapter, or shows a no-records label for an empty
 * list, or, when the background step stored a failure in status, shows an alert whose OK closes
 * the screen. The devType preference picks the tablet or phone layout for both the screen and each
 * row.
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
import android.widget.ListView;
import android.widget.TextView;

import com.caldevex.application.AppFunction;
import com.caldevex.database.LocalDatabase;
import com.caldevex.database.WebServiceConnecting;
import com.caldevex.helper.CommonFunction;
import com.caldevex.helper.CustomAlert;
import com.caldevex.helper.TransparentProgressDialog;
import com.caldevex.sfa_mvc.common.MultipleLoginLogoutCheck;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class OrderSummaryDetails extends Activity {



    TextView tvOrderNoRecords;
    List<DataCollector> listData = new ArrayList<DataCollector>();
    ListView lvOrder;
    TransparentProgressDialog pdlg;
    /**
     * Starts at 0 and is only written in doInBackground, where it becomes 1 when there is no
     * connection; setList treats any non-zero value as a failure.
     */
    int status;
    /**
     * Taken from MyApplication when the activity object is constructed, before onCreate runs.
     */
    LocalDatabase mDb = MyApplication.mDb;
    SharedPreferences pref;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.e("sfa", "OrderSummaryDetails");

        pref = getSharedPreferences("FSCODE", MODE_PRIVATE);
        String devicetype = pref.getString("devType", "tab");

        // A missing devType key defaults to "tab", so it gets the tablet layout; any other value
        // gets the phone layout and locks the screen to portrait.
        if (devicetype.equalsIgnoreCase("tab")) {
            setContentView(R.layout.act_order_summary_details);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            setContentView(R.layout.mob_order_summ_details);
        }
        MultipleLoginLogoutCheck obj = new MultipleLoginLogoutCheck(OrderSummaryDetails.this);
        obj.getLoginStatus();

        TextView head = (TextView) findViewById(R.id.tvGogreenHead);
        head.setTextColor(getResources().getColor(R.color.search_bordder));
        head.setTextSize(16);
        head.setText("ORDER DETAILS");

        ImageView topBack = (ImageView) findViewById(R.id.ivTopBack);
        topBack.setVisibility(View.VISIBLE);
        topBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Runs after setContentView so the list and label views exist when initialize looks them
        // up.
        initialize();
    }

    /**
     * Called on each touch or key event; any running countDownTimer is cancelled before
     * sessionTout is called again.
     */
    @Override
  public void onUserInteraction() {
        //reset the session time here
        if (MyApplication.countDownTimer == null) {
            CommonFunction.sessionTout(OrderSummaryDetails.this);
        } else {
            MyApplication.countDownTimer.cancel();
            CommonFunction.sessionTout(OrderSummaryDetails.this);
        }
    }



    @Override
    protected void onStop() {
        super.onStop();
        // pdlg stays null until the task's onPreExecute has run, hence the check.
        if (pdlg != null)
            pdlg.dismiss();
    }


    private void initialize() {
        lvOrder = (ListView) findViewById(R.id.lv_order);
        tvOrderNoRecords = (TextView) findViewById(R.id.tv_orderNoRecords);
        // The task's onPostExecute calls setList on the UI thread and then dismisses the spinner.
        new OrderDetailsAsyncTask().execute();

    }

    private void setList(List<DataCollector> listData) {

        // status was written in doInBackground; AsyncTask makes that write visible here in
        // onPostExecute.
        if (status == 0) {
            // An empty list covers both server messages handled in doInBackground, so both show
            // the no-records label.
            if (listData.size() > 0) {
                // The adapter is given this same list object, so the field and the adapter share
                // it.
                this.listData = listData;
                tvOrderNoRecords.setVisibility(View.INVISIBLE);
                lvOrder.setVisibility(View.VISIBLE);
                CustomListAdapter adapter = new CustomListAdapter(
                        OrderSummaryDetails.this, this.listData);
                lvOrder.setAdapter(adapter);
            } else {
                tvOrderNoRecords.setVisibility(View.VISIBLE);
                lvOrder.setVisibility(View.INVISIBLE);
            }

        } else {
            CustomAlert ca = new CustomAlert(OrderSummaryDetails.this);
            ca.singleChoiceAlert("Message",
                    "Please Check Your Internet Connection", true);
            ca.setDialogResult(new CustomAlert.OnCustomClickListener() {
                @Override
                public void onOkClickListener() {
                    // OK closes the screen; cancel leaves it open.
                    finish();
                }

                @Override
                public void onCancelClickListener() {
                }
            });
        }
    }

    private class CustomListAdapter extends BaseAdapter {

        List<DataCollector> listDocData = new ArrayList<OrderSummaryDetails.DataCollector>();
        Activity activity;
        LayoutInflater inflater;

        public CustomListAdapter(final Activity activity,
                                 List<DataCollector> listDocData) {

            this.activity = activity;

            this.listDocData = listDocData;

        }

        public int getCount() {
            return listDocData.size();
        }

        public Object getItem(int position) {
            return listDocData.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * Inflates a new row for each position without using convertView, and reads devType on
         * each call so the row layout matches the screen layout chosen in onCreate.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View rowView = null;
            String devicetype = pref.getString("devType", "tab");
            if (devicetype.equalsIgnoreCase("tab")) {
                rowView = inflater.inflate(
                        R.layout.act_order_details_single_row, null);
            } else {
                rowView = inflater.inflate(
                        R.layout.mob_order_sum_single_row, null);
            }

            TextView tvOrderProdDisplay = (TextView) rowView
                    .findViewById(R.id.tv_orderProdDisplay);

            TextView tvOrderSOHDisplay = (TextView) rowView
                    .findViewById(R.id.tv_orderSOHDisplay);

            TextView tvOrderQtyDisplay = (TextView) rowView
                    .findViewById(R.id.tv_orderQtyDisplay);

            TextView tvOrderPackDisplay = (TextView) rowView
                    .findViewById(R.id.tv_orderPackDisplay);

            TextView tvOrderRateDisplay = (TextView) rowView
                    .findViewById(R.id.tv_orderRateDisplay);

            TextView tvOrderNoteDisplay = (TextView) rowView
                    .findViewById(R.id.tv_orderNoteDisplay);

            TextView tvOrderValueDisplay = (TextView) rowView
                    .findViewById(R.id.tv_orderValueDisplay);

            TextView tvOrderFsNameDisplay = (TextView) rowView
                    .findViewById(R.id.tv_orderFsNameDisplay);



            tvOrderProdDisplay

                    .setText(listDocData.get(position).product);

            tvOrderSOHDisplay.setText(listDocData.get(position).soh);

            tvOrderQtyDisplay.setText(listDocData.get(position).qty);

            tvOrderPackDisplay.setText(listDocData.get(position).pack);

            tvOrderRateDisplay.setText(listDocData.get(position).rate);

            // note was upper-cased in DataCollector, so a literal null marker of any case shows as
            // an empty cell.
            if(listDocData.get(position).note.equalsIgnoreCase("NULL")) {

                tvOrderNoteDisplay.setText("");

            }else{

                tvOrderNoteDisplay.setText(listDocData.get(position).note);

            }



            tvOrderValueDisplay.setText(listDocData.get(position).value);

            tvOrderFsNameDisplay.setText(listDocData.get(position).fsname);

            // Even positions get report_list and odd ones get background, so rows 0, 2 and 4 share
            // one colour.
            if (position % 2 == 0) {
                rowView.setBackgroundColor(getResources().getColor(
                        R.color.report_list));
            } else {
                rowView.setBackgroundColor(getResources().getColor(
                        R.color.background));
            }
            return rowView;
        }
    }

    public class DataCollector {
        String pack;
        String product;
        String rate;
        String soh;
        String qty;
        String note;
        String value;
        String fsname;

        // Parses one pipe-separated order line from the web service
        public DataCollector(String listData) {
            // A record needs at least eight fields. split keeps trailing empty fields, so an empty
            // fsname is read as an empty string.
            String[] data = listData
                    .split("\\|", -1);
            // Field order is 0 product, 1 pack, 2 rate, 4 qty, 5 soh, 6 note, 7 fsname; index 3 is
            // not read.
            product = data[0];
            soh = data[5];
            // A blank quantity becomes "0" so that the multiplication below can parse it, which
            // gives a value of "0" whenever rate parses.
            if (data[4].equalsIgnoreCase("")) {
                qty = "0";
            } else {
                qty = data[4];
            }
            pack=data[1];
            rate=data[2];
            note=data[6].toUpperCase();
            try {
                // Multiplies quantity by rate and keeps at most two decimals with no trailing
                // zeros. For example, 3 × 12.5 gives "37.5", and 3 × 2.333 = 6.999 rounds to "7".
                DecimalFormat df = new DecimalFormat("##.##");
               value =""+ df.format((Double.parseDouble(qty) * Double.parseDouble("" + data[2])));
            }catch(Exception e){
                e.printStackTrace();
            }
           fsname=data[7];
        }
    }

    class OrderDetailsAsyncTask extends
            AsyncTask<String, Void, List<DataCollector>> {

        @Override
        protected void onPreExecute() {
            // Created on the UI thread before doInBackground starts, so onPostExecute and onStop
            // find it set.
            pdlg = new TransparentProgressDialog(OrderSummaryDetails.this,
                    R.drawable.spinner_4);
            pdlg.show();
        }

        @Override
        protected void onPostExecute(List<DataCollector> result) {
            setList(result);
            pdlg.dismiss();
        }

        @Override
        protected List<DataCollector> doInBackground(String... params) {
            List<DataCollector> listData = new ArrayList<OrderSummaryDetails.DataCollector>();
            WebServiceConnecting obj = new WebServiceConnecting();
            // Connectivity is checked against the company preference, which is also passed to
            // MobileSoapAction below.
            boolean isInternet = AppFunction.checkInternet(pref.getString("company", "app-server.example"));
            // The company code is the first element returned for the row with _id 1 in the local
            // user table; this lookup runs even when offline.
            String compId = mDb.getUserData("Elearn_UserInfo", "c_company_code", "_id = 1", "_id")[0];
            if (isInternet) {
                Intent intent = getIntent();
                // The launching screen supplies the date, code and type extras, which are sent to
                // the service as date, chemcode and ordertype.
                String date = intent.getStringExtra("date");
                String code = intent.getStringExtra("code");
                String type = intent.getStringExtra("type");

                String result = obj
                        .MobileSoapAction(new String[] { "compid", "fscode",
                                        "date", "chemcode", "ordertype" },
                                new String[] { compId, pref.getString(
                                        "fscode", "n.a"), date, code, type },
                                pref.getString("company", "n.a"),
                                "GetMobOrderDetails");
                // Both server messages leave the list empty, so the screen shows no records rather
                // than an error alert.
                if (result.equalsIgnoreCase("order does not exists")) {

                } else if (result.equalsIgnoreCase("Error in application")) {

                } else {
                    // Records are separated by ^ and fields within a record by |, so a reply
                    // holding one ^ yields two DataCollector rows.
                    String[] data = result.split("\\^");
                    for (int i = 0; i < data.length; i++)
                        listData.add(new DataCollector(data[i]));
                }
            } else {
                // The only write to status; the empty list returned with it is never shown,
                // because setList checks status first.
                status = 1;
            }
            return listData;
        }

    }

}
