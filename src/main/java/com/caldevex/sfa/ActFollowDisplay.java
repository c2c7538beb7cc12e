/*
 * Runs a screen where a field user follows up on a display setup for one retailer. It loads that
 * retailer's displays from a web service and lets the user pick one, which fills in amount, dates,
 * period, status and a product list. It then loads the display status list and lets the user pick
 * an image from the gallery and submit it as Base64 with a tilde-separated record. Each network
 * call runs in the UploadSend task, chosen by a mode string ("followup", "status" or "upload").
 * Results land in shared list fields that the pickers in showCustomListAlert read, so "followup"
 * must finish before the display picker has rows.
 */
package com.caldevex.sfa;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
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
import com.caldevex.helper.CustomListAlert;
import com.caldevex.helper.TransparentProgressDialog;
import com.caldevex.sfa_mvc.common.MultipleLoginLogoutCheck;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActFollowDisplay extends NavigationAct {
    /**
     * Preview of the image the user picked, filled in onActivityResult.
     */
    ImageView uploadedImage;

    EditText etRemarks;
    Button btnSubmit, btnUpload;
    /**
     * Bare name of the picked file; sent as the "filename" parameter and as a field of the upload
     * record.
     */
    String strFileName;
    /**
     * Stays empty until a file is picked; the submit handler checks for the empty string to
     * require a pick first.
     */
    String selectedfilePath = "";
    ArrayList<String> limits = new ArrayList<String>();
    public com.caldevex.sfa.ActFollowDisplay.ImageAdapter1 adapter1;

    TextView tvDisCode;
    TextView tvFollowup;
    ListView lv_product;
    String purchaseValue, Products, differ, nStatus, productNames;
    LocalDatabase mDb = MyApplication.mDb;
    WebServiceConnectingJsonNew webServJsonNew = new WebServiceConnectingJsonNew();
    WebServiceUploadJson webServUpload = new WebServiceUploadJson();
    TextView tvItemName, tvProducts, tvAmt, tvFromDate, tvToDate, tvDaysPeriod;
    /**
     * Rows of {status name, status code}, both upper-cased, from the "DisplayStatus" call; cleared
     * before each reload so rows are not added twice.
     */
    List<String[]> uploadListArray = new ArrayList<String[]>();
    /**
     * Rows of eight columns from "GetDisplaybyChemist": 0 name, 1 id, 2 purchase value, 3
     * products, 4 from date, 5 to date, 6 period, 7 status code.
     */
    List<String[]> diplayList = new ArrayList<String[]>();
    List<String[]> diplayProduct = new ArrayList<String[]>();
    /**
     * Values set by the pickers and the submit handler on the UI thread, and read later by the
     * upload branch of UploadSend.
     */
    String displayName, chemist, displayStatus, chemistName1, chemist1, displayId, dateDifference, valdate;
    String fromdate, todate, Amount, DisplayStat, toDate, fromDate, Remark, Image, displayRate, chemist1code;

    private SharedPreferences pref;

    /**
     * Products of the selected display split on commas; each item is "name|qty", and ImageAdapter1
     * reads it for the list rows.
     */
    String[] productSplit;
    String[] qntity;
    /**
     * Shared progress dialog; each UploadSend run creates a new one and dismisses it when it
     * finishes.
     */
    TransparentProgressDialog pdlg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Retailer code passed by the caller. Without it chemistName1 stays null and is sent as
        // the "followup" request data.
        Bundle b = getIntent().getExtras();
        if (b != null) {
            chemistName1 = b.getString("retailer_code");
        }
        pref = getSharedPreferences(
                "FSCODE", Context.MODE_PRIVATE);
        // Device type from preferences picks the tablet or mobile layout; a missing value counts
        // as tablet.
        String dev = pref.getString("devType", "tab");
        if (dev.equalsIgnoreCase("tab"))
            getLayoutInflater().inflate(R.layout.follow_display_setup,
                    frameLayout);
        else
            getLayoutInflater().inflate(R.layout.follow_display_setup_mob,
                    frameLayout);

        // Checks login status before the header and views are set up.
        MultipleLoginLogoutCheck multipleLoginLogoutCheck = new MultipleLoginLogoutCheck(ActFollowDisplay.this);
        multipleLoginLogoutCheck.getLoginStatus();
        headMenus();
        // initialize also starts the first fetch of displays, so the layout must already be
        // inflated.
        initialize();
    }

    private void initialize() {
        tvAmt = (TextView) findViewById(R.id.tvAmt);
        tvDisCode = (TextView) findViewById(R.id.tvDisCode);
        etRemarks = (EditText) findViewById(R.id.etRemarks);
        tvFromDate = (TextView) findViewById(R.id.tvFromDate);
        tvToDate = (TextView) findViewById(R.id.tvToDate);
        tvDaysPeriod = (TextView) findViewById(R.id.tvDaysPeriod);
        uploadedImage = (ImageView) findViewById(R.id.uploadedImage);
        tvFollowup = (TextView) findViewById(R.id.tvFollowup);
        lv_product = (ListView) findViewById(R.id.lv_product);
        // Keeps a scrolling parent from taking touches while the finger is on the product list, so
        // the list can scroll by itself.
        lv_product.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Disallow ScrollView to intercept touch events.
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        break;

                    case MotionEvent.ACTION_UP:
                        // Allow ScrollView to intercept touch events.
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }
                // Handle ListView touch events.
                v.onTouchEvent(event);
                return true;
            }
        });


        btnSubmit = (Button) findViewById(R.id.btnSubmit);
        btnUpload = (Button) findViewById(R.id.btnUpload);
        eventListener();
        // Loads this retailer's displays as soon as the screen opens.
        new UploadSend().execute(new String[]{"followup"});
    }

    private void headMenus() {
        // heading
        TextView tvGogreenDash = (TextView) findViewById(R.id.tvGogreenHeadDash);
        tvGogreenDash
                .setTextColor(getResources().getColor(R.color.search_bordder));
        tvGogreenDash.setText("DISPLAY SETUP FOLLOWUP");
        // initialize the menu icon and fill it in the sub head layout
        ImageView ivMenuIcon = (ImageView) findViewById(R.id.ivMenuIcon);
        LinearLayout lLytTopRight = (LinearLayout) findViewById(R.id.lLytTopRight);
        // The top-right area of the shared header is hidden on this screen.
        lLytTopRight.setVisibility(View.GONE);
        ivMenuIcon.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The menu icon opens the navigation drawer provided by NavigationAct.
                mDrawerLayout.openDrawer(mDrawerList);
            }
        });
    }

    private void eventListener() {
        btnUpload.setOnClickListener(mClickListener);
        btnSubmit.setOnClickListener(mClickListener);
        tvDisCode.setOnClickListener(mClickListener);
        tvFollowup.setOnClickListener(mClickListener);
    }

    /**
     * One listener serves all four clickable views, told apart by view id.
     */
    OnClickListener mClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btnSubmit: {
                    // Validation order: a display must be chosen first, then a file; each failure
                    // shows a dialog that does not close the screen.
                    if (tvFollowup.getText().toString().equals("")) {
                        isEmpty("Please Select Display Name", "1");
                    } else if (selectedfilePath.equals("")) {
                        isEmpty("Please Upload a File", "1");
                    } else {
                        chemist = tvFollowup.getText().toString();
                        // The tag holds the display id that the display picker set; the text holds
                        // its upper-cased name, which is sent as chemist.
                        displayId = tvFollowup.getTag().toString();
                        // Always sent as an empty field of the upload record.
                        valdate = "";
                        Remark = etRemarks.getText().toString();
                        new UploadSend().execute(new String[]{"upload"});
                    }
                }
                break;
                case R.id.btnUpload: {
                    choosefile();
                    break;
                }
                // Tapping the status field opens the status picker (0); tapping the display field
                // opens the display picker (1).
                case R.id.tvDisCode:
                    showCustomListAlert(0);
                    break;
                case R.id.tvFollowup:
                    showCustomListAlert(1);
                    break;
            }
        }
    };

    /**
     * Without read-storage permission this only asks for it with request code 1 and does not open
     * the picker, so the user taps Upload again after granting.
     */
    private void choosefile() {
        if (ContextCompat.checkSelfPermission(this,
                android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat
                    .requestPermissions(
                            ActFollowDisplay.this,
                            new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE},
                            1);

        } else {
            // Opens a gallery image pick wrapped in a chooser; the result comes back to
            // onActivityResult.
            Intent intent = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(Intent.createChooser(intent,
                    "Select a file to upload "), 1);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode is not checked, so any successful result is treated as an image pick.
        if (resultCode == RESULT_OK) {
            Uri filePath = data.getData();
            if (filePath.getPath().contains(".")) {
                selectedfilePath = filePath.getPath();

            } else {
                selectedfilePath = getPathh(filePath);

            }
            Log.e("selectedfilePathhhhhh", selectedfilePath + "****");
            // Takes the last path segment as the name sent to the server.
            strFileName = new File(selectedfilePath).getName();
            limits.add(selectedfilePath);
            try {
                // Decodes the whole file into a bitmap for the preview; a missing file only prints
                // the stack trace and leaves the preview as it was.
                FileInputStream in = new FileInputStream(selectedfilePath);
                Bitmap bMap = BitmapFactory.decodeStream(in);
                uploadedImage.setImageBitmap(bMap);
            } catch (FileNotFoundException e) {

                e.printStackTrace();
            }
        }
    }

    /**
     * Looks up the DATA column for the URI and reads it from the first row; managedQuery leaves
     * the cursor's lifecycle to the activity.
     */
    public String getPathh(Uri uri) {
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = managedQuery(uri, projection, null, null, null);
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();

        return cursor.getString(column_index);
    }

    /**
     * Shows a one-button message. Code "2" closes the screen when OK is pressed; any other code
     * just dismisses the dialog.
     */
    public void isEmpty(String alert, String code) {
        final String cond = code;
        CustomAlert obj = new CustomAlert(ActFollowDisplay.this);
        obj.singleChoiceAlert("Message", alert, false);
        obj.setDialogResult(new CustomAlert.OnCustomClickListener() {
            @Override
            public void onOkClickListener() {
                if (cond.equalsIgnoreCase("2")) {
                    finish();
                }
            }
            @Override
            public void onCancelClickListener() {
            }
        });
    }

    /**
     * method 0 opens the display status picker, 1 opens the display picker; both store the row's
     * column 0 as text and column 1 as tag.
     */
    @SuppressWarnings("unchecked")
    private void showCustomListAlert(int method) {
        switch (method) {
            case 0:
                // Preselects the row whose code matches the current tag, keeping the last match;
                // -1 means nothing is marked.
                int selectedDataRowIndex = -1;
                if (tvDisCode.getText().toString().length() > 0) {
                    Log.e("discccc", tvDisCode.getTag().toString());
                    for (int i = 0; i < uploadListArray.size(); i++) {
                        if (uploadListArray.get(i)[1].equalsIgnoreCase(tvDisCode.getTag().toString().trim())) {
                            selectedDataRowIndex = i;
                        }
                    }
                }
                CustomListAlert alert = new CustomListAlert(ActFollowDisplay.this, uploadListArray, "SELECT DISPLAY STATUS", selectedDataRowIndex);
                alert.setDialogResult(new CustomListAlert.OnMyDialogResult() {
                    @Override
                    public void finish(String result, String tag, int pos) {
                        // Picking the row that is already selected changes nothing.
                        if (tvDisCode.getTag() != null && tvDisCode.getTag().toString().equalsIgnoreCase(uploadListArray.get(pos)[1])) {
                            return;
                        } else {
                            tvDisCode.setText(uploadListArray.get(pos)[0]);
                            tvDisCode.setTag(uploadListArray.get(pos)[1]);
                            // The chosen code goes to both fields; DisplayStat is the one written
                            // into the upload record.
                            displayStatus = uploadListArray.get(pos)[1];
                            DisplayStat = tvDisCode.getTag().toString();

                        }
                    }
                });
                break;
            case 1:
                diplayProduct.clear();
                // Same preselection as above, matched by display id against the display list.
                int chemistSelectedDataRowIndex = -1;
                if (tvFollowup.getText().toString().length() > 0) {
                    Log.e("discccc", tvFollowup.getTag().toString());
                    for (int i = 0; i < diplayList.size(); i++) {
                        if (diplayList.get(i)[1].equalsIgnoreCase(tvFollowup.getTag().toString().trim())) {
                            chemistSelectedDataRowIndex = i;
                        }
                    }
                }
                CustomListAlert alert1 = new CustomListAlert(ActFollowDisplay.this, diplayList, "SELECT DISPLAY NAME", chemistSelectedDataRowIndex);
                alert1.setDialogResult(new CustomListAlert.OnMyDialogResult() {
                    @Override
                    public void finish(String result, String tag, int pos) {

                        // Reselecting the same display does nothing, so products and statuses are
                        // not reloaded.
                        if (tvFollowup.getTag() != null && tvFollowup.getTag().toString().equalsIgnoreCase(diplayList.get(pos)[1])) {
                            return;
                        } else {

                            tvFollowup.setText(diplayList.get(pos)[0]);
                            tvFollowup.setTag(diplayList.get(pos)[1]);
                            chemist1 = diplayList.get(pos)[1];
                            chemist1code = tvFollowup.getTag().toString();
                            // Copies amount, from date, to date and period from columns 2, 4, 5
                            // and 6 of the chosen row.
                            tvAmt.setText(diplayList.get(pos)[2]);
                            tvFromDate.setText(diplayList.get(pos)[4]);
                            tvToDate.setText(diplayList.get(pos)[5]);
                            tvDaysPeriod.setText(diplayList.get(pos)[6]);
                            // Status code "0" shows REQUESTED and "1" shows APPROVED; any other
                            // code shows blank text, while the tag keeps the raw code.
                            if (diplayList.get(pos)[7].equalsIgnoreCase("0")) {
                                tvDisCode.setText("REQUESTED");
                            } else if (diplayList.get(pos)[7].equalsIgnoreCase("1")) {
                                tvDisCode.setText("APPROVED");
                            } else {
                                tvDisCode.setText("");
                            }
                            tvDisCode.setTag(diplayList.get(pos)[7]);
                            DisplayStat = diplayList.get(pos)[7];
                            productNames = diplayList.get(pos)[3];
                            // Splits the product string on commas, e.g. "SOAP|10,OIL|5" gives
                            // ["SOAP|10", "OIL|5"], one list row each.
                            productSplit = productNames.split("\\,");

                            // A new adapter is built on each selection, so the list shows the
                            // current productSplit.
                            adapter1 = new ImageAdapter1(ActFollowDisplay.this);
                            lv_product.setAdapter(adapter1);
                            // Clears the old statuses before the "status" fetch adds the new ones.
                            uploadListArray.clear();
                            new UploadSend().execute(new String[]{"status"});
                        }
                    }

                });
                break;

        }
    }

    /**
     * Builds one product list row per entry of productSplit, with product name and quantity.
     */
    public class ImageAdapter1 extends BaseAdapter {

        Context mContext;
        LayoutInflater inflator;

        public ImageAdapter1(Context c) {
            mContext = c;
            inflator = getLayoutInflater();
        }

        public int getCount() {
            // The row count follows productSplit, so the adapter is only set after that array is
            // filled.
            return productSplit.length;
        }

        public Object getItem(int position) {
            return null;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a fresh row each time instead of reusing convertView.
            View row = inflator.inflate(R.layout.lv_product_mob, parent, false);

            TextView prod = (TextView) row.findViewById(R.id.product);
            TextView qt = (TextView) row.findViewById(R.id.qty);

            // The literal text "null" from the server shows a placeholder row; products were
            // upper-cased, so the ignore-case compare also matches "NULL".
            if (productSplit[position].equalsIgnoreCase("null")) {
                prod.setText("NO Data Found");
            } else {
                // Text before the pipe is the product and text after it is the quantity. An item
                // with no pipe, like "SOAP", throws on index 1; that is caught, so the quantity
                // stays blank.
                prod.setText(productSplit[position].split("\\|")[0]);
                try {
                    qt.setText(productSplit[position].split("\\|")[1]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return row;
        }

    }

    /**
     * Background task for all three web calls. params[0] picks the branch, and toast_flg records
     * the outcome for onPostExecute.
     */
    private class UploadSend extends AsyncTask<String, String, Void> {

        /**
         * Only "sendedsuccess", "reqError" and "nonetwork" lead to a dialog; "itemSuccess",
         * "orderSuccess" and "noDataExists" show nothing.
         */
        String toast_flg = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Keeps the screen on while the request runs; onPostExecute clears the flag.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            pdlg = new TransparentProgressDialog(ActFollowDisplay.this,
                    R.drawable.spinner_4);
            pdlg.show();
        }

        @Override
        protected Void doInBackground(String... params) {
            // Checks connectivity against the company host from preferences; without a connection
            // no branch runs and the result is "nonetwork".
            if (AppFunction.checkInternet(pref.getString("company",
                    "www.salesapp.example"))) {
                if (params[0].equalsIgnoreCase("upload")) {
                    String encodedImage = null;
                    File sourceFile1 = new File(selectedfilePath);
                    // A missing file is only logged here. Opening the stream below then throws,
                    // which the generic catch turns into "reqError" and ends the task.
                    if (!sourceFile1.isFile()) {
                        Log.e("File   : ", "Source File Does not exist!");
                    }
                    // The buffer is sized to the file length and filled with a single read call
                    // before encoding.
                    byte[] bytearray = new byte[(int) sourceFile1.length()];
                    FileInputStream in2 = null;
                    try {
                        in2 = new FileInputStream(sourceFile1);
                        in2.read(bytearray);
                        // Base64.DEFAULT breaks the output into lines, so the encoded text has
                        // line breaks in it.
                        encodedImage = Base64.encodeToString(bytearray,
                                Base64.DEFAULT);

                    } catch (MalformedURLException ex) {

                        ex.printStackTrace();

                    } catch (Exception e) {
                        e.printStackTrace();
                        toast_flg = "reqError";
                        return null;
                    }

                    String result = "";
                    // Upload record format is name~displayId~valdate~status~fileName~remark|, e.g.
                    // "DISPLAY A~12~~1~img.jpg~ok|" with an empty valdate.
                    String data = chemist + "~"
                            + displayId + "~"
                            + valdate + "~"
                            + DisplayStat + "~"
                            + strFileName + "~"
                            + Remark + "|";
                    // Parameter names pair with values by position; "DisplaySetupFollowup" selects
                    // the server operation, and missing company id or FS code are sent as "n.a".
                    result = webServUpload.SoapAction(new String[]{"companyID", "fscode", "indexno", "convertedFile", "filename", "data"},
                            new String[]{pref.getString("companyid", "n.a"),
                                    pref.getString("fscode", "n.a"),
                                    "DisplaySetupFollowup", encodedImage, strFileName, data}, pref.getString("company", "n.a"));
                    // The server answers "1" on success; any other reply is shown as a failed
                    // submit.
                    if (result.equalsIgnoreCase("1")) {
                        toast_flg = "sendedsuccess";
                    } else {
                        toast_flg = "reqError";
                    }
                }

                // Status request sends empty data and fills uploadListArray for the status picker.
                if (params[0].equalsIgnoreCase("status")) {
                    String result = webServJsonNew.SoapAction(new String[]{"companyID", "fscode", "indexno", "data"},
                            new String[]{pref.getString("companyid", "n.a"),
                                    pref.getString("fscode", "n.a"), "DisplayStatus", ""},
                            pref.getString("company", "n.a"));
                    Log.e("statusResult", result);
                    try {
                        // Expected reply shape is {"status":[{"success":..., "error":...}],
                        // "data":[...]}; only the first status entry is checked.
                        JSONObject reader0 = new JSONObject(result);
                        JSONArray arry = reader0.getJSONArray("status");
                        JSONObject obj = arry.getJSONObject(0);
                        if (obj.getString("success").trim().equalsIgnoreCase("true")) {
                            JSONObject reportReader = new JSONObject(result);
                            JSONArray reportArry = reportReader.getJSONArray("data");
                            for (int k = 0; k < reportArry.length(); k++) {
                                JSONObject reportObj = reportArry.getJSONObject(k);
                                String status = reportObj.getString("C_Code").trim();
                                String status1 = reportObj.getString("C_Name").trim();
                                // Name first and code second, matching the picker's use of column
                                // 0 as text and column 1 as tag.
                                String[] alerts = {status1.toUpperCase(), status.toUpperCase()};
                                uploadListArray.add(alerts);
                            }
                            toast_flg = "itemSuccess";
                        } else {
                            // doInBackground is not on the main thread, so the server's error text
                            // is shown in a toast through runOnUiThread.
                            String errorMsg = obj.getString("error").trim();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(ActFollowDisplay.this, "" + errorMsg, Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Fetches the displays for the retailer code passed to this screen.
                if (params[0].equalsIgnoreCase("followup")) {
                    String result = webServJsonNew.SoapAction(new String[]{"companyID", "fscode", "indexno", "data"},
                            new String[]{pref.getString("companyid", "n.a"),
                                    pref.getString("fscode", "n.a"), "GetDisplaybyChemist", chemistName1},
                            pref.getString("company", "n.a"));
                    Log.e("REPORTDATAA", result);
                    try {
                        JSONObject reader0 = new JSONObject(result);
                        JSONArray arry = reader0.getJSONArray("status");
                        JSONObject obj = arry.getJSONObject(0);
                        if (obj.getString("success").trim().equalsIgnoreCase("true")) {
                            JSONObject reportReader = new JSONObject(result);
                            JSONArray reportArry = reportReader.getJSONArray("data");
                            // An empty data array sets "noDataExists", which shows no dialog, so
                            // the display picker just opens with no rows.
                            if (reportArry.length() == 0) {
                                toast_flg = "noDataExists";
                            } else {
                                for (int k = 0; k < reportArry.length(); k++) {
                                    JSONObject reportObj = reportArry.getJSONObject(k);
                                    String status = reportObj.getString("n_id").trim();
                                    String status1 = reportObj.getString("DisplayName").trim();
                                    // These activity fields are overwritten on each pass, so after
                                    // the loop they hold the last row's values.
                                    purchaseValue = reportObj.getString("n_purchasevalue").trim();
                                    Products = reportObj.getString("Products").trim();
                                    fromdate = reportObj.getString("fromdate").trim();
                                    todate = reportObj.getString("todate").trim();
                                    differ = reportObj.getString("differ").trim();
                                    nStatus = reportObj.getString("n_status").trim();

                                    // Column order must match the indexes read by the display
                                    // picker (0 to 7).
                                    String[] alerts = {
                                            status1.toUpperCase(),
                                            status,
                                            purchaseValue,
                                            Products.toUpperCase(),
                                            fromdate,
                                            todate,
                                            differ,
                                            nStatus};
                                    diplayList.add(alerts);
                                }
                                toast_flg = "orderSuccess";
                            }
                        } else {
                            String errorMsg = obj.getString("error").trim();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(ActFollowDisplay.this, "" + errorMsg, Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // Set when the connectivity check fails, whatever mode was asked for.
                toast_flg = "nonetwork";
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Dismisses this run's progress dialog and lets the screen turn off again.
            pdlg.dismiss();
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            if (toast_flg.equalsIgnoreCase("sendedsuccess")) {
                // A successful submit shows a message and closes the screen once OK is pressed.
                isEmpty("Submitted Successfully", "2");
            } else if (toast_flg.equalsIgnoreCase("reqError")) {
                isEmpty("Failed to Submit!", "1");
            } else if (toast_flg.equalsIgnoreCase("nonetwork")) {
                // A failed connection also closes the screen after the message is confirmed, while
                // a failed submit leaves it open for another try.
                isEmpty("Please check your internet connection", "2");
            }
        }
    }
}
