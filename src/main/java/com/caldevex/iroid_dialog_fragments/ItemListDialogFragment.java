/*
 * Shows a titled list of Item names and reports the tapped Item to the target fragment, which must
 * implement OnItemListDialogClickListener. Data moves from newInstance's bundle to fields in
 * onCreateDialog. onCreateView then sets the title and the close icon. onActivityCreated, which
 * runs after the view exists, builds the name array and the adapter. The selected Item goes back
 * together with the tag captured in onCreateView, so a caller sharing one listener across several
 * dialogs can tell them apart.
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

import com.caldevex.iroid_common_interfaces.OnItemListDialogClickListener;
import com.caldevex.iroid_pojo.fmcg.Item;
import com.caldevex.sfa.R;

import java.util.ArrayList;

public class ItemListDialogFragment extends DialogFragment implements AdapterView.OnItemClickListener,View.OnClickListener {

     ListView mylist;
     ArrayList<Item>itemList;
     String []listItems;
    String title;
    String tag_dialog;
    public ItemListDialogFragment() {
        // Empty constructor is required for DialogFragment
        // Make sure not to add arguments to the constructor
        // Use `newInstance` instead as shown below
    }

    /**
     * Items travel as parcelables under "list_item" and the title under "title". Item must
     * therefore be Parcelable for the bundle to accept it.
     */
    public static ItemListDialogFragment newInstance(ArrayList<Item> items, String msg) {
        Log.e("sfa","ItemListDialogFragment|iroid_dialog_fragments");
        ItemListDialogFragment frag = new ItemListDialogFragment();
        frag.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.MyAlertDialogStyle);
        Bundle args = new Bundle();
        args.putParcelableArrayList("list_item",items);
        args.putString("title", msg);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public Dialog onCreateDialog ( Bundle savedInstanceState) {
        // A missing "list_item" key leaves itemList null, and the loop in onActivityCreated then
        // throws.
        itemList = getArguments().getParcelableArrayList("list_item");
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

        // Names are added in itemList order, so a list position indexes itemList directly in
        // onItemClick.
        ArrayList<String> list = new ArrayList<String>();
        for(int i =0; i<itemList.size(); i++){
            list.add(itemList.get(i).getcItemName());
        }
        listItems = list.toArray(new String[0]);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), R.layout.row_dialog_list_item, listItems);
        mylist.setAdapter(adapter);
        mylist.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The cast requires a target fragment implementing OnItemListDialogClickListener. Without
        // a target, the call on the null listener throws before dismiss.
        OnItemListDialogClickListener listener = (OnItemListDialogClickListener) getTargetFragment();
        listener.onItemListDialogSelection(itemList.get(position), tag_dialog);
        dismiss();

    }

    /**
     * Only the close icon registers this listener, so any call here closes the dialog without a
     * selection.
     */
    @Override
    public void onClick(View v) {
        dismiss();
    }
}
