/*
 * Shows a list of reasons for non-purchase in a dialog and reports the chosen one to a listener.
 * newInstance puts the reasons and a caller-supplied item position into the arguments, and
 * onCreateDialog reads them back. onCreateView inflates the shared list layout and wires the close
 * icon, and onActivityCreated fills the list with reason names. Tapping a row sends that row's
 * name, the reason's code and the stored position to the listener set through setListener, then
 * dismisses. The close icon only dismisses.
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
import com.caldevex.iroid_pojo.fmcg.ReasonForNonPurchase;
import com.caldevex.sfa.R;

import java.util.ArrayList;

public class ReasonForNonPurchaseListDialogFragment extends DialogFragment implements AdapterView.OnItemClickListener, View.OnClickListener {
    ListView mylist;
    String[] listItems;
    /**
     * Caller value that is passed back unchanged with every selection; it does not index the
     * reason list.
     */
    private int itemPosition;
    String title,tag_dialog;
    private ArrayList<ReasonForNonPurchase> reasonForNonPurchaseList;
    /**
     * Held only in this field, not in the arguments, so an instance without a listener still
     * dismisses on a row tap but reports nothing.
     */
    private OnListItemListDialogClickListener mListener;

    public static ReasonForNonPurchaseListDialogFragment newInstance(ArrayList<ReasonForNonPurchase> reasonForNonPurchaseList,int itemPosition) {
        Log.e("sfa", "ReasonForNonPurchaseListDialogFragment|iroid_dialog_fragments");
        ReasonForNonPurchaseListDialogFragment frag = new ReasonForNonPurchaseListDialogFragment();
        frag.setStyle(STYLE_NO_TITLE, R.style.MyAlertDialogStyle);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("list_reason_for_non_purchase",reasonForNonPurchaseList);
        bundle.putInt("item_position", itemPosition);
        frag.setArguments(bundle);
        return frag;
    }
    public void setListener(OnListItemListDialogClickListener listener){
        this.mListener = listener;
    }
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Reading the arguments here works because the DialogFragment lifecycle calls
        // onCreateDialog before onCreateView and onActivityCreated, and onActivityCreated is the
        // first place the list is used.
        reasonForNonPurchaseList = getArguments().getParcelableArrayList("list_reason_for_non_purchase");
        itemPosition = getArguments().getInt("item_position");
        return super.onCreateDialog(savedInstanceState);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_list, container, false);
        mylist = (ListView) view.findViewById(R.id.lvDialogItems);
        ImageView ivClose=(ImageView)view.findViewById(R.id.ivClose);
        TextView tvTitle=(TextView)view.findViewById(R.id.tvDialogTitle);
        tvTitle.setText(title);

        ivClose.setOnClickListener(this);

        tag_dialog=getTag();

        return view;
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        ArrayList<String> nameList=new ArrayList<>();
        // Names are copied in list order, so listItems[i] and reasonForNonPurchaseList.get(i)
        // always describe the same row; onItemClick depends on this. An empty list gives an empty
        // dialog with only the close icon.
        for(int i=0;i<reasonForNonPurchaseList.size();i++){
            nameList.add(reasonForNonPurchaseList.get(i).getcName());
        }
        listItems=nameList.toArray(new String[0]);


        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(),R.layout.row_dialog_list_item, listItems);
        mylist.setAdapter(adapter);
        mylist.setOnItemClickListener(this);
    }
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            if (mListener != null) {
                // i is the tapped row's adapter position, which is the same index in listItems and
                // in the reason list.
                mListener.onListListDialogSelected(listItems[i],reasonForNonPurchaseList.get(i).getcCode(),itemPosition);
            }
        // The dialog closes after every tap, whether or not a listener received the selection.
        dismiss();
    }

    @Override
    public void onClick(View view) {
        dismiss();
    }
}
