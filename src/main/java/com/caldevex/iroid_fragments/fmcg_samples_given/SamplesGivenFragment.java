/*
 * Screen where a user picks the items and quantities given as samples to a retailer and submits
 * them. On attach it takes the host as OnFragmentInteractionListener. In onCreate it reads the
 * retailer code and name from the arguments and creates a SamplesGivenFragmentController with
 * itself as callback. onCreateView binds views and asks the controller for the item list;
 * onGetItems stores that list, shows it in a SamplesGivenAdapter and wires the search box to
 * filter it by name. Tapping the bottom bar validates the full list, encodes the selected items
 * into a caret, tilde and pipe delimited string and sends it; a result of 1 shows a confirmation
 * and reloads the items.
 */
package com.caldevex.iroid_fragments.fmcg_samples_given;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.caldevex.iroid_adapters.SamplesGivenAdapter;
import com.caldevex.iroid_apis.FmcgGet;
import com.caldevex.iroid_apis.FmcgSet;
import com.caldevex.iroid_apis.request_fmcg_get.RequestFmcgGetBody;
import com.caldevex.iroid_apis.request_fmcg_get.RequestFmcgGetData;
import com.caldevex.iroid_apis.request_fmcg_get.RequestFmcgGetEnvelop;
import com.caldevex.iroid_apis.request_fmcg_set.RequestFmcgSetBody;
import com.caldevex.iroid_apis.request_fmcg_set.RequestFmcgSetData;
import com.caldevex.iroid_apis.request_fmcg_set.RequestFmcgSetEnvelop;
import com.caldevex.iroid_apis.response_fmcg_get.ResponseFmcgGetEnvelop;
import com.caldevex.iroid_apis.response_fmcg_set.ResponseFmcgSetEnvelop;
import com.caldevex.iroid_common_interfaces.OnFragmentInteractionListener;
import com.caldevex.iroid_pojo.fmcg.Item;
import com.caldevex.iroid_utils.AppPreference;
import com.caldevex.iroid_utils.Constants;
import com.caldevex.iroid_utils.DialogUtils;
import com.caldevex.sfa.R;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class SamplesGivenFragment extends Fragment implements View.OnClickListener,ISamplesGivenFragmentControllerCallback{
    /**
     * Read from the "retailer_code" argument and written first in the submitted data. It stays
     * null when the fragment has no arguments.
     */
    private String retailerCode;
    private String retailerName;

    private ISamplesGivenFragmentController iSamplesGivenFragmentController;
    private SamplesGivenAdapter adapter;
    /**
     * Full list from the last successful fetch, null until onGetItems runs. Only onGetItems
     * assigns it and the search filter never replaces it, so validation and submission see every
     * fetched item.
     */
    private List<Item> itemList;

    private LinearLayout linBottom;

    private RecyclerView rvSamplesGiven;

    private ProgressBar pbIndicator;

    private TextView tvHolderText;
    private EditText etSearch;

    /**
     * Host activity, set in onAttach and cleared in onDetach.
     */
    private OnFragmentInteractionListener mListener;
    private TextView tvSubmit;

    public SamplesGivenFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("sfa", "SamplesGivenFragment|iroid_fragments|fmcg_samples_given");
        // mListener is already set here because onAttach runs before onCreate; the host is asked
        // to show this screen's title.
        mListener.setChangeActivityTitle(R.string.title_activity_samples_given);
        if (getArguments() != null) {
            retailerCode = getArguments().getString("retailer_code");
            retailerName = getArguments().getString("retailer_name");
            Log.e("FROM_BEAT",retailerCode+"--"+retailerName);
        }
        // Created here, before onCreateView uses it to start the first item fetch.
        iSamplesGivenFragmentController = new SamplesGivenFragmentController(this);

    }

    /**
     * Builds, but does not run, the item-list request. Company id and fs code come from
     * AppPreference, the index number is the caller's, key is empty and data is the literal text
     * "null". The controller enqueues the returned Call.
     */
    private Call<ResponseFmcgGetEnvelop> getItemsToPopulate(String indexNumber) {
        RequestFmcgGetEnvelop envelop = new RequestFmcgGetEnvelop();
        RequestFmcgGetBody body = new RequestFmcgGetBody();
        RequestFmcgGetData data = new RequestFmcgGetData();
        data.setCompanyId(AppPreference.getInstance(getActivity()).getCompanyId());
        data.setFsCode(AppPreference.getInstance(getActivity()).getFsCode());
        data.setIndexNo(indexNumber);
        data.setKey("");
        data.setData("null");
        body.setMaterialRequestData(data);
        envelop.setBody(body);
        return Constants.getRetroFitClient().create(FmcgGet.class).request(envelop);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_fmcg_samples_given, container, false);
        // Views are bound first because getItemList calls onShowProgress synchronously, and that
        // needs pbIndicator.
        initViews(view);
        iSamplesGivenFragmentController.getItemList(getItemsToPopulate("117"));
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any host that is not an OnFragmentInteractionListener is rejected with a
        // RuntimeException, so mListener is set between onAttach and onDetach.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    private void initViews(View view) {
        linBottom = (LinearLayout) view.findViewById(R.id.linBottom);
        // The bottom bar acts as the submit button, and onClick matches its id.
        linBottom.setOnClickListener(this);

        rvSamplesGiven = (RecyclerView)view.findViewById(R.id.rvSamplesGiven);
        rvSamplesGiven.setLayoutManager(new LinearLayoutManager(getActivity()));

        pbIndicator = (ProgressBar)view.findViewById(R.id.pbIndicator);
        tvHolderText = (TextView)view.findViewById(R.id.tvHolderText);
        etSearch = (EditText)view.findViewById(R.id.etSearch);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linBottom:
                // the item list is only there once the request has answered
                if (itemList != null && itemList.size() > 0)
                    if (validateData())
                        iSamplesGivenFragmentController.saveSamplesGiven(submitSamplesGiven());
                break;
        }
    }

    /**
     * Builds the save request with the same company id and fs code as the fetch, index number
     * "210", and the encoded selection from getData.
     */
    private Call<ResponseFmcgSetEnvelop> submitSamplesGiven() {
        RequestFmcgSetEnvelop envelop = new RequestFmcgSetEnvelop();
        RequestFmcgSetBody body = new RequestFmcgSetBody();
        RequestFmcgSetData data = new RequestFmcgSetData();
        data.setCompanyId(AppPreference.getInstance(getActivity()).getCompanyId());
        data.setFsCode(AppPreference.getInstance(getActivity()).getFsCode());
        data.setIndexNo("210");
        data.setKey("");
        data.setData(getData());
        body.setMaterialRequestData(data);
        envelop.setBody(body);
        return Constants.getRetroFitClient().create(FmcgSet.class).request(envelop);
    }

    // Format: retailerCode^itemCode~quantity|itemCode~quantity|...
    private String getData() {
        StringBuilder sb = new StringBuilder();
        sb.append(retailerCode);
        sb.append("^");
        // Reads the full list kept in the field, so items hidden by the search box are still
        // included.
        List<Item> itemList = this.itemList;
        Item item;
        for (int i = 0; i < itemList.size(); i++) {
            item = itemList.get(i);
            // Only selected items with a non-null quantity are written, and an empty quantity is
            // sent as 0. Example: retailer R1, selected A with "5", unselected B and selected C
            // with "" give "R1^A~5|C~0|", with a trailing pipe.
            if (item.getQuantity() != null && item.is_selected()) {
                sb.append(item.getcItemCode());
                sb.append("~");
                if (item.getQuantity().length() > 0)
                    sb.append(item.getQuantity());
                else sb.append("0");
                sb.append("|");
            }
        }
        Log.d("DATA", sb.toString());
        return sb.toString();
    }

    /**
     * Returns true only when at least one item is selected and each selected item has a non-empty
     * quantity. Any non-empty text passes; it is not checked to be numeric.
     */
    private boolean validateData() {
        boolean isValid = true;
        boolean isItemSelected = false;
        List<Item> itemList = this.itemList;
        for (int i = 0; i< itemList.size(); i++) {
            Item item = itemList.get(i);
            if (item.is_selected()) {
                if (item.is_selected() && item.getQuantity()==null) {
                    isItemSelected = true;
                    isValid = false;
                } else if (item.is_selected() && item.getQuantity().length() <= 0) {
                    isItemSelected = true;
                    isValid = false;
                } else if (item.is_selected() && item.getQuantity().length() > 0) {
                    isItemSelected = true;
                } else {
                    isItemSelected = true;
                    isValid = false;
                }
            }
        }
        // Example: selected items with "3" and "" raise only the quantity alert and return false.
        // With no selection, only "Select any item" shows, because isValid stays true.
        if (!isItemSelected) {
            DialogUtils.showAlertDialog(getActivity(), "Select any item");
        }

        if (!isValid) {
            DialogUtils.showAlertDialog(getActivity(), "Please enter quantity for selected item");
        }

        return isValid && isItemSelected;
    }

    /**
     * Fetches the item list from the server again after a successful submission. onGetItems then
     * swaps in the new list and adapter.
     */
    private void resetAllViews() {
        iSamplesGivenFragmentController.getItemList(getItemsToPopulate("117"));
    }

    @Override
    public void onDismissProgress() {
        pbIndicator.setVisibility(View.GONE);
    }

    @Override
    public void onShowProgress() {
        pbIndicator.setVisibility(View.VISIBLE);
    }

    @Override
    public void onGetItems(List<Item> itemList) {
        Log.d("SIZEE", " " + itemList.size());

        // The fetched list becomes both the full list and the adapter's initial data, and then the
        // search watcher is attached.
        this.itemList = itemList;
        adapter = new SamplesGivenAdapter(getActivity(), itemList);
        rvSamplesGiven.setAdapter(adapter);
        addTextListener();
    }

    private void addTextListener() {
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Case-insensitive substring match on the item name; for example "Tea" matches
                // "green tea 100g". An empty query matches every item, so clearing the box shows
                // the full list again.
                String query = s.toString().toLowerCase();

                final List<Item> filteredItemList = new ArrayList<>();

                for (int i = 0; i < itemList.size(); i++) {
                    final String name = itemList.get(i).getcItemName().toLowerCase();
                    if (name.contains(query)) {
                        // The filtered list holds the same Item objects, not copies, so any change
                        // to an Item shown in the filtered view is also seen in the full list that
                        // getData reads.
                        filteredItemList.add(itemList.get(i));
                    }
                }
                // A new adapter is set for each text change rather than updating the old one.
                adapter = new SamplesGivenAdapter(getActivity(), filteredItemList);
                rvSamplesGiven.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                // An empty result shows the placeholder text "No item found" in place of the list.
                if (filteredItemList.size() <= 0) {
                    tvHolderText.setVisibility(View.VISIBLE);
                    tvHolderText.setText("No item found");
                } else
                    tvHolderText.setVisibility(View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    @Override
    public void onFailedResponse() {
    }

    @Override
    public void onSubmitSamplesGiven(String response) {
        // Receives the "value" string of the save reply. Only 1 counts as success, which shows a
        // confirmation and reloads the items; any other number shows an error alert.
        int value = Integer.parseInt(response);
        if (value == 1) {
            DialogUtils.showAlertDialog(getActivity(), "Samples given has been submitted.");
            resetAllViews();
        } else
            DialogUtils.showAlertDialog(getActivity(), "Some thing went wrong. Please try again");
    }

    /**
     * Shows AlertDialogFragment through the activity's support fragment manager under a fixed tag.
     */
    private void showAlertDialog() {
        AlertDialogFragment alertDialogFragment = AlertDialogFragment.newInstance();
        alertDialogFragment.show(getActivity().getSupportFragmentManager(), "tag_material_request_alert_fragment");
    }

    /**
     * Confirmation dialog whose close icon and OK button both dismiss it and finish the host
     * activity. onDismiss finishes the activity as well.
     */
    public static class AlertDialogFragment extends DialogFragment implements View.OnClickListener{

        private TextView tvAlert;

        public static AlertDialogFragment newInstance() {
            AlertDialogFragment alertDialogFragment = new AlertDialogFragment();
            // No-title style with the app's MyAlertDialogStyle theme.
            alertDialogFragment.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.MyAlertDialogStyle);
            return alertDialogFragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.dialog_fragment_alert, container, false);

            tvAlert = (TextView)view.findViewById(R.id.tvAlert);
            tvAlert.setText("Samples given has been submited.");

            ImageView ivClose = (ImageView)view.findViewById(R.id.ivClose);
            ivClose.setOnClickListener(this);

            Button btOk = (Button)view.findViewById(R.id.btOk);
            btOk.setOnClickListener(this);

            return view;
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            super.onDismiss(dialog);
            getActivity().finish();

        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ivClose:
                    dismiss();
                    getActivity().finish();
                    break;

                case R.id.btOk:
                    dismiss();
                    getActivity().finish();
                    break;
            }
        }
    }

}
