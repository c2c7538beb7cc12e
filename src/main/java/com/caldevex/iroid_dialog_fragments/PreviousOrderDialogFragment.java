/*
 * Shows a title-less dialog listing PreviousOrder entries in a RecyclerView through
 * PreviousOrderAdapter. The orders and a title come from the argument bundle in onCreateDialog,
 * and onCreateView builds the list from them. Each time the fragment resumes, onResume widens the
 * dialog window to the full parent width and sizes its height to the content.
 */
package com.caldevex.iroid_dialog_fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.caldevex.iroid_adapters.PreviousOrderAdapter;
import com.caldevex.iroid_pojo.fmcg.PreviousOrder;
import com.caldevex.sfa.R;

import java.util.ArrayList;

public class PreviousOrderDialogFragment extends DialogFragment implements View.OnClickListener {
    private String title;
    /**
     * Filled in onCreateDialog and passed to the adapter in onCreateView. A missing
     * "prev_order_list" key leaves it null when the adapter receives it.
     */
    private ArrayList<PreviousOrder> previousOrders;
    private String tag_dialog;

    public PreviousOrderDialogFragment() {

    }

    /**
     * Orders travel as parcelables under "prev_order_list", so PreviousOrder must be Parcelable.
     */
    public static PreviousOrderDialogFragment newInstance(String msg, ArrayList<PreviousOrder> previousOrders) {
        Log.e("sfa", "PreviousOrderDialogFragment|iroid_dialog_fragments");
        PreviousOrderDialogFragment frag = new PreviousOrderDialogFragment();
        frag.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.MyAlertDialogStyle);
        Bundle args = new Bundle();
        args.putString("title", msg);
        args.putParcelableArrayList("prev_order_list", previousOrders);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        title = getArguments().getString("title");
        previousOrders = getArguments().getParcelableArrayList("prev_order_list");
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_previous_order, container, false);
        RecyclerView mPreviousOrderRV = (RecyclerView) view.findViewById(R.id.rvPreviousOrder);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mPreviousOrderRV.setLayoutManager(layoutManager);
        PreviousOrderAdapter previousOrderAdapter = new PreviousOrderAdapter(getActivity(), previousOrders);
        mPreviousOrderRV.setAdapter(previousOrderAdapter);

        //Get tag before dismiss
        tag_dialog = getTag();

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * The window exists only after the dialog is created, so resizing happens here rather than in
     * onCreateView. Doing it on every resume re-applies the size if the window was recreated.
     * getAttributes returns a WindowManager.LayoutParams, so the cast back succeeds.
     */
    @Override
    public void onResume() {
        ViewGroup.LayoutParams layoutParams = getDialog().getWindow().getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getDialog().getWindow().setAttributes((WindowManager.LayoutParams) layoutParams);
        super.onResume();

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }
}
