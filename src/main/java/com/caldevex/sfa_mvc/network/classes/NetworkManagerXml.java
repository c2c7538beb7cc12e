package com.caldevex.sfa_mvc.network.classes;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.caldevex.application.AppFunction;
import com.caldevex.database.WebServiceConnecting;
import com.caldevex.helper.TransparentProgressDialog;
import com.caldevex.sfa.R;
import com.caldevex.sfa_mvc.network.interfaces.INetworkManagerXmalCalBack;
import com.caldevex.sfa_mvc.network.interfaces.INetworkManagerXml;
import com.caldevex.sfa_mvc.network.models.XmlDatas;

/**
 * An AsyncTask runs only once, so each request needs a new instance.
 */
public class NetworkManagerXml extends AsyncTask<String, String, String> implements INetworkManagerXml {
    private TransparentProgressDialog pdlg;

    private WebServiceConnecting webservice;
    private String toast_flg = "";
    private XmlDatas mXmlDatas;
    private Context mContext;
    private SharedPreferences pref;
    private INetworkManagerXmalCalBack mCallBack;
    private INetworkManagerXml iNetworkManagerXml;

    public NetworkManagerXml(INetworkManagerXmalCalBack callBack, XmlDatas mData, Context context) {

        this.mCallBack = callBack;
        webservice = new WebServiceConnecting();
        // Errors found in doInBackground go through onError below, which dismisses the dialog
        // before forwarding.
        iNetworkManagerXml = this;
        this.mXmlDatas=mData;
        this.mContext=context;
    }

    /**
     * Before starting background thread Show Progress Dialog
     */
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        try {
            pdlg = new TransparentProgressDialog(mContext, R.drawable.spinner_4);
            if (pdlg != null) {
                pdlg.show();
            }
            // doInBackground reads pref without a null check, so it must be set here.
            pref = mContext.getSharedPreferences("FSCODE", Context.MODE_PRIVATE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Calls the SOAP service with the stored company, field staff code and request data
     */
@Override
protected String doInBackground(String... args) {

    String result = "";
    // Connectivity is checked with the stored company value before any service call.
    if (AppFunction.checkInternet(pref.getString("company",
            "www.company.example"))) {
        // Parameter names and values are matched by position; the index and data come from
        // mXmlDatas.
        result = webservice.SoapAction(new String[] { "companyID",
                "fscode", "indexno", "data" },
                new String[] { pref.getString("companyid","n.a"),
                        pref.getString("fscode","n.a"), mXmlDatas.getIndex(),mXmlDatas.getData() },
                pref.getString("company","n.a"));

        // The error markers and "0" are reported as "no records"; onPostExecute then does not pass
        // the result on as a response.
        if (result.equalsIgnoreCase("responseError")
                || result.equalsIgnoreCase("requestError") || result.equalsIgnoreCase("serverError")) {

            toast_flg = "no records";
            iNetworkManagerXml.onError(toast_flg);
        } else if (result.equalsIgnoreCase(null)
                || result.equalsIgnoreCase("0")) {
            toast_flg = "no records";
            iNetworkManagerXml.onError(toast_flg);

        } else {
            toast_flg = "success message";

        }
    } else {
        // With no network the result stays empty and only onError is called.
        toast_flg = "nonetwork";
        iNetworkManagerXml.onError(toast_flg);

    }
    return result;

}

    /**
     * After completing background task Dismiss the progress dialog
     * **/
    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        try {
            if (pdlg != null) {
                pdlg.dismiss();
            }
            // Runs on the UI thread after dismissal, only for a result that was not reported
            // through onError; an exception thrown by the callback is only printed.
            if (toast_flg.equals("success message"))
                mCallBack.xmlServiceCallingResponse(result);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onError(String result) {
        try {
            if (pdlg != null) {
                pdlg.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // When called from doInBackground this runs on the worker thread, so callbacks must post
        // any UI work themselves.
        mCallBack.onError(result);
    }
}
