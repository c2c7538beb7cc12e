/*
 * Shows a searchable list of items for stock-on-hand entry, with a date picker, and submits the
 * quantities entered for the retailer code passed in the arguments. onCreate builds a
 * SohEntryFragmentController bound to this fragment, and onCreateView starts two FmcgGet loads.
 * The controller answers through the callback methods: onGetItems stores the full list and
 * installs the adapter, onGetDistributors stores the distributors, and the progress callbacks
 * toggle the spinner. Tapping the bottom bar validates the input, encodes it into one delimited
 * string and hands an FmcgSet call to the controller, whose onSohEntered reply reloads the items.
 */
package com.caldevex.iroid_fragments.fmcg_soh_entry;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.caldevex.iroid_adapters.SohEntryAdapter;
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
import com.caldevex.iroid_common_interfaces.OnDatePickListener;
import com.caldevex.iroid_common_interfaces.OnFragmentInteractionListener;
import com.caldevex.iroid_common_interfaces.OnListDialogItemClickListener;
import com.caldevex.iroid_pojo.fmcg.Distributor;
import com.caldevex.iroid_pojo.fmcg.Item;
import com.caldevex.iroid_utils.AppPreference;
import com.caldevex.iroid_utils.Constants;
import com.caldevex.iroid_utils.DialogUtils;
import com.caldevex.sfa.R;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class SohEntryFragment extends Fragment implements View.OnClickListener, OnDatePickListener,
        OnListDialogItemClickListener, ISohEntryFragmentControllerCallback {

    /**
     * Created in onCreate and used by onCreateView, submission and reset, so it must exist before
     * the view is built.
     */
    private ISohEntryFragmentController iSohEntryFragmentController;

    private ImageView ivDatePick;
    private TextView tvDate;
    private TextView tvHolderText;
    private RecyclerView rvSohEntry;
    private OnFragmentInteractionListener mListener;
    private ProgressBar pbIndicator;
    private LinearLayout linBottom;
    private TextView tvSubmit;
    private EditText etSearch;
    /**
     * Full unfiltered list from the last item load; search, validation and encoding all read it,
     * and it stays null until the first load arrives.
     */
    private List<Item> itemList;
    private SohEntryAdapter adapter;
    private String stockistCode;

    private Bundle extras;
    private List<Distributor> distributorList;
    /**
     * Retailer code taken from the "retailer_code" argument; it becomes the first field of the
     * submitted data string and stays null when no arguments were given.
     */
    private String retailerCod;
    private String retailerCode;

    /**
     * Method to return the instance of this fragment
     * @return instance of SohEntryFragment
     */
    public static SohEntryFragment newInstance() {
        return new SohEntryFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("sfa", "SohEntryFragment|iroid_fragments|fmcg_soh_entry");
        if (getArguments() != null) {
            retailerCod = getArguments().getString("retailer_code");
        }
        // onAttach runs before onCreate, so mListener has already been set here or the attach has
        // already thrown.
        mListener.setChangeActivityTitle(R.string.title_activity_soh_entry);
        // The controller keeps this fragment as its callback, so replies come back through
        // onGetItems, onGetDistributors and onSohEntered.
        iSohEntryFragmentController = new SohEntryFragmentController(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_soh_entry, container, false);
        initViews(view);
        // index 101 loads the items, index 102 the distributors
        iSohEntryFragmentController.getItemList(getItemsToPopulate("101"));
        iSohEntryFragmentController.getDistributorList(getItemsToPopulate("102"));
        return view;
    }

    /**
     * Builds a fresh FmcgGet call for one index, using the company id and field-staff code from
     * AppPreference; the call is only created here and is enqueued by the controller.
     */
    private Call<ResponseFmcgGetEnvelop> getItemsToPopulate(String index) {
        RequestFmcgGetEnvelop requestFmcgGetEnvelop = new RequestFmcgGetEnvelop();
        RequestFmcgGetBody requestFmcgGetBody = new RequestFmcgGetBody();
        RequestFmcgGetData requestFmcgGetData = new RequestFmcgGetData();
        requestFmcgGetData.setCompanyId(AppPreference.getInstance(getActivity()).getCompanyId());
        requestFmcgGetData.setFsCode(AppPreference.getInstance(getActivity()).getFsCode());
        requestFmcgGetData.setIndexNo(index);
        requestFmcgGetData.setKey("");
        // Sends the literal text "null" as data, not a Java null.
        requestFmcgGetData.setData("null");
        requestFmcgGetBody.setMaterialRequestData(requestFmcgGetData);
        requestFmcgGetEnvelop.setBody(requestFmcgGetBody);
        return Constants.getRetroFitClient().create(FmcgGet.class).request(requestFmcgGetEnvelop);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            // Failing at attach time means later uses of mListener can rely on it being set.
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    private void initViews(View view) {
        etSearch = (EditText) view.findViewById(R.id.etSearch);
        etSearch.setHint(R.string.search_item_here);
        linBottom = (LinearLayout) view.findViewById(R.id.linBottom);
        linBottom.setOnClickListener(this);
        rvSohEntry = (RecyclerView) view.findViewById(R.id.rvSohEntry);
        // A RecyclerView shows nothing without a layout manager, so one is set before any adapter
        // arrives.
        rvSohEntry.setLayoutManager(new LinearLayoutManager(getActivity()));
        pbIndicator = (ProgressBar) view.findViewById(R.id.pbIndicator);
        tvHolderText = (TextView) view.findViewById(R.id.tvHolderText);
        ivDatePick = (ImageView) view.findViewById(R.id.ivDatePick);
        ivDatePick.setOnClickListener(this);
        tvDate = (TextView) view.findViewById(R.id.tvDate);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivDatePick:
                // An empty date label passes "" so the picker opens on its default; otherwise the
                // current label text is passed so it reopens on the date already chosen.
                if (tvDate.getText().toString().equals(""))
                    DialogUtils.showDatePickerAlert(getActivity(), this, "", "date_picker_dialog");
                else
                    DialogUtils.showDatePickerAlert(getActivity(), this, tvDate.getText().toString(),
                            "date_picker_dialog");
                break;
            case R.id.linBottom:
                // The null and size checks run first, so a tap before the items load, or with an
                // empty list, is ignored silently instead of reaching validateData.
                if (itemList != null && itemList.size() > 0 && validateData())
                    iSohEntryFragmentController.onSohEntrySubmitted(sendSohEntries());
                break;
            default:
                break;
        }
    }

    /**
     * Packs the encoded entries into an FmcgSet request with index "200" and the same company and
     * field-staff codes as the loads.
     */
    private Call<ResponseFmcgSetEnvelop> sendSohEntries() {
        RequestFmcgSetEnvelop requestFmcgSetEnvelop = new RequestFmcgSetEnvelop();
        RequestFmcgSetBody requestFmcgSetBody = new RequestFmcgSetBody();
        RequestFmcgSetData requestFmcgSetData = new RequestFmcgSetData();
        requestFmcgSetData.setCompanyId(AppPreference.getInstance(getActivity()).getCompanyId());
        requestFmcgSetData.setFsCode(AppPreference.getInstance(getActivity()).getFsCode());
        requestFmcgSetData.setIndexNo("200");
        requestFmcgSetData.setKey("");
        requestFmcgSetData.setData(getDataFromList());
        requestFmcgSetBody.setMaterialRequestData(requestFmcgSetData);
        requestFmcgSetEnvelop.setBody(requestFmcgSetBody);
        return Constants.getRetroFitClient().create(FmcgSet.class).request(requestFmcgSetEnvelop);
    }

    /**
     * Encodes retailer, date and items as retailerCod~date^ followed by code~qty~rate| per item.
     * Items with a null quantity are left out, and an empty quantity sends 0~0. For example,
     * retailer R1, date text D, item A with quantity "5" and rate "10", item B with "" and item C
     * with null give "R1~D^A~5~10|B~0~0|".
     */
    private String getDataFromList() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(retailerCod);
        stringBuilder.append("~");
        stringBuilder.append(tvDate.getText());
        stringBuilder.append("^");
        // Reads the full item list rather than the adapter, which onTextChanged replaces with one
        // over the filtered list. With a search active, hidden items are still sent.
        List<Item> itemList = this.itemList;
        for (int i = 0; i < itemList.size(); i++) {
            Item item = itemList.get(i);
            if (item.getQuantity() != null) {
                stringBuilder.append(item.getcItemCode());
                stringBuilder.append("~");
                if (item.getQuantity().length() > 0) {
                    stringBuilder.append(item.getQuantity());
                    stringBuilder.append("~");
                    stringBuilder.append(item.getcItemRate());
                } else {
                    stringBuilder.append("0");
                    stringBuilder.append("~");
                    stringBuilder.append("0");
                }
                stringBuilder.append("|");
            }
        }
        Log.d("DATA", stringBuilder.toString());
        return stringBuilder.toString();
    }

    /**
     * Checks the date first, so an empty date shows only the date alert even if no quantities were
     * entered.
     */
    private boolean validateData() {
        if (tvDate.getText().toString().equals(""))
            DialogUtils.showAlertDialog(getActivity(), "Select a date");
        else if (validateListData()) {
            return true;
        } else
            DialogUtils.showAlertDialog(getActivity(), "Enter item details");
        return false;
    }

    /**
     * True as soon as any item in the full list has a non-empty quantity. "0" counts as
     * entered, because only emptiness is checked.
     */
    private boolean validateListData() {
        List<Item> itemList = this.itemList;
        for (Item item : itemList) {
            String quantity = item.getQuantity();
            if (quantity != null && quantity.length() > 0)
                return true;
        }
        return false;
    }

    @Override
    public void setDate(String date, String tagDatePickerDialog) {
        tvDate.setText(date);
    }

    @Override
    public void onSohEntered(String status) {
        // Status 1 counts as saved and any other number as failure; parseInt throws
        // NumberFormatException if the text is not an integer.
        if (Integer.parseInt(status) == 1) {
            DialogUtils.showAlertDialog(getActivity(), "SOH saved successfully.");
            resetAllViews();
        } else
            DialogUtils.showAlertDialog(getActivity(), "Some thing went wrong. Please try again");
    }

    /**
     * Clears the date and reloads the items; the fresh list from onGetItems replaces the typed
     * quantities.
     */
    private void resetAllViews() {
        tvDate.setText("");
        iSohEntryFragmentController.getItemList(getItemsToPopulate("101"));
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
        this.itemList = itemList;
        // A new adapter on the full list replaces any filtered one.
        adapter = new SohEntryAdapter(getActivity(), itemList);
        rvSohEntry.setAdapter(adapter);
        addTextListener();
    }

    private void addTextListener() {
        // Each item load attaches another watcher to the search box; every one of them filters the
        // current itemList field.
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Matching is case-insensitive substring: "rice" matches "Basmati Rice", and an
                // empty search matches every item.
                String lowerCaseSearch = s.toString().toLowerCase();
                List<Item> list = new ArrayList<>();
                for (int i = 0; i < itemList.size(); i++) {
                    if (itemList.get(i).getcItemName().toLowerCase().contains(lowerCaseSearch))
                        list.add(itemList.get(i));
                }
                // The adapter is rebuilt on the filtered list, so the adapter field holds only
                // visible items while itemList keeps all of them.
                adapter = new SohEntryAdapter(getActivity(), list);
                rvSohEntry.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onListDialogSelection(String selectedValue, String selectedKey, String tag) {
        tag.equals("tag_get_stockists_dialog");
    }

    @Override
    public void onGetDistributors(List<Distributor> distributorList) {
        // Stored only; nothing else in this class reads the distributor list.
        this.distributorList = distributorList;
    }

    @Override
    public void onFailedResponse() {

    }

}
