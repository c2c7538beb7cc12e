/*
 * Counter sales entry screen that loads chemists, distributors and items, lists the items with a
 * search filter, and submits entered quantities for a picked retailer and date. onCreateView
 * builds three get calls that differ only by index number and passes them to the controller, whose
 * onGet callbacks fill the list fields. The retailer icon offers chemists whose stockist code
 * matches the retailer_code argument, and the date icon opens a date picker; both write into the
 * header views. Tapping linBottom validates, serializes itemList into a delimited string and sends
 * the set call through the controller, whose result either resets the screen or shows an error.
 */
package com.caldevex.iroid_fragments.fmcg_counter_sales;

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

import com.caldevex.iroid_adapters.CounterSalesAdapter;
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
import com.caldevex.iroid_common_interfaces.OnItemListDialogClickListener;
import com.caldevex.iroid_common_interfaces.OnListDialogItemClickListener;
import com.caldevex.iroid_pojo.fmcg.Chemist;
import com.caldevex.iroid_pojo.fmcg.Distributor;
import com.caldevex.iroid_pojo.fmcg.Item;
import com.caldevex.iroid_utils.AppPreference;
import com.caldevex.iroid_utils.Constants;
import com.caldevex.iroid_utils.DialogUtils;
import com.caldevex.iroid_utils.WebServiceUtils;
import com.caldevex.sfa.R;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Retrofit;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link CounterSalesFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class CounterSalesFragment extends Fragment implements View.OnClickListener, OnDatePickListener, OnListDialogItemClickListener, ICounterSalesFragmentControllerCallback, OnItemListDialogClickListener {

    /**
     * Host activity, set in onAttach; onCreateView calls it to set the title, so the fragment must
     * be attached before its view is created.
     */
    private OnFragmentInteractionListener mListener;
    private ProgressBar pbIndicator;
    private RecyclerView rvCounterSalesItems;
    private CounterSalesAdapter adapter;
    private Bundle extras;
    private EditText etSearch;
    private TextView tvHolderText;
    /**
     * Full, unfiltered list from the last item fetch. The search filter and submit read it, but
     * validation reads the adapter's list.
     */
    private List<Item> itemList;
    /**
     * Created in onCreate with this fragment as its callback; every fetch and the submit go
     * through it, and results come back through the onGet, progress and onCounterSalesSubmitted
     * methods below.
     */
    private ICounterSalesFragmentController iCounterSalesFragmentController;
    private ImageView ivRetailerName;
    private TextView tvRetailerName;
    private TextView tvDate;
    private ImageView ivDatePick;
    private TextView tvSubmit;
    /**
     * Code of the retailer picked in the list dialog; it is the second field of the submission
     * header and resetAllViews does not clear it.
     */
    private String retailerCode;
    /**
     * Hold the most recently built calls; each getItemsToPopulate call overwrites callGet, so
     * after onCreateView it refers to the item-list call.
     */
    private Call<ResponseFmcgGetEnvelop> callGet;
    private Call<ResponseFmcgSetEnvelop> callSet;
    /**
     * Null until onGetChemists runs; the retailer picker does nothing while it is null.
     */
    private List<Chemist> chemistList;
    private LinearLayout linBottom;
    private List<Distributor> distributorList;
    private String stockistCode;
    /**
     * Read from the retailer_code argument in onCreate; it filters the chemists by stockist code
     * and is the first field of the submission header, and it stays null when no arguments were
     * set.
     */
    private String retailerCod;

    public CounterSalesFragment() {
        // Required empty public constructor
    }

    /**
     * Both parameters are ignored and no arguments bundle is attached, so retailerCod stays null
     * unless the caller sets arguments on the returned fragment.
     */
    public static CounterSalesFragment newInstance(String component, String subComponent) {
        Log.e("sfa", "CounterSalesFragment|iroid_fragments|fmcg_counter_sales");
        return new CounterSalesFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        if (getArguments() != null) {

            retailerCod=getArguments().getString("retailer_code");
            Log.e("enteammoo","mmmm");
            Log.e("enteammo",retailerCod+"--");
        }
        // The controller must exist before onCreateView uses it, which holds because the fragment
        // lifecycle calls onCreate first.
        iCounterSalesFragmentController = new CounterSalesFragmentController(CounterSalesFragment.this);
    }

    /**
     * Builds a get call that varies only by indexNo: company id and FsCode come from
     * AppPreference, the key is empty and data is the literal string "null", not a null reference.
     * Nothing runs here; the returned call is handed to the controller.
     */
    private Call<ResponseFmcgGetEnvelop> getItemsToPopulate(String indexNo) {
        RequestFmcgGetEnvelop requestFmcgGetEnvelop = new RequestFmcgGetEnvelop();
        RequestFmcgGetBody requestFmcgGetBody = new RequestFmcgGetBody();
        RequestFmcgGetData requestFmcgGetData = new RequestFmcgGetData();
        requestFmcgGetData.setCompanyId(AppPreference.getInstance(getActivity()).getCompanyId());
        requestFmcgGetData.setFsCode(AppPreference.getInstance(getActivity()).getFsCode());
        requestFmcgGetData.setIndexNo(indexNo);
        requestFmcgGetData.setKey("");
        requestFmcgGetData.setData("null");
        requestFmcgGetBody.setMaterialRequestData(requestFmcgGetData);
        requestFmcgGetEnvelop.setBody(requestFmcgGetBody);
        Retrofit retrofit = Constants.getRetroFitClient();
        FmcgGet fmcgGet = retrofit.create(FmcgGet.class);
        callGet = fmcgGet.request(requestFmcgGetEnvelop);
        return callGet;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_counter_sales, container, false);
        mListener.setChangeActivityTitle(R.string.title_activity_counter_sales);
        initViews(view);
        // Index "100" goes with the chemist fetch, "102" with distributors and "101" with items;
        // the results arrive later through the matching onGet callbacks, so chemistList and
        // itemList may still be null when the view first shows.
        iCounterSalesFragmentController.getChemistList(getItemsToPopulate("100"));
        iCounterSalesFragmentController.getDistributorList(getItemsToPopulate("102"));
        iCounterSalesFragmentController.getItemList(getItemsToPopulate("101"));
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails at attach time if the host cannot receive the title change that onCreateView
        // makes.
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
        // Cleared so the fragment keeps no reference to a detached activity.
        mListener = null;
    }

    private void initViews(View view) {
        etSearch = (EditText) view.findViewById(R.id.etSearch);
        linBottom = (LinearLayout) view.findViewById(R.id.linBottom);
        // linBottom acts as the submit button; its clicks land in the linBottom case of onClick.
        linBottom.setOnClickListener(this);
        rvCounterSalesItems = (RecyclerView) view.findViewById(R.id.rvCounterSales);
        rvCounterSalesItems.setLayoutManager(new LinearLayoutManager(getActivity()));
        pbIndicator = (ProgressBar) view.findViewById(R.id.pbIndicator);
        tvHolderText = (TextView) view.findViewById(R.id.tvHolderText);
        ivDatePick = (ImageView) view.findViewById(R.id.ivDatePick);
        ivRetailerName = (ImageView) view.findViewById(R.id.ivRetailerName);
        ivRetailerName.setOnClickListener(this);
        ivDatePick.setOnClickListener(this);
        tvDate = (TextView) view.findViewById(R.id.tvDate);
        tvRetailerName = (TextView) view.findViewById(R.id.tvRetailerName);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivDatePick:
                // Opens the date picker seeded with the date already shown, or an empty string
                // when none is set; the pick comes back through setDate.
                if (tvDate.getText().toString().equals(""))
                    DialogUtils.showDatePickerAlert(getActivity(), this, "", "date_picker_dialog");
                else
                    DialogUtils.showDatePickerAlert(getActivity(), this, tvDate.getText().toString(), "date_picker_dialog");
                break;
            case R.id.linBottom:
                // A tap with no items loaded, or before the first item fetch has answered, does
                // nothing.
                if (itemList != null && itemList.size() > 0) {
                    if (validateData()) {
                        // The set call is built only after validateData passes, so every
                        // submission has a retailer name, a date and at least one non-empty
                        // quantity.
                        Call<ResponseFmcgSetEnvelop> submitCall = sendCounterSalesEntries();
                        iCounterSalesFragmentController.onSubmitCounterSales(submitCall);
                    }
                }
                break;
            case R.id.ivRetailerName:
                // Returns before the chemists have loaded, so no dialog opens.
                if (chemistList == null)
                    return;
                // Only offer retailers belonging to the stockist passed in the arguments
                List<Chemist> tempList = new ArrayList();
                for (Chemist chemist : chemistList) {
                    // The stockist code is compared as text, so when retailerCod is null no
                    // chemist matches and the dialog opens empty.
                    if (String.valueOf(chemist.getStkCode()).equals(retailerCod)) {
                        tempList.add(chemist);
                    }
                }
                // Names and codes are parallel lists, matched by index; the dialog returns the
                // picked pair through onListDialogSelection with the tag tag_get_retailers_dialog.
                ArrayList<String> chemistsNames = new ArrayList<>();
                ArrayList<String> chemistsCodes = new ArrayList<>();
                for (int i = 0; i < tempList.size(); i++) {
                    chemistsNames.add(tempList.get(i).getcName());
                    chemistsCodes.add(tempList.get(i).getcCode());
                }
                DialogUtils.showListDialog(getActivity(), this, "tag_get_retailers_dialog", chemistsNames, chemistsCodes, "Select Retailer Name");
                break;
        }
    }

    /**
     * Builds the set call with index "202" and the serialized entries as data; as with the get
     * builder, it only creates the call and the controller receives it.
     */
    private Call<ResponseFmcgSetEnvelop> sendCounterSalesEntries() {
        RequestFmcgSetEnvelop requestFmcgSetEnvelop = new RequestFmcgSetEnvelop();
        RequestFmcgSetBody requestFmcgSetBody = new RequestFmcgSetBody();
        RequestFmcgSetData requestFmcgSetData = new RequestFmcgSetData();
        requestFmcgSetData.setCompanyId(AppPreference.getInstance(getActivity()).getCompanyId());
        requestFmcgSetData.setFsCode(AppPreference.getInstance(getActivity()).getFsCode());
        requestFmcgSetData.setIndexNo("202");
        requestFmcgSetData.setKey("");
        String data = getDataFromList();
        requestFmcgSetData.setData(data);
        requestFmcgSetBody.setMaterialRequestData(requestFmcgSetData);
        requestFmcgSetEnvelop.setBody(requestFmcgSetBody);
        Retrofit retrofit = Constants.getRetroFitClient();
        FmcgSet fmcgSet = retrofit.create(FmcgSet.class);
        callSet = fmcgSet.request(requestFmcgSetEnvelop);
        return callSet;
    }

    /**
     * Header is retailerCod~retailerCode~date^, then one code~quantity~rate| group per item whose
     * quantity is non-null; an empty quantity is sent as code~0~0| and a null quantity is left
     * out. Example: retailerCod "S1", retailerCode "C7", items A (quantity "3", rate "10"), B
     * (quantity "") and C (quantity null) give "S1~C7~<date>^A~3~10|B~0~0|".
     */
    private String getDataFromList() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(retailerCod);
        stringBuilder.append("~");
        stringBuilder.append(retailerCode);
        stringBuilder.append("~");
        stringBuilder.append(tvDate.getText().toString());
        stringBuilder.append("^");

        // Reads the full list, so entries hidden by the current search text are sent too.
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
     * Checks the retailer name, then the date, then the item quantities, and toasts only the first
     * failure found; it returns true only when all three pass.
     */
    private boolean validateData() {
        if (tvRetailerName.getText().toString().equals("")) {
            WebServiceUtils.showToastMessage(getActivity(), "Select a Retailer");
        } else if (tvDate.getText().toString().equals("")) {
            WebServiceUtils.showToastMessage(getActivity(), "Select a date");
        } else if (validateListData() == true) {
            return true;
        } else {
            WebServiceUtils.showToastMessage(getActivity(), "Enter item details");
        }
        return false;
    }

    /**
     * True when at least one item has a non-null, non-empty quantity, and false for an empty list.
     * The assignment inside the condition stores the length test, and the loop breaks on the first
     * match, so nulls and empty strings before it leave the flag false.
     */
    private boolean validateListData() {
        List<Item> itemList = this.itemList;
        boolean isValidated = false;
        for (Item item : itemList) {
            String quantity = item.getQuantity();
            if ((quantity != null) && (isValidated = quantity.length() > 0)) {
                break;
            }
        }
        return isValidated;
    }

    @Override
    public void setDate(String value, String tag) {
        // The tag is ignored, so any date picker result lands in tvDate.
        tvDate.setText(value);
    }

    @Override
    public void onItemListDialogSelection(Item item, String tag) {
    }

    @Override
    public void onListDialogSelection(String value, String code, String tag) {
        // The stockist tag is accepted, but nothing is stored for it.
        if (tag.equals("tag_get_stockists_dialog")) {
        } else if (tag.equals("tag_get_retailers_dialog")) {
            // The shown name is what validateData checks, and the kept code becomes the second
            // header field.
            tvRetailerName.setText(value);
            retailerCode = code;
        }
    }

    @Override
    public void onCounterSalesSubmitted(String result) {
        // A result of "1" means success, which shows an alert and resets the screen; any other
        // number shows the error alert and keeps the entries as they are.
        if (Integer.parseInt(result) == 1) {
            DialogUtils.showAlertDialog(getActivity(), "Counter sales has been submitted successfully");
            resetAllViews();
        } else
            DialogUtils.showAlertDialog(getActivity(), "Some thing went wrong. Please try again");
    }

    /**
     * Clears the retailer name and date and refetches items with index "101"; when onGetItems
     * answers, the list and adapter are replaced. retailerCode and the search text are not
     * cleared.
     */
    private void resetAllViews() {
        tvRetailerName.setText("");
        tvDate.setText("");
        Call<ResponseFmcgGetEnvelop> getItemListCall = getItemsToPopulate("101");
        iCounterSalesFragmentController.getItemList(getItemListCall);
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
    public void onGetChemists(List<Chemist> chemistList) {
        // Only stored; it is read when the retailer icon is tapped.
        this.chemistList = chemistList;
    }

    @Override
    public void onGetItems(List<Item> itemList) {
        // Keeps the full list for search filtering, validation and submission, and passes the same
        // list to a new adapter.
        this.itemList = itemList;
        adapter = new CounterSalesAdapter(getActivity(), itemList);
        rvCounterSalesItems.setAdapter(adapter);
        // The search watcher is registered only once a list exists, because it reads itemList on
        // every change.
        addTextListener();
    }

    private void addTextListener() {
        etSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence query, int start,
                                      int before, int count) {

                // Matching is case-insensitive: the query "bar" matches an item named "Soap BAR",
                // and an empty query matches every item, which restores the full list.
                query = query.toString().toLowerCase();

                final List<Item> filteredList = new ArrayList<>();

                // Filters the full itemList each time, not the previous result, so deleting
                // characters widens the match again.
                for (int i = 0; i < itemList.size(); i++) {

                    final String text = itemList.get(i).getcItemName().toLowerCase();
                    if (text.contains(query)) {
                        filteredList.add(itemList.get(i));
                    }
                }

                rvCounterSalesItems.setLayoutManager(new LinearLayoutManager(getActivity()));
                // The new adapter holds only the matches. Entries typed before filtering stay on
                // the Item objects, but only the filtered items are validated.
                adapter = new CounterSalesAdapter(getActivity(), filteredList);
                rvCounterSalesItems.setAdapter(adapter);
                adapter.notifyDataSetChanged();  // data set changed
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }
    @Override
    public void onGetDistributors(List<Distributor> distributorList){
        this.distributorList = distributorList;
    }

    @Override
    public void onFailedResponse() {

    }
}
