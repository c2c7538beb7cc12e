/*
 * Collects free text for a caller-identified row. OK passes the entered text and the itemPosition
 * given to newInstance to the listener set through setListener, and the close icon just dismisses.
 * The position comes from the argument bundle in onCreateDialog. The listener is held only in a
 * field, so after recreation OK closes the dialog without reporting.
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
import android.widget.EditText;
import android.widget.ImageView;

import com.caldevex.iroid_common_interfaces.OnListItemTextDialogClickListener;
import com.caldevex.sfa.R;

public class ListItemTextDialogFragment extends DialogFragment implements View.OnClickListener{

    private String tag_dialog;
    private EditText etDescription;
    /**
     * A value supplied by the caller and returned unchanged, so it can match the text to its own
     * row.
     */
    private int itemPosition;
    private OnListItemTextDialogClickListener mlistener;

    public ListItemTextDialogFragment() {

    }

    /**
     * Only the position is stored in arguments. Set the listener with setListener after creating
     * the instance.
     */
    public static ListItemTextDialogFragment newInstance(int itemPosition) {
        Log.e("sfa","ListItemTextDialogFragment|iroid_dialog_fragments");
        ListItemTextDialogFragment frag = new ListItemTextDialogFragment();
        frag.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.MyAlertDialogStyle);
        Bundle args = new Bundle();
        args.putInt("item_position", itemPosition);
        frag.setArguments(args);
        return frag;
    }

    public void setListener(OnListItemTextDialogClickListener listener) {
        mlistener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Reads 0 if "item_position" was never set.
        itemPosition = getArguments().getInt("item_position");
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_edit_text, container, false);
        etDescription = (EditText) view.findViewById(R.id.etDescription);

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
        switch (v.getId()) {
            case R.id.ivClose:
                dismiss();
                break;

            // Whatever the EditText holds is sent, including an empty string. Without a listener
            // the text is discarded and the dialog still closes.
            case R.id.btOk:

                if (mlistener != null) {
                    mlistener.onListTextDialogSelected(etDescription.getText().toString(), itemPosition);
                }

                dismiss();
                break;
        }
    }


}
