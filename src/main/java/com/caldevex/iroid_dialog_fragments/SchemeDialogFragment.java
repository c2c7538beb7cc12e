/*
 * Fetches from the server the schemes for an item, quantity and retailer, and lets the user tick
 * some and confirm. onCreateDialog copies the three codes from the arguments into fields and
 * creates a SchemeController with this fragment as its callback. onCreateView then builds the
 * request and passes it to that controller. The controller answers through the
 * ISchemeControllerCallback methods: the progress calls toggle the spinner, and onSchemeList
 * filters and orders the schemes into a SchemeAdapter. The bottom bar gathers the ticked schemes
 * from that adapter and gives them, or a no-selection call, to the listener before dismissing.
 */
package com.caldevex.iroid_dialog_fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.caldevex.iroid_adapters.SchemeAdapter;
import com.caldevex.iroid_apis.FmcgGet;
import com.caldevex.iroid_apis.request_fmcg_get.RequestFmcgGetBody;
import com.caldevex.iroid_apis.request_fmcg_get.RequestFmcgGetData;
import com.caldevex.iroid_apis.request_fmcg_get.RequestFmcgGetEnvelop;
import com.caldevex.iroid_apis.response_fmcg_get.ResponseFmcgGetEnvelop;
import com.caldevex.iroid_common_interfaces.OnSchemeDialogClickListener;
import com.caldevex.iroid_fragments.fmcg_retailer_activity.ISchemeControllerCallback;
import com.caldevex.iroid_fragments.fmcg_retailer_activity.ISchemeDialogController;
import com.caldevex.iroid_fragments.fmcg_retailer_activity.SchemeController;
import com.caldevex.iroid_pojo.fmcg.Scheme;
import com.caldevex.iroid_utils.AppPreference;
import com.caldevex.iroid_utils.Constants;
import com.caldevex.sfa.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

public class SchemeDialogFragment extends DialogFragment implements View.OnClickListener, ISchemeControllerCallback {

    private String tag_dialog;

    private String quantity, retailerCode, itemCode;

    private List<Scheme> schemeList;
    private List<Scheme> sortedSchemeList;
    private RecyclerView rvSchema;
    private TextView tvAlert, tvHolderText;
    private ProgressBar pbIndicator;
    private SchemeAdapter adapter;
    private HashMap<Integer, List<Scheme>> groupedSchemeHashMap;
    private OnSchemeDialogClickListener mListener;

    private ISchemeDialogController iSchemeDialogController;

    /**
     * All three values are stored as strings. Quantity is not parsed here; it is copied into the
     * request text as given.
     */
    public static SchemeDialogFragment newInstance(String retailerCode, String itemCode, String quantity) {
        Log.e("sfa", "SchemeDialogFragment|iroid_dialog_fragments");
        SchemeDialogFragment frag = new SchemeDialogFragment();
        frag.setStyle(STYLE_NO_TITLE, R.style.MyAlertDialogStyle);
        Bundle bundle = new Bundle();
        bundle.putString("quantity", quantity);
        bundle.putString("retailer_code", retailerCode);
        bundle.putString("item_code", itemCode);
        frag.setArguments(bundle);
        return frag;
    }

    /**
     * Optional. Without it, confirming still dismisses the dialog but sends no callback.
     */
    public void setSchemeListener(OnSchemeDialogClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        quantity = getArguments().getString("quantity");
        retailerCode = getArguments().getString("retailer_code");
        itemCode = getArguments().getString("item_code");
        // The controller must exist before onCreateView calls getScheme; the lifecycle guarantees
        // this by running onCreateDialog first.
        iSchemeDialogController = new SchemeController(this);
        Log.e("SCHEME - ", quantity + " " + retailerCode + " " + itemCode);
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_scheme, container, false);
        tvAlert = (TextView) view.findViewById(R.id.tvAlert);
        tvHolderText = (TextView) view.findViewById(R.id.tvHolderText);
        pbIndicator = (ProgressBar) view.findViewById(R.id.pbIndicator);
        rvSchema = (RecyclerView) view.findViewById(R.id.rvSchema);
        rvSchema.setLayoutManager(new LinearLayoutManager(getActivity()));
        ImageView ivClose = (ImageView) view.findViewById(R.id.ivClose);
        LinearLayout linBottom = (LinearLayout) view.findViewById(R.id.linBottom);


        ivClose.setOnClickListener(this);
        linBottom.setOnClickListener(this);

        // The request starts each time the view is created. Its reply reaches onSchemeList and
        // writes to rvSchema and tvHolderText, so those views must be bound above before this
        // call.
        iSchemeDialogController.getScheme(getSchemeEnvelop());

        tag_dialog = getTag();
        return view;
    }

    /**
     * Builds the request envelope. Company id and FS code come from AppPreference, and the data
     * field joins item code, quantity and retailer code with tildes, so item A12, quantity 5 and
     * retailer R7 give A12~5~R7. Returns a Retrofit Call that has not yet run; the controller runs
     * it.
     */
    private Call<ResponseFmcgGetEnvelop> getSchemeEnvelop() {
        RequestFmcgGetEnvelop requestFmcgGetEnvelop = new RequestFmcgGetEnvelop();
        RequestFmcgGetBody requestFmcgGetBody = new RequestFmcgGetBody();
        RequestFmcgGetData requestFmcgGetData = new RequestFmcgGetData();

        requestFmcgGetData.setCompanyId(AppPreference.getInstance(getActivity()).getCompanyId());
        requestFmcgGetData.setFsCode(AppPreference.getInstance(getActivity()).getFsCode());
        requestFmcgGetData.setIndexNo("104");
        requestFmcgGetData.setKey("");
        requestFmcgGetData.setData(itemCode + "~" + quantity + "~" + retailerCode);

        requestFmcgGetBody.setMaterialRequestData(requestFmcgGetData);

        requestFmcgGetEnvelop.setBody(requestFmcgGetBody);

        return Constants.getRetroFitClient().create(FmcgGet.class).request(requestFmcgGetEnvelop);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivClose:
                dismiss();
                break;
            case R.id.linBottom:
                // adapter is created only by onSchemeList and only for a non-empty response.
                // Before the reply arrives, or when no schemes came back, confirm dismisses
                // without any callback.
                if (adapter != null) {
                    List<Scheme> selectedSchemeList = new ArrayList<>();
                    List<Scheme> list = adapter.getSchemeList();
                    // Selection is read from each Scheme's isSelected flag, across whatever list
                    // the adapter currently holds.
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).isSelected()) {
                            selectedSchemeList.add(list.get(i));
                        }
                    }

                    // Once the adapter exists and a listener is set, each confirm fires exactly
                    // one of the two callbacks: the checked schemes, or onNoSchemeSelected.
                    if (selectedSchemeList.size() > 0) {
                        if (mListener != null) mListener.onSchemeDialogSelected(selectedSchemeList);
                    } else {
                        if (mListener != null) mListener.onNoSchemeSelected();
                        Toast.makeText(getActivity(), "No Scheme Selected!", Toast.LENGTH_SHORT).show();
                    }
                }
                dismiss();
                break;
        }
    }

    @Override
    public void onSelectScheme(List<Scheme> selectedSchemeList) {

    }

    @Override
    public void onSchemeList(List<Scheme> schemeList) {
        this.schemeList = schemeList;

        if (this.schemeList.size() > 0) {
            // Schemes without an item code come first, then item schemes with a positive offer quantity
            sortedSchemeList = new ArrayList<>();
            for (Scheme item : this.schemeList) {
                // Example: A with an empty item code and only a discount, B with item code X1 and
                // offer quantity 2, C with X2 and offer quantity 0, and D with an empty item code
                // and no offer fields give [A, B]. C fails the > 0 test and D offers nothing.
                if (item.getcItemCode().equals("")) {
                    if (item.getnOfferQty() != null || item.getnOfferDiscount() != null || item.getnOfferRate() != null)
                        sortedSchemeList.add(item);
                }
            }
            for (Scheme item : this.schemeList) {
                // The null check comes before Integer.parseInt. A non-numeric offer quantity still
                // throws NumberFormatException out of this callback.
                if (!item.getcItemCode().equals("") && item.getnOfferQty() != null && Integer.parseInt(item.getnOfferQty()) > 0) {
                    sortedSchemeList.add(item);
                }
            }

            // Both passes read schemeList from front to back, so each group keeps the response
            // order. If both passes keep nothing, an empty adapter is still set: no placeholder
            // appears, and confirm reports no selection.
            adapter = new SchemeAdapter(getActivity(), sortedSchemeList, retailerCode, groupedSchemeHashMap);
            rvSchema.setAdapter(adapter);
        } else {
            // adapter stays null in this branch, so the confirm bar has nothing to collect.
            tvHolderText.setText("No Scheme Found");
            tvHolderText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFailedResponse() {

    }

    @Override
    public void onDismissProgress() {
        pbIndicator.setVisibility(View.GONE);
    }

    @Override
    public void onShowProgress() {
        pbIndicator.setVisibility(View.VISIBLE);

    }

}
