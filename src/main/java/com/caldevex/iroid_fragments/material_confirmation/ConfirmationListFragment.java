/*
 * Lists the material requests awaiting confirmation for the signed-in user and sends back the ones
 * marked confirmed. onCreate prepares the fetch, keyed on the fs code from AppPreference.
 * onCreateView starts it through MaterialRequestConfirmListFragmentController, which answers
 * through the IConfirmListFragmentControllerCallback methods: the progress toggles, the list that
 * becomes the adapter, and the result of a submit. Tapping Submit reads the list back from the
 * adapter, packs each confirmed item into a pipe-separated record string and sends it, or shows an
 * alert when that string is empty. Both calls are cancelled in onDestroy.
 */
package com.caldevex.iroid_fragments.material_confirmation;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.caldevex.iroid_adapters.MaterialConfirmationAdapter;
import com.caldevex.iroid_apis.MaterialRequestCommon;
import com.caldevex.iroid_apis.MaterialRequestCommonGet;
import com.caldevex.iroid_apis.request_material_request_common.RequestMaterialRequestCommonBody;
import com.caldevex.iroid_apis.request_material_request_common.RequestMaterialRequestCommonData;
import com.caldevex.iroid_apis.request_material_request_common.RequestMaterialRequestCommonEnvelop;
import com.caldevex.iroid_apis.request_material_request_common_get.RequestMaterialRequestCommonGetBody;
import com.caldevex.iroid_apis.request_material_request_common_get.RequestMaterialRequestCommonGetData;
import com.caldevex.iroid_apis.request_material_request_common_get.RequestMaterialRequestCommonGetEnvelop;
import com.caldevex.iroid_apis.response_material_request_common.ResponseMaterialRequestCommonEnvelop;
import com.caldevex.iroid_apis.response_material_request_common_get.ResponseMaterialRequestCommonGetEnvelop;
import com.caldevex.iroid_common_interfaces.OnFragmentInteractionListener;
import com.caldevex.iroid_dialog_fragments.AlertDialogFragment;
import com.caldevex.iroid_pojo.material_request.MaterialConfirmation;
import com.caldevex.iroid_utils.AppPreference;
import com.caldevex.iroid_utils.Constants;
import com.caldevex.iroid_utils.SpaceItemDecoration;
import com.caldevex.sfa.R;

import java.util.List;

import retrofit2.Call;

/**
 * Purpose of this class, It allow to executive to fetch material confirmation list
 * from server and also allow to process material confirmation list.
 */
public class ConfirmationListFragment extends Fragment implements View.OnClickListener,
        IConfirmListFragmentControllerCallback {
    /**
     * Host activity, set in onAttach and cleared in onDetach. It is used to set the screen title.
     */
    private OnFragmentInteractionListener mListener;
    private IMaterialRequestConfirmListFragmentController iMaterialRequestConfirmListFragmentController;
    private Call<ResponseMaterialRequestCommonEnvelop> call;
    private Call<ResponseMaterialRequestCommonGetEnvelop> callGet;
    private RecyclerView rvMaterialConfirmationList;
    private ProgressBar pbIndicator;
    private TextView tvHolderText;
    private TextView tvSubmit;
    /**
     * Null until the first list arrives. Submit reads the current items from it.
     */
    MaterialConfirmationAdapter materialConfirmationAdapter;

    String CREATE_TABLE_MATERIAL_ENTRY;

    public ConfirmationListFragment() {
        // Required empty public constructor
    }

    public static ConfirmationListFragment newInstance() {
        return new ConfirmationListFragment();
    }

    /**
     * onAttach has already run, so mListener is set when the title is changed here. The fetch is
     * only prepared: the same fs code goes into both the fs code and the data field, and
     * onCreateView starts it once the views it fills exist.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("sfa", "ConfirmationListFragment|iroid_fragments|material_confirmation");
        mListener.setChangeActivityTitle(R.string.title_activity_material_request_confirmation);
        RequestMaterialRequestCommonGetEnvelop requestMaterialRequestCommonGetEnvelop = new
                RequestMaterialRequestCommonGetEnvelop();
        RequestMaterialRequestCommonGetBody requestMaterialRequestCommonGetBody = new
                RequestMaterialRequestCommonGetBody();
        RequestMaterialRequestCommonGetData requestMaterialRequestCommonGetData = new
                RequestMaterialRequestCommonGetData();

        requestMaterialRequestCommonGetData.setCompanyId(AppPreference.getInstance(getActivity()).getCompanyId());
        requestMaterialRequestCommonGetData.setFsCode(AppPreference.getInstance(getActivity()).getFsCode());
        requestMaterialRequestCommonGetData.setIndexNo("113");
        requestMaterialRequestCommonGetData.setKey("");
        requestMaterialRequestCommonGetData.setData(AppPreference.getInstance(getActivity()).getFsCode());

        requestMaterialRequestCommonGetBody.setMaterialRequestData(requestMaterialRequestCommonGetData);
        requestMaterialRequestCommonGetEnvelop.setBody(requestMaterialRequestCommonGetBody);


        callGet = Constants.getRetroFitClient().create(MaterialRequestCommonGet.class)
                .requestMaterialList(requestMaterialRequestCommonGetEnvelop);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_material_request_confirmation_list, container, false);
        initViews(view);

        // A new controller is made each time the view is built, with this fragment as its
        // callback, and it then sends the prepared fetch.
        iMaterialRequestConfirmListFragmentController = new MaterialRequestConfirmListFragmentController(this);
        iMaterialRequestConfirmListFragmentController.getMaterialConfirmationList(callGet);

        return view;
    }

    private void initViews(View view) {
        rvMaterialConfirmationList = (RecyclerView) view.findViewById(R.id.rvMaterialConfirmationList);
        pbIndicator = (ProgressBar) view.findViewById(R.id.pbIndicator);
        tvHolderText = (TextView) view.findViewById(R.id.tvHolderText);
        tvSubmit = (TextView) view.findViewById(R.id.tvSubmit);
        tvSubmit.setOnClickListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        rvMaterialConfirmationList.setLayoutManager(layoutManager);
        SpaceItemDecoration decoration = new SpaceItemDecoration(10);
        rvMaterialConfirmationList.addItemDecoration(decoration);
    }

    /**
     * The host must implement OnFragmentInteractionListener. Any other host fails here at attach
     * with a RuntimeException, before onCreate can use mListener.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    /**
     * Dropping the host reference means the fragment no longer holds the activity once it is
     * detached.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onDestroy() {
        // A reply that comes after the screen is gone finds its call cancelled and shows nothing.
        if (callGet != null) {
            callGet.cancel();
        }
        if (call != null) {
            call.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        switch (viewId) {

            case R.id.tvSubmit:
                // The list is not there until the server has answered.
                sendMaterialConfirmationItem(materialConfirmationAdapter != null
                        ? materialConfirmationAdapter.getMaterialConfirmationList() : null);
                break;
        }
    }

    /**
     * Builds the submit request under the user's company and fs code. When no item is confirmed,
     * or the list has not loaded, the data string is empty, so an alert is shown and no call is
     * made. Otherwise the call is kept in the call field so onDestroy can cancel it.
     */
    private void sendMaterialConfirmationItem(List<MaterialConfirmation> materialConfirmationList) {
        RequestMaterialRequestCommonEnvelop requestMaterialRequestCommonEnvelop = new
                RequestMaterialRequestCommonEnvelop();
        RequestMaterialRequestCommonBody requestMaterialRequestBody = new RequestMaterialRequestCommonBody();
        RequestMaterialRequestCommonData requestMaterialRequestData = new RequestMaterialRequestCommonData();

        requestMaterialRequestData.setCompanyId(AppPreference.getInstance(getActivity()).getCompanyId());
        requestMaterialRequestData.setFsCode(AppPreference.getInstance(getActivity()).getFsCode());
        requestMaterialRequestData.setIndexNo("102");
        requestMaterialRequestData.setKey("");

        String data = getDataFromConfirmation(materialConfirmationList);

        if (data.equals("")) {
            showAlertDialog("Process at least one request");
            return;
        }

        requestMaterialRequestData.setData(data);
        requestMaterialRequestBody.setMaterialRequestData(requestMaterialRequestData);
        requestMaterialRequestCommonEnvelop.setBody(requestMaterialRequestBody);
        call = Constants.getRetroFitClient().create(MaterialRequestCommon.class).requestMaterialList(requestMaterialRequestCommonEnvelop);
        iMaterialRequestConfirmListFragmentController.onConfirmMaterialRequest(call);
        Log.d("ENTRY DATA - ", data);
    }

    /**
     * One record per confirmed item, each ending in "|". A null note becomes "" and a null status
     * becomes "0", and the employee code is trimmed. Example: user's fsCode "F9", srno 5, no note,
     * no status, code " E1 " gives "F9~5~~0~E1|".
     */
    private String getDataFromConfirmation(List<MaterialConfirmation> confirmationList) {
        StringBuilder sb = new StringBuilder();
        if (confirmationList != null) {
            for (int i = 0; i < confirmationList.size(); i++) {
                MaterialConfirmation materialConfirmation = confirmationList.get(i);
                // Items not marked confirmed are left out entirely, so a list with none confirmed
                // gives an empty string.
                if (materialConfirmation.isConfirmed()) {
                    String note = materialConfirmation.getCConfirmedNote();
                    if (note == null) {
                        note = "";
                    }
                    // A tilde or pipe in the note would split a field or a record, so each becomes
                    // a space: the note "ok~done|x" is sent as "ok done x".
                    note = note.replace("~", " ").replace("|", " ");
                    String status = materialConfirmation.getConfirmationStatusFlag();
                    if (status == null) {
                        status = "0";
                    }
                    // Each record starts with the signed-in user's fs code, not with a value from
                    // the item.
                    sb.append(AppPreference.getInstance(getActivity()).getFsCode());
                    sb.append("~");
                    sb.append(materialConfirmation.getNSrno());
                    sb.append("~");
                    sb.append(note);
                    sb.append("~");
                    sb.append(status);
                    sb.append("~");
                    sb.append(materialConfirmation.getCEmpCode().trim());
                    sb.append("|");
                }
            }
        }
        Log.d("APPROVAL DATA", sb.toString());

        return sb.toString();
    }

    @Override
    public void onShowProgress() {
        pbIndicator.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDismissProgress() {
        pbIndicator.setVisibility(View.GONE);
    }

    /**
     * Each result builds a new adapter over the given list, and Submit reads the items back from
     * whichever adapter is current.
     */
    @Override
    public void onMaterialConfirmationListResult(List<MaterialConfirmation> materialConfirmationList) {
        materialConfirmationAdapter = new MaterialConfirmationAdapter(getActivity(), materialConfirmationList);
        rvMaterialConfirmationList.setAdapter(materialConfirmationAdapter);
    }

    @Override
    public void onFailedResponse() {

    }

    @Override
    public void showHolderText() {

    }

    /**
     * The server's result is read as a number: 1 shows the confirmed message, and any other number
     * shows the retry message. Either way the user sees an alert and the list is left as it is.
     */
    @Override
    public void onMaterialConfirmedResult(String dataSign) {
        if (Integer.parseInt(dataSign) == 1) {
            showAlertDialog("Material Request has been confirmed");
        } else {
            showAlertDialog("Some thing went wrong. Please try again");
        }
    }

    private void showAlertDialog(String message) {
        // Every alert uses the same tag. A reply that comes while the screen is in the background
        // still adds its alert, which shows when the user returns.
        getActivity().getSupportFragmentManager().beginTransaction()
                .add(AlertDialogFragment.newInstance(message), "tag_material_request_alert_fragment")
                .commitAllowingStateLoss();
    }
}
