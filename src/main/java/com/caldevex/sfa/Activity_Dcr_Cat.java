/*
 * Shows the e-learning document categories stored in the local database as a tile grid. After a
 * category is picked, it fills a second grid with the titles that are active today in that
 * category. Tapping a title records the title in Elearn_dwr_edet, unless the demo toggle is on,
 * and then opens Edetail_Swither with the record id, item, title, category and date as extras.
 * While the title grid is filled, an AsyncTask extracts every downloaded zip listed in ELEARN_DET
 * into a folder under files/Htmls, skipping archives whose folder already exists. The category
 * arrays, the title arrays, d_cat_code and destination are shared fields, so they must be set
 * before the adapters draw or unzip runs.
 */
package com.caldevex.sfa;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.caldevex.application.AppFunction;
import com.caldevex.database.LocalDatabase;
import com.caldevex.database.WebServiceConnecting;
import com.caldevex.helper.GPSTracker;
import com.caldevex.sfa_mvc.common.MultipleLoginLogoutCheck;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * The lint suppression covers the SimpleDateFormat objects built from a bare "yyyy-MM-dd" pattern,
 * which format with the device's default locale.
 */
@SuppressLint("SimpleDateFormat")
public class Activity_Dcr_Cat extends Activity {

    /**
     * Passed to ImageAdapter; the grids and dialogs are the views this class actually changes.
     */
    LinearLayout act_cat_edt_lyt;
    private GridView grid;
    TextView cat_sel;
    private String[] category_images;
    private String[] brand_images;
    /**
     * item_names, title_codes and title_names are parallel arrays: index i of each comes from the
     * same query row, because populateGrid runs one ordered query three times, once per column.
     */
    private String[] item_names;
    /**
     * spin_category[i] is the display name for the code in spin_cat_code[i]; both arrays are
     * rebuilt together in onCreate and in mClickListener.
     */
    private String[] spin_category;
    private String[] spin_cat_code;
    private String[] title_names;
    private String[] title_codes;
    private String[] item_images;
    LocalDatabase mDb;
    // WebService calling object creation
    WebServiceConnecting webservice;
    SharedPreferences pref;
    Bundle categoryBundle = new Bundle();
    /**
     * Set by generateDwr and read afterwards by saveDcrbutton for the record lookup and the intent
     * extras.
     */
    private String item_code;
    /**
     * Today's date as yyyy-MM-dd, set by generateDwr; the same text is written to and matched
     * against d_date.
     */
    String date;
    private ToggleButton tog_demo;
    /**
     * Code of the selected category, set by every selection path before populateGrid runs. It is
     * read by the image query in populateGrid, by generateDwr and saveDcrbutton, and by
     * ImageAdapter for the red marking.
     */
    private String d_cat_code;
    DisplayImageOptions displayImage;
    ImageLoader imageLoader;
    boolean[] state;
    AlertDialog dlg;
    TextView tvCategory;
    Bitmap bitmap;
    ImageView imageViewWelcome;
    GPSTracker gpsTracker;
    TextView lytWebLink;
    GridView gvCategory;
    File cacheFile;
    ImageAdapter1 im1Adapter;
    String imageFilepath ="";
    String MESSAGE = "";
    /**
     * Counted up to 100 by the logout thread in onActivityResult before it dismisses its dialog.
     */
    int threadCounter;
    /**
     * Takes the database from the MyApplication static field, so that field must be set before the
     * activity is constructed. The other assignments repeat the field initializers.
     */
    public Activity_Dcr_Cat()
    {
        this.mDb = MyApplication.mDb;
        this.webservice = new WebServiceConnecting();
        this.imageFilepath = "";
        this.MESSAGE = "";

        this.destination = "";
        this.zipFlag = false;
        this.fileList = new ArrayList<File>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        Log.e("class", "Activity_Dcr_Cat");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cat_edetail);
        // Result code 1 goes back to whichever screen started this one for a result.
        setResult(1);

        MultipleLoginLogoutCheck mCheck=new MultipleLoginLogoutCheck(this);
        mCheck.getLoginStatus();

        tvCategory = (TextView) findViewById(R.id.tvCategory);

        act_cat_edt_lyt = (LinearLayout) findViewById(R.id.act_cat_edt_lyt);

        gvCategory = (GridView) findViewById(R.id.gvCategory);

        // Loading the category codes and their names
        spin_cat_code = mDb.rawQuery("SELECT DISTINCT C_DOC_CAT FROM ELEARN_MASTER EM JOIN ELEARN_CATEGORY EC ON EM.C_DOC_CAT =EC.C_CODE ", "c_doc_cat");
        // Each code is mapped to the first c_name row found for it. Codes come from a join with
        // ELEARN_CATEGORY, so each code has at least one such row and index 0 exists.
        spin_category = new String[spin_cat_code.length];
        for (int i = 0; i < spin_cat_code.length; i++) {
            spin_category[i] = mDb.rawQuery("SELECT DISTINCT C_CODE, C_NAME FROM ELEARN_CATEGORY WHERE C_CODE = '" + spin_cat_code[i] + "'", "c_name")[0];
        }

        // The tiles read spin_category and spin_cat_code at draw time, so both arrays must be
        // filled first, as they are just above.
        gvCategory.setAdapter(new ImageAdapter1(this));
        gvCategory.setNumColumns(5);
        gvCategory.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
            {
                // Picking the category that is already shown, compared ignoring case, does
                // nothing. For example, with "Cardio" shown, tapping "CARDIO" leaves the grid as
                // it is.
                if (!cat_sel.getText().toString().equalsIgnoreCase(spin_category[position])) {
                    cat_sel.setText(spin_category[position]);
                    cat_sel.setTag(spin_cat_code[position]);
                    categoryBundle.putString("category", cat_sel.getText().toString());
                    categoryBundle.putString("category_code", cat_sel.getTag().toString());
                    d_cat_code = spin_cat_code[position];
                    // An empty category name hides the title grid instead of querying it.
                    if (cat_sel.getText().toString().equalsIgnoreCase("")) {
                        grid.setVisibility(View.INVISIBLE);
                    } else {
                        // On a real selection the category label and tile grid are hidden and the
                        // title grid takes their place.
                        tvCategory.setVisibility(View.GONE);
                        grid.setVisibility(View.VISIBLE);
                        populateGrid(d_cat_code);
                        gvCategory.setVisibility(View.GONE);
                    }
                }

            }
        });

        // Looked up after the tile listener is attached; that listener only reads it on a tap,
        // after onCreate has finished.
        cat_sel = (TextView) findViewById(R.id.txt_edet_cat);

        grid = (GridView) findViewById(R.id.list);
        tog_demo = (ToggleButton) findViewById(R.id.tog_demo);
        // The "New User", "recording" and "company" values read later all come from this FSCODE
        // store.
        pref = this.getSharedPreferences("FSCODE", MODE_PRIVATE);

        imageFilepath = "file:///" + getFilesDir().getAbsolutePath() + File.separator + "Images/";
        imageLoader = ImageLoader.getInstance();

        // Images are cached in memory and on disk, downsampled by powers of two, and the no_images
        // drawable is shown when loading fails.
        displayImage = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).showImageOnFail(R.drawable.no_images).imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).bitmapConfig(Bitmap.Config.ARGB_8888).build();

        cat_sel.setOnClickListener(mClickListener);



        // "New User" defaults to true when the key is missing. Both branches start the same Task,
        // and its doInBackground does not read the argument.
        if (pref.getBoolean("New User", true)) {

            new Task().execute("new user");
        } else {

            new Task().execute("old user");

        }
    }

    /**
     * Shared accumulator for getfile; getfile only appends to it, so each call adds to whatever
     * earlier calls left.
     */
    private ArrayList<File> fileList = new ArrayList<>();
    /**
     * Walks dir depth-first. Each subdirectory is added before its own contents, and only files
     * ending in .png, .jpg, .jpeg or .gif are kept. The suffix test is case-sensitive, so "A.PNG"
     * is skipped. A null or empty listing adds nothing. Returns the shared fileList, not a new
     * list.
     */
    public ArrayList<File> getfile(File dir) {
        File listFile[] = dir.listFiles();
        if (listFile != null && listFile.length > 0) {
            for (int i = 0; i < listFile.length; i++) {
                if (listFile[i].isDirectory()) {
                    fileList.add(listFile[i]);
                    getfile(listFile[i]);

                } else {
                    if (listFile[i].getName().endsWith(".png") || listFile[i].getName().endsWith(".jpg") || listFile[i].getName().endsWith(".jpeg") || listFile[i].getName().endsWith(".gif")) {
                        fileList.add(listFile[i]);
                    }
                }
            }
        }
        return fileList;
    }

    /**
     * Loads the titles of one category into the parallel arrays, then either shows a message when
     * there are none or starts background extraction of downloaded zips and attaches ImageAdapter.
     * A title qualifies when c_title_active is '0' and today's date, as yyyy-MM-dd text, lies
     * between d_from_date and d_to_date. SQLite compares these as text, so the stored dates must
     * use the same format.
     */
    public void populateGrid(String cat_code) {

        StringBuilder mBuilder = new StringBuilder();
        mBuilder.append(
                "SELECT DISTINCT C_ITEM_NAME, C_TITLE_CODE, C_TITLE_NAME FROM ELEARN_MASTER WHERE c_title_active = '0' AND date(julianday(date('now'))) BETWEEN d_from_date AND d_to_date")

                .append(" AND c_doc_cat ='")
                .append(cat_code)
                .append("' ORDER BY _id");

        // The same query runs once per column, so the three arrays keep the same length and order.
        item_names = mDb.rawQuery(mBuilder.toString(), "c_item_name");
        title_codes = mDb.rawQuery(mBuilder.toString(), "c_title_code");
        title_names = mDb.rawQuery(mBuilder.toString(), "c_title_name");

        // This query filters on the d_cat_code field rather than the cat_code argument; every
        // caller sets d_cat_code to the same code just before calling. GROUP BY keeps one image
        // row per title.
        StringBuilder b = new StringBuilder();
        b.append("SELECT distinct t2.c_image_filename as image from Elearn_Master t1 inner join ELEARN_DET t2 on t1.c_title_code = t2.c_title_code  where t1.c_title_active = '0' AND date(julianday(date('now'))) BETWEEN t1.d_from_date AND t1.d_to_date")

                .append(" AND t1.c_doc_cat ='")
                .append(d_cat_code)
                .append("' GROUP BY t1.c_title_code order by t1._id");

        item_images = mDb.rawQuery(b.toString(), "image");
        // With no titles the grid is hidden, and the dialog's Ok button calls showDialog(4).
        if(item_names.length <= 0)
        {
            grid.setVisibility(View.GONE);

            AlertDialog dialog = new AlertDialog.Builder(this).setTitle("Message").setMessage("Product mapping not existing for the selected Category").setNeutralButton("Ok", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    showDialog(4);

                }
            }).show();
        }

        else
        {

            // Each row holds the title code of a downloaded zip, that is N_DOWNLOAD_STATUS '1'.
            // This query is not limited to the selected category, so zips of every category are
            // checked on each category change.
            titleCodeZip1 = mDb.getData("SELECT C_TITLE_CODE FROM  ELEARN_DET WHERE c_image_filename LIKE '%.zip' AND N_DOWNLOAD_STATUS LIKE '1'");
            if (titleCodeZip1.size() > 0) {

                int len1 = titleCodeZip1.get(0).length;
                int len2 = titleCodeZip1.get(0).length;
                System.out.println("length" + len1 + "-" + len2);
                for (int i = 0; i < titleCodeZip1.size(); i++) {
                    for (int j = 0; j < titleCodeZip1.get(i).length; j++)
                    {

                    }
                }
                // Extraction runs in the background, and the grid is attached without waiting for
                // it to finish.
                new UnzipFiles().execute(titleCodeZip1);
            }
            // The adapter reads title_codes, item_names and title_names when it draws, so they
            // must be assigned above first.
            grid.setAdapter(new ImageAdapter(this, act_cat_edt_lyt));

        }
    }

    /**
     * Looks up the item code of the title, then stamps today's date. Only when the toggle reads
     * "OFF" does it write: first an update that sets b_flag to "false" on a row matching category,
     * date, title and item, and an insert only if that update touched no row. So the first tap on
     * a title today inserts one row, and later taps the same day update that row instead of adding
     * another.
     */
    public void generateDwr(String title_code) {
        String doc_code = d_cat_code;

        item_code = mDb.getUserData("Elearn_Master", new String[]{"c_item_code"}, new String[]{"c_title_code", title_code})[0];
        // b_flag is stored as the text "false"; saveDcrbutton later looks for b_flag = 'false'
        // when it fetches the record id.
        Boolean flag = false;

        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        date = df.format(new Date());

        if (tog_demo.getText().toString().equalsIgnoreCase("OFF")) {
            int up_dwr_flag = mDb.updateDataWithClause("Elearn_dwr_edet", new String[]{"b_flag"}, new String[]{flag.toString()}, "c_doc_cat_code = '" + doc_code + "' and d_date = '" + date + "' and c_title_code = '" + title_code + "'  and c_item_code = '" + item_code + "'");

            // insert DCR
            if (up_dwr_flag <= 0) {
                mDb.insertData(5, new String[]{"c_doc_cat_code", "c_item_code", "c_title_code", "d_date", "b_flag"}, new String[]{doc_code, item_code, title_code, date, flag.toString()}, "Elearn_dwr_edet");
            }
        }
    }

    /**
     * Shows msg in a one-button alert; OK only closes it.
     */
    public void isEmpty(String msg) {

        AlertDialog dialog = new AlertDialog.Builder(this).setTitle("Message").setMessage(msg).setNeutralButton("OK", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).show();
    }

    /**
     * Base folder, ending in "/", that unzip and hanldeDirectory prefix to every entry name.
     * saveDcrbutton and UnzipFiles set it to the Htmls folder before use.
     */
    String destination = "";

    /**
     * Extracts every entry of the archive at _zipFile. Only the top folder of _targetLocation is
     * created here; subfolders come from directory entries via hanldeDirectory. Any exception
     * stops the rest of the archive and deletes the _targetLocation folder, so a later call
     * extracts again.
     */
    public void unzip(String _zipFile, String _targetLocation) {

        //create target location folder if not exist
        ZipInputStream zin = null;
        BufferedOutputStream bufout = null;
        // Entries are written under destination, not under _targetLocation, so files land inside
        // this folder only when the entry names start with its name. This folder is what gets
        // deleted on failure.
        File unziplocation = new File(_targetLocation);
        try {
            FileInputStream fin = new FileInputStream(_zipFile);
            zin = new ZipInputStream(fin);
            // mkdir creates only the last folder level and needs the parent to exist already.
            if (!unziplocation.exists()) {
                unziplocation.mkdir();
            }
            ZipEntry ze = null;
            while ((ze = zin.getNextEntry()) != null) {

                //create dir if required while unzipping
                if (ze.isDirectory()) {
                    // Directory entries create folders, so files listed after them can be opened
                    // in place.
                    hanldeDirectory(ze.getName());
                } else {

                    File outFile = new File(destination + ze.getName());
                    // An entry whose canonical path leaves destination is skipped. For example
                    // "../x.png" under ".../Htmls/" resolves to the parent of Htmls, fails the
                    // check, and is passed over.
                    if (!isWithinDestination(outFile)) {
                        zin.closeEntry();
                        continue;
                    }
                    // Throws when the file's parent folder has not been created by an earlier
                    // directory entry; the catch then stops the extraction and deletes the target
                    // folder.
                    FileOutputStream fout = new FileOutputStream(outFile);
                    bufout = new BufferedOutputStream(fout);
                    // Copies the entry in blocks of up to 1024 bytes until read reports -1 at the
                    // end of the entry.
                    byte[] buffer = new byte[1024];
                    int read = 0;
                    while ((read = zin.read(buffer)) != -1) {
                        bufout.write(buffer, 0, read);
                    }
                    zin.closeEntry();
                    // bufout still refers to the last entry's stream afterwards, so the finally
                    // block closes it again and ignores any IOException from that.
                    bufout.close();
                    fout.close();
                }
            }
            zin.close();
        } catch (Exception e) {
            e.printStackTrace();
            // Removing the folder lets a later UnzipFiles run, which extracts only when the folder
            // is missing, try again.
            deleteRecursive(unziplocation);
        } finally {
            if (bufout != null) {
                try { bufout.close(); } catch (IOException ignored) { }
            }
            if (zin != null) {
                try { zin.close(); } catch (IOException ignored) { }
            }
        }

    }

    /**
     * Deletes children before their parent because File.delete removes only empty directories. A
     * plain file has a null listing and is deleted at once. Failed deletes are not reported.
     */
    private void deleteRecursive(File f) {
        File[] children = f.listFiles();
        if (children != null) {
            for (File c : children) {
                deleteRecursive(c);
            }
        }
        f.delete();
    }

    /**
     * Creates a folder for a directory entry, resolved under destination. A path outside
     * destination, or one that cannot be made canonical, is skipped. mkdirs also creates any
     * missing parent folders.
     */
    public void hanldeDirectory(String dir) {
        File f = new File(destination + dir);
        try {
            if (!isWithinDestination(f)) {
                return;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        if (!f.isDirectory()) {
            f.mkdirs();
        }
    }

    /**
     * Compares canonical paths, so "." and ".." segments and symbolic links are resolved first. An
     * empty destination means the current directory. The separator suffix keeps a sibling such as
     * ".../Htmls2" from matching the base ".../Htmls".
     */
    private boolean isWithinDestination(File target) throws IOException {
        String base = new File(destination.isEmpty() ? "." : destination).getCanonicalPath();
        String path = target.getCanonicalPath();
        return path.equals(base) || path.startsWith(base + File.separator);
    }

    String toast_flg;
    /**
     * Set by saveDcrbutton and by UnzipFiles whenever the first file name of a title contains
     * ".zip".
     */
    boolean zipFlag = false;
    /**
     * Opens the slides of one title. It requires Elearn_Det rows, records the view through
     * generateDwr, fetches the record id, and starts Edetail_Swither. It does not extract
     * anything; zip content is expected to have been extracted by UnzipFiles already.
     */
    public void saveDcrbutton(String title_code) {
        String[] detFiles = mDb.getUserData("Elearn_Det", "c_image_filename","c_title_code = " + title_code, "");
        // Without detail rows nothing is recorded and only the message is shown.
        if (detFiles.length == 0) {
            isEmpty("Edetail Slides for the selected item is not downloaded. Please select other item, if any, or download the data from the \"Menu Option\"");
            return;
        }
        // Must come before the record lookup below, because it sets the item_code and date fields
        // that the lookup matches on.
        generateDwr(title_code);
        String imageFileName="";
        // Only the first file name of the title decides whether it is a zip and which archive is
        // passed on.
        imageFileName = detFiles[0];
        zipFlag =false;

        if(imageFileName.contains(".zip"))
        {
            zipFlag = true;
            File zipFile = new File(getApplicationContext().getFilesDir().getAbsolutePath() + File.separator + "Htmls");
            String zipPath = zipFile.toString() + "/"+imageFileName;
            destination = zipFile.getAbsolutePath() + "/";
            String destination1 = destination +imageFileName.substring(0, imageFileName.lastIndexOf('.'));

            File file = new File(destination1);
            file.exists();

        }
        Intent i = new Intent(Activity_Dcr_Cat.this, Edetail_Swither.class);

        SharedPreferences.Editor edt = pref.edit();

        // commit writes synchronously, so the flag is stored before the next screen starts.
        edt.putBoolean("Pending Data", false);
        edt.commit();

        // Stays "0" when the lookup finds no row: indexing the empty result throws, and the empty
        // catch keeps the default. For example, in demo mode generateDwr writes nothing, so unless
        // a non-demo tap earlier today created the row, "0" is sent.
        String dcrNo = "0";
        try {
            dcrNo = mDb.getUserData("Elearn_dwr_edet", "_id","c_item_code = '" + item_code + "' and d_date = '" + date + "' and c_title_code = '" + title_code + "' and c_doc_cat_code = '" + d_cat_code + "' and b_flag = 'false'", "_id")[0];


        }catch(Exception ex){}

        i.putExtra("dcr_no", dcrNo);
        i.putExtra("item_code", item_code);
        i.putExtra("TitleCode", title_code);
        i.putExtra("doc_cat_code", d_cat_code);
        i.putExtra("repdate", date);
        // Non-zip titles get an empty string rather than no extra, so the receiver always finds
        // the key.
        if(imageFileName.contains(".zip")) {
            i.putExtra("htmlZip_file", imageFileName);
        }else {
            i.putExtra("htmlZip_file","");
        }
        i.putExtra("demo_mode", tog_demo.getText().toString());
        // In demo mode the user must confirm first. Continue starts the next screen without
        // finish, so this one stays underneath. The other two branches finish this screen, passing
        // "yes" for audio recording only when the "recording" preference is "1".
        if (tog_demo.getText().toString().equalsIgnoreCase("ON")) {

            final Intent j = i;

            AlertDialog dlg = new AlertDialog.Builder(Activity_Dcr_Cat.this).setTitle("Message").setIcon(R.drawable.ggsfa04).setMessage("Demo mode is selected, data will not be saved.").setNeutralButton("Continue", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {

                    startActivity(j);
                }

            }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            }).create();
            // The dialog cannot be dismissed by back or outside taps and is placed at the right
            // edge, centred vertically.
            dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dlg.setCancelable(false);
            dlg.setCanceledOnTouchOutside(false);
            WindowManager.LayoutParams wmlp = dlg.getWindow().getAttributes();
            wmlp.gravity = Gravity.RIGHT | Gravity.CENTER;
            dlg.getWindow().setAttributes(wmlp);
            dlg.show();

        } else if (pref.getString("recording", "n.a").equalsIgnoreCase("1")) {
            i.putExtra("audioRec", "yes");
            startActivity(i);
            finish();
        } else {
            i.putExtra("audioRec", "no");
            startActivity(i);
            finish();
        }

    }

    /**
     * Like onCreate, this reloads categories from ELEARN_MASTER joined with ELEARN_CATEGORY, so
     * only categories that have a name row are listed.
     */
    View.OnClickListener mClickListener = new View.OnClickListener() {
        // Never updated, so the list opens with no item pre-selected each time.
        int itemChecked = -1;
        AlertDialog dialog = null;

        @Override
        public void onClick(View v) {

            if (v.getId() == R.id.txt_edet_cat) {

                // Loading the category codes and their names
                spin_cat_code = mDb.rawQuery("SELECT DISTINCT C_DOC_CAT FROM ELEARN_MASTER EM JOIN ELEARN_CATEGORY EC ON EM.C_DOC_CAT =EC.C_CODE ", "c_doc_cat");
                spin_category = new String[spin_cat_code.length];
                for (int i = 0; i < spin_cat_code.length; i++) {
                    spin_category[i] = mDb.rawQuery("SELECT DISTINCT C_CODE, C_NAME FROM " + "ELEARN_CATEGORY" + " WHERE C_CODE = '" + spin_cat_code[i] + "'", "c_name")[0];
                }
                dialog = new AlertDialog.Builder(Activity_Dcr_Cat.this).setTitle("Select Category").setSingleChoiceItems(spin_category, itemChecked, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Same rule as the tile grid: re-picking the shown name does nothing.
                        // Unlike the tile path, the label and tile grid are left visible. The
                        // dialog closes in every case.
                        if (!cat_sel.getText().toString().equalsIgnoreCase(spin_category[which])) {
                            cat_sel.setText(spin_category[which]);
                            cat_sel.setTag(spin_cat_code[which]);
                            categoryBundle.putString("category", cat_sel.getText().toString());
                            categoryBundle.putString("category_code", cat_sel.getTag().toString());
                            d_cat_code = spin_cat_code[which];
                            if (cat_sel.getText().toString().equalsIgnoreCase("")) {
                                grid.setVisibility(View.INVISIBLE);
                            } else {
                                grid.setVisibility(View.VISIBLE);
                                populateGrid(d_cat_code);
                            }
                        }
                        dialog.dismiss();

                    }
                }).create();

                // The dialog is placed at the right edge, centred vertically.
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                WindowManager.LayoutParams wmlp1 = dialog.getWindow().getAttributes();
                wmlp1.gravity = Gravity.RIGHT | Gravity.CENTER;
                dialog.getWindow().setAttributes(wmlp1);

                dialog.show();

            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The menu key opens MenuDialog with request code 12. The key is still passed to super, so
        // default handling also runs.
        if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_MENU)) {
            Intent i = new Intent(Activity_Dcr_Cat.this, MenuDialog.class);
            startActivityForResult(i, 12);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, so code 13 from any request starts the logout. A thread
        // counts threadCounter to 100, then dismisses the progress dialog, opens SFAActivity and
        // finishes this screen.
        if (resultCode == 13) {
            threadCounter = 0;
            ProgressDialog pDlg = new ProgressDialog(this);
            final ProgressDialog pdlg = ProgressDialog.show(Activity_Dcr_Cat.this, "", "Logging out from the application");
            final Thread t = new Thread(new Runnable() {

                @Override
                public void run() {

                    for (int i = 0; i < 100; i++) {
                        threadCounter++;
                    }
                    if (threadCounter == 100) {
                        pdlg.dismiss();

                        Intent iLogin;
                        iLogin = new Intent(Activity_Dcr_Cat.this, SFAActivity.class);
                        startActivity(iLogin);
                        finish();
                    }
                }
            });
            t.start();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The MyApplication timer is cancelled here and restarted in onPause, so it runs only
        // while this screen is not in front.
        MyApplication.timer.cancel();
        gpsTracker = new GPSTracker(Activity_Dcr_Cat.this);

        // Checks run in order, and each failure returns early: pending logout first, then location
        // availability, then a changed time setting.
        if (MyApplication.isLogout) {
            MyApplication.exitApp(this, this);
            return;
        }

        if (!gpsTracker.canGetLocation()) {
            // GPS or Network is not enabled
            // Ask user to enable GPS/network in settings
            gpsTracker.showSettingsAlert();
            return;
        }

        if(MyApplication.isTimeSettingChanged(this,Activity_Dcr_Cat.this))
            return;

        MyApplication.isLogout=false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        MyApplication.timer.start();
    }

    /**
     * Keeps the screen on while running. In the background it counts Elearn_dwr_edet rows not yet
     * sent and checks whether the host from the "company" preference is reachable. The progress
     * strings it publishes only reach onProgressUpdate, which only calls super, so the user sees
     * just the loading dialog.
     */
    public class Task extends AsyncTask<String, String, Void> {

        ProgressDialog pdlg;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            pdlg = ProgressDialog.show(Activity_Dcr_Cat.this, "Please wait", "Loading...");

        }


        @Override
        protected Void doInBackground(String... param) {

            String[] b = mDb.checkDataNotSend("Elearn_dwr_edet", "_id", "b_flag");

            // When the key is missing, the check uses the default host given here.
            if (AppFunction.checkInternet(pref.getString("company", "www.server.example"))) {

                MESSAGE = "Checking updates....";
                publishProgress("checkingupdate");

                if (b.length > 0)
                    publishProgress("network available");
            } else {

                if (b.length > 0)
                    publishProgress("network not available");
            }

            return null;
        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // The keep-on flag and the dialog are cleared here, on the UI thread, once
            // doInBackground returns.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            pdlg.dismiss();

        }

    }

    /**
     * Rows returned by getData in populateGrid; each element of each row is treated as a title
     * code by UnzipFiles.
     */
    public List<String[]> titleCodeZip1;

    /**
     * Extracts the zip content for each title code on a background thread. It sets the zipFlag
     * and destination fields as saveDcrbutton does; saveDcrbutton decides from its own file name,
     * and both set destination to the same Htmls folder.
     */
    class UnzipFiles extends AsyncTask<List<String[]>, Void, Void> {
        ProgressDialog pDlg;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();


            pDlg = new ProgressDialog(Activity_Dcr_Cat.this);
            pDlg.show();
        }

        @Override
        protected Void doInBackground(List<String[]>... params) {

            // Every element of every row is taken as a title code; params[0] is the single list
            // passed to execute.
            for (int i = 0; i < params[0].size(); i++) {
                for (int j = 0; j < params[0].get(i).length; j++)
                    UnzipFiles(params[0].get(i)[j]);
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            pDlg.dismiss();
        }

        /**
         * Extracts the zip of one title when its first file name contains ".zip". The target
         * folder is the file name without its extension, so "intro.zip" goes to ".../Htmls/intro".
         * Since unzip deletes that folder on failure, a failed archive is tried again on the next
         * run.
         */
        void UnzipFiles(String title_Code) {
            String imageFileName="";
            imageFileName = mDb.getUserData("Elearn_Det", "c_image_filename","c_title_code = " + title_Code, "")[0];
            zipFlag =false;

            if(imageFileName.contains(".zip"))
            {
                zipFlag = true;
                File zipFile = new File(getApplicationContext().getFilesDir().getAbsolutePath() + File.separator + "Htmls");
                String zipPath = zipFile.toString() + "/"+imageFileName;
                for (int i = 0; i < fileList.size(); i++) {
                }
                destination = zipFile.getAbsolutePath() + "/";
                // lastIndexOf('.') is never -1 here, because the name contains ".zip".
                String destination1 = destination +imageFileName.substring(0, imageFileName.lastIndexOf('.'));

                // Unzip only if the target folder does not exist yet
                File file = new File(destination1);
                if (!file.exists())
                    unzip(zipPath, destination1);

            }

        }
    }

    /**
     * Draws one tile per title from the parallel arrays; getItem and getItemId return placeholders
     * because the listeners use position directly.
     */
    public class ImageAdapter extends BaseAdapter {
        Context mContext;
        LinearLayout act_cat_edt_lyt;

        public ImageAdapter(Context c, LinearLayout act_cat_edt_lyt) {
            mContext = c;
            this.act_cat_edt_lyt = act_cat_edt_lyt;
        }

        @Override
        public int getCount() {
            return title_codes.length;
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
        public View getView(final int position, View convertView, ViewGroup parent) {

            ViewHolder holder;
            // Recycled views keep their holder in the tag, so inflation and findViewById run only
            // for new views.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.thumbnail_image, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.imageView = (ImageView) convertView.findViewById(R.id.ivProductLogo);
            holder.txt = (TextView) convertView.findViewById(R.id.txtProductTitle);

            StringBuilder b = new StringBuilder();
            // The label is item then title in brackets, for example "Tab A" and "Dose" give "Tab
            // A(Dose)".
            b.append(item_names[position]).append("(").append(title_names[position]).append(")");

            holder.txt.setText(b.toString());
            holder.txt.setTag(title_codes[position]);

            // A title turns red when any Elearn_dwr_edet row exists for it in this category today,
            // whatever its b_flag. Otherwise the colors captured at inflation are restored, which
            // matters because a recycled view may still be red.
            String[] s = mDb.getUserData("Elearn_dwr_edet", "_id", "c_title_code = '" + title_codes[position] + "' and c_doc_cat_code = '" + d_cat_code + "' and d_date = '" + new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + "'", "_id");
            if (s.length > 0)
                holder.txt.setTextColor(Color.RED);
            else
                holder.txt.setTextColor(holder.defaultColors);


            // The image and the label run the same check. When Elearn_modified_date_cat has an
            // N_FLAG 0 row for '102E', a warning is shown whose OK still calls saveDcrbutton.
            // Otherwise the title opens only if it has Elearn_Det rows.
            holder.imageView.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    String[] nFlag = mDb.rawQuery("select n_flag from Elearn_modified_date_cat where N_FLAG = 0 and c_table_index = '102E'", "n_flag");
                    String[] Elearn_det = mDb.getUserData("Elearn_Det", "_id", "c_title_code = '" + title_codes[position] + "'", "_id");
                    if (nFlag.length > 0) {
                        AlertDialog dlg = new AlertDialog.Builder(Activity_Dcr_Cat.this).setTitle("Message").setIcon(R.drawable.ggsfa04).setMessage("Doctor Category master is not downloaded properly. You can download the image from the \"Menu Option\"").setNeutralButton("OK", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                saveDcrbutton(title_codes[position]);
                            }

                        }).create();
                        dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        WindowManager.LayoutParams wmlp = dlg.getWindow().getAttributes();

                        // Dialogs from this grid sit at the left edge, centred vertically.
                        wmlp.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;

                        dlg.getWindow().setAttributes(wmlp);
                        dlg.show();
                    } else {
                        if (Elearn_det.length > 0) {
                            saveDcrbutton(title_codes[position]);
                        } else {
                            AlertDialog dlg = new AlertDialog.Builder(Activity_Dcr_Cat.this).setTitle("Message").setIcon(R.drawable.ggsfa04).setMessage("Edetail Slides for the selected item is not downloaded. Please select other item, if any, or download the data from the \"Menu Option\"").setNeutralButton("OK", new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    dialog.dismiss();
                                }

                            }).create();
                            dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            WindowManager.LayoutParams wmlp = dlg.getWindow().getAttributes();

                            wmlp.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;

                            dlg.getWindow().setAttributes(wmlp);
                            dlg.show();
                        }
                    }
                }
            });
            // Same logic as the image listener above.
            holder.txt.setOnClickListener(new View.OnClickListener() {

                public void onClick(View arg0) {

                    String[] nFlag = mDb.rawQuery("select n_flag from Elearn_modified_date_cat where N_FLAG = 0 and c_table_index = '102E'", "n_flag");
                    String[] Elearn_det = mDb.getUserData("Elearn_Det", "_id", "c_title_code = '" + title_codes[position] + "'", "_id");
                    if (nFlag.length > 0) {
                        AlertDialog dlg = new AlertDialog.Builder(Activity_Dcr_Cat.this).setTitle("Message").setIcon(R.drawable.ggsfa04).setMessage("Doctor Category master is not downloaded properly. You can download the image from the \"Menu Option\"").setNeutralButton("OK", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                saveDcrbutton(title_codes[position]);
                            }

                        }).create();
                        dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        WindowManager.LayoutParams wmlp = dlg.getWindow().getAttributes();

                        wmlp.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;

                        dlg.getWindow().setAttributes(wmlp);
                        dlg.show();
                    } else {
                        if (Elearn_det.length > 0) {
                            saveDcrbutton(title_codes[position]);
                        } else {
                            AlertDialog dlg = new AlertDialog.Builder(Activity_Dcr_Cat.this).setTitle("Message").setIcon(R.drawable.ggsfa04).setMessage("Edetail Slides for the selected item is not downloaded. Please select other item, if any, or download the data from the \"Menu Option\"").setNeutralButton("OK", new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    dialog.dismiss();
                                }

                            }).create();
                            dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            WindowManager.LayoutParams wmlp = dlg.getWindow().getAttributes();

                            wmlp.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;

                            dlg.getWindow().setAttributes(wmlp);
                            dlg.show();
                        }
                    }
                }
            });
            return convertView;
        }
    }

    /**
     * Draws one category tile per entry of spin_category, in upper case. Tapping the label or the
     * image selects the category exactly as the gvCategory item listener does; the listeners use
     * position, not the tag.
     */
    public class ImageAdapter1 extends BaseAdapter {
        Context mContext;

        public ImageAdapter1(Context c) {
            mContext = c;
        }

        @Override
        public int getCount() {
            return spin_category.length;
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
        public View getView(final int position, View convertView, ViewGroup parent) {

            final ViewHolder holder;
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.thumbnail_image_category, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {

                holder = (ViewHolder) convertView.getTag();
            }

            holder.imageView = (ImageView) convertView.findViewById(R.id.ivProductLogo);
            holder.txt = (TextView) convertView.findViewById(R.id.txtProductTitle);
            // Only the display is upper-cased; the stored and compared names keep their original
            // case.
            holder.txt.setText(spin_category[position].toUpperCase());
            holder.txt.setTag(spin_cat_code[position].toUpperCase());
            holder.txt.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    if (!cat_sel.getText().toString().equalsIgnoreCase(spin_category[position])) {
                        cat_sel.setText(spin_category[position]);
                        cat_sel.setTag(spin_cat_code[position]);
                        categoryBundle.putString("category", cat_sel.getText().toString());
                        categoryBundle.putString("category_code", cat_sel.getTag().toString());
                        d_cat_code = spin_cat_code[position];
                        if (cat_sel.getText().toString().equalsIgnoreCase("")) {
                            grid.setVisibility(View.INVISIBLE);
                        } else {
                            tvCategory.setVisibility(View.GONE);
                            grid.setVisibility(View.VISIBLE);
                            populateGrid(d_cat_code);
                            gvCategory.setVisibility(View.GONE);
                        }
                    }

                }

            });
            holder.imageView.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    if (!cat_sel.getText().toString().equalsIgnoreCase(spin_category[position])) {
                        cat_sel.setText(spin_category[position]);
                        cat_sel.setTag(spin_cat_code[position]);
                        categoryBundle.putString("category", cat_sel.getText().toString());
                        categoryBundle.putString("category_code", cat_sel.getTag().toString());
                        d_cat_code = spin_cat_code[position];
                        if (cat_sel.getText().toString().equalsIgnoreCase("")) {
                            grid.setVisibility(View.INVISIBLE);
                        } else {
                            tvCategory.setVisibility(View.GONE);
                            grid.setVisibility(View.VISIBLE);
                            populateGrid(d_cat_code);
                            gvCategory.setVisibility(View.GONE);
                        }
                    }

                }

            });
            return convertView;
        }
    }

    /**
     * Holds the two views of a tile and the label's original colors, read once at inflation so
     * ImageAdapter can undo the red marking.
     */
    static class ViewHolder {

        ImageView imageView;

        TextView txt;

        ColorStateList defaultColors;

        ViewHolder(View view) {

            imageView = (ImageView) view.findViewById(R.id.ivProductLogo);

            txt = (TextView) view.findViewById(R.id.txtProductTitle);

            defaultColors = txt.getTextColors();

        }

    }

}
