/*
 * Lets the user record a sales return by picking a distributor, a retailer and a date, entering a
 * quantity and reason per item, then submitting. On view creation it asks the controller for
 * reasons for return, chemists and distributors, and only once reasons arrive does it request
 * items, so the adapter is built with the reason list. Controller callbacks fill the lists and
 * drive the progress bar, and the search box rebuilds the adapter over matching items. Submit
 * validates the full item list, encodes it into one delimited string sent as a set request, and on
 * success clears the date and reloads the items.
 */
package com.caldevex.iroid_fragments.fmcg_sales_return;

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

import com.caldevex.iroid_adapters.SalesReturnAdapter;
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
import com.caldevex.iroid_pojo.fmcg.ReasonForReturn;
import com.caldevex.iroid_utils.AppPreference;
import com.caldevex.iroid_utils.Constants;
import com.caldevex.iroid_utils.DialogUtils;
import com.caldevex.iroid_utils.WebServiceUtils;
import com.caldevex.sfa.R;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * {@link SalesReturnFragment} uses for doing sales return by the representative.
 * Activities that contain this fragment must implement the
 * {@link OnFragmentInteractionListener}
 * interface.
 */
public class SalesReturnFragment extends Fragment implements View.OnClickListener, OnListDialogItemClickListener, ISalesReturnFragmentControllerCallback, OnDatePickListener {

    /**
     * Set in onAttach, which the fragment lifecycle runs before onCreate, so onCreate can use it
     * to set the title; cleared in onDetach.
     */
    private OnFragmentInteractionListener mListener;

    private ImageView ivStockistName, ivRetailerName, ivDatePick;
    private RecyclerView rvSalesReturn;
    private TextView tvStockistName, tvRetailerName, tvDate,tvHolderTextItem;
    private EditText etSearch;
    private TextView tvHolderText;
    private LinearLayout linBottom,linTop;
    private ProgressBar pbIndicator;
    private TextView tvSubmit;
    /**
     * Full item list from the last item lookup; the adapter may show only a search-filtered subset
     * of these same objects, while validation and encoding read this list.
     */
    private List<Item> itemList;
    private List<Distributor> distributorList;
    private List<Chemist> chemistList;
    /**
     * stockistCode and retailerCode come from the arguments or from list dialog picks and form the
     * head of the submitted data string; retailerName only prefills the retailer field.
     */
    private String stockistCode, retailerCode, retailerName;
    /**
     * Passed to each new adapter; it is null until the reason lookup returns.
     */
    private ArrayList<ReasonForReturn> reasonForReturnList;

    private SalesReturnAdapter adapter;
    private ISalesReturnFragmentController iSalesReturnFragmentController;


    public SalesReturnFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("sfa", "SalesReturnFragment|iroid_fragments|fmcg_sales_return");
        mListener.setChangeActivityTitle(R.string.title_activity_sales_return);
        // Arguments are optional; without them all three values stay null and the user must pick
        // the distributor and retailer.
        if (getArguments() != null) {
            retailerCode = getArguments().getString("retailer_code");
            retailerName = getArguments().getString("retailer_name");
            stockistCode = getArguments().getString("stockist_code");
            Log.e("FROM_BEAT", retailerCode + "--" + retailerName);
        }
        // Built after the arguments are read; requests start only in onCreateView.
        iSalesReturnFragmentController = new SalesReturnFragmentController(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_sales_return, container, false);
        initViews(view);
        // The reason lookup goes first because its callback is what requests the item list;
        // besides that callback, items are requested only after a successful submit. Chemists and
        // distributors load in parallel.
        iSalesReturnFragmentController.getReasonForReturn(getItemsToPopulate("107"));
        iSalesReturnFragmentController.getChemistList(getItemsToPopulate("100"));
        iSalesReturnFragmentController.getDistributorList(getItemsToPopulate("102"));
        return view;
    }

    private void initViews(View view) {

        etSearch = (EditText) view.findViewById(R.id.etSearch);
        etSearch.setHint(R.string.search_item_here);
        linBottom = (LinearLayout) view.findViewById(R.id.linBottom);
        linTop = (LinearLayout) view.findViewById(R.id.linTop);
        linBottom.setOnClickListener(this);
        rvSalesReturn = (RecyclerView) view.findViewById(R.id.rvSalesReturn);
        rvSalesReturn.setLayoutManager(new LinearLayoutManager(getActivity()));
        pbIndicator = (ProgressBar) view.findViewById(R.id.pbIndicator);
        tvHolderText = (TextView) view.findViewById(R.id.tvHolderText);
        tvHolderTextItem = (TextView) view.findViewById(R.id.tvHolderTextItem);
        ivDatePick = (ImageView) view.findViewById(R.id.ivDatePick);
        ivRetailerName = (ImageView) view.findViewById(R.id.ivRetailerName);
        ivStockistName = (ImageView) view.findViewById(R.id.ivStockistName);
        ivStockistName.setOnClickListener(this);
        ivDatePick.setOnClickListener(this);
        ivRetailerName.setOnClickListener(this);
        tvDate = (TextView) view.findViewById(R.id.tvDate);
        tvRetailerName = (TextView) view.findViewById(R.id.tvRetailerName);
        tvStockistName = (TextView) view.findViewById(R.id.tvStockistName);

        if (retailerName != null) {
            tvRetailerName.setText(retailerName);
        }

        // A stockist code in the arguments fixes both distributor and retailer, so both picker
        // icons are hidden; the distributor name is filled in later by onGetDistributors.
        if (stockistCode != null) {
            ivRetailerName.setVisibility(View.GONE);
            ivStockistName.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a lookup call carrying the stored company id and FsCode, an empty key and the literal
     * string "null" as data; the lookups differ only in the indexNo passed in.
     */
    private Call<ResponseFmcgGetEnvelop> getItemsToPopulate(String indexNo) {
        RequestFmcgGetEnvelop envelop = new RequestFmcgGetEnvelop();
        RequestFmcgGetBody body = new RequestFmcgGetBody();
        RequestFmcgGetData data = new RequestFmcgGetData();

        data.setCompanyId(AppPreference.getInstance(getActivity()).getCompanyId());
        data.setFsCode(AppPreference.getInstance(getActivity()).getFsCode());
        data.setIndexNo(indexNo);
        data.setKey("");
        data.setData("null");

        body.setMaterialRequestData(data);
        envelop.setBody(body);

        return Constants.getRetroFitClient().create(FmcgGet.class).request(envelop);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails fast when the host does not implement OnFragmentInteractionListener, since
        // onCreate calls it without a null check.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivStockistName:
                // Clicks before the distributor lookup returns do nothing.
                if (distributorList == null) return;
                // Names and codes are added in the same order, so the dialog can return the code
                // that matches the picked name through onListDialogSelection.
                ArrayList<String> lstOfStockists = new ArrayList<>();
                ArrayList<String> lstOfStockistsCode = new ArrayList<>();
                for (int i = 0; i < distributorList.size(); i++) {
                    lstOfStockists.add(distributorList.get(i).getcName());
                    lstOfStockistsCode.add(distributorList.get(i).getcCode());
                }
                DialogUtils.showListDialog(getActivity(), this, "tag_get_stockists_dialog", lstOfStockists, lstOfStockistsCode, "Select Distributor Name");
                break;
            case R.id.ivRetailerName:
                if (chemistList == null) return;
                ArrayList<String> lstOfRetailers = new ArrayList<>();
                ArrayList<String> lstOfRetailerCodes = new ArrayList<>();

                for (int i = 0; i < chemistList.size(); i++) {
                    lstOfRetailers.add(chemistList.get(i).getcName());
                    lstOfRetailerCodes.add(chemistList.get(i).getcCode());
                }

                DialogUtils.showListDialog(getActivity(), this, "tag_get_retailers_dialog", lstOfRetailers, lstOfRetailerCodes, "Select Retailer Name");
                break;

            case R.id.ivDatePick:
                // An empty date field opens the picker with an empty value; otherwise the current
                // text is passed to the picker.
                if (tvDate.getText().toString().equals("")) {
                    DialogUtils.showDatePickerAlert(getActivity(), this, "", "date_picker_dialog");
                } else {
                    DialogUtils.showDatePickerAlert(getActivity(), this, tvDate.getText().toString(), "date_picker_dialog");
                }
                break;

            case R.id.linBottom:
                // Submit does nothing until items have loaded and at least one exists; validation
                // then runs before the call is built.
                if(itemList!=null && itemList.size()>0){
                    if(validateData()){
                        iSalesReturnFragmentController.setSalesReturn(sendSalesReturnEntries());
                    }
                }
                break;
        }
    }

    /**
     * Checks the distributor, retailer and date fields in that order and shows a toast for the
     * first empty one; the item checks run only when all three are filled.
     */
    private boolean validateData() {

        if(tvStockistName.getText().equals("")){
            WebServiceUtils.showToastMessage(getActivity(),"Select a Distributor");
            return false;
        }
        else if(tvRetailerName.getText().equals("")){
            WebServiceUtils.showToastMessage(getActivity(),"Select a Retailer");
            return false;
        }else if(tvDate.getText().toString().equals("")){
            WebServiceUtils.showToastMessage(getActivity(),"Select a date");
            return false;
        }else if(!validateListData()){
            return false;
        }
        return true;
    }


    /**
     * Reads the full item list, including items hidden by a search. Only
     * items marked as entered are checked.
     */
    private boolean validateListData() {

        List<Item> itemList = this.itemList;

        boolean isSelectedAnyone = false;
        // Once either flag turns false it stays false, so together they report whether any entered
        // item lacks a quantity or a reason.
        boolean isQntyValidated=true ;
        boolean isReasonValidated = true;
        // Index in the full list of the first entered item that fails a check; it stays 0 when
        // none fails.
        int currentPos = 0 ;
        boolean isFailedPosSet = false;


        for(int i=0;i<itemList.size();i++){
            Item item = itemList.get(i);
            if(item.isEntered()){
                isSelectedAnyone = true;

                if(item.getQuantity()==null){
                    isQntyValidated = false;
                }else if(item.getQuantity().length()<=0){
                    isQntyValidated = false;
                }


                if(item.getReason_for_return()==null){
                    isReasonValidated = false;
                }else if(item.getReason_for_return().length()<=0){
                    isReasonValidated = false;
                }

                // Because the flags never reset, the first failing item fixes currentPos; with
                // items 0 and 2 entered and only item 2 missing a reason, currentPos becomes 2.
                if(!isFailedPosSet && !(isQntyValidated && isReasonValidated)){
                    currentPos = i ;
                    isFailedPosSet = true;
                }

            }
        }

        // Map the position in the full list to the row shown by the adapter.
        currentPos = adapter.getItemList().indexOf(itemList.get(currentPos));

        // The three alerts are independent, so an item missing both quantity and reason raises two
        // dialogs; when nothing is entered both flags stay true and only this alert shows.
        if(!isSelectedAnyone){
            rvSalesReturn.scrollToPosition(currentPos);
            DialogUtils.showAlertDialog(getActivity(),"Please enter quantity details");
        }

        if(!isQntyValidated){
            rvSalesReturn.scrollToPosition(currentPos);
            DialogUtils.showAlertDialog(getActivity(),"Please enter quantity for the item");
        }

        if(!isReasonValidated){
            rvSalesReturn.scrollToPosition(currentPos);
            DialogUtils.showAlertDialog(getActivity(),"Please select reason for return");
        }


        return  isSelectedAnyone&&isQntyValidated&&isReasonValidated;
    }

    private Call<ResponseFmcgSetEnvelop> sendSalesReturnEntries() {

        RequestFmcgSetEnvelop envelop = new RequestFmcgSetEnvelop();
        RequestFmcgSetBody body = new RequestFmcgSetBody();
        RequestFmcgSetData data = new RequestFmcgSetData();

        // The set request mirrors the lookup envelope but carries the encoded entries as its data.
        data.setCompanyId(AppPreference.getInstance(getActivity()).getCompanyId());
        data.setFsCode(AppPreference.getInstance(getActivity()).getFsCode());
        data.setIndexNo("204");
        data.setKey("");
        data.setData(getDataFromList());
        body.setMaterialRequestData(data);
        envelop.setBody(body);

        return Constants.getRetroFitClient().create(FmcgSet.class).request(envelop);
    }

    /**
     * For example stockist S1, retailer R1, date text T and one item I1 with quantity 5, reason
     * code X2 and rate 10 produce S1~R1~T^I1~5~X2~10|; each encoded item adds one such segment
     * ending in a pipe.
     */
    private String getDataFromList() {
        StringBuilder dataBuilder = new StringBuilder();
        // finally it should be like
        // distributor code~chemist code~date^item code~quantity ~reason code~rate|
        dataBuilder.append(stockistCode).append("~").append(retailerCode).append("~").append(tvDate.getText().toString()).append("^");

        // getting the full list of items, including those hidden by a search
        List<Item> lstOfItems = itemList;

        for (int i = 0; i < lstOfItems.size(); i++) {
            Item item = lstOfItems.get(i);

            // Only items whose quantity is non-null are encoded; unlike validation, isEntered is
            // not consulted here.
            if (item.getQuantity() != null) {
                dataBuilder.append(item.getcItemCode()).append("~");
                if (item.getQuantity().length() > 0) {
                    dataBuilder.append(item.getQuantity()).append("~");
                    dataBuilder.append(item.getReason_for_return_code()).append("~");
                    dataBuilder.append(item.getcItemRate());
                } else {
                    dataBuilder.append("0").append("~");
                    dataBuilder.append("0").append("~");
                    dataBuilder.append("0");
                }
                dataBuilder.append("|");
            }
        }

        Log.d("DATA", dataBuilder.toString());
        return dataBuilder.toString();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * The identifiers match the tags used in onClick; the picked code replaces any code that came
     * with the arguments.
     */
    @Override
    public void onListDialogSelection(String selectedValue, String id, String identifier) {
        if (identifier.equals("tag_get_stockists_dialog")) {
            tvStockistName.setText(selectedValue);
            stockistCode = id;
        }
        if (identifier.equals("tag_get_retailers_dialog")) {
            tvRetailerName.setText(selectedValue);
            retailerCode = id;
        }
    }

    @Override
    public void onSetSalesReturn(String result) {

        // The result must parse as an integer; 1 is treated as success and any other number as
        // failure.
        int isUpdate = Integer.parseInt(result);
        if (isUpdate == 1) {
            DialogUtils.showAlertDialog(getActivity(), "Sale returned. Success.");
            resetAllViews();
        } else {
            DialogUtils.showAlertDialog(getActivity(), "Some thing went wrong. Please try again");
        }
    }

    /**
     * Clears only the date, so distributor and retailer stay selected; the reload replaces
     * itemList and the adapter with a fresh lookup result.
     */
    private void resetAllViews() {
        tvDate.setText("");
        iSalesReturnFragmentController.getItemList(getItemsToPopulate("101"));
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
    public void onGetChemists(List<Chemist> lstOfChemists) {
        Log.d("SIZEE", " " + lstOfChemists.size());
        chemistList = lstOfChemists;
    }

    @Override
    public void onGetItems(List<Item> lstOfItems) {
        Log.d("SIZEE", " " + lstOfItems.size());
        itemList = lstOfItems;
        // Each item result builds a new adapter over the full list with the current reason list.
        adapter = new SalesReturnAdapter(getActivity(), itemList,reasonForReturnList);
        rvSalesReturn.setAdapter(adapter);
        addTextListener();
    }

    private void addTextListener() {
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Case-insensitive substring match on the item name; an empty query matches every
                // item and so restores the full list.
                String query = charSequence.toString().toLowerCase();
                List<Item> lstOfItems = new ArrayList<>();

                for (int i3 = 0; i3 < itemList.size(); i3++) {
                    if (itemList.get(i3).getcItemName().toLowerCase().contains(query)) {
                        lstOfItems.add(itemList.get(i3));
                    }
                }

                rvSalesReturn.setLayoutManager(new LinearLayoutManager(getActivity()));
                // A new adapter is built on each keystroke over the matching subset. Validation
                // and getDataFromList read the full itemList.
                adapter = new SalesReturnAdapter(getActivity(), lstOfItems,reasonForReturnList);
                rvSalesReturn.setAdapter(adapter);
                adapter.notifyDataSetChanged();


                // The placeholder text shows only when no item matches the query.
                if (lstOfItems.size() > 0) {
                    tvHolderTextItem.setVisibility(View.GONE);
                } else {
                    tvHolderTextItem.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    public void onGetDistributors(List<Distributor> lstOfDistributor) {
        this.distributorList = lstOfDistributor;
        // When a stockist code came with the arguments, the matching distributor's name is shown;
        // with no match the field stays empty and later fails validation.
        if (stockistCode != null && lstOfDistributor != null) {
            for (int i = 0; i < lstOfDistributor.size(); i++) {
                if (stockistCode.equals(lstOfDistributor.get(i).getcCode())) {
                    tvStockistName.setText(lstOfDistributor.get(i).getcName());
                }
            }
        }
    }

    @Override
    public void onGetReasonForReturn(List<ReasonForReturn> reasonForReturns) {
        Log.d("SIZEE", " " + reasonForReturns.size());
        // The cast succeeds only when the delivered list is an ArrayList.
        reasonForReturnList = (ArrayList<ReasonForReturn>) reasonForReturns;
        // now we need to get the items
        iSalesReturnFragmentController.getItemList(getItemsToPopulate("101"));
    }

    /**
     * Sets the picked date in the date field. The tag is not used.
     */
    @Override
    public void setDate(String dateAndTime, String tag) {
        tvDate.setText(dateAndTime);
    }

    /**
     * Left empty, so this callback changes nothing in the view.
     */
    @Override
    public void onFailedResponse() {

    }
}
