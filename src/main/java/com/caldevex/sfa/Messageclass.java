/*
 * Shows the admin circular stored locally in Tbl_Admin_Message. onCreate inflates the same layout
 * for both device types, adding only a portrait lock on phones. It binds the views and calls
 * message(), which shows the first stored row's message and subject and then loads MessageFrag
 * into frmLyt. With no rows, message() reveals the no-data layout instead. Logout asks for
 * confirmation, saves the session for the stored fscode through AppFunction.saveSession and
 * returns to SFAActivity with FLAG_ACTIVITY_CLEAR_TOP.
 */
package com.caldevex.sfa;

import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.caldevex.application.AppFunction;
import com.caldevex.database.LocalDatabase;
import com.caldevex.helper.CustomAlert;
import com.caldevex.helper.CustomAlert.OnCustomClickListener;
import com.caldevex.sfa_mvc.ui.fragment.MessageFrag;

import java.util.List;
import java.util.Locale;

public class Messageclass extends NavigationAct {
    TextView tvSubject;
    LinearLayout lyt_nodatamsg;

    TextView txt_alertmessage, tvmessagehead;
    LocalDatabase mDb = MyApplication.mDb;

    private String message1;
    private String subject;
    ImageView imb_home, imb_logout;
    SharedPreferences pref;
    ListView lvlistmessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        pref = getSharedPreferences("FSCODE", Context.MODE_PRIVATE);

        String deviceType = pref.getString("devType", "tab");

        // Both branches inflate R.layout.messageclass, so devType changes only the orientation
        // lock.
        if (deviceType.equalsIgnoreCase("tab")) {


            LayoutInflater inflater = getLayoutInflater();

            inflater.inflate(R.layout.messageclass, frameLayout);
        } else {

            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

            LayoutInflater inflater1 = getLayoutInflater();

            inflater1.inflate(R.layout.messageclass, frameLayout);

        }



        lyt_nodatamsg = (LinearLayout) findViewById(R.id.lyt_nodatamsg);

        txt_alertmessage = (TextView) findViewById(R.id.txt_alertmessage);

        tvSubject = (TextView) findViewById(R.id.tvSubject);
        tvmessagehead = (TextView) findViewById(R.id.tvmessagehead);

        // Must run after the findViewById calls above, since message() writes into
        // txt_alertmessage, tvSubject and lyt_nodatamsg.
        message();
        TextView tvHead = (TextView) findViewById(R.id.tvGogreenHeadDash);

        tvHead.setTextColor(getResources().getColor(R.color.search_bordder));
        tvHead.setTextSize(16);
        tvHead.setText("CIRCULAR");

        LinearLayout lLytTopRight = (LinearLayout) findViewById(R.id.lLytTopRight);

        lLytTopRight.setVisibility(View.GONE);

        ImageView ivBack = (ImageView) findViewById(R.id.ivMenuIcon);

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu icon opens the navigation drawer rather than going back.
                mDrawerLayout.openDrawer(mDrawerList);
            }
        });

    }

    /**
     * Replaces whatever is in frmLyt with a new MessageFrag, tagged with its simple class name and
     * added to the back stack. Calling it again stacks another entry.
     */
    public void LoadFragment() {

        MessageFrag mChecklistFragment = new MessageFrag();
        android.app.FragmentManager mFragmentManager = getFragmentManager();
        FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();
        mFragmentTransaction.replace(R.id.frmLyt, mChecklistFragment, mChecklistFragment.getClass().getSimpleName()).addToBackStack(null)
                .commit();
    }

    public void message() {

        // This first query is used only to test whether any row exists.
        List<?> mData = mDb.getData("Tbl_Admin_Message", new String[]{"C_Message"}, "",
                "n_srno");
        if (mData.size() > 0) {
            // Row 0 of the result is used, with column 0 as the message and column 1 as the
            // subject.
            message1 = mDb.getData("Tbl_Admin_Message", new String[]{"C_Message", "C_Subject"}, "",
                    "n_srno").get(0)[0];
            subject = mDb.getData("Tbl_Admin_Message", new String[]{"C_Message", "C_Subject"}, "",
                    "n_srno").get(0)[1];

            txt_alertmessage.setText(message1.toString());
            tvSubject.setText(subject.toString());
            LoadFragment();
        } else {
            lyt_nodatamsg.setVisibility(LinearLayout.VISIBLE);
        }
    }

    ;

    public void Logout() {

        CustomAlert message = new CustomAlert(this);
        message.singleChoiceAlert(getString(R.string.message), getString(R.string.message_detail), true);
        message.setDialogResult(new OnCustomClickListener() {

            @Override
            public void onOkClickListener() {
                // Upper-casing with Locale.ENGLISH keeps the user name the same whatever the
                // device locale is.
                String userName = pref.getString("fscode", "n.a").toUpperCase(Locale.ENGLISH).trim();
                AppFunction.saveSession(userName, mDb, false);
                Intent mIntent = new Intent(Messageclass.this, SFAActivity.class);
                mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // FLAG_ACTIVITY_CLEAR_TOP removes any activities above an existing SFAActivity in
                // the task before it is shown.
                startActivity(mIntent);
                Messageclass.this.finish();
            }

            @Override
            public void onCancelClickListener() {
            }
        });
    }

    ;

    @Override
    public void onBackPressed() {
        // super may first pop the MessageFrag back-stack entry, but finish() then closes the
        // screen anyway, so one back press always leaves this screen.
        super.onBackPressed();
        finish();
    }

    ;

    public void returhome() {
        finish();
    }
}
