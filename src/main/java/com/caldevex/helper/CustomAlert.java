/*
 * Shows a modal message dialog built from a layout, with an OK button and an optional Cancel
 * button, and reports OK taps to a listener set through setDialogResult. The listener is read at
 * click time, so it can be set before or after singleChoiceAlert is called, as long as that
 * happens before the tap.
 */
package com.caldevex.helper;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.caldevex.sfa.R;

public class CustomAlert {
    Context mContext;
    OnCustomClickListener dialogResult;

    public interface OnCustomClickListener {
        void onOkClickListener();

        void onCancelClickListener();
    }

    public void setDialogResult(OnCustomClickListener dialogResult) {
        this.dialogResult = dialogResult;
    }

    public CustomAlert(Context context) {
        Log.e("helper", "CustomAlert");
        mContext = context;
    }

    /**
     * Each call creates a new dialog; back press and outside taps cannot close it, so only the
     * buttons do.
     */
    public void singleChoiceAlert(String title, String message, boolean showCancelButton) {
        final Dialog lDialog = new Dialog(mContext,
                android.R.style.Theme_Translucent_NoTitleBar);
        lDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        lDialog.setContentView(R.layout.lyt_alertdialog);
        Button btnCancel = (Button) lDialog.findViewById(R.id.btn_cancel);
        Button btnOk = (Button) lDialog.findViewById(R.id.btn_ok);

        TextView mtxtMessage = (TextView) lDialog
                .findViewById(R.id.txt_alertmessage);
        TextView mtxtTitle = (TextView) lDialog.findViewById(R.id.txt_alerttitle);

        mtxtMessage.setText(message);
        mtxtTitle.setText(title);


        WindowManager.LayoutParams attr_p = lDialog.getWindow().getAttributes();
        attr_p.windowAnimations = R.style.DialogAnimation;

        lDialog.setCancelable(false);
        lDialog.setCanceledOnTouchOutside(false);
        // A failure to show is only printed; the method still goes on to size the window and
        // attach the listeners.
        try {
            lDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!showCancelButton) {
            btnCancel.setVisibility(View.GONE);
        }
        // Width is 300 dp turned into pixels and rounded, e.g. 900 px at 480 dpi; height wraps the
        // content.
        lDialog.getWindow().setLayout(Math.round(CommonFunction.convertDpToPixel(300, mContext)), ViewGroup.LayoutParams.WRAP_CONTENT);
        btnOk.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                lDialog.dismiss();
                if (dialogResult != null) {
                    dialogResult.onOkClickListener();
                }
            }
        });

        // Cancel only dismisses; onCancelClickListener is never called from this class.
        btnCancel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                lDialog.dismiss();
            }
        });

    }


}
