/*
 * Lists one stockist's orders for a chosen date and opens the retailer sales entry screen for a
 * picked order. The stockist comes either from the launching intent or from a picker over the
 * local Elearn_Stockist table. Either way a "date~stockistCode" string goes into dataOrder and
 * RetailerSalesAsync fetches GetStockiestOrders. The task fills its own list in the background,
 * and onPostExecute copies it into mItemList, which RcpaEntryAdapter reads on every call. Changing
 * the date must pass the future-date and lockday checks, then empties the list and clears the
 * stockist, so one must be picked again before orders reload.
 */
package com.caldevex.sfa;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.caldevex.application.AppFunction;
import com.caldevex.database.WebServiceConnecting1;
import com.caldevex.database.WebServiceConnectingJsonNew;
import com.caldevex.helper.CustomAlert;
import com.caldevex.helper.CustomDatePicker;
import com.caldevex.helper.CustomListAlert;
import com.caldevex.helper.TransparentProgressDialog;
import com.caldevex.iroid_pojo.fmcg.Item;
import com.caldevex.sfa_mvc.common.MultipleLoginLogoutCheck;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class SalesEntry extends NavigationAct {
    private SharedPreferences pref;
    List<String[]> stockData = new ArrayList<>();
    String data;
    String dataOrder;
    CustomListAlert customListAlert;
    /**
     * Rows shown by RcpaEntryAdapter. It is only changed on the UI thread, by onPostExecute or an
     * accepted date change, so the adapter never reads a list the background task is still
     * filling.
     */
    private List<SalesEntryPage> mItemList = new ArrayList<>();
    /**
     * Outcome written by RetailerSalesAsync in the background and read in onPostExecute. It is not
     * cleared when a run starts, so a run that leaves it untouched (an error status from the
     * server) is handled in onPostExecute with the previous run's value.
     */
    String toast_flg = "";
    private List<String[]> subarealist;
    private List<String[]> orderNumArray = new ArrayList<>();
    Boolean flag = false;
    String Ordernumber = "9999";
    List<String[]> Stockist = new ArrayList<>();
    WebServiceConnecting1 webservice = new WebServiceConnecting1();
    WebServiceConnectingJsonNew webServJsonNew = new WebServiceConnectingJsonNew();
    TextView nodatafount, subarea;
    LinearLayout lytSoh, lytdata;
    LinearLayout lytOrder;
    ListView list;
    /**
     * Next visit number for the selected date, worked out by dateChecker from ELEARN_DCR.
     */
    private int curr_visit;
    private List<Item> itemList;
    RcpaEntryAdapter adapter;
    TransparentProgressDialog pdlg;

    Date today = new Date();
    /**
     * Formatted once when the activity object is constructed: month name, day and year with a
     * trailing space.
     */
    CharSequence currentdate = DateFormat.format("MMMM d, yyyy ", today.getTime());

    TextView tv_date;
    /**
     * Passed to every RcpaEntryAdapter, whose constructor ignores it; rows always come from
     * mItemList.
     */
    public List<String[]> Chemlist;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pref = getSharedPreferences("FSCODE", Context.MODE_PRIVATE);
        // Any stored devType other than "tab" locks the screen to portrait; both branches inflate
        // the same layout into the navigation frame.
        if (pref.getString("devType", "tab").equalsIgnoreCase("tab")) {
            View inflate = getLayoutInflater().inflate(R.layout.salesentrymenu, frameLayout);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            LayoutInflater inflater = getLayoutInflater();
            View inflate = inflater.inflate(R.layout.salesentrymenu, frameLayout);
        }


        MultipleLoginLogoutCheck logincheck = new MultipleLoginLogoutCheck(SalesEntry.this);
        logincheck.getLoginStatus();
        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);


        TextView tvGogreenHeadDash = (TextView) findViewById(R.id.tvGogreenHeadDash);
        tvGogreenHeadDash.setTextColor(getResources().getColor(R.color.search_bordder));
        tvGogreenHeadDash.setText("SALES ENTRY");
        LinearLayout linearTopRight = (LinearLayout) findViewById(R.id.lLytTopRight);
        linearTopRight.setVisibility(View.GONE);
        ImageView ivMenuDash = (ImageView) findViewById(R.id.ivMenuIcon);

        // The menu icon opens the navigation drawer that NavigationAct supplies.
        ivMenuDash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDrawerLayout.openDrawer(mDrawerList);
            }
        });
        subarea = (TextView) findViewById(R.id.subarea);
        list = (ListView) findViewById(R.id.list);
        tv_date = (TextView) findViewById(R.id.tv_date);
        Log.e("entrydateee", getIntent().getStringExtra("salesdate") + "--");

        Log.e("enstockiesttt", getIntent().getStringExtra("stockcode") + "--");

        // When the launching intent carries a stockist code other than "0", that stockist is shown
        // and its orders are requested at once for the intent's salesdate; "0" leaves the picker
        // on its placeholder.
        if (!(getIntent().getStringExtra("stockcode").equalsIgnoreCase("0"))) {
            subarea.setText(getIntent().getStringExtra("stockname"));
            subarea.setTag(getIntent().getStringExtra("stockcode"));
            dataOrder = getIntent().getStringExtra("salesdate") + "~" + getIntent().getStringExtra("stockcode");
            new RetailerSalesAsync().execute(new String[]{"getOrders"});
        } else {
            subarea.setText("--Select--");
            subarea.setTag("-Please Select-");
        }
        // Today's date goes on tv_date in two forms: the text as dd-MM-yyyy, used for display, the
        // request string and the next screen, and the tag as yyyy-MM-dd, used by the local
        // ELEARN_DCR query. The parse round trip only reformats it.
        Date dt = new Date();
        SimpleDateFormat date_format = new SimpleDateFormat("dd-MM-yyyy");
        String formattedDate = date_format.format(dt);
        tv_date.setText(formattedDate);
        Date dt1 = null;
        try {
            dt1 = new SimpleDateFormat("dd-MM-yyyy").parse(formattedDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String datetag = new SimpleDateFormat("yyyy-MM-dd").format(dt1);
        tv_date.setTag(datetag);
        tv_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDateDialog();
            }
        });
        subarea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stockists are reread from the local table on every tap, so the picker shows the
                // table's current contents.
                subarealist = MyApplication.mDb.getData("SELECT DISTINCT C_NAME,C_CODE FROM  Elearn_Stockist   ORDER BY C_NAME");
                Log.e("subarealist", subarealist.size() + "******");
                // Finds the row whose code matches the current tag, so the picker opens with that
                // stockist marked. A value of -1 means nothing is preselected, as with the
                // placeholder tag; with duplicate codes the last match wins.
                int index1 = -1;
                int size = subarea.getText().toString().length();
                if (size > 0) {
                    for (int i = 0; i < subarealist.size(); i++) {

                        if (subarealist.get(i)[1].equalsIgnoreCase(subarea.getTag().toString().trim())) {
                            index1 = i;
                        } else {
                            continue;
                        }
                    }
                }

                customListAlert = new CustomListAlert(SalesEntry.this, subarealist, "SELECT STOCKIST", index1);
                customListAlert.setDialogResult(new CustomListAlert.OnMyDialogResult() {
                    @Override
                    public void finish(String result, String one, int id) {
                        // A null tag falls through and applies the choice. Picking the stockist
                        // already shown returns early, so no second fetch runs for it.
                        if (subarea.getTag() == null)
                            ;
                        else if (subarea.getTag().toString().equalsIgnoreCase(subarealist.get(id)[1]))
                            return;

                        subarea.setText(result.toUpperCase());
                        subarea.setTag(one);
                        // The request uses tv_date's display text, dd-MM-yyyy, not its tag, joined
                        // to the stockist code by "~".
                        dataOrder = tv_date.getText().toString() + "~" + subarea.getTag().toString().trim();
                        new RetailerSalesAsync().execute(new String[]{"getOrders"});
                    }
                });


            }
        });
    }


    private void showDateDialog() {

        // Passed to the picker and set to the chosen day only after the checks below pass.
        final Calendar dateandtime = Calendar.getInstance(Locale.US);
        CustomDatePicker customDatePicker = new CustomDatePicker(SalesEntry.this);
        customDatePicker.singleChoiceAlert(dateandtime, new CustomDatePicker.DatePickerListner() {


            @Override
            public void OnDoneButton(Dialog datedialog, Calendar c) {
                datedialog.dismiss();
                int curr_year, curr_month;
                final Calendar todaynow = Calendar.getInstance();
                curr_year = todaynow.get(Calendar.YEAR);
                curr_month = todaynow.get(Calendar.MONTH);


                // Dates after today cannot be reported
                if (c.get(Calendar.DAY_OF_MONTH) > todaynow.get(Calendar.DAY_OF_MONTH) && c.get(Calendar.MONTH) == curr_month && c.get(Calendar.YEAR) == curr_year
                        || c.get(Calendar.MONTH) > curr_month && c.get(Calendar.YEAR) >= curr_year
                        || c.get(Calendar.YEAR) > curr_year) {
                    // Reached for any day after today. For example, with today on day 10 of month
                    // 5, day 11 of month 5, any day of month 6 or any later year is refused, while
                    // any day of month 4 goes on to the lockday check.
                    isEmpty("You can't report for the date greater than the posting date. ");
                } else {
                    // The picked day is rebuilt as d-M-yyyy without zero padding, which the
                    // dd-MM-yyyy parser in dateChecker still reads, and is compared with today's
                    // dd-MM-yyyy string.
                    String cyear = c.get(Calendar.DAY_OF_MONTH) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.YEAR);
                    Date dt = new Date();
                    SimpleDateFormat date_format = new SimpleDateFormat("dd-MM-yyyy");
                    String formattedDate = date_format.format(dt);
                    if (dateChecker(cyear, formattedDate)) {
                        dateandtime.set(Calendar.YEAR, c.get(Calendar.YEAR));
                        dateandtime.set(Calendar.MONTH, c.get(Calendar.MONTH));
                        dateandtime.set(Calendar.DAY_OF_MONTH, c.get(Calendar.DAY_OF_MONTH));
                        SimpleDateFormat dayformat = new SimpleDateFormat("dd-MM-yyyy");
                        String date = dayformat.format(c.getTime());
                        SimpleDateFormat dayformat1 = new SimpleDateFormat("yyyy-MM-dd");
                        String sam = dayformat1.format(c.getTime());
                        tv_date.setText(date);
                        tv_date.setTag(sam);
                        // After an accepted date the old orders are dropped and the stockist tag
                        // is emptied. An empty tag matches no stockist code, so the next stockist
                        // choice always triggers a fresh fetch for the new date.
                        mItemList.clear();
                        adapter = new RcpaEntryAdapter(Chemlist);
                        list.setAdapter(adapter);
                        subarea.setText("--Select--");
                        subarea.setTag("");
                    }
                }
            }

            @Override
            public void OnCancelButton(Dialog datedialog) {
                datedialog.dismiss();

            }
        });

    }



    /**
     * Accepts the picked date only if it lies fewer than lockday whole days before today, counted
     * by daysBetween. On success it writes the date to tv_date's text and tag; on refusal it puts
     * today's text back and shows a message. With lockday 3, a date two days back gives 2 and
     * passes, while three days back gives 3 and is refused.
     */
    protected boolean dateChecker(String cyear, String formattedDate) {
        Date dt = null;
        boolean res = false;
        try {
            dt = new SimpleDateFormat("dd-MM-yyyy").parse(cyear);
            Date dt1 = new SimpleDateFormat("dd-MM-yyyy").parse(formattedDate);
            Calendar c1 = Calendar.getInstance();
            c1.setTime(dt);
            Calendar c2 = Calendar.getInstance();
            c2.setTime(dt1);
            if (daysBetween(c1, c2) >= pref.getInt("lockday", 0)) {
                tv_date.setText(formattedDate);
                if (daysBetween(c1, c2) == 1)
                    isEmpty("You can't report for "+pref.getInt("lockday", 0)+" day before");
                else
                    isEmpty("You can't report for "+pref.getInt("lockday", 0)+" days before");
                res = false;
            } else {
                String datetag = new SimpleDateFormat("yyyy-MM-dd").format(dt);
                tv_date.setTag(datetag);
                String date = new SimpleDateFormat("dd-MM-yyyy").format(dt);
                tv_date.setText(date);
                res = true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
            isEmpty("Error occured. Please try again");
            res = false;
        }
        // Whatever the outcome, the next visit number is read for the date in tv_date's tag, which
        // on refusal still holds the last accepted date. The number is the highest N_VISIT_ORDER
        // plus one, 1 when that date has no rows, and 1 as well if the query fails.
        try {
            curr_visit = Integer.parseInt(MyApplication.mDb.rawQuery("SELECT IFNULL(MAX(N_VISIT_ORDER), 0) + 1 CURVISIT FROM ELEARN_DCR WHERE D_REP_DATE = '" + tv_date.getTag().toString() + "'", "CURVISIT")[0]);
        } catch (Exception e) {
            e.printStackTrace();
            curr_visit = 1;
        }
        Log.e("curr_visit", "" + curr_visit);
        return res;
    }


    /**
     * Counts calendar days by stepping a copy of the first date forward one day at a time until it
     * is no longer before the second. The argument is therefore left unchanged, and the result is
     * 0 when the first date is not earlier. Each call also saves the count under "currday" with a
     * synchronous commit.
     */
    public long daysBetween(Calendar pwd_date, Calendar current_date) {
        Calendar date = (Calendar) pwd_date.clone();
        long daysBetween = 0;

        while (date.before(current_date)) {
            date.add(Calendar.DAY_OF_MONTH, 1);
            daysBetween++;
        }
        SharedPreferences.Editor editor = pref.edit();
        editor.putLong("currday", daysBetween);
        editor.commit();
        return daysBetween;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Adapter over mItemList. The constructor argument is ignored, so the row count follows
     * whatever mItemList holds at each call.
     */
    public class RcpaEntryAdapter extends BaseAdapter {
        public RcpaEntryAdapter(List<String[]> chemlist) {

        }

        LayoutInflater inflator = getLayoutInflater();
        View rowView;

        @Override
        public int getCount() {

            return mItemList.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself, not the row object.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }


        /**
         * Inflates a fresh row on every call without reusing convertView and stores a new
         * ViewHolder as the row's tag. Each call also overwrites the activity's lytdata and
         * lytOrder with this row's layouts.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            ViewHolder holder = new ViewHolder();
            View rowView = inflator.inflate(R.layout.salesadapter, parent, false);
            holder.tvRetailerName = (TextView) rowView.findViewById(R.id.tvRetailerName);
            holder.tvOrderNo = (TextView) rowView.findViewById(R.id.tvOrderNo);
            lytdata = (LinearLayout) rowView.findViewById(R.id.lytdata);
            lytOrder = (LinearLayout) rowView.findViewById(R.id.lytOrder);
            holder.tvNext = (TextView) rowView.findViewById(R.id.tvNext);
            holder.tvNumber = (TextView) rowView.findViewById(R.id.tvNumber);

            holder.tvNumber.setText(mItemList.get(position).getOrderNumber());
            holder.tvRetailerName.setText(mItemList.get(position).getChemName());
            holder.tvRetailerName.setTag(mItemList.get(position).getChemcode());

            rowView.setTag(holder);
            // Opens ActRetailerSalesEntry for this row's order with the displayed date and the
            // current stockist's code and name. It then finishes this activity, so going back from
            // that screen does not return here.
            holder.tvNext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    Intent in = new Intent(SalesEntry.this, ActRetailerSalesEntry.class);
                    in.putExtra("orderNumber", mItemList.get(position).getOrderNumber());
                    in.putExtra("orderDate", tv_date.getText().toString());
                    in.putExtra("chemistcode", mItemList.get(position).getChemcode());
                    in.putExtra("stockiestCode", subarea.getTag().toString().trim());
                    in.putExtra("stockiestName", subarea.getText().toString().trim());
                    startActivity(in);
                    finish();
                }
            });

            return rowView;
        }

    }

    /**
     * Row view references that RcpaEntryAdapter stores as each row's tag.
     */
    public static class ViewHolder {
        TextView tvRetailerName, tvNext, tvOrderNo, tvNumber;
        LinearLayout lytOrder, lytdata;

    }


    /**
     * Fetches the chosen stockist's orders off the UI thread. "getOrders" is the only action it
     * handles. The result reaches the screen through toast_flg and the task's own fetched list.
     */
    private class RetailerSalesAsync extends AsyncTask<String, String, Void> {
        /**
         * Shadows the activity's pdlg, so each run shows and dismisses its own spinner.
         */
        TransparentProgressDialog pdlg;
        private final List<SalesEntryPage> fetched = new ArrayList<>();


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The screen stays on while the request runs; onPostExecute clears the flag.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            pdlg = new TransparentProgressDialog(SalesEntry.this, R.drawable.spinner_4);
            pdlg.show();
        }

        @Override
        protected Void doInBackground(String... strings) {

            // If AppFunction.checkInternet fails for the stored company host, no request is made
            // and toast_flg becomes "noNetWork".
            if (AppFunction.checkInternet(pref.getString("company", "www.portal.example"))) {
                if (strings[0].equalsIgnoreCase("getOrders")) {

                    // Sends the company ID, the fscode, the GetStockiestOrders index and dataOrder
                    // as four named parameters.
                    String REPORTDATA = webServJsonNew.SoapAction(new String[]{"companyID", "fscode", "indexno", "data"}, new String[]{pref.getString("companyid", "n.a"), pref.getString("fscode", "n.a"), "GetStockiestOrders", dataOrder}, pref.getString("company", "n.a"));
                    Log.e("REPORTDATAA", REPORTDATA);

                    try {
                        // The reply must be a JSON object whose status array's first element holds
                        // success. Anything else throws and lands in the catch, which reports an
                        // empty result.
                        JSONArray jarray = new JSONObject(REPORTDATA).getJSONArray("status");
                        JSONObject jo = jarray.getJSONObject(0);
                        String success = jo.getString("success").trim();
                        if (success.equalsIgnoreCase("true")) {
                            JSONArray jsonarray = new JSONObject(REPORTDATA).getJSONArray("data");
                            Log.e("lengthja1", jsonarray.length() + "*****");
                            if (jsonarray.length() > 1) {
                                toast_flg = "true";

                            } else {
                                toast_flg = "false";
                            }
                            fetched.clear();
                            // Each data element must carry n_OrderNo, C_Name and c_DSC_Code. A
                            // missing key throws, and the whole result becomes empty through the
                            // catch below.
                            for (int i = 0; i < jsonarray.length(); i++) {
                                JSONObject object = jsonarray.getJSONObject(i);
                                SalesEntryPage sp = new SalesEntryPage();
                                String OrderNo = object.getString("n_OrderNo").trim();
                                String C_Name = object.getString("C_Name").trim();
                                String DSC_Code = object.getString("c_DSC_Code").trim();

                                sp.setOrderNumber(OrderNo);
                                sp.setChemName(C_Name);
                                sp.setChemcode(DSC_Code);
                                fetched.add(sp);
                                Log.e("mItemListsize", "" + fetched.size());
                            }

                            // Set after the loop, this replaces the "true" or "false" value above,
                            // so onPostExecute decides by the number of fetched rows instead.
                            toast_flg = "orderSuccess";
                        } else {
                            // A status other than true shows the server's error text and leaves
                            // toast_flg and fetched as they were.
                            final String error = jo.getString("error").trim();
                            // Toasts must be shown from the UI thread
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(SalesEntry.this, "" + error, Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    } catch (Exception e) {
                        // Parse failures are logged and shown as an empty result.
                        e.printStackTrace();
                        fetched.clear();
                        toast_flg = "orderSuccess";
                    }
                }


            } else {
                toast_flg = "noNetWork";
            }

            return null;
        }

        /**
         * Runs on the UI thread, so mItemList is swapped here. A fresh adapter is set each time so
         * the ListView picks up the new rows.
         */
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            pdlg.dismiss();
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            if (toast_flg.equalsIgnoreCase("false")) {
                Toast.makeText(SalesEntry.this, "No Data Found", Toast.LENGTH_SHORT).show();
                adapter = new RcpaEntryAdapter(Chemlist);
                list.setAdapter(adapter);
            }
            if (toast_flg.equalsIgnoreCase("noNetWork")) {
                isEmpty("Please Check Your Internet Connection", "1");
            } else if (toast_flg.equalsIgnoreCase("orderSuccess")) {
                // fetched replaces the old rows entirely. An empty result, including a failed
                // parse, shows "No Data Found" and an empty list.
                mItemList.clear();
                mItemList.addAll(fetched);
                Log.e("mlisttttt", mItemList + "****");
                if (mItemList.size() > 0) {
                    adapter = new RcpaEntryAdapter(Chemlist);
                    list.setAdapter(adapter);
                    adapter.notifyDataSetChanged();

                } else {
                    Toast.makeText(SalesEntry.this, "No Data Found", Toast.LENGTH_SHORT).show();
                    adapter = new RcpaEntryAdapter(Chemlist);
                    list.setAdapter(adapter);
                }

            }
        }

    }

    /**
     * Shows message1 in a CustomAlert titled "Message". Its OK and cancel callbacks are empty, so
     * the alert only informs.
     */
    public void isEmpty(String message1, final String str) {
        CustomAlert customAlert = new CustomAlert(SalesEntry.this);
        customAlert.singleChoiceAlert("Message", message1, false);
        customAlert.setDialogResult(new CustomAlert.OnCustomClickListener() {
            @Override
            public void onOkClickListener() {
            }

            @Override
            public void onCancelClickListener() {
            }
        });
    }


}
