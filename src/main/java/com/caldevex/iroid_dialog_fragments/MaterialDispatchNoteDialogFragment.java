/*
 * Shows a title-less dispatch note layout that takes no arguments. initViews, called from
 * onCreateView, wires the close icon and the download text to this click listener. onClick then
 * dismisses for the close icon and calls downloadDispatchProof for the download text.
 */
package com.caldevex.iroid_dialog_fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldevex.sfa.R;

public class MaterialDispatchNoteDialogFragment extends DialogFragment implements View.OnClickListener {
    private String tag_dialog;

    public MaterialDispatchNoteDialogFragment() {

    }

    /**
     * No argument bundle is set, so getArguments returns null for this fragment, and this class
     * never reads it.
     */
    public static MaterialDispatchNoteDialogFragment newInstance() {
        Log.e("sfa", "MaterialDispatchNoteDialogFragment|iroid_dialog_fragments");
        MaterialDispatchNoteDialogFragment frag = new MaterialDispatchNoteDialogFragment();
        frag.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.MyAlertDialogStyle);
        return frag;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Returns the framework's default dialog. Its content is the view inflated in
        // onCreateView.
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_dispatch_details_note, container, false);
        initViews(view);
        //Get tag before dismiss
        tag_dialog = getTag();

        return view;
    }

    /**
     * The close icon and tvDownload are the only views given a click listener, so they are the
     * only ids onClick can receive.
     */
    private void initViews(View view) {
        ((ImageView) view.findViewById(R.id.ivClose)).setOnClickListener(this);
        TextView tvDispatchMode = (TextView) view.findViewById(R.id.tvDispatchMode);
        TextView tvDispatchDate = (TextView) view.findViewById(R.id.tvDispatchDate);
        TextView tvDispatchAddress = (TextView) view.findViewById(R.id.tvDispatchAddress);
        TextView tvDownload = (TextView) view.findViewById(R.id.tvDownload);
        tvDownload.setOnClickListener(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        // The close id dismisses the dialog, while the download id leaves it open.
        switch (v.getId()) {
            case R.id.ivClose:
                dismiss();
                break;

            case R.id.tvDownload:
                downloadDispatchProof();
                break;

        }
    }

    private void downloadDispatchProof() {
    }
}
