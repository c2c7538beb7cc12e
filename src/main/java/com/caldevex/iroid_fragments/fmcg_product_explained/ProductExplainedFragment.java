/*
 * Shows the product list loaded for one retailer and lets the user tick items, add remarks, filter
 * by name and then submit the ticked items. On view creation it builds a fetch request and hands
 * it to ProductExplainedFragmentController, which calls back onShowProgress, onGetItems and
 * onDismissProgress. onGetItems stores the full list, installs the adapter and starts the search
 * watcher. Tapping the bottom bar validates the ticked items against the full list, encodes them
 * into one delimited string and sends it through the same controller. A reply value of 1 clears
 * select-all and reloads the list; the host activity must implement OnFragmentInteractionListener.
 */
package com.caldevex.iroid_fragments.fmcg_product_explained;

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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.caldevex.iroid_adapters.ProductExplainedAdapter;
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

public class ProductExplainedFragment extends Fragment implements View.OnClickListener, IProductExplainedFragmentControllerCallback {

    /**
     * Read from the arguments "retailer_code" and "retailer_name"; both stay null without
     * arguments, and a null retailerCode is appended to the submitted data as the text "null".
     */
    private String retailerCode, retailerName;

    private TextView tvHolderText, tvSubmit;
    private EditText etSearch;
    private ProgressBar pbIndicator;
    private LinearLayout linBottom;
    private CheckBox cbSelectAll;
    private RecyclerView rvProductExplained;
    /**
     * Full list from the last load; the search builds filtered copies from it but never replaces
     * it, and submission reads only this list. It is null until the first load arrives.
     */
    private List<Item> itemList;

    private OnFragmentInteractionListener mListener;

    /**
     * Replaced on every load and on every search keystroke, so it holds only the items currently
     * shown.
     */
    private ProductExplainedAdapter adapter;

    private IProductExplainedFragmentController iProductExplainedFragmentController;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("sfa", "ProductExplainedFragment|iroid_fragments|fmcg_product_explained");
        // mListener is already set here because onAttach runs before onCreate.
        mListener.setChangeActivityTitle(R.string.title_activity_product_explined);
        if (getArguments() != null) {
            retailerCode = getArguments().getString("retailer_code");
            retailerName = getArguments().getString("retailer_name");
            Log.e("FROM_BEAT", retailerCode + "--" + retailerName);
        }

        // The controller holds this fragment as its callback, so its responses arrive through the
        // callback methods below.
        iProductExplainedFragmentController = new ProductExplainedFragmentController(this);

    }

    /**
     * Builds a fetch request from the stored company id and fs code, the given index, an empty key
     * and the literal text "null" as data, and returns the Retrofit call unsent so the controller
     * can enqueue it.
     */
    private Call<ResponseFmcgGetEnvelop> getItemsToPopulate(String indexNo) {
        RequestFmcgGetEnvelop fmcgGetEnvelop = new RequestFmcgGetEnvelop();
        RequestFmcgGetBody fmcgGetBody = new RequestFmcgGetBody();
        RequestFmcgGetData fmcgGetData = new RequestFmcgGetData();
        fmcgGetData.setCompanyId(AppPreference.getInstance(getActivity()).getCompanyId());
        fmcgGetData.setFsCode(AppPreference.getInstance(getActivity()).getFsCode());
        fmcgGetData.setIndexNo(indexNo);
        fmcgGetData.setKey("");
        fmcgGetData.setData("null");

        fmcgGetBody.setMaterialRequestData(fmcgGetData);
        fmcgGetEnvelop.setBody(fmcgGetBody);
        return Constants.getRetroFitClient().create(FmcgGet.class).request(fmcgGetEnvelop);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fmcg_product_explained, container, false);
        initViews(view);
        // Views are bound first because the load callbacks touch the progress bar and the
        // RecyclerView; the list is fetched again on every view creation.
        iProductExplainedFragmentController.getItemList(getItemsToPopulate("101"));
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            // Fails at attach time when the host lacks the listener, since onCreate calls it
            // immediately.
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    private void initViews(View view) {

        linBottom = (LinearLayout) view.findViewById(R.id.linBottom);
        linBottom.setOnClickListener(this);

        cbSelectAll = (CheckBox) view.findViewById(R.id.cbSelectAll);
        // No adapter exists yet on first creation, so the checkbox starts disabled until
        // onGetItems enables it.
        enableSelectAll();
        cbSelectAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    for (Item item : adapter.getItemList()) {
                        item.setIs_selected(true);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    for (Item item : adapter.getItemList()) {
                        item.setIs_selected(false);
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });

        rvProductExplained = (RecyclerView) view.findViewById(R.id.rvProductExplained);
        rvProductExplained.setLayoutManager(new LinearLayoutManager(getActivity()));

        pbIndicator = (ProgressBar) view.findViewById(R.id.pbIndicator);
        tvHolderText = (TextView) view.findViewById(R.id.tvHolderText);
        etSearch = (EditText) view.findViewById(R.id.etSearch);

    }

    // Select-all only works once the adapter holds the loaded items
    private void enableSelectAll() {
        if (adapter != null) {
            cbSelectAll.setEnabled(true);
        } else {
            cbSelectAll.setEnabled(false);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the bottom bar is registered with this listener.
        if (id == R.id.linBottom) {
            // itemList is the full loaded list, which validateData and getData read as well, so
            // items hidden by the search are still checked and sent.
            if (itemList != null && itemList.size() > 0 && validateData()) {
                iProductExplainedFragmentController.saveProductExplained(sendExpiryItemDetails());
            }
        }
    }

    /**
     * Packs the ticked items from getData into a save request with index "209" and the same
     * company id and fs code as the fetch, returning the call unsent.
     */
    private Call<ResponseFmcgSetEnvelop> sendExpiryItemDetails() {
        RequestFmcgSetEnvelop fmcgSetEnvelop = new RequestFmcgSetEnvelop();
        RequestFmcgSetBody fmcgSetBody = new RequestFmcgSetBody();
        RequestFmcgSetData fmcgSetData = new RequestFmcgSetData();
        fmcgSetData.setCompanyId(AppPreference.getInstance(getActivity()).getCompanyId());
        fmcgSetData.setFsCode(AppPreference.getInstance(getActivity()).getFsCode());
        fmcgSetData.setIndexNo("209");
        fmcgSetData.setKey("");
        fmcgSetData.setData(getData());

        fmcgSetBody.setMaterialRequestData(fmcgSetData);
        fmcgSetEnvelop.setBody(fmcgSetBody);
        return Constants.getRetroFitClient().create(FmcgSet.class).request(fmcgSetEnvelop);
    }

    // Format: retailerCode^itemCode~remark|itemCode~remark|...
    private String getData() {
        // Example: retailer "R1", with ticked items A (remark "ok") and B (no remark), gives
        // "R1^A~ok|B~No remarks mentioned|", which ends with a trailing pipe. Unticked items are
        // left out.
        StringBuilder builder = new StringBuilder();
        builder.append(retailerCode);
        builder.append("^");

        List<Item> items = itemList;
        for (int i = 0; i < items.size(); i++) {
            Item item = items.get(i);
            if (item.is_selected()) {
                builder.append(item.getcItemCode());
                builder.append("~");
                if (item.getRemark() != null) {
                    if (item.getRemark().length() > 0) {
                        // Delimiter characters in a remark become spaces, so a remark such as
                        // "a|b" cannot split the payload into a false extra entry.
                        builder.append(item.getRemark().replace('|', ' ').replace('~', ' ').replace('^', ' '));
                    } else {
                        builder.append("No remarks mentioned");
                    }
                }else {
                    builder.append("No remarks mentioned");
                }
                builder.append("|");
            }
        }

        Log.d("DATA", builder.toString());
        return builder.toString();
    }

    /**
     * Shows "Select any item" and returns false when no loaded item is ticked. Otherwise it shows
     * the remark prompt whenever it returns false.
     */
    private boolean validateData() {
        // toReturn drops to false when any ticked item lacks a remark; empty, despite its name,
        // becomes true once any item is ticked. Example: A ticked with "ok" and B ticked with ""
        // give empty true and toReturn false, so the remark prompt appears.
        boolean toReturn = true;
        boolean empty = false;
        List<Item> items = itemList;
        for (int i = 0; i < items.size(); i++) {
            Item item = items.get(i);
            if (item.is_selected()) {
                // The null remark is tested first so the length checks below never run on null.
                if (item.is_selected() && item.getRemark() == null) {
                    toReturn = false;
                    empty = true;
                } else if (item.is_selected() && item.getRemark().length() <= 0) {
                    toReturn = false;
                    empty = true;
                } else if (item.is_selected() && item.getRemark().length() > 0) {
                    empty = true;
                } else {
                    toReturn = false;
                    empty = true;
                }
            }
        }

        if (!empty) {
            DialogUtils.showAlertDialog(getActivity(), "Select any item");
            return false;
        }

        if (!toReturn) {
            DialogUtils.showAlertDialog(getActivity(), "Please enter the remark for selected item");
        }
        return toReturn;
    }

    private void showAlertDialog() {
        AlertDialogFragment.newInstance().show(getActivity().getSupportFragmentManager(), "tag_material_request_alert_fragment");
    }

    private void resetAllViews() {
        // Clearing the checkbox fires its listener, which unticks the current items before the
        // fresh list replaces them.
        cbSelectAll.setChecked(false);
        iProductExplainedFragmentController.getItemList(getItemsToPopulate("101"));
    }

    @Override
    public void onFailedResponse() {

    }

    @Override
    public void onDismissProgress() {
        // Called by the controller after each handled outcome, success or not.
        pbIndicator.setVisibility(View.GONE);
    }

    @Override
    public void onShowProgress() {
        pbIndicator.setVisibility(View.VISIBLE);
    }

    @Override
    public void onGetItems(List<Item> items) {
        // The received list becomes the full list used by search, validation and submission.
        this.itemList = items;
        adapter = new ProductExplainedAdapter(getActivity(), items);
        rvProductExplained.setAdapter(adapter);
        enableSelectAll();
        addTextListener();
    }

    private void addTextListener() {
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int i, int i2, int i3) {

                // Case-insensitive substring match on the item name, always run against the full
                // list, so deleting characters widens the result again. Example: "SO" becomes "so"
                // and matches "Soap Bar"; an empty query matches every item.
                String query = s.toString().toLowerCase();
                List<Item> filteredItemList = new ArrayList<>();

                for (int j = 0; j < itemList.size(); j++) {
                    final String text = itemList.get(j).getcItemName().toLowerCase();
                    if (text.contains(query)) {
                        filteredItemList.add(itemList.get(j));
                    }
                }
                // The filtered list holds the same Item objects as itemList, so changes made to
                // them through this adapter are seen by validation and submission.
                adapter = new ProductExplainedAdapter(getActivity(), filteredItemList);
                rvProductExplained.setAdapter(adapter);
                adapter.notifyDataSetChanged();

                // The placeholder replaces an empty result and is hidden again as soon as any item
                // matches.
                if (filteredItemList.size() <= 0) {
                    tvHolderText.setVisibility(View.VISIBLE);
                    tvHolderText.setText("No item found");
                } else {
                    tvHolderText.setVisibility(View.GONE);
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int i, int i2, int i3) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onSubmitProductExplained(String value) {
        // value must be numeric text, since Integer.parseInt throws otherwise; only 1 counts as
        // success and triggers the reset and reload.
        if (Integer.parseInt(value) == 1) {
            DialogUtils.showAlertDialog(getActivity(), "Product explained has been submitted.");
            resetAllViews();
        } else {
            DialogUtils.showAlertDialog(getActivity(), "Some thing went wrong. Please try again");
        }
    }

    /**
     * Alert dialog whose OK and close buttons, like any other dismissal, close both the dialog and
     * the host activity.
     */
    public static class AlertDialogFragment extends DialogFragment implements View.OnClickListener {

        private TextView tvAlert;

        public static AlertDialogFragment newInstance() {
            AlertDialogFragment fragment = new AlertDialogFragment();
            fragment.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.MyAlertDialogStyle);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.dialog_fragment_alert, container, false);

            tvAlert = (TextView) view.findViewById(R.id.tvAlert);
            tvAlert.setText("Product explained has been submited.");

            ImageView ivClose = (ImageView) view.findViewById(R.id.ivClose);
            ivClose.setOnClickListener(this);

            Button btOk = (Button) view.findViewById(R.id.btOk);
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
            // Runs on any dismissal, including the button paths below that also call finish
            // themselves.
            getActivity().finish();
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.btOk) {
                dismiss();
                getActivity().finish();
            } else if (id == R.id.ivClose) {
                dismiss();
                getActivity().finish();
            }
        }
    }
}
