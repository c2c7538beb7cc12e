/*
 * Shows material requests in a RecyclerView and lets a long press delete one. onCreate builds the
 * list request from AppPreference values. onCreateView creates a
 * MaterialRequestListFragmentController, binds the views and enqueues that request. The controller
 * then calls back here to fill the adapter, toggle the progress bar or show placeholder text. A
 * long press opens a confirmation dialog whose delete button sends a delete call for that row. The
 * reply returns through onDeleteMaterialListItem, which drops the row when the value is 1. The
 * tvNewMaterialRequest button asks the host activity to replace the fragment by tag.
 */
package com.caldevex.iroid_fragments.material_request_list;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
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
import android.widget.Toast;

import com.caldevex.iroid_adapters.MaterialListAdapter;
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
import com.caldevex.iroid_common_interfaces.RecyclerVIewClickListener;
import com.caldevex.iroid_dialog_fragments.AlertDialogFragment;
import com.caldevex.iroid_pojo.material_request.MaterialEntry;
import com.caldevex.iroid_utils.AppPreference;
import com.caldevex.iroid_utils.Constants;
import com.caldevex.iroid_utils.SpaceItemDecoration;
import com.caldevex.sfa.R;

import java.util.List;

import retrofit2.Call;

public class ListFragment extends Fragment implements View.OnClickListener, IListFragmentControllerCallback, RecyclerVIewClickListener {

    /**
     * The list request, built once in onCreate and enqueued from onCreateView, where it is cloned
     * if it has already run.
     */
    private Call<ResponseMaterialRequestCommonGetEnvelop> callGet;
    /**
     * The latest delete request, replaced each time getDeleteCall runs.
     */
    private Call<ResponseMaterialRequestCommonEnvelop> call;
    /**
     * The host activity, set in onAttach and cleared in onDetach. onCreate and onClick rely on it
     * being non-null.
     */
    OnFragmentInteractionListener mListener;
    private TextView tvNewMaterialRequest;
    private RecyclerView rvMaterialRequestList;
    MaterialListAdapter materialListAdapter;
    private IMaterialRequestListController iMaterialRequestListController;
    private ProgressBar pbIndicator;
    private TextView tvHolderText;
    /**
     * The rows currently shown. The same list reference is given to the adapter, and delete
     * replies remove entries from it by position.
     */
    private List<MaterialEntry> materialEntryList;


    public static ListFragment newInstance() {
        return new ListFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("sfa", "ListFragment|iroid_fragments|material_request_list");
        // onAttach runs before onCreate, so mListener is already set here. A host that is not an
        // OnFragmentInteractionListener has already thrown in onAttach.
        mListener.setChangeActivityTitle(R.string.title_activity_material_requests);

        AppPreference appPreference = AppPreference.getInstance(getActivity());
        appPreference.getCompanyId();

        Log.d(">>>>", "<<<<<<<" + appPreference.getCompanyId());

        RequestMaterialRequestCommonGetEnvelop requestEnvelop = new RequestMaterialRequestCommonGetEnvelop();
        RequestMaterialRequestCommonGetBody requestBody = new RequestMaterialRequestCommonGetBody();
        RequestMaterialRequestCommonGetData requestData = new RequestMaterialRequestCommonGetData();
        requestData.setCompanyId(appPreference.getCompanyId());
        requestData.setFsCode(appPreference.getFsCode());
        // The request carries index number 111 and an empty key, and sends the fsCode twice: once
        // as fsCode and once as data.
        requestData.setIndexNo("111");
        requestData.setKey("");
        requestData.setData(appPreference.getFsCode());
        requestBody.setMaterialRequestData(requestData);
        requestEnvelop.setBody(requestBody);


        // Only the Call is created here. Nothing is sent until onCreateView passes it to the
        // controller.
        callGet = Constants.getRetroFitClient()
                .create(MaterialRequestCommonGet.class)
                .requestMaterialList(requestEnvelop);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A new controller is made each time the view is created, with this fragment as its
        // callback.
        iMaterialRequestListController = new MaterialRequestListFragmentController(this);
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_material_request_list, container, false);
        initViews(view);
        // callGet is built once in onCreate. Retrofit refuses to enqueue a Call twice, so
        // rebuilding the view without a new onCreate uses a fresh clone of the call.
        if (callGet.isExecuted()) {
            callGet = callGet.clone();
        }
        iMaterialRequestListController.onMaterialRequestCommonGet(callGet);
        return view;

    }

    private void initViews(View view) {
        rvMaterialRequestList = (RecyclerView) view.findViewById(R.id.rvMaterialRequestList);
        pbIndicator = (ProgressBar) view.findViewById(R.id.pbIndicator);
        tvHolderText = (TextView) view.findViewById(R.id.tvHolderText);
        tvNewMaterialRequest = (TextView) view.findViewById(R.id.tvNewMaterialRequest);
        tvNewMaterialRequest.setOnClickListener(this);
        LinearLayoutManager lin = new LinearLayoutManager(getActivity());
        rvMaterialRequestList.setLayoutManager(lin);
        // Adds spacing between rows; 10 is passed straight to SpaceItemDecoration.
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(10);
        rvMaterialRequestList.addItemDecoration(spaceItemDecoration);

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must implement OnFragmentInteractionListener; otherwise attaching fails at once
        // with a RuntimeException naming the activity.
        if (activity instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) activity;
        } else {
            throw new RuntimeException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the detached fragment holds no reference to the activity.
        mListener = null;
    }

    @Override
    public void onMaterialListResult(List<MaterialEntry> dataList) {
        // Each result replaces the whole list and builds a fresh adapter, dropping the earlier
        // one. This fragment becomes the new adapter's long-click listener.
        materialEntryList = dataList;
        materialListAdapter = new MaterialListAdapter(getActivity(), materialEntryList);
        materialListAdapter.setOnLongClickListener(this);
        rvMaterialRequestList.setAdapter(materialListAdapter);
    }

    @Override
    public void onDeleteMaterialListItem(String body, int position) {
        // body is the reply's value, parsed as an int. A value of 1 means the entry was deleted,
        // and a non-numeric value throws NumberFormatException.
        int n = Integer.parseInt(body);
        if (n == 1) {
            showAlertDialog("Entry has been deleted");
            // The entry is removed from the list the adapter was given, and then the adapter is
            // told which position went. position must still be a valid index into that list.
            materialEntryList.remove(position);
            materialListAdapter.notifyItemRemoved(position);
        } else {
            showAlertDialog("Some thing went wrong. Please try again");
        }
    }

    private void showAlertDialog(String message) {
        // A delete reply can arrive after the fragment has left its activity. With no activity
        // there is no fragment manager to show the dialog, so the message is dropped.
        if (getActivity() == null) {
            return;
        }
        AlertDialogFragment.newInstance(message).show(getActivity().getSupportFragmentManager(), "tag_material_request_alert_fragment");
    }

    @Override
    public void showHolderText() {
        // Shown after a failed or empty list request. Nothing here hides it again when a later
        // list arrives.
        tvHolderText.setText("No Data Fetched");
        tvHolderText.setVisibility(View.VISIBLE);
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
    public void onClick(View v) {
        // Only the new-request button registers this listener, in initViews.
        if (v.getId() == R.id.tvNewMaterialRequest) {
            mListener.replaceFragment("tag_material_request_entry_fragment");
        }
    }

    @Override
    public void onLongClick(View view, int position) {
        // The Toast shows the pressed position as plain text.
        showDeleteAlert(position);
        Toast.makeText(getActivity(), position + "", Toast.LENGTH_SHORT).show();
    }

    private void showDeleteAlert(final int position) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
        alertDialog.setMessage(R.string.do_you_want_to_delete);

        alertDialog.setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The position is captured when the dialog is built. getDeleteCall reads that
                // row's NSrno when the button is tapped, and the controller echoes the position
                // back with the reply.
                iMaterialRequestListController.onDeleteMaterialRequest(getDeleteCall(position), position);
            }
        });

        alertDialog.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });


        AlertDialog alert = alertDialog.create();
        alert.show();
    }


    /**
     * Builds the delete request for one row. The data field joins the user's fsCode and the row's
     * NSrno with "~", so fsCode "F2" and NSrno 42 give "F2~42". position must be a valid index into
     * materialEntryList.
     */
    private Call<ResponseMaterialRequestCommonEnvelop> getDeleteCall(int position) {
        RequestMaterialRequestCommonEnvelop requestEnvelop = new RequestMaterialRequestCommonEnvelop();
        RequestMaterialRequestCommonBody requestBody = new RequestMaterialRequestCommonBody();
        RequestMaterialRequestCommonData requestData = new RequestMaterialRequestCommonData();
        requestData.setCompanyId(AppPreference.getInstance(getActivity()).getCompanyId());
        requestData.setFsCode(AppPreference.getInstance(getActivity()).getFsCode());
        requestData.setIndexNo("103");
        requestData.setKey("");
        requestData.setData(AppPreference.getInstance(getActivity()).getFsCode() + "~" + materialEntryList.get(position).getNSrno());
        requestBody.setMaterialRequestData(requestData);
        requestEnvelop.setBody(requestBody);


        // The call is also kept in the call field, overwriting any earlier delete request.
        call = Constants.getRetroFitClient()
                .create(MaterialRequestCommon.class)
                .requestMaterialList(requestEnvelop);

        return call;
    }
}
