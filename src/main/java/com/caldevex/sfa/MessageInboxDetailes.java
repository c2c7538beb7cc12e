/*
 * Shows one inbox message fetched from the server and lets the user delete it. onCreate picks a
 * tablet layout or a portrait-locked phone layout from the stored device type, binds the views and
 * starts MessageDetAsyncTask with the "message detailes" command. The delete button asks for
 * confirmation and then starts a new task with "delete message". Each task reads msgId from the
 * launching intent and calls a SOAP method through WebServiceConnecting in the background. It
 * records the outcome in toast_flg, which onPostExecute uses to fill the views, leave the screen
 * or show a no-network alert.
 */
package com.caldevex.sfa;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caldevex.application.AppFunction;
import com.caldevex.database.LocalDatabase;
import com.caldevex.database.WebServiceConnecting;
import com.caldevex.helper.CustomAlert;
import com.caldevex.helper.CustomAlert.OnCustomClickListener;
import com.caldevex.helper.TransparentProgressDialog;
import com.caldevex.sfa_mvc.common.MultipleLoginLogoutCheck;

public class MessageInboxDetailes extends NavigationAct {

    TextView tvSubject, tvMessage, tvDate, tvfrom;
    Button btnDelete, btnBack;
    /**
     * Shared by every MessageDetAsyncTask run: each onPreExecute replaces it with a new dialog,
     * and onPostExecute and onPause dismiss it.
     */
    TransparentProgressDialog pdlg;
    LocalDatabase mDb = MyApplication.mDb;
    private SharedPreferences pref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        Log.e("sfa", "MessageInboxDetailes");

        // The private FSCODE preferences supply devType here and company and fscode for the server
        // calls.
        pref = getSharedPreferences("FSCODE",
                Context.MODE_PRIVATE);

        // A missing key defaults to tab, and any other value, compared without case, takes the
        // phone branch.
        String deviceType=pref.getString("devType","tab");



        if(deviceType.equalsIgnoreCase("tab")) {


            LayoutInflater inflater = getLayoutInflater();

            inflater.inflate(R.layout.act_message_inbox_detailes_tab, frameLayout);
        }
        else {

            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

            LayoutInflater inflater1 = getLayoutInflater();

            inflater1.inflate(R.layout.act_message_inbox_detailes_mob, frameLayout);

        }


        MultipleLoginLogoutCheck mMultipleLoginLogoutCheck = new MultipleLoginLogoutCheck(this);
        mMultipleLoginLogoutCheck.getLoginStatus();

        tvfrom = (TextView) findViewById(R.id.tvfrom);
        tvDate = (TextView) findViewById(R.id.tvDate);
        tvSubject = (TextView) findViewById(R.id.tvSubject);
        tvMessage = (TextView) findViewById(R.id.tvMessage);

        btnDelete = (Button) findViewById(R.id.btnDelete);
        btnBack = (Button) findViewById(R.id.btnBack);

        btnDelete.setOnClickListener(mClickListener);
        btnBack.setOnClickListener(mClickListener);

        // Started only after the views are bound, because onPostExecute writes the fetched text
        // into them.
        new MessageDetAsyncTask().execute("message detailes");

        headMenus();
        // Lets a subject longer than the view scroll inside the TextView instead of being cut off.
        tvSubject.setMovementMethod(new ScrollingMovementMethod());

    }

    /**
     * Turns the shared top bar into a back bar for this screen. It hides the right-hand controls
     * and sets the title. Its back icon only finishes, unlike btnBack and onBackPressed, which
     * also start MessageInbox.
     */
    private void headMenus()
    {

        LinearLayout lLytRight=(LinearLayout)findViewById(R.id.lLytTopRight);

        lLytRight.setVisibility(View.GONE);

        ImageView ivMenuIcon=(ImageView)findViewById(R.id.ivMenuIcon);

        ivMenuIcon.setBackgroundResource(R.drawable.blue_back);



        ivMenuIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        TextView tvHead=(TextView)findViewById(R.id.tvGogreenHeadDash);
        tvHead.setTextColor(getResources().getColor(R.color.search_bordder));
        tvHead.setTextSize(16);
        tvHead.setText("NOTIFICATION");

    }

    protected OnClickListener mClickListener = new OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()) {

                case R.id.btnBack:
                    // Starts a new MessageInbox before finishing, so the user lands on a freshly
                    // started list rather than whatever lies below in the back stack.
                    Intent intent1 = new Intent(MessageInboxDetailes.this, MessageInbox.class);

                    startActivity(intent1);

                    MessageInboxDetailes.this.finish();
                    break;

                case R.id.btnDelete:
                    CustomAlert message = new CustomAlert(MessageInboxDetailes.this);
                    message.singleChoiceAlert("Message", "Are You Sure Want To Delete?", false);
                    message.setDialogResult(new OnCustomClickListener() {

                        @Override
                        public void onOkClickListener() {

                            // A new task instance is needed because an AsyncTask can be executed
                            // only once.
                            new MessageDetAsyncTask().execute("delete message");
                        }

                        @Override
                        public void onCancelClickListener() {

                        }
                    });

                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Handles both commands passed as param[0]. The network work runs in doInBackground, and
     * onPostExecute acts on the outcome on the UI thread.
     */
    private class MessageDetAsyncTask extends AsyncTask<String, String, Void> {

        WebServiceConnecting webservice = new WebServiceConnecting();
        String from, date, subject, message;
        String[] splitMessage;
        /**
         * Starts empty, so a server error, an unexpected delete reply or a short message reply
         * matches no branch in onPostExecute, and the screen is left unchanged.
         */
        String toast_flg = "";
        Intent intent;


        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            pdlg = new TransparentProgressDialog(MessageInboxDetailes.this, R.drawable.spinner_4);
            pdlg.show();
        }

        @Override
        protected Void doInBackground(String... param) {
            // The message id comes from the intent that opened this screen and is sent unchanged
            // for both the read and the delete call.
            String msgId = getIntent().getStringExtra("msgId");

            if (AppFunction.checkInternet(pref.getString("company", "www.sfa-server.example"))) {

                // Takes the first value returned for c_company_code from the Elearn_UserInfo row
                // with _id = 1.
                String CompID = mDb.getUserData("Elearn_UserInfo", "c_company_code",
                        "_id = 1", "_id")[0];

                if (param[0].equalsIgnoreCase("message detailes")) {
                    String webMethod = "readMobMessage";
                    String[] NAMESPACE = new String[]{"CompID", "fscode", "msgid"};
                    String[] PARAMETER = new String[]{CompID, pref.getString("fscode", "n.a"), msgId};

                    String response = webservice.MobileSoapAction(NAMESPACE, PARAMETER,
                            pref.getString("company", "n.a"), webMethod);

                    // Any reply other than the two error markers is treated as data.
                    if (!response.equalsIgnoreCase("responseError")
                            && !response.equalsIgnoreCase("requestError")) {
                        // A reply of A^B^C^D<E gives from A, date B and subject C, with message
                        // D<E. splitMessage then holds D and E. A reply with fewer than four
                        // fields leaves toast_flg empty.
                        String[] result = response.split("\\^");
                        if (result.length >= 4) {
                            from = result[0];
                            date = result[1];
                            subject = result[2];
                            message = result[3];
                            splitMessage = result[3].split("\\<");
                            toast_flg = "success message";
                        }
                    }

                } else if (param[0].equalsIgnoreCase("delete message")) {
                    String webMethod = "getDeleteMessage";
                    String[] NAMESPACE = new String[]{"CompID", "fscode", "msgid"};
                    String[] PARAMETER = new String[]{CompID, pref.getString("fscode", "n.a"), msgId};

                    String response = webservice.MobileSoapAction(NAMESPACE, PARAMETER,
                            pref.getString("company", "n.a"), webMethod);

                    if (!response.equalsIgnoreCase("responseError")
                            && !response.equalsIgnoreCase("requestError")) {
                        // Only the exact reply 1, ignoring case, counts as a successful deletion.
                        if (response.equalsIgnoreCase("1")) {

                            toast_flg = "deleted success";
                        }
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
                // The alert is skipped if the activity is already finishing. Pressing OK closes
                // this screen.
                if (!isFinishing()) {
                    CustomAlert alert = new CustomAlert(MessageInboxDetailes.this);
                    alert.singleChoiceAlert("Message",
                            "Please Check Internet Connection", false);
                    alert.setDialogResult(new OnCustomClickListener() {

                        @Override
                        public void onOkClickListener() {
                            finish();
                        }

                        @Override
                        public void onCancelClickListener() {
                        }
                    });
                }
            } else if (toast_flg.equalsIgnoreCase("success message")) {
                tvfrom.setText(from.toUpperCase());
                tvDate.setText(date.toUpperCase());
                tvSubject.setText(subject.toUpperCase());
                // Only the text before the first < of the message field is displayed.
                tvMessage.setText(splitMessage[0].toUpperCase());

            } else if (toast_flg.equalsIgnoreCase("deleted success")) {
                MessageInboxDetailes.this.finish();
                intent = new Intent(MessageInboxDetailes.this, MessageInbox.class);
                startActivity(intent);

                MessageInboxDetailes.this.finish();
            }

        }

    }


    /**
     * Does not call super. Instead it starts MessageInbox and finishes, matching btnBack.
     */
    public void onBackPressed() {

        startActivity(new Intent(this, MessageInbox.class));
        finish();
    }


    @Override
    protected void onPause() {

        super.onPause();

        // pdlg is still null if no task has started, and dismissing here keeps the spinner from
        // outliving the visible screen.
        if (pdlg != null)
            pdlg.dismiss();
    }


    @Override
    public void isEmpty(String message) {

        CustomAlert alert = new CustomAlert(MessageInboxDetailes.this);
        alert.singleChoiceAlert("Message",message,false);
        alert.setDialogResult(new OnCustomClickListener() {

            @Override
            public void onOkClickListener() {
            }

            @Override
            public void onCancelClickListener() {
            }
        });

    }
}
