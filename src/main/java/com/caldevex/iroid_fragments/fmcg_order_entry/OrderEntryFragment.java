/*
 * Runs the order-entry screen for one retailer, where the user picks a retailer and a distributor
 * and enters a quantity or a non-purchase reason per item, then submits everything as one
 * delimited string. When the view is created, the fragment builds Retrofit calls and hands them to
 * the controller, which reports back through the callback methods here. The item request is issued
 * only from onSetPreCall, so preCallList is already filled when onGetItems matches pre-calls to
 * items. The success dialog reads the static message that validateData sets, and closing it
 * finishes the host activity.
 */
package com.caldevex.iroid_fragments.fmcg_order_entry;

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

import com.caldevex.iroid_adapters.OrderEntryAdapter;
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
import com.caldevex.iroid_common_interfaces.OnListDialogItemClickListener;
import com.caldevex.iroid_pojo.fmcg.Chemist;
import com.caldevex.iroid_pojo.fmcg.Distributor;
import com.caldevex.iroid_pojo.fmcg.ItemOrderEntry;
import com.caldevex.iroid_pojo.fmcg.PreCall;
import com.caldevex.iroid_pojo.fmcg.ReasonForNonPurchase;
import com.caldevex.iroid_utils.AppPreference;
import com.caldevex.iroid_utils.Constants;
import com.caldevex.iroid_utils.DialogUtils;
import com.caldevex.iroid_utils.WebServiceUtils;
import com.caldevex.sfa.R;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class OrderEntryFragment extends Fragment implements View.OnClickListener, IOrderEntryFragmentControllerCallback, OnListDialogItemClickListener {

    /**
     * Result codes returned by validateListData.
     */
    private static final int VALIDATED = 100;
    private static final int VALIDATE_SOH = 101;
    private static final int VALIDATE_QUANTITY = 102;
    private static final int VALIDATE_REASON_FOR_NON_PURCHAISE = 103;
    private static final int ENTER_ORDER_DETAILS = 104;

    /**
     * Set only by onGetItems and null until then, which is why the submit branch in onClick checks
     * it before validating.
     */
    private List<ItemOrderEntry> itemList;
    private OnFragmentInteractionListener mListener;

    private ImageView ivStockistName;
    private ImageView ivRetailerName;
    private ImageView ivDatePick;
    private TextView tvStockistName;
    private TextView tvRetailerName;

    private List<Distributor> distributorList;
    private List<Chemist> chemistList;
    private EditText etSearch;
    private TextView tvSubmit;
    private OrderEntryAdapter adapter;
    private IOrderEntryFragmentController iOrderEntryFragmentController;
    private TextView tvHolderText;
    private TextView tvHolderTextItem;
    private LinearLayout LinTop;
    private LinearLayout linBottom;
    private RecyclerView rvOrderEntry;
    private ProgressBar pbIndicator;
    private String retailerCode;
    private String retailerName;
    /**
     * Must be set before onGetItems runs; onSetPreCall stores it and only then asks for the item
     * list.
     */
    private List<PreCall> preCallList;
    private String stockistCode;
    private ArrayList<ReasonForNonPurchase> reasonForNonPurchaseList;
    /**
     * Static, so it is shared by every instance and read by AlertDialogFragment; validateData
     * overwrites it for each valid entered item it checks.
     */
    static String message = "Order has been placed successfully.";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("sfa", "OrderEntryFragment|iroid_fragments|fmcg_order_entry");
        // mListener is already set here because onAttach runs before onCreate and throws if the
        // host does not implement the listener.
        mListener.setChangeActivityTitle(R.string.title_activity_order_entry);
        // Without arguments the three fields stay null, so the retailer label is empty and
        // onGetDistributors finds no matching distributor.
        if (getArguments() != null) {
            retailerCode = getArguments().getString("retailer_code");
            retailerName = getArguments().getString("retailer_name");
            stockistCode = getArguments().getString("stockist_code");
            Log.e("FROM_BEAT",retailerCode+"--"+retailerName);
        }
        // The controller gets this fragment as its callback and must exist before onCreateView
        // issues any request.
        iOrderEntryFragmentController = new OrderEnrtyFragmentController(this);
    }

    /**
     * Builds a get envelope from the company and field-staff codes in AppPreference plus the given
     * index; the data field is the literal text "null". The Call is only created here, and the
     * controller runs it.
     */
    private Call<ResponseFmcgGetEnvelop> getItemsToPopulate(String indexNo) {
        RequestFmcgGetEnvelop request = new RequestFmcgGetEnvelop();
        RequestFmcgGetBody body = new RequestFmcgGetBody();
        RequestFmcgGetData serviceData = new RequestFmcgGetData();
        serviceData.setCompanyId(AppPreference.getInstance(getActivity()).getCompanyId());
        serviceData.setFsCode(AppPreference.getInstance(getActivity()).getFsCode());
        serviceData.setIndexNo(indexNo);
        serviceData.setKey("");
        serviceData.setData("null");
        body.setMaterialRequestData(serviceData);
        request.setBody(body);
        return Constants.getRetroFitClient().create(FmcgGet.class).request(request);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_order_entry, container, false);
        initView(view);
        // Only the pre-call request starts the item chain; the item list is requested later from
        // onSetPreCall.
        iOrderEntryFragmentController.getPreCall(getPreCall());
        iOrderEntryFragmentController.getReasonForNonPurchase(getItemsToPopulate("106"));
        iOrderEntryFragmentController.getChemistList(getItemsToPopulate("100"));
        iOrderEntryFragmentController.getDistributorList(getItemsToPopulate("102"));
        return view;
    }


    private Call<ResponseFmcgGetEnvelop> getPreCall() {
        RequestFmcgGetEnvelop request = new RequestFmcgGetEnvelop();
        RequestFmcgGetBody body = new RequestFmcgGetBody();
        RequestFmcgGetData serviceData = new RequestFmcgGetData();
        serviceData.setCompanyId(AppPreference.getInstance(getActivity()).getCompanyId());
        serviceData.setFsCode(AppPreference.getInstance(getActivity()).getFsCode());
        serviceData.setIndexNo("103");
        serviceData.setKey("");
        // Data is the current date and retailerCode joined by "~", so pre-calls follow the
        // retailer passed in the arguments, not a later dialog choice.
        serviceData.setData(WebServiceUtils.getCurrentDate() + "~" + retailerCode);
        body.setMaterialRequestData(serviceData);
        request.setBody(body);
        return Constants.getRetroFitClient().create(FmcgGet.class).request(request);
    }

    private void initView(View view) {
        etSearch = (EditText) view.findViewById(R.id.etSearch);
        etSearch.setHint(R.string.search_item_here);
        pbIndicator = (ProgressBar) view.findViewById(R.id.pbIndicator);
        tvHolderText = (TextView) view.findViewById(R.id.tvHolderText);
        tvHolderTextItem = (TextView) view.findViewById(R.id.tvHolderTextItem);

        ivRetailerName = (ImageView) view.findViewById(R.id.ivRetailerName);
        ivStockistName = (ImageView) view.findViewById(R.id.ivStockistName);
        linBottom = (LinearLayout) view.findViewById(R.id.linBottom);
        ivRetailerName.setOnClickListener(this);
        ivStockistName.setOnClickListener(this);
        linBottom.setOnClickListener(this);
        tvStockistName = (TextView) view.findViewById(R.id.tvStockistName);
        tvRetailerName = (TextView) view.findViewById(R.id.tvRetailerName);
        // The retailer name comes from the arguments at once; the distributor name is filled later
        // by onGetDistributors or by a dialog pick.
        tvRetailerName.setText(retailerName);
        rvOrderEntry = (RecyclerView) view.findViewById(R.id.rvOrderEntry);
        rvOrderEntry.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement the listener; otherwise attaching fails with a
        // RuntimeException.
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

    @Override
    public void onListDialogSelection(String item, String id, String tag) {
        // These tags match the ones onClick passes to showListDialog; a pick updates both the
        // shown name and the code that getDataFromList sends.
        if (tag.equals("tag_get_retailers_dialog")) {
            tvRetailerName.setText(item);
            retailerCode = id;
        }
        if (tag.equals("tag_get_stockists_dialog")) {
            tvStockistName.setText(item);
            stockistCode = id;
        }
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.ivRetailerName) {
            // Until the controller delivers chemists, a tap does nothing. Names and codes are
            // filled in the same order, so the dialog row at index i maps to the code at index i.
            if (chemistList == null) return;
            ArrayList<String> itemList = new ArrayList<String>();
            ArrayList<String> itemId = new ArrayList<String>();
            for (int i = 0; i < chemistList.size(); i++) {
                itemList.add(chemistList.get(i).getcName());
                itemId.add(chemistList.get(i).getcCode());
            }
            DialogUtils.showListDialog(getActivity(), OrderEntryFragment.this, "tag_get_retailers_dialog", itemList, itemId, "Select Retailer Name");
        } else if (viewId == R.id.ivStockistName) {
            if (distributorList == null) return;
            ArrayList<String> distributorNames = new ArrayList<String>();
            ArrayList<String> distributorIds = new ArrayList<String>();
            for (int i = 0; i < distributorList.size(); i++) {
                distributorNames.add(distributorList.get(i).getcName());
                distributorIds.add(distributorList.get(i).getcCode());
            }
            DialogUtils.showListDialog(getActivity(), OrderEntryFragment.this, "tag_get_stockists_dialog", distributorNames, distributorIds,
                    "Select Distributor Name");
        } else if (viewId == R.id.linBottom) {
            // A distributor must be shown before submitting; while itemList is null or empty, the
            // tap does nothing at all.
            if (tvStockistName.getText().equals(""))
                DialogUtils.showAlertDialog(getActivity(), "Please select a distributor.");
            else if (itemList != null && itemList.size() > 0) {
                if (validateData())
                    iOrderEntryFragmentController.setOrderEntry(sendOrderEntries());
            }
        }
    }

    /**
     * Uses the same envelope layout as the get requests, but with the set service, index 206, and
     * the payload built by getDataFromList.
     */
    private Call<ResponseFmcgSetEnvelop> sendOrderEntries() {

        RequestFmcgSetEnvelop request = new RequestFmcgSetEnvelop();
        RequestFmcgSetBody body = new RequestFmcgSetBody();
        RequestFmcgSetData serviceData = new RequestFmcgSetData();
        serviceData.setCompanyId(AppPreference.getInstance(getActivity()).getCompanyId());
        serviceData.setFsCode(AppPreference.getInstance(getActivity()).getFsCode());
        serviceData.setIndexNo("206");
        serviceData.setKey("");
        serviceData.setData(getDataFromList());
        body.setMaterialRequestData(serviceData);
        request.setBody(body);
        return Constants.getRetroFitClient().create(FmcgSet.class).request(request);


    }

    /**
     * Builds "stockist~retailer~date^" and then one "code~qty~unitPrice~soh~reasonCode~note|"
     * record per item, over the full itemList rather than the filtered view. For example, item A1
     * with total quantity 4 and total price 100 adds "A1~4~25.0~" before its stock field.
     */
    private String getDataFromList() {
        StringBuilder dataAppend = new StringBuilder();
        dataAppend.append(stockistCode);
        dataAppend.append("~");
        dataAppend.append(retailerCode);
        dataAppend.append("~");
        dataAppend.append(WebServiceUtils.getCurrentDate());
        dataAppend.append("^");

        List<ItemOrderEntry> list = itemList;
        for (int i = 0; i < list.size(); i++) {

            ItemOrderEntry item = list.get(i);

            // Items with neither a quantity nor a reason are left out of the payload.
            if (item.getQuantity() != null || item.getReason_for_non_purchase() != null) {

                dataAppend.append(item.getcItemCode());
                dataAppend.append("~");
                if (item.getQuantity() != null) {
                    // The unit price is total price divided by total quantity, both parsed from
                    // strings. Non-numeric text throws NumberFormatException, and a total quantity
                    // of 0 gives an infinite or NaN double.
                    double unitPrice = Double.parseDouble(item.getTotalPrice()) / Double.parseDouble(item.getTotalQuantity());
                    dataAppend.append(item.getTotalQuantity());
                    dataAppend.append("~");
                    dataAppend.append(unitPrice);
                    dataAppend.append("~");
                } else {
                    // An item that has only a reason sends zero for both quantity and unit price.
                    dataAppend.append("0");
                    dataAppend.append("~");

                    dataAppend.append("0");
                    dataAppend.append("~");
                }

                if (item.getSoh() != null) {
                    dataAppend.append(item.getSoh());
                    dataAppend.append("~");
                } else {
                    dataAppend.append("0");
                    dataAppend.append("~");
                }

                if (item.getReason_for_non_purchase_code() != null) {
                    dataAppend.append(item.getReason_for_non_purchase_code());
                    dataAppend.append("~");
                } else {
                    dataAppend.append("0");
                    dataAppend.append("~");
                }

                // The separators "|", "~" and "^" are replaced by spaces so the note cannot split
                // a field or record; a null note is appended as the text "null".
                dataAppend.append(item.getNote() == null ? null : item.getNote().replace('|', ' ').replace('~', ' ').replace('^', ' '));
                dataAppend.append("|");
            }
        }
        // The scheme line comes from the current adapter, which after a search is the one built
        // for the filtered list.
        ItemOrderEntry itemOrderEntry = adapter.getSchemeItem();

        if (itemOrderEntry != null) {
            // Writes the offer as a six-field record, code~quantity~0~0~(empty)~note|, with the
            // same field count as the item records.
            dataAppend.append(itemOrderEntry.getOfferItemCode());
            dataAppend.append("~");
            dataAppend.append(itemOrderEntry.getOfferItemQuantity());
            dataAppend.append("~");
            dataAppend.append("0");
            dataAppend.append("~");
            dataAppend.append("0");
            dataAppend.append("~");
            dataAppend.append("");
            dataAppend.append("~");
            dataAppend.append(itemOrderEntry.getOfferItemNote());
            dataAppend.append("|");
            Log.e("dataAppend23/03/2017", dataAppend.toString() + "**");
        }

        Log.d("DATA", dataAppend.toString());
        return dataAppend.toString();
    }

    /**
     * Returns true only if at least one item is entered and every entered item has a non-empty
     * reason or quantity; the first entered item without either ends the check. A set reason is
     * checked before the quantity, so it wins when both are present.
     */
    private boolean validateData() {
        // Both flags start true, so when no item is entered only the "enter any item" alert shows.
        // The success message is set by the last valid entered item checked before the loop ends
        // or breaks.
        List<ItemOrderEntry> list = itemList;
        if (list != null) {
            boolean isEnteredData = false;
            boolean validateQuantity = true;
            boolean validateReason = true;
            for (int i = 0; i < list.size(); i++) {
                ItemOrderEntry item = list.get(i);
                if (item.isEntered()) {

                    Log.d(">>>>>>>", "<<<<<<<<<");
                    isEnteredData = true;
                    if (item.getReason_for_non_purchase() != null) {
                        if (item.getReason_for_non_purchase().length() > 0) {
                            validateReason = true;
                            validateQuantity = false;
                            message="Saved successfully.";
                        }
                        else {
                            validateReason = false;
                            validateQuantity = false;
                        }
                    } else if (item.getQuantity() != null) {
                        if (item.getQuantity().length() > 0) {
                            validateQuantity = true;
                            validateReason = false;
                            message="Order has been placed successfully.";
                        }
                        else {
                            validateQuantity = false;
                            validateReason = false;
                        }
                    } else {
                        validateQuantity = false;
                        validateReason = false;
                    }
                    // Stops at the first entered item that has neither a non-empty reason nor a
                    // non-empty quantity, leaving both flags false for the alert below.
                    if (!(validateQuantity)&& !(validateReason))
                        break;

                }
            }
            if(!isEnteredData)
                DialogUtils.showAlertDialog(getActivity(),"Enter any item details to submit");
            if (!(validateQuantity)&& !(validateReason)) {
                DialogUtils.showAlertDialog(getActivity(), "Please enter quantity or select reason for non purchase for the item");
            }

            if (!isEnteredData || (!(validateQuantity)&& !(validateReason)))
                return false;
            return true;
        }
        return false;
    }

    /**
     * Scans the adapter's list, which is the filtered one after a search, in order. It returns
     * VALIDATED at the first entered item whose quantity, stock and reason are all empty.
     * Otherwise it scrolls to the first entered item with a null quantity, stock or reason and
     * returns that code, or returns ENTER_ORDER_DETAILS when the loop ends.
     */
    private int validateListData() {
        List<ItemOrderEntry> list = adapter.getItemList();
        for (int i = 0; i < list.size(); i++) {
            ItemOrderEntry itemOrderEntry = list.get(i);
            String quantity = itemOrderEntry.getQuantity();
            String soh = itemOrderEntry.getSoh();
            String reasonForNonPurchase = itemOrderEntry.getReason_for_non_purchase();
            if (itemOrderEntry.isEntered()) {
                if (quantity.length() <= 0 && soh.length() <= 0 && reasonForNonPurchase.length() <= 0)
                    return VALIDATED;
                else {
                    if (quantity == null) {
                        rvOrderEntry.scrollToPosition(i);
                        return VALIDATE_QUANTITY;
                    }
                    else if (soh == null) {
                        rvOrderEntry.scrollToPosition(i);
                        return VALIDATE_SOH;
                    }
                    else if (reasonForNonPurchase == null) {
                        rvOrderEntry.scrollToPosition(i);
                        return VALIDATE_REASON_FOR_NON_PURCHAISE;
                    }
                }
            }
        }
        return ENTER_ORDER_DETAILS;
    }

    @Override
    public void onSetOrderEntry(String result) {
        // A result of "1" shows the success dialog and any other number shows a retry alert;
        // non-numeric text throws NumberFormatException.
        if (Integer.parseInt(result) == 1) {
            showAlertDialog();
        } else {
            DialogUtils.showAlertDialog(getActivity(), "Some thing went wrong. Please try again");
        }
    }

    @Override
    public void onSetPreCall(List<PreCall> preCalls) {
        // Requesting the items only here ensures that onGetItems can match them against a filled
        // preCallList.
        preCallList = preCalls;
        iOrderEntryFragmentController.getItemList(getItemsToPopulate("101"));
    }

    private void showAlertDialog() {
        AlertDialogFragment alertDialogFragment = AlertDialogFragment.newInstance();
        alertDialogFragment.show(getActivity().getSupportFragmentManager(), "tag_material_request_alert_fragment");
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
    public void onGetChemists(List<Chemist> list) {
        Log.d("SIZEE", " " + list.size());
        this.chemistList = list;
    }

    @Override
    public void onGetItems(List<ItemOrderEntry> list) {
        Log.d("SIZEE", " " + list.size());
        // Each item gets the pre-calls whose item code equals its own, found by a nested scan over
        // items and pre-calls.
        this.itemList = list;
        for (int i = 0; i < itemList.size(); i++) {
            ItemOrderEntry itemOrderEntry = itemList.get(i);
            List<PreCall> filteredPrecalls = new ArrayList<>();
            for (int j = 0; j < preCallList.size(); j++) {
                PreCall preCall = preCallList.get(j);
                if (itemOrderEntry.getcItemCode().equals(preCall.getItemCode()))
                    filteredPrecalls.add(preCall);
            }
            itemOrderEntry.setPreCalls(filteredPrecalls);

        }
        // The adapter takes retailerCode and the reason list as they are at this moment, before
        // the search listener is attached.
        adapter = new OrderEntryAdapter(getActivity(), itemList, retailerCode, reasonForNonPurchaseList);
        rvOrderEntry.setAdapter(adapter);
        onDismissProgress();
        // The search listener is attached only after itemList exists, because the filter reads it.
        addTextListener();
    }

    private void addTextListener() {
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Case-insensitive substring match; empty text is contained in every name, so
                // clearing the search brings back the full list.
                String text = charSequence.toString().toLowerCase();
                List<ItemOrderEntry> filteredList = new ArrayList<ItemOrderEntry>();
                for (int j = 0; j < itemList.size(); j++) {
                    if (itemList.get(j).getcItemName().toLowerCase().contains(text)) {
                        filteredList.add(itemList.get(j));
                    }
                }
                // A new adapter is built on every keystroke. validateData and getDataFromList read
                // the full itemList, so items hidden by the current filter are still validated
                // and sent.
                adapter = new OrderEntryAdapter(getActivity(), filteredList, retailerCode, reasonForNonPurchaseList);
                rvOrderEntry.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                // The placeholder text is shown only when no item name matches.
                if (filteredList.size() <= 0)
                    tvHolderTextItem.setVisibility(View.VISIBLE);
                else
                    tvHolderTextItem.setVisibility(View.GONE);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    public void onGetDistributors(List<Distributor> list) {
        distributorList = list;
        // Shows the name of the distributor whose code equals stockistCode; with no match, the
        // name view is left as it is and submit then asks for a distributor.
        if (distributorList != null) {
            for (int i = 0; i < distributorList.size(); i++) {
                if (distributorList.get(i).getcCode().equals(stockistCode))
                    tvStockistName.setText(distributorList.get(i).getcName());
            }
        }
    }

    @Override
    public void getReasonForNonPurchase(List<ReasonForNonPurchase> list) {
        // The cast requires the controller to deliver an ArrayList; any other List type throws
        // ClassCastException.
        reasonForNonPurchaseList = (ArrayList<ReasonForNonPurchase>) list;
    }

    private void resetAllViews() {

    }

    @Override
    public void onFailedResponse() {

    }

    /**
     * Success dialog that shows the shared message; dismissing it by any path finishes the host
     * activity and so ends order entry.
     */
    public static class AlertDialogFragment extends DialogFragment implements View.OnClickListener {

        private TextView tvAlert;

        public static AlertDialogFragment newInstance() {
            AlertDialogFragment fragment = new AlertDialogFragment();
            // The no-title style is set before show is called, which is when DialogFragment
            // applies it.
            fragment.setStyle(DialogFragment.STYLE_NO_TITLE,
                    R.style.MyAlertDialogStyle);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.dialog_fragment_alert, container, false);
            tvAlert = (TextView) view.findViewById(R.id.tvAlert);
            // Reads the static message when the view is built, so it shows the text from
            // validateData's last update.
            tvAlert.setText(message);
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
            // Finishing here also covers dismissals that do not come from the two buttons, such as
            // the back key.
            getActivity().finish();
        }

        @Override
        public void onClick(View view) {
            int viewId = view.getId();
            if (viewId == R.id.btOk) {
                dismiss();
                getActivity().finish();
            } else if (viewId == R.id.ivClose) {
                dismiss();
                getActivity().finish();
            }
        }
    }
}
