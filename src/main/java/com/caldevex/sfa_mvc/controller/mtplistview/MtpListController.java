/*
 * Sends a request through NetworkManagerXml and, when a reply for the "ShowMTPDetails" index
 * arrives, parses three row sets from the XML, inserts each row into one of three local tables,
 * then reports "Success" to the UI callback. The index of the latest loadMtpListView call is kept
 * in mIndex, and both callbacks read it to decide whether to act, so that call must come first.
 * Every error posts a toast, and for that same index it also reports "ServerError".
 */
package com.caldevex.sfa_mvc.controller.mtplistview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.caldevex.database.LocalDatabase;
import com.caldevex.sfa.MyApplication;
import com.caldevex.sfa.XMLfunctions;
import com.caldevex.sfa_mvc.controller.mtplistview.interfaces.IMtpListController;
import com.caldevex.sfa_mvc.network.classes.NetworkManagerXml;
import com.caldevex.sfa_mvc.network.interfaces.INetworkManagerXmalCalBack;
import com.caldevex.sfa_mvc.network.models.XmlDatas;
import com.caldevex.sfa_mvc.ui.callbacks.mtplist.IMtpListControllerCallback;

import java.util.ArrayList;
import java.util.HashMap;

public class MtpListController implements INetworkManagerXmalCalBack,IMtpListController {

    private IMtpListControllerCallback mCallback;
    private Context mContext;
    /**
     * Index of the last request sent; "0000" matches no branch, so callbacks that arrive before
     * any loadMtpListView call do nothing.
     */
    private String mIndex = "0000";
    /**
     * Database taken from MyApplication at construction; rows from each successful response are
     * inserted into it.
     */
    LocalDatabase mDb;

    public MtpListController(IMtpListControllerCallback callback,Context context) {
        this.mContext=context;
        mCallback=callback;
        mDb = MyApplication.mDb;
    }

    @Override
    public void xmlServiceCallingResponse(String result) {
        // The match ignores case, so "showmtpdetails" is handled too; a response for any other
        // index is dropped.
        if (mIndex.equalsIgnoreCase("ShowMTPDetails")) {
            loadMtpListDatas(result);
        }
    }

    @Override
    public void onError(String result) {
        // The same toast is shown whatever reason string the task passes in.
        somethingHappened(mContext);
        // The task passes no response after an error, so the list is shown from the stored rows
        // here, posted to the main looper for the same reason as the toast.
        if (mIndex.equalsIgnoreCase("ShowMTPDetails")) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    mCallback.onMtpListResponse("ServerError");
                }
            });
        }
    }

    @Override
    public void loadMtpListView(XmlDatas mXmlDatas) {
        // The index is stored before the task starts so the later callbacks can tell which request
        // they answer; a second call before the first reply replaces it.
        mIndex = mXmlDatas.getIndex();
        // The task calls back into this object through xmlServiceCallingResponse or onError.
        new NetworkManagerXml(this,mXmlDatas,mContext).execute();
    }

    /**
     * onError can arrive from the task's background thread, so the toast is posted to the main
     * looper instead of being shown directly.
     */
    public void somethingHappened(final Context context) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, "No Network Available.", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void loadMtpListDatas(String result) {
        // The task reports these markers through onError and no longer forwards them, so this
        // check does not fire for its results.
        if (result.equalsIgnoreCase("responseError")
                || result.equalsIgnoreCase("requestError")) {
            mCallback.onMtpListResponse("ServerError");
        } else {
            // The same XML is parsed three times, once per row tag; the field names and count
            // passed here must match the keys read in the loops below.
            ArrayList<HashMap<String, String>> dashboard_list = XMLfunctions
                    .ParseData(result, new String[]{

                                    "D_Date", "c_subarea_code"},
                            "Mastersrow", 2);

            ArrayList<HashMap<String, String>> doctor_list = XMLfunctions
                    .ParseData(result, new String[]{

                                    "D_Date", "subarea", "C_Doc_Code",
                                    "C_Note", "n_type"},
                            "Mastersrow1", 5);

            ArrayList<HashMap<String, String>> product_list = XMLfunctions
                    .ParseData(result, new String[]{

                                    "D_Date", "subarea", "dsccode", "sample",
                                    "items", "qty", "n_type"},
                            "Mastersrow2", 7);

            for (HashMap<String, String> dash : dashboard_list) {
                // If a map lacks this key, get returns null and trim throws, so the remaining
                // inserts and the Success callback do not happen.
                String dateNo = dash.get("D_Date").trim();
                String subareacode = dash.get("c_subarea_code").trim();
                // The count passed equals the length of the column and value arrays, 2 here, 5 and
                // 7 in the loops below.
                mDb.insertData(2, new String[]{"D_DATE", "N_SUB_AREACODE"}, new String[]{dateNo, subareacode},
                        "Tbl_DATABASE_MTPLIST_HETERO");
            }
            for (HashMap<String, String> doc : doctor_list) {
                String dateNo = doc.get("D_Date").trim();
                String subareacode = doc.get("subarea").trim();
                String dcode = doc.get("C_Doc_Code").trim();
                String note = doc.get("C_Note").trim();
                String type = doc.get("n_type").trim();
                mDb.insertData(5, new String[]{"D_DATE", "N_SUB_AREACODE", "N_DOC_CODE", "c_note", "n_type"},
                        new String[]{dateNo, subareacode, dcode, note, type},
                        "Tbl_DATABASE_MTPLIST_DOCTOR");
            }
            for (HashMap<String, String> prof : product_list) {
                String dateNo = prof.get("D_Date").trim();
                String subareacode = prof.get("subarea").trim();
                String dsc = prof.get("dsccode").trim();
                String sample = prof.get("sample").trim();
                String item = prof.get("items").trim();
                String noqty = prof.get("qty").trim();
                String type = prof.get("n_type").trim();
                mDb.insertData(7, new String[]{"D_DATE", "N_SUB_AREACODE", "N_DS_CODE", "C_SAMPLE",
                                "C_ITEM", "N_QTY", "n_type"},
                        new String[]{dateNo, subareacode, dsc, sample, item, noqty, type},
                        "Tbl_DATABASE_MTPLIST_PRODUCT");
            }
            // Reached only after all three lists have been inserted, on the thread that delivered
            // the response.
            mCallback.onMtpListResponse("Success");
        }
    }
}
