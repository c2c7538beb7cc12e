/*
 * Shows a title-less message dialog with a close icon and an OK button, and both buttons only
 * dismiss it. newInstance stores the message in the argument bundle. onCreateDialog copies it into
 * the message field. onCreateView then puts it into the TextView, which works because the support
 * DialogFragment builds its dialog before it inflates the content view. Arguments are restored
 * with the fragment, so the message survives recreation.
 */
package com.caldevex.iroid_dialog_fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldevex.sfa.R;

public class AlertDialogFragment extends DialogFragment implements View.OnClickListener {
    private String tag_dialog;
    private TextView tvAlert;
    private String message;

    public AlertDialogFragment() {
        // Empty constructor is required for DialogFragment
        // Make sure not to add arguments to the constructor
        // Use `newInstance` instead as shown below
    }

    /**
     * Use this factory instead of the constructor. The message goes under the "message" key, which
     * onCreateDialog reads back.
     */
    public static AlertDialogFragment newInstance(String msg) {
        Log.e("sfa","AlertDialogFragment|iroid_dialog_fragments");
        AlertDialogFragment frag = new AlertDialogFragment();
        frag.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.MyAlertDialogStyle);
        Bundle args = new Bundle();
        args.putString("message", msg);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public Dialog onCreateDialog ( Bundle savedInstanceState) {
        // Reading arguments here fills message before onCreateView needs it. An instance created
        // with the empty constructor and no setArguments gets a null bundle, and this line throws.
        message = getArguments().getString("message");
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_alert, container,false);
        tvAlert = (TextView) view.findViewById(R.id.tvAlert);
        tvAlert.setText(message);

        ((ImageView) view.findViewById(R.id.ivClose)).setOnClickListener(this);
        ((Button) view.findViewById(R.id.btOk)).setOnClickListener(this);

        //Get tag before dismiss
        tag_dialog = getTag();

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        // Both known ids lead to dismiss with no result reported. Clicks from any other view fall
        // through and do nothing.
        switch(v.getId()){
            case R.id.ivClose:
                dismiss();
                break;

            case R.id.btOk:
                dismiss();
                break;
        }

    }
}
