/*
 * Lists the display setups for one retailer and opens a follow-up screen for the tapped one.
 * onCreate reads "retailer_code" from the intent, builds the header and calls initialize, which
 * starts RetailerSalesAsync. On a background thread the task requests the displays, fills
 * diplayList and records the outcome in toast_flg. On the UI thread, onPostExecute either binds
 * DisplaySetupAdapter or shows a message through isEmpty. The adapter reads diplayList by position
 * and passes one row's fields to ActFollowDisplay.
 */
package com.caldevex.sfa;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.caldevex.application.AppFunction;
import com.caldevex.database.LocalDatabase;
import com.caldevex.database.WebServiceConnectingJsonNew;
import com.caldevex.database.WebServiceUploadJson;
import com.caldevex.helper.CustomAlert;
import com.caldevex.helper.TransparentProgressDialog;
import com.caldevex.sfa_mvc.common.MultipleLoginLogoutCheck;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActDisplaySetupFollow extends NavigationAct{

    String DisplayStat,Amount,Image,Remark,strFileName,chemist,valdate;

    String selectedfilePath="";
    ArrayList<String> limits= new ArrayList<String>();
    List<String[]> uploadListArray = new ArrayList<String[]>();
    private SharedPreferences pref;
    Context mCtx;

    EditText etRemarks;
    TextView tvItemName, tvAmt;

    EditText etDisCode;
    ListView lvDisplay;
    DisplaySetupAdapter adapter;

    TransparentProgressDialog pdlg;
    LocalDatabase mDb = MyApplication.mDb;
    WebServiceConnectingJsonNew webServJsonNew = new WebServiceConnectingJsonNew();
    WebServiceUploadJson webServUpload = new WebServiceUploadJson();

    /**
     * Each entry holds seven fields: {id, name in upper case, purchase value, products in upper
     * case, from date, to date, differ}. The task fills it in doInBackground, and the adapter
     * reads it only after onPostExecute binds it.
     */
    List<String[]> diplayList = new ArrayList<String[]>();

    String chemistName1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle converExtras =getIntent().getExtras();
        if(converExtras!=null) {
            // chemistName1 stays null when the intent has no extras. It is then sent as the "data"
            // request value and forwarded to ActFollowDisplay as is.
            chemistName1 = converExtras.getString("retailer_code");
        }

        // The "FSCODE" preferences supply companyid, fscode, the company host and devType for the
        // request and the layout choice.
        pref = getSharedPreferences("FSCODE", Context.MODE_PRIVATE);

        //Checking device is tab or not
        if (pref.getString("devType","tab").equalsIgnoreCase("tab")){
            // Both branches inflate the same layout into the frameLayout inherited from
            // NavigationAct.
            getLayoutInflater().inflate(R.layout.act_display_setup_follow_mob,frameLayout);
        }else {
            getLayoutInflater().inflate(R.layout.act_display_setup_follow_mob, frameLayout);
        }

        /*Multiple Login and Logout check*/
        MultipleLoginLogoutCheck multipleLoginLogoutCheck = new MultipleLoginLogoutCheck(this);
        multipleLoginLogoutCheck.getLoginStatus();

        /*Calling Navigation Drawer and Header menu*/
        headMenus();

        //initializing the list view and loading the displays
        initialize();

    }

    private void initialize() {
        // lvDisplay is assigned before the task starts, so onPostExecute can set the adapter on
        // it.
        lvDisplay = (ListView)findViewById(R.id.lvDisplay);

        // "getDisNames" is the only action doInBackground handles; any other value leaves
        // toast_flg as "" and onPostExecute shows nothing.
        new RetailerSalesAsync().execute("getDisNames");
    }

    /*Initialize Navigation Drawer and Main Menu*/
    private void headMenus() {
        TextView tvTitle = (TextView)findViewById(R.id.tvGogreenHeadDash);
        tvTitle.setTextColor(getResources().getColor(R.color.search_bordder));
        tvTitle.setText("DISPLAY SETUP FOLLOWUP");

        LinearLayout lLytTopRight = (LinearLayout) findViewById(R.id.lLytTopRight);
        lLytTopRight.setVisibility(View.GONE);

        /*header menu for open navigation drawer*/
        ImageView tvMenuIcon = (ImageView) findViewById(R.id.ivMenuIcon);
        tvMenuIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // mDrawerLayout and mDrawerList come from NavigationAct.
                mDrawerLayout.openDrawer(mDrawerList);
            }
        });


    }
    //Shows a message; cond "2" closes the screen on OK
    public void isEmpty(String Msg,final String cond){
        CustomAlert alert=new CustomAlert(ActDisplaySetupFollow.this);
        alert.singleChoiceAlert("Message", Msg, false);
        alert.setDialogResult(new CustomAlert.OnCustomClickListener() {
            @Override
            public void onOkClickListener() {
                // Any cond other than "2" only closes the dialog and leaves this screen open.
                if (cond.equalsIgnoreCase("2")){
                    finish();
                }
            }

            @Override
            public void onCancelClickListener() {

            }
        });
    }

    //Get Display
    private class RetailerSalesAsync extends AsyncTask<String, String, Void> {
        /**
         * This pdlg hides the activity field of the same name; the task shows and dismisses its
         * own instance.
         */
        TransparentProgressDialog pdlg;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The screen stays on while the request runs; onPostExecute clears the flag again.
            ActDisplaySetupFollow.this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            pdlg = new TransparentProgressDialog(ActDisplaySetupFollow.this, R.drawable.spinner_4);
            pdlg.show();
        }

        /**
         * Stays "" only when the request is not handled, so onPostExecute then shows
         * no message.
         */
        String toast_flg = "";
        String errMsg = "";
        @Override
        protected Void doInBackground(String... params) {
            // Connectivity is checked against the stored company host, with a placeholder host
            // used when none is stored.
            if(AppFunction.checkInternet(pref.getString("company","www.salesapp.example"))){
                if(params[0].equalsIgnoreCase("getDisNames")){
                    // keys and values are matched by position, so the request sends companyID,
                    // fscode, indexno "GetDisplaybyChemist" and the retailer code as data.
                    String[] keys  = new String[] {"companyID","fscode","indexno","data"};
                    String[] values = new String[] {pref.getString("companyid", "n.a"),pref.getString("fscode", "n.a"), "GetDisplaybyChemist",chemistName1};
                    String reportData = webServJsonNew.SoapAction(keys, values, pref.getString("company", "n.a"));
                    Log.e("REPORTDATAA",reportData);
                    try {
                        JSONObject jObj=new JSONObject(reportData);
                        JSONArray jArrayStatus = jObj.getJSONArray("status");
                        // The reply is read only when status[0].success is "true", ignoring case
                        // and whitespace; status[0].error then holds the server message.
                        if(jArrayStatus.getJSONObject(0).getString("success").trim().equalsIgnoreCase("true")){
                            JSONObject obj = new JSONObject(reportData);
                            JSONArray jArray = obj.getJSONArray("data");
                            if(jArray.length()==0){
                                // "noDataExists" makes onPostExecute show the No Data message.
                                toast_flg="noDataExists";
                            }else{
                                // A missing field throws JSONException and the outcome becomes
                                // "parseError". Rows added before the failure stay in diplayList,
                                // but the adapter is not bound.
                                for(int i=0;i<jArray.length();i++){
                                    JSONObject jObj2 = jArray.getJSONObject(i);
                                    String dispId = jObj2.getString("n_id").trim();
                                    String dispName = jObj2.getString("c_displaysetup").trim();
                                    String dispAmt = jObj2.getString("n_purchasevalue").trim();
                                    String productName = jObj2.getString("Products").trim();
                                    String fromDate = jObj2.getString("fromdate").trim();
                                    String dateTo = jObj2.getString("todate").trim();
                                    String dateDiff = jObj2.getString("differ").trim();
                                    // Names are stored in upper case, so a setup called "front
                                    // shelf" is listed as "FRONT SHELF".
                                    String[] diplayArr = new String[] {dispId,dispName.toUpperCase(),dispAmt,productName.toUpperCase(),fromDate,dateTo,dateDiff};
                                    diplayList.add(diplayArr);
                                }
                                toast_flg="orderSuccess";
                            }
                        }else{
                            errMsg = jArrayStatus.getJSONObject(0).getString("error").trim();
                            toast_flg="serverError";
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        toast_flg="parseError";
                    }
                }
            }else{
                toast_flg="noNetWork";
            }
            return null;
        }
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // This runs on the UI thread, so the dialog and list can be updated here.
            pdlg.dismiss();
            ActDisplaySetupFollow.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            if(toast_flg.equalsIgnoreCase("noNetWork")){
                isEmpty("Please Check Your Internet Connection","1");
            }else if(toast_flg.equalsIgnoreCase("orderSuccess")){
                if(diplayList.size()>0){
                    adapter = new DisplaySetupAdapter();
                    lvDisplay.setAdapter(adapter);
                }else {
                    isEmpty("No Data Exists","2");
                }
            }else if(toast_flg.equalsIgnoreCase("noDataExists")){
                isEmpty("No Data Exists","2");
            }else if(toast_flg.equalsIgnoreCase("serverError")){
                // On a server error only the server message is shown, and the list stays empty.
                Toast.makeText(ActDisplaySetupFollow.this, ""+errMsg, Toast.LENGTH_SHORT).show();
            }else if(toast_flg.equalsIgnoreCase("parseError")){
                isEmpty("Unable To Load Data","1");
            }
        }
    }

    //Adapter class
    public class DisplaySetupAdapter extends BaseAdapter {
        LayoutInflater inflater = getLayoutInflater();
        @Override
        public int getCount() {
            return diplayList.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            // A new row is inflated on every call; the passed-in view is not reused.
            View myView = null;
            if (pref.getString("devType","tab").equalsIgnoreCase("tab")){
                myView = inflater.inflate(R.layout.lv_display_setup_mob, viewGroup ,false);
            }else {
                myView = inflater.inflate(R.layout.lv_display_setup_mob, viewGroup, false);
            }
            // tvItemName is an activity field overwritten for each row. The listener uses the
            // captured position, not the field, so each row still opens its own entry.
            tvItemName =(TextView)myView.findViewById(R.id.tvItemName);
            tvItemName.setText(diplayList.get(position)[1]);
            tvItemName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Extras map to array indexes 0 to 6 in the order diplayList stores them, plus
                    // the retailer code.
                    Intent k = new Intent(ActDisplaySetupFollow.this,ActFollowDisplay.class);
                    k.putExtra("dispId",diplayList.get(position)[0]);
                    k.putExtra("dispName",diplayList.get(position)[1]);
                    k.putExtra("dispRate",diplayList.get(position)[2]);
                    k.putExtra("productNames",diplayList.get(position)[3]);
                    k.putExtra("fromDate",diplayList.get(position)[4]);
                    k.putExtra("toDate",diplayList.get(position)[5]);
                    k.putExtra("dateDiff",diplayList.get(position)[6]);
                    k.putExtra("retailer_code",chemistName1);
                    startActivity(k);
                }
            });

            return myView;
        }

    }

}
