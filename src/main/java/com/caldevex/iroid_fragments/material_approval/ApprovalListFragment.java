/*
 * Fragment that lists material requests awaiting approval and sends the approved ones back to the
 * server. onCreate builds the list request from the stored company ID and FS code, and
 * onCreateView inflates the list and passes that call to
 * MaterialRequestApprovalListFragmentController. The controller reports back through the callback
 * methods implemented here, which fill the adapter and toggle the progress bar. Tapping submit
 * turns the adapter's approved items into one delimited string and sends it through the same
 * controller. Both requests are cancelled in onDestroyView.
 */
package com.caldevex.iroid_fragments.material_approval;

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

import com.caldevex.iroid_adapters.MaterialApprovalAdapter;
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
import com.caldevex.iroid_pojo.material_request.MaterialApproval;
import com.caldevex.iroid_utils.AppPreference;
import com.caldevex.iroid_utils.Constants;
import com.caldevex.iroid_utils.DialogUtils;
import com.caldevex.iroid_utils.SpaceItemDecoration;
import com.caldevex.sfa.R;

import java.util.List;

import retrofit2.Call;

/**
 * The fragment is its own controller callback, so the controller's results update this fragment's
 * views directly.
 */
public class ApprovalListFragment extends Fragment implements View.OnClickListener, IApprovalListFragmentControllerCallback {

    /**
     * Approval submission; null until the first submit that finds approved items, replaced on each
     * such submit.
     */
    private Call<ResponseMaterialRequestCommonEnvelop> call;
    /**
     * List request created once in onCreate and kept across view recreation; onCreateView clones
     * it once it has run.
     */
    private Call<ResponseMaterialRequestCommonGetEnvelop> callGet;
    /**
     * Host activity, set in onAttach and cleared in onDetach.
     */
    private OnFragmentInteractionListener mListener;
    private RecyclerView rvMaterialApprovalList;
    /**
     * Null until the first list result arrives, which is why onClick checks it before reading
     * items.
     */
    private MaterialApprovalAdapter materialApprovalAdapter;
    /**
     * Rebuilt in every onCreateView with this fragment as its callback.
     */
    private IMaterialRequestApprovalListFragmentController iMaterialRequestApprovalListFragmentController;
    private ProgressBar pbIndicator;
    private TextView tvSubmit, tvHolderText;

    public ApprovalListFragment() {

    }

    public static ApprovalListFragment newInstance() {

        return new ApprovalListFragment();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("sfa","ApprovalListFragment|iroid_fragments|material_approval");
        // mListener is already set here because onAttach runs before onCreate.
        mListener.setChangeActivityTitle(R.string.title_activity_material_request_confirmation);
        // The request is built in onCreate rather than onCreateView so one call object outlives
        // view recreation; its data field carries the FS code.
        RequestMaterialRequestCommonGetEnvelop requestMaterialRequestEnvelop = new RequestMaterialRequestCommonGetEnvelop();
        RequestMaterialRequestCommonGetBody requestMaterialRequestBody = new RequestMaterialRequestCommonGetBody();
        RequestMaterialRequestCommonGetData requestMaterialRequestData = new RequestMaterialRequestCommonGetData();
        requestMaterialRequestData.setCompanyId(AppPreference.getInstance(getActivity()).getCompanyId());
        requestMaterialRequestData.setFsCode(AppPreference.getInstance(getActivity()).getFsCode());
        requestMaterialRequestData.setIndexNo("112");
        requestMaterialRequestData.setKey("");
        requestMaterialRequestData.setData(AppPreference.getInstance(getActivity()).getFsCode());
        requestMaterialRequestBody.setMaterialRequestData(requestMaterialRequestData);
        requestMaterialRequestEnvelop.setBody(requestMaterialRequestBody);
        // This only creates the call; it is executed later by the controller.
        callGet = Constants.getRetroFitClient().create(MaterialRequestCommonGet.class).requestMaterialList(requestMaterialRequestEnvelop);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_material_request_approval_list, container, false);
        initViews(rootView);
        iMaterialRequestApprovalListFragmentController = new MaterialRequestApprovalListFragmentController(this);
        // A Retrofit call can run only once, so when the view is recreated after the first fetch,
        // a fresh copy of the same request is used.
        if (callGet.isExecuted()) {
            callGet = callGet.clone();
        }
        iMaterialRequestApprovalListFragmentController.getMaterialApprovalList(callGet);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops any outstanding request when the view goes away, since the results would update
        // views of a layout that is being destroyed.
        if (callGet != null) {
            callGet.cancel();
        }
        if (call != null) {
            call.cancel();
        }
    }

    private void initViews(View rootView) {
        rvMaterialApprovalList = (RecyclerView) rootView.findViewById(R.id.rvMaterialApprovalList);
        pbIndicator = (ProgressBar) rootView.findViewById(R.id.pbIndicator);
        tvHolderText = (TextView) rootView.findViewById(R.id.tvHolderText);
        tvSubmit = (TextView) rootView.findViewById(R.id.tvSubmit);
        tvSubmit.setOnClickListener(this);
        // Vertical list with a fixed gap of 10 between rows from SpaceItemDecoration.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        rvMaterialApprovalList.setLayoutManager(mLayoutManager);
        SpaceItemDecoration decoration = new SpaceItemDecoration(10);
        rvMaterialApprovalList.addItemDecoration(decoration);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Failing here surfaces a missing host interface at attach time instead of as a null
        // listener later.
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
        // Drops the activity reference so the detached fragment does not hold it.
        mListener = null;
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.tvSubmit) {
            // The list may not have loaded yet; a null list yields the "process at least one" alert
            sendMaterialRequestApprovalItem(materialApprovalAdapter != null ? materialApprovalAdapter.getMaterialApprovals() : null);
        }
    }

    /**
     * Builds the submit request with the same company ID and FS code as the list request. If no
     * item is approved the method shows an alert and returns without creating a call. Otherwise
     * the new call is stored in the call field, so onDestroyView can cancel it, before the
     * controller runs it.
     */
    private void sendMaterialRequestApprovalItem(List<MaterialApproval> materialApprovals) {
        RequestMaterialRequestCommonEnvelop requestMaterialRequestEnvelop = new RequestMaterialRequestCommonEnvelop();
        RequestMaterialRequestCommonBody requestMaterialRequestBody = new RequestMaterialRequestCommonBody();
        RequestMaterialRequestCommonData requestMaterialRequestData = new RequestMaterialRequestCommonData();
        requestMaterialRequestData.setCompanyId(AppPreference.getInstance(getActivity()).getCompanyId());
        requestMaterialRequestData.setFsCode(AppPreference.getInstance(getActivity()).getFsCode());
        requestMaterialRequestData.setIndexNo("101");
        requestMaterialRequestData.setKey("");
        String ENTRY_DATA = getDataFromApprovalList(materialApprovals);
        // An empty string covers both a null list and a list with nothing approved.
        if (ENTRY_DATA.equals("")) {
            showAlertDialog("Process at least one request");
            return;
        }
        requestMaterialRequestData.setData(ENTRY_DATA);
        requestMaterialRequestBody.setMaterialRequestData(requestMaterialRequestData);
        requestMaterialRequestEnvelop.setBody(requestMaterialRequestBody);
        call = Constants.getRetroFitClient().create(MaterialRequestCommon.class).requestMaterialList(requestMaterialRequestEnvelop);
        iMaterialRequestApprovalListFragmentController.onApproveMaterialRequest(call);
        Log.d("ENTRY DATA - ", ENTRY_DATA);
    }

    /**
     * Joins the approved entries as "empCode~srno~note~flag~fsCode|", fsCode the user's. Example:
     * code " E7 ", srno 12, null note, null flag, fsCode "F2" gives "E7~12~~1~F2|". It returns ""
     * for a null list or when nothing is approved.
     */
    private String getDataFromApprovalList(List<MaterialApproval> materialApprovals) {
        StringBuilder entryFormat = new StringBuilder();
        if (materialApprovals != null) {
            for (int i = 0; i < materialApprovals.size(); i++) {
                MaterialApproval materialApproval = materialApprovals.get(i);
                if (materialApproval.isApproved()) {

                    // A missing note is sent as an empty field rather than the text "null".
                    String note = materialApproval.getCApprovedNote();
                    if (note == null) {
                        note = "";
                    }
                    // Tilde separates fields and pipe separates records, so both are turned into
                    // spaces to keep the string parseable; for example the note "ok~late|x"
                    // becomes "ok late x".
                    note = note.replace("~", " ").replace("|", " ");

                    String flag = materialApproval.getApprovalStatusFlag();
                    if (flag == null) {
                        // Items without a status flag are sent with flag "1".
                        flag = "1";
                    }

                    // The employee code is trimmed so stray spaces do not end up inside the field.
                    entryFormat.append(materialApproval.getCEmpCode().trim());
                    entryFormat.append("~");
                    entryFormat.append(materialApproval.getNSrno());
                    entryFormat.append("~");
                    entryFormat.append(note);
                    entryFormat.append("~");
                    entryFormat.append(flag);
                    entryFormat.append("~");
                    // The FS code appended to every record is the logged-in user's, not the
                    // item's.
                    entryFormat.append(AppPreference.getInstance(getActivity()).getFsCode());
                    entryFormat.append("|");
                }
            }
        }
        Log.d("APPROVAL DATA", entryFormat.toString());
        return entryFormat.toString();
    }

    @Override
    public void onMaterialApprovalListResult(List<MaterialApproval> materialApprovals) {
        // A new adapter replaces any earlier one each time a list arrives.
        materialApprovalAdapter = new MaterialApprovalAdapter(getActivity(), materialApprovals);
        rvMaterialApprovalList.setAdapter(materialApprovalAdapter);
    }

    @Override
    public void onMaterialApprovedResult(String value) {
        // The server's value is read as an integer: "1" shows the approval message, any other
        // number, such as "0", shows the retry message.
        int approvedFlag = Integer.parseInt(value);
        if (approvedFlag == 1) {
            DialogUtils.showAlertDialog(getActivity(), "Material Request has been approved");
        } else {
            DialogUtils.showAlertDialog(getActivity(), "Some thing went wrong. Please try again");
        }
        // Redraws the rows with the adapter's current items after the result.
        materialApprovalAdapter.notifyDataSetChanged();
    }

    private void showAlertDialog(String msg) {
        AlertDialogFragment alertDialogFragment = AlertDialogFragment.newInstance(msg);
        // The alert is shown through the host activity's fragment manager under a fixed tag.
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
    public void onFailedResponse() {

    }

    @Override
    public void showHolderText() {

    }

}
