/*
 * Records a product expiry entry for a chosen distributor, retailer and item. On creation it reads
 * an optional preselected retailer and stockist from the arguments, and on view creation it has
 * the controller fetch the chemist, item and distributor lists, which are stored as their
 * callbacks arrive. Icon clicks open date pickers and selection dialogs whose results come back
 * through setDate, onListDialogSelection and onItemListDialogSelection, filling the fields and
 * codes. Tapping the bottom bar validates those fields, builds a delimited data string and submits
 * it; onSubmitExpiryItem shows the outcome and clears the item part of the form.
 */
package com.caldevex.iroid_fragments.fmcg_expiry_tracking;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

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

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;

/**
 * Activities that contain this fragment must implement the {@link OnFragmentInteractionListener}
 * interface.
 */
public class ExpiryTrackingFragment extends Fragment implements View.OnClickListener, OnDatePickListener,
        OnListDialogItemClickListener, OnItemListDialogClickListener, IExpiryTrackingFragmentControllerCallback {
    private TextView tvSubmit;
    private LinearLayout linBottom;
    private LinearLayout linTop;
    private TextView tvHolderText;
    private EditText etQuantity;
    private TextView tvExpiryDate;
    private TextView tvManufactureDate;
    private TextView tvRetailerName;
    private TextView tvStockistName;
    private ImageView ivExpiryDatePick;
    private ImageView ivManufactureDatePick;
    private ImageView ivStockistName;
    private ImageView ivRetailerName;
    private ImageView ivItemDetails;
    /**
     * Set together with itemCode only from an item dialog selection; it is written as the last
     * field of the submitted data.
     */
    private String itemRate;
    private OnFragmentInteractionListener mListener;
    private IExpiryTrackingFragmentController iExpiryTrackingFragmentController;
    /**
     * Holds the most recently built get call, so after onCreateView it refers to the third of the
     * three fetch calls.
     */
    private Call<ResponseFmcgGetEnvelop> callGet;
    private Call<ResponseFmcgSetEnvelop> callSet;
    /**
     * The three lists stay null until their fetch succeeds, and the click handlers ignore the
     * related icon while they are null.
     */
    private List<Chemist> chemistList;
    private List<Distributor> distributorList;
    private ArrayList<Item> itemList;
    private ProgressBar pbIndicator;
    private TextView tvItemName;
    private String retailerName;
    /**
     * Filled from the fragment arguments or from the distributor and retailer dialogs, and checked
     * for null by validateData.
     */
    private String stockistCode;
    private String retailerCode;
    private String itemCode;

    public ExpiryTrackingFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("sfa", "ExpiryTrackingFragment|iroid_fragments|fmcg_expiry_tracking");

        // Relies on onAttach having run before onCreate, which the fragment lifecycle guarantees,
        // so mListener is already set here.
        mListener.setChangeActivityTitle(R.string.title_activity_expiry_tracking);

        if (getArguments() != null) {
            // The arguments are present when the screen is opened with a retailer and stockist
            // already chosen; a stockist_code here makes initViews hide the top row and the
            // stockist picker.
            retailerCode = getArguments().getString("retailer_code");
            retailerName = getArguments().getString("retailer_name");
            stockistCode = getArguments().getString("stockist_code");
            Log.e("FROM_BEAT", retailerCode + "--" + retailerName + "--" + stockistCode);
        }

        // The controller must exist before onCreateView, which uses it right away to start the
        // fetches.
        iExpiryTrackingFragmentController = new ExpiryTrackingFragmentController(this);
    }

    //this is to get the lists needed before submitting expiry entry details
    private Call<ResponseFmcgGetEnvelop> getItemsToPopulate(String indexNo) {
        RequestFmcgGetEnvelop requestGetChemist = new RequestFmcgGetEnvelop();
        RequestFmcgGetBody body = new RequestFmcgGetBody();
        RequestFmcgGetData materialDetailsData = new RequestFmcgGetData();

        materialDetailsData.setCompanyId(AppPreference.getInstance(getActivity()).getCompanyId());
        materialDetailsData.setFsCode(AppPreference.getInstance(getActivity()).getFsCode());
        materialDetailsData.setIndexNo(indexNo);
        materialDetailsData.setKey("");
        // The four-character text "null" is sent here, not a Java null.
        materialDetailsData.setData("null");
        body.setMaterialRequestData(materialDetailsData);
        requestGetChemist.setBody(body);
        return callGet = Constants.getRetroFitClient().create(FmcgGet.class).request(requestGetChemist);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_expiry_tracking_fragments, container, false);

        initViews(view);

        //Populate the required list using these calls
        iExpiryTrackingFragmentController.getChemistList(getItemsToPopulate("100"));
        iExpiryTrackingFragmentController.getItemList(getItemsToPopulate("101"));
        iExpiryTrackingFragmentController.getDistributorList(getItemsToPopulate("102"));

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement OnFragmentInteractionListener; any other host fails at
        // attach time.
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
        linTop = (LinearLayout) view.findViewById(R.id.linTop);

        linBottom.setOnClickListener(this);

        pbIndicator = (ProgressBar) view.findViewById(R.id.pbIndicator);

        tvHolderText = (TextView) view.findViewById(R.id.tvHolderText);
        etQuantity = (EditText) view.findViewById(R.id.etQuantity);

        ivExpiryDatePick = (ImageView) view.findViewById(R.id.ivDatePick);
        ivManufactureDatePick = (ImageView) view.findViewById(R.id.ivManufactureDatePick);
        ivRetailerName = (ImageView) view.findViewById(R.id.ivRetailerName);

        ivStockistName = (ImageView) view.findViewById(R.id.ivStockistName);
        ivRetailerName = (ImageView) view.findViewById(R.id.ivRetailerName);
        ivItemDetails = (ImageView) view.findViewById(R.id.ivItemDetails);

        ivExpiryDatePick.setOnClickListener(this);
        ivManufactureDatePick.setOnClickListener(this);
        ivStockistName.setOnClickListener(this);
        ivRetailerName.setOnClickListener(this);
        ivItemDetails.setOnClickListener(this);

        tvExpiryDate = (TextView) view.findViewById(R.id.tvDate);
        tvManufactureDate = (TextView) view.findViewById(R.id.tvManufactureDate);
        tvRetailerName = (TextView) view.findViewById(R.id.tvRetailerName);

        tvStockistName = (TextView) view.findViewById(R.id.tvStockistName);

        tvItemName = (TextView) view.findViewById(R.id.tvItemName);

        // At this point stockistCode can come from the arguments, or from an earlier dialog
        // selection when the view is rebuilt; either way the distributor choice is hidden.
        if (stockistCode != null) {
            linTop.setVisibility(View.GONE);
            ivStockistName.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivManufactureDatePick:
                // The current text is passed only when a date is already set, and the tag routes
                // the picked date back to the matching branch of setDate.
                if (tvManufactureDate.getText().toString().equals(""))
                    DialogUtils.showDatePickerAlert(getActivity(), this, "", "tag_manufacture_date");
                else
                    DialogUtils.showDatePickerAlert(getActivity(), this, tvManufactureDate.getText().toString(), "tag_manufacture_date");
                break;

            case R.id.ivDatePick:
                if (tvExpiryDate.getText().toString().equals(""))
                    DialogUtils.showDatePickerAlert(getActivity(), this, "", "tag_expiry_date");
                else
                    DialogUtils.showDatePickerAlert(getActivity(), this, tvExpiryDate.getText().toString(), "tag_expiry_date");
                break;

            // Names and codes are built as parallel lists with the same index, and
            // onListDialogSelection receives the chosen code in its second argument.
            case R.id.ivStockistName:
                //Do nothing
                if (distributorList == null) return;

                //Show list of Distributors to the user
                //1. get names
                ArrayList<String> destinationName = new ArrayList<>();
                ArrayList<String> destinationCode = new ArrayList<>();
                for (int i = 0; i < distributorList.size(); i++) {
                    destinationName.add(distributorList.get(i).getcName());
                    destinationCode.add(distributorList.get(i).getcCode());
                }
                //2. show dialog to the user
                DialogUtils.showListDialog(getActivity(), ExpiryTrackingFragment.this, "tag_get_stockists_dialog", destinationName, destinationCode, "Select Distributor Name");
                break;

            case R.id.ivRetailerName:
                //do nothing
                if (chemistList == null) return;

                //Show list of Retailers to the user
                //1. get names
                destinationName = new ArrayList<>();
                destinationCode = new ArrayList<>();
                for (int i = 0; i < chemistList.size(); i++) {
                    destinationName.add(chemistList.get(i).getcName());
                    destinationCode.add(chemistList.get(i).getcCode());
                }
                //2. show dialog to the user
                DialogUtils.showListDialog(getActivity(), ExpiryTrackingFragment.this, "tag_get_retailers_dialog", destinationName, destinationCode, "Select Retailer Name");
                break;

            // Submission happens only once a non-empty item list has arrived and every field
            // passes validateData; otherwise the tap does nothing.
            case R.id.linBottom:
                //validateData
                if (itemList != null && itemList.size() > 0)
                    if (validateData()) {
                        //Submit the entry
                        iExpiryTrackingFragmentController.saveExpiryItem(sendExpiryItemDetails());
                    }
                break;

            // The item dialog receives the Item objects themselves, and onItemListDialogSelection
            // takes the name, code and rate from the chosen one.
            case R.id.ivItemDetails:
                if (itemList == null) return;

                ArrayList<String> itemNames = new ArrayList<>();
                ArrayList<String> itemCodes = new ArrayList<>();
                for (int i = 0; i < itemList.size(); i++) {
                    itemNames.add(itemList.get(i).getcItemName());
                    itemCodes.add(itemList.get(i).getcItemCode());

                }
                DialogUtils.showItemListDialog(getActivity(), ExpiryTrackingFragment.this, "tag_get_items_dialog", itemList, "Select Item");
                break;
        }
    }

    //Publish the expiry entry details, on clicking submit button the entry is created
    private Call<ResponseFmcgSetEnvelop> sendExpiryItemDetails() {
        RequestFmcgSetEnvelop requestSetExpiryItem = new RequestFmcgSetEnvelop();
        RequestFmcgSetBody requestFmcgSetBody = new RequestFmcgSetBody();
        RequestFmcgSetData requestFmcgSetData = new RequestFmcgSetData();

        requestFmcgSetData.setCompanyId(AppPreference.getInstance(getActivity()).getCompanyId());
        requestFmcgSetData.setFsCode(AppPreference.getInstance(getActivity()).getFsCode());
        requestFmcgSetData.setIndexNo("205");
        requestFmcgSetData.setKey("");
        requestFmcgSetData.setData(getData());

        requestFmcgSetBody.setMaterialRequestData(requestFmcgSetData);
        requestSetExpiryItem.setBody(requestFmcgSetBody);
        return callSet = Constants.getRetroFitClient().create(FmcgSet.class).request(requestSetExpiryItem);
    }

    // Builds the entry as "stockist~retailer~date^item~quantity~expiryDate~rate|"
    private String getData() {
        StringBuilder data = new StringBuilder();
        // StringBuilder writes a null field as the text "null". Example: stockist S1, retailer R9,
        // item I5, quantity 10 and rate 12.5 give S1~R9~<current date>^I5~10~<expiry text>~12.5|
        // with exactly one item per submission.
        data.append(stockistCode).append("~");
        data.append(retailerCode).append("~");
        data.append(WebServiceUtils.getCurrentDate()).append("^");
        data.append(itemCode).append("~");
        data.append(etQuantity.getText().toString()).append("~");
        data.append(tvExpiryDate.getText().toString()).append("~");
        data.append(itemRate).append("|");
        Log.d("DATA", data.toString());
        return data.toString();
    }

    private boolean validateData() {
        // Checks run in this order and only the first missing field is reported.
        if (stockistCode == null) {
            WebServiceUtils.showToastMessage(getActivity(), "Select Distributor Name");
        } else if (retailerCode == null) {
            WebServiceUtils.showToastMessage(getActivity(), "Select Retailer Name");
        } else if (tvItemName.getText().toString().equals("")) {
            WebServiceUtils.showToastMessage(getActivity(), "Select an item");
        } else if (etQuantity.getText().toString().equals("")) {
            WebServiceUtils.showToastMessage(getActivity(), "Please enter the quantity");
        } else if (tvManufactureDate.getText().toString().equals("")) {
            WebServiceUtils.showToastMessage(getActivity(), "Select Manufacture date");
        } else if (tvExpiryDate.getText().toString().equals("")) {
            WebServiceUtils.showToastMessage(getActivity(), "Select Expiry date");
        } else {
            return true;
        }
        return false;
    }

    @Override
    public void setDate(String inputDate, String tag) {
        // When both dates are set, expiry must fall strictly after manufacture; an equal or
        // earlier pair clears the date just picked. For example, a manufacture date on day 10 of a
        // month and an expiry picked on that same day compare as 0, so the expiry is cleared.
        if (tag.equals("tag_expiry_date")) {
            tvExpiryDate.setText(inputDate);
            if (!tvManufactureDate.getText().equals("")) {
                String expiryDateString = tvExpiryDate.getText().toString();
                String manufactureDateString = tvManufactureDate.getText().toString();
                DateFormat formatter;
                Date date1, date2;
                // Both dates must be in dd/MM/yyyy form; if either fails to parse, the exception
                // is only logged and the picked date stays.
                formatter = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
                try {
                    date1 = formatter.parse(expiryDateString);
                    date2 = formatter.parse(manufactureDateString);

                    if (date1.compareTo(date2) == 0) {
                        Toast.makeText(getActivity(), "Please enter a valid date", Toast.LENGTH_SHORT).show();
                        tvExpiryDate.setText("");
                    } else if (date1.compareTo(date2) < 0) {
                        Toast.makeText(getActivity(), "Please enter a valid date", Toast.LENGTH_SHORT).show();
                        tvExpiryDate.setText("");
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

        }
        // This check mirrors the expiry branch, but it clears the manufacture date instead,
        // because that is the date just picked.
        if (tag.equals("tag_manufacture_date")) {
            tvManufactureDate.setText(inputDate);
            if (!tvExpiryDate.getText().equals("")) {
                String expiryDateString = tvExpiryDate.getText().toString();
                String manufactureDateString = tvManufactureDate.getText().toString();
                DateFormat formatter;
                Date date1, date2;
                formatter = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
                try {
                    date1 = formatter.parse(expiryDateString);
                    date2 = formatter.parse(manufactureDateString);

                    if (date1.compareTo(date2) == 0) {
                        Toast.makeText(getActivity(), "Please enter a valid date", Toast.LENGTH_SHORT).show();
                        tvManufactureDate.setText("");
                    } else if (date1.compareTo(date2) < 0) {
                        Toast.makeText(getActivity(), "Please enter a valid date", Toast.LENGTH_SHORT).show();
                        tvManufactureDate.setText("");
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onListDialogSelection(String selectedName, String selectedCity, String tag) {
        if (tag.equals("tag_get_stockists_dialog")) {
            tvStockistName.setText(selectedName);
            // The second string from the dialog is the selected code and is stored as the code,
            // whichever name the parameter has.
            stockistCode = selectedCity;
        }
        if (tag.equals("tag_get_retailers_dialog")) {
            tvRetailerName.setText(selectedName);
            retailerCode = selectedCity;
        }
    }


    /**
     * Left empty, so this callback causes no change on screen.
     */
    @Override
    public void onFailedResponse() {

    }

    @Override
    public void onSubmitExpiryItem(String success) {
        // "1" marks success; any other number shows the retry message, and a non-numeric value
        // makes parseInt throw NumberFormatException.
        if (Integer.parseInt(success) == 1) {
            DialogUtils.showAlertDialog(getActivity(), "Expiry tracking entry has been submitted.");
            resetAllViews();
        } else
            DialogUtils.showAlertDialog(getActivity(), "Some thing went wrong. Please try again");
    }

    /**
     * Distributor, retailer and the loaded lists are kept, so the next entry for the same pair
     * needs only a new item, quantity and dates. Clearing tvItemName makes validateData demand a
     * new item choice even though itemCode and itemRate keep their old values.
     */
    private void resetAllViews() {
        tvItemName.setText("");
        etQuantity.setText("");
        tvExpiryDate.setText("");
        tvManufactureDate.setText("");

    }

    @Override
    public void onDismissProgress() {
        // All requests share this single bar, so whichever callback comes last decides whether it
        // is visible.
        pbIndicator.setVisibility(View.GONE);
    }

    @Override
    public void onShowProgress() {
        pbIndicator.setVisibility(View.VISIBLE);
    }

    @Override
    public void onGetChemists(List<Chemist> chemistList) {
        Log.d("SIZEE", " " + chemistList.size());
        this.chemistList = chemistList;
    }

    @Override
    public void onGetDistributors(List<Distributor> distributorList) {
        this.distributorList = distributorList;
    }

    @Override
    public void onGetItems(List<Item> itemList) {
        Log.d("SIZEE", " " + itemList.size());
        // The cast holds only if the list delivered is an ArrayList; any other List implementation
        // would throw ClassCastException here.
        this.itemList = (ArrayList) itemList;
    }

    @Override
    public void onItemListDialogSelection(Item selectedItem, String tag) {
        // Name, code and rate are set together from one Item, so the submitted code and rate
        // always belong to the item shown.
        if (tag.equals("tag_get_items_dialog")) {
            tvItemName.setText(selectedItem.getcItemName());
            itemCode = selectedItem.getcItemCode();
            itemRate = selectedItem.getcItemRate();
        }
    }
}
