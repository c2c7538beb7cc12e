/*
 * Lets the user pick one ApprovalConfirmationType by its status name. It hands back the name, the
 * type's status flag and a caller-supplied itemPosition through a listener set with setListener.
 * The list and the position come from the argument bundle in onCreateDialog. onActivityCreated
 * turns the types into display strings after onCreateView has found the ListView. The listener is
 * held only in a field rather than in the bundle or a target fragment, so a recreated dialog
 * closes on selection without reporting it.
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

import com.caldevex.iroid_common_interfaces.OnListItemListDialogClickListener;
import com.caldevex.iroid_pojo.material_request.ApprovalConfirmationType;
import com.caldevex.sfa.R;

import java.util.ArrayList;

public class ListItemListDialogFragment extends DialogFragment implements AdapterView.OnItemClickListener, View.OnClickListener {

    ListView mylist;
    /**
     * Row i of the list shows element i's status name, so one position indexes both this list and
     * listItems.
     */
    private ArrayList<ApprovalConfirmationType> approvalConfirmationTypes;
    String[] listItems;
    String title;
    String tag_dialog;
    /**
     * An opaque value echoed back to the listener, so the caller knows which of its own rows
     * opened this dialog. It is not an index into approvalConfirmationTypes.
     */
    private int itemPosition;
    private OnListItemListDialogClickListener mListener;

    public ListItemListDialogFragment() {
        // Empty constructor is required for DialogFragment
        // Make sure not to add arguments to the constructor
        // Use `newInstance` instead as shown below
    }

    /**
     * The types go as parcelables under "list_approval_confirmation_item" and the position under
     * "item_position". Call setListener on the returned instance before showing it to receive the
     * selection.
     */
    public static ListItemListDialogFragment newInstance(ArrayList<ApprovalConfirmationType> approvalConfirmationTypes, int itemPosition) {
        Log.e("sfa", "ListItemListDialogFragment|iroid_dialog_fragments");
        ListItemListDialogFragment frag = new ListItemListDialogFragment();
        frag.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.MyAlertDialogStyle);
        Bundle args = new Bundle();
        args.putParcelableArrayList("list_approval_confirmation_item", approvalConfirmationTypes);
        args.putInt("item_position", itemPosition);
        frag.setArguments(args);
        return frag;
    }

    public void setListener(OnListItemListDialogClickListener listener) {
        mListener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        approvalConfirmationTypes = getArguments().getParcelableArrayList("list_approval_confirmation_item");
        // A missing "item_position" key reads as 0.
        itemPosition = getArguments().getInt("item_position");
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_list, container, false);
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
        ArrayList<String> strings = new ArrayList<>();
        // A null list, from a missing bundle key, throws here. An empty list shows an empty dialog
        // that only the close icon can dismiss.
        for (int i = 0; i < approvalConfirmationTypes.size(); i++) {
            strings.add(approvalConfirmationTypes.get(i).getStatusName());
        }
        listItems = strings.toArray(new String[0]);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), R.layout.row_dialog_list_item, listItems);
        mylist.setAdapter(adapter);
        mylist.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // mListener is set only by setListener, so it is null after the dialog is recreated.
        if (mListener != null)
            mListener.onListListDialogSelected(listItems[position], approvalConfirmationTypes.get(position).getStatusFlag(), itemPosition);
        dismiss();
    }

    /**
     * Wired only to the close icon, so it dismisses without calling mListener.
     */
    @Override
    public void onClick(View v) {
        dismiss();
    }
}
