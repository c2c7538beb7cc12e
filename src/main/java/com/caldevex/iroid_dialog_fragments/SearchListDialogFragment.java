package com.caldevex.iroid_dialog_fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldevex.iroid_adapters.ListItemAdapter;
import com.caldevex.iroid_pojo.fmcg.ListItem;
import com.caldevex.sfa.R;

import java.util.ArrayList;

/**
 * Shows ListItem names with a search box above them. ListItemAdapter reports the picked name and
 * code, with this dialog's tag, to the target fragment's OnListDialogItemClickListener and closes
 * the dialog.
 */
public class SearchListDialogFragment extends DialogFragment implements View.OnClickListener {

    RecyclerView rvSearchItems;
    EditText etSearch;
    ArrayList<ListItem> itemList;
    ListItemAdapter adapter;
    String title;
    String tag_dialog;

    public SearchListDialogFragment() {
        // Empty constructor is required for DialogFragment
        // Make sure not to add arguments to the constructor
        // Use `newInstance` instead as shown below
    }

    /**
     * Items go into the arguments as a parcelable list so they survive recreation.
     */
    public static SearchListDialogFragment newInstance(ArrayList<ListItem> items, String msg) {
        Log.e("sfa","SearchListDialogFragment|iroid_dialog_fragments");
        SearchListDialogFragment frag = new SearchListDialogFragment();
        frag.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.MyAlertDialogStyle);
        Bundle args = new Bundle();
        args.putParcelableArrayList("list_item", items);
        args.putString("title", msg);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public Dialog onCreateDialog ( Bundle savedInstanceState) {
        itemList = getArguments().getParcelableArrayList("list_item");
        title = getArguments().getString("title");
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_search_list, container,false);
        rvSearchItems = (RecyclerView) view.findViewById(R.id.rvSearchItems);
        etSearch = (EditText) view.findViewById(R.id.etSearch);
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

        rvSearchItems.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new ListItemAdapter(getActivity(), this, itemList, tag_dialog);
        rvSearchItems.setAdapter(adapter);
        addTextListener();
    }

    private void addTextListener() {
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Case-insensitive substring match on the name, always run against the full
                // itemList, so clearing the box shows every item again.
                String query = s.toString().toLowerCase();
                ArrayList<ListItem> filteredList = new ArrayList<>();

                for (int i = 0; i < itemList.size(); i++) {
                    if (itemList.get(i).getName().toLowerCase().contains(query)) {
                        filteredList.add(itemList.get(i));
                    }
                }
                adapter = new ListItemAdapter(getActivity(), SearchListDialogFragment.this, filteredList, tag_dialog);
                rvSearchItems.setAdapter(adapter);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the close icon uses this listener.
        dismiss();
    }
}
