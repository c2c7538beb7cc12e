/*
 * Lets a user pick a distributor, a retailer and a date, enter quantities for items, and submit
 * them as one sales entry. On view creation it requests retailers, items and distributors through
 * the controller, building each call with getItemsToPopulate and a different index. The controller
 * answers through the callback methods, which store the lists or rebuild the adapter. Choosing a
 * date, retailer or distributor requests the item list again with the current choices. Submitting
 * validates the screen, turns the item list into a delimited string and hands the save call to the
 * controller. The controller reports the save result through onSubmitSalesEntry.
 */
package com.caldevex.iroid_fragments.fmcg_retailer_sales_entry;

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

import com.caldevex.iroid_adapters.RetailerSalesEntryAdapter;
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

public class RetailerSalesEntryFragment extends Fragment implements View.OnClickListener, OnDatePickListener, OnListDialogItemClickListener, IRetailerSalesEntryFragmentControllerCallback {

    private static final String TAG_GET_RETAILERS_DIALOG = "tag_get_retailers_dialog";
    private static final String TAG_GET_STOCKISTS_DIALOG = "tag_get_stockists_dialog";

    /**
     * This is the hosting activity, set in onAttach and cleared in onDetach; onCreate relies on it
     * already being set.
     */
    private OnFragmentInteractionListener mListener;

    private LinearLayout linBottom;
    private ProgressBar pbIndicator;
    private TextView tvHolderText;
    private ImageView ivDatePick, ivRetailerName, ivStockistName;
    private TextView tvDate, tvRetailerName, tvStockistName, tvSubmit;
    private RecyclerView rvRetailerSalesItems;
    private EditText etSearch;

    /**
     * These lists stay null until the matching controller response arrives, and the picker icons
     * do nothing while their list is null.
     */
    private List<Chemist> chemistList;
    private List<Distributor> distributorList;

    /**
     * These hold the codes chosen in the list dialogs; before any choice they are null and appear
     * as the text "null" in request strings.
     */
    private String retailerCode;
    private String stockistCode;

    /**
     * This holds only the most recently built call, because each getItemsToPopulate or
     * sendRetailerSalesEntries call overwrites it.
     */
    private Call<ResponseFmcgGetEnvelop> callGet;
    private Call<ResponseFmcgSetEnvelop> callSet;

    private IRetailerSalesEntryFragmentController iRetailerSalesEntryFragmentController;
    private RetailerSalesEntryAdapter adapter;

    /**
     * The list starts empty so that size checks and filtering work before the first item response;
     * onGetItems replaces it wholesale.
     */
    private List<Item> itemList = new ArrayList<>();
    public RetailerSalesEntryFragment() {
    }

    /**
     * Both parameters are ignored, and the argument bundle stays empty.
     */
    public static RetailerSalesEntryFragment newInstance(String param1, String param2) {
        Log.e("sfa","RetailerSalesEntryFragment|iroid_fragments|fmcg_retailer_sales_entry");
        RetailerSalesEntryFragment fragment = new RetailerSalesEntryFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This needs mListener, which onAttach has assigned before onCreate runs.
        mListener.setChangeActivityTitle(R.string.title_activity_retailers_sales_entry);
        // The controller is created here, so it exists before onCreateView issues its requests.
        iRetailerSalesEntryFragmentController = new RetailerSalesEntryFragmentController(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_retailer_sales_entry, container, false);
        initViews(view);
        // The item request goes out before any date, retailer or distributor is chosen, so its
        // data string carries empty and "null" parts.
        iRetailerSalesEntryFragmentController.getChemistList(getItemsToPopulate("100"));
        iRetailerSalesEntryFragmentController.getItemList(getItemsToPopulate("110"));
        iRetailerSalesEntryFragmentController.getDistributorList(getItemsToPopulate("102"));
        return view;
    }


    /**
     * Builds a get call from the company id and fs code in preferences, the given index and an
     * empty key. Only index "110" fills the data string from the screen; every other index sends
     * the literal text "null".
     */
    private Call<ResponseFmcgGetEnvelop> getItemsToPopulate(String indexNo) {
        RequestFmcgGetEnvelop envelop = new RequestFmcgGetEnvelop();
        RequestFmcgGetBody body = new RequestFmcgGetBody();
        RequestFmcgGetData data = new RequestFmcgGetData();

        data.setCompanyId(AppPreference.getInstance(getActivity()).getCompanyId());
        data.setFsCode(AppPreference.getInstance(getActivity()).getFsCode());
        data.setIndexNo(indexNo);
        data.setKey("");

        if (indexNo.equals("110")) {
            data.setData(getData());
        } else {
            data.setData("null");
        }

        body.setMaterialRequestData(data);
        envelop.setBody(body);

        callGet = Constants.getRetroFitClient().create(FmcgGet.class).request(envelop);
        return callGet;
    }

    private String getData() {
        // The parts are ordered date, retailer code, distributor code. For example, date text D,
        // retailer R1 and distributor S1 give "D~R1~S1"; before any choice the string reads
        // "~null~null".
        return tvDate.getText().toString() + "~" + retailerCode + "~" + stockistCode;
    }

    /**
     * The save request uses index "201" with the payload built from the full item list.
     */
    private Call<ResponseFmcgSetEnvelop> sendRetailerSalesEntries() {
        RequestFmcgSetEnvelop envelop = new RequestFmcgSetEnvelop();
        RequestFmcgSetBody body = new RequestFmcgSetBody();
        RequestFmcgSetData data = new RequestFmcgSetData();

        data.setCompanyId(AppPreference.getInstance(getActivity()).getCompanyId());
        data.setFsCode(AppPreference.getInstance(getActivity()).getFsCode());
        data.setIndexNo("201");
        data.setKey("");
        data.setData(getDataFromList());

        body.setMaterialRequestData(data);
        envelop.setBody(body);

        callSet = Constants.getRetroFitClient().create(FmcgSet.class).request(envelop);
        return callSet;
    }

    /**
     * The result is a header "distributor~retailer~date^" followed by one "code~supplied~rate|"
     * record for each item with a supplied or ordered quantity. For example, S1, R1, D, item A
     * supplied "5" at rate 10.0, and item B with only an ordered quantity at rate 4.0 give
     * "S1~R1~D^A~5~10.0|B~0~4.0|".
     */
    private String getDataFromList() {
        StringBuilder sb = new StringBuilder();
        sb.append(stockistCode);
        sb.append("~");
        sb.append(retailerCode);
        sb.append("~");
        sb.append(tvDate.getText().toString());
        sb.append("^");

        // The full item list is read, so rows hidden by the search text are sent as well.
        List<Item> itemList = this.itemList;
        for (int i = 0; i < itemList.size(); i++) {
            Item item = itemList.get(i);
            if (item.getSupplied_quantity() != null || item.getOrdered_quantity() != null) {
                sb.append(item.getcItemCode()).append("~");
                // A missing or empty supplied quantity is written as 0, so every record keeps
                // three fields.
                if (item.getSupplied_quantity() != null && item.getSupplied_quantity().length() > 0) {
                    sb.append(item.getSupplied_quantity()).append("~");
                } else {
                    sb.append(0).append("~");
                }
                sb.append(item.getcItemRate()).append("|");
            }
        }
        Log.d("DATA",sb.toString());
        return sb.toString();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The host must implement the listener; otherwise attachment fails at once with a
        // RuntimeException.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    private void initViews(View v) {

        etSearch = (EditText) v.findViewById(R.id.etSearch);
        etSearch.setHint(R.string.search_item_here);

        linBottom = (LinearLayout) v.findViewById(R.id.linBottom);
        linBottom.setOnClickListener(this);
        rvRetailerSalesItems = (RecyclerView) v.findViewById(R.id.rvRetailerSalesItems);
        rvRetailerSalesItems.setLayoutManager(new LinearLayoutManager(getActivity()));

        pbIndicator = (ProgressBar) v.findViewById(R.id.pbIndicator);
        tvHolderText = (TextView) v.findViewById(R.id.tvHolderText);

        ivDatePick = (ImageView) v.findViewById(R.id.ivDatePick);
        ivRetailerName = (ImageView) v.findViewById(R.id.ivRetailerName);
        ivStockistName = (ImageView) v.findViewById(R.id.ivStockistName);

        ivDatePick.setOnClickListener(this);
        ivRetailerName.setOnClickListener(this);
        ivStockistName.setOnClickListener(this);

        tvDate = (TextView) v.findViewById(R.id.tvDate);
        tvRetailerName = (TextView) v.findViewById(R.id.tvRetailerName);
        tvStockistName = (TextView) v.findViewById(R.id.tvStockistName);
    }

    @Override
    public void onClick(View v) {
        ArrayList<String> itemNames, itemCodes;

        switch (v.getId()) {
            case R.id.ivDatePick:
                // With an empty date the picker opens with no preset value; otherwise the current
                // text is passed as its starting value.
                if (tvDate.getText().toString().equals("")) {
                    DialogUtils.showDatePickerAlert(getActivity(), this, "", "date_picker_dialog");
                } else {
                    DialogUtils.showDatePickerAlert(getActivity(), this, tvDate.getText().toString(), "date_picker_dialog");
                }

                break;

            case R.id.ivRetailerName:
                if (chemistList == null) {
                    return;
                }
                // Names and codes are built as parallel lists, so the name and code at the same
                // index describe one retailer; the chosen pair comes back through
                // onListDialogSelection with this tag.
                itemNames = new ArrayList<>();
                itemCodes = new ArrayList<>();
                for (int i = 0; i < chemistList.size(); i++) {
                    itemNames.add(chemistList.get(i).getcName());
                    itemCodes.add(chemistList.get(i).getcCode());
                }
                DialogUtils.showListDialog(getActivity(), this, TAG_GET_RETAILERS_DIALOG, itemNames,
                        itemCodes, "Select Retailer Name");
                break;

            case R.id.ivStockistName:
                if (distributorList == null) {
                    return;
                }
                // This builds the same parallel lists for distributors, answered under the
                // stockist tag.
                itemNames = new ArrayList<>();
                itemCodes = new ArrayList<>();
                for (int i = 0; i < distributorList.size(); i++) {
                    itemNames.add(distributorList.get(i).getcName());
                    itemCodes.add(distributorList.get(i).getcCode());
                }
                DialogUtils.showListDialog(getActivity(), this, TAG_GET_STOCKISTS_DIALOG, itemNames,
                        itemCodes, "Select Distributor Name");
                break;

            case R.id.linBottom:
                // While the item list is empty nothing is sent and no message is shown; otherwise
                // validateData reports the first missing input.
                if (itemList.size() > 0 && validateData()) {
                    iRetailerSalesEntryFragmentController.saveSalesEntry(sendRetailerSalesEntries());
                }
                break;
        }
    }

    /**
     * The checks run in a fixed order: distributor, retailer, date, then items. Only the first
     * failure shows a toast and returns false; the method returns true only when every check
     * passes.
     */
    private boolean validateData() {
        if (tvStockistName.getText().equals("")) {
            WebServiceUtils.showToastMessage(getActivity(), "Select a Distributor");
        } else if (tvRetailerName.getText().toString().equals("")) {
            WebServiceUtils.showToastMessage(getActivity(), "Select a Retailer");
        } else if (tvDate.getText().toString().equals("")) {
            WebServiceUtils.showToastMessage(getActivity(), "Select a date");
        } else if (!validateListData()) {
            WebServiceUtils.showToastMessage(getActivity(), "Enter item details");
        } else {
            return true;
        }

        return false;
    }

    /**
     * This passes as soon as any item in the full list has a non-empty supplied quantity; an
     * ordered quantity alone does not count.
     */
    private boolean validateListData() {
        List<Item> itemList=this.itemList;
        for(Item item : itemList) {
            String quantityString = item.getSupplied_quantity();

            if(quantityString != null && quantityString.length() > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * A new date reloads the item list using the date, retailer and distributor as they currently
     * stand.
     */
    @Override
    public void setDate(String date, String tag) {
        tvDate.setText(date);
        iRetailerSalesEntryFragmentController.getItemList(getItemsToPopulate("110"));
    }

    @Override
    public void onListDialogSelection(String itemName, String itemCode, String tag) {
        // The tag tells the two pickers apart; after either selection the item list is reloaded
        // with the new code.
        if (tag.equals(TAG_GET_RETAILERS_DIALOG)) {
            tvRetailerName.setText(itemName);
            retailerCode = itemCode;
        }
        if (tag.equals(TAG_GET_STOCKISTS_DIALOG)) {
            tvStockistName.setText(itemName);
            stockistCode = itemCode;
        }
        iRetailerSalesEntryFragmentController.getItemList(getItemsToPopulate("110"));
    }

    @Override
    public void onSubmitSalesEntry(String result) {
        // The result must be numeric text, because parseInt throws otherwise; only the value 1
        // counts as saved and clears the form.
        if (Integer.parseInt(result) == 1) {
            DialogUtils.showAlertDialog(getActivity(), "Sales entry saved successfully");
            resetAllViews();
        } else {
            DialogUtils.showAlertDialog(getActivity(), "Some thing went wrong. Please try again");
        }
    }

    /**
     * Clears the three selection texts and attaches a fresh adapter over the current itemList;
     * retailerCode and stockistCode keep their values.
     */
    private void resetAllViews() {
        tvStockistName.setText("");
        tvRetailerName.setText("");
        tvDate.setText("");
        adapter=new RetailerSalesEntryAdapter(getActivity(),itemList);
        rvRetailerSalesItems.setAdapter(adapter);
        adapter.notifyDataSetChanged();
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
        Log.d("SIZEE"," "+chemistList.size());
        this.chemistList = chemistList;
    }

    @Override
    public void onGetDistributors(List<Distributor> distributors) {
        this.distributorList = distributors;
    }

    /**
     * Replaces the stored list, attaches a new adapter over it, and registers a search watcher on
     * etSearch.
     */
    @Override
    public void onGetItems(List<Item> itemList) {
        Log.d("SIZEE"," "+itemList.size());
        this.itemList=itemList;
        adapter=new RetailerSalesEntryAdapter(getActivity(),itemList);
        rvRetailerSalesItems.setAdapter(adapter);
        addTextListener();
    }

    private void addTextListener() {

        etSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                //get the text in the EditText
                String searchString=s.toString().toLowerCase();
                List<Item> filteredItems = new ArrayList<>();

                for(int i=0;i<itemList.size();i++)
                {
                    if(itemList.get(i).getcItemName().toLowerCase().contains(searchString))
                    {
                        filteredItems.add(itemList.get(i));
                    }
                }

                rvRetailerSalesItems.setLayoutManager(new LinearLayoutManager(getActivity()));
                adapter = new RetailerSalesEntryAdapter(getActivity(),filteredItems);
                rvRetailerSalesItems.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onFailedResponse() {

    }
}
