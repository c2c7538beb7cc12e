/*
 * Decides which locally stored master tables need refreshing and then downloads them, with a set
 * of boolean fields acting as the plan shared by the two phases. A check method sets those fields:
 * checkUpdate for the main tables, or checkCatUpdate for the category tables. downloadUpdate or
 * downloadCatUpdate then reads them and makes one DownloadData call for each true field, in a
 * fixed order. The request methods post the company id, fscode, an index number and a date-based
 * data string through WebServiceConnecting, and set flag when the server reports an update. The
 * constructor leaves every field false, so a download call made before any check downloads nothing
 * and returns "success".
 */
package com.caldevex.working;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.webkit.MimeTypeMap;

import com.caldevex.database.LocalDatabase;
import com.caldevex.database.WebServiceConnecting;
import com.caldevex.sfa.XMLfunctions;

import java.io.File;

public class AutoUpdate {

    /**
     * Only the two request methods write this field, and they only ever set it to true. Nothing in
     * this class sets it back to false, so once true it stays true and every later check on this
     * object returns true.
     */
    boolean flag;
    WebServiceConnecting wbs;
    LocalDatabase mDb;
    Context mContext;

    /**
     * One switch per group of tables: true means the matching download runs in downloadUpdate.
     * doctor, edetail_master, slides and related_doc also choose the category downloads in
     * downloadCatUpdate. The switches are package-private, so code in this package can set them
     * directly.
     */
    boolean lockdays, worktype, workwith, subarea, dscaType,mtpUpdate,campTypeUpdate,campTopicUpdate, doctor, docCategory,docItemRate, chemist, stockist, others, role, doc_item_role,
    custdivmst, divmst, fmcg_rcpa, edetail_master, dcr_master, sample, expense, slides, related_doc;

    SharedPreferences pref;

    /**
     * The preferences supply companyid, fscode, the service address stored under company, and the
     * companyType and devType values that the check and download methods read.
     */
    public AutoUpdate(Context cntx, LocalDatabase localDatabase, SharedPreferences pre) {
        Log.e("working", "AutoUpdate");
        mContext = cntx;
        mDb = localDatabase;
        pref = pre;
        campTopicUpdate = false;
        campTypeUpdate = false;
        mtpUpdate = false;
        custdivmst = false;
        divmst = false;
        dscaType = false;
        fmcg_rcpa = false;
        slides = false;
        related_doc = false;
        expense = false;
        sample = false;
        dcr_master = false;
        edetail_master = false;
        others = false;
        chemist = false;
        stockist = false;
        lockdays = false;
        doc_item_role = false;
        role = false;
        docItemRate=false;
        docCategory = false;
        doctor = false;
        subarea = false;
        workwith = false;
        worktype = false;
        flag = false;
        wbs = new WebServiceConnecting();
    }

    /**
     * Marks almost every group for download without asking the server, then returns flag
     * unchanged. The result therefore reports only updates found by earlier request calls on this
     * object. expense is not touched here and keeps its current value, which is false unless set
     * from elsewhere in this package.
     */
    public boolean checkUpdate() {
        long startTimeMillis = java.lang.System.currentTimeMillis();

        lockdays = true;
        worktype = true;
        workwith = true;
        subarea = true;
        dscaType = true;
        custdivmst = true;
        divmst = true;
        mtpUpdate=true;
        campTypeUpdate=true;
        campTopicUpdate=true;
        doctor = true;
        docItemRate = true;
        docCategory = true;
        chemist = true;
        stockist = true;
         if (pref.getString("companyType", "").equalsIgnoreCase("FMCG")) {
            stockist = true;
        }
        others = true;
        role = true;
        doc_item_role = true;
        // A missing devType counts as "tab", so edetail_master, slides and related_doc default to
        // true; any other stored value turns all three off.
        if (pref.getString("devType", "tab").equalsIgnoreCase("tab")) {
            edetail_master=true;
        }
        else{
            edetail_master=false;
        }
        dcr_master = true;
        sample = true;
        fmcg_rcpa = true;
        if (pref.getString("devType", "tab").equalsIgnoreCase("tab")) {
            slides = true;
        }
        else{
            slides=false;
        }
        if (pref.getString("devType", "tab").equalsIgnoreCase("tab")) {
            related_doc = true;
        }
        else{
            related_doc=false;
        }
        long endTimeMillis = java.lang.System.currentTimeMillis();
        // Integer division gives whole seconds, so a run of 2,499 ms logs 2s.
        long timeTaken = (endTimeMillis - startTimeMillis) / 1000;
        Log.i("DEGIN 123: insertion time",
                "checkUpdate timeTaken=" + timeTaken + "s");
        return flag;
    }

    /**
     * Asks the server about the four category groups and sets each switch from its answer. Only
     * "update" turns a switch on; "noupdate" and "error" both turn it off, so a failed request
     * leaves that group out of downloadCatUpdate. The returned flag also reflects updates found by
     * earlier calls.
     */
    public boolean checkCatUpdate() {
        if (sendCatUpdateRequest("c_table_index = '102E'", "202E-U", doctor).equalsIgnoreCase("update")) {
            doctor = true;
        }
        else{
            doctor=false;
        }
        if (sendCatUpdateRequest("c_table_index = '105E'", "205E-U", edetail_master).equalsIgnoreCase("update")) {
            edetail_master = true;
        }
        else{
            edetail_master=false;
        }
        if (sendCatUpdateRequest("c_table_index = '106E'", "106E-U", slides).equalsIgnoreCase("update")) {
            slides= true;
        }
        else{
            slides=false;
        }
        if (sendCatUpdateRequest("c_table_index = '110E'", "110E-U", related_doc).equalsIgnoreCase("update")) {
            related_doc= true;
        }
        else{
            related_doc=false;
        }

        return flag;
    }

    /**
     * Builds the data string for one table index and asks the server whether newer data exists.
     * The condition is placed into SQL as a WHERE clause and must match at least one
     * Elearn_modified_date row, because only the first row is read.
     */
    public String sendUpdateRequest(String condition, String indexNo, boolean ibox) {
        // create update data
        String updateDate = null;
        // ifnull turns a null n_flag into "0", so a row with no flag takes the same path as a row
        // flagged 0.
        String[] dateRow = mDb.getData(
                "SELECT ifnull(n_flag, 0) FROM Elearn_modified_date WHERE "
                        + condition).get(0);
        // A zero flag answers "update" at once, with no server call, and flag is not set on this
        // path.
        if (dateRow[0].equalsIgnoreCase("0")) {
            updateDate = "update";
        } else {
            // Otherwise the stored d_date becomes the data string, and some index numbers add a
            // count around it. With d_date D and a count of 12, "205-U" sends "D~12", while
            // "106-U" and "202C-U" send "12~D".
            updateDate = mDb.getUserData("Elearn_modified_date", "d_date", condition, "_id")[0];
            if (indexNo.equalsIgnoreCase("205-U")) {
                updateDate = updateDate + "~"
                        + mDb.getSum("Select count(_id) count from elearn_master", "count");
            } else if (indexNo.equalsIgnoreCase("106-U")) {
                updateDate = mDb.getSum("Select count(_id) count from elearn_det where n_download_status = 1", "count") + "~"
                        + updateDate;
            } else if (indexNo.equalsIgnoreCase("110-U")) {
                mDb.getSum("Select count(_id) count from elearn_dwr_srd where n_download_status = 1", "count");
                // For "110-U" the data string sent is "1~D" for d_date D.
                updateDate = "1" + "~" + updateDate;
            } else if (indexNo.equalsIgnoreCase("202C-U")) {
                String chemistCount = mDb.getSum("Select count(_id) count from elearn_chemist", "count");
                Log.e("stockistttt", chemistCount);
                updateDate = chemistCount + "~"
                        + updateDate;
            }
            // Names and values are paired by position, so the two arrays must keep the same order.
            // A missing preference is sent as "n.a".
            String[] reportNames = {"companyID", "fscode", "indexno", "data"};
            String[] reportValues = {pref.getString("companyid", "n.a"),
                    pref.getString("fscode", "n.a"), indexNo, updateDate};
            String urls = pref.getString("company",
                    "n.a");
            String result = wbs.SoapAction(reportNames, reportValues,
                    urls);
            // A reply equal to any of these three strings, compared without regard to case, maps
            // to "error" and leaves flag as it was.
            if (result.equalsIgnoreCase("responseError")
                    || result.equalsIgnoreCase("requestError")
                    || result.equalsIgnoreCase("serverError")) {
                updateDate = "error";
            } else {
                // Only the first "updates" value under "Mastersrow" is read. "1" means an update
                // and also sets flag; any other value gives "noupdate".
                String[] upd = XMLfunctions.ParseData(result, "updates", "Mastersrow");
                if (upd[0].equalsIgnoreCase("1")) {
                    updateDate = "update";
                    flag=true;
                } else {
                    updateDate = "noupdate";
                }
            }
        }
        return updateDate;
    }

    /**
     * Performs the same exchange as sendUpdateRequest for the category tables, but always contacts
     * the server. There is no n_flag shortcut, and the first Elearn_modified_date_cat row that
     * matches the condition supplies the date.
     */
    public String sendCatUpdateRequest(String condition, String indexNo, boolean ibox) {
        // create update data
        String updateDate = null;
        updateDate = mDb
                .getUserData("Elearn_modified_date_cat", "d_date",
                        condition, "_id")[0];
        // Count placement follows sendUpdateRequest. "205E-U" appends the Elearn_Master_Cat count
        // after the date, while "106E-U" and "110E-U" put the count of downloaded rows first.
        // Other index numbers, such as "202E-U", send the date alone.
        if (indexNo.equalsIgnoreCase("205E-U")) {
            updateDate = updateDate + "~"
                    + mDb.getSum("Select count(_id) count from Elearn_Master_Cat", "count");
        } else if (indexNo.equalsIgnoreCase("106E-U")) {
            updateDate = mDb.getSum("Select count(_id) count from elearn_det_cat where n_download_status = 1", "count") + "~"
                    + updateDate;
        } else if (indexNo.equalsIgnoreCase("110E-U")) {
            updateDate = mDb.getSum("Select count(_id) count from elearn_dwr_srd_cat where n_download_status = 1 ", "count") + "~"
                            + updateDate;
        }

        String[] reportNames = {"companyID", "fscode", "indexno", "data"};
        String[] reportValues = {pref.getString("companyid", "n.a"),
                pref.getString("fscode", "n.a"), indexNo,
                updateDate};
        String urls = pref.getString("company",
                "n.a");
        String result = wbs.SoapAction(reportNames, reportValues, urls);
        // Only these two strings map to "error". Any other reply, "serverError" included, goes on
        // to parsing.
        if (result.equalsIgnoreCase("responseError")
                || result.equalsIgnoreCase("requestError")) {
            updateDate = "error";
        } else {
            String[] upd = XMLfunctions.ParseData(result, "updates", "Mastersrow");
            if (upd[0].equalsIgnoreCase("1")) {
                updateDate = "update";
                flag=true;
            } else {
                updateDate = "noupdate";
            }
        }
        return updateDate;
    }

    // download updates
    public String downloadUpdate() {
        long startTimeMillis = java.lang.System.currentTimeMillis();
        // status keeps the most recent result that is not "success". A failure does not stop later
        // groups, and a later failure overwrites an earlier one: if chemist returns A and sample
        // later returns B, the method returns B.
        String status = "success";
        String temp = "";
        DownloadData downData = new DownloadData(mDb, pref, mContext);
        if (lockdays) {
            temp = downData.downloadLockDays();
            if (!temp.equalsIgnoreCase("success"))
                status = temp;
        }
        Log.e("lockdays", status);
        if (worktype) {
            temp = downData.downloadworkType();
            if (!temp.equalsIgnoreCase("success"))
                status = temp;
        }
        Log.e("worktype", status);
        if (workwith) {
            temp = downData.downloadworkwith();
            if (!temp.equalsIgnoreCase("success"))
                status = temp;
        }
        Log.e("workwith", status);
        if (subarea) {
            temp = downData.downloadSubarea();
            if (!temp.equalsIgnoreCase("success"))
                status = temp;
        }
        Log.e("subarea", status);
        if (dscaType) {
            temp = downData.downloadDscaType();
            Log.e("tempStatusvvvvvvv", temp);
            // Outside FMCG companies, a successful download is followed by downloadIcon, whose
            // result replaces temp; FMCG companies run only the base download. mtpUpdate,
            // campTypeUpdate and campTopicUpdate repeat this pattern, so downloadIcon can run up
            // to four times in one call.
            if (!pref.getString(
                    "companyType", "").equalsIgnoreCase(
                    "FMCG")) {
                if (temp.equalsIgnoreCase("success"))
                temp = downData.downloadIcon();
            }

            if (!temp.equalsIgnoreCase("success")) {
                Log.e("temp2", temp);
                status = temp;
            }

        }
        Log.e("dscaType", status);

        if (mtpUpdate) {
            temp = downData.downloadMTP();
            if (!pref.getString(
                    "companyType", "").equalsIgnoreCase(
                    "FMCG")) {
                if (temp.equalsIgnoreCase("success"))
                    temp = downData.downloadIcon();
            }
            if (!temp.equalsIgnoreCase("success"))
                status = temp;
        }
        Log.e("mtpUpdate", status);
        if (campTypeUpdate) {
            temp = downData.downloadCampMst();
            if (!pref.getString(
                    "companyType", "").equalsIgnoreCase(
                    "FMCG")) {
                if (temp.equalsIgnoreCase("success"))
                    temp = downData.downloadIcon();
            }
            if (!temp.equalsIgnoreCase("success"))
                status = temp;
        }
        Log.e("campTypeUpdate", status);
        if (campTopicUpdate) {
            temp = downData.downloadCampTopic();
            if (!pref.getString(
                    "companyType", "").equalsIgnoreCase(
                    "FMCG")) {
                if (temp.equalsIgnoreCase("success"))
                    temp = downData.downloadIcon();
            }
            if (!temp.equalsIgnoreCase("success"))
                status = temp;
        }
        Log.e("campTopicUpdate", status);
        if (doctor) {
            temp = downData.downloadDoctor();
            if (!temp.equalsIgnoreCase("success"))
                status = temp;
        }
        Log.e("doctor", status);
        if (docCategory) {
            temp = downData.downloadCategory();
            if (!temp.equalsIgnoreCase("success"))
                status = temp;
        }
        Log.e("docCategory", status);
        if(docItemRate){
            temp = downData.downloadDocItemRateMst();
            if (!temp.equalsIgnoreCase("success"))
                status = temp;
        }
        Log.e("docItemRate", status);

        if (chemist) {
            temp = downData.downloadChemist();
            if (!temp.equalsIgnoreCase("success"))
                status = temp;
        }
        Log.e("chemist", status);
        if (stockist) {
            temp = downData.downloadStockist();
            if (!temp.equalsIgnoreCase("success"))
                status = temp;
        }
        Log.e("stockist", status);
        if (others) {
            temp = downData.downloadOthers();
            if (!temp.equalsIgnoreCase("success"))
                status = temp;
        }
        Log.e("others", status);
        if (role) {
            temp = downData.downloadRoleMst();
            if (!temp.equalsIgnoreCase("success"))
                status = temp;
        }
        Log.e("role", status);

        if (doc_item_role) {
            temp = downData.downloadDocRoleMst();
            if (!temp.equalsIgnoreCase("success"))
                status = temp;
        }
        Log.e("doc_item_role", status);


        if (custdivmst) {
            temp = downData.downloadCustDiveMst();
            if (!temp.equalsIgnoreCase("success"))
                status = temp;
        }
        Log.e("custdivmst", status);
        if (divmst) {
            temp = downData.downloadDiveMst();
            if (!temp.equalsIgnoreCase("success"))
                status = temp;
        }
        Log.e("divmst", status);
        if (fmcg_rcpa) {
            temp = downData.downloadCompPdt();
            if (!temp.equalsIgnoreCase("success"))
                status = temp;
        }
        Log.e("fmcg_rcpa", status);
        if (edetail_master) {
            temp = downData.downloadEPdt();
            // Cleanup runs only after downloadEPdt succeeds. It targets elearn_det rows whose
            // c_title_code has no match in elearn_master.
            if (temp.equalsIgnoreCase("success")) {
                // The file names are collected before the rows are deleted, because the delete
                // removes the only record of which files belonged to the dropped titles. Names
                // ending in .jpg are excluded by the query, so those files stay on disk.
                String[] menuImageName = mDb.rawQuery("select distinct c_image_filename from  elearn_det where c_title_code in " +
                        "( select t1.c_title_code from elearn_det t1 left join elearn_master t2 on t1.c_title_code = t2.c_title_code " +
                        "where t2.c_title_code is null) and c_image_filename not like '%.jpg'", "c_image_filename");
                mDb.deleteData("Elearn_Det", "c_title_code in ( select t1.c_title_code from elearn_det t1 " +
                        "left join elearn_master t2 on t1.c_title_code = t2.c_title_code " +
                        "where t2.c_title_code is null)");
                if (menuImageName.length > 0) {
                    File directory = new File(mContext.getFilesDir().getAbsolutePath()
                            + File.separator + "Videos");
                    File directoryApps = new File(mContext.getFilesDir()
                            .getAbsolutePath()
                            + File.separator
                            + "Application");
                    // Each name chooses its folder by extension: an apk goes to Application and
                    // anything else to Videos, both under the app's internal files directory.
                    // Files are matched by name without regard to case.
                    for (int i = 0; i < menuImageName.length; i++) {
                        File fileOrDirectory = null;
                        if (MimeTypeMap
                                .getFileExtensionFromUrl(menuImageName[i])
                                .equalsIgnoreCase("apk")) {
                            fileOrDirectory = directoryApps;
                        } else {
                            fileOrDirectory = directory;
                        }
                        // listFiles returns null for a folder that does not exist, and the
                        // exception that follows is caught and ignored. That name is then skipped
                        // and the loop moves on to the next one.
                        try {
                            for (File f : fileOrDirectory.listFiles()) {
                                if (f.isFile()) {
                                    if (f.getName().equalsIgnoreCase(
                                            menuImageName[i])) {
                                        if (f.exists()) {
                                            f.delete();
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                }
            }
            // The cleanup never changes temp; only the downloadEPdt result feeds status.
            if (!temp.equalsIgnoreCase("success"))
                status = temp;
        }
        Log.e("edetail_master", status);
        if (dcr_master) {
            temp = downData.downloadDcrPdt();
            if (!temp.equalsIgnoreCase("success"))
                status = temp;
        }
        Log.e("dcr_master", status);
        if (sample) {
            temp = downData.downloadSample();
            if (!temp.equalsIgnoreCase("success"))
                status = temp;
        }
        Log.e("sample", status);
        if (expense) {
            temp = downData.downloadExpense();
            if (!temp.equalsIgnoreCase("success"))
                status = temp;
        }
        Log.e("expense", status);
        // Outside FMCG companies, slide files are fetched only after the slide details download
        // succeeds. related_doc follows the same rule for PDF files.
        if (slides) {
            temp = downData.downloadSlideDetails();
            if (!pref.getString(
                    "companyType", "").equalsIgnoreCase(
                    "FMCG")) {
                if (temp.equalsIgnoreCase("success"))
                    temp = downData.downloadSlides();
            }

            if (!temp.equalsIgnoreCase("success"))
                status = temp;
        }
        Log.e("slides", status);
        if (related_doc) {
            temp = downData.downloadPdfDetails();
            if (!pref.getString(
                    "companyType", "").equalsIgnoreCase(
                    "FMCG")) {
                if (temp.equalsIgnoreCase("success"))
                    temp = downData.downloadPdf();
            }

            if (!temp.equalsIgnoreCase("success"))
                status = temp;
        }
        Log.e("related_doc", status);

        long endTimeMillis = java.lang.System.currentTimeMillis();
        long timeTaken = (endTimeMillis - startTimeMillis) / 1000;
        Log.i("DEGIN 123: insertion time", "downloadUpdate timeTaken=" + timeTaken + "s");
        return status;
    }

    // download category updates
    public String downloadCatUpdate() {
        String temp = "";
        String status = "success";
        DownloadData downData = new DownloadData(mDb, pref, mContext);
        if (doctor) {
            temp = downData.downloadCategory();
            if (!temp.equalsIgnoreCase("success"))
                status = temp;
        }
        if (edetail_master) {
            temp = downData.downloadCatEPdt();
            // Applies the same orphan cleanup as downloadUpdate to Elearn_Det_Cat and
            // Elearn_Master_Cat, deleting files from Cat Videos or Cat Application.
            if (temp.equalsIgnoreCase("success")) {
                String[] menuImageName = mDb.rawQuery("select distinct c_image_filename from  Elearn_Det_Cat where c_title_code in " +
                        "( select t1.c_title_code from Elearn_Det_Cat t1 left join Elearn_Master_Cat t2 on t1.c_title_code = t2.c_title_code " +
                        "where t2.c_title_code is null) and c_image_filename not like '%.jpg'", "c_image_filename");
                mDb.deleteData("Elearn_Det_Cat",
                        "c_title_code in ( select t1.c_title_code from Elearn_Det_Cat t1 " +
                                "left join Elearn_Master_Cat t2 on t1.c_title_code = t2.c_title_code " +
                                "where t2.c_title_code is null)");
                if (menuImageName.length > 0) {
                    File directory = new File(mContext.getFilesDir().getAbsolutePath()
                            + File.separator + "Cat Videos");
                    File directoryApps = new File(mContext.getFilesDir()
                            .getAbsolutePath()
                            + File.separator
                            + "Cat Application");
                    for (int i = 0; i < menuImageName.length; i++) {
                        File fileOrDirectory = null;
                        if (MimeTypeMap
                                .getFileExtensionFromUrl(menuImageName[i])
                                .equalsIgnoreCase("apk")) {
                            fileOrDirectory = directoryApps;
                        } else {
                            fileOrDirectory = directory;
                        }
                        // the directory may not exist yet
                        File[] files = fileOrDirectory.listFiles();
                        if (files == null)
                            continue;
                        for (File f : files) {
                            if (f.isFile()) {
                                if (f.getName().equalsIgnoreCase(
                                        menuImageName[i])) {
                                    if (f.exists()) {
                                        f.delete();
                                    }
                                }
                            }
                        }

                    }
                }
            }
            if (!temp.equalsIgnoreCase("success"))
                status = temp;
        }

        if (slides) {
            temp = downData.downloadCatSlideDetails();
            if (temp.equalsIgnoreCase("success")) {
                temp = downData.downloadCatSlides();
            }
            if (!temp.equalsIgnoreCase("success"))
                status = temp;
        }
        if (related_doc) {
            temp = downData.downloadCatPdfDetails();
            if (temp.equalsIgnoreCase("success")) {
                temp = downData.downloadCatPdf();
            }
            if (!temp.equalsIgnoreCase("success"))
                status = temp;
        }
        return status;
    }

}
