/*
 * Shows a titled list of names backed by a parallel list of codes. A tap reports the name, the
 * code at the same index, and the dialog tag to the target fragment implementing
 * OnListDialogItemClickListener. newInstance packs both lists and the title. onCreateDialog
 * unpacks them, onCreateView sets the title and close icon, and onActivityCreated binds the names
 * to the ListView once it exists. Entry i of item_name must correspond to entry i of item_code.
 */
package com.caldevex.iroid_dialog_fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.caldevex.iroid_common_interfaces.OnListDialogItemClickListener;
import com.caldevex.sfa.R;

import java.util.ArrayList;

public class ListDialogFragment extends DialogFragment implements AdapterView.OnItemClickListener,View.OnClickListener {

     ListView mylist;
     /**
      * Parallel to item_name: index i holds the code for the name shown at row i.
      */
     ArrayList<String> item_code;
     ArrayList<String> item_name;
     String []listItems;
    String title;
    String tag_dialog;

    public ListDialogFragment() {
        // Empty constructor is required for DialogFragment
        // Make sure not to add arguments to the constructor
        // Use `newInstance` instead as shown below
    }

    /**
     * The name list is shown and the code list is only returned on selection. Pass them in
     * matching order and length.
     */
    public static ListDialogFragment newInstance(ArrayList<String> item_name,ArrayList<String> item_code, String msg) {
        Log.e("sfa","ListDialogFragment|iroid_dialog_fragments");
        ListDialogFragment frag = new ListDialogFragment();
        frag.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.MyAlertDialogStyle);
        Bundle args = new Bundle();
        args.putStringArrayList("list_item_name",item_name);
        args.putStringArrayList("list_item_code",item_code);
        args.putString("title", msg);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public Dialog onCreateDialog ( Bundle savedInstanceState) {
        item_name = getArguments().getStringArrayList("list_item_name");
        item_code = getArguments().getStringArrayList("list_item_code");
        title = getArguments().getString("title");
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_list, container,false);
        mylist = (ListView) view.findViewById(R.id.lvDialogItems);
        ImageView ivClose = (ImageView) view.findViewById(R.id.ivClose);
        TextView tvTitle = (TextView) view.findViewById(R.id.tvDialogTitle);

        tvTitle.setText(title);
        ivClose.setOnClickListener(this);

        //Get tag before dismiss
        tag_dialog = getTag();

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The array is taken from item_name in order, so row positions line up with item_code
        // indexes.
        listItems = item_name.toArray(new String[0]);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), R.layout.row_dialog_list_item, listItems);
        mylist.setAdapter(adapter);
        mylist.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        OnListDialogItemClickListener listener = (OnListDialogItemClickListener) getTargetFragment();
        // Any exception from the lookup or the listener is printed, and the dialog still closes
        // below. This covers a code list shorter than the name list, a missing target, and a
        // target of another type.
        try {
            listener.onListDialogSelection(listItems[position],item_code.get(position), tag_dialog);
        } catch (Exception e) {
            e.printStackTrace();
        }
        dismiss();

    }

    /**
     * Only the close icon uses this listener, so it closes without reporting anything.
     */
    @Override
    public void onClick(View v) {
        dismiss();
    }
}
