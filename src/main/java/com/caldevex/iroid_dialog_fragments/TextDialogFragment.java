package com.caldevex.iroid_dialog_fragments;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.caldevex.iroid_common_interfaces.OnTextDialogClickListener;
import com.caldevex.sfa.R;

/**
 * Collects free text and hands it, with this dialog's tag, to the target fragment's
 * OnTextDialogClickListener. The tag tells the target which field the text is for.
 */
public class TextDialogFragment extends DialogFragment implements View.OnClickListener{

    private String tag_dialog;
    private EditText etDescription;

    public TextDialogFragment() {

    }

    public static TextDialogFragment newInstance() {
        Log.e("sfa","TextDialogFragment|iroid_dialog_fragments");
        TextDialogFragment frag = new TextDialogFragment();
        frag.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.MyAlertDialogStyle);
        return frag;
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivClose:
                dismiss();
                break;

            case R.id.btOk:
                // The target fragment must implement OnTextDialogClickListener, otherwise this
                // cast throws ClassCastException.
                OnTextDialogClickListener listener = (OnTextDialogClickListener) getTargetFragment();
                listener.setTextDialogSelection(etDescription.getText().toString(), tag_dialog);
                dismiss();
                break;
        }
    }
}
