/*
 * Shows a titled RecyclerView of names and codes built by PopUpListAdapter, plus a close icon that
 * dismisses it. newInstance packs the two lists and the title, and onCreateDialog unpacks them
 * into fields. onCreateView uses those fields to set the title and build the adapter. Any
 * selection handling belongs to PopUpListAdapter, since this class registers no item callback.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.caldevex.iroid_adapters.PopUpListAdapter;
import com.caldevex.sfa.R;

import java.util.ArrayList;

/**
 * No constructor is declared, so the implicit public no-argument one lets the framework recreate
 * this fragment from its arguments.
 */
public class PopUpListFragment extends DialogFragment {
    RecyclerView mylist;
    ArrayList<String> item_code;
    ArrayList<String> item_name;
    String[] listItems;
    String title;
    String tag_dialog;
    PopUpListAdapter adapter;

    /**
     * Both lists are handed unchanged to PopUpListAdapter. Their expected pairing is whatever that
     * adapter assumes.
     */
    public static PopUpListFragment newInstance(ArrayList<String> item_name, ArrayList<String> item_code, String msg) {
        Log.e("sfa", "PopUpListFragment|iroid_dialog_fragments");
        PopUpListFragment frag = new PopUpListFragment();
        frag.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.MyAlertDialogStyle);
        Bundle args = new Bundle();
        args.putStringArrayList("list_item_name", item_name);
        args.putStringArrayList("list_item_code", item_code);
        args.putString("title", msg);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // These fields must be filled before onCreateView, which passes them to the adapter. The
        // framework creates the dialog first, which guarantees that.
        item_name = getArguments().getStringArrayList("list_item_name");
        item_code = getArguments().getStringArrayList("list_item_code");
        title = getArguments().getString("title");
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragments, container, false);
        mylist = (RecyclerView) view.findViewById(R.id.lvDialogItems);
        ImageView ivClose = (ImageView) view.findViewById(R.id.ivClose);
        TextView tvTitle = (TextView) view.findViewById(R.id.tvDialogTitle);

        tvTitle.setText(title);
        // A RecyclerView lays out no rows without a layout manager, so this must be set for the
        // list to appear.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mylist.setLayoutManager(layoutManager);
        adapter = new PopUpListAdapter(getActivity(), item_name, item_code);
        mylist.setAdapter(adapter);
        // The close icon is the only way this class itself dismisses the dialog.
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }
}
