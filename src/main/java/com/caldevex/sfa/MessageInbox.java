/*
 * Lists notification messages for the current field staff code inside the NavigationAct frame, as
 * a grid on tablets or a list on mobiles. onCreate inflates the layout, starts
 * MessageInboxAsyncTask, and wires item clicks that open MessageInboxDetailes with the chosen
 * message id. The task calls "getMobMessage", splits the reply on "|" into mobMsg, and sets
 * toast_flg, which onPostExecute uses to choose between a network alert, binding
 * MessageInboxAdapter, or showing the no-records text. Each mobMsg entry carries the message text
 * before "^" and its id after it; the adapter shows the text and picks an icon from its first
 * letter.
 */
package com.caldevex.sfa;

import android.content.Intent;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.SpannableString;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.caldevex.application.AppFunction;
import com.caldevex.database.LocalDatabase;
import com.caldevex.database.WebServiceConnecting;
import com.caldevex.helper.CustomAlert;
import com.caldevex.helper.TransparentProgressDialog;
import com.caldevex.sfa_mvc.common.MultipleLoginLogoutCheck;

import java.util.ArrayList;
import java.util.List;

/**
 * Notification Messages List
 */

public class MessageInbox extends NavigationAct {
    String data;
    /**
     * Written by the background task and read by the adapter and both click listeners; null until
     * a successful fetch.
     */
    String[] mobMsg;
    ListView listview;
    GridView grdList;
    MessageInboxAdapter adapter;
    TextView tvNoRecords;
    private SharedPreferences pref;
    TransparentProgressDialog pdlg;
    List<String> messageInboxList1 = new ArrayList<String>();
    LocalDatabase mDb = MyApplication.mDb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("sfa", "MessageInbox");

        pref = getSharedPreferences("FSCODE", Context.MODE_PRIVATE);

        // The layout is inflated into frameLayout inherited from NavigationAct, so the navigation
        // drawer stays around the content.
        if (pref.getString("devType", "tab").equalsIgnoreCase("tab")) {

            getLayoutInflater().inflate(R.layout.act_message_inbox_tab, frameLayout);
        } else {

            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            getLayoutInflater().inflate(R.layout.act_message_inbox_mob, frameLayout);
        }
        new MultipleLoginLogoutCheck(MessageInbox.this).getLoginStatus();

        listview = (ListView) findViewById(R.id.ltMessageInbox);
        grdList = (GridView) findViewById(R.id.grdMessageInbox);
        tvNoRecords = (TextView) findViewById(R.id.tvNoRecords);
        // Clicks can only reach mobMsg after onPostExecute has bound an adapter, which happens
        // only after mobMsg has been set.
        new MessageInboxAsyncTask().execute("message list");

        TextView tv_customTitle = (TextView) findViewById(R.id.tvGogreenHeadDash);
        tv_customTitle.setTextColor(this.getResources().getColor(R.color.search_bordder));
        tv_customTitle.setTextSize(16);
        tv_customTitle.setText("NOTIFICATIONS");

        LinearLayout lLyt_RightTop = (LinearLayout) findViewById(R.id.lLytTopRight);
        lLyt_RightTop.setVisibility(View.GONE);

        ImageView iv_menuIcon = (ImageView) findViewById(R.id.ivMenuIcon);
        iv_menuIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // mDrawerLayout and mDrawerList come from NavigationAct.
                mDrawerLayout.openDrawer(mDrawerList);

            }
        });
        // Only the view matching the device type gets a listener, which is the same choice
        // onPostExecute makes when binding the adapter.
        if (pref.getString("devType", "tab").equalsIgnoreCase("tab")) {
            grdList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int i, long id) {

                    // For example, the entry "Meeting today^42" splits into ["Meeting today",
                    // "42"], and "42" is passed as "msgId". Each entry must therefore contain a
                    // "^".
                    String msgId = mobMsg[i].split("\\^")[1];
                    Intent fromIntent = new Intent(MessageInbox.this, MessageInboxDetailes.class);
                    fromIntent.putExtra("msgId", msgId);
                    startActivity(fromIntent);
                    // Closes the inbox once the details screen has been launched.
                    finish();
                }
            });
        } else {
            listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int i, long id) {

                    String msgId = mobMsg[i].split("\\^")[1];
                    Intent fromIntent = new Intent(MessageInbox.this, MessageInboxDetailes.class);
                    fromIntent.putExtra("msgId", msgId);
                    startActivity(fromIntent);
                    finish();
                }
            });
        }


    }

    @Override
    protected void onPause() {
        super.onPause();

        // Dismissed on pause so the spinner does not stay over a hidden activity; onPostExecute
        // still calls dismiss when the task ends.
        if (pdlg != null) {
            pdlg.dismiss();
        }
    }

    /**
     * Getting Notification Messages
     */
    private class MessageInboxAsyncTask extends AsyncTask<String, String, Void> {
        WebServiceConnecting webservice = new WebServiceConnecting();
        /**
         * Stays empty when params[0] is not "message list", in which case no branch in
         * onPostExecute matches and nothing is shown.
         */
        String toast_flg = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pdlg = new TransparentProgressDialog(MessageInbox.this, R.drawable.spinner_4);
            pdlg.show();
        }

        @Override
        protected Void doInBackground(String... params) {

            if (AppFunction.checkInternet(pref.getString("company", "portal.example"))) {

                // The company code comes from the Elearn_UserInfo row with _id 1.
                String compId[] = mDb.getUserData("Elearn_UserInfo", "c_company_code", "_id = 1", "_id");
                String comp = compId[0];
                if (params[0].equalsIgnoreCase("message list")) {
                    String response = webservice.MobileSoapAction(new String[]{"CompID", "fscode"},
                            new String[]{(comp), pref.getString("fscode", "n.a")}, pref.getString("company", "n.a"),
                            "getMobMessage");


                    // A failed request and a reply of "0" are both treated as an empty inbox, not
                    // as errors.
                    if (response.equalsIgnoreCase("responseError") || response.equalsIgnoreCase("requestError")) {
                        toast_flg = "no records";

                    } else if (response.equalsIgnoreCase(null) || response.equalsIgnoreCase("0")) {
                        toast_flg = "no records";
                    } else {
                        // The "|" is escaped because split takes a regular expression. For
                        // example, "A^1|M^2" gives two entries.
                        mobMsg = response.split("\\|");
                        toast_flg = "success message";
                    }
                }
            } else {
                toast_flg = "nonetwork";
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            pdlg.dismiss();
            if (toast_flg.equalsIgnoreCase("nonetwork")) {
                // Skips the dialog when the activity is already finishing, for example after the
                // user has left.
                if (!isFinishing()) {
                    final CustomAlert alert = new CustomAlert(MessageInbox.this);
                    alert.singleChoiceAlert("Message", "Please Check Internet Connection", false);
                    alert.setDialogResult(new CustomAlert.OnCustomClickListener(){


                        @Override
                        public void onOkClickListener() {

                            // OK closes the inbox, because nothing can be shown without a network.
                            MessageInbox.this.finish();
                        }

                        @Override
                        public void onCancelClickListener() {

                        }
                    });
                }
            }
            else if (toast_flg.equalsIgnoreCase("success message")) {
                // The adapter constructor reads mobMsg to switch between the no-records text and
                // the grid or list.
                adapter = new MessageInboxAdapter();
                if (pref.getString("devType", "tab").equalsIgnoreCase("tab")) {
                    grdList.setAdapter(adapter);
                } else {
                    listview.setAdapter(adapter);
                }


            } else if (toast_flg.equalsIgnoreCase("error in message list")) {
                Toast.makeText(MessageInbox.this, "Message List Error", Toast.LENGTH_LONG).show();
            } else if (toast_flg.equalsIgnoreCase("no records")) {
                // The message text is shown and only the view for the current device type is
                // hidden.
                tvNoRecords.setVisibility(View.VISIBLE);
                if (pref.getString("devType", "tab").equalsIgnoreCase("tab")) {
                    grdList.setVisibility(View.GONE);
                } else {
                    listview.setVisibility(View.GONE);
                }
            }
        }
    }


    @Override
    public void isEmpty(String str) {
        CustomAlert alert = new CustomAlert(MessageInbox.this);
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

    /**
     * Custom adapter for the message list or grid
     */
    public class MessageInboxAdapter extends BaseAdapter {

        LayoutInflater inflator;

        public MessageInboxAdapter() {
            inflator = getLayoutInflater();
            // Visibility is set once, at construction: zero entries show the no-records text, and
            // otherwise the view for the device type is shown.
            if (mobMsg.length == 0) {
                tvNoRecords.setVisibility(View.VISIBLE);
                if (pref.getString("devType", "tab").equalsIgnoreCase("tab")) {
                    grdList.setVisibility(View.GONE);
                } else {
                    listview.setVisibility(View.GONE);
                }

            } else {
                tvNoRecords.setVisibility(View.GONE);
                if (pref.getString("devType", "tab").equalsIgnoreCase("tab")) {
                    grdList.setVisibility(View.VISIBLE);
                } else {
                    listview.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public int getCount() {
            // One row per "|"-separated entry.
            return mobMsg.length;
        }

        @Override
        public Object getItem(int position) {
            // The click listeners index mobMsg directly, so neither getItem nor getItemId is
            // relied on.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row;
            if (pref.getString("devType", "tab").equalsIgnoreCase("tab")) {
                row = inflator.inflate(R.layout.list_message_inbox_tab, parent, false);
            } else {
                row = inflator.inflate(R.layout.list_message_inbox_mob, parent, false);
            }

            TextView tv_message = (TextView) row.findViewById(R.id.tvMessage);
            ImageView img = (ImageView) row.findViewById(R.id.ivIcon);
            // Only the part before "^" is displayed, and it is upper-cased on screen.
            String strMessage = new String(mobMsg[position].split("\\^")[0]);
            Log.e("msgInbox: ", ":" + strMessage);
            SpannableString spannableString = new SpannableString(strMessage);

            tv_message.setText(strMessage.toUpperCase());

            Typeface roboto_light = Typeface.createFromAsset(getApplicationContext().getAssets(), "Roboto-Light.ttf");
            Typeface roboto_medium = Typeface.createFromAsset(getApplicationContext().getAssets(), "Roboto-Medium.ttf");

            // icon chosen by the first letter of the message
            img.setVisibility(View.VISIBLE);
            // Compares the first character of the original text, ignoring case: "A" and "L" give
            // leave_application_icon, "M" gives report_date, and anything else gives
            // new_task_icon. The text must be non-empty for charAt(0).
            if (("" + spannableString.charAt(0)).equalsIgnoreCase("A")) {

                img.setBackground(getResources().getDrawable(R.drawable.leave_application_icon));

            } else if (("" + spannableString.charAt(0)).equalsIgnoreCase("M")) {

                img.setBackground(getResources().getDrawable(R.drawable.report_date));

            } else if (("" + spannableString.charAt(0)).equalsIgnoreCase("L")) {

                img.setBackground(getResources().getDrawable(R.drawable.leave_application_icon));

            } else {

                img.setBackground(getResources().getDrawable(R.drawable.new_task_icon));
            }



            return row;

        }

    }
}
