/*
 * Receives network task callbacks and passes a response whose stored index is "getcoreproduct" to
 * loadMtpViewResult. Errors show a toast posted to the main looper.
 */
package com.caldevex.sfa_mvc.controller.mtplistview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.caldevex.sfa_mvc.controller.mtplistview.interfaces.IMtpViewController;
import com.caldevex.sfa_mvc.network.interfaces.INetworkManagerXmalCalBack;
import com.caldevex.sfa_mvc.network.models.XmlDatas;
import com.caldevex.sfa_mvc.ui.callbacks.mtpview.IMtpViewControllerCallback;

public class MtpViewController implements INetworkManagerXmalCalBack, IMtpViewController {

    private IMtpViewControllerCallback mCallback;
    private Context mContext;
    /**
     * Nothing in this class changes it, and "0000" does not match "getcoreproduct", so responses
     * are ignored while it holds this value.
     */
    private String mIndex = "0000";

    public MtpViewController(IMtpViewControllerCallback callback, Context context) {
        this.mContext=context;
        mCallback=callback;
    }

    @Override
    public void xmlServiceCallingResponse(String result) {
        // The comparison ignores case.
        if (mIndex.equalsIgnoreCase("getcoreproduct")) {
            loadMtpViewResult(result);
        }

    }

    @Override
    public void onError(String result) {
        somethingHappened(mContext);
    }

    @Override
    public void loadMtpView(XmlDatas mXmlDatas) {
    }

    public void somethingHappened(final Context context) {
        // Posted to the main looper because onError may be called from the task's background
        // thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, "No Network Available.", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void loadMtpViewResult(String result) {

    }
}
