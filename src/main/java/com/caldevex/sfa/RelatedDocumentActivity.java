/*
 * Lists the documents attached to one slide, lets the user open each one as a PDF in another app,
 * and starts sending a document by email to an address entered in a dialog. onCreate first looks
 * up a stored email for the contact codes in the intent extras and keeps it in doc_email.
 * populateGrid then loads four parallel arrays of document fields for the slide and hands them to
 * the RelatedDoc adapter. Each row reads those arrays by position: its PDF icon calls viewPDF, and
 * its email icon checks download status and demo mode before displayAlertDialog builds the send
 * dialog. That dialog's Send button passes the address and the isUpdate flag to EmailOrders, and
 * the temporary PDF copy made by viewPDF is deleted in onActivityResult when the viewer returns.
 */
package com.caldevex.sfa;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.caldevex.application.AppFunction;
import com.caldevex.database.LocalDatabase;
import com.caldevex.helper.CommonFunction;
import com.caldevex.helper.GPSTracker;
import com.caldevex.sfa_mvc.common.MultipleLoginLogoutCheck;
import com.caldevex.working.EmailOrders;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Suppresses lint for the touch listener that has no matching click handling and for inflating the
 * dialog layout with a null parent, both of which are used below.
 */
@SuppressLint({"ClickableViewAccessibility", "InflateParams"})
public class RelatedDocumentActivity extends Activity
{
    // Intent extras kept for the whole visit; n_type, doc_code, srd_slide, demo_mode, dcr_no and
    // repdate are read from it, and onCreate writes an empty n_type into it when none was passed.
    private Bundle extras;
    private String slide_id;
    // Parallel arrays filled by populateGrid with the same filter and ordering, so index i in each
    // describes the same document; the adapter indexes all four by row position.
    private String[] doc_name, doc_desc, document_code,doc_file_name;
    private ListView lv;
    // Temporary copy of the chosen PDF in the external cache, created by viewPDF and deleted in
    // onActivityResult.
    private File tempPdF;
    LocalDatabase mDb = MyApplication.mDb;
    // Counts touch events on any headline since the last bubble timer fired; a bubble opens only
    // when this count is 1 on ACTION_DOWN, and the timer resets it to 0.
    private int tapCount = 0;
    // Timer of the most recent bubble; onBackPressed cancels it together with the bubble.
    protected Timer myTimer;
    // Description bubble currently on screen, or null when none is open.
    PopupWindow mPopupWindow = null;
    private String updateEmail;
    AlertDialog dialog,dialog1;
    // Stored email of the contact or contacts named by doc_code, or empty when none is known; it
    // decides the dialog wording and the pre-filled text.
    String doc_email = "";
    GPSTracker gpsTracker;
    EditText et;
    AlertDialog dial;
    // Passed to EmailOrders; it is true when the chosen option saves or updates the stored address
    // along with the send.
    private boolean isUpdate = false;
    // doc_email is resolved before the list is built because getView reads it for every row.
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Log.e("sfa", "RelatedDocumentActivity");
        setContentView(R.layout.related_document);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Runs the login status check from MultipleLoginLogoutCheck before any data is loaded.
        new MultipleLoginLogoutCheck(RelatedDocumentActivity.this).getLoginStatus();
        extras = getIntent().getExtras();
        // A missing n_type becomes an empty string so the trim and comparisons below never see
        // null; an empty n_type skips the lookup and leaves doc_email empty.
        if (extras.getString("n_type") == null)
        {
            extras.putString("n_type", "");
        }
        if (!extras.getString("n_type").toString().trim().equalsIgnoreCase(""))
        {
            // n_type picks the table: 1 reads ELEARN_DOCTOR, 2 ELEARN_OTHER, 3 ELEARN_CHEMIST and
            // 4 ELEARN_STOCKIST; any other non-empty value leaves doc_email at its initial empty
            // string.
            if (extras.getString("n_type").equalsIgnoreCase("1"))
            {
                // A single code has its quotes stripped and is matched with =, while several
                // comma-separated codes go through quoteCodeList into an IN list. Either way only
                // the first returned row's email is kept, and ifnull turns a missing email into
                // no_email.
                if (extras.getString("doc_code").split("\\,").length == 1)
                {
                    String ver_code = extras.getString("doc_code").replace("'", "");
                    doc_email = mDb.rawQuery("SELECT ifnull(c_doc_email, 'no_email') email FROM ELEARN_DOCTOR WHERE C_CODE = '" + ver_code + "'", "email")[0];
                }
                else
                {
                    doc_email = mDb.rawQuery("SELECT ifnull(c_doc_email, 'no_email') email FROM ELEARN_DOCTOR WHERE C_CODE IN (" + quoteCodeList(extras.getString("doc_code")) + ")", "email")[0];
                }
            }
            else if (extras.getString("n_type").equalsIgnoreCase("2"))
            {
                if (extras.getString("doc_code").split("\\,").length == 1)
                {
                    String ver_code = extras.getString("doc_code").replace("'", "");
                    doc_email = mDb.rawQuery("SELECT ifnull(c_doc_email, 'no_email') email FROM ELEARN_OTHER WHERE C_CODE ='" + ver_code + "'", "email")[0];
                }
                else
                {
                    doc_email = mDb.rawQuery("SELECT ifnull(c_doc_email, 'no_email') email FROM ELEARN_OTHER WHERE C_CODE IN (" + quoteCodeList(extras.getString("doc_code")) + ")", "email")[0];
                }
            }
            else if (extras.getString("n_type").equalsIgnoreCase("3"))
            {
                if (extras.getString("doc_code").split("\\,").length == 1)
                {
                    String ver_code = extras.getString("doc_code").replace("'", "");
                    doc_email = mDb.rawQuery("SELECT ifnull(c_doc_email, 'no_email') email FROM ELEARN_CHEMIST WHERE C_CODE ='" + ver_code + "'", "email")[0];
                }
                else
                {
                    doc_email = mDb.rawQuery("SELECT ifnull(c_doc_email, 'no_email') email FROM ELEARN_CHEMIST WHERE C_CODE IN (" + quoteCodeList(extras.getString("doc_code")) + ")", "email")[0];
                }
            }
            else if (extras.getString("n_type").equalsIgnoreCase("4"))
            {
                if (extras.getString("doc_code").split("\\,").length == 1)
                {
                    String ver_code = extras.getString("doc_code").replace("'", "");
                    doc_email = mDb.rawQuery("SELECT ifnull(c_doc_email, 'no_email') email FROM ELEARN_STOCKIST WHERE C_CODE ='" + ver_code + "'", "email")[0];
                }
                else
                {
                    doc_email = mDb.rawQuery("SELECT ifnull(c_doc_email, 'no_email') email FROM ELEARN_STOCKIST WHERE C_CODE IN (" + quoteCodeList(extras.getString("doc_code")) + ")", "email")[0];
                }
            }

            // The no_email placeholder from ifnull is turned back into an empty string, which the
            // rest of the class treats as no known address.
            if (doc_email.equalsIgnoreCase("no_email"))
                doc_email = "";
        }
        else
        {
            doc_email = "";
        }

        // The slide whose documents are listed; populateGrid and the adapter both filter by it.
        slide_id = extras.getString("srd_slide");
        lv = findViewById(R.id.listView1);
        populateGrid();
    }

    // On every touch or key event, any countdown already held in MyApplication is cancelled before
    // CommonFunction.sessionTout is called again.
    @Override
    public void onUserInteraction()
    {
        if (MyApplication.countDownTimer == null)
        {
            CommonFunction.sessionTout(RelatedDocumentActivity.this);
        }
        else
        {
            MyApplication.countDownTimer.cancel();
            CommonFunction.sessionTout(RelatedDocumentActivity.this);
        }
    }

    // Builds the quoted list used in IN (...): each comma-separated code is trimmed, stripped of
    // single quotes and wrapped in quotes. Example: "A1, 'B2'" splits into "A1" and " 'B2'" and
    // becomes 'A1','B2'. An empty inner segment such as the middle of "A,,B" still yields ''.
    private static String quoteCodeList(String codes)
    {
        StringBuilder sb = new StringBuilder();
        for (String code : codes.split("\\,"))
        {
            // Adds the separator before every code except the first.
            if (sb.length() > 0)
                sb.append(",");
            sb.append("'").append(code.trim().replace("'", "")).append("'");
        }
        return sb.toString();
    }

    // Doubles each single quote so the value can sit inside a quoted SQL literal, and keeps null
    // as null. Example: ab'c becomes ab''c.
    private static String escapeSqlText(String value)
    {
        return value == null ? null : value.replace("'", "''");
    }

    // Loads the name, description, code and file name of each document for the slide whose from/to
    // dates cover today's SQLite date. All four use the same filter and are ordered by
    // c_title_code, which keeps the arrays aligned; a fresh adapter is attached afterwards.
    public void populateGrid()
    {
        doc_name = mDb.getUserData("Elearn_dwr_srd", "c_document_name", "c_subtitle_code = '" + escapeSqlText(slide_id) + "' AND date(julianday(date('now'))) BETWEEN d_from_date AND d_to_date ", "c_title_code");
        doc_desc = mDb.getUserData("Elearn_dwr_srd", "c_document_desc", "c_subtitle_code = '" + escapeSqlText(slide_id) + "' AND date(julianday(date('now'))) BETWEEN d_from_date AND d_to_date ", "c_title_code");
        document_code = mDb.getUserData("Elearn_dwr_srd", "c_document_code", "c_subtitle_code = '" + escapeSqlText(slide_id) + "' AND date(julianday(date('now'))) BETWEEN d_from_date AND d_to_date ", "c_title_code");
        doc_file_name = mDb.getUserData("Elearn_dwr_srd", "c_document_file_name", "c_subtitle_code = '" + escapeSqlText(slide_id) + "' AND date(julianday(date('now'))) BETWEEN d_from_date AND d_to_date ", "c_title_code");
        // Setting a new adapter makes the list rebuild its rows from the arrays just loaded.
        lv.setAdapter(new RelatedDoc(this));
    }

    // Copies the named file from the app's private Documents folder into a temporary file in the
    // external cache, then asks another app to show that copy as a PDF. A missing folder makes
    // listFiles return null, and the resulting exception ends in the error toast.
    public void viewPDF(String file_name)
    {
        try
        {
            // The last four characters are taken as the suffix and the rest as the prefix, so
            // report.pdf gives report and .pdf, and createTempFile adds a unique part between
            // them. A name under four characters, or a prefix under three, throws and ends in the
            // error toast.
            tempPdF = File.createTempFile(file_name.substring(0, file_name.length() - 4), file_name.substring(file_name.length() - 4), getExternalCacheDir());
            File documentDir = new File(getFilesDir().getAbsolutePath() + File.separator +"Documents");
            // Each file whose name matches case-insensitively is copied onto the temporary file;
            // with no match the temporary file stays empty and is still handed to the viewer.
            for (File f : documentDir.listFiles())
            {
                if (f.isFile() && f.getName().equalsIgnoreCase(file_name))
                {
                    AppFunction.copyFile(f,tempPdF);
                }
            }
            // The viewer receives a plain file Uri that points at the cache copy.
            Uri path = Uri.fromFile(tempPdF);
            Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
            pdfIntent.setDataAndType(path, "application/pdf");
            pdfIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            try
            {
                // Started for a result so that onActivityResult runs when the viewer closes and
                // can delete the cache copy.
                startActivityForResult(pdfIntent, 1);
            }
            catch (ActivityNotFoundException e)
            {
                Toast.makeText(RelatedDocumentActivity.this, "No Application Available to View PDF", Toast.LENGTH_SHORT).show();
            }
        }
        catch (IOException e)
        {
            e.printStackTrace();
            Toast.makeText(RelatedDocumentActivity.this,"Error Fetching File", Toast.LENGTH_SHORT).show();
        } catch (Exception e)
        {
            e.printStackTrace();
            Toast.makeText(RelatedDocumentActivity.this,"Error Fetching File", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Deletes the cache copy from viewPDF whenever any activity result arrives, without
        // checking the request code.
        tempPdF.delete();
    }
    // Builds the send dialog for one document. All three radio buttons are hidden and the
    // alternate one is checked before the listener is attached, so the listener does not run for
    // that default. As shown, the dialog is a single email field, pre-filled with doc_email when
    // one is known and otherwise empty with a hint.
    public void displayAlertDialog(final String doc_file, final String doc_code)
    {
        View contactEntryForm = RelatedDocumentActivity.this.getLayoutInflater().inflate(R.layout.prog_dlg, null);
        final RadioButton radsavesend = contactEntryForm.findViewById(R.id.rad_docemail);
        final RadioButton radalternatesend = contactEntryForm.findViewById(R.id.rad_alteremail);
        final RadioButton radupdatesend = contactEntryForm.findViewById(R.id.rad_updateemail);
        final EditText et_email = contactEntryForm.findViewById(R.id.et_email);
        RadioGroup rg = contactEntryForm.findViewById(R.id.radgrp);
        final Button sendBtn = contactEntryForm.findViewById(R.id.btn_send);
        final Button prodCancel = contactEntryForm.findViewById(R.id.btn_cancel);
        if (doc_email.length() <= 0)
        {
            et_email.setHint("Enter email address");
        }
        else
        {
            radalternatesend.setText("Send document");
            radalternatesend.setText("Update Doctor Email and send document");
            et_email.setText(doc_email);
        }
        sendBtn.setText("Send");
        // Places the cursor after any pre-filled address.
        et_email.setSelection(et_email.getText().toString().length());
        // isUpdate is a field shared across dialogs, so it is reset here; the default alternate
        // choice sends without saving.
        isUpdate = false;
        radalternatesend.setVisibility(View.GONE);
        radalternatesend.setChecked(true);
        radsavesend.setVisibility(View.GONE);
        radupdatesend.setVisibility(View.GONE);
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId)
            {
                Log.i("checked", "" + checkedId);

                // The alternate choice gives an editable field for a one-off address and keeps
                // isUpdate false.
                if (checkedId == R.id.rad_alteremail)
                {
                    if (radalternatesend.isChecked())
                    {
                        if (doc_email.length() <= 0)
                        {
                            radsavesend.setText("Save Doctor Email and send document");
                            radupdatesend.setVisibility(View.GONE);
                            et_email.setVisibility(View.VISIBLE);
                            et_email.setHint("Enter email address");
                            et_email.setEnabled(true);
                            isUpdate = false;
                        }
                        else
                        {
                            radsavesend.setText("Send document");
                            radupdatesend.setText("Update Doctor Email and send document");
                            et_email.setVisibility(View.VISIBLE);
                            et_email.setText("");
                            et_email.setHint("Enter altername email address");
                            et_email.setEnabled(true);
                            sendBtn.setText("Send To Alternate ID");
                            isUpdate = false;
                        }
                        sendBtn.setVisibility(View.VISIBLE);
                        prodCancel.setVisibility(View.VISIBLE);
                    }
                }
                else if (checkedId == R.id.rad_docemail)
                {
                    // With no stored address, the typed address is sent with isUpdate true. With a
                    // stored address, the field is locked to it and isUpdate stays false.
                    if (radsavesend.isChecked())
                    {
                        if (doc_email.length() <= 0)
                        {
                            radsavesend.setText("Save Doctor Email and send document");
                            radupdatesend.setVisibility(View.GONE);
                            et_email.setVisibility(View.VISIBLE);
                            et_email.setText("");
                            et_email.setHint("Enter email address");
                            sendBtn.setText("Save and Send");
                            et_email.setEnabled(true);
                            isUpdate = true;
                        }
                        else
                        {
                            radsavesend.setText("Send document");
                            radupdatesend.setText("Update Doctor Email and send document");
                            et_email.setVisibility(View.VISIBLE);
                            et_email.setText(doc_email);
                            et_email.setEnabled(false);
                            sendBtn.setText("Send");
                            isUpdate = false;
                        }
                        sendBtn.setVisibility(View.VISIBLE);
                        prodCancel.setVisibility(View.VISIBLE);
                    }
                }
                else if (checkedId == R.id.rad_updateemail)
                {
                    // This choice always sets isUpdate to true and clears the field for a new
                    // address.
                    if (radupdatesend.isChecked())
                    {
                        if (doc_email.length() <= 0)
                        {
                            radsavesend.setText("Save Doctor Email and send document");
                            radupdatesend.setVisibility(View.GONE);
                            et_email.setVisibility(View.VISIBLE);
                            et_email.setText("");
                            et_email.setHint("Enter email address");
                            sendBtn.setText("Save and Send");
                            isUpdate = true;
                        }
                        else
                        {
                            radsavesend.setText("Send document");
                            radupdatesend.setText("Update Doctor Email and send document");
                            et_email.setVisibility(View.VISIBLE);
                            et_email.setText("");
                            et_email.setHint("Enter new email address");
                            et_email.setEnabled(true);
                            sendBtn.setText("Update and Send");
                            isUpdate = true;
                        }
                        sendBtn.setVisibility(View.VISIBLE);
                        prodCancel.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        AlertDialog.Builder builder = new AlertDialog.Builder(RelatedDocumentActivity.this);
        builder.setTitle("");
        builder.setView(contactEntryForm);
        builder.setCancelable(true);
        // The dialog is shown before the button listeners are attached, and those listeners
        // capture this local dialog rather than the dialog field.
        final AlertDialog dialog = builder.create();
        dialog.show();

        prodCancel.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View arg0)
            {
                dialog.dismiss();
            }
        });

        sendBtn.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v) {
                // Only an address that matches Android's email pattern reaches EmailOrders,
                // together with the document file and code, the contact codes, the slide, dcr_no,
                // repdate and isUpdate. The dialog closes right after execute is called, not when
                // sending ends.
                String emailId = et_email.getText().toString();
                if (Patterns.EMAIL_ADDRESS.matcher(emailId).matches()) {
                    new EmailOrders(RelatedDocumentActivity.this, mDb, et_email.getText().toString(), "paracetamol", doc_file, doc_code, extras.getString("doc_code"), slide_id, extras.getString("dcr_no"), extras.getString("repdate"), isUpdate, false).execute("");
                    dialog.dismiss();
                }
                else
                {
                    // An invalid address keeps the send dialog open and stacks a non-cancellable
                    // notice aligned to the left edge on top of it; the notice's only button just
                    // closes it.
                    dialog1=new AlertDialog.Builder(RelatedDocumentActivity.this).setTitle("Error").setTitle("Please provide a valid email address").setIcon(R.drawable.ggsfa04).setNeutralButton("Send", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton)
                        {
                            dialog1.dismiss();
                        }
                    }).create();
                    dialog1.setCancelable(false);
                    dialog1.setCanceledOnTouchOutside(false);
                    dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    WindowManager.LayoutParams layoutParams = dialog1.getWindow().getAttributes();
                    layoutParams.gravity=Gravity.LEFT| Gravity.CENTER_VERTICAL;
                    dialog1.getWindow().setAttributes(layoutParams);
                    dialog1.show();
                }
            }
        });
    }
    // Shows the message in a non-cancellable notice placed at the left-centre of the screen that
    // only its OK button closes; it is used here to refuse sending in demo mode.
    private void alertDial(String message)
    {
        dial = new AlertDialog.Builder(RelatedDocumentActivity.this).setTitle("Note").setTitle(message).setIcon(R.drawable.ggsfa04).setNeutralButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dial.dismiss();
            }
        }).create();
        dial.setCancelable(false);
        dial.setCanceledOnTouchOutside(false);
        dial.requestWindowFeature(Window.FEATURE_NO_TITLE);
        WindowManager.LayoutParams layoutParams = dial.getWindow().getAttributes();
        layoutParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        dial.getWindow().setAttributes(layoutParams);
        dial.show();
    }
    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        // Only while a bubble is still open are it and its timer released, after the normal back
        // handling.
        if (mPopupWindow != null)
        {
            mPopupWindow.dismiss();
            mPopupWindow = null;
            myTimer.cancel();
            myTimer = null;
        }
    }


    // Checks location availability on every resume. Without it, the GPSTracker settings prompt is
    // shown and the time-setting check is skipped; with it, MyApplication.isTimeSettingChanged
    // runs.
    @Override
    protected void onResume() {
        super.onResume();
        gpsTracker = new GPSTracker(this);
        if (!gpsTracker.canGetLocation())
        {
            gpsTracker.showSettingsAlert();
            return;
        }else {
            MyApplication.isTimeSettingChanged(RelatedDocumentActivity.this, RelatedDocumentActivity.this);
        }

    }
    // List adapter over the parallel arrays that populateGrid loads, with rows identified only by
    // their position.
    private class RelatedDoc extends BaseAdapter
    {
        Context mContext;

        public RelatedDoc(Context mContextIn)
        {
            mContext = mContextIn;
        }

        @Override
        public int getCount()
        {
            // The count comes from re-running populateGrid's query with the same filter; getView
            // indexes the arrays loaded there, so the two must stay in step.
            return mDb.getUserData("Elearn_dwr_srd", "c_document_code", "c_subtitle_code = '" + escapeSqlText(slide_id) + "' AND date(julianday(date('now'))) BETWEEN d_from_date AND d_to_date ", "c_title_code").length;
        }

        @Override
        public Object getItem(int position)
        {
            // The position itself is returned as both the item and its id, and no object is looked
            // up.
            return position;
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent)
        {
            View rowView;

            // A row is inflated only when none is recycled. Its text and listeners are bound to the
            // current position every time.
            if (convertView == null)
            {
                LayoutInflater inflater = getLayoutInflater();
                rowView = inflater.inflate(R.layout.related_doc_listview, parent, false);
            }
            else
            {
                rowView = convertView;
            }
                ImageView imv_pdf = rowView.findViewById(R.id.imv_view_pdf);
                ImageView imv_email = rowView.findViewById(R.id.imv_send_email);
                TextView mContentView = rowView.findViewById(R.id.headline);
                // Each row shows the name followed by the description in parentheses, so name A
                // and description B give "A  ( B )".
                mContentView.setText(doc_name[position] + "  ( " + doc_desc[position] + " )");
                // Shows the description in a bubble while the headline is pressed
                mContentView.setOnTouchListener(new View.OnTouchListener()
                {
                    @Override
                    public boolean onTouch(View v, MotionEvent event)
                    {
                        // tapCount is shared by all rows and counts every touch event, not just
                        // presses. A first press gives 1 and opens a bubble, and its release makes
                        // 2. A second press then reaches 3 and shows nothing until the 2-second
                        // timer resets the count.
                        tapCount = tapCount + 1;
                        switch (event.getAction())
                        {
                            case MotionEvent.ACTION_DOWN:
                                if (tapCount == 1)
                                {
                                    final TextView popup = new TextView(getApplicationContext());
                                    popup.setText(doc_desc[position]);
                                    popup.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                                    popup.setBackgroundResource(R.drawable.bubble_green);
                                    popup.setTextColor(0xff000000);
                                    popup.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                                    mPopupWindow = new PopupWindow(popup);
                                    mPopupWindow.setWindowLayoutMode(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                    // The bubble is shown at gravity TOP, offset -300 px
                                    // horizontally and 20 px down.
                                    mPopupWindow.showAtLocation(v, Gravity.TOP, -300, 20);
                                    final Timer timer = new Timer();
                                    myTimer = timer;
                                    // After 2000 ms the timer cancels itself and, on the UI thread
                                    // where views may be changed, closes the bubble if it is still
                                    // open and resets tapCount.
                                    myTimer.schedule(new TimerTask()
                                    {
                                        @Override
                                        public void run()
                                        {
                                            timer.cancel();
                                            runOnUiThread(new Runnable()
                                            {
                                                @Override
                                                public void run()
                                                {
                                                    // The bubble may already have been closed by
                                                    // ACTION_UP or the back key, which is why null is
                                                    // checked first.
                                                    if (mPopupWindow != null)
                                                    {
                                                        mPopupWindow.dismiss();
                                                        mPopupWindow = null;
                                                    }
                                                    tapCount = 0;

                                                }
                                            });
                                        }
                                    }, 2000);
                                }
                                break;
                            // Releasing the press closes the bubble early; the timer keeps running
                            // and resets tapCount later.
                            case MotionEvent.ACTION_UP:
                                if (mPopupWindow != null)
                                {
                                    mPopupWindow.dismiss();
                                    mPopupWindow = null;
                                }
                                break;
                        }
                        // Returning false lets the event continue to the view's own handling.
                        return false;
                    }
                });

                imv_pdf.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        viewPDF(doc_file_name[position]);
                    }
                });

                // The label depends on whether doc_email has more than one character, so a
                // one-character address counts the same as none.
                if (doc_email.length() <= 1)
                {
                    updateEmail = "Send and save email address";
                }
                else
                {
                    updateEmail = "Send and update email address";
                }
                imv_email.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // Sending is refused while any row of Elearn_dwr_srd, across all slides,
                        // has N_DOWNLOAD_STATUS other than '1'. The count arrives as text, so it
                        // is compared with "0".
                        String checkAttachemnt="select count(*) from Elearn_dwr_srd where N_DOWNLOAD_STATUS != '1'";
                        List<?> resultAttachemnt = mDb.getData(checkAttachemnt);
                        String docCount = ((String[]) resultAttachemnt.get(0))[0];
                        Log.e("ROVIn12", "" + docCount);
                        if (!docCount.equalsIgnoreCase("0"))
                        {
                            Toast.makeText(getBaseContext(), "Sorry!, attachment document is not downloaded", Toast.LENGTH_LONG).show();
                        } else {
                            // Only a demo_mode extra equal to OFF, ignoring case, opens the send
                            // dialog; any other value shows the demo-mode notice instead.
                            String  MODE_DEMO = extras.getString("demo_mode");
                            if(MODE_DEMO.equalsIgnoreCase("OFF")){
                                displayAlertDialog(doc_file_name[position], document_code[position]);
                            }else{
                                alertDial("Sending of document is not permitted in \"Demo Mode\"");
                            }

                        }
                    }
                });
            return rowView;
        }
    }
}
