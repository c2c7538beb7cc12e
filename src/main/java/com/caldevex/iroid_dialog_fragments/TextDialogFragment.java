package com.caldevex.iroid_dialog_fragments;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.caldevex.iroid_common_interfaces.OnListItemTextDialogClickListener;
import com.caldevex.iroid_common_interfaces.OnTextDialogClickListener;
import com.caldevex.sfa.R;

/**
 * ListItemTextDialogFragment's text box, answering instead to the target fragment's
 * OnTextDialogClickListener with the text and this dialog's tag, which tells the target which
 * field the text is for.
 */
public class TextDialogFragment extends ListItemTextDialogFragment implements OnListItemTextDialogClickListener {

    public static TextDialogFragment newInstance() {
        TextDialogFragment frag = new TextDialogFragment();
        frag.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.MyAlertDialogStyle);
        // No row position; the parent reads it from the arguments.
        frag.setArguments(new Bundle());
        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setListener(this);
    }

    /** Called on OK before the dialog closes, while the tag is still set. */
    @Override
    public void onListTextDialogSelected(String text, int from) {
        ((OnTextDialogClickListener) getTargetFragment()).setTextDialogSelection(text, getTag());
    }
}
