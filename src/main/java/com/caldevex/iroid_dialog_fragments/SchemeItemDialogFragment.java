/*
 * Shows the server's schemes for an item and retailer as a read-only list. Like the selectable
 * scheme dialog, it reads its codes in onCreateDialog and creates a SchemeController there with
 * itself as the callback. onCreateView starts the request, and results come back through
 * onSchemeList and the progress callbacks. The confirm bar is hidden and there is no selection
 * listener, so the only action is closing. The request always sends zero as the quantity.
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

import com.caldevex.iroid_adapters.SchemeItemAdapter;
import com.caldevex.iroid_apis.FmcgGet;
import com.caldevex.iroid_apis.request_fmcg_get.RequestFmcgGetBody;
import com.caldevex.iroid_apis.request_fmcg_get.RequestFmcgGetData;
import com.caldevex.iroid_apis.request_fmcg_get.RequestFmcgGetEnvelop;
import com.caldevex.iroid_apis.response_fmcg_get.ResponseFmcgGetEnvelop;
import com.caldevex.iroid_fragments.fmcg_retailer_activity.ISchemeControllerCallback;
import com.caldevex.iroid_fragments.fmcg_retailer_activity.ISchemeDialogController;
import com.caldevex.iroid_fragments.fmcg_retailer_activity.SchemeController;
import com.caldevex.iroid_pojo.fmcg.Scheme;
import com.caldevex.iroid_utils.AppPreference;
import com.caldevex.iroid_utils.Constants;
import com.caldevex.sfa.R;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class SchemeItemDialogFragment extends DialogFragment implements View.OnClickListener, ISchemeControllerCallback {

    private String tag_dialog;

    private String  retailerCode, itemCode;
    private String quantity;

    private List<Scheme> schemeList;
    private List<Scheme> sortedSchemeList;
    private RecyclerView rvSchema;
    private TextView tvAlert, tvHolderText;
    private ProgressBar pbIndicator;
    private SchemeItemAdapter adapter;

    private ISchemeDialogController iSchemeDialogController;

    /**
     * Takes no quantity; getSchemeEnvelop sends a fixed zero in its place.
     */
    public static SchemeItemDialogFragment newInstance(String retailerCode, String itemCode) {
        Log.e("sfa", "SchemeItemDialogFragment|iroid_dialog_fragments");
        SchemeItemDialogFragment frag = new SchemeItemDialogFragment();
        frag.setStyle(STYLE_NO_TITLE, R.style.MyAlertDialogStyle);
        Bundle bundle = new Bundle();
        bundle.putString("retailer_code", retailerCode);
        bundle.putString("item_code", itemCode);
        frag.setArguments(bundle);
        return frag;
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        retailerCode = getArguments().getString("retailer_code");
        itemCode = getArguments().getString("item_code");
        // Created here so it already exists when onCreateView calls getScheme, because
        // onCreateDialog runs first.
        iSchemeDialogController = new SchemeController(this);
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
        // Hiding the bar removes the confirm path, and the bar gets no click listener, so onClick
        // only ever receives the close icon.
        linBottom.setVisibility(View.GONE);

        ivClose.setOnClickListener(this);

        // Starts the fetch. onSchemeList later writes to rvSchema and tvHolderText, which are
        // bound above.
        iSchemeDialogController.getScheme(getSchemeEnvelop());

        tag_dialog = getTag();
        return view;
    }

    /**
     * Builds the same request as the selectable dialog, but the quantity slot is always 0; item
     * A12 and retailer R7 give A12~0~R7. The Retrofit Call is returned without running, and the
     * controller runs it.
     */
    private Call<ResponseFmcgGetEnvelop> getSchemeEnvelop() {
        RequestFmcgGetEnvelop requestFmcgGetEnvelop = new RequestFmcgGetEnvelop();
        RequestFmcgGetBody requestFmcgGetBody = new RequestFmcgGetBody();
        RequestFmcgGetData requestFmcgGetData = new RequestFmcgGetData();

        requestFmcgGetData.setCompanyId(AppPreference.getInstance(getActivity()).getCompanyId());
        requestFmcgGetData.setFsCode(AppPreference.getInstance(getActivity()).getFsCode());
        requestFmcgGetData.setIndexNo("104");
        requestFmcgGetData.setKey("");
        requestFmcgGetData.setData(itemCode + "~" + "0" + "~" + retailerCode);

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
        }
    }


    @Override
    public void onSelectScheme(List<Scheme> selectedSchemeList) {
    }

    @Override
    public void onSchemeList(List<Scheme> schemeList) {

        Log.d("SIZEE", " " + schemeList.size());

        this.schemeList = schemeList;

        // The placeholder appears only for an empty response. If schemes arrive but none pass the
        // filters, the list shows no rows and no message.
        if (this.schemeList.size() > 0) {
            // Schemes without an item code come first, then item schemes with a positive offer quantity
            sortedSchemeList = new ArrayList<>();
            // Example: P with an empty item code and an offer rate, Q with item code I1 and offer
            // quantity 3, and R with item code I2 and a null offer quantity give [P, Q]. R is
            // skipped because the null test runs before parsing.
            for (Scheme item : this.schemeList) {
                if (item.getcItemCode().equals("")) {
                    if (item.getnOfferQty() != null || item.getnOfferDiscount() != null || item.getnOfferRate() != null)
                        sortedSchemeList.add(item);
                }
            }
            for (Scheme item : this.schemeList) {
                // Integer.parseInt needs a whole-number string. A non-numeric offer quantity
                // throws NumberFormatException out of this callback.
                if (!item.getcItemCode().equals("") && item.getnOfferQty() != null && Integer.parseInt(item.getnOfferQty()) > 0) {
                    sortedSchemeList.add(item);
                }
            }

            // Unlike SchemeAdapter in the selectable dialog, this adapter receives only the list
            // and the retailer code, with no grouped-scheme map.
            adapter = new SchemeItemAdapter(getActivity(), sortedSchemeList, retailerCode);
            rvSchema.setAdapter(adapter);
        } else {
            tvHolderText.setText("No Scheme Found");
            tvHolderText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFailedResponse() {

    }

    @Override
    public void onDismissProgress() {
        // The progress callbacks only switch the spinner's visibility; its starting state comes
        // from the layout.
        pbIndicator.setVisibility(View.GONE);
    }

    @Override
    public void onShowProgress() {
        pbIndicator.setVisibility(View.VISIBLE);

    }

}
